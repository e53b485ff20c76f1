package com.quavaren.spiraltempest.actor.manager;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.ActorDefine;
import com.quavaren.spiraltempest.actor.data.ActorData;

/**
 * アクターの管理用マネージャークラス
 * 
 */
public class ActorBufferManager
{
	/**
	 * Initial pool size for a type first seen by Distribute without a prior Regist.
	 */
	protected static final int		eACTOR_MAXIMUM	= 12;
	
	/** アクター用バッファデータマネージャー */
	ActorBuffer[]					m_akBuffer;
	/** 登録しているバッファ数 */
	private int						m_iBufferMaximum;


	/**
	 * コンストラクタ
	 */
	public ActorBufferManager()
	{
		m_akBuffer		= null;
		m_iBufferMaximum= 0;
	}


	/**
	 * 開始処理
	 * 
	 * @return	true:成功 , false:失敗
	 */
	public boolean Initialize()
	{
		m_akBuffer		= null;
		m_iBufferMaximum= 0;
		
		return true;
	}

	/**
	 * 終了処理
	 * 
	 * @return	true:成功 , false:失敗
	 */
	public boolean Terminate()
	{
		if( m_akBuffer != null )
		{
			for( int i=0 ; i<m_iBufferMaximum ; i++ )
			{
				// Stops at the first buffer whose Terminate fails and returns false, moving that
				// buffer and the later ones to the front and reducing the count to match.
				if( ! m_akBuffer[i].Terminate() )
				{
					System.arraycopy( m_akBuffer , i , m_akBuffer , 0 , m_iBufferMaximum - i );
					m_iBufferMaximum -= i;
					return false;
				}
				m_akBuffer[i] = null;
			}
			m_akBuffer = null;
		}
		
		m_iBufferMaximum	= 0;
		
		return true;
	}
	
	/**
	 * アクターバッファの生成</br>
	 * すでに同じアクタータイプのバッファが存在した場合は何もせず終了する。
	 * 
	 * @param eActorType	生成するアクタータイプ
	 * @param kSetupData	生成時に使用するアクターセットアップデータ
	 * @param iMaximum		オブジェクトを保持する最大数
	 * 
	 * @return	true:成功 , false:失敗
	 */
	public boolean Regist( ActorDefine.eType eActorType , ActorData kSetupData , int iMaximum )
	{
		//	既にメモリ上に存在しているかチェック
		for( int i=0 ; i<m_iBufferMaximum ; i++ )
		{
			// A type already registered keeps its existing pool. iMaximum and kSetupData are
			// ignored here, and true is returned.
			if( eActorType == m_akBuffer[i].GetActorType() )
			{
				//	既に存在する場合は何もせず終了
				return true;
			}
		}
		
		//	バッファ生成
		if( ! IncreaseBuffer( eActorType , kSetupData , iMaximum ) )
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * アクター配布</br>
	 * 指定したアクタータイプを配布する。</br>
	 * データ保存数が足りない場合は動的に増やす。
	 * 
	 * @param eActorType	配布したいアクタータイプ。
	 * @param kSetupData	生成時に使用するアクターセットアップデータ。
	 * 
	 * @return	配布したアクターのインスタンス。
	 */
	public Actor Distribute( ActorDefine.eType eActorType , ActorData kSetupData )
	{
		// Read before growth, because IncreaseBuffer appends the new buffer at this index. For
		// example, with 3 buffers the new type lands at index 3.
		int			iMaximum	= m_iBufferMaximum;
		ActorBuffer	kBuffer		= null;
		
		//	登録されているアクターをチェック
		for( int i=0 ; i<iMaximum ; i++ )
		{
			kBuffer		= m_akBuffer[i];
			
			if( eActorType == kBuffer.GetActorType() )
			{
				return kBuffer.Distribute( eActorType , kSetupData );
			}
		}
		
		//---------------------------------------
		//	登録されていない場合
		//---------------------------------------
		
		//	指定したアクタータイプの種類が存在しない場合は新規登録する
		if( ! IncreaseBuffer( eActorType , kSetupData , eACTOR_MAXIMUM ) )
		{
			return null;
		}

		//	増やしたバッファから配布
		return m_akBuffer[iMaximum].Distribute( eActorType , kSetupData );
	}

	/**
	 * オブジェクト保持領域を拡張</br>
	 *  拡張を行うことで１回の配布リクエストに対して配布できるオブジェクトの数が増加する。
	 * 
	 * @param eActorType	新規バッファ生成時に使用するアクタータイプ
	 * @param kSetupData	新規バッファ生成時に使用するアクターセットアップデータ
	 * @param iMaximum		新規バッファ生成時に使用するオブジェクトを保持する最大数
	 * 
	 * @return	true:成功 , false:失敗
	 */
	private boolean IncreaseBuffer( ActorDefine.eType			eActorType,
									ActorData	kSetupData,
									int			iMaximum )
	{
		//	拡張するバッファ
		int			iBufferMaximum		= m_iBufferMaximum+1;
		// Grows by exactly one slot per new type; existing buffers are carried over by reference.
		ActorBuffer[] akBuffer			= new ActorBuffer[iBufferMaximum];

		//	既存のバッファをコピー
		for( int i=0 ; i<m_iBufferMaximum ; i++ )
		{
			akBuffer[i]	= m_akBuffer[i];
		}
		
		//	生成して保持
		ActorBuffer	kBuffer		= new ActorBuffer();
		
		if( ! kBuffer.Initialize() )
		{
			// On failure m_akBuffer and the count are left unchanged and the new buffer is
			// dropped.
			return false;
		}
		
		if( ! kBuffer.Create( eActorType , kSetupData , iMaximum ) )
		{
			return false;
		}
		
		//	切り替え
		akBuffer[m_iBufferMaximum]	= kBuffer;
		m_akBuffer	= null;
		m_akBuffer	= akBuffer;

		//	最大値を増やす
		m_iBufferMaximum	= iBufferMaximum;
		
		return true;
	}
	
	/**
	 * アクター描画
	 * 
	 * @param kCamera	描画時に使用するカメラ
	 * 
	 * @return	true:成功 , false:失敗
	 */
	public boolean DrawAsset( Camera kCamera )
	{
		for( int i=0 ; i<m_iBufferMaximum ; i++ )
		{
			if( ! m_akBuffer[i].DrawAsset( kCamera ) )
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * 指定したアクター用バッファを取得
	 * 
	 * @param iIndex	取得したいアクターバッファインデックス
	 * 
	 * @return	アクターバッファ
	 */
	public ActorBuffer GetBuffer( int iIndex )
	{
		// Buffers are kept in registration order. Valid indices run from 0 to
		// GetBufferMaximum()-1.
		return m_akBuffer[iIndex] ;
	}
	
	/**
	 * 現在バッファに登録されている値の最大値を取得
	 * 
	 * @return	バッファに登録されている値の最大値
	 */
	public int GetBufferMaximum()
	{
		return m_iBufferMaximum;
	}
}
