/*
 * Enables or disables a set of scene objects named by the stage phase data. Create resolves each
 * object id to an index in the scene object manager. It stores that index in one buffer and an
 * enable flag at the same position in a parallel buffer. Every OnUpdate applies each flag to both
 * updating and drawing of its object, so the state is set again on each update rather than once. A
 * phase with no objects leaves both buffers null, and updates then do nothing.
 */
package com.quavaren.spiraltempest.stage.scene;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.buffer.BufferBoolean;
import com.quavaren.library.buffer.BufferInt;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.stage.data.StageScenePhaseData;
import com.quavaren.spiraltempest.stage.data.StageScenePhaseObjectData;
import com.quavaren.spiraltempest.stage.scene.object.SceneObject;
import com.quavaren.spiraltempest.stage.scene.object.SceneObjectManager;

//***************************************************************************************************************************************************
//! @brief  シーンデータ.
//***************************************************************************************************************************************************
public class SceneScriptObject extends Scene
{
	/**
	 * Scene object manager indices of the target objects, stored in data order.
	 */
	protected BufferInt		m_kId;
	/**
	 * Enable flag for the object at the same position in m_kId; after a successful Create both
	 * buffers hold the same count.
	 */
	protected BufferBoolean	m_kFlag;
	
	//===============================================================================================================
	// @brief  初期化.
	//===============================================================================================================
	protected boolean OnInitialize()
	{
		m_kId = null;
		m_kFlag = null;
		
		return true;
	}

	//===============================================================================================================
	// @brief  解放.
	//===============================================================================================================
	protected boolean OnTerminate()
	{
		// Each buffer is released only if it was created. A failed release returns false at once
		// and leaves the later buffers untouched.
		if( null != m_kId ){
			if( false == m_kId.Terminate() ){	return false;	}
			m_kId = null;
		}

		if( null != m_kFlag ){
			if( false == m_kFlag.Terminate() ){	return false;	}
			m_kFlag = null;
		}
		
		return true;
	}

	//===============================================================================================================
	// @brief  生成.
	//===============================================================================================================
	public boolean Create( GameObjectData _kData , Context context , Camera pkLegacyCamera , Camera pkCamera , 
						   ShaderManager pkShaderManager , MeshManager pkMeshManager , TextureManager pkTextureManager , ParticleManager pkParticleManager , 
						   Audio2DManager pkAudio , SceneObjectManager pkSceneObjectManager )
	{
		if( false == CreateCommon( context , pkLegacyCamera , pkShaderManager , pkMeshManager , pkTextureManager , pkParticleManager , pkAudio , pkSceneObjectManager ) ){
			return false;
		}
		
		// データの取得.
		StageScenePhaseData kData = (StageScenePhaseData)_kData;
		int iNumbers = kData.GetObjectNumbers();
		// With no objects, Create returns success without buffers, and OnUpdate sees the null
		// m_kId and skips its work.
		if( 0 == iNumbers ){
			return true;
		}
		
		// 対象オブジェクトの格納用.
		m_kId = new BufferInt();
		// Both buffers are sized to the object count before any entry is added.
		if( false == m_kId.Initialize() ){
			return false;
		}
		if( false == m_kId.Create( iNumbers ) ){
			return false;
		}
		
		// フラグの格納用.
		m_kFlag = new BufferBoolean();
		if( false == m_kFlag.Initialize() ){
			return false;
		}
		if( false == m_kFlag.Create( iNumbers ) ){
			return false;
		}
		
		// 対象のオブジェクトを登録.
		for( int i = 0 ; i < iNumbers ; i++ ){
			// IDの取得.
			StageScenePhaseObjectData kObjectData = kData.GetObjectData( i );
			String szId = kObjectData.GetObjectId();
			
			// 対象のインデックスが存在するかを検索.
			int iIndex = m_kSceneObjectManager.FindIndex( szId );
			// An id the scene object manager cannot find fails the whole Create. Entries already
			// added stay in the buffers until OnTerminate releases them.
			if( -1 == iIndex ){
				return false;
			}else{
				if( false == m_kId.AddData( iIndex ) ){	return false;	}			
				boolean bFlag = false;
				// The mapping is inverted: a data flag of 0 enables the object, and any other
				// value disables it.
				if( 0 == kObjectData.GetFlag() ){	bFlag = true;	}
				if( false == m_kFlag.AddData( bFlag ) ){	return false;	}
			}
		}
		
		return true;
	}

	//===============================================================================================================
	// @brief  入力更新.
	//===============================================================================================================
	public boolean UpdateControl( GameDefine.eControl eStickType0 , float fStickX0 , float fStickY0 , float fStickLen0 , GameDefine.eControl eStickType1 , float fStickX1 , float fStickY1 , float fStickLen1 ,
								  int iTouch0 , int iTouch1 , int flickX , int flickY , String szKeyCode , GameObject pkPlayer )
	{
		return true;
	}

	//===============================================================================================================
	// @brief  通信更新.
	//===============================================================================================================
	public boolean UpdatePacket( GameDefine.ePacket eType )
	{
		return true;
	}

	//===============================================================================================================
	// @brief  更新.
	//===============================================================================================================
	protected boolean OnUpdate()
	{
		// m_kId is null when the phase listed no objects.
		if( null == m_kId ){
			return true;
		}
		
		int iTarget = 0;
		
		int iNumbers = m_kId.GetDataNumbers();
		for( int i = 0 ; i < iNumbers ; i++ ){
			iTarget = m_kId.GetData( i );
			boolean bFlag = m_kFlag.GetData( i );
			
			// The index came from FindIndex during Create, so Find receives only indices the
			// manager returned then.
			SceneObject pkSceneObject = m_kSceneObjectManager.Find( iTarget );
			// Update and draw are switched together from the same flag.
			pkSceneObject.SetEnableUpdate( bFlag );
			pkSceneObject.SetEnableDraw( bFlag );
		}
		
		return true;
	}
	
	//===============================================================================================================
	// @brief  描画.
	//===============================================================================================================
	protected boolean OnDraw()
	{
		if( null == m_kId ){}
		
		return true;
	}
}
