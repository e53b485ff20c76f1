/*
 * Builds and runs the title-menu background: a two-layer sky, a drifting cloud board, a hangar
 * figure and a soft circular shadow under the player. Create allocates parallel per-object arrays
 * indexed by the eID constants and fills them through CreateSky, CreateCloud and
 * CreatePlayerShadow; OnTerminate releases them. Each OnUpdate places the camera, reads the
 * wall-clock date, and derives a light colour from the current hour and minute that tints the
 * player and the hangar. OnDraw then renders sky, cloud, hangar and shadow in that fixed order.
 * UtilTimerDate, the light table and five scratch matrices are shared across the update methods.
 */
package com.quavaren.spiraltempest.stage.scene;

import android.content.Context;
import android.opengl.GLES20;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.shape.ShapeSprite;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.library.utilities.UtilTimer;
import com.quavaren.library.utilities.UtilTimerDate;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.figure.FigureHanger;
import com.quavaren.spiraltempest.stage.object.board.BoardQuad;
import com.quavaren.spiraltempest.stage.scene.object.SceneObjectManager;
import com.quavaren.spiraltempest.unit.common.Unit;

public class SceneMenuTitle extends Scene
{
  // Define
  //------------------------------------------------------------------------------------------------------------------------
  // Object Index
  protected static int eID_SKY         = 0;
  /**
   * Slot indices into every per-object array, so each sprite, mesh, texture, diffuse and matrix
   * for one object share a single index.
   */
  protected static int eID_SKY_DIFFUSE = 1;
  protected static int eID_PLAYER_SHADOW = 2;
  /**
   * Three slots in all; every allocation and release loop runs to this bound, so a new object
   * needs a new index before it.
   */
  protected static int eOBJECT_NUMBERS = eID_PLAYER_SHADOW + 1;

  // DayLight
  protected static int eDAY_LIGHT_NUMBERS = 24;


  // Member
  //------------------------------------------------------------------------------------------------------------------------
  // Common
  protected ShapeSprite[]  m_akSprite              = null;
  /**
   * Meshes and textures come from the managers and are released with DecreaseReference in
   * TerminateObject, not dropped.
   */
  protected Mesh[ ]        m_akMesh                = null;
  protected Texture[ ]     m_akTexture             = null;
  protected Vec4[ ]        m_avDiffuse             = null;
  /**
   * World matrices per slot; UpdateSky and UpdatePlayerShadow rebuild them each update and combine
   * them with the camera's view-projection into the matching m_amWorldViewProjection entry.
   */
  protected Mat44[ ]       m_amWorld               = null;
  protected Mat44[ ]       m_amWorldViewProjection = null;

  /**
   * Scratch matrices owned by UpdateTransform; their contents are overwritten on every call, so
   * nothing may keep a reference to them.
   */
  protected Mat44         m_mTemp_0 = null;
  protected Mat44         m_mTemp_1 = null;
  protected Mat44         m_mTemp_2 = null;
  protected Mat44         m_mTemp_3 = null;
  protected Mat44         m_mTemp_4 = null;

  protected BoardQuad   m_kCloud      = null;
  protected FigureHanger m_kHanger = null;

  // DayLight
  protected Vec4[ ]       m_avDayLight        = null;
  /**
   * Blended colour for the present minute; it is allocated in CreateDayLight, which runs from
   * CreateSky, so it is null until Create has reached the sky.
   */
  protected Vec4          m_vDayLightCurrent  = null;  
  /**
   * Hour of day from 0 to 23, used as the start entry of the blend.
   */
  protected int           m_iDayLightIndex    = 0;

  // Date
  protected UtilTimerDate m_kDate             = null;

  // Actor
  protected ActorPlayer  m_kActorPlayer   = null;

  // Rotation
  protected float m_fCameraCount = 0.0f;
  /**
   * Camera yaw in degrees; UpdateCamera pins it to 87 each update, and the sky and player
   * rotations read it.
   */
  protected float m_fRotation    = 0.0f;

  // Initialize
  @Override
  protected boolean OnInitialize( )
  {
    // Clears every reference so Create starts from a known empty state.
    m_kActorPlayer  = null;

    // Common 
    m_akSprite              = null;
    m_akMesh                = null;
    m_akTexture             = null;
    m_avDiffuse             = null;
    m_amWorld               = null;
    m_amWorldViewProjection = null;

    m_mTemp_0 = null;
    m_mTemp_1 = null;
    m_mTemp_2 = null;
    m_mTemp_3 = null;
    m_mTemp_4 = null;

    m_kCloud      = null;
    m_kHanger     = null;

    // DayLight
    m_avDayLight        = null;
    m_vDayLightCurrent  = null;  
    m_iDayLightIndex    = 0;

    // Date
    m_kDate       = null;

    // Rotation
    m_fCameraCount = 0.0f;
    m_fRotation    = 0.0f;

    return true;
  }

  // Terminate
  @Override
  protected boolean OnTerminate( )
  {
    // The player is only held, never created here, so terminating just forgets it.
    m_kActorPlayer  = null;

    // Sprites, meshes and textures are released before the other members; a failure returns false
    // at once and leaves the members after it untouched.
    if ( !TerminateObject( ) )
    {
      return false;
    }

    if ( m_kCloud != null )
    {
      if ( !m_kCloud.Terminate( ) )
      {
        return false;
      }
      m_kCloud = null;
    }

    if ( m_kHanger != null )
    {
      if ( !m_kHanger.Terminate( ) )
      {
        return false;
      }
      m_kHanger = null; 
    }

    // Temp
    m_mTemp_0 = null;
    m_mTemp_1 = null;
    m_mTemp_2 = null;
    m_mTemp_3 = null;
    m_mTemp_4 = null;
  
    // DayLight
    if ( m_avDayLight != null )
    {
      int iCount = 0;
      for ( iCount=0; iCount<eDAY_LIGHT_NUMBERS; iCount++ )
      {
        m_avDayLight[iCount]  = null;
      }
      m_avDayLight = null;
    }
    m_vDayLightCurrent  = null;
    m_iDayLightIndex    = 0;
 
    // Date
    if ( m_kDate != null )
    {
      // The date object is terminated before being dropped because Create called Initialize on it.
      m_kDate.Terminate( );
      m_kDate = null;
    }

    // Rotation
    m_fCameraCount = 0.0f;
    m_fRotation    = 0.0f;

    return true;
  }

  // Terminate Object
  protected boolean TerminateObject( )
  {
    // ShapeSprite
    if ( m_akSprite != null )
    {
      // Indexes every slot, so it relies on Create having filled all three sprite entries.
      for ( int iCount=0; iCount<eOBJECT_NUMBERS; iCount++ )
      {
        if ( !m_akSprite[iCount].Terminate( ) )
        {
          return false;
        }
        m_akSprite[iCount] = null;
      }
      m_akSprite = null;
    }

    // Mesh
    if ( m_akMesh != null )
    {
      for ( int iCount=0; iCount<eOBJECT_NUMBERS; iCount++ )
      {
        // Drops this scene's reference on the shared mesh; the manager owns the object itself.
        m_akMesh[iCount].DecreaseReference( );
        m_akMesh[iCount] = null;
      }
      m_akMesh = null;
    }

    // Texture
    if ( m_akTexture != null )
    {
      for ( int iCount=0; iCount<eOBJECT_NUMBERS; iCount++ )
      {
        m_akTexture[iCount].DecreaseReference( );
        m_akTexture[iCount] = null;
      }
      m_akTexture = null;
    }

    // Vec4
    if ( m_avDiffuse != null )
    {
      for ( int iCount=0; iCount<eOBJECT_NUMBERS; iCount++ )
      {
        m_avDiffuse[iCount] = null;
      }
      m_avDiffuse = null;
    }

    // Mat44
    if ( m_amWorld != null )
    {
      for ( int iCount=0; iCount<eOBJECT_NUMBERS; iCount++ )
      {
        m_amWorld[iCount] = null;
      }
      m_amWorld = null;
    }

    if ( m_amWorldViewProjection != null )
    {
      for ( int iCount=0; iCount<eOBJECT_NUMBERS; iCount++ )
      {
        m_amWorldViewProjection[iCount] = null;
      }
      m_amWorldViewProjection = null;
    }

    return true;
  }
 
  // Create
  @Override
  public boolean Create( GameObjectData kGameObjectData, 
                         Context        kContext,
                         Camera         kCamera,
                         Camera         kCameraAux,
                         ShaderManager  kShaderManager,
                         MeshManager    kMeshManager,
                         TextureManager kTextureManager,
                         ParticleManager   kParticleManager,
                         Audio2DManager    kAudio2DManager,
                         SceneObjectManager kSceneObjectManager )
  {
    // Common
    if ( !CreateCommon( kContext, kCamera, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kSceneObjectManager ) )
    {
      // CreateCommon runs first; the builders below read m_kMeshManager, m_kTextureManager and
      // m_kShaderManager.
      return false;
    }

    // Date
    m_kDate = new UtilTimerDate( );
    m_kDate.Initialize( );

    // The date is read once here so UpdateSkyDiffuse has valid hours and minutes even before the
    // first update refreshes it.
    UtilTimer.CurrentDate( m_kDate );

    // ShapeSprite
    m_akSprite = new ShapeSprite[ eOBJECT_NUMBERS ];

    // Mesh
    m_akMesh = new Mesh[ eOBJECT_NUMBERS ];

    // Texture
    m_akTexture = new Texture[ eOBJECT_NUMBERS ];

    // Vec4
    m_avDiffuse = new Vec4[ eOBJECT_NUMBERS ];

    // Mat44
    m_amWorld = new Mat44[ eOBJECT_NUMBERS ];
    m_amWorldViewProjection = new Mat44[ eOBJECT_NUMBERS ];

    // Initialize
    for ( int iCount = 0; iCount < eOBJECT_NUMBERS; iCount++ )
    {
      m_avDiffuse[ iCount ] = new Vec4( );
      // Opaque white is the default tint; CreateSky and CreatePlayerShadow overwrite it for their
      // own slots.
      m_avDiffuse[ iCount ].Set( 1.0f, 1.0f, 1.0f, 1.0f );

      m_amWorld[ iCount ] = new Mat44( );
      m_amWorld[ iCount ].Identity( );

      m_amWorldViewProjection[ iCount ] = new Mat44( );
      // Identity until the first OnUpdate, so a draw before any update uses untransformed meshes.
      m_amWorldViewProjection[ iCount ].Identity( );
    }  

    // Temp
    m_mTemp_0 = new Mat44( );
    m_mTemp_1 = new Mat44( );
    m_mTemp_2 = new Mat44( );
    m_mTemp_3 = new Mat44( );
    m_mTemp_4 = new Mat44( );

    // Object
    if ( !CreateSky( ) )
    {
      // Order matters: CreateSky also builds the day-light table that OnUpdate later reads.
      return false;
    }

    if ( !CreateCloud( ) )
    {
      return false;
    }

    if ( !CreatePlayerShadow( ) )
    {
      return false;
    }

    // The result is stored without a success check, unlike the three builders above.
    m_kHanger = CreateFigureHanger( );

    // Rotation
    m_fCameraCount = 0.0f;
    // Resets the bobbing phase so the camera starts at its highest point, where cos(0) gives the
    // full +0.02 offset.
    m_fRotation    = 0.0f;

    return true;
  }

  // CreateSky
  protected boolean CreateSky( )
  {
    Vec4 vScale = new Vec4( );

    // Default
    vScale.Set( 1.0f, 1.075f, 0.0f, 0.0f );

    Mesh    kMesh;
    Texture kTexture;
    ShapeSprite kSprite;

    int iID;

    // --------------------------------
    iID = eID_SKY;
    // Both sky boxes are made with identical arguments, so the tinted layer and the base layer
    // cover the same rectangle.
    kMesh = m_kMeshManager.CreateMeshBox( 15.0f, 7.5f, 0.01f, 0.0f, 3.75f, -25.0f, vScale, false );

    // Diffuse
    m_avDiffuse[ iID ].Set( 0.25f, 0.25f, 0.25f, 0.25f );

    // Texture
    kTexture = m_kTextureManager.Add( Texture.eTexture.eTEXTURE_2D, "png_hanger_sky_001", "raw" );

    // Sprite
    kSprite  = CreateSprite( 1, 1, 1, m_kShaderManager.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD ) );
    // One frame, a 1x1 grid, using the same shader as the other sprites.
    kSprite.SetMesh   ( 0, kMesh );
    kSprite.SetTexture( 0, kTexture );

    // Create
    m_akMesh   [ iID ] = kMesh;
    m_akTexture[ iID ] = kTexture;
    m_akSprite [ iID ] = kSprite;


    // --------------------------------
    iID = eID_SKY_DIFFUSE;
    // The second layer keeps the white diffuse from Create and gets its time-of-day offset in
    // UpdateSkyDiffuse.
    kMesh = m_kMeshManager.CreateMeshBox( 15.0f, 7.5f, 0.01f, 0.0f, 3.75f, -25.0f, vScale, false );

    // Texture
    kTexture = m_kTextureManager.Add( Texture.eTexture.eTEXTURE_2D, "png_hanger_sky_diffuse_001", "raw" );

    // Sprite
    kSprite  = CreateSprite( 1, 1, 1, m_kShaderManager.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD ) );
    kSprite.SetMesh   ( 0, kMesh );
    kSprite.SetTexture( 0, kTexture );

    // Create
    m_akMesh   [ iID ] = kMesh;
    m_akTexture[ iID ] = kTexture;
    m_akSprite [ iID ] = kSprite;


    // -------------------
    // 光
    CreateDayLight( );

    // Always true; no step above reports failure.
    return true;
  }

  // CreateDayLight
  protected void CreateDayLight( )
  {
    int iCount = 0;

    // One colour per hour; entry h is the colour at h:00, and UpdateSkyDiffuse blends toward entry
    // h+1 across the minutes.
    m_avDayLight = new Vec4[eDAY_LIGHT_NUMBERS];
    for ( iCount=0; iCount<eDAY_LIGHT_NUMBERS; iCount++ )
    {
      m_avDayLight[iCount]  = new Vec4( );
    }
 
    // 00:00 - 04:59 
    m_avDayLight[0].Set( 64.0f/255.0f, 83.0f/255.0f, 113.0f/255.0f, 1.0f );
    // Hours that share a band copy its first entry, so blending inside a band gives a constant
    // colour and the colour changes only across the hour leading into the next band.
    m_avDayLight[1].Set( m_avDayLight[0] );
    m_avDayLight[2].Set( m_avDayLight[0] );
    m_avDayLight[3].Set( m_avDayLight[0] );
    m_avDayLight[4].Set( m_avDayLight[0] );

    // 05:00 - 06:59
    m_avDayLight[5].Set( 128.0f/255.0f, 165.0f/255.0f, 236.0f/255.0f, 1.0f );
    m_avDayLight[6].Set( m_avDayLight[5] );
  
    // 07:00 - 11:59 
    m_avDayLight[7].Set( 193.0f/255.0f, 220.0f/255.0f, 249.0f/255.0f, 1.0f );
    m_avDayLight[8].Set( m_avDayLight[7] );
    m_avDayLight[9].Set( m_avDayLight[7] );
    m_avDayLight[10].Set( m_avDayLight[7] );
    m_avDayLight[11].Set( m_avDayLight[7] );

    // 12:00 - 16:59 
    m_avDayLight[12].Set( 255.0f/255.0f, 255.0f/255.0f, 255.0f/255.0f, 1.0f );
    m_avDayLight[13].Set( m_avDayLight[12] );
    m_avDayLight[14].Set( m_avDayLight[12] );
    m_avDayLight[15].Set( m_avDayLight[12] );
    m_avDayLight[16].Set( m_avDayLight[12] );

    // 17:00 - 18:59 
    m_avDayLight[17].Set( 255.0f/255.0f, 234.0f/255.0f, 148.0f/255.0f, 1.0f );
    m_avDayLight[18].Set( m_avDayLight[17] );

    // 19:00 - 23:59
    m_avDayLight[19].Set( 64.0f/255.0f, 83.0f/255.0f, 113.0f/255.0f, 1.0f );
    m_avDayLight[20].Set( m_avDayLight[19] );
    m_avDayLight[21].Set( m_avDayLight[19] );
    m_avDayLight[22].Set( m_avDayLight[19] );
    m_avDayLight[23].Set( m_avDayLight[19] );

    // Current
    m_vDayLightCurrent  = new Vec4( );
    // Starts white so the tint is neutral until the first UpdateSkyDiffuse computes a real blend.
    m_vDayLightCurrent.Set( 1.0f, 1.0f, 1.0f, 1.0f );

    // Index
    m_iDayLightIndex = 0;
  }

  // CreateCloud
  protected boolean CreateCloud( )
  {
    // BoardQuad
    BoardQuad kBoardQuad = new BoardQuad( );
    // The board is only stored in m_kCloud after both Initialize and Create succeed, so a failure
    // leaves m_kCloud null and the draw and update paths skip it.
    if ( !kBoardQuad.Initialize( ) )
    {
      return false;
    }

    // パラメータ
    Vec4    vDiffuse; 
    Vec4    vTexCoord;
    Vec4    vTexCoordSpd;
 
    String cTextureFileName; 
    String cTextureDirName; 

    cTextureFileName  = "png_hanger_cloud_001";
    cTextureDirName   = "raw";

    vDiffuse          = new Vec4( );
    vDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );

    vTexCoord    = new Vec4( );
    vTexCoord.Set( 0.5f, 1.0f, 0.0f, 0.0f );

    vTexCoordSpd = new Vec4( );
    // Only the third component of the speed vector is non-zero.
    vTexCoordSpd.Set( 0.0f, 0.0f, 0.0005f, 0.0f );

    // The 15 by 7.5 size and 3.75 height match the sky box arguments, so the cloud covers the same
    // area as the sky.
    if ( !kBoardQuad.Create( m_kContext, m_kCamera, 15.0f, 7.5f, 0.0f, 3.75f, vDiffuse, vTexCoord, vTexCoordSpd, cTextureFileName, cTextureDirName, m_kShaderManager, m_kMeshManager, m_kTextureManager ) )
    {
      return false;
    }

    m_kCloud = kBoardQuad;

    return true;
  }

  // CreatePlayerShadow
  protected boolean CreatePlayerShadow( )
  {
    Mesh    kMesh = null;
    Texture kTexture = null;
    ShapeSprite kSprite = null;

    int iID = 0;

    // -----------------------------------
    iID = eID_PLAYER_SHADOW;
    // A 0.3-radius circle built from 24 segments.
    kMesh = m_kMeshManager.CreateMeshCircle( 0.3f, ( short )24, 0.0f, 0.0f );

    // Texture 
    kTexture = m_kTextureManager.Add( Texture.eTexture.eTEXTURE_2D, "png_texture_1d_007", "raw" );

    // ShapeSprite
    kSprite  = CreateSprite( 1, 1, 1, m_kShaderManager.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD ) );
    kSprite.SetMesh   ( 0, kMesh );
    kSprite.SetTexture( 0, kTexture );

    // Create 
    m_akMesh     [ iID ] = kMesh;
    m_akTexture  [ iID ] = kTexture;
    m_akSprite   [ iID ] = kSprite;

    // Diffuse
    m_avDiffuse[ iID ].Set( 0.0f, 0.0f, 0.0f, 0.5f );


    return true;
  }

  // CreateSprite
  protected ShapeSprite CreateSprite( int       iFrameNumbers, 
                                      int       iNumbersX, 
                                      int       iNumbersY, 
                                      Shader    kShader )
  {
    // Lays frames out row by row over an iNumbersX by iNumbersY grid and stops after iFrameNumbers
    // frames, even mid-row.
    int      iXIndex = 0; 
    int      iYIndex = 0;  
    int      iWrite  = 0;

    ShapeSprite kSprite   = new ShapeSprite( );
    if ( !kSprite.Initialize( ) )
    {
      // Returns null on failure; callers in this scene use the result directly.
      return null;
    }

    // Create Frames
    kSprite.CreateFrames( iFrameNumbers, 0 );

    // Frame
    Vec4 vTexCoord = new Vec4( );

    float fScaleU, fScaleV;
    float fPositionU, fPositionV;

    // Each cell's share of the texture; for a 2 by 2 grid each is 0.5, and frames sit at U,V
    // offsets (0,0), (0.5,0), (0,0.5) and (0.5,0.5).
    fScaleU = 1.0f / iNumbersX; 
    fScaleV = 1.0f / iNumbersY; 

    fPositionV = 0.0f;
    for ( iYIndex = 0; iYIndex < iNumbersY; iYIndex++ )
    {
      fPositionU = 0.0f;
      for ( iXIndex = 0; iXIndex < iNumbersX; iXIndex++ )
      {
        // TexCoord
        vTexCoord.Set( fScaleU, fScaleV, fPositionU, fPositionV );

        // Create 
        kSprite.Create( iWrite, null, kShader, null, vTexCoord, null );

        fPositionU += fScaleU;
        iWrite++;
        if ( iWrite == iFrameNumbers )
        {
          // Leaves the inner loop; the matching check after the row leaves the outer loop too.
          break;
        }
      }
      fPositionV += fScaleV;
      if ( iWrite == iFrameNumbers )
      {
        break;
      }
    }

    // Parameter
    kSprite.SetFrameBegin    ( 0     );
    // Frames run from 0 to 1 with step 1, no delay and no repeat, which for the one-frame sprites
    // made here means a static image.
    kSprite.SetFrameEnd      ( 1     );
 
    kSprite.SetFrameNow      ( 0     );
    kSprite.SetFrameIncrease ( 1     );
    kSprite.SetFrameDelay    ( 0     );
    kSprite.SetFrameCounter  ( 0     );

    kSprite.SetPlayRepeat     ( false   );
    kSprite.SetPlayReverse    ( false );

    return kSprite;
  }

  // CreateFigureHanger
  protected FigureHanger CreateFigureHanger( )
  {
    FigureHanger kFigureHanger = new FigureHanger( );
    // Initialize and Create results are not checked, so the method always returns a figure.
    kFigureHanger.Initialize( );

    kFigureHanger.Create( m_kContext, m_kCamera, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager );

    return kFigureHanger;
  }

  // Update
  @Override
  protected boolean OnUpdate( )
  {
    // Runs before the null check below, so the camera moves even when Create has not run or the
    // scene has been terminated.
    UpdateCamera( );

    if ( m_amWorld               == null ||
         m_amWorldViewProjection == null )
    {
      // No matrices means the scene is not built or is already terminated; returning true keeps
      // the caller running without touching the arrays.
      return true;
    }

    // 時間
    UtilTimer.CurrentDate( m_kDate );

    // FigureHanger
    if ( m_kHanger != null )
    {
      m_kHanger.Update( );
    }

    // Cloud
    if ( m_kCloud != null )
    {
      // The camera, rotation and position are re-applied every update rather than once in
      // CreateCloud.
      m_kCloud.SetCamera( m_kCamera );

      // Parameter
      m_kCloud.SetRotation( 0.0f, 90.0f, 0.0f );
      // A 90-degree Y turn and X of -25 put the board on the side of the origin away from the eye,
      // which UpdateCamera keeps near +X.
      m_kCloud.SetPosition( -25.0f, 0.0f, 0.0f );

      m_kCloud.UpdateTransform ( );
      m_kCloud.Update( );
    }

    // Sky
    UpdateSky( );

    // PlayerShadow
    UpdatePlayerShadow( );

    // Diffuse
    if ( m_kActorPlayer != null )
    {
      // Overrides the white light that UpdateCamera set on the player earlier in this update, so
      // the player ends each frame in the time-of-day colour.
      m_kActorPlayer.SetDiffuseLight( m_vDayLightCurrent );
    }
    if ( m_kHanger != null )
    {
      m_kHanger.SetDiffuseLight( m_vDayLightCurrent );
    }

    return true;
  }

  // UpdateCamera
  protected void UpdateCamera( )
  {
    float fPositionX, fPositionZ;

    if ( m_kCamera == null )
    {
      return;
    }

    // Vertical bob of at most 0.02; the phase grows by 0.01 per update, so one full cycle takes
    // about 628 updates.
    float fAdd = ( float )Math.cos( m_fCameraCount ) * 0.02f;
 
    // A fixed yaw, so the camera does not orbit; only the height changes over time.
    m_fRotation = 87.0f;

    double dRotation = UtilFloat.DegreeToRadian( m_fRotation );

    // A radius of 200 at 87 degrees gives the eye about X 199.7 and Z 10.5, looking at the origin
    // from slightly off the +X axis.
    fPositionX = ( float )Math.sin( dRotation ) * 200.0f;
    fPositionZ = ( float )Math.cos( dRotation ) * 200.0f;

    // UP
    m_kCamera.SetViewLookAtPosition( 0.0f, 1.0f + fAdd, 0.0f );
    m_kCamera.SetViewEyePosition   ( fPositionX, 1.0f + fAdd, fPositionZ );

    if ( m_kActorPlayer != null )
    {
      // A temporary white that OnUpdate replaces with the day-light colour later in the same
      // update.
      m_kActorPlayer.SetDiffuseLight( 1.0f, 1.0f, 1.0f, 1.0f );

      Unit    kUnit;

      kUnit = m_kActorPlayer.GetUnit( );
      // Places the player at Z -3, where UpdatePlayerShadow puts the shadow, and turns it by
      // -m_fRotation so it faces the camera direction used above.
      kUnit.UpdateControl( GameDefine.eControl.eCONTROL_TRANSFORM_POSITION, 0.0f, 0.0f, -3.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
      kUnit.UpdateControl( GameDefine.eControl.eCONTROL_TRANSFORM_ROTATION, 0.0f, -m_fRotation, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
    }

    // Rotation
    m_fCameraCount += 0.01f;
    // Keeps the phase within UtilFloat.RescaleAngleRadian's range so the float does not keep
    // growing.
    m_fCameraCount = UtilFloat.RescaleAngleRadian( m_fCameraCount );
  }

  // UpdateSky
  protected void UpdateSky( )
  {
    UpdateSky( eID_SKY );
    // The base sky is transformed first; the tinted layer also updates the light colour.
    UpdateSkyDiffuse( );
  }

  // UpdateSkyDiffuse
  protected void UpdateSkyDiffuse( )
  {
    int iID;
    int iFrame;

    ShapeSprite kSprite;

    iID = eID_SKY_DIFFUSE;

    // Gives the tinted layer the same world rotation as the base sky before changing its texture
    // offset.
    UpdateSky( iID );

    kSprite = m_akSprite [ iID ];

    int iHour   = m_kDate.GetHour( );
    int iMinute = m_kDate.GetMinute( );
 
    // Minutes since midnight, 0 to 1439; at 13:30 this is 810.
    iFrame = iHour * 60 + iMinute;

    // Parameter
    kSprite.SetTextureCoord( 0.0f, 1.0f, ( float )iFrame / 1440.0f, 0.0f );

    // 光
    m_iDayLightIndex = iHour;

    // 前後
    Vec4 vBegin;
    Vec4 vEnd;

    vBegin = m_avDayLight[m_iDayLightIndex];
    // At 23:xx the next entry wraps to hour 0, so the blend runs from 23:00 toward midnight's
    // colour.
    if ( eDAY_LIGHT_NUMBERS - 1 == m_iDayLightIndex )
    {
      vEnd   = m_avDayLight[0];
    }
    else
    {
      vEnd   = m_avDayLight[m_iDayLightIndex + 1];
    }

    // 補正値
    float fRate;

    // Blend weight within the hour; at 06:30 it is 0.5, giving the midpoint between entry 6 and
    // entry 7, while at 05:30 both entries hold the same colour and nothing changes.
    fRate = ( float )iMinute / ( float )60;

    // 線形
    m_vDayLightCurrent.InterpolationLinear( vBegin, vEnd, fRate );
  }

  // UpdateSky
  protected void UpdateSky( int iID )
  {
    // Rebuilt from identity each call so rotations never pile up across frames.
    if ( m_amWorld[iID] != null )
    {
      m_amWorld[iID].Identity( );
      m_amWorld[iID].Rotate( 0.0f, -m_fRotation, 0.0f );
    }

    if ( m_amWorldViewProjection[iID] != null )
    {
      // Uses the view-projection from the camera UpdateCamera moved earlier in this update.
      m_amWorldViewProjection[iID].Multiply( m_kCamera.GetViewProjection( ), m_amWorld[iID] );
    }
  }

  // UpdatePlayerShadow
  protected void UpdatePlayerShadow( )
  {
    int iID = eID_PLAYER_SHADOW;

    if ( m_amWorld[iID] != null )
    {
      // Tilts the circle by 70 degrees about X and turns it 90 about Y, then moves it to Y -0.61,
      // Z -3 under the player.
      m_amWorld[iID] = UpdateTransform
      (
        m_amWorld[iID],
        70.0f,
        90.0f,
        0.0f,
        0.0f,
        -0.61f,
        -3.0f
      );
    }

    if ( m_amWorldViewProjection[iID] != null )
    {
      m_amWorldViewProjection[iID].Multiply( m_kCamera.GetViewProjection( ), m_amWorld[iID] );
    }
  }

  // UpdateTransform
  protected Mat44 UpdateTransform( Mat44 mWorld, float fRotParentX, float fRotParentY, float fRotParentZ, 
                                                 float fPositionX,   float fPositionY,   float fPositionZ )
  {
    Mat44 mTransform;
    Mat44 mParentRotationX;
    Mat44 mParentRotationY;
    Mat44 mParentRotationZ;
    Mat44 mParent;

    // The five scratch matrices are reused, so the method only returns mWorld and nothing may hold
    // a temporary.
    mTransform         = m_mTemp_0;
    mParentRotationX   = m_mTemp_1;
    mParentRotationY   = m_mTemp_2;
    mParentRotationZ   = m_mTemp_3;
    mParent            = m_mTemp_4;

    // 移動
    mTransform.Identity( );
    mTransform.Translate( fPositionX, fPositionY, fPositionZ );

    // 回転
    // X
    mParentRotationX.Identity( );
    mParentRotationX.Rotate( 1.0f, 0.0f, 0.0f, fRotParentX );

    // Y
    mParentRotationY.Identity( );
    mParentRotationY.Rotate( 0.0f, 1.0f, 0.0f, fRotParentY );

    // Z
    mParentRotationZ.Identity( );
    mParentRotationZ.Rotate( 0.0f, 0.0f, 1.0f, fRotParentZ );
          
    // Y, X, Z の順で積算
    mParent.Identity( );
    // Combines Z with X first, then applies Y to that product, following the multiply order these
    // two calls set.
    mParent.Multiply( mParentRotationZ, mParentRotationX );
    mParent.Multiply( mParentRotationY, mParent );

    // 合成
    mWorld.Identity( );
    // The translation is combined after the rotation, so the rotation happens about the object's
    // own origin before it is moved into place.
    mWorld.Multiply( mTransform, mParent );

    return mWorld;
  }

  // Draw
  @Override
  protected boolean OnDraw( )
  {
    if ( m_akSprite == null )
    {
      // Nothing is built yet, so drawing is skipped without reporting failure.
      return true;
    }

    // Sky
    if ( !DrawSky( ) )
    {
      // The order sets layering: sky behind, then cloud and hangar, with the shadow last so it
      // lies on top.
      return false;
    }

    // Cloud
    if ( !DrawCloud( ) )
    {
      return false;
    }

    // Hangar
    if ( !DrawHanger( ) )
    {
      return false;
    }

    // PlayerShadow
    if ( !DrawPlayerShadow( ) )
    {
      return false;
    }

    return true;
  }

  // DrawSky
  protected boolean DrawSky( )
  {
    // The tinted layer is drawn before the base sky, so the base sky at a quarter intensity is
    // drawn over it.
    if ( !DrawSky( eID_SKY_DIFFUSE ) )
    {
      return false;
    }

    if ( !DrawSky( eID_SKY ) )
    {
      return false;
    }

    return true;
  }

  // DrawSky
  protected boolean DrawSky( int iID )
  {
    ShapeSprite kSprite;
    Texture     kTexture;
    Mesh        kMesh;
    Vec4        vDiffuse;
    Mat44       mWorldViewProjection;

    kSprite               = m_akSprite [ iID ];
    vDiffuse              = m_avDiffuse[ iID ];
    kTexture              = m_akTexture[ iID ];
    kMesh                 = m_akMesh   [ iID ];
    mWorldViewProjection  = m_amWorldViewProjection[ iID ];

    // Sprite
    if ( kSprite != null )
    {
      // Draws one slot with its own tint, texture, mesh and combined matrix; an empty slot is
      // skipped and counts as success.
      if ( !kSprite.Draw( vDiffuse, kTexture, kMesh, mWorldViewProjection ) )
      {
        return false;
      }
    }

    return true;
  }

  // DrawCloud
  protected boolean DrawCloud( )
  {
    // Cloud
    if ( m_kCloud != null )
    {
      // Skipped when CreateCloud failed and left the board null.
      if ( !m_kCloud.Draw( ) )
      {
        return false;
      }
    }

    return true;
  }

  // DrawPlayerShadow
  protected boolean DrawPlayerShadow( )
  {
    ShapeSprite kSprite;
    Texture     kTexture;
    Mesh        kMesh;
    Vec4        vDiffuse;
    Mat44       mWorldViewProjection;

    int iID = eID_PLAYER_SHADOW;

    kSprite               = m_akSprite [ iID ];
    vDiffuse              = m_avDiffuse[ iID ];
    kTexture              = m_akTexture[ iID ];
    kMesh                 = m_akMesh   [ iID ];
    mWorldViewProjection  = m_amWorldViewProjection[ iID ];

    // Sprite
    if ( kSprite != null )
    {
      // 深度テスト無効
      GLES20.glDisable( GLES20.GL_DEPTH_TEST );

      if ( !kSprite.Draw( vDiffuse, kTexture, kMesh, mWorldViewProjection ) )
      {
        return false;
      }

      // 深度テスト有効
      GLES20.glEnable( GLES20.GL_DEPTH_TEST );
    }

    return true;
  }

  // DrawHanger
  protected boolean DrawHanger( )
  {
    if ( m_kHanger != null )
    {
      // The figure's own draw result is not checked, so this method always returns true.
      m_kHanger.Draw( );
    }

    return true;
  }

  // Player
  public void ApplyActorPlayer( ActorPlayer  kActorPlayer )
  {
    // May be null, and the update methods check for that; the scene holds the reference but never
    // creates or terminates the player.
    m_kActorPlayer = kActorPlayer;
  }

  // UpdateControl
  @Override
  public boolean UpdateControl( GameDefine.eControl   eControl0, float fParameter0, float fParameter1, float fParameter2,
                                GameDefine.eControl   eControl1, float fParameter3, float fParameter4, float fParameter5,
                                int  iParameter0, int  iParameter1, int  iParameter2, int  iParameter3,
                                String  cParameter0, GameObject      kGameObject   )
  {
    // The title background takes no control input; every call reports success and does nothing.
    return true;
  }

  // Packet
  @Override
  public boolean UpdatePacket( GameDefine.ePacket ePacket )
  {
    // Packets are ignored here as well; the result is always true.
    return true;
  }
}
