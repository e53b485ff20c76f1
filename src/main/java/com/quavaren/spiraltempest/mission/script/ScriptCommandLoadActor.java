/*
 * Turns one parsed script line into a deferred load of actor data that is then registered for
 * spawning under an actor type. LoadScript reads the file name, the numeric type and the maximum
 * count from fixed token positions and stores them. ExcuteScript then picks the data class from
 * the type, loads the file, adds the result to the actor data manager, and registers it with one
 * of two buffer managers. InitializeScript and TerminateScript reset the fields to their defaults,
 * and CloneScript copies them from another instance of this class.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.actor.common.ActorDefine;
import com.quavaren.spiraltempest.actor.data.ActorData;
import com.quavaren.spiraltempest.actor.data.ActorGroupData;
import com.quavaren.spiraltempest.common.GameObjectData;

public class ScriptCommandLoadActor extends ScriptCommand
{
	/**
	 * Passed unchanged to Load together with m_strFilePath. It stays null until LoadScript or
	 * CloneScript sets it.
	 */
	private String m_strActorDataFileName	= null;

	/**
	 * The default -1 matches no case in either switch in ExcuteScript. An unfilled command would
	 * therefore load plain ActorData and register nothing.
	 */
	private int m_iTypeActor			= -1;
	/**
	 * Passed as the third argument of every Regist call. It is parsed from token 7 with no range
	 * check.
	 */
	private int m_iActorMaximum			= 0;

	@Override
	public ScriptCommand New()
	{
		return new ScriptCommandLoadActor();
	}
	@Override
	protected void CloneScript( ScriptCommand pBase )
	{
		// The cast needs pBase to be a ScriptCommandLoadActor; any other subclass throws
		// ClassCastException.
		ScriptCommandLoadActor pScriptCommand = (ScriptCommandLoadActor)pBase;

		m_strActorDataFileName	= pScriptCommand.GetActorDataFileName();
		m_iTypeActor			= pScriptCommand.GetTypeActor();
		m_iActorMaximum			= pScriptCommand.GetActorMaximum();
	}

	@Override
	protected boolean	InitializeScript()
	{
		// Only InitializeScript sets the command identity; TerminateScript resets the data fields
		// but leaves m_eCommand as it is.
		m_eCommand				= eCommand.eCOMMAND_LOAD_ACTOR;
		m_strActorDataFileName	= null;

		m_iTypeActor			= -1;
		m_iActorMaximum			= 0;

		return true;
	}
	@Override
	protected boolean TerminateScript()
	{
		m_strActorDataFileName	= null;

		m_iTypeActor			= -1;
		m_iActorMaximum			= 0;

		return true;
	}

	@Override
	protected int LoadScript( String[] aStrTokens, int iLineNumber, ScriptProperty kScriptProperty )
	{
		// Fixed token layout: 1 is the file name, 4 the actor type, 7 the maximum count, and 8 and
		// 10 feed the frame value. The remaining positions are not read, and a line with fewer
		// than 11 tokens throws ArrayIndexOutOfBoundsException.
		m_strActorDataFileName	= aStrTokens[ 1 ];

		// Calls the inherited GetTypeActor(String) overload that takes the token, not the
		// no-argument getter further down.
		m_iTypeActor			= GetTypeActor( aStrTokens[ 4 ] );
		// A token that is not an integer throws NumberFormatException here, before the frame is
		// read.
		m_iActorMaximum			= Integer.parseInt( aStrTokens[ 7 ] );

		// フレームの読み込み
		m_iCount	= LoadScriptFrame( aStrTokens[ 8 ], aStrTokens[ 10 ], kScriptProperty );

		// Returns -1 in every case; the parsed frame value goes into m_iCount instead.
		return -1;
	}
	@Override
	protected boolean ExcuteScript()
	{
		GameObjectData pNewData = null;

		// Types 40 to 47 build ActorGroupData and every other value builds ActorData. The second
		// switch casts pNewData on the same ranges, so the two switches must be changed together
		// or a cast will fail.
		switch( m_iTypeActor )
		{
		// ボス (グループデータ)
		case	40:
		case	41:
		case	42:
		case	43:
		case	44:
		case	45:
		case	46:
		case	47:
			{
				ActorGroupData pGroupData = new ActorGroupData();
				pNewData = pGroupData;

				// Initialize must succeed before Load. A false from either returns before anything
				// reaches a manager.
				if( pGroupData.Initialize() == false ) return false;

				if( pGroupData.Load(
										m_kContext,
										m_strActorDataFileName,
										m_strFilePath,
										m_kShaderManager,
										m_kMeshManager,
										m_kTextureManager,
										m_kParticleManager,
										m_kAudio2DManager,
										m_kRandom,
										m_kGameCamera ) == false ) return false;
			}
			break;

		default:
			{
				ActorData pActorData = new ActorData();
				pNewData = pActorData;

				if( pActorData.Initialize() == false ) return false;

				// Same load as the group branch, but four extra parameters receive null here.
				if( pActorData.Load(
										m_kContext,
										m_strActorDataFileName,
										m_strFilePath,
										m_kShaderManager,
										m_kMeshManager,
										m_kTextureManager,
										m_kParticleManager,
										m_kAudio2DManager,
										null,
										null,
										null,
										null, 
										m_kRandom,
										m_kGameCamera ) == false ) return false;
			}
			break;
		}

		// The object is added to the data manager before any registration. If Add fails, nothing
		// is registered and the command reports failure.
		if( m_kActorDataManager.Add( pNewData ) == false ) return false;

		// Maps the type number to an ActorDefine type and a buffer manager; for example, type 1
		// registers eENEMY_MIST_A_CHASE with the actor buffer manager, with room for
		// m_iActorMaximum actors. A value outside 0 to 48 matches no case, so the data stays added
		// but unregistered and the method still returns true.
		switch( m_iTypeActor )
		{
		case	0:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_MIST_A_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	1:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_MIST_A_CHASE,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	2:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_MIST_A_WATCH,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	3:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_MIST_B_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	4:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_MIST_B_CHASE,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	5:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_MIST_B_WATCH,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	6:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_MIST_C_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	7:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_MIST_C_CHASE,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	8:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_MIST_C_WATCH,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	9:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_A,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	10:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_B_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	11:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_B_CHASE,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	12:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_C_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	13:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_D_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	14:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_D_REVERSAL,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	15:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_E_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	16:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_E_REVERSAL,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	17:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_F,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	18:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_G_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	19:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_G_REVERSAL,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	20:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_G_CHASE,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	21:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_G_WATCH,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	22:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_H_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	23:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_H_REVERSAL,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	24:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_H_CHASE,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	25:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_RAINDROP_H_WATCH,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	26:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_A_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	27:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_A_CHASE,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	28:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_A_WATCH,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	29:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_B_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	30:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_B_CHASE,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	31:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_B_WATCH,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	32:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_C_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	33:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_C_REVERSAL,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	34:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_D_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	35:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_D_REVERSAL,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	36:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_E_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	37:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_E_REVERSAL,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	38:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_F_FIX,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	39:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eENEMY_HAILSTONE_F_REVERSAL,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		// Boss types 40 to 47 go to the group buffer manager, with an ActorGroupData cast that
		// holds because the first switch built group data for exactly these values; for example,
		// 43 registers eENEMY_BOSS_KENTUS.
		case	40:
			if( m_kActorGroupBufferManager.Regist(
										ActorDefine.eType.eENEMY_BOSS_SEILA,
										(ActorGroupData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	41:
			if( m_kActorGroupBufferManager.Regist(
										ActorDefine.eType.eENEMY_BOSS_JENIS,
										(ActorGroupData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	42:
			if( m_kActorGroupBufferManager.Regist(
										ActorDefine.eType.eENEMY_BOSS_HELIO,
										(ActorGroupData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	43:
			if( m_kActorGroupBufferManager.Regist(
										ActorDefine.eType.eENEMY_BOSS_KENTUS,
										(ActorGroupData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	44:
			if( m_kActorGroupBufferManager.Regist(
										ActorDefine.eType.eENEMY_BOSS_DEMONIC,
										(ActorGroupData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	45:
			if( m_kActorGroupBufferManager.Regist(
										ActorDefine.eType.eENEMY_BOSS_FALKE,
										(ActorGroupData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	46:
			if( m_kActorGroupBufferManager.Regist(
										ActorDefine.eType.eENEMY_BOSS_TYPHOON_A,
										(ActorGroupData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		case	47:
			if( m_kActorGroupBufferManager.Regist(
										ActorDefine.eType.eENEMY_BOSS_TYPHOON_B,
										(ActorGroupData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;

		// Type 48 is the only non-enemy mapping and takes the ActorData path, so it uses the actor
		// buffer manager.
		case	48:
			if( m_kActorBufferManager.Regist(
										ActorDefine.eType.eFRIEND_HUMAN,
										(ActorData)pNewData,
										m_iActorMaximum ) == false ) return false;
			break;
		}

		return true;
	}

	/**
	 * The getters below are what CloneScript reads from the source instance.
	 */
	public String	GetActorDataFileName(){ return m_strActorDataFileName; }

	public int	GetTypeActor(){ return m_iTypeActor; }
	public int	GetActorMaximum(){ return m_iActorMaximum; }

	/**
	 * Ignores pCamera and reports success, so this command loads only when ExcuteScript runs.
	 */
	@Override
	public boolean	Preload( Camera pCamera )
	{
		//		事前読み込みには未対応...事前にデータ読み込みをおこなえばいいから未対応
		return true;
	}
}
