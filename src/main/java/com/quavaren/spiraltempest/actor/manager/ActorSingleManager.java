/*
 * Keeps a growable, densely packed array of actors and drives them each frame. Create allocates 16
 * slots and a scratch vector. Add appends, doubling the capacity when the array is full. The
 * Delete variants flag actors for destroy and distribution, drop them and shift later actors down,
 * so slots 0 to count-1 stay filled with no gaps. Update first removes actors flagged destroyed or
 * culled, then lights, updates, culls and area-checks the rest against the stage given by
 * SetStage, so an actor culled in one frame is removed at the start of the next. Reset chains
 * Terminate, Initialize and Create.
 */
package com.quavaren.spiraltempest.actor.manager;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.stage.Stage;

/**
 *  単一アクター管理.
 */
public class ActorSingleManager
{
    //  固定値.
    protected static final int eDATA_NUMBERS    = 16;
    //  データ.
    private Actor[]                         m_akDataActor;          //  アクターリスト.
    /**
     * Length of m_akDataActor; the count never exceeds it, and only slots below the count hold
     * actors.
     */
    private int                             m_iDataActorMaximum;    //  アクター最大数.
    private int                             m_iDataActorNumbers;    //  アクター数.
    /**
     * May stay null, in which case lighting, culling and area checks all return without doing
     * anything.
     */
    private Stage                           m_kStage;               //  ステージ.
    /**
     * Scratch vector reused by FindNearest instead of allocating on each call; it stays null until
     * Create runs.
     */
    private Vec3                            m_vTemp;                //  テンポラリ.

    /**
     * 初期化.
     */
    public boolean Initialize()
    {
        // Only clears fields; Create must follow before Add, FindNearest or anything that touches
        // the array.
        this.m_akDataActor          = null;
        this.m_iDataActorMaximum    = 0;
        this.m_iDataActorNumbers    = 0;
        this.m_kStage               = null;
        this.m_vTemp                = null;
        return true;
    }

    /**
     * 破棄.
     */
    public boolean Terminate()
    {
        // Each held actor is flagged for destroy and distribution before its reference is dropped;
        // a second call finds the array null and just clears the fields again.
        if( this.m_akDataActor != null )
        {
            for( int i = 0; i < this.m_iDataActorNumbers; i++ )
            {
                this.m_akDataActor[ i ].SetEnableDestroy( true );
                this.m_akDataActor[ i ].SetEnableDistribute( true );
                this.m_akDataActor[ i ] = null;
            }
            this.m_akDataActor = null;
        }
        this.m_iDataActorMaximum    = 0;
        this.m_iDataActorNumbers    = 0;
        this.m_kStage               = null;
        this.m_vTemp                = null;
        return true;
    }

    /**
     * 作成.
     */
    public boolean Create()
    {
        this.m_kStage               = null;
        this.m_iDataActorMaximum    = eDATA_NUMBERS;
        this.m_iDataActorNumbers    = 0;
        this.m_akDataActor          = new Actor[ this.m_iDataActorMaximum ];
        for( int i = 0; i < this.m_iDataActorMaximum; i++ )
        {
            this.m_akDataActor[ i ] = null;
        }
        this.m_vTemp                = new Vec3();
        return true;
    }

    /**
     * リセット.
     */
    public boolean Reset()
    {
        // The steps run in this order so the old actors are released before the fields are cleared
        // and a fresh 16-slot array is built; a false from any step stops the chain.
        if( this.Terminate() == false )
        {
            return false;
        }
        if( this.Initialize() == false )
        {
            return false;
        }
        if( this.Create() == false )
        {
            return false;
        }
        return true;
    }

    /**
     * アップデート.
     */
    public boolean Update()
    {
        boolean                         bRet;
        boolean                         bDelete;
        Actor                           kDataActor;

        //  ない場合は早期リターン.
        if( this.m_akDataActor == null || this.m_iDataActorNumbers == 0 )
        {
            // Needed because the removal loop below reads slot 0 before it compares the index
            // against the count, which would fail on an empty list.
            return true;
        }

        //  不要なアクター削除.
        {
            int                             iCntActor;

            // The index advances only when the current actor is kept, because after a Delete the
            // next actor has shifted into the same slot. Example: A kept, B removed, C kept: the
            // index goes 0 to 1, B is deleted and C moves into slot 1, the index goes to 2, the
            // count is 2, and the loop ends.
            iCntActor = 0;
            while( true )
            {
                kDataActor = this.m_akDataActor[ iCntActor ];

                //  削除可能なら削除.
                bDelete = ( kDataActor.IsEnableDestroy() || kDataActor.IsCull() );
                if( bDelete )
                {
                    bRet = this.Delete( iCntActor );
                    if( bRet == false )
                    {
                        return false;
                    }
                }
                else
                {
                    iCntActor++;
                }

                // Checked after each step; deleting the last remaining actor leaves both index and
                // count at 0, so removing every actor also ends the loop.
                if( iCntActor == this.m_iDataActorNumbers )
                {
                    break;
                }
            }
        }

        //  更新.
        this.UpdateStageLight();
        // Lighting is set before each actor's own Update, while the cull and area flags are set
        // after it, so they reflect the positions this frame's updates produced; the first false
        // stops the frame.
        for( int iCntActor = 0; iCntActor < this.m_iDataActorNumbers; iCntActor++ )
        {
            if( this.m_akDataActor[ iCntActor ].Update() == false )
            {
                return false;
            }
        }
        // An actor culled here is still drawn this frame and is removed by the removal pass at the
        // start of the next Update.
        this.UpdateCull();
        this.UpdateOutOfArea();

        return true;
    }

    /**
     * ステージ光更新.
     */
    protected void UpdateStageLight()
    {
        float                           fDistMin;
        float                           fDistMax;
        float                           fRatioDist;
        float                           fRatioLight;
        Vec3                            vStageLightColor;
        Actor                           kDataActor;

        //  ステージが NULL の場合は早期リターン.
        if( this.m_kStage == null )
        {
            return;
        }

        // Z is clamped to 0..10 and the stage colour is scaled by 1 - z/10: z = 2.5 gives 0.75 of
        // the colour, z at or below 0 gives the full colour, z at or above 10 gives black; alpha
        // is always 1.
        fDistMin        = 0.0f;
        fDistMax        = 10.0f;
        vStageLightColor= this.m_kStage.GetLightColor();

        for( int iCntActor = 0; iCntActor < this.m_iDataActorNumbers; iCntActor++ )
        {
            kDataActor  = this.m_akDataActor[ iCntActor ];

            //  光量・色調整.
            fRatioDist  = Math.min( fDistMax, Math.max( fDistMin, kDataActor.GetPosition().GetZ() ) );
            fRatioLight = 1.0f - ( fRatioDist - fDistMin ) / fDistMax;
            kDataActor.SetDiffuseLight
            (
                    vStageLightColor.GetX() * fRatioLight,
                    vStageLightColor.GetY() * fRatioLight,
                    vStageLightColor.GetZ() * fRatioLight,
                    1.0f
            );
        }
    }

    /**
     * カリング更新.
     */
    protected void UpdateCull() {
        Actor kDataActor;

        if (this.m_kStage == null) {
            return;
        }

        // Actors already flagged destroyed or culled are skipped, so a cull, once set, is never
        // cleared here.
        for (int iCntActor = 0; iCntActor < this.m_iDataActorNumbers; iCntActor++) {
            kDataActor = this.m_akDataActor[iCntActor];
            if (kDataActor.IsEnableDestroy() || kDataActor.IsCull()) {
                continue;
            }

            //  カリング.
            if (this.m_kStage.IsCull(kDataActor.GetPosition())) {
                // A culled actor is also marked out of area; UpdateOutOfArea skips culled actors,
                // so that flag stays true.
                kDataActor.SetCull(true);
                kDataActor.SetOutOfArea(true);
            }
        }
    }

    /**
     * エリア外更新.
     */
    protected void UpdateOutOfArea()
    {
        Actor                           kDataActor;

        if( this.m_kStage == null )
        {
            return;
        }

        // For live, unculled actors the flag is recomputed each frame, so it goes back to false
        // when the stage reports the actor in the area again.
        for( int iCntActor = 0; iCntActor < this.m_iDataActorNumbers; iCntActor++ )
        {
            kDataActor = this.m_akDataActor[ iCntActor ];
            if( kDataActor.IsEnableDestroy() || kDataActor.IsCull() )
            {
                continue;
            }

            //  エリア外.
            if( this.m_kStage.IsOutOfArea( kDataActor ) )
            {
                kDataActor.SetOutOfArea( true );
            }
            else
            {
                kDataActor.SetOutOfArea( false );
            }
        }
    }

    /**
     * 描画.
     */
    public boolean Draw()
    {
        boolean                         bRet;

        if( this.m_akDataActor == null )
        {
            return true;
        }

        // Draws every held actor in array order, including ones flagged culled or out of area this
        // frame; the first false stops drawing.
        for( int iCntActor = 0; iCntActor < this.m_iDataActorNumbers; iCntActor++ )
        {
            bRet = this.m_akDataActor[ iCntActor ].Draw();
            if( bRet == false )
            {
                return false;
            }
        }

        return true;
    }

    /**
     * アクター追加.
     */
    public boolean Add( Actor a_kDataActor )
    {
        boolean                         bRet;

        //  サイズチェック.
        if( this.m_iDataActorNumbers == this.m_iDataActorMaximum )
        {
            // Growing when the count equals the capacity guarantees the write below lands inside
            // the array.
            bRet = this.Increase();
            if( bRet == false )
            {
                return false;
            }
        }

        //  設定.
        this.m_akDataActor[ this.m_iDataActorNumbers ] = a_kDataActor;
        this.m_iDataActorNumbers++;

        return true;
    }

    /**
     * 数拡大.
     */
    private boolean Increase()
    {
        int                             iNewDataActorMaximum;
        Actor[]                         akDataActor;

        // Copies the old references into an array twice as long, for example 16 to 32, and leaves
        // the new slots null; it always returns true.
        iNewDataActorMaximum    = this.m_iDataActorMaximum * 2;
        akDataActor             = new Actor[ iNewDataActorMaximum ];
        for( int i = 0; i < this.m_iDataActorMaximum; i++ )
        {
            akDataActor[ i ] = this.m_akDataActor[ i ];
        }
        for( int i = this.m_iDataActorMaximum; i < iNewDataActorMaximum; i++ )
        {
            akDataActor[ i ] = null;
        }
        this.m_akDataActor      = null;
        this.m_akDataActor      = akDataActor;
        this.m_iDataActorMaximum= iNewDataActorMaximum;

        return true;
    }

    /**
     * 削除.
     */
    public boolean Delete()
    {
        // Releases every actor the same way Terminate does but keeps the array and its capacity,
        // so Add can be called straight after.
        if( this.m_iDataActorNumbers == 0 )
        {
            return true;
        }
        for( int i = 0; i < this.m_iDataActorNumbers; i++ )
        {
            this.m_akDataActor[ i ].SetEnableDestroy( true );
            this.m_akDataActor[ i ].SetEnableDistribute( true );
            this.m_akDataActor[ i ] = null;
        }
        this.m_iDataActorNumbers = 0;
        return true;
    }

    public boolean Delete( Actor a_kDataActor )
    {
        int                             iIndex;

        // Looks the actor up by reference; an empty list or a null argument counts as success,
        // while an actor not held here returns false.
        if( this.m_iDataActorNumbers == 0 )
        {
            return true;
        }
        if( a_kDataActor == null )
        {
            return true;
        }

        iIndex = this.Find( a_kDataActor );
        if( -1 == iIndex )
        {
            return false;
        }
        return this.Delete( iIndex );
    }

    public boolean Delete( int a_iDeleteDataActorNumbers )
    {
        int                             iTempActorNumbers;

        // The index must be below the current count, and it is not checked. Later actors shift
        // down one slot, so the array stays packed and keeps its order, and the freed last slot is
        // nulled; deleting the last slot needs no shift. Example: with a count of 4, deleting
        // index 1 moves slots 2 and 3 to 1 and 2, clears slot 3, and the count becomes 3.
        if( this.m_iDataActorNumbers == 0 )
        {
            return true;
        }

        //  削除.
        this.m_akDataActor[ a_iDeleteDataActorNumbers ].SetEnableDestroy( true );
        this.m_akDataActor[ a_iDeleteDataActorNumbers ].SetEnableDistribute( true );
        this.m_akDataActor[ a_iDeleteDataActorNumbers ] = null;

        //  最後尾以外の場合はデータ調整.
        if( a_iDeleteDataActorNumbers != this.m_iDataActorNumbers - 1 )
        {
            if( 1 < this.m_iDataActorNumbers )
            {
                iTempActorNumbers = this.m_iDataActorNumbers;
                for( int i = a_iDeleteDataActorNumbers + 1; i < iTempActorNumbers; i++ )
                {
                    this.m_akDataActor[ i - 1 ] = this.m_akDataActor[ i ];
                }
                this.m_akDataActor[ this.m_iDataActorNumbers - 1 ] = null;
            }
        }
        this.m_iDataActorNumbers--;

        return true;
    }

    /**
     * アクター検索.
     */
    public int Find( String a_strDataActorId )
    {
        // Returns the first index whose actor id compares equal to the argument, or -1 when the
        // list is empty, the id is null or nothing matches.
        if( this.m_iDataActorNumbers == 0 )
        {
            return -1;
        }
        if( a_strDataActorId == null )
        {
            return -1;
        }

        for( int iCntActor = 0; iCntActor < this.m_iDataActorNumbers; iCntActor++ )
        {
            if( a_strDataActorId.compareTo( this.m_akDataActor[ iCntActor ].GetId() ) == 0 )
            {
                return iCntActor;
            }
        }

        return -1;
    }

    public int Find( Actor a_kDataActor )
    {
        // Matches by reference identity, not equals, returning the first index or -1.
        if( this.m_iDataActorNumbers == 0 )
        {
            return -1;
        }
        if( a_kDataActor == null )
        {
            return -1;
        }

        for( int iCntActor = 0; iCntActor < this.m_iDataActorNumbers; iCntActor++ )
        {
            if( a_kDataActor == this.m_akDataActor[ iCntActor ] )
            {
                return iCntActor;
            }
        }

        return -1;
    }

    /**
     * 最短距離アクター取得.
     */
    public Actor FindNearest( Vec3 a_vPosition )
    {
        boolean                         bFirst;
        float                           fDistance;
        float                           fTempDistance;
        Actor                           kNearestActor   = null;
        Actor                           kDataActor;

        // Candidates are actors not flagged for destroy and flagged as targetable; culled actors
        // are not excluded. Distances are compared squared, and null is returned when no actor
        // qualifies.
        if( this.GetDataActorNumbers() == 0 )
        {
            return null;
        }

        //  初期化.
        {
            kDataActor = this.GetDataActor( 0 );
            // bFirst stays true until a candidate is found, so a slot 0 that fails the test does
            // not seed a distance of 0 that would beat every real actor.
            if( kDataActor.IsEnableDestroy() == false && kDataActor.IsEnableTargeted() )
            {
                this.m_vTemp.Subtract( a_vPosition, kDataActor.GetPosition() );
                fDistance = this.m_vTemp.LengthSquared( this.m_vTemp );
                kNearestActor = kDataActor;
                bFirst  = false;
            }
            else
            {
                fDistance = 0.0f;
                bFirst  = true;
            }

            //   他に存在しない場合は早期リターン.
            if( 1 == this.GetDataActorNumbers() )
            {
                return kNearestActor;
            }
        }

        //	距離で比較.
        for( int iCntActor = 1; iCntActor < this.GetDataActorNumbers(); iCntActor++ )
        {
            kDataActor = this.GetDataActor( iCntActor );
            if( kDataActor.IsEnableDestroy() || kDataActor.IsEnableTargeted() == false )
            {
                continue;
            }

            this.m_vTemp.Subtract( a_vPosition, kDataActor.GetPosition() );
            fTempDistance = this.m_vTemp.LengthSquared( this.m_vTemp );

            if( bFirst )
            {
                kNearestActor   = kDataActor;
                fDistance       = fTempDistance;
                bFirst          = false;
            }
            else
            {
                // The strict comparison keeps the earlier actor when two distances tie.
                if( fDistance > fTempDistance )
                {
                    kNearestActor   = kDataActor;
                    fDistance       = fTempDistance;
                }
            }
        }

        return kNearestActor;
    }

    /**
     * 有効なアクターに対して TestMove 動作をする.
     */
    public void TestMove( Vec3 a_vPositionOld, Vec3 a_vVelocity, Vec3 a_vPositionNew )
    {
        // Actors not flagged destroyed or culled receive the three vectors in array order; the Z
        // of a_vPositionOld is zeroed only after all of them have run, so they still see the
        // caller's Z and the caller gets the vector back changed.
        for( int iCntActor = 0; iCntActor < this.m_iDataActorNumbers; iCntActor++ )
        {
            Actor kDataActor = this.m_akDataActor[ iCntActor ];

            if( kDataActor.IsEnableDestroy() || kDataActor.IsCull() )
            {
                continue;
            }

            kDataActor.TestMove( a_vPositionOld, a_vVelocity, a_vPositionNew );
        }

        //  Z を 0 にする.
        a_vPositionOld.Set( a_vPositionOld.GetX(), a_vPositionOld.GetY(), 0.0f );
    }

    /**
     *  ステージ設定.
     */
    public void SetStage( Stage a_kStage )
    {
        this.m_kStage = a_kStage;
    }

    /**
     * アクター取得.
     */
    public Actor GetDataActor( int a_iDataActorNumbers )
    {
        // No bounds check against the count, so an index at or above it returns null or throws.
        return this.m_akDataActor[ a_iDataActorNumbers ];
    }

    /**
     * アクター数取得.
     */
    public int GetDataActorNumbers()
    {
        return this.m_iDataActorNumbers;
    }
}
