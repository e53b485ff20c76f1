/*
 * Base for monster units, built from UnitData and driven once per frame. Create makes the weapon
 * dummies through a subclass hook, then builds the prop groups by tag id, a movement collision
 * sphere, the monster property and scratch vectors, and finally runs the subclass extension and
 * enters the default state. Each Update advances the kinematics node, moves the collision sphere
 * to the unit, refreshes and updates every weapon dummy, then runs the move, weapon and dead state
 * handlers and snapshots state and buttons into the Before fields. Control input arrives
 * separately through UpdateControlUnitMonster, where a fire request only raises a button that the
 * next Update consumes. Subclasses supply stand, move, fire, dead, rotation, weapon-dummy creation
 * and extension behaviour.
 */
package com.quavaren.spiraltempest.unit.common;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.physics3d.CollisionSphere;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroup;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.props.group.PropsGroupWeapon;
import com.quavaren.spiraltempest.props.group.PropsGroupWeaponDummy;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.unit.common.data.UnitData;
import com.quavaren.spiraltempest.unit.common.data.UnitPropertyData;
import com.quavaren.spiraltempest.unit.common.data.UnitPropsGroupData;
import com.quavaren.spiraltempest.unit.common.property.UnitMonsterProperty;

/**
	モンスターユニット共通クラス
*/
public abstract class UnitMonster extends Unit
{
	/** グループの定義 */
	protected static final int		eGROUP_BODY					= 0;				// 本体
	protected static final int		eGROUP_WEAPON_OFFSET		= 1;				// 武器ダミーオフセット

	protected static final float	eSPEED_STOP					= 0.010f;			// 停止移動速度

	/**
	 * Per-frame movement force: allocated in Create, rebuilt from m_vMoveDirection on each move
	 * update, then zeroed after UpdateStateDefault and on respawn.
	 */
	protected Vec3					m_vMoveForce				= null;

	/**
	 * Sphere of radius 1.0 made in Create, repositioned to the unit on every Update and released
	 * in Terminate.
	 */
	protected CollisionSphere		m_kCollisionMove			= null;				// 移動コリジョン

	/**
	 * Counts the tag 11 weapon-dummy groups created so far; Create resets it to 0 and
	 * CreatePropsGroup increments it after each one.
	 */
	protected int					m_iWeaponDummyIndex			= 0;
	/**
	 * Last weapon selection received from an eCONTROL_WEAPON_SELECT control; reset to 0 on
	 * respawn.
	 */
	protected int					m_iWeaponSelect				= 0;

	/**
	 * Same object as m_kProperty, kept with its monster type so monster-specific values such as
	 * the default move acceleration can be read without a cast.
	 */
	protected UnitMonsterProperty	m_kPropertyMonster			= null;
	/**
	 * Set true on respawn and false on Initialize and Terminate.
	 */
	protected boolean				m_bFirstState				= false;

	protected int					m_iRotationAngle			= 0;

	/**
	 * Scratch vector allocated in Create and zeroed on respawn.
	 */
	protected Vec3					m_vTemp						= null;


	/** 初期化 */
	public boolean Initialize()
	{
		// 基本クラスの初期化
		if( InitializeCharacter() == false )	return false;

		// メンバーの初期化
		m_vMoveForce			= null;

		m_kCollisionMove		= null;

		m_iWeaponDummyIndex		= 0;
		m_iWeaponSelect			= 0;

		m_kPropertyMonster		= null;
		m_bFirstState			= false;

		m_iRotationAngle		= 0;

		m_vTemp					= null;

		return true;
	}

	/** 解放 */
	public boolean Terminate()
	{
		// 基本クラスの解放
		if( TerminateCharacter() == false )		return false;

		// メンバーの解放
		m_vMoveForce			= null;

		if( m_kCollisionMove != null ){
			// On failure the method returns while the reference is still set, so the remaining
			// fields are left untouched and a later Terminate call tries the release again.
			if( m_kCollisionMove.Terminate() == false ) return false;
			m_kCollisionMove = null;
		}

		m_iWeaponDummyIndex		= 0;
		m_iWeaponSelect			= 0;

		m_kPropertyMonster		= null;
		m_bFirstState			= false;

		m_vTemp					= null;

		return true;
	}

	/** 生成 */
	public boolean Create( UnitData kUnitData )
	{
		int							i = 0;

		UnitPropsGroupData			kPropsGroupData;
		UnitPropertyData			kPropertyData;


		// --------------------------------------------------
		// 依存情報の設定
		// --------------------------------------------------
		m_kGameCamera = kUnitData.GetGameCamera();

		// Restarting at 0 means dummy groups are counted in the order they appear in the unit
		// data.
		m_iWeaponDummyIndex = 0;

		// --------------------------------------------------
		// 武器ダミーの生成
		// --------------------------------------------------
		if( CreatePropsGroupWeaponDummy() == false )			return false;


		// --------------------------------------------------
		// プロップスの生成
		// --------------------------------------------------
		// PropsGroup群の生成
		m_iPropsGroupNumbers = kUnitData.GetPropsGroupNumbers();
		// Only the body group is stored in this array, always at slot eGROUP_BODY; slots for other
		// tags stay null, which Reload tolerates by skipping nulls.
		m_akPropsGroup = new PropsGroup[ m_iPropsGroupNumbers ];

		// PropsGroup群のNULLクリア
		for( i = 0; i < m_iPropsGroupNumbers; i++ ) m_akPropsGroup[i] = null;

		// PropsGroup群の生成
		for( i = 0; i < m_iPropsGroupNumbers; i++ )
		{
			kPropsGroupData = kUnitData.GetPropsGroup( i );
			// Tag 11 groups take m_kPropsNodeKinematics as their parent node, so the body group
			// (tag 0) must come before them in the data for them to attach to the body.
			if( CreatePropsGroup( kPropsGroupData.GetPropsGroupData(), kPropsGroupData.GetPropsGroupTagId(), kPropsGroupData.GetFileName() ) == false ) return false;
		}

		// --------------------------------------------------
		// 演出機能の設定
		// --------------------------------------------------
		// パーティクルマネージャーの設定
		m_kParticleManager = kUnitData.GetParticleManager();

		// 効果音マネージャーの設定
		m_kAudio2DManager = kUnitData.GetAudio2DManager();


		// コリジョンの生成
		if( CreateCollisionMove() == false )					return false;

		// --------------------------------------------------
		// プロパティの生成
		// --------------------------------------------------
		kPropertyData = kUnitData.GetPropertyData();
		// The property must exist before the first Update, because UpdateStateMoveGeneric reads
		// the move acceleration from m_kPropertyMonster.
		if( CreateProperty( kPropertyData ) == false )			return false;

		// --------------------------------------------------
		// インスタンス
		// --------------------------------------------------
		m_vMoveForce	= new Vec3();
		// Allocated before the state is applied and before any Update or Resurrection can use
		// them; Resurrection calls Set on both and would fail if Create had not run.
		m_vTemp			= new Vec3();

		// --------------------------------------------------
		// モンスターギミックの初期化
		// --------------------------------------------------
		(( PropsGroupMonsterGeneric )m_akPropsGroup[ eGROUP_BODY ] ).SetChaseAngle( 180 );
		// The cast reads slot 0 directly, so the unit data must contain a tag 0 body group.
		if( CreateExtend() == false )							return false;

		// --------------------------------------------------
		// 状態遷移
		// --------------------------------------------------
		// 初期の状態をセット
		ApplyStateDefault();

		return true;
	}

	/** プロパティの生成 */
	private boolean CreateProperty( UnitPropertyData kPropertyData )
	{
		UnitMonsterProperty				kProperty;

		kProperty = new UnitMonsterProperty();
		if( kProperty.Initialize() == false )					return false;
		if( kProperty.Create( kPropertyData ) == false )		return false;

		// Storing the one instance in both fields lets Reload, which goes through m_kProperty,
		// also refresh the values read through m_kPropertyMonster.
		m_kProperty = kProperty;
		m_kPropertyMonster = kProperty;

		// 戻り値
		return true;
	}

	/** プロップスグループの設定 */
	protected boolean CreatePropsGroup( PropsGroupData kData, int iTagId, String szFileName )
	{
		PropsGroupWeaponDummy			kPropsGroupWeaponDummy;
		PropsGroupMonsterGeneric		kPropsGroupMonsterGeneric;

		// グループの種類によって、インスタンスを変える
		switch( iTagId )
		{
		// The body group also supplies the kinematics node (its node 0) that Update, control and
		// fire handling all drive.
		case 0:		// 本体
			kPropsGroupMonsterGeneric = new PropsGroupMonsterGeneric();
			if( CreatePropsGroup( kPropsGroupMonsterGeneric, kData, null, iTagId, szFileName ) == false ) return false;

			// グループの保持
			m_akPropsGroup[ eGROUP_BODY ] = kPropsGroupMonsterGeneric;
			m_kPropsNodeKinematics = kPropsGroupMonsterGeneric.GetPropsNode( 0 );
			break;

		case 11:	// 武装ダミー
			kPropsGroupWeaponDummy = new PropsGroupWeaponDummy();
			// The current kinematics node is passed so the dummy follows the body.
			if( CreatePropsGroup( kPropsGroupWeaponDummy, kData, m_kPropsNodeKinematics, iTagId, szFileName ) == false ) return false;

			// オーナーの設定
			kPropsGroupWeaponDummy.SetOwnerUnit( this );

			// 発射する武装ダミーの生成
			if( CreatePropsGroupWeaponDummy( kData, kPropsGroupWeaponDummy ) == false ) return false;

			kPropsGroupWeaponDummy.SetGameCamera( m_kGameCamera );

			// 武装ダミーのインデックスをカウントアップ
			m_iWeaponDummyIndex ++;
			break;

		// Unknown tags are ignored and still count as success, so the data may hold groups this
		// class does not build.
		default:
			break;
		}

		// 戻り値
		return true;
	}

	/** スコアマネージャーの生成 */
	protected boolean CreateScoreManager()
	{
		return true;
	}

	/** コリジョンの生成 */
	private boolean CreateCollisionMove()
	{
		CollisionSphere				kCollision;

		kCollision = new CollisionSphere();
		if( kCollision.Initialize() == false ) return false;
		kCollision.SetEnableTest( true );
		// A fixed radius of 1.0; the position is not set here but copied from GetPosition on every
		// Update.
		kCollision.SetRadius( 1.0f );
		m_kCollisionMove = kCollision;

		return true;
	}

	/** リロード */
	public boolean Reload()
	{
		int				i;


		// プロパティのリロード
		if( ( m_kProperty != null ) && ( m_kProperty.Reload() == false ) )	return false;

		// グループのリロード
		if( m_akPropsGroup != null )
		{
			// Stops at the first group that fails to reload, leaving any later groups not
			// reloaded.
			for( i = 0; i < m_iPropsGroupNumbers; i++ )
			{
				if( ( m_akPropsGroup[ i ] != null ) && ( m_akPropsGroup[ i ].Reload() == false ) ) return false;
			}
		}

		// 武装ダミーのリロード
		if( m_akPropsGroupWeaponDummy != null )
		{
			for( i = 0; i < m_iPropsGroupWeaponDummyNumbers; i++ )
			{
				if( ( m_akPropsGroupWeaponDummy[ i ] != null ) && ( m_akPropsGroupWeaponDummy[ i ].Reload() == false ) ) return false;
			}
		}

		// 戻り値
		return true;
	}

	/** レスポーン */
	public void Resurrection( Vec3 vPosition, Vec3 vDirection )
	{
		// 親クラスのレスポーン
		ResurrectionCharacter();

		// メンバーの更新
		m_vMoveForce.Set( 0.0f, 0.0f, 0.0f );
		m_vTemp.Set( 0.0f, 0.0f, 0.0f );
		// Only respawn sets this flag; Initialize and Terminate clear it.
		m_bFirstState = true;
		m_iWeaponSelect = 0;

		// 追尾角度の初期化
		( ( PropsGroupMonsterGeneric )m_akPropsGroup[ eGROUP_BODY ] ).SetChaseAngle( 180 );

		// 状態遷移
		ApplyStateDefault();
	}

	/** 更新 */
	public boolean Update()
	{
		// ----------------------------------------------------------------------
		// ユニットがまだ生成されていない場合はスルー
		// ----------------------------------------------------------------------
		if( m_kPropsNodeKinematics == null )	return true;


		// ----------------------------------------------------------------------
		// プロップス係
		// ----------------------------------------------------------------------
		if( m_kPropsNodeKinematics.Update() == false ) return false;

		// コリジョンの更新
		m_kCollisionMove.SetPosition( GetPosition() );

		// ----------------------------------------------------------------------
		// 武装ダミー係
		// ----------------------------------------------------------------------
		for( int i = 0; i < m_iPropsGroupWeaponDummyNumbers; i++ )
		{
			// Each dummy receives the shot manager, target and reversal flag fresh every frame
			// before updating, so changes to these apply on the same frame.
			PropsGroupWeapon kPropsGroupWeapon = m_akPropsGroupWeaponDummy[ i ];
			if( kPropsGroupWeapon != null )
			{
				// 依存情報の更新
				kPropsGroupWeapon.SetShotManager( m_kShotManager );
				kPropsGroupWeapon.SetTargetUnit( m_kUnitTarget );
				kPropsGroupWeapon.SetReversal( IsReversal() );
				if( kPropsGroupWeapon.Update() == false ) return false;
			}
		}

		// ----------------------------------------------------------------------
		// 状態遷移係
		// ----------------------------------------------------------------------
		if( UpdateState() == false ) return false;

		// 自機のカウンターをすべてアップデート
		UpdateTargetCount();

		// ----------------------------------------------------------------------
		// 更新係
		// ----------------------------------------------------------------------
		// ボタンの情報を更新
		m_eStateBefore					= m_eState;
		// Taken after all state handlers have run, so during the next Update the Before fields
		// hold the values this frame ended with.
		m_eMoveBefore					= m_eMove;
		m_eControlDirectionBefore		= m_eControlDirection;
		m_eButtonWeaponPrimaryBefore	= m_eButtonWeaponPrimary;
		m_eButtonWeaponSecondaryBefore	= m_eButtonWeaponSecondary;
		m_eButtonDashBefore				= m_eButtonDash;

		return true;
	}

	/** 状態別更新 */
	protected boolean UpdateState()
	{
		// 工程確認
		if( UpdateStateMove() == false )		return false;	// 移動
		// Runs after the move handler, so on the frame a fire request switches to
		// eSTATE_WEAPON_FIRE_BEGIN the movement for the previous state has already been applied.
		if( UpdateStateWeapon() == false )		return false;	// 武装
		if( UpdateStateDead() == false )		return false;	// 死亡

		return true;
	}

	/** 移動状態別更新 */
	protected boolean UpdateStateMove()
	{
		// 現在のステートで条件分岐
		switch( m_eState )
		{
		// ------------------------------------------------------------
		// ■ 待機
		// ------------------------------------------------------------
		case eSTATE_STAND:
			if( UpdateMonsterStateStand() == false ) return false;
			break;

		// ------------------------------------------------------
		// 移動
		// ------------------------------------------------------
		case eSTATE_MOVE_GENERIC:
			if( UpdateMonsterStateMove() == false ) return false;
			break;

		default:
			break;
		}


		// ------------------------------------------------------
		// デフォルト（戻り値は見ない）
		// ------------------------------------------------------
		UpdateStateDefault();

		// Zeroing after the default move means the force never carries over between frames. Each
		// frame's force comes only from the direction and the acceleration.
		m_vMoveForce.Set( 0.0f, 0.0f, 0.0f );

		return true;
	}

	/** 待機状態 */
	protected abstract boolean UpdateMonsterStateStand();

	/** 移動状態 */
	protected abstract boolean UpdateMonsterStateMove();

	/** 移動状態別更新 */
	protected boolean UpdateStateDefault()
	{
		// ----------------------------------------------------------------------
		// 移動状態
		// ----------------------------------------------------------------------
		if( UpdateStateMoveGeneric() == false ) return false;

		return true;
	}

	/** 移動状態別更新 */
	protected boolean UpdateStateMoveGeneric()
	{
		// The acceleration is the property default multiplied by the scale offset. For example, a
		// default of 0.5 and an offset of 2.0 give 1.0, so a direction of (0, 0, 1) yields a force
		// of (0, 0, 1).
		float			fAccelSpeed;

		// ----------------------------------------------------------------------
		// 移動加速度
		// ----------------------------------------------------------------------
		fAccelSpeed	= m_kPropertyMonster.GetMoveAccelSpeedDefault() * m_fMoveForceScaleOffset;

		// 移動
		UpdateMove( fAccelSpeed );

		return true;
	}

	/** 移動回転の更新 */
	protected abstract boolean UpdateMoveRotation();

	protected void UpdateMove( float fAccelSpeed )
	{
		// Before Create allocates the vector, the move step does nothing at all, including
		// rotation.
		if( m_vMoveForce == null )
		{
			return;
		}
		// 移動方向をスケールして、計算値を代入
		m_vMoveForce.Scale( m_vMoveDirection, fAccelSpeed );

		// 各キャラに移動ベクトルを加算
		UpdateMoveForce( m_vMoveForce );

		// 回転
		UpdateMoveRotation();

	}

	/** 武装状態別更新 */
	protected boolean UpdateStateWeapon()
	{
		// 現在のステートで条件分岐
		switch( m_eState )
		{
		// Fire is entered only from standing or moving. Clearing the button afterwards makes one
		// request produce one transition.
		case eSTATE_STAND:
		case eSTATE_MOVE_GENERIC:
			// ------------------------------------------------------
			// 発射状態への移行
			// ------------------------------------------------------
			if( IsButtonOn( m_eButtonWeaponFire ) == true )
			{
				ApplyStateWeaponFire();

				// ボタンをクリア
				m_eButtonWeaponFire = GameDefine.eButton.eBUTTON_OFF;
			}

			break;

		// While any fire phase is active, the subclass handler owns the state and new fire
		// requests are refused by IsEnableWeaponFire.
		case eSTATE_WEAPON_FIRE_BEGIN:
		case eSTATE_WEAPON_FIRE:
		case eSTATE_WEAPON_FIRE_END:
			if( UpdateStateWeaponFire() == false ) return false;
			break;

		default:
			break;
		}

		return true;
	}

	/** 発射状態の更新 */
	protected abstract boolean UpdateStateWeaponFire();

	protected abstract boolean UpdateStateDead();
	/** 発射状態への移行 */
	protected void ApplyStateWeaponFire()
	{
		// 追尾移動WEAPON_FIREに変更する
		// キネティクスの設定
		m_kPropsNodeKinematics.SetEnableTargetRotation( m_bEnableTargetRotation );
		// The target-rotation flag is pushed to the kinematics node before the state changes, so
		// the fire phases run with that setting.
		m_eState = eState.eSTATE_WEAPON_FIRE_BEGIN;
	}

	/** 操作更新 */
	public boolean UpdateControlUnitMonster( GameDefine.eControl eControlPrimary, float fControlPrimaryX, float fControlPrimaryY, float fControlPrimaryZ, GameDefine.eControl eControlSecondary, float fControlSecondaryX, float fControlSecondaryY, float fControlSecondaryZ, int iWeaponSelect, int iArg1, int iArg2 , int iArg3, String szArg, GameObject kTarget )
	{
		// Needs Create to have set the kinematics node. When that node has no move force yet, all
		// control input is ignored for this call and reported as success.
		if( m_kPropsNodeKinematics.GetMoveForce() == null )
		{
			return true;
		}
		// ----------------------------------------------------------------------
		// 操作状態別更新
		// ----------------------------------------------------------------------
		// トランスフォーム操作
		if( UpdateControlTransform( eControlPrimary, fControlPrimaryX, fControlPrimaryY, fControlPrimaryZ, eControlSecondary, fControlSecondaryX, fControlSecondaryY, fControlSecondaryZ ) == false ) return false;

		// 移動操作
		if( UpdateControlMove( eControlPrimary, fControlPrimaryX, fControlPrimaryY, fControlPrimaryZ, eControlSecondary, fControlSecondaryX, fControlSecondaryY, fControlSecondaryZ ) == false ) return false;

		// 武装操作
		if( UpdateControlWeapon( eControlPrimary, fControlPrimaryX, fControlPrimaryY, fControlPrimaryZ, eControlSecondary, fControlSecondaryX, fControlSecondaryY, fControlSecondaryZ, iWeaponSelect, iArg1, iArg2 , iArg3, szArg, kTarget ) == false ) return false;

		// 索敵の設定
		if( UpdateControlTarget( eControlPrimary, kTarget ) == false ) return false;

		return true;
	}

	/** 武装操作の更新 */
	public boolean UpdateControlWeapon( GameDefine.eControl eControlPrimary, float fControlPrimaryX, float fControlPrimaryY, float fControlPrimaryZ, GameDefine.eControl eControlSecondary, float fControlSecondaryX, float fControlSecondaryY, float fControlSecondaryZ, int iWeaponSelect, int iArg1, int iArg2 , int iArg3, String szArg, GameObject kTarget )
	{
		// ----------------------------------------------------------------------
		// 状態の更新
		// ----------------------------------------------------------------------
		switch( eControlPrimary )
		{
		// ---------------------------------------------------
		// 武装選択
		// ---------------------------------------------------
		case eCONTROL_WEAPON_SELECT:
			// Stored here and also forwarded unchanged to every weapon dummy in the loop below.
			m_iWeaponSelect		= iWeaponSelect;
			break;

		// ---------------------------------------------------
		// 発射
		// ---------------------------------------------------
		case eCONTROL_WEAPON_FIRE:
			// ボタンをON
			if( IsEnableWeaponFire() == true )
			{
				// The button is only raised when firing is allowed. It is consumed by
				// UpdateStateWeapon on the next Update, not here.
				m_eButtonWeaponFire	= GameDefine.eButton.eBUTTON_ON;
			}
			break;

		default:
			break;
		}

		// ----------------------------------------------------------------------
		// 武装の更新
		// ----------------------------------------------------------------------
		for( int i = 0; i < m_iPropsGroupWeaponDummyNumbers; i++ )
		{
			// Every dummy sees every control, including selection and fire, and the first dummy
			// that fails stops the rest.
			PropsGroupWeapon kPropsGroupWeapon = m_akPropsGroupWeaponDummy[ i ];
			if( kPropsGroupWeapon != null )
			{
				if( kPropsGroupWeapon.UpdateControl( eControlPrimary, fControlPrimaryX, fControlPrimaryY, fControlPrimaryZ, eControlSecondary, fControlSecondaryX, fControlSecondaryY, fControlSecondaryZ, iWeaponSelect, iArg1, iArg2 , iArg3, szArg, kTarget ) == false )
				{
					return false;
				}
			}
		}

		return true;

	}

	/** 描画 */
	public boolean Draw()
	{
		// 親の描画
		if( DrawCharacter() == false )			return false;

		return true;
	}

	/** 近接攻撃コリジョンのテスト */
	public Collision.eTest TestMelee( Collision kTerget )
	{
		// No melee test here: it always reports no hit, matching GetCollisionMelee returning null
		// and a melee count of 0.
		return Collision.eTest.eTEST_NONE;
	}

	/// モード
	public void FigureMode( Props.eMotion eMotionNext )
	{
		return;
	}

	/** 武装発射の可能判定 */
	@Override
	protected boolean IsEnableWeaponFire()
	{
		// ----------------------------------------------------------------------
		// 武装発射状態に遷移可能な状態を確認
		// ----------------------------------------------------------------------
		switch( m_eState )
		{
		// ------------------------------------------------------------
		// ■ 発射不可
		// ------------------------------------------------------------
		case eSTATE_WEAPON_FIRE_BEGIN:
		// All three fire phases block a new fire, so a shot sequence must reach a non-fire state
		// before another request is accepted.
		case eSTATE_WEAPON_FIRE:
		case eSTATE_WEAPON_FIRE_END:
			return false;

		// ------------------------------------------------------------
		// ■ その他					：	発射可能
		// ------------------------------------------------------------
		default:
			break;
		}

		return true;
	}

	/** 武装チャージの可能判定 */
	@Override
	protected boolean IsEnableWeaponCharge()
	{
		// ----------------------------------------------------------------------
		// 武装チャージ可能な状態を確認
		// ----------------------------------------------------------------------
		switch( m_eState )
		{
		// ------------------------------------------------------------
		// ■ チャージ不可
		// ------------------------------------------------------------
		case eSTATE_WEAPON_FIRE_BEGIN:
		// Charging is blocked in the same three fire phases as firing.
		case eSTATE_WEAPON_FIRE:
		case eSTATE_WEAPON_FIRE_END:
			return false;

		// ------------------------------------------------------------
		// ■ その他					：	チャージ可能
		// ------------------------------------------------------------
		default:
			break;
		}

		return true;
	}

	/** 武装ダミーの生成 */
	protected abstract boolean CreatePropsGroupWeaponDummy();

	/** 武装ダミーの生成 */
	protected abstract boolean CreatePropsGroupWeaponDummy( PropsGroupData kData, PropsGroupWeaponDummy kPropsGroupWeaponDummy );

	/** モンスターのギミックの初期化 */
	protected abstract boolean CreateExtend();

	/** 近接攻撃コリジョンの取得 */
	public Collision GetCollisionMelee( int iArg )
	{
		// There are no melee collisions at this level, so callers get null for every index.
		return null;
	}

	/** 近接攻撃コリジョンの総数取得 */
	public int GetCollisionMeleeNumbers()
	{
		return 0;
	}

	/**
	 * Plain stored value; nothing in this class reads it besides GetRotationAngle, and Terminate
	 * leaves it unchanged.
	 */
	public void SetRotationAngle( int iRotationAngle )
	{
		m_iRotationAngle = iRotationAngle;
	}

	/** ダメージガイド範囲の判定 */
	public void CheckDamageGuideRange( float fArg )
	{
		return;
	}

	public int GetRotationAngle()
	{
		return m_iRotationAngle;
	}

};
