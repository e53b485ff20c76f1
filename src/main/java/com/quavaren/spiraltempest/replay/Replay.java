/*
 * Records control events against a frame counter and keeps them, together with mission and stage
 * settings, in a ReplayData that can be saved to or loaded from a file. Initialize builds the
 * ReplayData and must run before either Create or Load, since both write into it without a null
 * check. For recording, Create(Context) sizes the store, each Update advances the frame count, and
 * each UpdateControl appends an event stamped with the current count. Load reads a file into a
 * temporary ReplayData and copies it record by record into this one, while the remaining accessors
 * pass straight through to the ReplayData.
 */
package com.quavaren.spiraltempest.replay;

import android.content.Context;

import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.replay.data.ReplayData;

public class Replay extends GameObject
{
	//!< リプレイクラス

	// セーブ・ロード対象以外の変数
	private Context         m_kContext      = null;
									//!< コンテキスト

	// セーブ・ロード対象の変数

	protected ReplayData m_kData = null;

	/**
	 * Every recorded event is stamped with this value, so both Create overloads reset it to zero
	 * before any recording or copying starts.
	 */
	protected long      m_iFrameCount   = 0;
									//!< フレーム数

	protected static final int eMAXIMUM_DEFAULT        = 2048;
										//!< 初期操作記録数
	protected static final int eACTOR_MAXIMUM          = 3;
										//!< リプレイ可能アクター最大数


	//!< オーバーライド

	@SuppressWarnings("UnusedReturnValue")
	@Override
	public boolean Initialize()
	{
		//!< 初期化

		m_kContext        = null;

		// Create, Load and every accessor reach the replay data through this field, so they depend
		// on this call having run and succeeded.
		m_kData           = new ReplayData();
		if ( !m_kData.Initialize() )
		{
			return( false );
		}

		m_iFrameCount   = 0;

		return( true );
	}

	@SuppressWarnings("UnusedReturnValue")
	@Override
	public boolean Terminate()
	{
		//!< 解放

		m_iFrameCount   = 0;

		// If the data's Terminate fails, false is returned with the field and context still set,
		// though the frame count has already been zeroed.
		if ( m_kData != null )
		{
			if ( !m_kData.Terminate() )
			{
				return( false );
			}

			m_kData = null;
		}

		m_kContext        = null;

		return( true );
	}

	@SuppressWarnings("UnusedReturnValue")
	@Override
	public boolean Draw()
	{
		//!< 描画
		return( true );
	}

	@SuppressWarnings("UnusedReturnValue")
	@Override
	public boolean Update()
	{
		//!< 更新

		// フレームカウント加算
		if ( Integer.MAX_VALUE != m_iFrameCount )
		{
			// The count is a long but stops growing at Integer.MAX_VALUE, after which every event
			// gets that same frame; at 60 updates a second, for example, that is about 414 days.
			m_iFrameCount ++;
		}

		return( true );
	}

	@SuppressWarnings("UnusedReturnValue")
	@Override
	public boolean UpdatePacket(GameDefine.ePacket a_ePacket)
	{
		//!< 通信パケット更新
		return( true );
	}

	@SuppressWarnings("UnusedReturnValue")
	@Override
	public boolean UpdateControl(
		GameDefine.eControl a_eType, float a_fPadDirX, float a_fPadDirY, float a_fPadDirXY, GameDefine.eControl a_eCStick,
		float a_fCStickDirX, float a_fCStickDirY, float a_fCStickDirXY,
		int a_iButton, int a_iButtonAction, int a_iScreenW, int a_iScreenH,
		String a_kId, GameObject a_pkTarget )
	{
		//!< タッチイベント更新

		if ( m_kData == null)
		{
			// Before Initialize or after Terminate there is nothing to record into, yet the event
			// is still reported as handled.
			return( true );
		}

		Actor kTarget;
		switch ( a_eType )
		{
			// Target events must carry an Actor in a_pkTarget, because the cast throws
			// ClassCastException for any other GameObject and a null target fails at GetId; the
			// actor's id is stored as the target id.
			case eCONTROL_TARGET:
			{
				kTarget = (Actor)a_pkTarget;
				m_kData.Record( a_iButton, m_iFrameCount, a_eType, a_iButtonAction, kTarget.GetId() );
				break;
			}
			// Every other event type stores a null target id.
			default:
			{
				// タッチイベント登録
				m_kData.Record( a_iButton, m_iFrameCount, a_eType, a_iButtonAction, null );
				break;
			}
		}

		return( true );
	}

	//!< 生成・ロード


	public boolean Create(Context a_kContext)
	{
		//!< 生成

		// コンテキスト設定
		m_kContext = a_kContext;

		// フレームカウント初期化
		m_iFrameCount = 0;

		// コントロール保持バッファ生成
		if ( !m_kData.Create( eACTOR_MAXIMUM, eMAXIMUM_DEFAULT ) )
		{
			// The store was asked for room for 3 actors and 2048 records, and a false result from
			// it is passed on unchanged.
			return( false );
		}

		return( true );
	}

	/**
	 * Sizes the store to the source's actor and record counts, registers the actor ids in their
	 * stored order, appends each record in order, then copies the mission, stage, path, text and
	 * seed settings; m_kData must already exist from Initialize.
	 */
	protected boolean Create(Context a_kContext, ReplayData a_kData)
	{
		//!< 作成

		// コンテキスト設定
		m_kContext    = a_kContext;

		// フレームカウント初期化
		m_iFrameCount = 0;

		// リプレイバッファ取得
		ReplayBuffer kReplayBuffer  = a_kData.GetReplayBuffer();

		// アクターID数取得
		int iActorIdNumbers = a_kData.GetActorIdNumbers();

		// バッファ個数取得
		int iBufferNumbers = kReplayBuffer.GetNumbers();

		// リプレイ保持バッファ生成
		if ( !m_kData.Create( iActorIdNumbers, iBufferNumbers ) )
		{
			return( false );
		}

		for ( int i = 0; i < iActorIdNumbers; i ++ )
		{
			// アクターID更新
			m_kData.RegistActorId( a_kData.GetActorId( i ) );
		}

		// The records are appended in their stored order, so their frames keep the sequence they
		// were saved in, while this object's own frame counter stays at zero.
		for ( int i = 0; i < iBufferNumbers; i ++ )
		{
			// リプレイバッファ作成
			m_kData.Record(
				kReplayBuffer.GetActorId( i ),
				kReplayBuffer.GetFrame( i ),
				kReplayBuffer.GetControlId( i ),
				kReplayBuffer.GetSwitchId( i ),
				kReplayBuffer.GetTargetId( i ) );
		}

		// スクリプトミッションスタイルを設定
		m_kData.SetScriptMissionStyle( a_kData.GetScriptMissionStyle() );

		// スクリプトミッション難易度を設定
		m_kData.SetScriptMissionDifficulty( a_kData.GetScriptMissionDifficulty() );

		// スクリプトミッションファイル名を設定
		m_kData.SetScriptMissionFile( a_kData.GetScriptMissionFile() );

		// ステージファイル名を設定
		m_kData.SetStageFile( a_kData.GetStageFile() );

		// セーブファイルパス設定
		m_kData.SetFilePath( a_kData.GetFilePath() );

		// ステージテキストを設定
		m_kData.SetStageText( a_kData.GetStageText() );

		// タイトルテキストを設定
		m_kData.SetTitleText( a_kData.GetTitleText() );

		// 乱数シードを設定
		m_kData.SetRandomSeed( a_kData.GetRandomSeed() );

		return( true );
	}

	@SuppressWarnings("UnusedReturnValue")
	public boolean Load(Context a_kContext, String a_kFilePath)
	{
		//!< リプレイ読み込み

		// リプレイデータ用意
		ReplayData kData = new ReplayData();
		if ( !kData.Initialize() )
		{
			return( false );
		}

		// リプレイデータロード
		if ( !kData.Load( a_kContext, a_kFilePath ) )
		{
			// A failed file load returns before Create runs, so this object's data is left
			// untouched.
			return( false );
		}

		// リプレイ作成
		if ( !Create( a_kContext, kData ) )
		{
			return( false );
		}

		// リプレイデータ破棄
		if ( !kData.Terminate() )
		{
			// The temporary data is discarded only after its contents have been copied, which
			// leaves the loaded state held in m_kData alone.
			return( false );
		}

		return( true );
	}

	//!< セーブ

	@SuppressWarnings("UnusedReturnValue")
	public boolean Save(String a_kFilePath)
	{
		//!< リプレイ保存

		// リプレイファイルセーブ
		m_kData.Save( m_kContext, a_kFilePath );

		return( true );
	}

	//!< アクセサ

	@SuppressWarnings("UnusedReturnValue")
	public boolean RegistActorId(String a_kId)
	{
		//!< アクターID更新

		return( m_kData.RegistActorId( a_kId ) );
	}

	public int AccessActorId(String a_kId)
	{
		//!< アクターID更新イベント

		return( m_kData.AccessActorId( a_kId ) );
	}

	public void SetScriptMissionStyle(MissionList.eStyle a_eStyle)
	{
		//!< スクリプトミッションスタイル設定

		m_kData.SetScriptMissionStyle( a_eStyle );
	}

	public void SetScriptMissionDifficulty(MissionList.eDifficulty a_eDifficulty)
	{
		//!< スクリプトミッション難易度設定

		m_kData.SetScriptMissionDifficulty( a_eDifficulty );
	}

	public void SetScriptMissionFile(String a_kFileName)
	{
		//!< スクリプトミッションファイル名設定

		m_kData.SetScriptMissionFile( a_kFileName );
	}

	public void SetStageFile(String a_kStageName)
	{
		//!< ステージファイル設定

		m_kData.SetStageFile( a_kStageName );
	}

	public void SetFilePath(String a_kValue)
	{
		//!< セーブファイルパス設定

		m_kData.SetFilePath( a_kValue );
	}

	public void SetStageText(String a_kValue)
	{
		//!< ステージテキスト設定

		m_kData.SetStageText( a_kValue );
	}

	public void SetTitleText(String a_kValue)
	{
		//!< タイトルテキスト設定

		m_kData.SetTitleText( a_kValue );
	}

	public void SetRandomSeed(int a_iValue)
	{
		//!< 乱数シード設定

		m_kData.SetRandomSeed( a_iValue );
	}

	public MissionList.eStyle GetScriptMissionStyle()
	{
		//!< スクリプトミッションスタイル取得

		return( m_kData.GetScriptMissionStyle() );
	}

	public MissionList.eDifficulty GetScriptMissionDifficulty()
	{
		//!< スクリプトミッション難易度取得

		return( m_kData.GetScriptMissionDifficulty() );
	}

	public String GetScriptMissionFile()
	{
		//!< スクリプトミッションファイル名取得

		return( m_kData.GetScriptMissionFile() );
	}

	public String GetStageFile()
	{
		//!< ステージファイル取得

		return( m_kData.GetStageFile() );
	}

	public String GetFilePath()
	{
		//!< セーブファイルパス取得

		return( m_kData.GetFilePath() );
	}

	public String GetStageText()
	{
		//!< ステージテキスト取得

		return( m_kData.GetStageText() );
	}

	public String GetTitleText()
	{
		//!< タイトルテキスト取得

		return( m_kData.GetTitleText() );
	}

	public int GetRandomSeed()
	{
		//!< 乱数シード取得

		return( m_kData.GetRandomSeed() );
	}

	public ReplayBuffer GetReplayBuffer()
	{
		//!< リプレイバッファ取得

		return( m_kData.GetReplayBuffer() );
	}

	public long GetFrameCount()
	{
		//!< フレームカウント取得
		return( m_iFrameCount );
	}

	public int GetActorIdNumbers()
	{
		//!< アクターID数取得

		return( m_kData.GetActorIdNumbers() );
	}

	public String GetActorId(int a_iNumber)
	{
		//!< アクターID取得

		return( m_kData.GetActorId( a_iNumber ) );
	}
}
