/*
 * Plays chapter 1 of the story by touch or by a pad, reaching into the game's private state
 * through GameHost.field to read the fighter, the enemies, shots and widgets. startChapter or
 * startMission must come first in every test but the mouse test, because they set m_kActivity and
 * m_kAction, which all other helpers use. awaitWave then waits for the first three enemies and an
 * automatic target. Game time moves only through run, so each input helper takes a wait in
 * milliseconds after its event, and the assertions that follow see the state after that wait.
 * startChapter sets the immortal register to 1, and the tests that need the fighter hurt or killed
 * set it back to 0 first.
 */
package com.quavaren.spiraltempest.action;

import static com.quavaren.spiraltempest.phase.MissionFlowTest.EASY;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.STORY;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.action;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.player;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.registers;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.runUntil;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.script;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.startRun;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.menu;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.missionList;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.openTitleMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.inputmanagercompat.InputManagerCompat;
import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.input.InputControllerManager;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.common.GameDefine.eAction;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.props.group.PropsGroupForceReactor;
import com.quavaren.spiraltempest.shot.ShotManager;
import com.quavaren.spiraltempest.stage.Stage;
import com.quavaren.spiraltempest.stage.object.zone.Zone;
import com.quavaren.spiraltempest.ui.action.UIActionWidgetSingleMode;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.widget.WidgetSensor;
import com.quavaren.spiraltempest.widget.WidgetZoneMarker;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Chapter 1 of the story, started from the title, played by touch (the virtual pad of the 1280x720 screen) and by a
 * pad (a keyboard named "GAMEPAD", which MainActivity's InputControllerManager takes as a joystick).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class MissionControlTest {
    // Centres of the virtual pad's parts and of the settings and quit dialogs' buttons, in screen pixels.
    static final float[] MOVE_UP = {173, 430}, DASH = {1187, 627}, WEAPON = {1016, 651}, SHIELD = {1211, 456};
    /**
     * RETURN and QUIT belong to the settings page and YES to its quit dialog, so a tap on them
     * only has that effect while those screens are open.
     */
    static final float[] PAD_OFF = {1062, 502}, RETURN = {1130, 632}, QUIT = {880, 632}, YES = {490, 510};
    /**
     * The device id given to the fake pad; key() stamps it on every KeyEvent and the joystick
     * motion event carries it, so the input manager ties those events to the registered pad.
     */
    static final int PAD_ID = 10;

    /**
     * Set by startChapter, or directly by the mouse test.
     */
    MainActivity m_kActivity;
    /**
     * The running Action, taken once the chapter is in progress; enemies(), shotsWithin and the UI
     * lookups read through it.
     */
    Action m_kAction;

    @Test
    public void touchControlsSteerTheFighter() {
        startChapter(false);
        // At most five taps, 200 ms apart; the loop stops as soon as event mode ends, and the
        // assertion below fails if five were not enough.
        for (int i = 0; i < 5 && script(m_kActivity).IsEventMode(); ++i)
            tap(640, 360, 200);
        assertFalse("a tap moves the dialogue on", script(m_kActivity).IsEventMode());
        Unit kPlayer = awaitWave();

        // A 20 ms hold counts as a short press; shotsWithin then polls for a player shot for up to
        // about 200 ms.
        touch(MotionEvent.ACTION_DOWN, WEAPON, 20);
        touch(MotionEvent.ACTION_UP, WEAPON, 0);
        assertTrue("a short press on the weapon button fires a shot", shotsWithin(20) && kPlayer.GetState().name().startsWith("eSTATE_WEAPON_FIRE"));
        // A half-second gap keeps the short press apart from the held press that follows.
        run(500);
        // The button stays down for 150 ms before the state is read, so the hold must already have
        // turned into full-auto fire.
        touch(MotionEvent.ACTION_DOWN, WEAPON, 150);
        assertTrue("holding the weapon button charges into full-auto fire", kPlayer.GetState().name().startsWith("eSTATE_WEAPON_FIRE_FULL_AUTO") && shotsWithin(30));
        touch(MotionEvent.ACTION_UP, WEAPON, 300);
        // 300 ms after release the fighter must be standing again.
        assertEquals("releasing the weapon button ends the fire", Unit.eState.eSTATE_STAND, kPlayer.GetState());

        touch(MotionEvent.ACTION_DOWN, SHIELD, 100);
        assertTrue("the shield button raises the shield", kPlayer.IsDefenseMode());
        touch(MotionEvent.ACTION_UP, SHIELD, 300);
        assertFalse("releasing the shield button lowers it", kPlayer.IsDefenseMode());

        // Lock-on: a tap on an enemy that is not the target, clear of the virtual pad, makes it the target.
        Actor kOther = null;
        // afAt is written before each candidate is tested, so when the loop stops it holds the
        // screen point of the chosen enemy, and the tap goes there.
        float[] afAt = null;
        // Up to 30 polls of 100 ms, about 3 s of play, to find a suitable enemy.
        for (int i = 0; i < 30 && kOther == null; ++i) {
            run(100);
            for (int j = 0; j < enemies().GetDataActorNumbers() && kOther == null; ++j) {
                Actor kEnemy = enemies().GetDataActor(j);
                afAt = screenPoint(kEnemy);
                // A candidate must not already be the target, must stand within 7 units of x = 0,
                // and its screen point must miss every pad button and the 40-pixel edge margin.
                if (kEnemy.GetUnit() != kPlayer.GetTargetUnit() && Math.abs(kEnemy.GetPosition().GetX()) < 7.0f && clearOfThePad(afAt))
                    kOther = kEnemy;
            }
        }
        assertNotNull(kOther);
        // A 10 ms wait after the tap is enough for the lock-on to move before the check.
        tap(afAt[0], afAt[1], 10);
        assertSame("a tap on an enemy locks on to it", kOther.GetUnit(), kPlayer.GetTargetUnit());

        // Standing 0.8 units from the target puts it in melee reach, so the same short weapon
        // press now strikes instead of firing.
        besideTarget(kPlayer);
        touch(MotionEvent.ACTION_DOWN, WEAPON, 20);
        touch(MotionEvent.ACTION_UP, WEAPON, 50);
        assertTrue("the weapon button strikes a target within reach", kPlayer.GetState().name().startsWith("eSTATE_MELEE_ATTACK"));
        // 1.5 s lets the strike run its course before movement is tested.
        run(1500);

        float fY = kPlayer.GetPosition().GetY();
        touch(MotionEvent.ACTION_DOWN, MOVE_UP, 300);
        // Holding the up sector for 300 ms must raise the fighter by more than half a unit.
        assertTrue("the move button's up sector moves the fighter up", kPlayer.GetPosition().GetY() > fY + 0.5f);
        touch(MotionEvent.ACTION_UP, MOVE_UP, 100);

        touch(MotionEvent.ACTION_DOWN, DASH, 100);
        assertTrue("the dash button dashes", kPlayer.GetState().name().startsWith("eSTATE_MOVE_DASH"));
        // The dash must have ended 300 ms after release.
        touch(MotionEvent.ACTION_UP, DASH, 300);
        assertFalse("releasing the dash button ends the dash", kPlayer.GetState().name().startsWith("eSTATE_MOVE_DASH"));

        ((PropsGroupForceReactor) kPlayer.GetPropsGroupForceReactor()).IncreaseExtra(100000);
        // With the extra gauge filled first, a short shield tap (50 ms) switches the force's extra
        // mode on instead of leaving a raised shield.
        touch(MotionEvent.ACTION_DOWN, SHIELD, 50);
        touch(MotionEvent.ACTION_UP, SHIELD, 100);
        assertTrue("with the extra gauge full the shield button switches the force's extra mode on", kPlayer.IsForceExtraMode());
    }

    @Test
    public void theSensorDrawsTheTargetsArrowWhite() {
        startMission(false);
        Unit kPlayer = awaitWave();
        // Up close to the first enemy, which then gets no arrow; the arrows are the other enemies', in list order.
        Vec3 vFirst = enemies().GetDataActor(0).GetPosition();
        // The fighter is placed 0.8 units left of the first enemy, inside the 2-unit radius (0.8 ×
        // 0.8 = 0.64 < 4) in which an enemy gets no arrow.
        kPlayer.GetPosition().Set(vFirst.GetX() - 0.8f, vFirst.GetY(), 0.0f);
        run(20);
        // iArrows counts arrows in enemy-list order; iTarget becomes the target's arrow index, or
        // stays -1 when the target gets no arrow.
        int iArrows = 0, iTarget = -1;
        for (int i = 0; i < enemies().GetDataActorNumbers(); ++i) {
            Actor kEnemy = enemies().GetDataActor(i);
            float dx = kEnemy.GetPosition().GetX() - kPlayer.GetPosition().GetX(), dy = kEnemy.GetPosition().GetY() - kPlayer.GetPosition().GetY();
            // Untargetable enemies and those nearer than 2 units are skipped, as they get no
            // arrow. For example, dx 1.5 and dy 1 give 3.25, under 4, so that enemy is skipped.
            if (!kEnemy.IsEnableTargeted() || dx * dx + dy * dy < 4.0f)
                continue;
            if (kEnemy.GetUnit() == kPlayer.GetTargetUnit())
                iTarget = iArrows;
            ++iArrows;
        }
        // The sensor widget and its white-arrow index are private fields, reached by reflection
        // through the single-mode UI.
        UIActionWidgetSingleMode kUI = (UIActionWidgetSingleMode) GameHost.field(ActionSingleModeUI.class, "m_kUIWidget", m_kAction);
        WidgetSensor kSensor = (WidgetSensor) GameHost.field(UIActionWidgetSingleMode.class, "m_kWidgetSensor", kUI);
        assertEquals("the white arrow is the target's, or none when the target has none", iTarget, GameHost.field(WidgetSensor.class, "m_iTargetUnitEnemy", kSensor));
    }

    @Test
    public void padControlsSteerTheFighter() {
        startChapter(true);
        for (int i = 0; i < 5 && script(m_kActivity).IsEventMode(); ++i)
            press(KeyEvent.KEYCODE_BUTTON_A, 50, 200);
        assertFalse("pad button A moves the dialogue on", script(m_kActivity).IsEventMode());
        Unit kPlayer = awaitWave();

        press(KeyEvent.KEYCODE_BUTTON_A, 20, 0);
        assertTrue("a short press on A fires a shot", shotsWithin(20) && kPlayer.GetState().name().startsWith("eSTATE_WEAPON_FIRE"));
        run(500);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 150);
        assertTrue("holding A charges into full-auto fire", kPlayer.GetState().name().startsWith("eSTATE_WEAPON_FIRE_FULL_AUTO") && shotsWithin(30));
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 300);
        assertEquals("releasing A ends the fire", Unit.eState.eSTATE_STAND, kPlayer.GetState());

        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y, 100);
        assertTrue("pad button Y raises the shield", kPlayer.IsDefenseMode());
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_Y, 300);
        assertFalse("releasing Y lowers it", kPlayer.IsDefenseMode());

        // Lock-on: R1 takes the next enemy, L1 the previous one.
        ActorManager kEnemies = enemies();
        // Position of the current target in the enemy list, from which R1 and L1 are checked.
        int iTarget = indexOf(kPlayer.GetTargetUnit());
        press(KeyEvent.KEYCODE_BUTTON_R1, 50, 50);
        // The next index wraps around: with three enemies and the target at 2, R1 must pick index
        // (2 + 1) % 3 = 0.
        assertSame("R1 locks on to the next enemy", kEnemies.GetDataActor((iTarget + 1) % kEnemies.GetDataActorNumbers()).GetUnit(), kPlayer.GetTargetUnit());
        press(KeyEvent.KEYCODE_BUTTON_L1, 50, 50);
        // L1 straight after R1 must return to the enemy locked on before.
        assertSame("L1 locks on to the previous enemy", kEnemies.GetDataActor(iTarget).GetUnit(), kPlayer.GetTargetUnit());

        besideTarget(kPlayer);
        // As in the touch test, a short A beside the target strikes.
        press(KeyEvent.KEYCODE_BUTTON_A, 20, 50);
        assertTrue("A strikes a target within reach", kPlayer.GetState().name().startsWith("eSTATE_MELEE_ATTACK"));
        run(1500);

        float fY = kPlayer.GetPosition().GetY();
        // The d-pad held for 300 ms must raise the fighter by more than half a unit.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 300);
        assertTrue("the d-pad moves the fighter", kPlayer.GetPosition().GetY() > fY + 0.5f);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP, 100);

        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B, 100);
        assertTrue("pad button B dashes", kPlayer.GetState().name().startsWith("eSTATE_MOVE_DASH"));
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_B, 300);
        assertFalse("releasing B ends the dash", kPlayer.GetState().name().startsWith("eSTATE_MOVE_DASH"));

        ((PropsGroupForceReactor) kPlayer.GetPropsGroupForceReactor()).IncreaseExtra(100000);
        // With the gauge full, a 50 ms Y press switches extra mode on.
        press(KeyEvent.KEYCODE_BUTTON_Y, 50, 100);
        assertTrue("with the extra gauge full Y switches the force's extra mode on", kPlayer.IsForceExtraMode());
    }

    @Test
    public void aShieldRaisedBeforeTheExtraGaugeFillsDropsOnRelease() {
        startMission(false);
        Unit kPlayer = awaitWave();
        touch(MotionEvent.ACTION_DOWN, SHIELD, 20);
        assertTrue(kPlayer.IsDefenseMode());
        ((PropsGroupForceReactor) kPlayer.GetPropsGroupForceReactor()).IncreaseExtra(100000);
        // The shield was raised before the gauge filled, so releasing it lowers the shield; the
        // touch test shows that the extra mode comes from a press made after the gauge is full.
        touch(MotionEvent.ACTION_UP, SHIELD, 100);
        assertFalse("releasing the shield button lowers the shield", kPlayer.IsDefenseMode());
    }

    @Test
    public void aShieldRaisedByPadBeforeTheExtraGaugeFillsDropsOnRelease() {
        startMission(true);
        Unit kPlayer = awaitWave();
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y, 20);
        assertTrue(kPlayer.IsDefenseMode());
        ((PropsGroupForceReactor) kPlayer.GetPropsGroupForceReactor()).IncreaseExtra(100000);
        // The same order by pad: Y held before the gauge fills lowers the shield on release.
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_Y, 100);
        assertFalse("releasing Y lowers the shield", kPlayer.IsDefenseMode());
    }

    @Test
    public void backOpensTheSettingsAndQuitsTheMission() {
        startMission(false);
        ConfigManager kConfig = player(m_kActivity).GetConfigManager();

        back();
        assertEquals("back opens the settings", eAction.eACTION_CONFIG, m_kAction.GetActionState());
        // The virtual pad is on by default, so the toggle below switches it off.
        assertTrue(kConfig.GetVideo().IsDisplayVirtualPad());
        // PAD_OFF switches the virtual pad off; the change must survive the return to the mission.
        tap(PAD_OFF[0], PAD_OFF[1], 100);
        tap(RETURN[0], RETURN[1], 500);
        assertEquals("Return goes back to the mission", eAction.eACTION_PROGRESS, m_kAction.GetActionState());
        assertFalse("the virtual pad switched off stays off", kConfig.GetVideo().IsDisplayVirtualPad());

        // The second visit to the settings is used to quit.
        back();
        tap(QUIT[0], QUIT[1], 500);
        assertEquals("Quit asks first", eAction.eACTION_CONFIG_MESSAGE_QUIT, m_kAction.GetActionState());
        tap(YES[0], YES[1], 100);
        // Up to 8 s for the mission to end in game over.
        assertTrue("Yes ends the mission in game over", GameHost.runUntil(m_kActivity, "PhaseMenuGameOver", 8000));
        // After 1.5 s on the game over screen, a tap is taken as leaving it.
        run(1500);
        tap(640, 360, 0);
        assertTrue("a tap leaves the game over for the title", GameHost.runUntil(m_kActivity, "PhaseMenuTitle", 5000));
    }

    @Test
    public void twoBackPressesWithinAFrameOpenTheSettings() {
        startMission(false);

        // Both presses reach the game before any frame runs, since nothing runs between them.
        for (int i = 0; i < 2; ++i) {
            m_kActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            m_kActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        // The settings must still be open 300 ms after the two presses.
        run(300);
        assertEquals("a second back before the settings are drawn leaves them open", eAction.eACTION_CONFIG, m_kAction.GetActionState());
        tap(RETURN[0], RETURN[1], 500);
        assertEquals("Return goes back to the mission", eAction.eACTION_PROGRESS, m_kAction.GetActionState());
    }

    @Test
    public void padButton15OpensTheSettingsAndQuitsTheMission() {
        startMission(true);
        ConfigManager kConfig = player(m_kActivity).GetConfigManager();

        // The select button opens the settings as back does by touch.
        press(KeyEvent.KEYCODE_BUTTON_SELECT, 50, 300);
        assertEquals("pad button 15 opens the settings", eAction.eACTION_CONFIG, m_kAction.GetActionState());
        float fVolume = kConfig.GetAudio().GetVolumeMaster();
        // D-pad left on the settings page lowers the master volume; the check after B shows the
        // change is kept.
        press(KeyEvent.KEYCODE_DPAD_LEFT, 50, 100);
        press(KeyEvent.KEYCODE_BUTTON_B, 50, 500);
        assertEquals("B goes back to the mission", eAction.eACTION_PROGRESS, m_kAction.GetActionState());
        assertTrue("the master volume turned down stays down", kConfig.GetAudio().GetVolumeMaster() < fVolume);

        press(KeyEvent.KEYCODE_BUTTON_SELECT, 50, 300);
        // Four downs move the selection to Quit, and A picks it.
        for (int i = 0; i < 4; ++i)
            press(KeyEvent.KEYCODE_DPAD_DOWN, 50, 50);
        press(KeyEvent.KEYCODE_BUTTON_A, 50, 500);
        assertEquals("Quit asks first", eAction.eACTION_CONFIG_MESSAGE_QUIT, m_kAction.GetActionState());
        // A second A in the quit dialog answers yes.
        press(KeyEvent.KEYCODE_BUTTON_A, 50, 100);
        assertTrue("Yes ends the mission in game over", GameHost.runUntil(m_kActivity, "PhaseMenuGameOver", 8000));
        run(1500);
        // A on the game over screen returns to the title.
        press(KeyEvent.KEYCODE_BUTTON_A, 50, 0);
        assertTrue("A leaves the game over for the title", GameHost.runUntil(m_kActivity, "PhaseMenuTitle", 5000));
    }

    @Test
    public void aMousePluggedInAndOutLeavesThePadWorking() {
        InputManager kInput = RuntimeEnvironment.getApplication().getSystemService(InputManager.class);
        // The pad is a keyboard named "GAMEPAD", registered before the activity starts, as in
        // startChapter.
        Shadows.shadowOf(kInput).addInputDevice(new InputDevice.Builder().setId(PAD_ID).setName("GAMEPAD")
                .setSources(InputDevice.SOURCE_KEYBOARD).setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC).build());
        m_kActivity = GameHost.start().get();
        assertTrue(GameHost.runUntil(m_kActivity, "PhaseMenuTitle", 3000));
        run(500);
        // The platform tells the game view of a device that comes and goes; the game takes no mouse.
        InputManagerCompat.InputDeviceListener kView = (InputManagerCompat.InputDeviceListener) GameHost.view(m_kActivity);
        Shadows.shadowOf(kInput).addInputDevice(new InputDevice.Builder().setId(PAD_ID + 1).setName("MOUSE")
                .setSources(InputDevice.SOURCE_MOUSE).build());
        // The shadow InputManager's list and the view's listener are both updated by the test, as
        // a mouse is added and then removed.
        kView.onInputDeviceAdded(PAD_ID + 1);
        run(300);
        Shadows.shadowOf(kInput).removeInputDevice(PAD_ID + 1);
        kView.onInputDeviceRemoved(PAD_ID + 1);
        run(300);
        // A still moves the start screen on to the title menu after the mouse has come and gone.
        press(KeyEvent.KEYCODE_BUTTON_A, 50, 300);
        assertEquals("the pad still opens the title menu", "eMENU_TITLE", menu(m_kActivity));
    }

    /** The pad's sticks and triggers report as a joystick; a full pull of the right trigger holds button 8. */
    @Test
    public void aFullPullOfThePadsRightTriggerPressesItsButton() {
        startChapter(true);
        MotionEvent.PointerProperties kProperties = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords kCoords = new MotionEvent.PointerCoords();
        // An axis value of 1.0 is a full pull of the right trigger.
        kCoords.setAxisValue(MotionEvent.AXIS_RTRIGGER, 1.0f);
        long lNow = SystemClock.uptimeMillis();
        // The event carries the joystick source and PAD_ID, and goes through onGenericMotionEvent.
        m_kActivity.onGenericMotionEvent(MotionEvent.obtain(lNow, lNow, MotionEvent.ACTION_MOVE, 1,
                new MotionEvent.PointerProperties[] {kProperties}, new MotionEvent.PointerCoords[] {kCoords},
                0, 0, 1.0f, 1.0f, PAD_ID, 0, InputDevice.SOURCE_JOYSTICK, 0));
        // The button state is read from the input manager right after the event, with no frames
        // run.
        assertTrue(((InputControllerManager) GameHost.field(MainActivity.class, "m_kInputControllerManager", m_kActivity)).IsDigitalButtonDown(8));
    }

    /** The fighter's marker on the ring of chapter 1's circular zone is clear near the centre and shows near the edge. */
    @Test
    public void theZoneMarkerShowsAsTheFighterNearsTheEdge() {
        startMission(false);
        Zone kZone = (Zone) GameHost.field(Stage.class, "m_kZoneCircle", GameHost.field(Action.class, "m_kStage", m_kAction));
        WidgetZoneMarker kMarker = ((WidgetZoneMarker[]) GameHost.field(Zone.class, "m_akMarker", kZone))[0];
        // The returned vector is set directly below, and the assertions depend on that moving the
        // fighter.
        Vec3 vAt = player(m_kActivity).GetUnit().GetPosition();
        vAt.Set(1.0f, 0.0f, 0.0f);
        run(30);
        // One unit from the centre the marker's length reads 1.0, within 0.05.
        assertEquals("near the centre the marker is faded out", 1.0f, (Float) GameHost.field(WidgetZoneMarker.class, "m_fLength", kMarker), 0.05f);
        // One unit inside the zone's radius, the length must read 0.25, within 0.05.
        vAt.Set(Zone.eZONE_SIZE_RADIUS - 1.0f, 0.0f, 0.0f);
        run(30);
        assertEquals("a unit from the edge it shows three quarters", 0.25f, (Float) GameHost.field(WidgetZoneMarker.class, "m_fLength", kMarker), 0.05f);
    }

    @Test
    public void padButtonAOnTheContinueOfferContinues() {
        startMission(true);
        // Immortality is switched off and HP set to zero, so the continue offer must appear within
        // 1 s.
        registers(m_kActivity).SetRegisterImmortalValue(0);
        player(m_kActivity).GetUnit().SetHp(0);
        // The test checks that the text runUntil returns contains the state's name.
        assertTrue(runUntil(m_kActivity, "eACTION_CONTINUE", 1000, false).contains("eACTION_CONTINUE"));
        // Half a second on the offer before A is pressed.
        run(500);
        press(KeyEvent.KEYCODE_BUTTON_A, 50, 0);
        assertTrue("A on the continue offer continues", runUntil(m_kActivity, "eACTION_PROGRESS", 1000, false).contains("eACTION_PROGRESS"));
    }

    @Test
    public void aHitWhileDashingIsTakenFromTheForceFirst() {
        startMission(false);
        registers(m_kActivity).SetRegisterImmortalValue(0);
        Unit kPlayer = player(m_kActivity).GetUnit();
        kPlayer.SetEnableImmortal(false);
        touch(MotionEvent.ACTION_DOWN, DASH, 50);
        touch(MotionEvent.ACTION_UP, DASH, 20);
        assertTrue(kPlayer.GetState().name().startsWith("eSTATE_MOVE_DASH_"));
        PropsGroupForceReactor kReactor = (PropsGroupForceReactor) kPlayer.GetPropsGroupForceReactor();
        // Lowering the force by all but 3 leaves exactly 3 in the reactor.
        kReactor.DecreaseForce(kReactor.GetForce() - 3);
        int iHp = kPlayer.GetHp();
        // While dashing, a hit of 10 is taken first from the force's 3 and then from HP, which
        // loses 7; the force ends at 0.
        kPlayer.CalculateDamage(10);
        assertEquals("the force takes 3 of a hit of 10 and HP the other 7", iHp - 7, kPlayer.GetHp());
        assertEquals(0, kReactor.GetForce());
    }

    /** startChapter, then the chapter's opening dialogue moved on by taps, or by A on the pad. */
    void startMission(boolean bPad) {
        // startMission is startChapter plus up to five dialogue advances, 200 ms apart, by pad A
        // or by a centre tap.
        startChapter(bPad);
        for (int i = 0; i < 5 && script(m_kActivity).IsEventMode(); ++i) {
            if (bPad)
                press(KeyEvent.KEYCODE_BUTTON_A, 50, 200);
            else
                tap(640, 360, 200);
        }
    }

    /** Title ▸ Play ▸ Story ▸ Easy by touch, or ▸ Normal by a pad alone (with a step back from the difficulty page); returns once the chapter is in progress. */
    void startChapter(boolean bPad) {
        // The pad path walks the menus with the pad alone and ends on Normal; the touch path takes
        // Easy through startRun.
        if (bPad) {
            InputManager kInput = RuntimeEnvironment.getApplication().getSystemService(InputManager.class);
            Shadows.shadowOf(kInput).addInputDevice(new InputDevice.Builder().setId(PAD_ID).setName("GAMEPAD")
                    .setSources(InputDevice.SOURCE_KEYBOARD).setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC).build());
            m_kActivity = GameHost.start().get();
            assertTrue(GameHost.runUntil(m_kActivity, "PhaseMenuTitle", 3000));
            run(500);
            // Expected menu after each of the three A presses: start screen to title menu, Play to
            // play mode, Story to difficulty.
            String[] astrMenu = {"eMENU_TITLE", "eMENU_PLAY_MODE", "eMENU_PLAY_DIFFICULTY"};
            for (String strMenu : astrMenu) {
                press(KeyEvent.KEYCODE_BUTTON_A, 50, 300);  // start screen, Play, Story
                assertEquals(strMenu, menu(m_kActivity));
            }
            // B on the difficulty page must go back one menu; A re-enters Story and one d-pad down
            // moves to Normal, which the difficulty check below confirms.
            press(KeyEvent.KEYCODE_BUTTON_B, 50, 300);
            assertEquals("B on the difficulty page goes back", "eMENU_PLAY_MODE", menu(m_kActivity));
            press(KeyEvent.KEYCODE_BUTTON_A, 50, 300);
            press(KeyEvent.KEYCODE_DPAD_DOWN, 50, 50);
            press(KeyEvent.KEYCODE_BUTTON_A, 50, 300);  // Normal
            assertTrue(GameHost.runUntil(m_kActivity, "PhaseMainSingleMode", 3000));
            // Both the single-mode phase and the progress action state must be reached, each
            // within 3 s.
            assertTrue(runUntil(m_kActivity, eAction.eACTION_PROGRESS.toString(), 3000, false).contains("eACTION_PROGRESS"));
        } else {
            m_kActivity = openTitleMenu();
            startRun(m_kActivity, STORY, EASY);
        }
        // The difficulty must match the path taken: Normal by pad, Easy by touch.
        assertEquals(bPad ? MissionList.eDifficulty.eNORMAL : MissionList.eDifficulty.eEASY, missionList(m_kActivity).GetDifficulty());
        m_kAction = action(m_kActivity);
        // Every test starts with the immortal register at 1; tests that need damage or death set
        // it back to 0.
        registers(m_kActivity).SetRegisterImmortalValue(1);
    }

    /** Waits for the first wave (three enemies) and returns the player's unit. */
    Unit awaitWave() {
        // Up to 300 waits of 10 ms (3 s) for the three enemies of the first wave.
        for (int i = 0; i < 300 && enemies().GetDataActorNumbers() < 3; ++i)
            run(10);
        assertEquals(3, enemies().GetDataActorNumbers());
        // Up to 1 s more for the fighter to pick a target on its own.
        for (int i = 0; i < 100 && player(m_kActivity).GetUnit().GetTargetUnit() == null; ++i)
            run(10);
        assertNotNull(player(m_kActivity).GetUnit().GetTargetUnit());
        return player(m_kActivity).GetUnit();
    }

    /** Whether the player's shot manager holds a shot within the next frames. */
    boolean shotsWithin(int iFrames) {
        ShotManager kShots = (ShotManager) GameHost.field(Action.class, "m_kShotManagerPlayer", m_kAction);
        // The shot count is checked before each 10 ms run, so iFrames = 20 means 21 checks over
        // 200 ms, and the first check comes before any frame runs.
        for (int i = 0; i <= iFrames; ++i, run(10))
            if (0 < kShots.GetBulletDataNumbers())
                return true;
        return false;
    }

    /** Puts the player just in front of its target, within melee reach. */
    void besideTarget(Unit kPlayer) {
        // The fighter is moved 0.8 units left of its target on the z = 0 plane and given 20 ms to
        // settle.
        Vec3 vTarget = kPlayer.GetTargetUnit().GetPosition();
        kPlayer.GetPosition().Set(vTarget.GetX() - 0.8f, vTarget.GetY(), 0.0f);
        run(20);
        // The assertion confirms the placement puts the target within melee reach.
        assertTrue(kPlayer.IsEnableMeleeAttack());
    }

    /** Whether a point on the screen is on none of the virtual pad's parts, so that a touch there may lock on. */
    boolean clearOfThePad(float[] afAt) {
        UIActionWidgetSingleMode kUI = (UIActionWidgetSingleMode) GameHost.field(ActionSingleModeUI.class, "m_kUIWidget", m_kAction);
        // The point is rejected if it hits any of the virtual pad's buttons.
        for (int i = 0; i < UIActionWidgetSingleMode.eBUTTON_NUMBERS; ++i)
            if (kUI.GetButton(i).Test(afAt[0], afAt[1]) != Collision.eTest.eTEST_NONE)
                return false;
        // It must also lie more than 40 pixels inside each edge of the 1280x720 screen.
        return 40 < afAt[0] && afAt[0] < 1240 && 40 < afAt[1] && afAt[1] < 680;
    }

    /**
     * Index of the unit in the enemy list; a unit that is no enemy fails the test.
     */
    int indexOf(Unit kUnit) {
        for (int i = 0; i < enemies().GetDataActorNumbers(); ++i)
            if (enemies().GetDataActor(i).GetUnit() == kUnit)
                return i;
        // Reached only when no enemy's unit is kUnit.
        throw new AssertionError("the target is no enemy");
    }

    /** The screen point whose ray meets the z = 0 plane (where lock-on tests the actors) nearest the actor. */
    float[] screenPoint(Actor kActor) {
        // Tries every 8th pixel of the 1280x720 screen, 160 × 90 = 14400 points, so the result is
        // a multiple of 8 on each axis.
        Camera kCamera = m_kAction.GetGameCamera3D().GetCamera();
        Vec3 vNear = new Vec3(), vFar = new Vec3(), vAt = kActor.GetPosition();
        float[] afBest = null;
        float fBest = Float.MAX_VALUE;
        for (int x = 0; x < 1280; x += 8)
            for (int y = 0; y < 720; y += 8) {
                // Unprojecting at depths -1 and 1 gives the near and far ends of the ray under the
                // pixel.
                kCamera.Unprojection(vNear, x, y, -1.0f);
                kCamera.Unprojection(vFar, x, y, 1.0f);
                // t is where the ray crosses z = 0: a near z of -1 and a far z of 9 give t = 1 /
                // 10 = 0.1.
                float t = vNear.GetZ() / (vNear.GetZ() - vFar.GetZ());
                float dx = vNear.GetX() + (vFar.GetX() - vNear.GetX()) * t - vAt.GetX();
                float dy = vNear.GetY() + (vFar.GetY() - vNear.GetY()) * t - vAt.GetY();
                // The squared distance in x and y from that crossing to the actor decides the
                // nearest pixel.
                if (dx * dx + dy * dy < fBest) {
                    fBest = dx * dx + dy * dy;
                    afBest = new float[] {x, y};
                }
            }
        // afBest stays null only if no distance is below Float.MAX_VALUE.
        return afBest;
    }

    ActorManager enemies() {
        // The enemy ActorManager is a private field of Action.
        return (ActorManager) GameHost.field(Action.class, "m_kActorManagerEnemy", m_kAction);
    }

    void run(long lMillis) {
        // The only way game time moves in these tests.
        GameHost.run(lMillis);
    }

    /**
     * A tap is down, 10 ms, up, then the wait the caller asks for.
     */
    void tap(float fX, float fY, long lAfter) {
        GameHost.touch(m_kActivity, MotionEvent.ACTION_DOWN, fX, fY);
        run(10);
        GameHost.touch(m_kActivity, MotionEvent.ACTION_UP, fX, fY);
        run(lAfter);
    }

    /**
     * A single touch event at a button's centre, for presses and releases that are held for a
     * time.
     */
    void touch(int iAction, float[] afAt, long lAfter) {
        GameHost.touch(m_kActivity, iAction, afAt[0], afAt[1]);
        run(lAfter);
    }

    /**
     * Back down and up, then 300 ms for the settings to open.
     */
    void back() {
        m_kActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        m_kActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(300);
    }

    /** A key of the pad, as the device sends it. */
    void key(int iAction, int iCode, long lAfter) {
        // Down and event time share the current uptime; repeat 0, meta 0, and the device id PAD_ID
        // so the event counts as the pad's.
        long lNow = SystemClock.uptimeMillis();
        m_kActivity.dispatchKeyEvent(new KeyEvent(lNow, lNow, iAction, iCode, 0, 0, PAD_ID, 0));
        run(lAfter);
    }

    /**
     * A full pad press: down, held for lHold ms, up, then lAfter ms of frames.
     */
    void press(int iCode, long lHold, long lAfter) {
        key(KeyEvent.ACTION_DOWN, iCode, lHold);
        key(KeyEvent.ACTION_UP, iCode, lAfter);
    }
}
