/*
 * Builds a 2D prop as a tree of ModelNode2D objects from parsed props data, attaches per-state
 * motion key frames to those nodes, and then applies sprite and colour settings across the whole
 * tree. Create stores the shader, calls CreateNode to turn the node entries into the tree, and
 * only then calls CreateMotion for each motion of each state, because key frames are attached to
 * nodes looked up by id. Node entries are read in array order: the first becomes m_kRootNode, and
 * each later entry either adds a property to the node with the same id or becomes a new child of
 * the node with its parent id. Every public setter walks the tree from m_kRootNode, parent before
 * children, and does nothing while there is no root.
 */
package com.quavaren.spiraltempest.props;

import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.model.Model2D;
import com.quavaren.spiraltempest.model.ModelMotion2DKeyFrame;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataFlutter;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataImage;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataLinker;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataMotion;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataMotionFrame;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataMotionNode;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataNode;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataState;

/**
 * The tree starts at the inherited m_kRootNode, which stays null until CreateNode has processed
 * its first entry.
 */
public class PropsModel2D extends Model2D {
    /**
     * m_kShader must be set before CreateNode runs, because node creation reads this field rather
     * than the shader argument. On the first failing motion this returns false, and the nodes and
     * key frames built so far stay in place.
     */
    public boolean Create( PropsNodeData a_kPropsData ) {
        m_kShader = a_kPropsData.m_kShader;

        if( false == CreateNode( a_kPropsData, m_kShader, a_kPropsData.m_vDiffuse ) ) {
            return false;
        }

        for( int iState = 0; iState < a_kPropsData.m_iStateNumbers; ++ iState ) {
            PropsNodeDataState kState = a_kPropsData.m_akState[iState];

            for( int iMotion = 0; iMotion < kState.m_iMotionNumbers; ++ iMotion ) {
                if( false == CreateMotion( kState.m_akMotion[iMotion], kState.m_iStateId ) ) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns true in every case the shown code reaches. Any entry after the first whose parent id
     * is not already in the tree cannot be attached, so parent entries have to come before their
     * children in m_akNode.
     */
    public boolean  CreateNode( PropsNodeData a_kPropsData, Shader a_kShader, Vec4 a_vDiffuse ) {
        ModelNode2D         kNodeModel;

        for( int iNode = 0; iNode < a_kPropsData.m_iNodeNumbers; ++ iNode ) {
            PropsNodeDataNode   kPropsNode = a_kPropsData.m_akNode[iNode];
            kNodeModel      = null;
            Texture             kTexture = null;

			PropsNodeDataImage      kImage;
			PropsNodeDataFlutter    kFlutter;
			PropsNodeDataLinker     kLinker;

            int             iImageSizeWidth, iImageSizeHeight;
            int             iImagePivotWidth, iImagePivotHeight;
            int             iImageFrameNumbers;
            int             iImageFrameWidth, iImageFrameHeight;
            kImage              = kPropsNode.m_kImage;
            kFlutter            = kPropsNode.m_kFlutter;
            kLinker             = kPropsNode.m_kLinker;

            // Image metrics feed both node creation (frame count and frame size) and AddProperty
            // (image size and pivot).
            if( kImage != null ) {
                iImageSizeWidth     = kImage.m_iImageSizeWidth;
                iImageSizeHeight    = kImage.m_iImageSizeHeight;
                iImagePivotWidth    = kImage.m_iImagePivotWidth;
                iImagePivotHeight   = kImage.m_iImagePivotHeight;
                iImageFrameNumbers  = kImage.m_iImageFrameNumbers;
                iImageFrameWidth    = kImage.m_iImageFrameWidth;
                iImageFrameHeight   = kImage.m_iImageFrameHeight;
            } 
            else {
                // Without image data the node gets one frame of 1x1 and a zero size and pivot.
                iImageFrameNumbers  = 1;
                iImageFrameWidth    = 1;
                iImageFrameHeight   = 1;
                iImageSizeWidth     = 0;
                iImageSizeHeight    = 0;
                iImagePivotWidth    = 0;
                iImagePivotHeight   = 0;
            }

            if( null == m_kRootNode ) {       // first node becomes the root
                kNodeModel = CreateNode( kPropsNode.m_iId, kPropsNode.m_iParentId, kPropsNode.IsDummyProperty(), iImageFrameNumbers, iImageFrameWidth, iImageFrameHeight, kPropsNode.m_iDrawDepthFlag, m_kShader, a_vDiffuse );

                // Dummy entries get no texture, so AddProperty receives a null texture. Non-dummy
                // entries read m_kImage directly and must therefore carry image data.
                if( !kPropsNode.IsDummyProperty() ) {
                    kTexture = LoadTexture( kPropsNode.m_kImage.m_strImageFile, a_kPropsData.m_strFilePath, a_kPropsData.m_kTextureManager );
                }

                // Linker and flutter data are dereferenced here with no null check, so every entry
                // must provide both.
                kNodeModel.AddProperty( a_kPropsData.m_kMeshManager, kTexture, iImageSizeWidth, iImageSizeHeight, iImagePivotWidth, iImagePivotHeight, kLinker.m_aiLinkerId, kLinker.m_afLinkerPositionWidth, kLinker.m_afLinkerPositionHeight, kFlutter.m_bFlutter, kFlutter.m_fFlutterSpeed, kFlutter.m_fFlutterMinimum, kFlutter.m_fFlutterMaximum, kPropsNode.m_iDrawDepthFlag );
                // Index 0 is the property that was just added, which is the only one the node has
                // at this point.
                kNodeModel.SetActiveProperty( 0 );
                m_kRootNode = kNodeModel;
            } 
            else {                              // new node or extra property of an existing node
                // This looks up the entry's own id, not its parent id. A hit means an earlier
                // entry already created this node, and this entry only adds another property to
                // it. Despite its name, kParent holds that node.
                ModelNode2D kParent = (ModelNode2D)ModelNode2D.FindNode( m_kRootNode, kPropsNode.m_iId );
                if( kParent == null ) {
                    // First entry for this id: create the node, give it its first property, then
                    // hang it under the node found by m_iParentId.
                    kParent = CreateNode( kPropsNode.m_iId, kPropsNode.m_iParentId, kPropsNode.IsDummyProperty(), iImageFrameNumbers, iImageFrameWidth, iImageFrameHeight, kPropsNode.m_iDrawDepthFlag, m_kShader, a_vDiffuse );

                    if( !kPropsNode.IsDummyProperty() ) {
                        kTexture = LoadTexture( kPropsNode.m_kImage.m_strImageFile, a_kPropsData.m_strFilePath, a_kPropsData.m_kTextureManager );
                    }

                    kParent.AddProperty( a_kPropsData.m_kMeshManager, kTexture, iImageSizeWidth, iImageSizeHeight, iImagePivotWidth, iImagePivotHeight, kLinker.m_aiLinkerId, kLinker.m_afLinkerPositionWidth, kLinker.m_afLinkerPositionHeight, kFlutter.m_bFlutter, kFlutter.m_fFlutterSpeed, kFlutter.m_fFlutterMinimum, kFlutter.m_fFlutterMaximum, kPropsNode.m_iDrawDepthFlag );

                    ((ModelNode2D)ModelNode2D.FindNode( m_kRootNode, kPropsNode.m_iParentId)).AddNodeChild( kParent );
                    // Only a newly created node gets an active property, and that property is
                    // index 0.
                    kParent.SetActiveProperty( 0 );

                } else {
                    // Repeat id: another texture is loaded and appended as the next property.
                    // Example: two entries with id 5 give node 5 properties 0 and 1, and property
                    // 0 stays active.
                    if( !kPropsNode.IsDummyProperty() ) {
                        kTexture = LoadTexture( kPropsNode.m_kImage.m_strImageFile, a_kPropsData.m_strFilePath, a_kPropsData.m_kTextureManager );
                    }

                    kParent.AddProperty( a_kPropsData.m_kMeshManager, kTexture, iImageSizeWidth, iImageSizeHeight, iImagePivotWidth, iImagePivotHeight, kLinker.m_aiLinkerId, kLinker.m_afLinkerPositionWidth, kLinker.m_afLinkerPositionHeight, kFlutter.m_bFlutter, kFlutter.m_fFlutterSpeed, kFlutter.m_fFlutterMinimum, kFlutter.m_fFlutterMaximum, kPropsNode.m_iDrawDepthFlag );
                }
            }
        }

        return true;
    }

    /**
     * Builds one key frame for each node entry of the motion and attaches it to the tree node with
     * that id. Returns false on the first failure, and key frames already attached stay attached.
     */
    public boolean  CreateMotion( PropsNodeDataMotion a_kMotion, int a_iStateId ) {
        ModelMotion2DKeyFrame kKeyFrame;

        PropsNodeDataMotionNode kNode;
        PropsNodeDataMotionFrame kFrame;

        for( int iNode = 0; iNode < a_kMotion.m_iNodeNumbers; ++ iNode ) {
            // A fresh key frame is made for every entry, so no key frame is shared between nodes.
            kKeyFrame = new ModelMotion2DKeyFrame();

            if( !kKeyFrame.Initialize() ) {
                return false;
            }

            kNode   = a_kMotion.m_akNode[iNode];
            kFrame  = kNode.m_kFrame;

            // The key frame receives the whole tree root together with the node id, the state id
            // and the motion's maximum tick. The per-frame arrays for tick, image, position,
            // rotation, scale and extend are passed as the frame data holds them.
            if( !kKeyFrame.Create( (ModelNode2D)m_kRootNode, a_kMotion.m_iTickMaximum, a_iStateId, kNode.m_iNodeId, kFrame.m_aiTick, kFrame.m_aiImage, kFrame.m_avPosition, kFrame.m_avRotation, kFrame.m_avScale, kFrame.m_aiExtend ) ) {
                return false;
            }

            // The key frame is attached to the node whose id it animates. An id with no matching
            // node fails the whole motion.
            ModelNode2D kNodeModel = (ModelNode2D)ModelNode2D.FindNode( m_kRootNode, kNode.m_iNodeId );
            if( null == kNodeModel ) {
                return false;
            } else {
                if( !kNodeModel.AddMotionKeyFrame( kKeyFrame ) ) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Exact, case-sensitive match: only "dummy" gives true. A null argument throws
     * NullPointerException from compareTo.
     */
    public boolean  IsDummyProperty( String a_strNode ) {
        return  (0 == a_strNode.compareTo( "dummy" )?true:false);
    }

    /**
     * Every node starts at position 0,0,0, rotation 0,0,0 and scale 1,1,1. Any further placement
     * comes from motion key frames. Returns null if Initialize or Create fails.
     */
    protected ModelNode2D   CreateNode( int a_iNodeId, int a_iParentNodeId, boolean a_bDummy, int a_iImageNumbers, int a_iFrameWidth, int a_iFrameHeight, int a_iDrawDepth, Shader a_kShader, Vec4 a_vDiffuse ) {
        ModelNode2D kNode;

        Vec3 vPosition = new Vec3();
		vPosition.Set( 0, 0, 0 );
        Vec3 vRotation = new Vec3();
		vRotation.Set( 0f, 0f, 0f );
        Vec3 vScale = new Vec3();
		vScale.Set( 1.0f, 1.0f, 1.0f );
        kNode   = new ModelNode2D();

        if( !kNode.Initialize() ) {
            return  null;
        }

        if( !kNode.Create( a_iNodeId, a_iParentNodeId, a_bDummy, a_iImageNumbers, a_iFrameWidth, a_iFrameHeight, a_iDrawDepth, vPosition, vRotation, vScale, a_vDiffuse, a_kShader ) ) {
            return  null;
        }

        return  kNode;
    }

    /**
     * Registers the file as a bitmap texture under its name and path with the manager, and returns
     * what the manager returns.
     */
    protected   Texture LoadTexture( String a_strTextureName, String a_strFilePath, TextureManager a_kTextureManager ) {
        Texture    kResult;

		kResult = a_kTextureManager.Add( Texture.eTexture.eTEXTURE_BITMAP, a_strTextureName, a_strFilePath );
        if( null == kResult ) {
            return  null;
        }

        return  kResult;
    }

    /**
     * Delegates to the static lookup in PropsNodeDefine.
     */
    public int  TagNameToId( String a_strName ) {
        return PropsNodeDefine.TagNameToId( a_strName );
    }

    public int  TagKeyFrameToId( String a_strName ) {
        return PropsNodeDefine.TagKeyFrameToId( a_strName );
    }

    /**
     * A model with no root reports false.
     */
    public boolean IsPlayEndSprite() {
        return  m_kRootNode != null ? IsPlayEndSprite( (ModelNode2D)m_kRootNode ) : false;
    }

    /**
     * Returns true only if this node and every descendant report their sprite play as ended. The
     * search stops at the first node that has not ended. Example: the root has ended but one child
     * has not, so the result is false. A node with no children reports only its own state.
     */
    private boolean IsPlayEndSprite( ModelNode2D a_pkNode ) {
        if( a_pkNode.IsSpritePlayEnd() ) {
            for( int ui = 0; ui < a_pkNode.GetNodeNumbers(); ui++ ) {
                if( IsPlayEndSprite( (ModelNode2D)a_pkNode.GetNode(ui) ) == false ) {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Stores the colour at model level in m_vDiffuse and also pushes it down to every node. The
     * same Vec4 object is handed to each node.
     */
    public void SetDiffuse( Vec4 a_vColor ) {
        m_vDiffuse.Set( a_vColor );

        if( null != m_kRootNode ) {
            SetDiffuse( (ModelNode2D)m_kRootNode, a_vColor );
        }
    }

    private void SetDiffuse( ModelNode2D a_pkNode, Vec4 a_vColor ) {
        a_pkNode.SetDiffuse( a_vColor );

        for( int ui = 0; ui < a_pkNode.GetNodeNumbers(); ui++ ) {
            SetDiffuse( (ModelNode2D)a_pkNode.GetNode(ui), a_vColor );
        }
    }

    /**
     * Same tree-wide walk as the Vec4 overload, but with separate components.
     */
    public void SetDiffuse( float r, float g, float b, float a ) {
        m_vDiffuse.Set( r, g, b, a );

        if( null != m_kRootNode ) {
            SetDiffuse( (ModelNode2D)m_kRootNode, r, g, b, a );
        }
    }

    private void SetDiffuse( ModelNode2D a_pkNode, float r, float g, float b, float a ) {
        a_pkNode.SetDiffuse( r, g, b, a );

        for( int ui = 0; ui < a_pkNode.GetNodeNumbers(); ui++ ) {
            SetDiffuse( (ModelNode2D)a_pkNode.GetNode(ui), r, g, b, a );
        }
    }

    /***
     * = Frame ===================================================
     */
    public void SetSpriteCurrentFrame( int a_iFrame ) {
        // With no root the frame is ignored, so calling this before Create has no effect.
        if( null != m_kRootNode ) {
            SetSpriteCurrentFrame( (ModelNode2D)m_kRootNode, a_iFrame );
        }
    }

    /**
     * Preorder recursion: each node is set before its children, and every node in the tree
     * receives the same frame value.
     */
    private void SetSpriteCurrentFrame( ModelNode2D a_pkNode, int a_iFrame ) {
        a_pkNode.SetSpriteCurrentFrame( a_iFrame );

        for( int ui = 0; ui < a_pkNode.GetNodeNumbers(); ui++ ) {
            SetSpriteCurrentFrame( (ModelNode2D)a_pkNode.GetNode(ui), a_iFrame );
        }
    }

    /**
     * Applies the same begin frame to every node. Each node's own frame count is not considered
     * here.
     */
    public void SetSpriteBeginFrame( int a_iFrame ) {
        if( null != m_kRootNode ) {
            SetSpriteBeginFrame( (ModelNode2D)m_kRootNode, a_iFrame );
        }
    }

    private void SetSpriteBeginFrame( ModelNode2D a_pkNode, int a_iFrame ) {
        a_pkNode.SetSpriteBeginFrame( a_iFrame );

        for( int ui = 0; ui < a_pkNode.GetNodeNumbers(); ui++ ) {
            SetSpriteBeginFrame( (ModelNode2D)a_pkNode.GetNode(ui), a_iFrame );
        }
    }

    /**
     * Applies the same end frame to every node in the tree.
     */
    public void SetSpriteEndFrame( int a_iFrame ) {
        if( null != m_kRootNode ) {
            SetSpriteEndFrame( (ModelNode2D)m_kRootNode, a_iFrame );
        }
    }

    private void SetSpriteEndFrame( ModelNode2D a_pkNode, int a_iFrame ) {
        a_pkNode.SetSpriteEndFrame( a_iFrame );

        for( int ui = 0; ui < a_pkNode.GetNodeNumbers(); ui++ ) {
            SetSpriteEndFrame( (ModelNode2D)a_pkNode.GetNode(ui), a_iFrame );
        }
    }

    /**
     * The value is passed to each node unchanged. How it advances the sprite is decided inside
     * ModelNode2D.
     */
    public void SetSpriteIncreaseFrame( int a_iFrame ) {
        if( null != m_kRootNode ) {
            SetSpriteIncreaseFrame( (ModelNode2D)m_kRootNode, a_iFrame );
        }
    }

    private void SetSpriteIncreaseFrame( ModelNode2D a_pkNode, int a_iFrame ) {
        a_pkNode.SetSpriteIncreaseFrame( a_iFrame );

        for( int ui = 0; ui < a_pkNode.GetNodeNumbers(); ui++ ) {
            SetSpriteIncreaseFrame( (ModelNode2D)a_pkNode.GetNode(ui), a_iFrame );
        }
    }

    /**
     * Applies the same delay value to every node in the tree.
     */
    public void SetSpriteDelayFrame( int a_iFrame ) {
        if( null != m_kRootNode ) {
            SetSpriteDelayFrame( (ModelNode2D)m_kRootNode, a_iFrame );
        }
    }

    private void SetSpriteDelayFrame( ModelNode2D a_pkNode, int a_iFrame ) {
        a_pkNode.SetSpriteDelayFrame( a_iFrame );

        for( int ui = 0; ui < a_pkNode.GetNodeNumbers(); ui++ ) {
            SetSpriteDelayFrame( (ModelNode2D)a_pkNode.GetNode(ui), a_iFrame );
        }
    }

    /**
     * Sets the same counter on every node, which lets all nodes be reset to one common value.
     */
    public void SetSpriteFrameCounter( int a_iFrame ) {
        if( null != m_kRootNode ) {
            SetSpriteFrameCounter( (ModelNode2D)m_kRootNode, a_iFrame );
        }
    }

    private void SetSpriteFrameCounter( ModelNode2D a_pkNode, int a_iFrame ) {
        a_pkNode.SetSpriteFrameCounter( a_iFrame );

        for( int ui = 0; ui < a_pkNode.GetNodeNumbers(); ui++ ) {
            SetSpriteFrameCounter( (ModelNode2D)a_pkNode.GetNode(ui), a_iFrame );
        }
    }

    /**
     * The repeat flag is pushed to every node. IsPlayEndSprite depends on every node's own play
     * state.
     */
    public void SetSpritePlayRepeat( boolean a_bPlay ) {
        if( null != m_kRootNode ) {
            SetSpritePlayRepeat( (ModelNode2D)m_kRootNode, a_bPlay );
        }
    }

    private void SetSpritePlayRepeat( ModelNode2D a_pkNode, boolean a_bPlay ) {
        a_pkNode.SetSpritePlayRepeat( a_bPlay );

        for( int ui = 0; ui < a_pkNode.GetNodeNumbers(); ui++ ) {
            SetSpritePlayRepeat( (ModelNode2D)a_pkNode.GetNode(ui), a_bPlay );
        }
    }

    /**
     * The reverse flag is applied tree-wide, like the other sprite setters.
     */
    public void SetSpritePlayReverse( boolean a_bPlay ) {
        if( null != m_kRootNode ) {
            SetSpritePlayReverse( (ModelNode2D)m_kRootNode, a_bPlay );
        }
    }

    private void SetSpritePlayReverse( ModelNode2D a_pkNode, boolean a_bPlay ) {
        a_pkNode.SetSpritePlayReverse( a_bPlay );

        for( int ui = 0; ui < a_pkNode.GetNodeNumbers(); ui++ ) {
            SetSpritePlayReverse( (ModelNode2D)a_pkNode.GetNode(ui), a_bPlay );
        }
    }
}
