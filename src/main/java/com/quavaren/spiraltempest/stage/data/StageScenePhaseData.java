/*
 * Parses one scene phase from a token array and holds the result: an ID, a frame maximum, one
 * camera, one light and a counted list of objects. Load walks the tokens in a fixed order. It
 * hands one shared index to the camera, light and object loaders in turn, and each loader returns
 * the index of the last token it read. Initialize clears every field before a load. Terminate
 * calls each child's own Terminate before dropping the reference to it.
 */
package com.quavaren.spiraltempest.stage.data;

import com.quavaren.spiraltempest.common.GameObjectData;

public class StageScenePhaseData
		extends GameObjectData
{
	protected String										m_strId					= null;				//!< ID

	protected int											m_iFrameMaximum			= 0;				//!< フレーム最大値

	protected StageScenePhaseCameraData						m_kCamera				= null;				//!< カメラ

	protected StageScenePhaseLightData						m_kLight				= null;				//!< ライト情報;

	protected int											m_iObjectNumbers		= 0;				//!< オブジェクト
	/**
	 * Holds exactly m_iObjectNumbers entries once loaded, and stays null when that count is zero.
	 */
	protected StageScenePhaseObjectData[]					m_akObject				= null;


	@Override
	public boolean Initialize()
	{
		m_strId					= null;
		m_iFrameMaximum			= 0;
		m_kCamera				= null;
		m_kLight				= null;
		m_iObjectNumbers		= 0;
		m_akObject				= null;

		return true;
	}

	@Override
	public boolean Terminate()
	{
		m_strId				= null;
		m_iFrameMaximum		= 0;

		if( null != m_kCamera )
		{
			if( false == m_kCamera.Terminate() ){ return false; }
			m_kCamera = null;
		}

		if( null != m_kLight )
		{
			if( false == m_kLight.Terminate() ){ return false; }
			m_kLight = null;
		}

		// Only the first m_iObjectNumbers slots are visited. At the first child whose Terminate
		// fails, this returns false and the remaining children are still referenced.
		if( null != m_akObject )
		{
			for( int i = 0 ; i < m_iObjectNumbers ; i++ )
			{
				if( false == m_akObject[ i ].Terminate() ){ return false; }
				m_akObject[ i ] = null;
			}

			m_akObject = null;
			m_iObjectNumbers = 0;
		}

		return true;
	}

	/**
	 * Takes the index of the last token already consumed. So with start i, the ID is read at i+2,
	 * the frame maximum at i+4, and i+4 is what LoadCamera receives.
	 */
	public int Load( String[] astrToken, int iIndex )
	{
		iIndex++;	//!< {
		iIndex++;	//!< ID
		m_strId = astrToken[ iIndex ];
		iIndex++;	//!< ,

		iIndex++;	//!< FRAME_MAXIMUM
		m_iFrameMaximum = Integer.parseInt( astrToken[ iIndex ] );

		iIndex = LoadCamera( astrToken, iIndex );
		iIndex = LoadLight( astrToken, iIndex );
		iIndex = LoadObjectList( astrToken, iIndex );

		return iIndex;
	}

	/**
	 * Returns -1 if Initialize fails, otherwise the index at which the camera's Load stops.
	 */
	protected int LoadCamera( String[] astrToken, int iIndex )
	{
		m_kCamera = new StageScenePhaseCameraData();
		if( false == m_kCamera.Initialize() ){ return -1; }

		return m_kCamera.Load( astrToken, iIndex );
	}
	protected int LoadLight( String[] astrToken, int iIndex )
	{
		m_kLight = new StageScenePhaseLightData();
		if( false == m_kLight.Initialize() ){ return -1; }

		return m_kLight.Load( astrToken, iIndex );
	}
	protected int LoadObjectList( String[] astrToken, int iIndex )
	{
		iIndex++;	//!< ,
		iIndex++;	//!< OBJECT_NUMBERS
		m_iObjectNumbers = Integer.parseInt( astrToken[ iIndex ] );

		if( 0 != m_iObjectNumbers )
		{
			m_akObject = new StageScenePhaseObjectData[ m_iObjectNumbers ];

			for( int iObjectCounter = 0 ; iObjectCounter < m_iObjectNumbers ; iObjectCounter++ )
			{
				// Each object consumes three tokens, so three objects that follow a count read at
				// index c finish at c+9.
				iIndex = LoadObject( iObjectCounter, astrToken, iIndex );
				if( -1 == iIndex ){ return -1; }
			}
		}

		return iIndex;
	}
	protected int LoadObject( int iObjectIndex, String[] astrToken, int iIndex )
	{
		StageScenePhaseObjectData kObject = new StageScenePhaseObjectData();
		if( false == kObject.Initialize() ){ return -1; }

		iIndex = kObject.Load( astrToken, iIndex );

		m_akObject[ iObjectIndex ] = kObject;

		return iIndex;
	}

	public String GetId(){ return m_strId; }

	public int GetFrameMaximum(){ return m_iFrameMaximum; }

	public StageScenePhaseCameraData GetCameraData(){ return m_kCamera; }

	public StageScenePhaseLightData GetLightData(){ return m_kLight; }

	public int GetObjectNumbers(){ return m_iObjectNumbers; }
	/**
	 * iId must be below GetObjectNumbers(), and with a zero count the array is null.
	 */
	public StageScenePhaseObjectData GetObjectData( int iId ){ return m_akObject[ iId ]; }

	@Override
	public String GetDataName(){ return null; }
}
