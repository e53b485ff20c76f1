/*
 * Builds and runs a boss group made of one actor, an ActorBossClassTyphoonB, which stands for the
 * whole group. Create sizes the inherited actor array, builds the core through CreateActorCore and
 * names it "typhoon_b_core". Draw and the transform getters then read that slot directly, so
 * Create must have returned true before either is used.
 */
package com.quavaren.spiraltempest.actor.common.boss;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.ActorGroup;
import com.quavaren.spiraltempest.actor.data.ActorGroupData;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class ActorGroupBossTyphoonB extends ActorGroup {

    //-------------------------------------------------------------------------
    // Define(상수)
    //-------------------------------------------------------------------------
    protected static final int      eACTOR_CORE         = 0;
    /**
     * Length of m_akActor, with the core at index eACTOR_CORE, 0. Raising this without filling the
     * new slots in Create would hand Draw a null entry.
     */
    protected static final int      eACTOR_NUMBERS      = 1;

    //-------------------------------------------------------------------------
    // 함수
    //-------------------------------------------------------------------------
    // 생성 & 초기화
    @Override   public boolean      Initialize()        { if( !InitializeActor() ) return false; return true; }
    /**
     * Teardown goes to the inherited TerminateActor, and its failure comes back as false.
     */
    @Override   public boolean      Terminate()         { if( !TerminateActor() ) return false; return true; }   
    /**
     * If the core cannot be built, its slot is left null and false is returned before SetId runs.
     */
    @Override   public boolean      Create( ActorGroupData pData )
    {
        m_iActorNumbers             = eACTOR_NUMBERS;
        m_akActor                   = new Actor[m_iActorNumbers];
        
        m_akActor[eACTOR_CORE]      = CreateActorCore( pData );
        if( m_akActor[eACTOR_CORE] == null ) return false;
        m_akActor[eACTOR_CORE].SetId( "typhoon_b_core" );
        
        return true; 
    }
    
    /**
     * Runs the core's Initialize, then its Create with the group data's entry at index 0. A false
     * from either step yields null, which Create reports as failure.
     */
    protected Actor CreateActorCore( ActorGroupData pData )
    {
        ActorBossClassTyphoonB      pActor      = new ActorBossClassTyphoonB();
        
        if( !pActor.Initialize() ) return null;
        if( !pActor.Create( pData.GetActorData( eACTOR_CORE ) ) ) return null;
        
        return pActor;
    }

    // 갱신 & 출력
    @Override   public boolean      Update()            { if( !UpdateTransform() ) return false; if( !UpdateActor() ) return false; return true; }
    /**
     * Draws slots in index order and stops at the first false, so any later slot is skipped that
     * frame.
     */
    @Override   public boolean      Draw()              { for( int i = 0; i < m_iActorNumbers; i++ ) { if( !m_akActor[i].Draw() ) return false; } return true; }
    
    // 획득 & 설정
    @Override   public Vec3         GetPosition()       { return m_akActor[eACTOR_CORE].GetPosition(); }
    @Override   public Vec3         GetRotation()       { return m_akActor[eACTOR_CORE].GetRotation(); }
    @Override   public Vec3         GetScale()          { return m_akActor[eACTOR_CORE].GetScale(); }
    
    // 컨트롤 & 패킷
    @Override   public boolean      UpdateControl( 
            GameDefine.eControl    eCtrlX,     float   fPower, float fAccel, float fBlank,
            GameDefine.eControl    eCtrlY,     float   fPower2, float fAccel2, float fBlank2,
            int         iData,         int   iState, int iCount, int iType,
            String      strCtrl,    GameObject pActor )
    {

        // Reads none of its arguments and returns true without touching the core.
        return true;
    }
    
    @Override   public boolean      UpdatePacket( GameDefine.ePacket ePkt )
    {
        return true;
    }
}
