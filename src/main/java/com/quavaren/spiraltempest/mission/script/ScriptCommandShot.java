/*
 * Turns one "shot" script line into a single weapon firing by a scripted actor. LoadScript reads
 * the values from the line's tokens. It then scales them for the mission difficulty, so the stored
 * fields already hold the final numbers. ExcuteScript sends these to the actor as three
 * UpdateControl messages in a fixed order: launch pattern, then bullet, missile or laser data,
 * then the fire command. The constructor, InitializeScript and TerminateScript all reset the
 * fields to the same defaults, and CloneScript copies every field from another instance.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.shot.common.ShotDefine;

public class ScriptCommandShot extends ScriptCommand {
    private int m_iTypeShot;
	private int m_iTypeLaunch;
	private boolean m_bEnableSound;
	private String m_strSoundTagFire;
	private int m_iSegmentNumbers;
	private int m_iRangeAngle;
	private int m_iDelay;
	private int m_iPower;
	private int m_iExtraEnergy;
	private int m_iRotationOffset;
	private float m_fMoveForce;
	/**
	 * Stays 0 until the shot tag matches a type; 1 is bullet, 2 missile, 3 laser. It selects which
	 * optional fields LoadScript reads and which data message ExcuteScript sends.
	 */
	private int m_eShotAttribute;

	// Laser
	private int m_iLaserPhaseCountOnToFire;
	private int m_iLaserPhaseCountFire;
	private int m_iLaserPhaseCountFireToOff;

	// Missile
	private float m_fMissilePositionOffset;
	private int m_iMissileChaseRotation;
	private int m_iMissileChaseAngle;
	private int m_iMissileChaseFrame;
	
	public ScriptCommandShot()
	{
		// Defaults: -1 marks the shot and launch types as unset, each laser phase count starts at
		// 1 and the missile chase frame starts at -1.
		m_iTypeShot = -1;
		m_iTypeLaunch = -1;
		m_bEnableSound = false;
		m_strSoundTagFire = null;
		m_iSegmentNumbers = 0;
		m_iRangeAngle = 0;
		m_iDelay = 0;
		m_iPower = 0;
		m_iExtraEnergy = 0;
		m_iRotationOffset = 0;
		m_fMoveForce = 0;
		m_eShotAttribute = 0;
		m_iLaserPhaseCountOnToFire = 1;
		m_iLaserPhaseCountFire = 1;
		m_iLaserPhaseCountFireToOff = 1;
		m_fMissilePositionOffset = 0;
		m_iMissileChaseRotation = 0;
		m_iMissileChaseAngle = 0;
		m_iMissileChaseFrame = -1;
	}
	
	public ScriptCommand New() {
		return new ScriptCommandShot();
	}
	
	protected void CloneScript(ScriptCommand kProperty) {
		// Throws ClassCastException if given any other command type. The copied values have
		// already been scaled by ApplyDifficulty, so a clone does not scale them a second time.
		ScriptCommandShot kCommand = (ScriptCommandShot)kProperty;
		
		m_iTypeShot = kCommand.GetTypeShot();
		m_iTypeLaunch = kCommand.GetTypeLaunch();
		m_bEnableSound = kCommand.GetIsEnableSound();
		m_strSoundTagFire = kCommand.GetSoundTagFire();
		m_iSegmentNumbers = kCommand.GetSegmentNumbers();
		m_iRangeAngle = kCommand.GetRangeAngle();
		m_iDelay = kCommand.GetDelay();
		m_iPower = kCommand.GetPower();
		m_iExtraEnergy = kCommand.GetExtraEnergy();
		m_iRotationOffset = kCommand.GetRotationOffset();
		m_fMoveForce = kCommand.GetMoveForce();
		m_eShotAttribute = kCommand.GetAttribute();
		m_iLaserPhaseCountOnToFire = kCommand.GetLaserPhaseCountOnToFire();
		m_iLaserPhaseCountFire = kCommand.GetLaserPhaseCountFire();
		m_iLaserPhaseCountFireToOff = kCommand.GetLaserPhaseCountFireToOff();
		m_fMissilePositionOffset = kCommand.GetMissilePositionOffset();
		m_iMissileChaseRotation = kCommand.GetMissileChaseRotation();
		m_iMissileChaseAngle = kCommand.GetMissileChaseAngle();
		m_iMissileChaseFrame = kCommand.GetMissileChaseFrame();
	}
	
	protected boolean InitializeScript() {
		// Besides resetting the same defaults as the constructor, this tags the instance with its
		// command kind.
		m_eCommand = eCommand.eCOMMAND_SHOT;
		m_iTypeShot = -1;
		m_iTypeLaunch = -1;
		m_bEnableSound = false;
		m_strSoundTagFire = null;
		m_iSegmentNumbers = 0;
		m_iRangeAngle = 0;
		m_iDelay = 0;
		m_iPower = 0;
		m_iExtraEnergy = 0;
		m_iRotationOffset = 0;
		m_fMoveForce = 0;
		m_eShotAttribute = 0;
		m_iLaserPhaseCountOnToFire = 1;
		m_iLaserPhaseCountFire = 1;
		m_iLaserPhaseCountFireToOff = 1;
		m_fMissilePositionOffset = 0;
		m_iMissileChaseRotation = 0;
		m_iMissileChaseAngle = 0;
		m_iMissileChaseFrame = -1;
		return true;
	}
	
	protected boolean TerminateScript() {
		m_iTypeShot = -1;
		m_iTypeLaunch = -1;
		m_bEnableSound = false;
		m_strSoundTagFire = null;
		m_iSegmentNumbers = 0;
		m_iRangeAngle = 0;
		m_iDelay = 0;
		m_iPower = 0;
		m_iExtraEnergy = 0;
		m_iRotationOffset = 0;
		m_fMoveForce = 0;
		m_eShotAttribute = 0;
		m_iLaserPhaseCountOnToFire = 1;
		m_iLaserPhaseCountFire = 1;
		m_iLaserPhaseCountFireToOff = 1;
		m_fMissilePositionOffset = 0;
		m_iMissileChaseRotation = 0;
		m_iMissileChaseAngle = 0;
		m_iMissileChaseFrame = -1;
		return true;
	}
	
	/**
	 * Token 1 is the shot tag, and each later value sits three tokens after the previous one.
	 * Which values are present depends on the launch type and the shot attribute. Example, a
	 * bullet with launch type 2: sound at 4, launch 7, segment 10, angle 13, delay 16, power 19,
	 * extraEnergy 22, offset 25, force 28, then frame tokens 29 and 31.
	 */
	protected int LoadScript(String[] strTokens, int iIndex, ScriptProperty kProperty) {
		// <shot type> <draw/externalName : name>
		int iTypeShot = LoadScriptShotType(strTokens, 1);

		// <shot sound : name>
		iIndex = iTypeShot + 3;
		// LoadScriptShotType returns the index it was given (1), so the sound name is always read
		// at index 4.
		m_strSoundTagFire = strTokens[iIndex];
		// Sound is turned on for any tag except the exact string "none".
		if(0 != "none".compareTo(m_strSoundTagFire))
			m_bEnableSound = true;
		else
			m_bEnableSound = false;

		// <shot launch : type>
		iIndex += 3;
		m_iTypeLaunch = ShotDefine.GetTypeLaunch(strTokens[iIndex]);
		// Launch types 1/5/9 add segment and angle, 2/6/10 add segment, angle and delay, and
		// 3/7/11 add only segment. Any other type reads no extra tokens here.
		switch(m_iTypeLaunch) {
		case 1:
		case 5:
		case 9:
			{
				// <shot segment : num>
				iIndex += 3;
				m_iSegmentNumbers = Integer.parseInt(strTokens[iIndex]);
								
				// <shot angle : angle>
				iIndex += 3;
				m_iRangeAngle = Integer.parseInt(strTokens[iIndex]);
				break;
			}
		case 2:
		case 6:
		case 10:
			{
				// <shot segment : num>
				iIndex += 3;
				m_iSegmentNumbers = Integer.parseInt(strTokens[iIndex]);
				
				// <shot angle : angle>
				iIndex += 3;
				m_iRangeAngle = Integer.parseInt(strTokens[iIndex]);
								
				// <shot delay : frame>
				iIndex += 3;
				m_iDelay = Integer.parseInt(strTokens[iIndex]);
				break;
			}
		case 3:
		case 7:
		case 11:
			{
				// <shot segment : num>
				iIndex += 3;
				m_iSegmentNumbers = Integer.parseInt(strTokens[iIndex]);
				break;
			}
		}
	
		// <shot power : power>
		iIndex += 3;
		m_iPower = Integer.parseInt(strTokens[iIndex]);

		// <shot extraEnergy : extraEnergy>
		iIndex += 3;
		m_iExtraEnergy = Integer.parseInt(strTokens[iIndex]);
		
		// <shot offset : offset>
		switch(m_iTypeLaunch) {
		// The rotation offset token is present only for launch types outside 4 through 11, such as
		// 0 to 3. For the others m_iRotationOffset keeps its default of 0.
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			break;
		default:
			{
				iIndex += 3;
				m_iRotationOffset = Integer.parseInt(strTokens[iIndex]);
			}
			break;
		}

		// <shot force : force>
		iIndex += 3;
		m_fMoveForce = Float.parseFloat(strTokens[iIndex]);

		// Missile / Laser
		switch(m_eShotAttribute) {
		// Bullets, and tags that matched no type (attribute 0), read no extra fields.
		case 1:
			break;
		case 2:
			// <shot distance : distance>
			iIndex += 3;
			m_fMissilePositionOffset = Float.parseFloat(strTokens[iIndex]);

			// <shot chaseRotationSpeed : rotation speed>
			iIndex += 3;
			m_iMissileChaseRotation = Integer.parseInt(strTokens[iIndex]);

			// <shot chaseAngle : chase angle>
			iIndex += 3;
			m_iMissileChaseAngle = Integer.parseInt(strTokens[iIndex]);

			// <shot chaseFrame : chase frame>
			iIndex += 3;
			m_iMissileChaseFrame = Integer.parseInt(strTokens[iIndex]);				
			break;
		case 3:
			// <shot onToFire : onfire>
			iIndex += 3;
			m_iLaserPhaseCountOnToFire = Integer.parseInt(strTokens[iIndex]);

			// <shot fire : fire>
			iIndex += 3;
			m_iLaserPhaseCountFire = Integer.parseInt(strTokens[iIndex]);

			// <shot fireToOff : firetoff>
			iIndex += 3;
			m_iLaserPhaseCountFireToOff = Integer.parseInt(strTokens[iIndex]);
			break;
		}

		// Reads the two tokens after the last value read, at offsets +1 and +3, so the frame
		// position moves with the optional fields above.
		m_iCount = LoadScriptFrame(strTokens[iIndex+1], strTokens[iIndex+3], kProperty);
		
		// Scaling happens once here at load time rather than at each execution.
		ApplyDifficulty(kProperty.GetDifficulty());	// 난이도 적용		

		return -1;
	}

	// Sets the shot type and attribute (1: bullet, 2: missile, 3: laser) from the tag name
	private int LoadScriptShotType(String[] strTokens, int iIndex) {
		// Tries the bullet table first, then missile, then laser. If none matches, m_iTypeShot
		// ends as -1 and the attribute keeps its prior value.
		m_iTypeShot = ShotDefine.TagNameToShotTypeBullet(strTokens[iIndex]);
		if(-1 == m_iTypeShot) {
			m_iTypeShot = ShotDefine.TagNameToShotTypeMissile(strTokens[iIndex]);
			if(-1 == m_iTypeShot) {
				m_iTypeShot = ShotDefine.TagNameToShotTypeLaser(strTokens[iIndex]);
				if(-1 != m_iTypeShot) {
					m_eShotAttribute = 3;
				}
			} else {
				m_eShotAttribute = 2;
			}
		} else {
			m_eShotAttribute = 1;
		}

		return iIndex;
	}
	
	/**
	 * Power is doubled on eNORMAL and tripled on eHARD; for example, 10 becomes 30 on eHARD. Other
	 * difficulties leave every value unchanged, and lasers get only the power change.
	 */
	private void ApplyDifficulty(MissionList.eDifficulty eDifficulty) {
		switch(eDifficulty) {
			case eNORMAL :
				m_iPower *= 2;
				break;
			case eHARD :
				m_iPower *= 3;
				break;
			default:
				break;
		}
		switch(m_eShotAttribute) {
			case 1 :
				{
					// Bullet speed is raised only when extra energy is nonzero: a force of 5
					// becomes 6 on eNORMAL and 6.5 on eHARD.
					if(m_iExtraEnergy != 0) {
						switch(eDifficulty) {
						case eNORMAL :
							m_fMoveForce *= 1.2f;
							break;
						case eHARD :
							m_fMoveForce *= 1.3f;
							break;
						default:
							break;
						}
					}
				}			
				break;
			case 2 :
				{
					// Missiles get a wider chase angle (+1 or +2) and two more chase frames on
					// both harder levels. A chase frame of 10 becomes 12.
					switch(eDifficulty) {
					case eNORMAL :
						m_iMissileChaseAngle += 1;
						m_iMissileChaseFrame += 2;
						break;
					case eHARD :
						m_iMissileChaseAngle += 2;
						m_iMissileChaseFrame += 2;
						break;
					default:
						break;
					}	
				}
				break;
		}
	}
	
	protected boolean ExcuteScript() {						
		// Returns false without sending anything when no actor has the id in m_strId.
		Actor kActor = FindActor(m_strId);
		if(null == kActor) {
			return false;
		}

		String strFireSound = null;
		if(true == m_bEnableSound) {
			strFireSound = m_strSoundTagFire;
		}
		// The launch pattern goes first, so the actor has it before the shot data and the fire
		// command that follow. A null sound tag is passed when sound is disabled.
		kActor.UpdateControl(GameDefine.eControl.eCONTROL_WEAPON_DATA_SHOT_LAUNCH, 0, 0, 0, GameDefine.eControl.eCONTROL_NONE, m_iRangeAngle, m_iDelay, 0, 1, m_iTypeLaunch, m_iSegmentNumbers, m_iRotationOffset, strFireSound, null);
				
		// With attribute 0, no shot data message is sent, but the fire command below is still
		// issued.
		switch( m_eShotAttribute )
		{
		case 1:
			{				
				kActor.UpdateControl(GameDefine.eControl.eCONTROL_WEAPON_DATA_SHOT_BULLET, m_fMoveForce, 0, 0, GameDefine.eControl.eCONTROL_NONE, 0, 0, 0, m_iTypeShot, m_eShotAttribute, m_iPower, m_iExtraEnergy, null, null);
			}
			break;
		case 2:
			{
				kActor.UpdateControl(GameDefine.eControl.eCONTROL_WEAPON_DATA_SHOT_MISSILE, m_fMoveForce, m_fMissilePositionOffset, 0, GameDefine.eControl.eCONTROL_NONE, m_iMissileChaseRotation, m_iMissileChaseAngle, m_iMissileChaseFrame, m_iTypeShot, m_eShotAttribute, m_iPower, m_iExtraEnergy, null, null);
			}
			break;
		case 3:
			{
				kActor.UpdateControl(GameDefine.eControl.eCONTROL_WEAPON_DATA_SHOT_LASER, m_fMoveForce, 0, 0, GameDefine.eControl.eCONTROL_NONE, m_iLaserPhaseCountOnToFire, m_iLaserPhaseCountFire, m_iLaserPhaseCountFireToOff, m_iTypeShot, m_eShotAttribute, m_iPower, m_iExtraEnergy, null, null);
			}
			break;
		}

		// Fire comes last, after the launch and shot data have been set.
		kActor.UpdateControl(GameDefine.eControl.eCONTROL_WEAPON_FIRE, 0, 0, 0, GameDefine.eControl.eCONTROL_NONE, 0, 0, 0, 0, 0, 0, 0, null, null);			
		
		return true;
	}
	
	public boolean GetIsEnableSound() { return m_bEnableSound; }
	public int GetTypeShot() { return m_iTypeShot; }
	public int GetTypeLaunch() { return m_iTypeLaunch; }
	public String GetSoundTagFire() { return m_strSoundTagFire; }
	public int GetSegmentNumbers() { return m_iSegmentNumbers; }
	public int GetRangeAngle() { return m_iRangeAngle; }
	public int GetDelay() { return m_iDelay; }
	public int GetPower() { return m_iPower; }
	public int GetExtraEnergy() { return m_iExtraEnergy; }
	public int GetRotationOffset() { return m_iRotationOffset; }
	public float GetMoveForce() { return m_fMoveForce; }
	public int GetAttribute() { return m_eShotAttribute; }

	// Laser
	public int GetLaserPhaseCountOnToFire() { return m_iLaserPhaseCountOnToFire; }
	public int GetLaserPhaseCountFire() { return m_iLaserPhaseCountFire; }
	public int GetLaserPhaseCountFireToOff() { return m_iLaserPhaseCountFireToOff; }

	// Missile
	public float GetMissilePositionOffset() { return m_fMissilePositionOffset; }
	public int GetMissileChaseRotation() { return m_iMissileChaseRotation; }
	public int GetMissileChaseAngle() { return m_iMissileChaseAngle; }
	public int GetMissileChaseFrame() { return m_iMissileChaseFrame; }
	
	/**
	 * Nothing to preload, so this always reports success.
	 */
	public boolean Preload(Camera kCamera) { return true; }
}
