/*
 * Holds one node's keyframe track parsed from a flat token array, as parallel per-frame arrays of
 * tick, image index, position, rotation, scale and an extend value. Load starts from the index the
 * caller passes and skips a tag and a blank token before each value. It returns the index of the
 * last token it consumed, so the caller can carry on from there. LoadVec3 reads three consecutive
 * floats after its own tag and blank.
 */
package com.quavaren.spiraltempest.props.node.data;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.common.GameObjectData;

//==============================================================================
//	多了な分 0 に初期化してくれる class を単純な class に処理させる
//==============================================================================
public class PropsNodeDataMotionFrame extends GameObjectData
{
	//----------------------------------------------------------------------
	//	member
	//----------------------------------------------------------------------
	public int				m_iFrameNumbers	= 0;
	/**
	 * All per-frame arrays are indexed by frame number j and have length m_iFrameNumbers after a
	 * Load with a nonzero count; with a count of zero they stay null.
	 */
	public int[]			m_aiTick		= null;
	public int[]			m_aiImage		= null;
	public Vec3[]			m_avPosition	= null;
	public Vec3[]			m_avRotation	= null;
	public Vec3[]			m_avScale		= null;
	public int[]			m_aiExtend		= null;


	//----------------------------------------------------------------------
	//	method
	//----------------------------------------------------------------------
	public String GetDataName()
	{
		return null;
	}

	public boolean Initialize()
	{
		m_iFrameNumbers	= 0;
		m_aiTick		= null;
		m_aiImage		= null;
		m_avPosition	= null;
		m_avRotation	= null;
		m_avScale		= null;
		m_aiExtend		= null;
		return true;
	}

	public boolean Terminate()
	{
		m_iFrameNumbers	= 0;
		m_aiTick		= null;
		m_aiImage		= null;
		m_avPosition	= null;
		m_avRotation	= null;
		m_avScale		= null;
		m_aiExtend		= null;
		return true;
	}

	public int Load( String[] astrToken , int i )
	{
		// load frame numbers
		i++;	i++;	// for offset tag and blanks
		// A non-numeric count throws NumberFormatException, and a negative count makes the array
		// allocation below throw NegativeArraySizeException.
		m_iFrameNumbers = Integer.parseInt( astrToken[i] );

		// create array
		if( m_iFrameNumbers != 0 )
		{
			m_aiTick		= new int[m_iFrameNumbers];
			m_aiImage		= new int[m_iFrameNumbers];
			m_avPosition	= new Vec3[m_iFrameNumbers];
			m_avRotation	= new Vec3[m_iFrameNumbers];
			m_avScale		= new Vec3[m_iFrameNumbers];
			m_aiExtend		= new int[m_iFrameNumbers];
		}

		// Each frame advances the index by 18, which is 2 each for tick, image and extend and 4
		// for each of the three vectors; with one frame and the count read at index 2, Load
		// returns 20.
		for( int j = 0; j < m_iFrameNumbers; j++ )
		{
			// tick
			i++;	i++;// for tick tag and blank
			m_aiTick[j] = Integer.parseInt( astrToken[i] );

			// image
			i++;	i++;// for image tag and blank
			m_aiImage[j] = Integer.parseInt( astrToken[i] );

			// position
			m_avPosition[j] = new Vec3();
			i = LoadVec3( astrToken , i , m_avPosition[j] );

			// rotation
			m_avRotation[j] = new Vec3();
			i = LoadVec3( astrToken , i , m_avRotation[j] );

			// scale
			m_avScale[j] = new Vec3();
			// Scale is stored as an offset from 1, so a parsed (1.5, 1, 1) is kept as (0.5, 0, 0)
			// and a neutral scale becomes all zeros.
			i = LoadVec3( astrToken , i , m_avScale[j] );
			// to diff
			m_avScale[j].Set(
				m_avScale[j].GetX() - 1.0f,
				m_avScale[j].GetY() - 1.0f,
				m_avScale[j].GetZ() - 1.0f
			);

			// extend
			i++;	i++;// for extend tag and blank
			m_aiExtend[j] = Integer.parseInt( astrToken[i] );
		}

		// Points at the last frame's extend value, or at the count token when there are no frames.
		return i;
	}

	//------------------------------------------------------------------------------
	// 4 つ以上のトークン要求なら不向き
	// N 以上のトークンでも３つだけ何か動かすなら加筆すれば使える
	//------------------------------------------------------------------------------
	protected int LoadVec3( String[] astrToken , int i , Vec3 kVec3 )
	{
		// Writes into the Vec3 the caller supplies and returns the index of the z token, so the
		// caller's next field starts with its usual two-step skip.
		float	x , y , z;

		i++;	i++;	// for vec3 tag and blank
		x = Float.parseFloat( astrToken[i] );
		i++;
		y = Float.parseFloat( astrToken[i] );
		i++;
		z = Float.parseFloat( astrToken[i] );
		kVec3.Set( x , y , z );

		return i;
	}
}
