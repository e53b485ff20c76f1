/*
 * Stores an RGBA color as four plain ints with no clamping, so sums, products and scales can go
 * past any channel range. Results are written into this and returned. Load parses four decimal
 * tokens into the Rgba passed to it.
 */
package com.quavaren.library.graphic3d.type;

public class Rgba 
{
	private int[] m_aiValue = new int[4];
		
	public void Set( int iR,int iG,int iB,int iA )
	{
		m_aiValue[0] = iR; 
		m_aiValue[1] = iG;
		m_aiValue[2] = iB;
		m_aiValue[3] = iA;
	}
	
	public void Set( int[] aiValue )
	{
		m_aiValue[0] = aiValue[0]; 
		m_aiValue[1] = aiValue[1];
		m_aiValue[2] = aiValue[2];
		m_aiValue[3] = aiValue[3];
	}
	
	public void Set( Rgba rRgba )
	{
		Set( rRgba.Get() );
	}
	
	public int GetR(){ return m_aiValue[ 0 ]; }
	public int GetG(){ return m_aiValue[ 1 ]; }
	public int GetB(){ return m_aiValue[ 2 ]; }
	public int GetA(){ return m_aiValue[ 3 ]; }
	
	public int[] Get(){ return m_aiValue; }
	
	public boolean IsClosed(Rgba rRgba)
	{
		// Exact integer comparison on every channel, with no tolerance.
		int iCheckR = rRgba.GetR() - GetR();
		int iCheckG = rRgba.GetG() - GetG();
		int iCheckB = rRgba.GetB() - GetB();
		int iCheckA = rRgba.GetA() - GetA();
		
		if( 	(iCheckR == 0)
				&&(iCheckG == 0)
				&&(iCheckB == 0)
				&&(iCheckA == 0)
		){
			return true;
		}
		
		return false;
	}
	
//########################################

	public Rgba Add(Rgba rRgba,Rgba rAdd)
	{
		Set( rRgba.GetR() + rAdd.GetR()
			,rRgba.GetG() + rAdd.GetG()
			,rRgba.GetB() + rAdd.GetB()
			,rRgba.GetA() + rAdd.GetA()
		);
		
		return this;
	}	

	public Rgba Subtract(Rgba rRgba,Rgba rSubtraction)
	{
		Set( rRgba.GetR() - rSubtraction.GetR()
			,rRgba.GetG() - rSubtraction.GetG()
			,rRgba.GetB() - rSubtraction.GetB()
			,rRgba.GetA() - rSubtraction.GetA()
		);
		
		return this;
	}
	
	public Rgba Multiply(Rgba rRgba,Rgba rMultiply)
	{
		// Multiplies the channels as raw ints; 255 times 255 gives 65025, not a normalized value.
		Set( rRgba.GetR() * rMultiply.GetR()
			,rRgba.GetG() * rMultiply.GetG()
			,rRgba.GetB() * rMultiply.GetB()
			,rRgba.GetA() * rMultiply.GetA()
		);
		
		return this;
	}
	
	public Rgba Scale(Rgba rRgba,int iScale)
	{
		Set( rRgba.GetR() * iScale
			,rRgba.GetG() * iScale
			,rRgba.GetB() * iScale
			,rRgba.GetA() * iScale
		);
		
		return this;				
	}
	
	// Returns the index of the last token read.
	public int Load(Rgba rRgba,String[] astrToken,int iTokenID)
	{
		// Reads tokens iTokenID through iTokenID + 3 and fills rRgba, not this. Example: iTokenID
		// 2 reads tokens 2, 3, 4 and 5 and returns 5, so the caller continues at the returned
		// index plus one. Integer.parseInt throws NumberFormatException on non-integer text, and
		// because every parse runs before Set, rRgba stays unchanged when one fails.
		int iRet = iTokenID;
		
		String strR = astrToken[ iRet++ ];
		String strG = astrToken[ iRet++ ];
		String strB = astrToken[ iRet++ ];
		String strA = astrToken[ iRet ];
		
		rRgba.Set(Integer.parseInt(strR)
					,Integer.parseInt(strG)
					,Integer.parseInt(strB)
					,Integer.parseInt(strA)
		);	
		
		return iRet;
	}
}
