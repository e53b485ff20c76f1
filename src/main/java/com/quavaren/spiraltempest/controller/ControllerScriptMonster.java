package com.quavaren.spiraltempest.controller;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

/**
 * Monster script controller. Each frame it runs the script commands, then either follows the
 * interpolated move vector or chases the target.
 */
public class ControllerScriptMonster extends ControllerScript {

	
	/*=============================================================================
	 * protected virtual method
	=============================================================================*/
	protected boolean OnCreate() {

		return true;
	}
	protected boolean OnInitialize() {

		return true;
	}
	public boolean OnReset() {

		return true;
	}
	protected boolean OnTerminate() {

		return true;
	}
	/*=============================================================================
	 * end protected virtual method
	=============================================================================*/



	/*=============================================================================
	 * base class type virtual method
	=============================================================================*/

	public boolean Update() {
		// 대상과 스크립트 관리자가 있을 때만 업데이트한다.
		if( null != this.m_kObject && this.m_kScriptArrayManager != null ) {
			// 스크립트 실행.
			for( int i=0; i < this.m_kScriptArrayManager.GetDataNumbers(); i++ ) {
				// Commands run in order. A failure ends the frame before movement and the counter
				// increment.
				if( false == this.m_kScriptArrayManager.GetData( i ).Excute( this.m_kProperty ) ) {
					return false;
				}
			}

			// 이동벡터 업데이트.
			do {
				// 벡터 이동.
				if( false == this.m_bEnableChase ) {
					// 이동 벡터 업데이트.
					UpdateMoveVector();
				}
				// 추적 이동.
				else {
					// Move and chase are exclusive, chosen by whichever command last set
					// m_bEnableChase. Their return values are not checked.
					UpdateChaseVector();
				}
			} while( false );

			// 업데이트 카운터 증가.
			this.m_kProperty.IncreaseCounter();
		}

		// Without an object or manager, nothing runs and the counter does not advance.
		return true;
	}

	/**
	 * Unlike the human version, the ninth argument is the interpolation type. The three
	 * force/speed floats carry x, y, z of the begin vector or transform.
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
			int					iInterpolationType,	// 보간형태.
			int					iFirst,			// 그 외 제어 옵션.
			int					iSecond,			// 그 외 제어 옵션.
			int					iThird,			// 그 외 제어 옵션.
			String				pString,			// 그 외 제어 따른 문자열 정보.
			GameObject pTargetObject
	) {
		switch( eType ) {
		// 이동 스크립트 컨트롤.
		case eCONTROL_MOVE_DIRECTION_VECTOR_FRAMES : {
				// 시간단위 이동벡터 시작, 종료 정보 갱신.
				this.m_vMoveVectorBegin.Set( fForceScaleBegin, fForceScaleEnd, fSpeed );
				// The ratio is not reset here, so new vectors are blended from the current ratio.
				this.m_vMoveVectorEnd.Set( fX, fY, fZ );

				// 추적 비활성화.
				this.m_bEnableChase			= false;
			}
			break;

		case eCONTROL_MOVE_DIRECTION_VECTOR_SPEED : {
				// 이동 관련 정보 갱신.
				this.m_fMoveForceScaleBegin		= fForceScaleBegin;
				this.m_fMoveForceScaleEnd			= fForceScaleEnd;
				this.m_fMoveSpeed					= fSpeed;
				// Starting at the speed rather than 0 means the first frame is already one step
				// in. Example: speed 0.25 uses ratios 0.25, 0.5, 0.75, 1.
				this.m_fMoveRatio					= this.m_fMoveSpeed;
				this.m_eMoveInterpolationType	= iInterpolationType;

				// 이동 추적 비활성화.
				this.m_bEnableChase				= false;
			}
			break;

		case eCONTROL_MOVE_CHASE_TARGET : {
				// 추적 관련 정보 갱신.
				this.m_fChaseSpeed		= fForceScaleBegin;
				// The angle reuses the interpolation-type slot. iFirst is the frame count, and -1
				// chases until lock-on.
				this.m_iChaseAngle		= iInterpolationType;
				this.m_iChaseFrameMaximum	= iFirst;
				this.m_iChaseFrameCount	= this.m_iChaseFrameMaximum;

				// 추적 활성화.
				this.m_bEnableChase		= true;
			}
			break;

		case eCONTROL_TRANSFORM_POSITION	:
		case eCONTROL_TRANSFORM_ROTATION	:
		case eCONTROL_TRANSFORM_SCALE :
			{
				this.m_kObject.UpdateControl(
						eType, fForceScaleBegin, fForceScaleEnd, fSpeed,
						GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
						0, 0, 0, 0, null, null );
			}
			break;


		case eCONTROL_WEAPON_FIRE :
			{
				this.m_kObject.UpdateControl(
						eType, 0.0f, 0.0f, 0.0f,
						GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
						0, 0, 0, 0, pString, null );
			}
			break;

		case eCONTROL_WEAPON_SELECT :
		case eCONTROL_WEAPON_DATA_SHOT_LAUNCH :
		case eCONTROL_WEAPON_DATA_SHOT_BULLET :
		case eCONTROL_WEAPON_DATA_SHOT_MISSILE :
		case eCONTROL_WEAPON_DATA_SHOT_LASER :
			{
				// Weapon settings are forwarded with every argument except the sub type, which
				// becomes NONE.
				this.m_kObject.UpdateControl(
						eType, fForceScaleBegin, fForceScaleEnd, fSpeed,
						GameDefine.eControl.eCONTROL_NONE, fX, fY, fZ,
						iInterpolationType, iFirst, iSecond, iThird, pString, pTargetObject );
			}
			break;
		}

		// Unlisted types are ignored.
		return true;
	}

	public boolean UpdatePacket( GameDefine.ePacket ePacket ) {

		return true;
	}

	/*=============================================================================
	 * end base class type virtual method
	=============================================================================*/

}
