/*
 * Fades the dialog window in or out at a scripted speed. LoadScript parses an on or off flag from
 * token 1, a frame speed from token 4 and frame timing from tokens 5 and 7, and keeps the script
 * property. ExcuteScript passes the flag and a per-call step of 1 divided by the speed to the
 * serif manager's FadeDialog.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;

//*********************************************************************
//スクリプトコマンド
//	会話ON/OFF
//*********************************************************************
public class ScriptCommandDialog extends ScriptCommand
{
	//ダイアログ使用フラグ
	private boolean		m_bDialog				= false;
	//ダイアログのフェード速度
	private long		m_iFrameSpeed			= 0;
	//スクリプトプロパティ
	private ScriptProperty	m_kScriptProperty	= null;

	//*****************************************************************
	//コンストラクタ
	//*****************************************************************
	public ScriptCommandDialog()
	{
	}

	//*****************************************************************
	//新規作成
	//*****************************************************************
	@Override
	public ScriptCommand New()
	{
		return new ScriptCommandDialog();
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
		ScriptCommandDialog	pkScriptCommandDialog = (ScriptCommandDialog)pkScriptCommand;

		m_bDialog			= pkScriptCommandDialog.GetDialog();
		m_iFrameSpeed		= pkScriptCommandDialog.GetFrameSpeed();
		// The property reference is shared with the source command, not copied.
		m_kScriptProperty	= pkScriptCommandDialog.GetScriptProperty();

		return;
	}

	//*****************************************************************
	//スクリプト初期化
	//*****************************************************************
	@Override
	protected boolean InitializeScript()
	{
		//コマンドの設定
		m_eCommand	= eCommand.eCOMMAND_DIALOG;

		//初期化
		m_bDialog			= false;
		m_iFrameSpeed		= 0;
		m_kScriptProperty	= null;

		return true;
	}

	//*****************************************************************
	//スクリプト破棄
	//*****************************************************************
	@Override
	protected boolean TerminateScript()
	{
		//破棄
		m_bDialog			= false;
		m_iFrameSpeed		= 0;
		m_kScriptProperty	= null;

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
		m_bDialog			= Boolean.parseBoolean(apkString[n+1]);
		// Boolean.parseBoolean gives true only for "true" in any letter case and false for
		// anything else, including null. Long.parseLong throws NumberFormatException on text that
		// is not an integer.
		m_iFrameSpeed		= Long.parseLong(apkString[n+4]);

		//フレーム情報の取得
		m_iCount			= LoadScriptFrame(apkString[n+5], apkString[n+7], pkProperty);

		//Property情報を保持
		m_kScriptProperty	= pkProperty;

		// The stored property is only handed on through the getter for cloning, and ExcuteScript
		// does not read it.
		return -1;
	}

	//*****************************************************************
	//スクリプト実行
	//*****************************************************************
	@Override
	protected boolean ExcuteScript()
	{
		if( m_bDialog ){
			// The step is 1/m_iFrameSpeed, so a speed of 30 gives about 0.033. A speed of 0 causes
			// no exception, because float division by zero yields Infinity.
			m_kSerifManager.FadeDialog(true, 1.0f/(float)m_iFrameSpeed);
		}
		else{
			m_kSerifManager.FadeDialog(false, 1.0f/(float)m_iFrameSpeed);
		}

		return true;
	}

	//*****************************************************************
	//Getter
	//*****************************************************************
	public boolean GetDialog()
	{
		return m_bDialog;
	}
	public long GetFrameSpeed()
	{
		return m_iFrameSpeed;
	}
	public ScriptProperty GetScriptProperty()
	{
		return m_kScriptProperty;
	}
}
