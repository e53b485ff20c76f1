/*
 * Wraps a 4x4 float matrix kept as one 16-element array in the column-major layout that
 * android.opengl.Matrix expects, and hands the transform, projection and inversion work to that
 * class at offset 0. Scale, Translate and Multiply combine with what the matrix already holds.
 * Identity, the Rotate overloads, LookAt and the Project methods overwrite all sixteen entries.
 * Get returns the backing array itself, so edits made through it change the matrix, and Set(Mat44)
 * copies entry by entry.
 */
package com.quavaren.library.graphic3d.type;

import android.opengl.Matrix;

public class Mat44 {
	/**
	 * Index = column * 4 + row, so entries 12, 13 and 14 hold the translation column.
	 */
	private float[] m_afValue = new float[ 16 ];
	
	/**
	 * The parameters are laid out in the source as the rows of the matrix, and each fN is stored
	 * at index N, so f12 (first row, last column) lands in translation slot 12. Example:
	 * Set(1,0,0,5, 0,1,0,6, 0,0,1,7, 0,0,0,1) builds a translation by (5, 6, 7).
	 */
	public void Set(
				float f0,  float f4, float f8,  float f12,
				float f1,  float f5, float f9,  float f13,
				float f2,  float f6, float f10, float f14,
				float f3,  float f7, float f11, float f15
			)
	{
		m_afValue[ 0]  = f0;  m_afValue[ 4]  = f4;  m_afValue[ 8]  = f8;  m_afValue[12]  = f12;
		m_afValue[ 1]  = f1;  m_afValue[ 5]  = f5;  m_afValue[ 9]  = f9;  m_afValue[13]  = f13;
		m_afValue[ 2]  = f2;  m_afValue[ 6]  = f6;  m_afValue[10]  = f10; m_afValue[14]  = f14;
		m_afValue[ 3]  = f3;  m_afValue[ 7]  = f7;  m_afValue[11]  = f11; m_afValue[15]  = f15;
	}
	
	/**
	 * Copies the first 16 entries unchanged; afMat44 must hold at least 16 floats, and anything
	 * past index 15 is ignored.
	 */
	public void Set(float afMat44[])
	{
		m_afValue[ 0] = afMat44[ 0];  
		m_afValue[ 1] = afMat44[ 1];  
		m_afValue[ 2] = afMat44[ 2];  
		m_afValue[ 3] = afMat44[ 3];
		m_afValue[ 4] = afMat44[ 4];  
		m_afValue[ 5] = afMat44[ 5];  
		m_afValue[ 6] = afMat44[ 6];  
		m_afValue[ 7] = afMat44[ 7];
		m_afValue[ 8] = afMat44[ 8];  
		m_afValue[ 9] = afMat44[ 9];  
		m_afValue[10] = afMat44[10];  
		m_afValue[11] = afMat44[11];
		m_afValue[12] = afMat44[12];  
		m_afValue[13] = afMat44[13];  
		m_afValue[14] = afMat44[14];  
		m_afValue[15] = afMat44[15];
	}
	
	public void Set(Mat44 rMat44)
	{
		Set(rMat44.Get());
	}
	
	public float[] Get()
	{
		return m_afValue;
	}
	
	/**
	 * iIndex follows the column-major layout and must be 0 to 15; Get(12) is the X translation.
	 */
	public float Get(int iIndex)
	{
		return m_afValue[ iIndex ];
	}
	
	/**
	 * Leaves every entry zero, which is not the identity; call Identity for that.
	 */
	public void Clear()
	{
		Set(
				0, 0, 0, 0, 
				0, 0, 0, 0, 
				0, 0, 0, 0, 
				0, 0, 0, 0
		);
	}
	
	public void Identity()
	{
		Matrix.setIdentityM( m_afValue,0 );
	}
	
	/**
	 * Stores the inverse of rMat44 in this matrix and returns invertM's result, which is false
	 * when rMat44 cannot be inverted.
	 */
	public boolean Inverse( Mat44 rMat44 )
	{
		return Matrix.invertM(m_afValue,0		// Output
								,rMat44.Get(),0	// Input
		);				
	}
//########################################

	public void Scale(Vec3 rScale)
	{
		// scaleM works in place by post-multiplying with a scale matrix, so the scale applies
		// before any translation already in the matrix.
		Matrix.scaleM( m_afValue,0
					, rScale.GetX()
					, rScale.GetY()
					, rScale.GetZ() 
		);
	}
	
	public void Scale( float fScale )
	{
		Matrix.scaleM( m_afValue,0
				, fScale
				, fScale
				, fScale
		);
	}
	
	public void Scale( float fX,float fY,float fZ )
	{
		Matrix.scaleM( m_afValue,0
				, fX
				, fY
				, fZ 
	);
	}	
//########################################
	
	public void Translate( Vec3 rTranslate )
	{
		// translateM post-multiplies in place, so the offset is taken in the space the matrix
		// already describes; after Scale(2), Translate(1,0,0) moves the translation column by 2.
		Matrix.translateM( m_afValue,0
					,rTranslate.GetX()
					,rTranslate.GetY()
					,rTranslate.GetZ() 
		);
	}
	
	public void Translate( float fX,float fY,float fZ )
	{
		Matrix.translateM( m_afValue,0
				,fX
				,fY
				,fZ
		);		
	}
//########################################

	public void Multiply( Mat44 rSrc0Mat44, Mat44 rSrc1Mat44 )
	{
		// The result is rSrc0Mat44 * rSrc1Mat44, so a vector transformed by it meets rSrc1Mat44
		// first.
		Matrix.multiplyMM(m_afValue,0		// Output
							,rSrc0Mat44.Get(),0	// Source 0
							,rSrc1Mat44.Get(),0	// Source 1
		);
	}
	
	public Vec4 Transform( Vec4 rDst,Vec4 rSrc )
	{
		float[] afDst = rDst.Get();
				
		// Computes this matrix times rSrc as a column vector into the array taken from rDst; the
		// Set(afDst) call below is what stores the product in rDst.
		Matrix.multiplyMV(afDst,0		// Output
							,m_afValue,0	// Matrix
							,rSrc.Get(),0	// Source
		);
		
		rDst.Set(afDst);
		return rDst;
	}
//########################################

	public void Rotate( Vec3 rRotate )
	{
		// setRotateEulerM replaces the whole matrix, unlike Scale and Translate, so any earlier
		// translation or scale is lost; the angles are in degrees.
		Matrix.setRotateEulerM(m_afValue,0		// Output
									,rRotate.GetX()
									,rRotate.GetY()
									,rRotate.GetZ() 
		);
	}
	
	public void Rotate( float fX,float fY,float fZ )
	{
		Matrix.setRotateEulerM(m_afValue,0		// Output
				,fX
				,fY
				,fZ
		);
	}
	
	public void Rotate( float fX,float fY,float fZ,float fDegree )
	{
		// Replaces the matrix with a rotation of fDegree degrees about the axis (fX, fY, fZ);
		// setRotateM takes the angle before the axis.
		Matrix.setRotateM(m_afValue,0		// Output
				,fDegree
				,fX
				,fY
				,fZ
		);
	}
	
	public void RotateView( Mat44 rMat44 )
	{
		// Copies rMat44 first, so the translation can be stripped without touching the caller's
		// matrix.
		Set(rMat44);

		// Set Parallel movement to Zero.
		m_afValue[12] = 0;
		m_afValue[13] = 0;
		m_afValue[14] = 0;
		// Entry 15 is forced to 1 and entries 3, 7 and 11 keep their copied values, so for an
		// affine input the result is the inverse of its rotation and scale part alone.
		m_afValue[15] = 1;

		// Inverse
		Inverse(this);	
	}
//########################################

	public void LookAt(Vec3 rCameraVec,Vec3 rTarget,Vec3 rUp)
	{		
		// Overwrites the matrix with a view matrix built from the camera position, the target
		// point and the up vector.
		Matrix.setLookAtM(m_afValue	,0			// Look At Matrix
							,rCameraVec.GetX()	// Camera_X
							,rCameraVec.GetY()	// Camera_Y
							,rCameraVec.GetZ()	// Camera_Z
							,rTarget.GetX()		// Target_X
							,rTarget.GetY()		// Target_Y
							,rTarget.GetZ()		// Target_Z
							,rUp.GetX()			// Up_X
							,rUp.GetY()			// Up_Y
							,rUp.GetZ()			// Up_Z
		);
	}
//########################################
	
	public void ProjectOrtho2D( float fLeft,float fRight,float fBottom,float fTop )
	{
		// With near -1 and far 1, orthoM's depth row reduces to z' = -z, so depth keeps its range
		// and only flips sign.
		ProjectOrtho(fLeft,fRight
							,fBottom,fTop
							,-1.0f,1.0f
		);
	}	
	
	public void ProjectOrtho( float fLeft,float fRight		// X
							,float fBottom,float fTop	// Y
							,float fNear,float fFar		// Z
	)
	{
		Matrix.orthoM(m_afValue,0		// Output
							,fLeft,fRight
							,fBottom,fTop
							,fNear,fFar
		);				
	}
//########################################
	
	public void ProjectPerspective( float fFovY, float fAspectRatio,float fZNear, float fZFar )
	{
		// Overwrites the matrix; perspectiveM takes the vertical field of view in degrees.
		Matrix.perspectiveM(m_afValue,0		// Output
								,fFovY
								,fAspectRatio
								,fZNear
								,fZFar
		);
	}
//########################################

	public Vec3 GetTranslate( Vec3 rTranslate )
	{
		// Reads entries 12 to 14, which hold the translation of an affine matrix, and returns
		// rTranslate for chaining.
		rTranslate.Set(m_afValue[12]
						,m_afValue[13]
						,m_afValue[14]
		);
		
		return rTranslate;
	}
	
	public float GetTranslateX(){ return m_afValue[ 12 ]; }
	public float GetTranslateY(){ return m_afValue[ 13 ]; }
	public float GetTranslateZ(){ return m_afValue[ 14 ]; }	
}
