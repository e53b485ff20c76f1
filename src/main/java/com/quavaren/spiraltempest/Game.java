/*
 * Builds the game's resource managers once on the GL thread, each initialized and created in turn,
 * then hands them all to the GameManager base through super.Create. Two flags gate the work:
 * m_bCreated turns true only when every step has succeeded, and m_bPause is set by Pause and
 * cleared by Resume. IsEnableRun combines them, so Process and UpdateControl do nothing until
 * creation finishes or while paused. SetShopManager must come before Create, because the shop
 * field is passed to the base as it stands. Terminate lets the base tear down first, then releases
 * each manager built here.
 */
package com.quavaren.spiraltempest;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleEmitterCircleFile;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilMath;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.credit.CreditManager;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.shop.ShopManager;
import com.quavaren.spiraltempest.token.TokenLanguageManager;

/**
 * The application's game: owns the managers that GameManager is handed, creates them once on the GL
 * thread, and runs one frame per Process call. The shop manager is only borrowed from the activity.
 */
public class Game extends GameManager {
    // 파티클 템플릿 갯수 (0 ~ 30)
    private static final int     ePARTICLE_TEMPLATE_NUMBERS   = 31;

    /**
     * Each stays null until Create reaches it and again after Terminate, so a Create that fails
     * partway leaves the later fields null.
     */
    private ShaderManager        m_kShaderManager;
    private MeshManager          m_kMeshManager;
    private TextureManager       m_kTextureManager;
    private ParticleManager      m_kParticleManager;
    private Audio2DManager       m_kAudio2DManager;
    private ConfigManager        m_kConfigManager;
    private CreditManager        m_kCreditManager;
    private TokenLanguageManager m_kTokenLanguageManager;
    private ShopManager          m_kShopManager;

    /**
     * Only written by SetEnableCreate and Create and only read by IsEnableCreate; Create clears it
     * on entry, whether or not it builds anything.
     */
    private boolean              m_bEnableCreate;
    /**
     * Lets Create return at once when the surface comes back, and keeps IsEnableRun false until
     * the base has been created.
     */
    private boolean              m_bCreated;
    private boolean              m_bPause;

    public Game() {
        super();
        m_bEnableCreate = false;
        m_bCreated      = false;
        m_bPause        = false;
    }

    // 언초기화
    @Override
    public boolean Terminate() {
        // If the base teardown fails, the managers here are left untouched and still usable.
        if( !super.Terminate() ) {
            return false;
        }
        // The null checks let Terminate follow a Create that stopped partway, where later managers
        // were never built.
        if( m_kParticleManager != null ) { m_kParticleManager.Terminate(); m_kParticleManager = null; }
        if( m_kAudio2DManager != null ) { m_kAudio2DManager.Terminate(); m_kAudio2DManager = null; }
        if( m_kTextureManager != null ) { m_kTextureManager.Terminate(); m_kTextureManager = null; }
        if( m_kMeshManager != null ) { m_kMeshManager.Terminate(); m_kMeshManager = null; }
        if( m_kShaderManager != null ) { m_kShaderManager.Terminate(); m_kShaderManager = null; }
        if( m_kCreditManager != null ) { m_kCreditManager.Terminate(); m_kCreditManager = null; }
        if( m_kConfigManager != null ) { m_kConfigManager.Terminate(); m_kConfigManager = null; }
        if( m_kTokenLanguageManager != null ) { m_kTokenLanguageManager.Terminate(); m_kTokenLanguageManager = null; }
        // The shop manager belongs to the activity, which terminates it.
        m_kShopManager = null;
        // Clearing this lets the next Create build everything again instead of returning early.
        m_bCreated = false;
        return true;
    }

    /**
     * Only takes effect if called before the first successful Create; afterwards Create returns
     * early and never passes the new value to the base.
     */
    public void SetShopManager( ShopManager _ShopManager ) {
        m_kShopManager = _ShopManager;
    }

    // 생성 (GL 스레드)
    public boolean Create( Context _Context, GLSurfaceView _View, NClientFramework _NClientFramework ) {
        // The surface is created again after every loss of the EGL context; the game itself is
        // built only the first time.
        SetEnableCreate( false );
        // A repeat call returns true without touching any manager.
        if( m_bCreated ) {
            return true;
        }

        // The sine, cosine and tangent tables that the phases read.
        UtilMath.Initialize();

        // Each failing step returns false with m_bCreated still false, so IsEnableRun keeps the
        // frame loop idle.
        m_kShaderManager = new ShaderManager();
        if( !m_kShaderManager.Initialize() || !m_kShaderManager.Create( _Context, 2 ) ) {
            return false;
        }
        if( !m_kShaderManager.Add( Shader.eShader.eSHADER_PX3T0X2MX1 ) || !m_kShaderManager.Add( Shader.eShader.eSHADER_PX3T0X2MX1_CRD ) ) {
            return false;
        }

        m_kMeshManager = new MeshManager();
        if( !m_kMeshManager.Initialize() || !m_kMeshManager.Create( 256 ) ) {
            return false;
        }

        m_kTextureManager = new TextureManager();
        if( !m_kTextureManager.Initialize() || !m_kTextureManager.Create( _Context, 256 ) ) {
            return false;
        }

        m_kAudio2DManager = new Audio2DManager();
        if( !m_kAudio2DManager.Initialize() || !m_kAudio2DManager.Create( _Context, 32 ) ) {
            return false;
        }

        m_kParticleManager = new ParticleManager();
        // The template capacity is the same constant CreateParticleTemplate loops over, so its 31
        // AddTemplate calls fit.
        if( !m_kParticleManager.Initialize() || !m_kParticleManager.Create( 512, ePARTICLE_TEMPLATE_NUMBERS, 64 ) ) {
            return false;
        }
        // Runs after the shader, mesh and texture managers exist, because every template's Load
        // receives them.
        if( !CreateParticleTemplate( _Context ) ) {
            return false;
        }

        m_kConfigManager = new ConfigManager();
        if( !m_kConfigManager.Initialize() || !m_kConfigManager.Load( _Context ) ) {
            return false;
        }
        // 저장된 설정 적용 : the volumes, and the keys of the stored pad layout (loading leaves the custom keys active).
        m_kAudio2DManager.ApplyMasterVolume( m_kConfigManager.GetAudio().GetVolumeMaster() );
        m_kAudio2DManager.ApplyMusicVolume( m_kConfigManager.GetAudio().GetVolumeMusic() );
        m_kAudio2DManager.ApplySoundVolume( m_kConfigManager.GetAudio().GetVolumeSE() );
        m_kConfigManager.GetGame().ApplyJoystickKeys( m_kConfigManager.GetGame().GetJoystickType() );

        m_kCreditManager = new CreditManager();
        if( !m_kCreditManager.Initialize() ) {
            return false;
        }
        // The credit manager reads settings through this config manager, which must already be
        // loaded.
        m_kCreditManager.SetConfigManager( m_kConfigManager );

        m_kTokenLanguageManager = new TokenLanguageManager();
        if( !m_kTokenLanguageManager.Initialize() ) {
            return false;
        }

        // Every manager is passed in, including the borrowed shop manager, which may still be null
        // if SetShopManager was not called.
        if( !super.Create( _Context, _View, _NClientFramework, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager, m_kConfigManager, m_kCreditManager, m_kShopManager, m_kTokenLanguageManager ) ) {
            return false;
        }

        m_bCreated = true;
        return true;
    }

    // 파티클 템플릿 등록 : txt_particle_000 ~ txt_particle_030, 템플릿 ID = 번호
    private boolean CreateParticleTemplate( Context _Context ) {
        // For example, iID 7 loads the raw resource "txt_particle_007" under template ID 7; the
        // first failure stops the loop and fails Create.
        for( int iID = 0; iID < ePARTICLE_TEMPLATE_NUMBERS; ++iID ) {
            ParticleEmitterCircleFile kTemplate = new ParticleEmitterCircleFile();
            if( !kTemplate.Initialize() ) {
                return false;
            }
            if( !kTemplate.Load( _Context, iID, String.format( "txt_particle_%03d", iID ), "raw", m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager ) ) {
                return false;
            }
            if( !m_kParticleManager.AddTemplate( kTemplate ) ) {
                return false;
            }
        }
        return true;
    }

    // 한 프레임 처리 : 페이즈 갱신과 그리기, 그리고 매니저 갱신
    public boolean Process() {
        // Returns true so the caller keeps calling every frame while paused or before creation,
        // with no phase or manager updated.
        if( !IsEnableRun() ) {
            return true;
        }
        if( !Update() ) {
            return false;
        }
        if( !Draw() ) {
            return false;
        }
        // The managers advance only after the phase has updated and drawn, and not at all when
        // either step fails.
        m_kParticleManager.Update();
        m_kAudio2DManager.Update();
        m_kMeshManager.Update();
        m_kTextureManager.Update();
        return true;
    }

    // 컨트롤 업데이트 : 게임이 만들어지기 전의 입력은 버린다.
    public boolean UpdateControl( GameDefine.eControl _eMoveControl, float _fMoveAngle, float _fMovePower, float _fMoveLength, GameDefine.eControl _eAutoControl, float _fAutoAngle, float _fAutoPower, float _fAutoLength, int _iPosX, int _iPosY, int _iDisX, int _iDisY, String _strSubAutoOperation ) {
        // Unlike Process, this returns false when the game cannot run, so input arriving before
        // creation or during a pause is dropped and reported.
        if( !IsEnableRun() ) {
            return false;
        }
        // Passes null for the overload's last parameter.
        return UpdateControl( _eMoveControl, _fMoveAngle, _fMovePower, _fMoveLength, _eAutoControl, _fAutoAngle, _fAutoPower, _fAutoLength, _iPosX, _iPosY, _iDisX, _iDisY, _strSubAutoOperation, null );
    }

    public boolean IsEnableRun() {
        return m_bCreated && !m_bPause;
    }

    public void Pause() {
        m_bPause = true;
        // The null check covers a Pause that arrives before Create has built the audio manager or
        // after Terminate.
        if( m_kAudio2DManager != null ) {
            m_kAudio2DManager.Pause();
        }
    }

    public void Resume() {
        m_bPause = false;
        if( m_kAudio2DManager != null ) {
            m_kAudio2DManager.Resume();
        }
    }

    public void SetUseJoystick( boolean _bUseJoystick ) {
        // A call before Create loads the config is ignored, so the setting is lost rather than
        // stored.
        if( m_kConfigManager != null ) {
            m_kConfigManager.GetGame().SetUseJoystick( _bUseJoystick );
        }
    }

    public void SetEnableCreate( boolean _bEnableCreate ) {
        m_bEnableCreate = _bEnableCreate;
    }

    public boolean IsEnableCreate() {
        return m_bEnableCreate;
    }
}
