/*
 * Base for force reactors: it holds an operating mode, a force gauge and an extra gauge with their
 * maximums, a per-action force consumption table, and the error and extra-full sound cues.
 * Subclasses supply New, Create, Reset, Reload and ApplyDash, and this class gives them the gauge
 * arithmetic, the sufficiency checks and the sound timing. IsEnoughForce(int) both answers and
 * caches its result, and on a shortfall arms a countdown that UpdateSoundForceError turns into a
 * single error sound. InitializeForceReactor must run before the consumption table is used, as it
 * is the only method here that allocates it.
 */
package com.quavaren.spiraltempest.force;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.node.PropsNode;

public abstract class ForceReactor
	extends GameObject
{
/**
 * Mode values kept by SetMode; it accepts any int without checking it against these.
 */
public static final	int	eMODE_NORMAL =				0;				// 通常状態
public static final	int	eMODE_SHIELD =				1;				// シールド展開状態
public static final	int	eMODE_BOOST =				2;				// ブースト状態
public static final	int	eMODE_CANNON =				3;				// キヤノン展開状態
public static final	int	eMODE_FIGURE =				4;				// 針形成状態

public	static final	int	eDASH_DIRECTION	=			0;
public	static final	int	eDASH_CENTER =				1;

/**
 * Indices into m_aiConsumptionForce; eCONSUMPTION_NUMBERS is the table length, so valid indices
 * are 0 to 2.
 */
public static final	int	eCONSUMPTION_DASH =			0;				// ダッシュの時の消費
public static final	int	eCONSUMPTION_SHIELD =		1;				// シールドの時の消費
public static final	int	eCONSUMPTION_OVERED =		2;				// フォース枯渇時の消費
public static final	int	eCONSUMPTION_NUMBERS =		3;				// フォース消費テーブルの最大数

protected	static final	int	eFORCE_ERROR_SOUND_DELAY =	10;
protected	static final	int	eSOUND_PLAY_COUNT =			30;

// 各種リソース
protected	ModelNode2D		m_kForceReactorRootNode	= null;		// フォースリアクタモデルへのNULLノード（子を持っている）
protected	PropsNode		m_kPropsNodeHolder		= null;		// フォースリアクタモデルへのノード（子を所持してない）
protected	Vec4			m_vDiffuse				= null;		// モデルの色
protected	ShaderManager	m_kShaderManager		= null;
protected	MeshManager		m_kMeshManager			= null;
protected	TextureManager	m_kTextureManager		= null;
protected	ParticleManager	m_kParticleManager		= null;
protected	Audio2DManager	m_kAudio2DManager		= null;
protected	UtilRandom		m_kRandom				= null;

// ステート群
protected	int				m_eMode					= eMODE_NORMAL;
protected	boolean			m_bEnableIncreaseForce	= true;				// フォース増加許可フラグ
/**
 * Cached result of the last IsEnoughForce(int) call, returned by IsEnoughForce().
 */
protected	boolean			m_bIsEnoughForce		= false;			// フォースが足りているかチェック

protected	boolean			m_bIsEnoughExtra			= false;			// エクストラが足りているかチェック
protected	boolean			m_bIsEnoughExtraBefore		= false;

// パラメータ群
protected	int				m_iForceMaximum			= 100;				// フォースゲージの最大量
protected	int				m_iForce				= 0;				// フォースゲージ
protected	int				m_iIncreaseForce		= 1;				// フォースゲージの回復率

protected	int				m_iExtraMaximum			= 100;
protected	int				m_iExtra				= 0;

protected	int []			m_aiConsumptionForce	= null;				// フォース消費テーブル
protected	int				m_iConsumptionExtra		= 100;				// エクストラ消費

// サウンド群
protected	String			m_strSoundTagExtraMaximum	= null;
protected	String			m_strSoundTagForceError		= null;
/**
 * Error-sound countdown: 0 is idle and can be armed, 10 down to 1 is counting, and -1 is never
 * armed by IsEnoughForce.
 */
protected	int				m_iForceErrorSoundDelay		= -1;			// Disable

public abstract ForceReactor New ();
public abstract boolean Create ( GameObjectData kObjectData, PropsNode kPropsNode, ModelNode2D kModelRootNode );
public abstract boolean Reset ();
public abstract boolean Reload ();
public abstract boolean ApplyDash ( int eDashType, float fForce );

public	boolean InitializeForceReactor ()
{
m_kForceReactorRootNode	= null;
m_kShaderManager		= null;
m_kMeshManager			= null;
m_kTextureManager		= null;
m_kParticleManager		= null;
m_kAudio2DManager		= null;
m_kRandom				= null;

m_kPropsNodeHolder		= null;
m_vDiffuse				= null;

m_eMode					= eMODE_NORMAL;
m_bEnableIncreaseForce	= true;
m_bIsEnoughForce		= false;
m_bIsEnoughExtra		= false;
m_bIsEnoughExtraBefore	= false;

// パラメータ群
m_iForceMaximum			= 100;	
m_iForce				= 0;	
m_iIncreaseForce		= 1;	

m_iExtraMaximum			= 100;
m_iExtra				= 0;

// Allocated here with all three costs at 0 until SetConsumptionForce fills them.
m_aiConsumptionForce	= new int [ eCONSUMPTION_NUMBERS ];
m_iConsumptionExtra		= 100;

// サウンド群
m_strSoundTagExtraMaximum	= null;
m_strSoundTagForceError		= null;

return true;
}

public	boolean TerminateForceReactor ()
{
m_kForceReactorRootNode	= null;
m_kShaderManager		= null;
m_kMeshManager			= null;
m_kTextureManager		= null;
m_kParticleManager		= null;
m_kAudio2DManager		= null;
m_kRandom				= null;

m_kPropsNodeHolder		= null;
m_vDiffuse				= null;

m_eMode					= eMODE_NORMAL;
m_bEnableIncreaseForce	= true;
m_bIsEnoughForce		= false;
m_bIsEnoughExtra		= false;
m_bIsEnoughExtraBefore	= false;

// パラメータ群
m_iForceMaximum			= 100;	
m_iForce				= 0;	
m_iIncreaseForce		= 1;	

m_iExtraMaximum			= 100;
m_iExtra				= 0;

m_aiConsumptionForce	= null;
m_iConsumptionExtra		= 100;

// サウンド群
m_strSoundTagExtraMaximum	= null;
m_strSoundTagForceError		= null;

return true;
}

/**
 * Keeps managers, the consumption table, the recovery rate and the sound countdown. It refills
 * force to 100 of 100 and empties extra, overwriting any maximum set earlier.
 */
public	boolean ResetForceReactor ()
{
// ステート群
m_eMode					= eMODE_NORMAL;
m_bEnableIncreaseForce	= true;
m_bIsEnoughForce		= false;
m_bIsEnoughExtra		= false;
m_bIsEnoughExtraBefore	= false;

// パラメータ群
m_iForceMaximum			= 100;	
m_iForce				= 100;	

m_iExtraMaximum			= 100;
m_iExtra				= 0;
m_iConsumptionExtra		= 100;

return true;
}

protected void CreateSound  ()
{
m_strSoundTagExtraMaximum	= "wav_se_ui_extra_001";
m_strSoundTagForceError		= "wav_se_ui_error_001";
// Setting the countdown to 0 lets the next force shortfall arm the error sound.
m_iForceErrorSoundDelay		= 0;

return;
}

protected void PlaySoundExtraMaximum ( )
{
m_kAudio2DManager.PlayOnLoadSound ( m_strSoundTagExtraMaximum, m_strSoundTagExtraMaximum, "raw", eSOUND_PLAY_COUNT );

return;
}

protected void PlaySoundForceError ( )
{
m_kAudio2DManager.PlayOnLoadSound ( m_strSoundTagForceError, m_strSoundTagForceError, "raw", eSOUND_PLAY_COUNT );

return;
}

protected void UpdateSoundForceError ( )
{
// The sound plays only on the first update after arming, when the counter still equals 10. The
// next ten updates count down to 0, so shortfalls give at most one error sound per ten updates.
if ( ( eFORCE_ERROR_SOUND_DELAY == m_iForceErrorSoundDelay )
	&&
		( null != m_strSoundTagForceError )
	)
	{
	PlaySoundForceError ();
	}
m_iForceErrorSoundDelay--;
// The floor also turns the initial -1 into 0 on the first call; with no tag set, the null check
// above still keeps the sound silent.
m_iForceErrorSoundDelay	= Math.max ( 0, m_iForceErrorSoundDelay );

return;
}

/***************************************************************************
フォース関係群
***************************************************************************/
public	void IncreaseForce ( int iValue )
{
m_iForce += iValue;
// With maximum 100 and force 95, adding 10 gives 105, which is clamped to 100.
m_iForce = Math.min ( m_iForceMaximum, m_iForce );

return ;
}

public void DecreaseForce ( int iValue )
{
m_iForce -= iValue;
// Force 3 minus 5 gives -2, which is clamped to 0.
m_iForce = Math.max ( 0, m_iForce );

return ;
}

public void IncreaseExtra ( int iValue )
{
m_iExtra += iValue;
m_iExtra = Math.min ( m_iExtraMaximum, m_iExtra );

return ;
}

public void DecreaseExtra ( int iValue )
{
m_iExtra -= iValue;
m_iExtra = Math.max ( 0, m_iExtra );

return ;
}

public	boolean IsEnoughForce ( int iValue )
{
// Equal is enough: force 20 against a cost of 20 passes.
if ( m_iForce < iValue )
	{
	m_bIsEnoughForce	= false;
	
	// Arms only when idle, so repeated shortfalls during a countdown do not restart it.
	if ( 0 == m_iForceErrorSoundDelay )
		{
		m_iForceErrorSoundDelay	= eFORCE_ERROR_SOUND_DELAY;
		}

	return false;
	}
m_bIsEnoughForce	= true;

return true;
}

public boolean IsEnoughForce ( )			
{
return m_bIsEnoughForce;
}

public boolean IsEnableIncreaseForce ( )
{
return m_bEnableIncreaseForce;
}

public	boolean IsEnoughExtra ( int iValue )
{
if ( m_iExtra < iValue )
	{
	m_bIsEnoughExtra	= false;

	return false;
	}
m_bIsEnoughExtra	= true;

return true;
}

public boolean IsEnoughExtra ( )
{
return m_bIsEnoughExtra;
}

/**
 * The base version ignores all its inputs and returns true.
 */
public	boolean UpdateControlForceReactor ( GameDefine.eControl ePressControlL, float fTiltL, float fSinL, float fCosL, GameDefine.eControl ePressControlR, float fTiltR, float fSinR, float fCosR, int iTouchCounter, int iTouchBeginX, int iTouchBeginY, int iTouchPhase, String strConfigData, GameObject kParent )
{
return true;
}

/***************************************************************************
セッター群
***************************************************************************/
public	void SetRandom ( UtilRandom kRandom )
{
m_kRandom	= kRandom;

return;
}

public	void SetMode ( int iMode )
{
m_eMode		= iMode;

return ;
}

public void SetEnableIncreaseForce ( boolean bEnable )
{
m_bEnableIncreaseForce	= bEnable;

return ;
}

public void SetForce ( int iForce )
{
// These setters store values as given, without the clamping that Increase and Decrease apply.
m_iForce	= iForce;

return ;
}

public void SetForceMaximum ( int iValue )
{
m_iForceMaximum		= iValue;

return ;
}

public void SetIncreaseForce ( int iValue )
{
m_iIncreaseForce	= iValue;

return ;
}

public void SetConsumptionForce ( int iIndex, int iValue )
{
// The index must be 0 to 2, and the table must exist, which requires InitializeForceReactor and no
// later TerminateForceReactor.
m_aiConsumptionForce [ iIndex ]	= iValue;

return ;
}

public	void SetExtra ( int iValue )
{
m_iExtra	= iValue;

return ;
}

public void SetExtraMaximum ( int iValue )
{
m_iExtraMaximum	= iValue;

return ;
}

public	void SetConsumptionExtra ( int iValue )
{
m_iConsumptionExtra	= iValue;

return ;
}

/***************************************************************************
ゲッター群
***************************************************************************/
public	int GetMode ()
{
return m_eMode;
}

public	int GetForce ()
{
return m_iForce;
}

public int GetForceMaximum ( )
{
return m_iForceMaximum;
}

public int GetIncreaseForce ()
{
return m_iIncreaseForce;
}

public int GetConsumptionForce ( int iIndex )
{
return m_aiConsumptionForce [ iIndex ];
}

public int GetExtra ( )
{
return m_iExtra;
}

public int GetExtraMaximum ( )
{
return m_iExtraMaximum;
}

public int GetConsumptionExtra ( )
{
return m_iConsumptionExtra;
}


}	// end of ForceReactor
