/*
 * Draws a line of text in 3D, rendering one textured quad per character, each quad showing one
 * cell of a font texture grid. Create builds a character table from a string, a matching table of
 * texture rectangles (one grid cell per character in row order), one quad mesh and a shader. Draw
 * sets up a shared scale and rotation, shifts the start point for left, center or right alignment,
 * then for each character finds its index, uploads that cell, builds a world-view-projection
 * matrix from the camera and moves the pen right. Call Initialize, Create, then setters and Draw,
 * then Terminate.
 */
package com.quavaren.spiraltempest.font;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshTemplateQuad;
import com.quavaren.library.graphic3d.shader.Shader_Px3_T0x2_Mx1_Crd;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

public class Font3D
{
private Context					m_kContext			= null;
private	Mesh					m_kMesh				= new Mesh ();
private Shader_Px3_T0x2_Mx1_Crd	m_kShader			= new Shader_Px3_T0x2_Mx1_Crd ();
private	Texture					m_kTexture			= null;
/**
 * Parallel to m_avTableTextureCoord: the character at index i is drawn with texture cell i.
 */
private	char[]					m_acTableFont		= null;				
private	Vec4[]					m_avTableTextureCoord = null;
/**
 * Length of both tables; bounds the texture-cell fill and FindFont's search.
 */
private	int						m_iTableNumbers		= 0;
private	Vec2					m_vFontSize			= new Vec2 ();
/**
 * Recomputed on each Draw as font size times m_vScale in x and y, with z kept at 1; its x is also
 * the pen advance per glyph.
 */
private	Vec3					m_vFontScale		= new Vec3 ();
private	Vec4					m_vDiffuse			= new Vec4 ();
/**
 * Pen position, moved by alignment and after each glyph during Draw, then put back from
 * m_vDrawOrigin so repeated Draw calls start at the same place.
 */
private	Vec3					m_vPosition			= new Vec3 ();					
private	Vec3					m_vRotation			= new Vec3 ();		
private	Vec3					m_vScale			= new Vec3 ();
private	Mat44					m_mTranslate		= new Mat44 ();					
private	Mat44					m_mRotate			= new Mat44 ();					
private	Mat44					m_mScale			= new Mat44 ();					
private	Mat44					m_mWorld			= new Mat44 ();					
private	Mat44					m_mWorldView		= new Mat44 ();
private	Mat44					m_mWorldViewProjection= new Mat44 ();
private	Camera					m_kCamera			= null;

public	enum eSort
{
	eSORT_LEFT, eSORT_CENTER, eSORT_RIGHT
}

private	eSort					m_eSortType			= eSort.eSORT_LEFT;
/**
 * Multiplies the pen advance: with font width 2 and track scale 0.8, glyphs are placed 1.6 apart
 * and overlap.
 */
private	float					m_fTrackScale		= 1.0f;
private	Vec3					m_vDrawOrigin		= new Vec3 ();

/**
 * Resets the drawing state to defaults and initializes the owned mesh and shader, returning false
 * if either fails.
 */
public	boolean Initialize ()
{
// コンテキスト関係群
m_kContext				= null;

// ３Ｄオブジェクト関係群
if ( !m_kMesh.Initialize () ) return false;
if ( !m_kShader.Initialize () ) return false;
m_kTexture				= null;

// 描画情報群
m_acTableFont			= null;
m_avTableTextureCoord	= null;
m_iTableNumbers			= 0;
m_vFontSize.Set ( 0.0f, 0.0f );						// フォントのサイズ
m_vFontScale.Set ( 1.0f, 1.0f, 1.0f );
m_vDiffuse.Set ( 1.0f, 1.0f, 1.0f, 1.0f );
m_vPosition.Set ( 0.0f, 0.0f, 0.0f );				// 座標
m_vRotation.Set ( 0.0f, 0.0f, 0.0f );				// 回転
m_vScale.Set ( 1.0f, 1.0f, 1.0f );					// 拡大
m_mTranslate.Identity ();
m_mRotate.Identity ();
m_mScale.Identity ();
m_mWorld.Identity ();
m_mWorldView.Identity ();
m_mWorldViewProjection.Identity ();
m_kCamera				= null;
m_eSortType				= eSort.eSORT_LEFT;
m_fTrackScale			= 1.0f;

return true;		
}	

/**
 * Releases this object's texture reference and terminates the mesh and then the shader, returning
 * false at the first failure; afterwards the owned objects are nulled.
 */
public	boolean Terminate ()
{
// コンテキスト関係群
m_kContext				= null;

// ３Ｄオブジェクト関係群
if ( null != m_kTexture )
	{
	m_kTexture.DecreaseReference ();
	m_kTexture			= null;
	}
	
if ( null != m_kMesh )
	{
	if ( !m_kMesh.Terminate () ) return false;
	m_kMesh				= null;
	}

if ( null != m_kShader )
	{
	if ( !m_kShader.Terminate () ) return false;
	m_kShader			= null;
	}

// 描画情報群
m_acTableFont			= null;
m_avTableTextureCoord	= null;
m_iTableNumbers			= 0;
m_vFontSize				= null;						// フォントのサイズ
m_vFontScale			= null;
m_vDiffuse				= null;
m_vPosition				= null;						// 座標
m_vRotation				= null;						// 回転
m_mScale				= null;
m_mTranslate			= null;
m_mRotate				= null;
m_mWorld				= null;
m_mWorld				= null;
m_mWorldView			= null;
m_mWorldViewProjection	= null;
m_kCamera				= null;
m_eSortType				= eSort.eSORT_LEFT;
m_fTrackScale			= 1.0f;

return true;		
}		

/**
 * kFontTable lists the characters in the same row-major order as the cells of an iDivideHorizontal
 * by iDivideVertical texture grid; fFontWidth and fFontHeight are the glyph size before m_vScale.
 * The camera and texture are kept and used on every Draw.
 */
public	boolean Create ( Context kContext, Camera kCamera, Texture kTexture, int iDivideHorizontal, int iDivideVertical, float fFontWidth, float fFontHeight, float fOffsetH, String kFontTable )
{
// カメラ
m_kCamera	= kCamera;

// テクスチャ（フォント）
m_kTexture	= kTexture;

// フォントサイズ
m_vFontSize.Set ( fFontWidth, fFontHeight );

// フォントテーブルの作成
m_iTableNumbers	= kFontTable.length ();
m_acTableFont	= new char [ m_iTableNumbers ];
for ( int i = 0; i < m_iTableNumbers; i++ )
	{
	m_acTableFont [ i ]	= kFontTable.charAt ( i );
	}

// テクスチャ座標テーブルの作成
CreateTableTexureCoord ( iDivideHorizontal, iDivideVertical );

// クワッドメッシュの作成
if ( !CreateMeshQuad ( fOffsetH ) ) return false;

// ShaderとGLコンテキストの保持
m_kContext		= kContext;
if ( !m_kShader.Create ( m_kContext ) ) return false;	

// 色の初期化
m_vDiffuse.Set ( 1.0f, 1.0f, 1.0f, 1.0f );

return true;		
}

/***************************************************************************
テクスチャ座標テーブルの作成
***************************************************************************/
private void CreateTableTexureCoord ( int iDivideHorizontal, int iDivideVertical )
{
// Cell sizes are 1/H by 1/V. With 4 by 2 divisions and 6 characters, entries are (0.25, 0.5) in
// size at offsets (0,0), (0.25,0), (0.5,0), (0.75,0), (0,0.5), (0.25,0.5).
m_avTableTextureCoord	= new Vec4 [ m_iTableNumbers ];

float fOffsetX	= 1.0f / iDivideHorizontal;
float fOffsetY	= 1.0f / iDivideVertical;

int iIndex		= 0;
float fX		= 0.0f;
float fY		= 0.0f;

for ( int py = 0; py < iDivideVertical; py++ )
	{
	fX			= 0.0f;
	for ( int px = 0; px < iDivideHorizontal; px++ )
		{
		m_avTableTextureCoord [ iIndex ]	= new Vec4 ();
		m_avTableTextureCoord [ iIndex ].Set ( fOffsetX, fOffsetY, fX, fY );
				
		// Filling stops once every character has a cell, so a short table uses only the first
		// cells of the grid. Characters beyond H*V get no cell and their entries stay null.
		if ( ++iIndex == m_iTableNumbers ) return;
		
		fX	+= fOffsetX;
		}

	fY		+= fOffsetY;
	}

return;
}

/***************************************************************************
クワッドメッシュの作成
***************************************************************************/
private	boolean CreateMeshQuad ( float fOffsetH )
{
// A unit quad flat in z; the glyph's real size comes from the scale matrix at draw time.
Vec3 vScale					= new Vec3 ();
vScale.Set ( 1.0f, 1.0f, 0.0f );

Vec3 vOffset				= new Vec3 ();
// fOffsetH moves every vertex up or down, shifting where each glyph sits against the pen position.
vOffset.Set ( 0.0f, fOffsetH, 0.0f );

Vec3 avPosition [ ]			= MeshTemplateQuad.CreateVertexPosition ( vScale, vOffset );

Vec4 kColor					= new Vec4 ();
kColor.Set ( 1.0f, 1.0f, 1.0f, 1.0f );
Vec4 [ ] avColor			= MeshTemplateQuad.CreateVertexColor ( kColor );

Vec2 vTexScale				= new Vec2 ();
vTexScale.Set ( 1.0f, 1.0f );

Vec2 vTexOffset				= new Vec2 ();
vTexOffset.Set ( 0.0f, 0.0f );

// The coordinates span the whole texture; DrawFont supplies the per-glyph cell separately.
Vec2 [ ] avTexture			= MeshTemplateQuad.CreateVertexTexCoord ( vTexScale, vTexOffset );

short [ ] asIndex			= MeshTemplateQuad.CreateIndex ( false ); 
		
if ( !m_kMesh.Create ( avPosition, null, avColor, avTexture, 1 ) ) return false;

if ( !m_kMesh.CreateIndexBuffer ( 0, asIndex ) ) return false;

return true;
}

/***************************************************************************
描画
***************************************************************************/
public	boolean Draw ( String kFontDesk )
{
// 桁数の取得
int iCols				= kFontDesk.length ();

// 配置関係
m_vDrawOrigin.Set ( m_vPosition );
// Alignment may move m_vPosition, which is why the origin is saved first.
DrawTransform ( m_vScale, m_vRotation, m_vPosition, m_eSortType, iCols );

// ＧＰＵへの送信関係群
m_kShader.UploadBegin ();
// Vertex data, color and texture are shared by every glyph, so they are uploaded once per string.
m_kShader.UploadVertex ( m_kMesh.GetVertex ().GetBuffer () );
m_kShader.UploadMaterialDiffuse ( m_vDiffuse );
m_kShader.UploadMaterialTexture ( m_kTexture.GetTextureId () );

// 一文字ずつ描画
for ( int i = 0; i < iCols; i++ )
	{
	// 検索
	int iFont	= FindFont ( kFontDesk.charAt ( i ) );
	// Stops at the first character missing from the table; glyphs before it are already drawn.
	if ( -1 == iFont )
		{
		// The pen is put back even on failure, so the next Draw is not offset by the glyphs
		// already drawn.
		m_vPosition.Set ( m_vDrawOrigin );
		return false;
		}
	
	// 描画
	DrawFont ( iFont );
	}

m_vPosition.Set ( m_vDrawOrigin );
return true;
}

/***************************************************************************
描画座標の計算（配置用）
***************************************************************************/
private void DrawTransform ( Vec3 vScale, Vec3 vRotation, Vec3 vPosition, eSort eSortType, int iCols )
{
// フォントの拡大率の計算
m_vFontScale.Set ( m_vFontSize.GetX () * vScale.GetX (), m_vFontSize.GetY () * vScale.GetY (), 1.0f );
		
// 回転値行列の演算
m_mRotate.Identity ();
m_mRotate.Rotate ( vRotation );

// 拡大率行列の演算
m_mScale.Identity ();
m_mScale.Scale ( m_vFontScale );

// ソート
DrawSort ( eSortType, iCols );

return;
}

/***************************************************************************
ソート
***************************************************************************/
private void DrawSort ( eSort eSortType, int iCols )
{
float fX				= 0.0f;
float fY				= m_vPosition.GetY ();

// Reads the field, not the eSortType argument; Draw passes that same field.
switch ( m_eSortType )
	{
	case eSORT_LEFT:
		break;
	case eSORT_CENTER:
		// With x = 10, 4 characters, font width 2 and track scale 1: 10 - 4 = 6, plus half a glyph
		// gives 7, so glyphs sit at 7, 9, 11, 13, centered on 10.
		fX				= m_vPosition.GetX () - ( iCols * m_vFontScale.GetX () * m_fTrackScale * 0.5f );
		fX				+= m_vFontScale.GetX () * m_fTrackScale * 0.5f;
		m_vPosition.Set ( fX, fY, m_vPosition.GetZ () );
		break;
	case eSORT_RIGHT:
		// Same numbers give 10 - 8 = 2, so glyphs sit at 2, 4, 6, 8 and the string ends one
		// advance short of 10.
		fX				= m_vPosition.GetX () - ( iCols * m_vFontScale.GetX () * m_fTrackScale );
		m_vPosition.Set ( fX, fY, m_vPosition.GetZ () );
		break;
	}

return;
}

/***************************************************************************
描画
***************************************************************************/
private void DrawFont ( int iFont )
{
// ＧＰＵへの送信関係群
m_kShader.UploadMaterialTextureCoord ( m_avTableTextureCoord [ iFont ] );

// 移動値行列の演算
m_mTranslate.Identity ();
m_mTranslate.Translate ( m_vPosition );

// World is translate times rotate times scale. Because the pen sits in the translation, a rotation
// turns each glyph in place, not the whole string, and the advance below stays along world x.
m_mWorld.Multiply ( m_mTranslate, m_mRotate );
m_mWorld.Multiply ( m_mWorld, m_mScale );

// ビュー行列とのカップリング
m_mWorldView.Multiply ( m_kCamera.GetView (), m_mWorld );
// Uses the camera's current view and projection, so the camera must be set by Create before Draw.
m_mWorldViewProjection.Multiply ( m_kCamera.GetProjection (), m_mWorldView );
m_kShader.UploadTransform ( m_mWorldViewProjection );

// ドロー
m_kShader.DrawIndex ( m_kMesh.GetIndex ( 0 ).GetBuffer (), m_kMesh.GetIndex ( 0 ).GetBufferNumbers () );

// 次のフォント座標を設定
// とりあえず右方向にしておく
// 正しくはテクスチャ座標の取得で判定するのが良いか
float fX				= m_vPosition.GetX () + ( m_vFontScale.GetX () * m_fTrackScale );
// Only x changes; y and z stay as set, so all glyphs share one line.
m_vPosition.Set ( fX, m_vPosition.GetY (), m_vPosition.GetZ () );

return ;
}

/***************************************************************************
フォントの検索
***************************************************************************/
private int FindFont ( char kFont )
{
// Linear search; for a character listed twice, the first index wins.
for ( int i = 0; i < m_iTableNumbers; i++ )
	{
	if ( m_acTableFont [ i ] == kFont ) return i;
	}

return -1;
}


/***************************************************************************
各種セッター
***************************************************************************/
// 不要？ あとで考慮する
public void SetPosition ( Vec3 v )				
{
// The setters copy values into the existing vectors, so the caller's object is not kept.
m_vPosition.Set ( v );

return;
}

public void SetPosition ( float x, float y, float z )		
{
m_vPosition.Set ( x, y, z );

return;
}

public void SetRotation ( Vec3 v )				
{
m_vRotation.Set ( v );

return;
}

public void SetRotation ( float x, float y, float z )		
{
m_vRotation.Set ( x, y, z );

return;
}

public	void SetScale ( Vec3 v )				
{
m_vScale.Set ( v );

return;
}

public void SetScale ( float x, float y, float z )			
{
m_vScale.Set ( x, y, z );

return;
}

public void SetDiffuse ( Vec4 v )				
{
m_vDiffuse.Set ( v );

return;
}

public void SetDiffuse ( float r, float g, float b, float a )		
{
m_vDiffuse.Set ( r, g, b, a );

return;
}

public void SetSortType ( eSort eType )
{
m_eSortType	= eType;

return;
}

public	void SetTrackScale ( float f )
{
m_fTrackScale = f;

return;
}


/***************************************************************************
各種ゲッター
***************************************************************************/
public Vec3 GetScale ()
{
// Returns the internal object, so changing it alters the scale used by the next Draw.
return m_vScale;
}

public Vec2 GetFontSize ()
{
return m_vFontSize;
}

}	// end of Font3D
