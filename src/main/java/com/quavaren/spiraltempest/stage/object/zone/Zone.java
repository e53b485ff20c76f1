package com.quavaren.spiraltempest.stage.object.zone;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.widget.WidgetZoneMarker;

/////////////////////////////////////////////////////////////////////////
/**
 * @namespace	com.quavaren.spiraltempest.stage.object.zone
 * @class		Zone
 * @brief		ゾーン抽象
 */
abstract public class Zone extends GameObject
{
//[Define]---------------------------------------------------------------
	/**
	 * @brief	ゾーンの種類定義
	 */
	public static final int eZONE_RECTANGLE			= 0x00000000;			///< 四角形
	public static final int eZONE_CIRCLE				= 0x00000001;			///< 円

	/**
	 * @brief	アクター定義
	 */
	public static final int eACTOR_0					= 0x00000000;			///< アクター0
	public static final int eACTOR_1					= 0x00000001;			///< アクター1
	/**
	 * This sizes m_akActor. ZoneCircle also sizes its marker array from it, so marker i always
	 * belongs to actor slot i.
	 */
	public static final int eACTOR_MAXIMUM			= 0x00000002;			///< [m_akActor]の最大値

	/**
	 * @brief	ゾーンサイズ定義
	 */
	public static final float eZONE_SIZE_WIDTH		= 7.5f;					///< 幅
	/**
	 * These are the half-extents of the rectangle zone type, in the same units as the radius.
	 */
	public static final float eZONE_SIZE_HEIGHT		= 5.5f;					///< 高さ

	/**
	 * ZoneCircle derives its ranges from this value: the clamp radius is 8, the out-of-area range
	 * is 8 * 1.2 = 9.6, and the cull radius is 8 * 2.2 = 17.6.
	 */
	public static final float eZONE_SIZE_RADIUS		= 8.0f;					///< 半径

	/**
	 * @brief	占有体
	 */
	protected Actor[] m_akActor = null;										///< アクター
	/**
	 * There is one marker per actor slot. It stays null until a subclass allocates it.
	 */
	protected WidgetZoneMarker[] m_akMarker = null;

//[Protected]------------------------------------------------------------
	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		ゾーンの初期化
	 */
	protected void InitializeZone()
	{
		// The array stays null until CreateZone runs, so code that indexes actor slots needs
		// Create first.
		this.m_akActor = null;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		マーカーの初期化
	 */
	protected void InitializeMarker()
	{
		this.m_akMarker = null;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		ゾーンの終了
	 */
	protected void TerminateZone()
	{
		// Only the references are dropped. The actors themselves are not terminated here.
		this.m_akActor = null;	// アクター
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		マーカー終了処理
	 * @param[in]	kMarker			WidgetZoneMarkerクラスのインスタンス
	 */
	protected void TerminateMarker( WidgetZoneMarker kMarker )
	{
		// A null marker is skipped. The result of Terminate does not reach the caller.
		if( kMarker != null )
		{
			if( !kMarker.Terminate() )
			{
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		ゾーンの作成
	 * @param[in]	kContext			コンテキスト
	 * @param[in]	kCamera				カメラクラスの参照
	 * @param[in]	kShaderManager		シェーダ管理クラス
	 * @param[in]	kMeshManager		メッシュデータ
	 * @param[in]	kTextureManager		テクスチャ管理者の参照
	 */
	protected void CreateZone( final Context kContext, final Camera kCamera,
			final ShaderManager kShaderManager, final MeshManager kMeshManager, final TextureManager kTextureManager )
	{
		//　アクター配列作成
		this.m_akActor		= new Actor[ eACTOR_MAXIMUM ];	// アクター
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		マーカー作成
	 * @param[in]	kMarker				WidgetZoneMarkerクラスのインスタンス
	 * @param[in]	kContext			コンテキスト
	 * @param[in]	kCamera				カメラクラスの参照
	 * @param[in]	kShaderManager		シェーダ管理クラス
	 * @param[in]	kMeshManager		メッシュデータ
	 * @param[in]	kTextureManager		テクスチャ管理者の参照
	 * @param[in]	kAudio2DManager		SEマネージャクラス
	 */
	protected void CreateMarker(
			WidgetZoneMarker kMarker,
			final Context kContext, final Camera kCamera,
			final ShaderManager kShaderManager, final MeshManager kMeshManager, final TextureManager kTextureManager,
			final Audio2DManager kAudio2DManager )
	{
		// If Initialize fails, Create is not attempted. Neither outcome reaches the caller because
		// the method returns void.
		if( !kMarker.Initialize() )
		{
			return;
		}

		if( !kMarker.Create( kContext, kCamera, kShaderManager, kMeshManager,
				kTextureManager, kAudio2DManager) )
		{
		}
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		平面にいるかを返す
	 * @param[in]	v3Position			座標
	 * @return		平面にいるかを返す
	 * @retval		true				平面にいる
	 * @retval		false				平面にいない
	 */
	public boolean IsOnLayer( final Vec3 v3Position )
	{
		// Being on the layer means Z is close to 0 within UtilFloat's tolerance. X and Y are not
		// checked.
		return UtilFloat.IsAlmostZero( v3Position.GetZ() );
	}

//[Abstract]-------------------------------------------------------------
	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		範囲内に納まる位置に修正する
	 * @param[out]	v3Result		座標
	 * @param[in]	v3Position		座標
	 * @param[in]	fOffsetLeft		左側の、修正ベクトル
	 * @param[in]	fOffsetTop		上側の、修正ベクトル
	 * @param[in]	fOffsetRight	右側の、修正ベクトル
	 * @param[in]	fOffsetBottom	下側の、修正ベクトル
	 * @return		範囲外に出ているかを返す
	 * @retval		true			範囲外
	 * @retval		false			範囲内
	 */
	abstract public boolean Clamp( Vec3 v3Result, final Vec3 v3Position,
			float fOffsetLeft, float fOffsetTop, float fOffsetRight, float fOffsetBottom );

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		ゾーンの作成
	 * @param[in]	kContext			コンテキスト
	 * @param[in]	kCamera				カメラクラスの参照
	 * @param[in]	kShaderManager		シェーダ管理クラス
	 * @param[in]	kMeshManager		メッシュデータ
	 * @param[in]	kTextureManager		テクスチャ管理者の参照
	 * @param[in]	kAudio2DManager		SEマネージャクラス
	 * @retval		true				作成に成功した
	 * @retval		false				作成に失敗した
	 */
	abstract public boolean Create( final Context kContext, final Camera kCamera,
			final ShaderManager kShaderManager, final MeshManager kMeshManager, final TextureManager kTextureManager,
			final Audio2DManager kAudio2DManager );

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		切り捨て処理かを返す
	 * @param[in]	v3Position		座標
	 * @return		視界のサイズ的に切り捨て処理に移行するかを返す
	 * @retval		true			切り捨てする
	 * @retval		false			切り捨てしない
	 */
	abstract public boolean IsCull( final Vec3 v3Position );

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		範囲外かを返す
	 * @param[in]	v3Position		座標
	 * @return		範囲外かを返す
	 * @retval		true			範囲外
	 * @retval		false			範囲内
	 */
	abstract public boolean IsOutOfArea( final Vec3 v3Position );

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		範囲外かを返す
	 * @param[in]	kActor			アクター
	 * @return		範囲外かを返す
	 * @retval		true			範囲外
	 * @retval		false			範囲内
	 */
	abstract public boolean IsOutOfArea( final Actor kActor );

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		テスト
	 * @param[in]	kProps			小道具
	 */
	abstract public void Test( Props kProps );
}
