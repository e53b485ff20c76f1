/*
 * Parses a light colour and its optional colour interpolation from tokens, turning 0 to 255
 * channel values into 0 to 1 floats. Load allocates the three vectors, then LoadLight reads the
 * base colour, interpolation type, start frame and speed. LoadInterpolation reads begin and end
 * colours only when the type is non-zero. Load resets the interpolation count to 0, and nothing
 * here reads it from the tokens.
 */
package com.quavaren.spiraltempest.stage.data;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.stage.StageDefine;

public class StageScenePhaseLightData
{
	//! ライト情報
	protected Vec3					m_vLightColor					= null;			//!< ライト色
	protected int					m_iLightInterploationType		= 0;			//!< ライト補間種類
	protected float					m_fLightInterpolationBegin		= 0.0f;			//!< ライト補間開始フレーム
	protected float					m_fLightInterpolationSpeed		= 0.0f;			//!< ライト補間速度
	protected int					m_iLightInterpolationCount		= 0;			//!< ライト補間繰り返し回数
	protected Vec3					m_vLightColorBegin				= null;			//!< ライト補間開始状態
	protected Vec3					m_vLightColorEnd				= null;			//!< ライト補間終了状態



	public boolean Initialize()
	{
		//! ライト
		m_vLightColor					= null;
		m_iLightInterploationType		= 0;
		m_fLightInterpolationBegin		= 0.0f;
		m_fLightInterpolationSpeed		= 0.0f;
		m_iLightInterpolationCount		= 0;
		m_vLightColorBegin				= null;
		m_vLightColorEnd				= null;

		return true;
	}

	public boolean Terminate()
	{
		//! ライト
		m_vLightColor					= null;
		m_iLightInterploationType		= 0;
		m_fLightInterpolationBegin		= 0.0f;
		m_fLightInterpolationSpeed		= 0.0f;
		m_iLightInterpolationCount		= 0;
		m_vLightColorBegin				= null;
		m_vLightColorEnd				= null;

		return true;
	}

	public int Load( String[] astrToken, int iIndex )
	{
		// Fresh vectors must exist before LoadLight runs, because LoadLight and LoadInterpolation
		// write into them through Set rather than allocating.
		m_vLightColor					= new Vec3();
		m_iLightInterploationType		= 0;
		m_fLightInterpolationBegin		= 0.0f;
		m_fLightInterpolationSpeed		= 0.0f;
		m_iLightInterpolationCount		= 0;
		m_vLightColorBegin				= new Vec3();
		m_vLightColorEnd				= new Vec3();

		iIndex = LoadLight( astrToken, iIndex );

		return iIndex;
	}
	/**
	 * From start index i, red, green and blue are read at i+3, i+4 and i+5, the interpolation tag
	 * at i+7, begin at i+8 and speed at i+9, and i+9 is passed on.
	 */
	protected int LoadLight( String[] astrToken, int iIndex )
	{
		int iRed	= 0;	//!< 赤
		int iGreen	= 0;	//!< 緑
		int iBlue	= 0;	//!< 青

		iIndex++;	//!< ,
		iIndex++;	//!< {

		iIndex++;	//!< COLOR
		iRed = Integer.parseInt( astrToken[ iIndex ] );
		iIndex++;	//!< , 

		iGreen = Integer.parseInt( astrToken[ iIndex ] );
		iIndex++;	//!< ,

		iBlue = Integer.parseInt( astrToken[ iIndex ] );
		iIndex++;	//!< ,

		// Each channel is divided by 255, so 255 becomes 1.0 and 51 becomes 0.2.
		m_vLightColor.Set( iRed / 255.0f, iGreen / 255.0f, iBlue / 255.0f );

		iIndex++;	//!< INTERPOLATION
		m_iLightInterploationType = StageDefine.TagInterpolationToId( astrToken[ iIndex ] );

		iIndex++;	//!< BEGIN
		m_fLightInterpolationBegin = Float.parseFloat( astrToken[ iIndex ] );

		iIndex++;	//!< SPEED
		m_fLightInterpolationSpeed = Float.parseFloat( astrToken[ iIndex ] );

		iIndex = LoadInterpolation( m_vLightColorBegin, m_vLightColorEnd, m_iLightInterploationType, astrToken, iIndex );

		return iIndex;
	}

	/**
	 * With type 0 the index comes back unchanged and both vectors keep what they held. Otherwise,
	 * from index j, begin is read at j+2 to j+4 and end at j+6 to j+8, and j+8 is returned.
	 */
	public int LoadInterpolation( Vec3 vBegin, Vec3 vEnd, int iType, String[] astrToken, int iIndex )
	{
		//! 補間なし
		if( 0 == iType ){ return iIndex; }

		int iRed	= 0;	//!< 赤
		int iGreen	= 0;	//!< 緑
		int iBlue	= 0;	//!< 青

		iIndex++;	//!< 0

		iIndex++;	//!< BEGIN
		iRed = Integer.parseInt( astrToken[ iIndex ] );
		iIndex++;	//!< ,

		iGreen = Integer.parseInt( astrToken[ iIndex ] );
		iIndex++;	//!< ,

		iBlue = Integer.parseInt( astrToken[ iIndex ] );
		iIndex++;	//!< ,

		vBegin.Set( iRed / 255.0f, iGreen / 255.0f, iBlue / 255.0f );

		iIndex++;	//!< END
		iRed = Integer.parseInt( astrToken[ iIndex ] );
		iIndex++;	//!< ,

		iGreen = Integer.parseInt( astrToken[ iIndex ] );
		iIndex++;	//!< ,

		iBlue = Integer.parseInt( astrToken[ iIndex ] );

		vEnd.Set( iRed / 255.0f, iGreen / 255.0f, iBlue / 255.0f );

		return iIndex;
	}

	/**
	 * True for any non-zero interpolation type, which is the same case in which LoadInterpolation
	 * read the begin and end colours.
	 */
	public boolean IsLightInterpolation()
		{ return ( 0 != m_iLightInterploationType ); }

	public Vec3 GetLightColor(){ return m_vLightColor; }
	public int GetLightInterpolationType(){ return m_iLightInterploationType; }
	public float GetLightInterpolationBegin(){ return m_fLightInterpolationBegin; }
	public float GetLightInterpolationSpeed(){ return m_fLightInterpolationSpeed; }
	public int GetLightInterpolationCount(){ return m_iLightInterpolationCount; }
	public Vec3 GetLightColorBegin(){ return m_vLightColorBegin; }
	public Vec3 GetLightColorEnd(){ return m_vLightColorEnd; }
}
