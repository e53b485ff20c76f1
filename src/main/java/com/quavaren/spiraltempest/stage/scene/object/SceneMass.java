/*
 * Drives one owned textured quad (a BoardQuad) through per-update colour, position, rotation and
 * scale interpolation, with a pause between colour cycles. Create builds and configures the quad
 * and stores the interpolation settings in fields inherited from SceneInterpolation. After that,
 * each OnUpdate either advances every channel or, while the delay count is non-zero, only counts
 * down. The diffuse count sets the rhythm: each time it reaches 1 the delay restarts, and when a
 * delay ends a fresh random X/Y offset is drawn and the colour cycle begins again from 0. Setters,
 * getters, drawing and the per-update transform all go to the quad, so Create must succeed before
 * any of them is used.
 */
package com.quavaren.spiraltempest.stage.scene.object;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.stage.object.board.BoardQuad;

/**
 * Left abstract; the subclasses shown here only add OnInitialize and OnTerminate, which set
 * m_iType.
 */
public abstract class SceneMass extends SceneInterpolation
{
	///////////////////////////////////////////////////////////////////////
	// メンバ変数
	protected UtilRandom	m_kRandom				= null;
	/**
	 * Created in Create and terminated and released in Terminate; it holds the real position,
	 * rotation, scale, diffuse and world state.
	 */
	protected BoardQuad		m_kObject				= null;

	/**
	 * Bounds for the random offset chosen when a delay ends; only X and Y are read, and Z of the
	 * offset is always 0.
	 */
	Vec3		m_vPositionOffsetMinimum= null;
	Vec3		m_vPositionOffsetMaximum= null;
	/**
	 * Added to the position on every active update; it starts at zero and changes only when a
	 * delay countdown reaches zero.
	 */
	Vec3		m_vPositionOffset		= null;
	/**
	 * Base position used when the position interpolation type is 0; it is captured from the quad
	 * on the first active update and then stays fixed.
	 */
	Vec3		m_vPositionSource		= null;

	/**
	 * Scratch vector reused on each update to build the position handed to the quad.
	 */
	Vec3			m_vTemp				= null;
	
	protected int			m_iDelayCountMaximum= 0;
	/**
	 * While non-zero, OnUpdate skips all interpolation and only counts this down.
	 */
	protected int			m_iDelayCount		= 0;

	///////////////////////////////////////////////////////////////////////
	// メソッド

	// 初期化
	@Override
	public boolean Initialize()
	{
		// 親の初期化
		InitializeSceneObject();

		// 値の初期化
		m_kRandom				= null;
		m_kObject				= null;
		m_vPositionOffsetMinimum= null;
		m_vPositionOffsetMaximum= null;
		m_vPositionOffset		= null;
		m_vPositionSource		= null;
		m_vTemp			 		= null;
		InitializeInterpolation();

		m_iDelayCountMaximum	= 0;
		m_iDelayCount			= 0;

		return true;
	}
	// 終了
	@Override
	public boolean Terminate()
	{
		// 親の終了
		TerminateSceneObject();

		// 値の終了
		if(m_kObject != null)
		{
			// If the quad fails to terminate, this returns false at once, leaving m_kObject and
			// the other fields untouched.
			if(!m_kObject.Terminate())
			{ return false; }
			m_kObject = null;
		}
		m_kRandom				= null;
		m_vPositionOffsetMinimum= null;
		m_vPositionOffsetMaximum= null;
		m_vPositionOffset		= null;
		m_vPositionSource		= null;
		m_vTemp					= null;
		TerminateInterpolation();

		m_iDelayCountMaximum	= 0;
		m_iDelayCount			= 0;

		return true;
	}

	/**
	 * @param	kContext					[in]   コンテキスト
	 * @param	kCamera						[in]   カメラ
	 * @param	fWidth						[in]   幅
	 * @param	fHeight						[in]   高さ
	 * @param	fTextureWidth				[in]   テクスチャ幅
	 * @param	fTextureHeight				[in]   テクスチャ高さ
	 * @param	vPositionOffsetMinimum		[in]   開始時点の位置オフセット最小値
	 * @param	vPositionOffsetMaximum		[in]   開始時点の位置オフセット最大値
	 * @param	vDiffuse					[in]   開始時点のディヒューズ
	 * @param	iDiffuseInterpolationType	[in]   ディヒューズの補間方法
	 * @param	fDiffuseCount				[in]   ディヒューズのカウント
	 * @param	fDiffuseInterpolationSpeed	[in]   ディヒューズの補間速度
	 * @param	iDiffuseInterpolationCount	[in]   ディヒューズの補間回数
	 * @param	vDiffuseBegin				[in]   ディヒューズの補間最初
	 * @param	vDiffuseEnd					[in]   ディヒューズの補間終わり
	 * @param	vTextureOffset				[in]   テクスチャオフセット
	 * @param	vTextureScale				[in]   テクスチャ影響
	 * @param	kShaderFileName				[in]   シェーダファイル名
	 * @param	kTextureFileName			[in]   テクスチャファイル名
	 * @param	iPositionInterpolationType	[in]   位置の補間方法
	 * @param	fPositionCount				[in]   位置の補間計算スタートカウント
	 * @param	fPositionInterpolationSpeed	[in]   位置の補間速度
	 * @param	iPositionInterpolationCount	[in]   位置の補間回数
	 * @param	vPositionBegin				[in]   位置の補間最初
	 * @param	vPositionEnd				[in]   位置の補間終わり
	 * @param	iRotationInterpolationType	[in]   回転の補間方法
	 * @param	fRotationCount				[in]   回転の補間計算スタートカウント
	 * @param	fRotationInterpolationSpeed	[in]   回転の補間速度
	 * @param	iRotationInterpolationCount	[in]   回転の補間回数
	 * @param	vRotationBegin				[in]   回転の補間最初
	 * @param	vRotationEnd				[in]   回転の補間終わり
	 * @param	iScaleInterpolationType		[in]   スケールの補間方法
	 * @param	fScaleCount					[in]   スケールの補間計算スタートカウント
	 * @param	fScaleInterpolationSpeed	[in]   スケールの補間速度
	 * @param	iScaleInterpolationCount	[in]   スケールの補間回数
	 * @param	vScaleBegin					[in]   スケールの補間最初
	 * @param	vScaleEnd					[in]   スケールの補間終わり
	 * @param	iDelayCountMaximum			[in]   ディレイカウント最大数
	 * @param	iDelayCount					[in]   ディレイカウント現在数
	 * @param	kShaderManager				[in]   シェーダマネージャー
	 * @param	kMeshManager				[in]   メッシュマネージャー
	 * @param	kTextureManager				[in]   テクスチャマネージャー
	 * @param	kRandom						[in]	ランダムクラス
	 * @return	true / なし / false = 成功 / - / 失敗
	 */
	public boolean Create(
			Context kContext,
			Camera kCamera,
			float fWidth,
			float fHeight,
			float fTextureWidth,
			float fTextureHeight,
			Vec3 vPositionOffsetMinimum,
			Vec3 vPositionOffsetMaximum,
			Vec4 vDiffuse,
			int iDiffuseInterpolationType,
			float fDiffuseCount,
			float fDiffuseInterpolationSpeed,
			int iDiffuseInterpolationCount,
			Vec4 vDiffuseBegin,
			Vec4 vDiffuseEnd,
			Vec4 vTextureOffset,
			Vec4 vTextureScale,
			String kShaderFileName,
			String kTextureFileName,
			int iPositionInterpolationType,
			float fPositionCount,
			float fPositionInterpolationSpeed,
			int iPositionInterpolationCount,
			Vec3 vPositionBegin,
			Vec3 vPositionEnd,
			int iRotationInterpolationType,
			float fRotationCount,
			float fRotationInterpolationSpeed,
			int iRotationInterpolationCount,
			Vec3 vRotationBegin,
			Vec3 vRotationEnd,
			int iScaleInterpolationType,
			float fScaleCount,
			float fScaleInterpolationSpeed,
			int iScaleInterpolationCount,
			Vec3 vScaleBegin,
			Vec3 vScaleEnd,
			int iDelayCount,
			int iDelayCountMaximum,
			ShaderManager kShaderManager,
			MeshManager kMeshManager,
			TextureManager kTextureManager,
			UtilRandom kRandom)
	{
		// オブジェクトクラスの初期化
		m_kObject	 = new BoardQuad();
		// A failure here or in Create below returns false with m_kObject already assigned, so
		// Terminate will still try to terminate it.
		if(!m_kObject.Initialize())
		{ return false; }
		if(!m_kObject.Create(
				kContext,
				kCamera,
				fWidth,
				fHeight,
				fTextureWidth,
				fTextureHeight,
				vDiffuse,
				vTextureOffset,
				vTextureScale,
				kShaderFileName,
				kTextureFileName,
				kShaderManager,
				kMeshManager,
				kTextureManager))
		{ return false; }

		// 値の作成
		m_vPositionOffsetMinimum= new Vec3();
		m_vPositionOffsetMinimum.Set(vPositionOffsetMinimum);
		m_vPositionOffsetMaximum= new Vec3();
		m_vPositionOffsetMaximum.Set(vPositionOffsetMaximum);
		m_vPositionOffset		= new Vec3();
		// With the offset at zero, positions carry no offset until the first delay countdown ends.
		m_vPositionOffset.Set(0.0f, 0.0f, 0.0f);
		m_vTemp			 		= new Vec3();

		// ランダムの設定
		m_kRandom				= kRandom;

		// ディヒューズの補間変数の設定
		m_iDiffuseInterploationType	= iDiffuseInterpolationType;
		m_fDiffuseInterpolationSpeed= fDiffuseInterpolationSpeed;
		// Chained assignment: the remaining repeat count and its maximum both start at
		// iDiffuseInterpolationCount.
		m_iDiffuseInterpolationCountMaximum	=
		m_iDiffuseInterpolationCount= iDiffuseInterpolationCount;
		// Begin and end vectors are allocated only for a non-zero type, so with type 0 they stay
		// null; the same holds for position, rotation and scale below.
		if(m_iDiffuseInterploationType != 0)
		{
			m_vDiffuseBegin			= new Vec4();
			m_vDiffuseBegin.Set(vDiffuseBegin);
			m_vDiffuseEnd			= new Vec4();
			m_vDiffuseEnd.Set(vDiffuseEnd);
		}
		// 位置の補間変数の設定
		m_iPositionInterploationType		= iPositionInterpolationType;
		m_fPositionInterpolationSpeed		= fPositionInterpolationSpeed;
		m_iPositionInterpolationCountMaximum= iPositionInterpolationCount;
		m_iPositionInterpolationCount		= iPositionInterpolationCount;
		if(m_iPositionInterploationType != 0)
		{
			m_vPositionBegin= new Vec3();
			m_vPositionBegin.Set(vPositionBegin);
			m_vPositionEnd	= new Vec3();
			m_vPositionEnd.Set(vPositionEnd);
		}
		// 回転の補間変数の設定
		m_iRotationInterploationType		= iRotationInterpolationType;
		m_fRotationInterpolationSpeed		= fRotationInterpolationSpeed;
		m_iRotationInterpolationCountMaximum= iRotationInterpolationCount;
		m_iRotationInterpolationCount		= iRotationInterpolationCount;
		if(m_iRotationInterploationType != 0)
		{
			m_vRotationBegin= new Vec3();
			m_vRotationBegin.Set(vRotationBegin);
			m_vRotationEnd	= new Vec3();
			m_vRotationEnd.Set(vRotationEnd);
		}
		// スケールの補間変数の設定
		m_iScaleInterploationType		= iScaleInterpolationType;
		m_fScaleInterpolationSpeed		= fScaleInterpolationSpeed;
		m_iScaleInterpolationCountMaximum= iScaleInterpolationCount;
		m_iScaleInterpolationCount		= iScaleInterpolationCount;
		if(m_iScaleInterploationType != 0)
		{
			m_vScaleBegin	= new Vec3();
			m_vScaleBegin.Set(vScaleBegin);
			m_vScaleEnd		= new Vec3();
			m_vScaleEnd.Set(vScaleEnd);
		}
		// カウントの設定
		m_fDiffuseCount		= fDiffuseCount;
		m_fPositionCount	= fPositionCount;
		m_fRotationCount	= fRotationCount;
		m_fScaleCount		= fScaleCount;

		// The signature takes iDelayCount before iDelayCountMaximum, so callers must pass them in
		// that positional order.
		m_iDelayCountMaximum= iDelayCountMaximum;
		m_iDelayCount		= iDelayCount;
		return true;
	}

	// 更新
	@Override
	protected boolean OnUpdate()
	{
		// Active branch, taken only when no delay is counting down.
		if(m_iDelayCount == 0)
		{
			// ディヒューズのカウントを更新
			UpdateDiffuseCount();

			// ディヒューズの補間
			Vec4	vDiffuse= m_kObject.GetDiffuse();
			CalculateInterpolation(
				vDiffuse,
				m_vDiffuseBegin,
				m_vDiffuseEnd,
				m_iDiffuseInterploationType,
				m_fDiffuseCount);
			m_kObject.SetDiffuse(vDiffuse);

			// 位置の補間
			if(m_iPositionInterploationType == 0)
			{
				// The source is taken lazily here rather than in Create, so it reflects any
				// position set between Create and the first active update.
				if(m_vPositionSource == null)
				{
					m_vPositionSource= new Vec3();
					m_vPositionSource.Set(m_kObject.GetPosition());
				}
				// With type 0, each active update rewrites the position as source plus offset,
				// which overrides any SetPosition made meanwhile.
				m_vTemp.Add(m_vPositionSource, m_vPositionOffset);
				m_kObject.SetPosition(m_vTemp);
			}
			else
			{
				// The interpolated position is written into m_vTemp, and the current offset is
				// added before it is handed to the quad.
				CalculateInterpolation(
					m_vTemp,
					m_vPositionBegin,
					m_vPositionEnd,
					m_iPositionInterploationType,
					m_fPositionCount);
				m_vTemp.Add(m_vTemp, m_vPositionOffset);
				m_kObject.SetPosition(m_vTemp);
			}

			// 位置のカウントを更新
			UpdatePositionCount();

			// 回転の補間
			Vec3 vRotation= m_kObject.GetRotation();
			CalculateInterpolation(
				vRotation,
				m_vRotationBegin,
				m_vRotationEnd,
				m_iRotationInterploationType,
				m_fRotationCount);
			m_kObject.SetRotation(vRotation);
	
			// 回転のカウントを更新
			UpdateRotationCount();

			// スケールの補間
			Vec3 vScale= m_kObject.GetScale();
			CalculateInterpolation(
				vScale,
				m_vScaleBegin,
				m_vScaleEnd,
				m_iScaleInterploationType,
				m_fScaleCount);
			m_kObject.SetScale(vScale);

			// スケールのカウントを更新
			UpdateScaleCount();
		}
		else
		{
			// Delay branch: no channel moves while this counts down.
			--m_iDelayCount;
			if(m_iDelayCount == 0)
			{
				// When the delay expires, a new offset is picked and the colour cycle restarts
				// from 0; interpolation resumes on the next update.
				ChangePositionOffset();
				m_fDiffuseCount= 0.0f;
			}
		}

		// ワールド再計算
		m_kObject.UpdateTransform();

		// ボードクラスの更新
		if(!m_kObject.Update())
		{ return false; }

		return true;
	}
	/**
	 * Adds the speed and, once the count reaches 1, applies the repeat rule. Example: speed 0.25,
	 * count 0 and two repeats give 1.0 after four calls; the repeats drop to 1 and the count goes
	 * back to 0. Four calls later the repeats reach 0 and the count is held at 1.0.
	 */
	protected void	UpdateDiffuseCount(){
		m_fDiffuseCount	+= m_fDiffuseInterpolationSpeed;
		if(1.0f <= m_fDiffuseCount)
		{
			// A maximum of -1 means no repeat limit, and the count starts again from 0.
			if(-1 != m_iDiffuseInterpolationCountMaximum)
			{
				if(m_iDiffuseInterpolationCount != 0)
				{
					m_iDiffuseInterpolationCount--;
					// Clamps a negative remaining count: -3 becomes -4 and then 0, so the count is
					// held at 1.0.
					m_iDiffuseInterpolationCount= Math.max(0, m_iDiffuseInterpolationCount);
					m_fDiffuseCount				= 0.0f;
					if(m_iDiffuseInterpolationCount == 0)
					{ m_fDiffuseCount= 1.0f; }
				}
				else
				{ m_fDiffuseCount= 1.0f; }
			}
			else
			{ m_fDiffuseCount= 0.0f; }
			
			// Runs whenever the count reached 1, in every branch. With a non-zero maximum, the
			// expiring delay resets the count to 0, so a held 1.0 persists only when
			// m_iDelayCountMaximum is 0.
			m_iDelayCount					= m_iDelayCountMaximum;
		}
		
	}
	protected void ChangePositionOffset(){
		// Random() % 100 scaled by 0.01 gives the ratio in steps of 0.01. For example, a draw of
		// 1234 gives 34 * 0.01 = 0.34; for non-negative draws the top ratio is 0.99.
		float	fRatioX	= (m_kRandom.Random() % 100 ) * 0.01f;
		float	fRatioY	= (m_kRandom.Random() % 100 ) * 0.01f;
		// X and Y use separate random ratios, so the offset is not confined to the min-max
		// diagonal.
		float	fX		= UtilFloat.InterpolationLinear(
			m_vPositionOffsetMinimum.GetX(),
			m_vPositionOffsetMaximum.GetX(),
			fRatioX);
		float	fY		= UtilFloat.InterpolationLinear(
			m_vPositionOffsetMinimum.GetY(),
			m_vPositionOffsetMaximum.GetY(),
			fRatioY);
		// Z is forced to 0, so the offset never moves the quad in depth.
		m_vPositionOffset.Set(fX, fY, 0.0f);
	}

	// 描画
	@Override
	protected boolean OnDraw()
	{
		// ボードクラスの描画
		if(!m_kObject.Draw())
		{ return false; }
		return true;
	}

	///////////////////////////////////////////////////////////////////////

	// カメラの設定
	@Override public	void SetCamera(Camera kCamera){
		// This and the setters and getters below delegate to m_kObject, which is null until Create
		// runs.
		m_kObject.SetCamera(kCamera);
	}
	// 位置の設定
	@Override
	public	void SetPosition(Vec3 vPosition){
		m_kObject.SetPosition(vPosition);
	}
	@Override
	public	void SetPosition(float x, float y, float z){
		m_kObject.SetPosition(x, y, z);
	}
	// 回転の設定
	@Override
	public	void SetRotation(Vec3 vRotation){
		m_kObject.SetRotation(vRotation);
	}
	@Override
	public	void SetRotation(float x, float y, float z){
		m_kObject.SetRotation(x, y, z);
	}
	// 拡大縮小の設定
	@Override	public void SetScale(Vec3 vScale){
		m_kObject.SetScale(vScale);
	}
	@Override	public void SetScale(float x, float y, float z){
		m_kObject.SetScale(x, y, z);
	}
	// ワールドの設定
	@Override
	public	void	SetWorld(Mat44 mWorld){
		m_kObject.SetWorld(mWorld);
	}
	// ディヒューズの設定
	public	void SetDiffuse(Vec4 v){
		m_kObject.SetDiffuse(v);
	}
	public	void SetDiffuse(float r, float g, float b, float a){
		m_kObject.SetDiffuse(r, g, b, a);
	}
	
	///////////////////////////////////////////////////////////////////////
	
	// カメラの取得
	@Override
	public	Camera	GetCamera(){
		return	m_kObject.GetCamera();
	}
	// 位置の取得
	@Override
	public	Vec3 GetPosition(){
		return m_kObject.GetPosition();
	}
	// 回転の取得
	@Override
	public	Vec3 GetRotation(){
		return m_kObject.GetRotation();
	}
	// 拡大縮小の取得
	@Override public	Vec3 GetScale(){
		return	m_kObject.GetScale();
	}
	// ワールドの取得
	@Override public	Mat44 GetWorld(){
		return	m_kObject.GetWorld();
	}
	// ディヒューズの取得
	public	Vec4 GetDiffuse(){
		return	m_kObject.GetDiffuse();
	}
	
	///////////////////////////////////////////////////////////////////////

	// ワールド更新
	@Override public void UpdateTransform()
	{}
	// パケット
	@Override
	public boolean UpdatePacket(GameDefine.ePacket ePacket)
	{ return true; }

	// コントロール入力
	@Override
	public boolean UpdateControl(
			GameDefine.eControl eControl1,
			float fX1,
			float fY1,
			float fZ1,
			GameDefine.eControl eControl2,
			float fX2,
			float fY2,
			float fZ2,
			int iSceneNo,
			int iAction,
			int iTag,
			int iNo,
			String kName,
			GameObject kMain)
	{ return true; }

}
