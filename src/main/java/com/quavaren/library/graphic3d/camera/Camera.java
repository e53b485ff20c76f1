/*
 * Keeps a camera's eye, target and up vectors along with its projection settings. It turns them
 * into view, projection and combined view-projection matrices, and maps screen points back into
 * the scene. Setters store values and raise one of two change flags. Update rebuilds only the
 * flagged matrices and then the combined one, so the matrix getters return stale values until
 * Update runs. Initialize must come first because it allocates every vector, matrix and the
 * viewport array. Create then supplies the context and starting values and marks everything
 * changed.
 */
package com.quavaren.library.graphic3d.camera;

import android.content.Context;
import android.opengl.GLU;

import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilScreen;

public class Camera extends UtilScreen
{
	// Enum
	public enum eProject
	{
		ePROJECT_PERSPECTIVE,
		/**
		 * Orthographic in screen pixels, centred on the origin.
		 */
		ePROJECT_ORTHO,
		/**
		 * Orthographic with a height of 1 and a width equal to the aspect ratio, centred on the
		 * origin.
		 */
		ePROJECT_ORTHO_ASPECT_HALF,
	}

	// View
	private Vec3	m_vEyePosition					= null;
	private Vec3	m_vLookAtPosition				= null;
	private Vec3	m_vUpVector						= null;
	
	// Projection
	private float	m_fDepthNear					= 0.01f;
	/**
	 * Only the value before Initialize, which sets the far depth to 750.
	 */
	private float	m_fDepthFar						= 1.0f;
	private eProject	m_eProjectType				= eProject.ePROJECT_PERSPECTIVE;
	/**
	 * Width over height for every projection type except ePROJECT_ORTHO, which fixes it at 1;
	 * UpdateScreen sets it.
	 */
	private float	m_fAspect						= 1.0f;
	private float	m_fFovY							= 45.0f;
	
	/**
	 * Holds x, y, width and height, always starting at 0,0 and covering the whole real screen;
	 * Unprojection passes it to gluUnProject.
	 */
	private int[]	m_akViewport					= null;
	
	/**
	 * Each setter raises one of these flags; Update rebuilds the matching matrix and clears both.
	 */
	private boolean	m_bChangedProjection			= false;
	private boolean	m_bChangedView					= false;
	
	private Mat44	m_mProjection					= null;
	private Mat44	m_mView							= null;
	
	/**
	 * Product of m_mProjection and m_mView, refreshed only inside Update.
	 */
	private Mat44	m_mViewProjection				= null;
	
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	/*===========================																	   ===========================*/
	/*===========================	Public                 										   ===========================*/
	/*===========================                       											   ===========================*/
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	public boolean	Initialize()
	{
		m_vEyePosition					= new Vec3();
		m_vLookAtPosition				= new Vec3();
		m_vUpVector						= new Vec3();
		
		m_mProjection					= new Mat44();
		m_mView							= new Mat44();
		
		m_mViewProjection				= new Mat44();
		
		// View
		m_vEyePosition.Set(0, 0, 0);
		m_vLookAtPosition.Set(0, 0, 0);
		// All three vectors start at zero, so the view is meaningful only after Create or the view
		// setters give them real values.
		m_vUpVector.Set(0, 0, 0);
		
		// Projection
		m_fDepthNear					= 0.01f;
		m_fDepthFar						= 750.0f;
		m_eProjectType					= eProject.ePROJECT_PERSPECTIVE;
		m_fAspect						= 1.0f;
		m_fFovY							= 45.0f;
		
		m_akViewport					= new int[4];
		
		// Flags start clear, so Update does nothing until Create or a setter raises one.
		m_bChangedProjection			= false;
		m_bChangedView					= false;
		
		return true;
	}
	
	
	public boolean	Terminate()
	{
		m_vEyePosition					= null;
		m_vLookAtPosition				= null;
		m_vUpVector						= null;
		
		m_mProjection					= null;
		m_mView							= null;
		
		m_mViewProjection				= null;
		
		m_akViewport					= null;
		
		return true;
	}
	
	
	public boolean	Create(Context kContext, Vec3 vEyePosition, Vec3 vLookAtPosition, Vec3 vUpVector, float fDepthNear, float fDepthFar, eProject eProjectType)
	{
		// Writes into the vectors allocated by Initialize, so calling Create before Initialize
		// throws NullPointerException.
		m_vEyePosition.Set(vEyePosition);
		m_vLookAtPosition.Set(vLookAtPosition);
		m_vUpVector.Set(vUpVector);
		
		m_kContext					= kContext;
		// The type must be stored before UpdateScreen runs, because it picks the aspect from the
		// type.
		m_eProjectType				= eProjectType;
		
		UpdateScreen();
		
		m_fDepthNear				= fDepthNear;
		m_fDepthFar					= fDepthFar;
		
		// Raising both flags makes the next Update build all three matrices.
		m_bChangedProjection		= true;
		m_bChangedView				= true;

		return true;
	}
	
	
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	/*===========================																	   ===========================*/
	/*===========================	Common                 										   ===========================*/
	/*===========================                       											   ===========================*/
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	protected void	UpdateScreen()
	{
		InitializeScreen(m_kContext);
		
		// Aspect
		switch(m_eProjectType)
		{
			case ePROJECT_ORTHO:
				m_fAspect				= 1.0f;
			break;
			default:
				// Example: a 1920 by 1080 screen gives an aspect of about 1.778.
				m_fAspect				= (float)m_iRealScreenWidth / (float)m_iRealScreenHeight;
			break;
		}
		
		// Viewport
		m_akViewport[0]					= 0;
		m_akViewport[1]					= 0;
		m_akViewport[2]					= m_iRealScreenWidth;
		m_akViewport[3]					= m_iRealScreenHeight;
	}
	
	
	public void	Update()
	{
		if(m_bChangedProjection == true)
		{
			UpdateProjection();
		}
		
		if(m_bChangedView == true)
		{
			UpdateView();
		}
		
		// Checked after both rebuilds, so the combined matrix is computed once per Update, and the
		// flags are cleared only here.
		if(m_bChangedProjection == true || m_bChangedView == true)
		{
			m_mViewProjection.Multiply(m_mProjection, m_mView);
			
			m_bChangedProjection	= false;
			m_bChangedView			= false;
		}
	}
	
	
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	/*===========================																	   ===========================*/
	/*===========================	Private	                										   ===========================*/
	/*===========================                       											   ===========================*/
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	private void	UpdateProjection()
	{
		m_mProjection.Identity();
		
		switch(m_eProjectType)
		{
			case ePROJECT_PERSPECTIVE:
			{
				// Uses whatever aspect UpdateScreen computed or SetProjectionAspect stored last.
				m_mProjection.ProjectPerspective(m_fFovY, m_fAspect, m_fDepthNear, m_fDepthFar);
			}
			break;
			case ePROJECT_ORTHO:
			{
				// Bounds are in pixels: a 1920 by 1080 screen spans -960 to 960 across and -540 to
				// 540 up, so one world unit is one pixel.
				float	fWidthHalf		= m_iRealScreenWidth * 0.5f;
				float	fHeightHalf		= m_iRealScreenHeight * 0.5f;
				
				m_mProjection.ProjectOrtho(-fWidthHalf, fWidthHalf, -fHeightHalf, fHeightHalf, m_fDepthNear, m_fDepthFar);
			}
			break;
			case ePROJECT_ORTHO_ASPECT_HALF:
			{
				// On the same screen the aspect is 1.778, giving -0.889 to 0.889 across and -0.5
				// to 0.5 up, so the visible height stays 1 unit whatever the screen size.
				float	fAspectHalf		= m_fAspect * 0.5f;
				float	fHeightHalf		= 0.5f;
				
				m_mProjection.ProjectOrtho(-fAspectHalf, fAspectHalf, -fHeightHalf, fHeightHalf, m_fDepthNear, m_fDepthFar);
			}
			break;
			default:
			break;
		}
	}
	
	
	private void	UpdateView()
	{
		m_mView.Identity();
		
		m_mView.LookAt(m_vEyePosition, m_vLookAtPosition, m_vUpVector);
	}
	
	
	// Writes the unprojected world position into vecScreen and returns it
	public Vec3	Unprojection(Vec3 vecScreen, float fPosx, float fPosy, float fPosz)
	{
		float[]	akPosition	= new float[4];
		
		// Screen y grows downward while GL window y grows upward from the bottom, so y is flipped
		// against the real screen height. fPosz is window depth, 0 at the near plane and 1 at the
		// far plane under the default depth range. The view matrix is passed as the model matrix.
		GLU.gluUnProject(fPosx, (float)m_iRealScreenHeight - fPosy, fPosz, m_mView.Get(), 0, m_mProjection.Get(), 0,  m_akViewport, 0, akPosition, 0);

		// Dividing by the fourth component turns the homogeneous result into a 3D point; that
		// component is then set to 1.
		akPosition[0]	/= akPosition[3];
		akPosition[1]	/= akPosition[3];
		akPosition[2]	/= akPosition[3];
		akPosition[3]	= 1.0f;

		vecScreen.Set(akPosition);

		return vecScreen;
	}

	
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	/*===========================																	   ===========================*/
	/*===========================	Utility                 										   ===========================*/
	/*===========================                       											   ===========================*/
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	// View
	public void SetViewEyePosition(Vec3 vec)
	{
		m_vEyePosition.Set(vec);
		
		m_bChangedView					= true;

	}
	
	
	public void SetViewEyePosition(float x, float y, float z)
	{
		m_vEyePosition.Set(x, y, z);
		
		m_bChangedView					= true;

	}
	
	
	public void SetViewLookAtPosition(Vec3 vec)
	{
		m_vLookAtPosition.Set(vec);
		
		m_bChangedView					= true;

	}
	
	
	public void SetViewLookAtPosition(float x, float y, float z)
	{
		m_vLookAtPosition.Set(x, y, z);
		
		m_bChangedView					= true;

	}
	
	
	public void SetViewUpVector(Vec3 vec)
	{
		m_vUpVector.Set(vec);
		
		m_bChangedView					= true;

	}
	
	
	// Projection
	public void SetProjectionFovY(float fFovY)
	{
		m_fFovY							= fFovY;
		
		m_bChangedProjection			= true;
	}
	
	
	/**
	 * Stores the aspect without raising m_bChangedProjection, so the matrix picks it up only at an
	 * Update after some other projection change. UpdateScreen also overwrites it.
	 */
	public void SetProjectionAspect(float fAspect)
	{
		m_fAspect						= fAspect;
	}
	
	
	public void SetProjectionDepth(float fDepthNear, float fDepthFar)
	{
		m_fDepthNear					= fDepthNear;
		m_fDepthFar						= fDepthFar;
		
		m_bChangedProjection			= true;

	}
	
	
	/**
	 * Also leaves m_bChangedProjection unset, and the aspect is not recomputed for the new type
	 * until UpdateScreen runs.
	 */
	public void SetProjectionType(eProject eProjectType)
	{
		m_eProjectType					= eProjectType;
	}
	

	// View
	public Vec3 GetViewEyePosition()
	{
		// Returns the camera's own vector, so changing it moves the camera without raising
		// m_bChangedView. The other vector getters behave the same way.
		return m_vEyePosition;
	}
	
	
	public Vec3 GetViewLookAtPosition()
	{
		return m_vLookAtPosition;
	}
	
	
	public Vec3 GetViewUpVector()
	{
		return m_vUpVector;
	}
	
	
	public int[] GetViewport()
	{
		// The live array that Unprojection uses.
		return m_akViewport;
	}
	
	
	// Projection
	public float GetProjectionFovY()
	{
		return m_fFovY;
	}
	
	
	public float GetProjectionAspect()
	{
		return m_fAspect;
	}
	
	
	public float GetProjectionDepthNear()
	{
		return m_fDepthNear;
	}
	
	
	public float GetProjectionDepthFar()
	{
		return m_fDepthFar;
	}
	
	
	public eProject GetProjectionType()
	{
		return m_eProjectType;
	}
	
	
	// Matrix
	public Mat44	GetView()
	{
		// Current only as of the last Update; the same holds for GetProjection and
		// GetViewProjection.
		return m_mView;
	}
	
	
	public Mat44	GetProjection()
	{
		return m_mProjection;
	}
	
	
	// Matrix ViewProjection
	public Mat44	GetViewProjection()
	{
		return m_mViewProjection;
	}


}
