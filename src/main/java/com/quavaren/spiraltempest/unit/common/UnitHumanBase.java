/*
 * Base lifecycle for a human-shaped game unit: Initialize resets its fields, Create builds its
 * prop groups, melee hit sphere, score manager, emotion and property from a UnitData, Update
 * drives every part once per frame, and Terminate releases the melee sphere and the character
 * base. Create routes each prop group by its tag id into a fixed array slot and, for the body,
 * shield, force reactor and weapons, into named fields that Update, Reload and Resurrection then
 * walk in a fixed order, each stopping at the first failing call. The body group's first props
 * node becomes the kinematics node from which the later groups, the emotion and the body-node
 * lookup are built, so the body has to be created before them. Movement, weapons, defense, damage,
 * death and resurrection are left to abstract hooks that UpdateState calls in sequence. Direction
 * and melee range share the scratch vector m_vTemp, and Update writes the previous-frame snapshot
 * fields only after the state hooks have run.
 */
package com.quavaren.spiraltempest.unit.common;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.physics3d.CollisionSphere;
import com.quavaren.library.scenegraph.Node;
import com.quavaren.spiraltempest.body.Body;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.emotion.EmotionHuman;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroup;
import com.quavaren.spiraltempest.props.group.PropsGroupForceReactorSingle;
import com.quavaren.spiraltempest.props.group.PropsGroupHumanBody;
import com.quavaren.spiraltempest.props.group.PropsGroupHumanFace;
import com.quavaren.spiraltempest.props.group.PropsGroupHumanGeneric;
import com.quavaren.spiraltempest.props.group.PropsGroupShield;
import com.quavaren.spiraltempest.props.group.PropsGroupWeapon;
import com.quavaren.spiraltempest.props.group.PropsGroupWeaponForceCannon;
import com.quavaren.spiraltempest.props.group.PropsGroupWeaponGun;
import com.quavaren.spiraltempest.props.group.PropsGroupWeaponMelee;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;
import com.quavaren.spiraltempest.unit.common.data.UnitData;
import com.quavaren.spiraltempest.unit.common.data.UnitPropertyData;
import com.quavaren.spiraltempest.unit.common.data.UnitPropsGroupData;
import com.quavaren.spiraltempest.unit.common.property.UnitHumanProperty;

/**
 * Subclasses supply the state hooks, customization, skin colour and the default, figure-mode and
 * resurrection states; this class calls them from Create, Update, Resurrection and FigureMode.
 */
public abstract class UnitHumanBase extends UnitHumanDefine
{
	/*
	 * public
	 */
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	@Override
    public boolean	Initialize()
	{
		//		キャラクターの基本機能を初期化する
		if( !InitializeCharacter() )
		{
			return	false;
		}
		
		//		ローカルの変数を初期化する
		m_bEnableTargetRotation		= true;
		m_vRespawnPositionBegin		= new Vec3(); m_vRespawnPositionEnd = new Vec3();
		m_vMoveForce				= null;
		m_vDirection				= null;
		m_iStateCount				= 0;
		m_iShieldCount				= 0;
		m_iWeaponChargeCount	= -1;								//					武器のチャージ数
		m_kPropertyHuman		= null;
		m_bIsDecreaseHp			= false;
		m_kNodeBody				= null;
															//		body計算する用のノード

		m_vTemp					= null;

		m_kCollisionMelee		= null;
		
		//		動作成功を返す
		return	true;
	}
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	@Override
    public boolean	Terminate()
	{
		//		キャラクターの基本機能を削除する
		if( !TerminateCharacter() )
		{
			return	false;
		}
		
		//		ローカルの変数を破棄する
		m_vRespawnPositionBegin	= null; m_vRespawnPositionEnd	= null;
		m_vMoveForce			= null;
		m_vDirection			= null;
		m_iStateCount			= 0;
		m_iShieldCount			= 0;
		m_iWeaponChargeCount	= -1;
		m_kPropertyHuman		= null;
		m_bIsDecreaseHp			= false;
		m_kNodeBody				= null;
		m_vTemp					= null;

		//		攻撃当たり判定を破棄する
		if( m_kCollisionMelee != null )
		{
			// If the sphere's own Terminate fails, false is returned and m_kCollisionMelee keeps
			// its reference.
			if( !m_kCollisionMelee.Terminate() )
			{
				return	false;
			}
			m_kCollisionMelee = null;
		
		} 
		
		
		return	true;
	}
	
	/**
	 * @param kUnitData	: ユニット共通のデータ
	 * @return 処理の成否
	 */
	@Override
    public boolean	Create( UnitData kUnitData )
	{
		// Order matters: prop groups come first because the body group sets
		// m_kPropsNodeKinematics, which CreateEmotion and the body-node lookup dereference; the
		// property must exist before the skin colour is read; ApplyStateDefault runs last. Any
		// failing step returns false with the parts built before it left in place.
		int				iPropsGroupTagId;
		
		//			プロップスグループの配列の初期位置をNULLにする
		m_akPropsGroup	= new PropsGroup[eGROUP_NUMBERS];
		for( int i = 0; i < eGROUP_NUMBERS; i++ )
		{
			m_akPropsGroup[ i ] = null;
		}
		
		//			パーツの数を取得する
		m_iPropsGroupNumbers	= kUnitData.GetPropsGroupNumbers();
		
		//			パーツの数だけパーツを作る
		UnitPropsGroupData		pkUnitPropsGroupData	=null;
		PropsGroupData			pkPropsGroupData		=null;
		
		String					strPropsGroupFile		=null;

		// Groups are built in data order, so a non-body group listed before the body receives
		// whatever m_kPropsNodeKinematics held at that moment.
		for( int i = 0; i < m_iPropsGroupNumbers; i++ )
		{
			//		各パーツを作る
			pkUnitPropsGroupData = kUnitData.GetPropsGroup( i );
			pkPropsGroupData	= pkUnitPropsGroupData.GetPropsGroupData();
			iPropsGroupTagId	= pkUnitPropsGroupData.GetPropsGroupTagId();
			strPropsGroupFile	= pkUnitPropsGroupData.GetFileName();
			
			// One failing group aborts Create; groups built earlier in the loop remain in
			// m_akPropsGroup.
			if( !CreatePropsGroup( pkPropsGroupData, iPropsGroupTagId, strPropsGroupFile ) )
			{
				return	false;
			}			
		}
		
		//			パーティクルマネージャーを取得する
		m_kParticleManager	= kUnitData.GetParticleManager();
		
		//			２Ｄのオーディオマネージャーを保持する
		m_kAudio2DManager	= kUnitData.GetAudio2DManager();
		
		//		ローカルの変数を生成する
		m_vMoveForce		= new Vec3();
		// These vectors are reused every frame; Resurrection and UpdateDirection call Set or
		// Normalize on them instead of allocating.
		m_vDirection		= new Vec3();
		m_iStateCount		= 0;
		m_iShieldCount		= 0;
		m_iWeaponChargeCount	= -1;
		
		// Scratch vector shared by UpdateDirection and IsEnableRangeForMeleeAttack; each
		// overwrites it before reading, so no value carries between calls.
		m_vTemp				= new Vec3();
		
		//		攻撃当たり判定を作成する
		if( !CreateCollisionMelee() )
		{
			return	false;
		}

		if( !CreateScoreManager() )
		{
			return	false;
		}
		
		//		エモーションを作成する
		if( !CreateEmotion() )
		{
			return	false;
		}
		
		//		ユニットのプロパティを作成する
		UnitPropertyData	pkUnitPropertyData	= null;
		
		pkUnitPropertyData	= kUnitData.GetPropertyData();
		if( !CreateProperty( pkUnitPropertyData ) )
		{
			return	false;
		}
		//				body計算をするためのノードを取得します。名前が決まっているんです
		int iTagId = PropsNodeDefine.TagNameToId( "body" );
		// FindNode searches from the kinematics model's root for the node tagged "body"; the cast
		// expects that node to be a ModelNode2D.
		m_kNodeBody = (ModelNode2D)Node.FindNode( m_kPropsNodeKinematics.GetModel2D().GetRootNode(), iTagId );
		
		//		カスタマイズを適用する
		int		iSkinR = m_kProperty.GetDiffuseSkinR();
		// Skin colour is captured from the fresh property before ApplyCustomize runs, so the
		// colour the property held before customization is the one passed to ApplyDiffuseSkin
		// last.
		int		iSkinG = m_kProperty.GetDiffuseSkinG();
		int		iSkinB = m_kProperty.GetDiffuseSkinB();
		
		if( !ApplyCustomize( kUnitData ) )
		{
			return	false;
		}
		
		//		カスタマイズ前の肌の色を適用する
		ApplyDiffuseSkin( iSkinR, iSkinG, iSkinB );
		
		m_bEnableTargetRotation	= true;
		m_bIsDecreaseHp			= false;
		// Seeding m_iHpBefore with the current HP keeps the first Update from reporting an HP
		// change.
		m_iHpBefore				= m_kPropertyHuman.GetHp();
		
		//		初期状態を適用する
		ApplyStateDefault();
		return	true;
	}
	
	/**
	 * @param kUnitPropertyData	: プロパティのデータ
	 * @return 処理の成否
	 */
	private boolean			CreateProperty( UnitPropertyData kUnitPropertyData )
	{
		//		ローカル変数
		boolean					bResult;
		// The new property is assigned to the fields only after its Initialize and Create both
		// succeed; on failure m_kProperty and m_kPropertyHuman keep their previous values.
		UnitHumanProperty		caProperty;
		
		//		ユニットプロパティを生成します
		caProperty	= new UnitHumanProperty();
		if( !caProperty.Initialize() )
		{
			return	false;
		}
		
		//		ユニットプロパティを作成します
		bResult	= caProperty.Create( kUnitPropertyData );
		if( !bResult )
		{
			return	false;
		}
		
		//		メンバー変数に即す
		m_kProperty			= caProperty;
		// Both fields hold the same object: m_kProperty through the inherited type,
		// m_kPropertyHuman as UnitHumanProperty for getters such as GetHp and GetMeleeRange.
		m_kPropertyHuman	= caProperty;
		
		return	true;
	}
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	private boolean	CreateCollisionMelee()
	{
		// The sphere starts with testing disabled, so TestMelee returns eTEST_NONE until other
		// code enables it; the radius is fixed at 7.5 and Update moves the sphere to the unit's
		// position each frame while a melee weapon exists.
		CollisionSphere	pkCollisionSphere;
		pkCollisionSphere	= new CollisionSphere();
		
		if( !pkCollisionSphere.Initialize() )
		{
			return	false;
		}
		
		pkCollisionSphere.SetEnableTest( false	);
		pkCollisionSphere.SetRadius		(  7.5F	);
		
		m_kCollisionMelee	= pkCollisionSphere;
		return	true;
	}
	
	/**
	 * @param pkPropsGroupData	: プロップスグループのデータ
	 * @param iPropsGroupTagId	: タグID
	 * @param strPropsGroupFile	: データファイル
	 * @return 処理の成否
	 */
	protected boolean	CreatePropsGroup( PropsGroupData pkPropsGroupData, int iPropsGroupTagId, String strPropsGroupFile )
	{
		// Maps tag id to array slot: tags 0 to 3 keep their number, 6 to 10 go to slots 4 to 8
		// (tag minus 2) and 12 to 20 go to slots 9 to 17 (tag minus 3); for example tag 15 lands
		// in slot 12. A repeated tag overwrites the earlier slot and named field.
		boolean							bResult;
		
		//			tag idに応じたパーツクラスを作る
		switch( iPropsGroupTagId )
		{
			case	0:	//	体です
				PropsGroupHumanBody pgbody;
				pgbody = new PropsGroupHumanBody();
				// The body gets a null third argument while every other case passes
				// m_kPropsNodeKinematics, which this case sets from the body's node 0.
				bResult	= CreatePropsGroup( pgbody, pkPropsGroupData, null, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 0 ] = pgbody;
				
				//		作成したパーツをポインタでも保持する
				m_kPropsGroupHumanBody		= pgbody;
				// Props node 0 of the body becomes the kinematics node used for the target
				// position, model root, range checks and respawn placement.
				m_kPropsNodeKinematics	= pgbody.GetPropsNode( 0 );
				break;
				
			case	1:	//	表情です
				PropsGroupHumanFace pghf;
				pghf = new PropsGroupHumanFace();
				bResult	= CreatePropsGroup( pghf, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 1 ] = pghf;
				break;
				
			case	2:	//	汎用です
				PropsGroupHumanGeneric pgg;
				pgg = new PropsGroupHumanGeneric();
				bResult	= CreatePropsGroup( pgg, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 2 ] = pgg;
				break;
				
			case	3:			//	フォースリアクターです
				PropsGroupForceReactorSingle pgfrs;
				pgfrs = new PropsGroupForceReactorSingle();
				bResult	= CreatePropsGroup( pgfrs, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				pgfrs.SetBlend( 0	);
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 3 ] = pgfrs;
				
				//		作成したパーツをポインタでも保持する
				m_kPropsGroupForceReactor		= pgfrs;
				break;
				
			case	6:			//	シールドです
				PropsGroupShield pgs;
				pgs = new PropsGroupShield();
				bResult	= CreatePropsGroup( pgs, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 4 ] = pgs;
				
				//		作成したパーツをポインタでも保持する
				m_kPropsGroupShield		= pgs;
				break;
				
			case	7:			//	プライマリ銃です
				PropsGroupWeaponGun pgwgp;
				pgwgp = new PropsGroupWeaponGun();
				bResult	= CreatePropsGroup( pgwgp, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				// Each weapon gets this unit as owner and the current camera; Update pushes the
				// camera again every frame, so a camera set later still reaches it.
				pgwgp.SetOwnerUnit( this	);
				pgwgp.SetEnableUse( true	);
				pgwgp.SetGameCamera( m_kGameCamera );
				//		作成したパーツを保持する
				m_akPropsGroup[ 5 ] = pgwgp;
				
				//		作成したパーツをポインタでも保持する
				m_kPropsGroupWeaponPrimary	= pgwgp;
				// Only the primary gun is made the weapon in use here, so it is the one
				// ApplyWeapon first disables and hides on a switch.
				m_kPropsGroupWeaponUse		= m_kPropsGroupWeaponPrimary;	//		現在使用する武器をプライマリ銃にしてみる
				break;
				
			case	8:			//	セカンダリ銃です
				PropsGroupWeaponGun pgwgs;
				pgwgs = new PropsGroupWeaponGun();
				bResult	= CreatePropsGroup( pgwgs, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				pgwgs.SetOwnerUnit( this	);
				// The secondary gun starts neither usable nor drawn; ApplyWeapon is what turns a
				// weapon on and the current one off.
				pgwgs.SetEnableUse( false	);
				pgwgs.SetGameCamera( m_kGameCamera );
				pgwgs.SetEnableDraw( false	);
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 6 ] = pgwgs;
				
				//		作成したパーツをポインタでも保持する
				m_kPropsGroupWeaponSecondary	= pgwgs;
				break;
				
			case	9:			//	白兵武器です
				PropsGroupWeaponMelee pgwm;
				pgwm = new PropsGroupWeaponMelee();
				bResult	= CreatePropsGroup( pgwm, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				pgwm.SetOwnerUnit( this	);
				pgwm.SetEnableUse( true	);
				pgwm.SetGameCamera( m_kGameCamera );
				// The melee weapon is usable but hidden from the start, and Resurrection hides it
				// again.
				pgwm.SetEnableDraw( false	);
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 7 ] = pgwm;
				
				//		作成したパーツをポインターでも保持する
				m_kPropsGroupWeaponMelee	= pgwm;
				break;
				
			case	10:	//	フォースキャノンです
				PropsGroupWeaponForceCannon pgwfc;
				pgwfc = new PropsGroupWeaponForceCannon();
				bResult	= CreatePropsGroup( pgwfc, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				pgwfc.SetOwnerUnit( this	);
				pgwfc.SetEnableUse( true	);
				pgwfc.SetGameCamera( m_kGameCamera );
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 8 ] = pgwfc;
				
				//		作成したパーツをポインターでも保持する
				m_kPropsGroupWeaponForceCannon	= pgwfc;
				break;
				
			case	12:	//	汎用です
				PropsGroupHumanGeneric pgg9;
				pgg9 = new PropsGroupHumanGeneric();
				bResult	= CreatePropsGroup( pgg9, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 9 ] = pgg9;
				
				break;
				
			case	13:	//	汎用です
				PropsGroupHumanGeneric pgg10;
				pgg10 = new PropsGroupHumanGeneric();
				bResult	= CreatePropsGroup( pgg10, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 10 ] = pgg10;
				
				break;
				
			case	14:	//	汎用です
				PropsGroupHumanGeneric pgg11;
				pgg11 = new PropsGroupHumanGeneric();
				bResult	= CreatePropsGroup( pgg11, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 11 ] = pgg11;
				
				break;
				
			case	15:	//	汎用です
				PropsGroupHumanGeneric pgg12;
				pgg12 = new PropsGroupHumanGeneric();
				bResult	= CreatePropsGroup( pgg12, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 12 ] = pgg12;
				
				break;
				
			case	16:	//	汎用です
				PropsGroupHumanGeneric pgg13;
				pgg13 = new PropsGroupHumanGeneric();
				bResult	= CreatePropsGroup( pgg13, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 13 ] = pgg13;
				
				break;
				
			case	17:	//	汎用です
				PropsGroupHumanGeneric pgg14;
				pgg14 = new PropsGroupHumanGeneric();
				bResult	= CreatePropsGroup( pgg14, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 14 ] = pgg14;
				
				break;
				
			case	18:	//	汎用です
				PropsGroupHumanGeneric pgg15;
				pgg15 = new PropsGroupHumanGeneric();
				bResult	= CreatePropsGroup( pgg15, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 15 ] = pgg15;
				
				break;
				
			case	19:	//	汎用です
				PropsGroupHumanGeneric pgg16;
				pgg16 = new PropsGroupHumanGeneric();
				bResult	= CreatePropsGroup( pgg16, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 16 ] = pgg16;
				
				break;
				
			case	20:	//	汎用です
				PropsGroupHumanGeneric pgg17;
				pgg17 = new PropsGroupHumanGeneric();
				bResult	= CreatePropsGroup( pgg17, pkPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strPropsGroupFile );
				if( !bResult )
				{
					return	false;
				}
				
				//		作成したパーツを保持する
				m_akPropsGroup[ 17 ] = pgg17;
				
				break;
				
			default:
				// Other tags, such as 4, 5 or 11, build nothing and still return true, so Create
				// carries on.
				break;
		}
		
		return	true;
	}
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	protected boolean		CreateEmotion()
	{
		//		エモーション用のクラスを作成します
		EmotionHuman	caEmotion		= null;
		// Needs m_kPropsNodeKinematics, which only the body case sets; m_kEmotion is assigned only
		// after Initialize and Create both succeed.
		caEmotion	= new EmotionHuman();
		
		if( !caEmotion.Initialize() )
		{
			return	false;
		}
		
		//		モデルのルートノードからエモーションを構築します
		if( !caEmotion.Create( m_kPropsNodeKinematics.GetModel2D().GetRootNode() ) )
		{
			return	false;
		}
		
		m_kEmotion		= caEmotion;
		return	true;
	}
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	public boolean			RebuildEmotion()
	{
		//		エモーションの削除
		if( m_kEmotion != null )
		{
			// If terminating the old emotion fails, it is kept and false returned; if
			// CreateEmotion then fails, m_kEmotion is left null.
			if( !m_kEmotion.Terminate() )
			{
				return	false;
			}
			m_kEmotion	= null;
		}
		
		//		エモーション作成
		if( !CreateEmotion() )
		{
			return	false;
		}
		
		return	true;
	}
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	@Override
	public boolean	Reload()
	{
		//			プロパティをリロードする
		if( m_kProperty != null )
		{
			// Reloads the property, then primary, secondary, melee, force cannon, force reactor,
			// shield and body, skipping null ones; the first failure returns false and the rest
			// are not reloaded. Face and generic groups, held only in m_akPropsGroup, are not
			// reloaded.
			if( !m_kProperty.Reload() )
			{
				return	false;
			}
		}
		
		if( m_kPropsGroupWeaponPrimary != null )
		{
			if( !m_kPropsGroupWeaponPrimary.Reload() )
			{
				return	false;
			}
		}
		
		if( m_kPropsGroupWeaponSecondary != null )
		{
			if( !m_kPropsGroupWeaponSecondary.Reload() )
			{
				return	false;
			}
		}
		
		if( m_kPropsGroupWeaponMelee != null )
		{
			if( !m_kPropsGroupWeaponMelee.Reload() )
			{
				return	false;
			}
		}

		if( m_kPropsGroupWeaponForceCannon != null )
		{
			if( !m_kPropsGroupWeaponForceCannon.Reload() )
			{
				return	false;
			}
		}

		if( m_kPropsGroupForceReactor != null )
		{
			if( !m_kPropsGroupForceReactor.Reload() )
			{
				return	false;
			}
		}
		
		if( m_kPropsGroupShield != null )
		{
			if( !m_kPropsGroupShield.Reload() )
			{
				return	false;
			}
		}
		
		if( m_kPropsGroupHumanBody != null )
		{
			if( !m_kPropsGroupHumanBody.Reload() )
			{
				return	false;
			}
		}
		
		return	true;
	}
	
	/**
	 * @param vecBegin	: 復活位置の始まり
	 * @param vecEnd	: 復活位置の終わり
	 * @return なし
	 */
	@Override
	public void	Resurrection( Vec3 vecBegin, Vec3 vecEnd )
	{
		//		復活ポイントを設定します
		if( vecBegin != null )
		{
			// A null endpoint falls back to the origin. Only the begin point is used below, as the
			// spawn position; the end point is only stored here.
			m_vRespawnPositionBegin.Set( vecBegin );
		}
		else
		{
			m_vRespawnPositionBegin.Set( 0.0F, 0.0F, 0.0F );
		}
		
		if( vecEnd != null )
		{
			m_vRespawnPositionEnd.Set( vecEnd );
		}
		else
		{
			m_vRespawnPositionEnd.Set( 0.0F, 0.0F, 0.0F );
		}
		//		全ステートを復活にします
		ResurrectionCharacter();
		
		//		プライマリ銃を復活させます
		if( m_kPropsGroupWeaponPrimary != null )
		{
			// Resets run over the weapons, then reactor and shield, then body; the first failing
			// Reset returns at once, so the placement, counters and resurrection state below are
			// never applied.
			if( !m_kPropsGroupWeaponPrimary.Reset() )
			{
				return;
			}
		}
		
		//		セカンダリ銃を復活させます
		if( m_kPropsGroupWeaponSecondary != null )
		{
			if( !m_kPropsGroupWeaponSecondary.Reset() )
			{
				return;
			}
		}
		
		//		白兵武器を復活させます
		if( m_kPropsGroupWeaponMelee != null )
		{
			if( !m_kPropsGroupWeaponMelee.Reset() )
			{
				return;
			}
		}

		//		フォースキャノンを復活させます
		if( m_kPropsGroupWeaponForceCannon != null )
		{
			if( !m_kPropsGroupWeaponForceCannon.Reset() )
			{
				return;
			}
		}

		//		フォースリアクターを復活させます
		if( m_kPropsGroupForceReactor != null )
		{
			if( !m_kPropsGroupForceReactor.Reset() )
			{
				return;
			}
		}
		
		//		シールドを復活させます
		if( m_kPropsGroupShield != null )
		{
			if( !m_kPropsGroupShield.Reset() )
			{
				return;
			}
		}
		
		//		キャラクター本体を復活させます
		if( m_kPropsGroupHumanBody != null )
		{
			if( !m_kPropsGroupHumanBody.Reset() )
			{
				return;
			}
		}

		//		位置を設定します
		m_kPropsNodeKinematics.SetLockReversal	( false	);
		m_kPropsNodeKinematics.SetLockPosition	( false	);
		m_kPropsNodeKinematics.SetLockRotation	( false	);
		m_kPropsNodeKinematics.SetLockScale		( false	);
		m_kPropsNodeKinematics.SetPosition( m_vRespawnPositionBegin	);
		
		//		各種ローカル変数を初期化します
		if( m_kPropsGroupWeaponMelee != null )
		{
				m_kPropsGroupWeaponMelee.SetEnableDraw(false);	//		白兵武器を非表示に
		}
		
		m_vMoveForce.Set( 0.0F, 0.0F, 0.0F );
		m_vDirection.Set( 0.0F, 0.0F, 0.0F );
		m_iStateCount					= 0;
		m_iShieldCount					= 0;
		m_iWeaponChargeCount			= -1;
		// The resurrection ratio is reset only here, not in Initialize or Create.
		m_fResurrectionRatio			= 0.0F;
		
		m_bEnableTargetRotation			= true;
		
		//		ダメージ用の計算
		m_bIsDecreaseHp			= false;
		// Resyncing m_iHpBefore after the resets keeps the Update call below from flagging any HP
		// change they made.
		m_iHpBefore				= m_kPropertyHuman.GetHp();
		
		//		復活に対応したステートを適用します
		ApplyStateResurrection();
		
		//		ステートの更新
		Update();
	}
	
	/**
	 * @param eMotion	: モーション
	 * @return なし
	 */
	@Override
	public void	FigureMode( Props.eMotion eMotion )
	{
		//		フィギュアモード用のステートを適用します
		ApplyStateFigureMode( eMotion );
	}
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	@Override
	public boolean	Update()
	{
		// Per frame: body, primary, secondary, melee, force cannon, force reactor and shield are
		// updated in that order, then direction, state hooks, emotion and target count, then the
		// previous-frame snapshot. The first failing step returns false and skips everything after
		// it, snapshot included.
		PropsGroup		pkPropsGroup;
		
		//			パーツの状態を反映する
		if( m_kPropsNodeKinematics == null )
		{
			// With no kinematics node, or with destruction pending, the frame is a successful
			// no-op.
			return	true;
		}
		
		//			オブジェクトの破壊予約がされている場合は何もしない
		if( IsEnableDestroy() )
		{
			return	true;
		}
		
		//			パーツを更新する
		
		//			キャラクター本体を更新する
		pkPropsGroup = m_kPropsGroupHumanBody;
		if( pkPropsGroup != null )
		{
			pkPropsGroup.SetReversal( IsReversal() 	);
			if( !pkPropsGroup.Update() )
			{
				return	false;
			}
		}
		
		//			プライマリ銃を更新する
		pkPropsGroup = m_kPropsGroupWeaponPrimary;
		if( pkPropsGroup != null )
		{
			// Shot manager, target, reversal and camera are pushed again every frame so each
			// weapon sees the unit's current values before its own Update.
			m_kPropsGroupWeaponPrimary.SetShotManager	( m_kShotManager );
			m_kPropsGroupWeaponPrimary.SetTargetUnit	( m_kUnitTarget );
			pkPropsGroup.SetReversal( IsReversal() 	);
			m_kPropsGroupWeaponPrimary.SetGameCamera	( m_kGameCamera );
			
			if( !pkPropsGroup.Update() )
			{
				return	false;
			}
		}
		
		//			セカンダリ銃を更新する
		pkPropsGroup = m_kPropsGroupWeaponSecondary;
		if( pkPropsGroup != null )
		{
			m_kPropsGroupWeaponSecondary.SetShotManager	( m_kShotManager );
			m_kPropsGroupWeaponSecondary.SetTargetUnit	( m_kUnitTarget );
			pkPropsGroup.SetReversal( IsReversal() 	);
			m_kPropsGroupWeaponSecondary.SetGameCamera	( m_kGameCamera );
			
			if( !pkPropsGroup.Update() )
			{
				return	false;
			}
		}
		
		//			武術武器を更新する
		pkPropsGroup = m_kPropsGroupWeaponMelee;
		if( pkPropsGroup != null )
		{
			//		攻撃判定を更新します
			Vec3			kPosition;
		
			kPosition		= GetPosition();
			// The melee sphere follows the unit's position, but only while a melee weapon group
			// exists.
			m_kCollisionMelee.SetPosition( kPosition );
			m_kPropsGroupWeaponMelee.SetShotManager	( m_kShotManager );
			m_kPropsGroupWeaponMelee.SetTargetUnit	( m_kUnitTarget );
			pkPropsGroup.SetReversal	( IsReversal() 	);
			m_kPropsGroupWeaponMelee.SetGameCamera	( m_kGameCamera );
			
			if( !pkPropsGroup.Update() )
			{
				return	false;
			}
		}
		
		//			フォースキャノンを更新する
		pkPropsGroup = m_kPropsGroupWeaponForceCannon;
		if( pkPropsGroup != null )
		{
			m_kPropsGroupWeaponForceCannon.SetShotManager	( m_kShotManager );
			m_kPropsGroupWeaponForceCannon.SetTargetUnit	( m_kUnitTarget );
			pkPropsGroup.SetReversal( IsReversal() 	);
			m_kPropsGroupWeaponForceCannon.SetGameCamera	( m_kGameCamera );
			
			if( !pkPropsGroup.Update() )
			{
				return	false;
			}
		}
		
		//			フォースリアクターを更新する
		pkPropsGroup = m_kPropsGroupForceReactor;
		if( pkPropsGroup != null )
		{
			// The force reactor receives no reversal flag, unlike the other groups.
			if( !pkPropsGroup.Update() )
			{
				return	false;
			}
		}
		
		//			シールドを更新する
		pkPropsGroup = m_kPropsGroupShield;
		if( pkPropsGroup != null )
		{
			// The shield is given the enemy shot manager rather than the unit's own, and no target
			// or camera.
			m_kPropsGroupShield.SetShotManager	( m_kShotManagerEnemy );
			pkPropsGroup.SetReversal( IsReversal() 	);
			
			if( !pkPropsGroup.Update() )
			{
				return	false;
			}
		}
		
		//			向きを更新する
		UpdateDirection();
		
		//			状態を更新する
		if( !UpdateState() )
		{
			return	false;
		}
		
		//			エモーションを更新する
		if( !UpdateEmotion() )
		{
			return	false;
		}
		
		//			対戦相手をカウントする
		UpdateTargetCount();
		
		//			現在のステートを保持する
		m_eStateBefore			= m_eState;
		// The snapshots are taken after UpdateState, so while the state hooks run the Before
		// fields still hold last frame's values and can be compared to spot a change.
		m_eMoveBefore			= m_eMove;
		m_eControlDirectionBefore		= m_eControlDirection;
		m_eButtonWeaponPrimaryBefore	= m_eButtonWeaponPrimary;
		m_eButtonWeaponSecondaryBefore	= m_eButtonWeaponSecondary;
		m_eButtonDashBefore		= m_eButtonDash;
		
		// Set whenever HP differs from last frame in either direction; for example HP 100 then 80
		// sets it for one frame, and 80 again the next frame clears it.
		if( m_iHpBefore != m_kPropertyHuman.GetHp() )
		{
			m_bIsDecreaseHp	= true;
		}
		else
		{
			m_bIsDecreaseHp	= false;
		}
		
		m_iHpBefore	= m_kPropertyHuman.GetHp();
		
		//			処理が成功したことを返す
		return	true;
	}
	
	/**
	 * @param なし
	 * @return なし
	 */
	protected void	UpdateDirection()
	{
		// In the five melee-attack states the direction stays frozen at its last value.
		switch( m_eState )
		{
			case		eSTATE_MELEE_ATTACK_PROGRESS:
			case		eSTATE_MELEE_ATTACK_SUCCESS:
			case		eSTATE_MELEE_ATTACK_IGNORE:
			case		eSTATE_MELEE_ATTACK_REFLECT:
			case		eSTATE_MELEE_ATTACK_FAIL:
				break;
			
			default:
				Vec3				vTarget;
				
				//			対戦相手を取得する
				vTarget = m_kPropsNodeKinematics.GetTargetPosition();
				if( vTarget == null )
				{
					// Without a target the unit faces +X.
					m_vDirection.Set( 1.0F, 0.0F, 0.0F );
					return;
				}

				//			対戦相手との距離が極小な場合は更新しない
				m_vTemp.Subtract( vTarget, GetPosition() );
				// With the target almost on the unit the previous direction is kept rather than
				// normalizing a near-zero vector. Example: target (10,0,0) and position (4,8,0)
				// give (6,-8,0), which normalizes to (0.6,-0.8,0).
				if( m_vTemp.IsAlmostZero() )
				{
					return;
				}
				
				//			正規化する
				m_vDirection.Normalize( m_vTemp );
				break;
		}	
	}
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	protected boolean	UpdateState()
	{
		//			移動に関する状態を更新する
		if( !UpdateStateMove() )
		{
			// Hooks run as move, weapon, defense, damage, dead, resurrection; a false from one
			// stops the rest for this frame.
			return	false;
		}
		
		//			武器に関する状態を更新する
		if( !UpdateStateWeapon() )
		{
			return	false;
		}
		
		//			防御に関する状態を更新する
		if( !UpdateStateDefense() )
		{
			return	false;
		}
		
		//			ダメージに関する状態を更新する
		if( !UpdateStateDamage() )
		{
			return	false;
		}
		
		//			死亡に関する状態を更新する
		if( !UpdateStateDead() )
		{
			return	false;
		}
		
		//			復活に関する状態を更新する
		if( !UpdateStateResurrection() )
		{
			return	false;
		}
		
		//			処理が成功したことを返す
		return	true;
	}
	
	/**
	 * @param eCurrentState	: 現在の操作
	 * @return 処理の成否
	 */
	protected boolean	UpdateControlEmotion
	(
		GameDefine.eControl	eCurrentState,
		GameDefine.eControl	eCurrentStateControl,
		int			iLeftToFrontCell,
		int			iRightToFrontCell,
		int			iLeftToBackCell,
		int			iRightToBackCell
	)
	{
		//			現在の状態を判定します
		switch( eCurrentState )
		{
			// Only eCONTROL_EMOTION acts, passing iLeftToFrontCell as the emotion id; the method
			// returns true in every case.
			case	eCONTROL_EMOTION:
				ApplyEmotion( iLeftToFrontCell );
				break;
				
			default:
				break;
		}
		return	true;
	}
	
	/**
	 * @param pkPropsGroupWeapon	: 使用する武器
	 * @return なし
	 */
	protected void	ApplyWeapon( PropsGroupWeapon pkPropsGroupWeapon )
	{
		// The current weapon is disabled and hidden before the new one is enabled and shown, so
		// passing the current weapon leaves it enabled and shown. It dereferences
		// m_kPropsGroupWeaponUse, which in CreatePropsGroup only the primary gun case sets.
		m_kPropsGroupWeaponUse.SetEnableUse ( false	);
		m_kPropsGroupWeaponUse.SetEnableDraw( false	);
		
		m_kPropsGroupWeaponUse		= pkPropsGroupWeapon;
		m_kPropsGroupWeaponUse.SetEnableUse ( true	);
		m_kPropsGroupWeaponUse.SetEnableDraw( true	);
	}
	
	/**
	 * @param iEmotionId	: エモーションのID
	 * @return なし
	 */
	protected void	ApplyEmotion( int iEmotionId )
	{
		// The id goes in the first integer slot under eCONTROL_EMOTION; the second control is
		// eCONTROL_NONE and every other value is zero or null.
		m_kEmotion.UpdateControl
		(
			GameDefine.eControl.eCONTROL_EMOTION,  0.0F, 0.0F, 0.0F,
			GameDefine.eControl.eCONTROL_NONE,  0.0F, 0.0F, 0.0F,
			iEmotionId, 0, 0, 0,
			null, null
		);
	}
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	public boolean		RecollectionPropsNodeKinematics()
	{
		//			パーツノードの回収
		if( !m_kPropsNodeKinematics.Recollection() )
		{
			// A false from the kinematics node's Recollection is returned unchanged.
			return	false;
		}
		
		//			処理が成功したことを返す
		return	true;
	}
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	@Override
	public boolean	Draw()
	{
			// Drawing is done entirely by DrawCharacter; only its result is forwarded.
			if( !DrawCharacter() )
		{
			return	false;
		}
		
		//		正常終了を返す
		return	true;
	}
	
	/**
	 * @param pkCollision	: 判定の相手
	 * @return 判定の結果
	 */
	@Override
	public Collision.eTest	TestMelee( Collision pkCollision )
	{
		// Test runs only when this sphere and the other collision are both enabled for testing;
		// otherwise eTEST_NONE is returned without calling Test. pkCollision must not be null.
		Collision.eTest				eTestResult;
		
		//			判定の結果をヌルにする
		eTestResult = Collision.eTest.eTEST_NONE;
		
		//			接触判定を行う
		if
		(
			m_kCollisionMelee.IsEnableTest() &&
			pkCollision.IsEnableTest()
		)
		{
			eTestResult = m_kCollisionMelee.Test( pkCollision );
		}
		//			判定の結果を返す
		return	eTestResult;
	}
	
	@Override
	public void CheckDamageGuideRange( float fDistance )
	{
		// Distances from 0 to 70 inclusive set the body state ON; negative values, values above 70
		// and NaN (where both comparisons fail) set it OFF. Example: 70 gives ON, 70.5 and -1 give
		// OFF.
		if( 0F > fDistance )
		{
			//				範囲外です
			m_kPropsGroupHumanBody.SetBodyState( Body.eState.eSTATE_OFF );
			
		}
		else if( 70F >= fDistance )
		{
			//				範囲内です
			m_kPropsGroupHumanBody.SetBodyState( Body.eState.eSTATE_ON );
		}
		else
		{	//				範囲外です
			m_kPropsGroupHumanBody.SetBodyState( Body.eState.eSTATE_OFF );
		}
	}
	/**
	 * @param なし
	 * @return なし
	 */
	
	protected void	CheckEnableMeleeAttack()
	{
		// m_bEnableMeleeAttack ends true only when the target is valid and in range and the unit
		// is in none of the six melee-attack states nor defending.
		if( IsEnableMeleeAttackTarget() )
		{
			//		格闘中や防御中は格闘攻撃できない
			switch( m_eState )
			{
				case	eSTATE_MELEE_ATTACK_PROGRESS:
				case	eSTATE_MELEE_ATTACK_SUCCESS:
				case	eSTATE_MELEE_ATTACK_IGNORE:
				case	eSTATE_MELEE_ATTACK_REFLECT:
				case	eSTATE_MELEE_ATTACK_FAIL:
				case	eSTATE_MELEE_ATTACK_BEGIN:
				case	eSTATE_DEFENSE:
					m_bEnableMeleeAttack	= false;
					return;
				
				default:
					break;
			}
			
			m_bEnableMeleeAttack	= true;
		
		}
		else
		{
			m_bEnableMeleeAttack	= false;
		}
	}
	
	/**
	 * @param なし
	 * @return 格闘攻撃できる対戦相手か否か
	 */
	protected boolean	IsEnableMeleeAttackTarget()
	{
		// A missing target, one marked for destruction, or one outside melee range each rule out a
		// melee attack.
		if( m_kUnitTarget == null )
		{
			return	false;
		}
		
		if( m_kUnitTarget.IsEnableDestroy() )
		{
			return	false;
		}
		
		if( !IsEnableRangeForMeleeAttack( m_kUnitTarget.GetPosition() ) )
		{
			return	false;
		}
		
		return	true;
	}
	
	/**
	 * Compares squared lengths to avoid a square root, and a target exactly at the range counts as
	 * in range. Example: range 5 gives 25; an offset of (3,4,0) has length squared 25, so it is in
	 * range. Measures from the kinematics node's position and overwrites m_vTemp.
	 */
	protected boolean	IsEnableRangeForMeleeAttack( Vec3 vTarget )
	{
		float	fRangeSquare = m_kPropertyHuman.GetMeleeRange() * m_kPropertyHuman.GetMeleeRange();
		m_vTemp.Subtract( vTarget, m_kPropsNodeKinematics.GetPosition() );
		
		if( fRangeSquare < m_vTemp.LengthSquared( m_vTemp ) )
		{
			return	false;
		}
		else
		{
			return	true;
		}
	}
	
	/**
	 * @param iIndex	: 当たり判定の番号
	 * @return 攻撃時の当たり判定
	 */
	@Override
	public Collision	GetCollisionMelee( int iIndex )
	{
		// The index is ignored, so every index returns the same sphere.
		return	m_kCollisionMelee;
	}
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	protected abstract boolean		UpdateStateDamage();
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	protected abstract boolean		UpdateStateDead();
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	protected abstract boolean		UpdateStateDefault();
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	protected abstract boolean		UpdateStateDefense();
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	protected abstract boolean		UpdateStateMove();
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	protected abstract boolean		UpdateStateResurrection();
	
	/**
	 * @param なし
	 * @return 処理の成否
	 */
	protected abstract boolean		UpdateStateWeapon();
	
	/**
	 * @param kUnitData	: ユニット共通のデータ
	 * @return 処理の成否
	 */
	protected abstract boolean		ApplyCustomize( UnitData kUnitData );
	
	/**
	 * @param iSkinR	: 肌の色の赤
	 * @param iSkinG	: 肌の色の緑
	 * @param iSkinB	: 肌の色の青
	 * @return なし
	 */
	public abstract void			ApplyDiffuseSkin( int iSkinR, int iSkinG, int iSkinB );
	
	/**
	 * @param なし
	 * @return なし
	 */
	@Override
	protected abstract void		ApplyStateDefault();
	
	/**
	 * @param eMotion	: モーション
	 * @return なし
	 */
	protected abstract void		ApplyStateFigureMode( Props.eMotion eMotion );
	
	/**
	 * @param なし
	 * @return なし
	 */
	protected abstract void		ApplyStateResurrection();
	
	/**
	 * @param なし
	 * @return 攻撃時の当たり判定の数
	 */
	@Override
	public int	GetCollisionMeleeNumbers()
	{
		// Matches the single sphere built by CreateCollisionMelee, so callers need only index 0.
		return	1;
	}
	
	/*
	 * protected
	 */
	protected Vec3		m_vRespawnPositionBegin;			//					復活位置の始まり
	/**
	 * Set by Resurrection, to the origin when null is passed; no placement in this class reads it.
	 */
	protected Vec3		m_vRespawnPositionEnd;			//					復活位置の終わり

	protected Vec3		m_vMoveForce;			//					移動する力
	/**
	 * Unit vector toward the target, or (1,0,0) without one; unchanged during melee attacks.
	 */
	protected Vec3		m_vDirection;			//					向き
	
	/**
	 * Reset to 0 by Initialize, Terminate, Create and Resurrection; nothing in this class advances
	 * it.
	 */
	protected int		m_iStateCount;		//					ステートのループのカウント
	protected int		m_iShieldCount;		//					シールドのカウント
	/**
	 * -1 is the starting value, and Initialize, Terminate, Create and Resurrection all restore it.
	 */
	protected int		m_iWeaponChargeCount = -1;	//					武器のチャージ数

	protected float		m_fResurrectionRatio;	//					復活の割合
		
	/**
	 * Owned by this unit: created in Create, terminated and cleared in Terminate.
	 */
	protected Collision	m_kCollisionMelee;		//					攻撃時の当たり判定
	protected UnitHumanProperty	m_kPropertyHuman;			//					プロパティ
	
	/**
	 * True for the frame in which HP differed from the value at the end of the previous Update.
	 */
	protected boolean	m_bIsDecreaseHp;			//					HPが減ったか否か
	/**
	 * HP as of the end of the last Update, or as seeded by Create and Resurrection.
	 */
	protected int		m_iHpBefore;
	
	/**
	 * The model node tagged "body", looked up once in Create.
	 */
	protected ModelNode2D	m_kNodeBody;				//					body計算する用のノード
	
	protected Vec3		m_vTemp;

}
