/*
 * Builds the six bounding planes of a camera's view volume from a view matrix and a projection
 * matrix, then tests points and spheres against them. Build multiplies the two 16-float arrays
 * into a combined clip matrix. Each plane is formed from sums or differences of two groups of its
 * entries, then normalized. The inside tests reject anything that lies outside any one plane.
 * Initialize must run before Build, because it allocates the planes and the scratch array Build
 * writes into. The planes reflect only the matrices passed at the last Build.
 */
package com.quavaren.library.graphic3d.camera;

import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Plane;
import com.quavaren.library.graphic3d.type.Vec3;

public class Frustum
{
	/**
	 * Slots in m_anPlane: ePLANE_FRONT holds the w+z plane and ePLANE_BACK the w-z plane built in
	 * Build.
	 */
	static	public	final	int		ePLANE_FRONT		= 0;
	static	public	final	int		ePLANE_BACK			= 1;
	static	public	final	int		ePLANE_RIGHT		= 2;
	static	public	final	int		ePLANE_LEFT			= 3;
	static	public	final	int		ePLANE_TOP			= 4;
	static	public	final	int		ePLANE_BOTTOM		= 5;
	
	/**
	 * Plane count, used by every loop over m_anPlane and by the index checks in SetPlane and
	 * GetPlane.
	 */
	static	public	final	int		ePLANE_MAXIMUM		= 6;
	
	static	public	final	int		eCLIP_MAXIMUM		= 4;
	
	private Plane[]		m_anPlane							= null;
	private Plane[]		m_anClip							= null;
	
	/**
	 * Scratch array of 16 floats reused by every Build; after Build it holds the combined matrix.
	 */
	private float[]		m_afClip							= null;
	
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	/*===========================																	   ===========================*/
	/*===========================	Common                 										   ===========================*/
	/*===========================                       											   ===========================*/
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	public boolean	Initialize()
	{
		// Normal
		m_anPlane			= new Plane[ePLANE_MAXIMUM];
		
		for(int i=0; i<ePLANE_MAXIMUM; i++)
		{
			Plane	pl		= new Plane();
			pl.Set(0, 0, 0, 0);
			
			m_anPlane[i]	= pl;
		}
		
		// Clip
		m_anClip			= new Plane[eCLIP_MAXIMUM];
		
		for(int i=0; i<eCLIP_MAXIMUM; i++)
		{
			Plane	pl		= new Plane();
			pl.Set(0, 0, 0, 0);
			
			m_anClip[i]		= pl;
		}
	
		m_afClip			= new float[16];
		
		return true;
	}
	
	
	public boolean	Terminate()
	{
		// Clip
		if(m_anClip != null)
		{
			for(int i=0; i<eCLIP_MAXIMUM; i++)
			{
				m_anClip[i]		= null;
			}
		}
		
		m_anClip				= null;
		
		// Normal
		if(m_anPlane != null)
		{
			for(int i=0; i<ePLANE_MAXIMUM; i++)
			{
				m_anPlane[i]	= null;
			}		
		}
		
		m_anPlane				= null;
		
		m_afClip				= null;
		
		return true;
	}
	
	
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	/*===========================																	   ===========================*/
	/*===========================	Public                 										   ===========================*/
	/*===========================                       											   ===========================*/
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	public void	Build(Camera kCamera)
	{
		// Reads the camera's matrices as last rebuilt by Camera.Update, so after any camera change
		// Update must run first or the planes follow the old view.
		Build(kCamera.GetView(), kCamera.GetProjection());
	}
	
	
	public void	Build(Mat44 kMatView, Mat44 kMatProj)
	{
		float[]	afMatView	= kMatView.Get();
		float[]	afMatProj	= kMatProj.Get();
		
		float[]	afClip		= m_afClip;
		
		// Each entry is afClip[r*4+c] = sum over k of view[r*4+k] * proj[k*4+c], written out in
		// full. For column-major OpenGL arrays this is the projection applied after the view.
		afClip[ 0] = afMatView[ 0] * afMatProj[ 0] + afMatView[ 1] * afMatProj[ 4] + afMatView[ 2] * afMatProj[ 8] + afMatView[ 3] * afMatProj[12];
		afClip[ 1] = afMatView[ 0] * afMatProj[ 1] + afMatView[ 1] * afMatProj[ 5] + afMatView[ 2] * afMatProj[ 9] + afMatView[ 3] * afMatProj[13];
		afClip[ 2] = afMatView[ 0] * afMatProj[ 2] + afMatView[ 1] * afMatProj[ 6] + afMatView[ 2] * afMatProj[10] + afMatView[ 3] * afMatProj[14];
		afClip[ 3] = afMatView[ 0] * afMatProj[ 3] + afMatView[ 1] * afMatProj[ 7] + afMatView[ 2] * afMatProj[11] + afMatView[ 3] * afMatProj[15];
		afClip[ 4] = afMatView[ 4] * afMatProj[ 0] + afMatView[ 5] * afMatProj[ 4] + afMatView[ 6] * afMatProj[ 8] + afMatView[ 7] * afMatProj[12];
		afClip[ 5] = afMatView[ 4] * afMatProj[ 1] + afMatView[ 5] * afMatProj[ 5] + afMatView[ 6] * afMatProj[ 9] + afMatView[ 7] * afMatProj[13];
		afClip[ 6] = afMatView[ 4] * afMatProj[ 2] + afMatView[ 5] * afMatProj[ 6] + afMatView[ 6] * afMatProj[10] + afMatView[ 7] * afMatProj[14];
		afClip[ 7] = afMatView[ 4] * afMatProj[ 3] + afMatView[ 5] * afMatProj[ 7] + afMatView[ 6] * afMatProj[11] + afMatView[ 7] * afMatProj[15];
		afClip[ 8] = afMatView[ 8] * afMatProj[ 0] + afMatView[ 9] * afMatProj[ 4] + afMatView[10] * afMatProj[ 8] + afMatView[11] * afMatProj[12];
		afClip[ 9] = afMatView[ 8] * afMatProj[ 1] + afMatView[ 9] * afMatProj[ 5] + afMatView[10] * afMatProj[ 9] + afMatView[11] * afMatProj[13];
		afClip[10] = afMatView[ 8] * afMatProj[ 2] + afMatView[ 9] * afMatProj[ 6] + afMatView[10] * afMatProj[10] + afMatView[11] * afMatProj[14];
		afClip[11] = afMatView[ 8] * afMatProj[ 3] + afMatView[ 9] * afMatProj[ 7] + afMatView[10] * afMatProj[11] + afMatView[11] * afMatProj[15];
		afClip[12] = afMatView[12] * afMatProj[ 0] + afMatView[13] * afMatProj[ 4] + afMatView[14] * afMatProj[ 8] + afMatView[15] * afMatProj[12];
		afClip[13] = afMatView[12] * afMatProj[ 1] + afMatView[13] * afMatProj[ 5] + afMatView[14] * afMatProj[ 9] + afMatView[15] * afMatProj[13];
		afClip[14] = afMatView[12] * afMatProj[ 2] + afMatView[13] * afMatProj[ 6] + afMatView[14] * afMatProj[10] + afMatView[15] * afMatProj[14];
		afClip[15] = afMatView[12] * afMatProj[ 3] + afMatView[13] * afMatProj[ 7] + afMatView[14] * afMatProj[11] + afMatView[15] * afMatProj[15];

		// Right
		Plane	plRight		= m_anPlane[ePLANE_RIGHT];
		// Each plane's four coefficients are afClip[3+4i] plus or minus afClip[a+4i] for i = 0 to
		// 3. Here a is 0 for right and left, 1 for bottom and top, and 2 for back and front.
		// Right, top and back subtract; left, bottom and front add.
		plRight.Set(afClip[ 3] - afClip[ 0], afClip[ 7] - afClip[ 4], afClip[11] - afClip[ 8], afClip[15] - afClip[12]);
		// Normalized in place, with the plane as both source and target; IsInsideSphere compares
		// plane values against a radius, which relies on this.
		plRight.Normalize(plRight);
			
		
		// Left
		Plane	plLeft		= m_anPlane[ePLANE_LEFT];
		plLeft.Set(afClip[ 3] + afClip[ 0], afClip[ 7] + afClip[ 4], afClip[11] + afClip[ 8], afClip[15] + afClip[12]);
		plLeft.Normalize(plLeft);
		
		
		// Bottom
		Plane	plBottom	= m_anPlane[ePLANE_BOTTOM];
		plBottom.Set(afClip[ 3] + afClip[ 1], afClip[ 7] + afClip[ 5], afClip[11] + afClip[ 9], afClip[15] + afClip[13]);
		plBottom.Normalize(plBottom);


		// Top
		Plane	plTop		= m_anPlane[ePLANE_TOP];
		plTop.Set(afClip[ 3] - afClip[ 1], afClip[ 7] - afClip[ 5], afClip[11] - afClip[ 9], afClip[15] - afClip[13]);
		plTop.Normalize(plTop);
		
		
		// Back
		Plane	plBack		= m_anPlane[ePLANE_BACK];
		plBack.Set(afClip[ 3] - afClip[ 2], afClip[ 7] - afClip[ 6], afClip[11] - afClip[10], afClip[15] - afClip[14]);
		plBack.Normalize(plBack);
		
		
		// Front
		Plane	plFront		= m_anPlane[ePLANE_FRONT];
		plFront.Set(afClip[ 3] + afClip[ 2], afClip[ 7] + afClip[ 6], afClip[11] + afClip[10], afClip[15] + afClip[14]);
		plFront.Normalize(plFront);	
	}
	
	
	public boolean	IsInsidePoint(Vec3 kPosition)
	{
		return IsInsidePoint(kPosition.GetX(), kPosition.GetY(), kPosition.GetZ());
	}
	
	
	public boolean	IsInsidePoint(float fPointX, float fPointY, float fPointZ)
	{
		Plane	kPlane;
		
		for(int i=0; i<ePLANE_MAXIMUM; i++)
		{
			kPlane	= m_anPlane[i];;
			
			// A point whose value is exactly 0 counts as inside; all six planes must pass.
			if(0.0f > kPlane.Dot(kPlane, fPointX, fPointY, fPointZ))
			{
				return false;
			}
		}
		
		return true;
	}

	
	public boolean	IsInsideSphere(Vec3 kPosition, float fRadius)
	{
		return IsInsideSphere(kPosition.GetX(), kPosition.GetY(), kPosition.GetZ(), fRadius);
	}
	
	
	public boolean	IsInsideSphere(float fSphereX, float fSphereY, float fSphereZ, float fRadius)
	{
		Plane	kPlane;
		
		for(int i=0; i<ePLANE_MAXIMUM; i++)
		{
			kPlane	= m_anPlane[i];;
			
			// Rejects only when the centre lies more than fRadius outside one plane, so spheres
			// crossing a boundary count as inside. Example: fRadius 2 with a plane value of -1.5
			// passes, -2.5 fails. Near corners a sphere outside the volume can still pass all six
			// planes.
			if(-fRadius > kPlane.Dot(kPlane, fSphereX, fSphereY, fSphereZ))
			{
				return false;
			}
		}
		
		return true;
	}
	

	/**
	 * Passes each plane of kFrustum through GetPlane and SetPlane, so both frustums must have been
	 * initialized.
	 */
	public void	Set(Frustum kFrustum)
	{
		for(int i=0; i<ePLANE_MAXIMUM; i++)
		{
			SetPlane(i, kFrustum.GetPlane(i));
		}
	}

	
	/**
	 * Indices of 6 or more are ignored; negative indices are not checked and throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void	SetPlane(int iIndex, Plane kPlane)
	{
		if(iIndex < ePLANE_MAXIMUM)
		{
			m_anPlane[iIndex].Set(kPlane);
		}
	}
	
	
	/**
	 * Returns this frustum's own plane object, or null for indices of 6 or more.
	 */
	public Plane	GetPlane(int iIndex)
	{
		if(iIndex < ePLANE_MAXIMUM)
		{
			return m_anPlane[iIndex];
		}
		
		return null;
	}
}
