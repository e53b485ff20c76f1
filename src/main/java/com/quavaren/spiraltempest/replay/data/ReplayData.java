/*
 * Holds one recorded play session: the mission's style, difficulty, script and stage files,
 * storage path and display texts, a list of actor names whose positions serve as actor IDs, the
 * input records kept in a ReplayBuffer, and a random seed. It writes all of this to a
 * newline-separated text file and reads it back. Initialize must run first because it creates both
 * buffers. Create or Load then sizes them, RegistActorId and Record fill them, Save writes them,
 * and Terminate releases them. Enums are stored in the file as their positions in fixed lookup
 * arrays.
 */
package com.quavaren.spiraltempest.replay.data;

import android.content.Context;

import com.quavaren.library.buffer.BufferString;
import com.quavaren.library.file.FileDataString;
import com.quavaren.library.utilities.UtilTimer;
import com.quavaren.library.utilities.UtilTimerDate;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.replay.ReplayBuffer;

/////////////////////////////////////////////////////////////////////////////////////////////////
/**
*	@file	ReplayData.java
*	@brief	リプレイデータ
*/
/////////////////////////////////////////////////////////////////////////////////////////////////
public class ReplayData extends GameObjectData
{
	/***** 定数 *****/
	public final static String eFILE_NAME_DEFAULT = "replay_default";


	/***** 変数 *****/
	// 固有
	MissionList.eStyle			m_eMissionStyle;		//! ミッション形式（識別タグ）
	MissionList.eDifficulty		m_eMissionDifficulty;	//! ミッションの難易度（識別タグ）
	protected String			m_strScriptMissionFile;	//! ミッション台本ファイル
	protected String			m_strStageFile;			//! ステージファイル
	protected String			m_strFilePath;			//! リプレイデータ・ファイル格納場所
	protected String			m_strStageText;			//! 選択されたミッションのステージ名
	protected String			m_strTitleText;			//! 選択されたミッションのタイトル名
	/**
	 * Actor names are kept in registration order, and a name's index here is the actor ID that
	 * Record takes and AccessActorId returns.
	 */
	protected BufferString		m_kActorIdBuffer;		//! アクターID格納用バッファ
	protected ReplayBuffer		m_kReplayBuffer;		//! リプレイバッファ
	/**
	 * The seed is written as the file's final line.
	 */
	protected int				m_iRandomSeed;			// 乱数シード値


	/***** メソッド *****/
	public ReplayData()
	{
		// Both buffers stay null until Initialize, so calling Create, Load, Save, RegistActorId or
		// Record before it throws NullPointerException.
		m_eMissionStyle			= MissionList.eStyle.eUNKNOWN;
		m_eMissionDifficulty	= MissionList.eDifficulty.eUNKNOWN;
		m_strScriptMissionFile	= null;
		m_strStageFile			= null;
		m_strFilePath			= null;
		m_strStageText			= null;
		m_strTitleText			= null;
		m_kActorIdBuffer		= null;
		m_kReplayBuffer			= null;
		m_iRandomSeed			= 0;
	}

	@Override
	public boolean Initialize()
	{
		m_eMissionStyle			= MissionList.eStyle.eUNKNOWN;
		m_eMissionDifficulty	= MissionList.eDifficulty.eUNKNOWN;

		// ミッション台本ファイル
		m_strScriptMissionFile	= null;
		m_strStageFile			= null;

		 // リプレイデータ・ファイル
		m_strFilePath	= null;

		// ミッションのステージ名とタイトル
		m_strStageText	= null;
		m_strTitleText	= null;

		// 乱数シード値を初期化
		m_iRandomSeed	= 0;

		// アクターID用バッファ
		m_kActorIdBuffer	= new BufferString();
		// If ReplayBuffer creation fails, the actor buffer created above stays assigned;
		// Terminate's null checks still release it.
		if( !m_kActorIdBuffer.Initialize() ){ return false; }

		// リプレイバッファ
		m_kReplayBuffer	= new ReplayBuffer();
		if( !m_kReplayBuffer.Initialize() ){ return false; }

		return true;
	}

	@Override
	public boolean Terminate()
	{
		// The null checks let Terminate run after the constructor alone or after a partial
		// Initialize. If a buffer fails to terminate, the method returns false before any later
		// field is reset.
		if( m_kActorIdBuffer != null ){
			if( !m_kActorIdBuffer.Terminate() ){ return false; }
			m_kActorIdBuffer	= null;
		}

		if( m_kReplayBuffer != null ){
			if( !m_kReplayBuffer.Terminate() ){ return false; }
			m_kReplayBuffer	= null;
		}

		// 乱数シード値を初期化
		m_iRandomSeed	= 0;

		m_eMissionStyle			= MissionList.eStyle.eUNKNOWN;
		m_eMissionDifficulty	= MissionList.eDifficulty.eUNKNOWN;

		// ミッション台本ファイル
		m_strScriptMissionFile	= null;
		m_strStageFile			= null;

		 // リプレイデータ・ファイル
		m_strFilePath	= null;

		// ミッションのステージ名とタイトル
		m_strStageText	= null;
		m_strTitleText	= null;

		return true;
	}

	// 作成
	public boolean Create( int a_iRegistActor, int a_iReplaySize )
	{
		// ミッション台本ファイル
		m_strScriptMissionFile	= null;
		m_strStageFile			= null;

		 // リプレイデータ・ファイル
		m_strFilePath	= null;

		// ミッションのステージ名とタイトル
		m_strStageText	= null;
		m_strTitleText	= null;

		// バッファ作成
		if( !m_kActorIdBuffer.Create( a_iRegistActor ) ){ return false; }
		if( !m_kReplayBuffer.Create( a_iReplaySize ) ){ return false; }

		// 乱数シード値を初期化
		m_iRandomSeed	= 0;

		return true;
	}

	// ロード
	public boolean Load( Context a_pkContext, String a_strPath )
	{
		FileDataString	kFileData	= new FileDataString();
		if( !kFileData.Initialize() ){ return false; }
		// The empty-string concatenation turns a null path into the text "null" rather than
		// passing null on.
		if( !kFileData.Load( a_pkContext, "" +  a_strPath ) ){ kFileData.Terminate(); return false; }

		String[]	strText	= kFileData.GetData().split( "\n" );

		// Only a file whose first line equals the fixed header and whose second line is version
		// "0" is accepted. Any other file returns false before a field is touched.
		if( strText[ 0 ].compareTo( "/Sample Works/2015~2016/Project NS.v2/" ) != 0 ){ kFileData.Terminate(); return false; }
		if( strText[ 1 ].compareTo( "0" ) != 0 ){ kFileData.Terminate(); return false; }

		// ミッション形式を取得
		m_eMissionStyle	= TagIdToMissionStyle( Integer.parseInt( strText[ 2 ] ) );

		// ミッションの難易度を取得
		m_eMissionDifficulty	= TagIdToMissionDifficulty( Integer.parseInt( strText[ 3 ] ) );

		// ミッション台本ファイルを取得
		m_strScriptMissionFile	= strText[ 4 ];
		// ステージファイル
		m_strStageFile			= strText[ 5 ];
		// リプレイデータ・ファイル格納場所
		m_strFilePath	= strText[ 6 ];
		// ミッションのステージ名を取得
		m_strStageText	= strText[ 7 ];
		// ミッションのタイトル名を取得
		m_strTitleText	= strText[ 8 ];

		// アクターID数を取得
		int	iNameSize	= Integer.parseInt( strText[ 9 ] );
		if( !m_kActorIdBuffer.Create( iNameSize ) ){ kFileData.Terminate(); return false; }
		// iId is the running line cursor shared by both loops, so the record section starts right
		// after the last actor name.
		int	iId	= 10;
		for( int i = 0; i < iNameSize; i++ ){
			// ロード
			m_kActorIdBuffer.AddData( strText[ iId++ ] );
		}

		// リプレイ記録数を取得
		iNameSize	= Integer.parseInt( strText[ iId++ ] );
		if( !m_kReplayBuffer.Create( iNameSize ) ){ kFileData.Terminate(); return false; }
		for( int i = 0; i < iNameSize; i++ ){
			// 記録を読み込み
			int						iActorId	= Integer.parseInt( strText[ iId++ ] );
			long					lFrame		= Long.parseLong( strText[ iId++ ] );
			GameDefine.eControl		eControlId	= TagIdToName( Integer.parseInt( strText[ iId++ ] ) );
			int						iSwitchId	= Integer.parseInt( strText[ iId++ ] );
			String					strTargetId	= strText[ iId++ ];
			// "0" is Save's marker for a null target, so a real target ID of "0" cannot be told
			// apart from no target after a round trip.
			if( strTargetId.compareTo( "0" ) == 0 ){ strTargetId = null; }
			if( !m_kReplayBuffer.Record( iActorId, lFrame, eControlId, iSwitchId, strTargetId ) ){ kFileData.Terminate(); return false; }
		}

		// 乱数シードを取得
		m_iRandomSeed	= Integer.parseInt( strText[ iId++ ] );

		// A failure to release the file object makes Load report false even though every field was
		// already loaded.
		if( !kFileData.Terminate() ){ return false; }

		return true;
	}

	// 保存
	public boolean Save( Context a_pkContext, String a_strPath )
	{
		// Lines are written in exactly the order Load reads them. Adding, removing or reordering
		// any field here requires the same change in Load.
		FileDataString	kFileData	= new FileDataString();
		if( !kFileData.Initialize() ){ return false; }

		// ヘッダー
		kFileData.SetData( "/Sample Works/2015~2016/Project NS.v2/" );
		kFileData.SetData( "\n" );

		// バージョン
		kFileData.SetData( "0" );
		kFileData.SetData( "\n" );

		// ミッション形式を保存
		kFileData.SetData( "" + TagMissionStyleToId( m_eMissionStyle ) );
		kFileData.SetData( "\n" );

		// ミッションの難易度を保存
		kFileData.SetData( "" + TagMissionDifficultyToId( m_eMissionDifficulty ) );
		kFileData.SetData( "\n" );

		// ミッション台本ファイルを保存
		kFileData.SetData(  m_strScriptMissionFile );
		kFileData.SetData( "\n" );
		// ステージファイル
		kFileData.SetData(  m_strStageFile );
		kFileData.SetData( "\n" );
		// リプレイデータ・ファイル格納場所
		kFileData.SetData(  m_strFilePath );
		kFileData.SetData( "\n" );
		// ミッションのステージ名を保存
		kFileData.SetData(  m_strStageText );
		kFileData.SetData( "\n" );
		// ミッションのタイトル名を保存
		kFileData.SetData(  m_strTitleText );
		kFileData.SetData( "\n" );

		// アクターID数を取得
		int	iSize	= m_kActorIdBuffer.GetDataNumbers();
		kFileData.SetData( "" + iSize );
		kFileData.SetData( "\n" );
		// アクターID数ブン、ループ
		for( int i = 0; i < iSize; i++ ){
			// 保存
			kFileData.SetData( m_kActorIdBuffer.GetData( i ) );
			kFileData.SetData( "\n" );
		}

		// リプレイ記録数を取得
		iSize	= m_kReplayBuffer.GetNumbers();
		kFileData.SetData( "" + iSize );
		kFileData.SetData( "\n" );
		// リプレイ記録数ブン、ループ
		for( int i = 0; i < iSize; i++ ){
			// 記録を保存
			kFileData.SetData( "" + m_kReplayBuffer.GetActorId( i ) );
			kFileData.SetData( "\n" );
			kFileData.SetData( "" + m_kReplayBuffer.GetFrame( i ) );
			kFileData.SetData( "\n" );
			kFileData.SetData( "" + TagNameToId( m_kReplayBuffer.GetControlId( i ) ) );
			kFileData.SetData( "\n" );
			kFileData.SetData( "" + m_kReplayBuffer.GetSwitchId( i ) );
			kFileData.SetData( "\n" );
			String	strId	= m_kReplayBuffer.GetTargetId( i );
			// A null target becomes "0"; Load reverses this mapping.
			if( strId == null ){ strId = "0"; }
			kFileData.SetData( "" + strId );
			kFileData.SetData( "\n" );
		}

		// 乱数シードを保存
		kFileData.SetData( "" + m_iRandomSeed );
		kFileData.SetData( "\n" );

		// The save result is held so the file object is still terminated. A termination failure
		// then overrides a successful save.
		boolean bResult	= kFileData.Save( a_pkContext, "" + a_strPath );

		if( !kFileData.Terminate() ){ return false; }

		return bResult;
	}

	// ミッション形式を識別タグからID番号に変換
	protected int TagMissionStyleToId( MissionList.eStyle a_eStyle )
	{
		// The ID is the value's position in this array: eUNKNOWN 0, eSINGLE_STORY 1,
		// eSINGLE_ARCADE 2. Any value not listed, including null, yields -1. The order must match
		// TagIdToMissionStyle, or saved files decode to the wrong style.
		int	i	= 0;
		for( MissionList.eStyle	eStyle : new MissionList.eStyle[] {
			MissionList.eStyle.eUNKNOWN
			, MissionList.eStyle.eSINGLE_STORY
			, MissionList.eStyle.eSINGLE_ARCADE
		} ){
			if( a_eStyle == eStyle ){ return i; }
			i++;
		}
		return -1;
	}

	// ミッション形式をID番号から識別タグに変換
	protected MissionList.eStyle TagIdToMissionStyle( int a_iId )
	{
		// An ID outside 0 to 2, such as -1, throws ArrayIndexOutOfBoundsException.
		return new MissionList.eStyle[]{
			MissionList.eStyle.eUNKNOWN
			, MissionList.eStyle.eSINGLE_STORY
			, MissionList.eStyle.eSINGLE_ARCADE
		}[ a_iId ];
	}

	// ミッションの難易度を識別タグからID番号に変換
	protected int TagMissionDifficultyToId( MissionList.eDifficulty a_eDifficulty )
	{
		// eUNKNOWN maps to 0, eEASY to 1, eNORMAL to 2 and eHARD to 3, and unlisted values map to
		// -1. The order must stay identical to TagIdToMissionDifficulty.
		int	i	= 0;
		for( MissionList.eDifficulty	eDifficulty : new MissionList.eDifficulty[] {
			MissionList.eDifficulty.eUNKNOWN
			, MissionList.eDifficulty.eEASY
			, MissionList.eDifficulty.eNORMAL
			, MissionList.eDifficulty.eHARD
		} ){
			if( a_eDifficulty == eDifficulty ){ return i; }
			i++;
		}
		return -1;
	}

	// ミッションの難易度をID番号から識別タグに変換
	protected MissionList.eDifficulty TagIdToMissionDifficulty( int a_iId )
	{
		// IDs outside 0 to 3 throw ArrayIndexOutOfBoundsException.
		return new MissionList.eDifficulty[]{
			MissionList.eDifficulty.eUNKNOWN
			, MissionList.eDifficulty.eEASY
			, MissionList.eDifficulty.eNORMAL
			, MissionList.eDifficulty.eHARD
		}[ a_iId ];
	}

	// 識別タグからID番号に変換
	protected int TagNameToId( GameDefine.eControl a_eControl )
	{
		// The 19 controls get IDs 0 to 18 in listed order; for example eCONTROL_MOVE_CENTER is 0,
		// eCONTROL_DASH is 13 and eCONTROL_TARGET is 18. Inserting an entry shifts every later ID,
		// so files saved earlier would decode to different controls. TagIdToName must list the
		// same order.
		int	i	= 0;
		for( GameDefine.eControl	eControl : new GameDefine.eControl[] {
				// 移動関連
				GameDefine.eControl.eCONTROL_MOVE_CENTER
				, GameDefine.eControl.eCONTROL_MOVE_RIGHT
				, GameDefine.eControl.eCONTROL_MOVE_LEFT
				, GameDefine.eControl.eCONTROL_MOVE_UP
				, GameDefine.eControl.eCONTROL_MOVE_DOWN
				, GameDefine.eControl.eCONTROL_MOVE_RIGHT_UP_RIGHT
				, GameDefine.eControl.eCONTROL_MOVE_RIGHT_UP_UP
				, GameDefine.eControl.eCONTROL_MOVE_RIGHT_DOWN_RIGHT
				, GameDefine.eControl.eCONTROL_MOVE_RIGHT_DOWN_DOWN
				, GameDefine.eControl.eCONTROL_MOVE_LEFT_UP_LEFT
				, GameDefine.eControl.eCONTROL_MOVE_LEFT_UP_UP
				, GameDefine.eControl.eCONTROL_MOVE_LEFT_DOWN_LEFT
				, GameDefine.eControl.eCONTROL_MOVE_LEFT_DOWN_DOWN
				// 行動 関連
				, GameDefine.eControl.eCONTROL_DASH
				, GameDefine.eControl.eCONTROL_SHIELD
				, GameDefine.eControl.eCONTROL_FORCE_EXTRA_MODE_READY
				, GameDefine.eControl.eCONTROL_WEAPON_CHARGE
				, GameDefine.eControl.eCONTROL_WEAPON_FIRE
				, GameDefine.eControl.eCONTROL_TARGET
		} ){
			if( a_eControl == eControl ){ return i; }
			i++;
		}
		return -1;
	}

	// ID番号から識別タグに変換
	protected GameDefine.eControl TagIdToName( int a_iTagId )
	{
		// Only IDs 0 to 18 are valid; any other ID throws ArrayIndexOutOfBoundsException.
		return new GameDefine.eControl[]{
			// 移動関連
			GameDefine.eControl.eCONTROL_MOVE_CENTER
			, GameDefine.eControl.eCONTROL_MOVE_RIGHT
			, GameDefine.eControl.eCONTROL_MOVE_LEFT
			, GameDefine.eControl.eCONTROL_MOVE_UP
			, GameDefine.eControl.eCONTROL_MOVE_DOWN
			, GameDefine.eControl.eCONTROL_MOVE_RIGHT_UP_RIGHT
			, GameDefine.eControl.eCONTROL_MOVE_RIGHT_UP_UP
			, GameDefine.eControl.eCONTROL_MOVE_RIGHT_DOWN_RIGHT
			, GameDefine.eControl.eCONTROL_MOVE_RIGHT_DOWN_DOWN
			, GameDefine.eControl.eCONTROL_MOVE_LEFT_UP_LEFT
			, GameDefine.eControl.eCONTROL_MOVE_LEFT_UP_UP
			, GameDefine.eControl.eCONTROL_MOVE_LEFT_DOWN_LEFT
			, GameDefine.eControl.eCONTROL_MOVE_LEFT_DOWN_DOWN
			// 行動 関連
			, GameDefine.eControl.eCONTROL_DASH
			, GameDefine.eControl.eCONTROL_SHIELD
			, GameDefine.eControl.eCONTROL_FORCE_EXTRA_MODE_READY
			, GameDefine.eControl.eCONTROL_WEAPON_CHARGE
			, GameDefine.eControl.eCONTROL_WEAPON_FIRE
			, GameDefine.eControl.eCONTROL_TARGET
		}[ a_iTagId ];
	}

	// ファイル名作成
	public static String BuildFileName( String a_strTag )
	{
		// The name is "replay_" followed by year, month, day, hour, minute and second joined by
		// underscores. The numbers are not zero-padded, so name lengths vary, and two calls within
		// the same second return the same name.
		UtilTimerDate	kDate	= new UtilTimerDate();
		kDate.Initialize();
		UtilTimer.CurrentDate( kDate );
		String	strOut	= ""
								+ "replay_"
								+ Integer.toString( kDate.GetYear() ) + "_"
								+ Integer.toString( kDate.GetMonth() ) + "_"
								+ Integer.toString( kDate.GetDay() ) + "_"
								+ Integer.toString( kDate.GetHour() ) + "_"
								+ Integer.toString( kDate.GetMinute() ) + "_"
								+ Integer.toString( kDate.GetSecond() )
								;
		kDate.Terminate();
		return strOut;
	}

	// アクター登録
	public boolean RegistActorId( String a_strName )
	{
		// The ID an actor receives is the count of names registered before it, and AccessActorId
		// later looks it up.
		if( !m_kActorIdBuffer.AddData( a_strName ) ){ return false; }
		return true;
	}

	// アクター・ID番号の取得
	public int AccessActorId( String a_strName )
	{
		// A linear scan returns the index of the first name that compares equal, or -1 when none
		// matches. A null a_strName throws NullPointerException at compareTo.
		int	iNumbers	= m_kActorIdBuffer.GetDataNumbers();
		for( int i = 0; i < iNumbers; i++ ){
			if( a_strName.compareTo( m_kActorIdBuffer.GetData( i ) ) == 0 ){ return i; }
		}
		return -1;
	}

	// 収録
	public boolean Record( int a_iActorId, long a_lFrame, GameDefine.eControl a_eControlId, int a_iSwitchId, String a_strTargetId )
	{
		// a_iActorId is expected to be an index obtained from AccessActorId, so that GetActorId
		// can turn it back into a name.
		return m_kReplayBuffer.Record( a_iActorId, a_lFrame, a_eControlId, a_iSwitchId, a_strTargetId );
	}

	// ミッション形式を設定
	public void SetScriptMissionStyle( MissionList.eStyle a_eStyle )
	{
		m_eMissionStyle	= a_eStyle;
	}

	// 難易度を設定
	public void SetScriptMissionDifficulty( MissionList.eDifficulty a_eDifficulty )
	{
		m_eMissionDifficulty	= a_eDifficulty;
	}

	// ミッション台本ファイルを保持
	public void SetScriptMissionFile( String a_strPath )
	{
		m_strScriptMissionFile	= a_strPath;
	}

	// ステージファイルを保持
	public void SetStageFile( String a_strPath )
	{
		m_strStageFile	= a_strPath;
	}

	// リプレイデータ・ファイル格納場所を保持
	public void SetFilePath( String a_strPath )
	{
		m_strFilePath	= a_strPath;
	}

	// 選択されたミッションのステージ名を保持
	public void SetStageText( String a_strStr )
	{
		m_strStageText	= a_strStr;
	}

	// 選択されたミッションのタイトル名を保持
	public void SetTitleText( String a_strStr )
	{
		m_strTitleText	= a_strStr;
	}

	// 乱数シード値を保持
	public void SetRandomSeed( int a_iSeed )
	{
		m_iRandomSeed	= a_iSeed;
	}

	// 難易度
	public MissionList.eDifficulty GetScriptMissionDifficulty()
	{
		return m_eMissionDifficulty;
	}

	// ミッション形式
	public MissionList.eStyle GetScriptMissionStyle()
	{
		return m_eMissionStyle;
	}

	// ミッション台本ファイル
	public String GetScriptMissionFile()
	{
		return m_strScriptMissionFile;
	}

	// ステージファイル
	public String GetStageFile()
	{
		return m_strStageFile;
	}

	// リプレイデータ・ファイル格納場所
	public String GetFilePath()
	{
		return m_strFilePath;
	}

	// 選択されたミッションのステージ名を取得
	public String GetStageText()
	{
		return m_strStageText;
	}

	// 選択されたミッションのタイトル名を取得
	public String GetTitleText()
	{
		return m_strTitleText;
	}

	// 乱数シード値を取得
	public int GetRandomSeed()
	{
		return m_iRandomSeed;
	}

	/**
	 * The returned reference is the live buffer, so changes made through it appear in what Save
	 * writes. After Terminate it is null.
	 */
	public ReplayBuffer	GetReplayBuffer()
	{
		return m_kReplayBuffer;
	}

	// アクターID数を取得
	public int GetActorIdNumbers()
	{
		// These accessors delegate to the actor buffer, so they throw NullPointerException before
		// Initialize or after Terminate.
		return m_kActorIdBuffer.GetDataNumbers();
	}

	// アクターID取得
	public String GetActorId( int a_iId )
	{
		return m_kActorIdBuffer.GetData( a_iId );
	}

	/*************************************************************************************************
		MARK:GameObjectData継承メソッド
	*************************************************************************************************/
	// データの識別名称を取得
	@Override
	public String GetDataName(){ return null; }

}
