/*
 * Draws one textured sprite frame using the transform state inherited from GameTransformObject.
 * Initialize resets the transform and sprite fields and allocates the combined matrix.
 * CreateMeshRing asks the mesh manager for a ring mesh, and Create then builds a one-frame,
 * repeating ShapeSprite from that mesh, a fixed shader and a texture requested from the texture
 * manager. Each Update advances the sprite and recomputes view-projection times world, and Draw
 * renders with that matrix and the current diffuse colour. Terminate ends the sprite and hands
 * back the mesh and texture references.
 */
package com.quavaren.spiraltempest.common;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.shape.ShapeSprite;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.model.ModelNode2D;

public class GameSpriteObject extends GameTransformObject
{
	protected ModelNode2D  m_kRootNode     = null; // root node pointer.
	protected boolean      m_bIsReversal   = false;

	protected ShapeSprite  m_kShapeSprite  = null; // sprite shape pointer.
	protected Mesh         m_kMesh         = null; // mesh pointer.
	protected Texture      m_kTexture      = null; // texture pointer.
	protected Vec4         m_vDiffuse      = null; // shape diffuse.

	/**
	 * Recomputed on every Update and read by the parameterless Draw.
	 */
	protected Mat44        m_mWorldViewProjection = null; // world * view * projection.


	@Override
	public boolean Initialize()
	{
		// initialize transform data.
		InitializeTransform();
		
		m_kRootNode    = null;
		m_bIsReversal  = false;
		
		m_kShapeSprite = null;
		m_kMesh        = null;
		m_kTexture     = null;
		m_vDiffuse     = null;
		
		// The matrix is allocated here and nulled in Terminate, so Update needs Initialize to have
		// run after any Terminate.
		m_mWorldViewProjection = new Mat44();
		
		return true;
	}
	
	@Override
	public boolean Terminate()
	{
		// terminate transform data.
		TerminateTransform();
				
		m_kRootNode = null;
		m_bIsReversal = false;
		m_mWorldViewProjection = null;
		
		// delete sprite shape.
		if( m_kShapeSprite != null )
		{
			// A failing sprite Terminate returns false before the mesh and texture references
			// below are handed back.
			if( m_kShapeSprite.Terminate() == false ) return false;
			m_kShapeSprite = null;
		}
		
		// decrease mesh reference.
		if( m_kMesh != null )
		{
			// The mesh and texture came from their managers, so they are released with
			// DecreaseReference instead of being terminated here.
			m_kMesh.DecreaseReference();
			m_kMesh = null;
		}
		
		// decrease texture reference.
		if( m_kTexture != null )
		{
			m_kTexture.DecreaseReference();
			m_kTexture = null;
		}
		
		return true;
	}
	
	public boolean Create( String strName,        String strPath,
			               Vec4   vTexPartfile,   Vec4   vDiffuse,
			               ShaderManager   kShaderMgr,
			               MeshManager     kMeshMgr,
			               TextureManager  kTexMgr,
			               ModelNode2D     kRootNode )
	{
		m_kRootNode = kRootNode; // for reference.
		
		// setting initialize diffuse.
		m_vDiffuse = new Vec4();
		// The object holds its own Vec4 instance, so later SetDiffuse calls change this colour and
		// not the caller's vector.
		m_vDiffuse.Set( vDiffuse );
		
		// Only one frame is built, so the loop below runs once with the single texture region
		// copied from vTexPartfile.
		int              iPlayFrames = 1;
		Shader           kShader     = null;
		Vec4 []          avTexParts  = new Vec4[iPlayFrames];
		
		// create sprite shape and set parameters.
		m_kShapeSprite = new ShapeSprite();
		if( m_kShapeSprite.Initialize() == false ) return false;
		m_kShapeSprite.CreateFrames( iPlayFrames, 0 );
		
		kShader     = kShaderMgr.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD );
		
		// create texture.
		m_kTexture = CreateTexture( kTexMgr, strName, strPath );
		
		avTexParts[0] = new Vec4();
		avTexParts[0].Set( vTexPartfile );
		
		for( int i = 0; i < iPlayFrames; ++i )
		{
			// m_kMesh is passed as it stands, so CreateMeshRing must run before Create for the
			// frame to receive a mesh. A false from the sprite aborts Create.
			if( m_kShapeSprite.Create( i, m_kMesh, kShader, m_kTexture, avTexParts[i], m_vDiffuse ) == false )
				return false;
		}
		
		m_kShapeSprite.SetPlayRepeat( true );

		return true;
	}

	public boolean CreateMeshRing( MeshManager kMeshMgr, float k, float q, short sSide )
	{
		// k, q and sSide go straight to the mesh manager with the remaining arguments fixed at
		// zero and null. A null result makes this return false.
		m_kMesh = kMeshMgr.CreateMeshRing( k, q, sSide, 0.0f, 0.0f, 0.0f, null );
		if( m_kMesh == null ) return false;

		return true;
	}

	protected Texture CreateTexture( TextureManager kTexMgr,
                                     String strName, String strPath )
	{
		Texture          pkTexture = null;
		
		// Asks the texture manager for a 2D texture at strPath under strName and passes back a
		// null result unchanged.
		pkTexture = kTexMgr.Add( Texture.eTexture.eTEXTURE_2D,
				                 strPath, strName );
		if( pkTexture == null ) return null;
		
		return pkTexture;
	}
	
	@Override
	public boolean Update()
	{
		// update shape.
		m_kShapeSprite.Update();
		
		// calculate world * view * projection.
		Mat44 mView  = GetCamera().GetViewProjection();
		Mat44 mWorld = GetWorld();

		// View-projection goes on the left and world on the right. The world matrix is whatever
		// UpdateTransform or SetWorld last left, because this method does not rebuild it.
		m_mWorldViewProjection.Multiply( mView, mWorld );
		
		return true;
	}

	@Override
	public boolean Draw()
	{
		// Without a sprite there is nothing to draw, and that counts as success.
		if( m_kShapeSprite == null ) return true;
		
		if( m_kShapeSprite.Draw( m_vDiffuse, m_kTexture, m_kMesh, m_mWorldViewProjection ) == false )
			return false;
	
		return true;
	}
	
	public boolean Draw( Vec4 vDiffuse, Mat44 mWorldViewProjection )
	{
		// Draws with a caller-supplied colour and matrix but this object's texture and mesh,
		// leaving the stored diffuse and matrix untouched.
		if( m_kShapeSprite == null ) return true;
		
		if( m_kShapeSprite.Draw( vDiffuse, m_kTexture, m_kMesh, mWorldViewProjection ) == false )
			return false;
		
		return true;
	}

	public void SetReversal( boolean bReversal )
	{
		m_bIsReversal = bReversal;
	}

	public void SetDiffuse( Vec4 vDiffuse )
	{
		// Both overloads need Create to have run, because m_vDiffuse is null after Initialize.
		m_vDiffuse.Set( vDiffuse );
	}

	public void SetDiffuse( float r, float g, float b, float a )
	{
		m_vDiffuse.Set( r, g, b, a );
	}
	
	@Override
	public boolean UpdateControl(GameDefine.eControl eThisCont, float fAxisThisCntX,         float fAxisThisCntY,         float fAxisThisCntZ,
			                     GameDefine.eControl eDestCont, float fAxisDestCntX,         float fAxisDestCntY,         float fAxisDestCntZ,
			                     int      iThisNodeTopIndex, int      iThisNodeBottomIndex,
			                                                 int      iThisAnimeTopIndex,  int      iThisAnimeBottomIndex,
			                     String   strAnimeName,      GameObject  pkDestObject)
	{

		// Control input is ignored, and the call returns true.
		return true;
	}
	
	@Override
	public boolean UpdatePacket(com.quavaren.spiraltempest.common.GameDefine.ePacket eObjectTag)
	{

		// Packets are ignored here as well.
		return true;
	}

}
