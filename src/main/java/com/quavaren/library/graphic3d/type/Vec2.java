/*
 * Holds a 2D float vector and provides arithmetic, length and distance, normalization and eased
 * blends between two vectors. Results are written into this and returned, and new values are
 * computed before they are stored, so an input may be this. The eased blends take their curve from
 * UtilFloat and let the caller scale it by an amplitude and shift it by an offset. Load parses two
 * tokens into the Vec2 passed to it.
 */
package com.quavaren.library.graphic3d.type;

import com.quavaren.library.utilities.UtilFloat;

public class Vec2 
{
	private float[] m_afValue = new float[ 2 ];
	
	public void Set(float fX,float fY)
	{
		m_afValue[0] = fX; 
		m_afValue[1] = fY;		
	}
	
	public void Set( float[] afValue )
	{
		m_afValue[0] = afValue[0]; 
		m_afValue[1] = afValue[1];
	}
	
	public void Set( Vec2 rVec2 )
	{
		Set( rVec2.Get() );
	}
	
	public float GetX(){ return m_afValue[ 0 ]; }
	public float GetY(){ return m_afValue[ 1 ]; }
	
	public float[] Get(){ return m_afValue; }
	
	public boolean IsClosed(Vec2 rVec2)
	{
		// Tests each axis difference separately with UtilFloat.IsAlmostZero.
		float fCheckX = rVec2.GetX() - GetX();
		float fCheckY = rVec2.GetY() - GetY();
		
		if(	  UtilFloat.IsAlmostZero(fCheckX)
			&&UtilFloat.IsAlmostZero(fCheckY)
		){
			return true;
		}
		
		return false;		
	}
	
	public boolean IsAlmostZero()
	{
		float fRet = Length(this);
		return( UtilFloat.IsAlmostZero(fRet) );
	}
	
	public boolean IsOutOfRange(Vec2 rMinimum,Vec2 rMaximum,Vec2 rCheck)
	{
		// Both axes must be reported out of range for a true result; the receiver's own values are
		// not used.
		return(	 UtilFloat.IsOutOfRange(rCheck.GetX(),rMinimum.GetX(),rMaximum.GetX())
				&&UtilFloat.IsOutOfRange(rCheck.GetY(),rMinimum.GetY(),rMaximum.GetY())
		);
	}
	
//########################################

	public float LengthSquared(Vec2 rVec2)	{ return Dot(rVec2,rVec2); }
	
	public float Length(Vec2 rVec2)
	{
		float lengthSquared = LengthSquared(rVec2);
		return (float)Math.sqrt(lengthSquared);
	}
	
	public Vec2 Add(Vec2 rVec2,Vec2 rAdd)
	{
		Set( rVec2.GetX() + rAdd.GetX()
			,rVec2.GetY() + rAdd.GetY()
		);
		
		return this;
	}
	
	public Vec2 Subtract(Vec2 rVec2,Vec2 rSubtraction)
	{
		Set( rVec2.GetX() - rSubtraction.GetX()
			,rVec2.GetY() - rSubtraction.GetY()
		);
		
		return this;
	}
	
	public Vec2 Multiply(Vec2 rVec2,Vec2 rMultiply)
	{
		Set( rVec2.GetX() * rMultiply.GetX()
			,rVec2.GetY() * rMultiply.GetY()
		);
		
		return this;
	}
	
	public Vec2 Scale(Vec2 rVec2,float fScale)
	{
		Set( rVec2.GetX() * fScale
			,rVec2.GetY() * fScale
		);
		
		return this;		
	}
	
	public float Dot(Vec2 rVec0,Vec2 rVec1)
	{
		return (rVec0.GetX() * rVec1.GetX()) 
			+  (rVec0.GetY() * rVec1.GetY());
	}

	public Vec2 Normalize(Vec2 rVec2)
	{
		// A zero-length input leaves this as it was instead of copying rVec2. Example: (3, 4) has
		// length 5 and becomes (0.6, 0.8).
		float fFactor = LengthSquared(rVec2);
		
		if( 0 < fFactor )
		{
			fFactor = 1.0f / (float)Math.sqrt( fFactor );
			Set( rVec2.GetX() * fFactor 
				,rVec2.GetY() * fFactor 
			);
		}
		
		return this;
	}
	
	public float DistanceSquared(Vec2 rSrcVec2,Vec2 rDstVec2)
	{
		// Allocates a temporary on each call so this stays untouched; the sign of the difference
		// drops out once squared. Example: (1, 2) and (4, 6) give 9 + 16 = 25.
		Vec2 	rVec2 = new Vec2();
		
		rVec2.Subtract( rSrcVec2, rDstVec2 );
		return rVec2.LengthSquared( rVec2 );
	}
	
	public float Distance(Vec2 rSrcVec2,Vec2 rDstVec2)
	{
		// Example: the pair above gives sqrt(25) = 5.
		float fDist = DistanceSquared( rSrcVec2, rDstVec2 );
		return (float)Math.sqrt(fDist);
	}
	
//########################################
// 		Interpolation
//########################################
	public Vec2 InterpolationLinear(Vec2 rSrcVec2,Vec2 rDstVec2,float fRatio)
	{		
		Set( UtilFloat.InterpolationLinear(rSrcVec2.GetX(),rDstVec2.GetX(),fRatio)
			,UtilFloat.InterpolationLinear(rSrcVec2.GetY(),rDstVec2.GetY(),fRatio)
		);
		
		return this;
	}
	
	public Vec2 InterpolationSin(Vec2 rSrcVec2,Vec2 rDstVec2,float fAmp,float fOffsetY,float fRatio)
	{	
		// Ratios at or past 0 and 1 copy the end vectors exactly, so fAmp and fOffsetY only affect
		// ratios strictly between them.
		if( fRatio <= 0.0f )
		{
			Set( rSrcVec2 );
		}
		else if( fRatio >= 1.0f )
		{
			Set( rDstVec2 );
		}
		else 
		{
			// The weight is w = UtilFloat.InterpolationSin(r) * fAmp + fOffsetY, and each axis
			// becomes src + (dst - src) * w. Example: a curve value of 0.2 with fAmp 1 and
			// fOffsetY 0.5 gives w = 0.7, so x going from 0 to 10 lands at 7.
			float fRatioSin = UtilFloat.InterpolationSin(fRatio);
					fRatioSin *= fAmp;
					fRatioSin += fOffsetY;
			
			float[] fSrc = rSrcVec2.Get();		
			float[] fDst = rDstVec2.Get();
			float fDiff = 0.0f;
			
			for( int i=0;i < 2;i++ )
			{
				fDiff = fDst[ i ] - fSrc[ i ];
				m_afValue[ i ] = (fDiff * fRatioSin) + fSrc[ i ];			
			}
		}
		
		return this;
	}	
	
	public Vec2 InterpolationCos(Vec2 rSrcVec2,Vec2 rDstVec2,float fAmp,float fOffsetY,float fRatio)
	{	
		if( fRatio <= 0.0f )
		{
			Set( rSrcVec2 );
		}
		else if( fRatio >= 1.0f )
		{
			Set( rDstVec2 );
		}
		else
		{
			// The same blend as InterpolationSin, with the curve taken from
			// UtilFloat.InterpolationCos.
			float fRatioCos = UtilFloat.InterpolationCos(fRatio);
					fRatioCos *= fAmp;
					fRatioCos += fOffsetY;
			
			float[] fSrc = rSrcVec2.Get();		
			float[] fDst = rDstVec2.Get();
			float fDiff = 0.0f;
			
			for( int i=0;i < 2;i++ )
			{
				fDiff = fDst[ i ] - fSrc[ i ];
				m_afValue[ i ] = (fDiff * fRatioCos) + fSrc[ i ];			
			}
		}
		
		return this;
	}	
	
	public Vec2 InterpolationSinHalf(Vec2 rSrcVec2,Vec2 rDstVec2,float fAmp,float fOffsetY,float fRatio)
	{	
		if( fRatio <= 0.0f )
		{
			Set( rSrcVec2 );
		}
		else if( fRatio >= 1.0f )
		{
			Set( rDstVec2 );
		}
		else 
		{
			// The same blend, with the curve taken from UtilFloat.InterpolationSinHalf.
			float fRatioSin = UtilFloat.InterpolationSinHalf(fRatio);
					fRatioSin *= fAmp;
					fRatioSin += fOffsetY;
			
			float[] fSrc = rSrcVec2.Get();		
			float[] fDst = rDstVec2.Get();
			float fDiff = 0.0f;
			
			for( int i=0;i < 2;i++ )
			{
				fDiff = fDst[ i ] - fSrc[ i ];
				m_afValue[ i ] = (fDiff * fRatioSin) + fSrc[ i ];			
			}
		}
		
		return this;
	}	
	
	public Vec2 InterpolationCosHalf(Vec2 rSrcVec2,Vec2 rDstVec2,float fAmp,float fOffsetY,float fRatio)
	{
		if( fRatio <= 0.0f )
		{
			Set( rSrcVec2 );
		}
		else if( fRatio >= 1.0f )
		{
			Set( rDstVec2 );
		}
		else
		{
			// The same blend, with the curve taken from UtilFloat.InterpolationCosHalf.
			float fRatioCos = UtilFloat.InterpolationCosHalf(fRatio);
					fRatioCos *= fAmp;
					fRatioCos += fOffsetY;
			
			float[] fSrc = rSrcVec2.Get();		
			float[] fDst = rDstVec2.Get();
			float fDiff = 0.0f;
			
			for( int i=0;i < 2;i++ )
			{
				fDiff = fDst[ i ] - fSrc[ i ];
				m_afValue[ i ] = (fDiff * fRatioCos) + fSrc[ i ];			
			}
		}
		
		return this;
	}	
	
	// Returns the index of the last token read.
	public int Load(Vec2 rVec2,String[] astrToken,int iTokenID)
	{
		// Reads tokens iTokenID and iTokenID + 1 and fills rVec2, not this; for example, iTokenID
		// 4 returns 5. Float.parseFloat throws NumberFormatException on bad text, and because both
		// parses run before Set, rVec2 stays unchanged when one fails.
		int iRet = iTokenID;
		
		String strX = astrToken[ iRet++ ];
		String strY = astrToken[ iRet ];
		
		rVec2.Set(Float.parseFloat(strX)
					,Float.parseFloat(strY)
		);	
		
		return iRet;
	}	
}
