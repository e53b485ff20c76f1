/*
 * Models one textured mesh particle whose settings are copied from a ParticleEmitter in Create,
 * advanced once per frame in Update, and drawn in Draw. Initialize must run before Create, because
 * Create writes into the vectors and matrices that Initialize allocates. Each Update counts down
 * energy, blends the diffuse colour, moves and turns the particle, rebuilds the world and
 * world-view-projection matrices, then steps a sprite-sheet frame. Draw uploads those results to
 * the emitter's shader. Terminate either resets values in place so a particle buffer can reuse the
 * object, or drops every object reference.
 */
package com.quavaren.library.particle;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.library.utilities.UtilRandom;

public class ParticleMesh extends Particle
{
	protected ParticleEmitter m_kEmitter;
	/**
	 * Packs the frame size into x and y and the frame offset into z and w; Draw uploads it as the
	 * texture coordinate.
	 */
	protected Vec4 m_vTextureCoord;

	protected Vec2 m_vTextureCoordFrameSize;
	protected Vec2 m_vTextureCoordFrameOffset;
	/**
	 * Counts Update calls since the last frame step; the frame advances only once this reaches the
	 * emitter's frame delay.
	 */
	protected int m_iTextureFrameDelayCount;
	/**
	 * Column of the current cell in the sprite-sheet grid; m_iTextureFrameIndexHeight holds the
	 * row.
	 */
	protected int m_iTextureFrameIndexWidth;
	protected int m_iTextureFrameIndexHeight;

	protected Vec4 m_vDiffuse;
	protected float m_fDiffuseSpeed;
	/**
	 * Blend factor from the begin diffuse to the end diffuse, raised by m_fDiffuseSpeed on each
	 * Update and clamped at 1.
	 */
	protected float m_fDiffuseRatio;

	/**
	 * Degrees added to Z rotation on each Update, or a fixed offset from the travel heading when
	 * vector rotation is on.
	 */
	protected int m_iVelocityRotation;
	protected float m_fVelocityScale;
	/**
	 * Neither Initialize nor Terminate resets this, so it keeps its Java default of false until
	 * SetVectorRotation is called.
	 */
	protected boolean m_bVectorRotation;

	/**
	 * These matrices are reused by every Update rather than allocated per frame.
	 */
	protected Mat44 m_mTranslate;
	protected Mat44 m_mRotateX;
	protected Mat44 m_mRotateY;
	protected Mat44 m_mRotateZ;
	protected Mat44 m_mRotate;
	protected Mat44 m_mScale;
	protected Mat44 m_mWorld;
	protected Mat44 m_mWorldViewProjection;





	public ParticleMesh()
	{
		m_kEmitter = null;
		m_vTextureCoord = null;

		m_vTextureCoordFrameSize = null;
		m_vTextureCoordFrameOffset = null;
		m_iTextureFrameDelayCount = 0;
		m_iTextureFrameIndexWidth = 0;
		m_iTextureFrameIndexHeight = 0;

		m_vDiffuse = null;
		m_fDiffuseSpeed = 0.0f;
		m_fDiffuseRatio = 0.0f;

		m_iVelocityRotation = 0;
		m_fVelocityScale = 0.0f;

		m_mTranslate = null;
		m_mRotateX = null;
		m_mRotateY = null;
		m_mRotateZ = null;
		m_mRotate = null;
		m_mScale = null;
		m_mWorld = null;
		m_mWorldViewProjection = null;
	}

	@Override public boolean Initialize()
	{
		InitializeParticle();

		m_vTextureCoord = new Vec4();
		m_vTextureCoord.Set(1.0f, 1.0f, 0.0f, 0.0f);

		m_vTextureCoordFrameSize = new Vec2();
		m_vTextureCoordFrameSize.Set(1.0f, 1.0f);
		m_vTextureCoordFrameOffset = new Vec2();
		m_vTextureCoordFrameOffset.Set(0.0f, 0.0f);
		m_iTextureFrameDelayCount = 0;
		m_iTextureFrameIndexWidth = 0;
		m_iTextureFrameIndexHeight = 0;

		m_vDiffuse = new Vec4();
		m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);
		m_fDiffuseSpeed = 0.0f;
		m_fDiffuseRatio = 0.0f;

		m_iVelocityRotation = 0;
		m_fVelocityScale = 0.0f;

		m_mTranslate = new Mat44();
		m_mTranslate.Identity();
		m_mRotateX = new Mat44();
		m_mRotateX.Identity();
		m_mRotateY = new Mat44();
		m_mRotateY.Identity();
		m_mRotateZ = new Mat44();
		m_mRotateZ.Identity();
		m_mRotate = new Mat44();
		m_mRotate.Identity();
		m_mScale = new Mat44();
		m_mScale.Identity();
		m_mWorld = new Mat44();
		m_mWorld.Identity();
		m_mWorldViewProjection = new Mat44();
		m_mWorldViewProjection.Identity();

		return true;
	}

	@Override public boolean Terminate()
	{
		// A buffered particle keeps its objects and only restores the values Initialize set, so it
		// can be created again without allocating.
		if (IsUseBuffer())
		{
			TerminateParticleForParticleBuffer();

			m_vTextureCoord.Set(1.0f, 1.0f, 0.0f, 0.0f);

			m_vTextureCoordFrameSize.Set(1.0f, 1.0f);
			m_vTextureCoordFrameOffset.Set(0.0f, 0.0f);
			m_iTextureFrameDelayCount = 0;
			m_iTextureFrameIndexWidth = 0;
			m_iTextureFrameIndexHeight = 0;

			m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);
			m_fDiffuseSpeed = 0.0f;
			m_fDiffuseRatio = 0.0f;

			m_iVelocityRotation = 0;
			m_fVelocityScale = 0.0f;

			// The per-axis rotation matrices need no reset here, because Update sets each one to
			// identity before using it.
			m_mTranslate.Identity();
			m_mRotate.Identity();
			m_mScale.Identity();
			m_mWorld.Identity();
			m_mWorldViewProjection.Identity();

			return true;
		}

		TerminateParticle();

		//  メモリ開放
		{
			m_vTextureCoord = null;

			m_vTextureCoordFrameSize = null;
			m_vTextureCoordFrameOffset = null;
			m_iTextureFrameDelayCount = 0;
			m_iTextureFrameIndexWidth = 0;
			m_iTextureFrameIndexHeight = 0;

			m_vDiffuse = null;
			m_fDiffuseSpeed = 0.0f;
			m_fDiffuseRatio = 0.0f;

			m_iVelocityRotation = 0;
			m_fVelocityScale = 0.0f;

			m_mTranslate = null;
			m_mRotateX = null;
			m_mRotateY = null;
			m_mRotateZ = null;
			m_mRotate = null;
			m_mScale = null;
			m_mWorld = null;
			m_mWorldViewProjection = null;
		}

		return true;
	}

	public boolean Create(ParticleEmitter p_emitter)
	{
		m_bUse = true;

		m_kEmitter = p_emitter;
		m_kCamera = m_kEmitter.GetCamera();
		m_kMesh = m_kEmitter.GetMesh();
		m_kTexture = m_kEmitter.GetTexture();
		m_iTextureFrameWidth = m_kEmitter.GetTextureFrameWidth();
		m_iTextureFrameHeight = m_kEmitter.GetTextureFrameHeight();
		m_iTextureFrameDelay = m_kEmitter.GetTextureFrameDelay();
		m_bTextureFrameRepeat = m_kEmitter.IsTextureFrameRepeat();
		m_vDiffuseBegin.Set(m_kEmitter.GetDiffuseBegin());
		m_vDiffuseEnd.Set(m_kEmitter.GetDiffuseEnd());
		m_fDiffuseRatio = 0.0f;
		m_eBlendType = m_kEmitter.GetBlendType();
		m_kShader = m_kEmitter.GetShader();

		// Each cell's share of the texture; for example, a 4 by 2 sheet gives a size of (0.25,
		// 0.5) and starts at cell (0, 0).
		m_vTextureCoordFrameSize.Set(1.0f / m_iTextureFrameWidth, 1.0f / m_iTextureFrameHeight);
		m_vTextureCoordFrameOffset.Set(0.0f, 0.0f);
		m_vTextureCoord.Set(m_vTextureCoordFrameSize.GetX(), m_vTextureCoordFrameSize.GetY(), 0.0f, 0.0f);
		m_iTextureFrameIndexWidth = 0;
		m_iTextureFrameIndexHeight = 0;
		m_iTextureFrameDelayCount = 0;

		return true;
	}

	@Override public boolean Update()
	{
		if (m_bUse == false)
		{
			return true;
		}

		//  寿命判定
		if (m_iEnergy == 0)
		{
			// At zero energy the particle is marked unused, but the rest of this Update still runs
			// once; later calls return early.
			m_bUse = false;
		}
		else
		{
			m_iEnergy--;
		}

		//  ディフューズをアップデート
		{
			// For example, a speed of 0.25 reaches the end colour after 4 updates and then stays
			// there.
			m_fDiffuseRatio += m_fDiffuseSpeed;
			m_fDiffuseRatio = Math.min(1.0f, m_fDiffuseRatio);

			m_vDiffuse.InterpolationLinear(m_vDiffuseBegin, m_vDiffuseEnd, m_fDiffuseRatio);
		}


		//  パーティクルをアップデート
		if (m_bVectorRotation)
		{
			//  ベクトルに従って回転

			float fVectorX = m_vPosition.GetX();
			// The old X and Y are kept so that the displacement after moving gives the heading of
			// travel.
			float fVectorY = m_vPosition.GetY();

			m_vPosition.Add(m_vPosition, m_vLocalVelocity);
			m_vPosition.Add(m_vPosition, m_vGravitationVelocity);

			fVectorX = m_vPosition.GetX() - fVectorX;
			fVectorY = m_vPosition.GetY() - fVectorY;

			float fRotation2D = UtilFloat.VecToRotationDegree(fVectorX, fVectorY);

			// Z rotation is replaced rather than added to here, so m_iVelocityRotation acts as a
			// constant offset from the heading.
			m_vRotation.Set(m_vRotation.GetX(), m_vRotation.GetY(), fRotation2D + m_iVelocityRotation);
		}
		else
		{
			m_vPosition.Add(m_vPosition, m_vLocalVelocity);
			m_vPosition.Add(m_vPosition, m_vGravitationVelocity);
			// Z rotation adds up here; for example, a velocity rotation of 5 turns the particle 50
			// degrees over 10 updates.
			m_vRotation.Set(m_vRotation.GetX(), m_vRotation.GetY(), m_vRotation.GetZ() + m_iVelocityRotation);
		}

		// Each axis is clamped at zero; for example, a scale of 0.1 with a velocity of -0.3
		// becomes 0 rather than negative.
		m_vScale.Set(Math.max(0.0f, m_vScale.GetX() + m_fVelocityScale),
					Math.max(0.0f, m_vScale.GetY() + m_fVelocityScale),
					Math.max(0.0f, m_vScale.GetZ() + m_fVelocityScale));



		//  行列アップデート

		m_mTranslate.Identity();
		m_mTranslate.Translate(m_vPosition);

		// When X and Y are near zero, one Z rotation is enough and the two extra matrix builds and
		// products are skipped.
		if (UtilFloat.IsAlmostZero(m_vRotation.GetX()) && UtilFloat.IsAlmostZero(m_vRotation.GetY()))
		{
			//  Zのみ計算で行う
			m_mRotate.Identity();
			m_mRotate.Rotate(0.0f, 0.0f, 1.0f, m_vRotation.GetZ());
		}
		else
		{
			//  X, Y, Zで計算する

			m_mRotateX.Identity();
			m_mRotateX.Rotate(1.0f, 0.0f, 0.0f, m_vRotation.GetX());
			m_mRotateY.Identity();
			m_mRotateY.Rotate(0.0f, 1.0f, 0.0f, m_vRotation.GetY());
			m_mRotateZ.Identity();
			m_mRotateZ.Rotate(0.0f, 0.0f, 1.0f, m_vRotation.GetZ());

			m_mRotate.Identity();
			// The rotation is composed as Z times X, then Y times that result, in the order the
			// operands are passed.
			m_mRotate.Multiply(m_mRotateZ, m_mRotateX);
			m_mRotate.Multiply(m_mRotateY, m_mRotate);
		}

		m_mScale.Identity();
		m_mScale.Scale(m_vScale);

		m_mWorld.Identity();
		// World is translate times rotate times scale; the camera's view-projection is then
		// multiplied onto it to give the transform Draw uploads.
		m_mWorld.Multiply(m_mTranslate, m_mRotate);
		m_mWorld.Multiply(m_mWorld, m_mScale);

		//  ビュー射影行列とワールドの行列を算出
		m_mWorldViewProjection.Multiply(m_kCamera.GetViewProjection(), m_mWorld);

		//  フレームアップデート
		UpdateFrame();

		return true;
	}

	/**
	 * Walks the sprite sheet in rows, one cell per step; for example, a delay of 2 makes each cell
	 * last for three Update calls.
	 */
	private void UpdateFrame()
	{
		//  アニメーション可能か
		if (m_iTextureFrameDelayCount < m_iTextureFrameDelay)
		{
			m_iTextureFrameDelayCount++;
			return;
		}

		//  アニメーションが出来る

		m_iTextureFrameDelayCount = 0;

		//  横
		m_iTextureFrameIndexWidth++;
		// Past the last column, the walk moves to the next row; after the last cell it either
		// holds there or wraps back to (0, 0).
		if (m_iTextureFrameIndexWidth == m_iTextureFrameWidth)
		{
			//  縦
			if (m_iTextureFrameIndexHeight == m_iTextureFrameHeight - 1)
			{
				if (!m_bTextureFrameRepeat)
				{
					// Without repeat, the column is pulled back so the final cell stays on screen;
					// for example, in a 4 by 2 sheet it holds at column 3, row 1.
					m_iTextureFrameIndexWidth = m_iTextureFrameWidth - 1;
				}
				else
				{
					m_iTextureFrameIndexWidth = 0;
					m_iTextureFrameIndexHeight = 0;
				}
			}
			else
			{
				m_iTextureFrameIndexWidth = 0;
				m_iTextureFrameIndexHeight++;
			}
		}

		//  テクスチャ座標更新
		m_vTextureCoordFrameOffset.Set(m_vTextureCoordFrameSize.GetX() * m_iTextureFrameIndexWidth,
				m_vTextureCoordFrameSize.GetY() * m_iTextureFrameIndexHeight);
		// For example, cell (2, 1) of a 4 by 2 sheet gives an offset of (0.5, 0.5).
		m_vTextureCoord.Set(m_vTextureCoordFrameSize.GetX(), m_vTextureCoordFrameSize.GetY(),
				m_vTextureCoordFrameOffset.GetX(), m_vTextureCoordFrameOffset.GetY());
	}

	/**
	 * Uploads begin first, then the material, the transform and the vertices, then the draw uses
	 * index buffer 0; an unused particle draws nothing.
	 */
	@Override public boolean Draw()
	{
		if (!m_bUse)
		{
			return true;
		}

		m_kShader.UploadBegin();

		m_kShader.UploadMaterialDiffuse(m_vDiffuse);
		m_kShader.UploadMaterialTexture(m_kTexture.GetTextureId());
		m_kShader.UploadMaterialTextureCoord(m_vTextureCoord);

		m_kShader.UploadTransform(m_mWorldViewProjection);

		m_kShader.UploadVertex(m_kMesh.GetVertex().GetBuffer());

		m_kShader.DrawIndex(m_kMesh.GetIndex(0).GetBuffer(), m_kMesh.GetIndex(0).GetBufferNumbers());

		return true;
	}

	@Override public void SetWorld(Mat44 p_mat)
	{
		// Only the world matrix changes; the world-view-projection matrix is not refreshed here,
		// and the next Update rebuilds the world matrix anyway.
		m_mWorld.Set(p_mat);
	}

	public void SetDiffuseSpeed(float p_fDiffuseSpeed)
	{
		m_fDiffuseSpeed = p_fDiffuseSpeed;
	}

	@Override public Mat44 GetWorld()
	{
		return m_mWorld;
	}

	public void SetVelocityRotation(int p_iVelocityRotation)
	{
		m_iVelocityRotation = p_iVelocityRotation;
	}

	public void SetVelocityScale(float p_fVelocityScale)
	{
		m_fVelocityScale = p_fVelocityScale;
	}

	public void SetVectorRotation(boolean p_bVectorRotation)
	{
		m_bVectorRotation = p_bVectorRotation;
	}

	//  Override

	@Override public Particle Instance(UtilRandom p_kRand, Camera camera)
	{
		// Yields no instance; this type gets its state through Create with an emitter.
		return null;
	}
}
