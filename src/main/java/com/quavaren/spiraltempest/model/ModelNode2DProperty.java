/*
 * Holds the 2D image setup of a model node and turns it into a textured quad and a set of linker
 * points in mesh units. Create takes pixel sizes, a pivot and linker pixel positions. A nonzero
 * width and height build a quad through MeshManager, scaled so 128 pixels equal one unit. A zero
 * width or height instead keeps the node as a dummy whose linker positions are stored unconverted.
 * Initialize only clears fields, while Terminate also drops the mesh and texture references, and
 * FindLinkerId turns a linker id into the array index the linker getters expect.
 */
package com.quavaren.spiraltempest.model;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Vec3;

// 3D Model Node 2D Property
public class ModelNode2DProperty
{
  /**
   * Pixels per mesh unit: an image 256 pixels wide yields a mesh 2.0 units wide.
   */
  public	static final float	eIMAGE_SIZE_DEFAULT	= 128.0f;

  private int m_iImageSizeWidth = 0;
  private int m_iImageSizeHeight = 0;
  private int	m_iImagePivotWidth = 0;
  private int	m_iImagePivotHeight = 0;
  private float	m_fMeshSizeWidth = 0.0f;
  private float	m_fMeshSizeHeight = 0.0f;
  private boolean m_bFlutter = false;
  private float	m_fFlutterSpeed = 0.0f;
  private float	m_fFlutterMinimum = 0.0f;
  private float	m_fFlutterMaximum = 0.0f;
  /**
   * Set to -1 by Initialize and Terminate; otherwise it holds whatever Create was given.
   */
  private int m_iDrawFlag = -1;
  /**
   * Parallel to m_avLinkerPosition, so the id at index i belongs to the position at index i; both
   * stay null when Create receives no ids.
   */
  private int[] m_aiLinkerId = null;
  private Vec3[] m_avLinkerPosition = null;
  private Mesh m_kMesh = null;
  private Texture m_kTexture = null;

  public boolean	Initialize()
  {
    m_iImageSizeWidth		= 0;
    m_iImageSizeHeight		= 0;
    m_iImagePivotWidth		= 0;
    m_iImagePivotHeight		= 0;
    m_fMeshSizeWidth		= 0.0f;
    m_fMeshSizeHeight		= 0.0f;
    m_bFlutter			= false;
    m_fFlutterSpeed		= 0.0f;
    m_fFlutterMinimum		= 0.0f;
    m_fFlutterMaximum		= 0.0f;
    m_iDrawFlag			= -1;
    m_aiLinkerId		= null;
    m_avLinkerPosition		= null;
    m_kMesh			= null;
    m_kTexture			= null;

    return true;
  }

  /**
   * Unlike Initialize, this drops one reference on the held mesh and texture before clearing them,
   * so it is the call that releases what Create stored.
   */
  public boolean	Terminate()
  {
    m_iImageSizeWidth		= 0;
    m_iImageSizeHeight		= 0;
    m_iImagePivotWidth		= 0;
    m_iImagePivotHeight		= 0;
    m_fMeshSizeWidth		= 0.0f;
    m_fMeshSizeHeight		= 0.0f;
    m_bFlutter			= false;
    m_fFlutterSpeed		= 0.0f;
    m_fFlutterMinimum		= 0.0f;
    m_fFlutterMaximum		= 0.0f;
    m_iDrawFlag			= -1;
    m_aiLinkerId		= null;
    m_avLinkerPosition		= null;

    if( null != m_kMesh )
    {
      m_kMesh.DecreaseReference();
    }
    m_kMesh = null;

    if( null != m_kTexture )
    {
      m_kTexture.DecreaseReference();
      m_kTexture	= null;
    }

    return true;
  }

  //
  // Create Method
  //
  public boolean	Create( MeshManager kMeshManager, Texture kTexture, int iImageSizeWidth, int iImageSizeHeight, int iImagePivotWidth, int iImagePivotHeight, int[] aiLinkerId, float[] afLinkerPositionWidth, float[] afLinkerPositionHeight, boolean bFlutter, float fFlutterSpeed, float fFlutterMinimum, float fFlutterMaximum, int iDrawFlag )
  {
    // A zero width or height marks a dummy node: no mesh is built and linker positions are kept in
    // the caller's units.
    if( (0 != iImageSizeWidth) && (0 != iImageSizeHeight) )
    {
      float		fPivotX;
      float		fPivotY;

      // 画像サイズから生成メッシュのサイズを決定
      m_fMeshSizeWidth = ((float)iImageSizeWidth) / eIMAGE_SIZE_DEFAULT;
      m_fMeshSizeHeight = ((float)iImageSizeHeight) / eIMAGE_SIZE_DEFAULT;

      // 左上原点の座標と左上座標を中心とするメッシュの座標をピボットの値で合わせる
      fPivotX = ( 1.0f - (((float)iImagePivotWidth) / ((float)iImageSizeWidth)) ) - 0.5f;
      fPivotX *= m_fMeshSizeWidth;
      fPivotY = ( iImagePivotHeight / ((float)iImageSizeHeight) ) - 0.5f;
      fPivotY *= m_fMeshSizeHeight;

      // メッシュの作成
      m_kMesh = kMeshManager.CreateMeshQuad( m_fMeshSizeWidth, m_fMeshSizeHeight, fPivotX, fPivotY );

      m_kTexture = kTexture;
      m_iImageSizeWidth = iImageSizeWidth;
      m_iImageSizeHeight = iImageSizeHeight;
      m_iImagePivotWidth = iImagePivotWidth;
      m_iImagePivotHeight = iImagePivotHeight;
      m_bFlutter = bFlutter;
      m_fFlutterSpeed = fFlutterSpeed;
      m_fFlutterMinimum = fFlutterMinimum;
      m_fFlutterMaximum = fFlutterMaximum;
      m_iDrawFlag = iDrawFlag;
      // Must run after the size and pivot fields above are stored, because the conversion reads
      // those fields rather than the parameters.
      CreateLinkerPosition( aiLinkerId, afLinkerPositionWidth, afLinkerPositionHeight );
    }
    else
    {
      m_kMesh			= null;
      m_kTexture		= null;
      m_iImageSizeWidth		= 0;
      m_iImageSizeHeight	= 0;
      m_iImagePivotWidth	= 0;
      m_iImagePivotHeight	= 0;
      m_fMeshSizeWidth		= 0.0f;
      m_fMeshSizeHeight		= 0.0f;
      m_bFlutter		= bFlutter;
      m_fFlutterSpeed		= fFlutterSpeed;
      m_fFlutterMinimum		= fFlutterMinimum;
      m_fFlutterMaximum		= fFlutterMaximum;
      m_iDrawFlag		= iDrawFlag;
      // Flutter and draw settings are still kept for a dummy node; only the image-derived values
      // are zeroed.
      CreateLinkerPositionForDummyNode( aiLinkerId, afLinkerPositionWidth, afLinkerPositionHeight );
    }

    return true;
  }

  /**
   * Both position arrays must hold at least as many entries as aiLinkerId, or indexing throws. A
   * null id array leaves the linker fields as they were.
   */
  private void	CreateLinkerPosition( int[] aiLinkerId, float[] afLinkerPositionWidth, float[] afLinkerPositionHeight )
  {
    if( null == aiLinkerId )
    {
      return;
    }

    m_aiLinkerId = new int[aiLinkerId.length];
    m_avLinkerPosition = new Vec3[aiLinkerId.length];
    for( int i=0; i<aiLinkerId.length; ++i )
    {
      float		fPositionX;
      float		fPositionY;

      m_aiLinkerId[i] = aiLinkerId[i];
      m_avLinkerPosition[i] = new Vec3();

      // The net effect is (pixel - pivot) / 128, with Y negated so rows further down the image
      // become negative Y. With the 256x128 example, pixel (192,96) gives X = 128/256 * 2.0 = 1.0
      // and Y = 64/128 * -1.0 = -0.5.
      fPositionX = afLinkerPositionWidth[i] - m_iImagePivotWidth;
      fPositionX = (fPositionX/m_iImageSizeWidth) * (m_iImageSizeWidth/eIMAGE_SIZE_DEFAULT);

      fPositionY = afLinkerPositionHeight[i] - m_iImagePivotHeight;
      fPositionY = (fPositionY/m_iImageSizeHeight) * -(m_iImageSizeHeight/eIMAGE_SIZE_DEFAULT);

      m_avLinkerPosition[i].Set( fPositionX, fPositionY, 0.0f );
    }
  }

  private void	CreateLinkerPositionForDummyNode( int[] aiLinkerId, float[] afLinkerPositionWidth, float[] afLinkerPositionHeight )
  {
    if( null == aiLinkerId )
    {
      return;
    }

    m_aiLinkerId = new int[aiLinkerId.length];
    m_avLinkerPosition = new Vec3[aiLinkerId.length];
    for( int i=0; i<aiLinkerId.length; ++i )
    {
      m_aiLinkerId[i] = aiLinkerId[i];
      m_avLinkerPosition[i] = new Vec3();
      // No pivot or scale conversion here: the values are stored exactly as passed.
      m_avLinkerPosition[i].Set( afLinkerPositionWidth[i], afLinkerPositionHeight[i], 0.0f );
    }
  }

  //
  // Get Method
  //
  public	int		    FindLinkerId( int iLinkerId )
  {
    // Linear search returning the index of the first match, so with duplicate ids the earliest
    // wins; returns -1 when the id is absent or no linkers were created.
    if( null != m_aiLinkerId )
    {
      for( int i=0; i<m_aiLinkerId.length; ++i )
      {
        if( iLinkerId == m_aiLinkerId[i] )
        {
          return i;
        }
      }
    }

    return -1;
  }

  public	boolean		IsFlutter()					{	return m_bFlutter;		}
  public	float		GetFlutterSpeed()			{	return m_fFlutterSpeed;		}
  public	float		GetFlutterMinimum()			{	return m_fFlutterMinimum;	}
  public	float		GetFlutterMaximum()			{	return m_fFlutterMaximum;	}
  public	int 		GetImageSizeWidth()			{	return m_iImageSizeWidth;	}
  public	int 		GetImageSizeHeight()		{	return m_iImageSizeHeight;	}
  public	int		    GetImagePivotWidth()		{	return m_iImagePivotWidth;	}
  public	int		    GetImagePivotHeight()		{	return m_iImagePivotHeight;	}
  public	float		GetMeshSizeWidth()			{	return m_fMeshSizeWidth;	}
  public	float		GetMeshSizeHeight()			{	return m_fMeshSizeHeight;	}
  public	int 		GetDrawFlag()				{	return m_iDrawFlag;			}
  /**
   * Returns zero rather than throwing when no linker ids were given.
   */
  public	int		    GetLinkerNumbers()			{	return ( null == m_aiLinkerId ) ? 0 : m_aiLinkerId.length;			}
  public	int[]		GetLinkerId()				{	return m_aiLinkerId;		}
  /**
   * Valid indices run from 0 to GetLinkerNumbers()-1, such as those FindLinkerId returns.
   */
  public	int		    GetLinkerId( int index )	{	return m_aiLinkerId[index];	}
  public	Vec3	GetLinkerPosition( int index )
  {
    return m_avLinkerPosition[index];
  }
  public	Mesh		    GetMesh()					{	return m_kMesh;				}
  public	Texture		    GetTexture()				{	return m_kTexture;			}
}
