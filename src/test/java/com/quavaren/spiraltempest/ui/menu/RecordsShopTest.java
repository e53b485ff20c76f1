/*
 * Covers the records and shop menus opened from the title. Each test first writes config.inf
 * through its own ConfigManager, so the game loads that seeded record when it starts. setUp clears
 * the games service's static set of unlocked achievements, and tearDown empties the purchase
 * test's store, so neither carries over between tests. Screens that the game starts are read back
 * from Robolectric's record of activities started for result. The shop test answers the purchase
 * screen itself with a cancelled result.
 */
package com.quavaren.spiraltempest.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.choose;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.menu;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.ROW_3;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.ROW_4;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.ROW_5;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.ROW_6;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.openTitleMenu;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.inapp_util.StandardLicencePurchaseTest;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.spiraltempest.GameManager;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.config.ConfigPlayRecordSingle;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.network.NClientFrameworkDefine.eAchievement;
import com.quavaren.spiraltempest.network.NClientFrameworkDefine.eBoard;
import com.quavaren.spiraltempest.phase.PhaseMenuTitle;
import com.quavaren.spiraltempest.shop.ShopDefine;
import com.quavaren.spiraltempest.shop.ShopManager;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Set;

/**
 * Records and shop from the title menu. Records signs in, unlocks what config.inf's record has earned and opens
 * the leaderboard and achievement screens; the shop lists the store's item, and its buy runs the billing flow,
 * which the stand-in store answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class RecordsShopTest {
    // The shop's first item row, on the right half.
    static final float SHOP_ITEM_X = 880f, SHOP_ITEM_Y = 50f;

    @Before
    public void setUp() {
        // The stand-in games service is static: forget unlocks other tests made.
        ((Set<?>) GameHost.field(Achievements.class, "m_kUnlocked", Games.Achievements)).clear();
    }

    @After
    public void tearDown() {
        // Empties the store that StandardLicencePurchaseTest keeps, after each test.
        StandardLicencePurchaseTest.emptyStore();
    }

    /**
     * Returns the title phase's open sub-menu, which callers cast to the menu class they expect.
     */
    static Object openMenu(MainActivity kActivity) {
        return GameHost.field(PhaseMenuTitle.class, "m_kMenu", GameHost.phase(kActivity));
    }

    static ActorPlayer player(MainActivity kActivity) {
        return (ActorPlayer) GameHost.field(GameManager.class, "m_kLocalPlayer", GameHost.game(kActivity));
    }

    /** config.inf as the game's ConfigManager reads it (the defaults are written when there is none). */
    static ConfigManager savedConfig() {
        // This ConfigManager is its own, separate from any the game holds; Load reads the app's
        // saved config.inf.
        ConfigManager kConfig = new ConfigManager();
        assertTrue(kConfig.Initialize() && kConfig.Load(RuntimeEnvironment.getApplication()));
        return kConfig;
    }

    static boolean unlocked(MainActivity kActivity, eAchievement eId) {
        Set<?> kUnlocked = (Set<?>) GameHost.field(Achievements.class, "m_kUnlocked", Games.Achievements);
        // Achievement ids are mapped through the activity, so the set holds the service's ids, not
        // the enum values.
        return kUnlocked.contains(kActivity.FindAchievementId(eId));
    }

    @Test
    public void recordsSignInUnlockTheEarnedAchievementsAndOpenTheBoards() {
        // config.inf: story cleared at rank 2 without a continue, best story score 123456.
        ConfigManager kSeed = savedConfig();
        ConfigPlayRecordSingle kRecord = kSeed.GetPlayRecord().GetSingle();
        kRecord.SetClearStoryMode(true);
        kRecord.RenewalClearRankStoryMode(ConfigPlayRecordSingle.eRANK_BERSERKER);
        kRecord.SetBestScoreStoryMode(123456L);
        kRecord.SetClearNoContinue(true);
        // The record is saved before the game starts, so the game's own load sees it.
        assertTrue(kSeed.Save());

        MainActivity kActivity = openTitleMenu();
        choose(kActivity, ROW_4);   // Records, not signed in yet
        assertEquals("eMENU_RECORDS_SIGN_IN", menu(kActivity));
        choose(kActivity, ROW_3);   // Sign in
        // Sign-in succeeds at once, and the records menu replaces the sign-in menu.
        assertTrue(kActivity.IsSignConnectedSuccess());
        assertEquals("eMENU_RECORDS", menu(kActivity));
        // With this record, signing in unlocks eFAIRY, eBERSERKER and eTEMPEST_SURVIVOR, while
        // eVALKYRIE and eINFINITE_AMMO stay locked.
        assertTrue(unlocked(kActivity, eAchievement.eFAIRY));
        assertTrue(unlocked(kActivity, eAchievement.eBERSERKER));
        assertFalse(unlocked(kActivity, eAchievement.eVALKYRIE));
        assertTrue(unlocked(kActivity, eAchievement.eTEMPEST_SURVIVOR));
        assertFalse(unlocked(kActivity, eAchievement.eINFINITE_AMMO));

        choose(kActivity, ROW_3);   // Scoreboard
        choose(kActivity, ROW_3);   // Story
        assertEquals("eMENU_RECORDS_SCOREBOARD_DIFFICULTY", menu(kActivity));
        UIMenuTitleRecordsScoreboardDifficulty kDifficulty = (UIMenuTitleRecordsScoreboardDifficulty) openMenu(kActivity);
        // The difficulty menu keeps the chosen style and the player whose config carries the
        // seeded best score.
        assertEquals(MissionList.eStyle.eSINGLE_STORY, kDifficulty.m_eMissionStyle);
        assertEquals(123456L, kDifficulty.m_kActorPlayer.GetConfigManager().GetPlayRecord().GetSingle().GetBestScoreStoryMode());
        choose(kActivity, ROW_3);   // Easy
        // Choosing Easy starts the leaderboard screen for result; Robolectric records the intent,
        // and getNextStartedActivityForResult takes it.
        Intent kBoard = shadowOf(kActivity).getNextStartedActivityForResult().intent;
        assertEquals(Games.ACTION_SHOW_LEADERBOARD, kBoard.getAction());
        // The board id is the activity's id for eSTORY_EASY.
        assertEquals(kActivity.FindBoardId(eBoard.eSTORY_EASY), kBoard.getStringExtra(Games.EXTRA_LEADERBOARD_ID));

        // Back sits on row 6 in the difficulty menu but on row 5 in the scoreboard menu.
        choose(kActivity, ROW_6);   // Back to Scoreboard
        choose(kActivity, ROW_5);   // Back to Records
        assertEquals("eMENU_RECORDS", menu(kActivity));
        choose(kActivity, ROW_4);   // Achievement
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, shadowOf(kActivity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void shopBuyRunsTheBillingFlowAndTheUnpaidStoreLeavesTheLicenceUnowned() {
        // config.inf still says owned: the sync at the end of the logo asks the store, which owns nothing.
        ConfigManager kSeed = savedConfig();
        kSeed.GetShop().SetItem(ShopDefine.eITEM_ID_STANDARD_LICENSE, true);
        assertTrue(kSeed.Save());

        MainActivity kActivity = openTitleMenu();
        ActorPlayer kPlayer = player(kActivity);
        ShopManager kShop = kPlayer.GetShopManager();
        // By the time the title menu is open, the sync has already cleared ownership in the
        // player's config.
        assertFalse(kPlayer.GetConfigManager().GetShop().IsPurchaseStandardLicense());

        choose(kActivity, ROW_5);   // Shop
        assertEquals("eMENU_SHOP", menu(kActivity));
        UIMenuTitleShopMenuContents kContents = (UIMenuTitleShopMenuContents) ((UIMenuTitleShop) openMenu(kActivity)).m_kMenu;
        assertEquals(1, kContents.m_kData.GetNodeNumbers());
        assertEquals(ShopDefine.eITEM_NAME_STANDARD_LICENSE, kContents.m_kData.GetNodeName(0));

        GameHost.tap(kActivity, SHOP_ITEM_X, SHOP_ITEM_Y);   // buy
        // The tap moves the shop into eBILLING_BEGIN before any answer comes from the store.
        assertEquals(ShopDefine.eBILLING_BEGIN, kShop.GetBillingState());
        // The store's purchase screen closes unpaid.
        Intent kPurchase = shadowOf(kActivity).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with no data reaches the activity as the answer to the purchase screen
        // it started.
        shadowOf(kActivity).receiveResult(kPurchase, Activity.RESULT_CANCELED, null);
        // Runs the game so the shop handles the answer.
        GameHost.run(100);

        // The shop goes back to eBILLING_DEFAULT, and the licence stays unowned both in memory and
        // in a fresh read of config.inf.
        assertEquals(ShopDefine.eBILLING_DEFAULT, kShop.GetBillingState());
        assertFalse(kPlayer.GetConfigManager().GetShop().IsPurchaseStandardLicense());
        assertFalse(savedConfig().GetShop().IsPurchaseStandardLicense());
    }
}
