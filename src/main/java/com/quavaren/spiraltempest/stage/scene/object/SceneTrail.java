/*
 * Draws a trail with five BoardTrail boards, each built wider and with a larger texture region
 * than the one before, and shows only one of them at a time. Create builds the boards and copies
 * the diffuse, position, rotation and scale interpolation settings. Once the delay count reaches
 * zero, OnUpdate interpolates these values on the active board. Each time the diffuse count passes
 * 1, ChangeObject switches to a different random board, copies the current state to it and
 * restarts the delay. The expected order is Initialize, then Create, then Update and Draw, and
 * Terminate last.
 */
package com.quavaren.spiraltempest.stage.scene.object;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.stage.object.board.BoardTrail;

public abstract class SceneTrail extends SceneInterpolation
{
	/**
	 * Number of boards; ChangeObject needs at least two, or its loop for a different index never
	 * ends.
	 */
	public static final int eOBJECT_NUMBERS = 5;

	protected UtilRandom m_kRandom;
	/**
	 * Index of the active board; m_kObject is normally m_akObject at this index.
	 */
	protected int m_iCurrentObject;
	protected BoardTrail[] m_akObject;
	protected BoardTrail m_kObject;

	/**
	 * Delay restored after each diffuse cycle; while m_iDelayCount is nonzero, OnUpdate only
	 * counts down and OnDraw draws nothing.
	 */
	protected int m_iDelayCountMaximum;
	protected int m_iDelayCount;

	public SceneTrail()
	{
		m_kRandom = null;
		m_iCurrentObject = 0;
		m_akObject = null;
		m_kObject = null;
		m_iDelayCountMaximum = 0;
		m_iDelayCount = 0;
	}

	@Override
	public boolean Initialize()
	{
		InitializeSceneObject();

		m_kRandom = null;
		m_iCurrentObject = 0;
		m_akObject = null;
		m_kObject = null;
		InitializeInterpolation();
		m_iDelayCountMaximum = 0;
		m_iDelayCount = 0;

		return true;
	}

	@Override
	public boolean Terminate()
	{
		TerminateSceneObject();

		m_kObject = null;
		if ( m_akObject != null )
		{
			for ( int i = 0; i < eOBJECT_NUMBERS; ++i )
			{
				// Stops at the first board whose Terminate fails and returns false, leaving the
				// later boards and the remaining fields as they were.
				if ( m_akObject[i] != null && !m_akObject[i].Terminate() )
				{
					return false;
				}
				m_akObject[i] = null;
			}
			m_akObject = null;
		}

		m_kRandom = null;
		m_iCurrentObject = 0;
		TerminateInterpolation();
		m_iDelayCountMaximum = 0;
		m_iDelayCount = 0;

		return true;
	}

	public boolean Create(
		Context _kContext,
		Camera _kCamera,
		short _shBaseID,
		float _fWidth,
		float _fHeight,
		float _fDepth,
		float _fTexY,
		float _fTexHeight,
		boolean _bDraw,
		boolean _bLighting,
		Vec4 _kBaseColor,
		int _iDiffuseInterpolationType,
		float _fDiffuseBeginCount,
		float _fDiffuseInterpolationSpeed,
		int _iDiffuseInterpolationCount,
		Vec4 _kDiffuseBegin,
		Vec4 _kDiffuseEnd,
		Vec4 _kColorStart,
		Vec4 _kColorEnd,
		String _szTightDiffuse,
		String _szTightLight,
		int _iPositionInterpolationType,
		float _fPositionBeginCount,
		float _fPositionInterpolationSpeed,
		int _iPositionInterpolationCount,
		Vec3 _vPositionBegin,
		Vec3 _vPositionEnd,
		int _iRotationInterpolationType,
		float _fRotationBeginCount,
		float _fRotationInterpolationSpeed,
		int _iRotationInterpolationCount,
		Vec3 _vRotationBegin,
		Vec3 _vRotationEnd,
		int _iScaleInterpolationType,
		float _fScaleBeginCount,
		float _fScaleInterpolationSpeed,
		int _iScaleInterpolationCount,
		Vec3 _vScaleBegin,
		Vec3 _vScaleEnd,
		int _iDelayCount,
		int _iDelayCountMaximum,
		ShaderManager _kShaderManager,
		MeshManager _kMeshManager,
		TextureManager _kTextureManager,
		UtilRandom _kRandom )
	{
		m_akObject = new BoardTrail[eOBJECT_NUMBERS];

		float fWidth = _fWidth;
		float fTexHeight = _fTexHeight;
		float fTexY = _fTexY;
		for ( int i = 0; i < eOBJECT_NUMBERS; ++i )
		{
			BoardTrail kObject = new BoardTrail();
			m_akObject[i] = kObject;
			// If a board fails, Create returns false with the array only partly filled; Terminate
			// skips the null entries.
			if ( !kObject.Initialize() )
			{
				return false;
			}
			// Boards get consecutive IDs from the base ID, cast back to short.
			if ( !kObject.Create( _kContext, _kCamera, (short)( _shBaseID + i ), fWidth, _fHeight, _fDepth, fTexY, fTexHeight, _bDraw, _bLighting, _kBaseColor, _kColorStart, _kColorEnd, _szTightDiffuse, _szTightLight, _kShaderManager, _kMeshManager, _kTextureManager, _kRandom ) )
			{
				return false;
			}

			// Each board is 1.2 times the previous one, so a width of 10 gives 10, 12, 14.4, 17.28
			// and 20.736; texture Y and height grow the same way.
			final float fSizeCount = 1.2f;
			fWidth *= fSizeCount;
			fTexY *= fSizeCount;
			fTexHeight *= fSizeCount;
		}

		m_kRandom = _kRandom;
		m_iCurrentObject = 0;
		m_kObject = m_akObject[m_iCurrentObject];

		m_iDiffuseInterploationType = _iDiffuseInterpolationType;
		m_fDiffuseInterpolationSpeed = _fDiffuseInterpolationSpeed;
		m_iDiffuseInterpolationCountMaximum = _iDiffuseInterpolationCount;
		// Every repeat count starts at its maximum; a maximum of -1 means endless looping.
		m_iDiffuseInterpolationCount = m_iDiffuseInterpolationCountMaximum;
		if ( m_iDiffuseInterploationType != 0 )
		{
			// Begin and end vectors are set only for a nonzero type, in new instances distinct
			// from the arguments; with type 0 the fields keep their earlier values.
			m_vDiffuseBegin = new Vec4();
			m_vDiffuseBegin.Set( _kDiffuseBegin );
			m_vDiffuseEnd = new Vec4();
			m_vDiffuseEnd.Set( _kDiffuseEnd );
		}

		m_iPositionInterploationType = _iPositionInterpolationType;
		m_fPositionInterpolationSpeed = _fPositionInterpolationSpeed;
		m_iPositionInterpolationCountMaximum = _iPositionInterpolationCount;
		m_iPositionInterpolationCount = m_iPositionInterpolationCountMaximum;
		if ( m_iPositionInterploationType != 0 )
		{
			m_vPositionBegin = new Vec3();
			m_vPositionBegin.Set( _vPositionBegin );
			m_vPositionEnd = new Vec3();
			m_vPositionEnd.Set( _vPositionEnd );
		}

		m_iRotationInterploationType = _iRotationInterpolationType;
		m_fRotationInterpolationSpeed = _fRotationInterpolationSpeed;
		m_iRotationInterpolationCountMaximum = _iRotationInterpolationCount;
		m_iRotationInterpolationCount = m_iRotationInterpolationCountMaximum;
		if ( m_iRotationInterploationType != 0 )
		{
			m_vRotationBegin = new Vec3();
			m_vRotationBegin.Set( _vRotationBegin );
			m_vRotationEnd = new Vec3();
			m_vRotationEnd.Set( _vRotationEnd );
		}

		m_iScaleInterploationType = _iScaleInterpolationType;
		m_fScaleInterpolationSpeed = _fScaleInterpolationSpeed;
		m_iScaleInterpolationCountMaximum = _iScaleInterpolationCount;
		m_iScaleInterpolationCount = m_iScaleInterpolationCountMaximum;
		if ( m_iScaleInterploationType != 0 )
		{
			m_vScaleBegin = new Vec3();
			m_vScaleBegin.Set( _vScaleBegin );
			m_vScaleEnd = new Vec3();
			m_vScaleEnd.Set( _vScaleEnd );
		}

		// The begin counts set the starting phase of each channel, so channels can start out of
		// step.
		m_fDiffuseCount = _fDiffuseBeginCount;
		m_fPositionCount = _fPositionBeginCount;
		m_fRotationCount = _fRotationBeginCount;
		m_fScaleCount = _fScaleBeginCount;

		m_iDelayCountMaximum = _iDelayCountMaximum;
		// The first delay can differ from the maximum used after each cycle.
		m_iDelayCount = _iDelayCount;

		return true;
	}

	@Override
	public void UpdateTransform()
	{
		// Only the active board's transform is refreshed; hidden boards are updated when
		// ChangeObject selects them.
		m_kObject.UpdateTransform();
	}

	@Override
	protected boolean OnUpdate()
	{
		if ( m_iDelayCount == 0 )
		{
			// Each channel is read from the board, interpolated in place, written back, and its
			// count advanced. Diffuse runs first, so if UpdateDiffuseCount switches boards,
			// position, rotation and scale are applied to the new board.
			Vec4 vDiffuse = m_kObject.GetDiffuse();
			CalculateInterpolation( vDiffuse, m_vDiffuseBegin, m_vDiffuseEnd, m_iDiffuseInterploationType, m_fDiffuseCount );
			m_kObject.SetDiffuse( vDiffuse );
			UpdateDiffuseCount();

			Vec3 vPosition = m_kObject.GetPosition();
			CalculateInterpolation( vPosition, m_vPositionBegin, m_vPositionEnd, m_iPositionInterploationType, m_fPositionCount );
			m_kObject.SetPosition( vPosition );
			UpdatePositionCount();

			Vec3 vRotation = m_kObject.GetRotation();
			CalculateInterpolation( vRotation, m_vRotationBegin, m_vRotationEnd, m_iRotationInterploationType, m_fRotationCount );
			m_kObject.SetRotation( vRotation );
			UpdateRotationCount();

			Vec3 vScale = m_kObject.GetScale();
			CalculateInterpolation( vScale, m_vScaleBegin, m_vScaleEnd, m_iScaleInterploationType, m_fScaleCount );
			m_kObject.SetScale( vScale );
			UpdateScaleCount();
		}
		else
		{
			// During the delay the interpolated values stay frozen, but the board's own Update
			// below still runs.
			--m_iDelayCount;
		}

		if ( !m_kObject.Update() )
		{
			return false;
		}

		return true;
	}

	protected void UpdateDiffuseCount()
	{
		m_fDiffuseCount += m_fDiffuseInterpolationSpeed;
		// Example with speed 0.25 and a maximum of 2: the count goes from 0.9 to 1.15, the repeat
		// count drops to 1, and the count wraps to 0.15. On the next wrap the repeat count reaches
		// 0 and the count stays at 1.0.
		if ( 1.0f <= m_fDiffuseCount )
		{
			// -1 means the interpolation loops forever
			if ( -1 != m_iDiffuseInterpolationCountMaximum )
			{
				// After the repeats run out, every later call lands in the else branch, holds the
				// count at 1.0 and still switches boards.
				if ( m_iDiffuseInterpolationCount != 0 )
				{
					--m_iDiffuseInterpolationCount;
					// The clamp keeps the repeat count from going below zero.
					m_iDiffuseInterpolationCount = Math.max( 0, m_iDiffuseInterpolationCount );

					m_fDiffuseCount -= 1.0f;
					if ( m_iDiffuseInterpolationCount == 0 )
					{
						m_fDiffuseCount = 1.0f;
					}
				}
				else
				{
					m_fDiffuseCount = 1.0f;
				}
			}
			else
			{
				m_fDiffuseCount -= 1.0f;
			}

			// Switching boards and restarting the delay happen on every wrap, whether the count
			// looped, finished or stayed held at 1.0.
			ChangeObject();

			m_iDelayCount = m_iDelayCountMaximum;
		}
	}

	protected void ChangeObject()
	{
		// The active board is read again from the current index before a new one is chosen.
		m_kObject = m_akObject[m_iCurrentObject];

		int iCurrentObject;
		do
		{
			// Draws again until the index differs, so the same board never shows twice in a row.
			iCurrentObject = m_kRandom.Random() % eOBJECT_NUMBERS;
		}
		while ( m_iCurrentObject == iCurrentObject );

		m_iCurrentObject = iCurrentObject;
		BoardTrail kObject = m_akObject[m_iCurrentObject];
		// The new board takes over the diffuse and transform values, so the trail continues where
		// the old board stopped; its camera is not copied.
		kObject.SetDiffuse( m_kObject.GetDiffuse() );
		kObject.SetPosition( m_kObject.GetPosition() );
		kObject.SetRotation( m_kObject.GetRotation() );
		kObject.SetScale( m_kObject.GetScale() );
		kObject.UpdateTransform();
		m_kObject = kObject;
	}

	@Override
	protected boolean OnDraw()
	{
		// Nothing is drawn while the delay counts down.
		if ( m_iDelayCount == 0 )
		{
			if ( !m_kObject.Draw() )
			{
				return false;
			}
		}

		return true;
	}

	@Override
	public void SetCamera( Camera _kCamera )
	{
		// The setters below act on the active board only; other boards receive these values only
		// when ChangeObject copies diffuse, position, rotation and scale, and never the camera.
		m_kObject.SetCamera( _kCamera );
	}

	@Override
	public void SetPosition( Vec3 _vPosition )
	{
		m_kObject.SetPosition( _vPosition );
	}

	@Override
	public void SetPosition( float _fX, float _fY, float _fZ )
	{
		m_kObject.SetPosition( _fX, _fY, _fZ );
	}

	@Override
	public void SetRotation( Vec3 _vRotation )
	{
		m_kObject.SetRotation( _vRotation );
	}

	@Override
	public void SetRotation( float _fX, float _fY, float _fZ )
	{
		m_kObject.SetRotation( _fX, _fY, _fZ );
	}

	@Override
	public void SetScale( Vec3 _vScale )
	{
		m_kObject.SetScale( _vScale );
	}

	@Override
	public void SetScale( float _fX, float _fY, float _fZ )
	{
		m_kObject.SetScale( _fX, _fY, _fZ );
	}

	@Override
	public void SetWorld( Mat44 _kWorld )
	{
		m_kObject.SetWorld( _kWorld );
	}

	public void SetDiffuse( Vec4 _vDiffuse )
	{
		m_kObject.SetDiffuse( _vDiffuse );
	}

	public void SetDiffuse( float _fRed, float _fGreen, float _fBlue, float _fAlpha )
	{
		m_kObject.SetDiffuse( _fRed, _fGreen, _fBlue, _fAlpha );
	}

	@Override
	public Camera GetCamera()
	{
		// The getters return the active board's values, which change when boards switch.
		return m_kObject.GetCamera();
	}

	@Override
	public Vec3 GetPosition()
	{
		return m_kObject.GetPosition();
	}

	@Override
	public Vec3 GetRotation()
	{
		return m_kObject.GetRotation();
	}

	@Override
	public Vec3 GetScale()
	{
		return m_kObject.GetScale();
	}

	@Override
	public Mat44 GetWorld()
	{
		return m_kObject.GetWorld();
	}

	public Vec4 GetDiffuse()
	{
		return m_kObject.GetDiffuse();
	}

	@Override
	public boolean UpdateControl(
		GameDefine.eControl _eControlID0,
		float _fParameter00,
		float _fParameter01,
		float _fParameter02,
		GameDefine.eControl _eControlID1,
		float _fParameter10,
		float _fParameter11,
		float _fParameter12,
		int _iX0,
		int _iY0,
		int _iX1,
		int _iY1,
		String _szString,
		GameObject _pkSceneGame )
	{
		// Control input is ignored and the call always succeeds.
		return true;
	}

	@Override
	public boolean UpdatePacket( GameDefine.ePacket _ePacketID )
	{
		// Packets are ignored and the call always succeeds.
		return true;
	}
}
