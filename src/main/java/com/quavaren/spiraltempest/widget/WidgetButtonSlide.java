/*
 * Builds a horizontal slider out of three child buttons: a minimum stepper, a seeker and a maximum
 * stepper, held in m_akButton by slot index. The seeker keeps its own normalized value. Each
 * OnUpdate lets a pressed stepper move the seeker by its step, updates every child, then maps the
 * seeker value linearly into [m_fValueMinimum, m_fValueMaximum] to give m_fValue. SetValue and
 * SetValueStep run the same mapping in reverse before handing values to the seeker. A subclass
 * must call CreateButton, then fill all three slots and m_kButtonSeeker before any update, draw or
 * input call, because those walk every slot without null checks.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

abstract public class WidgetButtonSlide extends Widget
{
	// *************************************************************************
	// Constant
	// *************************************************************************
	// 値
	public static final int				eBUTTON_ID_STEPPER_MINIMUM	= 0;		// 減算
	public static final int				eBUTTON_ID_STEPPER_MAXIMUM	= 1;		// 加算
	public static final int				eBUTTON_ID_SEEKER			= 2;		// シーカー

	/**
	 * Slot indexes into m_akButton, with eBUTTON_NUMBERS as its length; every loop walks all three
	 * slots, so each slot must hold a button once the array exists.
	 */
	public static final int				eBUTTON_NUMBERS				= 3;		// ボタン総数


	// *************************************************************************
	// Member variables
	// *************************************************************************
	// 参照
	protected WidgetButton[]				m_akButton					= null;
	/**
	 * Same object as slot eBUTTON_ID_SEEKER, held with the seeker type; OnUpdate, SetValue and
	 * SetValueStep dereference it without a null check.
	 */
	protected WidgetButtonSeekerSlide		m_kButtonSeeker				= null;	// シーカー

	// 値
	protected float							m_fValueMinimum				= 0.0F;	// 最小値
	protected float							m_fValueMaximum				= 0.0F;	// 最大値
	protected float							m_fValue					= 0.0F;	// 現在値


	// *************************************************************************
	// Protected method
	// *************************************************************************
	protected WidgetButtonSlide()
	{
	}
	/**
	 * Clears the references without terminating any child, so it belongs before buttons exist, not
	 * as a substitute for TerminateButton.
	 */
	protected void InitializeButton()
	{
		// 参照
		m_akButton			= null;
		m_kButtonSeeker		= null;

		// 値
		m_fValueMinimum	= 0.0F;	// 最小値
		m_fValueMaximum	= 0.0F;	// 最大値
		m_fValue		= 0.0F;	// 現在値
	}
	protected void TerminateButton()
	{
		// 参照
		m_kButtonSeeker		= null;

		// ウィジェット
		if( null!= m_akButton )
		{
			for( int iButton= 0; iButton< eBUTTON_NUMBERS; ++iButton )
			{
				// Children are terminated in slot order. The first failure returns at once and
				// leaves the array and values in place, so a later call walks all three slots
				// again.
				if( !m_akButton[ iButton ].Terminate() )
				{
					return;
				}
			}
			m_akButton		= null;
		}

		// 値
		m_fValueMinimum	= 0.0F;	// 最小値
		m_fValueMaximum	= 0.0F;	// 最大値
		m_fValue		= 0.0F;	// 現在値
	}
	/**
	 * Allocates empty slots and zeroes the range and value. The caller must set the range after
	 * this call, since CalcSeekerValue divides by it.
	 */
	protected void CreateButton()
	{
		// 参照
		m_akButton			= new WidgetButton[ eBUTTON_NUMBERS ];
		m_kButtonSeeker		= null;

		// 値
		m_fValueMinimum	= 0.0F;	// 最小値
		m_fValueMaximum	= 0.0F;	// 最大値
		m_fValue		= 0.0F;	// 現在値
	}
	/**
	 * Children are reset before the subclass hook, and the first false stops the rest.
	 */
	public boolean Reset()
	{
		// ボタン
		if( null!= m_akButton )
		{
			for( int indexButton= 0; indexButton< eBUTTON_NUMBERS; ++indexButton )
			{
				if( !m_akButton[ indexButton ].Reset() )
				{
					return	false;
				}
			}
		}

		// ウィジェット
		if( !OnReset() )
		{
			return	false;
		}

		return	true;
	}
	protected boolean OnUpdateTransform()
	{
		// ローカル
		if( null!= m_akButton )
		{
			// 位置
			Vec3	vLocal	= GetPositionLocal();
			Vec3	vWorld	= GetPosition();
			// Every child gets the same world X/Y, the sum of this widget's local and world
			// positions, at z 0. Rotation and scale are reset to identity each time, and the
			// widget's camera is handed on.
			float	fX		= vLocal.GetX() + vWorld.GetX();
			float	fY		= vLocal.GetY() + vWorld.GetY();

			// 設定
			for( int iButton= 0; iButton< eBUTTON_NUMBERS; ++iButton )
			{
				m_akButton[ iButton ].SetPosition( fX, fY, 0.0F );
				m_akButton[ iButton ].SetRotation( 0.0F, 0.0F, 0.0F );
				m_akButton[ iButton ].SetScale( 1.0F, 1.0F, 1.0F );
				m_akButton[ iButton ].SetCamera( GetCamera() );
			}
		}

		return	true;
	}
	protected boolean OnUpdate()
	{
		// ローカル
		if( m_akButton== null )
		{
			return	true;
		}

		// ボタン
		for( int iButton= 0; iButton< eBUTTON_NUMBERS; ++iButton )
		{
			// 参照
			WidgetButton	pkButton	= m_akButton[ iButton ];

			// イベント
			if( pkButton.IsPressDown() )
			{
				// Only the stepper slots react to a press; a press on the seeker falls through the
				// switch. Both steppers sit in slots before the seeker, so the seeker's own Update
				// in this loop already sees the stepped value.
				switch( iButton )
				{
				// 最小
				case	eBUTTON_ID_STEPPER_MINIMUM:
					m_kButtonSeeker.DecreaseValue();
					break;

				// 最大
				case	eBUTTON_ID_STEPPER_MAXIMUM:
					m_kButtonSeeker.IncreaseValue();
					break;
				}
			}

			// 更新
			pkButton.Update();
		}

		// 値
		float	fValue	= m_kButtonSeeker.GetValue();
		// Linear mapping, for example seeker 0.25 with range 10..50 gives 0.25 * 40 + 10 = 20. It
		// is recomputed every update, so a new range reinterprets the current seeker position.
		m_fValue		= fValue * ( m_fValueMaximum - m_fValueMinimum ) + m_fValueMinimum;

		return	true;
	}
	protected boolean OnDraw()
	{
		// ボタン
		if( m_akButton!= null )
		{
			for( int iButton= 0; iButton< eBUTTON_NUMBERS; ++iButton )
			{
				m_akButton[ iButton ].Draw();
			}
		}

		return	true;
	}
	public boolean UpdateControl( GameDefine.eControl ePhaseDown0, float fPositionX0, float fPositionY0, float fPositionZ0, GameDefine.eControl ePhaseUp0, float fPositionX1, float fPositionY1, float fPositionZ1, int iInfo, int iSourceId, int iDevice, int iState, String pkMessage, GameObject pkObject )
	{
		if( m_akButton!= null )
		{
			for( int iButton= 0; iButton< eBUTTON_NUMBERS; ++iButton )
			{
				// Input goes to the children in slot order; a false from one stops the loop, and
				// later slots never see that event.
				if( !m_akButton[ iButton ].UpdateControl( ePhaseDown0, fPositionX0, fPositionY0, fPositionZ0, ePhaseUp0, fPositionX1, fPositionY1, fPositionZ1, iInfo, iSourceId, iDevice, iState, pkMessage, pkObject ) )
				{
					return	false;
				}
			}
		}

		return	true;
	}
	public Collision.eTest Test( float fPositionX, float fPositionY )
	{
		// ローカル
		Collision.eTest	eResult	= Collision.eTest.eTEST_NONE;

		// ウィジェット
		if( m_akButton!= null )
		{
			for( int iButton= 0; iButton< eBUTTON_NUMBERS; ++iButton )
			{
				// A hit on any child counts as a collision for the whole slider, whatever kind of
				// hit the child reported.
				if( Collision.eTest.eTEST_NONE!= m_akButton[ iButton ].Test( fPositionX, fPositionY ) )
				{
					return	Collision.eTest.eTEST_COLLISION;
				}
			}
		}

		return	eResult;
	}


	// ********************
	// メンバ変数設定
	// ********************
	protected float CalcSeekerValue( float fValue )
	{
		// マッピング
		return	( fValue - m_fValueMinimum ) / ( m_fValueMaximum - m_fValueMinimum );
	}
	/**
	 * Steps scale by the range only, without the minimum offset: range 0..200 with step 10 gives
	 * 0.05. This method and the value mapping above both divide by maximum minus minimum, so equal
	 * bounds yield infinity or NaN in float arithmetic rather than an exception.
	 */
	protected float CalcSeekerValueStep( float fValueStep )
	{
		// マッピング
		return	fValueStep / ( m_fValueMaximum - m_fValueMinimum );
	}
	/**
	 * Only stores the bounds; the seeker is not touched, so GetValue shows the new range only
	 * after the next OnUpdate.
	 */
	public void SetValueRange( float fMinimum, float fMaximum )
	{
		// 値
		m_fValueMinimum	= fMinimum;
		m_fValueMaximum	= fMaximum;
	}
	/**
	 * m_fValue takes the caller's value at once and the seeker gets the normalized copy, for
	 * example 30 in range 0..100 becomes 0.3.
	 */
	public void SetValue( float fValue )
	{
		// 値
		m_fValue				= fValue;

		// マッピング
		float	fValueSeeker	= CalcSeekerValue( m_fValue );

		// 設定
		m_kButtonSeeker.SetValue( fValueSeeker );
	}
	public void SetValueStep( float fValueStep )
	{
		// マッピング
		float	fValueSeeker	= CalcSeekerValueStep( fValueStep );

		// 設定
		m_kButtonSeeker.SetValueStep( fValueSeeker );
	}
	public void SetDiffuseDefaultSeeker( float fR, float fG, float fB, float fA )
	{
		m_akButton[ eBUTTON_ID_SEEKER ].SetDiffuseDefault( fR, fG, fB, fA );
	}
	public void SetDiffuseDefaultSeeker( Vec4 vDiffuse )
	{
		m_akButton[ eBUTTON_ID_SEEKER ].SetDiffuseDefault( vDiffuse );
	}
	public void SetDiffuseDownSeeker( float fR, float fG, float fB, float fA )
	{
		m_akButton[ eBUTTON_ID_SEEKER ].SetDiffuseDown( fR, fG, fB, fA );
	}
	public void SetDiffuseDownSeeker( Vec4 vDiffuse )
	{
		m_akButton[ eBUTTON_ID_SEEKER ].SetDiffuseDown( vDiffuse );
	}
	public void SetDiffuseUpSeeker( float fR, float fG, float fB, float fA )
	{
		m_akButton[ eBUTTON_ID_SEEKER ].SetDiffuseUp( fR, fG, fB, fA );
	}
	public void SetDiffuseUpSeeker( Vec4 vDiffuse )
	{
		m_akButton[ eBUTTON_ID_SEEKER ].SetDiffuseUp( vDiffuse );
	}
	/**
	 * Border and indicator colors are reached by casting the seeker slot, so that slot must hold a
	 * WidgetButtonSeekerSlide or a ClassCastException is thrown.
	 */
	public void SetDiffuseSeekerBorder( float fR, float fG, float fB, float fA )
	{
		( ( WidgetButtonSeekerSlide )m_akButton[ eBUTTON_ID_SEEKER ] ).SetDiffuseBorder( fR, fG, fB, fA );
	}
	public void SetDiffuseSeekerBorder( Vec4 vDiffuse )
	{
		( ( WidgetButtonSeekerSlide )m_akButton[ eBUTTON_ID_SEEKER ] ).SetDiffuseBorder( vDiffuse );
	}
	public void SetDiffuseSeekerIndicator( float fR, float fG, float fB, float fA )
	{
		( ( WidgetButtonSeekerSlide )m_akButton[ eBUTTON_ID_SEEKER ] ).SetDiffuseIndicator( fR, fG, fB, fA );
	}
	public void SetDiffuseSeekerIndicator( Vec4 vDiffuse )
	{
		( ( WidgetButtonSeekerSlide )m_akButton[ eBUTTON_ID_SEEKER ] ).SetDiffuseIndicator( vDiffuse );
	}
	/**
	 * Stepper colors always go to both steppers, so the stepper getters below read only the
	 * minimum stepper and stand for both.
	 */
	public void SetDiffuseDefaultStepper( float fR, float fG, float fB, float fA )
	{
		m_akButton[ eBUTTON_ID_STEPPER_MINIMUM ].SetDiffuseDefault( fR, fG, fB, fA );
		m_akButton[ eBUTTON_ID_STEPPER_MAXIMUM ].SetDiffuseDefault( fR, fG, fB, fA );
	}
	public void SetDiffuseDefaultStepper( Vec4 vDiffuse )
	{
		m_akButton[ eBUTTON_ID_STEPPER_MINIMUM ].SetDiffuseDefault( vDiffuse );
		m_akButton[ eBUTTON_ID_STEPPER_MAXIMUM ].SetDiffuseDefault( vDiffuse );
	}
	public void SetDiffuseDownStepper( float fR, float fG, float fB, float fA )
	{
		m_akButton[ eBUTTON_ID_STEPPER_MINIMUM ].SetDiffuseDown( fR, fG, fB, fA );
		m_akButton[ eBUTTON_ID_STEPPER_MAXIMUM ].SetDiffuseDown( fR, fG, fB, fA );
	}
	public void SetDiffuseDownStepper( Vec4 vDiffuse )
	{
		m_akButton[ eBUTTON_ID_STEPPER_MINIMUM ].SetDiffuseDown( vDiffuse );
		m_akButton[ eBUTTON_ID_STEPPER_MAXIMUM ].SetDiffuseDown( vDiffuse );
	}
	public void SetDiffuseUpStepper( float fR, float fG, float fB, float fA )
	{
		m_akButton[ eBUTTON_ID_STEPPER_MINIMUM ].SetDiffuseUp( fR, fG, fB, fA );
		m_akButton[ eBUTTON_ID_STEPPER_MAXIMUM ].SetDiffuseUp( fR, fG, fB, fA );
	}
	public void SetDiffuseUpStepper( Vec4 vDiffuse )
	{
		m_akButton[ eBUTTON_ID_STEPPER_MINIMUM ].SetDiffuseUp( vDiffuse );
		m_akButton[ eBUTTON_ID_STEPPER_MAXIMUM ].SetDiffuseUp( vDiffuse );
	}


	// ********************
	// メンバ変数アクセス
	// ********************
	public float GetValue()
	{
		// Last value from OnUpdate or SetValue; between a SetValue and the next update it is
		// exactly the value that was set.
		return	m_fValue;
	}
	public Vec4 GetDiffuseDefaultSeeker()
	{
		// ボタン
		return	m_akButton[ eBUTTON_ID_SEEKER ].GetDiffuseDefault();
	}
	public Vec4 GetDiffuseDownSeeker()
	{
		// ボタン
		return	m_akButton[ eBUTTON_ID_SEEKER ].GetDiffuseDown();
	}
	public Vec4 GetDiffuseUpSeeker()
	{
		// ボタン
		return	m_akButton[ eBUTTON_ID_SEEKER ].GetDiffuseUp();
	}
	public Vec4 GetDiffuseSeekerBorder()
	{
		// ボタン
		return	( ( WidgetButtonSeekerSlide )m_akButton[ eBUTTON_ID_SEEKER ] ).GetDiffuseBorder();
	}
	public Vec4 GetDiffuseSeekerIndicator()
	{
		// ボタン
		return	( ( WidgetButtonSeekerSlide )m_akButton[ eBUTTON_ID_SEEKER ] ).GetDiffuseIndicator();
	}
	public Vec4 GetDiffuseDefaultStepper()
	{
		// ボタン
		return	m_akButton[ eBUTTON_ID_STEPPER_MINIMUM ].GetDiffuseDefault();
	}
	public Vec4 GetDiffuseDownStepper()
	{
		// ボタン
		return	m_akButton[ eBUTTON_ID_STEPPER_MINIMUM ].GetDiffuseDown();
	}
	public Vec4 GetDiffuseUpStepper()
	{
		// ボタン
		return	m_akButton[ eBUTTON_ID_STEPPER_MINIMUM ].GetDiffuseUp();
	}
	public float GetValueMinimum()
	{
		return	m_fValueMinimum;
	}
	public float GetValueMaximum()
	{
		return	m_fValueMaximum;
	}


	// ---------------------------------
	// 純粋仮想
	// ---------------------------------
	abstract protected boolean OnReset();
	/**
	 * Accepts every packet phase without acting on it.
	 */
	public boolean UpdatePacket( GameDefine.ePacket ePhaseDown ){ return true; }
}
