/*
 * Builds a circular particle emitter from a pipe-delimited text record, which is either passed in
 * directly or read from an Android raw resource. The record alternates label and value cells, so
 * the parser moves an index mostly in steps of two, with steps of one where values sit back to
 * back. The mesh section comes first: a shape-specific loader stores the mesh in m_kMesh and
 * returns the index of its last value. Texture, timing, motion, blend, scale, colour, rotation and
 * range settings follow, and all of them go to the inherited Create.
 */
package com.quavaren.library.particle;

import android.content.Context;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;

import java.io.IOException;
import java.io.InputStream;

//パーティクル　円形エミッター　ファイル
public class ParticleEmitterCircleFile extends ParticleEmitterCircle
{
	//	メッシュ
	Mesh				m_kMesh	= null;
	
	//	読込
	public boolean Load( Context kContext, int iTemplateID, String strRaw, String strDefType, String strCSV, ShaderManager pkShader, MeshManager pkMesh, TextureManager pkTex, ParticleManager pkParticle )
	{	
		// Each value is parsed in place, so a malformed number throws NumberFormatException and a
		// record with too few cells throws ArrayIndexOutOfBoundsException out of this method. The
		// only false return comes from Create. The shader is chosen by a fixed enum value, not
		// read from the record.
		Shader			pkSkin		= pkShader.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD );
		
		//	CDVファイル読込 
		boolean			bRet;
		String			s[];
		int				iID;
		
		//	区切り文字で分割
		s	= strCSV.split( "\\|" );
		// Cell 0 is passed over, so the mesh type tag is read from cell 1.
		iID	= 1;
		
		//	メッシュタイプ
		iID	= LoadMesh( s, iID, pkMesh ) + 1 + 1;		//	次が「テクスチャ」
		
		//	テクスチャ使用
		TextureManager	pkTexMgr	= pkTex;
		Texture			pkTexture	= null;
		String			strTexture;
		
		// LoadMesh returned the index of the last mesh value, and adding 2 skips the next label.
		// Trace for a quad: its values sit at cells 3, 5, 7 and 9, so the texture name is at 11,
		// life at 13, live time at 14 and the X pattern count at 16.
		strTexture = s[ iID ];
		pkTexture = pkTexMgr.GetTextureByName( strTexture );
		// A texture already registered under this name is reused. Otherwise it is added as a 2D
		// texture under strDefType and looked up again, so pkTexture is whatever that second
		// lookup returns.
		if( pkTexture == null )
		{	//	NULL	：　同じテクスチャが登録されていないので読込
			pkTexMgr.Add( Texture.eTexture.eTEXTURE_2D, strTexture, strDefType );
			pkTexture = pkTexMgr.GetTextureByName( strTexture );	}
		iID	+= 1 + 1;	//	次が「寿命」
		
		//	寿命
		int				iLife;
		iLife	= Integer.parseInt( s[iID] );
		iID		+= 1;		//	次が「生存待機時間」
		
		//	生存待機時間
		int				iLiveTime;
		iLiveTime	= Integer.parseInt( s[iID] );
		iID		+= 1 + 1;	//	次が「テクスチャパターン　Ｘ方向」
		
		//	テクスチャパターン　Ｘ方向
		int				iTexPatX;
		iTexPatX	= Integer.parseInt( s[iID] );
		iID		+= 1 + 1;	//	次が「テクスチャパターン連続切り替え」
		
		//	テクスチャパターン連続切り替え
		boolean			bTexPatLoop;
		// Boolean.parseBoolean gives true only for the text true, in any letter case; every other
		// cell reads as false.
		bTexPatLoop	= Boolean.parseBoolean( s[iID] );
		iID		+= 1 + 1;	//	次が「テクスチャパターン描画間隔」
		
		//	テクスチャパターン描画間隔
		float			fTexPatRender;
		fTexPatRender	= Float.parseFloat( s[iID] );
		iID		+= 1;		//	次が「初期Ｚ」
		
		//	初期Ｚ
		float			fInitializePositionZ;
		fInitializePositionZ	= Float.parseFloat( s[iID] );
		iID		+= 1;		//	次が「速度最小値移動：」
		
		//	速度最小値移動
		float			fVelocityMinMovement;
		fVelocityMinMovement	= Float.parseFloat( s[iID] );
		iID		+= 1;		//	次が「速度最大値移動」
		
		//	速度最大値移動
		float			fVelocityMaxMovement;
		fVelocityMaxMovement	= Float.parseFloat( s[iID] );
		iID		+= 1 + 1;	//	次が「重力速度」
		
		//	重力速度
		float			fGravitation;
		fGravitation	= Float.parseFloat( s[iID] );
		iID		+= 1;		//	次が「初期方向」
		
		//	初期方向
		float			fInitializeDirection;
		fInitializeDirection	= Float.parseFloat( s[iID] );
		iID		+= 1;		//	次が「方向修正値」
		
		//	方向修正値
		float			fDirectionRevised;
		fDirectionRevised	= Float.parseFloat( s[iID] );
		iID		+= 1;		//	次が「角度」
		
		//	角度
		float			fAngle;
		fAngle	= Float.parseFloat( s[iID] );
		iID		+= 1 + 1;	//	次が「ブレンドモード」
		
		//	ブレンドモード
		int				iBlendMode;
		String			str;
		//	テキスト判定
		str = s[iID];
		// Blend codes are add 0, multiply 1 and subtract 2. Any other text, including a different
		// letter case, keeps the default 0.
		iBlendMode	= 0;
		if( str.compareTo( "add" ) == 0 )
		{	iBlendMode	= 0;	}	//	加算
		else if( str.compareTo( "multiply" ) == 0 )
		{	iBlendMode	= 1;	}	//	乗算
		else if( str.compareTo( "subtract" ) == 0 )
		{	iBlendMode	= 2;	}	//	減算
		
		iID		+= 1 + 1;	//	次が「拡大率開始」
		
		//	拡大率開始
		float			fScaleStart;
		fScaleStart	= Float.parseFloat( s[iID] );
		iID		+= 1 + 1;	//	次が「拡大率終了」
		
		//	拡大率終了
		float			fScaleEnd;
		fScaleEnd	= Float.parseFloat( s[iID] );
		iID		+= 1 + 1;	//	次が「拡大率Ｘ開始」
		
		//	拡大率Ｘ開始
		int				iScaleStartX;
		iScaleStartX	= Integer.parseInt( s[iID] );
		float	fc	= 1.33f;
		// The compound assignment multiplies in float and truncates back to int, so 100 becomes
		// 133 and 10 becomes 13 (13.3 cut down).
		iScaleStartX	*= fc;
		
		iID		+= 1 + 1;	//	次が「拡大率Ｘ終了」
		
		//	拡大率Ｘ終了
		int				iScaleEndX;
		iScaleEndX	= Integer.parseInt( s[iID] );
		iScaleEndX	*= fc;
		
		iID		+= 1 + 1;	//	次が「拡大率Ｙ開始」
		
		//	拡大率Ｙ開始
		float			fScaleStartY;
		fScaleStartY	= Float.parseFloat( s[iID] );
		
		iID		+= 1 + 1;	//	次が「拡大率Ｙ終了」
		
		//	拡大率Ｙ終了
		float			fScaleEndY;
		fScaleEndY	= Float.parseFloat( s[iID] );
		
		iID		+= 1 + 1;	//	次が「開始色変化終了速度Ｒ」
		
		//	開始色変化終了速度Ｒ
		int				iFadeInStartEndSpeedR;
		iFadeInStartEndSpeedR	= Integer.parseInt( s[iID] );
		
		iID		+= 1 + 1;	//	次が「開始色変化終了速度Ｇ」
		
		//	開始色変化終了速度Ｇ
		int				iFadeInStartEndSpeedG;
		iFadeInStartEndSpeedG	= Integer.parseInt( s[iID] );
		
		iID		+= 1 + 1;	//	次が「開始色変化終了速度Ｂ」
		
		//	開始色変化終了速度Ｂ
		int				iFadeInStartEndSpeedB;
		iFadeInStartEndSpeedB	= Integer.parseInt( s[iID] );
		
		iID		+= 1 + 1;	//	次が「終了色変化終了速度Ｒ」
		
		//	終了色変化終了速度Ｒ
		int				iFadeOutEndStartSpeedR;
		iFadeOutEndStartSpeedR	= Integer.parseInt( s[iID] );
		
		iID		+= 1 + 1;	//	次が「終了色変化終了速度Ｇ」
		
		//	終了色変化終了速度Ｇ
		int				iFadeOutEndStartSpeedG;
		iFadeOutEndStartSpeedG	= Integer.parseInt( s[iID] );
		
		iID		+= 1 + 1;	//	次が「終了色変化終了速度Ｂ」
		
		//	終了色変化終了速度Ｂ
		int				iFadeOutEndStartSpeedB;
		iFadeOutEndStartSpeedB	= Integer.parseInt( s[iID] );
		
		iID		+= 1 + 1;	//	次が「回転開始」
		
		//	回転開始
		float			fRotationStart;
		fRotationStart	= Float.parseFloat( s[iID] );
		
		iID		+= 1 + 1;	//	次が「回転終了」
		
		//	回転終了
		float			fRotationEnd;
		fRotationEnd	= Float.parseFloat( s[iID] );
		
		iID		+= 1 + 1;	//	次が「範囲開始のＸ」
		
		//	範囲開始のＸ
		float			fRANGEStartX;
		fRANGEStartX	= Float.parseFloat( s[iID] );
		// From here the factor is 0.6 for range positions and counts, so a position of 50 becomes
		// 30 and a count of 7 becomes 4 (4.2 truncated).
		fc	= 0.6f;
		fRANGEStartX *= fc;
		
		iID		+= 1 + 1;	//	次が「範囲開始のＹ」
		
		//	範囲開始のＹ
		float			fRANGEStartY;
		fRANGEStartY	= Float.parseFloat( s[iID] );
		fRANGEStartY *= fc;
		
		iID		+= 1 + 1;	//	次が「範囲開始のＸ個数」
		
		//	範囲開始のＸ個数
		int				iRANGEStartCountX;
		iRANGEStartCountX	= Integer.parseInt( s[iID] );
		iRANGEStartCountX *= fc;
		
		iID		+= 1 + 1;	//	次が「範囲開始のＹ個数」
		
		//	範囲開始のＹ個数
		int				iRANGEStartCountY;
		iRANGEStartCountY	= Integer.parseInt( s[iID] );
		iRANGEStartCountY *= fc;
		
		iID		+= 1 + 1;	//	次が「範囲終了のＸ」
		
		//	範囲終了のＸ
		float			fRANGEEndX;
		fRANGEEndX	= Float.parseFloat( s[iID] );
		fRANGEEndX *= fc;
		
		iID		+= 1 + 1;	//	次が「範囲終了のＹ」
		
		//	範囲終了のＹ
		float			fRANGEEndY;
		fRANGEEndY	= Float.parseFloat( s[iID] );
		fRANGEEndY *= fc;
		
		iID		+= 1 + 1;	//	次が「１つあたり範囲指定使用」
		
		//	範囲指定を使用
		boolean			bRANGEStartUsePerUnit;
		bRANGEStartUsePerUnit	= Boolean.parseBoolean( s[iID] );
		
		iID		+= 1 + 1;	//	次が「１つあたり範囲開始個数」
		
		//	１つあたり範囲開始個数
		int				iRANGEStartPerUnitCount;
		iRANGEStartPerUnitCount	= Integer.parseInt( s[iID] );
		
		iID		+= 1 + 1;	//	次が「１つあたり範囲終了個数」
		
		//	１つあたり範囲終了個数
		int				iRANGEEndPerUnitCount;
		iRANGEEndPerUnitCount	= Integer.parseInt( s[iID] );
		// The factor returns to 1.33 for the end-per-unit count only, while the start-per-unit
		// count above stays as parsed. A value of 3 gives 3.99 and truncates back to 3.
		fc	= 1.33f;
		iRANGEEndPerUnitCount	*= fc;
		
		
		
		//	生成
		bRet	= Create( iTemplateID, pkParticle,
						null,
						null,
						pkSkin,
						m_kMesh,
						pkTexture,
						iLife,
						iLiveTime,
						iTexPatX,
						bTexPatLoop,
						fTexPatRender,
						fInitializePositionZ,
						fVelocityMinMovement,
						fVelocityMaxMovement,
						fGravitation,
						fInitializeDirection,
						fDirectionRevised,
						fAngle,
						iBlendMode,
						fScaleStart,
						fScaleEnd,
						iScaleStartX,
						iScaleEndX,
						fScaleStartY,
						fScaleEndY,
						iFadeInStartEndSpeedR,
						iFadeInStartEndSpeedG,
						iFadeInStartEndSpeedB,
						iFadeOutEndStartSpeedR,
						iFadeOutEndStartSpeedG,
						iFadeOutEndStartSpeedB,
						fRotationStart,
						fRotationEnd,
						fRANGEStartX,
						fRANGEStartY,
						iRANGEStartCountX,
						iRANGEStartCountY,
						fRANGEEndX,
						fRANGEEndY,
						bRANGEStartUsePerUnit,
						iRANGEStartPerUnitCount,
						iRANGEEndPerUnitCount );
		// Create receives null for two arguments, plus the shader, mesh and texture resolved
		// above. Its result becomes this method's result.
		if( !bRet )
		{	return false;	}
		
		return true;
	}
	
	/**
	 * Looks up the raw resource by name and type in the app's package and reads it in one call
	 * into a buffer sized by available(). The text then goes to the CSV overload with the same
	 * template id. An IOException gives false. A name matching no resource makes openRawResource
	 * throw Resources.NotFoundException, which is not caught here.
	 */
	public boolean Load( Context kContext, int iID, String strRaw, String strDefType, ShaderManager pkShader, MeshManager pkMesh, TextureManager pkTex, ParticleManager pkParticle )
	{
		//	CDV読込 
		InputStream		kInput = null;
		int				r, n;
		byte			buff[];
		boolean			bRet;
		
		r = kContext.getResources().getIdentifier( strRaw, strDefType, kContext.getPackageName() );
		
		String			s;
		
		try{
			kInput	= kContext.getResources().openRawResource( r );
			n	= kInput.available();
			buff	= new byte[n];
			r	= kInput.read( buff );
			// If read reports end of stream, nothing is parsed and the method still returns true.
			if( r != -1 )
			{
				kInput.close();
				// new String(byte[]) decodes with the platform default charset.
				s	= new String( buff );
				bRet	= Load( kContext, iID, strRaw, strDefType, s, pkShader, pkMesh, pkTex, pkParticle );
				if( !bRet )
				{	return false;	}
			}
		}
		catch( IOException e )
		{
			return false;
		
		}
		finally
		{
			// This runs on every exit path, including the early false returns. An IOException from
			// close is swallowed, so it cannot change the returned value.
			if( kInput != null )
			{
				try
				{	kInput.close();	}
				catch( IOException e )
				{	}
			}
		}
		
		return true;
	}
	
	//	メッシュ読込
	protected int LoadMesh( String s[], int iID, MeshManager pkMesh )
	{
		String		str;
		
		//	タイプ読込
		str	= s[iID];
		// Tag ids 0, 2, 3 and 4 select quad, circle, ring and ring bar. Any other id, 1 included,
		// returns iID unchanged and leaves m_kMesh as it was, so the caller reads the texture name
		// two cells after the tag.
		switch( pkMesh.TagNameToId( str ) )
		{
			case	0:	iID	= LoadMeshQuad( s, iID, pkMesh );		break;	//	四角形
			case	2:	iID	= LoadMeshCircle( s, iID, pkMesh );		break;	//	円
			case	3:	iID	= LoadMeshRing( s, iID, pkMesh );		break;	//	リング
			case	4:	iID	= LoadMeshRingBar( s, iID, pkMesh );	break;	//	リングバー
		}
		return iID;
	}
	
	protected int LoadMeshQuad( String s[], int iID, MeshManager pkMesh )
	{
		//	メッシュ読込処理
		float	fSizeX, fSizeY;
		float	fUVStartX, fUVStartY;
		
		// Every value follows a label cell, hence the steps of two. With the tag at cell 1, values
		// come from cells 3, 5, 7 and 9, and 9 is returned.
		iID += 1 + 1;
		fSizeX	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		fSizeY	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		fUVStartX	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		fUVStartY	= Float.parseFloat( s[iID] );
		
		m_kMesh	= pkMesh.CreateMeshQuad( fSizeX, fSizeY, fUVStartX, fUVStartY );
		
		return iID;
	}
	
	protected int LoadMeshCircle( String s[], int iID, MeshManager pkMesh )
	{
		//	メッシュ読込処理
		float	fSize, fAngleStart, fAngleRange;
		short	sVolume;
		
		iID += 1 + 1;
		fSize	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		sVolume	= Short.parseShort( s[iID] );
		iID += 1 + 1;
		fAngleStart	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		fAngleRange	= Float.parseFloat( s[iID] );
		
		m_kMesh	= pkMesh.CreateMeshCircle( fSize, sVolume, fAngleStart, fAngleRange );
		
		return iID;
	}
	
	protected int LoadMeshRing( String s[], int iID, MeshManager pkMesh )
	{
		//	メッシュ読込処理
		float	fRadius, fLineSize, fOffset, fAngleStart, fAngleRange;
		short	sVolume;
		
		iID += 1 + 1;
		fRadius	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		fLineSize	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		sVolume	= Short.parseShort( s[iID] );
		iID += 1 + 1;
		fOffset	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		fAngleStart	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		fAngleRange	= Float.parseFloat( s[iID] );
		
		//	UV指定
		Vec4	kUV;
		float	x, y, z, w;
		
		// The UV block is a label followed by x and y side by side, then a label followed by z and
		// w. With the tag at cell 1, the six ring values are at 3 to 13, x and y at 15 and 16, z
		// and w at 18 and 19, and 19 is returned.
		iID += 1 + 1;
		x	= Float.parseFloat( s[iID] );
		iID++;
		y	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		z	= Float.parseFloat( s[iID] );
		iID++;
		w	= Float.parseFloat( s[iID] );
		
		kUV	= new Vec4();
		kUV.Set( x, y, z, w );
		
		m_kMesh	= pkMesh.CreateMeshRing( fRadius,
										fLineSize,
										sVolume,
										fOffset,
										fAngleStart,
										fAngleRange,
										kUV );
		
		return iID;
	}
	
	protected int LoadMeshRingBar( String s[], int iID, MeshManager pkMesh )
	{
		//	メッシュ読込処理
		float	fRadius, fLineSize, fAngleStart, fAngleRange;
		short	sVolume;
		
		iID += 1 + 1;
		fRadius	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		fLineSize	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		sVolume		= Short.parseShort( s[iID] );
		iID += 1 + 1;
		fAngleStart	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		fAngleRange	= Float.parseFloat( s[iID] );
		
		//	UV指定
		Vec4	kUV;
		float	x, y, z, w;
		
		// This has the same UV layout as the ring but one fewer value before it. With the tag at
		// cell 1, values are at 3 to 11 and UV at 13, 14, 16 and 17, so 17 is returned.
		iID += 1 + 1;
		x	= Float.parseFloat( s[iID] );
		iID++;
		y	= Float.parseFloat( s[iID] );
		iID += 1 + 1;
		z	= Float.parseFloat( s[iID] );
		iID++;
		w	= Float.parseFloat( s[iID] );
		
		kUV	= new Vec4();
		kUV.Set( x, y, z, w );
		
		m_kMesh	= pkMesh.CreateMeshRingBar( fRadius,
											fLineSize,
											sVolume,
											fAngleStart,
											fAngleRange,
											kUV );
		
		return iID;
	}
	
}
