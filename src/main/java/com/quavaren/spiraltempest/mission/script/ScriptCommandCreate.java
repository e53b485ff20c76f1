/*
 * Spawns a single actor or a boss group when the mission script reaches this command. LoadScript
 * reads an actor data name, a script id, a numeric actor type and frame timing from a token row,
 * and stores the difficulty taken from the script property. ExcuteScript looks up the data by name
 * and sends it to one of two builders. Types 0–39 and 48 go to BuildActor, and types 40–47 go to
 * BuildActorGroup. Each builder takes an object from its buffer manager, registers it, and
 * attaches a controller. Registration sets the id, camera, random source and shot managers, then
 * adds the object to the enemy or friend actor manager, with type 48 on the friend side.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.ActorDefine;
import com.quavaren.spiraltempest.actor.common.ActorGroup;
import com.quavaren.spiraltempest.actor.data.ActorData;
import com.quavaren.spiraltempest.actor.data.ActorGroupData;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.controller.ControllerBossDemonic;
import com.quavaren.spiraltempest.controller.ControllerBossHelio;
import com.quavaren.spiraltempest.controller.ControllerBossJenis;
import com.quavaren.spiraltempest.controller.ControllerBossKentus;
import com.quavaren.spiraltempest.controller.ControllerBossSeila;
import com.quavaren.spiraltempest.controller.ControllerBossTyphoonA;
import com.quavaren.spiraltempest.controller.ControllerBossTyphoonB;
import com.quavaren.spiraltempest.controller.ControllerScript;
import com.quavaren.spiraltempest.controller.ControllerScriptHuman;
import com.quavaren.spiraltempest.controller.ControllerScriptMonster;
import com.quavaren.spiraltempest.mission.list.MissionList;

//*********************************************************************
//スクリプトコマンド
//	新規出現
//*********************************************************************
public class ScriptCommandCreate extends ScriptCommand
{
	//ActorData名
	private String	m_strActorDataFileName	= null;
	//出現させるActorタイプ
	private int		m_iTypeActor			= -1;

	//難易度
	protected MissionList.eDifficulty	m_eDifficulty	= MissionList.eDifficulty.eUNKNOWN;

	//*****************************************************************
	//コンストラクタ
	//*****************************************************************
	public ScriptCommandCreate()
	{
	}

	//*****************************************************************
	//新規作成
	//*****************************************************************
	@Override
	public ScriptCommand New()
	{
		// Returns a blank instance whose fields still hold their declared defaults until
		// InitializeScript, LoadScript or CloneScript fills them.
		return new ScriptCommandCreate();
	}

	/**
	 * Nothing is prepared in advance here, because the actor data is looked up by name only when
	 * the command executes.
	 */
	@Override
	public boolean Preload(Camera pkCamera) {
		return true;
	}

	//*****************************************************************
	//コピー
	//*****************************************************************
	@Override
	protected void CloneScript( ScriptCommand pkScriptCommand )
	{
		// The cast assumes the source is a ScriptCommandCreate, and any other ScriptCommand
		// subtype throws ClassCastException here.
		ScriptCommandCreate pkScriptCommandDestroy = (ScriptCommandCreate)pkScriptCommand;

		// Only the three fields this class declares are copied here, and the file name string is
		// shared by reference, which is harmless because Java strings are immutable.
		m_strActorDataFileName	= pkScriptCommandDestroy.GetActorDataFileName();
		m_iTypeActor			= pkScriptCommandDestroy.GetTypeActor();
		m_eDifficulty			= pkScriptCommandDestroy.GetDifficulty();

		return;
	}

	//*****************************************************************
	//スクリプト初期化
	//*****************************************************************
	@Override
	protected boolean InitializeScript()
	{
		//コマンドの設定
		m_eCommand	= eCommand.eCOMMAND_CREATE;

		//初期化
		m_strActorDataFileName	= null;
		// -1 matches no case in ExcuteScript's switch, so an instance that was never loaded has no
		// actor type to build.
		m_iTypeActor			= -1;

		//難易度初期化
		m_eDifficulty		= MissionList.eDifficulty.eUNKNOWN;

		return true;
	}

	//*****************************************************************
	//スクリプト破棄
	//*****************************************************************
	@Override
	protected boolean TerminateScript()
	{
		//破棄
		m_strActorDataFileName	= null;
		// Resets the same fields to the same defaults as InitializeScript, so a terminated
		// instance looks like a freshly initialized one.
		m_iTypeActor			= -1;

		//難易度初期化
		m_eDifficulty		= MissionList.eDifficulty.eUNKNOWN;

		return true;
	}

	//*****************************************************************
	//スクリプトロード
	//*****************************************************************
	@Override
	protected int LoadScript(String[] apkString, int iLength, ScriptProperty pkProperty)
	{
		// n is a base offset of 0 into the token row. Token 1 is the data name, 4 the id, 7 the
		// actor type, and 8 and 10 the frame information, while tokens 0, 2, 3, 5, 6 and 9 are not
		// read. iLength is not checked, so a row shorter than 11 tokens throws
		// ArrayIndexOutOfBoundsException.
		int	n					= 0;

		//各種パラメータの設定
		m_strActorDataFileName	= apkString[n+1];
		m_strId					= apkString[n+4];
		// This is a one-argument GetTypeActor that converts the type token, not the no-argument
		// getter at the end of this class.
		m_iTypeActor			= GetTypeActor(apkString[n+7]);

		//フレーム情報の取得
		m_iCount			= LoadScriptFrame(apkString[n+8], apkString[n+10], pkProperty);

		//難易度設定
		m_eDifficulty		= pkProperty.GetDifficulty();

		// Returns -1, as the other commands shown here do after reading their fixed token layout.
		return -1;
	}

	//*****************************************************************
	//スクリプト実行
	//*****************************************************************
	@Override
	protected boolean ExcuteScript()
	{
		//ActorDataの検索
		int	iResult = m_kActorDataManager.Find(m_strActorDataFileName);

		//生成時にはデータが必須
		if( -1 == iResult ){
			// Missing data aborts before anything is taken from a buffer manager, so a wrong name
			// creates no partial actor.
			return false;
		}

		//ActorType毎に生成
		switch( m_iTypeActor )
		{
		// Types 0–8 are MIST variants in blocks of three. Letters A, B and C give offsets 0, 3 and
		// 6, and fix, chase and watch add 0, 1 and 2. For example, 4 = 3 + 1 is B chase and 8 = 6
		// + 2 is C watch.
		case 0:
			//N-MISTの生成（A・固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_MIST_A_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 1:
			//N-MISTの生成（A・追跡）
			if( !BuildActor(ActorDefine.eType.eENEMY_MIST_A_CHASE, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 2:
			//N-MISTの生成（A・周回）
			if( !BuildActor(ActorDefine.eType.eENEMY_MIST_A_WATCH, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 3:
			//N-MISTの生成（B・固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_MIST_B_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 4:
			//N-MISTの生成（B・追跡）
			if( !BuildActor(ActorDefine.eType.eENEMY_MIST_B_CHASE, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 5:
			//N-MISTの生成（B・周回）
			if( !BuildActor(ActorDefine.eType.eENEMY_MIST_B_WATCH, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 6:
			//N-MISTの生成（C・固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_MIST_C_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 7:
			//N-MISTの生成（C・追跡）
			if( !BuildActor(ActorDefine.eType.eENEMY_MIST_C_CHASE, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 8:
			//N-MISTの生成（C・周回）
			if( !BuildActor(ActorDefine.eType.eENEMY_MIST_C_WATCH, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;

		// Types 9–25 are raindrop variants and 26–39 are hailstone variants. All of them are built
		// as single actors, so the data found must be an ActorData or the cast throws
		// ClassCastException.
		case 9:
			//N-RaindropAの生成（固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_A, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 10:
			//N-RaindropBの生成（固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_B_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 11:
			//N-RaindropBの生成（追跡）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_B_CHASE, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 12:
			//N-RaindropCの生成（固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_C_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 13:
			//N-RaindropDの生成（固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_D_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 14:
			//N-RaindropDの生成（反転）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_D_REVERSAL, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 15:
			//N-RaindropEの生成（固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_E_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 16:
			//N-RaindropEの生成（反転）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_E_REVERSAL, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 17:
			//N-RaindropFの生成
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_F, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 18:
			//N-RaindropGの生成（固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_G_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 19:
			//N-RaindropGの生成（反転）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_G_REVERSAL, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 20:
			//N-RaindropGの生成（追跡）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_G_CHASE, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 21:
			//N-RaindropGの生成（周回）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_G_WATCH, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 22:
			//N-RaindropHの生成（固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_H_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 23:
			//N-RaindropHの生成（反転）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_H_REVERSAL, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 24:
			//N-RaindropHの生成（追跡）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_H_CHASE, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 25:
			//N-RaindropHの生成（周回）
			if( !BuildActor(ActorDefine.eType.eENEMY_RAINDROP_H_WATCH, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 26:
			//N-Hailstoneの生成（固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_A_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 27:
			//N-Hailstoneの生成（追跡）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_A_CHASE, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 28:
			//N-Hailstoneの生成（周回）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_A_WATCH, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 29:
			//N-HailstoneBの生成（固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_B_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 30:
			//N-HailstoneBの生成（追跡）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_B_CHASE, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 31:
			//N-HailstoneBの生成（周回）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_B_WATCH, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 32:
			//N-HailstoneCの生成（固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_C_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 33:
			//N-HailstoneCの生成（反転）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_C_REVERSAL, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 34:
			//N-HailstoneDの生成（固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_D_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 35:
			//N-HailstoneDの生成（反転）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_D_REVERSAL, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 36:
			//N-HailstoneEの生成（固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_E_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 37:
			//N-HailstoneEの生成（反転）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_E_REVERSAL, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 38:
			//N-HailstoneFの生成（固定）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_F_FIX, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 39:
			//N-HailstoneFの生成（反転）
			if( !BuildActor(ActorDefine.eType.eENEMY_HAILSTONE_F_REVERSAL, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;

		// Types 40–47 are bosses built as actor groups, so the data registered under the name must
		// be an ActorGroupData here.
		case 40:
			//N-Seilaの生成
			if( !BuildActorGroup(ActorDefine.eType.eENEMY_BOSS_SEILA, (ActorGroupData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 41:
			//N-Jenisの生成
			if( !BuildActorGroup(ActorDefine.eType.eENEMY_BOSS_JENIS, (ActorGroupData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 42:
			//N-Helioの生成
			if( !BuildActorGroup(ActorDefine.eType.eENEMY_BOSS_HELIO, (ActorGroupData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 43:
			//N-Kentusの生成
			if( !BuildActorGroup(ActorDefine.eType.eENEMY_BOSS_KENTUS, (ActorGroupData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 44:
			//N-Demonicの生成
			if( !BuildActorGroup(ActorDefine.eType.eENEMY_BOSS_DEMONIC, (ActorGroupData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 45:
			//N-Falkeの生成
			if( !BuildActorGroup(ActorDefine.eType.eENEMY_BOSS_FALKE, (ActorGroupData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 46:
			//N-TyphoonAの生成
			if( !BuildActorGroup(ActorDefine.eType.eENEMY_BOSS_TYPHOON_A, (ActorGroupData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		case 47:
			//N-TyphoonBの生成
			if( !BuildActorGroup(ActorDefine.eType.eENEMY_BOSS_TYPHOON_B, (ActorGroupData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;

		// 48 is the only friendly type, and RegistActor and RegistActorGroup test for this same
		// literal to choose the friend side.
		case 48:
			//N-Humanの生成
			if( !BuildActor(ActorDefine.eType.eFRIEND_HUMAN, (ActorData)m_kActorDataManager.GetData(iResult)) ){
				return false;
			}
			break;
		}

		// A type outside 0–48 matches no case, so nothing is built and the command still reports
		// success.
		return true;
	}

	//*****************************************************************
	//Actor生成
	//*****************************************************************
	private boolean BuildActor(ActorDefine.eType eId, ActorData pkActorData )
	{
		// The steps run in a fixed order. The actor is taken from the buffer, registered with id,
		// camera and shot managers, its controller is terminated and re-initialized, a new script
		// controller is created and attached, and the human alone gets an initial control update.
		Actor					pkActor			= null;

		//生成
		pkActor = m_kActorBufferManager.Distribute(eId, pkActorData);

		//Regist
		if( !RegistActor(m_kActorEnemyManager, m_kRandom, pkActor, pkActorData) ){
			// Registration happens before controller setup, so a failure here returns false before
			// any controller is created for the actor.
			return false;
		}

		//リセット & 初期化
		if( !pkActor.TerminateController() ){
			// Terminating before initializing clears whatever controller state the distributed
			// actor carried before the new controller is attached.
			return false;
		}

		if( !pkActor.InitializeController() ){
			return false;
		}

		//Controllerの生成
		ControllerScript	pkController	= null;

		// Only eFRIEND_HUMAN gets ControllerScriptHuman. Every other type that reaches BuildActor,
		// which means all enemy types 0–39, falls to the default and gets ControllerScriptMonster.
		switch( eId )
		{
		case eFRIEND_HUMAN:
			//Controllerの生成
			pkController	= new ControllerScriptHuman();
			break;
		default:
			//Controllerの生成
			pkController	= new ControllerScriptMonster();
		}

		//初期化
		if( !pkController.Initialize() ){
			return false;
		}

		//生成
		if( !pkController.Create( pkActor.GetUnit(), m_eDifficulty) ){
			// The controller is bound to the actor's unit and to the difficulty that LoadScript
			// copied from the property, or that CloneScript copied from the source command.
			return false;
		}

		//Controllerの設定
		pkActor.SetController(pkController);

		//各種SetControl
		switch( eId )
		{
		// Only the friendly human receives this initial UpdateControl call with eCONTROL_TARGET
		// and zeroed or null arguments, while enemies keep whatever control their controller sets.
		case eFRIEND_HUMAN:
			//基本パラメータの設定
			pkActor.UpdateControl(GameDefine.eControl.eCONTROL_TARGET, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
			break;
		}

		return true;
	}

	//*****************************************************************
	//ActorGroup生成
	//*****************************************************************
	private boolean BuildActorGroup(ActorDefine.eType eId, ActorGroupData pkActorGroupData )
	{
		// Groups follow a shorter order than single actors. The group is taken from the group
		// buffer, registered (RegistActorGroup also initializes and creates it from the data),
		// then given a boss-specific controller.
		ActorGroup				pkActorGroup	= null;

		//生成
		pkActorGroup = m_kActorGroupBufferManager.Distribute(eId, pkActorGroupData);

		//Regist
		if( !RegistActorGroup(m_kActorEnemyManager, m_kRandom, pkActorGroup, pkActorGroupData) ){
			return false;
		}

		// Each boss controller is initialized, created with the group, difficulty, mission result
		// and audio manager, and then attached. Any failure returns false before SetController,
		// leaving the group registered but without that controller.
		switch( eId )
		{
		case eENEMY_BOSS_SEILA:
		{
			//Controllerの生成
			ControllerBossSeila pkController = new ControllerBossSeila();

			//初期化
			if( !pkController.Initialize() ){
				return false;
			}

			//生成
			if( !pkController.Create( pkActorGroup, m_eDifficulty, m_kMissionResult, m_kAudio2DManager) ){
				return false;
			}

			//Controllerの設定
			pkActorGroup.SetController(pkController);
			break;
		}
		case eENEMY_BOSS_JENIS:
		{
			//Controllerの生成
			ControllerBossJenis pkController = new ControllerBossJenis();

			//初期化
			if( !pkController.Initialize() ){
				return false;
			}

			//生成
			if( !pkController.Create( pkActorGroup, m_eDifficulty, m_kMissionResult, m_kAudio2DManager) ){
				return false;
			}

			//Controllerの設定
			pkActorGroup.SetController(pkController);
			break;
		}
		case eENEMY_BOSS_HELIO:
		{
			//Controllerの生成
			ControllerBossHelio pkController = new ControllerBossHelio();

			//初期化
			if( !pkController.Initialize() ){
				return false;
			}

			//生成
			if( !pkController.Create( pkActorGroup, m_eDifficulty, m_kMissionResult, m_kAudio2DManager) ){
				return false;
			}

			//Controllerの設定
			pkActorGroup.SetController(pkController);
			break;
		}
		case eENEMY_BOSS_KENTUS:
		{
			//Controllerの生成
			ControllerBossKentus pkController = new ControllerBossKentus();

			//初期化
			if( !pkController.Initialize() ){
				return false;
			}

			//生成
			if( !pkController.Create( pkActorGroup, m_eDifficulty, m_kMissionResult, m_kAudio2DManager) ){
				return false;
			}

			//Controllerの設定
			pkActorGroup.SetController(pkController);
			break;
		}
		case eENEMY_BOSS_DEMONIC:
		{
			//Controllerの生成
			ControllerBossDemonic pkController = new ControllerBossDemonic();

			//初期化
			if( !pkController.Initialize() ){
				return false;
			}

			//生成
			if( !pkController.Create( pkActorGroup, m_eDifficulty, m_kMissionResult, m_kAudio2DManager) ){
				return false;
			}

			//Controllerの設定
			pkActorGroup.SetController(pkController);
			break;
		}
		// The two typhoon controllers are the only ones that also receive the actor data manager,
		// actor buffer, enemy manager and camera on top of the common arguments.
		case eENEMY_BOSS_TYPHOON_A:
		{
			//Controllerの生成
			ControllerBossTyphoonA pkController = new ControllerBossTyphoonA();

			//初期化
			if( !pkController.Initialize() ){
				return false;
			}

			//生成
			if( !pkController.Create( pkActorGroup, m_eDifficulty, m_kMissionResult,
										m_kAudio2DManager, m_kActorDataManager, m_kActorBufferManager, m_kActorEnemyManager, m_kCamera) ){
				return false;
			}

			//Controllerの設定
			pkActorGroup.SetController(pkController);
			break;
		}
		case eENEMY_BOSS_TYPHOON_B:
		{
			//Controllerの生成
			ControllerBossTyphoonB pkController = new ControllerBossTyphoonB();

			//初期化
			if( !pkController.Initialize() ){
				return false;
			}

			//生成
			if( !pkController.Create( pkActorGroup, m_eDifficulty, m_kMissionResult,
										m_kAudio2DManager, m_kActorDataManager, m_kActorBufferManager, m_kActorEnemyManager, m_kCamera) ){
				return false;
			}

			//Controllerの設定
			pkActorGroup.SetController(pkController);
			break;
		}
		}

		return true;
	}

	//*****************************************************************
	//Actor登録
	//*****************************************************************
	private boolean RegistActor(ActorManager pkManager, UtilRandom pkRandom, Actor pkActor, ActorData pkActorData)
	{
		//ActorIDを設定
		pkActor.SetId(m_strId);
		//Cameraを設定
		pkActor.SetCamera(m_kCamera);

		//ほとんどここで初期化完了
		pkActor.SetRandom(pkRandom);
		// Runs after SetId, SetCamera and SetRandom, so those values are already in place when the
		// actor is resurrected with both arguments null.
		pkActor.Resurrection(null, null);

		//ActorTypeで場合分け（48は味方Human）
		if( 48 != m_iTypeActor ){
			//Shotを設定（自分の弾）
			pkActor.SetShotManagerLocal(m_kShotEnemyManager);
			//Shotを設定（攻撃対象の弾）
			pkActor.SetShotManagerEnemy(m_kShotPlayerManager);
			//管理マネージャへsetup
			if( !m_kActorEnemyManager.Add(pkActor) ){
				// Enemy actors put their shots into the enemy shot manager and take hits from
				// player shots. A failed Add to the enemy manager returns false, which makes
				// BuildActor and ExcuteScript fail as well.
				return false;
			}
		}
		else{
			//Shotを設定（自分の弾）
			pkActor.SetShotManagerLocal(m_kShotFriendManager);
			//Shotを設定（攻撃対象の弾）
			pkActor.SetShotManagerEnemy(m_kShotEnemyManager);
			//管理マネージャへsetup
			if( !m_kActorFriendManager.Add(pkActor) ){
				// The friendly human fires into the friend shot manager, is hit by enemy shots,
				// and is tracked by the friend manager instead of the enemy manager.
				return false;
			}
		}

		return true;
	}

	//*****************************************************************
	//ActorGroup登録
	//*****************************************************************
	private boolean RegistActorGroup(ActorManager pkManager, UtilRandom pkRandom, ActorGroup pkActorGroup, ActorGroupData pkActorGroupData)
	{
		//基本パラメータの初期化
		if( !pkActorGroup.Initialize() ){
			// A group is initialized and created from its data before id, camera and random are
			// set, and unlike RegistActor there is no Resurrection call.
			return false;
		}
		if( !pkActorGroup.Create(pkActorGroupData) ){
			// A failed Create stops registration before the group is added to any manager.
			return false;
		}
		//ActorIDを設定
		pkActorGroup.SetId(m_strId);
		//Cameraを設定
		pkActorGroup.SetCamera(m_kCamera);

		//ほとんどここで初期化完了
		pkActorGroup.SetRandom(pkRandom);

		//ActorTypeで場合分け（48は味方Human）
		if( 48 != m_iTypeActor ){
			//Shotを設定（自分の弾）
			pkActorGroup.SetShotManagerLocal(m_kShotEnemyManager);
			//Shotを設定（攻撃対象の弾）
			pkActorGroup.SetShotManagerEnemy(m_kShotPlayerManager);
			//管理マネージャへsetup
			if( !m_kActorEnemyManager.Add(pkActorGroup) ){
				// BuildActorGroup is reached only for types 40–47, so from ExcuteScript the
				// type-48 branch below is never taken and groups always register on the enemy
				// side.
				return false;
			}
		}
		else{
			//Shotを設定（自分の弾）
			pkActorGroup.SetShotManagerLocal(m_kShotFriendManager);
			//Shotを設定（攻撃対象の弾）
			pkActorGroup.SetShotManagerEnemy(m_kShotEnemyManager);
			//管理マネージャへsetup
			if( !m_kActorFriendManager.Add(pkActorGroup) ){
				return false;
			}
		}

		return true;
	}

	//*****************************************************************
	//Getter
	//*****************************************************************
	public String GetActorDataFileName(){
		// These getters are what CloneScript reads from another instance to copy its loaded
		// parameters.
		return m_strActorDataFileName;
	}
	public int GetTypeActor(){
		return m_iTypeActor;
	}
	public MissionList.eDifficulty GetDifficulty(){
		return m_eDifficulty;
	}
}
