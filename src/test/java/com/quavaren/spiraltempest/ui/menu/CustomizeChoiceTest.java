/*
 * Checks the customize menu lists, and two of the menus, against the player that GameManager
 * builds at start-up. setUp starts the app, waits for the logo phase, and pulls the local player
 * and the token manager out of GameManager by reflection. It also builds a 2D menu camera and a 3D
 * perspective camera. load turns a token into a list file name and reads that file with the Game's
 * own managers. The tests either count a list's entries, or create an equipment or skin menu on
 * the real player, select entry 1 through choose and compare the unit's state with the list's
 * data.
 */
package com.quavaren.spiraltempest.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.Game;
import com.quavaren.spiraltempest.GameManager;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.camera.GameCameraUI2DMenu;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.menu.data.MenuListCustomizeEquipmentData;
import com.quavaren.spiraltempest.ui.menu.data.MenuListCustomizeGenericData;
import com.quavaren.spiraltempest.ui.menu.data.MenuListData;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.unit.common.data.UnitPropsGroupData;
import com.quavaren.spiraltempest.widget.WidgetButtonListSelectSingle;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The customize menus list their choices from the files the UI tokens name, and a choice dresses the player GameManager built. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class CustomizeChoiceTest {
    /**
     * setUp sets each of these fields anew before every test.
     */
    private MainActivity m_kActivity;
    private ActorPlayer m_kPlayer;
    private TokenLanguageManager m_kToken;
    private Camera m_kCamera3D;
    private Camera m_kCamera2D;

    @Before
    public void setUp() {
        m_kActivity = GameHost.start().get();
        // By the logo phase GameManager already has its local player, and the assert below
        // requires that player to have a unit.
        assertTrue(GameHost.runUntil(m_kActivity, "PhaseMenuLogo", 500));
        GameManager kGame = GameHost.game(m_kActivity);
        m_kPlayer = (ActorPlayer) GameHost.field(GameManager.class, "m_kLocalPlayer", kGame);
        m_kToken = (TokenLanguageManager) GameHost.field(GameManager.class, "m_kTokenLanguageManager", kGame);
        assertNotNull(m_kPlayer.GetUnit());
        Vec3 vEye = new Vec3(); vEye.Set(0.0f, 0.0f, 1.0f);
        Vec3 vAt = new Vec3();
        Vec3 vUp = new Vec3(); vUp.Set(0.0f, 1.0f, 0.0f);
        GameCameraUI2DMenu kCameraUI2D = new GameCameraUI2DMenu();
        // The menu camera wraps a Camera, and that inner camera is what the menus take as their 2D
        // camera.
        assertTrue(kCameraUI2D.Initialize() && kCameraUI2D.Create(m_kActivity, vEye, vAt, vUp, 0.01f, 1000.0f));
        m_kCamera2D = kCameraUI2D.GetCamera();
        m_kCamera3D = new Camera();
        // The 3D camera uses the same eye at z 1, looking at the origin.
        assertTrue(m_kCamera3D.Initialize() && m_kCamera3D.Create(m_kActivity, vEye, vAt, vUp, 0.01f, 1000.0f, Camera.eProject.ePROJECT_PERSPECTIVE));
    }

    /** Loads a list as the customize menus do: the token's value is the list file, read from "raw" with the game's managers. */
    private <T extends MenuListData> T load(T kData, String strToken) {
        // The managers live in fields of Game, so the GameManager is cast down to reach them.
        Game kGame = (Game) GameHost.game(m_kActivity);
        kData.Initialize();
        assertTrue(kData.Load(m_kActivity, m_kToken.GetString(strToken), "raw",
                (ShaderManager) GameHost.field(Game.class, "m_kShaderManager", kGame),
                (MeshManager) GameHost.field(Game.class, "m_kMeshManager", kGame),
                (TextureManager) GameHost.field(Game.class, "m_kTextureManager", kGame),
                (ParticleManager) GameHost.field(Game.class, "m_kParticleManager", kGame),
                (Audio2DManager) GameHost.field(Game.class, "m_kAudio2DManager", kGame), null));
        // Returning the caller's own type lets tests call the subclass's node getters without a
        // cast.
        return kData;
    }

    /** A tap on list entry iIndex, handled on the menu's next update. */
    private void choose(UIMenuTitleCustomizeMenu kMenu, int iIndex) {
        ((WidgetButtonListSelectSingle) kMenu.GetList()).SetSelected(iIndex);
        // The menu picks up the selection on its next Update, which must return true.
        assertTrue(kMenu.Update());
    }

    @Test
    public void eachCustomizeMenuListsItsChoices() {
        // Each list needs at least two entries, so a test can move from entry 0 to entry 1.
        String[] astrEquipment = {"customize_equipment_menu_dat_weapon_primary", "customize_equipment_menu_dat_weapon_secondary"};
        for (String strToken : astrEquipment)
            assertTrue(strToken, load(new MenuListCustomizeEquipmentData(), strToken).GetNodeNumbers() >= 2);
        // Costume lists and the props-group tag their menu deletes and applies (UIMenuTitleCustomizeCostume).
        String[] astrCostume = {"shirt", "tie", "jacket", "skirt", "pants", "socks", "shoes"};
        // This array is parallel to astrCostume, and the pants list carries the shorts tag. Every
        // node of each costume list must carry its list's tag.
        int[] aiTag = {UnitPropsGroupData.eTAG_GROUP_DRESS_SHIRTS, UnitPropsGroupData.eTAG_GROUP_DRESS_TIE,
                UnitPropsGroupData.eTAG_GROUP_DRESS_JACKET, UnitPropsGroupData.eTAG_GROUP_DRESS_SKIRT,
                UnitPropsGroupData.eTAG_GROUP_DRESS_SHORTS, UnitPropsGroupData.eTAG_GROUP_DRESS_SOCKS,
                UnitPropsGroupData.eTAG_GROUP_DRESS_SHOES};
        for (int i = 0; i < astrCostume.length; ++i) {
            MenuListCustomizeGenericData kData = load(new MenuListCustomizeGenericData(), "customize_costume_menu_dat_" + astrCostume[i]);
            assertTrue(astrCostume[i], kData.GetNodeNumbers() >= 2);
            for (int n = 0; n < kData.GetNodeNumbers(); ++n)
                assertEquals(astrCostume[i], aiTag[i], kData.GetNodeTagType(n));
        }
        // These lists are only checked for size.
        String[] astrGeneric = {"customize_costume_menu_dat_accessories", "customize_shape_menu_dat_hair",
                "customize_shape_menu_dat_eye", "customize_shape_menu_dat_skin"};
        for (String strToken : astrGeneric)
            assertTrue(strToken, load(new MenuListCustomizeGenericData(), strToken).GetNodeNumbers() >= 2);
    }

    @Test
    public void choosingAnotherPrimaryGunPutsItsPropsOnThePlayer() {
        MenuListCustomizeEquipmentData kData = load(new MenuListCustomizeEquipmentData(), "customize_equipment_menu_dat_weapon_primary");
        UIMenuTitleCustomizeMenuEquipment kMenu = new UIMenuTitleCustomizeMenuEquipment();
        assertTrue(kMenu.Initialize());
        // The menu is tied to the primary gun props group and to the player whose unit it changes.
        assertTrue(kMenu.Create(kData, UnitPropsGroupData.eTAG_GROUP_WEAPON_PRIMARY_GUN, null, m_kToken, m_kCamera3D, m_kCamera2D, m_kPlayer));
        Unit kUnit = m_kPlayer.GetUnit();
        // The first choice is the gun the default player carries, so the menu opens on it.
        assertEquals(0, ((WidgetButtonListSelectSingle) kMenu.GetList()).GetCurrentSelect());
        // Props group 5 holds node 0's file before any choice is made.
        assertEquals(kData.GetNodeFile(0), kUnit.GetPropsGroup(5).GetFileName());
        choose(kMenu, 1);
        // The two files differ, so the next assert proves that the choice changed the unit.
        assertNotEquals(kData.GetNodeFile(0), kData.GetNodeFile(1));
        assertEquals(kData.GetNodeFile(1), kUnit.GetPropsGroup(5).GetFileName());
        // The group in slot 5 is the same object that the unit reports as its primary weapon.
        assertEquals(kUnit.GetPropsGroup(5), kUnit.GetPropsGroupWeaponPrimary());
        assertEquals(1, ((WidgetButtonListSelectSingle) kMenu.GetList()).GetCurrentSelect());
        assertTrue(kMenu.Terminate());
    }

    @Test
    public void choosingAnotherSkinChangesThePlayersSkinColour() {
        MenuListCustomizeGenericData kData = load(new MenuListCustomizeGenericData(), "customize_shape_menu_dat_skin");
        UIMenuTitleCustomizeMenuShapeSkin kMenu = new UIMenuTitleCustomizeMenuShapeSkin();
        assertTrue(kMenu.Initialize());
        // The menu is created with eID_UNKNOWN and true, and like the equipment menu it opens on
        // entry 0.
        assertTrue(kMenu.Create(kData, UIMenuTitleCustomizeShape.eID_UNKNOWN, true, null, m_kToken, m_kCamera3D, m_kCamera2D, m_kPlayer));
        Unit kUnit = m_kPlayer.GetUnit();
        assertEquals(0, ((WidgetButtonListSelectSingle) kMenu.GetList()).GetCurrentSelect());
        choose(kMenu, 1);
        // Entry 1's red differs from entry 0's, so the copy to the unit can be observed; green and
        // blue are checked as well.
        assertNotEquals(kData.GetNodeDiffuseR(0), kData.GetNodeDiffuseR(1));
        assertEquals(kData.GetNodeDiffuseR(1), kUnit.GetDiffuseSkinR());
        assertEquals(kData.GetNodeDiffuseG(1), kUnit.GetDiffuseSkinG());
        assertEquals(kData.GetNodeDiffuseB(1), kUnit.GetDiffuseSkinB());
        assertTrue(kMenu.Terminate());
    }
}
