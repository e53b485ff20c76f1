/*
 * Stores replay events as five parallel buffers, one per field: actor id, frame, control, switch
 * id and target id. Record appends one value to each buffer in turn, so position i across all five
 * buffers forms event i, and each getter reads one field of that event. Initialize must run before
 * Create, which gives all five buffers the same starting size, and both must run before Record.
 * GetNumbers takes the event count from the frame buffer alone and relies on the buffers keeping
 * the same length.
 */
package com.quavaren.spiraltempest.replay;

import com.quavaren.library.buffer.BufferInt;
import com.quavaren.library.buffer.BufferLong;
import com.quavaren.library.buffer.BufferString;
import com.quavaren.spiraltempest.common.GameDefine;

public class ReplayBuffer
{
	//!< リプレイ保持バッファクラス

	protected BufferInt		m_kActorId      = null;
								//!< アクターID
	protected BufferLong	m_kFrame	    = null;
								//!< フレーム（時系列）
	protected BufferControl	m_kControlId	= null;
								//!< コントロールID
	protected BufferInt		m_kSwitchId	    = null;
								//!< スイッチID
	protected BufferString	m_kTargetId	    = null;
								//!< ターゲットID

	public boolean Initialize()
	{
		//!< 初期化

		// 操作対象アクターID記録バッファ生成
		m_kActorId = new BufferInt();
		if ( !m_kActorId.Initialize() )
		{
			return( false );
		}

		// フレーム記録バッファ生成
		m_kFrame = new BufferLong();
		if ( !m_kFrame.Initialize() )
		{
			return( false );
		}

		// コントロールID記録バッファ生成
		m_kControlId = new BufferControl();
		if ( !m_kControlId.Initialize() )
		{
			return( false );
		}

		// スイッチID記録バッファ生成
		m_kSwitchId = new BufferInt();
		if ( !m_kSwitchId.Initialize() )
		{
			return( false );
		}

		// ターゲットID記録バッファ生成
		m_kTargetId = new BufferString();
		if ( !m_kTargetId.Initialize() )
		{
			return( false );
		}

		return( true );
	}

	public boolean Terminate()
	{
		//!< 解放

		// 操作対象アクターID記録バッファ破棄
		if ( m_kActorId != null )
		{
			if ( !m_kActorId.Terminate() )
			{
				return( false );
			}

			m_kActorId = null;
		}

		// フレーム記録バッファ破棄
		if ( m_kFrame != null )
		{
			if ( !m_kFrame.Terminate() )
			{
				return( false );
			}

			m_kFrame = null;
		}

		// スイッチID記録バッファ破棄
		if ( m_kSwitchId != null )
		{
			if ( !m_kSwitchId.Terminate() )
			{
				return( false );
			}

			m_kSwitchId = null;
		}

		// コントロールID記録バッファ破棄
		if ( m_kControlId != null )
		{
			if ( !m_kControlId.Terminate() )
			{
				return( false );
			}

			m_kControlId = null;
		}

		// ターゲットID記録バッファ破棄
		if ( m_kTargetId != null )
		{
			if ( !m_kTargetId.Terminate() )
			{
				return( false );
			}

			m_kTargetId = null;
		}

		return( true );
	}

	/**
	 * The count is only a starting size: for the control buffer a full buffer doubles on the next
	 * add, so 2048 becomes 4096, and a count of 0 grows to 4 on the first add.
	 */
	public boolean Create(int a_iBufferNumbers)
	{
		//!< 生成

		// 操作対象アクターID記録バッファ生成
		if ( !m_kActorId.Create( a_iBufferNumbers ) )
		{
			return( false );
		}

		// フレーム記録バッファ生成
		if ( !m_kFrame.Create( a_iBufferNumbers ) )
		{
			return( false );
		}

		// コントロールID記録バッファ生成
		if ( !m_kControlId.Create( a_iBufferNumbers ) )
		{
			return( false );
		}

		// スイッチID記録バッファ生成
		if ( !m_kSwitchId.Create( a_iBufferNumbers ) )
		{
			return( false );
		}

		// ターゲットID記録バッファ生成
		if ( !m_kTargetId.Create( a_iBufferNumbers ) )
		{
			return( false );
		}

		return( true );
	}

	/**
	 * Values are appended in the order Initialize created the buffers, and the first AddData that
	 * returns false ends the call with false, after the earlier buffers have already taken their
	 * value.
	 */
	public boolean Record(
		int a_iActorId, long a_iFrame, GameDefine.eControl a_eControlId, int a_iSwitchId, String a_kTargetId )
	{
		//!< リプレイ記録

		// 操作対象アクターID記録
		if ( !m_kActorId.AddData( a_iActorId ) )
		{
			return( false );
		}

		// フレーム記録
		if ( !m_kFrame.AddData( a_iFrame ) )
		{
			return( false );
		}

		// コントロールID記録
		if ( !m_kControlId.AddData( a_eControlId ) )
		{
			return( false );
		}

		// スイッチID記録
		if ( !m_kSwitchId.AddData( a_iSwitchId ) )
		{
			return( false );
		}

		// ターゲットID記録
		if ( !m_kTargetId.AddData( a_kTargetId ) )
		{
			return( false );
		}

		return( true );
	}

	/**
	 * The frame buffer's count stands for the number of whole events.
	 */
	public int GetNumbers()
	{
		//!< バッファ個数取得

		return( m_kFrame.GetDataNumbers() );
	}

	public int GetActorId(int a_iNumber)
	{
		//!< アクターID取得

		return( m_kActorId.GetData( a_iNumber ) );
	}

	public long GetFrame(int a_iNumber)
	{
		//!< フレーム取得

		return( m_kFrame.GetData( a_iNumber ) );
	}

	/**
	 * The control buffer reads its array directly, so an index below its capacity but at or past
	 * its count returns whatever that slot last held.
	 */
	public GameDefine.eControl GetControlId(int a_iNumber)
	{
		//!< コントロールID取得

		return( m_kControlId.GetData( a_iNumber ) );
	}

	public int GetSwitchId(int a_iNumber)
	{
		//!< スイッチID取得

		return( m_kSwitchId.GetData( a_iNumber ) );
	}

	public String GetTargetId(int a_iNumber)
	{
		//!< ターゲットID取得

		return( m_kTargetId.GetData( a_iNumber ) );
	}
}
