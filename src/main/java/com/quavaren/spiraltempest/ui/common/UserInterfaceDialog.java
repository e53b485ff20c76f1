/*
 * Base for in-game dialogs that owns a board image and up to three optional buttons (OK, Accept,
 * Cancel) and layers each lifecycle step over a subclass hook. Initialize, terminate, update and
 * draw each run this class's shared step first and then the matching abstract hook, returning
 * false at the first failure. Subclasses build widgets with the factory helpers and store them in
 * the protected fields; each update passes the dialog's position and scale to them. Button input
 * and button drawing only happen while m_eVisible is eVISIBLE_ON, and the eButton queries map to
 * the button fields, giving false for a button the dialog lacks.
 */
package com.quavaren.spiraltempest.ui.common;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonDefault;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetImage;

public abstract class UserInterfaceDialog extends UserInterface
{
	/**
	 * Of these states only eVISIBLE_ON is tested in this class: UpdateControl and DrawDialog
	 * handle buttons only in that state, and every other value, IN and OUT included, is treated
	 * alike.
	 */
	public static enum eVisible
	{
		eVISIBLE_UNKNOWN,
		eVISIBLE_OFF,
		eVISIBLE_ON,
		eVISIBLE_IN,
		eVISIBLE_OUT,
	}
	
	/**
	 * Selects which button field the public query methods read; eBUTTON_UNKNOWN reaches their
	 * default branch and yields false.
	 */
	public static enum eButton
	{
		eBUTTON_UNKNOWN,
		eBUTTON_OK,
		eBUTTON_ACCEPT,
		eBUTTON_CANCEL,
	};
	
    // close public
    public static final int eCLOSE = -1;
    
    // close protected
    protected static final float eCLOSE_COLOR = 0.75f;
    /**
     * Reset value for m_iJoystickSelectItemClose, written by OnInitialize before the subclass hook
     * runs.
     */
    protected static final int eCLOSE_UNKNOWN = -1;
	
	/**
	 * Reset to UNKNOWN on both initialize and terminate, so buttons neither take input nor draw
	 * until a subclass sets it to eVISIBLE_ON.
	 */
	protected eVisible					m_eVisible = eVisible.eVISIBLE_UNKNOWN;
	/**
	 * False after initialize and true after terminate unless SetClose changes it; IsClose reports
	 * it as is.
	 */
	protected boolean					m_bEnableClose = false;
	protected boolean					m_bActivate = false;
	/**
	 * Position and scale exist only between InitializeDialog and TerminateDialog; outside that
	 * window the setters call Set on null and throw NullPointerException.
	 */
	protected Vec3						m_vPosition = null;
	protected Vec3						m_vScale = null;
	/**
	 * Set to zero on initialize and dropped on terminate; this class does not otherwise read the
	 * size bounds.
	 */
	protected Vec2						m_vSizeMinimum = null;
	protected Vec2						m_vSizeMaximum = null;
	protected float						m_fDiffuseAlpha = 1.0f;
	/**
	 * The board is drawn in every visibility state, unlike the buttons.
	 */
	protected WidgetImage				m_kWidgetBoard = null;
    protected WidgetButton				m_kButtonOk = null;
    protected WidgetButton				m_kButtonAccept = null;
    protected WidgetButton				m_kButtonCancel = null;
    /**
     * Holds eCLOSE_UNKNOWN after initialize; this class never reads it afterwards, leaving its use
     * to subclasses.
     */
    protected int						m_iJoystickSelectItemClose = UserInterfaceDialog.eCLOSE_UNKNOWN;
	
	/*-------------------------------------
	Initailize the dialog instance.
	-------------------------------------*/
	@Override
	protected boolean OnInitialize()
	{
		// Shared fields are reset before OnInitializeDialog so the subclass hook sees fresh
		// position and scale vectors and null widgets, and can create its widgets there.
		if ( !InitializeDialog() )
		{
			return false;
		}
		
		//
		// joystick
		//
        m_iJoystickSelectItemClose = UserInterfaceDialog.eCLOSE_UNKNOWN;
		
		if ( !OnInitializeDialog() )
		{
			return false;
		}
		
		return true;
	}
	
	/*-------------------------------------
	Initailize the dialog instance.
	-------------------------------------*/
	private boolean InitializeDialog()
	{
		// Allocates new vectors instead of reusing old ones, and always returns true, so
		// OnInitialize only fails through the subclass hook.
		m_eVisible = eVisible.eVISIBLE_UNKNOWN;
		m_bEnableClose = false;
		m_bActivate = false;
		m_vPosition = new Vec3();
		m_vPosition.Set( 0.0f , 0.0f , 0.0f );
		m_vScale = new Vec3();
		m_vScale.Set( 1.0f , 1.0f , 1.0f );
		m_vSizeMinimum = new Vec2();
		m_vSizeMinimum.Set( 0.0f , 0.0f );
		m_vSizeMaximum = new Vec2();
		m_vSizeMaximum.Set( 0.0f , 0.0f );
		m_fDiffuseAlpha = 1.0f;
		m_kWidgetBoard = null;
		m_kButtonOk = null;
		m_kButtonAccept = null;
		m_kButtonCancel = null;
		
		return true;
	}
	
	/*-------------------------------------
	Terminate the dialog instance.
	-------------------------------------*/
	@Override
	protected boolean OnTerminate()
	{
		// The shared widgets are released before OnTerminateDialog; if any release fails the
		// subclass hook does not run.
		if ( !TerminateDialog() )
		{
			return false;
		}
		
		if ( !OnTerminateDialog() )
		{
			return false;
		}
		
		return true;
	}
	
	/*-------------------------------------
	Terminate the dialog instance.
	-------------------------------------*/
	private boolean TerminateDialog()
	{
		m_eVisible = eVisible.eVISIBLE_UNKNOWN;
		// Setting the close flag here makes IsClose report true once the dialog has been torn
		// down.
		m_bEnableClose = true;
		m_bActivate = false;
		
		//
		// widget
		//
		if ( !TerimateWidget( m_kWidgetBoard ) )
		{
			// A failure on any widget returns at once, leaving that widget and all later fields
			// and vectors still set.
			return false;
		}
		
		if ( !TerimateWidget( m_kButtonOk ) )
		{
			return false;
		}
		
		if ( !TerimateWidget( m_kButtonAccept ) )
		{
			return false;
		}
		
		if ( !TerimateWidget( m_kButtonCancel ) )
		{
			return false;
		}
		
		// Fields are cleared only after all four widgets were released, so a failed release keeps
		// its reference.
		m_kWidgetBoard = null;
		m_kButtonOk = null;
		m_kButtonAccept = null;
		m_kButtonCancel = null;
		
		m_vPosition = null;
		m_vScale = null;
		m_vSizeMinimum = null;
		m_vSizeMaximum = null;
		m_fDiffuseAlpha = 1.0f;
		
		return true;
	}
	
	/*-------------------------------------
	Create widgets.
	-------------------------------------*/
	protected WidgetImage CreateBoardDefault( Camera kCamera , ShaderManager kShaderManager , MeshManager kMeshManager , TextureManager kTextureManager , Audio2DManager kAudio2DManager , 
			float fX , float fY , float fW , float fH , int iMeshKey , int iShaderKey , int iTextureKey , 
			float fDiffuseR , float fDiffuseG , float fDiffuseB , float fDiffuseA ,
			String strFaceTextureName , String strShaderHandleName )
	{
		// The same colour is passed to CreateQuad and then set again with SetDiffuse.
		Vec4 vDiffuse = new Vec4();
		vDiffuse.Set( fDiffuseR , fDiffuseG , fDiffuseB , fDiffuseA );
		
		//
		// create image
		//
		WidgetImage kWidget = new WidgetImage();
		// Failure is reported as null rather than false, so callers must test the result before
		// storing it.
		if ( !kWidget.Initialize() )
		{
            return null;
		}
		
		//
		// グラフィックキャンバス横幅を基準とした座標系に変更
		//
		float fVirtualScreenW = kCamera.GetScaledWidth();
		// All four values are fractions of the camera's scaled width, y and height included; with
		// a width of 1280, fY 0.25 and fH 0.5 give y 320 and height 640 whatever the screen
		// height.
		if ( !kWidget.CreateQuad( iMeshKey , iShaderKey , iTextureKey , fX * fVirtualScreenW , fY * fVirtualScreenW , fW * fVirtualScreenW , fH * fVirtualScreenW , strFaceTextureName , strShaderHandleName , vDiffuse , kCamera , kShaderManager , kMeshManager , kTextureManager , kAudio2DManager ) )
		{
			return null;
		}
		
		//
		// パラメータの設定
		//
		kWidget.SetDiffuse( vDiffuse );
		
		return kWidget;
	}
	
	/*-------------------------------------
	Create widgets.
	-------------------------------------*/
	protected WidgetButton CreateButtonDefault( Camera kCamera , ShaderManager kShaderManager , MeshManager kMeshManager , TextureManager kTextureManager , Audio2DManager kAudio2DManager , 
			float fSize , float fAspect , Vec4 vButtonDiffuse , Vec4 vButtonDiffuseUp , Vec4 vButtonDiffuseDown , String strFaceTextureName , String strShaderHandleName )
	{
		//
		// create button
		//
		WidgetButtonDefault kWidget = new WidgetButtonDefault();
		// Returns a WidgetButtonDefault typed as WidgetButton, or null if initialization or
		// creation fails.
		if ( !kWidget.Initialize() )
		{
            return null;
		}
		
		// Sizing is fSize with fAspect rather than explicit coordinates, and the three colours
		// cover normal, released and pressed states.
		if ( !kWidget.Create( fSize , fAspect , vButtonDiffuse , vButtonDiffuseUp , vButtonDiffuseDown , strFaceTextureName , strShaderHandleName , kCamera , kShaderManager , kMeshManager , kTextureManager , kAudio2DManager ) )
		{
			return null;
		}
		
		return kWidget;
	}
	
	/*-------------------------------------
	Update the dialog instance.
	-------------------------------------*/
	@Override
	protected boolean OnUpdate()
	{
		// The shared widgets are updated before OnUpdateDialog, and the subclass hook is skipped
		// if any of them fails.
		if ( !UpdateDialog() )
		{
			return false;
		}
		
		if ( !OnUpdateDialog() )
		{
			return false;
		}
		
		return true;
	}
	
	/*-------------------------------------
	Update the dialog instance.
	-------------------------------------*/
	private boolean UpdateDialog()
	{
		//
		// update parent location
		//
		Vec3 vLocationParent = GetPosition();
		// The dialog's own vectors are passed, so a SetPosition or SetScale takes effect on the
		// widgets at the next update.
		Vec3 vScaleParent = GetScale();
		
		//
		// board
		//
		if ( !UpdateWidget( m_kWidgetBoard , vLocationParent , vScaleParent ) )
		{
			// Any widget failure ends the update early, leaving later widgets not updated this
			// frame.
			return false;
		}
		
		//
		// buttons
		//
		if ( !UpdateWidget( m_kButtonOk , vLocationParent , vScaleParent ) )
		{
			return false;
		}
		
		if ( !UpdateWidget( m_kButtonAccept , vLocationParent , vScaleParent ) )
		{
			return false;
		}
		
		if ( !UpdateWidget( m_kButtonCancel , vLocationParent , vScaleParent ) )
		{
			return false;
		}
		
		return true;
	}
	
	/*-------------------------------------
	Update control.
	-------------------------------------*/
	@Override
	public boolean UpdateControl( GameDefine.eControl eControlMain , float fMainX , float fMainY , float fMainTime , GameDefine.eControl eControlSub , float fSubX , float fSubY , float fSubTime , int parameter00 , int iParameter01 , int iParameter02 , int iParameter03 , String strParameter , GameObject kGameObject )
	{
		// Outside eVISIBLE_ON input is ignored but true is returned, so a hidden or transitioning
		// dialog is not counted as a failure.
		if ( eVisible.eVISIBLE_ON != m_eVisible )
		{
			return true;
		}
		
		//
		// button
		//
		if ( null != m_kButtonOk )
		{
			// Buttons are polled in the order OK, Accept, Cancel, each only if present, and a
			// false from any stops before later buttons and the subclass hook.
			if ( !m_kButtonOk.UpdateControl( eControlMain , fMainX , fMainY , fMainTime , eControlSub , fSubX , fSubY , fSubTime , parameter00 , iParameter01 , iParameter02 , iParameter03 , strParameter , kGameObject ) )
			{
				return false;
			}
		}
		
		if ( null != m_kButtonAccept )
		{
			if ( !m_kButtonAccept.UpdateControl( eControlMain , fMainX , fMainY , fMainTime , eControlSub , fSubX , fSubY , fSubTime , parameter00 , iParameter01 , iParameter02 , iParameter03 , strParameter , kGameObject ) )
			{
				return false;
			}
		}
		
		if ( null != m_kButtonCancel )
		{
			if ( !m_kButtonCancel.UpdateControl( eControlMain , fMainX , fMainY , fMainTime , eControlSub , fSubX , fSubY , fSubTime , parameter00 , iParameter01 , iParameter02 , iParameter03 , strParameter , kGameObject ) )
			{
				return false;
			}
		}
		
		//
		// new widget
		//
		if ( !OnUpdateControl( eControlMain , fMainX , fMainY , fMainTime , eControlSub , fSubX , fSubY , fSubTime , parameter00 , iParameter01 , iParameter02 , iParameter03 , kGameObject ) )
		{
			// The subclass hook gets the same arguments as the buttons except strParameter, which
			// it does not receive.
			return false;
		}
		
		return true;
	}
	
	/*-------------------------------------
	Update packet.
	-------------------------------------*/
	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacketType )
	{
		// Packets are not handled here; every packet type returns true.
		return true;
	}
	
	/*-------------------------------------
	Draw the dialog instance.
	-------------------------------------*/
	@Override
	protected boolean OnDraw()
	{
		// The shared board and buttons are drawn before OnDrawDialog, so subclass drawing lands
		// after them.
		if ( !DrawDialog() )
		{
			return false;
		}
		
		if ( !OnDrawDialog() )
		{
			return false;
		}
		
		return true;
	}
	
	/*-------------------------------------
	Draw the dialog instance.
	-------------------------------------*/
	private boolean DrawDialog()
	{
		//
		// board
		//
		if ( !DrawWidget( m_kWidgetBoard ) )
		{
			// Drawn before the switch, so in IN, OUT, OFF or UNKNOWN the board still shows without
			// its buttons.
			return false;
		}
		
		//
		// contents
		//
		switch( m_eVisible )
		{
		case eVISIBLE_ON:
			//
			// buttons
			//
			if ( !DrawWidget( m_kButtonOk ) )
			{
				return false;
			}
			
			if ( !DrawWidget( m_kButtonAccept ) )
			{
				return false;
			}
			
			if ( !DrawWidget( m_kButtonCancel ) )
			{
				return false;
			}
			break;
		default:
			break;
		}
		
		return true;
	}
	
	/*-------------------------------------
	Apply diffuse colors of dialog close button.
	-------------------------------------*/
	protected void ApplyDefaultDiffuseDialogCloseButton( WidgetButton kButtonClose )
	{
		//
		// diffuse color
		//
        kButtonClose.SetDiffuse( eCLOSE_COLOR , eCLOSE_COLOR , eCLOSE_COLOR , kButtonClose.GetDiffuse().GetW() );
        // Normal, default and released colours become 0.75 grey while each keeps its own alpha.
        kButtonClose.SetDiffuseDefault( eCLOSE_COLOR , eCLOSE_COLOR , eCLOSE_COLOR , kButtonClose.GetDiffuseDefault().GetW() );
        kButtonClose.SetDiffuseUp( eCLOSE_COLOR , eCLOSE_COLOR , eCLOSE_COLOR , kButtonClose.GetDiffuseUp().GetW() );
        
		//
		// press down color
		//
        Vec4 vSelectWarning = kButtonClose.GetDiffuseDown();
        // The pressed colour is rewritten by SetDiffuseWarning, keeping its alpha, then set back
        // with SetDiffuseDown so it takes effect whether or not the getter handed out a copy.
        WidgetDiffuse.SetDiffuseWarning( vSelectWarning , vSelectWarning.GetW() );
        kButtonClose.SetDiffuseDown( vSelectWarning );
	}
	
	/*-------------------------------------
	Apply diffuse colors of joystick close button.
	-------------------------------------*/
	protected void ApplyJoystickDiffuseDialogCloseButton( WidgetButton kButtonClose )
	{
        // Each of the normal, default and released colours is read, recoloured by
        // SetDiffuseJoystickCursor01 with its own alpha kept, and written back.
        Vec4 vSelectWarning = kButtonClose.GetDiffuse();
        WidgetDiffuse.SetDiffuseJoystickCursor01( vSelectWarning , vSelectWarning.GetW() );
        kButtonClose.SetDiffuse( vSelectWarning );
		
        vSelectWarning = kButtonClose.GetDiffuseDefault();
        WidgetDiffuse.SetDiffuseJoystickCursor01( vSelectWarning , vSelectWarning.GetW() );
        kButtonClose.SetDiffuseDefault( vSelectWarning );
		
        vSelectWarning = kButtonClose.GetDiffuseUp();
        WidgetDiffuse.SetDiffuseJoystickCursor01( vSelectWarning , vSelectWarning.GetW() );
        kButtonClose.SetDiffuseUp( vSelectWarning );
		
        // The pressed colour becomes white, again keeping its existing alpha.
        kButtonClose.SetDiffuseDown( 1.0f , 1.0f , 1.0f , kButtonClose.GetDiffuseDown().GetW() );
	}
	
	/*-------------------------------------
	判定：ボタンの状態が変わったか
	-------------------------------------*/
	public boolean IsChangedButtonState( eButton eButtonType )
	{
		// Forwards to the WidgetButton overload for the chosen field; eBUTTON_UNKNOWN returns
		// false.
		switch( eButtonType )
		{
		case eBUTTON_OK:
			return IsChangedButtonState( m_kButtonOk );
		case eBUTTON_ACCEPT:
			return IsChangedButtonState( m_kButtonAccept );
		case eBUTTON_CANCEL:
			return IsChangedButtonState( m_kButtonCancel );
		default:
			break;
		}
		
		return false;
	}
	
	/*-------------------------------------
	判定：ボタンが押されているか
	-------------------------------------*/
	public boolean IsPressDownButton( eButton eButtonType )
	{
		switch( eButtonType )
		{
		case eBUTTON_OK:
			return IsPressDownButton( m_kButtonOk );
		case eBUTTON_ACCEPT:
			return IsPressDownButton( m_kButtonAccept );
		case eBUTTON_CANCEL:
			return IsPressDownButton( m_kButtonCancel );
		default:
			break;
		}
		
		return false;
	}
	
	/*-------------------------------------
	判定：ボタンが離されたか
	-------------------------------------*/
	public boolean IsPressUpButton( eButton eButtonType )
	{
		switch( eButtonType )
		{
		case eBUTTON_OK:
			return IsPressUpButton( m_kButtonOk );
		case eBUTTON_ACCEPT:
			return IsPressUpButton( m_kButtonAccept );
		case eBUTTON_CANCEL:
			return IsPressUpButton( m_kButtonCancel );
		default:
			break;
		}
		
		return false;
	}
	
	/*-------------------------------------
	判定：ボタンの状態が変わったか
	-------------------------------------*/
	protected boolean IsChangedButtonState( WidgetButton kWidgetButton )
	{
		// A null button, one the subclass never created, reports no change rather than throwing;
		// the press down and press up checks follow the same rule.
		if ( null == kWidgetButton )
		{
			return false;
		}
		
		return kWidgetButton.IsChangedButtonState();
	}
	
	/*-------------------------------------
	判定：ボタンが押されているか
	-------------------------------------*/
	protected boolean IsPressDownButton( WidgetButton kWidgetButton )
	{
		if ( null == kWidgetButton )
		{
			return false;
		}
		
		return kWidgetButton.IsPressDown();
	}
	
	/*-------------------------------------
	判定：ボタンが離されたか
	-------------------------------------*/
	protected boolean IsPressUpButton( WidgetButton kWidgetButton )
	{
		if ( null == kWidgetButton )
		{
			return false;
		}
		
		return kWidgetButton.IsPressUp();
	}
	
	/*-------------------------------------
	Is close dialog.
	-------------------------------------*/
	public boolean IsClose()
	{
		// Reports the flag as last set by SetClose or by the lifecycle resets.
		return m_bEnableClose;
	}
	
	/*-------------------------------------
	Is activate dialog.
	-------------------------------------*/
	public boolean IsActivate()
	{
		// Reports the flag as set by SetActivate; the lifecycle resets leave it false.
		return m_bActivate;
	}
	
	/*-------------------------------------
	Set enable close.
	-------------------------------------*/
	public void SetClose( boolean bEnableClose )
	{
		m_bEnableClose = bEnableClose;
	}
	
	/*-------------------------------------
	Set activate.
	-------------------------------------*/
	public void SetActivate( boolean bEnableActivate )
	{
		m_bActivate = bEnableActivate;
	}
	
	/*-------------------------------------
	Set location.
	-------------------------------------*/
	public void SetPosition( Vec3 vPosition )
	{
		// Writes into the existing vector, so it needs the dialog to be initialized and not yet
		// terminated.
		m_vPosition.Set( vPosition );
	}
	
	/*-------------------------------------
	Set location.
	-------------------------------------*/
	public void SetPosition( float fX , float fY , float fZ )
	{
		m_vPosition.Set( fX , fY , fZ );
	}
	
	/*-------------------------------------
	Set scale.
	-------------------------------------*/
	public void SetScale( Vec3 vScale )
	{
		m_vScale.Set( vScale );
	}
	
	/*-------------------------------------
	Set scale.
	-------------------------------------*/
	public void SetScale( float fScaleX , float fScaleY , float fScaleZ )
	{
		m_vScale.Set( fScaleX , fScaleY , fScaleZ );
	}
	
	/*-------------------------------------
	Get location.
	-------------------------------------*/
	public Vec3 GetPosition()
	{
		// Returns the field itself, so a caller that changes the returned vector moves the
		// dialog's widgets at the next update.
		return m_vPosition;
	}
	
	/*-------------------------------------
	Get scale.
	-------------------------------------*/
	public Vec3 GetScale()
	{
		// Like GetPosition, this hands out the live vector that UpdateDialog passes to every
		// widget.
		return m_vScale;
	}
	
	/*-------------------------------------
	- Initialize dialog instance.
	-------------------------------------*/
	protected abstract boolean OnInitializeDialog();
	
	/*-------------------------------------
	- Terminate dialog instance.
	-------------------------------------*/
	protected abstract boolean OnTerminateDialog();
	
	/*-------------------------------------
	- Update dialog instance.
	-------------------------------------*/
	protected abstract boolean OnUpdateDialog();
	
	/*-------------------------------------
	- Update control.
	-------------------------------------*/
	protected abstract boolean OnUpdateControl( GameDefine.eControl eControlMain , float fMainX , float fMainY , float fMainTime , GameDefine.eControl eControlSub , float fSubX , float fSubY , float fSubTime , int parameter00 , int iParameter01 , int iParameter02 , int iParameter03 , GameObject kGameObject );
	
	/*-------------------------------------
	- Draw dialog instance.
	-------------------------------------*/
	protected abstract boolean OnDrawDialog();
}
