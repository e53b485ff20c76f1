/*
 * Holds a plane as four floats A, B, C, D and provides component-wise arithmetic, dot products,
 * normalization and eased blends between two planes. Methods that produce a plane write into this
 * object and return this, so calls can be chained. Every input comes in as an argument, and the
 * new values are computed before they are stored, so an input may be this itself. Get returns the
 * backing array, which the caller then shares.
 */
package com.quavaren.library.graphic3d.type;

import com.quavaren.library.utilities.Defines;
import com.quavaren.library.utilities.UtilFloat;

public class Plane 
{
	/**
	 * Indices 0 to 3 hold A, B, C and D; the three-value Dot evaluates A*x + B*y + C*z + D with
	 * them.
	 */
	private float[] m_afValue = new float[ 4 ];

//########################################
//		Set
//########################################
	
	public void Set(float fA,float fB,float fC,float fD)
	{
		m_afValue[0] = fA;
		m_afValue[1] = fB;
		m_afValue[2] = fC;
		m_afValue[3] = fD;
	}
	
	/**
	 * afValue needs at least four entries; only the first four are copied.
	 */
	public void Set( float[] afValue )
	{
		m_afValue[0] = afValue[0]; 
		m_afValue[1] = afValue[1];
		m_afValue[2] = afValue[2];
		m_afValue[3] = afValue[3];
	}

	public void Set( Plane rPlane )
	{
		Set( rPlane.Get() );
	}

//########################################
//		Get
//########################################
	
	public float GetA(){ return m_afValue[0]; }
	public float GetB(){ return m_afValue[1]; }
	public float GetC(){ return m_afValue[2]; }
	public float GetD(){ return m_afValue[3]; }
	
	public float[] Get(){ return m_afValue; }

//########################################
// 		Utility - Check
//########################################

	public boolean IsClosed(Plane rPlane)
	{
		// Compares each component through UtilFloat.IsAlmostZero, so every difference must pass on
		// its own; a near-zero total length is not enough.
		float fCheckA = rPlane.GetA() - GetA();
		float fCheckB = rPlane.GetB() - GetB();
		float fCheckC = rPlane.GetC() - GetC();
		float fCheckD = rPlane.GetD() - GetD();	

		if(	  UtilFloat.IsAlmostZero(fCheckA)
			&&UtilFloat.IsAlmostZero(fCheckB)
			&&UtilFloat.IsAlmostZero(fCheckC)
			&&UtilFloat.IsAlmostZero(fCheckD)
		){
			return true;
		}
		
		return false;		
	}
	
	public boolean IsAlmostZero()
	{
		// Measures all four components, D included, so a plane whose A, B and C are zero but whose
		// D is large does not count as almost zero.
		float fRet = Length(this);
		return( UtilFloat.IsAlmostZero(fRet) );
	}
	
	public boolean IsOutOfRange(Plane rMinimum,Plane rMaximum,Plane rCheck)
	{
		// The four checks are joined with &&, so the result is true only when every component is
		// reported out of range; the receiver's own values are not used.
		return(	 UtilFloat.IsOutOfRange(rMinimum.GetA(),rMaximum.GetA(),rCheck.GetA())
				&&UtilFloat.IsOutOfRange(rMinimum.GetB(),rMaximum.GetB(),rCheck.GetB())
				&&UtilFloat.IsOutOfRange(rMinimum.GetC(),rMaximum.GetC(),rCheck.GetC())
				&&UtilFloat.IsOutOfRange(rMinimum.GetD(),rMaximum.GetD(),rCheck.GetD())
		);
	}
	
//########################################
//		Utility - Mathematica
//########################################

	public float LengthSquared(Plane rPlane)	{ return Dot(rPlane,rPlane); }
	
	/**
	 * Four-component length sqrt(A*A + B*B + C*C + D*D), built on the four-value Dot.
	 */
	public float Length(Plane rPlane)
	{
		float lengthSquared = LengthSquared(rPlane);
		return (float)Math.sqrt(lengthSquared);
	}

//########################################
	
	public Plane Add(Plane rPlane,Plane rAdd)
	{
		Set( rPlane.GetA() + rAdd.GetA()
			,rPlane.GetB() + rAdd.GetB()
			,rPlane.GetC() + rAdd.GetC()
			,rPlane.GetD() + rAdd.GetD()
		);
		
		return this;
	}
	
	public Plane Subtract(Plane rPlane,Plane rSubtraction)
	{
		Set( rPlane.GetA() - rSubtraction.GetA()
			,rPlane.GetB() - rSubtraction.GetB()
			,rPlane.GetC() - rSubtraction.GetC()
			,rPlane.GetD() - rSubtraction.GetD()
		);
		
		return this;
	}
	
	public Plane Scale(Plane rPlane,float fScale)
	{
		Set( rPlane.GetA() * fScale
			,rPlane.GetB() * fScale
			,rPlane.GetC() * fScale
			,rPlane.GetD() * fScale
		);
		
		return this;		
	}
	
//########################################	

	public float Dot(Plane rPlane0,Plane rPlane1)
	{
		// Treats both planes as plain 4-vectors, D included.
		return (rPlane0.GetA() * rPlane1.GetA())
			+  (rPlane0.GetB() * rPlane1.GetB())
			+  (rPlane0.GetC() * rPlane1.GetC())
			+  (rPlane0.GetD() * rPlane1.GetD());
	}

	public float Dot(Plane rPlane,Vec3 rPos)
	{
		return Dot( rPlane,rPos.GetX(),rPos.GetY(),rPos.GetZ() );
	}	
	
	public float Dot(Plane rPlane,float fX,float fY,float fZ)
	{
		// Adds D with no weight, which equals the four-value form with w = 1. Example: A, B, C, D
		// = 0, 1, 0, -2 and the point (5, 3, 9) give 3 - 2 = 1.
		return ( rPlane.GetA() * fX )
				+ (rPlane.GetB() * fY)
				+ (rPlane.GetC() * fZ)
				+ rPlane.GetD();
	}
	
	public float Dot(Plane rPlane,Vec4 rPos)
	{
		return Dot( rPlane,rPos.GetX(),rPos.GetY(),rPos.GetZ(),rPos.GetW() );
	}	
	
	public float Dot(Plane rPlane,float fX,float fY,float fZ,float fW)
	{
		// Weights D by fW, so fW = 0 drops D and only the A, B, C part counts.
		return ( rPlane.GetA() * fX )
				+ (rPlane.GetB() * fY)
				+ (rPlane.GetC() * fZ)
				+ (rPlane.GetD() * fW);		
	}
//########################################

	public Plane Normalize(Plane rPlane)
	{
		// Divides all four components by the four-component length, not only A, B and C. Example:
		// (3, 0, 0, 4) has length 5 and becomes (0.6, 0, 0, 0.8).
		float fFactor = LengthSquared(rPlane);
		
		// A zero length skips the division and leaves this unchanged instead of copying rPlane.
		if( 0 < fFactor )
		{
			fFactor = 1.0f / (float)Math.sqrt( fFactor );
			Set( rPlane.GetA() * fFactor
				,rPlane.GetB() * fFactor	
				,rPlane.GetC() * fFactor	
				,rPlane.GetD() * fFactor	
			);
		}
		
		return this;
	}
	
//########################################
// 		Interpolation
//########################################
	public Plane InterpolationLinear(Plane rSrcPlane,Plane rDstPlane,float fRatio)
	{		
		// Eases each component through UtilFloat.InterpolationLinear with the same ratio.
		Set( UtilFloat.InterpolationLinear(rSrcPlane.GetA(),rDstPlane.GetA(),fRatio)
			,UtilFloat.InterpolationLinear(rSrcPlane.GetB(),rDstPlane.GetB(),fRatio)
			,UtilFloat.InterpolationLinear(rSrcPlane.GetC(),rDstPlane.GetC(),fRatio)
			,UtilFloat.InterpolationLinear(rSrcPlane.GetD(),rDstPlane.GetD(),fRatio)
		);
		
		return this;
	}
	
	public Plane InterpolationSin(Plane rSrcPlane,Plane rDstPlane,float fRatio)
	{
		// Ratios at or past 0 and 1 copy the end planes exactly, so the curve below is only
		// evaluated strictly between them.
		if( fRatio <= 0.0f )
		{
			Set( rSrcPlane );
		}
		else if( fRatio >= 1.0f )
		{
			Set( rDstPlane );
		}
		else
		{
			// The weight is w = sin(Defines.eMATH_PI * r), and each component becomes src + (dst -
			// src) * w, so w = 0 gives the source and w = 1 the destination. Example: A going from
			// 2 to 6 with w = 0.5 gives 4.
			float fRatioSin = (float)Math.sin(Defines.eMATH_PI * fRatio);
			float[] fSrc = rSrcPlane.Get();		
			float[] fDst = rDstPlane.Get();
			float fDiff = 0.0f;

			// Index i is read and then written in the same step, so rSrcPlane or rDstPlane may be
			// this.
			for( int i=0;i < 4;i++ )
			{
				fDiff = fDst[ i ] - fSrc[ i ];
				m_afValue[ i ] = (fDiff * fRatioSin) + fSrc[ i ];
			}								
		}
		
		return this;		
	}
	
	public Plane InterpolationCos(Plane rSrcPlane,Plane rDstPlane,float fRatio)
	{
		if( fRatio <= 0.0f )
		{
			Set( rSrcPlane );
		}
		else if( fRatio >= 1.0f )
		{
			Set( rDstPlane );
		}
		else
		{
			// The weight (1 - cos(pi*r)) / 2 starts near 0 (the source), is 0.5 at r = 0.5,
			// and rises toward 1 (the destination).
			float fRatioCos = (1.0f - (float)Math.cos(Defines.eMATH_PI * fRatio)) * 0.5f;
			float[] fSrc = rSrcPlane.Get();		
			float[] fDst = rDstPlane.Get();
			float fDiff = 0.0f;

			for( int i=0;i < 4;i++ )
			{
				fDiff = fDst[ i ] - fSrc[ i ];
				m_afValue[ i ] = (fDiff * fRatioCos) + fSrc[ i ];
			}								
		}
		
		return this;		
	}	
	
	public Plane InterpolationHSin(Plane rSrcPlane,Plane rDstPlane,float fRatio)
	{
		if( fRatio <= 0.0f )
		{
			Set( rSrcPlane );
		}
		else if( fRatio >= 1.0f )
		{
			Set( rDstPlane );
		}
		else
		{
			// The same blend as InterpolationSin, but with Defines.eMATH_PIHALF in place of
			// Defines.eMATH_PI.
			float fRatioSin = (float)Math.sin(Defines.eMATH_PIHALF * fRatio);
			float[] fSrc = rSrcPlane.Get();		
			float[] fDst = rDstPlane.Get();
			float fDiff = 0.0f;

			for( int i=0;i < 4;i++ )
			{
				fDiff = fDst[ i ] - fSrc[ i ];
				m_afValue[ i ] = (fDiff * fRatioSin) + fSrc[ i ];
			}								
		}
		
		return this;		
	}
	
	public Plane InterpolationHCos(Plane rSrcPlane,Plane rDstPlane,float fRatio)
	{
		if( fRatio <= 0.0f )
		{
			Set( rSrcPlane );
		}
		else if( fRatio >= 1.0f )
		{
			Set( rDstPlane );
		}
		else
		{
			// The weight 1 - cos(pi/2*r) rises from about 0 (the source) toward 1 (the destination); r
			// = 0.5 gives about 0.293.
			float fRatioCos = 1.0f - (float)Math.cos(Defines.eMATH_PIHALF * fRatio);
			float[] fSrc = rSrcPlane.Get();		
			float[] fDst = rDstPlane.Get();
			float fDiff = 0.0f;

			for( int i=0;i < 4;i++ )
			{
				fDiff = fDst[ i ] - fSrc[ i ];
				m_afValue[ i ] = (fDiff * fRatioCos) + fSrc[ i ];
			}								
		}
		
		return this;		
	}
}
