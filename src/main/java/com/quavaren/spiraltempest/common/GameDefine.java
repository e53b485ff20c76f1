package com.quavaren.spiraltempest.common;

//============================================================================
/* ● 정의 */
//============================================================================
public class GameDefine {

	//==========================================================================
	/* ● 동기화 신호 */
	//==========================================================================
	public enum ePacket {

		ePACKET_NONE,

		ePACKET_STOP,

		ePACKET_GAME_INITIALIZE,
		ePACKET_GAME_LOBBY,
		ePACKET_GAME_START,
		ePACKET_GAME_ROUND_START,
		ePACKET_GAME_ROUND_WIN,
		ePACKET_GAME_ROUND_LOSE,
		ePACKET_GAME_RESULT,
		ePACKET_GAME_END,

		ePACKET_LOBBY_EXTRA_ID,

	} // end ePacket


	//==========================================================================
	/* ● 액션 */
	//==========================================================================
	public enum eAction {

		eACTION_UNKNOWN,

		eACTION_PRELOAD,
		eACTION_FADE_IN,
		eACTION_PROGRESS,
		eACTION_CONTINUE_DELAY,
		eACTION_CONTINUE,

		eACTION_COMPLETE_READY,
		eACTION_COMPLETE,
		eACTION_COMPLETE_SKIP_RESULT_READY,
		eACTION_COMPLETE_SKIP_RESULT,
		eACTION_FAIL_READY,
		eACTION_FAIL,
		eACTION_COMPLETE_FADE_OUT,
		eACTION_COMPLETE_SKIP_RESULT_FADE_OUT,
		eACTION_FAIL_FADE_OUT,

		eACTION_RESULT_FADE_IN,
		eACTION_RESULT,

		eACTION_RESULT_FADE_OUT,

		eACTION_END,

		eACTION_CONFIG,
		eACTION_CONFIG_MESSAGE_QUIT,

		eACTION_CREATE_BEGIN,
		eACTION_CREATE_STEP_1,
		eACTION_CREATE_STEP_2,
		eACTION_CREATE_STEP_3,
		eACTION_CREATE_STEP_4,
		eACTION_CREATE_STEP_5,
		eACTION_CREATE_END,

	} // end eAction


	//==========================================================================
	/* ● 페이즈 */
	//==========================================================================
	public enum ePhase {

		ePHASE_LOGO,
		ePHASE_TITLE,
		ePHASE_MAIN,
		ePHASE_RESULT,

	} // end ePhase()


	//==========================================================================
	/* ● 방향 */
	//==========================================================================
	public enum eDirection {

		/**
		 * The order differs from the eCONTROL_MOVE_* block: there is no NONE entry, and the
		 * RIGHT_DOWN and LEFT_UP pairs are swapped. Map between the two by name, never by ordinal.
		 */
		eDIRECTION_CENTER, 		// 중앙
		eDIRECTION_RIGHT, 		// 우
		eDIRECTION_LEFT, 		// 좌
		eDIRECTION_UP, 			// 상
		eDIRECTION_DOWN, 		// 하

		eDIRECTION_RIGHT_UP_RIGHT,	 // 우-상-우
		eDIRECTION_RIGHT_UP_UP, 	// 우-상-상
		eDIRECTION_LEFT_UP_LEFT,	// 좌-상-좌
		eDIRECTION_LEFT_UP_UP, 	// 좌-상-상
		eDIRECTION_RIGHT_DOWN_RIGHT,	 // 우-하-우
		eDIRECTION_RIGHT_DOWN_DOWN, 	// 우-하-하
		eDIRECTION_LEFT_DOWN_LEFT,	// 좌-하-좌
		eDIRECTION_LEFT_DOWN_DOWN, 	// 좌-하-하

	} // end eDirection


	//==========================================================================
	/* ● 버튼 */
	//==========================================================================
	public enum eButton {

		eBUTTON_OFF,
		eBUTTON_ON,
		eBUTTON_SLIDE

	} // end eButton


	//==========================================================================
	/* ● 제어 */
	//==========================================================================
	public enum eControl {

		eCONTROL_NONE,

		/**
		 * After CENTER, the diagonal moves list both RIGHT entries before the LEFT ones, unlike
		 * eDirection.
		 */
		eCONTROL_MOVE_CENTER,
		eCONTROL_MOVE_RIGHT,
		eCONTROL_MOVE_LEFT,
		eCONTROL_MOVE_UP,
		eCONTROL_MOVE_DOWN,

		eCONTROL_MOVE_RIGHT_UP_RIGHT,
		eCONTROL_MOVE_RIGHT_UP_UP,
		eCONTROL_MOVE_RIGHT_DOWN_RIGHT,
		eCONTROL_MOVE_RIGHT_DOWN_DOWN,
		eCONTROL_MOVE_LEFT_UP_LEFT,
		eCONTROL_MOVE_LEFT_UP_UP,
		eCONTROL_MOVE_LEFT_DOWN_LEFT,
		eCONTROL_MOVE_LEFT_DOWN_DOWN,

		eCONTROL_MOVE_DIRECTION_VECTOR_FRAMES,
		eCONTROL_MOVE_DIRECTION_VECTOR_SPEED,
		eCONTROL_MOVE_DIRECTION_VECTOR,
		eCONTROL_MOVE_CHASE_TARGET,

		eCONTROL_TRANSFORM_POSITION,
		eCONTROL_TRANSFORM_ROTATION,
		eCONTROL_TRANSFORM_SCALE,

		eCONTROL_DASH,

		eCONTROL_SHIELD,

		eCONTROL_FORCE_EXTRA_MODE_READY,
		eCONTROL_FORCE_EXTRA_GAUGE_FULL,

		eCONTROL_DAMAGE_GUIDE,

		eCONTROL_WEAPON_SELECT,
		eCONTROL_WEAPON_CHARGE,
		eCONTROL_WEAPON_FIRE,

		eCONTROL_WEAPON_DATA_SHOT_LAUNCH,
		eCONTROL_WEAPON_DATA_SHOT_BULLET,
		eCONTROL_WEAPON_DATA_SHOT_MISSILE,
		eCONTROL_WEAPON_DATA_SHOT_LASER,

		eCONTROL_FORCE_MODE,
		eCONTROL_FORCE_VALUE,
		eCONTROL_FORCE_MAXIMUM,

		eCONTROL_FORCE_INCREASE,
		eCONTROL_FORCE_INCREASE_ENABLE,
		eCONTROL_FORCE_DECREASE,
		eCONTROL_FORCE_CONSUMPTION,

		eCONTROL_EXTRA_VALUE,
		eCONTROL_EXTRA_MAXIMUM,
		eCONTROL_EXTRA_INCREASE,
		eCONTROL_EXTRA_DECREASE,

		eCONTROL_LOCK,

		eCONTROL_OBJECT_ACTOR,

		eCONTROL_TARGET,
		eCONTROL_TARGET_MAIN,
		eCONTROL_TARGET_SUB,

		eCONTROL_EMOTION,

		eCONTROL_INTERPOLATE,

		eCONTROL_FORWARD_NEXT_SCENE,

		eCONTROL_ACTIVATE_WARNING,

		eCONTROL_ENABLE_OPERATION,

		eCONTROL_THEATER_MOVE,
		eCONTROL_THEATER_DASH,
		eCONTROL_THEATER_FIRE,
		eCONTROL_THEATER_SHIELD,
		eCONTROL_THEATER_TARGET,
		eCONTROL_THEATER_TRANSFORM_POSITION_SPEED,
		eCONTROL_THEATER_EMOTION,
		eCONTROL_THEATER_MOTION,

		eCONTROL_SIGN_IN_SUCCESS,
		eCONTROL_SIGN_IN_FAIL,

		eCONTROL_BUTTON_NONE,         // [UI 버튼 이벤트 통지] 대기 상태
		eCONTROL_BUTTON_DEFAULT,      // [UI 버튼 이벤트 통지] 기본 동작
		eCONTROL_BUTTON_DOWN,         // [UI 버튼 이벤트 통지] 누를 때 발생
		eCONTROL_BUTTON_UP,           // [UI 버튼 이벤트 통지] 눌렀다 땔 때 발생
		eCONTROL_BUTTON_MOVE,         // [UI 버튼 이벤트 통지] 누른 채 움직일 때 발생

		eCONTROL_MENU,

		eCONTROL_TOUCH_NONE,          // [터치 이벤트 통지] 대기 상태
		eCONTROL_TOUCH_DOWN,          // [터치 이벤트 통지] 누를 때 발생
		eCONTROL_TOUCH_UP,            // [터치 이벤트 통지] 눌렀다 땔 때 발생
		eCONTROL_TOUCH_MOVE,          // [터치 이벤트 통지] 누른 채 움직일 때 발생
		eCONTROL_TOUCH_BACK,          // [터치 이벤트 통지] 백버튼 눌렀을 때 발생
		eCONTROL_TOUCH_HOME,          // [터치 이벤트 통지] 홈버튼 눌렀을 때 발생

		eCONTROL_KEY_DOWN,            // [키 이벤트 통지] 누를 때 발생
		eCONTROL_KEY_UP,              // [키 이벤트 통지] 눌렀다 땔 때 발생

		eCONTROL_JOYSITCK_DIGITAL,	       // [게임 패드 이벤트 디지털 조이스틱] 디지털 방향 조이스틱 이벤트 발생
		eCONTROL_JOYSITCK_ANALOG,          // [게임 패드 이벤트 아날로그 조이스틱] 아날로그 방향 조이스틱 이벤트 발생
		eCONTROL_JOYSITCK_CROSS_DIRECTION, // [게임 패드 이벤트 십자키] 방향별 십자키 이벤트 발생
		eCONTROL_CONTROLLER_MOVE_BUTTON,   // [게임 패드 이벤트 무빙 버튼] 무빙 버튼 이벤트 발생
		eCONTROL_CONTROLLER_DASH_BUTTON,   // [게임 패드 이벤트 대시 버튼] 대시 버튼 이벤트 발생
		eCONTROL_CONTROLLER_WEAPON_BUTTON, // [게임 패드 이벤트 무기 버튼] 무기 버튼 이벤트 발생
		eCONTROL_CONTROLLER_SHIELD_BUTTON, // [게임 패드 이벤트 방어 버튼] 방어 버튼 이벤트 발생
		eCONTROL_CONTROLLER_LOCK_BUTTON,   // [게임 패드 이벤트 락 버튼] 락 버튼 이벤트 발생
		eCONTROL_CONTROLLER_BACK_BUTTON,   // [게임 패드 이벤트 백 버튼] 백 버튼 이벤트 발생
		eCONTROL_CONTROLLER_BUTTON_NONE,
		eCONTROL_CONTROLLER_BUTTON_DOWN,
		eCONTROL_CONTROLLER_BUTTON_UP,
		eCONTROL_CONTROLLER_BUTTON_MOVE,

	} // end eControl


	//==========================================================================
	/* ● 터치 */
	//==========================================================================
	public enum eTouch {

		/**
		 * Same order as eCONTROL_TOUCH_NONE through eCONTROL_TOUCH_MOVE.
		 */
		eTOUCH_NONE,
		eTOUCH_DOWN,
		eTOUCH_UP,
		eTOUCH_MOVE,

	} // end eTouch


	//==========================================================================
	/* ● 언어 */
	//==========================================================================
	public enum eLanguage {

		eLANGUAGE_UNKNOWN,
		eLANGUAGE_KOREA,
		eLANGUAGE_ENGLISH,
		eLANGUAGE_JAPAN,

	} // end eLanguage


	//==========================================================================
	/* ● 상태 및 결과 */
	//==========================================================================
	public static final int eOK = 0;

	/**
	 * eOFF shares 0 with eOK, so the two cannot be told apart by value.
	 */
	public static final int eON  = 1;
	public static final int eOFF = 0;

	/**
	 * eCACNEL shares 2 with eCRASH, and eACCEPT shares 1 with eON. Compare a result only against
	 * constants from its own group.
	 */
	public static final int eACCEPT = 1;
	public static final int eCACNEL = 2;

	//==========================================================================
	/* ● UI 버튼 이벤트 */
	//==========================================================================
	// [UI 버튼 이벤트 함수 결과값]
	public static final int eCRASH = 2;

	// [기타] 기본 타입
	public static final int eTYPE_INTERPOLATION_NONE   = 0;
	/**
	 * Interpolation types run 0 to 3, with 0 meaning no interpolation.
	 */
	public static final int eTYPE_INTERPOLATION_LINEAR = 1;
	public static final int eTYPE_INTERPOLATION_SIN    = 2;
	public static final int eTYPE_INTERPOLATION_COS    = 3;

	//==========================================================================
	/* ● 해금 */
	//==========================================================================
	public static final int eLOCK_RANGE  = 0;
	public static final int eLOCK_MELEE  = 1;

	//==========================================================================
	/* ● 파일 */
	//==========================================================================
	// 정의
	public static final String eFILE_HEADER       = "/Sample Studio/2015~2016/Project NS.v2/";				// 파일 헤더
	public static final String eFILE_REPLAY_NAME_ = "replay_";											// 저장파일 이름
	public static final String eFILE_REPLAY_EXT_  = ".rep";												// 저장파일 확장자
	public static final String eFILE_REPLAY_VERSION = "0";												// 버전
	public static final String eFILE_CONFIG = "config.inf";
	public static final String eFILE_CONFIG_VERSION = "0";
	public static final String eFILE_CUSTOMIZE_UNI = "customize_uni_v001.inf";
	public static final String eFILE_CUSTOMIZE_ACR = "customize_acr_v001.inf";
	
	//==========================================================================
	/* ● ID */
	//==========================================================================
	// [플레이어 객체]
	public static final String eID_PLAYER_LOCAL   = "PlayerLocal";
	public static final String eID_PLAYER_REMOTE  = "PlayerRemote";

	//==========================================================================
	/* ● 버전 */
	//==========================================================================
	public static final String eVERSION = "1.13";

	//==========================================================================
	/* ● 크기 및 위치 */
	//==========================================================================
	public static final float eTITLE_MENU_WIDTH = 480;

	public static final int   eTRIAL_VERSION_MISSION_NUMBERS = 2;

	//==========================================================================
	/* ● 사운드 */
	//==========================================================================
	public static final float eAUDIO_FADE_SPEED = ( 0.08f );

	/**
	 * These frame counts assume 60 frames per second: 180 / 60 = 3 s, 90 / 60 = 1.5 s and 60 / 60
	 * = 1 s.
	 */
	public static final int eAUDIO_SOUND_STAY_FRAME_LONG   = ( 180 );  // 지속 사운드는 3초 동안은 생존한다
	public static final int eAUDIO_SOUND_STAY_FRAME_MIDDLE = (  90 );  // 중간 사운드는 1.5초 동안은 생존한다
	public static final int eAUDIO_SOUND_STAY_FRAME_SHOT   = (  60 );  // 턴 빠른 사운드는 1초 동안은 생존한다

	//==========================================================================
	/* ● 파티클 */
	//==========================================================================
	public static final int ePARTICLE_ID_FORCE_REACTOR_001       =  (  0 );
	/**
	 * Particle IDs run without gaps from 0, so each one can serve as an index in
	 * 0..ePARTICLE_ID_MAXIMUM-1.
	 */
	public static final int ePARTICLE_ID_FORCE_REACTOR_002       =  (  1 );
	public static final int ePARTICLE_ID_SHIELD_ON_001           =  (  2 );
	public static final int ePARTICLE_ID_SHIELD_OFF_001          =  (  3 );
	public static final int ePARTICLE_ID_SHOT_CARTRIDGE_001      =  (  4 );
	public static final int ePARTICLE_ID_SHOT_HOLE_001           =  (  5 );
	public static final int ePARTICLE_ID_CORE_001                =  (  6 );
	public static final int ePARTICLE_ID_CORE_002                =  (  7 );
	public static final int ePARTICLE_ID_CORE_POINT_001          =  (  8 );
	public static final int ePARTICLE_ID_SMOKE_001               =  (  9 );
	public static final int ePARTICLE_ID_SMOKE_002               =  ( 10 );
	public static final int ePARTICLE_ID_SMOKE_011               =  ( 11 );
	public static final int ePARTICLE_ID_SMOKE_101               =  ( 12 );
	public static final int ePARTICLE_ID_SMOKE_201               =  ( 13 );
	public static final int ePARTICLE_ID_EXPLOSION_001           =  ( 14 );
	public static final int ePARTICLE_ID_EXPLOSION_002           =  ( 15 );
	public static final int ePARTICLE_ID_EXPLOSION_003           =  ( 16 );
	public static final int ePARTICLE_ID_EXPLOSION_101           =  ( 17 );
	public static final int ePARTICLE_ID_EXPLOSION_102           =  ( 18 );
	public static final int ePARTICLE_ID_EXPLOSION_103           =  ( 19 );
	public static final int ePARTICLE_ID_EXPLOSION_201           =  ( 20 );
	public static final int ePARTICLE_ID_EXPLOSION_FLARE_001     =  ( 21 );
	public static final int ePARTICLE_ID_EXPLOSION_FLARE_002     =  ( 22 );
	public static final int ePARTICLE_ID_EXPLOSION_FLARE_003     =  ( 23 );
	public static final int ePARTICLE_ID_EXPLOSION_FLARE_004     =  ( 24 );
	public static final int ePARTICLE_ID_EXPLOSION_FLARE_101     =  ( 25 );
	public static final int ePARTICLE_ID_EXPLOSION_GLOW_001      =  ( 26 );
	public static final int ePARTICLE_ID_EXPLOSION_GLOW_002      =  ( 27 );
	public static final int ePARTICLE_ID_TRAIL_001_01            =  ( 28 );
	public static final int ePARTICLE_ID_TRAIL_001_02            =  ( 29 );
	public static final int ePARTICLE_ID_FADE_OUT_001            =  ( 30 );
	/**
	 * Equals the number of IDs above (0 to 30 gives 31). A new ID takes this value, and MAXIMUM
	 * must then grow by one.
	 */
	public static final int ePARTICLE_ID_MAXIMUM                 =  ( 31 );

	//==========================================================================
	/* ● 암호화 */
	//==========================================================================
	public static final boolean eDECRYPTION       = true;
	public static final String  eDECRYPTION_KEY_A = "KEY_A_PLACEHOLDER";
	public static final String  eDECRYPTION_KEY_B = "KEY_B_PLACEHOLDER";
	public static final String  eDECRYPTION_KEY_C = "KEY_C_PLACEHOLDER";
	public static final String  eDECRYPTION_KEY_D = "KEY_D_PLACEHOLDER";
	public static final String  eDECRYPTION_TAG   = "bin_";

}
