package com.quavaren.spiraltempest.mission.script;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.actor.manager.ActorBufferManager;
import com.quavaren.spiraltempest.actor.manager.ActorGroupBufferManager;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectDataManager;
import com.quavaren.spiraltempest.effector.EffectorLightning;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.mission.MissionResult;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.shot.ShotManager;
import com.quavaren.spiraltempest.stage.Stage;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.dialog.UIDialogActionWarning;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs one mission script: loads and decrypts the bin resource, parses it into commands, runs them
 * against a shared frame counter each Update, and handles event-skip input and the warning dialog
 * with its lightning effect.
 */
public class ScriptMission extends GameObject {

    //===========================================================
    // Member variable.
    //===========================================================
    // ゲーム用共通引数.
    protected Context                   m_kContext;
    protected GLSurfaceView             m_kSurfaceView;
    protected TokenLanguageManager      m_kTokenLanguageManager;
    protected Camera                    m_kCamera3D;
    protected Camera                    m_kCamera2D;

    // Data.
    protected ScriptCommandArrayManager     m_kCommandArrayManager;
    protected ScriptRegisterArrayManager    m_kRegisterArrayManager;
    protected ScriptSerifManager            m_kSerifManager;
    protected ScriptProperty                m_kProperty;

    // Manager.
    protected ShaderManager                 m_kShaderManager;
    protected MeshManager                   m_kMeshManager;
    protected TextureManager                m_kTextureManager;
    protected ParticleManager               m_kParticleManager;
    protected Audio2DManager                m_kAudio2DManager;

    // Game Data.
    protected GameObjectDataManager         m_kActorDataManager;
    protected ActorBufferManager            m_kActorBufferManager;
    protected ActorGroupBufferManager       m_kActorGroupBufferManager;
    protected ActorManager                  m_kActorEnemyManager;
    protected ActorManager                  m_kActorFriendManager;
    protected ShotManager                   m_kShotEnemyManager;
    protected ShotManager                   m_kShotFriendManager;
    protected ShotManager                   m_kShotPlayerManager;
    protected MissionResult                 m_kMissionResult;

    // Player.
    protected Stage                     m_kStage;
    protected Actor                     m_kActorPlayer;
    protected UtilRandom                m_kRandom;

    // Game 演出用.
    protected GameCamera                m_kGameCamera;

    // Event Touch.
    private boolean                     m_bEventTouch;
    private boolean                     m_bEnableDrawSerif = true;

    // Warning Dialog.
    private UIDialogActionWarning       m_kUIDialogWarning;

    private EffectorLightning           m_kEffectorLightning;

    // Font.
    private Font3D                      m_kFontPrimary;
    private Font3D                      m_kFontSecondary;

    //===========================================================
    // Interface for GameObject.
    //===========================================================
    @Override
    public boolean Initialize() {
        // ゲーム用共通引数.
        m_kContext			    = null;
        m_kSurfaceView          = null;
        m_kTokenLanguageManager = null;
        m_kCamera3D             = null;
        m_kCamera2D             = null;

        // Data.
        m_kCommandArrayManager  = null;
        m_kRegisterArrayManager = null;
        m_kProperty             = null;
        m_kSerifManager         = null;

        // Manager.
        m_kShaderManager        = null;
        m_kMeshManager          = null;
        m_kTextureManager       = null;
        m_kParticleManager      = null;
        m_kAudio2DManager       = null;

        // Game Data.
        m_kActorDataManager         = null;
        m_kActorBufferManager       = null;
        m_kActorGroupBufferManager  = null;
        m_kActorEnemyManager        = null;
        m_kActorFriendManager       = null;
        m_kShotEnemyManager         = null;
        m_kShotFriendManager        = null;
        m_kShotPlayerManager        = null;
        m_kMissionResult            = null;

        // Player.
        m_kStage            = null;
        m_kActorPlayer      = null;
        m_kRandom           = null;

        // Game 演出用.
        m_kGameCamera       = null;

        // Event Touch.
        m_bEventTouch       = false;
        m_bEnableDrawSerif  = true;

        // Warning Dialog.
        m_kUIDialogWarning  = null;

        m_kEffectorLightning    = null;

        // Font.
        m_kFontPrimary      = null;
        m_kFontSecondary    = null;

        // Only clears references. Load creates the owned objects.
        return true;
    }

    /**
     * Stops at the first child that fails to terminate, and leaves that child and every later one
     * untouched. A field is cleared only after its own Terminate succeeds. Only the register,
     * command, property, serif, dialog and effector objects are created by this class, so only
     * they are terminated. The shared managers passed to Load are just dropped.
     */
    @Override
    public boolean Terminate() {
        if ( m_kRegisterArrayManager != null ) {
            if ( m_kRegisterArrayManager.Terminate() == false ) {
                return false;
            }
            m_kRegisterArrayManager = null;
        }

        if ( m_kCommandArrayManager != null ) {
            if ( m_kCommandArrayManager.Terminate() == false ) {
                return false;
            }
            m_kCommandArrayManager = null;
        }

        if ( m_kProperty != null ) {
            if ( m_kProperty.Terminate() == false ) {
                return false;
            }
            m_kProperty = null;
        }

        if ( m_kSerifManager != null ) {
            if ( m_kSerifManager.Terminate() == false ) {
                return false;
            }
            m_kSerifManager = null;
        }

        if ( m_kUIDialogWarning != null ) {
            if ( m_kUIDialogWarning.Terminate() == false ) {
                return false;
            }
            m_kUIDialogWarning = null;
        }

        if ( m_kEffectorLightning != null ) {
            if ( m_kEffectorLightning.Terminate() == false ) {
                return false;
            }
            m_kEffectorLightning = null;
        }

        // ゲーム用共通引数.
        m_kContext              = null;
        m_kSurfaceView          = null;
        m_kTokenLanguageManager = null;
        m_kCamera3D             = null;
        m_kCamera2D             = null;

        // Manager.
        m_kShaderManager        = null;
        m_kMeshManager          = null;
        m_kTextureManager       = null;
        m_kParticleManager      = null;
        m_kAudio2DManager       = null;

        // Game Data.
        m_kActorDataManager         = null;
        m_kActorBufferManager       = null;
        m_kActorGroupBufferManager  = null;
        m_kActorEnemyManager        = null;
        m_kActorFriendManager       = null;
        m_kShotEnemyManager         = null;
        m_kShotFriendManager        = null;
        m_kShotPlayerManager        = null;
        m_kMissionResult            = null;

        // Player.
        m_kStage            = null;
        m_kActorPlayer      = null;
        m_kRandom           = null;

        // Game 演出用.
        m_kGameCamera       = null;

        // Event Touch.
        m_bEventTouch       = false;
        m_bEnableDrawSerif  = true;

        // Font.
        m_kFontPrimary      = null;
        m_kFontSecondary    = null;

        return true;
    }

    //===========================================================
    // Interface.
    //===========================================================
    /***
     * ミッションスクリプトの読み込み.
     * @param	kContext					コンテキスト.
     * @param	kSurfaceView			    サーフェイスビュー.
     * @param	kTokenLanguageManager		トークンランゲージマネージャー.
     * @param	pcName						リソース名.
     * @param	pcType						リソースタイプ.
     * @param	eDifficulty					難易度.
     * @param	kCamera3D					3Dビューカメラ.
     * @param	kCamera2D					2Dビューカメラ.
     * @param	kFontPrimary			    フォント.
     * @param	kFontSecondary			    フォント.
     * @param	kShaderManager			    シェーダーマネージャー.
     * @param	kMeshManager			    メッシュマネージャー.
     * @param	kTextureManager			    テクスチャーマネージャー.
     * @param	kParticleManager		    パーティクルマネージャー.
     * @param	kAudio2DManager			    オーディオ2Dマネージャー.
     * @param	kActorDataManager			アクターデータマネージャー.
     * @param	kActorBufferManager			アクターバッファーマネージャー.
     * @param	kActorGroupBufferManager	アクター群バッファーマネージャー.
     * @param	kActorEnemyManager			敵アクターマネージャー.
     * @param	kActorFriendManager			味方アクターマネージャー.
     * @param	kShotEnemyManager			敵ショットマネージャー.
     * @param	kShotFriendManager			味方ショットマネージャー.
     * @param	kShotPlayerManager			プレイヤーショットマネージャー.
     * @param	kMissionResult				ミッションリザルト.
     * @param	kStage						ステージ.
     * @param	kActorPlayer				プレイヤー.
     * @param	kRandom						乱数.
     * @param	kGameCamera				    ゲームカメラ.
     */
    public boolean Load( Context				        kContext,
                         GLSurfaceView					kSurfaceView,
                         TokenLanguageManager			kTokenLanguageManager,
                         String							pcName,
                         String							pcType,
                         MissionList.eDifficulty		eDifficulty,
                         Camera							kCamera3D,
                         Camera							kCamera2D,
                         Font3D                         kFontPrimary,
                         Font3D                         kFontSecondary,
                         ShaderManager				    kShaderManager,
                         MeshManager					kMeshManager,
                         TextureManager					kTextureManager,
                         ParticleManager				kParticleManager,
                         Audio2DManager					kAudio2DManager,
                         GameObjectDataManager			kActorDataManager,
                         ActorBufferManager				kActorBufferManager,
                         ActorGroupBufferManager		kActorGroupBufferManager,
                         ActorManager					kActorEnemyManager,
                         ActorManager					kActorFriendManager,
                         ShotManager					kShotEnemyManager,
                         ShotManager					kShotFriendManager,
                         ShotManager					kShotPlayerManager,
                         MissionResult					kMissionResult,
                         Stage							kStage,
                         Actor							kActorPlayer,
                         UtilRandom						kRandom,
                         GameCamera                     kGameCamera
                         )
    {
        // ゲーム用共通引数.
        m_kContext              = kContext;
        m_kSurfaceView          = kSurfaceView;
        m_kTokenLanguageManager = kTokenLanguageManager;
        m_kCamera3D             = kCamera3D;
        m_kCamera2D             = kCamera2D;
        m_kShaderManager        = kShaderManager;
        m_kMeshManager          = kMeshManager;
        m_kTextureManager       = kTextureManager;
        m_kParticleManager      = kParticleManager;
        m_kAudio2DManager       = kAudio2DManager;
        m_kActorDataManager         = kActorDataManager;
        m_kActorBufferManager       = kActorBufferManager;
        m_kActorGroupBufferManager  = kActorGroupBufferManager;
        m_kActorEnemyManager        = kActorEnemyManager;
        m_kActorFriendManager       = kActorFriendManager;
        m_kShotEnemyManager         = kShotEnemyManager;
        m_kShotFriendManager        = kShotFriendManager;
        m_kShotPlayerManager        = kShotPlayerManager;
        m_kMissionResult            = kMissionResult;
        m_kStage            = kStage;
        // Must be an ActorPlayer, because UpdateControl casts it to one.
        m_kActorPlayer      = kActorPlayer;
        m_kRandom           = kRandom;
        m_kGameCamera       = kGameCamera;
        m_bEventTouch       = false;
        m_bEnableDrawSerif  = true;
        m_kFontPrimary      = kFontPrimary;
        m_kFontSecondary    = kFontSecondary;

        // Property.
        m_kProperty = new ScriptProperty();
        // The property gets this mission and the difficulty before the script is parsed, because
        // every command receives m_kProperty while loading.
        if ( m_kProperty.Initialize() == false ) {
            return false;
        }
        m_kProperty.SetScriptMission( this );
        m_kProperty.SetDifficulty( eDifficulty );

        // Serif.
        m_kSerifManager = new ScriptSerifManager();
        if ( m_kSerifManager.Initialize() == false ) {
            return false;
        }

        // Create Manager.
        if ( m_kSerifManager.Create( kContext, kCamera2D, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager, kActorPlayer ) == false ) {
            return false;
        }

        // Registr Array Manager.
        m_kRegisterArrayManager = new ScriptRegisterArrayManager();
        if ( m_kRegisterArrayManager.Initialize() == false ) {
            return false;
        }
        if ( m_kRegisterArrayManager.Create() == false ) {
            return false;
        }

        // .BINデータの読み込み.
        {
            // The resource name is "bin_" plus pcName. For example, pcName "m01" is looked up as
            // "bin_m01" with resource type pcType.
            String	kResourceName       = "bin_" + pcName;
            // getIdentifier returns 0 when no such resource exists. openRawResource then throws
            // Resources.NotFoundException, which is not an IOException and is not caught below.
            int     KResourceID         = kContext.getResources().getIdentifier( kResourceName, pcType, kContext.getPackageName() );
            InputStream		pkInput = null;

            try {
                // データの読み込み.
                pkInput = kContext.getResources().openRawResource( KResourceID );
                byte	        abyData[];
                // The whole file is read by one read call into a buffer sized by available().
                abyData = new byte[ pkInput.available() ];
                // Parsing runs only when read does not report end of stream.
                if ( pkInput.read( abyData ) != -1 ) {
                    pkInput.close();

                    // CSVデータの復号化.
                    final String	kDDKey  = "xw#r&e%^$y^";
                    final String	kIVKey  = "Ff@#%$iuWic";
                    final String	kDDMode = "%tifh*drt%$";
                    final String	kDDCode = "sdxrt%kjful";
                    // The four strings are passed to Decryption exactly as written, and the result
                    // is the script text.
                    final String	kCSV    = Decryption.DecryptionDataBINFormat( kDDKey, kIVKey, kDDMode, kDDCode, abyData );

                    // 改行コードで分割.
                    final String[]	akCSV = kCSV.split( "\n" );

                    // スクリプトの読み込み.
                    if ( LoadScript( akCSV, kContext, pcType, kCamera3D ) == false ) {
                        return false;
                    }
                }
            } catch ( IOException e ) {
                // データなし.
                return false;
            } finally {
                if ( pkInput != null ) {
                    try {
                        pkInput.close();
                    } catch ( IOException e ) {
                    }
                }
            }
        }

        return true;
    }

    /**
     * Parses one command per line. Lines whose first token names no known command are skipped and
     * not stored.
     */
    private boolean LoadScript( String[] akCSV, Context kContext, String pcType, Camera kCamera3D )
    {
        {
            m_kCommandArrayManager = new ScriptCommandArrayManager();
            if ( m_kCommandArrayManager.Initialize() == false ) {
                return false;
            }
            if ( m_kCommandArrayManager.Create() == false ) {
                return false;
            }
        }

        {
            int	    iSizeMax = akCSV.length;

            int	    i = 0;
            // A do-while is safe here because String.split always returns at least one element, so
            // index 0 exists even for empty text.
            do {
                String		kLine   = akCSV[ i ];

                // 行の終端文字[\r]の削除.
                int		        iSize   = kLine.length();
                // Lines of 0 or 1 characters are skipped. Every longer line loses its last
                // character unconditionally, so each line is expected to end in '\r'.
                if ( 1 < iSize ) {
                    iSize = kLine.length() - 1;
                    kLine = kLine.substring( 0, iSize );

                    // 文字列の分割.
                    final String[]      akScript = new String( kLine ).split( "\\s+" );

                    // コマンドのロード.
                    ScriptCommand		kCommand = null;
                    // The first whitespace-separated token selects the command. A line that begins
                    // with whitespace gives an empty first token.
                    kCommand = ScriptCommand.CreateScriptCommand( akScript[ 0 ] );
                    if ( kCommand != null ) {
                        if ( kCommand.Initialize() == false ) {
                            return false;
                        }

                        // ロード.
                        if ( IsCommandSubRoutinesBegin( kCommand ) == false ) {
                            // A single-line command reads its arguments from the tokens of this
                            // line, starting at index 0.
                            kCommand.Load( akScript, 0, kContext, pcType, kCamera3D, m_kShaderManager, m_kMeshManager, m_kTextureManager,
                                                                m_kParticleManager, m_kAudio2DManager, m_kActorDataManager, m_kActorBufferManager,
                                                                m_kActorGroupBufferManager, m_kActorEnemyManager, m_kActorFriendManager,
                                                                m_kShotEnemyManager, m_kShotFriendManager, m_kShotPlayerManager, m_kMissionResult,
                                                                m_kStage, m_kActorPlayer, m_kRandom, m_kGameCamera,
                                                                m_kRegisterArrayManager, m_kSerifManager, m_kProperty );
                        } else {
                            // A block command (ACT or SUB) spans several lines. It gets the whole
                            // line array and the current index, and returns the index of the last
                            // line it consumed. The i++ below then moves past the block.
                            i = kCommand.Load( akCSV, i, kContext, pcType, kCamera3D, m_kShaderManager, m_kMeshManager, m_kTextureManager,
                                                                m_kParticleManager, m_kAudio2DManager, m_kActorDataManager, m_kActorBufferManager,
                                                                m_kActorGroupBufferManager, m_kActorEnemyManager, m_kActorFriendManager,
                                                                m_kShotEnemyManager, m_kShotFriendManager, m_kShotPlayerManager, m_kMissionResult,
                                                                m_kStage, m_kActorPlayer, m_kRandom, m_kGameCamera,
                                                                m_kRegisterArrayManager, m_kSerifManager, m_kProperty );
                        }

                        // コマンド保存.
                        if ( m_kCommandArrayManager.Add( kCommand ) == false ) {
                            // Commands are stored in file order, and Update and SkipCounter scan
                            // them in that order.
                            return false;
                        }
                    }
                }

                // Executed for every line, including those skipped above.
                i++;
            } while ( i < iSizeMax );
        }

        return true;
    }

    private boolean IsCommandSubRoutinesBegin( ScriptCommand kCommand ) {
        ScriptCommand.eCommand	eCommand = kCommand.GetCommand();
        return ( ( ScriptCommand.eCommand.eCOMMAND_BLOCK_ACT == eCommand ) ||
                 ( ScriptCommand.eCommand.eCOMMAND_BLOCK_SUB == eCommand ) );
    }

    /***
     * 更新.
     */
    public boolean Update() {

        // With no script loaded, Update does nothing and still reports success.
        if ( m_kCommandArrayManager == null ) {
            return true;
        }

        // Event時.
        if ( m_bEventTouch ) {
            // The touch flag is set by UpdateControl and handled here at most once per Update. The
            // skip runs before the touch counter is decreased and before commands execute.
            SkipEvent();
            m_bEventTouch = false;
        }
        // Decreased every Update. A new event touch is accepted only when the counter reads 0, and
        // each accepted touch resets it, so touches are ignored until it counts back down.
        m_kProperty.DecreaseTouchCounter();

        // コマンドの実行.
        for ( int i = 0; i < m_kCommandArrayManager.GetDataNumbers(); i++ ) {
            ScriptCommand kCommand = m_kCommandArrayManager.GetData( i );
            // Every stored command is offered the property on every Update. The first failure
            // aborts the rest of the Update.
            if ( kCommand.Excute( m_kProperty ) == false ) {
                return false;
            }
        }

        // カウンター加算.
        {
            // The counter advances after the commands have run, and only while the mission
            // register is neither 0 nor 6.
            int iValue = GetRegisterMissionValue();
            if ( ( iValue != 0 ) &&
                 ( iValue != 6 ) ) {
                // The counter does not advance on an Update where the mission register is 0 or 6.
                m_kProperty.IncreaseCounter();
            }
        }

        // 敵アクターが消滅したらアクター数レジスターから1を引く.
        UpdateRegisterActorsValue();

        {
            // Serif update runs after the register adjustment and before the warning dialog.
            if ( m_kSerifManager.Update() == false ) {
                return false;
            }
        }

        // 警告ウィンドウ.
        if ( m_kUIDialogWarning != null ) {
            // The effector is always created right after the dialog in both control paths, so it
            // is terminated together with the dialog once the dialog closes.
            if ( m_kUIDialogWarning.IsClose() ) {
                if ( m_kUIDialogWarning.Terminate() == false ) {
                    return false;
                }
                m_kUIDialogWarning = null;

                if ( m_kEffectorLightning.Terminate() == false ) {
                    return false;
                }
                m_kEffectorLightning = null;
            } else {
                if ( m_kUIDialogWarning.Update() == false ) {
                    return false;
                }

                // Lightning.
                if ( m_kEffectorLightning != null ) {
                    // The lightning follows the camera look-at point in x and y, with z fixed at
                    // 0.
                    m_kEffectorLightning.SetCamera( m_kCamera3D );

                    Vec3 kPosition = m_kCamera3D.GetViewLookAtPosition();
                    m_kEffectorLightning.SetPosition( kPosition.GetX(), kPosition.GetY(), 0.0f );

                    if ( m_kEffectorLightning.Update() == false ) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private void UpdateRegisterActorsValue() {
        UpdateRegisterActorsValue( m_kActorEnemyManager );
    }

    /**
     * For every enemy actor that is flagged for destruction or culled, the actors register is
     * decreased by one. This happens on each call in which the actor is in that state, and null
     * slots are skipped.
     */
    private void UpdateRegisterActorsValue( ActorManager kActorManager ) {
        for ( int i = 0; i < kActorManager.GetDataActorNumbers(); i++ ) {
            Actor   kActor = kActorManager.GetDataActor( i );
            if ( kActor != null ) {
                if ( kActor.IsEnableDestroy() || kActor.IsCull() ) {
                    m_kRegisterArrayManager.DecreaseRegisterActors();   // 全てのアクターを処理する.
                }
            }
        }
    }

    /***
     * カウンターの飛ばし.
     */
    public void SkipCounter() {
        // スクリプトなし.
        if ( m_kCommandArrayManager == null ) {
            return;
        }

        // -1 marks "no command found yet". Real distances are never negative because only counts
        // at or after the counter are considered.
        long	lCountMin = -1;
        long	lCount    = -1;

        int	iSize = m_kCommandArrayManager.GetDataNumbers();
        for ( int i = 0; i < iSize; i++ ) {
            ScriptCommand pkCommand = m_kCommandArrayManager.GetData( i );
            // Commands whose count is already behind the counter are ignored.
            if ( m_kProperty.GetCounter() <= pkCommand.GetCount() ) {

                // Distance from the counter to this command. A command exactly at the counter
                // gives 0, so the counter stays where it is.
                long	lTmp = pkCommand.GetCount() - m_kProperty.GetCounter();

                // Keeps the nearest count ahead. For example, with counter 100 and counts 80, 120
                // and 150, the result is 120.
                if ( lCountMin == -1 ) {
                    // 最小値が未設定.
                    lCountMin = lTmp;
                    lCount    = pkCommand.GetCount();
                } else {
                    // 最小処理.
                    if ( lTmp < lCountMin ) {
                        lCountMin = lTmp;
                        lCount    = pkCommand.GetCount();
                    }
                }
            }
        }

        // カウンター加算.
        if ( lCountMin != -1 ) {
            // When no command lies at or after the counter, the counter is left unchanged.
            m_kProperty.SetCounter( lCount );
        }
    }

    // イベントのスキップ.
    protected void SkipEvent() {
        // スクリプトなし.
        if ( m_kCommandArrayManager == null ) {
            return;
        }

        // Order: jump the counter to the next command, skip the serif frame, then restart the
        // touch cooldown.
        SkipCounter();
        m_kSerifManager.SkipFrame();

        m_kProperty.ResetTouchCounter();
    }

    /***
     * UpdateControl.
     * @param	eControl1	    Controlタイプ1
     * @param	fControl1	    Controlタイプ1からくる値.
     * @param	fControl2	    Controlタイプ1からくる値.
     * @param	fControl3	    Controlタイプ1からくる値.
     * @param	eControl2	    Controlタイプ2
     * @param	fControl4	    Controlタイプ2からくる値.
     * @param	fControl5	    Controlタイプ2からくる値.
     * @param	fControl6	    Controlタイプ2からくる値.
     * @param	iControl1	    16bit-16bitの二つの値を一つに.
     * @param	iControl2	    16bit-16bitの二つの値を一つに.
     * @param	iControl3	    16bit-16bitの二つの値を一つに.
     * @param	iControl4	    16bit-16bitの二つの値を一つに.
     * @param	pkControl1	    文字列(例：ゲームコントローラーの名前).
     * @param	pkControl2	    ゲームオブジェクト.
     * @return	成否
     */
    public boolean UpdateControl( GameDefine.eControl	eControl1,
                                  float					fControl1,
                                  float					fControl2,
                                  float					fControl3,
                                  GameDefine.eControl	eControl2,
                                  float					fControl4,
                                  float					fControl5,
                                  float					fControl6,
                                  int					iControl1,
                                  int					iControl2,
                                  int					iControl3,
                                  int					iControl4,
                                  String				pkControl1,
                                  GameObject			pkControl2
                                 )
    {
        // タッチ操作.
        if ( ((ActorPlayer)m_kActorPlayer).IsUseJoystick() == false ) {
            switch ( eControl1 ) {
                // Touch release skips only in event mode and only once the touch counter has
                // reached 0.
                case eCONTROL_TOUCH_UP:
                    if ( IsEventMode() ) {
                        if ( 0 == m_kProperty.GetTouchCounter() ) {
                            m_bEventTouch = true;
                            m_kProperty.ResetTouchCounter();
                        }
                    }
                    break;
                // The dialog is created before the effector. If the dialog fails, no effector is
                // created.
                case eCONTROL_ACTIVATE_WARNING:
                    if ( CreateWarningDialog( iControl1 ) == false ) {
                        return false;
                    }
                    if ( CreateEffectorLightning() == false ) {
                        return false;
                    }
                    break;
            }
        }
        // ジョイスティック操作.
        else {
            // With a joystick in use, touch input is not handled at all and only the joystick path
            // applies.
            if ( UpdateControlJoystick( eControl1, iControl1, iControl2 ) == false ) {
                return false;
            }
        }

        return true;
    }

    protected boolean UpdateControlJoystick( GameDefine.eControl eControl, int iControl1, int iControl2 )
    {
        switch ( eControl ) {
            case eCONTROL_ACTIVATE_WARNING:
                if ( CreateWarningDialog( iControl1 ) == false ) {
                    return false;
                }
                if ( CreateEffectorLightning() == false ) {
                    return false;
                }
                break;
            // Only a digital event with iControl2 == 1 and button 4 or 5 triggers the same event
            // skip as a touch release.
            case eCONTROL_JOYSITCK_DIGITAL:
                if ( 1 == iControl2 ) {
                    if ( ( iControl1 == 4 ) ||
                            iControl1 == 5 ) {
                        if ( IsEventMode() ) {
                            if ( 0 == m_kProperty.GetTouchCounter() ) {
                                m_bEventTouch = true;
                                m_kProperty.ResetTouchCounter();
                            }
                        }
                    }
                }
                break;
        }

        return true;
    }

    /**
     * Only one dialog exists at a time, and later calls while one exists are no-ops. The field is
     * set only after Create succeeds, so a failed attempt leaves it null and the next activation
     * retries.
     */
    protected boolean CreateWarningDialog( int iControl1 ) {
        if ( m_kUIDialogWarning != null ) {
            return true;
        }

        // Warning UI.
        UIDialogActionWarning kWarning = new UIDialogActionWarning();
        if ( kWarning.Initialize() == false ) {
            return false;
        }

        // The dialog is created at the origin.
        Vec3 kPosition = new Vec3();
        kPosition.Set( 0.0f, 0.0f, 0.0f );
        if ( kWarning.Create( m_kContext, m_kSurfaceView, m_kTokenLanguageManager,
                                          kPosition, iControl1, m_kFontPrimary, m_kFontSecondary,
                                          m_kCamera3D, m_kCamera2D, m_kShaderManager, m_kMeshManager, m_kTextureManager,
                                          m_kParticleManager, m_kAudio2DManager ) == false ) {
            return false;
        }

        m_kUIDialogWarning = kWarning;

        return true;
    }

    /**
     * Same single-instance and retry-on-failure rule as CreateWarningDialog.
     */
    protected boolean CreateEffectorLightning() {
        if ( m_kEffectorLightning != null ) {
            return true;
        }

        EffectorLightning kEffector = new EffectorLightning();
        if ( kEffector.Initialize() == false ) {
            return false;
        }

        // Fully opaque white for diffuse0, and the same white with alpha 0 for diffuse1.
        Vec4    kDiffuse0 = new Vec4();
        kDiffuse0.Set( 1.0f, 1.0f, 1.0f, 1.0f );
        Vec4    kDiffuse1 = new Vec4();
        kDiffuse1.Set( 1.0f, 1.0f, 1.0f, 0.0f );

        if ( kEffector.Create(  m_kContext, m_kCamera3D, (short)9,
                                0.2f, 25.0f, -12.5f, 0.25f, 0.75f,
                                true, true, kDiffuse0, kDiffuse1, 1, 0.05f, 1,
                                "png_shot_103", "raw",
                                m_kShaderManager, m_kMeshManager, m_kTextureManager , m_kRandom
                             ) == false ) {
            return false;
        }

        m_kEffectorLightning = kEffector;
        return true;
    }

    /***
     * Draw.
     * @return	成否
     */
    public boolean Draw() {
        // 警告ウィンドウ.
        if ( m_kUIDialogWarning != null ) {

            // Depthバッファを無効化する.
            GLES20.glDisable( GLES20.GL_DEPTH_TEST );

            // Depth test is off so the dialog and lightning draw over the scene regardless of
            // depth.
            UtilGraphic3D.EnableCullFace();
            GLES20.glFrontFace( GLES20.GL_CCW );
            GLES20.glCullFace( GLES20.GL_BACK );

            // ブレンドの有効化.
            GLES20.glEnable( GLES20.GL_BLEND );

            if ( m_kEffectorLightning != null ) {
                // Additive blending: the lightning adds its alpha-weighted color to what is
                // already drawn.
                GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE );
                if ( m_kEffectorLightning.Draw() == false ) {
                    return false;
                }
            }

            GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
            // With reverse subtract, the result is dst * (1 - srcAlpha) - src * srcAlpha, so the
            // dialog darkens what lies beneath it instead of brightening it.
            GLES20.glBlendEquation( GLES20.GL_FUNC_REVERSE_SUBTRACT );

            if ( m_kUIDialogWarning.Draw() == false ) {
                return false;
            }

            // ブレンドの無効化.
            GLES20.glBlendEquation ( GLES20.GL_FUNC_ADD );
            // The equation must go back to FUNC_ADD and blending must be turned off, because the
            // serif draw below and later draws run with this GL state.
            GLES20.glDisable( GLES20.GL_BLEND );

            // Depthバッファを有効化する.
            GLES20.glEnable( GLES20.GL_DEPTH_TEST );

            // Depth test is restored and face culling re-enabled for the rest of the frame.
            UtilGraphic3D.EnableCullFace();
        }

        // Serif drawing happens after the dialog, so it appears on top of it.
        if ( m_bEnableDrawSerif ) {
            if ( m_kSerifManager.Draw() == false ) {
                return false;
            }
        }

        return true;
    }

    /***
     * モデルデータの事前読み込み.
     */
    public boolean Preload( Camera kCamera ) {

        // Requires a loaded script, because m_kCommandArrayManager is used without a null check.
        int iDataNumbers = m_kCommandArrayManager.GetDataNumbers();
        for ( int i = 0; i < iDataNumbers; i++ ) {

            ScriptCommand   pkCommand = m_kCommandArrayManager.GetData( i );
            if ( pkCommand.Preload( kCamera ) == false ) {
                return false;
            }
        }

        return true;
    }

    //===========================================================
    // Accessor.
    //===========================================================
    public boolean IsEnableConfigMode() {
        return m_kProperty.IsEnableConfigMode();
    }

    public boolean IsEventMode() {
        return m_kProperty.IsEventMode();
    }

    public long GetCounter() {
        return m_kProperty.GetCounter();
    }

    public ScriptCommand FindScriptCommand( ScriptCommand.eCommand eCommand, String pcLabel ) {
        return m_kCommandArrayManager.FindScriptCommand( eCommand, pcLabel );
    }

    public void SetDrawSerif( boolean bEnable ) {
        m_bEnableDrawSerif = bEnable;
    }

    public void SetRegisterMissionValue( int iValue ) {
        m_kRegisterArrayManager.SetRegisterMissionValue( iValue );
    }

    public void SetRegisterActorsValue( int iValue ) {
        m_kRegisterArrayManager.SetRegisterActorsValue( iValue );
    }

    public int GetRegisterNumbers() {
        return m_kRegisterArrayManager.GetRegisterNumbers();
    }

    public int GetRegisterValue( int iNumber ) {
        return m_kRegisterArrayManager.GetRegisterValue( iNumber );
    }

    public int GetRegisterValue( String pcRegister ) {
        return m_kRegisterArrayManager.GetRegisterValue( pcRegister );
    }

    public int GetRegisterMissionValue() {
        return m_kRegisterArrayManager.GetRegisterMissionValue();
    }

    public int GetRegisterImmortalValue() {
        return m_kRegisterArrayManager.GetRegisterImmortalValue();
    }

    public int GetRegisterActorsValue() {
        return m_kRegisterArrayManager.GetRegisterActorsValue();
    }

    @Override
    public boolean UpdatePacket( GameDefine.ePacket ePacketType ) {
        return true;
    }
}
