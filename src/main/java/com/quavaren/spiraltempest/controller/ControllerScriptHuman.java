package com.quavaren.spiraltempest.controller;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * Human script controller. Each frame it runs the script commands, then shifts the unit's position
 * by the fixed per-frame offset m_vMoveSpeed.
 */
public class ControllerScriptHuman extends ControllerScript {

	
	// 이동 속도.
	protected Vec3	m_vMoveSpeed;


	
	/*=============================================================================
	 * protected virtual method
	=============================================================================*/
	protected boolean OnInitialize() {
		// Allocated here rather than in OnCreate because Initialize runs first. OnReset needs it,
		// so Reset after Terminate requires Initialize again.
		this.m_vMoveSpeed = new Vec3();
		this.m_vMoveSpeed.Set( 0.0f, 0.0f, 0.0f );

		return true;
	}
	protected boolean OnCreate() {

		return true;
	}
	public boolean OnReset() {
		this.m_vMoveSpeed.Set( 0.0f, 0.0f, 0.0f );

		return true;
	}
	protected boolean OnTerminate() {
		this.m_vMoveSpeed = null;

		return true;
	}
	/*=============================================================================
	 * end protected virtual method
	=============================================================================*/




	/*=============================================================================
	 * base class type virtual method
	=============================================================================*/
	/*-----------------------------------------------------------------------------
	 * Controller 인터페이스.
	-----------------------------------------------------------------------------*/
	public boolean Update() {
		// With no object or a destroyed unit, nothing runs and the update counter does not
		// advance.
		if( null == this.m_kObject ) {
			return true;
		}
		// 파괴 했으면 업데이트 하지 않는다.
		Unit kUnit = (Unit)this.m_kObject;
		if( kUnit.IsEnableDestroy() ) {
			return true;
		}


		// 스크립트 실행.
		if( this.m_kScriptArrayManager != null ) {
			// Commands run in index order. The first failure ends the frame before the move and
			// the counter increment.
			for( int i=0; i < this.m_kScriptArrayManager.GetDataNumbers(); i++ ) {
				if( false == this.m_kScriptArrayManager.GetData( i ).Excute( this.m_kProperty ) ) {
					return false;
				}
			}
		}

		// 대상에게 이동 컨트롤러 적용.
		do {
			// 이동.
			{
				// The offset is applied once per Update call. Example: position (10,0,5) with
				// speed (0.5,0,-1) becomes (10.5,0,4).
				Vec3 vPosition = kUnit.GetPosition();
				float fX = vPosition.GetX() + this.m_vMoveSpeed.GetX();
				float fY = vPosition.GetY() + this.m_vMoveSpeed.GetY();
				float fZ = vPosition.GetZ() + this.m_vMoveSpeed.GetZ();
				kUnit.UpdateControl(
						GameDefine.eControl.eCONTROL_TRANSFORM_POSITION, fX, fY, fZ,
						GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
						0, 0, 0, 0, null, null );
			}
		} while( false );

		// 업데이트 카운터 증가.
		this.m_kProperty.IncreaseCounter();

		return true;
	}
	/**
	 * The three force/speed floats carry x, y, z for transforms and the speed setter. Types not
	 * listed are ignored, and the call always returns true.
	 */
	public boolean UpdateControl(
		GameDefine.eControl	eType,			// 컨트롤 타입.
		float					fForceScaleBegin,	// 이동 벡터 크기 시작값, 이동 시작, 종료 벡터의 크기.
		float					fForceScaleEnd,	// 이동 벡터 크기 종료값.
		float					fSpeed,			// 이동 속도.
		GameDefine.eControl	eTypeSub,			// 서브 컨트롤 업데이트 할 컨트롤 타입.
		float					fX,					// 시작, 종료 벡터.
		float					fY,					// 시작, 종료 벡터.
		float					fZ,					// 시작, 종료 벡터.
		int					iFirst,			// 그 외 제어 옵션.
		int					iSecond,			// 그 외 제어 옵션.
		int					iThird,			// 그 외 제어 옵션.
		int					iFourth,			// 그 외 제어 옵션.
		String				pString,			// 그 외 제어 따른 문자열 정보.
		GameObject pTargetObject		// 제어 대상 오브젝트.
	) {
		switch( eType ) {
			// 트랜스폼들은 그냥 메인 오브젝트로 넘겨준다.
			case eCONTROL_TRANSFORM_POSITION :
			case eCONTROL_TRANSFORM_ROTATION :
			case eCONTROL_TRANSFORM_SCALE :
				{
					this.m_kObject.UpdateControl(
							eType, fForceScaleBegin, fForceScaleEnd, fSpeed,
							GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
							0, 0, 0, 0, null, null );
				}
				break;

			case eCONTROL_TARGET : {
					this.m_kObject.UpdateControl(
							eType, 0.0f, 0.0f, 0.0f,
							GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
							0, 0, 0, 0, null, pTargetObject );
				}
				break;
				
			case eCONTROL_THEATER_TRANSFORM_POSITION_SPEED : {
					// This holds until the next such command or a reset. Update adds it to the
					// position every frame.
					this.m_vMoveSpeed.Set( fForceScaleBegin, fForceScaleEnd, fSpeed );
				}
				break;

			case eCONTROL_THEATER_MOVE : {
					// The sub type is forwarded as the control type itself.
					this.m_kObject.UpdateControl(
							eTypeSub, 0.0f, 0.0f, 0.0f,
							GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
							0, 0, 0, 0, null, null );
				}
				break;
				
			case eCONTROL_THEATER_DASH : {
					this.m_kObject.UpdateControl(
							GameDefine.eControl.eCONTROL_DASH, 0.0f, 0.0f, 0.0f,
							GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
							iFirst, 0, 0, 0, null, null );
				}
				break;

			case eCONTROL_THEATER_FIRE : {
					// 0 fires and 1 charges, both with pString. Other values do nothing.
					switch( iFirst ) {
					case 0 :
						this.m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_WEAPON_FIRE, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, pString, null );
						break;

					case 1 :
						this.m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_WEAPON_CHARGE, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, pString, null );
						break;
					}
				}
				break;
				
			case eCONTROL_THEATER_EMOTION : {
					this.m_kObject.UpdateControl(
							GameDefine.eControl.eCONTROL_EMOTION, 0.0f, 0.0f, 0.0f,
							GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
							iFirst, 0, 0, 0, null, null );
				}
				break;
		}

		return true;
	}
	/**
	 * Packets are ignored.
	 */
	public boolean UpdatePacket( GameDefine.ePacket ePacket ) {

		return true;
	}
	/*=============================================================================
	 * end base class type virtual method
	=============================================================================*/

}
