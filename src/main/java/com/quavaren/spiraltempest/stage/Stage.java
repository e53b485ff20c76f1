/*
 * Assembles one play stage of a 3D Android game and drives it each frame. It owns two cameras, a
 * list of decorative scene objects, a scene manager, a sky and two play-area zones, and forwards
 * the per-frame game-object calls to them, stopping at the first one that returns false. Create
 * builds everything in a fixed order: the cameras come first because the object list, scene
 * manager and sky are all handed them, and the object list is built before the scene manager
 * because it is passed in. Rendering is split into DrawBack, DrawFront and Draw. Collision,
 * culling and out-of-area queries are answered by whichever zone SetCurrentZone last selected, the
 * circle zone by default.
 */
package com.quavaren.spiraltempest.stage;

import android.content.Context;
import android.opengl.GLES20;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.stage.data.StageData;
import com.quavaren.spiraltempest.stage.data.StageSceneMassAddData;
import com.quavaren.spiraltempest.stage.data.StageSceneMassMultiplyData;
import com.quavaren.spiraltempest.stage.data.StageSceneModel3DData;
import com.quavaren.spiraltempest.stage.data.StageSceneObjectData;
import com.quavaren.spiraltempest.stage.data.StageSceneQuadAddData;
import com.quavaren.spiraltempest.stage.data.StageSceneQuadMultiplyData;
import com.quavaren.spiraltempest.stage.data.StageSceneTrailAddData;
import com.quavaren.spiraltempest.stage.data.StageSceneTrailMultiplyData;
import com.quavaren.spiraltempest.stage.object.sky.Sky;
import com.quavaren.spiraltempest.stage.object.sky.SkyBox;
import com.quavaren.spiraltempest.stage.object.sky.SkyCylinder;
import com.quavaren.spiraltempest.stage.object.sky.SkySphere;
import com.quavaren.spiraltempest.stage.object.sky.data.SkyData;
import com.quavaren.spiraltempest.stage.object.zone.Zone;
import com.quavaren.spiraltempest.stage.object.zone.ZoneCircle;
import com.quavaren.spiraltempest.stage.object.zone.ZoneRectangle;
import com.quavaren.spiraltempest.stage.scene.SceneManager;
import com.quavaren.spiraltempest.stage.scene.object.SceneMassAdd;
import com.quavaren.spiraltempest.stage.scene.object.SceneMassMultiply;
import com.quavaren.spiraltempest.stage.scene.object.SceneModel3D;
import com.quavaren.spiraltempest.stage.scene.object.SceneObject;
import com.quavaren.spiraltempest.stage.scene.object.SceneObjectManager;
import com.quavaren.spiraltempest.stage.scene.object.SceneQuadAdd;
import com.quavaren.spiraltempest.stage.scene.object.SceneQuadMultiply;
import com.quavaren.spiraltempest.stage.scene.object.SceneTrailAdd;
import com.quavaren.spiraltempest.stage.scene.object.SceneTrailMultiply;

// -----------------------------------------------------------
// ステージクラス.
// -----------------------------------------------------------
public class Stage extends GameObject {
    // -----------------------------------------------------------
    // メンバ変数.
    // -----------------------------------------------------------
    protected SceneObjectManager m_kSceneObjectManager;		    // 情景オブジェクトリスト.
    /**
     * Built in CreateSceneManager from the whole stage parameter, the two stage cameras and the
     * scene object list; it receives control and packet updates, supplies the light color and
     * takes FOV changes.
     */
    protected SceneManager m_kSceneManager;		                // 情景管理クラス.
    /**
     * Holds a SkyBox, SkyCylinder or SkySphere, chosen by the sky type code; it stays null when
     * that code is not 0, 1 or 2, and every use checks for null.
     */
    protected Sky m_kSky;                                       // 空オブジェクト.
    /**
     * Rectangular zone, selected by SetCurrentZone(0); created in CreateZone and released in
     * TerminateZone together with the circle zone.
     */
    protected Zone m_kZoneRectangle;
    /**
     * Circle zone, selected by SetCurrentZone(1) and also the zone made current at the end of
     * CreateZone.
     */
    protected Zone m_kZoneCircle;
    /**
     * Alias for one of the two zones above rather than a separate object; Update, Draw, input,
     * packet and query calls reach only this zone, so the inactive zone does nothing.
     */
    protected Zone m_kZoneCurrent;
    /**
     * Main stage camera, used by the sky, the scene manager and every scene object whose attribute
     * is not 2; Create overrides its vertical FOV to 30 right after building it.
     */
    protected Camera m_kCamera;
    /**
     * Camera given to scene objects with attribute 2, the ones DrawFront draws; it keeps the FOV
     * value set in CreateCamera.
     */
    protected Camera m_kCameraFront;

    // -----------------------------------------------------------
    // メンバ関数.
    // -----------------------------------------------------------

    // -----------------------------------------------------------
    // 機能	: コンストラクタ.
    // 引数	: None.
    // 戻値	: None.
    // -----------------------------------------------------------
    public Stage() {
        // Only clears references; every part is built later by Create, so a freshly constructed
        // stage must not be updated or drawn before that.
        m_kSceneObjectManager = null;
        m_kSceneManager = null;
        m_kSky = null;
        m_kZoneRectangle = null;
        m_kZoneCircle = null;
        m_kZoneCurrent = null;
        m_kCamera = null;
        m_kCameraFront = null;
    }

    // -----------------------------------------------------------
    // 機能	: 初期化.
    // 引数	: None.
    // 戻値	: true = Success, false = Failure.
    // -----------------------------------------------------------
    @Override
    public boolean Initialize() {
        // Resets all references without calling Terminate on any part; releasing parts goes only
        // through Terminate, so this belongs before Create, not after it.
        m_kSceneObjectManager = null;
        m_kSceneManager = null;
        m_kSky = null;
        m_kZoneRectangle = null;
        m_kZoneCircle = null;
        m_kZoneCurrent = null;
        m_kCamera = null;
        m_kCameraFront = null;
        return true;
    }

    // -----------------------------------------------------------
    // 機能	: 破棄.
    // 引数	: None.
    // 戻値	: true = Success, false = Failure.
    // -----------------------------------------------------------
    @Override
    public boolean Terminate() {
        // Release order: the scene manager first, then the object list it was given, then sky and
        // zones, and the two cameras last, since every other part was created with them.
        if (m_kSceneManager != null) {
            if (false == m_kSceneManager.Terminate()) {
                // Returning early leaves the remaining fields untouched; a later Terminate call
                // resumes from this part, because parts already released were set to null and are
                // skipped.
                return false;
            }
            // Clearing the field after a successful release is what makes a repeated Terminate
            // call skip this part.
            m_kSceneManager = null;
        }

        if (m_kSceneObjectManager != null) {
            if (false == m_kSceneObjectManager.Terminate()) {
                return false;
            }
            m_kSceneObjectManager = null;
        }

        if (m_kSky != null) {
            if (false == m_kSky.Terminate()) {
                return false;
            }
            m_kSky = null;
        }

        // Zones are handled by TerminateZone, which also clears the current-zone alias so no query
        // can reach a released zone through it.
        if (false == TerminateZone()) {
            return false;
        }

        if (m_kCamera != null) {
            if (false == m_kCamera.Terminate()) {
                return false;
            }
            m_kCamera = null;
        }

        if (m_kCameraFront != null) {
            if (false == m_kCameraFront.Terminate()) {
                return false;
            }
            m_kCameraFront = null;
        }

        return true;
    }

    // --------------------------------------------------------------
    // 機能	: ゾーン破棄.
    // 引数	: void none.
    // 戻値	: bool true = Success, false = Failure.
    // --------------------------------------------------------------
    protected boolean TerminateZone() {
        // 矩形領域.
        if (m_kZoneRectangle != null) {
            // A failed release returns at once and keeps this reference, so the circle zone is not
            // attempted until a later call.
            if (false == m_kZoneRectangle.Terminate()) {
                return false;
            }
            m_kZoneRectangle = null;
        }

        // 円領域.
        if (m_kZoneCircle != null) {
            // Reached only once the rectangle zone is released or was never built.
            if (false == m_kZoneCircle.Terminate()) {
                return false;
            }
            m_kZoneCircle = null;
        }

        // The current zone is one of the two zones above, so it is only cleared here; calling
        // Terminate on it as well would release the same zone twice.
        m_kZoneCurrent = null;

        // Also returns true when neither zone was ever created.
        return true;
    }

    // -----------------------------------------------------------
    // 機能	: 生成.
    // 引数	: オブジェクトパラメータ.
    //		: プレイヤーカメラ.
    // 戻値	: true = Success, false = Failure.
    // -----------------------------------------------------------
    public boolean Create(com.quavaren.spiraltempest.common.GameObjectData kParam, Camera kPlayerCamera) {
        // The parameter must be a StageData; any other GameObjectData subclass makes the cast
        // throw ClassCastException.
        StageData kStageParam = (StageData) kParam;
        Context kContext = kStageParam.m_kContext;
        ShaderManager kShaderManager = kStageParam.m_kShaderManager;
        MeshManager kMeshManager = kStageParam.m_kMeshManager;
        TextureManager kTextureManager = kStageParam.m_kTextureManager;
        Audio2DManager kAudioManager = kStageParam.m_kAudio2DManager;

        // Cameras are built before anything else because the object list, scene manager and sky
        // all receive m_kCamera and m_kCameraFront during their own creation.
        m_kCamera = CreateCamera(kContext);
        // Only the main camera gets this FOV; the front camera keeps the value CreateCamera gave
        // it. Later FOV changes go through SetCameraFovY, which goes to the scene manager instead.
        m_kCamera.SetProjectionFovY(30.0f);

        // The front camera uses the same position, direction, up vector and clip range as the main
        // one.
        m_kCameraFront = CreateCamera(kContext);

        // 情景オブジェクトリスト.
        m_kSceneObjectManager = CreateSceneObjectManager(kParam);
        // On failure the cameras created above stay assigned; Terminate releases them, since it
        // checks each field separately.
        if (null == m_kSceneObjectManager) {
            return false;
        }

        // 情景.
        if (false == CreateSceneManager(kParam)) {
            // Each step reports failure as false, so Create stops at the first failing step and
            // leaves later parts null.
            return false;
        }

        // 空.
        if (false == CreateSkyObject(kStageParam.GetSkyData())) {
            return false;
        }

        // The zones are built with the player camera passed in by the caller, not with either
        // stage camera, unlike every other part here.
        if (false == CreateZone(kContext, kPlayerCamera, kShaderManager, kMeshManager, kTextureManager, kAudioManager)) {
            return false;
        }

        return true;
    }

    // --------------------------------------------------------------
    // 機能	: カメラ生成.
    // 引数	: アプリケーションコンテキスト.
    // 戻値	: カメラクラス.
    // --------------------------------------------------------------
    protected Camera CreateCamera(Context context) {
        // Builds a perspective camera at the origin looking along +Z with +Y as up, clipping
        // between 0.01 and 1500 units.
        Camera camera;
        {
            camera = new Camera();
            if (false == camera.Initialize()) {
                // Returns null rather than a half-initialized camera when either Initialize or
                // Create fails.
                return null;
            }

            Vec3 position = new Vec3();
            position.Set(0.0f, 0.0f, 0.0f);

            Vec3 dist = new Vec3();
            dist.Set(0.0f, 0.0f, 1.0f);

            Vec3 upper = new Vec3();
            upper.Set(0.0f, 1.0f, 0.0f);

            // Both clip distances and the projection type are the same for every camera this
            // method builds.
            if (false == camera.Create(context, position, dist, upper, 0.01f, 1500.0f, Camera.eProject.ePROJECT_PERSPECTIVE)) {
                return null;
            }

            // Each camera leaves here with this FOV; Create overwrites it only on the main camera.
            camera.SetProjectionFovY(3.1415927f);
        }

        return camera;
    }

    // --------------------------------------------------------------
    // 機能	: 情景オブジェクトリスト生成.
    // 引数	: オブジェクトパラメータ.
    // 戻値	: 情景オブジェクトリスト, 失敗時 null.
    // --------------------------------------------------------------
    protected SceneObjectManager CreateSceneObjectManager(com.quavaren.spiraltempest.common.GameObjectData kParam) {
        // Pulls every shared manager plus the random generator out of the stage data, because both
        // the list and each scene object are built with them.
        StageData kStageParam = (StageData) kParam;
        Context kContext = kStageParam.m_kContext;
        ShaderManager kShaderManager = kStageParam.m_kShaderManager;
        MeshManager kMeshManager = kStageParam.m_kMeshManager;
        TextureManager kTextureManager = kStageParam.m_kTextureManager;
        ParticleManager kParticleManager = kStageParam.m_kParticleManager;
        Audio2DManager kAudioManager = kStageParam.m_kAudio2DManager;
        UtilRandom kRandom = kStageParam.m_kRandom;

        // The list itself needs both stage cameras, so this method must run after both
        // CreateCamera calls.
        SceneObjectManager kPersonalityList = new SceneObjectManager();

        if (false == kPersonalityList.Initialize()) {
            return null;
        }

        // Creation fails when the list cannot be set up with the context, cameras, managers and
        // random generator.
        if (false == kPersonalityList.Create(kContext, m_kCamera, m_kCameraFront, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudioManager, kRandom)) {
            return null;
        }

        // One scene object per entry in the stage data, in index order; with zero entries the loop
        // is skipped and an empty list is returned.
        for (int i = 0; i < kStageParam.GetSceneObjectNumbers(); ++i) {
            StageSceneObjectData kStageSceneObjectParam = kStageParam.GetSceneObject(i);

            // The per-entry data decides the concrete class and the camera; the shared managers
            // and random generator are the same for every entry.
            SceneObject kSceneObject = CreateSceneObject(kContext, m_kCamera, m_kCameraFront, kShaderManager, kMeshManager, kTextureManager, kRandom, kStageSceneObjectParam);
            if (!kPersonalityList.Add(kSceneObject)) {
                // A single failed Add makes the whole method return null, so Create fails as well.
                return null;
            }
        }

        return kPersonalityList;
    }

    // --------------------------------------------------------------
    // 機能	: 情景オブジェクト生成.
    // 引数	: 情景オブジェクトパラメータ他.
    // 戻値	: 情景オブジェクト, 失敗時 null.
    // --------------------------------------------------------------
    protected SceneObject CreateSceneObject(Context kContext, Camera kCamera, Camera kCameraFront, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, UtilRandom kRandom, StageSceneObjectData kStageSceneObjectParam) {

        // Stays null unless a type case below builds an object.
        SceneObject kSceneObject = null;
        Camera curtain;
        // Attribute 2 picks the front camera; every other value, including 1, which DrawBack
        // passes to the list, gets the main camera. Example: attribute 1 goes to m_kCamera,
        // attribute 2 to m_kCameraFront.
        switch (kStageSceneObjectParam.GetAttribute()) {
            case 2: // 前面.
                curtain = kCameraFront;
                break;

            default:
                curtain = kCamera;
                break;
        }

        // The type code picks both the concrete scene class and the data subclass the parameter is
        // cast to, so type N requires data of the matching subclass or the cast throws
        // ClassCastException.
        switch (kStageSceneObjectParam.GetType()) {
            // Type 1 is the additive quad: size, center, diffuse color with its interpolation
            // settings, texture coordinates and file, then position, rotation and scale
            // interpolation, each given as type, begin, speed, count and begin/end values.
            case 1: { // 加算クアッド.
                StageSceneQuadAddData kStageSceneObjectQuadAddParam = (StageSceneQuadAddData) kStageSceneObjectParam;
                SceneQuadAdd kSceneObjectQuadAdd = new SceneQuadAdd();

                // Failure of Initialize or Create makes the whole entry fail, and
                // CreateSceneObjectManager then returns null.
                if (false == kSceneObjectQuadAdd.Initialize()) {
                    return null;
                }

                if (false == kSceneObjectQuadAdd.Create(kContext, curtain,
                        kStageSceneObjectQuadAddParam.GetSizeWidth(),
                        kStageSceneObjectQuadAddParam.GetSizeHeight(),
                        kStageSceneObjectQuadAddParam.GetCenterWidth(),
                        kStageSceneObjectQuadAddParam.GetCenterHeight(),
                        kStageSceneObjectQuadAddParam.GetDiffuse(),
                        kStageSceneObjectQuadAddParam.GetDiffuseInterpolationType(),
                        kStageSceneObjectQuadAddParam.GetDiffuseInterpolationBegin(),
                        kStageSceneObjectQuadAddParam.GetDiffuseInterpolationSpeed(),
                        kStageSceneObjectQuadAddParam.GetDiffuseInterpolationCount(),
                        kStageSceneObjectQuadAddParam.GetDiffuseBegin(),
                        kStageSceneObjectQuadAddParam.GetDiffuseEnd(),
                        kStageSceneObjectQuadAddParam.GetTextureCoord(),
                        kStageSceneObjectQuadAddParam.GetTextureCoordVector(),
                        kStageSceneObjectQuadAddParam.GetTextureFileName(),
                        kStageSceneObjectQuadAddParam.GetTextureFilePath(),
                        kStageSceneObjectQuadAddParam.GetPositionInterpolationType(),
                        kStageSceneObjectQuadAddParam.GetPositionInterpolationBegin(),
                        kStageSceneObjectQuadAddParam.GetPositionInterpolationSpeed(),
                        kStageSceneObjectQuadAddParam.GetPositionInterpolationCount(),
                        kStageSceneObjectQuadAddParam.GetPositionBegin(),
                        kStageSceneObjectQuadAddParam.GetPositionEnd(),
                        kStageSceneObjectQuadAddParam.GetRotationInterpolationType(),
                        kStageSceneObjectQuadAddParam.GetRotationInterpolationBegin(),
                        kStageSceneObjectQuadAddParam.GetRotationInterpolationSpeed(),
                        kStageSceneObjectQuadAddParam.GetRotationInterpolationCount(),
                        kStageSceneObjectQuadAddParam.GetRotationBegin(),
                        kStageSceneObjectQuadAddParam.GetRotationEnd(),
                        kStageSceneObjectQuadAddParam.GetScaleInterpolationType(),
                        kStageSceneObjectQuadAddParam.GetScaleInterpolationBegin(),
                        kStageSceneObjectQuadAddParam.GetScaleInterpolationSpeed(),
                        kStageSceneObjectQuadAddParam.GetScaleInterpolationCount(),
                        kStageSceneObjectQuadAddParam.GetScaleBegin(),
                        kStageSceneObjectQuadAddParam.GetScaleEnd(),
                        kShaderManager, kMeshManager, kTextureManager)) {
                    return null;
                }

                // Besides the begin/end interpolation values passed to Create, the data also
                // carries a plain position, rotation and scale, applied here after Create
                // succeeds.
                Vec3 v3Position = kStageSceneObjectQuadAddParam.GetPosition();
                // Assigned to the base reference so the shared tail after the switch can set id
                // and attribute.
                kSceneObject = kSceneObjectQuadAdd;
                kSceneObjectQuadAdd.SetPosition(v3Position);

                kSceneObjectQuadAdd.SetRotation(kStageSceneObjectQuadAddParam.GetRotation());

                Vec3 v3Scale = kStageSceneObjectQuadAddParam.GetScale();
                kSceneObjectQuadAdd.SetScale(v3Scale);
                break;
            }
            // Type 2, the multiply quad, takes exactly the same argument list as type 1; only the
            // scene class and the data subclass differ.
            case 2: { // 乗算クアッド.
                StageSceneQuadMultiplyData kStageSceneObjectQuadMultiplyParam = (StageSceneQuadMultiplyData) kStageSceneObjectParam;
                SceneQuadMultiply kSceneObjectQuadMultiply = new SceneQuadMultiply();

                if (false == kSceneObjectQuadMultiply.Initialize()) {
                    return null;
                }

                if (false == kSceneObjectQuadMultiply.Create(kContext, curtain,
                        kStageSceneObjectQuadMultiplyParam.GetSizeWidth(),
                        kStageSceneObjectQuadMultiplyParam.GetSizeHeight(),
                        kStageSceneObjectQuadMultiplyParam.GetCenterWidth(),
                        kStageSceneObjectQuadMultiplyParam.GetCenterHeight(),
                        kStageSceneObjectQuadMultiplyParam.GetDiffuse(),
                        kStageSceneObjectQuadMultiplyParam.GetDiffuseInterpolationType(),
                        kStageSceneObjectQuadMultiplyParam.GetDiffuseInterpolationBegin(),
                        kStageSceneObjectQuadMultiplyParam.GetDiffuseInterpolationSpeed(),
                        kStageSceneObjectQuadMultiplyParam.GetDiffuseInterpolationCount(),
                        kStageSceneObjectQuadMultiplyParam.GetDiffuseBegin(),
                        kStageSceneObjectQuadMultiplyParam.GetDiffuseEnd(),
                        kStageSceneObjectQuadMultiplyParam.GetTextureCoord(),
                        kStageSceneObjectQuadMultiplyParam.GetTextureCoordVector(),
                        kStageSceneObjectQuadMultiplyParam.GetTextureFileName(),
                        kStageSceneObjectQuadMultiplyParam.GetTextureFilePath(),
                        kStageSceneObjectQuadMultiplyParam.GetPositionInterpolationType(),
                        kStageSceneObjectQuadMultiplyParam.GetPositionInterpolationBegin(),
                        kStageSceneObjectQuadMultiplyParam.GetPositionInterpolationSpeed(),
                        kStageSceneObjectQuadMultiplyParam.GetPositionInterpolationCount(),
                        kStageSceneObjectQuadMultiplyParam.GetPositionBegin(),
                        kStageSceneObjectQuadMultiplyParam.GetPositionEnd(),
                        kStageSceneObjectQuadMultiplyParam.GetRotationInterpolationType(),
                        kStageSceneObjectQuadMultiplyParam.GetRotationInterpolationBegin(),
                        kStageSceneObjectQuadMultiplyParam.GetRotationInterpolationSpeed(),
                        kStageSceneObjectQuadMultiplyParam.GetRotationInterpolationCount(),
                        kStageSceneObjectQuadMultiplyParam.GetRotationBegin(),
                        kStageSceneObjectQuadMultiplyParam.GetRotationEnd(),
                        kStageSceneObjectQuadMultiplyParam.GetScaleInterpolationType(),
                        kStageSceneObjectQuadMultiplyParam.GetScaleInterpolationBegin(),
                        kStageSceneObjectQuadMultiplyParam.GetScaleInterpolationSpeed(),
                        kStageSceneObjectQuadMultiplyParam.GetScaleInterpolationCount(),
                        kStageSceneObjectQuadMultiplyParam.GetScaleBegin(),
                        kStageSceneObjectQuadMultiplyParam.GetScaleEnd(),
                        kShaderManager, kMeshManager, kTextureManager)) {
                    return null;
                }

                // Same placement steps as type 1: the static transform from the data is applied
                // after Create succeeds.
                Vec3 v3Position = kStageSceneObjectQuadMultiplyParam.GetPosition();
                kSceneObject = kSceneObjectQuadMultiply;
                kSceneObjectQuadMultiply.SetPosition(v3Position);

                kSceneObjectQuadMultiply.SetRotation(kStageSceneObjectQuadMultiplyParam.GetRotation());

                Vec3 v3Scale = kStageSceneObjectQuadMultiplyParam.GetScale();
                kSceneObjectQuadMultiply.SetScale(v3Scale);
                break;
            }
            // Type 3, the additive trail, adds chain count, width, length, center, swing scales,
            // pointed head and tail flags, delay counts and the random generator to the quad-style
            // arguments.
            case 3: { // 加算トレイル.
                StageSceneTrailAddData kStageSceneObjectTrailAddParam = (StageSceneTrailAddData) kStageSceneObjectParam;
                SceneTrailAdd kSceneObjectTrailAdd = new SceneTrailAdd();

                if (false == kSceneObjectTrailAdd.Initialize()) {
                    return null;
                }

                if (false == kSceneObjectTrailAdd.Create(kContext, curtain,
                        kStageSceneObjectTrailAddParam.GetChainNumbers(),
                        kStageSceneObjectTrailAddParam.GetWidth(),
                        kStageSceneObjectTrailAddParam.GetLength(),
                        kStageSceneObjectTrailAddParam.GetCenter(),
                        kStageSceneObjectTrailAddParam.GetScaleSwingLength(),
                        kStageSceneObjectTrailAddParam.GetScaleSwingSide(),
                        kStageSceneObjectTrailAddParam.IsPointedHead(),
                        kStageSceneObjectTrailAddParam.IsPointedTail(),
                        kStageSceneObjectTrailAddParam.GetDiffuse(),
                        kStageSceneObjectTrailAddParam.GetDiffuseInterpolationType(),
                        kStageSceneObjectTrailAddParam.GetDiffuseInterpolationBegin(),
                        kStageSceneObjectTrailAddParam.GetDiffuseInterpolationSpeed(),
                        kStageSceneObjectTrailAddParam.GetDiffuseInterpolationCount(),
                        kStageSceneObjectTrailAddParam.GetDiffuseBegin(),
                        kStageSceneObjectTrailAddParam.GetDiffuseEnd(),
                        kStageSceneObjectTrailAddParam.GetTextureCoord(),
                        kStageSceneObjectTrailAddParam.GetTextureCoordVector(),
                        kStageSceneObjectTrailAddParam.GetTextureFileName(),
                        kStageSceneObjectTrailAddParam.GetTextureFilePath(),
                        kStageSceneObjectTrailAddParam.GetPositionInterpolationType(),
                        kStageSceneObjectTrailAddParam.GetPositionInterpolationBegin(),
                        kStageSceneObjectTrailAddParam.GetPositionInterpolationSpeed(),
                        kStageSceneObjectTrailAddParam.GetPositionInterpolationCount(),
                        kStageSceneObjectTrailAddParam.GetPositionBegin(),
                        kStageSceneObjectTrailAddParam.GetPositionEnd(),
                        kStageSceneObjectTrailAddParam.GetRotationInterpolationType(),
                        kStageSceneObjectTrailAddParam.GetRotationInterpolationBegin(),
                        kStageSceneObjectTrailAddParam.GetRotationInterpolationSpeed(),
                        kStageSceneObjectTrailAddParam.GetRotationInterpolationCount(),
                        kStageSceneObjectTrailAddParam.GetRotationBegin(),
                        kStageSceneObjectTrailAddParam.GetRotationEnd(),
                        kStageSceneObjectTrailAddParam.GetScaleInterpolationType(),
                        kStageSceneObjectTrailAddParam.GetScaleInterpolationBegin(),
                        kStageSceneObjectTrailAddParam.GetScaleInterpolationSpeed(),
                        kStageSceneObjectTrailAddParam.GetScaleInterpolationCount(),
                        kStageSceneObjectTrailAddParam.GetScaleBegin(),
                        kStageSceneObjectTrailAddParam.GetScaleEnd(),
                        kStageSceneObjectTrailAddParam.GetDelayCountBegin(),
                        kStageSceneObjectTrailAddParam.GetDelayCountMaximum(),
                        kShaderManager, kMeshManager, kTextureManager, kRandom)) {
                    return null;
                }

                // The trail's static position, rotation and scale come from the data after Create,
                // as for the quads.
                Vec3 v3Position = kStageSceneObjectTrailAddParam.GetPosition();
                kSceneObject = kSceneObjectTrailAdd;
                kSceneObjectTrailAdd.SetPosition(v3Position);

                kSceneObjectTrailAdd.SetRotation(kStageSceneObjectTrailAddParam.GetRotation());

                Vec3 v3Scale = kStageSceneObjectTrailAddParam.GetScale();
                kSceneObjectTrailAdd.SetScale(v3Scale);
                break;
            }
            // Type 4, the multiply trail, uses the same arguments as type 3 with the multiply
            // classes.
            case 4: { // 乗算トレイル.
                StageSceneTrailMultiplyData kStageSceneObjectTrailMultiplyParam = (StageSceneTrailMultiplyData) kStageSceneObjectParam;
                SceneTrailMultiply kSceneObjectTrailMultiply = new SceneTrailMultiply();

                if (false == kSceneObjectTrailMultiply.Initialize()) {
                    return null;
                }

                if (false == kSceneObjectTrailMultiply.Create(kContext, curtain,
                        kStageSceneObjectTrailMultiplyParam.GetChainNumbers(),
                        kStageSceneObjectTrailMultiplyParam.GetWidth(),
                        kStageSceneObjectTrailMultiplyParam.GetLength(),
                        kStageSceneObjectTrailMultiplyParam.GetCenter(),
                        kStageSceneObjectTrailMultiplyParam.GetScaleSwingLength(),
                        kStageSceneObjectTrailMultiplyParam.GetScaleSwingSide(),
                        kStageSceneObjectTrailMultiplyParam.IsPointedHead(),
                        kStageSceneObjectTrailMultiplyParam.IsPointedTail(),
                        kStageSceneObjectTrailMultiplyParam.GetDiffuse(),
                        kStageSceneObjectTrailMultiplyParam.GetDiffuseInterpolationType(),
                        kStageSceneObjectTrailMultiplyParam.GetDiffuseInterpolationBegin(),
                        kStageSceneObjectTrailMultiplyParam.GetDiffuseInterpolationSpeed(),
                        kStageSceneObjectTrailMultiplyParam.GetDiffuseInterpolationCount(),
                        kStageSceneObjectTrailMultiplyParam.GetDiffuseBegin(),
                        kStageSceneObjectTrailMultiplyParam.GetDiffuseEnd(),
                        kStageSceneObjectTrailMultiplyParam.GetTextureCoord(),
                        kStageSceneObjectTrailMultiplyParam.GetTextureCoordVector(),
                        kStageSceneObjectTrailMultiplyParam.GetTextureFileName(),
                        kStageSceneObjectTrailMultiplyParam.GetTextureFilePath(),
                        kStageSceneObjectTrailMultiplyParam.GetPositionInterpolationType(),
                        kStageSceneObjectTrailMultiplyParam.GetPositionInterpolationBegin(),
                        kStageSceneObjectTrailMultiplyParam.GetPositionInterpolationSpeed(),
                        kStageSceneObjectTrailMultiplyParam.GetPositionInterpolationCount(),
                        kStageSceneObjectTrailMultiplyParam.GetPositionBegin(),
                        kStageSceneObjectTrailMultiplyParam.GetPositionEnd(),
                        kStageSceneObjectTrailMultiplyParam.GetRotationInterpolationType(),
                        kStageSceneObjectTrailMultiplyParam.GetRotationInterpolationBegin(),
                        kStageSceneObjectTrailMultiplyParam.GetRotationInterpolationSpeed(),
                        kStageSceneObjectTrailMultiplyParam.GetRotationInterpolationCount(),
                        kStageSceneObjectTrailMultiplyParam.GetRotationBegin(),
                        kStageSceneObjectTrailMultiplyParam.GetRotationEnd(),
                        kStageSceneObjectTrailMultiplyParam.GetScaleInterpolationType(),
                        kStageSceneObjectTrailMultiplyParam.GetScaleInterpolationBegin(),
                        kStageSceneObjectTrailMultiplyParam.GetScaleInterpolationSpeed(),
                        kStageSceneObjectTrailMultiplyParam.GetScaleInterpolationCount(),
                        kStageSceneObjectTrailMultiplyParam.GetScaleBegin(),
                        kStageSceneObjectTrailMultiplyParam.GetScaleEnd(),
                        kStageSceneObjectTrailMultiplyParam.GetDelayCountBegin(),
                        kStageSceneObjectTrailMultiplyParam.GetDelayCountMaximum(),
                        kShaderManager, kMeshManager, kTextureManager, kRandom)) {
                    return null;
                }

                // Same placement steps as the other types.
                Vec3 v3Position = kStageSceneObjectTrailMultiplyParam.GetPosition();
                kSceneObject = kSceneObjectTrailMultiply;
                kSceneObjectTrailMultiply.SetPosition(v3Position);

                kSceneObjectTrailMultiply.SetRotation(kStageSceneObjectTrailMultiplyParam.GetRotation());

                Vec3 v3Scale = kStageSceneObjectTrailMultiplyParam.GetScale();
                kSceneObjectTrailMultiply.SetScale(v3Scale);
                break;
            }
            // Type 5, the additive mass, takes quad-style size and center plus minimum and maximum
            // position offsets, delay counts and the random generator.
            case 5: { // 加算マス.
                StageSceneMassAddData kStageSceneObjectMassAddParam = (StageSceneMassAddData) kStageSceneObjectParam;
                SceneMassAdd kSceneObjectMassAdd = new SceneMassAdd();

                if (false == kSceneObjectMassAdd.Initialize()) {
                    return null;
                }

                if (false == kSceneObjectMassAdd.Create(kContext, curtain,
                        kStageSceneObjectMassAddParam.GetSizeWidth(),
                        kStageSceneObjectMassAddParam.GetSizeHeight(),
                        kStageSceneObjectMassAddParam.GetCenterWidth(),
                        kStageSceneObjectMassAddParam.GetCenterHeight(),
                        kStageSceneObjectMassAddParam.GetPositionOffsetMinimum(),
                        kStageSceneObjectMassAddParam.GetPositionOffsetMaximum(),
                        kStageSceneObjectMassAddParam.GetDiffuse(),
                        kStageSceneObjectMassAddParam.GetDiffuseInterpolationType(),
                        kStageSceneObjectMassAddParam.GetDiffuseInterpolationBegin(),
                        kStageSceneObjectMassAddParam.GetDiffuseInterpolationSpeed(),
                        kStageSceneObjectMassAddParam.GetDiffuseInterpolationCount(),
                        kStageSceneObjectMassAddParam.GetDiffuseBegin(),
                        kStageSceneObjectMassAddParam.GetDiffuseEnd(),
                        kStageSceneObjectMassAddParam.GetTextureCoord(),
                        kStageSceneObjectMassAddParam.GetTextureCoordVector(),
                        kStageSceneObjectMassAddParam.GetTextureFileName(),
                        kStageSceneObjectMassAddParam.GetTextureFilePath(),
                        kStageSceneObjectMassAddParam.GetPositionInterpolationType(),
                        kStageSceneObjectMassAddParam.GetPositionInterpolationBegin(),
                        kStageSceneObjectMassAddParam.GetPositionInterpolationSpeed(),
                        kStageSceneObjectMassAddParam.GetPositionInterpolationCount(),
                        kStageSceneObjectMassAddParam.GetPositionBegin(),
                        kStageSceneObjectMassAddParam.GetPositionEnd(),
                        kStageSceneObjectMassAddParam.GetRotationInterpolationType(),
                        kStageSceneObjectMassAddParam.GetRotationInterpolationBegin(),
                        kStageSceneObjectMassAddParam.GetRotationInterpolationSpeed(),
                        kStageSceneObjectMassAddParam.GetRotationInterpolationCount(),
                        kStageSceneObjectMassAddParam.GetRotationBegin(),
                        kStageSceneObjectMassAddParam.GetRotationEnd(),
                        kStageSceneObjectMassAddParam.GetScaleInterpolationType(),
                        kStageSceneObjectMassAddParam.GetScaleInterpolationBegin(),
                        kStageSceneObjectMassAddParam.GetScaleInterpolationSpeed(),
                        kStageSceneObjectMassAddParam.GetScaleInterpolationCount(),
                        kStageSceneObjectMassAddParam.GetScaleBegin(),
                        kStageSceneObjectMassAddParam.GetScaleEnd(),
                        kStageSceneObjectMassAddParam.GetDelayCountBegin(),
                        kStageSceneObjectMassAddParam.GetDelayCountMaximum(),
                        kShaderManager, kMeshManager, kTextureManager, kRandom)) {
                    return null;
                }

                // Placement from the data follows Create, as in the other cases.
                Vec3 v3Position = kStageSceneObjectMassAddParam.GetPosition();
                kSceneObject = kSceneObjectMassAdd;
                kSceneObjectMassAdd.SetPosition(v3Position);

                kSceneObjectMassAdd.SetRotation(kStageSceneObjectMassAddParam.GetRotation());

                Vec3 v3Scale = kStageSceneObjectMassAddParam.GetScale();
                kSceneObjectMassAdd.SetScale(v3Scale);
                break;
            }
            // Type 6, the multiply mass, mirrors type 5 with the multiply classes.
            case 6: { // 乗算マス.
                StageSceneMassMultiplyData kStageSceneObjectMassMultiplyParam = (StageSceneMassMultiplyData) kStageSceneObjectParam;
                SceneMassMultiply kSceneObjectMassMultiply = new SceneMassMultiply();

                if (false == kSceneObjectMassMultiply.Initialize()) {
                    return null;
                }

                if (false == kSceneObjectMassMultiply.Create(kContext, curtain,
                        kStageSceneObjectMassMultiplyParam.GetSizeWidth(),
                        kStageSceneObjectMassMultiplyParam.GetSizeHeight(),
                        kStageSceneObjectMassMultiplyParam.GetCenterWidth(),
                        kStageSceneObjectMassMultiplyParam.GetCenterHeight(),
                        kStageSceneObjectMassMultiplyParam.GetPositionOffsetMinimum(),
                        kStageSceneObjectMassMultiplyParam.GetPositionOffsetMaximum(),
                        kStageSceneObjectMassMultiplyParam.GetDiffuse(),
                        kStageSceneObjectMassMultiplyParam.GetDiffuseInterpolationType(),
                        kStageSceneObjectMassMultiplyParam.GetDiffuseInterpolationBegin(),
                        kStageSceneObjectMassMultiplyParam.GetDiffuseInterpolationSpeed(),
                        kStageSceneObjectMassMultiplyParam.GetDiffuseInterpolationCount(),
                        kStageSceneObjectMassMultiplyParam.GetDiffuseBegin(),
                        kStageSceneObjectMassMultiplyParam.GetDiffuseEnd(),
                        kStageSceneObjectMassMultiplyParam.GetTextureCoord(),
                        kStageSceneObjectMassMultiplyParam.GetTextureCoordVector(),
                        kStageSceneObjectMassMultiplyParam.GetTextureFileName(),
                        kStageSceneObjectMassMultiplyParam.GetTextureFilePath(),
                        kStageSceneObjectMassMultiplyParam.GetPositionInterpolationType(),
                        kStageSceneObjectMassMultiplyParam.GetPositionInterpolationBegin(),
                        kStageSceneObjectMassMultiplyParam.GetPositionInterpolationSpeed(),
                        kStageSceneObjectMassMultiplyParam.GetPositionInterpolationCount(),
                        kStageSceneObjectMassMultiplyParam.GetPositionBegin(),
                        kStageSceneObjectMassMultiplyParam.GetPositionEnd(),
                        kStageSceneObjectMassMultiplyParam.GetRotationInterpolationType(),
                        kStageSceneObjectMassMultiplyParam.GetRotationInterpolationBegin(),
                        kStageSceneObjectMassMultiplyParam.GetRotationInterpolationSpeed(),
                        kStageSceneObjectMassMultiplyParam.GetRotationInterpolationCount(),
                        kStageSceneObjectMassMultiplyParam.GetRotationBegin(),
                        kStageSceneObjectMassMultiplyParam.GetRotationEnd(),
                        kStageSceneObjectMassMultiplyParam.GetScaleInterpolationType(),
                        kStageSceneObjectMassMultiplyParam.GetScaleInterpolationBegin(),
                        kStageSceneObjectMassMultiplyParam.GetScaleInterpolationSpeed(),
                        kStageSceneObjectMassMultiplyParam.GetScaleInterpolationCount(),
                        kStageSceneObjectMassMultiplyParam.GetScaleBegin(),
                        kStageSceneObjectMassMultiplyParam.GetScaleEnd(),
                        kStageSceneObjectMassMultiplyParam.GetDelayCountBegin(),
                        kStageSceneObjectMassMultiplyParam.GetDelayCountMaximum(),
                        kShaderManager, kMeshManager, kTextureManager, kRandom)) {
                    return null;
                }

                // Same placement steps as type 5.
                Vec3 v3Position = kStageSceneObjectMassMultiplyParam.GetPosition();
                kSceneObject = kSceneObjectMassMultiply;
                kSceneObjectMassMultiply.SetPosition(v3Position);

                kSceneObjectMassMultiply.SetRotation(kStageSceneObjectMassMultiplyParam.GetRotation());

                Vec3 v3Scale = kStageSceneObjectMassMultiplyParam.GetScale();
                kSceneObjectMassMultiply.SetScale(v3Scale);
                break;
            }
            // Type 7, the 3D model, takes model data and position, rotation and scale
            // interpolation without count values; it gets no diffuse, texture, shader, mesh,
            // texture manager or random arguments.
            case 7: { // 3Dモデル.
                StageSceneModel3DData kStageSceneObjectModel3DParam = (StageSceneModel3DData) kStageSceneObjectParam;
                SceneModel3D kSceneObjectModel3D = new SceneModel3D();

                if (false == kSceneObjectModel3D.Initialize()) {
                    return null;
                }

                if (false == kSceneObjectModel3D.Create(kContext
                        , curtain
                        , kStageSceneObjectModel3DParam.GetModelData()
                        , kStageSceneObjectModel3DParam.GetPositionInterpolationType()
                        , kStageSceneObjectModel3DParam.GetPositionInterpolationBegin()
                        , kStageSceneObjectModel3DParam.GetPositionInterpolationSpeed()
                        , kStageSceneObjectModel3DParam.GetPositionBegin()
                        , kStageSceneObjectModel3DParam.GetPositionEnd()
                        , kStageSceneObjectModel3DParam.GetRotationInterpolationType()
                        , kStageSceneObjectModel3DParam.GetRotationInterpolationBegin()
                        , kStageSceneObjectModel3DParam.GetRotationInterpolationSpeed()
                        , kStageSceneObjectModel3DParam.GetRotationBegin()
                        , kStageSceneObjectModel3DParam.GetRotationEnd()
                        , kStageSceneObjectModel3DParam.GetScaleInterpolationType()
                        , kStageSceneObjectModel3DParam.GetScaleInterpolationBegin()
                        , kStageSceneObjectModel3DParam.GetScaleInterpolationSpeed()
                        , kStageSceneObjectModel3DParam.GetScaleBegin()
                        , kStageSceneObjectModel3DParam.GetScaleEnd())) {
                    return null;
                }

                // Placement from the data follows Create, as in the other cases.
                Vec3 v3Position = kStageSceneObjectModel3DParam.GetPosition();
                kSceneObject = kSceneObjectModel3D;
                kSceneObjectModel3D.SetPosition(v3Position);

                kSceneObjectModel3D.SetRotation(kStageSceneObjectModel3DParam.GetRotation());

                Vec3 v3Scale = kStageSceneObjectModel3DParam.GetScale();
                kSceneObjectModel3D.SetScale(v3Scale);
                break;
            }
            // No case builds an object for type codes other than 1 to 7.
            default:
                break;
        }

        // Id and attribute go onto every built object. The attribute stored here is the same value
        // that chose the camera above, and DrawBack and DrawFront pass 1 or 2 to SetDrawAttribute
        // before drawing the list.
        kSceneObject.SetId(kStageSceneObjectParam.GetId());
        kSceneObject.SetAttribute(kStageSceneObjectParam.GetAttribute());

        return kSceneObject;
    }

    // --------------------------------------------------------------
    // 機能	: 情景リスト生成.
    // 引数	: オブジェクトパラメータ.
    // 戻値	: true = Success, false = Failure.
    // --------------------------------------------------------------
    protected boolean CreateSceneManager(GameObjectData kParam) {
        // The field is assigned only after both Initialize and Create succeed, so on failure it
        // stays null and Update, Draw and Terminate skip it.
        SceneManager kSceneManager = new SceneManager();

        if (false == kSceneManager.Initialize()) {
            return false;
        }

        // Needs the object list built beforehand, so CreateSceneObjectManager must run first.
        if (false == kSceneManager.Create(kParam, m_kCamera, m_kCameraFront, m_kSceneObjectManager)) {
            return false;
        }

        m_kSceneManager = kSceneManager;
        return true;
    }

    // --------------------------------------------------------------
    // 機能	: 空生成.
    // 引数	: 空パラメータ.
    // 戻値	: true = Success, false = Failure.
    // --------------------------------------------------------------
    protected boolean CreateSkyObject(GameObjectData kParam) {
        // The parameter must be a SkyData. Type 0 builds a box, 1 a cylinder and 2 a sphere; any
        // other type creates no sky but still returns true, leaving m_kSky null.
        int nSkyType = ((SkyData) kParam).GetType();
        switch (nSkyType) {
            case 0: { // ボックス.
                SkyBox kSky = new SkyBox();

                if (false == kSky.Initialize()) {
                    return false;
                }

                // Every sky shape is created with the main camera only.
                if (false == kSky.Create(kParam, m_kCamera)) {
                    return false;
                }

                // The field is set only after a successful Create, so a failed sky leaves m_kSky
                // null.
                m_kSky = kSky;
                break;
            }
            case 1: { // シリンダー.
                SkyCylinder kSky = new SkyCylinder();

                if (false == kSky.Initialize()) {
                    return false;
                }

                // Same steps as the box case with the cylinder class.
                if (false == kSky.Create(kParam, m_kCamera)) {
                    return false;
                }

                m_kSky = kSky;
                break;
            }
            case 2: { // 球.
                SkySphere kSky = new SkySphere();

                if (false == kSky.Initialize()) {
                    return false;
                }

                // Same steps as the box case with the sphere class.
                if (false == kSky.Create(kParam, m_kCamera)) {
                    return false;
                }

                m_kSky = kSky;
                break;
            }
        }

        // Reached both when a sky was built and when the type matched no case.
        return true;
    }

    // --------------------------------------------------------------
    // 機能	: ゾーン生成.
    // 引数	: コンテキスト, カメラ, 各種管理クラス.
    // 戻値	: bool true = Success, false = Failure.
    // --------------------------------------------------------------
    protected boolean CreateZone(Context context, Camera camera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudioManager) {
        // The zone is stored in the field before its Initialize and Create run, so after a failure
        // Terminate still calls Terminate on this partly built zone.
        m_kZoneRectangle = new ZoneRectangle();

        if (false == m_kZoneRectangle.Initialize()) {
            return false;
        }

        // Both zones are created with the same context, player camera and managers.
        if (false == m_kZoneRectangle.Create(context, camera, kShaderManager, kMeshManager, kTextureManager, kAudioManager)) {
            return false;
        }

        // Built only after the rectangle zone succeeds; a rectangle failure leaves this field
        // null.
        m_kZoneCircle = new ZoneCircle();

        if (false == m_kZoneCircle.Initialize()) {
            return false;
        }

        if (false == m_kZoneCircle.Create(context, camera, kShaderManager, kMeshManager, kTextureManager, kAudioManager)) {
            return false;
        }

        // The circle zone is active by default until SetCurrentZone(0) switches to the rectangle.
        m_kZoneCurrent = m_kZoneCircle;

        return true;
    }

    // --------------------------------------------------------------
    // 機能	: 更新.
    // 引数	: なし.
    // 戻値	: true = Success, false = Failure.
    // --------------------------------------------------------------
    @Override
    public boolean Update() {
        // カメラ更新.
        m_kCamera.Update();
        // Both cameras are updated without a null check, so Update needs a successful Create
        // first; they are updated before every part that holds them.
        m_kCameraFront.Update();

        // 情景オブジェクトリスト更新.
        if (null != m_kSceneObjectManager) {
            // Order is object list, scene manager, sky, then current zone; the first false ends
            // this frame's update and skips the remaining parts.
            if (false == m_kSceneObjectManager.Update()) {
                return false;
            }
        }

        // 情景管理更新.
        if (null != m_kSceneManager) {
            if (false == m_kSceneManager.Update()) {
                return false;
            }
        }

        // 空.
        if (null != m_kSky) {
            if (false == m_kSky.Update()) {
                return false;
            }
        }

        // Only the active zone advances; the inactive one is not updated while it is unselected.
        if (null != m_kZoneCurrent) {
            if (false == m_kZoneCurrent.Update()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Passes the props object to the active zone only; it does nothing when no zone is current.
     */
    public void Test(Props kProps) {
        if (null != m_kZoneCurrent) {
            m_kZoneCurrent.Test(kProps);
        }
    }

    // -----------------------------------------------------------
    // 機能	: 操作更新.
    // 引数	: コントロールタイプ.
    // 戻値	: true = Success, false = Failure.
    // -----------------------------------------------------------
    @Override
    public boolean UpdateControl(GameDefine.eControl eControlLeft,
                                 float fControlLeftX,
                                 float fControlLeftY,
                                 float fControlLeftZ,
                                 GameDefine.eControl eControlRight,
                                 float fControlRightX,
                                 float fControlRightY,
                                 float fControlRightZ,
                                 int nButton1Up,
                                 int nButton1Down,
                                 int nButton2Up,
                                 int nButton2Down,
                                 String kEventText,
                                 GameObject kUserData) {
        // Controller input goes only to the scene manager and then the active zone; the object
        // list, sky and cameras get none.
        if (null != m_kSceneManager) {
            if (false == m_kSceneManager.UpdateControl(eControlLeft,
                    fControlLeftX,
                    fControlLeftY,
                    fControlLeftZ,
                    eControlRight,
                    fControlRightX,
                    fControlRightY,
                    fControlRightZ,
                    nButton1Up,
                    nButton1Down,
                    nButton2Up,
                    nButton2Down,
                    kEventText,
                    kUserData)) {
                // A false from the scene manager keeps the zone from seeing this input.
                return false;
            }
        }

        // Receives the same arguments as the scene manager, unchanged.
        if (null != m_kZoneCurrent) {
            if (false == m_kZoneCurrent.UpdateControl(eControlLeft,
                    fControlLeftX,
                    fControlLeftY,
                    fControlLeftZ,
                    eControlRight,
                    fControlRightX,
                    fControlRightY,
                    fControlRightZ,
                    nButton1Up,
                    nButton1Down,
                    nButton2Up,
                    nButton2Down,
                    kEventText,
                    kUserData)) {
                return false;
            }
        }

        return true;
    }

    // -----------------------------------------------------------
    // 機能	: パケット更新.
    // 引数	: パケットタイプ.
    // 戻値	: true = Success, false = Failure.
    // -----------------------------------------------------------
    @Override
    public boolean UpdatePacket(GameDefine.ePacket ePacketType) {
        // Packets take the same route as control input: scene manager first, then the active zone.
        if (null != m_kSceneManager) {
            if (false == m_kSceneManager.UpdatePacket(ePacketType)) {
                return false;
            }
        }

        if (null != m_kZoneCurrent) {
            // Reached only when the scene manager accepted the packet or is absent.
            if (false == m_kZoneCurrent.UpdatePacket(ePacketType)) {
                return false;
            }
        }

        return true;
    }

    // -----------------------------------------------------------
    // 機能	: 描画.
    // 引数	: なし.
    // 戻値	: true = Success, false = Failure.
    // -----------------------------------------------------------
    @Override
    public boolean Draw() {
        // Draws only the active zone; the sky and scene objects are drawn by DrawBack and
        // DrawFront, which the caller must invoke separately.
        if (m_kZoneCurrent != null) {
            if (false == m_kZoneCurrent.Draw()) {
                return false;
            }
        }

        return true;
    }

    // --------------------------------------------------------------
    // 機能	: 背面描画.
    // 引数	: なし.
    // 戻値	: true = Success, false = Failure.
    // --------------------------------------------------------------
    public boolean DrawBack() {
        // Zバッファ.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        // Back faces are culled with counter-clockwise winding as front for the sky and the
        // attribute-1 objects.
        UtilGraphic3D.EnableCullFace();
        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glCullFace(GLES20.GL_BACK);

        // 空.
        if (null != m_kSky) {
            // The sky is drawn before the scene objects, with depth testing on.
            if (false == m_kSky.Draw()) {
                return false;
            }
        }

        // 情景オブジェクトリスト (背面属性).
        if (null != m_kSceneObjectManager) {
            // Selects attribute 1 before drawing the list; the same list is drawn again in
            // DrawFront with attribute 2.
            m_kSceneObjectManager.SetDrawAttribute(1);
            if (false == m_kSceneObjectManager.Draw()) {
                return false;
            }
        }

        // Culling and depth testing are both switched off before the scene manager draws, so its
        // output ignores the depth buffer.
        UtilGraphic3D.DisableCullFace();

        // Zバッファ.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // 情景管理.
        if (null != m_kSceneManager) {
            // The scene manager draws last in the back pass, after the sky and attribute-1
            // objects.
            if (false == m_kSceneManager.Draw()) {
                return false;
            }
        }

        // On any earlier false return the GL culling and depth state is left as set at that point.
        return true;
    }

    // --------------------------------------------------------------
    // 機能	: 前面描画.
    // 引数	: なし.
    // 戻値	: true = Success, false = Failure.
    // --------------------------------------------------------------
    public boolean DrawFront() {
        // Zバッファ.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // With depth testing off, attribute-2 objects are drawn over what is already in the frame,
        // in list order; back faces are still culled.
        UtilGraphic3D.EnableCullFace();
        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glCullFace(GLES20.GL_BACK);

        // 情景オブジェクトリスト (前面属性).
        if (null != m_kSceneObjectManager) {
            // Selects the attribute that CreateSceneObject paired with the front camera.
            m_kSceneObjectManager.SetDrawAttribute(2);
            if (false == m_kSceneObjectManager.Draw()) {
                return false;
            }
        }

        // The pass ends with both culling and depth testing disabled.
        UtilGraphic3D.DisableCullFace();

        // Zバッファ.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // Neither the sky nor the scene manager is drawn in this pass.
        return true;
    }

    // --------------------------------------------------------------
    // 機能	: クランプ.
    // 引数	: 次座標, 次方向, 半径, パディング.
    // 戻値	: 現在ゾーンのクランプ結果.
    // --------------------------------------------------------------
    public boolean Clamp(Vec3 kPositionNext, Vec3 kDirectionNext, float fRadiusX, float fRadiusZ, float fPaddingX, float fPaddingZ) {
        // Delegates to the active zone with no null check, so Create must have run; the same
        // position can get a different result after SetCurrentZone switches zones.
        return m_kZoneCurrent.Clamp(kPositionNext, kDirectionNext,
                fRadiusX, fRadiusZ,
                fPaddingX, fPaddingZ);
    }

    // --------------------------------------------------------------
    // 機能	: カリング.
    // 引数	: 座標.
    // 戻値	: true = カリング対象.
    // --------------------------------------------------------------
    public boolean IsCull(Vec3 v3Position) {
        // Answered by the active zone alone; it needs a current zone, as Clamp does.
        return m_kZoneCurrent.IsCull(v3Position);
    }

    // --------------------------------------------------------------
    // 機能	: 領域外.
    // 引数	: 座標.
    // 戻値	: true = 領域外.
    // --------------------------------------------------------------
    public boolean IsOutOfArea(Vec3 v3Position) {
        // Checks a bare position against the active zone's area.
        return m_kZoneCurrent.IsOutOfArea(v3Position);
    }

    // --------------------------------------------------------------
    // 機能	: 領域外.
    // 引数	: アクター.
    // 戻値	: true = 領域外.
    // --------------------------------------------------------------
    public boolean IsOutOfArea(Actor kActor) {
        // Actor overload of the check above, also answered by the active zone.
        return m_kZoneCurrent.IsOutOfArea(kActor);
    }

    // --------------------------------------------------------------
    // 機能	: 現在ゾーン設定.
    // 引数	: ゾーンタイプ (0 = 矩形, 1 = 円).
    // 戻値	: None.
    // --------------------------------------------------------------
    public void SetCurrentZone(int nZoneType) {
        // 0 selects the rectangle and 1 the circle; any other value leaves the current zone
        // unchanged. Before CreateZone both fields are null, so either choice selects null.
        switch (nZoneType) {
            case 0:
                m_kZoneCurrent = m_kZoneRectangle;
                break;

            case 1:
                m_kZoneCurrent = m_kZoneCircle;
                break;
        }
    }

    // --------------------------------------------------------------
    // 機能	: カメラ FOV Y 設定.
    // 引数	: FOV Y.
    // 戻値	: None.
    // --------------------------------------------------------------
    public void SetCameraFovY(float fFov) {
        // The FOV goes to the scene manager, not straight to m_kCamera; with no scene manager the
        // call is ignored.
        if (m_kSceneManager != null) {
            m_kSceneManager.SetCameraFovY(fFov);
        }
    }

    // --------------------------------------------------------------
    // 機能	: ライト色取得.
    // 引数	: None.
    // 戻値	: カラー.
    // --------------------------------------------------------------
    public Vec3 GetLightColor() {
        // Returns null when no scene manager exists, so callers must handle a null color.
        if (null == m_kSceneManager) {
            return null;
        }

        // The color comes from the scene manager; the sky and zones are not consulted.
        return m_kSceneManager.GetLightColor();
    }
}
