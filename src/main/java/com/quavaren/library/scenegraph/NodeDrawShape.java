package com.quavaren.library.scenegraph;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

/** 描画図形ノード. */
public abstract class NodeDrawShape extends Node3D {
    /** メッシュ. */
    protected Mesh m_kMesh = null;
    /** テクスチャ. */
    protected Texture m_kTexture = null;
    /** 拡散反射光. */
    protected Vec4 m_vDiffuse = null;
    /** 拡散光. */
    protected Vec4 m_vDiffuseLight = null;
    /** シェーダ. */
    protected Shader m_kShader = null;

    /**
     * インスタンス作成.
     *
     * @param elementId : 要素ID
     * @param parentId  : 親ID
     * @param position  : ワールド座標
     * @param rotation  : 回転度
     * @param scale     : 拡大率
     * @param mesh      : メッシュ
     * @param texture   : テクスチャ
     * @param diffuse   : 拡散光
     * @param shader    : シェーダ
     * @return 作成の成否
     */
    public boolean CreateDrawShape(
            final int elementId,
            final int parentId,
            final Vec3 position,
            final Vec3 rotation,
            final Vec3 scale,
            final Mesh mesh,
            final Texture texture,
            final Vec4 diffuse,
            final Shader shader
    ) {
        // The setters run in this order and the method always returns true. Mesh, texture and
        // shader are kept by reference. Diffuse goes through SetDiffuse, so the node keeps its own
        // Vec4 and never holds the caller's object.
        this.SetNodeId(elementId);
        this.SetNodeParentId(parentId);
        this.SetPosition(position);
        this.SetRotation(rotation);
        this.SetScale(scale);
        this.SetMesh(mesh);
        this.SetTexture(texture);
        this.SetDiffuse(diffuse);
        this.SetShader(shader);

        return true;
    }

    /** 初期化. */
    protected boolean InitializeDrawShape() {
        // Diffuse is left null here. The first SetDiffuse call allocates it, so GetDiffuse returns
        // null until then.
        this.m_kMesh = null;
        this.m_kTexture = null;
        this.m_vDiffuse = null;
        this.m_vDiffuseLight = null;
        this.m_kShader = null;
        return true;
    }

    /** 後始末. */
    protected boolean TerminateDrawShape() {
        // This only drops references. Nothing passed in through the setters is released here.
        this.m_kMesh = null;
        this.m_kTexture = null;
        this.m_vDiffuse = null;
        this.m_vDiffuseLight = null;
        this.m_kShader = null;
        return true;
    }


    //━━━━━━━━━━━━━━━━━━━━━━━━━
    // 設定
    //━━━━━━━━━━━━━━━━━━━━━━━━━
    /**
     * メッシュ.
     * @param mesh : メッシュ
     */
    public void SetMesh(final Mesh mesh) {
        this.m_kMesh = mesh;
    }

    /**
     * テクスチャ.
     * @param texture : テクスチャ
     */
    public void SetTexture(final Texture texture) {
        this.m_kTexture = texture;
    }

    /**
     * 拡散反射光.
     * @param diffuse : 拡散反射光
     */
    public void SetDiffuse(final Vec4 diffuse) {
        // The Vec4 is allocated once and reused on later calls. A null argument resets the colour
        // to opaque white (1, 1, 1, 1).
        if (this.m_vDiffuse == null)
            this.m_vDiffuse = new Vec4();

        if (diffuse != null)
            this.m_vDiffuse.Set(diffuse);
        else
            this.m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * 拡散反射光.
     * @param red   赤反射率
     * @param green 緑反射率
     * @param blue  青反射率
     * @param alpha α反射率
     */
    public void SetDiffuse(
            final float red, final float green, final float blue, final float alpha
    ) {
        if (this.m_vDiffuse == null)
            this.m_vDiffuse = new Vec4();

        this.m_vDiffuse.Set(red, green, blue, alpha);
    }

    /**
     * 拡散反射光(階層構造).
     * @param diffuse : 拡散反射光
     */
    public void SetDiffuseNode(final Vec4 diffuse) {
        this.SetDiffuse(diffuse);

        // Recurses into every child. Each child must be a NodeDrawShape or the cast throws
        // ClassCastException. A null argument passes down too, so the whole subtree resets to
        // white.
        for (int i = 0; i < this.GetNodeNumbers(); i++)
            ((NodeDrawShape) this.GetNode(i)).SetDiffuseNode(diffuse);
    }

    /**
     * 拡散反射光(階層構造).
     * @param red   赤反射率
     * @param green 緑反射率
     * @param blue  青反射率
     * @param alpha α反射率
     */
    public void SetDiffuseNode(
            final float red, final float green, final float blue, final float alpha
    ) {
        this.SetDiffuse(red, green, blue, alpha);

        for (int i = 0; i < this.GetNodeNumbers(); i++)
            ((NodeDrawShape) this.GetNode(i)).SetDiffuseNode(red, green, blue, alpha);
    }

    /**
     * 拡散光.
     * @param diffuseLight : 拡散光
     */
    public void SetDiffuseLight(final Vec4 diffuseLight) {
        // Same rule as SetDiffuse: one lazily allocated Vec4 per node, and null means opaque
        // white.
        if (this.m_vDiffuseLight == null)
            this.m_vDiffuseLight = new Vec4();

        if (diffuseLight != null)
            this.m_vDiffuseLight.Set(diffuseLight);
        else
            this.m_vDiffuseLight.Set(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * 拡散光.
     * @param red   赤拡散光
     * @param green 緑拡散光
     * @param blue  青拡散光
     * @param alpha α拡散光
     */
    public void SetDiffuseLight(
            final float red, final float green, final float blue, final float alpha
    ) {
        if (this.m_vDiffuseLight == null)
            this.m_vDiffuseLight = new Vec4();

        this.m_vDiffuseLight.Set(red, green, blue, alpha);
    }

    /**
     * 拡散光(階層構造).
     * @param diffuseLight : 拡散光
     */
    public void SetDiffuseLightNode(final Vec4 diffuseLight) {
        this.SetDiffuseLight(diffuseLight);

        for (int i = 0; i < this.GetNodeNumbers(); i++)
            ((NodeDrawShape) this.GetNode(i)).SetDiffuseLightNode(diffuseLight);
    }

    /**
     * 拡散光(階層構造).
     * @param red   赤拡散光
     * @param green 緑拡散光
     * @param blue  青拡散光
     * @param alpha α拡散光
     */
    public void SetDiffuseLightNode(
            final float red, final float green, final float blue, final float alpha
    ) {
        this.SetDiffuseLight(red, green, blue, alpha);

        for (int i = 0; i < this.GetNodeNumbers(); i++)
            ((NodeDrawShape) this.GetNode(i)).SetDiffuseLightNode(red, green, blue, alpha);
    }

    /**
     * シェーダ.
     * @param shader : シェーダ
     */
    public void SetShader(final Shader shader) {
        this.m_kShader = shader;
    }


    //━━━━━━━━━━━━━━━━━━━━━━━━━
    // 取得
    //━━━━━━━━━━━━━━━━━━━━━━━━━
    /**
     * メッシュ取得.
     * @return メッシュ
     */
    public Mesh GetMesh() {
        return this.m_kMesh;
    }

    /**
     * テクスチャの取得.
     * @return テクスチャ
     */
    public Texture GetTexture() { return this.m_kTexture; }

    /**
     * 拡散反射光.
     * @return 拡散反射光
     */
    public Vec4 GetDiffuse() {
        // Returns the node's own instance, so changing it recolours this node. It is null before
        // any SetDiffuse call.
        return this.m_vDiffuse;
    }

    /**
     * シェーダ.
     * @return シェーダ
     */
    public Shader GetShader() {
        return this.m_kShader;
    }
}
