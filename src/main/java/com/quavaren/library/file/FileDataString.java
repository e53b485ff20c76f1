/*
 * Holds one block of text in a StringBuffer and moves it between that buffer and storage. Load
 * fills it from a raw resource or from a file in the app's private storage, SetData appends to it,
 * and Save or GetData read it back. Both loaders read line by line, join lines with '\n' and drop
 * the final newline, so a source of 'a\nb\n' loads as 'a\nb'. Initialize, Terminate and Clear all
 * set the buffer to null. Save and GetData then throw NullPointerException until text is loaded or
 * set.
 */
package com.quavaren.library.file;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileDataString
{
	/**
	 * Null until a Load or SetData call; each Load replaces it with a new buffer, while SetData
	 * appends to the existing one.
	 */
	StringBuffer	m_kBuffer	= null;
	
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	/*===========================																	   ===========================*/
	/*===========================	Public                 										   ===========================*/
	/*===========================                       											   ===========================*/
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	public boolean	Initialize()
	{
		m_kBuffer	= null;
		
		return true;
	}
	
	
	public boolean	Terminate()
	{
		m_kBuffer	= null;
		
		return true;
	}
	
	
	public boolean	Load(Context kContext, int iResourceID)
	{
		m_kBuffer	= new StringBuffer();
		InputStream 		kIs 		= null;

		try
		{	
	        kIs 		= kContext.getResources().openRawResource(iResourceID);
	        BufferedReader 		kBr 		= new BufferedReader(new InputStreamReader(kIs));

	        // readLine strips '\n', '\r\n' or '\r', so loaded text always uses '\n' between lines.
	        String 				strNextLine	= kBr.readLine();

	        while (strNextLine != null)
	        {
	        	m_kBuffer.append(strNextLine + "\n");
	        	
	        	strNextLine		= kBr.readLine();
	        }
	        
	        // Removes the newline added after the last line. For an empty resource the buffer is
	        // empty and deleteCharAt throws; the generic catch below swallows that, so the method
	        // returns true with an empty buffer.
	        m_kBuffer.deleteCharAt(m_kBuffer.length() - 1);
		}
		catch(IOException e)
		{
			return false;
		}
		catch(Exception e)
		{
		}
		finally
		{
			if(kIs != null)
			{
				try
				{
					kIs.close();
				}
				catch(IOException e)
				{
				}
			}
		}
		
		return true;
	}
	
	
	public boolean 	Load(Context kContext, String strFileName)
	{
		m_kBuffer	= new StringBuffer();
		FileInputStream 	kFi 		= null;

		try
		{
	        // Reads from the app's private file directory; a missing file throws
	        // FileNotFoundException, which the catch below turns into false.
	        kFi 		= kContext.openFileInput(strFileName);
	        BufferedReader 		kBr 		= new BufferedReader(new InputStreamReader(kFi));

	        String 				strNextLine	= kBr.readLine();
	        
	        while (strNextLine != null)
	        {
	        	m_kBuffer.append(strNextLine + "\n");
	        	
	        	strNextLine		= kBr.readLine();
	        }
	        
	        // Unlike the resource loader, an empty file makes this throw, so the method returns
	        // false and leaves an empty buffer.
	        m_kBuffer.deleteCharAt(m_kBuffer.length() - 1);
		}
		catch(Exception e)
		{
			return false;
		}
		finally
		{
			if(kFi != null)
			{
				try
				{
					kFi.close();
				}
				catch(IOException e)
				{
				}
			}
		}

		return true;
	}
	
	
	public boolean	Save(Context kContext, String strFileName)
	{
		try
		{
			// Mode 0 is Context.MODE_PRIVATE, so an existing file is replaced rather than appended
			// to; the text is written with default-charset bytes.
			FileOutputStream 	kFo = kContext.openFileOutput(strFileName, 0);
			String	 			strData	= m_kBuffer.toString();
		
			kFo.write(strData.getBytes());
			kFo.close();
		}
		catch(IOException e)
		{
			return false;
		}

		return true;
	}
	
	
	public boolean	SaveData(Context kContext, String strFileName, byte[] abyData)
	{
		try
		{
			// Writes the given bytes as they are and does not touch m_kBuffer.
			FileOutputStream 	kFo = kContext.openFileOutput(strFileName, 0);
		
			kFo.write(abyData);
			kFo.close();
		}
		catch(IOException e)
		{
			return false;
		}

		return true;
	}
	
	
	public void	SetData(String strData)
	{
		if(m_kBuffer == null)
		{
			m_kBuffer	= new StringBuffer();
		}
		
		// Appends rather than replaces; call Clear first to start with empty text.
		m_kBuffer.append(strData);
	}
	
	
	public void	Clear()
	{
		Terminate();
		Initialize();
	}
	

	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	/*===========================																	   ===========================*/
	/*===========================	Public	                										   ===========================*/
	/*===========================                       											   ===========================*/
	/*==============================================================================================================================*/
	/*==============================================================================================================================*/
	public String GetData()
	{
		return m_kBuffer.toString();
	}
}
