package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;

public class ScriptCommandConfig extends ScriptCommand
{
	private boolean m_bEnable = false;
	private ScriptProperty m_kScriptProperty = null;

	public ScriptCommandConfig()
	{
		super();
	}

	public ScriptCommand New()
	{
		return new ScriptCommandConfig();
	}

	protected void CloneScript( ScriptCommand kScriptCommand )
	{
		ScriptCommandConfig kScriptCommandConfig = (ScriptCommandConfig)kScriptCommand;

		this.m_bEnable = kScriptCommandConfig.IsEnable();
		// Shares the same ScriptProperty object; it is not copied.
		this.m_kScriptProperty = kScriptCommandConfig.GetScriptProperty();
	}

	protected boolean InitializeScript()
	{
		this.m_eCommand = eCommand.eCOMMAND_CONFIG;
		this.m_bEnable = false;
		this.m_kScriptProperty = null;

		return true;
	}

	protected boolean TerminateScript()
	{
		this.m_bEnable = false;
		this.m_kScriptProperty = null;

		return true;
	}

	public boolean Excute( ScriptProperty kProperty )
	{
		// The property run with is the live one; inside a sub block, the one seen at load time is
		// the block's own, terminated after loading.
		this.m_kScriptProperty = kProperty;

		return super.Excute( kProperty );
	}

	protected boolean ExcuteScript()
	{
		this.m_kScriptProperty.SetEnableConfigMode( this.m_bEnable );

		return true;
	}

	protected int LoadScript( String[] astrCommandBuffer, int iCommandBufferIndex, ScriptProperty kScriptProperty )
	{
		int iIndex = 1;

		// parseBoolean gives true only for "true" in any letter case; any other token gives false.
		this.m_bEnable = Boolean.parseBoolean( astrCommandBuffer[ iIndex++ ] );
		this.m_iCount = this.LoadScriptFrame( astrCommandBuffer[ iIndex ], astrCommandBuffer[ iIndex + 2 ], kScriptProperty );

		// Keeps the property seen at load time until Excute hands on the live one.
		this.m_kScriptProperty = kScriptProperty;

		return -1;
	}

	public boolean IsEnable()
	{
		return this.m_bEnable;
	}
	public ScriptProperty GetScriptProperty()
	{
		return this.m_kScriptProperty;
	}

	public boolean Preload( Camera kCamera )
	{
		return true;
	}
}
