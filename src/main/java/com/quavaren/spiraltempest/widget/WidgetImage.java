/*
 * Draws a textured triangle, quad, circle or ring as a sprite with one or more frames. Each public
 * Create method first sets up the widget base with the camera, diffuse colour and managers. Its
 * protected CreateSprite counterpart then takes the shared shader, builds the sprite, asks the
 * mesh manager for the shape, loads a bitmap texture, and registers every frame through
 * CreateSpriteFrames. m_iCurrentFrame, set by SetCurrentFrame, steers both OnUpdate and all Draw
 * paths, with -1 meaning no frame is selected. Control and packet callbacks do nothing and return
 * true.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class WidgetImage extends WidgetSprite
{
	/**
	 * Index of the frame to update and draw, or -1 for none; SetCurrentFrame stores any value
	 * without checking it against the columns times rows frames built in CreateSpriteFrames.
	 */
	protected int	m_iCurrentFrame = -1;

	/**
	 * Resets to the empty values that OnTerminate and the update and draw hooks test for; with a
	 * null sprite those hooks return true without doing anything.
	 */
	protected boolean OnInitialize()
	{
		this.m_kShapeSprite = null;
		this.m_kMesh = null;
		this.m_kTexture = null;
		this.m_iCurrentFrame = -1;
		
		return true;
	}
	
	/**
	 * Mesh and texture are released only when a Create call has assigned them.
	 */
	protected boolean OnTerminate()
	{
		if (this.m_kShapeSprite != null)
		{
			// If the sprite fails to terminate, false is returned at once and the mesh, texture
			// and frame index are left as they were.
			if (!this.m_kShapeSprite.Terminate())
			{
				return false;
			}
			
			this.m_kShapeSprite = null;
		}
		
		if (this.m_kMesh != null)
		{
			this.m_kMesh.DecreaseReference();
			this.m_kMesh = null;
		}

		if (this.m_kTexture != null)
		{
			this.m_kTexture.DecreaseReference();
			this.m_kTexture = null;
		}
		
		this.m_iCurrentFrame = -1;
		
		return true;
	}
	
	public boolean CreateTri(
		int iDrawOrder,
		int iFrameColumns, int iFrameRows,
		String strMesh,
		Vec3 vPosition0, Vec3 vPosition1, Vec3 vPosition2,
		Vec2 vTextureCoord0, Vec2 vTextureCoord1, Vec2 vTextureCoord2,
		String strTexture, String strPath,
		Vec4 vDiffuse,
		Camera kCamera,
		ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager)
	{
		// The sprite step reads m_kShaderManager, m_kMeshManager and m_kTextureManager, so the
		// base is set up first with the managers passed in here.
		this.CreateWidgetBase(kCamera, vDiffuse, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager);
		
		if (!this.CreateSpriteTri(
				iDrawOrder,
				iFrameColumns, iFrameRows,
				strMesh,
				vPosition0, vPosition1, vPosition2,
				vTextureCoord0, vTextureCoord1, vTextureCoord2,
				strTexture, strPath))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Fills the sprite, mesh and texture fields in that order; if the texture cannot be added,
	 * false is returned with the sprite and mesh already assigned, and it is OnTerminate that
	 * releases them.
	 */
	protected boolean CreateSpriteTri(
		int iDrawOrder,
		int iFrameColumns, int iFrameRows,
		String strMesh,
		Vec3 vPosition0, Vec3 vPosition1, Vec3 vPosition2,
		Vec2 vTextureCoord0, Vec2 vTextureCoord1, Vec2 vTextureCoord2,
		String strTexture, String strPath)
	{
		Shader kShader = this.m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD);
		this.m_kShapeSprite = this.CreateSprite(iDrawOrder, iFrameColumns, iFrameRows, kShader);
		this.m_kMesh = this.m_kMeshManager.CreateMeshTri(strMesh, vPosition0, vPosition1, vPosition2, vTextureCoord0, vTextureCoord1, vTextureCoord2);
		// Of the three factory results, only the texture is tested for null here; a failed frame
		// registration is caught by CreateSpriteFrames below.
		this.m_kTexture = this.m_kTextureManager.Add(Texture.eTexture.eTEXTURE_BITMAP, strPath, strTexture);
		if (this.m_kTexture == null)
		{
			return false;
		}
		
		if (!this.CreateSpriteFrames(iDrawOrder, iFrameColumns, iFrameRows, kShader))
		{
			return false;
		}		
		
		return true;
	}
	
	/**
	 * Quad built from four explicit corners and texture coordinates; otherwise the same flow as
	 * CreateTri.
	 */
	public boolean CreateQuad(
		int iDrawOrder,
		int iFrameColumns, int iFrameRows,
		String strMesh,
		Vec3 vPosition0, Vec3 vPosition1, Vec3 vPosition2, Vec3 vPosition3,
		Vec2 vTextureCoord0, Vec2 vTextureCoord1, Vec2 vTextureCoord2, Vec2 vTextureCoord3,
		String strTexture, String strPath,
		Vec4 vDiffuse,
		Camera kCamera,
		ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager)
	{
		this.CreateWidgetBase(kCamera, vDiffuse, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager);
		
		if (!this.CreateSpriteQuad(
				iDrawOrder,
				iFrameColumns, iFrameRows,
				strMesh,
				vPosition0, vPosition1, vPosition2, vPosition3,
				vTextureCoord0, vTextureCoord1, vTextureCoord2, vTextureCoord3,
				strTexture, strPath))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Same sequence and failure handling as CreateSpriteTri, with a four-corner quad mesh.
	 */
	protected boolean CreateSpriteQuad(
		int iDrawOrder,
		int iFrameColumns, int iFrameRows,
		String strMesh,
		Vec3 vPosition0, Vec3 vPosition1, Vec3 vPosition2, Vec3 vPosition3,
		Vec2 vTextureCoord0, Vec2 vTextureCoord1, Vec2 vTextureCoord2, Vec2 vTextureCoord3,
		String strTexture, String strPath)
	{
		Shader kShader = this.m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD);
		this.m_kShapeSprite = this.CreateSprite(iDrawOrder, iFrameColumns, iFrameRows, kShader);
		this.m_kMesh = this.m_kMeshManager.CreateMeshQuad(strMesh, vPosition0, vPosition1, vPosition2, vPosition3, vTextureCoord0, vTextureCoord1, vTextureCoord2, vTextureCoord3);
		this.m_kTexture = this.m_kTextureManager.Add(Texture.eTexture.eTEXTURE_BITMAP, strPath, strTexture);
		if (this.m_kTexture == null)
		{
			return false;
		}
		
		if (!this.CreateSpriteFrames(iDrawOrder, iFrameColumns, iFrameRows, kShader))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Overload that sizes the quad by width and height plus a texture span instead of explicit
	 * corners.
	 */
	public boolean CreateQuad(
		int iDrawOrder,
		int iFrameColumns, int iFrameRows,
		float fWidth, float fHeight,
		float fTextureSpanU, float fTextureSpanV,
		String strTexture, String strPath,
		Vec4 vDiffuse,
		Camera kCamera,
		ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager)
	{
		this.CreateWidgetBase(kCamera, vDiffuse, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager);
		
		if (!this.CreateSpriteQuad(
				iDrawOrder,
				iFrameColumns, iFrameRows,
				fWidth, fHeight,
				fTextureSpanU, fTextureSpanV,
				strTexture, strPath))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Same sequence as CreateSpriteTri; the mesh manager builds the quad from the size and span
	 * alone.
	 */
	protected boolean CreateSpriteQuad(
		int iDrawOrder,
		int iFrameColumns, int iFrameRows,
		float fWidth, float fHeight,
		float fTextureSpanU, float fTextureSpanV,
		String strTexture, String strPath)
	{
		Shader kShader = this.m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD);
		this.m_kShapeSprite = this.CreateSprite(iDrawOrder, iFrameColumns, iFrameRows, kShader);
		this.m_kMesh = this.m_kMeshManager.CreateMeshQuad(fWidth, fHeight, fTextureSpanU, fTextureSpanV);
		this.m_kTexture = this.m_kTextureManager.Add(Texture.eTexture.eTEXTURE_BITMAP, strPath, strTexture);
		if (this.m_kTexture == null)
		{
			return false;
		}
		
		if (!this.CreateSpriteFrames(iDrawOrder, iFrameColumns, iFrameRows, kShader))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Circle variant; fRadius and sSegments go to the mesh manager, and the rest follows
	 * CreateTri.
	 */
	public boolean CreateCircle(
		int iDrawOrder,
		int iFrameColumns, int iFrameRows,
		float fRadius, short sSegments, float fTextureSpanU, float fTextureSpanV,
		String strTexture, String strPath,
		Vec4 vDiffuse,
		Camera kCamera,
		ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager)
	{
		this.CreateWidgetBase(kCamera, vDiffuse, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager);
		
		if (!this.CreateSpriteCircle(
				iDrawOrder,
				iFrameColumns, iFrameRows,
				fRadius, sSegments, fTextureSpanU, fTextureSpanV,
				strTexture, strPath))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Same sequence and failure handling as CreateSpriteTri, with a circle mesh.
	 */
	protected boolean CreateSpriteCircle(
		int iDrawOrder,
		int iFrameColumns, int iFrameRows,
		float fRadius, short sSegments, float fTextureSpanU, float fTextureSpanV,
		String strTexture, String strPath)
	{
		Shader kShader = this.m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD);
		this.m_kShapeSprite = this.CreateSprite(iDrawOrder, iFrameColumns, iFrameRows, kShader);
		this.m_kMesh = this.m_kMeshManager.CreateMeshCircle(fRadius, sSegments, fTextureSpanU, fTextureSpanV);
		this.m_kTexture = this.m_kTextureManager.Add(Texture.eTexture.eTEXTURE_BITMAP, strPath, strTexture);
		if (this.m_kTexture == null)
		{
			return false;
		}
		
		if (!this.CreateSpriteFrames(iDrawOrder, iFrameColumns, iFrameRows, kShader))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Ring variant; the radii, segment count, angles and the four-part texture span go to the mesh
	 * manager.
	 */
	public boolean CreateRing(
		int iDrawOrder,
		int iFrameColumns, int iFrameRows,
		float fOuterRadius, float fInnerRadius,
		short fSegments,
		float fOuterStartAngle, float fOuterSweepAngle,
		float fInnerStartAngle, Vec4 vTextureSpan,
		String strTexture, String strPath,
		Vec4 vDiffuse,
		Camera kCamera,
		ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager)
	{
		this.CreateWidgetBase(kCamera, vDiffuse, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager);
		
		if (!this.CreateSpriteRing(
				iDrawOrder,
				iFrameColumns, iFrameRows,
				fOuterRadius, fInnerRadius,
				fSegments,
				fOuterStartAngle, fOuterSweepAngle,
				fInnerStartAngle, vTextureSpan,
				strTexture, strPath))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Same sequence and failure handling as CreateSpriteTri, with a ring mesh.
	 */
	protected boolean CreateSpriteRing(
		int iDrawOrder,
		int iFrameColumns, int iFrameRows,
		float fOuterRadius, float fInnerRadius,
		short fSegments,
		float fOuterStartAngle, float fOuterSweepAngle,
		float fInnerStartAngle, Vec4 vTextureSpan,
		String strTexture, String strPath)
	{
		Shader kShader = this.m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD);
		this.m_kShapeSprite = this.CreateSprite(iDrawOrder, iFrameColumns, iFrameRows, kShader);
		this.m_kMesh = this.m_kMeshManager.CreateMeshRing(fOuterRadius, fInnerRadius, fSegments, fOuterStartAngle, fOuterSweepAngle, fInnerStartAngle, vTextureSpan);
		this.m_kTexture = this.m_kTextureManager.Add(Texture.eTexture.eTEXTURE_BITMAP, strPath, strTexture);
		if (this.m_kTexture == null)
		{
			return false;
		}
		
		if (!this.CreateSpriteFrames(iDrawOrder, iFrameColumns, iFrameRows, kShader))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Registers columns times rows frames in row-major order, so frame = row * columns + column;
	 * for 2 columns and 3 rows it creates frames 0 to 5, and row 1, column 0 is frame 2. A zero or
	 * negative count creates no frames and still returns true.
	 */
	protected boolean CreateSpriteFrames(int iDrawOrder, int iFrameColumns, int iFrameRows, Shader kShader)
	{
		int iFrame = 0;
		for (int iFrameY = 0; iFrameY < iFrameRows; iFrameY++)
		{
			for (int iFrameX = 0; iFrameX < iFrameColumns; iFrameX++)
			{
				// Every frame gets the same mesh, shader, texture and diffuse, with null for the
				// fifth argument; the first failing frame stops the loop.
				if (!this.m_kShapeSprite.Create(iFrame, this.m_kMesh, kShader, this.m_kTexture, null, this.m_vDiffuse))
				{
					return false;
				}
				
				iFrame++;
			}
		}

		return true;
	}

	protected boolean OnUpdateTransform()
	{
		if (this.m_kShapeSprite == null)
		{
			return true;
		}
		
		Vec3 mLocalPosition = this.GetPositionLocal(); 
		Vec3 mRootPosition = this.GetPosition();
		// Adds the local offset to the position on x and y only and always sets z to 0; for
		// example, local (10, 5) and position (100, 200) give (110, 205, 0).
		this.SetPosition(mLocalPosition.GetX() + mRootPosition.GetX(), mLocalPosition.GetY() + mRootPosition.GetY(), 0.0f);
		// Rotation and scale are passed back through their setters unchanged.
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

		// The sprite is updated only while a frame is selected; with -1 it is left untouched.
		if (-1 != this.m_iCurrentFrame)
		{
			this.m_kShapeSprite.Update();
		}
		
		return true;
	}
	
	protected boolean OnDraw()
	{
		if (this.m_kShapeSprite == null)
		{
			return true;
		}

		// With no frame selected, the overload without a frame index draws the sprite; otherwise
		// only m_iCurrentFrame is drawn.
		if (-1 == this.m_iCurrentFrame)
		{
			if (!this.m_kShapeSprite.Draw(this.m_vDiffuse, this.m_mWorldViewProjection))
			{
				return false;
			}
		}
		else
		{
			if (!this.m_kShapeSprite.Draw(this.m_iCurrentFrame, this.m_vDiffuse, this.m_mWorldViewProjection))
			{
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Same frame choice as OnDraw, but draws with the given texture in place of the one loaded at
	 * creation.
	 */
	public boolean Draw(Texture kDiffuseTexture)
	{
		if (this.m_kShapeSprite == null)
		{
			return true;
		}

		if (-1 == this.m_iCurrentFrame)
		{
			if (!this.m_kShapeSprite.Draw(this.m_vDiffuse, kDiffuseTexture, this.m_mWorldViewProjection))
			{
				return false;
			}
		}
		else
		{
			if (!this.m_kShapeSprite.Draw(this.m_iCurrentFrame, this.m_vDiffuse, kDiffuseTexture, this.m_mWorldViewProjection))
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Like Draw(Texture), but also uses the given diffuse colour instead of m_vDiffuse.
	 */
	public boolean Draw(Vec4 vDiffuse, Texture kDiffuseTexture)
	{
		if (this.m_kShapeSprite == null)
		{
			return true;
		}

		if (-1 == this.m_iCurrentFrame)
		{
			if (!this.m_kShapeSprite.Draw(vDiffuse, kDiffuseTexture, this.m_mWorldViewProjection))
			{
				return false;
			}
		}
		else
		{
			if (!this.m_kShapeSprite.Draw(this.m_iCurrentFrame, vDiffuse, kDiffuseTexture, this.m_mWorldViewProjection))
			{
				return false;
			}
		}
		
		return true;
	}
	
	public void SetCurrentFrame(int iFrame)
	{
		this.m_iCurrentFrame = iFrame;
	}
	
	public int GetCurrentFrame()
	{
		return this.m_iCurrentFrame;
	}
	
	/**
	 * The image ignores every control event and always returns true.
	 */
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
