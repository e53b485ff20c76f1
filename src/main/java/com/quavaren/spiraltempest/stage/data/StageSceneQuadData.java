/*
 * Parses a textured quad scene object from tokens. It reads the size and centre, a diffuse colour
 * with optional interpolation, texture coordinates and their vector, a texture name and path, and
 * then the transform data. Load moves one shared token index through each section in order and
 * returns the index of the last token read. Initialize and Terminate reset both the inherited
 * scene-object state and every quad field. The class is abstract, and concrete subclasses override
 * SetType to pick the value in m_iType.
 */
package com.quavaren.spiraltempest.stage.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.stage.StageDefine;

public abstract class StageSceneQuadData
		extends StageSceneObjectData
{
	protected float										m_fSizeWidth							= 0.0f;					//!< サイズ横幅
	protected float										m_fSizeHeight							= 0.0f;					//!< サイズ縦幅
	protected float										m_fCenterWidth							= 0.0f;					//!< サイズ中央横幅
	protected float										m_fCenterHeight							= 0.0f;					//!< サイズ中央縦幅

	protected Vec4										m_vDiffuse								= null;					//!< ディフューズ色
	protected int										m_iDiffuseInterploationType				= 0;					//!< ディフューズ色補間種類
	protected float										m_fDiffuseInterpolationBegin			= 0.0f;					//!< ディフューズ色補間開始フレーム
	protected float										m_fDiffuseInterpolationSpeed			= 0.0f;					//!< ディフューズ色補間速度
	protected int										m_iDiffuseInterpolationCount			= 0;					//!< ディフューズ色補間繰り返し回数
	protected Vec4										m_vDiffuseBegin							= null;					//!< ディフューズ色補間開始状態
	protected Vec4										m_vDiffuseEnd							= null;					//!< ディフューズ色補間終了状態

	protected Vec4										m_vTextureCoord							= null;					//!< テクスチャ座標
	protected Vec4										m_vTextureCoordVector					= null;					//!< テクスチャ座標Ｕ

	protected String									m_strTexture							= null;					//!< テクスチャファイル名
	protected String									m_strPath								= null;					//!< テクスチャファイルパス



	/**
	 * Calls InitializeSceneObject first, so the inherited fields are reset along with the quad
	 * fields.
	 */
	@Override
	public boolean Initialize()
	{
		//! オブジェクトデータ
		InitializeSceneObject();

		//! サイズ
		m_fSizeWidth			= 0.0f;
		m_fSizeHeight			= 0.0f;
		m_fCenterWidth			= 0.0f;
		m_fCenterHeight			= 0.0f;

		//! ディフューズ色
		m_vDiffuse								= null;
		m_iDiffuseInterploationType				= 0;
		m_fDiffuseInterpolationBegin			= 0.0f;
		m_fDiffuseInterpolationSpeed			= 0.0f;
		m_iDiffuseInterpolationCount			= 0;
		m_vDiffuseBegin							= null;
		m_vDiffuseEnd							= null;

		//! テクスチャ座標
		m_vTextureCoord							= null;
		m_vTextureCoordVector					= null;

		//! テクスチャ
		m_strTexture			= null;
		m_strPath				= null;

		return true;
	}

	@Override
	public boolean Terminate()
	{
		//! オブジェクトデータ
		TerminateSceneObject();

		//! サイズ
		m_fSizeWidth			= 0.0f;
		m_fSizeHeight			= 0.0f;
		m_fCenterWidth			= 0.0f;
		m_fCenterHeight			= 0.0f;

		//! ディフューズ色
		m_vDiffuse								= null;
		m_iDiffuseInterploationType				= 0;
		m_fDiffuseInterpolationBegin			= 0.0f;
		m_fDiffuseInterpolationSpeed			= 0.0f;
		m_iDiffuseInterpolationCount			= 0;
		m_vDiffuseBegin							= null;
		m_vDiffuseEnd							= null;

		//! テクスチャ座標
		m_vTextureCoord							= null;
		m_vTextureCoordVector					= null;

		//! テクスチャ
		m_strTexture			= null;
		m_strPath				= null;

		return true;
	}

	@Override
	public int Load( String[] astrToken, int iIndex, Context kContext, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager, int iAttribute )
	{
		// The attribute comes from the caller, not from the tokens, and is set before any parsing
		// starts.
		m_iAttribute	= iAttribute;

		iIndex++;	//!< {

		iIndex++;	//!< ID
		// m_strId is inherited rather than declared in this class.
		m_strId = astrToken[ iIndex ];
		iIndex++;	//!< ,

		iIndex++;	//!< WIDTH
		// From start index i, width is read at i+4, height at i+5, centre width at i+7 and centre
		// height at i+8, and LoadDiffuse then receives i+8.
		m_fSizeWidth = Float.parseFloat( astrToken[ iIndex ] );

		iIndex++;	//!< HEIGHT
		m_fSizeHeight = Float.parseFloat( astrToken[ iIndex ] );
		iIndex++;	//!< ,

		iIndex++;	//!< WIDTH_CENTER
		m_fCenterWidth = Float.parseFloat( astrToken[ iIndex ] );

		iIndex++;	//!< HEIGHT_CENTER
		m_fCenterHeight = Float.parseFloat( astrToken[ iIndex ] );

		iIndex = LoadDiffuse( astrToken, iIndex );

		iIndex++;	//!< TEXTURE_COORD
		iIndex++;	//!< ,
		m_vTextureCoord = new Vec4();
		// Parsing resumes at the index Vec4.Load returns, so Vec4.Load decides how many tokens a
		// vector spans.
		iIndex = m_vTextureCoord.Load( m_vTextureCoord, astrToken, iIndex );

		iIndex++;	//!< VECTOR
		iIndex++;	//!< ,
		m_vTextureCoordVector = new Vec4();
		iIndex = m_vTextureCoordVector.Load( m_vTextureCoordVector, astrToken, iIndex );
		iIndex++;	//!< ,

		iIndex++;	//!< TEXTURE
		m_strTexture = astrToken[ iIndex ];
		iIndex++;	//!< ,

		iIndex++;	//!< FILEPATH
		m_strPath = astrToken[ iIndex ];
		iIndex++;	//!< ,
		// Two tokens after the path are skipped before LoadTransform. LoadTransformInterpolation
		// continues from where LoadTransform stops, and both methods are inherited.
		iIndex++;	//!< TRANSFORM

		iIndex = LoadTransform( astrToken, iIndex );
		iIndex = LoadTransformInterpolation( astrToken, iIndex );

		return iIndex;
	}
	/**
	 * Called with the index of the last size token. One token is skipped and the diffuse vector is
	 * read, then after one more skip the interpolation tag, start frame, speed and repeat count
	 * follow on consecutive tokens.
	 */
	public int LoadDiffuse( String[] astrToken, int iIndex )
	{
		iIndex++;	//!< {

		iIndex++;	//!< DIFFUSE
		m_vDiffuse = new Vec4();
		iIndex = m_vDiffuse.Load( m_vDiffuse, astrToken, iIndex );
		iIndex++;	//!< ,

		iIndex++;	//!< INTERPOLATION
		m_iDiffuseInterploationType = StageDefine.TagInterpolationToId( astrToken[ iIndex ] );

		iIndex++;	//!< INTERPOLATION_BEGIN
		m_fDiffuseInterpolationBegin = Float.parseFloat( astrToken[ iIndex ] );

		iIndex++;	//!< INTERPOLATION_SPEED
		m_fDiffuseInterpolationSpeed = Float.parseFloat( astrToken[ iIndex ] );

		iIndex++;	//!< INTERPOLATION_COUNT
		// Unlike the light data, the repeat count here is read from the tokens.
		m_iDiffuseInterpolationCount = Integer.parseInt( astrToken[ iIndex ] );

		// Begin and end vectors are allocated even when the interpolation type is 0, so after
		// LoadDiffuse their getters do not return null.
		m_vDiffuseBegin = new Vec4();
		m_vDiffuseEnd = new Vec4();
		// Uses the inherited LoadInterpolation with the parsed type and the two fresh vectors.
		iIndex = LoadInterpolation( m_vDiffuseBegin, m_vDiffuseEnd, m_iDiffuseInterploationType, astrToken, iIndex );

		return iIndex;
	}

	public float GetSizeWidth(){ return m_fSizeWidth; }
	public float GetSizeHeight(){ return m_fSizeHeight; }
	public float GetCenterWidth(){ return m_fCenterWidth; }
	public float GetCenterHeight(){ return m_fCenterHeight; }
	public Vec4 GetDiffuse(){ return m_vDiffuse; }
	public int GetDiffuseInterpolationType(){ return m_iDiffuseInterploationType; }
	public float GetDiffuseInterpolationBegin(){ return m_fDiffuseInterpolationBegin; }
	public float GetDiffuseInterpolationSpeed(){ return m_fDiffuseInterpolationSpeed; }
	public int GetDiffuseInterpolationCount(){ return m_iDiffuseInterpolationCount; }
	public Vec4 GetDiffuseBegin(){ return m_vDiffuseBegin; }
	public Vec4 GetDiffuseEnd(){ return m_vDiffuseEnd; }
	public Vec4 GetTextureCoord(){ return m_vTextureCoord; }
	public Vec4 GetTextureCoordVector(){ return m_vTextureCoordVector; }
	public String GetTextureFileName(){ return m_strTexture; }
	public String GetTextureFilePath(){ return m_strPath; }

	@Override
	public String GetDataName(){ return null; }
}
