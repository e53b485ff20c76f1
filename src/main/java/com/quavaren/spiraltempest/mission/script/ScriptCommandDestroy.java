/*
 * Removes an actor named by its script id when the mission script reaches this command. LoadScript
 * reads the id from token 1 and frame information from tokens 2 and 4. ExcuteScript looks the
 * actor up with FindActor, spawns two particle effects at its position, rotation and scale, and
 * sets its destroy flag. The class declares no fields of its own, so cloning, initializing and
 * terminating only set or keep base state.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.actor.common.Actor;

//*********************************************************************
//スクリプトコマンド
//	消去
//*********************************************************************
public class ScriptCommandDestroy extends ScriptCommand
{
	//*****************************************************************
	//コンストラクタ
	//*****************************************************************
	public ScriptCommandDestroy()
	{
	}

	//*****************************************************************
	//新規作成
	//*****************************************************************
	@Override
	public ScriptCommand New()
	{
		return new ScriptCommandDestroy();
	}

	@Override
	public boolean Preload(Camera pkCamera) {
		return true;
	}

	//*****************************************************************
	//コピー
	//*****************************************************************
	@Override
	protected void CloneScript( ScriptCommand pkScriptCommand )
	{
		// The class holds no fields of its own, so nothing is copied here.
		return;
	}

	//*****************************************************************
	//スクリプト初期化
	//*****************************************************************
	@Override
	protected boolean InitializeScript()
	{
		//コマンドの設定
		m_eCommand	= eCommand.eCOMMAND_DESTROY;

		return true;
	}

	//*****************************************************************
	//スクリプト破棄
	//*****************************************************************
	@Override
	protected boolean TerminateScript()
	{
		return true;
	}

	//*****************************************************************
	//スクリプトロード
	//*****************************************************************
	@Override
	protected int LoadScript(String[] apkString, int iLength, ScriptProperty pkProperty)
	{
		int	n = 0;

		//各種パラメータの設定
		m_strId = apkString[n+1];

		//フレーム情報の取得
		m_iCount = LoadScriptFrame(apkString[n+2], apkString[n+4], pkProperty);

		return -1;
	}

	//*****************************************************************
	//スクリプト実行
	//*****************************************************************
	@Override
	protected boolean ExcuteScript()
	{
		Actor				pkActor	= null;

		//IDでActorを検索
		pkActor = FindActor(m_strId);

		if( null == pkActor ){
			// An id with no matching actor is not treated as an error, so destroying an actor that
			// is already gone succeeds silently.
			return true;
		}

		//消滅時エフェクトを追加
		AddDestroyEffect(pkActor);

		//消滅フラグを設定
		pkActor.SetEnableDestroy(true);

		// The result of AddDestroyEffect is ignored, so the actor is flagged for destruction even
		// if a particle could not be added.
		return true;
	}

	//*****************************************************************
	//消滅時エフェクト
	//*****************************************************************
	private boolean AddDestroyEffect( Actor pkActor )
	{
		//パーティクル種別14と9を追加
		if( !m_kParticleManager.AddParticle(pkActor.GetPosition(), pkActor.GetRotation(), pkActor.GetScale(), null, null, null, null, 14, m_kRandom, GetCamera()) ){
			// The particles are added in sequence, and if particle 14 fails, particle 9 is not
			// attempted.
			return false;
		}
		if( !m_kParticleManager.AddParticle(pkActor.GetPosition(), pkActor.GetRotation(), pkActor.GetScale(), null, null, null, null, 9, m_kRandom, GetCamera()) ){
			return false;
		}

		return true;
	}
}
