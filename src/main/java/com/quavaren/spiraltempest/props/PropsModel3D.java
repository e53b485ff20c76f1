/*
 * Builds a 3D prop as a tree of ModelNode3D objects from parsed props data, with one node per
 * entry and a textured shape for each non-dummy entry. Each shape's mesh is made from the entry's
 * vertex positions, texture coordinates and indices, and is registered in the mesh manager under a
 * name built from the file name and node id, so a later build that produces the same name reuses
 * it. The first entry becomes m_kRootNode, and each later entry is created as a new node under the
 * node found by its parent id. The diffuse and diffuse-light setters walk the finished tree
 * recursively from the root.
 */
package com.quavaren.spiraltempest.props;

import com.quavaren.library.buffer.BufferShort;
import com.quavaren.library.buffer.BufferVec2;
import com.quavaren.library.buffer.BufferVec3;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.shape.Shape;
import com.quavaren.library.graphic3d.shape.ShapeGeneric;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.model.Model3D;
import com.quavaren.spiraltempest.model.ModelNode3D;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataNode;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataShape;

public class PropsModel3D extends Model3D {
    /**
     * Builds only the node tree; the 3D model has no motion step.
     */
    public boolean Create( PropsNodeData a_kPropsData ) {
        if( false == CreateNode( a_kPropsData, a_kPropsData.m_vDiffuse ) ) {
            return false;
        }
        return true;
    }

    /**
     * Returns true in every case the shown code reaches. Unlike the 2D model, an entry with a
     * repeated id creates another node rather than adding a property. Every node receives the
     * inherited m_kShader field, while each shape carries the shader chosen in CreateShape.
     */
    public boolean  CreateNode( PropsNodeData a_kPropsData, Vec4 a_vDiffuse ) {
        Shape	kShape;

        for( int iNode = 0; iNode < a_kPropsData.m_iNodeNumbers; ++ iNode ) {
            PropsNodeDataNode   kPropsNode = a_kPropsData.m_akNode[iNode];
            kShape      = null;

            if( null == m_kRootNode ) {       // first node becomes the root
                // Dummy entries get a null shape.
                if( !kPropsNode.IsDummyProperty() ) {
                    kShape = CreateShape( kPropsNode, a_kPropsData.m_strFileName, a_kPropsData.m_kShaderManager, a_kPropsData.m_kMeshManager, a_kPropsData.m_kTextureManager );
                }

                m_kRootNode = CreateNode( kPropsNode.m_iId, kPropsNode.m_iParentId, kPropsNode.IsDummyProperty(), kShape, m_kShader, a_vDiffuse );
            } 
            else {                              // other nodes are attached to their parent
                if( !kPropsNode.IsDummyProperty() ) {
                    kShape = CreateShape( kPropsNode, a_kPropsData.m_strFileName, a_kPropsData.m_kShaderManager, a_kPropsData.m_kMeshManager, a_kPropsData.m_kTextureManager );
                }

                ModelNode3D kNodeChild = CreateNode( kPropsNode.m_iId, kPropsNode.m_iParentId, kPropsNode.IsDummyProperty(), kShape, m_kShader, a_vDiffuse );

                // The parent is looked up in the tree built so far, so a parent entry must come
                // before its children.
                ModelNode3D kNodeParent = (ModelNode3D)ModelNode3D.FindNode( m_kRootNode, kPropsNode.m_iParentId );
                kNodeParent.AddNodeChild( kNodeChild );
            }
        }

        return true;
    }

    /**
     * All shapes use the same shader type and an opaque white colour of 1,1,1,1. Returns null if
     * ShapeGeneric fails to initialize or create.
     */
    protected   Shape CreateShape( PropsNodeDataNode a_kNode, String a_strFileName, ShaderManager a_kShaderManager, MeshManager a_kMeshManager, TextureManager a_kTextureManager ) {
        PropsNodeDataShape  kShape = a_kNode.m_kShape;
        Shape                  kResult;
        ShapeGeneric              kShapeNormal;
        Mesh                       kMesh;
        Shader                     kShader;
        Texture                    kTexture;
        String                     kTextureName;
        Vec4                       vColor;

        kMesh = CreateShapeMesh( a_kNode, a_strFileName, a_kMeshManager );

        kShader = a_kShaderManager.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1 );

        // load the texture on first use
        kTextureName = kShape.GetTextureFileName();
        kTexture = a_kTextureManager.GetTextureByName( kTextureName );
        // If the name is not registered yet, the texture is added as a 2D texture with the literal
        // path argument "raw". It is then fetched again, so the result comes from the manager, and
        // a later shape with the same texture name finds it directly.
        if( null == kTexture ) {
            a_kTextureManager.Add( Texture.eTexture.eTEXTURE_2D, kTextureName, "raw" );
            kTexture = a_kTextureManager.GetTextureByName( kTextureName );
        }

        vColor = new Vec4();
        vColor.Set( 1.0f, 1.0f, 1.0f, 1.0f );
        kShapeNormal = new ShapeGeneric();
        if( !kShapeNormal.Initialize() ) {
            return  null;
        }
        if( !kShapeNormal.Create( kMesh, kShader, kTexture, null, vColor ) ) {
            return  null;
        }

        kResult = kShapeNormal;

        return  kResult;
    }

    protected   Mesh    CreateShapeMesh( PropsNodeDataNode a_kNode, String a_strFileName, MeshManager a_kMeshManager ) {
        PropsNodeDataShape  kShape = a_kNode.m_kShape;
		Mesh                   poMeshResult;
        Mesh                   kResult;
        BufferVec3             kVtxPos;
        BufferShort            kIdx;
        BufferVec2             kVtxTex;
		String                    strMeshName;

        // Example: file name "tree" and node id 3 give "Shape_tree_3". Entries that produce the
        // same name, including from different loads, get the same mesh.
        strMeshName = "Shape_" + a_strFileName + "_" + Integer.toString( a_kNode.m_iId );

        // reuse a mesh already registered under this name
        poMeshResult = a_kMeshManager.GetMeshByResourceId( strMeshName );
        if( null != poMeshResult ) {
            return  poMeshResult;
        }

        kResult = new Mesh();
        if( !kResult.Initialize() ) {
            return  null;
        }

        kVtxPos = kShape.GetVtxPosition();
        kVtxTex = kShape.GetVtxTextureCoord();
        kIdx = kShape.GetIdx();


        // The mesh is built from positions and texture coordinates only; the two null slots are
        // left empty.
        if( !kResult.Create( kVtxPos.GetData(), null, null, kVtxTex.GetData(), 1, strMeshName ) ) {
            return  null;
        }

        // The entry's indices are placed in index buffer 0.
        if( !kResult.CreateIndexBuffer( 0, kIdx.GetData() ) ) {
            return  null;
        }

        if( !a_kMeshManager.Add( kResult ) ) {
            return  null;
        }

        // return the instance held by the manager
        poMeshResult = a_kMeshManager.GetMeshByResourceId( strMeshName );

        return  poMeshResult;
    }

    /**
     * Only the exact, case-sensitive string "dummy" matches, and a null argument throws
     * NullPointerException.
     */
    public boolean  IsDummyProperty( String a_strNode ) {
        return  (0 == a_strNode.compareTo( "dummy" )?true:false);
    }

    /**
     * Each node starts untransformed: position 0,0,0, rotation 0,0,0 and scale 1,1,1. Returns null
     * if Initialize or Create fails.
     */
    protected ModelNode3D   CreateNode( int a_iNodeId, int a_iParentNodeId, boolean a_bDummy, Shape a_kShape, Shader a_kShader, Vec4 a_vDiffuse ) {
        ModelNode3D kNode;

        Vec3 vPosition = new Vec3();
		vPosition.Set( 0, 0, 0 );
        Vec3 vRotation = new Vec3();
		vRotation.Set( 0f, 0f, 0f );
        Vec3 vScale = new Vec3();
		vScale.Set( 1.0f, 1.0f, 1.0f );
        kNode   = new ModelNode3D();

        if( !kNode.Initialize() ) {
            return  null;
        }

        if( !kNode.Create( a_iNodeId, a_iParentNodeId, a_bDummy, a_kShape, vPosition, vRotation, vScale, a_vDiffuse, a_kShader ) ) {
            return  null;
        }

        return  kNode;
    }

    /**
     * Adds the file to the manager as a bitmap texture and returns the manager's result.
     */
    protected   Texture LoadTexture( String a_strTextureName, String a_strFilePath, TextureManager a_kTextureManager ) {
        Texture    kResult;

        kResult = a_kTextureManager.Add( Texture.eTexture.eTEXTURE_BITMAP, a_strTextureName, a_strFilePath );
        if( null == kResult ) {
            return  null;
        }

        return  kResult;
    }

    public int  TagNameToId( String a_strName ) {
        return PropsNodeDefine.TagNameToId( a_strName );
    }

    public int  TagKeyFrameToId( String a_strName ) {
        return PropsNodeDefine.TagKeyFrameToId( a_strName );
    }

    /**
     * Keeps the colour in m_vDiffuse and then applies it to every node, parent before children.
     */
    public void SetDiffuse( Vec4 a_vColor ) {
        m_vDiffuse.Set( a_vColor );

        if( null != m_kRootNode ) {
            SetDiffuse( (ModelNode3D)m_kRootNode, a_vColor );
        }
    }

    private void SetDiffuse( ModelNode3D a_pkNode, Vec4 a_vColor ) {
        a_pkNode.SetDiffuse( a_vColor );

        for( int ui = 0; ui < a_pkNode.GetNodeNumbers(); ui++ ) {
            SetDiffuse( (ModelNode3D)a_pkNode.GetNode(ui), a_vColor );
        }
    }
	
	@Override
    public void SetDiffuseLight( Vec4 a_vColor ) {
        if( null != m_kRootNode ) {
            SetDiffuseLight( (ModelNode3D)m_kRootNode, a_vColor );
        }
    }

    /**
     * Preorder recursion that passes the same Vec4 to each node.
     */
    private void SetDiffuseLight( ModelNode3D a_pkNode, Vec4 a_vColor ) {
        a_pkNode.SetDiffuseLight( a_vColor );

        for( int ui = 0; ui < a_pkNode.GetNodeNumbers(); ui++ ) {
            SetDiffuseLight( (ModelNode3D)a_pkNode.GetNode(ui), a_vColor );
        }
    }
}
