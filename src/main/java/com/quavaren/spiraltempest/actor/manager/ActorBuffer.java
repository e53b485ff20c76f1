/*
 * Pools Actor objects of a single ActorDefine type so they can be reused rather than built on each
 * request. Create fills a fixed-size array through CreateActor, which picks the concrete class for
 * the type, runs Initialize and then Create(kData), and marks the actor destroyable. Distribute
 * hands out the lowest-index actor that reports it can be distributed and clears its flags. When
 * no actor is free, Increase doubles the array and builds new actors for the added half, and
 * Distribute returns the first of those. The expected call order is Initialize, Create, then
 * Distribute, DrawAsset and the getters as needed, with Terminate last to release every actor.
 */
package com.quavaren.spiraltempest.actor.manager;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.ActorDefine;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneAChase;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneAFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneAWatch;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneBChase;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneBFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneBWatch;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneCFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneCReversal;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneDFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneDReversal;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneEFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneEReversal;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneFFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeHailstoneFReversal;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeMistAChase;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeMistAFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeMistAWatch;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeMistBChase;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeMistBFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeMistBWatch;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeMistCChase;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeMistCFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeMistCWatch;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropA;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropBChase;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropBFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropCFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropDFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropDReversal;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropEFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropEReversal;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropF;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropGChase;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropGFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropGReversal;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropGWatch;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropHChase;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropHFix;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropHReversal;
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemyTypeRaindropHWatch;
import com.quavaren.spiraltempest.actor.common.friend.ActorFriendClassHuman;
import com.quavaren.spiraltempest.actor.data.ActorData;

/**
 * アクター用 バッファクラス
 * 
 */
public class ActorBuffer 
{
	/** アクタータイプ */
	private ActorDefine.eType					m_eActorType;
	/** アクターデータ */
	private Actor[]								m_akData;
	/** バッファの最大数 */
	private int									m_iDataMaximum;
	
	
	/**
	 * コンストラクタ
	 */
	public ActorBuffer()
	{
		// This is the same empty state Initialize sets: an eUNKNOWN type, no array and a count of
		// zero, so DrawAsset returns true at once and Terminate skips its loop.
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
		// Any array already held is dropped here without Terminate being called on its actors, so
		// Terminate should run first on a buffer that was created.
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
			// The bound is the filled count, not the array length. A failed Create or Increase
			// lowers the count to the number of slots actually built, so this loop reaches only
			// non-null actors.
			for( int i=0 ; i<m_iDataMaximum ; i++ )
			{
				// Stops at the first actor whose Terminate fails and returns false. Earlier slots
				// are already null, while that slot, the later ones, the count and the type are
				// left as they were.
				if( ! m_akData[i].Terminate() )
				{
					return false;
				}
				m_akData [i]	= null;
			}
			
			m_akData			= null;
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
	public boolean Create( ActorDefine.eType eActorType , ActorData kData , int iMaximum )
	{
		// Builds every slot up front, each with its own actor made from the same kData, so
		// Distribute normally reuses objects instead of allocating. Returns false when CreateActor
		// gives null for a slot.
		m_eActorType		= eActorType;
		m_iDataMaximum		= iMaximum;
		
		m_akData			= new Actor[ m_iDataMaximum ];
		for( int i=0 ; i<m_iDataMaximum ; i++ )
		{
			m_akData[i]		= CreateActor( eActorType , kData );
			if( m_akData[i] == null )
			{
				// Trimming the count to i keeps slots 0..i-1 reachable, so Terminate can still
				// release the actors built before the failure.
				m_iDataMaximum	= i;
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * アクター生成
	 * 
	 * @param eActorType	生成するアクタータイプ
	 * @param kData			セットアップデータ
	 * 
	 * @return 生成したアクターのインスタンス
	 */
	protected Actor CreateActor( ActorDefine.eType eActorType , ActorData kData )
	{
		// The switch maps each listed type to its own concrete Actor class. Actors are created
		// only here, for both Create and Increase.
		Actor	kActor	= null;
		
		//	タイプ別生成
		switch( eActorType )
		{
			//	プレイヤー
		case eFRIEND_HUMAN:
			kActor	= new ActorFriendClassHuman();
			break;

			//	ミスト型
		case eENEMY_MIST_A_FIX:
			kActor	= new ActorEnemyTypeMistAFix();
			break;
			
		case eENEMY_MIST_A_CHASE:
			kActor	= new ActorEnemyTypeMistAChase();
			break;
			
		case eENEMY_MIST_A_WATCH:
			kActor	= new ActorEnemyTypeMistAWatch();
			break;
			
		case eENEMY_MIST_B_FIX:
			kActor	= new ActorEnemyTypeMistBFix();
			break;
			
		case eENEMY_MIST_B_CHASE:
			kActor	= new ActorEnemyTypeMistBChase();
			break;
			
		case eENEMY_MIST_B_WATCH:
			kActor	= new ActorEnemyTypeMistBWatch();
			break;
			
		case eENEMY_MIST_C_FIX:
			kActor	= new ActorEnemyTypeMistCFix();
			break;
			
		case eENEMY_MIST_C_CHASE:
			kActor	= new ActorEnemyTypeMistCChase();
			break;
			
		case eENEMY_MIST_C_WATCH:
			kActor	= new ActorEnemyTypeMistCWatch();
			break;
			
			//	レインドロップ型
		case eENEMY_RAINDROP_A:
			kActor	= new ActorEnemyTypeRaindropA();
			break;
			
		case eENEMY_RAINDROP_B_FIX:
			kActor	= new ActorEnemyTypeRaindropBFix();
			break;
			
		case eENEMY_RAINDROP_B_CHASE:
			kActor	= new ActorEnemyTypeRaindropBChase();
			break;
			
		case eENEMY_RAINDROP_C_FIX:
			kActor	= new ActorEnemyTypeRaindropCFix();
			break;
			
		case eENEMY_RAINDROP_D_FIX:
			kActor	= new ActorEnemyTypeRaindropDFix();
			break;
			
		case eENEMY_RAINDROP_D_REVERSAL:
			kActor	= new ActorEnemyTypeRaindropDReversal();
			break;
			
		case eENEMY_RAINDROP_E_FIX:
			kActor	= new ActorEnemyTypeRaindropEFix();
			break;
			
		case eENEMY_RAINDROP_E_REVERSAL:
			kActor	= new ActorEnemyTypeRaindropEReversal();
			break;
			
		case eENEMY_RAINDROP_F:
			kActor	= new ActorEnemyTypeRaindropF();
			break;
			
		case eENEMY_RAINDROP_G_FIX:
			kActor	= new ActorEnemyTypeRaindropGFix();
			break;
			
		case eENEMY_RAINDROP_G_REVERSAL:
			kActor	= new ActorEnemyTypeRaindropGReversal();
			break;
			
		case eENEMY_RAINDROP_G_CHASE:
			kActor	= new ActorEnemyTypeRaindropGChase();
			break;
			
		case eENEMY_RAINDROP_G_WATCH:
			kActor	= new ActorEnemyTypeRaindropGWatch();
			break;
			
		case eENEMY_RAINDROP_H_FIX:
			kActor	= new ActorEnemyTypeRaindropHFix();
			break;
			
		case eENEMY_RAINDROP_H_REVERSAL:
			kActor	= new ActorEnemyTypeRaindropHReversal();
			break;
			
		case eENEMY_RAINDROP_H_CHASE:
			kActor	= new ActorEnemyTypeRaindropHChase();
			break;
			
		case eENEMY_RAINDROP_H_WATCH:
			kActor	= new ActorEnemyTypeRaindropHWatch();
			break;
			
			//	ヘイルストン型
		case eENEMY_HAILSTONE_A_FIX:
			kActor	= new ActorEnemyTypeHailstoneAFix();
			break;
			
		case eENEMY_HAILSTONE_A_CHASE:
			kActor	= new ActorEnemyTypeHailstoneAChase();
			break;
			
		case eENEMY_HAILSTONE_A_WATCH:
			kActor	= new ActorEnemyTypeHailstoneAWatch();
			break;
			
		case eENEMY_HAILSTONE_B_FIX:
			kActor	= new ActorEnemyTypeHailstoneBFix();
			break;
			
		case eENEMY_HAILSTONE_B_CHASE:
			kActor	= new ActorEnemyTypeHailstoneBChase();
			break;
			
		case eENEMY_HAILSTONE_B_WATCH:
			kActor	= new ActorEnemyTypeHailstoneBWatch();
			break;
			
		case eENEMY_HAILSTONE_C_FIX:
			kActor	= new ActorEnemyTypeHailstoneCFix();
			break;
			
		case eENEMY_HAILSTONE_C_REVERSAL:
			kActor	= new ActorEnemyTypeHailstoneCReversal();
			break;
			
		case eENEMY_HAILSTONE_D_FIX:
			kActor	= new ActorEnemyTypeHailstoneDFix();
			break;
			
		case eENEMY_HAILSTONE_D_REVERSAL:
			kActor	= new ActorEnemyTypeHailstoneDReversal();
			break;
			
		case eENEMY_HAILSTONE_E_FIX:
			kActor	= new ActorEnemyTypeHailstoneEFix();
			break;
			
		case eENEMY_HAILSTONE_E_REVERSAL:
			kActor	= new ActorEnemyTypeHailstoneEReversal();
			break;
			
		case eENEMY_HAILSTONE_F_FIX:
			kActor	= new ActorEnemyTypeHailstoneFFix();
			break;
			
		case eENEMY_HAILSTONE_F_REVERSAL:
			kActor	= new ActorEnemyTypeHailstoneFReversal();
			break;
			
		default:
			break;
		}
		
		//	アクターの生成
		if( ! kActor.Initialize() )
		{
			return null;
		}
		
		if( ! kActor.Create( kData ) )
		{
			return null;
		}
		
		//	破棄可能に設定
		kActor.SetEnableDestroy( true );
		
		return kActor;
	}
	
	/**
	 * インデックスを拡張
	 * 
	 * @param eActorType	新規生成するアクタータイプ
	 * @param kData			セットアップデータ
	 * 
	 * @return	true:成功 , false:失敗
	 */
	private boolean Increase( ActorDefine.eType eActorType , ActorData kData )
	{
		// Growth doubles the capacity. For example, 12 slots become 24: slots 0–11 keep the same
		// actor references, so actors already handed out stay where they are, and slots 12–23 are
		// newly built.
		int			iMaximum	= m_iDataMaximum*2;
		Actor[]		akData		= new Actor[iMaximum];
		
		//	既存のデータをコピー
		for( int i=0 ; i<m_iDataMaximum ; i++ )
		{
			akData[i]	= m_akData[i];
		}
		
		//	多めに作った分は新規生成
		for( int i=m_iDataMaximum ; i<iMaximum ; i++ )
		{
			akData[i]	= CreateActor( eActorType , kData );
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
		// Only the old array is dropped. The actors it held stay referenced from the new one.
		m_akData			= akData;
		m_iDataMaximum		= iMaximum;
		
		return true;
	}
	
	/**
	 * アクター配布
	 * 
	 * @param eActorType	新規生成するアクタータイプ
	 * @param kData			セットアップデータ
	 * 
	 * @return	配布登録したアクター
	 */
	public Actor Distribute( ActorDefine.eType eActorType , ActorData kData )
	{
		// The old count is captured before Increase changes m_iDataMaximum, so it indexes the
		// first newly built slot. With 12 slots all in use, iMaximum is 12 and m_akData[12] is
		// returned after growth.
		int   iMaximum	= m_iDataMaximum;
		Actor kActor	= null;
		
		for( int i=0 ; i<m_iDataMaximum ; i++ )
		{
			//	アクターを取得
			kActor		= m_akData[i];
			
			// A first-fit linear scan: the lowest index whose actor reports it can be distributed
			// is the one handed out.
			if( kActor.IsEnableDistribute() )
			{
				//	配布可能な場合は配布して抜ける
				kActor.SetEnableDestroy( false );
				kActor.SetEnableDistribute( false );
				
				return kActor;
			}
		}
		
		//	配布可能なデータが無い場合バッファ増加
		if( ! Increase( eActorType , kData ) )
		{
			// Returns null when growth fails. The buffer keeps whatever Increase managed to build,
			// with the count trimmed to match.
			return null;
		}
		
		//---------------------------------------
		//	拡張した分の先頭を配布
		//---------------------------------------
		kActor			= m_akData[ iMaximum ];
		kActor.SetEnableDestroy( false );
		kActor.SetEnableDistribute( false );
		
		return kActor;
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
		// A buffer that was never created draws nothing and reports success.
		if( m_akData == null )
		{
			return true;
		}

		//	最初の１つを描画
		Actor kActor = m_akData[0];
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
	 * @return	アクターデータ
	 */
	public Actor GetData( int iIndex )
	{
		// There is no bounds check. Valid indices run from 0 to GetDataMaximum()-1, and after a
		// failed Increase the array can be longer than that count.
		return m_akData[iIndex];
	}
	
	/**
	 * 最大保存数を取得
	 * 
	 * @return	最大保存数
	 */
	public int GetDataMaximum()
	{
		// This is the number of usable slots. It can be smaller than the array length after a
		// failed Create or Increase.
		return m_iDataMaximum;
	}	
}
