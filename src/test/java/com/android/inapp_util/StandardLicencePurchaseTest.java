package com.android.inapp_util;

import static com.quavaren.spiraltempest.phase.MissionFlowTest.player;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.saved;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.ROW_5;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.choose;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.openTitleMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.shop.ShopDefine;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The player pays for the standard licence in the stand-in store's purchase screen (set to paid here, by test code
 * alone), and the shop's buy ends with the licence owned, in the game and in config.inf. MissionFlowTest instead
 * starts its licensed run with the licence already marked owned in the config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class StandardLicencePurchaseTest {
    /** The store is static: each test that fills it empties it. */
    public static void emptyStore() {
        IabHelper.s_kStore.m_kSkuMap.clear();
        IabHelper.s_kStore.m_kPurchaseMap.clear();
    }

    @After
    public void tearDown() {
        emptyStore();
    }

    @Test
    public void aPaidPurchaseOwnsTheLicence() {
        MainActivity kActivity = openTitleMenu();
        choose(kActivity, ROW_5);   // Shop
        ActorPlayer kPlayer = player(kActivity);
        assertFalse(kPlayer.GetConfigManager().GetShop().IsPurchaseStandardLicense());

        // The player pays in the store's purchase screen, which then closes.
        GameHost.tap(kActivity, 880, 50);      // the licence's row
        IabHelper.s_kStore.m_kPurchaseMap.put(ShopDefine.eITEM_NAME_STANDARD_LICENSE, new Purchase("payload"));
        Intent kPurchase = shadowOf(kActivity).getNextStartedActivityForResult().intent;
        shadowOf(kActivity).receiveResult(kPurchase, Activity.RESULT_OK, null);
        GameHost.run(100);
        assertTrue(kPlayer.GetShopManager().IsMyItemByName(ShopDefine.eITEM_NAME_STANDARD_LICENSE));

        assertEquals(ShopDefine.eBILLING_DEFAULT, kPlayer.GetShopManager().GetBillingState());
        assertTrue(kPlayer.GetConfigManager().GetShop().IsPurchaseStandardLicense());
        assertTrue(saved(kActivity).GetShop().IsPurchaseStandardLicense());
    }
}
