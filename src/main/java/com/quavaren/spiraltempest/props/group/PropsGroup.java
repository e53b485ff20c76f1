package com.quavaren.spiraltempest.props.group;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.scenegraph.Node;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;

/** プロップスグループクラス  --------------------------------------------------------------------
 *  複数の PropsNode を保有する
 *  PropsNodeはModelNodeを保有するのでグループとしての管理は PropsGroup が実行する
 */
@SuppressWarnings("unused")
public abstract class PropsGroup extends GameObject {
    /** メンバ変数  ------------------------------------------------------------------------------
     */
    // 管理データ
    protected PropsNode[]                           m_akPropsNode       = null;                 // プロップスノード配列
    /**
     * m_iPropsNodeNumbers, not the array length, bounds every loop in this class. AddPropsNode and
     * DeletePropsNode keep the count equal to the array length, so any other code that replaces
     * m_akPropsNode must set this count as well.
     */
    protected int                                   m_iPropsNodeNumbers = 0;                    // 保有しているプロップスノードの数

    /**
     * Draw reads this flag before touching any node. TerminatePropsGroup clears it, so a
     * terminated group draws nothing until it is initialized again or SetEnableDraw(true) is
     * called.
     */
    protected boolean                               m_bEnableDraw       = true;                 // 描画可能フラグ

    /**
     * -1 is the value that both InitializePropsGroup and TerminatePropsGroup store here.
     */
    protected int                                   m_iTagId            = -1;                   // タグID
    protected String                                m_strFileName       = null;                 // ファイル名


    /** 初期化  ----------------------------------------------------------------------------------
	 * @param  なし
	 * @return bool     : 成功？
     */
    protected boolean InitializePropsGroup() {
        // 管理データ
        m_akPropsNode       = null;                     // プロップスノード配列
        m_iPropsNodeNumbers = 0;                        // 保有しているプロップスノードの数

        m_bEnableDraw       = true;                     // 描画可能フラグ

        m_iTagId            = -1;                       // タグID
        m_strFileName       = null;                     // ファイル名

        // 処理正常終了
        return true;
    }


    /** 終了処理  --------------------------------------------------------------------------------
     * @param  なし
     * @return bool     : 成功？
     */
    protected boolean TerminatePropsGroup()  {
        // すべてのプロップスノードを終了する
        if (m_akPropsNode != null) {
            // Nodes are terminated in index order. If one fails, the method returns false at once:
            // that node and all later ones stay in the array, and the count and draw flag are
            // unchanged. Earlier nodes are already nulled, so a second call skips them.
            for (int i = 0; i < m_iPropsNodeNumbers; ++i) {
                if (m_akPropsNode[i] != null) {
                    // プロップスノードを終了する
                    if (!m_akPropsNode[i].Terminate()) {
                        return false;
                    }

                    // NULL初期化
                    m_akPropsNode[i] = null;
                }
            }

            // 参照削除
            m_akPropsNode = null;

            // リセット
            m_iPropsNodeNumbers = 0;
        }

        // 管理データ
        m_bEnableDraw       = false;                    // 描画可能フラグ

        m_iTagId            = -1;                       // タグID
        m_strFileName       = null;                     // ファイル名

        // 処理正常終了
        return true;
    }


    /** リロード  --------------------------------------------------------------------------------
     * @param  なし
     * @return bool     : 成功？
     */
    public boolean Reload() {
        // すべてのプロップスノードを再ロードする
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            // The array itself is not null-checked here. The loop never reaches it when the array
            // is null, because the count is 0 whenever the array is null.
            if (m_akPropsNode[i] != null) {
                // プロップスノードを再ロード
                if (!m_akPropsNode[i].Reload()) {
                    // Stops at the first node that fails to reload, and nodes after it are not
                    // reloaded.
                    return false;
                }
            }
        }

        // 処理正常終了
        return true;
    }


    /** 更新  ------------------------------------------------------------------------------------
     * @param  なし
     * @return bool     : 成功？
     */
    @Override
    public boolean Update() {
        // すべてのプロップスノードを更新する
        if (m_akPropsNode != null) {
            for (int i = 0; i < m_iPropsNodeNumbers; ++i) {
                // Unlike Reload, slots are not null-checked here, so while the count is non-zero
                // every slot below it must hold a node. The first failure ends the loop, and later
                // nodes miss this update.
                if (!m_akPropsNode[i].Update()) {
                    return false;
                }
            }
        }

        // 処理正常終了
        return true;
    }


    /** プロップスノード回収  --------------------------------------------------------------------
     * @param  なし
     * @return bool     : 成功？
     */
    public boolean Recollection() {
        // すべてのプロップスノードを回収する
        if (m_akPropsNode != null) {
            for (int i = 0; i < m_iPropsNodeNumbers; ++i) {
                // Same rule as Update: there must be no null slot below the count, and the first
                // failure skips every node after it.
                if (!m_akPropsNode[i].Recollection()) {
                    return false;
                }
            }
        }

        // 処理正常終了
        return true;
    }


    /** プロップスノード作成  --------------------------------------------------------------------
     * @param  PropsNode      *poPropsNode      : プロップスノード
     * @param  PropsNodeData  *poPropsNodeData  : プロップスノードDAT
     * @param  GameObjectData *poNodeData       : ノードDAT
     * @param  PropsNode      *poNextLink       : リンクするプロップス
     * @return bool : 成功？
     */
    protected boolean CreatePropsNode(PropsNode poPropsNode, PropsNodeData poPropsNodeData, GameObjectData poNodeData, PropsNode poNextLink) {
        // プロップスノードを初期化する
        if (!poPropsNode.Initialize()) {
            // The three steps must run in this order, and each one stops the method on failure.
            // The file name is copied from the data only after all three have succeeded.
            return false;
        }

        // プロップスノードを作成する
        if (!poPropsNode.Create(poPropsNodeData)) {
            return false;
        }

        // プロップスノードのオブジェクトを作成する
        if (!poPropsNode.CreateObject(poNodeData, poNextLink)) {
            // poNextLink is passed through unchanged; this method does not attach the node to it.
            return false;
        }

        // ファイル名を設定する
        poPropsNode.SetFileName(poPropsNodeData.m_strFileName);

        // 処理正常終了
        return true;
    }


    /* プロップスノードを追加します
     */
    public boolean AddPropsNode(
        PropsNode pPropsNode    // プロップスノード
    )
    {
        // 配列の確保
        PropsNode[] pkTemp =  new PropsNode[m_iPropsNodeNumbers + 1];

        // プロップスノードを退避する
        for (int i = 0; i < m_iPropsNodeNumbers; ++i) {
            // Grows the array by exactly one slot on each call and copies every existing entry.
            // For example, with 2 nodes a new array of length 3 is made: the old nodes go to
            // indexes 0 and 1, the new node to index 2, and the count becomes 3. The argument is
            // not checked for null or for already being present, so the same node can be added
            // twice.
            pkTemp[i]         = m_akPropsNode[i];
            // Clearing the old slots does not affect pkTemp, which already holds the same
            // references.
            m_akPropsNode[i] = null;
        }
        pkTemp[m_iPropsNodeNumbers] = pPropsNode;

        // 破棄
        m_akPropsNode    = null;
        m_akPropsNode    = pkTemp;
        m_iPropsNodeNumbers += 1;

        // 処理終了
        return true;
    }


    /* プロップスノードを削除します
     */
    public boolean DeletePropsNode(int index) {
        // 配列の確保
        if (m_iPropsNodeNumbers == 0) return true;
        // index must lie in 0 to count-1. Any other value skips no element, so every node is
        // copied into an array one slot shorter and an ArrayIndexOutOfBoundsException is thrown.
        // An empty group returns true without changing anything. For example, nodes [a, b, c] with
        // index 1 become [a, c] with a count of 2.
        PropsNode[] pkTemp =  new PropsNode[m_iPropsNodeNumbers - 1];

        int iNum = 0;
        // プロップスノードを退避する
        for (int i = 0; i < m_iPropsNodeNumbers; ++i) {
            if (i == index) {
                continue;
            }
            pkTemp[iNum] = m_akPropsNode[i];
            iNum += 1;
        }

        // 対象のプロップスノードを終了する
        if (!m_akPropsNode[index].Terminate()) {
            // Termination runs after the copy but before the swap. If it fails, pkTemp is
            // discarded, and the group keeps its old array and count with the node still in place.
            return false;
        }

        // 破棄
        for (int i = 0; i < m_iPropsNodeNumbers; ++i) {
            // The old array is cleared only once the new one is fully built and the removed node
            // has terminated.
            m_akPropsNode[i] = null;
        }
        m_akPropsNode       = null;
        m_akPropsNode       = pkTemp;
        m_iPropsNodeNumbers -= 1;

        // 処理終了
        return true;
    }


    /** プロップスノードのリンクをアタッチ  ------------------------------------------------------
     * @param  PropsNode  poPropsNode  : 親となるプロップスノード
     * @return bool     : 成功？
     */
    public boolean AttachPropsNodeLink(PropsNode poPropsNode) {
        if (m_akPropsNode != null) {
            // 全てのプロップスノードリンクをアタッチ
            for (int i = 0; i < m_iPropsNodeNumbers; ++i) {
                if (m_akPropsNode[i] != null) {
                    // アタッチ
                    if (!AttachPropsNodeLink(poPropsNode, m_akPropsNode[i])) {
                        // Stops at the first node whose parent cannot be found or cannot take the
                        // child. Nodes attached before it stay attached.
                        return false;
                    }
                }
            }
        }

        // 処理成功終了
        return true;
    }


    /** プロップスノードのリンクをアタッチ  ------------------------------------------------------
     * @param  PropsNode  *poPropsNode      : プロップスノード
     * @param  PropsNode  *poLinkPropsNode  : リンクするプロップスノード
     * @return bool         : 成功？
     */
    public boolean AttachPropsNodeLink(PropsNode poPropsNode, PropsNode poLinkPropsNode) {
        // 親ノードを検索する
        // プロップスはハンドリングノードを持っていないので自身がハンドリングノードをなる。
        ModelNode2D oHandlingNode   = poPropsNode.GetModel2D().GetRootNode();
        ModelNode2D oLinkNode       = poLinkPropsNode.GetModel2D().GetRootNode();
        // The link node's parent is looked up by the parent id stored on the link node, searching
        // from the root of poPropsNode's model. If no node with that id is found, the method
        // returns false without changing anything.
        Node parentNode              = Node.FindNode(oHandlingNode, oLinkNode.GetNodeParentId());
        if (parentNode == null) {
            return false;
        }

        // 親にノードの追加をする
        if (parentNode.AddNodeChild(oLinkNode) == false) {
            return false;
        }

        // 処理成功終了
        return true;
    }


    /** プロップスノードのリンクをデタッチ  ------------------------------------------------------
     * @param  なし
     * @return なし
     */
    public void DetatchPropsNodeLink() {
        if (m_akPropsNode != null) {
            // 全てのプロップスノードリンクをデタッチ
            for (int i = 0; i < m_iPropsNodeNumbers; ++i) {
                // デタッチ
                if (m_akPropsNode[i] != null) {
                    // Each node's root is removed from its parent's child list. A root with no
                    // parent is left as it is.
                    DetatchPropsNodeLink(i);
                }
            }
        }
    }


    /** プロップスノードのデタッチ  --------------------------------------------------------------
     * @param  int      iPropsNodeNo: プロップスノード番号
     * @return なし
     */
    public void DetatchPropsNodeLink(int iPropsNodeNo) {
        // ハンドリングノードを取得する
        ModelNode2D oHandlingNode	= m_akPropsNode[iPropsNodeNo].GetModel2D().GetRootNode();
        // iPropsNodeNo is not range-checked: it must be in 0 to count-1, and its slot must hold a
        // node.
        Node parentNode             = oHandlingNode.GetNodeParent();
        if (parentNode != null) {
            parentNode.DeleteNodeChild(oHandlingNode);
        }
    }


    /** オブジェクトの制御更新処理  --------------------------------------------------------------
     * @param  eControl 	eControl    : コントローラ
     * @param  float        fAxisX      : 制御X
     * @param  float        fAxisY      : 制御Y
     * @param  float        fAxisZ      : 方向Z
     * @param  eControl 	eControlSub : コントローラ(サブ)
     * @param  float        fAxisXSub   : 制御X(サブ)
     * @param  float        fAxisYSub   : 制御Y(サブ)
     * @param  float        fAxisZSub   : 方向Z(サブ)
     * @param  int          iID         : 識別ID
     * @param  int          iMoveID     : 移動ID
     * @param  int          iAttackID   : 攻撃ID
     * @param  int          iGuardID    : 防御ID
     * @param  String       oBGM        : BGM名
     * @param  GameObject   poIgnore    : 除外オブジェクト
     * @return bool         : 成功？
     */
    @Override
    public boolean UpdateControl(
        GameDefine.eControl    eControl,
        float       fAxisX,
        float       fAxisY,
        float       fAxisZ,
        GameDefine.eControl    eControlSub,
        float       fAxisXSub,
        float       fAxisYSub,
        float       fAxisZSub,
        int         iID,
        int         iMoveID,
        int         iAttackID,
        int         iGuardID,
        String      oBGM,
        GameObject   poIgnore)
    {
        // 全てのオブジェクトの制御を更新する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            // Every node receives the same control input. The first node that fails ends the loop,
            // and later nodes are not updated in this call.
            if (!m_akPropsNode[i].UpdateControl(
                eControl,
                fAxisX,
                fAxisY,
                fAxisZ,
                eControlSub,
                fAxisXSub,
                fAxisYSub,
                fAxisZSub,
                iID,
                iMoveID,
                iAttackID,
                iGuardID,
                oBGM,
                poIgnore))
            {
	            // 異常終了
                return false;
            }
        }

        // 処理成功終了
        return true;
    }


    /** オブジェクトのパケット更新処理  ----------------------------------------------------------
     * @param  ePacket  ePacket  : パケット
     * @return bool         : 成功？
     */
    @Override
    public boolean UpdatePacket(GameDefine.ePacket ePacket) {
        // 全てのオブジェクトのパケットを更新する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            // The first node that fails ends the loop, and later nodes do not receive the packet.
            if (!m_akPropsNode[i].UpdatePacket(ePacket)) {
                return false;
            }
        }

        // 処理成功終了
        return true;
    }


    /** 描画処理  --------------------------------------------------------------------------------
     * @param  なし
     * @return bool     : 成功？
     */
    @Override
    public boolean Draw() {
        // 描画不可能なら処理を抜ける
        if (!m_bEnableDraw) return true;
        // Both early exits return true, so a hidden group or a group without an array counts as
        // drawn successfully.
        if (m_akPropsNode == null) return true;

        // すべてのプロップスノードを描画する
        for (int i = 0; i < m_iPropsNodeNumbers; ++i) {
            if (!m_akPropsNode[i].Draw()) {
                return false;
            }
        }

        // 処理正常終了
        return true;
    }


    /** プロップスノードの反転取得  --------------------------------------------------------------
     * @param  int      iNodeIdx  : 対象ノード
     * @return bool     : 反転しているか
     */
    public boolean IsReversal(int iNodeIdx) {
        // 範囲外
        if (m_akPropsNode == null) return false;
        // Only the upper bound is checked. Callers must pass a non-negative index, because a
        // negative one reaches the array access.
        if (iNodeIdx >= m_iPropsNodeNumbers) return false;

        return m_akPropsNode[iNodeIdx].IsReversal();
    }


    /** プロップスノードのスプライト終了通知  -----------------------------------------------------
     * @param  なし
     * @return bool     : 全てのプロップスノードのスプライト再生が終了しているか
     */
    public boolean IsPlayEndSprite() {
        // 全てのプロップスノードの終了通知を取得する
        for (int i = 0; i < m_iPropsNodeNumbers; ++i) {
            // いずれかのスプライトアニメーションが動いていたら再生中
            if (!m_akPropsNode[i].IsPlayEndSprite()) {
                // With no nodes the loop never runs, and the group reports sprite playback as
                // finished.
                return false;
            }
        }

        // 処理終了
        return true;
    }


    /** プロパティ  ------------------------------------------------------------------------------
     */
    // 有効ノード範囲
    protected boolean IsRangeNode(int iNodeIdx) {
        // 範囲内確認
        if ((iNodeIdx >= 0) &&
            (m_iPropsNodeNumbers > iNodeIdx)) return true;

        // 範囲外
        return false;
    }


    /** プロップスのモーション処理  --------------------------------------------------------------
     * @param  Props.eMotion eMotion : モーション種別
     * @param  bool          bOneShot: 一度だけの再生
     * @return bool     : 成功？
     */
    public boolean ApplyMotion(Props.eMotion eMotion, boolean bOneShot) {
        // 全てのオブジェクトにモーションを適用する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            // The first node that rejects the motion ends the loop. Nodes before it keep the
            // motion that was already applied.
            if (!m_akPropsNode[i].ApplyMotion(eMotion, bOneShot)) {
                return false;
            }
        }

        // 処理成功終了
        return true;
    }


    /** 描画可能フラグ設定  ----------------------------------------------------------------------
     * @param  bool bEnableDraw : 描画可能フラグ
     * @return なし
     */
    public void SetEnableDraw(boolean bEnableDraw) {
        // メンバ変数の設定
        m_bEnableDraw = bEnableDraw;

        // 全てのモデルの描画可能フラグを設定する
        for (int i = 0; i < m_iPropsNodeNumbers; ++i) {
            // The group flag is stored even when there are no nodes, and Draw checks it before
            // asking any node. Each node also receives its own flag.
            m_akPropsNode[i].SetEnableDraw(bEnableDraw);
        }
    }


    /** 指向性ライトのディフューズ色設定  --------------------------------------------------------
     * @param  Vec4 poVec4 : ディフューズ色
     * @return なし
     */
    public void SetDiffuseLight(Vec4 poVec4) {
        // 全てのモデルの指向性ライトのディフューズ色を設定する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            m_akPropsNode[i].SetDiffuseLight(poVec4);
        }
    }


    /** 指向性ライトのディフューズ色設定  --------------------------------------------------------
     * @param  float fRed   : 赤
     * @param  float fGreen : 緑
     * @param  float fBlue  : 青
     * @param  float fAlpha : アルファ
     * @return なし
     */
    public void SetDiffuseLight(float fRed, float fGreen, float fBlue, float fAlpha) {
        // 全てのモデルの指向性ライトのディフューズ色を設定する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            m_akPropsNode[i].SetDiffuseLight(fRed, fGreen, fBlue, fAlpha);
        }
    }


    /** 対象に対する回転設定  --------------------------------------------------------------------
     * @param  bool bEnable : 処理許可フラグ
     * @return なし
     */
    public void SetEnableTargetRotation(boolean bEnable) {
        // 全てのモデルの対象に対する回転を設定する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            m_akPropsNode[i].SetEnableTargetRotation(bEnable);
        }
    }


    /** 反転設定  --------------------------------------------------------------------------------
     * @param  bool bEnable : 反転可否
     * @return なし
     */
    public void SetEnableReversal(boolean bEnable) {
        // 全てのモデルの反転を設定する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            m_akPropsNode[i].SetEnableReversal(bEnable);
        }
    }


    /** ブレンド設定  ----------------------------------------------------------------------------
     * @param  int iBlend   : ブレンド種別
     * @return なし
     */
    public void SetBlend(int iBlend) {
        // 全てのモデルのブレンドを設定する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            m_akPropsNode[i].SetBlend(iBlend);
        }
    }


    /** 乱数管理設定  ----------------------------------------------------------------------------
     * @param  UtilRandom *poUtilRandom : 乱数管理
     * @return bool     : 成功？
     */
    public boolean SetRandom(UtilRandom poUtilRandom) {
        // すべてのプロップスノードに乱数管理を設定する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            // Null slots are skipped here, unlike in Update, and the method always returns true.
            if (m_akPropsNode[i] != null) {
                // 乱数管理設定
                m_akPropsNode[i].SetRandom(poUtilRandom);
            }
        }

        // 処理正常終了
        return true;
    }


    /** ディフューズ色設定  ----------------------------------------------------------------------
     * @param  Vec4 poVec4  : ディフューズ色
     * @return bool         : 成功？
     */
    public boolean SetDiffuse(Vec4 poVec4) {
        // すべてのプロップスノードにディフューズ色を設定する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            if (m_akPropsNode[i] != null) {
                // ディフューズ色設定
                m_akPropsNode[i].SetDiffuse(poVec4);
            }
        }

        // 処理正常終了
        return true;
    }


    /** ディフューズ色設定  ----------------------------------------------------------------------
     * @param  float fRed   : 赤
     * @param  float fGreen : 緑
     * @param  float fBlue  : 青
     * @param  float fAlpha : アルファ
     * @return bool         : 成功？
     */
    public boolean SetDiffuse(float fRed, float fGreen, float fBlue, float fAlpha) {
        // すべてのプロップスノードにディフューズ色を設定する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            if (m_akPropsNode[i] != null) {
                // ディフューズ色設定
                m_akPropsNode[i].SetDiffuse(fRed, fGreen, fBlue, fAlpha);
            }
        }

        // 処理正常終了
        return true;
    }


    /** ディフューズ色設定  ----------------------------------------------------------------------
     * @param  int  iNodeIdx : ノード番号
     * @param  Vec4 poVec4   : ディフューズ色
     * @return bool         : 成功？
     */
    public boolean SetDiffuse(int iNodeIdx, Vec4 poVec4) {
        // 範囲内
        if (IsRangeNode(iNodeIdx)) {
            // モデルにディフューズ色を設定
            m_akPropsNode[iNodeIdx].SetDiffuse(poVec4);
        }

        // 処理正常終了
        return true;
    }


    /** ディフューズ色設定  ----------------------------------------------------------------------
     * @param  int      iNodeIdx : ノード番号
     * @param  float    fRed    : 赤
     * @param  float    fGreen  : 緑
     * @param  float    fBlue   : 青
     * @param  float    fAlpha  : アルファ
     * @return bool     : 成功？
     */
    public boolean SetDiffuse(
        int iNodeIdx,
        float fRed,
        float fGreen,
        float fBlue,
        float fAlpha)
    {
        // 範囲内
        if (IsRangeNode(iNodeIdx)) {
            // モデルにディフューズ色を設定
            m_akPropsNode[iNodeIdx].SetDiffuse(
                fRed,
                fGreen,
                fBlue,
                fAlpha);
        }

        // 処理正常終了
        return true;
    }



    /** スプライトアニメーション現在フレーム設定  ------------------------------------------------
     * @param  int iFrame : フレーム数
     * @return なし
     */
    public void SetSpriteCurrentFrame(int iFrame) {
        // すべてのノードを更新する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            // Every sprite setter below writes the same value to each non-null node. The frame
            // value is passed on without any range check.
            if (m_akPropsNode[i] != null) {
                m_akPropsNode[i].SetSpriteCurrentFrame(iFrame);
            }
        }
    }


    /** スプライトアニメーション開始フレーム設定  ------------------------------------------------
     * @param  int iFrame : フレーム数
     * @return なし
     */
    public void SetSpriteBeginFrame(int iFrame) {
        // すべてのノードを更新する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            if (m_akPropsNode[i] != null) {
                m_akPropsNode[i].SetSpriteBeginFrame(iFrame);
            }
        }
    }


    /** スプライトアニメーション終了フレーム設定  ------------------------------------------------
     * @param  int iFrame : フレーム数
     * @return なし
     */
    public void SetSpriteEndFrame(int iFrame) {
        // すべてのノードを更新する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            if (m_akPropsNode[i] != null) {
                m_akPropsNode[i].SetSpriteEndFrame(iFrame);
            }
        }
    }


    /** スプライトアニメーション増加フレーム設定  ------------------------------------------------
     * @param  int iFrame : フレーム数
     * @return なし
     */
    public void SetSpriteIncreaseFrame(int iFrame) {
        // すべてのノードを更新する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            if (m_akPropsNode[i] != null) {
                m_akPropsNode[i].SetSpriteIncreaseFrame(iFrame);
            }
        }
    }


    /** スプライトアニメーションディレイフレーム設定  --------------------------------------------
     * @param  int iFrame : フレーム数
     * @return なし
     */
    public void SetSpriteDelayFrame(int iFrame) {
        // すべてのノードを更新する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            if (m_akPropsNode[i] != null) {
                m_akPropsNode[i].SetSpriteDelayFrame(iFrame);
            }
        }
    }


    /** スプライトアニメーションフレームカウンタ設定  --------------------------------------------
     * @param  int iFrame : フレーム数
     * @return なし
     */
    public void SetSpriteFrameCounter(int iFrame) {
        // すべてのノードを更新する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            if (m_akPropsNode[i] != null) {
                m_akPropsNode[i].SetSpriteFrameCounter(iFrame);
            }
        }
    }


    /** スプライトアニメーション繰り返し再生設定  ------------------------------------------------
     * @param  const bool bRepeat : 繰り返し再生
     * @return なし
     */
    public void SetSpritePlayRepeat(boolean bRepeat) {
        // すべてのノードを更新する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            if (m_akPropsNode[i] != null) {
                m_akPropsNode[i].SetSpritePlayRepeat(bRepeat);
            }
        }
    }


    /** スプライトアニメーション逆順再生設定  ----------------------------------------------------
     * @param  const bool bReverse : 逆順再生
     * @return なし
     */
    public void SetSpritePlayReverse(boolean bReverse) {
        // すべてのノードを更新する
        for(int i = 0; i < m_iPropsNodeNumbers; ++i) {
            if (m_akPropsNode[i] != null) {
                m_akPropsNode[i].SetSpritePlayReverse(bReverse);
            }
        }
    }

    /** 反転設定  --------------------------------------------------------------------------------
     * Groups that can be reversed override this.
     * @param  bool bReversal : 反転
     * @return なし
     */
    public void SetReversal(boolean bReversal) {}


    public void SetTagId(int iTagId)                { m_iTagId = iTagId; }                          // タグID設定
    public void SetFileName(String strFileName)     { m_strFileName = strFileName; }                // ファイル名


    /** 対象までの範囲取得  ----------------------------------------------------------------------
     * @param  int iNodeIdx : ノード番号
     * @return float    : 範囲
     */
    public float GetRangeToTarget(int iNodeIdx) { return m_akPropsNode[iNodeIdx].GetRangeToTarget(); }


    /** 前の更新タイミングの対象までの範囲取得  --------------------------------------------------
     * @param  int iNodeIdx : ノード番号
     * @return float    : 範囲
     */
    public float GetRangeToTargetBefore(int iNodeIdx) { return m_akPropsNode[iNodeIdx].GetRangeToTargetBefore(); }


    /** 対象に対する回転取得  --------------------------------------------------------------------
     * @param  int iNodeIdx : ノード番号
     * @return bool             : 取得可能フラグ
     */
    public boolean GetEnableTargetRotation(int iNodeIdx) {
        // No bounds check is done. iNodeIdx must be in 0 to count-1, which is the same requirement
        // as for GetRangeToTarget and GetRangeToTargetBefore.
        return m_akPropsNode[iNodeIdx].GetEnableTargetRotation();
    }


    /** プロップスノード取得  --------------------------------------------------------------------
     * @param  int iIdx : インデックス
     * @return PropsNode    : プロップスノード
     */
    public PropsNode GetPropsNode(int iIdx) {
        // 範囲
        if (m_akPropsNode == null) {
            return null;
        } else {
            // Only the upper bound is tested, so a negative index is not turned into null. An
            // index below the count returns the slot as it is.
            if (iIdx < m_iPropsNodeNumbers) {
                return m_akPropsNode[iIdx];
            }
        }

        // 範囲外
        return null;
    }


    public int           GetPropsNodeNumbers()     { return m_iPropsNodeNumbers; }     // プロップス数取得
    public int           GetTagId()                { return m_iTagId; }                // タグID取得
    public String        GetFileName()             { return m_strFileName; }           // ファイル名


    /** リセット  --------------------------------------------------------------------------------
     * @param  なし
     * @return bool : 成功？
     */
    public abstract boolean Reset();


    /** 生成 -------------------------------------------------------------------------------------
     * @param  PropsGroupData poPropsGroupData  : プロップスデータ
     * @param  GameObjectData poData            : ノードデータ
     * @param  PropsNode  poLinkPropsNode   : リンクプロップスノード(装着場所のリンク)
     * @return bool                         : 成功？
     */
    public abstract boolean Create(PropsGroupData poPropsGroupData, GameObjectData poData, PropsNode poLinkPropsNode);


    /** セルフ生成  ------------------------------------------------------------------------------
     * @param  なし
     * @return PropsGroup   : 生成したPropsGroup
     */
    public abstract PropsGroup New();


    /** 当たり判定  ------------------------------------------------------------------------------
     * @param  Vec3 poPoint : 画面指定位置
     * @return eTest        : 判定結果
     */
    public abstract Collision.eTest Test(Vec3 poPoint);


    /** 当たり判定  ------------------------------------------------------------------------------
     * @param  Collision poCollision  : 衝突情報
     * @return eTest                    : 判定結果
     */
    public abstract Collision.eTest Test(Collision poCollision);


    /** 当たり判定  ------------------------------------------------------------------------------
     * @param  Vec3 poBefore  : MIN 移動位置
     * @param  Vec3 poAfter   : MAX 移動位置
     * @param  Vec3 poAxis    : 按分
     * @return eTest            : 判定結果
     */
    public abstract Collision.eTest TestMove(Vec3 poBefore, Vec3 poAfter, Vec3 poAxis);
}
