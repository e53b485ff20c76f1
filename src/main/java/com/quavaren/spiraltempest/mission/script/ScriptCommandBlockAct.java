/*
 * A block command whose load step takes the lines after its header as child commands, tagging each
 * child with the block's own id. Its run step gives a fresh copy of every child to the
 * ControllerScript of the actor with that id. Copies are made with New followed by Clone, so the
 * controller gets its own instances rather than the stored children.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.controller.ControllerScript;

public class ScriptCommandBlockAct extends ScriptCommandRoutines
{
	public ScriptCommandBlockAct()
	{
		super();
	}

	public ScriptCommand New()
	{
		return new ScriptCommandBlockAct();
	}

	protected boolean InitializeScript()
	{
		this.m_eCommand = eCommand.eCOMMAND_BLOCK_ACT;
		if( false == this.InitializeArray() )
		{
			return false;
		}
		return true;
	}

	protected boolean ExcuteScript()
	{
		// Requires that an actor with this block's id exists and that its controller is a
		// ControllerScript.
		ControllerScript kController = (ControllerScript)this.FindActor( this.m_strId ).GetController();

		for( int i = 0 ; i < this.m_kScriptArray.GetDataNumbers() ; i++ )
		{
			ScriptCommand kOriginalScriptCommand = this.m_kScriptArray.GetData( i );
			ScriptCommand kScriptCommand = kOriginalScriptCommand.New();
			kScriptCommand.Clone( kOriginalScriptCommand );

			// Stops at the first copy the controller refuses and returns false; copies added
			// before it stay with the controller.
			if( false == kController.AddScriptCommand( kScriptCommand ) ) return false;
		}

		return true;
	}

	protected int LoadScript( String[] astrCommandBuffer, int iCommandBufferIndex, ScriptProperty kScriptProperty )
	{
		String strSplitCommandLine;
		String[] astrSplitCommandLine;
		// Children load with a fresh property that takes over only the difficulty from the
		// caller's, so whatever they set at load time goes to this object rather than to
		// kScriptProperty.
		ScriptProperty kScriptPropertyBlock = new ScriptProperty();

		if( false == kScriptPropertyBlock.Initialize() ) return -1;
		kScriptPropertyBlock.SetDifficulty( kScriptProperty.GetDifficulty() );

		if( false == this.CreateArray() ) return -1;
		// The line at iCommandBufferIndex is the block's header; children start on the next line.
		if( false == this.LoadHeader( astrCommandBuffer[ iCommandBufferIndex ], kScriptProperty ) ) return -1;

		int iCommandNumbers = astrCommandBuffer.length;
		int iCommandIndex = iCommandBufferIndex + 1;
		while( iCommandIndex < iCommandNumbers )
		{
			strSplitCommandLine = astrCommandBuffer[ iCommandIndex ];

			// The threshold also skips lines of exactly one character, which would be empty once
			// the last character is cut off.
			if( 1 < strSplitCommandLine.length() ) // 1文字以上続いた空行ならスキップ
			{
				String strCommandLine = strSplitCommandLine.substring( 0, strSplitCommandLine.length() - 1 ); //最後の要素の改行を削除しておく
				//空白文字が続いている場合があるのでsplitで文字列切り分け
				astrSplitCommandLine = new String( strCommandLine ).split( "\\s+" );
				//最初の要素からコマンドを判断して
				ScriptCommand kCommand = ScriptCommand.CreateScriptCommand( astrSplitCommandLine[ 0 ] );
				// A first token that names no command ends the block, and that line's index is
				// returned so the caller resumes there.
				if( null == kCommand ) break;
				// Each child parses its own tokens from index 0 and shares the managers this block
				// received. A child Load returning anything but -1 aborts the whole block with -1.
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

				// Children take the block's id, so at run time they act on the same actor as the
				// block.
				kCommand.SetId( this.m_strId );

				if( false == this.m_kScriptArray.Add( kCommand ) ) return -1;
			}
			iCommandIndex++;
		}

		if( false == kScriptPropertyBlock.Terminate() ) return -1;

		// Returns the index of the first line not consumed: either the line that ended the block
		// or the buffer length.
		return iCommandIndex;
	}

	public boolean Preload( Camera kCamera )
	{
		return true;
	}
}
