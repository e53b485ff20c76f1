/*
 * Drives the customize menu's call-sign box through MainActivity. setUp opens the box with a tap
 * and takes the EditableInputConnection that the game view creates. Each test then sends key
 * events through the activity, or text through the connection, and reads the text back with
 * GetCommitText. The box starts as "PILOT". Keys change it only while the box is on, and Enter
 * turns the box off and stores its text as the player's call sign.
 */
package com.quavaren.library.input;

import static com.quavaren.spiraltempest.phase.MissionFlowTest.player;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.ROW_2;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.choose;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.openTitleMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.spiraltempest.phase.PhaseMenuTitle;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitleCustomize;
import com.quavaren.spiraltempest.widget.WidgetEdit;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The call-sign box of the customize menu, typed into with keys pressed on the device and with text the soft keyboard commits. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class EditableInputConnectionTest {
    private MainActivity m_kActivity;
    private WidgetEdit m_kBox;
    private EditableInputConnection m_kConnection;

    /** Title menu, Customize, then a tap on the call-sign box (960, 107.5) starts the entry. */
    @Before
    public void setUp() {
        m_kActivity = openTitleMenu();
        choose(m_kActivity, ROW_2);
        // The menu and its widget array are private, so GameHost.field reads them by class and
        // field name; renaming either field breaks this lookup.
        Object kMenu = GameHost.field(PhaseMenuTitle.class, "m_kMenu", GameHost.phase(m_kActivity));
        m_kBox = (WidgetEdit) ((Object[]) GameHost.field(UIMenuTitleCustomize.class, "m_akWidget", kMenu))[UIMenuTitleCustomize.eID_PLAYER_CALL_SIGN];
        // The tap alone opens the entry; the 100 ms run lets frames process it before IsOn is
        // checked.
        GameHost.tap(m_kActivity, 960, 107.5f);
        GameHost.run(100);
        assertTrue(m_kBox.IsOn());
        // The connection is taken after the box is on, and the assertion below requires it to
        // start with the box's text.
        m_kConnection = (EditableInputConnection) GameHost.view(m_kActivity).onCreateInputConnection(new EditorInfo());
        assertEquals("PILOT", m_kConnection.GetCommitText());
    }

    /**
     * One full keystroke: down then up with the same code and meta state, followed by 20 ms of
     * frames so the game applies it before the next key.
     */
    private void press(int iKeyCode, int iMetaState) {
        m_kActivity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, iKeyCode, 0, iMetaState));
        m_kActivity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, iKeyCode, 0, iMetaState));
        GameHost.run(20);
    }

    @Test
    public void keysAndCommittedTextFillTheBoxDeleteRemovesEnterEnds() {
        // Trace: DEL drops the T of "PILOT", then a, 1 and - are appended, giving "PILOa1-".
        press(KeyEvent.KEYCODE_DEL, 0);
        press(KeyEvent.KEYCODE_A, 0);
        press(KeyEvent.KEYCODE_1, 0);
        press(KeyEvent.KEYCODE_MINUS, 0);
        assertEquals("PILOa1-", m_kConnection.GetCommitText());
        // Committed text is appended as it is ("PILOa1-xy"), and the DEL after it removes only its
        // last character.
        m_kConnection.commitText("xy", 1);
        press(KeyEvent.KEYCODE_DEL, 0);
        assertEquals("PILOa1-x", m_kConnection.GetCommitText());
        assertTrue(m_kBox.IsOn());

        // Enter closes the entry; the extra 100 ms lets the box turn off and hand its text to the
        // player before the checks.
        press(KeyEvent.KEYCODE_ENTER, 0);
        GameHost.run(100);
        assertFalse(m_kBox.IsOn());
        assertEquals("PILOa1-x", m_kBox.GetText());
        assertEquals("PILOa1-x", player(m_kActivity).GetCallsign());
        // A key after Enter must leave the stored text unchanged.
        press(KeyEvent.KEYCODE_B, 0);               // the entry has ended
        assertEquals("PILOa1-x", m_kBox.GetText());
    }

    @Test
    public void shiftAndCapsLockGiveCapitals() {
        // Shift is held down across two keystrokes, so B gives "B" and 1 gives "!". After Shift is
        // released C comes out lower case, and caps lock in D's meta state makes it a capital.
        m_kActivity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, KeyEvent.META_SHIFT_ON));
        press(KeyEvent.KEYCODE_B, KeyEvent.META_SHIFT_ON);
        press(KeyEvent.KEYCODE_1, KeyEvent.META_SHIFT_ON);
        m_kActivity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0));
        press(KeyEvent.KEYCODE_C, 0);
        press(KeyEvent.KEYCODE_D, KeyEvent.META_CAPS_LOCK_ON);
        assertEquals("PILOTB!cD", m_kConnection.GetCommitText());
    }
}
