/*
 * Common state carried by every shot record: an id, an in-use flag, the behavior object the record
 * points at, owner and target units, and the power, extra energy and score that a hit applies.
 * Initialize, Terminate and Create each restore the same defaults and then hand off to the
 * matching transform step of the parent class. CopyCommon copies every field through the public
 * setters before it copies the transform. Subclasses supply per-frame Update and Draw, collision
 * drawing and the two hit tests, and SetShot is abstract so that each subclass can keep its own
 * typed reference to the behavior.
 */
package com.quavaren.spiraltempest.shot.common;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * A record holds per-shot values, while the Shot it references supplies the drawing and collision
 * work.
 */
public abstract class ShotData extends ShotDataTransform
{
	//!< コモン.
	protected int			m_iId			= -1;						//!< ショットID.
	/**
	 * The bullet subclass's Update, Draw and hit tests do nothing while this is false; all three
	 * reset paths clear it, so a record is live only after SetUse(true), a copy from a live
	 * record, or a subclass setting it.
	 */
	protected boolean		m_bUse			= false;					//!< 使用中フラグ.
	/**
	 * Assigned only through the subclass's SetShot, which can also keep a typed view of the same
	 * object.
	 */
	protected Shot			m_kShot			= null;						//!< データが参照するビヘイビア.
	/**
	 * In the bullet subclass, credited with m_iScore on a body hit and with the actor's own score
	 * on a kill; it must be non-null when such a hit happens.
	 */
	protected Unit			m_kOwnerUnit	= null;						//!< ユニットまたはエネミーのポインタ.
	protected Unit			m_kTargetUnit	= null;						//!< ターゲットユニットのポインタ.
	/**
	 * Damage applied to an actor's body, or to its shield when m_iExtraEnergy is zero.
	 */
	protected int			m_iPower		= 1;						//!< ダメージ.
	/**
	 * In the bullet subclass, a nonzero value turns a shield hit into an extra-force gain for the
	 * actor instead of shield damage; the default of 1 therefore takes that path unless the value
	 * is set to 0.
	 */
	protected int			m_iExtraEnergy	= 1;						//!< エクストラエネルギー.
	/**
	 * Added to the owner unit's score on each body hit against an actor that is not immortal.
	 */
	protected int			m_iScore		= 0;						//!< スコア.

	/******************************************************
	 * Shot初期化.
	 ******************************************************/
	protected boolean InitializeCommon()
	{
		//
		m_iId			= -1;
		// The same defaults are written here, in TerminateCommon and in CreateCommon; changing one
		// default means changing all three as well as the field initializers.
		m_bUse			= false;
		m_kShot			= null;
		m_kOwnerUnit	= null;
		m_kTargetUnit	= null;
		m_iPower		= 1;
		m_iExtraEnergy	= 1;
		m_iScore		= 0;

		//
		InitializeTransform();

		return true;
	}

	/******************************************************
	 * Shot終了処理.
	 ******************************************************/
	protected boolean TerminateCommon()
	{
		//
		m_iId			= -1;
		m_bUse			= false;
		m_kShot			= null;
		m_kOwnerUnit	= null;
		m_kTargetUnit	= null;
		m_iPower		= 1;
		m_iExtraEnergy	= 1;
		m_iScore		= 0;

		//
		TerminateTransform();

		return true;
	}

	/******************************************************
	 * Shot生成.
	 ******************************************************/
	protected boolean CreateCommon()
	{
		//
		m_bUse			= false;
		// Creation leaves the record unused; it must be marked in use afterwards before updates or
		// hit tests act on it.
		m_iId			= -1;
		m_kShot			= null;
		m_kOwnerUnit	= null;
		m_kTargetUnit	= null;
		m_iPower		= 1;
		m_iExtraEnergy	= 1;
		m_iScore		= 0;

		//
		CreateTransform();

		return true;
	}

	/******************************************************
	 * コピー.
	 ******************************************************/
	protected void CopyCommon( ShotData a_kTarget )
	{
		// Every field goes through its setter, so the subclass's SetShot override also refreshes
		// its typed reference; units and the behavior are shared references, not duplicates.
		SetId( a_kTarget.GetId() );
		SetUse( a_kTarget.GetUse() );
		SetShot( a_kTarget.GetShot() );
		SetOwnerUnit( a_kTarget.GetOwnerUnit() );
		SetTargetUnit( a_kTarget.GetTargetUnit() );
		SetPower( a_kTarget.GetPower() );
		SetExtraEnergy( a_kTarget.GetExtraEnergy() );
		SetScore( a_kTarget.GetScore() );

		// The transform state is copied last, from the same source record.
		CopyTransform( a_kTarget );
	}

	/******************************************************
	 * ショットIDを設定.
	 ******************************************************/
	public void SetId( int a_iId )									{ m_iId = a_iId; }

	/******************************************************
	 * 使用中フラグを設定します.
	 ******************************************************/
	public void SetUse( boolean a_bActive )							{ m_bUse = a_bActive; }

	/******************************************************
	 * 現在表示中のショットを設定.
	 ******************************************************/
	public abstract void SetShot( Shot a_pkShot );

	/******************************************************
	 * ユニットのポインタを設定.
	 ******************************************************/
	public void SetOwnerUnit( Unit a_pkOwnerUnit )					{ m_kOwnerUnit = a_pkOwnerUnit; }

	/******************************************************
	 * ターゲットユニットのポインタを設定.
	 ******************************************************/
	public void SetTargetUnit( Unit a_pkTargetUnit )				{ m_kTargetUnit = a_pkTargetUnit; }

	/******************************************************
	 * パワーを設定.
	 ******************************************************/
	public void SetPower( int a_iPower )							{ m_iPower = a_iPower; }

	/******************************************************
	 * エクストラエネルギーを設定.
	 ******************************************************/
	public void	SetExtraEnergy( int a_iExtraEnergy )				{ m_iExtraEnergy = a_iExtraEnergy; }

	/******************************************************
	 * スコアを設定.
	 ******************************************************/
	public void	SetScore( int a_iScore )							{ m_iScore = a_iScore; }

	/******************************************************
	 * ショットIDを取得
	 ******************************************************/
	public int GetId()												{ return m_iId; }

	/******************************************************
	 * 使用中フラグを取得.
	 ******************************************************/
	public boolean GetUse()											{ return m_bUse; }

	/******************************************************
	 * 現在表示中のショットを取得.
	 ******************************************************/
	public Shot GetShot()											{ return m_kShot; }

	/******************************************************
	 * 生成時のユニットのポインタを取得.
	 ******************************************************/
	public Unit GetOwnerUnit()										{ return m_kOwnerUnit; }

	/******************************************************
	 * ターゲットユニットのポインタを取得.
	 ******************************************************/
	public Unit GetTargetUnit()										{ return  m_kTargetUnit; }

	/******************************************************
	 * ダメージを取得.
	 ******************************************************/
	public int GetPower()											{ return m_iPower; }

	/******************************************************
	 * エクストラエネルギーを取得.
	 ******************************************************/
	public int GetExtraEnergy()										{ return m_iExtraEnergy; }

	/******************************************************
	 * スコアを取得.
	 ******************************************************/
	public int GetScore()											{ return m_iScore; }

	/******************************************************
	 * 初期化.
	 ******************************************************/
	public abstract boolean	Initialize();

	/******************************************************
	 * 終了処理.
	 ******************************************************/
	public abstract boolean	Terminate();

	/******************************************************
	 * Dataをコピー.
	 ******************************************************/
	public abstract void Copy(
		ShotData	a_pkTarget
	);

	/******************************************************
	 * 更新処理.
	 ******************************************************/
	public abstract boolean Update();

	/******************************************************
	 * 描画処理.
	 ******************************************************/
	public abstract boolean Draw();

	/******************************************************
	 * コリジョン描画.
	 ******************************************************/
	public abstract boolean DrawCollision(
		Shader	a_kShader,
		Mesh	a_kSphere,
		Mat44	a_mProjection,
		Mat44	a_mView
	);

	/******************************************************
	 * ショットと当たり判定.
	 ******************************************************/
	public abstract Collision.eTest	Test( Collision a_pkTarget );

	/******************************************************
	 * アクターと当たり判定.
	 ******************************************************/
	public abstract Collision.eTest	Test( Actor a_kActor );
}
