/*
 * Loads a unit's definition from a '|'-separated token list into props-group records followed by
 * one property record. The token list is either decoded from a raw Android resource or passed in
 * as text. Both outer Load overloads first store the context, path and shared managers, because
 * Load(String[]) hands them to each UnitPropsGroupData it parses. The token index returned by each
 * group's Load is where the next group, and finally the UnitPropertyData, starts reading.
 * Terminate releases the groups and the property and clears all references.
 */
package com.quavaren.spiraltempest.unit.common.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameObjectData;

import java.io.IOException;
import java.io.InputStream;

public class UnitData extends GameObjectData {
	
	/**
	 * Leaves the group count at zero and the property null, so Terminate on a never-loaded
	 * instance skips both release steps.
	 */
	public UnitData() {
		m_kContext = null;
		m_strFileName = "";
		m_strFilePath = "";
		m_kShaderManager = null;
		m_kMeshManager = null;
		m_kTextureManager = null;
		m_kParticleManager = null;
		m_kAudio2DManager = null;
		m_kRandom = null;
		m_kGameCamera = null;
		m_iPropsGroupNumbers = 0;
		m_akPropsGroup = null;
		m_kProperty = null;
	}
	
	@Override
	public String GetDataName() {
		return null;
	}

	@Override
	public boolean Initialize() {
		// Resets fields without calling Terminate on previously loaded groups or property. Strings
		// become empty here but null in Terminate.
		m_kContext = null;
		m_strFileName = "";
		m_strFilePath = "";
		m_iPropsGroupNumbers = 0;
		m_akPropsGroup = null;
		m_kShaderManager = null;
		m_kMeshManager = null;
		m_kTextureManager = null;
		m_kParticleManager = null;
		m_kAudio2DManager = null;
		m_kRandom = null;
		m_kGameCamera = null;
		m_kProperty = null;
		return true;
	}

	@Override
	public boolean Terminate() {
		m_kContext = null;
		m_strFileName = null;
		m_strFilePath = null;
		// Groups are terminated in index order. The first failure returns false at once, leaving
		// the group array, the managers and the property still set.
		if(m_iPropsGroupNumbers != 0) {
			for(int i = 0; i < m_iPropsGroupNumbers; i++) {
				if(m_akPropsGroup[i].Terminate() == false) {
					return false;
				}
			}
			m_iPropsGroupNumbers = 0;
			m_akPropsGroup = null;
		}
		m_kShaderManager = null;
		m_kMeshManager = null;
		m_kTextureManager = null;
		m_kParticleManager = null;
		m_kAudio2DManager = null;
		m_kRandom = null;
		m_kGameCamera = null;
		if(m_kProperty != null) {
			if(m_kProperty.Terminate() == false) {
				return false;
			}
			m_kProperty = null;
		}
		return true;
	}

	public boolean Load(
			Context kContext,
			String strFileName,
			String strFilePath,
			ShaderManager kShaderManager,
			MeshManager kMeshManager,
			TextureManager kTextureManager,
			ParticleManager kParticleManager,
			Audio2DManager kAudio2DManager,
			UtilRandom kRandom,
			GameCamera kGameCamera
	) {
		m_kContext = kContext;
		m_strFileName = strFileName;
		m_strFilePath = strFilePath;
		m_kShaderManager = kShaderManager;
		m_kMeshManager = kMeshManager;
		m_kTextureManager = kTextureManager;
		m_kParticleManager = kParticleManager;
		m_kAudio2DManager = kAudio2DManager;
		m_kRandom = kRandom;
		m_kGameCamera = kGameCamera;
		InputStream kInputStream = null;
		// The resource is looked up by the name "bin_" plus the file name, with strFilePath as the
		// resource type. For example, file "unit01" with path "raw" resolves to R.raw.bin_unit01.
		// getIdentifier returns 0 when no such resource exists.
		String strBinFileName = "bin_" + strFileName;
		int iResID = kContext.getResources().getIdentifier(strBinFileName, strFilePath, kContext.getPackageName());
		if(iResID == 0) {
			return false;
		}

		try {
			kInputStream = kContext.getResources().openRawResource(iResID);
			byte[] buffer = new byte[kInputStream.available()];
			// When read reports end of stream (-1), decoding is skipped and the method still
			// returns true with nothing loaded.
			if (kInputStream.read(buffer) != -1) {
				kInputStream.close();
				// The raw bytes are decoded with four fixed string arguments into text whose
				// fields are separated by '|'.
				String strBuffer = Decryption.DecryptionDataBINFormat("xw#r&e%^$y^", "Ff@#%$iuWic", "%tifh*drt%$", "sdxrt%kjful", buffer);
				// The bar is escaped because split takes a regular expression, in which a bare |
				// means alternation.
				String strWorkSplit[] = strBuffer.split("\\|");
				if(Load(strWorkSplit) == false) {
					return false;
				}
			}
		} catch ( IOException kException ){ return false; }
		finally {
			// Runs on every path, so the stream is also closed when reading throws.
			if(kInputStream != null) {
				try { kInputStream.close(); } catch ( IOException kException ){}
			}
		}
		
		return true;
	}

	public boolean Load(
			Context kContext,
			String strFileName,
			String strFilePath,
			String strFileDataString,
			ShaderManager kShaderManager,
			MeshManager kMeshManager,
			TextureManager kTextureManager,
			ParticleManager kParticleManager,
			Audio2DManager kAudio2DManager,
			UtilRandom kRandom,
			GameCamera kGameCamera
	) {
		m_kContext = kContext;
		m_strFileName = strFileName;
		m_strFilePath = strFilePath;
		m_kShaderManager = kShaderManager;
		m_kMeshManager = kMeshManager;
		m_kTextureManager = kTextureManager;
		m_kParticleManager = kParticleManager;
		m_kAudio2DManager = kAudio2DManager;
		m_kRandom = kRandom;
		m_kGameCamera = kGameCamera;
		// The caller supplies text that is already decoded, so no resource lookup or decoding
		// happens here.
		String strBuffer = new String(strFileDataString);
		String strWorkSplit[] = strBuffer.split("\\|");
		if(Load(strWorkSplit) == false) {
			return false;
		}

		return true;
	}

	public boolean Load(String strSplit[]) {
		// Index 0 is skipped because the builder opens each value line with a dummy space: "
		// |3|..." splits into " ", "3", ..., which puts the group count at index 1.
		int iWorkSplitNo = 1;

		// A non-numeric count throws NumberFormatException, which is unchecked and propagates out
		// of every Load overload.
		m_iPropsGroupNumbers = Integer.parseInt(strSplit[iWorkSplitNo]);

		m_akPropsGroup = new UnitPropsGroupData[m_iPropsGroupNumbers];
		for(int i = 0; i < m_iPropsGroupNumbers; i++) {
			UnitPropsGroupData kPropsGroup = new UnitPropsGroupData();
			if(kPropsGroup.Initialize() == false) {
				return false;
			}
			// Each group reads from the current index and returns the index where the next record
			// starts, so groups must be read in the order they were written.
			iWorkSplitNo = kPropsGroup.Load(
				strSplit,
				iWorkSplitNo,
				m_kContext,
				m_strFilePath,
				m_kShaderManager,
				m_kMeshManager,
				m_kTextureManager,
				m_kParticleManager,
				m_kAudio2DManager,
				m_kRandom
			);
			m_akPropsGroup[i] = kPropsGroup;
		}

		m_kProperty = new UnitPropertyData();
		if(m_kProperty.Initialize() == false) {
			return false;
		}
		// The property record starts wherever the last group stopped.
		m_kProperty.Load(
			strSplit,
			iWorkSplitNo,
			m_kAudio2DManager,
			m_kRandom
		);
		return true;
	}

	public Context GetContext() {
		return m_kContext;
	}

	public String GetFileName() {
		return m_strFileName;
	}

	public String GetFilePath() {
		return m_strFilePath;
	}

	public ShaderManager GetShaderManager() {
		return m_kShaderManager;
	}
	
	public MeshManager GetMeshManager() {
		return m_kMeshManager;
	}
	
	public TextureManager GetTextureManager() {
		return m_kTextureManager;
	}
	
	public ParticleManager GetParticleManager() {
		return m_kParticleManager;
	}
	
	public Audio2DManager GetAudio2DManager() {
		return m_kAudio2DManager;
	}

	public UtilRandom GetUtilRandom() {
		return m_kRandom;
	}

	public GameCamera GetGameCamera() {
		return m_kGameCamera;
	}
	
	public int GetPropsGroupNumbers() {
		return m_iPropsGroupNumbers;
	}
	
	/**
	 * index must lie in 0..GetPropsGroupNumbers()-1, and the array is null until Load(String[])
	 * has run.
	 */
	public UnitPropsGroupData GetPropsGroup(int index) {
		return m_akPropsGroup[index];
	}

	public UnitPropertyData GetPropertyData() {
		return m_kProperty;
	}

	protected Context m_kContext;
	protected String m_strFileName;
	protected String m_strFilePath;
	protected ShaderManager m_kShaderManager;
	protected MeshManager m_kMeshManager;
	protected TextureManager m_kTextureManager;
	protected ParticleManager m_kParticleManager;
	protected Audio2DManager m_kAudio2DManager;
	protected UtilRandom m_kRandom;
	protected GameCamera m_kGameCamera;
	protected int m_iPropsGroupNumbers;
	protected UnitPropsGroupData m_akPropsGroup[];
	protected UnitPropertyData m_kProperty;
}
