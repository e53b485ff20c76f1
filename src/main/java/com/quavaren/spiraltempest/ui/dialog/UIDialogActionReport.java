package com.quavaren.spiraltempest.ui.dialog;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.credit.CreditManager;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.mission.MissionResult;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceDialog;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetImage;

// ==============================================================================
public abstract class UIDialogActionReport extends UserInterfaceDialog{


	// ==============================================================================
	// 변수
	// ==============================================================================
	protected Unit				m_kUnit;					//유닛
	protected MissionResult		m_kMissionResult;			//미션 결과

	protected Vec4				m_vDiffuse;					//색상

	protected Font3D			m_kFontPrimary;				//폰트(주)
	protected Font3D			m_kFontSecondary;			//폰트(보조)
	protected Font3D			m_kFontTertiary;			//폰트(3차)

	protected CreditManager		m_kCreditManager;			//크레딧 매니저

	protected WidgetImage		m_kWidgetBoardSide;			//위젯(배경측면)
	protected WidgetImage		m_kWidgetBoardTitle;		//위젯(배경 타이틀)

	protected boolean			m_bEnableQuit;				//종료 가능 여부
	/**
	 * This stays within 0 to 1.025 and drives the prompt pulse.
	 */
	protected float				m_fCounter;					//카운터
	protected ActorPlayer		m_kActorPlayer;				//플레이어 액터

	protected String			m_strSEClickTag;			//클릭 효과음 태그


	// ==============================================================================
	// 함수
	// ==============================================================================
	/**
	 * 보고서를 초기화 한다
	 * @return {boolean}
	 */
	@Override
	protected boolean OnInitializeDialog(){

		m_eVisible = eVisible.eVISIBLE_IN;	//페이드인한다

		//객체 초기화
		m_kUnit				= null;										//유닛
		m_kMissionResult	= null;										//미션 결과

		m_vDiffuse			= null;										//색상

		m_kFontPrimary		= null;										//폰트(주)
		m_kFontSecondary	= null;										//폰트(보조)
		m_kFontTertiary		= null;										//폰트(3차)

		m_kCreditManager	= null;										//크레딧 메니저

		m_kWidgetBoardSide	= null;										//위젯(배경측면)
		m_kWidgetBoardTitle	= null;										//위젯(배경 타이틀)

		// m_bEnableQuit starts false on init and is never reset by a later fade-in; only the OK
		// button sets it.
		m_bEnableQuit		= false;									//종료 가능 여부
		m_fCounter			= 0.0f;										//카운터
		m_fDiffuseAlpha		= 0.0f;										//투영 알파값
		m_kActorPlayer		= null;										//플레이어 액터

		m_strSEClickTag		= null;										//클릭 효과음 태그

		//자식 초기화
		if(false == OnInitializeReport()) { return false; }


		return true;
	}


	/**
	 * 보고서를 종료한다
	 * @return {boolean}
	 */
	@Override
	protected boolean OnTerminateDialog(){

		//자식 종료
		if(false == OnTerminateReport()) { return false; }

		//객체 미참조
		m_vDiffuse			= null;		//색상

		m_kFontPrimary		= null;		//폰트(주)
		m_kFontSecondary	= null;		//폰트(보조)
		m_kFontTertiary		= null;		//폰트(3차)
		m_kCreditManager	= null;		//크레디 메니저

		//위젯종료
		if(false == TerimateWidget(m_kWidgetBoardTitle)) { return false; }
		// If the title widget fails to terminate, this returns false. The fields below then keep
		// their references.
		m_kWidgetBoardTitle	= null;		//위젯(배경 타이틀)
		if(false == TerimateWidget(m_kWidgetBoardSide)) { return false; }
		m_kWidgetBoardSide	= null;		//위젯(배경측면)

		//객체 초기화
		m_kUnit				= null;		//유닛
		m_kMissionResult	= null;		//미션 결과

		m_bEnableQuit		= false;									//종료 가능 여부
		m_fCounter			= 0.0f;										//카운터
		m_fDiffuseAlpha		= 0.0f;										//투영 알파값
		m_kActorPlayer		= null;										//플레이어 액터

		m_strSEClickTag		= null;										//클릭 효과음 태그


		return true;
	}


	/**
	 * 보고서를 생성한다
	 * @param kActivity {Context} - 컨텍스트
	 * @param kGLSurfaceView {GLSurfaceView} - GLSurfaceView
	 * @param kTokenManager {TokenLanguageManager} - 토큰 매니저
	 * @param kActorPlayer {ActorPlayer} - 플레이어 액터
	 * @param kUnit {Unit} - 유닛
	 * @param kMissionResult {MissionResult} - 미션 결과
	 * @param kPosition {Vec3} - 포지션값
	 * @param kFontPrimary {Font3D} - 폰트(주)
	 * @param kFontSecondary {Font3D} - 폰트(보조)
	 * @param kFontTertiary {Font3D} - 폰트(3차)
	 * @param kCamera {Camera} - 3D화면보정 카메라
	 * @param kCamera2D {Camera} - 2D화면 보정 카메라
	 * @param kShaderManager {ShaderManager} - 쉐이더 매니저
	 * @param kMeshManager {MeshManager} - 메쉬 매니저
	 * @param kTextureManager {TextureManager} - 텍스쳐 매니저
	 * @param kParticleManager {ParticleManager} - 파티클 매니저
	 * @param kAudio2DManager {Audio2DManager} - 오디오2D 매니저
	 * @param kCreditManager {CreditManager} - 크레디 매니저
	 * @return {boolean}
	 */
	public boolean Create(Context kActivity,
			GLSurfaceView kGLSurfaceView,
			TokenLanguageManager kTokenManager,
			ActorPlayer kActorPlayer,
			Unit kUnit,
			MissionResult kMissionResult,
			Vec3 kPosition,
			Font3D kFontPrimary,
			Font3D kFontSecondary,
			Font3D kFontTertiary,
			Camera kCamera,
			Camera kCamera2D,
			ShaderManager kShaderManager,
			MeshManager kMeshManager,
			TextureManager kTextureManager,
			ParticleManager kParticleManager,
			Audio2DManager kAudio2DManager,
			CreditManager kCreditManager
	){

		//상위데이터 생성
		if(false == CreateUI(kActivity, kGLSurfaceView, kTokenManager, kCamera, kCamera2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager)) { return false; }

		//액터 플레이어 설정
		m_kActorPlayer		= kActorPlayer;
		//유닛
		m_kUnit				= kUnit;
		//미션결과
		m_kMissionResult	= kMissionResult;
		//스케일 설정
		SetScale(1.0f, 1.0f, 1.0f);
		//포지션 설정
		SetPosition(kPosition);
		//색상
		m_vDiffuse			= new Vec4();
		// The scale and position are set above, before the boards are created below, because
		// CreateBoardBackground and CreateBoardTitle place the widgets at GetPosition(). CreateUI
		// must also succeed first, since board creation uses the managers it sets.
		m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);
		//폰트 설정
		m_kFontPrimary		= kFontPrimary;						//폰트(주)
		m_kFontSecondary	= kFontSecondary;					//폰트(보조)
		m_kFontTertiary		= kFontTertiary;					//폰트(3차)
		//크레디 메니저
		m_kCreditManager	= kCreditManager;					//크레디 메니저
		//배경 위젯 생성
		if(false == CreateBoardBackground(kCamera2D)) { return false; }
		//타이틀 위젯 생성
		if(false == CreateBoardTitle(kCamera2D)) { return false; }
		//비활성화 설정
		m_bEnableQuit	= false;
		//카운터 초기화
		m_fCounter		= 0.0f;
		//투영 알파 값 초기화
		m_fDiffuseAlpha	= 0.0f;
		//오디오 생성
		CreateAudioSound();
		//값 초기화
		InitializeValue();
		//자식 생성
		if(false == OnCreateReport()) { return false; }
		//가시화 설정
		m_eVisible = eVisible.eVISIBLE_IN;

		return true;
	}


	/**
	 * 보고서 배경을 생성한다
	 * @param kCamera2D {Camera} - 2D화면 보정 카메라
	 * @return {boolean}
	 */
	protected boolean CreateBoardBackground(
			Camera kCamera2D
	){

		//변수선언
		Vec4 vDiffuse = new Vec4();
		//색상 설정
		vDiffuse.Set(0.0f, 0.0f, 0.0f, 0.0f);
		//포지션 가져옴
		Vec3 vPosition	= GetPosition();
		//화면 스케일
		float fRate		= kCamera2D.GetScaledWidth();


		//----------------------------------------------
		// 보드 생성
		//----------------------------------------------
		m_kWidgetBoard = CreateBoardDefault(
				kCamera2D,
				m_kShaderManager,
				m_kMeshManager,
				m_kTextureManager,
				m_kAudio2DManager,

				1280.0f,										//x크기값
				720.0f,											//y크기값
				0.0f,											//x포지션값
				0.0f,											//y포지션값
				1,												//전체uv
				1,												//전체uv
				1,												//uv인덱스
				vDiffuse.GetX(),								//색상
				vDiffuse.GetY(),								//색상
				vDiffuse.GetZ(),								//색상
				vDiffuse.GetW(),								//투영값

				"raw",											//uv파일
				"png_ui_white"									//텍스쳐
		);

		// Both boards start with alpha 0. OnUpdateDialog overwrites their alpha every update with
		// m_fDiffuseAlpha. Their local offsets scale with GetScaledWidth(); at a rate of 1.5 the
		// main board's -500 becomes -750.
		if(null == m_kWidgetBoard) { return false; }
		//로칼 포지션 덮어씌움
		m_kWidgetBoard.SetPositionLocal(-500.0f * fRate, 0.0f, 0.0f);
		//포지션 설정
		m_kWidgetBoard.SetPosition(vPosition);


		//----------------------------------------------
		// 예비 보드
		//----------------------------------------------
		m_kWidgetBoardSide = CreateBoardDefault(
				kCamera2D,
				m_kShaderManager,
				m_kMeshManager,
				m_kTextureManager,
				m_kAudio2DManager,

				100.0f,											//x크기값
				720.0f,											//y크기값
				0.0f,											//x포지션값
				0.0f,											//y포지션값
				1,												//전체uv
				1,												//전체uv
				1,												//uv인덱스
				vDiffuse.GetX(),								//색상
				vDiffuse.GetY(),								//색상
				vDiffuse.GetZ(),								//색상
				vDiffuse.GetW(),								//투영값

				"raw",											//uv파일
				"png_ui_white"									//텍스쳐
		);

		//로칼 포지션 덮어씌움
		m_kWidgetBoardSide.SetPositionLocal(600.0f * fRate, 0.0f, 0.0f);
		//포지션 설정
		m_kWidgetBoardSide.SetPosition(vPosition);


		return true;
	}


	/**
	 * 보고서 타이틀 배경을 생성한다
	 * @param kCamera2D {Camera} - 2D화면 보정 카메라
	 * @return {boolean}
	 */
	protected boolean CreateBoardTitle(
			Camera kCamera2D
	){

		//변수선언
		float	fBoardWidth = kCamera2D.GetRealScreenWidth() * 1.5f;	//보드 너비값

		//색상
		Vec4 vDiffuse = new Vec4();
		//색상 설정
		WidgetDiffuse.SetDiffuseWarning(vDiffuse, 1.0f);


		//----------------------------------------------
		// 보드 생성
		//----------------------------------------------
		m_kWidgetBoardTitle = CreateBoardDefault(
				kCamera2D,
				m_kShaderManager,
				m_kMeshManager,
				m_kTextureManager,
				m_kAudio2DManager,

				fBoardWidth,									//x크기값
				4.0f,											//y크기값
				0.0f,											//x포지션값
				0.0f,											//y포지션값
				1,												//전체uv
				1,												//전체uv
				1,												//uv인덱스
				vDiffuse.GetX(),								//색상
				vDiffuse.GetY(),								//색상
				vDiffuse.GetZ(),								//색상
				vDiffuse.GetW(),								//투영값

				"raw",											//uv파일
				"png_ui_white"									//텍스쳐
		);

		if(null == m_kWidgetBoardTitle) { return false; }
		//로칼 포지션 덮어씌움
		m_kWidgetBoardTitle.SetPositionLocal(0.0f, 278.0f * kCamera2D.GetScaledWidth(), 0.0f);	//Y축 이동
		//포지션 설정
		m_kWidgetBoardTitle.SetPosition(GetPosition());


		return true;
	}


	/**
	 * 오디오를 생성한다
	 */
	protected void CreateAudioSound(
	){

		// The tag is fixed here and cleared only by init and terminate. PlayAudioClick needs it to
		// be non-null.
		m_strSEClickTag			= "wav_se_ui_click_001";

	}


	/**
	 * (다이얼로그)를 갱신한다
	 * @return {boolean}
	 */
	@Override
	protected boolean OnUpdateDialog(
	){

		//변수선언
		Vec4	vDiffuse;

		//----------------------------------------------
		// 기본 배경 색상 설정
		//----------------------------------------------
		//색상을 가져온다
		vDiffuse = m_kWidgetBoard.GetDiffuse();
		//투영 값을 설정한다
		m_kWidgetBoard.SetDiffuse(vDiffuse.GetX(), vDiffuse.GetY(), vDiffuse.GetZ(), m_fDiffuseAlpha);

		//----------------------------------------------
		// 기본 배경 색상 설정
		//----------------------------------------------
		//색상을 가져온다
		vDiffuse = m_kWidgetBoardSide.GetDiffuse();
		//투영 값을 설정한다
		m_kWidgetBoardSide.SetDiffuse(vDiffuse.GetX(), vDiffuse.GetY(), vDiffuse.GetZ(),m_fDiffuseAlpha);

		//----------------------------------------------
		// 타이틀 배경 색상 설정
		//----------------------------------------------
		//색상을 가져온다
		vDiffuse = m_kWidgetBoardTitle.GetDiffuse();
		//투영 값을 설정한다
		m_kWidgetBoardTitle.SetDiffuse(vDiffuse.GetX(), vDiffuse.GetY(), vDiffuse.GetZ(), m_fDiffuseAlpha);

		// The three boards above took m_fDiffuseAlpha before this switch steps it, so the boards
		// show the previous update's alpha.
		switch(m_eVisible){
		//-------------------------------------------------
		// 가시화 상태가 OFF 상태가 된다
		//-------------------------------------------------
		case eVISIBLE_OFF://종료 가능 상태로 설정한다

			// m_bEnableClose is set only once the fade-out has brought the alpha to 0. Closing
			// therefore always follows a full fade.
			m_bEnableClose = true;

			break;


		//-------------------------------------------------
		// 가시화 상태가 ON 상태가 된다
		//-------------------------------------------------
		case eVISIBLE_ON:
		//-----------------------------------
		// 보고서를 갱신한다
		//-----------------------------------
		if(false == OnUpdateReport()) { return false; }

		//-----------------------------------
		// 버튼 클릭 체크
		//-----------------------------------
		if(null != m_kButtonOk){
			//버튼을 클릭하면...
			if(true == m_kButtonOk.IsPressUp()){

				//종료 가능 상태로 설정한다
				m_bEnableQuit	= true;

				//페이드 아웃 상태로 설정한다
				m_eVisible	= eVisible.eVISIBLE_OUT;
			}
		}

		// Cancel starts the same fade-out as OK but leaves m_bEnableQuit false. IsQuit() is how a
		// caller tells OK apart from cancel. If both buttons are released in the same update, quit
		// is still true.
		if(null != m_kButtonCancel){
			//보고서 종료...
			if(true == m_kButtonCancel.IsPressUp()){

				//페이드 아웃 상태로 설정한다
				m_eVisible	= eVisible.eVISIBLE_OUT;
			}
		}

		break;


		//-------------------------------------------------
		// 가시화 상태가 IN 상태가 된다
		//-------------------------------------------------
		case eVISIBLE_IN://점점 짙어지면서 가시화에 도달한다
			// Fade-in adds 0.2 per update and Math.min clamps at 1.0, so the exact compare with
			// 1.0f is always reached, in about five steps. The state turns ON only on the update
			// after the alpha hits 1.0.
			if(1.0f == m_fDiffuseAlpha){

				//가시화 목적지 도달했음을 설정한다
				m_eVisible	= eVisible.eVISIBLE_ON;
			}
			else{

				//투명도를 높인다
				m_fDiffuseAlpha += 0.2f;
				//클램핑 처리
				m_fDiffuseAlpha	= Math.min(m_fDiffuseAlpha, 1.0f);
			}

			break;


		//-------------------------------------------------
		// 가시화 상태가 OUT 상태가 된다
		//-------------------------------------------------
		case eVISIBLE_OUT://점점 엷어져서 투명 상태가 된다
			// Fade-out mirrors fade-in: it subtracts 0.2 and Math.max clamps at 0.0, so the exact
			// compare with 0.0f is always reached. OFF is set one update after the alpha hits 0.
			if(0.0f == m_fDiffuseAlpha){

				//투명 상태임을 설정한다
				m_eVisible	= eVisible.eVISIBLE_OFF;
			}
			else{

				//투명도를 낮춘다
				m_fDiffuseAlpha -= 0.2f;
				//클램핑 처리
				m_fDiffuseAlpha	= Math.max(m_fDiffuseAlpha, 0.0f);
			}

			break;
		}//switch(m_eVisible)


		//----------------------------------------------
		// 포지션 값 설정
		//----------------------------------------------
		//포지션 가져옴
		Vec3 vPosition	= GetPosition();
		//스케일 가져옴
		Vec3 vScale		= GetScale();


		//----------------------------------------------
		// 예비 보드 배경 업데이트
		//----------------------------------------------
		//업데이트 처리
		if(false == UpdateWidget(m_kWidgetBoardSide, vPosition, vScale)) { return false; }


		//----------------------------------------------
		// 타이틀 배경 업데이트
		//----------------------------------------------
		//업데이트 처리
		if(false == UpdateWidget(m_kWidgetBoardTitle, vPosition, vScale)) { return false; }


		//---------------------------------------
		// 카운터 갱신
		//---------------------------------------
		m_fCounter += 0.025f;

		// The counter climbs 0.025 per update and wraps to 0 once it passes 1.0. That is about 41
		// updates per cycle, and it feeds the pulse of the prompt text.
		if(1.0f < m_fCounter){ m_fCounter = 0.0f; }


		//---------------------------------------
		// 조이스틱 메뉴 셋팅
		//---------------------------------------
		//접속 상태를 업데이트 한다
		UpdateConnectStatusJoystickMenu();


		return true;
	}


	/**
	 * 접속 상태를 업데이트 한다
	 */
	protected void UpdateConnectStatusJoystickMenu(
	){

		//--------------------------------------
		// 조이스틱 인식 상태로 변경되면...
		//--------------------------------------
		if(-1 == m_iJoystickSelectPrimaryMenu){
			// m_iJoystickSelectPrimaryMenu is -1 while no joystick is in use. When joystick use
			// starts, InitializeValue() runs and the first menu entry (0) is selected.
			if(true == IsUseJoystick(m_kActorPlayer)){
				//값 초키화
				InitializeValue();

				//첫번째 메뉴 인덱스 설정
				m_iJoystickSelectPrimaryMenu	= 0;
			}
		}
		//--------------------------------------
		// 마우스 인식 상태로 변경되면...
		//--------------------------------------
		else{
			// When joystick use stops, the values are reset again and the selection goes back to
			// -1. This means InitializeValue() runs on every switch of input mode.
			if(false == IsUseJoystick(m_kActorPlayer)){
				//값 초키화
				InitializeValue();

				//메뉴 선택 해제
				m_iJoystickSelectPrimaryMenu	= -1;
			}
		}

	}


	/**
	 * 제어를 갱신한다
	 * @param eCommandButton {eControl} - 버튼 커맨드
	 * @param fButtonTime1 {float} - 버튼 클릭 시간(한개)
	 * @param fButtonTime2 {float} - 버튼 클릭 시간(두개)
	 * @param fTouchTime {float} - 터치중인 손가락 개수
	 * @param eJoystickCommand {eControl} - 조이스틱 커맨드
	 * @param fJoystickLX {float} - 조이스틱 X축(-1.0f~1.0f)
	 * @param fJoystickLY {float} - 조이스틱 Y축(-1.0f~1.0f)
	 * @param fJoystickRZ {float} - 조이스틱 Z축(-1.0f~1.0f)
	 * @param iTouchFingerX1 {int} - 터치한 손가락(첫번째) X
	 * @param iTouchFingerY1 {int} - 터치한 손가락(첫번째) Y
	 * @param iTouchFingerX2 {int} - 터치한 손가락(두번째) X
	 * @param iTouchFingerY2 {int} - 터치한 손가락(두번째) Y
	 * @param kObject {GameObject} - 오브젝트
	 * @return {boolean}
	 */
	@Override
	public boolean OnUpdateControl(
			GameDefine.eControl eCommandButton, float fButtonTime1, float fButtonTime2, float fTouchTime,
			GameDefine.eControl eJoystickCommand, float fJoystickLX, float fJoystickLY, float fJoystickRZ,
			int iTouchFingerX1, int iTouchFingerY1, int iTouchFingerX2, int iTouchFingerY2,
			GameObject kObject
	){

		//----------------------------------
		// 보고서를 갱신한다
		//----------------------------------
		switch(eCommandButton){
		//메뉴 버튼
		case eCONTROL_MENU:
			//메뉴 버튼용 종료 버튼을 처리한다
			if(-1 == iTouchFingerX1){
				//여기서는 즉시 종료하지 않고 종료했음을 나타내는 상태로 설정한다
				m_eVisible	= eVisible.eVISIBLE_OUT;
			}
			// The menu button starts the fade-out only when iTouchFingerX1 is -1. Like cancel, it
			// never sets m_bEnableQuit. The subclass hook below runs for every command, menu
			// included.
			break;
		default:
			break;
		}


		//자식 업데이트...
		if(false == OnUpdateControlReport(eCommandButton, fButtonTime1, fButtonTime2, fTouchTime, eJoystickCommand, fJoystickLX, fJoystickLY, fJoystickRZ, iTouchFingerX1, iTouchFingerY1, iTouchFingerX2, iTouchFingerY2, kObject)) { return false; }

		return true;
	}


	/**
	 * (다이얼로그)를 그린다
	 * @return {boolean}
	 */
	@Override
	protected boolean OnDrawDialog(
	){

		//예비 보드
		if(false == DrawWidget(m_kWidgetBoardSide)) { return false; }
		//제목 보드
		if(false == DrawWidget(m_kWidgetBoardTitle)) { return false; }

		//가시화 상태인 경우에만 이후를 그린다
		switch(m_eVisible){
		// Text is drawn only in the fully visible state. The boards above are drawn in every state
		// with the fading alpha, so text never appears half-faded.
		case eVISIBLE_ON:

			//-----------------------------------
			// 타이틀을 렌더링한다
			//-----------------------------------
			DrawTextTitle();

			//-----------------------------------
			// 보고서를 그린다
			//-----------------------------------
			OnDrawReport();

			//---------------------------------------
			// 메시지 렌더링
			//---------------------------------------
			DrawMessageTouchScreen();


			break;
		default:
			break;
		}

		return true;
	}


	/**
	 * 타이틀을 렌더링한다
	 */
	protected void DrawTextTitle(
	){

		//폰트 종류 설정
		m_kFontPrimary.SetSortType(Font3D.eSort.eSORT_LEFT);
		//폰트 크기 설정
		m_kFontPrimary.SetTrackScale(0.7f);
		//시작 위치 설정
		float	fPosX	= m_kCamera2D.GetScaledWidth() * 50.0f;
		// fPosX is a margin of 50 scaled units, used both from the top edge and from the left
		// edge. With a scaled width of 2 the margin is 100, so y = halfHeight - 100 and x =
		// -halfWidth + 100.
		float	fPosY	= m_kCamera2D.GetRealScreenHeightHalf() - fPosX;
		float	fPosBackX	= -m_kCamera2D.GetRealScreenWidthHalf() + fPosX;
		//타이틀 출력
		DrawText(m_kFontPrimary, fPosBackX, fPosY, 1.0f, 1.0f, 1.0f, 1.0f, "MISSION REPORT");
	}


	//터치 화면~
	protected void DrawMessageTouchScreen(
	){

		//변수선언
		float	fRate;
		float	fPosX;
		float	fPosY;
		float	fRed;

		//-----------------------------------
		// 알파값을 보정한다
		//-----------------------------------
		fRed		= UtilFloat.InterpolationSin(m_fCounter);
		fRate		= m_kCamera2D.GetScaledWidth();
		// The prompt is right-aligned, 102 scaled units in from the right edge and 25 up from the
		// bottom edge.
		fPosX		= m_kCamera2D.GetRealScreenWidthHalf() - fRate*102.0f;
		fPosY		= -m_kCamera2D.GetRealScreenHeightHalf() + fRate*25.0f;


		//-----------------------------------
		//폰트 설정
		//-----------------------------------
		m_kFontSecondary.SetSortType(Font3D.eSort.eSORT_RIGHT);
		m_kFontSecondary.SetTrackScale(0.7f);
		//보간 및 색상 설정
		m_kFontSecondary.SetRotation(0.0f, 0.0f, 0.0f);
		// This text is drawn directly rather than through DrawText, so its scale is set here: 0.35
		// of the screen rate, with no letterbox correction.
		fRate	= fRate*0.35f;
		m_kFontSecondary.SetScale(fRate, fRate, 1.0f);
		// The colour is a fixed grey. The alpha is the sine of m_fCounter, so the prompt pulses
		// once per counter cycle.
		m_kFontSecondary.SetDiffuse(0.25f, 0.25f, 0.25f, fRed);
		//포지션 설정 및 렌더링
		m_kFontSecondary.SetPosition(fPosX, fPosY, 0.0f);
		// The wording is chosen on every draw from the player's current input mode.
		m_kFontSecondary.Draw((false == m_kActorPlayer.IsUseJoystick()) ? "TOUCH SCREEN TO THE NEXT" : "PRESS ANY KEY TO THE NEXT");

	}


	/**
	 * 폰트를 렌더링 한다(그림자 포함)
	 * @param kFont {Font3D} - 폰트
	 * @param fPosX {float} - 좌표X
	 * @param fPosY {float} - 좌표Y
	 * @param fShadowOffset {float} - 그림자 오프셋
	 * @param fTrackSize {float} - 트랙 크기
	 * @param fFontSize {float} - 폰트 크기
	 * @param fRed {float} - 색상값
	 * @param fGreen {float} - 색상값
	 * @param fBlue {float} - 색상값
	 * @param fOutColor {float} - 그림자 색상값
	 * @param sInText {String} - 문자열
	 */
	protected void DrawTextGeneric(
			Font3D	     kFont,
			float		 fPosX,
			float		 fPosY,
			float		 fShadowOffset,
			float		 fTrackSize,
			float	     fFontSize,
			float		 fRed,
			float		 fGreen,
			float	     fBlue,
			float		 fOutColor,
			String	     sInText
	){

		//폰트 센터
		kFont.SetSortType(Font3D.eSort.eSORT_CENTER);

		//폰트 크기 설정
		kFont.SetTrackScale(fTrackSize);

		//그림자 렌더링
		DrawText(kFont, fPosX + fShadowOffset, fPosY - fShadowOffset, fFontSize, fOutColor, fOutColor, fOutColor, sInText);
		// The main text is drawn second so it covers the shadow, which was drawn just before at
		// (+offset, -offset) in a grey of fOutColor on all three channels.
		DrawText(kFont, fPosX, fPosY, fFontSize, fRed, fGreen, fBlue, sInText);
	}



	/**
	 * 폰트를 렌더링 한다
	 * @param kFont {Font3D} - 폰트
	 * @param fPosX {float} - 좌표X
	 * @param fPosY {float} - 좌표Y
	 * @param fFontSize {float} - 폰트 크기
	 * @param fRed {float} - 색상값
	 * @param fGreen {float} - 색상값
	 * @param fBlue {float} - 색상값
	 * @param sInText {String} - 문자열
	 */
	protected void DrawText(
			Font3D	     kFont,
			float		 fPosX,
			float		 fPosY,
			float	     fFontSize,
			float		 fRed,
			float		 fGreen,
			float	     fBlue,
			String		 sInText
	){

		//비율 화면 크기에 비례해서 폰트 크기를 보정한다
		float	fRate		= m_kCamera2D.GetScaledWidth();
		// The font scale is fFontSize times the screen rate. For example, size 0.7 at rate 2 gives
		// a scale of 1.4.
		Vec2	vFontSize	= kFont.GetFontSize();
		float	fScale		= fFontSize*fRate;

		//보간 설정
		kFont.SetRotation(0.0f, 0.0f, 0.0f);
		kFont.SetScale(fScale, fScale, 1.0f);

		//위치 설정
		fPosX				+= vFontSize.GetX()*fScale*0.5f;
		// The anchor moves right by half a glyph width and down by one full glyph height. For a
		// 32x32 glyph at scale 1, that is x + 16 and y - 32. The letterbox size is then subtracted
		// as well.
		fPosY				-= vFontSize.GetY()*fScale;

		//보정
		fPosY				-= m_kCamera2D.GetLetterBoxSize();

		//색상 설정
		kFont.SetDiffuse(fRed, fGreen, fBlue, 1.0f);
		// The alpha is forced to 1. The text does not follow the dialog fade; it only shows while
		// the dialog is fully visible.
		kFont.SetPosition(fPosX, fPosY, 0.0f);

		//문자열 렌더링
		kFont.Draw(sInText);
	}


	/**
	 * This is false only when the alpha is exactly 0. It is false right after Create, before the
	 * first update steps the fade-in, and true for the whole fade-out.
	 */
	public boolean IsEnableDraw(){ return (0.0f != m_fDiffuseAlpha); }
	/**
	 * This becomes true only from an OK release while visible. It stays true through the fade-out,
	 * and only init or terminate clear it.
	 */
	public boolean IsQuit(){ return m_bEnableQuit; }


	//------------------------------------------------------------------------------
	// 사운드 처리
	//------------------------------------------------------------------------------
	/**
	 * 클릭 효과음을 플레이 한다
	 */
	protected void PlayAudioClick(
	){
		// The click tag serves both as the sound's load key and its play key, with "raw" as the
		// resource folder.
		m_kAudio2DManager.PlayOnLoadSound(m_strSEClickTag, m_strSEClickTag, "raw", 60);
	}


	/**
	 * 각종 변수를 초기화 한다
	 */
	protected void InitializeValue(
	){}


	// 추상 함수...
	/**
	 * 보고서를 초기화 한다
	 * @return {boolean}
	 */
	abstract protected boolean OnInitializeReport();


	/**
	 * 보고서를 생성한다
	 * @return {boolean}
	 */
	abstract protected boolean OnCreateReport();


	/**
	 * (보고서)를 갱신한다
	 * @return {boolean}
	 */
	abstract protected boolean OnUpdateReport();


	/**
	 * (보고서)를 그린다
	 */
	abstract protected void OnDrawReport();


	/**
	 * 보고서를 종료한다
	 * @return {boolean}
	 */
	abstract protected boolean OnTerminateReport();


	/**
	 * 제어를 갱신한다
	 * @param eCommandButton {eControl} - 버튼 커맨드
	 * @param fButtonTime1 {float} - 버튼 클릭 시간(한개)
	 * @param fButtonTime2 {float} - 버튼 클릭 시간(두개)
	 * @param fTouchTime {float} - 터치중인 손가락 개수
	 * @param eJoystickCommand {eControl} - 조이스틱 커맨드
	 * @param fJoystickLX {float} - 조이스틱 X축(-1.0f~1.0f)
	 * @param fJoystickLY {float} - 조이스틱 Y축(-1.0f~1.0f)
	 * @param fJoystickRZ {float} - 조이스틱 Z축(-1.0f~1.0f)
	 * @param iTouchFingerX1 {int} - 터치한 손가락(첫번째) X
	 * @param iTouchFingerY1 {int} - 터치한 손가락(첫번째) Y
	 * @param iTouchFingerX2 {int} - 터치한 손가락(두번째) X
	 * @param iTouchFingerY2 {int} - 터치한 손가락(두번째) Y
	 * @param kObject {GameObject} - 오브젝트
	 * @return {boolean}
	 */
	abstract protected boolean OnUpdateControlReport(
			GameDefine.eControl eCommandButton, float fButtonTime1, float fButtonTime2, float fTouchTime,
			GameDefine.eControl eJoystickCommand, float fJoystickLX, float fJoystickLY, float fJoystickRZ,
			int iTouchFingerX1, int iTouchFingerY1, int iTouchFingerX2, int iTouchFingerY2,
			GameObject kObject
	);


}
