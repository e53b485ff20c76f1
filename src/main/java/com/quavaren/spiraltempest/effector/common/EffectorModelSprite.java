/*
 * Gives an effector an animated sprite shape, plus the mesh and texture it references.
 * CreateSprite cuts a texture into a grid of equal tiles, one frame per tile in row order, and
 * sets default playback. The setters below forward playback settings to that shape.
 * InitializeSprite clears the fields, and TerminateSprite terminates the shape and releases the
 * mesh and texture references.
 */
package com.quavaren.spiraltempest.effector.common;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shape.ShapeSprite;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Vec4;

//*****************************************************************************
// クラス
//*****************************************************************************
// エフェクター［スプライト］
public abstract class EffectorModelSprite extends Effector
{
	//-------------------------------------------------------------------------
	// メンバ変数
	//-------------------------------------------------------------------------
	protected ShapeSprite m_kShapeSprite=null;
	protected Mesh	m_kMesh=null;
	protected Texture	m_kTexture=null;

	//-----------------------------------------------------------------------------
	// スプライト
	//-----------------------------------------------------------------------------
	// 初期化
	protected boolean InitializeSprite()
	{
		// メンバ変数初期化
		m_kShapeSprite = null;
		m_kMesh = null;
		m_kTexture = null;

		return true;
	}

	// 終了
	protected boolean TerminateSprite()
	{
		// シェイプ解放
		if( m_kShapeSprite != null )
		{
			// 終了
			if( !m_kShapeSprite.Terminate() )
			{ // 終了失敗
				// A failed shape termination returns at once, leaving the mesh and texture
				// references held.
				return false;
			}

			// シェイプ解放
			m_kShapeSprite = null;
		}

		// 参照カウンターを減らす
		m_kMesh.DecreaseReference();
		// Both references are decreased without a null check, so mesh and texture must be set
		// before TerminateSprite runs.
		m_kMesh = null;
		// 参照カウンターを減らす
		m_kTexture.DecreaseReference();
		m_kTexture = null;

		return true;
	}

	//-------------------------------------------------------------------------
	// 作成
	protected ShapeSprite CreateSprite( int			p_iFrameMaximum,
										int			p_iFrameWidth,
										int			p_iFrameHeight,
										Shader		p_kShader )
	{
		// シェイプ生成
		ShapeSprite	pkShapeSprite = new ShapeSprite();
		// 初期化
		if( !pkShapeSprite.Initialize() )
		{ // 初期化失敗
			// Returns null on failure; frames are created only after a successful Initialize.
			return null;
		}

		// フレーム作成
		pkShapeSprite.CreateFrames( p_iFrameMaximum, 0 );

		// フレーム追加
		Vec4		vTextureCoord = new Vec4();
		// Each tile covers one grid cell of the texture: a 4 by 2 grid gives tiles 0.25 wide and
		// 0.5 high.
		float		fTextureWidth = 1.0f / p_iFrameWidth;
		float		fTextureHeight = 1.0f / p_iFrameHeight;
		float		ftU, ftV = 0.0f;
		int iFrame = 0;
		for( int iH = 0 ; iH < p_iFrameHeight ; iH++ )
		{
			// Ｕ座標初期化
			ftU = 0.0f;
			for( int iW = 0 ; iW < p_iFrameWidth ; iW++ )
			{
				// Frame rectangles use the order width, height, U, V.
				vTextureCoord.Set( fTextureWidth, fTextureHeight, ftU, ftV );
				pkShapeSprite.Create( iFrame, null, p_kShader, null, vTextureCoord, null );

				ftU += fTextureWidth; // Ｕ座標更新

				iFrame++;
		        // Stops once the requested number of frames exists. With a 4 by 2 grid and a
		        // maximum of 6, frames 0 to 3 take row 0 at U 0, 0.25, 0.5 and 0.75, and frames 4
		        // and 5 take row 1 at U 0 and 0.25 with V 0.5.
		        if( iFrame == p_iFrameMaximum )
		        { // 終了
		            break;
		        } 
			}
			ftV += fTextureHeight; // Ｖ座標更新

		    // Leaves the outer loop as well, so any remaining rows are not visited.
		    if( iFrame == p_iFrameMaximum )
		    { // 終了
		        break;
		    } 
		}

		// パラメータ変更
		pkShapeSprite.SetFrameBegin( 0 );
		// Defaults are begin 0, end 1, current 0, step 1, no delay, no repeat and no reverse;
		// callers change them through the setters below.
		pkShapeSprite.SetFrameEnd( 1 );
		pkShapeSprite.SetFrameNow( 0 );
		pkShapeSprite.SetFrameIncrease( 1 );
		pkShapeSprite.SetFrameDelay( 0 );
		pkShapeSprite.SetFrameCounter( 0 );
		pkShapeSprite.SetPlayRepeat( false );
		pkShapeSprite.SetPlayReverse( false );

		return pkShapeSprite;
	}

	// テクスチャ座標設定
	public void SetTextureCoord(float		p_fWidth,
							   float		p_fHeight,
							   float		p_fU,
							   float		p_fV)
	{
		//テクスチャ座標設定
		m_kShapeSprite.SetTextureCoord(p_fWidth, p_fHeight, p_fU, p_fV);
	}

	// フレーム変更
	public void SetFrameNow( int p_iFrameNow ) { m_kShapeSprite.SetFrameNow( p_iFrameNow ); } 
	/**
	 * Each setter forwards to the shape, so the result of CreateSprite must be stored in
	 * m_kShapeSprite before any of them is called.
	 */
	public void SetFrameBegin( int p_iFrameBegin ) { m_kShapeSprite.SetFrameBegin( p_iFrameBegin ); }
	public void SetFrameEnd( int p_iFrameEnd ) { m_kShapeSprite.SetFrameEnd( p_iFrameEnd ); }
	public void SetFrameIncrease( int p_iFrameIncrease ) { m_kShapeSprite.SetFrameIncrease( p_iFrameIncrease ); }
	public void SetFrameDelay( int p_iFrameDelay ) { m_kShapeSprite.SetFrameDelay( p_iFrameDelay ); }
	public void SetFrameCounter( int p_iFrameCounter ) { m_kShapeSprite.SetFrameCounter( p_iFrameCounter ); }
	public void SetPlayRepeat( boolean p_bRepeat ) { m_kShapeSprite.SetPlayRepeat( p_bRepeat ); }
	public void SetPlayReverse( boolean p_bReverse ) { m_kShapeSprite.SetPlayReverse( p_bReverse ); }

}
