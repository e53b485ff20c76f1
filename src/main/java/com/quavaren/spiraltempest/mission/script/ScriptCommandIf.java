/*
 * Compares one value against a constant from the script line and, when the comparison holds, runs
 * either a single inline command or a named sub block. LoadScript classifies the left-hand id,
 * maps the operator token and decides between an inline command and a sub block id. ExcuteScript
 * dispatches on that classification to one of six check methods and then runs the chosen body. The
 * inline command belongs to this object: cloning deep-copies it and termination terminates it,
 * while the property and mission are shared references.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.ActorGroup;

public class ScriptCommandIf extends ScriptCommand {
	
	public static final int eOP_TYPE_UNKNOWN = 0;
	public static final int eOP_TYPE_EQUAL = 1;
	public static final int eOP_TYPE_NOT = 2;
	public static final int eOP_TYPE_UPPER = 3;
	public static final int eOP_TYPE_LOWER = 4;
	
	/**
	 * Sentinel meaning the comparison constant has not been parsed yet; the register checks
	 * replace it on first use.
	 */
	public static final int eREGISTER_VALUE_DEFAULT = -9999;
	
	
	protected int m_eIf = 0;
	
	protected int m_eThen = 0;
	
	protected int m_eOperator = 0;
	
	protected String m_strOperatorId = null;
	
	protected String m_strOperatorValue = null;

	protected String m_strBlockSubId = null;
	
	private ScriptCommand	m_kSingleRoutine = null;
	
	private ScriptProperty	m_kProperty = null;
	private	ScriptMission	m_kScriptMission = null;
	
	/**
	 * Comparison constant that the three register checks parse lazily. CloneScript does not copy
	 * it and InitializeScript and TerminateScript do not reset it, so a clone parses its own on
	 * its first check. If the script constant is itself -9999, the sentinel test stays true and
	 * the constant is parsed again on each call.
	 */
	private int m_iRegisterOperatorValue = eREGISTER_VALUE_DEFAULT;
	
	
	@Override
	public ScriptCommand New() {
		return new ScriptCommandIf();
	}
	
	@Override
	protected void CloneScript(ScriptCommand cloneScript){
		ScriptCommandIf pScript = (ScriptCommandIf)cloneScript;
		
		m_eIf = pScript.GetIf();
		m_eThen = pScript.GetThen();
		m_eOperator = pScript.GetOperator();
		
		m_strOperatorId = pScript.GetOperatorId();
		m_strOperatorValue = pScript.GetOperatorValue();
		m_strBlockSubId = pScript.GetBlockSubId();
		
		ScriptCommand pCommand = pScript.GetSingleRoutine();
		// Deep copy, so the clone terminates its own inline command rather than the source's.
		m_kSingleRoutine = CloneSingleRoutine(pCommand);
		
		m_kProperty = pScript.GetScriptProperty();
		m_kScriptMission = (ScriptMission)m_kProperty.GetScriptMission();
	}
	protected ScriptCommand CloneSingleRoutine(
		ScriptCommand cloneCommand
	){
		if(null == cloneCommand){
			return null;
		}
		
		ScriptCommand pSingleRoutine = cloneCommand.New();
		pSingleRoutine.Clone(cloneCommand);
		
		return pSingleRoutine;
	}

	@Override
	protected boolean InitializeScript() {
		m_eCommand = ScriptCommand.eCommand.eCOMMAND_IF;
		
		m_eIf = 0;
		m_eThen = 0;
		m_eOperator = 0;
		m_strOperatorId = null;
		m_strOperatorValue = null;
		m_strBlockSubId = null;
		m_kSingleRoutine = null;
		m_kProperty = null;
		m_kScriptMission = null;
		
		m_bIgnoreEnableExcute = true;	//!< とりあえず強制的に実行する(実行権のチェックはかけない)
		
		return true;
	}

	@Override
	protected boolean TerminateScript() {
		m_eIf = 0;
		m_eThen = 0;
		m_eOperator = 0;
		m_strOperatorId = null;
		m_strOperatorValue = null;
		m_strBlockSubId = null;
		
		if(null != m_kSingleRoutine){
			if(false == m_kSingleRoutine.Terminate()){
				// If the inline command fails to terminate, the method returns at once and keeps
				// the routine, property and mission references.
				return false;
			}else{
				m_kSingleRoutine = null;
			}
		}
		
		m_kProperty = null;
		m_kScriptMission = null;
		
		return true;
	}
	/**
	 * 1. id 
	 * 2. compare 
	 * 3. value 
	 * 5. script routine or sub block id
	 */
	@Override
	protected int LoadScript(String[] line, int nowLabelLine, ScriptProperty scriptProperty) {
		
		m_strOperatorId = line[1];
		m_eIf = GetValueType(m_strOperatorId);
		if(-1 == m_eIf){	//!< IDの種類は不明なのでネーム扱いする
			m_eIf = 6;
		}
		
		// An operator token missing from GetOpType's table gives -1, which matches no case in the
		// checks, so the condition is false.
		m_eOperator = GetOpType(line[2]);
		m_strOperatorValue = line[3];
		
		// If the token at index 5 names a known command, that command becomes the inline body;
		// otherwise the token is kept as the id of a sub block to look up at execution.
		ScriptCommand pRoutine = CreateScriptCommand(line[5]);

		if(null != pRoutine){	//!< 単独コマンドの場合
			LoadSingleRoutine(line, 5, pRoutine, scriptProperty);
			
		}else{					//!< ブロックの場合
			m_strBlockSubId = line[5];
		}
		m_kProperty = scriptProperty;
		m_kScriptMission = (ScriptMission)m_kProperty.GetScriptMission();
		
		return -1;
	}
	protected boolean LoadSingleRoutine(
		String line[], 
		int nowLine, 
		ScriptCommand singleRoutine, 
		ScriptProperty scriptProperty
	){
		if(!singleRoutine.Initialize()){
			return false;
		}

		// Slices the line from nowLine to the end so the inline command sees its own keyword at
		// index 0; for a 9-token line and nowLine 5, tmpLine holds tokens 5 to 8.
		int len = line.length - nowLine;
		String[] tmpLine = new String[len];

		for(int i = 0; i < len; i++){
			tmpLine[i] = line[nowLine];
			nowLine++;
		}
		
		// The inline command is loaded with the same context, managers, actors and property that
		// this command holds.
		singleRoutine.Load(tmpLine, 0, m_kContext, m_strFilePath, m_kCamera, m_kShaderManager, m_kMeshManager,
				m_kTextureManager, m_kParticleManager, m_kAudio2DManager, m_kActorDataManager, m_kActorBufferManager,
				m_kActorGroupBufferManager, m_kActorEnemyManager, m_kActorFriendManager, m_kShotEnemyManager,
				m_kShotFriendManager, m_kShotPlayerManager, m_kMissionResult, m_kStage, m_kActorPlayer, m_kRandom,
				m_kGameCamera, m_kRegisterArrayManager, m_kSerifManager, scriptProperty);
		singleRoutine.SetIgnoreEnableExcute(true);	//!< とりあえず強制的に実行する(実行権のチェックはかけない)
		m_kSingleRoutine = singleRoutine;
		
		//!< 一時配列の参照を解放
		for(int i = 0; i < len; i++){
			tmpLine[i] = null;
		}
		return true;
	}
	
	protected int GetOpType(String opType){

		// The array index is the operator code: "==" gives 1 (eOP_TYPE_EQUAL), "!=" 2, ">" 3, "<"
		// 4, the literal "unknown" 0, and anything else -1.
		String[] strType = { "unknown", "==", "!=", ">", "<" };
		int numStrType = strType.length;
		
		for(int i = 0; i < numStrType; i++){

			if(0 == opType.compareTo(strType[i])){
				return i;
			}
		}
		
		return -1;
	}

	@Override
	protected boolean ExcuteScript() {

		boolean bExcute = true;
		
		// Codes 1 to 5 come from GetValueType. Code 6, the fallback for an unrecognized id, and
		// any other value fall through to the named-register check.
		switch(m_eIf){
		case 1:
			bExcute = CheckOperateCounter();
			break;

		case 2:
			bExcute = CheckOperateRegisterMission();
			break;
			
		case 3:
			bExcute = CheckOperateRegisterActors();
			break;

		case 4:
			bExcute = CheckOperateDestroy(); 
			break;
			
		case 5:
			bExcute = CheckOperateDisappear(); 
			break;

		default:	//!< 名前の場合 レジスタを参照する
			bExcute = CheckOperateRegister();
			break;
		}
		/* 成否判定 */
		if(bExcute){
			if(null != m_kSingleRoutine){	//!< 単独コマンドの場合
				/* 実行 */
				m_kSingleRoutine.Excute(m_kProperty);
				
			}else{	//!< ブロックの場合
				ScriptCommandBlockSub pCommand = (ScriptCommandBlockSub)m_kScriptMission.FindScriptCommand(ScriptCommand.eCommand.eCOMMAND_BLOCK_SUB, m_strBlockSubId);
				// A missing sub block is treated as success, so the command does nothing.
				if(null == pCommand){
					return true;
				}
				if(false == pCommand.ExcuteSubBlock(m_kProperty)){
					return false;
				}
			}
		}
		
		return true;			
	}
	protected boolean CheckOperateCounter(){
		// Unlike in the register checks, the constant is parsed on every call here and compared
		// with the command's current count.
		int iValue = Integer.parseInt(m_strOperatorValue);
		
		switch(m_eOperator){
		case ScriptCommandIf.eOP_TYPE_EQUAL:	//!< == 
			return (m_iCountNow == iValue);
			
		case ScriptCommandIf.eOP_TYPE_NOT:	//!< != 
			return (m_iCountNow != iValue);
			
		case ScriptCommandIf.eOP_TYPE_UPPER:
			return (m_iCountNow > iValue);
			
		case ScriptCommandIf.eOP_TYPE_LOWER:
			return (m_iCountNow < iValue);
			
		default:
			break;
		}
		
		return false;
	}
	protected boolean CheckOperateRegister(){
		if(m_iRegisterOperatorValue == eREGISTER_VALUE_DEFAULT){
			m_iRegisterOperatorValue = Integer.parseInt(m_strOperatorValue);
		}

		switch(m_eOperator){
		case ScriptCommandIf.eOP_TYPE_EQUAL:
			return (m_kRegisterArrayManager.GetRegisterValue(m_strOperatorId) == m_iRegisterOperatorValue);
			
		case ScriptCommandIf.eOP_TYPE_NOT:
			return (m_kRegisterArrayManager.GetRegisterValue(m_strOperatorId) != m_iRegisterOperatorValue);
			
		case ScriptCommandIf.eOP_TYPE_UPPER:
			return (m_kRegisterArrayManager.GetRegisterValue(m_strOperatorId) > m_iRegisterOperatorValue);
			
		case ScriptCommandIf.eOP_TYPE_LOWER:
			return (m_kRegisterArrayManager.GetRegisterValue(m_strOperatorId) < m_iRegisterOperatorValue);
			
		default:
			break;
		}
		
		return false;
	}
	protected boolean CheckOperateRegisterMission(){
		if(m_iRegisterOperatorValue == eREGISTER_VALUE_DEFAULT){
			// Here the constant is a mission state name converted by GetStateMission instead of a
			// number.
			m_iRegisterOperatorValue = GetStateMission(m_strOperatorValue);
		}
		
		// Only == and != are handled for the mission state; > and < fall through and give false.
		switch(m_eOperator){
		case ScriptCommandIf.eOP_TYPE_EQUAL:	//!< == 
			return (m_kRegisterArrayManager.GetRegisterMissionValue() == m_iRegisterOperatorValue);
			
		case ScriptCommandIf.eOP_TYPE_NOT:	//!< != 
			return (m_kRegisterArrayManager.GetRegisterMissionValue() != m_iRegisterOperatorValue);
			
		default:
			break;
		}
		
		return false;
	}
	protected boolean CheckOperateRegisterActors(){
		if(m_iRegisterOperatorValue == eREGISTER_VALUE_DEFAULT){
			m_iRegisterOperatorValue = Integer.parseInt(m_strOperatorValue);
		}
		
		switch(m_eOperator){
		case ScriptCommandIf.eOP_TYPE_EQUAL:	//!< == 
			return (m_kRegisterArrayManager.GetRegisterActorsValue() == m_iRegisterOperatorValue);
			
		case ScriptCommandIf.eOP_TYPE_NOT:	//!< != 
			return (m_kRegisterArrayManager.GetRegisterActorsValue() != m_iRegisterOperatorValue);
			
		case ScriptCommandIf.eOP_TYPE_UPPER:
			return (m_kRegisterArrayManager.GetRegisterActorsValue() > m_iRegisterOperatorValue);
			
		case ScriptCommandIf.eOP_TYPE_LOWER:
			return (m_kRegisterArrayManager.GetRegisterActorsValue() < m_iRegisterOperatorValue);
			
		default:
			break;
		}
		
		return false;
	}

	protected boolean CheckOperateDestroy(){
		// The id is tried as a single actor first, and only if no actor has that id is it tried as
		// a group. A target counts as destroyed when it is flagged for destruction or its HP is
		// exactly 0.
		Actor pActor = FindActor(m_strOperatorValue);
		if(null != pActor){
			if(pActor.IsEnableDestroy() || (0 == pActor.GetHp())){
				return true;
			}
			
		}else{
			ActorGroup pActorGroup = FindActorGroup(m_strOperatorValue);
			if(null != pActorGroup){
				if(pActorGroup.IsEnableDestroy() || (0 == pActorGroup.GetHp())){
					return true;
				}
			}
		}
		
		return false;
	}
	protected boolean CheckOperateDisappear(){
		Actor pActor = FindActor(m_strOperatorValue);
		if(null != pActor){
			// Disappeared means flagged for destruction or culled; an id matching neither an actor
			// nor a group gives false.
			if(pActor.IsEnableDestroy() || pActor.IsCull()){
				return true;
			}
			
		}else{
			ActorGroup pActorGroup = FindActorGroup(m_strOperatorValue);
			if(null != pActorGroup){
				if(pActorGroup.IsEnableDestroy() || pActorGroup.IsCull()){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * @return m_eIf
	 */
	public int GetIf(){
		return m_eIf;
	}
	
	/**
	 * @return m_eThen
	 */
	public int GetThen(){
		return m_eThen;
	}
	
	/**
	 * @return m_eOperator
	 */
	public int GetOperator(){
		return m_eOperator;
	}
	
	/**
	 * @return m_strOperatorId
	 */
	public String GetOperatorId(){
		return m_strOperatorId;
	}
	
	/**
	 * @return m_strOperatorValue
	 */
	public String GetOperatorValue(){
		return m_strOperatorValue;
	}
	
	/**
	 * @return m_strBlockSubId
	 */
	public String GetBlockSubId(){
		return m_strBlockSubId;
	}
	
	public ScriptCommand GetSingleRoutine(){
		return m_kSingleRoutine;
	}
	
	public ScriptProperty GetScriptProperty(){
		return m_kProperty;
	}

	@Override
	public boolean Preload(Camera kCamera){
		return true;
	}

}
