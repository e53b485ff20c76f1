/*
 * Builds a static scene from four thin boxes indexed floor, door, roof and airstrip, each made of
 * a mesh, a texture and a sprite held at the same index of three parallel arrays. Create loads the
 * parts through the managers given to CreateCommon. Update rebuilds the world-view-projection
 * matrix from the camera each frame, and Draw renders the four parts, each at its own grey level
 * multiplied with a settable light colour. The expected call order is Initialize, then Create,
 * then Update and Draw each frame, and finally Terminate, which ends the sprites before dropping
 * the mesh and texture references.
 */
package com.quavaren.spiraltempest.figure;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.shape.ShapeSprite;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;

public class FigureHanger
	extends Figure
{
	/**
	 * These part indices are shared by the mesh, texture and sprite arrays. Each array has four
	 * slots and CreateFigure fills every one, which UpdateFigure and TerminateFigure rely on
	 * because they dereference each slot without a null check.
	 */
	protected static int eID_FLOOR    = 0;
	protected static int eID_DOOR     = 1;
	protected static int eID_ROOF     = 2;
	protected static int eID_AIRSTRIP = 3;
	protected static int eMESH_NUMBERS = 4;
	protected static int eTEXTURE_NUMBERS = 4;
	protected static int eSPRITE_NUMBERS = 4;

	protected ShapeSprite[] m_akShapeSprite = null;
	protected Mesh[] m_akMesh = null;
	protected Texture[] m_akTexture = null;
	/**
	 * This colour is multiplied into every part's grey level in DrawFigure. It is allocated only
	 * in Create, so calling SetDiffuseLight or Draw before Create dereferences null.
	 */
	protected Vec4 m_vDiffuseLight = null;

	/**
	 * This is the Y-axis angle that Update passes to SetRotation. The class only ever sets it to
	 * 0, so the scene stays unrotated at the origin.
	 */
	protected float m_fRotation = 0.0f;

	//========================================================================
	//! Initialize/Terminate.
	//========================================================================
	@Override
	public boolean Initialize()
	{
		// Initialize only clears fields and releases nothing it may still hold; giving back held
		// parts is the job of Terminate.
		if(!this.InitializeCommon()) return false;
		if(!this.InitializeFigure()) return false;
		this.m_vDiffuseLight = null;
		this.m_fRotation = 0.0f;
		return true;
	}

	protected boolean InitializeFigure()
	{
		this.m_akShapeSprite = null;
		this.m_akMesh = null;
		this.m_akTexture = null;
		this.m_vDiffuseLight = null;
		return true;
	}

	@Override
	public boolean Terminate()
	{
		if(!this.TerminateCommon()) return false;
		if(!this.TerminateFigure()) return false;
		this.m_fRotation = 0.0f;
		return true;
	}

	protected boolean TerminateFigure()
	{
		// If any sprite's Terminate fails, false is returned at once, and the remaining sprites,
		// meshes and textures stay held. Sprites go first because each one was given a mesh and a
		// texture through SetMesh and SetTexture.
		if(this.m_akShapeSprite!=null){
			for(int i = 0; i < eSPRITE_NUMBERS; ++i){
				if(!this.m_akShapeSprite[i].Terminate()) return false;
				this.m_akShapeSprite[i] = null;
			}
			this.m_akShapeSprite = null;
		}
		if(this.m_akMesh!=null){
			for(int i = 0; i < eMESH_NUMBERS; ++i){
				// Every slot is expected to be non-null here, since CreateFigure fills all four.
				this.m_akMesh[i].DecreaseReference();
				this.m_akMesh[i] = null;
			}
			this.m_akMesh = null;
		}
		if(this.m_akTexture!=null){
			for(int i = 0; i < eTEXTURE_NUMBERS; ++i){
				this.m_akTexture[i].DecreaseReference();
				this.m_akTexture[i] = null;
			}
			this.m_akTexture = null;
		}
		return true;
	}

	//========================================================================
	//! Create.
	//========================================================================
	public boolean Create(
		Context				   context,
		Camera				   pkCamera,
		ShaderManager		   pkShaderManager,
		MeshManager			   pkMeshManager,
		TextureManager		   pkTextureManager,
		ParticleManager		   pkParticleManager
	)
	{
		if(!this.CreateCommon(
			context,
			pkCamera,
			pkShaderManager,
			pkMeshManager,
			pkTextureManager,
			pkParticleManager
		)){
			return false;
		}
		// The light starts white, so until SetDiffuseLight is called each part draws with exactly
		// the grey level that DrawFigure assigns to it.
		this.CreateFigure();
		this.m_vDiffuseLight = new Vec4();
		this.m_vDiffuseLight.Set(1.0f, 1.0f, 1.0f, 1.0f);
		this.m_vDiffuse.Set(0.1f, 0.1f, 0.1f, 1.0f);
		this.m_fRotation = 0.0f;
		return true;
	}

	protected boolean CreateFigure()
	{
		this.m_akMesh = new Mesh[eMESH_NUMBERS];
		Vec4 vDiffuse = new Vec4();
		vDiffuse.Set(1.0f, 1.0f, 0.0f, 0.0f);
		vDiffuse.Set(1.0f, 1.0f, 0.0f, 0.0f);
		// The same vDiffuse vector is reset before each box with different first two components
		// and then passed to CreateMeshBox, so each box gets its own values.
		this.m_akMesh[eID_FLOOR] = this.m_kMeshManager.CreateMeshBox(
			1000.0f, 0.01f, 1000.0f, 0.0f, 0.0f, 500.0f, vDiffuse, false
		);
		vDiffuse.Set(10.0f, 1.0f, 0.0f, 0.0f);
		this.m_akMesh[eID_AIRSTRIP] = this.m_kMeshManager.CreateMeshBox(
			1000.0f, 0.01f, 25.0f, 0.0f, -0.01f, -12.5f, vDiffuse, false
		);
		vDiffuse.Set(15.0f, 1.0f, 0.0f, 0.0f);
		this.m_akMesh[eID_DOOR] = this.m_kMeshManager.CreateMeshBox(
			500.0f, 3.75f, 0.1f, -250.0f, 1.875f, 0.0f, vDiffuse, false
		);
		vDiffuse.Set(4.0f, 4.0f, 0.0f, 0.0f);
		this.m_akMesh[eID_ROOF] = this.m_kMeshManager.CreateMeshBox(
			1000.0f, 0.03f, 10002.0f, 0.0f, 3.75f, 4999.5f, vDiffuse, false
		);
		this.m_akTexture = new Texture[eTEXTURE_NUMBERS];
		this.m_akTexture[eID_FLOOR] = this.m_kTextureManager.Add(
			Texture.eTexture.eTEXTURE_2D,
			"png_hanger_floor_001",
			"raw"
		);
		this.m_akTexture[eID_AIRSTRIP] = this.m_kTextureManager.Add(
			Texture.eTexture.eTEXTURE_2D,
			"png_hanger_airstrip_001",
			"raw"
		);
		this.m_akTexture[eID_DOOR] = this.m_kTextureManager.Add(
			Texture.eTexture.eTEXTURE_2D,
			"png_hanger_door_001",
			"raw"
		);
		this.m_akTexture[eID_ROOF] = this.m_kTextureManager.Add(
			Texture.eTexture.eTEXTURE_2D,
			"png_hanger_roof_001",
			"raw"
		);
		// Sprite i is built from mesh i and texture i, which keeps the three arrays aligned by the
		// eID_ indices.
		this.m_akShapeSprite = new ShapeSprite[eSPRITE_NUMBERS];
		this.m_akShapeSprite[eID_AIRSTRIP] = this.CreateFigureSprite(
			this.m_akMesh[eID_AIRSTRIP], this.m_akTexture[eID_AIRSTRIP]
		);
		this.m_akShapeSprite[eID_FLOOR] = this.CreateFigureSprite(
			this.m_akMesh[eID_FLOOR], this.m_akTexture[eID_FLOOR]
		);
		this.m_akShapeSprite[eID_DOOR] = this.CreateFigureSprite(
			this.m_akMesh[eID_DOOR], this.m_akTexture[eID_DOOR]
		);
		this.m_akShapeSprite[eID_ROOF] = this.CreateFigureSprite(
			this.m_akMesh[eID_ROOF], this.m_akTexture[eID_ROOF]
		);
		return true;
	}

	protected ShapeSprite CreateFigureSprite(
		Mesh      pkMesh,
		Texture   pkTexture
	)
	{
		// Every part uses a one-slot sprite with the same shader, and slot 0 receives that part's
		// mesh and texture.
		ShapeSprite pkShapeSprite = this.CreateSprite(
			1, 1, 1, this.m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD)
		);
		pkShapeSprite.SetMesh(0, pkMesh);
		pkShapeSprite.SetTexture(0, pkTexture);
		return pkShapeSprite;
	}

	//========================================================================
	//! Update.
	//========================================================================
	@Override
	public boolean Update()
	{
		Camera pkCamera = this.GetCamera();
		// Without a camera the frame is skipped but still reported as success, which leaves the
		// matrix from the last update in place.
		if(pkCamera==null) return true;
		this.SetRotation(0.0f, this.m_fRotation, 0.0f);
		this.SetPosition(0.0f, 0.0f, 0.0f);
		// UpdateTransform has to follow SetRotation and SetPosition so that GetWorld below
		// reflects them.
		this.UpdateTransform();
		if(!this.UpdateFigure()) return false;
		if(pkCamera!=null&&this.m_mWorldViewProjection!=null){
			Mat44 mWorld = this.GetWorld();
			// The product is view-projection times world, and it is the matrix every part's Draw
			// receives.
			this.m_mWorldViewProjection.Multiply(pkCamera.GetViewProjection(), mWorld);
		}
		return true;
	}

	protected boolean UpdateFigure()
	{
		if(this.m_akShapeSprite==null) return true;
		for(int i = 0; i < eSPRITE_NUMBERS; ++i){
			this.m_akShapeSprite[i].Update();
		}
		return true;
	}

	//========================================================================
	//! Draw.
	//========================================================================
	@Override
	public boolean Draw()
	{
		if(!this.DrawFigure()) return false;
		return true;
	}

	protected boolean DrawFigure()
	{
		if(this.m_akShapeSprite==null) return true;
		// m_vDiffuse is overwritten for each part: first the part's grey level is set, then it is
		// multiplied with the light. With the white light from Create, the airstrip draws at 1.0,
		// the roof at 0.75, the floor at 0.7 and the door at 0.28. The draw order is fixed, and a
		// failed draw stops the remaining parts for this call.
		this.m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);
		this.m_vDiffuse.Multiply(this.m_vDiffuse, this.m_vDiffuseLight);
		if(
			!this.m_akShapeSprite[eID_AIRSTRIP].Draw(
				this.m_vDiffuse,
				this.m_akTexture[eID_AIRSTRIP],
				this.m_akMesh[eID_AIRSTRIP],
				this.m_mWorldViewProjection
			)
		){
			return false;
		}
		this.m_vDiffuse.Set(0.75f, 0.75f, 0.75f, 1.0f);
		this.m_vDiffuse.Multiply(this.m_vDiffuse, this.m_vDiffuseLight);
		if(
			!this.m_akShapeSprite[eID_ROOF].Draw(
				this.m_vDiffuse,
				this.m_akTexture[eID_ROOF],
				this.m_akMesh[eID_ROOF],
				this.m_mWorldViewProjection
			)
		){
			return false;
		}
		this.m_vDiffuse.Set(0.7f, 0.7f, 0.7f, 1.0f);
		this.m_vDiffuse.Multiply(this.m_vDiffuse, this.m_vDiffuseLight);
		if(
			!this.m_akShapeSprite[eID_FLOOR].Draw(
				this.m_vDiffuse,
				this.m_akTexture[eID_FLOOR],
				this.m_akMesh[eID_FLOOR],
				this.m_mWorldViewProjection
			)
		){
			return false;
		}
		this.m_vDiffuse.Set(0.28f, 0.28f, 0.28f, 1.0f);
		this.m_vDiffuse.Multiply(this.m_vDiffuse, this.m_vDiffuseLight);
		if(
			!this.m_akShapeSprite[eID_DOOR].Draw(
				this.m_vDiffuse,
				this.m_akTexture[eID_DOOR],
				this.m_akMesh[eID_DOOR],
				this.m_mWorldViewProjection
			)
		){
			return false;
		}
		return true;
	}

	//========================================================================
	//! SetDiffuseLight.
	//========================================================================
	public void SetDiffuseLight(Vec4 vDiffuse)
	{
		// This needs Create to have run first, because m_vDiffuseLight is null until then.
		this.m_vDiffuseLight.Set(vDiffuse);
	}

	public void SetDiffuseLight(float x, float y, float z, float w)
	{
		this.m_vDiffuseLight.Set(x, y, z, w);
	}

}
