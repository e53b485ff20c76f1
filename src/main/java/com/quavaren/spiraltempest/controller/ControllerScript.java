package com.quavaren.spiraltempest.controller;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilChase;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.mission.script.ScriptCommand;
import com.quavaren.spiraltempest.mission.script.ScriptCommandArrayManager;
import com.quavaren.spiraltempest.mission.script.ScriptProperty;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * Abstract base for script-driven controllers. It holds the controlled object, its script command
 * list and property, and the move and chase state. Subclasses fill in the On* hooks and the
 * per-frame Update.
 */
public abstract class ControllerScript extends Controller {

	protected GameObject				m_kObject;			// 컨트롤러가 적용되는 게임 오브젝트.
	protected ScriptCommandArrayManager	m_kScriptArrayManager;	// 연출 커맨드 관리자.
	protected ScriptProperty			m_kProperty;			// 스크립트 프로퍼티 정보.
	
	// 이동 관련.
	protected Vec3		m_vMoveVectorBegin;		// 이동 시작 벡터.
	protected Vec3		m_vMoveVectorEnd;			// 이동 종료 벡터.
	protected float		m_fMoveForceScaleBegin;		// 이동 시작 벡터 크기.
	protected float		m_fMoveForceScaleEnd;		// 이동 종료 벡터 크기.
	protected float		m_fMoveSpeed;				// 이동 속도.
	protected float		m_fChaseSpeed;				// 이동 추적 속도.
	protected Vec3		m_vMoveVector;		// 현재 이동 벡터.
	protected float		m_fMoveRatio;				// 이동 벡터 진행 비율.
	protected int		m_eMoveInterpolationType;	// 이동 벡터 보간형태.
	protected boolean	m_bEnableChase;			// 이동 대상 추적 활성화 여부.
	protected int		m_iChaseAngle;				// 이동 대상 추적 미사일 추적 각도 옵션.
	protected long		m_iChaseFrameMaximum;		// 이동 대상 추적 프레임 최대 횟수.
	protected long		m_iChaseFrameCount;		// 이동 대상 추적 남은 프레임 카운트.
	protected boolean	m_bChaseLockOn;			// 이동 대상 추적 락온 여부.
	
	// 이동 추적 크기 관련 임시변수.
	protected Vec3	m_vTemp_0;
	protected Vec3	m_vTemp_1;
	protected Vec3	m_vTemp_2;
	


	
	/*=============================================================================
	 * protected method
	=============================================================================*/

	/**
	 * 이동벡터를 업데이트한다.
	 */
	protected boolean UpdateMoveVector() {
		// Steers the object along a vector that blends from m_vMoveVectorBegin toward
		// m_vMoveVectorEnd. The scale defaults to 1, so an unknown interpolation type (0 after
		// Reset) re-sends the current m_vMoveVector unchanged at scale 1.
		float fForceSclae = 1.0f;
		switch (this.m_eMoveInterpolationType) {
		case 1: {
				// 선형 보간.
				this.m_vMoveVector.InterpolationLinear( this.m_vMoveVectorBegin, this.m_vMoveVectorEnd, this.m_fMoveRatio );
				// Blending two directions shortens the result, so only its direction is kept and
				// the magnitude comes from fForceSclae. Example: (1,0,0) and (0,1,0) at 0.5 gives
				// (0.5,0.5,0), about 0.707 long, which becomes about (0.707,0.707,0).
				this.m_vMoveVector.Normalize( this.m_vMoveVector );
				// The scale is blended on its own. Example: begin 0, end 2, ratio 0.25 gives 0.5.
				fForceSclae = UtilFloat.InterpolationLinear( this.m_fMoveForceScaleBegin, this.m_fMoveForceScaleEnd, this.m_fMoveRatio );
			}
			break;

		case 2: {
				// SIN 함수 보간.
				this.m_vMoveVector.InterpolationSin( this.m_vMoveVectorBegin, this.m_vMoveVectorEnd, 1.0f , 0.0f, this.m_fMoveRatio );
				this.m_vMoveVector.Normalize( this.m_vMoveVector );
				fForceSclae = UtilFloat.InterpolationSin( this.m_fMoveForceScaleBegin, this.m_fMoveForceScaleEnd, this.m_fMoveRatio );
			}
			break;

		case 3: {
				// Cos 함수 보간.
				this.m_vMoveVector.InterpolationCos( this.m_vMoveVectorBegin, this.m_vMoveVectorEnd, 1.0f , 0.0f, this.m_fMoveRatio );
				this.m_vMoveVector.Normalize( this.m_vMoveVector );
				fForceSclae = UtilFloat.InterpolationCos( this.m_fMoveForceScaleBegin, this.m_fMoveForceScaleEnd, this.m_fMoveRatio );
			}
			break;

		default: {
				// 비보간.
			}
			break;
		}
		
		// 스티어링 컨트롤 실행.
		this.m_kObject.UpdateControl(
				GameDefine.eControl.eCONTROL_MOVE_DIRECTION_VECTOR, this.m_vMoveVector.GetX(), this.m_vMoveVector.GetY(), this.m_vMoveVector.GetZ(),
				GameDefine.eControl.eCONTROL_NONE, fForceSclae, 0.0f, 0.0f,
				0, 0, 0, 0, null, null );

		// 이동 벡터 비율 업데이트.
		this.m_fMoveRatio += this.m_fMoveSpeed;
		this.m_fMoveRatio = Math.min( 1.0f, this.m_fMoveRatio );

		return true;
	}

	/**
	 * 추적 이동 백터를 업데이트한다.
	 */
	protected boolean UpdateChaseVector() {

		// 유닛 검색.
		Unit kSourceUnit = (Unit)this.m_kObject;
		// With m_iChaseFrameMaximum == -1 the unit steers every frame until UtilChase reports
		// lock-on, and sends nothing after that. Any other value steers while m_iChaseFrameCount
		// is nonzero, one frame per unit of count. A maximum of 0 never steers. Other negative
		// values count further down and never reach 0.
		if( kSourceUnit == null ) {
			return true;
		}
		// 추적 대상.
		Unit kTargetUnit = kSourceUnit.GetTargetUnit();
		// With no target, no steering is sent this frame and m_vMoveVector keeps its last value.
		if( kTargetUnit == null ) {
			return true;
		}

		// 완전 추적.
		if( -1 == this.m_iChaseFrameMaximum ) {
			// 이미 락온 했으면 더 이상 추적하지 않는다.
			if( this.m_bChaseLockOn == false ) {
				// 추적 이동백터 계산, 락온 여부 반환.
				boolean ret = UtilChase.CalculateChaseMoveVector(
							this.m_vMoveVector, kSourceUnit.GetPosition(), kSourceUnit.GetMoveForce(), kTargetUnit.GetPosition(),
							this.m_fChaseSpeed, this.m_iChaseAngle, this.m_vTemp_0, this.m_vTemp_1, this.m_vTemp_2 );

				// 이동벡터 정규화.
				this.m_vMoveVector.Normalize( this.m_vMoveVector );

				// 추적 이동 명령.
				this.m_kObject.UpdateControl(
						GameDefine.eControl.eCONTROL_MOVE_DIRECTION_VECTOR, this.m_vMoveVector.GetX(), this.m_vMoveVector.GetY(), this.m_vMoveVector.GetZ(),
						GameDefine.eControl.eCONTROL_NONE, this.m_fChaseSpeed, 0.0f, 0.0f,
						0, 0, 0, 0, null, null );
				
				// 락온.
				if( ret ) {	
					// This is cleared only by Initialize, Create, Reset and Terminate. A new chase
					// command does not clear it.
					this.m_bChaseLockOn = true;
				}
			}
		}
		// 카운트 추적.
		else {
			// 카운트 검사.
			if( 0 != this.m_iChaseFrameCount ) {
				// 추적 이동백터 계산.
				UtilChase.CalculateChaseMoveVector(
						this.m_vMoveVector, kSourceUnit.GetPosition(), kSourceUnit.GetMoveForce(), kTargetUnit.GetPosition(),
						this.m_fChaseSpeed, this.m_iChaseAngle, this.m_vTemp_0, this.m_vTemp_1, this.m_vTemp_2 );

				// 이동벡터 정규화.
				this.m_vMoveVector.Normalize( this.m_vMoveVector );

				// 추적 이동 명령.
				this.m_kObject.UpdateControl(
						GameDefine.eControl.eCONTROL_MOVE_DIRECTION_VECTOR, this.m_vMoveVector.GetX(), this.m_vMoveVector.GetY(), this.m_vMoveVector.GetZ(),
						GameDefine.eControl.eCONTROL_NONE, this.m_fChaseSpeed, 0.0f, 0.0f,
						0, 0, 0, 0, null, null );

				// 추적 카운트 감소.
				this.m_iChaseFrameCount--;
			}
		}

		return true;
	}
	/*=============================================================================
	 * end protected method
	=============================================================================*/
	
	/*=============================================================================
	 * protected virtual method
	=============================================================================*/
	protected abstract boolean OnCreate();
	/**
	 * Order of the hooks: OnInitialize runs after the base fields are nulled, and OnCreate after
	 * they are allocated. OnReset and OnTerminate run before the base state is cleared, so the
	 * subclass still sees it. A false result from a hook aborts the caller.
	 */
	protected abstract boolean OnInitialize();
	protected abstract boolean OnReset();
	protected abstract boolean OnTerminate();
	/*=============================================================================
	 * end protected virtual method
	=============================================================================*/

	
	
	/*=============================================================================
	 * public method
	=============================================================================*/
	/**
	 * 명령어 그룹 정보를 추가한다.
	 */
	public boolean AddScriptCommand( ScriptCommand kData ) {
		// 생성 유효성 검사.
		if( null == this.m_kScriptArrayManager ) {
			// Fails until Create has built the manager.
			return false;
		}
		// 그룹 추가.
		if( false == this.m_kScriptArrayManager.Add( kData ) ) {
			return false;
		}

		return true;
	}
	/**
	 * 명령어 그룹의 수를 반환한다.
	 */
	public int GetScriptCommandNumbers() {
		// 생성 유효성 검사.
		if( null == this.m_kScriptArrayManager ) {
			// -1 means not created, as distinct from an empty list (0).
			return -1;
		}

		return this.m_kScriptArrayManager.GetDataNumbers();
	}
	/**
	 * 지정한 명령어 그룹을 반환한다.
	 */
	public ScriptCommand GetScriptCommand( int iIndex ) {
		// 생성 유효성 검사.
		if( null == this.m_kScriptArrayManager ) {
			return null;
		}

		// The index is passed through unchecked.
		return this.m_kScriptArrayManager.GetData( iIndex );
	}
	/**
	 * 스크립트 프로퍼티 정보를 반환한다.
	 */
	public ScriptProperty GetScriptProperty() {
		return this.m_kProperty;
	}
	
	/*=============================================================================
	 * end public method
	=============================================================================*/



	/*=============================================================================
	 * base class type virtual method
	=============================================================================*/
	public boolean Initialize() {
		// 스크립트.
		this.m_kObject = null;					// 스크립트 대상 게임 오브젝트.
		// Only Create allocates the vectors. Reset and the Update paths need Create to have run
		// first.
		this.m_kScriptArrayManager = null;
		this.m_kProperty = null;

		// 이동 관련.
		this.m_vMoveVectorBegin = null;
		this.m_vMoveVectorEnd = null;
		this.m_fMoveForceScaleBegin = 0.0f;
		this.m_fMoveForceScaleEnd = 0.0f;
		this.m_fMoveSpeed = 0.0f;
		this.m_fChaseSpeed = 0.0f;
		this.m_vMoveVector = null;
		this.m_fMoveRatio = 0.0f;
		this.m_eMoveInterpolationType = 0;
		this.m_bEnableChase = false;
		this.m_iChaseAngle = 0;
		this.m_iChaseFrameMaximum = 0;
		this.m_iChaseFrameCount = 0;
		this.m_bChaseLockOn = false;

		// 이동 추적 관련.
		this.m_vTemp_0 = null;
		this.m_vTemp_1 = null;
		this.m_vTemp_2 = null;

		// 클래스 초기화.
		if( false == OnInitialize() ) {
			return false;
		}

		return true;
	}
	/**
	 * OnTerminate runs first. An early false return leaves the remaining members as they were.
	 */
	public boolean Terminate() {
		// 클래스 종료.
		if( false == OnTerminate() ) {
			return false;
		}
		
		
		// 멤버변수 초기화.
		this.m_kObject = null;
		// 연출.
		if( this.m_kScriptArrayManager != null ) {
			if( false == this.m_kScriptArrayManager.Terminate() ) {
				return false;
			}
			this.m_kScriptArrayManager = null;
		}
		if( null != this.m_kProperty ) {
			if( false == this.m_kProperty.Terminate() ) {
				return false;
			}
			this.m_kProperty = null;
		}

		// 이동 관련.
		this.m_vMoveVectorBegin = null;
		this.m_vMoveVectorEnd = null;
		this.m_fMoveForceScaleBegin = 0.0f;
		this.m_fMoveForceScaleEnd = 0.0f;
		this.m_fMoveSpeed = 0.0f;
		this.m_fChaseSpeed = 0.0f;
		this.m_vMoveVector = null;
		this.m_fMoveRatio = 0.0f;
		this.m_eMoveInterpolationType = 0;
		this.m_bEnableChase = false;
		this.m_iChaseAngle = 0;
		this.m_iChaseFrameMaximum = 0;
		this.m_iChaseFrameCount = 0;
		this.m_bChaseLockOn = false;

		// 이동 추적 관련.
		this.m_vTemp_0 = null;
		this.m_vTemp_1 = null;
		this.m_vTemp_2 = null;

		return true;
	}
	/**
	 * kObject is cast to Unit for the difficulty, so it must be a Unit. A false return leaves a
	 * partly built state with m_kObject already set.
	 */
	public boolean Create( GameObject kObject, MissionList.eDifficulty eDifficulty ) {
		// 스크립트.
		this.m_kObject = kObject;					// 스크립트 대상 게임 오브젝트.
		this.m_kScriptArrayManager = new ScriptCommandArrayManager();
		if( !this.m_kScriptArrayManager.Initialize() ) {
			return false;
		}
		if( !this.m_kScriptArrayManager.Create() ) {
			return false;
		}
		this.m_kProperty = new ScriptProperty();
		if( false == this.m_kProperty.Initialize() ) {
			return false;
		}
		// 난이도 설정.
		this.m_kProperty.SetDifficulty( eDifficulty );
		((Unit)this.m_kObject).SetMissionDifficulty( eDifficulty );

		// 이동 관련.
		this.m_vMoveVectorBegin = new Vec3();
		this.m_vMoveVectorEnd = new Vec3();
		this.m_fMoveForceScaleBegin = 0.0f;
		this.m_fMoveForceScaleEnd = 0.0f;
		this.m_fMoveSpeed = 0.0f;
		this.m_fChaseSpeed = 0.0f;
		this.m_vMoveVector = new Vec3();
		this.m_fMoveRatio = 0.0f;
		this.m_bEnableChase = false;
		this.m_iChaseAngle = 0;
		this.m_iChaseFrameMaximum = 0;
		this.m_iChaseFrameCount = 0;
		this.m_bChaseLockOn = false;

		// 이동 추적 관련.
		this.m_vTemp_0 = new Vec3();
		this.m_vTemp_1 = new Vec3();
		this.m_vTemp_2 = new Vec3();

		// 클래스 생성.
		if( false == OnCreate() ) {
			return false;
		}

		return true;
	}
	/**
	 * Requires Create, because the vectors are set in place. The manager and property are kept but
	 * cycled through Terminate and Initialize (and Create for the manager). Any step failing
	 * returns false with the later fields untouched.
	 */
	public boolean Reset() {
		// 클래스 리셋.
		if( false == OnReset() ) {
			return false;
		}

		// 이동 관련.
		this.m_vMoveVectorBegin.Set( 0.0f, 0.0f, 0.0f );
		this.m_vMoveVectorEnd.Set( 0.0f, 0.0f, 0.0f );
		this.m_fMoveForceScaleBegin = 0.0f;
		this.m_fMoveForceScaleEnd = 0.0f;
		this.m_fMoveSpeed = 0.0f;
		this.m_fChaseSpeed = 0.0f;
		this.m_vMoveVector.Set( 0.0f, 0.0f, 0.0f );
		this.m_fMoveRatio = 0.0f;
		this.m_eMoveInterpolationType = 0;
		this.m_bEnableChase = false;
		this.m_iChaseAngle = 0;
		this.m_iChaseFrameMaximum = 0;
		this.m_iChaseFrameCount = 0;
		this.m_bChaseLockOn = false;

		this.m_vTemp_0.Set( 0.0f, 0.0f, 0.0f );
		this.m_vTemp_1.Set( 0.0f, 0.0f, 0.0f );
		this.m_vTemp_2.Set( 0.0f, 0.0f, 0.0f );

		// 스크립트 관리자 리셋.
		if( this.m_kScriptArrayManager != null ) {
			if( false == this.m_kScriptArrayManager.Terminate() ) {
				return false;
			}
			if( false == this.m_kScriptArrayManager.Initialize() ) {
				return false;
			}
			if( !this.m_kScriptArrayManager.Create() ) {
				return false;
			}
		}
		// 스크립트 프로퍼티 리셋.
		if( null != this.m_kProperty ) {
			if( false == this.m_kProperty.Terminate() ) {
				return false;
			}
			if( false == this.m_kProperty.Initialize() ) {
				return false;
			}
		}
		return true;
	}
	/*=============================================================================
	 * end base class type virtual method
	=============================================================================*/

}
