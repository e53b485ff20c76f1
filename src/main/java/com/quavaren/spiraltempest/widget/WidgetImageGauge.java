/*
 * Shows a value as a ring-shaped gauge. Create sets up the widget base, builds a single-frame
 * sprite on a ring mesh with a bitmap texture, and stores the value. Each OnUpdate turns m_fValue
 * into a texture-coordinate argument on the sprite before updating it. OnDraw draws with the
 * widget's own texture and mesh, and SetValue may change the value between updates.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

class WidgetImageGauge extends WidgetSprite
{
	/**
	 * Gauge value, starting at 1.0; Create and SetValue store it without clamping, and OnUpdate
	 * halves it every update.
	 */
	protected float		m_fValue = 1.0f;
	
	WidgetImageGauge()
	{
	}

	protected boolean OnInitialize()
	{
		this.m_kShapeSprite = null;
		this.m_kMesh = null;
		this.m_kTexture = null;
		this.m_fValue = 1.0f;
		
		return true;
	}
	
	protected boolean OnTerminate()
	{
		if (this.m_kShapeSprite != null)
		{
			if (!this.m_kShapeSprite.Terminate())
			{
				return false;
			}
			
			this.m_kShapeSprite = null;
		}
		
		// The mesh is released without a null check, so Create must have assigned it
		// first.
		this.m_kMesh.DecreaseReference();
		this.m_kMesh = null;

		if (this.m_kTexture != null)
		{
			this.m_kTexture.DecreaseReference();
			this.m_kTexture = null;
		}
		
		this.m_fValue = 1.0f;
		
		return true;
	}
	
	public boolean Create(
		float fOuterRadius, float fInnerRadius, short sSegments,
		float fStartAngle,
		String strTexture, String strPath,
		Vec4 vDiffuse,
		float fValue,
		Camera kCamera,
		ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager)
	{
		this.CreateWidgetBase(kCamera, vDiffuse, kShaderManager,  kMeshManager,  kTextureManager, kAudio2DManager);
		
		// The value is stored only after the sprite step succeeds; on failure m_fValue keeps its
		// previous value.
		if (!this.CreateSprite(fOuterRadius, fInnerRadius, sSegments, fStartAngle, strTexture, strPath))
		{
			return false;
		}
		
		this.m_fValue = fValue;
		
		return true;
	}
	
	protected boolean CreateSprite(
		float fOuterRadius, float fInnerRadius, short sSegments,
		float fStartAngle,
		String strTexture, String strPath)
	{
		// Draw order 1 with one column and one row, so the sprite has a single frame 0, which
		// SetMesh and SetTexture fill below.
		this.m_kShapeSprite = this.CreateSprite(1, 1, 1, this.m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD));
		
		Vec4 vTextureSpan = new Vec4();
		vTextureSpan.Set(0.5f, 0.5f, 0.0f, 0.0f);
		// The outer sweep angle and the inner start angle are both fixed at 0, so only the
		// caller's fStartAngle sets the ring's angles.
		this.m_kMesh = this.m_kMeshManager.CreateMeshRing(fOuterRadius, fInnerRadius, sSegments, fStartAngle, 0.0f, 0.0f, vTextureSpan);
		this.m_kTexture = this.m_kTextureManager.Add(Texture.eTexture.eTEXTURE_BITMAP, strPath, strTexture);
		if (this.m_kTexture == null)
		{
			return false;
		}
		
		// Unlike WidgetImage, the mesh and texture are attached straight to frame 0 rather than
		// through a per-frame Create call.
		this.m_kShapeSprite.SetMesh(0, this.m_kMesh);
		this.m_kShapeSprite.SetTexture(0, this.m_kTexture);
		
		return true;
	}
	
	protected boolean OnUpdateTransform()
	{
		if (this.m_kShapeSprite == null)
		{
			return true;
		}
		
		// Position, rotation and scale are passed back through their setters unchanged; unlike
		// WidgetImage, no local offset is added.
		this.SetPosition(this.GetPosition());
		this.SetRotation(this.GetRotation());
		this.SetScale(this.GetScale());
			
		return true;
	}
	
	protected boolean OnUpdate()
	{
		if (this.m_kShapeSprite == null)
		{
			return true;
		}
		
		// For example, a value of 1.0 gives 0.5 and 0.4 gives 0.2; this goes in as the fourth
		// argument, with 1, 1 and 0 fixed for the other three.
		float fAngle = this.m_fValue * 0.5f;
		this.m_kShapeSprite.SetTextureCoord(1.0f, 1.0f, 0.0f, fAngle);
		this.m_kShapeSprite.Update();
		
		return true;
	}
	
	protected boolean OnDraw()
	{
		if (this.m_kShapeSprite == null)
		{
			return true;
		}

		if (!this.m_kShapeSprite.Draw(this.m_vDiffuse, this.m_kTexture, this.m_kMesh, this.m_mWorldViewProjection))
		{
			return false;
		}

		return true;
	}

	public void SetValue(float fValue)
	{
		this.m_fValue = fValue;
	}
	
	@Override
	public boolean UpdateControl(GameDefine.eControl eSystemControl, float fTouchDownX, float fTouchDownY, float fTouchDownZ, GameDefine.eControl eGameControl, float fTouchMoveX, float fTouchMoveY, float fTouchMoveZ, int iTouchID, int iFrame, int iClientX, int iClientY, String strButtonPath, GameObject kSenderGameObject)
	{
		return true;
	}

	@Override
	public boolean UpdatePacket(GameDefine.ePacket ePacket)
	{
		return true;
	}
}
