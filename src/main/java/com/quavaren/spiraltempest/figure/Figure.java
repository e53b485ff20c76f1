/*
 * Shared base for drawable figures. It holds the Android context, the shader, mesh, texture and
 * particle managers, a diffuse colour and a world-view-projection matrix. InitializeCommon nulls
 * every field and sets up the transform, CreateCommon stores the managers and camera and builds
 * the colour and matrix, and TerminateCommon drops them again along with the transform.
 * CreateSprite builds a sprite shape whose frames each sample one cell of a texture grid.
 * UpdateControl and UpdatePacket accept any input and return true.
 */
package com.quavaren.spiraltempest.figure;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.shape.ShapeSprite;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameTransformObject;

public abstract class Figure extends GameTransformObject
{
	//-----------------------------------------------------------------------------
	// Member.
	//-----------------------------------------------------------------------------
	protected Context          m_kContext;
	protected ShaderManager    m_kShaderManager;
	protected MeshManager      m_kMeshManager;
	protected TextureManager   m_kTextureManager;
	protected ParticleManager  m_kParticleManager;
	
	/**
	 * Both stay null until CreateCommon runs; it then gives the colour 1 in all four components
	 * and sets the matrix to identity.
	 */
	protected Vec4             m_vDiffuse;
	protected Mat44            m_mWorldViewProjection;


	//-----------------------------------------------------------------------------
	// Constructor.
	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	// Disposer.
	//-----------------------------------------------------------------------------
	protected boolean InitializeCommon()
	{
		// default.
		m_kContext           = null;
		m_kShaderManager     = null;
		m_kMeshManager       = null;
		m_kTextureManager    = null;
		m_kParticleManager   = null;
		m_vDiffuse           = null;
		m_mWorldViewProjection = null;

		// initialize.
		InitializeTransform();		// Transform.

		// succeeeded.
		return true;
	}
	
	protected boolean TerminateCommon()
	{
		// default.
		m_kContext           = null;
		m_kShaderManager     = null;
		m_kMeshManager       = null;
		m_kTextureManager    = null;
		m_kParticleManager   = null;
		m_vDiffuse           = null;
		m_mWorldViewProjection = null;

		// terminate.
		TerminateTransform();		// Transform.

		// succeeeded.
		return true;
	}

	
	//-----------------------------------------------------------------------------
	// Setter.
	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	// Getter.
	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	// Processer.
	//-----------------------------------------------------------------------------
	protected boolean CreateCommon(
		Context           a_pkContext,
		Camera            a_pkCamera,
		ShaderManager     a_pkShaderManager,
		MeshManager       a_pkMeshManager,
		TextureManager    a_pkTextureManager,
		ParticleManager   a_pkParticleManager
	)
	{
		// default.
		m_kContext           = a_pkContext;
		m_kShaderManager     = a_pkShaderManager;
		m_kMeshManager       = a_pkMeshManager;
		m_kTextureManager    = a_pkTextureManager;
		m_kParticleManager   = a_pkParticleManager;
		
		// create.
		SetCamera( a_pkCamera );

		// create vector.
		m_vDiffuse = new Vec4();
		m_vDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		
		m_mWorldViewProjection = new Mat44();
		m_mWorldViewProjection.Identity();
		
		// succeeeded.
		return true;
	}
	@Override
	public boolean UpdateControl(
		GameDefine.eControl a_eControl, 
		float               a_fPositionX,
		float               a_fPositionY,
		float               a_fPositionZ,
		GameDefine.eControl a_eSubControl, 
		float               a_fParam0, 
		float               a_fParam1, 
		float               a_fParam2, 
		int                 a_iCount, 
		int                 a_iParam0, 
		int                 a_iParam1, 
		int                 a_iParam2, 
		String              a_cParam0,
		GameObject          a_kCaller 
	)
	{
		// Succeeded.
		return true;
	}
	@Override
	public boolean UpdatePacket(
		GameDefine.ePacket a_ePacket
	)
	{
		// Succeeded.
		return true;
	}
	
	// Creates a sprite whose frames are cut from a grid of a_iRow x a_iColumn cells.
	protected ShapeSprite CreateSprite(
		int             a_iFrameMax,
		int             a_iRow,
		int             a_iColumn,
		Shader          a_pkShader
	)
	{
		// Create.
		ShapeSprite kShape = new ShapeSprite();
		// Initialize.
		if( kShape.Initialize() == false )
		{
			// A failed shape Initialize returns null, so callers must check the result.
			return null;
		}
		// Create Frames.
		kShape.CreateFrames( a_iFrameMax, 0 );

		// Animetion.
		float fTexOffsetX = 0.0f;
		float fTexOffsetY = 0.0f;

		Vec4 vTexParam = new Vec4();
		// a_iRow sets the horizontal cell count and a_iColumn the vertical one: with 4 and 2, each
		// frame covers 0.25 of the width and 0.5 of the height.
		float fTexScaleX = 1.0f / (float)a_iRow;
		float fTexScaleY = 1.0f / (float)a_iColumn;
		int iFrame = 0;

		// Create Frame.
		for( int i = 0; i < a_iColumn; i++ )
		{
			// Reset Offset X.
			fTexOffsetX = 0.0f;
			for( int j = 0; j < a_iRow; j++ )
			{
				vTexParam.Set( fTexScaleX, fTexScaleY, fTexOffsetX, fTexOffsetY );
				kShape.Create(
					iFrame,
					null,
					a_pkShader,
					null,
					vTexParam,
					null );

				// Increase Offset X.
				fTexOffsetX += fTexScaleX;

				// Increase Frame.
				iFrame++;
				// The inner break only leaves the row; the matching check after the Y step ends
				// the outer loop, so no frame past a_iFrameMax - 1 is created.
				if( iFrame == a_iFrameMax )
				{
					break;
				}
			}

			// Increase Offset Y.
			fTexOffsetY += fTexScaleY;
			// If a_iFrameMax is larger than a_iRow times a_iColumn, the loops end first and the
			// remaining frames get no texture parameters.
			if( iFrame == a_iFrameMax )
			{
				break;
			}
		}

		// Initialize Animetion.
		kShape.SetFrameBegin( 0 );
		kShape.SetFrameEnd( 1 );
		kShape.SetFrameNow( 0 );
		kShape.SetFrameIncrease( 1 );
		kShape.SetFrameDelay( 0 );
		kShape.SetFrameCounter( 0 );
		kShape.SetPlayRepeat( false );
		kShape.SetPlayReverse( false );

		// Succeeded.
		return kShape;
	}
}
