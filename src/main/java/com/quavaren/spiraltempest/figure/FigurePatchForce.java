/*
 * Draws a ring and three quads that share one texture and one fixed colour, and moves them as one
 * body. Each Update spins the body about the z axis and places it on a unit circle in the x-y
 * plane at z -50. Create builds the parts. Update advances the angle and rebuilds the
 * world-view-projection matrix from the camera. Draw renders the four sprites, and Terminate ends
 * the sprites before dropping the mesh and texture references.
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
import com.quavaren.library.utilities.UtilFloat;

public class FigurePatchForce
	extends Figure
{
	protected static int eMESH_NUMBERS = 4;
	/**
	 * There is only one texture slot, so the TerminateFigure loop releases index 0 once even
	 * though all four sprites use it.
	 */
	protected static int eTEXTURE_NUMBERS = 1;
	protected static int eSPRITE_NUMBERS = 4;

	protected ShapeSprite[] m_akShapeSprite = null;
	protected Mesh[] m_akMesh = null;
	protected Texture[] m_akTexture = null;

	/**
	 * The angle is in degrees, since Update converts it with DegreeToRadian. It grows by 0.10 on
	 * every Update and is passed through RescaleAngleDegree each time.
	 */
	protected float m_fRotation = 0.0f;

	//========================================================================
	//! Initialize/Terminate.
	//========================================================================
	@Override
	public boolean Initialize()
	{
		if(!this.InitializeCommon()) return false;
		if(!this.InitializeFigure()) return false;
		this.m_fRotation = 0.0f;
		return true;
	}

	protected boolean InitializeFigure()
	{
		this.m_akShapeSprite = null;
		this.m_akMesh = null;
		this.m_akTexture = null;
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
		if(this.m_akShapeSprite!=null){
			for(int i = 0; i < eSPRITE_NUMBERS; ++i){
				// A failing sprite Terminate returns false at once, leaving the later sprites,
				// every mesh and the texture still held.
				if(!this.m_akShapeSprite[i].Terminate()) return false;
				this.m_akShapeSprite[i] = null;
			}
			this.m_akShapeSprite = null;
		}
		if(this.m_akMesh!=null){
			for(int i = 0; i < eMESH_NUMBERS; ++i){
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
		this.CreateFigure();
		// This fixed colour is used unchanged for all four draws; unlike the hanger, there is no
		// separate light multiplied in.
		this.m_vDiffuse.Set(0.0549f, 0.0549f, 0.1529f, 1.0f);
		this.m_fRotation = 0.0f;
		return true;
	}

	protected boolean CreateFigure()
	{
		this.m_akMesh = new Mesh[eMESH_NUMBERS];
		Vec4 vDiffuse = new Vec4();
		vDiffuse.Set(1.0f, 1.0f, 0.0f, 0.0f);
		// Mesh 0 is a ring. Meshes 1 to 3 are quads that are identical except for the last float
		// argument, which starts at 3.1415927 and steps by about 2.094 from one quad to the next.
		this.m_akMesh[0] = this.m_kMeshManager.CreateMeshRing(0.5f, 1.0f, (short)64, 0.0f, 0.0f, 0.0f, vDiffuse);
		this.m_akMesh[1] = this.m_kMeshManager.CreateMeshQuad(0.5f, 1.5f, 0.0f, 2.05f, 3.1415927f, vDiffuse);
		this.m_akMesh[2] = this.m_kMeshManager.CreateMeshQuad(0.5f, 1.5f, 0.0f, 2.05f, 5.2357783f, vDiffuse);
		this.m_akMesh[3] = this.m_kMeshManager.CreateMeshQuad(0.5f, 1.5f, 0.0f, 2.05f, 7.3299637f, vDiffuse);
		this.m_akTexture = new Texture[eTEXTURE_NUMBERS];
		// A single bitmap texture is shared by every sprite.
		this.m_akTexture[0] = this.m_kTextureManager.Add(Texture.eTexture.eTEXTURE_BITMAP, "png_ui_white", "raw");
		this.m_akShapeSprite = new ShapeSprite[eSPRITE_NUMBERS];
		this.m_akShapeSprite[0] = this.CreateFigureSprite(this.m_akMesh[0], this.m_akTexture[0]);
		this.m_akShapeSprite[1] = this.CreateFigureSprite(this.m_akMesh[1], this.m_akTexture[0]);
		this.m_akShapeSprite[2] = this.CreateFigureSprite(this.m_akMesh[2], this.m_akTexture[0]);
		this.m_akShapeSprite[3] = this.CreateFigureSprite(this.m_akMesh[3], this.m_akTexture[0]);
		return true;
	}

	protected ShapeSprite CreateFigureSprite(
		Mesh      pkMesh,
		Texture   pkTexture
	)
	{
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
		if(pkCamera==null) return true;
		// Rotation and position both use the angle from before this frame's step. For example, at
		// 90 degrees sin gives 1 and cos gives 0, so the figure sits at (1, 0, -50).
		this.SetRotation(0.0f, 0.0f, this.m_fRotation);
		double d = UtilFloat.DegreeToRadian(this.m_fRotation);
		this.SetPosition((float)Math.sin(d)*1.00f, (float)Math.cos(d)*1.00f, -50.0f);
		// The step is applied per Update call rather than per elapsed time, so one full turn takes
		// 3600 calls and the speed follows the frame rate.
		this.m_fRotation += 0.10f;
		this.m_fRotation = UtilFloat.RescaleAngleDegree(this.m_fRotation);
		// UpdateTransform runs after the rotation and position are set, so GetWorld below sees
		// this frame's values.
		this.UpdateTransform();
		if(!this.UpdateFigure()) return false;
		if(pkCamera!=null&&this.m_mWorldViewProjection!=null){
			Mat44 mWorld = this.GetWorld();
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
		// All four sprites draw with the same colour, texture 0 and matrix, and the first failure
		// stops the rest.
		if(this.m_akShapeSprite==null) return true;
		if(
			!this.m_akShapeSprite[0].Draw(
				this.m_vDiffuse,
				this.m_akTexture[0],
				this.m_akMesh[0],
				this.m_mWorldViewProjection
			)
		){
			return false;
		}
		if(
			!this.m_akShapeSprite[1].Draw(
				this.m_vDiffuse,
				this.m_akTexture[0],
				this.m_akMesh[1],
				this.m_mWorldViewProjection
			)
		){
			return false;
		}
		if(
			!this.m_akShapeSprite[2].Draw(
				this.m_vDiffuse,
				this.m_akTexture[0],
				this.m_akMesh[2],
				this.m_mWorldViewProjection
			)
		){
			return false;
		}
		if(
			!this.m_akShapeSprite[3].Draw(
				this.m_vDiffuse,
				this.m_akTexture[0],
				this.m_akMesh[3],
				this.m_mWorldViewProjection
			)
		){
			return false;
		}
		return true;
	}
}
