/*
 * Owns the game's shared data (language choice, actor data, local player, mission list, UI string
 * table) and the current phase, and runs the game as a chain of phases. Calls must go in order:
 * the constructor nulls every field, Initialize allocates the owned objects, and Create loads
 * missions, UI strings and the local player before starting the logo phase. After that, Update
 * hands over to a phase's requested next phase, while UpdateControl, UpdatePacket and Draw pass
 * straight to whichever phase is current. Terminate releases the phase and the owned objects in
 * reverse.
 */
package com.quavaren.spiraltempest;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.file.FileDataString;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.actor.data.ActorData;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.credit.CreditManager;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.phase.Phase;
import com.quavaren.spiraltempest.phase.PhaseMainDebugMode;
import com.quavaren.spiraltempest.phase.PhaseMainSingleMode;
import com.quavaren.spiraltempest.phase.PhaseMainTutorialMode;
import com.quavaren.spiraltempest.phase.PhaseMenuGameOver;
import com.quavaren.spiraltempest.phase.PhaseMenuLogo;
import com.quavaren.spiraltempest.phase.PhaseMenuTitle;
import com.quavaren.spiraltempest.phase.data.PhaseLocalData;
import com.quavaren.spiraltempest.phase.data.PhaseMainSingleModeData;
import com.quavaren.spiraltempest.phase.data.PhaseMainTutorialModeData;
import com.quavaren.spiraltempest.shop.ShopManager;
import com.quavaren.spiraltempest.token.TokenLanguageManager;

public class GameManager {
    /**
     * Stays eLANGUAGE_UNKNOWN until Initialize, and is then used both for the config language and
     * to pick the UI string file.
     */
    private GameDefine.eLanguage         m_eLanguageType;
    private ActorData                    m_kActorData;
    private ActorPlayer                  m_kLocalPlayer;
    private TokenLanguageManager         m_kTokenLanguageManager;
    private MissionList                  m_kMissionList;
    /**
     * The phase that currently receives Update, control, packet and Draw calls; it is null before
     * Create and after Terminate.
     */
    private Phase                        m_kPhase;

    /**
     * With every reference null, a Terminate before Initialize skips each release and returns
     * true.
     */
    public GameManager() {
        m_eLanguageType         = GameDefine.eLanguage.eLANGUAGE_UNKNOWN;
        m_kActorData            = null;
        m_kLocalPlayer          = null;
        m_kTokenLanguageManager = null;
        m_kMissionList          = null;
        m_kPhase                = null;
    }

    // 초기화
    public boolean Initialize( GameDefine.eLanguage _eLanguageType ) {
        // Returns false at the first sub-object whose Initialize fails, but that object is already
        // assigned, so a later Terminate still releases it. The token manager and phase stay null
        // until Create.
        m_eLanguageType = _eLanguageType;
        
        m_kActorData = new ActorData();
        if( !m_kActorData.Initialize() ) {
            return false;
        }
        
        m_kLocalPlayer = new ActorPlayer();
        if( !m_kLocalPlayer.Initialize() ) {
            return false;
        }
        
        m_kTokenLanguageManager = null;

        m_kMissionList = new MissionList();
        if( !m_kMissionList.Initialize() ) {
            return false;
        }
        
        m_kPhase = null;
        
        return true;
    }

    // 언초기화
    public boolean Terminate() {
        // The phase is released first, while the player and mission list it was built with still
        // exist. A failed Terminate returns at once and keeps that reference, so the remaining
        // objects stay held and a second call can retry.
        if( m_kPhase != null ) {
            if( !m_kPhase.Terminate() ) {
                return false;
            }
            m_kPhase = null;
        }
    
        // After a successful Create this is usually already null, because both player builders
        // terminate the actor data once the player exists.
        if( m_kActorData != null ) {
            if( !m_kActorData.Terminate() ) {
                return false;
            }
            m_kActorData = null;
        }
        
        if( m_kLocalPlayer != null ) {
            if( !m_kLocalPlayer.Terminate() ) {
                return false;
            }
            m_kLocalPlayer = null;
        }

        // No further steps on this object follow here.
        if( m_kMissionList != null ) {
            if( !m_kMissionList.Terminate() ) {
                return false;
            }
            m_kMissionList = null;
        }
        
        // The token manager came from Create's caller, so it is only dropped and not terminated
        // here.
        m_kTokenLanguageManager = null;
        
        return true;
    }
    
    // 생성
    public boolean Create( Context _Context, GLSurfaceView _View, NClientFramework _NClientFramewrok, ShaderManager _ShaderManager, MeshManager _MeshManager, TextureManager _TextureManager, ParticleManager _ParticleManager, Audio2DManager _Audio2DManager, ConfigManager _ConfigManager, CreditManager _CreditManager, ShopManager _ShopManager, TokenLanguageManager _TokenLanguageManager ) {
        // 언어셋팅
        _ConfigManager.SetLanguage( m_eLanguageType );

        // 미션 생성
        if( !CreateMissionManager( _Context ) ) {
            // Every step returns false at once and leaves later steps undone. The order matters:
            // the default-player path reads the "callsign" string, so the UI token manager must be
            // loaded before the player is built.
            return false;
        }

        // 언어관리자 생성
        if( !CreateUITokenManager( _Context, _TokenLanguageManager ) ) {
            return false;
        }
        
        // 플레이어 생성
        if( !CreateLocalPlayer( _Context, _ShaderManager, _MeshManager, _TextureManager, _ParticleManager, _Audio2DManager, _ConfigManager, _CreditManager, _NClientFramewrok, _ShopManager ) ) {
            return false;
        }
        
        // 초기페이즈 로고 생성
        m_kPhase = CreatePhaseLogo( _Context, _View, _NClientFramewrok, m_eLanguageType, m_kTokenLanguageManager, m_kMissionList, m_kLocalPlayer, _ShaderManager, _MeshManager, _TextureManager, _ParticleManager, _Audio2DManager );
        // The logo phase is the only phase this class builds directly; later phases arrive through
        // the phase's own GetNextPhase in Update.
        if( m_kPhase == null ) {
            return false;
        }
        
        return true;
    }
    
    // UI 토큰 매니져 생성
    private boolean CreateUITokenManager( Context _Context, TokenLanguageManager _TokenLanguageManager ) {
        // Keeps the caller's manager, which Terminate later drops without terminating it.
        m_kTokenLanguageManager = _TokenLanguageManager;

        String strFileName;
        // Korean selects "ui_kr" and Japanese selects "ui_jp"; any other value, including
        // eLANGUAGE_UNKNOWN, falls back to "ui_default".
        switch( m_eLanguageType ) {
            case eLANGUAGE_KOREA: {
                strFileName = "ui_kr";
            }
            break;
            case eLANGUAGE_JAPAN: {
                strFileName = "ui_jp";
            }
            break;
            default: {
                strFileName = "ui_default";
            }
            break;
        }

        if( !m_kTokenLanguageManager.Load( _Context, strFileName, "raw" ) ) {
            return false;
        }
        
        return true;
    }
    
    // 미션 매니저 생성
    private boolean CreateMissionManager( Context _Context ) {
        // Requires Initialize to have run, since m_kMissionList is allocated there. Exactly one
        // episode file is then added after creation.
        if( !m_kMissionList.Create( 1 ) ) {
            return false;
        }

        if( !m_kMissionList.AddEpisode( _Context, "mission_campaign_episode_001", "raw" ) ) {
            return false;
        }
        
        return true;
    }

    // 로컬 플레이어 생성
    private boolean CreateLocalPlayer( Context _Context, ShaderManager _ShaderManager, MeshManager _MeshManager, TextureManager _TextureManager, ParticleManager _ParticleManager, Audio2DManager _Audio2DManager, ConfigManager _ConfigManager, CreditManager _CreditManager, NClientFramework _NClientFramewrok, ShopManager _ShopManager ) {
        // 로컬액터 생성
        if( !CreateCustomizeActorPlayer( _Context, _ShaderManager, _MeshManager, _TextureManager, _ParticleManager, _Audio2DManager, _ConfigManager, _CreditManager, _NClientFramewrok, _ShopManager ) ) {
            // Any failure in the customized path, whether the file, the actor data or player
            // creation, lands here and falls back to the built-in default definition. Only when
            // the default is used are the actor and unit data exported, so later starts find a
            // customized file.
            if( !CreateDefaultActorPlayer( _Context, _ShaderManager, _MeshManager, _TextureManager, _ParticleManager, _Audio2DManager, _ConfigManager, _CreditManager, _NClientFramewrok, _ShopManager ) ) {
                return false;
            }

            // 기본액터 내보내기 : a failed save leaves the built-in default in play, and the next
            // start tries again.
            m_kLocalPlayer.ExportCustomizeActorData( _Context );
            
            // 기본유닛 내보내기
            m_kLocalPlayer.ExportCustomizeUnitData( _Context );
        }
        
        // ID생성
        m_kLocalPlayer.SetId( "PlayerLocal" );
        
        // The "PlayerLocal" id is set on both the customized and the default path.
        return true;
    }

    // 기본 액터플레이어 생성
    private boolean CreateDefaultActorPlayer( Context _Context, ShaderManager _ShaderManager, MeshManager _MeshManager, TextureManager _TextureManager, ParticleManager _ParticleManager, Audio2DManager _Audio2DManager, ConfigManager _ConfigManager, CreditManager _CreditManager, NClientFramework _NClientFramewrok, ShopManager _ShopManager ) {
        // 액터 데이터 로드
        if( !m_kActorData.Load( _Context, "inf_def_player_acr", "raw", _ShaderManager, _MeshManager, _TextureManager, _ParticleManager, _Audio2DManager, _ConfigManager, _CreditManager, _NClientFramewrok, _ShopManager, null, null ) ) {
            // Uses the Load overload without string data; the final two null arguments are passed
            // through unchanged.
            return false;
        }
        
        // 플레이어 생성
        if( !m_kLocalPlayer.Create( m_kActorData ) ) {
            // The player is built from the freshly loaded actor data; the data is released right
            // after, once the callsign is set.
            return false;
        }
        
        // 콜사인 지정
        m_kLocalPlayer.SetCallsign( m_kTokenLanguageManager.GetString( "callsign" ) );
        
        // Releasing and nulling the actor data here means Terminate later finds it null and skips
        // it.
        if( m_kActorData != null ) {
            if( !m_kActorData.Terminate() ) {
                return false;
            }
            m_kActorData = null;
        }
        
        return true;
    }
    
    // 커스터마이즈 액터 생성
    private boolean CreateCustomizeActorPlayer( Context _Context, ShaderManager _ShaderManager, MeshManager _MeshManager, TextureManager _TextureManager, ParticleManager _ParticleManager, Audio2DManager _Audio2DManager, ConfigManager _ConfigManager, CreditManager _CreditManager, NClientFramework _NClientFramewrok, ShopManager _ShopManager ) {
        // 로딩할 파일이름
        String strFileName;
        // The name is used twice: first to read the file text through FileDataString, and then as
        // the name passed to ActorData.Load together with that text.
        strFileName = "customize_acr_v001.inf";
        
        // 파일로드 생성
        FileDataString kFileDataString;
        // A local loader owned by this method; it is terminated only on the success path at the
        // end.
        kFileDataString = new FileDataString();
        if( !kFileDataString.Initialize() ) {
            return false;
        }
        
        // RAW파일 로드
        if( !kFileDataString.Load( _Context, strFileName ) ) {
            // A missing or unreadable customization file makes this return false, which is the
            // usual trigger for the default fallback in CreateLocalPlayer.
            return false;
        }

        // 데이터 생성
        if( !m_kActorData.Load( _Context, strFileName, "raw", kFileDataString.GetData(), _ShaderManager, _MeshManager, _TextureManager, _ParticleManager, _Audio2DManager, _ConfigManager, _CreditManager, _NClientFramewrok, _ShopManager, null, null ) ) {
            // This overload receives the file contents as a string, unlike the default path, which
            // passes only a name.
            return false;
        }
        
        // 플레이어 생성
        if( !m_kLocalPlayer.Create( m_kActorData ) ) {
            return false;
        }
        
        // 데이터 언로드
        if( m_kActorData != null ) {
            // At this point m_kActorData is null, so Terminate's check skips it later.
            if( !m_kActorData.Terminate() ) {
                return false;
            }
            
            m_kActorData = null;
        }
        
        // 파일 언로드
        if( !kFileDataString.Terminate() ) {
            // Only the result of releasing the loader decides this final failure.
            return false;
        }
        
        return true;
    }
    
    // 로고 페이즈 생성
    private Phase CreatePhaseLogo( Context _Context, GLSurfaceView _View, NClientFramework _NClientFramewrok, GameDefine.eLanguage _eLanguageType, TokenLanguageManager _TokenLanguageManager, MissionList _MissionList, ActorPlayer _LocalPlayer, ShaderManager _ShaderManager, MeshManager _MeshManager, TextureManager _TextureManager, ParticleManager _ParticleManager, Audio2DManager _Audio2DManager ) {
        // 페이즈로컬데이터 생성
        PhaseLocalData kPhaseLocalData;
        // Every phase builder follows the same pattern: a fresh data object gets the same twelve
        // shared references, then the phase is initialized and created from it. The data object's
        // own Initialize and Create results are not checked, so only the phase's results decide
        // whether null is returned.
        kPhaseLocalData = new PhaseLocalData();
        kPhaseLocalData.Initialize();
        kPhaseLocalData.Create( _Context, _View, _NClientFramewrok, _eLanguageType, _TokenLanguageManager, _MissionList, _LocalPlayer, _ShaderManager, _MeshManager, _TextureManager, _ParticleManager, _Audio2DManager );
        
        // 로고 페이즈 생성
        PhaseMenuLogo kPhase;
        // Returns null if either Initialize or Create fails; Create's caller treats null as
        // failure.
        kPhase = new PhaseMenuLogo();
        if( !kPhase.Initialize() ) {
            return null;
        }
        // The phase takes the shared references through kPhaseLocalData rather than as separate
        // arguments.
        if( !kPhase.Create( kPhaseLocalData ) ) {
            return null;
        }
        
        return kPhase;
    }
    
    // 메인 페이즈 생성 - 디버그 모드
    private Phase CreatePhaseMainDebugMode( Context _Context, GLSurfaceView _View, NClientFramework _NClientFramewrok, GameDefine.eLanguage _eLanguageType, TokenLanguageManager _TokenLanguageManager, MissionList _MissionList, ActorPlayer _LocalPlayer, ShaderManager _ShaderManager, MeshManager _MeshManager, TextureManager _TextureManager, ParticleManager _ParticleManager, Audio2DManager _Audio2DManager ) {
        // 페이즈로컬데이터 생성
        PhaseLocalData kPhaseLocalData;
        // Builds the same plain PhaseLocalData as the logo phase, handed to PhaseMainDebugMode.
        kPhaseLocalData = new PhaseLocalData();
        kPhaseLocalData.Initialize();
        kPhaseLocalData.Create( _Context, _View, _NClientFramewrok, _eLanguageType, _TokenLanguageManager, _MissionList, _LocalPlayer, _ShaderManager, _MeshManager, _TextureManager, _ParticleManager, _Audio2DManager );

        // 메인 페이즈 생성
        PhaseMainDebugMode kPhase;
        kPhase = new PhaseMainDebugMode();
        if( !kPhase.Initialize() ) {
            return null;
        }
        if( !kPhase.Create( kPhaseLocalData ) ) {
            return null;
        }
        
        return kPhase;
    }
    
    // 메인 페이즈 생성 - 싱글모드
    private Phase CreatePhaseMainSingleMode( Context _Context, GLSurfaceView _View, NClientFramework _NClientFramewrok, GameDefine.eLanguage _eLanguageType, TokenLanguageManager _TokenLanguageManager, MissionList _MissionList, ActorPlayer _LocalPlayer, ShaderManager _ShaderManager, MeshManager _MeshManager, TextureManager _TextureManager, ParticleManager _ParticleManager, Audio2DManager _Audio2DManager ) {
        // 페이즈로컬데이터 생성
        PhaseMainSingleModeData kPhaseMainSingleModeData;
        // Single mode uses its own data subtype, PhaseMainSingleModeData, filled with the same
        // shared references as the other builders.
        kPhaseMainSingleModeData = new PhaseMainSingleModeData();
        kPhaseMainSingleModeData.Initialize();
        kPhaseMainSingleModeData.Create( _Context, _View, _NClientFramewrok, _eLanguageType, _TokenLanguageManager, _MissionList, _LocalPlayer, _ShaderManager, _MeshManager, _TextureManager, _ParticleManager, _Audio2DManager );

        // 메인 페이즈 생성
        PhaseMainSingleMode kPhase;
        kPhase = new PhaseMainSingleMode();
        if( !kPhase.Initialize() ) {
            return null;
        }
        if( !kPhase.Create( kPhaseMainSingleModeData ) ) {
            return null;
        }
        
        return kPhase;
    }
    
    // 메인 페이즈 생성 - 튜토리얼 모드
    private Phase CreatePhaseMainTutorialMode( Context _Context, GLSurfaceView _View, NClientFramework _NClientFramewrok, GameDefine.eLanguage _eLanguageType, TokenLanguageManager _TokenLanguageManager, MissionList _MissionList, ActorPlayer _LocalPlayer, ShaderManager _ShaderManager, MeshManager _MeshManager, TextureManager _TextureManager, ParticleManager _ParticleManager, Audio2DManager _Audio2DManager ) {
        // 페이즈로컬데이터 생성
        PhaseMainTutorialModeData kPhaseMainTutorialModeData;
        // Tutorial mode likewise uses PhaseMainTutorialModeData with the same arguments.
        kPhaseMainTutorialModeData = new PhaseMainTutorialModeData();
        kPhaseMainTutorialModeData.Initialize();
        kPhaseMainTutorialModeData.Create( _Context, _View, _NClientFramewrok, _eLanguageType, _TokenLanguageManager, _MissionList, _LocalPlayer, _ShaderManager, _MeshManager, _TextureManager, _ParticleManager, _Audio2DManager );

        // 메인 페이즈 생성
        PhaseMainTutorialMode kPhase;
        kPhase = new PhaseMainTutorialMode();
        if( !kPhase.Initialize() ) {
            return null;
        }
        if( !kPhase.Create( kPhaseMainTutorialModeData ) ) {
            return null;
        }
        
        return kPhase;
    }
    
    // 게임오버 페이즈 생성
    private Phase CreatePhaseGameOver( Context _Context, GLSurfaceView _View, NClientFramework _NClientFramewrok, GameDefine.eLanguage _eLanguageType, TokenLanguageManager _TokenLanguageManager, MissionList _MissionList, ActorPlayer _LocalPlayer, ShaderManager _ShaderManager, MeshManager _MeshManager, TextureManager _TextureManager, ParticleManager _ParticleManager, Audio2DManager _Audio2DManager ) {
        // 페이즈로컬데이터 생성
        PhaseLocalData kPhaseLocalData;
        // The game-over phase shares the plain PhaseLocalData layout with the logo and title
        // phases.
        kPhaseLocalData = new PhaseLocalData();
        kPhaseLocalData.Initialize();
        kPhaseLocalData.Create( _Context, _View, _NClientFramewrok, _eLanguageType, _TokenLanguageManager, _MissionList, _LocalPlayer, _ShaderManager, _MeshManager, _TextureManager, _ParticleManager, _Audio2DManager );
        
        // 게임오버 페이즈 생성
        PhaseMenuGameOver kPhase;
        kPhase = new PhaseMenuGameOver();
        if( !kPhase.Initialize() ) {
            return null;
        }
        if( !kPhase.Create( kPhaseLocalData ) ) {
            return null;
        }
        
        return kPhase;
    }
    
    // 타이틀 페이즈 생성
    private Phase CreatePhaseTitle( Context _Context, GLSurfaceView _View, NClientFramework _NClientFramewrok, GameDefine.eLanguage _eLanguageType, TokenLanguageManager _TokenLanguageManager, MissionList _MissionList, ActorPlayer _LocalPlayer, ShaderManager _ShaderManager, MeshManager _MeshManager, TextureManager _TextureManager, ParticleManager _ParticleManager, Audio2DManager _Audio2DManager ) {
        // 페이즈로컬데이터 생성
        PhaseLocalData kPhaseLocalData;
        // Same construction as the logo builder, ending in a PhaseMenuTitle.
        kPhaseLocalData = new PhaseLocalData();
        kPhaseLocalData.Initialize();
        kPhaseLocalData.Create( _Context, _View, _NClientFramewrok, _eLanguageType, _TokenLanguageManager, _MissionList, _LocalPlayer, _ShaderManager, _MeshManager, _TextureManager, _ParticleManager, _Audio2DManager );
        
        // 타이틀 페이즈 생성
        PhaseMenuTitle kPhase;
        kPhase = new PhaseMenuTitle();
        if( !kPhase.Initialize() ) {
            return null;
        }
        if( !kPhase.Create( kPhaseLocalData ) ) {
            return null;
        }
        
        return kPhase;
    }
    
    // 업데이트
    public boolean Update() {
        // The phase switch happens at the start of the next Update. The current phase is
        // terminated, and the phase it named takes over and is updated in the same call. If that
        // Terminate fails, the old phase stays current and false is returned. m_kPhase must be
        // non-null, so this is only valid after Create succeeds.
        if( m_kPhase.GetNextPhase() != null ) {
            Phase kNextPhase;
            kNextPhase = m_kPhase.GetNextPhase();
            
            if( !m_kPhase.Terminate() ) {
                return false;
            }
            
            m_kPhase = kNextPhase;
        }
        
        if( !m_kPhase.Update() ) {
            return false;
        }
    
        return true;
    }

    // 컨트롤 업데이트
    public boolean UpdateControl( GameDefine.eControl _eMoveControl, float _fMoveAngle, float _fMovePower, float _fMoveLength, GameDefine.eControl _eAutoControl, float _fAutoAngle, float _fAutoPower, float _fAutoLength, int _iPosX, int _iPosY, int _iDisX, int _iDisY, String _strSubAutoOperation, GameObject _TargetObject ) {
        // Passes the move and auto control values, the position and distance, the sub-operation
        // string and the target object unchanged to the current phase; it requires a non-null
        // phase, just as Update does.
        if( !m_kPhase.UpdateControl( _eMoveControl, _fMoveAngle, _fMovePower, _fMoveLength, _eAutoControl, _fAutoAngle, _fAutoPower, _fAutoLength, _iPosX, _iPosY, _iDisX, _iDisY, _strSubAutoOperation, _TargetObject ) ) {
            return false;
        }
        return true;
    }
    
    // 패킷 업데이트
    public boolean UpdatePacket( GameDefine.ePacket _ePacket ) {
        // Passes network packet events to the current phase only, so a phase that has just been
        // replaced in Update never sees them.
        if( !m_kPhase.UpdatePacket( _ePacket ) ) {
            return false;
        }
        return true;
    }
    
    // 그리기
    public boolean Draw() {
        // Draws only the current phase; after a switch in Update, the new phase is the one drawn.
        if( !m_kPhase.Draw() ) {
            return false;
        }
        return true;
    }
    
    // 시스템 종료 가능여부
    public boolean IsEnableEndGame() {
        // Unlike the other forwarders, this checks for null, so it safely returns false before
        // Create or after Terminate.
        if( m_kPhase == null ) {
            return false;
        }
        
        return m_kPhase.IsEnableEndGame();
    }
}
