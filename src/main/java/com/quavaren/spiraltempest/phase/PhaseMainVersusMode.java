/*
 * Versus-mode main phase in which every lifecycle, input, draw and packet method does nothing and
 * returns true, so the phase loop never sees a failure from it.
 */
package com.quavaren.spiraltempest.phase;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.phase.data.PhaseData;

/**
 * Overrides every callback with an empty one that returns success.
 */
public class PhaseMainVersusMode extends PhaseMain
{
	//==============================================================================
	// 関数定義
	//==============================================================================

	// 初期化
	@Override
	public boolean Initialize()
	{
		return true;
	}

	// 解放
	@Override
	public boolean Terminate()
	{
		return true;
	}

	// 生成
	@Override
	public boolean Create( PhaseData aData )
	{
		return true;
	}

	// 更新
	@Override
	public boolean Update()
	{
		return true;
	}

	// コントロール更新
	@Override
	public boolean UpdateControl( GameDefine.eControl aeControll0, float afPosX0, float afPosY0, float afRadian0,
								  GameDefine.eControl aeControll1, float afPosX1, float afPosY1, float afRadian1,
								  int aiID0, int aiID1,
								  int aiTapCount, int aiTapIndex, String asLetter, GameObject aTarget )
	{
		return true;
	}

	// 描画
	@Override
	public boolean Draw()
	{
		return true;
	}

	// パケット更新
	@Override
	public boolean UpdatePacket( GameDefine.ePacket aePacket )
	{
		return true;
	}
}
