package com.quavaren.spiraltempest.stage.object.zone;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.widget.WidgetZoneMarker;

//////////////////////////////////////////////////////////////////////////////////
/**
 * @namespace	com.quavaren.spiraltempest.stage.object.zone
 * @class		ZoneCircle
 * @brief		ゾーン円クラス
 */
public class ZoneCircle extends Zone
{
//[Define]---------------------------------------------------------------
	/**
	 * @brief	定数定義
	 */
	public static final int eMARKER_MAXIMUM				= ZoneCircle.eACTOR_MAXIMUM;

	/**
	 * @brief	パラメータ
	 */
	private float m_fRadius		= 0.0f;					///<　半径
	private float m_fCullRadius	= 0.0f;					///< カリング半径

	/**
	 * @brief	演算用
	 */
	private Vec3 m_vNormal		= null;
	/**
	 * This scratch vector is shared by UpdateMarker, Test and IsOutOfArea(Actor), so its contents
	 * never survive from one call to the next.
	 */
	private Vec3 m_vTemp_0		= null;

//[Public]---------------------------------------------------------------
//[Override]-------------------------------------------------------------
//[Static]---------------------------------------------------------------
//[Protected]------------------------------------------------------------
	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		内部の初期化
	 * @return		正常に初期化できたかを返す
	 * @retval		true		初期化に成功した
	 * @retval		false		初期化に失敗した
	 */
	@Override
	public boolean		Initialize()
	{
		this.InitializeZone();
		this.InitializeMarker();							// マーカーの初期化

		this.m_fRadius		= 0.0f;						// 半径
		this.m_fCullRadius	= 0.0f;						// カリング半径

		// Initialize must run before Create or Update, or the scratch vectors are still null and
		// those calls throw.
		this.m_vNormal		= new Vec3();				// 演算用
		this.m_vTemp_0	= new Vec3();					// 演算用

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		内部の終了処理
	 * @return		正常に終了できたかを返す
	 * @retval		true		終了処理に成功した
	 * @retval		false		終了処理に失敗した
	 */
	@Override
	public boolean		Terminate()
	{
		this.TerminateZone();

		this.TerminateMarker();

		this.m_vNormal	= null;
		this.m_vTemp_0	= null;

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		マーカー終了処理
	 */
	protected void TerminateMarker()
	{
		if( this.m_akMarker != null )
		{
			for( int i = 0; i < eACTOR_MAXIMUM; i++ )
			{
				if( this.m_akMarker[i] != null )
				{
					this.TerminateMarker( this.m_akMarker[i] );	// マーカー終了処理

					this.m_akMarker[i] = null;					// 開放
				}
			}

			this.m_akMarker = null;
		}
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		ゾーンの作成
	 * @param[in]	kContext			コンテキスト
	 * @param[in]	kCamera				カメラクラスの参照
	 * @param[in]	kShaderManager		シェーダ管理者の参照
	 * @param[in]	kMeshManager		メッシュ管理者の参照
	 * @param[in]	kTextureManager		テクスチャ管理者の参照
	 * @param[in]	kAudio2DManager		SEマネージャクラス
	 */
	@Override // ★Zone
	public boolean Create( final Context kContext, final Camera kCamera,
			final ShaderManager kShaderManager, final MeshManager kMeshManager, final TextureManager kTextureManager,
			final Audio2DManager kAudio2DManager )
	{
		// The actor array must exist before Update, UpdateMarker and DrawMarker index it.
		this.CreateZone( kContext, kCamera, kShaderManager, kMeshManager, kTextureManager );

		// The CreateMarker shown here always returns true, so in practice this branch never fires.
		if( !this.CreateMarker( kContext, kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager ) )
		{
			return false;
		}

		{	// ゾーンパラメータの設定
			this.m_fRadius		= ZoneCircle.eZONE_SIZE_RADIUS;												// 半径
			// With the base radius 8 this gives 8 * 2.2 = 17.6.
			this.m_fCullRadius	= this.m_fRadius * 2.2f;													// カリング半径
		}

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		マーカー作成
	 * @param[in]	kContext			コンテキスト
	 * @param[in]	kCamera				カメラクラスの参照
	 * @param[in]	kShaderManager		シェーダ管理クラス
	 * @param[in]	kMeshManager		メッシュデータ
	 * @param[in]	kTextureManager		テクスチャ管理者の参照
	 * @param[in]	kAudio2DManager		SEマネージャクラス
	 * @retval		true				作成に成功した
	 * @retval		false				作成に失敗した
	 */
	protected boolean CreateMarker(
			final Context kContext, final Camera kCamera,
			final ShaderManager kShaderManager, final MeshManager kMeshManager, final TextureManager kTextureManager,
			final Audio2DManager kAudio2DManager )
	{
		this.m_akMarker	= new WidgetZoneMarker[ZoneCircle.eMARKER_MAXIMUM];								// マーカー

		for( int i = 0; i < ZoneCircle.eMARKER_MAXIMUM; i++ )
		{
			// If creating a single marker fails, the error is not passed on, and the slot still
			// holds that marker.
			this.m_akMarker[i]	= new WidgetZoneMarker();					// マーカークラス作成

			// マーカーの作成
			this.CreateMarker(
					this.m_akMarker[i],
					kContext, kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager );
		}

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		内部の更新
	 * @return		正常に終了できたかを返す
	 * @retval		true		更新に成功した
	 * @retval		false		更新に失敗した
	 */
	@Override
	public boolean		Update()
	{
		for( int i = 0 ; i < ZoneCircle.eACTOR_MAXIMUM; i++ )						// アクター毎
		{
			// Slots of actors flagged for destruction are cleared before the marker update, so
			// those actors get no marker this frame.
			if( this.m_akActor[ i ] != null )
			{
				if( this.m_akActor[ i ].IsEnableDestroy() )
				{
					// 先に廃棄を通知していたら参照を外す
					this.m_akActor[ i ] = null;
				}
			}
		}

		{	//　マーカーの更新
			if( !this.UpdateMarker() )
			{
				return false;
			}
		}

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		マーカー更新
	 * @retval		true		成功
	 * @retval		false		失敗
	 */
	protected boolean UpdateMarker()
	{
		for( int i = 0; i < ZoneCircle.eACTOR_MAXIMUM; i++ )						// アクター毎
		{
			if( this.m_akActor[ i ] != null )
			{
				Vec3 v3Position		= this.m_akActor[ i ].GetPosition();		// 座標
				WidgetZoneMarker kMarker = this.m_akMarker[ i ];

				// マーカーの方向ベクトル算出
				this.m_vTemp_0.Normalize( v3Position );
				// The actor direction is projected onto the circle edge. For example, an actor at
				// (3, 4, 0) gives the direction (0.6, 0.8, 0) and the marker point (4.8, 6.4, 0).
				this.m_vTemp_0.Scale( this.m_vTemp_0, this.m_fRadius );		// 補正後の位置

				final float fX		= this.m_vTemp_0.GetX();				// マーカーの座標
				final float fY		= this.m_vTemp_0.GetY();
				// atan2 returns -180 to 180 degrees, and adding 180 shifts the result to 0 to 360.
				// For the point (4.8, 6.4), about 53.13 + 180 = 233.13.
				final float fAngle	= UtilFloat.RadianToDegree( (float)Math.atan2( fY, fX ) ) + 180.0f;

				final float fLength	= this.CalcLength( this.m_fRadius, v3Position.Length( v3Position ) );

				// マーカーの更新
				if( !this.UpdateMarker( kMarker, fX, fY, fAngle, fLength ) )
				{
					return false;
				}
			}
		}

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		長さ算出
	 * @param[in]	fRadius					半径
	 * @param[in]	fFuseLength				ベクトルの長さ
	 * @return		長さ
	 */
	private float CalcLength( float fRadius, float fFuseLength )
	{
		final float fADJUST			= 4.0f;
		// The result is (radius - |length|) limited to the range 0 to fADJUST, then divided by
		// fADJUST, giving a ratio from 0 to 1. With radius 8: length 5 gives 3/4 = 0.75, length 2
		// gives 6, limited to 4, so 1.0, and length 9 or more gives 0.
		final float fADJUST_RADIUS	= fRadius - Math.abs( fFuseLength );			// 中心(0.0)までの長さ
		final float fLENGTH			= Math.min(		// 最小値
										fADJUST,
										Math.max( 0.0f, fADJUST_RADIUS ) );

		final float fRET			= fLENGTH / fADJUST;

		return fRET;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		マーカー更新
	 * @param[in]	kMarker					マーカークラス
	 * @param[in]	fX						X座標
	 * @param[in]	fY						Y座標
	 * @param[in]	fAngle					回転角度
	 * @param[in]	fLength					レイの長さ
	 * @return		マーカーの更新
	 * @retval		true		成功
	 * @retval		false		失敗
	 */
	private boolean UpdateMarker( WidgetZoneMarker kMarker, float fX, float fY, float fAngle, float fLength )
	{
		// マーカー座標設定
		kMarker.SetPosition( fX, fY, 0.0f );
		// The marker lies on the z = 0 plane, so only the rotation about Z is set.
		kMarker.SetRotation( 0.0f, 0.0f, fAngle );
		kMarker.SetLength( fLength );

		// マーカー更新
		if( !kMarker.Update() )
		{
			return false;
		}

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		テスト
	 * @param[in]	kProps		小道具
	 */
	@Override
	public void Test( Props kProps )
	{
		// 位置修正
		Vec3 v3Position = kProps.GetPosition();				// 座標

		// This uses the full 3D length, so Z counts as well. A prop at (10, 0, 0) is moved to (8,
		// 0, 0), and a prop at the centre or inside the circle is left as it is.
		if( v3Position.Length( v3Position ) > this.m_fRadius )
		{
			this.m_vNormal.Normalize( v3Position );
			this.m_vTemp_0.Scale( this.m_vNormal, this.m_fRadius );

			kProps.SetPosition( this.m_vTemp_0 );
		}
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		コントロールデータ処理
	 * @param[in]	Type	タイプ
	 * @param[in]	fParam0	パラメータ0
	 * @param[in]	fParam1	パラメータ1
	 * @param[in]	fParam2	パラメータ2
	 * @param[in]	Type1	タイプ1
	 * @param[in]	fParam0_1	パラメータ0_1
	 * @param[in]	fParam1_1	パラメータ1_1
	 * @param[in]	fParam2_1	パラメータ2_1
	 * @param[in]	iParam0	パラメータ0
	 * @param[in]	iParam1	パラメータ1
	 * @param[in]	iParam2	パラメータ2
	 * @param[in]	iParam3	パラメータ3
	 * @param[in]	strParam	文字列パラメータ
	 * @param[in]	ptrObject	参照オブジェクト
	 * @return		正常に終了できたかを返す
	 * @retval		true		正常終了
	 * @retval		false		エラー
	 */
	@Override
	public boolean UpdateControl( GameDefine.eControl Type, float fParam0, float fParam1, float fParam2,
					GameDefine.eControl Type1, float fParam0_1, float fParam1_1, float fParam2_1,
					int iParam0, int iParam1, int iParam2, int iParam3, String strParam, GameObject ptrObject )
	{
		switch( Type )
		{
		case eCONTROL_OBJECT_ACTOR:													// アクター
			if( ptrObject == null )
			{
				// iParam0 is the actor slot and must be 0 or 1, or the index throws. A non-null
				// object must be an Actor, or the cast throws ClassCastException.
				this.m_akActor[ iParam0 ] = null;
			}
			else
			{
				this.m_akActor[ iParam0 ] = (Actor)ptrObject;
			}
			break;
		default:
			break;
		}

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		描画
	 * @return		処理結果
	 * @retval		true			正常に終了
	 * @retval		false			不正な値
	 */
	@Override
	public boolean Draw()
	{
		if( !this.DrawMarker() )
		{
			return false;
		}

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		マーカー描画
	 * @return		処理結果
	 * @retval		true			正常に終了
	 * @retval		false			不正な値
	 */
	protected boolean DrawMarker()
	{
		for( int i = 0; i < ZoneCircle.eMARKER_MAXIMUM; i++ )						// アクター毎
		{
			// Markers of empty slots are kept but not drawn.
			if( this.m_akActor[ i ] != null )
			{
				// マーカーの描画
				if( !this.m_akMarker[i].Draw() )
				{
					return false;
				}
			}
		}

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		パケット更新
	 * @param[in]	iPacket			パケット
	 * @return		パケットが更新されたかを返す
	 * @retval		true			更新された
	 * @retval		false			更新されていない
	 */
	@Override
	public boolean UpdatePacket( final GameDefine.ePacket iPacket )
	{
		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		範囲内に納まる位置に補正をかける
	 * @param[out]	v3Result		結果座標
	 * @param[in]	v3Position		座標
	 * @param[in]	fOffsetLeft		左側の、修正ベクトル
	 * @param[in]	fOffsetUp		上側の、修正ベクトル
	 * @param[in]	fOffsetRight	右側の、修正ベクトル
	 * @param[in]	fOffsetBottom	下側の、修正ベクトル
	 * @return		範囲外かを返す
	 * @retval		true			範囲外
	 * @retval		false			範囲内
	 */
	@Override
	public boolean Clamp( Vec3 v3Result, final Vec3 v3Position,
			float fOffsetLeft, float fOffsetUp, float fOffsetRight, float fOffsetBottom  )
	{
		final float fRadius = this.m_fRadius;							// 半径

		final float fLeft	= v3Position.GetX() + fOffsetLeft;		// 左
		final float fRight	= v3Position.GetX() + fOffsetRight;		// 右
		final float fUp		= v3Position.GetY() + fOffsetUp;			// 上
		final float fBottom	= v3Position.GetY() + fOffsetBottom;	// 下

		float	fResultX	= v3Position.GetX();						// 補正結果
		float	fResultY	= v3Position.GetY();
		int		iHitCount	= 0;

		// The bounds form the square enclosing the circle, from -radius to radius on each axis,
		// not the circle itself. Edges are the position plus the offsets. For example, with radius
		// 8, x = -9 and a left offset of -1, the left edge is -10, so fResultX = -8 - (-1) = -7,
		// which puts the left edge at exactly -8.
		if( -fRadius > fLeft )
		{
			// 左側に出ているので補正
			fResultX = -fRadius - fOffsetLeft;
			iHitCount++;
		}
		else if( fRadius < fRight )
		{
			// 右側に出ているので補正
			fResultX = fRadius - fOffsetRight;
			iHitCount++;
		}

		// The "up" side is the negative-Y edge and the "bottom" side is the positive-Y edge.
		if( -fRadius > fUp )
		{
			// 上側に出ているので補正
			fResultY = -fRadius - fOffsetUp;
			iHitCount++;
		}
		else if( fRadius < fBottom  )
		{
			// 下側に出ているので補正
			fResultY = fRadius - fOffsetBottom;
			iHitCount++;
		}

		// 補正が無ければ元の値を返却
		if( iHitCount == 0 )
		{
			v3Result.Set( v3Position );
			return false;
		}

		v3Result.Set( fResultX, fResultY, v3Position.GetZ() );

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		切り捨て処理かを返す
	 * @param[in]	v3Position		座標
	 * @return		視界のサイズ的に切り捨て処理に移行するかを返す
	 * @retval		true			切り捨てする
	 * @retval		false			切り捨てしない
	 */
	@Override // ★Zone
	public boolean IsCull( final Vec3 v3Position )
	{
		// カリング可能な状態か
		final float fCullLengthSquare = v3Position.LengthSquared( v3Position );			// カリング距離

		// Comparing squared values avoids a square root. With radius 8 the limit is 17.6² =
		// 309.76.
		return fCullLengthSquare > ( this.m_fCullRadius * this.m_fCullRadius );
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		範囲外かを返す
	 * @param[in]	v3Position		座標
	 * @return		範囲外かを返す
	 * @retval		true			範囲外
	 * @retval		false			範囲内
	 */
	@Override
	public boolean IsOutOfArea( final Vec3 v3Position )
	{
		// Any position off the z ≈ 0 plane counts as out of area, whatever its distance from the
		// centre.
		if( !this.IsOnLayer( v3Position ) )
		{
			return true;
		}

		// 範囲外かを返す
		final float fRange = this.m_fRadius * 1.2f;						// アクターが移動できない範囲

		final float fLengthSquare = v3Position.LengthSquared( v3Position );

		// With radius 8 the limit is 9.6² = 92.16, so the band between 8 and 9.6 is still in the
		// area.
		return fLengthSquare > ( fRange * fRange );
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		範囲外かを返す
	 * @param[in]	kActor			アクター
	 * @return		範囲外かを返す
	 * @retval		true			範囲外
	 * @retval		false			範囲内
	 */
	@Override
	public boolean IsOutOfArea( final Actor kActor )
	{
		// 範囲外かを返す
		if( this.IsOutOfArea( kActor.GetPosition() ) )
		{
			final float	fRange			= this.m_fRadius * 1.2f;					// アクターが移動できない範囲
			// This overwrites the shared scratch vector and uses it as the sphere centre at the
			// origin.
			final Vec3	v3NodeKinematics	= this.m_vTemp_0;						// 衝突用座標
			Collision.eTest eTestSphere;

			v3NodeKinematics.Set( 0.0f, 0.0f, 0.0f );

			eTestSphere = kActor.TestNodeKinematics( v3NodeKinematics, fRange );

			// An actor whose position is past the range is still reported as in the area unless
			// the test against the radius-9.6 sphere returns eTEST_NONE.
			if( Collision.eTest.eTEST_NONE == eTestSphere )
			{
				return true;
			}
		}

		return false;
	}
}
