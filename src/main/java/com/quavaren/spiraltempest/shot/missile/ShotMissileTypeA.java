/*
 * Implements a missile shot as an animated four-frame sprite with a chain of four collision
 * spheres and a particle trail. Initialize and InitializeCollision reset state and allocate the
 * sphere arrays and the scratch vectors. Create builds the sprite frames, mesh and texture, passes
 * them to CreateShotMissile and then sets the animation and colour. Each Update sets the move
 * force, runs UpdateShotMissile and adds a particle. UpdateCollision moves the spheres through the
 * world matrix and shares the m_vDir/m_vTemp scratch pair with AttachParticle. The Test overloads
 * check the spheres in index order and return the first hit; the actor and shield variants also
 * record a shot hole at the sphere that hit.
 */
package com.quavaren.spiraltempest.shot.missile;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.shape.ShapeSprite;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.physics3d.CollisionSphere;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.shot.common.ShotBaseMissile;

//****************************************************
/** ショット兵器ミサイルタイプA.
 */
//****************************************************
public class ShotMissileTypeA extends ShotBaseMissile
{
    //===============================================
    // 定数
    //===============================================
    public static   final  int     eCOLLISION_NUMBERS = 4;  ///< 当たり判定の数
    /**
     * UpdateCollision spaces the sphere centres 0.2 apart in local x, so with this radius of 0.1
     * neighbouring spheres just touch and together cover 0.8 units.
     */
    public static   final  float   eCOLLISION_RADIUS  = 0.1f; ///< 当たり判定の大きさ

    //===============================================
    // 公開メソッド
    //===============================================
    @Override public    boolean     Initialize()
    {
        // スーパークラスのメソッドを呼び出し、初期化
        if( !InitializeShotBullet() )
        {
            // 初期化に失敗
            return false;
        }

        //---------------------------------------
        // メンバ変数の初期化
        //---------------------------------------
        m_kMesh   = null;
        // Clearing these lets Terminate's null checks skip the release when Create never ran.
        m_kTexture = null;
        // The offset stays 0 until Create sets it to 0.5, so collision and particle positions
        // computed before Create are not shifted.
        m_fCenterOffsetWidth = 0.0f;

        // 成功
        return true;
    }
    /**
     * Allocates four parallel arrays where the same index holds a sphere and its position,
     * rotation and scale. If a sphere's Initialize fails, the method returns false at once and
     * leaves the remaining slots null.
     */
    @Override protected boolean     InitializeCollision()
    {
        // 当たり判定を初期化
        m_akCollision       = new CollisionSphere[eCOLLISION_NUMBERS];
        // These three arrays are sized by the same constant as m_akCollision so that one index
        // walks all four together.
        m_avCollisionPosition  = new Vec3[eCOLLISION_NUMBERS];
        m_avCollisionRotation  = new Vec3[eCOLLISION_NUMBERS];
        m_avCollisionScale     = new Vec3[eCOLLISION_NUMBERS];
        
        // 生成
        for( int index = 0; index < eCOLLISION_NUMBERS; index ++ )
        {
            // New objects are made for each index, so no two spheres share a vector instance.
            CollisionSphere l_collision         = new CollisionSphere();
            Vec3            l_collision_position    = new Vec3();
            Vec3            l_collision_rotation    = new Vec3();
            Vec3            l_collision_scale       = new Vec3();
            
            // Only the sphere's Initialize can fail; the vectors are stored only after it
            // succeeds.
            if( l_collision.Initialize() == false )
            {
                return false;
            }

            // The defaults are the origin, zero rotation and unit scale; UpdateCollision later
            // overwrites the positions.
            l_collision_position.Set( 0.0f, 0.0f, 0.0f );
            l_collision_rotation.Set( 0.0f, 0.0f, 0.0f );
            l_collision_scale.Set( 1.0f, 1.0f, 1.0f );

            // Slots are filled in index order, so after an early return only the lower indices
            // hold objects.
            m_akCollision[index]        = l_collision;
            m_avCollisionPosition[index]   = l_collision_position;
            m_avCollisionRotation[index]   = l_collision_rotation;
            m_avCollisionScale[index]      = l_collision_scale;
        }

        //---------------------------------------
        // メンバ変数の初期化
        //---------------------------------------
        m_vDir = new Vec4();
        // The scratch vectors are made again here because TerminateCollision nulls them; this lets
        // a terminate-then-initialize cycle work.
        m_vTemp = new Vec4();

        // 成功
        return true;
    }
    /**
     * The base class is terminated first. If it fails, the method returns before the mesh and
     * texture references are dropped.
     */
    @Override public    boolean     Terminate()
    {
        // スーパークラスのメソッドを呼び出し、終了
        if( !TerminateShotBullet() )
        {
            // 終了に失敗
            return false;        
        }

        //---------------------------------------
        // メッシュを解放
        //---------------------------------------
        if( m_kMesh != null )
        {
            // Drops the mesh reference obtained from CreateMeshQuad in Create; nulling it next
            // keeps a second Terminate from dropping it again.
            m_kMesh.DecreaseReference();
            m_kMesh    = null;
        }

        //---------------------------------------
        // テクスチャを解放
        //---------------------------------------
        if( m_kTexture != null )
        {
            // Drops the texture reference that CreateTexture added through the texture manager,
            // and nulls the field for the same reason as the mesh.
            m_kTexture.DecreaseReference();
            m_kTexture = null;
        }

        //---------------------------------------
        // メンバ変数の解放
        //---------------------------------------
        m_fCenterOffsetWidth = 0.0f;
        
        // 成功
        return true;
    }
    /**
     * Terminates each sphere in index order. If one fails, the method returns false at once, and
     * that entry and every later entry, as well as the arrays, stay in place.
     */
    @Override protected boolean     TerminateCollision()
    {
        //---------------------------------------
        // 各解放
        //---------------------------------------

        // 当たり判定を解放
        for( int index = 0; index < eCOLLISION_NUMBERS; index ++ )
        {
            // Assumes every slot holds a sphere, as a successful InitializeCollision leaves them.
            if( m_akCollision[index].Terminate() == false )
            {
                return false;
            }

            // The parallel entries for the same index are cleared together, after their sphere has
            // terminated.
            m_akCollision[index]        = null;
            m_avCollisionPosition[index]   = null;
            m_avCollisionRotation[index]   = null;
            m_avCollisionScale[index]      = null;
        }

        // 配列を解放
        m_akCollision       = null;
        // The arrays are dropped only after every sphere has terminated.
        m_avCollisionPosition  = null;
        m_avCollisionRotation  = null;
        m_avCollisionScale     = null;

        // 一時ベクトルを解放
        m_vDir = null;
        // After this, UpdateCollision and AttachParticle cannot run until InitializeCollision
        // makes the scratch vectors again.
        m_vTemp = null;

        // 成功
        return true;
    }
    /**
     * Builds a ShapeSprite with four frames that share one quad mesh, shader and texture, and sets
     * m_fCenterOffsetWidth to 32/64 = 0.5 for the later position math. It returns false if the
     * sprite fails to initialize or CreateShotMissile fails. The animation fields are set only
     * after CreateShotMissile succeeds.
     */
    @Override public    boolean     Create( Camera camera, UtilRandom random, MeshManager meshManager, ShaderManager shaderManager, TextureManager textureManager, ParticleManager particleManager )
    {
        //---------------------------------------
        // スプライトを作成
        //---------------------------------------
        ShapeSprite shape = new ShapeSprite();

        // 初期化
        if( !shape.Initialize() )
        {
            // 初期化に失敗
            return false;
        }

        // フレームを作成
        shape.CreateFrames( 4, 0 );

        // 中心へのオフセットを求める
        m_fCenterOffsetWidth = 32.0f / 64.0f;

        // メッシュ取得
        m_kMesh   = meshManager.CreateMeshQuad( 1.0f, 1.0f, -0.5f, 0.0f );

        // シェーダー取得
        Shader  shader  = shaderManager.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD );

        // テクスチャ作成
        m_kTexture = CreateTexture( textureManager );
        
        // スプライト情報を登録
        Vec4 values = new Vec4();

        // フレーム 0
        values.Set( 32.0f / 64.0f,  32.0f / 64.0f,  0.0f,   0.0f );
        // In every frame the first two values are 0.5. The last two step through the offsets
        // (0,0), (0.5,0), (0,0.5) and (0.5,0.5), so the frames pick the four half-by-half corners
        // of the texture in reading order.
        shape.Create( 0, m_kMesh, shader, m_kTexture, values, m_vDiffuse );

        // フレーム 1
        values.Set( 32.0f / 64.0f,  32.0f / 64.0f,  32.0f / 64.0f,  0.0f );
        // Second frame, offset by one half in the first coordinate only.
        shape.Create( 1, m_kMesh, shader, m_kTexture, values, m_vDiffuse );

        // フレーム 2
        values.Set( 32.0f / 64.0f,  32.0f / 64.0f,  0.0f,   32.0f / 64.0f );
        // Third frame, offset by one half in the second coordinate only.
        shape.Create( 2, m_kMesh, shader, m_kTexture, values, m_vDiffuse );

        // フレーム 3
        values.Set( 32.0f / 64.0f,  32.0f / 64.0f,  32.0f / 64.0f,  32.0f / 64.0f );
        // Fourth frame, offset by one half in both coordinates.
        shape.Create( 3, m_kMesh, shader, m_kTexture, values, m_vDiffuse );

        //---------------------------------------
        // 作成
        //---------------------------------------
        if( !CreateShotMissile( shape, camera, random, particleManager ) )
        {
            // 作成に失敗
            return false;
        }

        //---------------------------------------
        // 作成のコンポーネントを設定
        //---------------------------------------
        m_vDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f ); // ディヒューズ
        // The animation restarts from frame 0 on every Create.
        m_iFrameNow           = 0;
        m_iFrameBegin         = 0;
        // Begin 0 and end 4 span the four frames registered on the sprite above; adding frames
        // there means raising this end value.
        m_iFrameEnd           = 4;
        m_iFrameIncrease      = 1;
        // The frame settings are plain fields read by the base class, not by any method shown
        // here.
        m_iFrameDelay         = 3;
        m_iFrameCounter       = 0;
        // Repeat on and reverse off let the animation run forward through the frames and start
        // over.
        m_bPlayRepeat     = true;
        m_bPlayReverse    = false;

        // 成功
        return true;
    }

    //===============================================
    // 関数
    //===============================================

    /** テクスチャを作成.
    *   @param textureManager テクスチャ管理の参照
    *   @retval != null テクスチャ
    *   @retval == null 失敗
    */
    protected Texture   CreateTexture( TextureManager textureManager )
    {
        // Starts as null and returns whatever textureManager.Add gives back, so a null return from
        // Add reaches Create's m_kTexture unchanged.
        Texture texture = null;

        //---------------------------------------
        // 作成
        //---------------------------------------
        texture = textureManager.Add( Texture.eTexture.eTEXTURE_2D, "png_shot_missile_001", "raw" );

        // 結果を返す
        return texture;
    }

    //===============================================
    // 内部メソッド
    //===============================================

    /** 当たり判定を作成.
    *   @retval true 成功
    *   @retval false 失敗
    */
    @Override protected boolean   CreateCollision()
    {
        //---------------------------------------
        // 初期化
        //---------------------------------------
        for( int index = 0; index < eCOLLISION_NUMBERS; index ++ )
        {
            // Every sphere is created from the same position, rotation and scale vectors and the
            // same radius. They only move apart when UpdateCollision first places them along the
            // missile.
            if( !m_akCollision[index].Create
            (
                // 座標
                m_vPosition,

                // 角度
                m_vRotation,

                // スケール
                m_vScale,

                // 半径
                eCOLLISION_RADIUS
            ) )
            {
                // Stops at the first sphere whose Create fails, so later spheres are left
                // uncreated.
                return false;
            }
        }

        // 成功
        return true;
    }
    
    //-----------------------------------------------
    /** アップデート.
    *   @retval true 成功
    *   @retval false 失敗
    */
    //-----------------------------------------------
    @Override public    boolean     Update()
    {
        //---------------------------------------
        // メンバ変数の設定
        //---------------------------------------
        m_vMoveForce.Scale( m_vMoveVector, m_fMoveForce );
        
        //---------------------------------------
        // スーパークラスのメソッドを呼び出し、アップデート
        //---------------------------------------
        if( !UpdateShotMissile() )
        {
            // The move force is computed before this call so it is current when UpdateShotMissile
            // runs. If the base update fails, no particle is added this frame.
            return false;
        }

        //---------------------------------------
        // エフェクトを付ける
        //---------------------------------------
        AttachParticle();

        //---------------------------------------
        // 成功
        //---------------------------------------
        return true;
    }

    //-----------------------------------------------
    /** エフェクトを付ける.
    *   @retval true 成功
    *   @retval false 失敗
    */
    //-----------------------------------------------
    private boolean     AttachParticle()
    {
        //---------------------------------------
        // ローカルの座標を設定
        //---------------------------------------
        m_vDir.Set( -0.40000004f - m_fCenterOffsetWidth, 0.0f, 0.0f, 1.0f );

        //---------------------------------------
        // 座標を求める
        //---------------------------------------
        GetWorld().Transform( m_vTemp, m_vDir );

        // m_vParticlePosition にワールド座標を格納
        m_vParticlePosition.Set( m_vTemp.GetX(), m_vTemp.GetY(), m_vTemp.GetZ() );

        //---------------------------------------
        // モデルのエフェクトを付ける
        //---------------------------------------
        if( !m_kParticleManager.AddParticle
            (
                m_vParticlePosition,
                null,
                null,
                null,
                null,
                null,
                null,
                // エフェクト
                11,
                m_kRandom, 
                m_kCamera 
            )
        )
        {
            // Returns false when AddParticle fails; Update ignores this result, so a failed add
            // does not fail the update.
            return false;
        }
        
        // Effect 11 is emitted at a local x of -0.40000004 - 0.5 = -0.90000004, next to the last
        // collision centre at -0.9, so the particles appear at the far negative-x end.
        return true;
    }

    //-----------------------------------------------
    /** 当たり判定をアップデート
    *   @retval true 成功
    *   @retval false 失敗
    */
    //-----------------------------------------------
    @Override protected boolean     UpdateCollision()
    {
        //---------------------------------------
        // x座標で当たり判定の位置を求める
        //---------------------------------------

        // ワールド座標を求める
        Mat44 world = GetWorld();

        // 設定
        float x = 0.2f;

        // 当たり判定を設定
        for( int index = 0; index < eCOLLISION_NUMBERS; index ++ )
        {
            //---------------------------------------
            // ローカルの座標を設定
            //---------------------------------------
            m_vDir.Set( x - m_fCenterOffsetWidth, 0.0f, 0.0f, 1.0f );

            //---------------------------------------
            // 座標を求める
            //---------------------------------------
            world.Transform( m_vTemp, m_vDir );

            // コリジョンにワールド座標を格納
            m_avCollisionPosition[index].Set( m_vTemp.GetX(), m_vTemp.GetY(), m_vTemp.GetZ() );
            // The world matrix is read once before the loop. The local x starts at 0.2 and drops
            // 0.2 per index, so after subtracting the 0.5 centre offset the centres sit at -0.3,
            // -0.5, -0.7 and -0.9 along local x before the transform.
            m_akCollision[index].SetPosition( m_avCollisionPosition[index] );
            // Position and target are given the same stored vector, so the sphere's target equals
            // its current position.
            m_akCollision[index].SetPositionTarget( m_avCollisionPosition[index] );
            
            // 位置を計算する
            x   -= 0.2f;
        }

        // 成功
        return true;
    }

    /** 描画.
    *   @retval true 成功
    *   @retval false 失敗
    */
    @Override public    boolean Draw()
    {
        //---------------------------------------
        // スーパークラスのメソッドを呼び出し、描画
        //---------------------------------------
        if( !DrawShotMissile() )
        {
            return false;
        }

        //---------------------------------------
        // 成功
        //---------------------------------------
        return true;
    }

    //-----------------------------------------------
    /** 当たり判定を描画.
    *   @param shader シェーダー
    *   @param mesh メッシュ
    *   @param mat_world ワールド行列
    *   @param mat_mvp ワールドビュープロジェクション行列
    *   @retval true 成功
    *   @retval false 失敗
    */
    //-----------------------------------------------
    @Override public    boolean     DrawCollision( Shader shader, Mesh mesh, Mat44 mat_world, Mat44 mat_mvp )
    {
        //---------------------------------------
        // 当たり判定を描画
        //---------------------------------------
        for( int index = 0; index < eCOLLISION_NUMBERS; index ++ )
        {
            //---------------------------------------
            // ワールド行列を求める
            //---------------------------------------
            mat_world.Identity();
            // The translation and scale matrices are member fields reused for every sphere, so
            // they are reset at the start of each pass.
            m_mTranslate.Identity();
            // Resetting the scale matrix stops each sphere's radius scale from compounding with
            // the previous sphere's.
            m_mScale.Identity();

            // 位置
            mat_world.Identity();
            // Places the debug mesh at the sphere's centre as last set by UpdateCollision.
            m_mTranslate.Translate( m_akCollision[index].GetPosition() );

            // スケール
            float sc = m_akCollision[index].GetRadius();
            // The mesh is scaled by the radius, so a mesh of unit size is drawn at 0.1 of its
            // size.
            m_mScale.Scale( sc );

            // ワールドに格納
            mat_world.Set( m_mTranslate );
            // mat_world becomes the translation multiplied by the scale. mat_mvp then multiplies
            // the camera's view-projection by it, and the result is uploaded before each sphere's
            // indexed draw from the mesh's first index buffer.
            mat_world.Multiply( mat_world, m_mScale );

            //---------------------------------------
            // プロジェクション行列を掛ける
            //---------------------------------------
            mat_mvp.Multiply( m_kCamera.GetViewProjection(), mat_world );

            //---------------------------------------
            // シェーダーに情報を送信
            //---------------------------------------
            shader.UploadTransform( mat_mvp );
            
            //---------------------------------------
            // 描画
            //---------------------------------------
            shader.DrawIndex( mesh.GetIndex( 0 ).GetBuffer(), mesh.GetIndex( 0 ).GetBufferNumbers() );
        }

        //---------------------------------------
        // 成功
        //---------------------------------------
        return true;
    }

    //-----------------------------------------------
    /** 自身の持っている当たり判定と他の当たり判定のテスト.
    *   @param collision_test テスト対象の当たり判定の参照
    *   @retval eTEST_NONE ヒットなし
    *   @retval otherwise テストの結果
    */
    //-----------------------------------------------
    @Override public Collision.eTest   Test( Collision collision_test )
    {
        //---------------------------------------
        // 変数の初期化
        //---------------------------------------
        Collision.eTest test_result = Collision.eTest.eTEST_NONE; // テストの結果

        //---------------------------------------
        // テストの準備がなっている?
        //---------------------------------------
        if( !IsOnLayer( GetPosition() ) || !IsOnLayer( collision_test.GetPosition() ) )
        {
            // If this shot or the other collider is not on the layer, the result is eTEST_NONE and
            // no sphere is tested.
            return test_result;
        }

        //---------------------------------------
        // 各当たり判定を回し、当たり判定の設定された方にあたり判定を呼び出し、テストを行う
        //---------------------------------------
        for( int index = 0; index < eCOLLISION_NUMBERS; index ++ )
        {
            //---------------------------------------
            // テスト実行
            //---------------------------------------
            test_result = m_akCollision[index].Test( collision_test );

            //---------------------------------------
            // テスト結果を評価
            //---------------------------------------
            if( Collision.eTest.eTEST_NONE != test_result )
            {
                // Returns the first sphere's hit, so spheres with higher indices are not tested;
                // no shot hole is recorded in this overload.
                return test_result;
            }
        }

        //---------------------------------------
        // 結果を返す
        //---------------------------------------
        return test_result;
    }

    //-----------------------------------------------
    /** 当たり判定テスト.
    *   @param actor テストを実行するアクター
    *   @retval eTEST_NONE ヒットなし
    *   @retval otherwise テストの結果
    */
    //-----------------------------------------------
    @Override public Collision.eTest   Test( Actor actor )
    {
        //---------------------------------------
        // 変数の初期化
        //---------------------------------------
        Collision.eTest test_result = Collision.eTest.eTEST_NONE; // テストの結果

        //---------------------------------------
        // テストの準備がなっている?
        //---------------------------------------
        if( !IsEnableTest( actor ) )
        {
            // Actors that fail IsEnableTest are reported as no hit without any sphere test.
            return test_result;
        }

        //---------------------------------------
        // 運動能力コンポーネントを取得
        //---------------------------------------
        Props props = actor.GetUnit().GetPropsNodeKinematics();

        //---------------------------------------
        // 取得に失敗した?
        //---------------------------------------
        if( props == null )
        {
            // An actor unit without a kinematics props node cannot be hit and returns eTEST_NONE.
            return test_result;
        }

        //---------------------------------------
        // 各当たり判定を回し、当たり判定の設定された方にあたり判定を呼び出し、テストを行う
        //---------------------------------------
        for( int index = 0; index < eCOLLISION_NUMBERS; index ++ )
        {
            //---------------------------------------
            // テスト実行
            //---------------------------------------
            test_result = props.Test( m_akCollision[index] );

            //---------------------------------------
            // テスト結果を評価
            //---------------------------------------
            if( Collision.eTest.eTEST_NONE != test_result )
            {
                // A shot hole is recorded at the centre of the first sphere that hit, before the
                // result is returned.
                AddShotHole( m_akCollision[index].GetPosition() );
                return test_result;
            }
        }

        //---------------------------------------
        // 結果を返す
        //---------------------------------------
        return test_result;
    }

    //-----------------------------------------------
    /** 当たり判定テスト.
    *   @param manager テストを実行するマネージャー
    *   @retval eTEST_NONE ヒットなし
    *   @retval otherwise テストの結果
    */
    //-----------------------------------------------
    @Override public Collision.eTest   Test( ActorManager manager )
    {
        //---------------------------------------
        // 変数の初期化
        //---------------------------------------
        Collision.eTest test_result = Collision.eTest.eTEST_NONE; // テストの結果

        //---------------------------------------
        // 各アクターを回し、テストを実行
        //---------------------------------------
        for( int index = 0; index < manager.GetDataActorNumbers(); index ++ )
        {
            //---------------------------------------
            // アクターのテスト
            //---------------------------------------
            test_result = Test( manager.GetDataActor( index ) );

            //---------------------------------------
            // テスト結果を評価
            //---------------------------------------
            if( Collision.eTest.eTEST_NONE != test_result )
            {
                // The scan stops at the first actor that is hit, so later actors are not tested in
                // this call. Because it calls Test(Actor), the hit also records a shot hole.
                return test_result;
            }
        }

        //---------------------------------------
        // 結果を返す
        //---------------------------------------
        return test_result;
    }

    //-----------------------------------------------
    /** シールド判定とのテスト.
    *   @param actor シールドを取得するアクター
    *   @retval eTEST_NONE ヒットなし
    *   @retval otherwise テストの結果
    */
    //-----------------------------------------------
    @Override public Collision.eTest   TestShield( Actor actor )
    {
        //---------------------------------------
        // 変数の初期化
        //---------------------------------------
        Collision.eTest test_result = Collision.eTest.eTEST_NONE; // テストの結果

        //---------------------------------------
        // テストの準備がなっている?
        //---------------------------------------
        if( !IsEnableTest( actor ) )
        {
            // Uses the same readiness check as Test(Actor).
            return test_result;
        }

        //---------------------------------------
        // 各当たり判定を回し、当たり判定の設定された方にあたり判定を呼び出し、テストを行う
        //---------------------------------------
        for( int index = 0; index < eCOLLISION_NUMBERS; index ++ )
        {
            //---------------------------------------
            // テスト実行
            //---------------------------------------
            test_result = actor.TestShield( m_akCollision[index] );

            //---------------------------------------
            // テスト結果を評価
            //---------------------------------------
            if( Collision.eTest.eTEST_NONE != test_result )
            {
                // A shield hit records a shot hole at the hitting sphere's centre, as a body hit
                // does.
                AddShotHole( m_akCollision[index].GetPosition() );
                return test_result;
            }
        }

        //---------------------------------------
        // 結果を返す
        //---------------------------------------
        return test_result;
    }

    //===============================================
    // メンバ変数
    //===============================================
    protected   Mesh    m_kMesh            = null; ///< メッシュ
    /**
     * Set by CreateTexture in Create and released in Terminate.
     */
    protected   Texture m_kTexture         = null; ///< テクスチャ
    /**
     * Null until InitializeCollision and again after TerminateCollision; when allocated it holds
     * eCOLLISION_NUMBERS entries.
     */
    protected   CollisionSphere[]   m_akCollision   = null; ///< 当たり判定
    /**
     * Holds the world-space centres written by UpdateCollision; the same vector objects are handed
     * to the spheres.
     */
    protected   Vec3[]              m_avCollisionPosition  = null; ///< 当たり判定の位置
    protected   Vec3[]              m_avCollisionRotation  = null; ///< 当たり判定の角度
    protected   Vec3[]              m_avCollisionScale     = null; ///< 当たり判定のスケール

    // メンバ一時変数
    protected   Vec4    m_vDir  = new Vec4();
    /**
     * Scratch vectors shared by AttachParticle and UpdateCollision: m_vDir holds the local point
     * and m_vTemp the transformed one. Their contents are only meaningful inside one call.
     */
    protected   Vec4    m_vTemp = new Vec4();
    /**
     * Overwritten with the particle origin on every AttachParticle call.
     */
    protected   Vec3    m_vParticlePosition    = new Vec3();

    /**
     * 0.5 after Create and 0 after Initialize or Terminate; it is subtracted from every local x
     * used for the spheres and the particle.
     */
    protected   float   m_fCenterOffsetWidth  = 0.0f; ///< 横幅の中心へのオフセット
}
