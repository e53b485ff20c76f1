/*
 * Turns data back into plaintext by XORing it with a repeating mask built from four key strings.
 * Each string is reversed, and the results are joined in the order A, B, C, D. The four key parts
 * live in instance fields. They are set directly through CreateKey, or read from a resource whose
 * text holds them separated by '|'. ApplyMaskKey rebuilds the mask from those fields on every
 * call. The static helpers run the whole cycle on a fresh instance: clear, set keys, apply, clear
 * again.
 */
package com.quavaren.library.decryption;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class Decryption
{
	/**
	 * The four key parts, joined in this order after reversing. All four must be non-null before
	 * ApplyMaskKey runs, because building a StringBuffer from null throws NullPointerException.
	 */
	private String m_strKeyA 				= null;
	private String m_strKeyB 				= null;
	private String m_strKeyC 				= null;
	private String m_strKeyD 				= null;
	
	
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	/*===========================																	   ===========================*/
	/*===========================	Static                 										   ===========================*/
	/*===========================                       											   ===========================*/
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	public static String	DecryptionDataBINFormat(String strKeyA, String strKeyB, String strKeyC, String strKeyD, byte[] abyData)
	{
		// Each call works on its own instance, so the static helpers share no key state between
		// calls.
		Decryption	kDecryption	= new Decryption();
		String			strRetValue;

		kDecryption.InitializeDecryption();
		
		kDecryption.CreateKey(strKeyA, strKeyB, strKeyC, strKeyD);
		// The unmasked bytes are decoded with the platform default charset.
		strRetValue				= new String(kDecryption.ApplyMaskKey(abyData));
		
		kDecryption.TerminateDecryption();

		return strRetValue;
	}
	
	
	public static byte[]	DecryptionDataBINFormatByte(String strKeyA, String strKeyB, String strKeyC, String strKeyD, byte[] abyData)
	{
		Decryption	kDecryption	= new Decryption();
		byte[]		abyRetValue;

		kDecryption.InitializeDecryption();
		
		kDecryption.CreateKey(strKeyA, strKeyB, strKeyC, strKeyD);
		// The returned array is abyData itself, changed in place, so the caller's input buffer no
		// longer holds the masked bytes afterwards.
		abyRetValue				= kDecryption.ApplyMaskKey(abyData);
		
		kDecryption.TerminateDecryption();

		return abyRetValue;
	}
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	/*===========================																	   ===========================*/
	/*===========================	Common	                										   ===========================*/
	/*===========================                       											   ===========================*/
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	public Decryption()
	{
	}
	
	
	/**
	 * Resets all key parts to null; ApplyMaskKey then cannot run until CreateKey or LoadKeyMask
	 * sets them again.
	 */
	public void InitializeDecryption()
	{
		m_strKeyA 				= null;
		m_strKeyB 				= null;
		m_strKeyC 				= null;
		m_strKeyD 				= null;
	}
	
	
	public void	TerminateDecryption()
	{
		m_strKeyA 				= null;
		m_strKeyB 				= null;
		m_strKeyC 				= null;
		m_strKeyD 				= null;
	}
	
	
	/**
	 * Reads the key parts from a resource found by name and type in the app's own package, e.g.
	 * one whose text is 'A|B|C|D'. The whole text is used, so a trailing newline becomes part of
	 * key D. It still returns true when the resource is empty or an IOException occurs, leaving
	 * the keys as they were; LoadKeyMask is the only source of false.
	 */
	public boolean	LoadKey(Context kContext, String strAssetFileName, String strType)
	{
		int		iResourceID	= kContext.getResources().getIdentifier(strAssetFileName, strType, kContext.getPackageName());
		byte[]	abyBuffer;
		
		try
		{
			InputStream in	= kContext.getResources().openRawResource(iResourceID);
			// The buffer is sized from available(), and only a single read is made into it.
			abyBuffer		= new byte[in.available()];
			
			if(in.read(abyBuffer) != -1)
			{
				String	strInfo			= new String(abyBuffer);
				// The bar is escaped because split takes a regular expression; 'a|b|c|d' yields
				// four parts.
				String[]	source			= strInfo.split("\\|");

				in.close();

				if(LoadKeyMask(source) == false)
				{
					return false;
				}
			}
		}
		catch(IOException e)
		{
		}
		
		return true;
	}
	
	
	/**
	 * Assigns the first four entries in order and ignores any extra ones. With fewer than four
	 * entries, the earlier fields are assigned before ArrayIndexOutOfBoundsException is thrown. It
	 * always returns true.
	 */
	public boolean	LoadKeyMask(String[] kSource)
	{
		m_strKeyA 				= kSource[0];
		m_strKeyB 				= kSource[1];
		m_strKeyC 				= kSource[2];
		m_strKeyD 				= kSource[3];
		
		return true;
	}


	/**
	 * Only stores the parts; the mask is built later, when ApplyMaskKey runs.
	 */
	public void CreateKey(String strKeyA, String strKeyB, String strKeyC, String strKeyD)
	{
		m_strKeyA 				= strKeyA;
		m_strKeyB 				= strKeyB;
		m_strKeyC 				= strKeyC;
		m_strKeyD 				= strKeyD;
	}
	
	
	public String ApplyMaskKey(String strText)
	{
		return ApplyMaskKey(strText, BuildMaskKey());
	}
	
	
	public byte[]	ApplyMaskKey(byte[] abyData)
	{
		return ApplyMaskKey(abyData, BuildMaskKey());
	}
	
	
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	/*===========================																	   ===========================*/
	/*===========================	Private	                										   ===========================*/
	/*===========================                       											   ===========================*/
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	private String BuildMaskKey()
	{
		// The mask is rebuilt from the current fields on each call, so key changes take effect on
		// the next apply.
		return BuildMaskKey(m_strKeyA, m_strKeyB, m_strKeyC, m_strKeyD);
	}
	
	
	private String BuildMaskKey(String strKeyA, String strKeyB, String strKeyC, String strKeyD)
	{
		String	strMaskKey;
		
		// Example: parts 'ab', 'cd', 'ef', 'gh' give 'ba' + 'dc' + 'fe' + 'hg' = 'badcfehg'.
		strMaskKey	= ReverseText(strKeyA) + ReverseText(strKeyB) + ReverseText(strKeyC) + ReverseText(strKeyD);
		
		return strMaskKey;
	}
	
	
	private String	ApplyMaskKey(String strText, String strMaskKey)
	{
		byte[]	abyData;
		String		strReturn;
		
		// Text is encoded and decoded with the platform default charset on either side of the XOR.
		abyData		= ApplyMaskKey(strText.getBytes(), strMaskKey);
		strReturn	= new String(abyData);
				
		return strReturn;
	}
	
	
	// XORs the data in place with the repeated mask key and returns the same array
	private byte[]	ApplyMaskKey(byte[] abyData, String strMaskKey)
	{
		byte[]	abyReturn;
		byte[]	abyMask;
		byte[]	abyByte;
		int		i;
		int		iMaxA;
		int		iMaxB;
		int		iCurKey;
		
		abyReturn	= new byte[abyData.length];
		
		abyMask		= new byte[strMaskKey.getBytes().length];
		
		abyByte		= abyData;
		abyMask		= strMaskKey.getBytes();
		
		iMaxA		= abyByte.length;
		// The wrap length is the mask's byte count, not its character count, so a multi-byte
		// character in a key adds more than one mask byte.
		iMaxB		= strMaskKey.getBytes().length;
		
		iCurKey		= 0;
		
		// Example: 10 data bytes with the 8-byte mask 'badcfehg' use mask bytes 0 to 7, then wrap,
		// so data bytes 8 and 9 use mask bytes 0 and 1.
		for(i=0 ; i<iMaxA ; ++i)
		{
			// A mask with no bytes makes this read of index 0 throw for any non-empty data. Empty
			// data skips the loop and comes back unchanged.
			abyByte[i] ^= abyMask[iCurKey++];
			
			if(iCurKey == iMaxB)
			{
				iCurKey = 0;
			}
		}
		
		return abyData;
	}

	
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	/*===========================																	   ===========================*/
	/*===========================	Utility                 										   ===========================*/
	/*===========================                       											   ===========================*/
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	public String ReverseText(String strText)
	{
		// A null argument throws NullPointerException from the StringBuffer constructor.
		return new StringBuffer(strText).reverse().toString();
	}
}
