/*
 * Hosts a landscape OpenGL ES 2.0 game. onCreate builds the input managers, the renderer, the
 * surface view, the shop and the Game, then starts a static Handler that asks the view for a frame
 * every tick. The renderer's onDrawFrame creates the game once the surface exists in landscape,
 * and after that clears the buffers and calls Process each frame, sending joystick button changes
 * first. Touch, key and text input reach the game through the surface view and the activity
 * callbacks, and all of them return early while the static m_bRunGame flag is false. Adding,
 * changing or removing an input device lowers that flag, and the handler counts ticks before
 * raising it again.
 */
package com.quavaren.spiraltempest_standard;

import static com.quavaren.spiraltempest.common.GameDefine.eControl.*;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.android.inputmanagercompat.InputManagerCompat;
import com.quavaren.library.input.EditableInputConnection;
import com.quavaren.library.input.InputControllerManager;
import com.quavaren.library.input.InputTouchManager;
import com.quavaren.spiraltempest.Game;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameDefine.eControl;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.shop.ShopManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Lifecycle callbacks pass pause, resume, stop and activity results both to the game objects and
 * to the NClientFramework base through its NClient hooks.
 */
public class MainActivity extends NClientFramework {
    private OpenGLRenderer m_kRenderer;
    /**
     * Static so the static mHandler can request renders; onDestroy clears it so the tick no longer
     * drives this view.
     */
    private static OpenGLSurfaceView m_kSurfaceView;
    private Game m_kGame = null;
    private InputTouchManager m_kInputTouchManager = null;
    /**
     * Shared by the activity, the view and the renderer. The view's constructor calls Create on
     * it, so it must exist before the view is built.
     */
    private static InputControllerManager m_kInputControllerManager = null;
    private ShopManager m_kShopManager = null;

    /**
     * Has two roles: the handler's delay in milliseconds, and the number of ticks the game stays
     * halted after an input device event.
     */
    private static int eHANDLER_UPDATE_TICK = 10;
    /**
     * Global gate: while it is false, every input callback returns early, onDrawFrame draws
     * nothing and onActivityResult is skipped.
     */
    static boolean m_bRunGame = true;
    /**
     * Ticks left before m_bRunGame is raised again; only the handler decrements it.
     */
    static int m_iRunGameDelayCount = 0;

    // 주기적으로 View의 Render를 요청한다.
    static Handler mHandler = new Handler(){
        // Each message either requests a frame or counts down the halt, then posts itself again,
        // so a single message keeps the loop running.
        @Override
        public void handleMessage(Message msg) {
            // 게임 동작을 확인한다.
            if( m_bRunGame ) {
                // View를 Render 한다.
               if( m_kSurfaceView != null )
                    m_kSurfaceView.requestRender();
            }else {
                // Example: a device event sets the count to 10, ten ticks bring it to 0 and the
                // flag is raised, so the following tick renders. If the count was already 0, the
                // decrement gives -1, max clamps it back to 0 and the flag is raised on this same
                // tick.
                -- m_iRunGameDelayCount;
                m_iRunGameDelayCount = Math.max( 0, m_iRunGameDelayCount );
                if( m_iRunGameDelayCount == 0 )
                    m_bRunGame = true;
            }

            // The repost happens on every tick, so removeMessages(0) is the only thing that stops
            // the loop.
            mHandler.sendEmptyMessageDelayed(0, eHANDLER_UPDATE_TICK);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 화면을 가로모드로 설정한다.
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );

        // 상태바를 안 보이게 한다.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

        // 화면이 꺼지지 않게 한다.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // InputManager를 생성한다.
        CreateInputManager();

        // The renderer must exist before the view, because the view's constructor passes it to
        // setRenderer. The input managers are made even earlier for the same reason, since that
        // constructor calls Create on the controller manager.
        m_kRenderer = new OpenGLRenderer( this, this );
        m_kSurfaceView = new OpenGLSurfaceView(this);
        setContentView(m_kSurfaceView);
        onCreateNClient(savedInstanceState, 3);

        // 상점을 생성한다.
        CreateShopManager();

        // Game 객체를 생성한다.
        m_kGame = new Game();
        // Initialize receives the language taken from the device locale. The shop is built first
        // so that SetShopManager gets a live manager.
        m_kGame.Initialize( SetLanguage() );
        m_kGame.SetShopManager( m_kShopManager );

        // NClient를 로드한다.
        LoadNClient( this );

        // 메세지 루프를 시작
        m_bRunGame = true;
        // Clearing pending tick messages first keeps a single self-reposting chain, even when an
        // earlier activity instance left one on the static handler.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, eHANDLER_UPDATE_TICK );
    }

    /**
     * Both managers are constructed and initialized here, and onDestroy calls Terminate on each.
     */
    private void CreateInputManager()
    {
        m_kInputTouchManager = new InputTouchManager();
        m_kInputTouchManager.Initialize();

        m_kInputControllerManager = new InputControllerManager();
        m_kInputControllerManager.Initialize();
    }

    private void CreateShopManager()
    {
        m_kShopManager = new ShopManager();
        boolean bNeedItemInformationForRelease = false;

        m_kShopManager.Initialize( this, this, this, bNeedItemInformationForRelease );
        m_kShopManager.AddShopItems();
    }

    @Override
    protected void onStart(){
        super.onStart();

        // A GL view that onStop replaced with the layout resource lost its GL thread and context,
        // and the game's textures, meshes and shaders with them; the activity is made again, so
        // the game is built anew on a new view.
        if( m_kSurfaceView != null && m_kSurfaceView.getParent() == null )
            recreate();
    }

    @Override
    protected void onStop(){
        super.onStop();
        onStopNClient();

        // The GL view is swapped for the layout resource only while a device event has the game
        // halted; this detaches the view, which the check in onStart relies on.
        if( !m_bRunGame )
            setContentView(R.layout.activity_main);
    }

    @Override
    protected void onDestroy(){
        // The game is torn down first, then the input and shop managers. Each field is nulled so
        // the null checks in later callbacks skip it.
        if(m_kGame != null) {
            m_kGame.Terminate();
            m_kGame = null;
        }

        if( m_kInputTouchManager != null ) {
            m_kInputTouchManager.Terminate();
            m_kInputTouchManager = null;
        }

        if( m_kInputControllerManager != null ){
            m_kInputControllerManager.Terminate();
            m_kInputControllerManager = null;
        }

        if( m_kShopManager != null ){
            m_kShopManager.Terminate();
            m_kShopManager = null;
        }

        // The handler's tick ends, and the static field is cleared so nothing asks this view for frames.
        mHandler.removeMessages(0);
        m_kSurfaceView = null;
        m_kRenderer = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ){
        // Returning false while halted lets the system handle the key normally.
        if(!m_bRunGame)
            return false;

        // Keys go to the controller manager when a joystick is in use or the keyboard is mapped to
        // the joystick; otherwise only back and menu are handled here.
        if( m_kInputControllerManager.IsEnableUseJoystick() ||
            (m_kInputControllerManager.IsEnableUseKeyboard() && m_kInputControllerManager.IsEnableUseKeyboardForJoystick()) ){
            if( m_kInputControllerManager.KeyDown(event.getKeyCode(), event) ){
                // A fresh press of digital button 15 is turned into a back key press, which
                // reaches the default handler only when the game allows ending.
                if( m_kInputControllerManager.IsChangedDigitalButton(15) &&
                    m_kInputControllerManager.IsDigitalButtonDown(15)){
                    if( m_kGame != null && m_kGame.IsEnableEndGame() )
                        return super.onKeyDown(KeyEvent.KEYCODE_BACK, event);
                }
            }
        }else{
            // 백버튼 종료 버튼
            if( keyCode == KeyEvent.KEYCODE_BACK ){
                // Back is consumed (true) while the game does not allow ending, so the default
                // back handling cannot run.
                if( m_kGame != null && m_kGame.IsEnableEndGame() )
                    return super.onKeyDown( keyCode, event );
                else
                    return true;
            }
        }

        // 시스템의 메뉴 아이템을 막는다.
        if( keyCode == KeyEvent.KEYCODE_MENU )
            return true;

        // Unhandled keys return false, so the system's default dispatch continues.
        return false;
    }

    @Override
    public boolean onKeyUp( int keyCode, KeyEvent event ){
        if( !m_bRunGame )
            return false;

        if( m_kInputControllerManager.IsEnableUseJoystick() ||
                (m_kInputControllerManager.IsEnableUseKeyboard() && m_kInputControllerManager.IsEnableUseKeyboardForJoystick()) ){
            // Keys the controller manager does not take go straight to the default handler with
            // their own code. A release of button 15 is forwarded as a back release.
            if( m_kInputControllerManager.KeyUp(event.getKeyCode(), event) ){
                if ( m_kInputControllerManager.IsChangedDigitalButton(15) &&
                     m_kInputControllerManager.IsDigitalButtonUp(15) )
                {
                    if( m_kGame != null ) return super.onKeyUp( KeyEvent.KEYCODE_BACK, event );
                }

            }else return super.onKeyUp( keyCode, event );

        }else {
            // 백버튼 종료 버튼
            if( keyCode == KeyEvent.KEYCODE_BACK ){
                // In touch mode, a back release is reported to the game as eCONTROL_TOUCH_BACK
                // before the default handler sees it.
                if( m_kGame != null ) {
                    m_kGame.UpdateControl(eCONTROL_TOUCH_BACK, 0, 0, 0, eCONTROL_NONE, 0, 0, 0, 0, 0, 0, 0, null);
                    return super.onKeyUp( keyCode, event );
                }
            }
        }

        // Reset Enter Key
        if( keyCode == KeyEvent.KEYCODE_ENTER ){
            // Enter reaches this point only when no earlier branch returned; the game then gets
            // eCONTROL_KEY_UP with no coordinates.
            if( m_kGame != null )
                m_kGame.UpdateControl( eCONTROL_KEY_UP, 0, 0, 0, eCONTROL_NONE, 0, 0, 0, 0, 0, 0, 0, null );
        }

        // 시스템의 메뉴 아이템을 막는다.
        if( keyCode == KeyEvent.KEYCODE_MENU )
            return true;

        return false;
    }

    @Override
    public boolean onGenericMotionEvent( MotionEvent event ) {
        if( !m_bRunGame )
            return false;

        // Motion events feed the controller manager, but false is always returned, so default
        // handling still runs.
        if( m_kInputControllerManager.IsEnableUse() )
            m_kInputControllerManager.GenericMotionEvent( event );
        return false;
    }

    /**
     * Renders on demand, turns touches into game controls and builds typed text through an
     * EditableInputConnection. As an input device listener it halts the game whenever devices are
     * added, changed or removed.
     */
    public class OpenGLSurfaceView extends GLSurfaceView implements InputManagerCompat.InputDeviceListener {
        private EditableInputConnection m_kInputConnection;
        /**
         * Pointer id used to choose between indices 0 and 1 on multi-touch. It starts at -1, which
         * no pointer id matches, and is set only inside the pointer down and pointer up branches.
         */
        private int m_iActivePointerId = -1;

        public OpenGLSurfaceView( Context context ) {
            super(context);

            // Requests an OpenGL ES 2.0 context, matching the GLES20 calls in the renderer.
            setEGLContextClientVersion(2);
            // The game builds its GL objects once, so the context is kept while the view is paused.
            setPreserveEGLContextOnPause(true);
            setRenderer(m_kRenderer);
            // Frames are drawn only when requestRender is called, which the activity's handler
            // does every tick.
            setRenderMode(RENDERMODE_WHEN_DIRTY);
            setFocusable(true);
            setFocusableInTouchMode(true);

            // Relies on m_kInputControllerManager having been built already by CreateInputManager.
            m_kInputControllerManager.Create( getContext(), this );
        }

        @Override
        protected void onConfigurationChanged( Configuration newConfig ){
            super.onConfigurationChanged(newConfig);
        }

        @Override
        public boolean onKeyDown( int keyCode, KeyEvent event ){
            if( !m_bRunGame )
                return false;

            // Keys are written only into the text connection, which exists after
            // onCreateInputConnection has run. Until then every case does nothing.
            switch( keyCode ) {
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
                case KeyEvent.KEYCODE_0:
                    if (m_kInputConnection != null)
                        m_kInputConnection.WriteNumber(keyCode);
                    break;

                case KeyEvent.KEYCODE_A:
                case KeyEvent.KEYCODE_B:
                case KeyEvent.KEYCODE_C:
                case KeyEvent.KEYCODE_D:
                case KeyEvent.KEYCODE_E:
                case KeyEvent.KEYCODE_F:
                case KeyEvent.KEYCODE_G:
                case KeyEvent.KEYCODE_H:
                case KeyEvent.KEYCODE_I:
                case KeyEvent.KEYCODE_J:
                case KeyEvent.KEYCODE_K:
                case KeyEvent.KEYCODE_L:
                case KeyEvent.KEYCODE_M:
                case KeyEvent.KEYCODE_N:
                case KeyEvent.KEYCODE_O:
                case KeyEvent.KEYCODE_P:
                case KeyEvent.KEYCODE_Q:
                case KeyEvent.KEYCODE_R:
                case KeyEvent.KEYCODE_S:
                case KeyEvent.KEYCODE_T:
                case KeyEvent.KEYCODE_U:
                case KeyEvent.KEYCODE_V:
                case KeyEvent.KEYCODE_W:
                case KeyEvent.KEYCODE_X:
                case KeyEvent.KEYCODE_Y:
                case KeyEvent.KEYCODE_Z:
                    if( m_kInputConnection != null ) {
                        // The caps lock state is taken from the event before each letter is
                        // written, so the letter's case follows the current lock state.
                        m_kInputConnection.SetCapsLockOn( event.isCapsLockOn() );
                        m_kInputConnection.WriteAlphabet( keyCode );
                    }
                    break;

                // Shift Key Press Event
                case KeyEvent.KEYCODE_SHIFT_LEFT:
                case KeyEvent.KEYCODE_SHIFT_RIGHT:
                    // Shift stays on until the matching key up clears it in onKeyUp.
                    if (m_kInputConnection != null) m_kInputConnection.SetShiftOn(true);
                    break;

                // CapsLock Key Press Event
                case KeyEvent.KEYCODE_CAPS_LOCK:
                    // The caps lock press itself is ignored; the stored state is refreshed on key
                    // up.
                    break;

                // Quote [ Shift + ' ] : "
                // Exclam [ Shift + 1 ] : !
                // At [ Shift + 2 ] : @
                // Pound [ Shift + 3 ] : #
                // Dollar [ Shift + 4 ] : $
                // Percent [ Shift + 5 ] : %
                // Caret [ Shift + 6 ] : ^
                // Ampersand [ Shift + 7 ] : &
                // Asterisk [ Shift + 8 ] : *
                // LeftParentheses [ Shift + 9 ] : (
                // RightParentheses [ Shift + 0 ] : )
                case KeyEvent.KEYCODE_GRAVE: // ~, `
                case KeyEvent.KEYCODE_PLUS:  // +, -
                case KeyEvent.KEYCODE_APOSTROPHE: // ", '
                case KeyEvent.KEYCODE_MINUS: // _, -
                case KeyEvent.KEYCODE_EQUALS: // +, =
                case KeyEvent.KEYCODE_LEFT_BRACKET: // {, [
                case KeyEvent.KEYCODE_RIGHT_BRACKET: // }, ]
                case KeyEvent.KEYCODE_SEMICOLON: // :, ;
                case KeyEvent.KEYCODE_AT: // @, 2
                case KeyEvent.KEYCODE_POUND: // |, #
                case KeyEvent.KEYCODE_BACKSLASH: // |, \
                case KeyEvent.KEYCODE_COMMA: // <, ,
                case KeyEvent.KEYCODE_PERIOD: // ., >
                case KeyEvent.KEYCODE_SLASH: // ?, /
                case KeyEvent.KEYCODE_STAR: // *
                case KeyEvent.KEYCODE_SPACE:
                    if( m_kInputConnection != null )
                        m_kInputConnection.WriteSymbol( keyCode );
                    break;

                case KeyEvent.KEYCODE_DEL:
                    if( m_kInputConnection != null )
                    {
                        m_kInputConnection.BuildText();
                        m_kInputConnection.DeleteEndOfText();
                    }
                    break;

                case KeyEvent.KEYCODE_ENTER:
                    if( m_kInputConnection != null ){
                        // Enter finishes editing: the text is built, updates stop and the
                        // connection is marked to close.
                        m_kInputConnection.BuildText();
                        m_kInputConnection.SetUpdate( false );
                        m_kInputConnection.SetClose( true );
                    }
                    break;

                // These keys are accepted without any effect on the text.
                case KeyEvent.KEYCODE_ALT_LEFT:
                case KeyEvent.KEYCODE_ALT_RIGHT:
                case KeyEvent.KEYCODE_NUM:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_SYM:
                    break;

                case KeyEvent.KEYCODE_POWER: break;

                case KeyEvent.KEYCODE_TAB:
                case KeyEvent.KEYCODE_ESCAPE:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_PAGE_DOWN:
                case KeyEvent.KEYCODE_PAGE_UP:
                    break;

                case 204: break;
            }

            // 시스템의 메뉴 아이템을 막는다.
            if( keyCode == KeyEvent.KEYCODE_MENU )
                return true;

            // Returning false for every key except menu lets the key also reach the activity's
            // onKeyDown after the text has been written.
            return false;
        }

        @Override
        public boolean onKeyUp( int keyCode, KeyEvent event ){
            if( !m_bRunGame )
                return false;

            switch( keyCode ) {
                case KeyEvent.KEYCODE_SHIFT_LEFT:
                case KeyEvent.KEYCODE_SHIFT_RIGHT:
                    if(m_kInputConnection != null) m_kInputConnection.SetShiftOn(false);
                    break;

                case KeyEvent.KEYCODE_CAPS_LOCK:
                    if (m_kInputConnection != null)
                        m_kInputConnection.SetCapsLockOn(event.isCapsLockOn());
                    break;
            }

            // 시스템의 메뉴 아이템을 막는다.
            if( keyCode == KeyEvent.KEYCODE_MENU )
                return true;

            return false;
        }

        @Override
        public boolean onKeyPreIme( int keyCode, KeyEvent event ) {
            if( !m_bRunGame )
                return false;

            // 백버튼 종료 버튼
            if( event.getAction() == KeyEvent.ACTION_UP ){
                if( keyCode == KeyEvent.KEYCODE_BACK && m_kInputConnection != null ) {
                    m_kInputConnection.BuildText();
                    m_kInputConnection.SetUpdate( false );
                    m_kInputConnection.SetClose( true );
                }
            }

            return super.onKeyPreIme( keyCode, event );
        }

        @Override
        public boolean onTouchEvent( MotionEvent event ) {
            if( !m_bRunGame )
                return false;

            if( m_kInputTouchManager != null ){
                // Touches are swallowed (true) without reaching the manager while it is disabled.
                if( !m_kInputTouchManager.IsEnableUse() )
                    return true;

                // Example: a second finger landing gives ACTION_POINTER_DOWN with index 1 packed
                // into the upper bits, so iActionIndex becomes 1.
                int iActionMasked = event.getAction() & MotionEvent.ACTION_MASK;
                int iActionIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int iDeviceId = 0;
                float fX = 0, fY = 0;
                // 터치 상태 : 0 = Down, 1 = Up, 2 = Move
                switch( iActionMasked ){
                    case MotionEvent.ACTION_DOWN:
                        iDeviceId = event.getPointerId( iActionIndex );
                        fX = event.getX( iActionIndex );
                        fY = event.getY( iActionIndex );
                        m_kInputTouchManager.Set( iDeviceId, fX, fY, 0 );
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        iDeviceId = event.getPointerId( iActionIndex );

                        // When the new pointer's id equals the active id, the other of indices 0
                        // and 1 is reported instead and becomes the active one; any index other
                        // than 0 maps to 0.
                        if (m_iActivePointerId == iDeviceId)
                        {
                            iActionIndex = iActionIndex == 0 ? 1 : 0;
                            fX = event.getX( iActionIndex );
                            fY = event.getY( iActionIndex );
                            m_iActivePointerId = event.getPointerId( iActionIndex );
                            m_kInputTouchManager.Set( m_iActivePointerId, fX, fY, 0 );
                        }
                        else
                        {
                            fX = event.getX( iActionIndex );
                            fY = event.getY( iActionIndex );
                            m_kInputTouchManager.Set( iDeviceId, fX, fY, 0 );
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                    {
                        int iPointerCount = event.getPointerCount();
                        // A move event carries every pointer, so each one is stored with state 2.
                        for (int iPointerIndex = 0; iPointerIndex < iPointerCount; ++iPointerIndex) {
                            iDeviceId = event.getPointerId(iPointerIndex);
                            fX = event.getX(iPointerIndex);
                            fY = event.getY(iPointerIndex);
                            m_kInputTouchManager.Set(iDeviceId, fX, fY, 2);
                        }
                    }break;

                    case MotionEvent.ACTION_UP:
                        iDeviceId = event.getPointerId( iActionIndex );
                        fX = event.getX( iActionIndex );
                        fY = event.getY( iActionIndex );
                        m_kInputTouchManager.Set( iDeviceId, fX, fY, 1 );
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        iDeviceId = event.getPointerId( iActionIndex );

                        // Uses the same swap as pointer down, but stores state 1.
                        if (m_iActivePointerId == iDeviceId)
                        {
                            iActionIndex = iActionIndex == 0 ? 1 : 0;
                            fX = event.getX( iActionIndex );
                            fY = event.getY( iActionIndex );
                            m_iActivePointerId = event.getPointerId( iActionIndex );
                            m_kInputTouchManager.Set( m_iActivePointerId, fX, fY, 1 );
                        }
                        else
                        {
                            fX = event.getX( iActionIndex );
                            fY = event.getY( iActionIndex );
                            m_kInputTouchManager.Set( iDeviceId, fX, fY, 1 );
                        }
                        break;

                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                }

                // Touch state is read back from the manager, not from this event. One stored touch
                // fills the first control, two fill both, and any other count sends TOUCH_NONE for
                // both. The Z values stay 0.
                eControl eControlTypeFirst = eControl.eCONTROL_TOUCH_NONE;
                float fXFirst = 0.0f, fYFirst = 0.0f, fZFirst = 0.0f;
                eControl eControlTypeSecond = eControl.eCONTROL_TOUCH_NONE;
                float fXSecond = 0.0f, fYSecond = 0.0f, fZSecond = 0.0f;

                switch( m_kInputTouchManager.GetPropertyNumbers() ){
                    case 1:{
                        InputTouchManager.TouchProperty kTouchProperty = m_kInputTouchManager.GetProperty( 0 );

                        // States 0, 1 and 2 map to down, up and move; any other state leaves
                        // TOUCH_NONE at 0,0.
                        if( kTouchProperty.GetStateType() == 0 ){
                            eControlTypeFirst = eCONTROL_TOUCH_DOWN;
                            fXFirst = kTouchProperty.GetPoint().GetX();
                            fYFirst = kTouchProperty.GetPoint().GetY();
                        }
                        if( 1 == kTouchProperty.GetStateType() ){
                            eControlTypeFirst = eCONTROL_TOUCH_UP;
                            fXFirst = kTouchProperty.GetPoint().GetX();
                            fYFirst = kTouchProperty.GetPoint().GetY();
                        }
                        if( 2 == kTouchProperty.GetStateType() ){
                            eControlTypeFirst = eCONTROL_TOUCH_MOVE;
                            fXFirst = kTouchProperty.GetPoint().GetX();
                            fYFirst = kTouchProperty.GetPoint().GetY();
                        }

                    }break;

                    case 2:{
                        InputTouchManager.TouchProperty kTouchPropertyFirst = m_kInputTouchManager.GetProperty( 0 );

                        if( kTouchPropertyFirst.GetStateType() == 0 ){
                            eControlTypeFirst = eCONTROL_TOUCH_DOWN;
                            fXFirst = kTouchPropertyFirst.GetPoint().GetX();
                            fYFirst = kTouchPropertyFirst.GetPoint().GetY();
                        }
                        if( 1 == kTouchPropertyFirst.GetStateType() ){
                            eControlTypeFirst = eCONTROL_TOUCH_UP;
                            fXFirst = kTouchPropertyFirst.GetPoint().GetX();
                            fYFirst = kTouchPropertyFirst.GetPoint().GetY();
                        }
                        if( 2 == kTouchPropertyFirst.GetStateType() ){
                            eControlTypeFirst = eCONTROL_TOUCH_MOVE;
                            fXFirst = kTouchPropertyFirst.GetPoint().GetX();
                            fYFirst = kTouchPropertyFirst.GetPoint().GetY();
                        }

                        // Property 1 is read only when the manager reports two touches.
                        InputTouchManager.TouchProperty kTouchPropertySecond = m_kInputTouchManager.GetProperty( 1 );

                        if( kTouchPropertySecond.GetStateType() == 0 ){
                            eControlTypeSecond = eCONTROL_TOUCH_DOWN;
                            fXSecond = kTouchPropertySecond.GetPoint().GetX();
                            fYSecond = kTouchPropertySecond.GetPoint().GetY();
                        }
                        if( 1 == kTouchPropertySecond.GetStateType() ){
                            eControlTypeSecond = eCONTROL_TOUCH_UP;
                            fXSecond = kTouchPropertySecond.GetPoint().GetX();
                            fYSecond = kTouchPropertySecond.GetPoint().GetY();
                        }
                        if( 2 == kTouchPropertySecond.GetStateType() ){
                            eControlTypeSecond = eCONTROL_TOUCH_MOVE;
                            fXSecond = kTouchPropertySecond.GetPoint().GetX();
                            fYSecond = kTouchPropertySecond.GetPoint().GetY();
                        }

                    }break;
                }

                // Controls go to the game only while it reports it can run. Update is called on
                // the manager either way, after this event's touches have been read.
                if( m_kGame != null && m_kGame.IsEnableRun() )
                    m_kGame.UpdateControl(eControlTypeFirst, fXFirst, fYFirst, fZFirst, eControlTypeSecond, fXSecond, fYSecond, fZSecond, 0, 0, 0, 0, null);

                m_kInputTouchManager.Update();
            }

            // Always returns true so the view keeps receiving the rest of the gesture after
            // ACTION_DOWN.
            return true;
        }

        @Override
        public InputConnection onCreateInputConnection( EditorInfo outAttrs ) {
            // The editor attributes are set on every call, but the connection is created once and
            // reused afterwards.
            outAttrs.actionLabel = null;
            outAttrs.label = "IC for quavaren";
            outAttrs.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

            if( m_kInputConnection == null ){
                m_kInputConnection = new EditableInputConnection( this );

                // Each seed event is a down press with repeat 0 and no meta state, with the same
                // timestamp as both down time and event time.
                int iFlags = KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE;
                int iRepeat = 0;
                // The loops rely on key code constants being contiguous: 0 to 9 is codes 7 to 16
                // (10 events), A through SPACE is 29 to 62 (34), ENTER through AT is 66 to 77
                // (12). Five single events follow, 61 events in all.
                long lCurrentTime = SystemClock.uptimeMillis();

                // 0 ~ 9
                for( int iKeyCode = KeyEvent.KEYCODE_0; iKeyCode <= KeyEvent.KEYCODE_9; ++ iKeyCode ){
                    m_kInputConnection.sendKeyEvent(
                            new KeyEvent(lCurrentTime, lCurrentTime, KeyEvent.ACTION_DOWN, iKeyCode, iRepeat,
                                         0, 0, 0, iFlags));
                }

                // A ~ Z, Comma, Period, Alt, Shift, Tab, Space
                for( int iKeyCode = KeyEvent.KEYCODE_A; iKeyCode <= KeyEvent.KEYCODE_SPACE; ++ iKeyCode ){
                    m_kInputConnection.sendKeyEvent(
                            new KeyEvent(lCurrentTime, lCurrentTime, KeyEvent.ACTION_DOWN, iKeyCode, iRepeat,
                                         0, 0, 0, iFlags));
                }

                // Enter, Del, Symbol KeyEvent
                for( int iKeyCode = KeyEvent.KEYCODE_ENTER; iKeyCode <= KeyEvent.KEYCODE_AT; ++ iKeyCode ) {
                    m_kInputConnection.sendKeyEvent(
                            new KeyEvent(lCurrentTime, lCurrentTime, KeyEvent.ACTION_DOWN, iKeyCode, iRepeat,
                                    0, 0, 0, iFlags));
                }

                m_kInputConnection.sendKeyEvent(
                        new KeyEvent(lCurrentTime, lCurrentTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PLUS, iRepeat,
                                0, 0, 0, iFlags)); // +, -

                m_kInputConnection.sendKeyEvent(
                        new KeyEvent(lCurrentTime, lCurrentTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CTRL_LEFT, iRepeat,
                                0, 0, 0, iFlags));

                m_kInputConnection.sendKeyEvent(
                        new KeyEvent(lCurrentTime, lCurrentTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CTRL_RIGHT, iRepeat,
                                0, 0, 0, iFlags));

                m_kInputConnection.sendKeyEvent(
                        new KeyEvent(lCurrentTime, lCurrentTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAPS_LOCK, iRepeat,
                                0, 0, 0, iFlags));

                m_kInputConnection.sendKeyEvent(
                        new KeyEvent(lCurrentTime, lCurrentTime, KeyEvent.ACTION_DOWN, 204, iRepeat,
                                0, 0, 0, iFlags));
            }

            // Returns the same connection on every call after the first.
            return m_kInputConnection;
        }

        @Override
        public void onInputDeviceAdded(int deviceId) {
            // Every device event halts the game for eHANDLER_UPDATE_TICK handler ticks; the
            // handler raises the flag again when the count runs out.
            m_bRunGame = false;
            m_iRunGameDelayCount = eHANDLER_UPDATE_TICK;
            m_kInputControllerManager.AddInputDevice( deviceId );
        }

        @Override
        public void onInputDeviceChanged(int deviceId) {
            m_bRunGame = false;
            m_iRunGameDelayCount = eHANDLER_UPDATE_TICK;
            m_kInputControllerManager.ChangeInputDevice(deviceId);
        }

        @Override
        public void onInputDeviceRemoved(int deviceId) {
            m_bRunGame = false;
            m_iRunGameDelayCount = eHANDLER_UPDATE_TICK;
            m_kInputControllerManager.RemoveInputDevice(deviceId);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onPause(){
        super.onPause();

        // GLSurfaceView needs onPause and onResume forwarded from the activity.
        if( m_kSurfaceView != null )
            m_kSurfaceView.onPause();

        if( m_kGame != null )
            m_kGame.Pause();

        if( m_kInputControllerManager != null )
            m_kInputControllerManager.Pause();
    }

    @Override
    protected void onResume(){
        super.onResume();

        if( m_kSurfaceView != null )
            m_kSurfaceView.onResume();

        if( m_kGame != null )
            m_kGame.Resume();

        if( m_kInputControllerManager != null )
            m_kInputControllerManager.Resume();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent intent ) {
        // While the game is halted the result is dropped, including for the shop and NClient.
        if(!m_bRunGame)
            return;

        // The shop sees the result first; the base class gets it only when the shop returns false.
        if( !m_kShopManager.Result(requestCode, resultCode, intent) )
            super.onActivityResult(requestCode, resultCode, intent);

        // Owned items are refreshed and the billing state is set to 2 after every result, whether
        // or not the shop handled it.
        m_kShopManager.AccessMyItems();
        m_kShopManager.SetBillingState(2);
        onActivityResultNClient( requestCode, resultCode, intent );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ){
        // No menu items are added; the key handlers also consume the menu key.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ){
        return true;
    }

    /**
     * Picks the game language from the device's primary locale; onCreate uses it once for
     * Game.Initialize.
     */
    protected GameDefine.eLanguage SetLanguage(){
        // The default is unknown
        GameDefine.eLanguage eLanguageType = GameDefine.eLanguage.eLANGUAGE_UNKNOWN;
        String strLanguage = "";
        // API 24 and later expose a locale list, and its first entry is the primary locale.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            strLanguage = getResources().getConfiguration().getLocales().get(0).getLanguage();
        }else{
            strLanguage = getResources().getConfiguration().locale.getLanguage();
        }

        // matches needs the whole string to fit the pattern, so only exact codes select a
        // language. For example, "fr" leaves eLANGUAGE_UNKNOWN and "en" gives eLANGUAGE_ENGLISH.
        eLanguageType = strLanguage.matches("ko") ? GameDefine.eLanguage.eLANGUAGE_KOREA : eLanguageType;
        eLanguageType = strLanguage.matches("ja") ? GameDefine.eLanguage.eLANGUAGE_JAPAN : eLanguageType;
        eLanguageType = strLanguage.matches("en") ? GameDefine.eLanguage.eLANGUAGE_ENGLISH : eLanguageType;

        return eLanguageType;
    }

    /**
     * Runs on the GL thread and reads the outer activity's game and static fields directly.
     */
    public class OpenGLRenderer implements GLSurfaceView.Renderer {
        private Context m_kContext = null;
        private NClientFramework m_kNClientFramework = null;

        public OpenGLRenderer( Context kContext, NClientFramework kNClientFramework) {
            m_kContext = kContext;
            m_kNClientFramework = kNClientFramework;
        }

        /**
         * Only marks the game for creation; the creation itself happens on the next landscape
         * frame in onDrawFrame. This step is skipped when the game does not exist yet or the
         * screen is not landscape.
         */
        public void onSurfaceCreated( GL10 gl10, EGLConfig egl10 ) {
            if( m_kGame != null ) {
                if( IsLandscapeMode() )
                m_kGame.SetEnableCreate( true );
            }
        }

        public void onSurfaceChanged( GL10 gl10, int width, int height ){
        }

        public void onDrawFrame( GL10 gl10 ) {
            if( !m_bRunGame )
                return;

            // Nothing is drawn in portrait or before the game exists, even though the activity
            // requests landscape.
            if( IsLandscapeMode() && m_kGame != null ){
                if( m_kInputControllerManager != null ){
                    // Joystick mode is recomputed each frame with the same test the key handlers
                    // use.
                    if( m_kInputControllerManager.IsEnableUseJoystick() || (m_kInputControllerManager.IsEnableUseKeyboard() && m_kInputControllerManager.IsEnableUseKeyboardForJoystick()) )
                    m_kGame.SetUseJoystick( true );
                    else
                    m_kGame.SetUseJoystick( false );

                    UpdateControlJoystickButton();
                    // Update runs after this frame's button changes have been sent to the game.
                    m_kInputControllerManager.Update();
                }

                // While the create flag is set, the frame builds the game instead of drawing it.
                if( m_kGame.IsEnableCreate() )
                    m_kGame.Create( m_kContext, m_kSurfaceView, m_kNClientFramework );
                else {
                    // Depth is cleared to 1.0, and LEQUAL lets fragments at an equal depth pass.
                    GLES20.glClearDepthf( 1.0f );
                    GLES20.glClear( GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT );
                    GLES20.glDepthFunc( GLES20.GL_LEQUAL );
                    m_kGame.Process();
                }
            }
        }

        protected boolean IsLandscapeMode(){
            // Returns false instead of throwing when the context, its resources or the
            // configuration is missing.
            if( m_kContext == null || m_kContext.getResources() == null )
                return false;

            Configuration config = m_kContext.getResources().getConfiguration();
            if( config == null || config.orientation != Configuration.ORIENTATION_LANDSCAPE )
                return false;

            return true;
        }

        private void UpdateControlJoystickButton()
        {
            UpdateControlJoystickDigitalButton();
        }

        /**
         * Buttons reach the game as eCONTROL_JOYSITCK_DIGITAL with their index and state; the
         * cross pad sends its direction value in the same argument slot as the index.
         */
        private void UpdateControlJoystickDigitalButton()
        {
            // 방향 패드 버튼
            if( m_kInputControllerManager.IsChangedDigitalCrossDirection() ){
                int iDigitalCrossDirectionType = m_kInputControllerManager.GetDigitalCrossDirection();
                m_kGame.UpdateControl( eCONTROL_JOYSITCK_CROSS_DIRECTION, 0.0f, 0.0f, 0.0f, eCONTROL_NONE, 0.0f, 0.0f, 0.0f, iDigitalCrossDirectionType, 0, 0, 0, null);
            }

            // 디지털 버튼
            if( m_kInputControllerManager.IsChangedDigitalButton(0) ){
                int iState = m_kInputControllerManager.GetDigitalButtonState( 0 );
                m_kGame.UpdateControl( eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, iState, 0, 0, null);
            }else if( m_kInputControllerManager.IsChangedDigitalButton(1) ){
                int iState = m_kInputControllerManager.GetDigitalButtonState( 1 );
                m_kGame.UpdateControl( eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 1, iState, 0, 0, null);
            }

            if( m_kInputControllerManager.IsChangedDigitalButton(2) ){
                int iState = m_kInputControllerManager.GetDigitalButtonState( 2 );
                m_kGame.UpdateControl( eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 2, iState, 0, 0, null);
            }else if( m_kInputControllerManager.IsChangedDigitalButton(3) ){
                int iState = m_kInputControllerManager.GetDigitalButtonState( 3 );
                m_kGame.UpdateControl( eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 3, iState, 0, 0, null);
            }

            // Buttons 4 to 15 are each checked on their own, including button 15, which the key
            // handlers forward as back.
            for( int iDigitalButtonIndex = 4; iDigitalButtonIndex < 16; ++ iDigitalButtonIndex ){
                if( m_kInputControllerManager.IsChangedDigitalButton(iDigitalButtonIndex) ){
                    int iState = m_kInputControllerManager.GetDigitalButtonState( iDigitalButtonIndex );
                    m_kGame.UpdateControl( eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, eCONTROL_NONE, 0.0f, 0.0f, 0.0f, iDigitalButtonIndex, iState, 0, 0, null);
                }
            }
        }
    }
}
