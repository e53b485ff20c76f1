/*
 * Loads the lines after its header as child commands in the same way as the act block. Its own run
 * step does nothing, so the children run only through ExcuteSubBlock, each with the property
 * passed there. Both the block and its children are marked to ignore enable conditions, and unlike
 * the act block, children keep whatever id their own Load gives them.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;

public class ScriptCommandBlockSub extends ScriptCommandRoutines
{
	public ScriptCommandBlockSub()
	{
		super();
	}

	public ScriptCommand New()
	{
		return new ScriptCommandBlockSub();
	}

	protected boolean InitializeScript()
	{
		this.m_eCommand = eCommand.eCOMMAND_BLOCK_SUB;
		this.m_kScriptMission = null;
		if( false == this.InitializeArray() ) return false;

		// The block itself also ignores its enable condition; the children are marked the same way
		// while loading.
		this.m_bIgnoreEnableExcute = true;

		return true;
	}

	/**
	 * Running the block in the normal flow has no effect, so its children never run from here.
	 */
	protected boolean ExcuteScript()
	{
		return true;
	}

	protected int LoadScript( String[] astrCommandBuffer, int iCommandBufferIndex, ScriptProperty kScriptProperty )
	{
		String strSplitCommandLine;
		String[] astrSplitCommandLine;
		ScriptProperty kScriptPropertyBlock = new ScriptProperty();

		if( false == kScriptPropertyBlock.Initialize() ) return -1;

		// The block's property carries over both the script mission and the difficulty, so
		// children see them while loading.
		kScriptPropertyBlock.SetScriptMission( kScriptProperty.GetScriptMission() );
		kScriptPropertyBlock.SetDifficulty( kScriptProperty.GetDifficulty() );

		if( false == this.CreateArray() ) return -1;
		if( false == this.LoadHeader( astrCommandBuffer[ iCommandBufferIndex ], kScriptProperty ) ) return -1;

		int iCommandNumbers = astrCommandBuffer.length;
		int iCommandIndex = iCommandBufferIndex + 1;
		while( iCommandIndex < iCommandNumbers )
		{
			strSplitCommandLine = astrCommandBuffer[ iCommandIndex ];

			if( 1 < strSplitCommandLine.length() ) // 1文字以上続いた空行ならスキップ
			{
				String strCommandLine = strSplitCommandLine.substring( 0, strSplitCommandLine.length() - 1 ); //最後の要素の改行を削除しておく
				//空白文字が続いている場合があるのでsplitで文字列切り分け
				astrSplitCommandLine = new String( strCommandLine ).split( "\\s+" );
				//最初の要素からコマンドを判断して
				ScriptCommand kCommand = ScriptCommand.CreateScriptCommand( astrSplitCommandLine[ 0 ] );
				// A token that names no command ends the block; loading then resumes at this line.
				if( null == kCommand ) break;
				if( -1 != kCommand.Load( astrSplitCommandLine, 0,
					this.m_kContext, this.m_strFilePath, this.m_kCamera,
					this.m_kShaderManager, this.m_kMeshManager, this.m_kTextureManager, this.m_kParticleManager, this.m_kAudio2DManager,
					this.m_kActorDataManager, this.m_kActorBufferManager, this.m_kActorGroupBufferManager, this.m_kActorEnemyManager, this.m_kActorFriendManager,
					this.m_kShotEnemyManager, this.m_kShotFriendManager, this.m_kShotPlayerManager,
					this.m_kMissionResult, this.m_kStage, this.m_kActorPlayer,
					this.m_kRandom, this.m_kGameCamera, this.m_kRegisterArrayManager, this.m_kSerifManager,
					kScriptPropertyBlock ) )
				{
					return -1;
				}

				// ブロックサブは実行条件を無視する
				kCommand.SetIgnoreEnableExcute( true );

				// SetId is not called here, so children keep the ids set by their own Load.
				if( false == this.m_kScriptArray.Add( kCommand ) ) return -1;
			}
			iCommandIndex++;
		}

		if( false == kScriptPropertyBlock.Terminate() ) return -1;

		// Returns the first unconsumed line index, or the buffer length when the block reached the
		// end.
		return iCommandIndex;
	}

	public boolean ExcuteSubBlock( ScriptProperty kScriptProperty )
	{
		boolean bResult = true;

		// Runs the children in load order with the caller's property rather than the one they were
		// loaded with. The first failure stops the loop and returns false, leaving the remaining
		// children unrun.
		for( int i = 0 ; i < this.m_kScriptArray.GetDataNumbers() ; i++ )
		{
			ScriptCommand kOriginalScriptCommand = this.m_kScriptArray.GetData( i );
			if( false == kOriginalScriptCommand.Excute( kScriptProperty ) )
			{
				bResult = false;
				break;
			}
		}

		return bResult;
	}

	public boolean Preload( Camera kCamera )
	{
		return true;
	}
}
