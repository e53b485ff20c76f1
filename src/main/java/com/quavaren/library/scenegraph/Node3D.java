/*
 * Adds a 3D transform to the scene-graph node: position, rotation and scale, each with an additive
 * offset, are turned into a world matrix on every Update and chained onto the parent's world
 * matrix. InitializeTransform, run through Node.Initialize, must come before any setter or getter
 * because it allocates the vectors and matrices; TerminateTransform releases them. Node.Update
 * runs UpdateTransform on a parent before its children, so the parent's world matrix read here is
 * already current. A node flagged as a copy mirrors its parent's transform values instead of
 * computing its own.
 */
package com.quavaren.library.scenegraph;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;

public abstract class Node3D extends Node
{
	private Vec3			m_vPosition;
	private Vec3			m_vRotation;
	private Vec3			m_vScale;
	private Vec3			m_vOffsetPosition;
	private Vec3			m_vOffsetRotation;
	private Vec3			m_vOffsetScale;
	/**
	 * Scratch vector reused by both world-matrix builders; its value means nothing between calls.
	 */
	private Vec3			m_vTemp;
	private Mat44			m_mTranslate;
	private Mat44			m_mRotateX;
	private Mat44			m_mRotateY;
	private Mat44			m_mRotateZ;
	private	Mat44			m_mRotate;
	private Mat44			m_mScale;
	private Mat44			m_mWorld;
	private Camera			m_kCamera;
	/**
	 * When true, UpdateTransform mirrors the parent's transform instead of composing its own.
	 */
	private boolean			m_bIsJustCopy;

	protected boolean InitializeTransform()
	{
		m_vPosition				= new Vec3	();
		m_vPosition.Set( 0.0f, 0.0f, 0.0f );
		m_vRotation				= new Vec3	();
		m_vRotation.Set( 0.0f, 0.0f, 0.0f );
		m_vScale				= new Vec3	();
		m_vScale.Set( 1.0f, 1.0f, 1.0f );
		m_vOffsetPosition		= new Vec3	();
		m_vOffsetPosition.Set( 0.0f, 0.0f, 0.0f );
		m_vOffsetRotation		= new Vec3	();
		m_vOffsetRotation.Set( 0.0f, 0.0f, 0.0f );
		m_vOffsetScale			= new Vec3	();
		// Scale starts at 1 and offset scale at 0 because the two are summed; for example, scale
		// (2,2,2) plus offset (0.5,0,0) gives an effective scale of (2.5,2,2).
		m_vOffsetScale.Set( 0.0f, 0.0f, 0.0f );
		m_vTemp					= new Vec3	();
		m_vTemp.Set( 0.0f, 0.0f, 0.0f );
		m_mTranslate			= new Mat44	();
		m_mTranslate.Identity();
		m_mRotateX				= new Mat44	();
		m_mRotateX.Identity();
		m_mRotateY				= new Mat44	();
		m_mRotateY.Identity();
		m_mRotateZ				= new Mat44	();
		m_mRotateZ.Identity();
		m_mRotate				= new Mat44	();
		m_mRotate.Identity();
		m_mScale				= new Mat44	();
		m_mScale.Identity();
		m_mWorld				= new Mat44	();
		m_mWorld.Identity();
		m_kCamera				= null;
		m_bIsJustCopy			= false;
		return true;
	}

	protected boolean TerminateTransform()
	{
		m_vPosition				= null;
		m_vRotation				= null;
		m_vScale				= null;
		m_vOffsetPosition		= null;
		m_vOffsetRotation		= null;
		m_vOffsetScale			= null;
		m_vTemp					= null;
		m_mTranslate			= null;
		m_mRotateX				= null;
		m_mRotateY				= null;
		m_mRotateZ				= null;
		m_mRotate				= null;
		m_mScale				= null;
		m_mWorld				= null;
		m_kCamera				= null;
		m_bIsJustCopy			= false;
		return true;
	}

	protected boolean UpdateTransform()
	{
		Node3D	kNode3DParent;

		// The parent must be a Node3D or null; any other Node type makes this cast throw
		// ClassCastException.
		kNode3DParent = (Node3D)( this.GetNodeParent() );

		if( m_bIsJustCopy == false )
		{
			CalculateWorldMatrix();

			if( kNode3DParent != null )
			{
				Mat44	mWorldParent;
		
				mWorldParent	= kNode3DParent.GetWorld();
				// The parent's world matrix is multiplied on the left, so this node's local
				// transform is applied first and the parent's after it.
				m_mWorld.Multiply( mWorldParent, m_mWorld );
			}
		}
		else
		{
			// A copy node takes the parent's position, rotation, scale, offsets and world matrix
			// as they are, so its own values set earlier are overwritten on each update. Without a
			// parent, it falls back to computing its own matrix.
			if( kNode3DParent != null )
			{
				Vec3	vPosition;
				Vec3	vRotation;
				Vec3	vScale;
				Vec3	vOffsetPosition;
				Vec3	vOffsetRotation;
				Vec3	vOffsetScale;
				Mat44	mWorld;

				vPosition		= kNode3DParent.GetPosition();
				vRotation		= kNode3DParent.GetRotation();
				vScale			= kNode3DParent.GetScale();
				vOffsetPosition	= kNode3DParent.GetOffsetPosition();
				vOffsetRotation	= kNode3DParent.GetOffsetRotation();
				vOffsetScale	= kNode3DParent.GetOffsetScale();
				mWorld			= kNode3DParent.GetWorld();

				this.SetPosition( vPosition );
				this.SetRotation( vRotation );
				this.SetScale( vScale );
				this.SetOffsetPosition( vOffsetPosition );
				this.SetOffsetRotation( vOffsetRotation );
				this.SetOffsetScale( vOffsetScale );
				this.SetWorld( mWorld );
			}
			else
			{
				CalculateWorldMatrix();
			}
		}
		
		return true;
	}
	
	/**
	 * Builds the local matrix from the summed base and offset values as translate times rotate
	 * times scale, so a point is scaled first, then rotated, then moved. Each section reads
	 * m_vTemp right after setting it, because the next section overwrites it.
	 */
	private void CalculateWorldMatrix()
	{
		//----- translate
		m_vTemp.Add( m_vPosition, m_vOffsetPosition );
		m_mTranslate.Identity();
		m_mTranslate.Translate( m_vTemp );
	
		//----- rotate
		m_vTemp.Add( m_vRotation, m_vOffsetRotation );
	
		m_mRotateX.Identity();
		m_mRotateX.Rotate( 1.0f, 0.0f, 0.0f, m_vTemp.GetX() );
	
		m_mRotateY.Identity();
		m_mRotateY.Rotate( 0.0f, 1.0f, 0.0f, m_vTemp.GetY() );
	
		m_mRotateZ.Identity();
		m_mRotateZ.Rotate( 0.0f, 0.0f, 1.0f, m_vTemp.GetZ() );
	
		m_mRotate.Identity();
		//----- Y・Z・X の順で回転を合成
		m_mRotate.Multiply( m_mRotateZ, m_mRotateX );
		m_mRotate.Multiply( m_mRotateY, m_mRotate );
	
		//----- scale
		m_vTemp.Add( m_vScale, m_vOffsetScale );
		m_mScale.Identity();
		m_mScale.Scale( m_vTemp );
	
		//----- world
		m_mWorld.Identity();
		m_mWorld.Multiply( m_mTranslate, m_mRotate );
		m_mWorld.Multiply( m_mWorld, m_mScale );
	}
	
	/**
	 * Same composition as the private builder, but from the given vectors alone with no offsets;
	 * the result is written into mWorld and returned. It overwrites this node's scratch vector and
	 * its translate, rotate and scale matrices, and m_mWorld changes only when it is passed as
	 * mWorld.
	 */
	public Mat44 CalculateWorldMatrix( Mat44 mWorld, Vec3 vPosition, Vec3 vRotation, Vec3 vScale )
	{
		//----- translate
		m_vTemp.Set( vPosition );
		m_mTranslate.Identity();
		m_mTranslate.Translate( m_vTemp );
	
		//----- rotate
		m_vTemp.Set( vRotation );

		m_mRotateX.Identity();
		m_mRotateX.Rotate( 1.0f, 0.0f, 0.0f, m_vTemp.GetX() );

		m_mRotateY.Identity();
		m_mRotateY.Rotate( 0.0f, 1.0f, 0.0f, m_vTemp.GetY() );

		m_mRotateZ.Identity();
		m_mRotateZ.Rotate( 0.0f, 0.0f, 1.0f, m_vTemp.GetZ() );

		m_mRotate.Identity();
		//----- Y・Z・X の順で回転を合成
		m_mRotate.Multiply( m_mRotateZ, m_mRotateX );
		m_mRotate.Multiply( m_mRotateY, m_mRotate );

		//----- scale
		m_vTemp.Set( vScale );
		m_mScale.Identity();
		m_mScale.Scale( m_vTemp );

		//----- world
		mWorld.Identity();
		mWorld.Multiply( m_mTranslate, m_mRotate );
		mWorld.Multiply( mWorld, m_mScale );

		return mWorld;
	}
	
	public boolean IsJustCopy()
	{
		
		return m_bIsJustCopy;
	}
	
	public void SetIsJustCopy( boolean bIsJustCopy )
	{
		m_bIsJustCopy = bIsJustCopy;
	}
	
	/**
	 * Setters copy into the held vectors; the getters below return the held objects themselves, so
	 * changing a returned Vec3 or Mat44 alters this node's transform.
	 */
	public void SetPosition( Vec3 vPosition )
	{
		m_vPosition.Set( vPosition );
	}
	
	public void SetPosition( float fX, float fY, float fZ )
	{
		m_vPosition.Set( fX, fY, fZ );
	}
	
	public void SetRotation( Vec3 vRotation )
	{
		m_vRotation.Set( vRotation );
	}
	
	public void SetRotation( float fX, float fY, float fZ )
	{
		m_vRotation.Set( fX, fY, fZ );
	}
	
	public void SetScale( Vec3 vScale )
	{
		m_vScale.Set( vScale );
	}
	
	public void SetScale( float fX, float fY, float fZ )
	{
		m_vScale.Set( fX, fY, fZ );
	}
	
	public void SetOffsetPosition( Vec3 vPosition )
	{
		m_vOffsetPosition.Set( vPosition );
	}
	
	public void SetOffsetPosition( float fX, float fY, float fZ )
	{
		m_vOffsetPosition.Set( fX, fY, fZ );
	}
	
	public void SetOffsetRotation( Vec3 vRotation )
	{
		m_vOffsetRotation.Set( vRotation );
	}
	
	public void SetOffsetRotation( float fX, float fY, float fZ )
	{
		m_vOffsetRotation.Set( fX, fY, fZ );
	}
	
	public void SetOffsetScale( Vec3 vScale )
	{
		m_vOffsetScale.Set( vScale );
	}
	
	public void SetOffsetScale( float fX, float fY, float fZ )
	{
		m_vOffsetScale.Set( fX, fY, fZ );
	}
	
	/**
	 * Copies the matrix, but UpdateTransform recomputes or recopies it, so the value lasts only
	 * until the next Update.
	 */
	public void SetWorld( Mat44 mWorld )
	{
		m_mWorld.Set( mWorld );
	}
	
	/**
	 * Sets the camera on this node and, recursively, on every descendant; each child is cast to
	 * Node3D, so all children must be Node3D.
	 */
	public void SetCamera( Camera kCamera )
	{
		m_kCamera	= kCamera;

		for( int i = 0; i < this.GetNodeNumbers(); i++ )
		{
			Node3D	kNode;

			kNode	= (Node3D)( this.GetNode( i ) );
			kNode	.SetCamera( kCamera );
		}

	}
	
	public Vec3 GetPosition()
	{
		return	m_vPosition;
	}
	
	public Vec3 GetRotation()
	{
		return	m_vRotation;
	}
	
	public Vec3 GetScale()
	{
		return	m_vScale;
	}
	
	public Vec3 GetOffsetPosition()
	{
		return	m_vOffsetPosition;
	}
	
	public Vec3 GetOffsetRotation()
	{
		return	m_vOffsetRotation;
	}
	
	public Vec3 GetOffsetScale()
	{
		return	m_vOffsetScale;
	}
	
	public Mat44 GetWorld()
	{
		return	m_mWorld;
	}
	
	public Camera GetCamera()
	{
		return	m_kCamera;
	}
}
