/*
 * Runs the single-mode action screen's user interface on top of the shared action logic. It builds
 * the fonts, the in-battle widget, a full-screen fade quad and the chapter board up front, and
 * creates the other dialogs later through its Create methods. On each call, UpdateUI first updates
 * whichever dialog the current action state calls for, then advances fades and state transitions,
 * so the dialogs and m_eActionState drive each other. Input arrives through UpdateControlUI, which
 * routes it by state and opens or feeds the config dialog. DrawUI and DrawUIChapterBoard render
 * with depth testing off and alpha blending on, then undo those settings.
 */
package com.quavaren.spiraltempest.action;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.credit.CreditManager;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.action.UIActionWidgetSingleMode;
import com.quavaren.spiraltempest.ui.common.UserInterfaceDialog;
import com.quavaren.spiraltempest.ui.dialog.UIDialogActionChapterBoard;
import com.quavaren.spiraltempest.ui.dialog.UIDialogActionConfig;
import com.quavaren.spiraltempest.ui.dialog.UIDialogActionGameContinue;
import com.quavaren.spiraltempest.ui.dialog.UIDialogActionMessage;
import com.quavaren.spiraltempest.ui.dialog.UIDialogActionReport;
import com.quavaren.spiraltempest.ui.dialog.UIDialogActionResultMessage;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;

/**
 * Abstract layer that owns every UI object of a single-mode action and keeps them in step with
 * m_eActionState from ActionSingleModeCommon; a subclass supplies the result report through
 * CreateUIReport.
 */
public abstract class ActionSingleModeUI
		extends ActionSingleModeCommon {
	// - static constant - //
	protected static final int eFONT_IMPACT				= 0;
	protected static final int eFONT_IMPACT_ITALIC		= 1;
	protected static final int eFONT_FIXEDSYS			= 2;
	protected static final int eFONT_COURIER			= 3;
	/**
	 * Used as the length of m_akFont and as the loop bound in TerminateFont, so indices 0 to 3 are
	 * the only font slots.
	 */
	protected static final int eFONT_NUMBERS			= 4;	// 숫자 전용 폰트

	/**
	 * Two-step latch for fade-outs: the first update that sees the fade quad finished only sets
	 * it, and the next one acts on it; only InitializeUI and TerminateUI clear it.
	 */
	protected boolean m_bCompleteFadeOut;			// 현재 UI가 페이드 아웃 종료 했는지 여부
	protected Font3D[] m_akFont;					// 폰트(0 : Impact, 1 : Impact Italic, 2 : Fixedsys, 3 : Courier)
	protected WidgetFadeQuad m_kWidgetFadeBoard;	// UI 페이드 인/아웃 제어 위젯
	// 게임 내 UI
	protected UIActionWidgetSingleMode m_kUIWidget;							// 싱글모드 전용 UI
	protected UIDialogActionChapterBoard m_kDialogChapterBoard;		// 챕터 및 미션명 대화창
	protected UIDialogActionConfig m_kDialogConfig;					// Config 대화창
	protected UIDialogActionGameContinue m_kDialogGameContinue;		// 게임 컨티뉴 대화창
	protected UIDialogActionResultMessage m_kDialogMissionComplete;	// 미션 성공 대화창
	protected UIDialogActionResultMessage m_kDialogMissionFailed;	// 미션 실패 대화창
	protected UIDialogActionReport m_kDialogReport;					// 게임 결과 리포트 대화창
	protected UIDialogActionMessage m_kDialogMessageQuit;			// 게임 강제 종료 대화창

	// 초기화
	@Override
	protected boolean InitializeUI() {
		// Only clears references; nothing is allocated until CreateUI, and the on-demand dialogs
		// stay null until their state first needs them.
		m_bCompleteFadeOut = false;
		m_akFont = null;
		m_kUIWidget = null;
		m_kDialogChapterBoard = null;
		m_kDialogConfig = null;
		m_kDialogGameContinue = null;
		m_kDialogMissionComplete = null;
		m_kDialogMissionFailed = null;
		m_kDialogReport = null;
		m_kDialogMessageQuit = null;
		m_kWidgetFadeBoard = null;

		return true;
	}

	// 해제
	@Override
	protected boolean TerminateUI() {
		// 페이드 인/아웃 제어 위젯 종료
		if (m_kWidgetFadeBoard != null) {
			// Stops at the first release that fails and returns false, leaving the remaining
			// widgets, dialogs and fonts still referenced.
			if (!m_kWidgetFadeBoard.Terminate())
				return false;

			m_kWidgetFadeBoard = null;
		}

		// 게임 내 UI
		if (m_kUIWidget != null) {
			if (!m_kUIWidget.Terminate())
				return false;

			m_kUIWidget = null;
		}

		// Each dialog field is nulled after release so the update and draw paths, which skip null
		// dialogs, no longer touch it.
		if (!TerimateDialog(m_kDialogChapterBoard))
			return false;

		m_kDialogChapterBoard = null;

		if (!TerimateDialog(m_kDialogConfig))
			return false;

		m_kDialogConfig = null;

		if (!TerimateDialog(m_kDialogGameContinue))
			return false;

		m_kDialogGameContinue = null;

		if (!TerimateDialog(m_kDialogMissionComplete))
			return false;

		m_kDialogMissionComplete = null;

		if (!TerimateDialog(m_kDialogMissionFailed))
			return false;

		m_kDialogMissionFailed = null;

		if (!TerimateDialog(m_kDialogReport))
			return false;

		m_kDialogReport = null;

		if (!TerimateDialog(m_kDialogMessageQuit))
			return false;

		m_kDialogMessageQuit = null;

		// 폰트 해제
		if (!TerminateFont())
			return false;

		// 변수 초기화
		m_bCompleteFadeOut = false;

		return true;
	}

	// 대화창(UIDialog 파생 클래스) 해제 구현
	protected boolean TerimateDialog(UserInterfaceDialog kDialog) {
		// Null means the dialog was never created or was already released, which counts as
		// success.
		if (kDialog == null) {
			return true;
		}

		return kDialog.Terminate();
	}

	// 폰트 해제
	private boolean TerminateFont() {
		if (m_akFont != null) {
			// Walks indices 0 to eFONT_NUMBERS - 1, the whole array, releasing each font; a null
			// slot counts as success through the overload below.
			for (int i = 0; i < eFONT_NUMBERS; ++i) {
				if (!TerminateFont(m_akFont[i]))
					return false;

				m_akFont[i] = null;
			}

			m_akFont = null;
		}

		return true;
	}

	// 폰트 해제
	private boolean TerminateFont(Font3D kFont) {
		if (kFont == null) {
			return true;
		}

		return kFont.Terminate();
	}

	// 생성
	protected boolean CreateUI(Context kContext, GLSurfaceView kSurfaceView, TokenLanguageManager kTokenLanguageManager, boolean bVisualCommand, Actor kActorPlayer, String strChapter, String strMissionName,
							   Camera kCamera3D, Camera kCameraUI2D, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, ParticleManager kParticleManager, Audio2DManager kAudio2DManager,
							   CreditManager kCreditManager)
	{
		// 폰트 생성
		if (!CreateFont(kContext, kSurfaceView, kCameraUI2D, kTextureManager))
			return false;

		// 게임내 UI
		if (!CreateUIWidget(kContext, kSurfaceView, kTokenLanguageManager, bVisualCommand, kActorPlayer, kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kCreditManager))
			return false;

		// The fade quad is built before the chapter board, and the chapter board last because it
		// reads m_akFont and the managers and cameras held in fields rather than these parameters.
		// A failing step returns false and leaves what was already made for TerminateUI to
		// release.
		if (!CreateWidgetFadeQuad(kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager))
			return false;

		// 챕터 및 미션명 대화창 생성
		if (!CreateUIChapterBoard(strChapter, strMissionName))
			return false;

		return true;
	}

	// 폰트 생성
	private boolean CreateFont(Context kContext, GLSurfaceView kSurfaceView, Camera kCamera, TextureManager kTextureManager) {
		// The Impact fonts use 16 by 16 with a 64 by 64 output size, while Courier and Fixedsys
		// use 16 by 8 with 16 by 32.
		m_akFont = new Font3D[eFONT_NUMBERS];
		m_akFont[eFONT_IMPACT] = CreateFont(kContext, kSurfaceView, kCamera, kTextureManager, 16, 16, 64.0f, 64.0f, 0.5f, "raw", "png_font_eng_impact_001");
		m_akFont[eFONT_IMPACT_ITALIC] = CreateFont(kContext, kSurfaceView, kCamera, kTextureManager, 16, 16, 64.0f, 64.0f, 0.5f, "raw", "png_font_eng_impact_002");
		m_akFont[eFONT_COURIER] = CreateFont(kContext, kSurfaceView, kCamera, kTextureManager, 16, 8, 16.0f, 32.0f, 0.5f, "raw", "png_font_eng_courier_001");
		m_akFont[eFONT_FIXEDSYS] = CreateFont(kContext, kSurfaceView, kCamera, kTextureManager, 16, 8, 16.0f, 32.0f, 0.5f, "raw", "png_font_eng_fixedsys_001");

		return true;
	}

	// 폰트 생성 구현
	protected Font3D CreateFont(Context kContext, GLSurfaceView kSurfaceView, Camera kCamera, TextureManager kTextureManager, int iWidth, int iHeight, float fFontWidth, float fFontHeight, float fAlpha, String strResourceType, String strFontFileName) {
		// 폰트 클래스 생성
		Font3D kFont = new Font3D();
		// Returns null on any failure: Initialize, the texture lookup through TextureManager.Add,
		// or Create. The glyph string given to Create runs through printable ASCII in order but
		// leaves out the double quote, apostrophe and backslash, and ends with a space.
		if (!kFont.Initialize())
			return null;

		// 폰트 텍스처 로드
		Texture kFontTexture = kTextureManager.Add(Texture.eTexture.eTEXTURE_BITMAP, strFontFileName, strResourceType);
		if (kFontTexture == null)
			return null;

		// 폰트 생성 및 설정
		if (!kFont.Create(kContext, kCamera, kFontTexture, 
			iWidth, iHeight,			// 폰트 너비, 높이
			fFontWidth, fFontHeight,	// 출력 가로, 세로 폭
			fAlpha,						// 알파
			"!#$%&()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[]^_`abcdefghijklmnopqrstuvwxyz{|}~ "))
		{
			return null;
		}
		return kFont;
	}

	// UI 생성
	protected boolean CreateUIWidget(Context kContext, GLSurfaceView kSurfaceView, TokenLanguageManager kTokenLanguageManager, boolean bVisualCommand, Actor kActorPlayer, 
									 Camera kCamera3D, Camera kCameraUI2D, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, ParticleManager kParticleManager, Audio2DManager kAudio2DManager, CreditManager kCreditManager) {
		// 전투 중 UI 클래스 생성
		m_kUIWidget = new UIActionWidgetSingleMode();
		// The enemy and friend actor managers are passed from base-class fields, not from
		// CreateUI's parameters.
		if (!m_kUIWidget.Initialize())
			return false;

		// 전투 중 UI 클래스 설정
		if (!m_kUIWidget.Create(kContext, kSurfaceView, kTokenLanguageManager, bVisualCommand, kActorPlayer, m_kActorManagerEnemy, m_kActorManagerFriend, kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kCreditManager))
			return false;

		return true;
	}

	// 챕터 및 미션명 대화창 생성
	protected boolean CreateUIChapterBoard(String strChapter, String strMissionName) {
		// Centred at the origin and built from the base-class context, managers and game cameras;
		// it uses the Impact font, so CreateFont must have run first.
		UIDialogActionChapterBoard kDialogChapterBoard = new UIDialogActionChapterBoard();
		kDialogChapterBoard.Initialize();

		Vec3 kCenter = new Vec3();
		kCenter.Set(0.0f, 0.0f, 0.0f);

		Camera kCamera3D = m_kGameCamera3D.GetCamera();
		Camera kCameraUI2D = m_kGameCameraUI2D.GetCamera();

		kDialogChapterBoard.Create(m_kContext, m_kSurfaceView, m_kTokenLanguageManager, kCenter, m_akFont[eFONT_IMPACT], strChapter, strMissionName, kCamera3D, kCameraUI2D,
				m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager);

		m_kDialogChapterBoard = kDialogChapterBoard;

		return true;
	}

	// Config 대화창 생성
	protected boolean CreateUIConfig() {
		// Built lazily by UpdateUI the first time eACTION_CONFIG is reached with no config dialog,
		// and released again when it closes, so each visit gets a fresh dialog.
		UIDialogActionConfig kDialog = new UIDialogActionConfig();
		kDialog.Initialize();

		Vec3 kCenter = new Vec3();
		kCenter.Set(0.0f, 0.0f, 0.0f);

		Camera kCamera3D = m_kGameCamera3D.GetCamera();
		Camera kCameraUI2D = m_kGameCameraUI2D.GetCamera();

		kDialog.Create(m_kContext, m_kSurfaceView, m_kTokenLanguageManager, m_kActorPlayer, kCenter, m_akFont[eFONT_IMPACT], kCamera3D, kCameraUI2D,
			m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager);

		m_kDialogConfig = kDialog;

		return true;
	}

	// 게임 컨티뉴 대화창 생성
	protected boolean CreateUIGameContinue() {
		// Takes both the Impact and Fixedsys fonts and the credit manager;
		// UpdateDialogGameContinue does nothing until this dialog exists.
		UIDialogActionGameContinue kDialog = new UIDialogActionGameContinue();
		kDialog.Initialize();

		Vec3 kCenter = new Vec3();
		kCenter.Set(0.0f, 0.0f, 0.0f);

		Camera kCamera3D = m_kGameCamera3D.GetCamera();
		Camera kCameraUI2D = m_kGameCameraUI2D.GetCamera();

		kDialog.Create(m_kContext, m_kSurfaceView, m_kTokenLanguageManager, m_kActorPlayer, kCenter, m_akFont[eFONT_IMPACT], m_akFont[eFONT_FIXEDSYS], kCamera3D, kCameraUI2D, 
				m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager, m_kCreditManager);

		m_kDialogGameContinue = kDialog;

		return true;
	}

	// 미션 성공 대화창 생성
	protected boolean CreateUIMissionComplete() {
		// Shares UIDialogActionResultMessage with the failure dialog and differs only in its title
		// text; it also turns off serif drawing on m_kMission.
		UIDialogActionResultMessage kDialog = new UIDialogActionResultMessage();
		kDialog.Initialize();

		Vec3 kCenter = new Vec3();
		kCenter.Set(0.0f, 0.0f, 0.0f);

		Camera kCamera3D = m_kGameCamera3D.GetCamera();
		Camera kCameraUI2D = m_kGameCameraUI2D.GetCamera();

		kDialog.Create(m_kContext, m_kSurfaceView, m_kTokenLanguageManager, "MISSION COMPLETE", kCenter, m_akFont[eFONT_IMPACT_ITALIC], kCamera3D, kCameraUI2D, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager);

		m_kDialogMissionComplete = kDialog;

		m_kMission.SetDrawSerif(false);

		return true;
	}

	// 미션 실패 대화창 생성
	protected boolean CreateUIMissionFailed() {
		// Called right after the state becomes eACTION_FAIL, on continue time-over or a confirmed
		// quit, so the failure dialog is ready for the next UpdateUI.
		UIDialogActionResultMessage kDialog = new UIDialogActionResultMessage();
		kDialog.Initialize();

		Vec3 kCenter = new Vec3();
		kCenter.Set(0.0f, 0.0f, 0.0f);

		Camera kCamera3D = m_kGameCamera3D.GetCamera();
		Camera kCameraUI2D = m_kGameCameraUI2D.GetCamera();

		kDialog.Create(m_kContext, m_kSurfaceView, m_kTokenLanguageManager, "MISSION FAILED", kCenter, m_akFont[eFONT_IMPACT_ITALIC], kCamera3D, kCameraUI2D, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager);

		m_kDialogMissionFailed = kDialog;

		m_kMission.SetDrawSerif(false);

		return true;
	}

	// 게임 강제 종료 대화창 생성
	protected boolean CreateUIMessageQuit() {
		// Created lazily when eACTION_CONFIG_MESSAGE_QUIT begins and released when it closes, so
		// each quit prompt is built anew with the msg_quit_mission token text.
		UIDialogActionMessage kDialog = new UIDialogActionMessage();
		kDialog.Initialize();

		Vec3 kCenter = new Vec3();
		kCenter.Set(0.0f, 0.0f, 0.0f);

		Camera kCamera3D = m_kGameCamera3D.GetCamera();
		Camera kCameraUI2D = m_kGameCameraUI2D.GetCamera();

		kDialog.Create(m_kContext, m_kSurfaceView, 
			m_kTokenLanguageManager,
			m_kActorPlayer,
			m_kTokenLanguageManager.GetString("msg_quit_mission"),
			600,		// Output Width
			50,	// Output Height
			30,	// Font Width
			1,	// Alpha
			255, 255, 255, 255,		// Diffuse(R, G, B, A)
			kCenter, kCamera3D, kCameraUI2D, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager);

		m_kDialogMessageQuit = kDialog;

		return true;
	}

	// 페이드 인/아웃 제어 위젯 생성
	protected boolean CreateWidgetFadeQuad(Camera kCamera, 
			ShaderManager kShaderManager,
			MeshManager kMeshManager,
			TextureManager kTextureManager,
			Audio2DManager kAudio2DManager)
	{
		// Covers the UI camera's scaled width and real height, with the white texture tinted by
		// the diffuse (0, 0, 0, 1) into opaque black.
		m_kWidgetFadeBoard = new WidgetFadeQuad();
		if (!m_kWidgetFadeBoard.Initialize())
			return false;

		float fWidgetWidth= kCamera.GetScaledScreenWidth();
		float fWidgetHeight = kCamera.GetRealScreenHeight();

		Vec4 kDiffuse = new Vec4();
		kDiffuse.Set(0.0f, 0.0f, 0.0f, 1.0f);

		if (!m_kWidgetFadeBoard.Create(fWidgetWidth, fWidgetHeight, 0.0f, 0.0f,
				"raw", "png_ui_white", kDiffuse, kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager))
		{
			return false;
		}

		// 미리 알파값이 1에서 0이 되게 만든다
		m_kWidgetFadeBoard.UpdateControl(GameDefine.eControl.eCONTROL_INTERPOLATE, 1.0f, 0.0f, 0.05f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);

		return true;
	}

	// Action UI 대화창 업데이트
	protected boolean UpdateUI() {
		// 챕터 및 미션명 대화창
		if (!UpdateDialogChapterBoard())
			return false;

		// 게임 컨티뉴, 미션 성공, 미션 실패 대화창
		switch (m_eActionState) {
			// First switch picks which dialog to update; the config and quit dialogs are created
			// here on first entry, and a failed create returns false.
			case eACTION_CONFIG:
				if (m_kDialogConfig == null)
					if (!CreateUIConfig())
						return false;

				if (!UpdateDialogConfig())
					return false;
				
				break;
			case eACTION_CONFIG_MESSAGE_QUIT:
				if (m_kDialogMessageQuit == null)
					if (!CreateUIMessageQuit())
						return false;

				if (!UpdateDialogMessageQuit())
					return false;
				break;
			case eACTION_CONTINUE:
				if (!UpdateDialogGameContinue())
					return false;
				
				break;
			case eACTION_COMPLETE:
				if (!UpdateDialogMissionComplete())
					return false;

				break;
			case eACTION_COMPLETE_SKIP_RESULT:
				if (!UpdateDialogMissionCompleteSkipResult())
					return false;

				break;
			case eACTION_FAIL:
				if (!UpdateDialogMissionFailed())
					return false;

				break;
			// 생성 단계에서는 갱신하지 않음
			case eACTION_CREATE_BEGIN:
			case eACTION_CREATE_STEP_1:
			case eACTION_CREATE_STEP_2:
			case eACTION_CREATE_STEP_3:
			case eACTION_CREATE_STEP_4:
			case eACTION_CREATE_STEP_5:
			case eACTION_CREATE_END:
				break;
			// All other states, including eACTION_PROGRESS, eACTION_FADE_IN and eACTION_RESULT,
			// update the battle widget and the report dialog.
			default:
				// 전투 UI 및 결과 대화창
				if (!m_kUIWidget.Update())
					return false;

				if (!UpdateDialogResult())
					return false;

				break;
		}

		// 액션 상태에 따른 갱신
		switch (m_eActionState) {
			// 액션 페이드 인
			case eACTION_FADE_IN:
				// Fade-in ends when the quad reports IsEnd and hands control to eACTION_PROGRESS;
				// until then the battle widget updates but is not drawn, since DrawUI draws it
				// only in eACTION_PROGRESS.
				if (!m_kWidgetFadeBoard.Update())
					return false;

				if (m_kWidgetFadeBoard.IsEnd())
					m_eActionState = GameDefine.eAction.eACTION_PROGRESS;

				break;
			// 미션 성공 / 실패 페이드 아웃
			case eACTION_COMPLETE_FADE_OUT:
			case eACTION_COMPLETE_SKIP_RESULT_FADE_OUT:
			case eACTION_FAIL_FADE_OUT:
				if (!m_kWidgetFadeBoard.Update())
					return false;

				// Worked order: update N sees IsEnd with the latch false and only sets it, and
				// update N+1 sees IsEnd again and acts. For a completed mission it releases the
				// complete dialog, asks the subclass for the report, resets the quad, starts
				// result music and enters eACTION_RESULT_FADE_IN; skip-result and failed fade-outs
				// go straight to eACTION_END.
				if (m_kWidgetFadeBoard.IsEnd()) {
					if (m_bCompleteFadeOut) {
						// 미션 결과 성공일 경우 게임 결과 표시
						if (GameDefine.eAction.eACTION_COMPLETE_FADE_OUT == m_eActionState) {
							
							// 미션 성공 대화창 삭제
							if (!TerimateDialog(m_kDialogMissionComplete))
								return false;

							// UpdateDialogResult and DrawUI use m_kDialogReport, which this class
							// never assigns, so CreateUIReport must set it; otherwise
							// eACTION_RESULT has no dialog whose closing moves the state on. Its
							// return value is ignored.
							m_kDialogMissionComplete = null;

							// 각 게임에서 구현
							CreateUIReport();

							// Alpha goes back to 1 before the 1-to-0 interpolation, so the report
							// appears out of black instead of showing at once.
							m_kWidgetFadeBoard.SetDiffuse(0.0f, 0.0f, 0.0f, 1.0f);
							m_kWidgetFadeBoard.UpdateControl(GameDefine.eControl.eCONTROL_INTERPOLATE, 1.0f, 0.0f, 0.05f,
									GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);

							PlayResultAudioMusic();

							m_eActionState = GameDefine.eAction.eACTION_RESULT_FADE_IN;
						}
						// 그 외의 경우 액션 종료
						else
							m_eActionState = GameDefine.eAction.eACTION_END;
					}

					m_bCompleteFadeOut = true;
				}

				break;
			// Result fade-in reveals the report; only after it ends does eACTION_RESULT let
			// UpdateDialogResult react to the report closing.
			case eACTION_RESULT_FADE_IN:
				if (!m_kWidgetFadeBoard.Update())
					return false;

				if (m_kWidgetFadeBoard.IsEnd())
					m_eActionState = GameDefine.eAction.eACTION_RESULT;
				
				break;
			// This fade to black is started by UpdateDialogResult; when it ends the action is
			// finished.
			case eACTION_RESULT_FADE_OUT:
				if (!m_kWidgetFadeBoard.Update())
					return false;

				if (m_kWidgetFadeBoard.IsEnd())
					m_eActionState = GameDefine.eAction.eACTION_END;

				break;
		}

		return true;
	}

	// 챕터 및 미션명 대화창 업데이트
	private boolean UpdateDialogChapterBoard() {
		if (m_kDialogChapterBoard != null) {
			// 액션 상태 순번(ordinal)에 따라 갱신
			switch (m_eActionState.ordinal()) {
				case 1:
				case 2:
				case 3:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
					if (!UpdateDialog(m_kDialogChapterBoard))
						return false;

					break;
			}

			// 대화창이 닫혔다면 해제한다.
			if (m_kDialogChapterBoard.IsClose()) {
				if (!m_kDialogChapterBoard.Terminate())
					return false;

				m_kDialogChapterBoard = null;
			}
		}

		return true;
	}

	// Config 대화창 업데이트
	private boolean UpdateDialogConfig() {
		if (m_kDialogConfig != null) {
			// 대화창 갱신
			if (!UpdateDialog(m_kDialogConfig))
				return false;

			// Choosing quit switches to the quit prompt while particles and audio stay paused. Any
			// other close resumes particles, music with its current loop setting and sounds, then
			// restores the state saved when config opened.
			if (m_kDialogConfig.IsClose()) {
				// 퀘스트 포기 선택시
				if (m_kDialogConfig.IsQuit()) {
					// Quit Message 생성
					m_eActionState = GameDefine.eAction.eACTION_CONFIG_MESSAGE_QUIT;
				}
				else {
					// 파티클 매니져 기능 다시 가동
					m_kParticleManager.SetEnableUpdate(true);

					// 오디오 매니져 기능 다시 가동
					m_kAudio2DManager.PlayMusic(m_kAudio2DManager.IsLoopMusic());
					m_kAudio2DManager.ResumeSound();

					m_eActionState = m_eActionStateBackup;		// Config 모드로 들어오기 전 모드로 복귀
				}

				// 대화창 삭제
				if (!m_kDialogConfig.Terminate())
					return false;

				m_kDialogConfig = null;
			}
		}

		return true;
	}

	// 액션 결과(보상 획득 등) 대화창 업데이트
	private boolean UpdateDialogResult() {
		// Updated in every state that reaches the default branch of UpdateUI, but a close is acted
		// on only in eACTION_RESULT, where it starts a fade to black and a music fade and enters
		// eACTION_RESULT_FADE_OUT.
		if (m_kDialogReport != null) {
			if (!UpdateDialog(m_kDialogReport))
				return false;

			// 게임 결과 대화창 정보
			if (m_eActionState == GameDefine.eAction.eACTION_RESULT) {
				// 액션 결과 대화창을 닫았는지 체크
				if (m_kDialogReport.IsClose()) {
					// Alpha is reset to 0 first, so the 0-to-1 interpolation darkens the screen
					// starting from clear.
					m_kWidgetFadeBoard.SetDiffuse(0.0f, 0.0f, 0.0f, 0.0f);
					m_kWidgetFadeBoard.UpdateControl(GameDefine.eControl.eCONTROL_INTERPOLATE, 0.0f, 1.0f, 0.05f,
							GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);

					FadeOutAudioMusic();

					m_eActionState = GameDefine.eAction.eACTION_RESULT_FADE_OUT;
				}
			}
		}

		return true;
	}

	// 게임 컨티뉴 대화창 업데이트
	private boolean UpdateDialogGameContinue() {
		if (m_kDialogGameContinue != null) {
			// 대화창 갱신
			if (!UpdateDialog(m_kDialogGameContinue))
				return false;

			// 선택된 대화창 기능에 따라 다음 동작 수행
			if (m_kDialogGameContinue.IsClose()) {
				// Set only when one of the two outcomes was handled; if the dialog closed with
				// neither continue nor time-over, it is kept and checked again on the next update.
				boolean bCompleteDialog = false;

				// 부활 선택시
				if (m_kDialogGameContinue.IsContinue()) {
					// 액터 부활 처리
					ResurrectionActor();

					// 파티클 매니져 기능 다시 가동
					m_kParticleManager.SetEnableUpdate(true);

					// Resurrection returns straight to eACTION_PROGRESS, and only this path
					// resumes music and sound; the time-over path leaves them paused here.
					m_eActionState = GameDefine.eAction.eACTION_PROGRESS;
					bCompleteDialog = true;

					// 오디오 매니져 기능 다시 가동
					m_kAudio2DManager.PlayMusic(m_kAudio2DManager.IsLoopMusic());
					m_kAudio2DManager.ResumeSound();
				}
				// 제한시간이 종료될 경우 해당 스테이지 실패 수행
				else if (m_kDialogGameContinue.IsTimeOver()) {
					// 파티클 매니져 기능 다시 가동
					m_kParticleManager.SetEnableUpdate(true);

					m_eActionState = GameDefine.eAction.eACTION_FAIL;
					bCompleteDialog = true;

					// 미션 실패 대화창 생성
					if (!CreateUIMissionFailed())
						return false;
				}

				if (bCompleteDialog) {
					// The battle widget is reset before the continue dialog is released, for both
					// outcomes.
					m_kUIWidget.Reset();

					// 대화창 삭제
					if (!m_kDialogGameContinue.Terminate())
						return false;

					m_kDialogGameContinue = null;
				}
			}
		}

		return true;
	}

	// 미션 성공 대화창 업데이트
	private boolean UpdateDialogMissionComplete() {
		if (m_kDialogMissionComplete != null) {
			// 대화창 갱신
			if (!UpdateDialog(m_kDialogMissionComplete))
				return false;

			// 클로즈 상태 되면 페이드 아웃 시작
			if (m_kDialogMissionComplete.IsClose()) {
				// Clears the quad to transparent black and interpolates alpha from 0 to 1 with gap
				// 0.05, while the music volume fades from 1 to 0 with gap 0.08.
				m_kWidgetFadeBoard.SetDiffuse(0.0f, 0.0f, 0.0f, 0.0f);
				m_kWidgetFadeBoard.UpdateControl(GameDefine.eControl.eCONTROL_INTERPOLATE, 0.0f, 1.0f, 0.05f,
					GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);

				// 배경음 페이드 아웃
				m_kAudio2DManager.ApplyFadeMusicVolume(1.0f, 0.0f, 0.08f);
				m_eActionState = GameDefine.eAction.eACTION_COMPLETE_FADE_OUT;
			}
		}

		return true;
	}

	// 미션 성공 대화창 업데이트 (결과창 표시하지 않음)
	private boolean UpdateDialogMissionCompleteSkipResult() {
		// Has no dialog to wait for: the first UpdateUI in eACTION_COMPLETE_SKIP_RESULT starts the
		// same fade as a closed complete dialog and leaves that state at once, so it runs once per
		// entry.
		m_kWidgetFadeBoard.SetDiffuse(0.0f, 0.0f, 0.0f, 0.0f);
		m_kWidgetFadeBoard.UpdateControl(GameDefine.eControl.eCONTROL_INTERPOLATE, 0.0f, 1.0f, 0.05f,
			GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);

		// 배경음 페이드 아웃
		m_kAudio2DManager.ApplyFadeMusicVolume(1.0f, 0.0f, 0.08f);
		m_eActionState = GameDefine.eAction.eACTION_COMPLETE_SKIP_RESULT_FADE_OUT;

		return true;
	}
	

	// 미션 실패 대화창 업데이트
	private boolean UpdateDialogMissionFailed() {
		// Uses the same fade-out as the complete dialog, but the fade-out state it enters ends in
		// eACTION_END rather than in the report.
		if (m_kDialogMissionFailed != null) {
			// 대화창 갱신
			if (!UpdateDialog(m_kDialogMissionFailed))
				return false;

			// 클로즈 상태 되면 페이드 아웃 시작
			if (m_kDialogMissionFailed.IsClose()) {
				m_kWidgetFadeBoard.SetDiffuse(0.0f, 0.0f, 0.0f, 0.0f);
				m_kWidgetFadeBoard.UpdateControl(GameDefine.eControl.eCONTROL_INTERPOLATE, 0.0f, 1.0f, 0.05f,
						GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);

				// 배경음 페이드 아웃
				m_kAudio2DManager.ApplyFadeMusicVolume(1.0f, 0.0f, 0.08f);
				m_eActionState = GameDefine.eAction.eACTION_FAIL_FADE_OUT;
			}
		}

		return true;
	}

	// 게임 강제종료 대화창 업데이트
	private boolean UpdateDialogMessageQuit() {
		if (m_kDialogMessageQuit != null) {
			// 대화창 갱신
			if (!UpdateDialog(m_kDialogMessageQuit))
				return false;

			// Cancel restores the state saved when config opened, not the config state itself. OK
			// seals the player, sets m_bEnableQuitAction, enters eACTION_FAIL and builds the
			// failure dialog. Both paths release this dialog and resume the music and sound that
			// config left paused.
			if (m_kDialogMessageQuit.IsClose()) {
				// 대화창 취소 선택 시
				if(!m_kDialogMessageQuit.IsOk()) {
					// 파티클 매니져 기능 다시 가동
					m_kParticleManager.SetEnableUpdate(true);
					m_eActionState = m_eActionStateBackup;
				}
				else {
					// 강제 종료 처리를 한다.
					ApplySealPlayer(m_kActorPlayer);

					// 파티클 매니져 기능 다시 가동
					m_kParticleManager.SetEnableUpdate(true);

					m_eActionState = GameDefine.eAction.eACTION_FAIL;
					m_bEnableQuitAction = true;

					// 미션 실패 대화창 생성
					if (!CreateUIMissionFailed())
						return false;
				}

				// 대화창 삭제
				if (!m_kDialogMessageQuit.Terminate())
					return false;

				m_kDialogMessageQuit = null;

				// 오디오 매니져 기능 다시 가동
				m_kAudio2DManager.PlayMusic(m_kAudio2DManager.IsLoopMusic());
				m_kAudio2DManager.ResumeSound();
			}
		}

		return true;
	}

	// 대화창 업데이트 구현
	private boolean UpdateDialog(UserInterfaceDialog kDialog) {
		// A missing dialog counts as a successful update.
		if (kDialog == null) {
			return true;
		}

		// 대화창 갱신
		return kDialog.Update();
	}

	// 제어 UI 업데이트
	protected boolean UpdateControlUI(GameDefine.eControl eControl, float fValue, float fAim, float fGap, GameDefine.eControl eControlSub, float fValueSub, float fAimSub, float fGapSub, int iAction, int iEnable, int iX, int iY, String strWord, GameObject kGameObject) {
		// 액션 상태 순번(ordinal)에 따라 입력 전달
		switch (m_eActionState.ordinal()) {
			// Input routing also uses raw ordinals: ordinals 15 to 17 go only to the report
			// dialog, 21 to 27 are dropped, and every other state feeds the battle widget and any
			// open config, continue or quit dialog. Only the battle widget's result can make this
			// method fail.
			case 15:
			case 16:
			case 17:
				if (m_kDialogReport != null)
					m_kDialogReport.UpdateControl(eControl, fValue, fAim, fGap, eControlSub, fValueSub, fAimSub, fGapSub, iAction, iEnable, iX, iY, strWord, kGameObject);
				break;
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
				break;
			default:
				// 전투 중 UI
				if (!m_kUIWidget.UpdateControl(eControl, fValue, fAim, fGap, eControlSub, fValueSub, fAimSub, fGapSub, iAction, iEnable, iX, iY, strWord, kGameObject))
					return false;

				// Config UI
				if (m_kDialogConfig != null)
					m_kDialogConfig.UpdateControl(eControl, fValue, fAim, fGap, eControlSub, fValueSub, fAimSub, fGapSub, iAction, iEnable, iX, iY, strWord, kGameObject);

				// 게임 컨티뉴 UI
				if (m_kDialogGameContinue != null)
					m_kDialogGameContinue.UpdateControl(eControl, fValue, fAim, fGap, eControlSub, fValueSub, fAimSub, fGapSub, iAction, iEnable, iX, iY, strWord, kGameObject);

				// 게임강제종료 메시지
				if (m_kDialogMessageQuit != null)
					m_kDialogMessageQuit.UpdateControl(eControl, fValue, fAim, fGap, eControlSub, fValueSub, fAimSub, fGapSub, iAction, iEnable, iX, iY, strWord, kGameObject);

				break;
		}

		// 컨피그 처리
		switch (eControl) {
			// 컨피그 기능 터치
			case eCONTROL_TOUCH_BACK:
				// A back touch always reaches UpdateControlUIConfig, whatever the routing above
				// did; the state check happens there.
				UpdateControlUIConfig();				
				break;
			// 컨피그 기능 조이스틱(키패드)
			case eCONTROL_JOYSITCK_DIGITAL:
				// For the digital joystick, config is reached only when iAction is 15 and iEnable
				// is 1.
				if (15 == iAction && 1 == iEnable)
					UpdateControlUIConfig();				
				break;
		}

		return true;
	}

	// UI 컨피그 기능 등록
	protected boolean UpdateControlUIConfig() {
		// Lists every state in which the config key does nothing, so only states missing from this
		// list, such as eACTION_PROGRESS, can open config.
		switch (m_eActionState) {
			case eACTION_CONTINUE:
			case eACTION_COMPLETE:
			case eACTION_COMPLETE_SKIP_RESULT:
			case eACTION_FAIL:
			case eACTION_CONFIG_MESSAGE_QUIT:
			case eACTION_RESULT:
			case eACTION_CREATE_BEGIN:
			case eACTION_CREATE_STEP_1:
			case eACTION_CREATE_STEP_2:
			case eACTION_CREATE_STEP_3:
			case eACTION_CREATE_STEP_4:
			case eACTION_CREATE_STEP_5:
			case eACTION_CREATE_END:
			case eACTION_PRELOAD:
			case eACTION_CONTINUE_DELAY:
			case eACTION_FADE_IN:
			case eACTION_COMPLETE_READY:
			case eACTION_COMPLETE_SKIP_RESULT_READY:
			case eACTION_FAIL_READY:
			case eACTION_COMPLETE_FADE_OUT:
			case eACTION_COMPLETE_SKIP_RESULT_FADE_OUT:
			case eACTION_FAIL_FADE_OUT:
			case eACTION_RESULT_FADE_IN:
			case eACTION_RESULT_FADE_OUT:
			case eACTION_END:
				break;
			// Config 모드 중이면 Config 대화창에 메뉴 입력 전달
			case eACTION_CONFIG:
				// Pressing the key again while config is open is forwarded as eCONTROL_MENU with
				// iAction -1, and the dialog's own handling acts on it.
				if (m_kDialogConfig != null)
					m_kDialogConfig.UpdateControl(GameDefine.eControl.eCONTROL_MENU, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, -1, 0, 0, 0, null, null);
				break;
			default:
				// 현재 진행 중 상태의 액션이 Config 모드 가능한지 여부 체크
				if (m_kMission.IsEnableConfigMode()) {
					// The current state is saved before switching, so UpdateDialogConfig or the
					// quit prompt's cancel can return to it; particles, music and sounds are
					// paused here and resumed by those methods.
					m_eActionStateBackup = m_eActionState;
					m_eActionState = GameDefine.eAction.eACTION_CONFIG;

					// 파티클 매니져 기능 일시 정지
					m_kParticleManager.SetEnableUpdate(false);

					// 오디오 매니져 기능 중단
					m_kAudio2DManager.PauseMusic();
					m_kAudio2DManager.PauseSound();
				}
				break;
		}

		return true;
	}

	// Action UI 출력
	protected boolean DrawUI() {
		// UI 출력
		switch (m_eActionState) {
			// The battle widget is drawn only in eACTION_PROGRESS, before the GL state changes
			// below.
			case eACTION_PROGRESS:
				if (!m_kUIWidget.Draw())
					return false;

				break;
		}

		// 3D 그래픽 관련 설정
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		// With depth testing off, draw order alone decides what is on top, so later dialogs and
		// the fade quad cover earlier ones.
		UtilGraphic3D.EnableCullFace();
		GLES20.glFrontFace(GLES20.GL_CCW);
		GLES20.glCullFace(GLES20.GL_BACK);

		// 블랜드 설정
		GLES20.glEnable(GLES20.GL_BLEND);
		// Source-alpha blending lets the fade quad's alpha set how dark the screen becomes.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// 대화창
		if (!DrawDialog(m_kDialogGameContinue))
			return false;
		
		if (!DrawDialog(m_kDialogMissionComplete))
			return false;

		if (!DrawDialog(m_kDialogMissionFailed))
			return false;

		if (!DrawDialog(m_kDialogConfig))
			return false;

		if (!DrawDialog(m_kDialogMessageQuit))
			return false;

		if (!DrawDialog(m_kDialogReport))
			return false;

		// 액션 상태 순번(ordinal)에 따라 페이드 인/아웃 Widget 표시
		switch (m_eActionState.ordinal()) {
			// These fade-quad ordinals are raw numbers and differ from the chapter-board set; they
			// must follow the order of GameDefine.eAction.
			case 2:
			case 12:
			case 13:
			case 14:
			case 15:
			case 17:
			case 18:
				if (m_kWidgetFadeBoard != null) {
					if (!m_kWidgetFadeBoard.Draw())
						return false;
				}
				break;
		}

		// 설정 복귀
		GLES20.glDisable(GLES20.GL_BLEND);
		// Undoes the depth and blend changes, so later draws start with depth testing on and
		// blending off.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		UtilGraphic3D.EnableCullFace();

		return true;
	}

	// 챕터 및 미션명 대화창 출력 구분
	protected boolean DrawUIChapterBoard() {
		// 액션 상태 순번(ordinal)에 따라 출력
		switch (m_eActionState.ordinal()) {
			// Same ordinal set as UpdateDialogChapterBoard; any other state returns before
			// touching GL state.
			case 1:
			case 2:
			case 3:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
				break;
			default:
				return true;
		}

		// 3D 그래픽 관련 설정
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		UtilGraphic3D.EnableCullFace();
		GLES20.glFrontFace(GLES20.GL_CCW);
		GLES20.glCullFace(GLES20.GL_BACK);

		// 블랜드 설정
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// 챕터 및 미션명 대화창
		if (!DrawDialog(m_kDialogChapterBoard))
			return false;

		// 설정 복귀
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		UtilGraphic3D.EnableCullFace();

		return true;
	}

	// 대화창 출력 구현
	protected boolean DrawDialog(UserInterfaceDialog kDialog) {
		if (kDialog == null) {
			return true;
		}

		return kDialog.Draw();
	}

	// 액션 결과 화면 전용 BGM Load 및 재생
	protected void PlayResultAudioMusic() {
		// Volumes are read before LoadMusic and written back after it. ApplyFadeMusicVolume(1, 1,
		// 1) replaces the 1-to-0 music fade that was started when the complete dialog closed.
		float fMasterVolume = m_kAudio2DManager.GetMasterVolume();
		float fMusicVolume = m_kAudio2DManager.GetMusicVolume();
		float fSoundVolume = m_kAudio2DManager.GetSoundVolume();

		m_kAudio2DManager.LoadMusic("ogg_bgm_result_001", "raw");
		m_kAudio2DManager.PlayMusic(true);
		m_kAudio2DManager.ApplyFadeMusicVolume(1.0f, 1.0f, 1.0f);
		m_kAudio2DManager.ApplyFadeSoundVolume(1.0f, 1.0f, 1.0f);
		m_kAudio2DManager.ApplyMasterVolume(fMasterVolume);
		m_kAudio2DManager.ApplyMusicVolume(fMusicVolume);
		m_kAudio2DManager.ApplySoundVolume(fSoundVolume);
	}

	// 사운드 매니저 음악 페이드 아웃
	protected void FadeOutAudioMusic() {
		// The same 1-to-0 music fade with gap 0.08 that the complete, skip-result and failed paths
		// use; it is called when the report closes.
		m_kAudio2DManager.ApplyFadeMusicVolume(1.0f, 0.0f, 0.08f);
	}

	// - protected method - //
	protected abstract boolean CreateUIReport();
}
