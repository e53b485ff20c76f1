package com.quavaren.spiraltempest.props;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.model.Model2D;
import com.quavaren.spiraltempest.model.ModelNode2D;

//******************************************************************************
//!	@brief	プロップススーパークラス
//******************************************************************************
public abstract class Props extends GameObject {
	/**
	 * Ordinals follow declaration order. Inserting a constant before another shifts every later
	 * ordinal, so anything that stores or indexes motions by ordinal must change with it.
	 */
	public enum eMotion {
		eMOTION_STAND,					//!< 立ち
		eMOTION_MOVE_FORWARD,			//!< 前移動
		eMOTION_MOVE_BACKWARD,			//!< 後移動
		eMOTION_DASH_001,				//!< ダッシュ１
		eMOTION_DASH_002,				//!< ダッシュ２
		eMOTION_DASH_003,				//!< ダッシュ３
		eMOTION_SHIELD,					//!< 盾
		eMOTION_FIRE_PRIMARY,			//!< 主兵装発射
		eMOTION_FIRE_SECONDARY,			//!< 副兵装発射
		eMOTION_MELEE_READY,			//!< 近接攻撃:準備
		eMOTION_MELEE_SUCCESS,			//!< 近接攻撃:成功
		eMOTION_MELEE_FAIL,				//!< 近接攻撃:失敗
		eMOTION_MELEE_REFLECT,			//!< 近接攻撃:反射
		eMOTION_FORCE_CANNON_FIRE,		//!< フォースキャノン発射
		eMOTION_FORCE_STAND,			//!< フォース立ち
		eMOTION_FORCE_DASH_001,			//!< フォースダッシュ１
		eMOTION_FORCE_DASH_002,			//!< フォースダッシュ２
		eMOTION_FORCE_DASH_003,			//!< フォースダッシュ３
		eMOTION_DEFENSE,				//!< 防御
		eMOTION_DAMAGE,					//!< ダメージ
		eMOTION_FIGURE_TITLE,			//!< 人形:タイトル
		eMOTION_FIGURE_CUSTOMIZE,		//!< 人形:カスタマイズ
		eMOTION_FIGURE_CUSTOMIZE_EQUIPMENT_PRIMARY,		//!< 人形：カスタマイズ装備
		eMOTION_FIGURE_CUSTOMIZE_EQUIPMENT_SECONDARY,	//!< 人形：カスタマイズ装備
		eMOTION_FIGURE_CUSTOMIZE_COSTUME,	//!< 人形：カスタマイズコスチューム
		//-----------------------------
		//	他のモーションを追加する場合
		//	ここよりも上に追加していく
		//-----------------------------
	};
	
	/**
	 * A set lock makes the matching Set methods on this class return without effect. Writes made
	 * directly through GetModel2D are not filtered by these flags.
	 */
	protected boolean					m_bEnableLockPosition	= false;
	protected boolean					m_bEnableLockRotation	= false;
	protected boolean					m_bEnableLockScale		= false;
	protected Model2D					m_kModel2D				= null;
	/**
	 * Null until a subclass allocates it. SetMoveForce writes into this vector in place and does
	 * nothing while it is null.
	 */
	protected Vec3						m_vMoveForce			= null;			//!< 移動力
	/**
	 * Holds the caller's vector by reference, not a copy.
	 */
	protected Vec3						m_kTargetPosition		= null;
	/**
	 * Shared generator handed in through SetRandom. Terminate only drops the reference.
	 */
	protected UtilRandom				m_kRandom				= null;
	
	//**************************************************************************
	//!	@brief	初期化
	//**************************************************************************
	protected boolean InitializeProps() {
		// Resets to an unlocked state with no model. Creating the model and the vectors is left to
		// subclasses.
		this.m_bEnableLockPosition	= false;
		this.m_bEnableLockRotation	= false;
		this.m_bEnableLockScale		= false;
		this.m_kModel2D				= null;
		this.m_vMoveForce			= null;
		this.m_kTargetPosition		= null;
		this.m_kRandom				= null;
		
		return true;
	}
	
	//**************************************************************************
	//!	@brief	終了
	//**************************************************************************
	protected boolean TerminateProps() {
		// Lock flags are cleared first, so they are off even if terminating the model fails below.
		this.m_bEnableLockPosition	= false;
		this.m_bEnableLockRotation	= false;
		this.m_bEnableLockScale		= false;
		
		if ( this.m_kModel2D != null ) {
			// A failed model Terminate returns at once. The model reference and the vectors below
			// then stay set.
			if ( !this.m_kModel2D.Terminate() ) return false;
			this.m_kModel2D = null;
		}
		
		this.m_vMoveForce			= null;
		this.m_kTargetPosition		= null;
		this.m_kRandom				= null;
		
		return true;
	}
	
	//**************************************************************************
	//!	@brief	当たり判定の作成
	//**************************************************************************
	 protected abstract boolean CreateCollision(GameObjectData kGameObjectData);
	
	//**************************************************************************
	//!	@brief	更新
	//**************************************************************************
	protected boolean UpdateProps() {
		//	モデル更新
		if ( this.m_kModel2D != null ) {
			// A null model is tolerated here, so a prop without a model updates as a no-op.
			if ( !this.m_kModel2D.Update() ) return false;
		}
		
		return true;
	}
	
	//**************************************************************************
	//!	@brief	行列更新
	//**************************************************************************
	public abstract boolean UpdateTransform();
	
	//**************************************************************************
	//!	@brief	回収
	//**************************************************************************
	public boolean Recollection() {
		// Expects m_kModel2D to exist. With a null model this throws NullPointerException.
		if ( !this.m_kModel2D.Recollection() ) return false;
		
		return true;
	}
	
	//**************************************************************************
	//!	@brief	キーフレーム適用
	//**************************************************************************
	public void ApplyKeyFrame(int keyFrameId, boolean flipBL) {
		// Starts the walk at the root so the key frame reaches every node in the tree. Needs a
		// model.
		this.ApplyKeyFrameNode(this.m_kModel2D.GetRootNode(), keyFrameId, flipBL);
	}
	
	//**************************************************************************
	//!	@brief	キーフレーム適用：ツリー
	//**************************************************************************
	protected void ApplyKeyFrameNode(ModelNode2D kModelNode, int keyFrameId, boolean flipBL) {
		//	キーフレーム適用
		if ( kModelNode.ApplyMotionKeyFrameId(keyFrameId) ) kModelNode.PlayMotion(true, flipBL);
		
		//	子ノード
		for (int i = 0; i < kModelNode.GetNodeNumbers(); i++) {
			// Depth-first: a node plays its motion, only when ApplyMotionKeyFrameId returned true,
			// before its children are visited. Children are visited even when the parent had no
			// matching key frame. Every child must be a ModelNode2D or the cast throws.
			this.ApplyKeyFrameNode((ModelNode2D)kModelNode.GetNode(i), keyFrameId, flipBL);
		}
	}
	
	//**************************************************************************
	//!	@brief	ポジションロック設定
	//!	@param	enableLockPosition		[in]	ロックフラグ
	//**************************************************************************
	public void SetLockPosition(boolean enableLockPosition) {
		this.m_bEnableLockPosition = enableLockPosition;
	}
	
	//**************************************************************************
	//!	@brief	ローテーションロック設定
	//!	@param	enableLockRotation		[in]	ロックフラグ
	//**************************************************************************
	public void SetLockRotation(boolean enableLockRotation) {
		this.m_bEnableLockRotation = enableLockRotation;
	}
	
	//**************************************************************************
	//!	@brief	スケールロック設定
	//!	@param	enableLockScale			[in]	ロックフラグ
	//**************************************************************************
	public void SetLockScale(boolean enableLockScale) {
		this.m_bEnableLockScale = enableLockScale;
	}
	
	//**************************************************************************
	//!	@brief	ポジション設定：ベクタ
	//!	@param	position		[in]	ポジション
	//**************************************************************************
	public void SetPosition(Vec3 position) {
		// A locked position drops the request silently, and the caller gets no sign that nothing
		// changed.
		if ( this.m_bEnableLockPosition ) return;
		this.m_kModel2D.SetPosition(position);
	}

	//**************************************************************************
	//!	@brief	ポジション設定：個別
	//!	@param	x		[in]	X
	//!	@param	y		[in]	Y
	//!	@param	z		[in]	Z
	//**************************************************************************
	public void SetPosition(float x, float y, float z) {
		// Same lock rule as the vector overload.
		if ( this.m_bEnableLockPosition ) return;
		this.m_kModel2D.SetPosition(x, y, z);
	}

	//**************************************************************************
	//!	@brief	ローテーション設定：ベクタ
	//!	@param	rotation		[in]	ローテーション
	//**************************************************************************
	public void SetRotation(Vec3 rotation) {
		// The rotation lock works like the position lock: the call returns before touching the
		// model.
		if ( this.m_bEnableLockRotation ) return;
		this.m_kModel2D.SetRotation(rotation);
	}

	//**************************************************************************
	//!	@brief	ローテーション設定：個別
	//!	@param	x		[in]	X
	//!	@param	y		[in]	Y
	//!	@param	z		[in]	Z
	//**************************************************************************
	public void SetRotation(float x, float y, float z) {
		// Same lock rule as the vector overload.
		if ( this.m_bEnableLockRotation ) return;
		this.m_kModel2D.SetRotation(x, y, z);
	}

	//**************************************************************************
	//!	@brief	スケール設定：ベクタ
	//!	@param	scale			[in]	スケール
	//**************************************************************************
	public void SetScale(Vec3 scale) {
		// The scale lock works like the position lock: the call returns before touching the model.
		if ( this.m_bEnableLockScale ) return;
		this.m_kModel2D.SetScale(scale);
	}

	//**************************************************************************
	//!	@brief	スケール設定：個別
	//!	@param	x		[in]	X
	//!	@param	y		[in]	Y
	//!	@param	z		[in]	Z
	//**************************************************************************
	public void SetScale(float x, float y, float z) {
		// Same lock rule as the vector overload.
		if ( this.m_bEnableLockScale ) return;
		this.m_kModel2D.SetScale(x, y, z);
	}
	
	//**************************************************************************
	//!	@brief	ターゲットポジション設定
	//!	@param	position		[in]	ターゲットポジション
	//**************************************************************************
	public void SetTargetPosition(Vec3 position) {
		// Keeps the caller's vector itself, so later changes to it move the target too. Passing
		// null clears the target.
		this.m_kTargetPosition = position;
	}
	
	//**************************************************************************
	//!	@brief	描画設定
	//**************************************************************************
	public void SetEnableDraw(boolean enableDraw) {
		// Like the other model forwarders, this needs m_kModel2D to be set.
		this.m_kModel2D.SetEnableDraw(enableDraw);
	}
	
	//**************************************************************************
	//!	@brief	ブレンド設定
	//!	@param	blendMode		[in]	ブレンドモード
	//**************************************************************************
	public void SetBlend(int blendMode) {
		this.m_kModel2D.SetBlend(blendMode);
	}
	
	//**************************************************************************
	//!	@brief	移動力設定（移動力が未設定なら何もしない）
	//!	@param	x		[in]	X
	//!	@param	y		[in]	Y
	//!	@param	z		[in]	Z
	//**************************************************************************
	public void SetMoveForce(float x, float y, float z) {
		// Writes into the existing vector and never allocates one. Calls made before a subclass
		// creates m_vMoveForce are ignored.
		if ( this.m_vMoveForce != null ) this.m_vMoveForce.Set(x, y, z);
	}

	//**************************************************************************
	//!	@brief	衝突判定
	//!	@param	position		[in]	ポイント
	//!	@retval	衝突状態
	//**************************************************************************
	public abstract Collision.eTest Test(Vec3 position);
	
	//**************************************************************************
	//!	@brief	衝突判定
	//!	@param	position		[in]	ポイント
	//!	@param	radius			[in]	半径
	//!	@retval	衝突状態
	//**************************************************************************
	public abstract Collision.eTest Test(Vec3 position, float radius);
	
	//**************************************************************************
	//!	@brief	衝突判定
	//!	@param	start			[in]	始点
	//!	@param	end				[in]	終点
	//!	@retval	衝突状態
	//**************************************************************************
	public abstract Collision.eTest Test(Vec3 start, Vec3 end);
	
	//**************************************************************************
	//!	@brief	衝突判定
	//!	@param	collision		[in]	衝突
	//!	@retval	衝突状態
	//**************************************************************************
	public abstract Collision.eTest Test(Collision collision);
	
	//**************************************************************************
	//!	@brief	スライディング衝突判定
	//!	@param	last			[in]	衝突前
	//!	@param	current			[in]	衝突後
	//!	@param	slideNormal		[in]	スライド軸
	//**************************************************************************
	public abstract Collision.eTest TestSlide(Vec3 last, Vec3 current, Vec3 slideNormal);
	
	//**************************************************************************
	//!	@brief	当たり判定の初期化
	//!	@retval	結果
	//**************************************************************************
	protected abstract boolean InitializeCollision();
	
	//**************************************************************************
	//!	@brief	当たり判定の終了
	//!	@retval	結果
	//**************************************************************************
	protected abstract boolean TerminateCollision();
	
	//**************************************************************************
	//!	@brief	当たり判定の更新
	//!	@retval	結果
	//**************************************************************************
	protected abstract boolean UpdateCollision();
	
	//**************************************************************************
	//!	@brief	当たり判定の描画
	//!	@param	shader			[in]	シェーダ
	//!	@param	mesh			[in]	メッシュ
	//!	@param	world			[in]	ワールド行列
	//!	@param	view			[in]	ビュー行列
	//!	@param	projection		[in]	プロジェクション行列
	//!	@param	local			[in]	ローカル行列
	//!	@param	camera			[in]	カメラ
	//!	@retval	結果
	//**************************************************************************
	public abstract boolean DrawCollision(
			Shader shader,
			Mesh mesh,
			Mat44 world,
			Mat44 view,
			Mat44 projection,
			Mat44 local,
			Camera camera
	);
	
	//**************************************************************************
	//!	@brief	カメラ設定
	//!	@param	camera
	//**************************************************************************
	public void SetCamera(Camera camera) {
		// Forwards to the model, so it needs m_kModel2D to be set.
		this.m_kModel2D.SetCamera(camera);
	}

	//**************************************************************************
	//!	@brief	ランダム設定
	//!	@param	random		[in]	ランダム
	//**************************************************************************
	public void SetRandom(UtilRandom random) {
		// Stored by reference. TerminateProps only drops it.
		this.m_kRandom = random;
	}

	//**************************************************************************
	//!	@brief	ポジション取得
	//**************************************************************************
	public Vec3 GetPosition() {
		// Returns whatever the model returns. The locks apply only to writes through this class,
		// not to reads.
		return this.m_kModel2D.GetPosition();
	}

	//**************************************************************************
	//!	@brief	ローテーション取得
	//**************************************************************************
	public Vec3 GetRotation() {
		return this.m_kModel2D.GetRotation();
	}

	//**************************************************************************
	//!	@brief	スケール取得
	//**************************************************************************
	public Vec3 GetScale() {
		return this.m_kModel2D.GetScale();
	}

	//**************************************************************************
	//!	@brief	ワールド取得
	//**************************************************************************
	public Mat44 GetWorld() {
		return this.m_kModel2D.GetWorld();
	}

	//**************************************************************************
	//!	@brief	ターゲットポジション
	//**************************************************************************
	public Vec3 GetTargetPosition() {
		return this.m_kTargetPosition;
	}
	
	//**************************************************************************
	//!	@brief	移動力
	//**************************************************************************
	public Vec3 GetMoveForce() {
		// Null until a subclass creates the vector.
		return this.m_vMoveForce;
	}
	
	//**************************************************************************
	//!	@brief	カメラ取得
	//**************************************************************************
	public Camera GetCamera() {
		return this.m_kModel2D.GetCamera();
	}

	//**************************************************************************
	//!	@brief	ランダム取得
	//**************************************************************************
	public UtilRandom GetRandom() {
		return this.m_kRandom;
	}

	//**************************************************************************
	//!	@brief	モデル取得
	//**************************************************************************
	public Model2D GetModel2D() {
		return this.m_kModel2D;
	}
}
