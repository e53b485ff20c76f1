package com.quavaren.spiraltempest.actor.manager;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.actor.common.ActorDefine;
import com.quavaren.spiraltempest.actor.common.ActorGroup;
import com.quavaren.spiraltempest.actor.common.boss.ActorGroupBossDemonic;
import com.quavaren.spiraltempest.actor.common.boss.ActorGroupBossHelio;
import com.quavaren.spiraltempest.actor.common.boss.ActorGroupBossJenis;
import com.quavaren.spiraltempest.actor.common.boss.ActorGroupBossKentus;
import com.quavaren.spiraltempest.actor.common.boss.ActorGroupBossSeila;
import com.quavaren.spiraltempest.actor.common.boss.ActorGroupBossTyphoonA;
import com.quavaren.spiraltempest.actor.common.boss.ActorGroupBossTyphoonB;
import com.quavaren.spiraltempest.actor.data.ActorGroupData;

/**
 * アクターグループ用 バッファクラス
 * 
 */
public class ActorGroupBuffer
{
	/** アクタータイプ */
	private ActorDefine.eType		m_eActorType;
	/** アクターデータ */
	private	ActorGroup[]			m_akData;
	/** バッファの最大数 */
	private int						m_iDataMaximum;
	
	
	/**
	 * コンストラクタ
	 */
	public ActorGroupBuffer()
	{
		m_eActorType		= ActorDefine.eType.eUNKNOWN;
		m_akData			= null;
		m_iDataMaximum		= 0;
	}


	/**
	 * 開始処理
	 * 
	 * @return	true:成功 , false:失敗
	 */
	public boolean Initialize()
	{
		// Drops the reference to any existing pool without calling Terminate on its groups.
		m_eActorType		= ActorDefine.eType.eUNKNOWN;
		m_akData			= null;
		m_iDataMaximum		= 0;

		return true;
	}
	
	/**
	 * 終了処理
	 * 
	 * @return	true:成功 , false:失敗
	 */
	public boolean Terminate()
	{
		if( m_akData != null )
		{
			for( int i=0 ; i<m_iDataMaximum ; i++ )
			{
				// Stops at the first group whose Terminate fails and returns false. Later slots,
				// the array, the count and the type stay as they were.
				if( ! m_akData[i].Terminate() )
				{
					return false;
				}
				m_akData[i]				= null;
			}

			m_akData					= null;
		}

		m_iDataMaximum		= 0;
		m_eActorType		= ActorDefine.eType.eUNKNOWN;
		
		return true;
	}

	/**
	 * 生成
	 * 
	 * @param eActorType	アクタータイプ
	 * @param kData			セットアップデータ
	 * @param iMaximum		バッファの最大数
	 * 
	 * @return	true:成功 , false:失敗
	 */
	public boolean Create( ActorDefine.eType eActorType , ActorGroupData kData , int iMaximum )
	{
		// Builds every slot up front, each with its own group made from the same kData. Returns
		// false when CreateActorGroup gives null for a slot.
		m_eActorType		= eActorType;
		m_iDataMaximum		= iMaximum;
		
		m_akData			= new ActorGroup[ m_iDataMaximum ];
		
		for( int i=0 ; i<m_iDataMaximum ; i++ )
		{
			m_akData[i]		= CreateActorGroup( eActorType , kData );
			if( m_akData[i] == null )
			{
				m_iDataMaximum	= i;
				return false;
			}
		}
		
		return true;
	}

	/**
	 * アクターグループの生成
	 * 
	 * @param eActorType	生成するアクタータイプ
	 * @param kData			セットアップデータ
	 * 
	 * @return	生成したアクターグループ
	 */
	protected ActorGroup CreateActorGroup( ActorDefine.eType eActorType , ActorGroupData kData )
	{
		// Types not listed return null without building anything. Every listed type follows the
		// same steps: Initialize, Create with kData, then mark destroyable. Either failure returns
		// null.
		ActorGroup kActorGroup = null;
		
		//	タイプでグループ生成
		switch( eActorType )
		{
		case eENEMY_BOSS_SEILA:
			kActorGroup	= new ActorGroupBossSeila();
			
			//	初期化
			if( ! kActorGroup.Initialize() )
			{
				return null;
			}

			//	生成
			if( ! kActorGroup.Create( kData ) )
			{
				return null;
			}
			
			//	破棄可能に設定
			kActorGroup.SetEnableDestroy( true );
			break;

		case eENEMY_BOSS_JENIS:
			kActorGroup	= new ActorGroupBossJenis();
			
			//	初期化
			if( ! kActorGroup.Initialize() )
			{
				return null;
			}

			//	生成
			if( ! kActorGroup.Create( kData ) )
			{
				return null;
			}
			
			//	破棄可能に設定
			kActorGroup.SetEnableDestroy( true );
			break;
			
		case eENEMY_BOSS_HELIO:
			kActorGroup	= new ActorGroupBossHelio();
			
			//	初期化
			if( ! kActorGroup.Initialize() )
			{
				return null;
			}

			//	生成
			if( ! kActorGroup.Create( kData ) )
			{
				return null;
			}
			
			//	破棄可能に設定
			kActorGroup.SetEnableDestroy( true );
			break;
			
		case eENEMY_BOSS_KENTUS:
			kActorGroup	= new ActorGroupBossKentus();
			
			//	初期化
			if( ! kActorGroup.Initialize() )
			{
				return null;
			}

			//	生成
			if( ! kActorGroup.Create( kData ) )
			{
				return null;
			}
			
			//	破棄可能に設定
			kActorGroup.SetEnableDestroy( true );
			break;
			
		case eENEMY_BOSS_DEMONIC:
			kActorGroup	= new ActorGroupBossDemonic();
			
			//	初期化
			if( ! kActorGroup.Initialize() )
			{
				return null;
			}

			//	生成
			if( ! kActorGroup.Create( kData ) )
			{
				return null;
			}
			
			//	破棄可能に設定
			kActorGroup.SetEnableDestroy( true );
			break;
			
		case eENEMY_BOSS_TYPHOON_A:
			kActorGroup	= new ActorGroupBossTyphoonA();
			
			//	初期化
			if( ! kActorGroup.Initialize() )
			{
				return null;
			}

			//	生成
			if( ! kActorGroup.Create( kData ) )
			{
				return null;
			}
			
			//	破棄可能に設定
			kActorGroup.SetEnableDestroy( true );
			break;
			
		case eENEMY_BOSS_TYPHOON_B:
			kActorGroup	= new ActorGroupBossTyphoonB();
			
			//	初期化
			if( ! kActorGroup.Initialize() )
			{
				return null;
			}

			//	生成
			if( ! kActorGroup.Create( kData ) )
			{
				return null;
			}
			
			//	破棄可能に設定
			kActorGroup.SetEnableDestroy( true );
			break;
			
		default:
			break;
		}
		
		return kActorGroup;
	}
	
	/**
	 * インデックスを拡張
	 * 
	 * @param eActorType	新規生成するアクタータイプ
	 * @param kData			セットアップデータ
	 * 
	 * @return	true:成功 , false:失敗
	 */
	private boolean Increase( ActorDefine.eType eActorType, ActorGroupData kData )
	{
		// The pool doubles, for example from 4 to 8 slots, creating 4 new groups from this call's
		// kData. Existing groups are carried over by reference and keep their indices.
		int				iMaximum	= m_iDataMaximum*2;
		ActorGroup[]	akData		= new ActorGroup[iMaximum];
		
		//	既存のデータをコピー
		for( int i=0 ; i<m_iDataMaximum ; i++ )
		{
			akData[i]	= m_akData[i];
		}
		
		//	多めに作った分は新規生成
		for( int i=m_iDataMaximum ; i<iMaximum ; i++ )
		{
			akData[i]	= CreateActorGroup( eActorType , kData );
			if( akData[i] == null )
			{
				// Keeps what was built so far, so Terminate still releases it.
				m_akData		= akData;
				m_iDataMaximum	= i;
				return false;
			}
		}
		
		//	切り替え
		m_akData			= null;
		m_akData			= akData;
		m_iDataMaximum		= iMaximum;
		
		return true;
	}

	/**
	 * アクターグループ配布
	 * 
	 * @param eActorType	新規生成するアクタータイプ
	 * @param kData			セットアップデータ
	 * 
	 * @return	配布登録したアクターグループ
	 */
	public ActorGroup Distribute( ActorDefine.eType eActorType , ActorGroupData kData )
	{
		// The size is read before any growth. After Increase doubles the pool, this old size is
		// the index of the first new slot. For example, 4 slots all in use grow to 8 and slot 4 is
		// handed out.
		int        iMaximum		= m_iDataMaximum;
		ActorGroup kActorGroup	= null;
		
		for( int i=0 ; i<m_iDataMaximum ; i++ )
		{
			//	アクターグループを取得
			kActorGroup		= m_akData[i];
			
			// Hands out the first free slot in index order. It is marked neither destroyable nor
			// distributable, so later calls skip it until IsEnableDistribute reports true again.
			if( kActorGroup.IsEnableDistribute() )
			{
				//	配布可能な場合は配布して抜ける
				kActorGroup.SetEnableDestroy( false );
				kActorGroup.SetEnableDistribute( false );
				
				return kActorGroup;
			}
		}
		
		//	配布可能なデータが無い場合バッファ増加
		if( ! Increase( eActorType , kData ) )
		{
			return null;
		}
		
		//-------------------------------------------
		//	拡張分の先頭から配布
		//-------------------------------------------
		kActorGroup		= m_akData[ iMaximum ];
		kActorGroup.SetEnableDestroy( false );
		kActorGroup.SetEnableDistribute( false );
		
		return kActorGroup;
	}
	
	/**
	 * アセットの描画
	 * 
	 * @param kCamera	描画時に使用するカメラ
	 * 
	 * @return	true:成功 , false:失敗
	 */
	public boolean DrawAsset( Camera kCamera )
	{
		// A buffer with no pool yet counts as a successful draw.
		if( m_akData == null )
		{
			return true;
		}

		//	最初の１つを描画
		ActorGroup kActor = m_akData[0];
		// Only slot 0 is drawn, once per buffer, whatever the number of groups and whichever are
		// in use. The camera is set on it before Draw.
		if( kActor == null )
		{
			return true;
		}

		//	アクターにカメラを設定
		kActor.SetCamera( kCamera );

		//	アクターの描画
		if( ! kActor.Draw() )
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * 管理しているアクタータイプを取得
	 * 
	 * @return	管理しているアクタータイプ
	 */
	public ActorDefine.eType GetActorType()
	{
		return m_eActorType;
	}
	
	/**
	 * データを取得
	 * 
	 * @param iIndex	取得したいデータインデックス
	 * 
	 * @return	アクターグループデータ
	 */
	public ActorGroup GetData( int iIndex )
	{
		// Valid indices run from 0 to GetDataMaximum()-1, and the slot may be free or handed out.
		return m_akData[iIndex];
	}
	
	/**
	 * 最大保存数を取得
	 * 
	 * @return	最大保存数
	 */
	public int GetDataMaximum()
	{
		return m_iDataMaximum;
	}
}
