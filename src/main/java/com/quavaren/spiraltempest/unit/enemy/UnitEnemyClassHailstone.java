/*
 * Shared behaviour for the Hailstone enemy variants, which extend the monster unit and leave the
 * body setup, movement states and default state to subclasses. Twelve weapon dummy groups are
 * created and stored in the dummy array, and each is also stored one slot higher in the general
 * props group array, which leaves slot 0 for the body group that subclasses cast. Firing is a
 * three-step state machine: the begin state fires the dummies chosen by m_iWeaponSelect and plays
 * a motion, the fire state polls them until one stops, and the end state returns to the default
 * state. Death clears movement, starts effects and counter shots, then runs a phased countdown of
 * explosions and camera shake before the unit is flagged for removal.
 */
package com.quavaren.spiraltempest.unit.enemy;

import com.quavaren.spiraltempest.camera.GameCameraBattle;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupWeapon;
import com.quavaren.spiraltempest.props.group.PropsGroupWeaponDummy;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.unit.common.UnitMonster;

/* ヘイルストーン移動クラス.*/
public abstract class UnitEnemyClassHailstone extends UnitMonster
{
    /* グループ定数.*/
    protected  static  final  int  eGROUP_WEAPON_DUMMY_NUMBERS = 12  ;

    /**
     * Frame countdown for the current destroy phase. It is set to 26 on death and again on
     * entering phase 1, and to 6 on entering phase 2. UpdateDestroyEffectExplosion_001 also reads
     * it as the clock for its interval test.
     */
    protected  int  m_iCounterDestroy ;     /* 破壊用カウンタ.*/
    /**
     * Destroy phase index. Phase 0 spawns scattered explosions, phase 1 adds heavy explosions with
     * camera shake, and phase 2 is a final wait before removal is allowed.
     */
    protected  int  m_iDestroyPhase ;       /* 破壊用フェーズ.*/

    /* PropsGroupWeaponDummy 群の生成.*/
    @Override
    protected  boolean  CreatePropsGroupWeaponDummy( )
    {
        // On failure this returns false straight away and leaves m_iWeaponSelect unchanged.
        if( false == this.CreatePropsGroupWeaponDummy( UnitEnemyClassHailstone.eGROUP_WEAPON_DUMMY_NUMBERS ) ) return  false  ;

        /* 選択.*/
        m_iWeaponSelect  = 0  ;

        return  true  ;
    }

    /* PropsGroupWeaponDummy 生成.*/
    @Override
    protected  boolean  CreatePropsGroupWeaponDummy( PropsGroupData kPropsGroupData , PropsGroupWeaponDummy kPropsGroupWeaponDummy )
    {
        /* グループの登録.*/
        m_akPropsGroup[ m_iWeaponDummyIndex + 1 ]  = kPropsGroupWeaponDummy  ;
        // The same dummy is stored in both arrays. Dummy index i sits at props group slot i + 1
        // because slot 0 holds the body group, and the Reversal variant depends on this when it
        // casts slots 1 and up to PropsGroupWeapon.
        m_akPropsGroupWeaponDummy[ m_iWeaponDummyIndex ] = kPropsGroupWeaponDummy  ;

        return  true  ;
    }

    /* 操作更新.*/
    @Override
    public  boolean  UpdateControl( final  GameDefine.eControl  kControlMove , float  fMoveForceX , float  fMoveForceY , float  fMoveForceZ, final  GameDefine.eControl  eControlFree , float fFreeMoveX , float  fFreeMoveY , float fFreeMoveZ,int iButtonMajor, int iButtonMinor, int iButtonI0, int iButtonI1, final  String  szCommand , final  GameObject  kGameTarget )
    {
        /* 操作更新.*/
        if( false == this.UpdateControlUnitMonster( kControlMove , fMoveForceX , fMoveForceY , fMoveForceZ , eControlFree , fFreeMoveX , fFreeMoveY , fFreeMoveZ , iButtonMajor , iButtonMinor , iButtonI0 , iButtonI1 , szCommand , kGameTarget ) ) return  false  ;

        // This adds nothing to the monster control update; it passes on that update's result.
        return  true  ;
    }

    /**
     * One step of the firing state machine per call. The move to eSTATE_WEAPON_FIRE happens in the
     * same call that fires, so completion polling starts on the next update.
     */
    @Override
    protected boolean UpdateStateWeaponFire()
    {
        switch( m_eState )
        {
        case eSTATE_WEAPON_FIRE_BEGIN:
            /* 攻撃中へ移行.*/
            m_eState  = Unit.eState.eSTATE_WEAPON_FIRE  ;

            /* 発射.*/
            switch( m_iWeaponSelect )
            {
            // Selection 0 fires dummy 0 with the primary fire motion.
            case 0:
                this.FireWeapon( 0 ) ;

                /* プライマリ.*/
                m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FIRE_PRIMARY , false ) ;
                break;

            // Selection 1 or 2 fires the dummy with that same index.
            case 1: case 2:
                this.FireWeapon( m_iWeaponSelect ) ;

                /* セカンダリ.*/
                m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FIRE_SECONDARY , false ) ;
                break;

            // Selection 3 fires dummies 1 and 2 together under one secondary motion.
            case 3:
                this.FireWeapon( 1 ) ;
                this.FireWeapon( 2 ) ;

                /* セカンダリ.*/
                m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FIRE_SECONDARY , false ) ;
                break;

            // Selection 4 fires dummies 0, 1 and 2 with the force cannon motion.
            case 4:
                this.FireWeapon( 0 ) ;
                this.FireWeapon( 1 ) ;
                this.FireWeapon( 2 ) ;

                /* フォースキャノン.*/
                m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FORCE_CANNON_FIRE , false ) ;
                break;

            // Selections in the 100s subtract 100 to get the dummy index, so 103 fires dummy 3.
            case 101: case 102: case 103: case 104:
                this.FireWeapon( m_iWeaponSelect - 100 ) ;

                /* フォースキャノン.*/
                m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FORCE_CANNON_FIRE , false ) ;
                break;

            // Selection 105 fires dummies 1 to 4 together.
            case 105:
                this.FireWeapon( 1 ) ;
                this.FireWeapon( 2 ) ;
                this.FireWeapon( 3 ) ;
                this.FireWeapon( 4 ) ;

                /* フォースキャノン.*/
                m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FORCE_CANNON_FIRE , false ) ;
                break;
            }
            break;

        case eSTATE_WEAPON_FIRE:
            {
                // This must mirror the firing switch above. Each multi-weapon check joins its
                // dummies with &&, so the volley ends as soon as any one of them stops, and later
                // dummies are not polled once one reports false.
                boolean  bFire  = true  ;

                /* 発射中.終了確認.*/
                switch( m_iWeaponSelect )
                {
                case 0:
                    bFire  = this.IsWeaponFire( 0 ) ;
                    break;

                case 1: case 2:
                    bFire  = this.IsWeaponFire( m_iWeaponSelect ) ;
                    break;

                case 3:
                    bFire  = this.IsWeaponFire( 1 ) && this.IsWeaponFire( 2 ) ;
                    break;

                case 4:
                    bFire  = this.IsWeaponFire( 0 ) && this.IsWeaponFire( 1 ) && this.IsWeaponFire( 2 ) ;
                    break;

                case 101: case 102: case 103: case 104:
                    bFire  = this.IsWeaponFire( m_iWeaponSelect - 100 ) ;
                    break;

                case 105:
                    bFire  = this.IsWeaponFire( 1 ) && this.IsWeaponFire( 2 ) && this.IsWeaponFire( 3 ) && this.IsWeaponFire( 4 ) ;
                    break;
                }

                /* 発射終了.*/
                if( false  == bFire  )
                {
                    /* 終了.*/
                    m_eState = Unit.eState.eSTATE_WEAPON_FIRE_END  ;
                }
            }
            break;

        // ApplyStateDefault is overridden by each variant, and those overrides set eSTATE_STAND.
        case eSTATE_WEAPON_FIRE_END:
            /* ステート適用(DEFAULT).*/
            this.ApplyStateDefault() ;
            break;
        }

        return  true  ;
    }

    /* weapon 発射.*/
    protected  void  FireWeapon( int  index )
    {
        // The index is checked against the dummy count rather than the array length. An index at
        // or past the count does nothing, and so does an empty slot.
        if( m_iPropsGroupWeaponDummyNumbers  > index  )
        {
            PropsGroupWeapon  kPropsGroupWeapon  = m_akPropsGroupWeaponDummy[ index ] ;
            if( kPropsGroupWeapon != null )
            {
                kPropsGroupWeapon.Fire() ;
            }
        }
    }

    /* weapon 発射中確認.*/
    protected  boolean  IsWeaponFire( int  index )
    {
        boolean  bFire  = false ;

        // An index at or past the dummy count reports false, which ends the volley. An empty slot
        // also reports false, since it has nothing left to fire.
        if( m_iPropsGroupWeaponDummyNumbers  > index  )
        {
            PropsGroupWeapon  kPropsGroupWeapon  = m_akPropsGroupWeaponDummy[ index ] ;

            if( kPropsGroupWeapon != null )
            {
                bFire  = kPropsGroupWeapon.IsFire() ;
            }
            else
            {
                /* 存在しない場合は処理完了.*/
                bFire  = false  ;
            }
        }

        return  bFire  ;
    }

    /* ステート適用(Dead).*/
    @Override
    protected  void  ApplyStateDead( )
    {
        /* ステート.*/
        m_eState = Unit.eState.eSTATE_DEAD ;

        /* カウンタ.*/
        m_iCounterDestroy  = 26  ;

        /* フェーズ.*/
        m_iDestroyPhase = 0  ;

        /* ショット解除.*/
        m_kShotManager.ClearLaserShot() ;

        /* 角度追従無効.*/
        this.SetEnableTargetRotation( false ) ;
        // Target rotation is switched off on both the unit and its kinematics node, so the wreck
        // stops turning toward its target.
        m_kPropsNodeKinematics.SetEnableTargetRotation( false ) ;

        /* 移動無効化.*/
        m_vMoveDirection.Set( 0f , 0f , 0f ) ;
        // Direction, force, the force scale offset and the scratch vector are all zeroed, so the
        // unit does not drift while it is being destroyed.
        m_fMoveForceScaleOffset = 0f ;
        m_vMoveForce.Set( 0f , 0f , 0f ) ;
        m_vTemp.Set( 0f , 0f ,  0f ) ;

        /* エフェクト呼び出し.*/
        this.AddDestroyEffect( 26 ) ;

        /* SE 再生.*/
        this.PlayDeadSound() ;

        /* カウンタ射撃.*/
        this.LaunchCounterShot( 15 , 25 ) ;
    }

    /**
     * Dead update. In any live state it only checks for zero HP. From eSTATE_DEAD, and also from
     * eSTATE_UNKNOWN, it steps the destroy phases one frame per call, and the last phase keeps
     * setting m_bEnableDestroy once its counter reaches 0.
     */
    @Override
    protected  boolean  UpdateStateDead()
    {
        switch ( m_eState )
        {
        case eSTATE_UNKNOWN  :
        case eSTATE_DEAD:
            switch( m_iDestroyPhase )
            {
            case 0:
                // The counter reaches 0 after 26 updates, and the update that sees 0 reloads it to
                // 26 and moves on. Only that transition update spawns no effect.
                if( 0 == m_iCounterDestroy )
                {
                    /* フェーズ移行.*/
                    m_iCounterDestroy  = 26  ;
                    m_iDestroyPhase++ ;
                }
                else
                {
                    // With an interval of 3, counter values 26 down to 1 spawn at 24, 21, ..., 3,
                    // which is 8 bursts. A range of 120 gives offsets of up to ±1.20 on each axis.
                    UpdateDestroyEffectExplosion_001( 3 , 120 , 15 , 9 ) ;

                    /* カウンタ更新.*/
                    m_iCounterDestroy-- ;
                }
                break;
            // Phase 1 shakes the camera every frame. At 0 it adds four part explosions and gives
            // phase 2 a six-frame wait.
            case 1:
                if( 0 == m_iCounterDestroy )
                {
                    /* パーツ爆発.*/
                    this.AddDestroyEffect( 20 ) ;
                    this.AddDestroyEffect( 13 ) ;
                    this.AddDestroyEffect( 25 ) ;
                    this.AddDestroyEffect( 27 ) ;

                    /* 爆発.*/
                    m_iCounterDestroy  = 6 ;
                    m_iDestroyPhase++ ;
                }
                else
                {
                    if( null  != m_kGameCamera )
                    {
                        ( (GameCameraBattle)m_kGameCamera ).ApplyShake( 0f , 0.04f , 0.150f , 130f , 0f ) ;
                    }

                    // An interval of 1 spawns on every frame, and two calls make four particles
                    // per frame with a wider range of ±2.20.
                    this.UpdateDestroyEffectExplosion_001( 1 , 220 , 15 , 9 ) ;
                    this.UpdateDestroyEffectExplosion_001( 1 , 220 , 15 , 9 ) ;

                    /* カウンタ更新.*/
                    m_iCounterDestroy-- ;
                }
                break;
            case 2:
                // Once the counter is 0 it stays there, so the removal flag is set again on each
                // later update.
                if( 0 == m_iCounterDestroy )
                {
                    /* 削除可能にする.*/
                    m_bEnableDestroy = true ;
                }
                else
                {
                    /* カウンタ更新.*/
                    m_iCounterDestroy-- ;
                }
                break;
            }
            break;

        default:
            // Death is detected here from HP, and ApplyStateDead puts the state into eSTATE_DEAD,
            // so the destroy phases run from the next call.
            if( m_kPropertyMonster.GetHp() <= 0 )
            {
                /* ステート適用(Dead).*/
                this.ApplyStateDead() ;

                if( null  != m_kGameCamera )
                {
                    ( (GameCameraBattle)m_kGameCamera ).ApplyShake( 0f , 0.2f , 0.025f , 30f , 0f ) ;
                }
            }
            break;
        }

        return  true  ;
    }

    /* 破壊エフェクト更新(1).*/
    protected  boolean  UpdateDestroyEffectExplosion_001( int  iUpdateInterval , int  iRange , int  iExplosion0 , int  iExplosion1 )
    {
        // Spawns only when the counter is a multiple of the interval. A skipped frame returns
        // false just like a failed spawn, and the callers above ignore the result.
        if( 0 == ( m_iCounterDestroy % iUpdateInterval ) )
        {
            /* ランダム表示位置決定.*/
            float  fOffset  = ( ( ( m_kRandom.Random( ) % (iRange * 2 + 1) ) - iRange ) * 0.01f ) ;
            // For a non-negative draw, the modulo of 2r + 1 minus r gives an integer from -r to r,
            // which is scaled by 0.01. With r = 120 the offset lies from -1.20 to 1.20, and each
            // axis gets its own draw.
            float  fOffset2  = ( ( ( m_kRandom.Random( ) % (iRange * 2 + 1) ) - iRange ) * 0.01f ) ;
            m_vTemp.Set( fOffset , fOffset2 , 0 ) ;
            // The offset becomes a point relative to the unit. m_vTemp is the shared scratch
            // vector.
            m_vTemp.Add( m_vTemp , this.GetPosition() ) ;

            /* エフェクト表示.*/
            if( false == m_kParticleManager.AddParticle( m_vTemp , this.GetRotation() , this.GetScale() , null , null , null , null , iExplosion0 , m_kRandom , m_kPropsNodeKinematics.GetCamera() ) ) return  false  ;
            // Both particle types use the same point. If the first spawn fails, the second is not
            // attempted.
            if( false == m_kParticleManager.AddParticle( m_vTemp , this.GetRotation() , this.GetScale() , null , null , null , null , iExplosion1 , m_kRandom , m_kPropsNodeKinematics.GetCamera() ) ) return  false  ;
        }
        else
        {
            return  false  ;
        }

        return  true  ;
    }

    /**
     * Packets are ignored and the method returns true.
     */
    @Override
    public  boolean  UpdatePacket( final  GameDefine.ePacket  ePacket )
    {
        return  true  ;
    }
}
