/*
 * Scene-graph node that draws one textured 2D sprite cut from a grid-split image, switches among a
 * growable list of properties (mesh, texture, linker points, flutter range, draw flag), and can
 * play a key-frame motion. Create builds the draw shape and sprite frames, and AddProperty and
 * AddMotionKeyFrame fill the property list and the motion. SetActiveProperty applies a property's
 * mesh and texture, places the node on its parent's linker and pushes the same property id down to
 * child nodes. Each OnUpdate advances motion, sprite and flutter, then rebuilds the final colour
 * and matrices that OnDraw uses. Nodes marked as dummy keep no sprite and draw nothing.
 */
package com.quavaren.spiraltempest.model;

import android.opengl.GLES20;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shape.ShapeSprite;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.scenegraph.Node;

/**
 * An active property index of -1 means no property array exists yet; every getter that reads the
 * active property checks for it first.
 */
public class ModelNode2D extends ModelNode
{
// CONSTANTS
	public static final int ePROPERTY_NUMBERS = 4;

// VARIABLES
	/** リンカを含むプロパティの配列. */
	protected ModelNode2DProperty[] m_akProperty = null;
	
	/** リンカを含むプロパティの格納最大値. */
	protected int m_iPropertyMaximum = 0;
	
	/** リンカを含むプロパティの実際に使用された数. */
	protected int m_iPropertyNumbers = 0;
	
	/** 現在アクティブなプロパティ. */
	protected int m_iActiveProperty = -1;
	
	
	/** 最終的な拡散光. */
	protected Vec4 m_vFinalDiffuse = null;
	/** スプライトシェイプ. */
	protected ShapeSprite m_kShapeSprite = null;
	
	/** フラッターの回転速度. */
	protected float m_fFlutterSpeed = 0.0f;
	
	/** フラッターの現在の回転量. */
	protected float m_fFlutterRotation = 0.0f;
	
	/** モーション. */
	protected ModelMotion2D m_kMotion = null;

	
// METHODS	
	public Node New(){ return (Node)(new ModelNode2D()); }

	public boolean Create(
			int eShapeType,
			int eResource,
			boolean bDummyProperty,
			// for Sprite
			int iFrameMaximum,
			int	iSplitColumns,
			int iSplitRows,
			int iBeginFrame,
			// for Shape
			Vec3 vPosition,
			Vec3 vSize,
			Vec3 vPivot,
			Vec4 vDiffuse,
			Shader pcShader
			)
	{
		// On failure this returns before the blend mode, dummy flag or sprite are set.
		if(!CreateDrawShape(
				eShapeType,
				eResource,
				vPosition,
				vSize,
				vPivot,
				null,
				null,
				vDiffuse,
				pcShader))
		{
			return false;
		}
		
		// ブレンド設定 (アルファブレンド).
		m_eBlend = 1;
		// ダミープロパティ.
		m_bDummyProperty = bDummyProperty;
		// フラッタースピード.
		m_fFlutterSpeed = 0.0f;
		// 拡縮.
		m_iExtend = 0;
		
		// Dummy nodes stop here with no sprite, so OnDraw, IsSpritePlayEnd and the SetSprite
		// methods test m_bDummyProperty before touching m_kShapeSprite.
		if(!m_bDummyProperty){
			// スプライトシェイプ.
			m_kShapeSprite = new ShapeSprite();
			if(!m_kShapeSprite.Initialize()){
				return false;
			}
			
			// フレーム設定.
			m_kShapeSprite.CreateFrames(iFrameMaximum, 0);
			
			int iIndex = 0;
			float fX, fY;
			Vec4 vMeshUV = new Vec4();
			// Each cell spans 1/columns by 1/rows of texture space. With 4 columns, 2 rows and 6
			// frames, fU is 0.25 and fV is 0.5; frames 0 to 3 start at x 0, 0.25, 0.5 and 0.75 on
			// y 0, frames 4 and 5 start at x 0 and 0.25 on y 0.5, and the loops stop there.
			float fU = 1.0f / (float)(iSplitColumns);
			float fV = 1.0f / (float)(iSplitRows);
			fY = 0;
			for(int r = 0; r < iSplitRows; r ++){
				fX = 0;
				for(int c = 0; c < iSplitColumns; c ++){
					// The rectangle is passed as the cell size followed by the cell origin.
					vMeshUV.Set(fU, fV, fX, fY);
					m_kShapeSprite.Create(
							iIndex,
							null,
							m_kShader,
							null,
							vMeshUV,
							null);
					
					fX += fU;
					iIndex ++;
					// Leaves the column loop once iFrameMaximum frames exist; the check after the
					// row then ends the outer loop, so cells past the last frame are left unused.
					if(iIndex == iFrameMaximum){ break; }
				}	// for(int c = 0...
				
				fY += fV;
				
				if(iIndex == iFrameMaximum){ break; }
			}	// for(int r = 0...

			// スプライトパラメータ設定.
			m_kShapeSprite.SetFrameBegin(0);
			// Default playback runs once, forward, over frames 0 to 1, stepping one frame with no
			// delay; callers widen the range through the SetSprite methods.
			m_kShapeSprite.SetFrameEnd(1);
			m_kShapeSprite.SetFrameNow(0);
			m_kShapeSprite.SetFrameIncrease(1);
			m_kShapeSprite.SetFrameDelay(0);
			m_kShapeSprite.SetFrameCounter(0);
			m_kShapeSprite.SetPlayRepeat(false);
			m_kShapeSprite.SetPlayReverse(false);

		}	// if(!m_bDummyProperty){
		
		return true;
	}

	/**
	 * Appends pcNode and then each descendant depth-first, parents before children, and returns
	 * the same collection. Only the parameter is walked, not the receiver, and every child must be
	 * a ModelNode2D or the cast throws.
	 */
	public ModelNode2DCollection CollectNode(
			ModelNode2DCollection pcNodeContainer,
			ModelNode2D pcNode)
	{
		pcNodeContainer.Add(pcNode);
		for(int n = 0; n < pcNode.GetNodeNumbers(); n ++)
		{
			ModelNode2D pcLeafNode = (ModelNode2D)pcNode.GetNode(n);
			pcLeafNode.CollectNode(pcNodeContainer, pcLeafNode);
		}
		
		return pcNodeContainer;
	}
	
	/**
	 * アクティブプロパティに対してリンカIDを検索して返す.
	 * @param iLinkerIndex - リンカインデックス
	 * @return リンカID. アクティブプロパティが無いときは -1
	 */
	public int FindLinkerId(int iLinkerIndex)
	{
		if(-1 == m_iActiveProperty){
			return -1;
		}
		return m_akProperty[m_iActiveProperty].FindLinkerId(iLinkerIndex);
	}
	
	/**
	 * The first call allocates four slots, makes slot 0 active and takes its flutter speed as the
	 * node's current speed; later calls leave that speed alone. If Initialize or Create fails,
	 * false is returned without storing the property or changing the count, though the array may
	 * already have been allocated or grown.
	 */
	public boolean AddProperty(
			MeshManager pcMeshManager,
			Texture		pcTexture,
			int			iImageSizeWidth,
			int			iImageSizeHeight,
			int			iPivotX,
			int			iPivotY,
			int[]		aiLinkerId,
			float[]		afLinkerX,
			float[]		afLinkerY,
			boolean		bFlutter,
			float		fFlutterSpeed,
			float		fFlutterMinimum,
			float		fFlutterMaximum,
			int			iDrawFlag)
	{
		if(null == m_akProperty)
		{
			// 配列作成.
			m_akProperty = new ModelNode2DProperty[ePROPERTY_NUMBERS];
			m_iPropertyMaximum = ePROPERTY_NUMBERS;
			m_iPropertyNumbers = 0;
			// デフォルトをアクティブにする.
			m_iActiveProperty = 0;
			// フラッター 初期角度.
			m_fFlutterRotation = 0.0f;
			// フラッタースピード.
			m_fFlutterSpeed = fFlutterSpeed;
		}
		
		
		// A full array doubles (4, 8, 16 and so on) with entries copied in order, so property ids
		// already handed out stay valid.
		if(m_iPropertyNumbers == m_iPropertyMaximum){
			// 配列の拡張 x2.
			ModelNode2DProperty[] akFlyProperty = new ModelNode2DProperty[m_iPropertyMaximum * 2];
			for(int p = 0; p < m_iPropertyMaximum; p ++){
				akFlyProperty[p] = m_akProperty[p];
				m_akProperty[p] = null;
			}
			
			m_akProperty = null;
			m_akProperty = akFlyProperty;
	
			// 格納最大数も2倍にする.
			m_iPropertyMaximum *= 2;
		}
		
		ModelNode2DProperty pcProperty = new ModelNode2DProperty();
		
		if(!pcProperty.Initialize())
		{
			return false;
		}
		if(!pcProperty.Create(
				pcMeshManager,
				pcTexture,
				iImageSizeWidth,
				iImageSizeHeight,
				iPivotX,
				iPivotY,
				aiLinkerId,
				afLinkerX,
				afLinkerY,
				bFlutter,
				fFlutterSpeed,
				fFlutterMinimum,
				fFlutterMaximum,
				iDrawFlag))
		{
			return false;
		}
		
		// Property ids are insertion order, starting at 0.
		m_akProperty[m_iPropertyNumbers] = pcProperty;
		m_iPropertyNumbers ++;
		
		return true;
	}
	
	/**
	 * The motion is created on the first key frame; false comes back if its Initialize or
	 * AddMotionState fails.
	 */
	public boolean AddMotionKeyFrame(ModelMotion2DKeyFrame pcKeyFrame)
	{
		if(null == m_kMotion)
		{
			m_kMotion = new ModelMotion2D();
			if(!m_kMotion.Initialize())
			{
				return false;
			}
		}
		if(!m_kMotion.AddMotionState(pcKeyFrame))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * モーションの、指定キーフレームに状態を戻す.
	 * @param iKeyFrameId - キーフレームID
	 * @return false そのようなキーフレームが無かった。
	 */
	public boolean ApplyMotionKeyFrameId(int iKeyFrameId)
	{
		// Without a motion there is no key frame to restore, so the result is false.
		if(null != m_kMotion)
		{
			return m_kMotion.ApplyKeyFrameId(iKeyFrameId);
		}
		
		return false;
	}
	
	/**
	 * モーションを再生.
	 * @param bPlay - true(再生), false(停止)
	 * @param bRepeat - false(一度きり), true(繰り返し)
	 */
	public void PlayMotion(boolean bPlay, boolean bRepeat)
	{
		if(null != m_kMotion){
			m_kMotion.SetRepeat(bRepeat);
			m_kMotion.Play(bPlay);
		}
	}
	
	/**
	 * モーション再生終了チェック.
	 * @return - true 最後まで再生完了した。
	 */
	public boolean IsPlayEndMotion()
	{
		// A node without motion never reports a finished playback.
		if(null != m_kMotion)
		{
			return m_kMotion.IsPlayEnd();
		}
				
		return false;
	}

	/**
	 * Resets to an unconfigured node: white light and final colour, no properties (active -1), no
	 * motion and no sprite. OnUpdate writes into the vectors and matrices allocated here.
	 */
	protected boolean OnInitialize()
	{
		if(!InitializeDrawShape()){ return false; }
		
		m_mWorldView = new Mat44();
		m_mWorldViewProjection = new Mat44();
		
		m_vDiffuseLight = new Vec4();
		m_vDiffuseLight.Set(1, 1, 1, 1);
		
		m_vFinalDiffuse = new Vec4();
		// 値設定.
		m_vFinalDiffuse.Set(1, 1, 1, 1);
		
		m_fFlutterSpeed = 0.0f;
		m_fFlutterRotation = 0.0f;
		m_akProperty = null;
		m_iPropertyMaximum = 0;
		m_iPropertyNumbers = 0;
		m_iActiveProperty = -1;
		m_kMotion = null;
		m_kShapeSprite = null;
		
		return true;
	}

	/**
	 * Releases sprite, motion, draw shape and then properties; the first Terminate that fails
	 * returns false at once and leaves the later members as they were.
	 */
	protected boolean OnTerminate()
	{
		if(null != m_kShapeSprite)
		{
			if(!m_kShapeSprite.Terminate()){ return false; }
			m_kShapeSprite = null;
		}
		
		if(null != m_kMotion)
		{
			if(!m_kMotion.Terminate()){ return false; }
			m_kMotion = null;
		}
		
		if(!TerminateDrawShape()){ return false; }
		
		m_mWorldView = null;
		m_mWorldViewProjection = null;

		m_vDiffuseLight = null;
	
		m_vFinalDiffuse = null;
		
		m_fFlutterSpeed = 0.0f;
		m_fFlutterRotation = 0.0f;
		
		if(null != m_akProperty){
			// Walks every slot up to the capacity, skipping the empty ones past the stored count.
			for(int p = 0; p < m_iPropertyMaximum; p ++){
				if(null != m_akProperty[p]){
					if(!m_akProperty[p].Terminate()){ return false; }
					m_akProperty[p] = null;
				}
			}
			m_akProperty = null;
			
			m_iActiveProperty = -1;
		}
		m_iPropertyMaximum = 0;
		m_iPropertyNumbers = 0;
		
		return true;
	}

	/**
	 * Colour and matrices are computed last, from this update's diffuse values and world matrix,
	 * for OnDraw to use.
	 */
	protected boolean OnUpdate()
	{
		if(null != m_kMotion){
			if(!m_kMotion.Update()){ return false; }
		}
		// スプライト Update 呼び出し.
		if(null != m_kShapeSprite)
		{
			m_kShapeSprite.Update();
		}
		
		// Flutter runs only when a property is active and flagged for flutter; the -1 test keeps
		// the array from being indexed before any AddProperty.
		if(-1 != m_iActiveProperty
		&& m_akProperty[m_iActiveProperty].IsFlutter())
		{
			// フラッター更新.
			UpdateFlutter();
		}
		
		// 最終的な拡散光作成.
		m_vFinalDiffuse.Multiply(
				m_vDiffuse,
				m_vDiffuseLight);

        // World-view and world-view-projection are rebuilt each update from the camera's current
        // matrices and this node's world matrix; OnDraw passes the latter to the sprite.
        Camera pcCamera = GetCamera();
        Mat44 mWorld = GetWorld();
        m_mWorldView.Multiply(
                pcCamera.GetView(),
                mWorld);
        m_mWorldViewProjection.Multiply(
                pcCamera.GetViewProjection(),
                mWorld);
		
		return true;
	}
	
	/**
	 * フラッター更新.
	 */
	protected void UpdateFlutter()
	{
		ModelNode2DProperty pcProperty = m_akProperty[m_iActiveProperty];
		
		// Swings the Z offset rotation back and forth: when a step passes a bound, the angle is
		// clamped to it and the speed reversed. With minimum -10, maximum 10, speed 3 and angle 9,
		// the step gives 12, which is clamped to 10 with speed -3, so the next update gives 7.
		m_fFlutterRotation += m_fFlutterSpeed;
		
		if(m_fFlutterRotation < pcProperty.GetFlutterMinimum()){
			m_fFlutterRotation = pcProperty.GetFlutterMinimum();	// peek
			m_fFlutterSpeed *= -1;
		}
		else if(m_fFlutterRotation > pcProperty.GetFlutterMaximum()){
			m_fFlutterRotation = pcProperty.GetFlutterMaximum();	// peek
			m_fFlutterSpeed *= -1;
		}
		
		Vec3 vRot = GetOffsetRotation();
		// Only Z is replaced; the X and Y offset rotation are kept.
		SetOffsetRotation(vRot.GetX(), vRot.GetY(), m_fFlutterRotation);
	}

	// 描画.
	protected boolean OnDraw()
	{
		// ダミーノードなら何もしない.
		if(m_bDummyProperty){ return true; }
		
		// Mode 0 adds the source weighted by its alpha, 1 is standard alpha blending, and 2 pairs
		// one-minus-destination-colour with one-minus-source-alpha; any other value leaves the
		// current blend state untouched.
		switch(m_eBlend){
		case	0:	// 加算.
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			break;
		case	2:
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			break;
		case	1:	// アルファブレンド.
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			break;
		}
		
		if(!m_kShapeSprite.Draw(
				m_vFinalDiffuse,
				m_kTexture,
				m_kMesh,
				m_mWorldViewProjection))
		{
			return false;
		}
		
		// -1 はブレンド無し.
		if(m_eBlend != -1){
			// Blending is switched off after drawing unless the mode is -1, so the next draw
			// starts with blending disabled.
			GLES20.glDisable(GLES20.GL_BLEND);
		}
		
		return true;
	}
	
	/*
	 * **********************************************************************
	 * Public
	 * **********************************************************************
	 */
	public boolean IsSpritePlayEnd()
	{
		// A dummy node has no sprite, so its playback counts as finished.
		if(m_bDummyProperty){ return true; }
		
		return m_kShapeSprite.IsPlayEnd();
	}
	
	/** プロパティをセットする.
	 * @param iPropertyId
	 */
	public void SetActiveProperty(int iPropertyId)
	{
		// An id at or past the count leaves the active property unchanged, but the mesh, texture,
		// position and children are still reapplied from it.
		if(iPropertyId < m_iPropertyNumbers)
		{
			if(iPropertyId != m_iActiveProperty)
			{
				// 変更.
				ModelNode2DProperty pcProperty = m_akProperty[iPropertyId];
				
				// A flutter property starts at the middle of its range: minimum -10 and maximum 30
				// give 10. Choosing the id that is already active skips this and keeps the current
				// swing.
				if(pcProperty.IsFlutter())
				{
					// フラッタープロパティ. 真ん中からスタートするようにフラッター角度を作成.
					m_fFlutterRotation = pcProperty.GetFlutterMinimum() + (pcProperty.GetFlutterMaximum() - pcProperty.GetFlutterMinimum()) * 0.5f;
					// フラッタースピード.
					m_fFlutterSpeed = pcProperty.GetFlutterSpeed();
				}
			}
			m_iActiveProperty = iPropertyId;
		}
		
		SetMesh(m_akProperty[m_iActiveProperty].GetMesh());
		SetTexture(m_akProperty[m_iActiveProperty].GetTexture());
		
		// The parent looks up a linker id from this node's id, and the position of that linker
		// becomes this node's position.
		ModelNode2D pcParent = (ModelNode2D)GetNodeParent();
		if(null != pcParent){
			int iLinkerId = pcParent.FindLinkerId(GetNodeId());
			SetPosition(pcParent.GetLinkerPosition(iLinkerId));
		}


		// The same property id is passed down recursively; a child whose motion has a current key
		// frame keeps its own property, while a child without motion returns -1 and follows.
		int iNodeIndex, iNodeNumbers = GetNodeNumbers();
		for(iNodeIndex = 0; iNodeIndex < iNodeNumbers; iNodeIndex ++){
			ModelNode2D pcNode = (ModelNode2D)GetNode(iNodeIndex);
			
			// モーションがアクティブな子ノードでないか検索.
			int iMotionCurrentKeyFrameId = pcNode.GetMotionCurrentKeyFrameId();
			if(-1 == iMotionCurrentKeyFrameId){
				pcNode.SetActiveProperty(iPropertyId);
			}
		}
	}
	
	/**
	 * 現在のスプライトフレームを設定する。
	 * @param iFrameNow
	 */
	public void SetSpriteCurrentFrame(int iFrameNow){
		// Dummy nodes have no sprite, so this setter and the ones below do nothing for them.
		if(m_bDummyProperty){ return; }
		m_kShapeSprite.SetFrameNow(iFrameNow);		
	}

	/**
	 * スプライトの開始フレームを設定する。
	 * @param iFrameBegin - スプライトの開始フレーム
	 */
	public void SetSpriteBeginFrame(int iFrameBegin) {
		if(m_bDummyProperty){ return; }
		m_kShapeSprite.SetFrameBegin(iFrameBegin);
	}

	/**
	 * スプライト終了フレームを設定する。
	 * @param iFrameEnd - 終了フレーム
	 */
	public void SetSpriteEndFrame(int iFrameEnd) {
		if(m_bDummyProperty){ return; }
		m_kShapeSprite.SetFrameEnd(iFrameEnd);
	}

	/**
	 * スプライトのフレーム増分量を設定する。
	 * @param iFrameIncrease - フレーム増分量
	 */
	public void SetSpriteIncreaseFrame(int iFrameIncrease) {
		if(m_bDummyProperty){ return; }
		m_kShapeSprite.SetFrameIncrease(iFrameIncrease);
	}

	/**
	 * スプライトのフレーム遅延値を設定する。
	 * @param iDelayFrame - フレーム遅延値
	 */
	public void SetSpriteDelayFrame(int iDelayFrame) {
		if(m_bDummyProperty){ return; }
		m_kShapeSprite.SetFrameDelay(iDelayFrame);
	}

	/**
	 * スプライトのフレームカウンタを設定する。
	 * @param iFrameCounter
	 */
	public void SetSpriteFrameCounter(int iFrameCounter) {
		if(m_bDummyProperty){ return; }
		m_kShapeSprite.SetFrameCounter(iFrameCounter);
	}

	/** スプライト繰り返しを設定する.
	 * @param bRepeat
	 */
	public void SetSpritePlayRepeat(boolean bRepeat) {
		if(m_bDummyProperty){ return; }
		m_kShapeSprite.SetPlayRepeat(bRepeat);
	}

	/** スプライトを逆再生するか設定する.
	 * @param bReverse
	 */
	public void SetSpritePlayReverse(boolean bReverse) {
		if(m_bDummyProperty){ return; }
		m_kShapeSprite.SetPlayReverse(bReverse);
	}

	
	/**
	 * 指定のリンカプロパティを得る.
	 * @param iPropertyId - リンカプロパティID
	 * @return リンカプロパティ
	 */
	public ModelNode2DProperty GetProperty(int iPropertyId) { 
		// Ids at or past the stored count give null.
		if(iPropertyId >= m_iPropertyNumbers){ return null; }
		return m_akProperty[iPropertyId];
	}

	/**
	 * 現在アクティブなプロパティを得る.
	 * @return 現在アクティブなプロパティ
	 */
	public int GetActiveProperty() { return m_iActiveProperty; }
	
	 /**
	 * プロパティ格納の最大数を得る.
	 * @return プロパティ格納の最大数
	 */
	public int GetPropertyMaximum() { return m_iPropertyMaximum; }
	
	/**
	 * プロパティ格納の使用数を得る.
	 * @return プロパティ格納の使用数
	 */
	public int GetPropertyNumbers() { return m_iPropertyNumbers; }
	
	/**
	 * イメージサイズ幅を得る.
	 * @return イメージサイズ幅
	 */
	public int GetImageSizeWidth(){
		// With no active property, this getter and the ones below return 0, 0.0, -1 or null
		// instead of indexing the array.
		if(-1 == m_iActiveProperty){ return 0; }
		return m_akProperty[m_iActiveProperty].GetImageSizeWidth();
	}
	
	/**
	 * イメージサイズ高さを得る.
	 * @return イメージサイズ高さ
	 */
	public int GetImageSizeHeight(){
		if(-1 == m_iActiveProperty){ return 0; }
		return m_akProperty[m_iActiveProperty].GetImageSizeHeight();
	}
	
	/**
	 * イメージのピボットXを得る.
	 * @return イメージのピボットX
	 */
	public int GetImagePivotWidth(){
		if(-1 == m_iActiveProperty){ return 0; }
		return m_akProperty[m_iActiveProperty].GetImagePivotWidth();
	}
	
	/**
	 * イメージのピボットYを得る.
	 * @return イメージのピボットY
	 */
	public int GetImagePivotHeight(){
		if(-1 == m_iActiveProperty){ return 0; }
		return m_akProperty[m_iActiveProperty].GetImagePivotHeight();
	}
	
	/**
	 * メッシュ幅を得る.
	 * @return メッシュ幅
	 */
	public float GetMeshSizeWidth(){
		if(-1 == m_iActiveProperty){ return 0.0f; }
		return m_akProperty[m_iActiveProperty].GetMeshSizeWidth();
	}
	
	/**
	 * メッシュ高さを得る.
	 * @return メッシュ高さ
	 */	
	public float GetMeshSizeHeight(){
		if(-1 == m_iActiveProperty){ return 0.0f; }
		return m_akProperty[m_iActiveProperty].GetMeshSizeHeight();
	}
	
	/**
	 * ソート用の描画フラグを得る
	 * @return - ソート用の描画フラグ
	 */
	public int GetDrawFlag(){
		if(-1 == m_iActiveProperty){ return 0; }
		return m_akProperty[m_iActiveProperty].GetDrawFlag();
	}
	
	/**
	 * リンカ数を得る
	 * @return - リンカ数
	 */
	public int GetLinkerNumbers(){
		if(-1 == m_iActiveProperty){ return 0; }
		return m_akProperty[m_iActiveProperty].GetLinkerNumbers();
	}
	
	/**
	 * リンカIDを得る.
	 * @return - リンカID 
	 */
	public int[] GetLinkerId(){
		if(-1 == m_iActiveProperty){ return null; }
		return m_akProperty[m_iActiveProperty].GetLinkerId();
	}
	
	/**
	 * 指定のリンカインデックスのリンカIDを得る.
	 * @param iLinkerIndex - リンカインデックス
	 * @return - リンカID
	 */
	public int GetLinkerId(int iLinkerIndex){
		if(-1 == m_iActiveProperty){ return -1; }
		return m_akProperty[m_iActiveProperty].GetLinkerId(iLinkerIndex);
	}
	
	/**
	 * 指定のリンカのXY位置を得る.
	 * @param iLinkerIndex - リンカインデックス
	 * @return - リンカ位置、なければ null.
	 */
	public Vec3 GetLinkerPosition(int iLinkerIndex){
		if(-1 == m_iActiveProperty){ return null; }
		return m_akProperty[m_iActiveProperty].GetLinkerPosition(iLinkerIndex);
	}
	
	/**
	 * 子孫を含めた最大の描画フラグを得る.
	 * @param pcParent - 親ノード
	 * @param iMaxDrawFlag - これまでの最大描画フラグ
	 * @return 最大描画フラグ
	 */
	public static int GetMaximumDrawFlag(
			ModelNode2D pcParent,
			int iMaxDrawFlag)
	{
		// Takes the largest draw flag over pcParent and all its descendants, starting from
		// iMaxDrawFlag; a parent with 2, children with 5 and 3, and a start of 0 give 5. Every
		// child must be a ModelNode2D.
		int iDrawFlag = iMaxDrawFlag;
		
		if(iDrawFlag < pcParent.GetDrawFlag()){
			iDrawFlag = pcParent.GetDrawFlag();
		}
		
		for(int n = 0; n < pcParent.GetNodeNumbers(); n ++){
			ModelNode2D pcNode = (ModelNode2D)pcParent.GetNode(n);
			iDrawFlag = GetMaximumDrawFlag(pcNode, iDrawFlag);
		}
		
		return iDrawFlag;
	}
	
	/**
	 * モーションの現在のキーフレームのインデックスを得る.
	 * @return モーションの現在のキーフレームのインデックス. モーションが無い場合には -1.
	 */
	public int GetMotionCurrentKeyFrameIndex(){ 
		if(null != m_kMotion){
			return m_kMotion.GetCurrentKeyFrameIndex();
		}
		
		return -1;
	}
	
	/**
	 * モーションの現在のキーフレームIDを得る.
	 * @return モーションの現在のキーフレームのID. モーションが無い場合には -1.
	 */
	public int GetMotionCurrentKeyFrameId(){
		if(null != m_kMotion){
			return m_kMotion.GetCurrentKeyFrameId();
		}
		
		return -1;
	}
	

	public ShapeSprite GetShape(){ return m_kShapeSprite; }
	public ModelMotion2D GetMotion(){ return m_kMotion; }
	
	
};
