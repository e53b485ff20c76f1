/*
 * Scene-graph node that draws a 3D shape with a per-node blend mode. Each OnUpdate copies the
 * shape's shader, mesh and texture into the node and recomputes its world-view and
 * world-view-projection matrices from the camera, which OnDraw then uses. Dummy nodes keep no
 * shape and draw nothing, but their matrices are still updated. CollectNode flattens a subtree
 * into a ModelNode3DCollection.
 */
package com.quavaren.spiraltempest.model;

import android.opengl.GLES20;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shape.Shape;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.scenegraph.Node;

public class ModelNode3D extends ModelNode
{
  //
  // Derived Data
  //
  protected	Shape	m_kShape = null;		// 形状

  //
  // virtual Derived Function
  //
  public Node New()
  {
    return new ModelNode3D();
  }

  // クラス初期化
  public boolean Create( int eType, int iVariant, boolean bDummyProperty, Shape kShape, Vec3 v3Translate, Vec3 v3Rotate, Vec3 v3Scale, Vec4 v4Diffuse, Shader kShader )
  {
    if( !CreateDrawShape( eType, iVariant, v3Translate, v3Rotate, v3Scale, null, null, v4Diffuse, kShader ) )
    {
      return false;
    }

    // -1 means OnDraw leaves the blend state alone.
    m_eBlend = -1;
    m_bDummyProperty = bDummyProperty;
    m_iExtend = 0;
    // A dummy node keeps no shape, so OnUpdate skips the shape sync.
    if( !m_bDummyProperty ) m_kShape = kShape;

    return true;
  }

  public ModelNode3DCollection CollectNode(ModelNode3DCollection kCollection, ModelNode3D kTargetNode3D )
  {
    // Pre-order depth first: a parent is added before its children, so a root with children A and
    // B, where A has child C, yields root, A, C, B. Every child must be a ModelNode3D or the cast
    // throws.
    kCollection.Add(kTargetNode3D);
    for ( int i = 0; i< kTargetNode3D.GetNodeNumbers(); ++i)
    {
      ModelNode3D kNode = (ModelNode3D) kTargetNode3D.GetNode(i);
      kNode.CollectNode( kCollection,kNode );
    }
    return kCollection;
  }

  protected boolean OnInitialize()
  {
    if( !InitializeDrawShape() )
    {
      return false;
    }

    // OnUpdate multiplies into these existing matrices, so they must exist before the first
    // update.
    m_mWorldView = new Mat44();
    m_mWorldViewProjection = new Mat44();

    m_kShape = null;
    m_iExtend = 0;
    return true;
  }

  protected boolean OnTerminate()
  {
    if( null != m_kShape )
    {
      if( !m_kShape.Terminate()) return false;
      m_kShape = null;
    }

    if( !TerminateDrawShape() ) return false;

    m_mWorldView = null;
    m_mWorldViewProjection = null;

    m_iExtend			= 0;
    return true;
  }

  protected boolean OnUpdate()
  {
    if ( null != m_kShape )
    {
      m_kShape.Update();
      // Copied on every update so that the m_kMesh and m_kTexture used in OnDraw follow the
      // shape's current resources.
      SetShader( m_kShape.GetShader() );
      SetMesh( m_kShape.GetMesh() );
      SetTexture( m_kShape.GetTexture() );
    }

    {
      Camera kCamera = GetCamera();
      Mat44 mWorld = GetWorld();
      // This world-view result is what ModelNode3DCollection.Sort reads for its Z order.
      m_mWorldView.Multiply( kCamera.GetView(), mWorld );
      m_mWorldViewProjection.Multiply( kCamera.GetViewProjection(), mWorld );
    }

    return true;
  }

  protected boolean	OnDraw()
  {
    if( false != m_bDummyProperty )
    {
      return true;
    }

    if  ( m_eBlend != -1 )
    {
      // Mode 0 is additive, 1 is ordinary alpha blending, and 2 weights the source by inverse
      // destination alpha; any other value draws without enabling blending.
      switch ( m_eBlend )
      {
        case 0:
          GLES20.glEnable(GLES20.GL_BLEND);
          GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
          break;

        case 1:
          GLES20.glEnable(GLES20.GL_BLEND);
          GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
          break;

        case 2:
          GLES20.glEnable(GLES20.GL_BLEND);
          GLES20.glBlendFunc(GLES20.GL_ONE_MINUS_DST_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
          break;

      }
    }

    if( !m_kShape.Draw( m_vDiffuse, m_kTexture, m_kMesh, m_mWorldViewProjection ) )
    {
      return false;
    }

    if( m_eBlend != -1 )
    {
      GLES20.glDisable(GLES20.GL_BLEND);
    }

    return true;
  }

  public Shape	GetShape()			{	return m_kShape;				}
}
