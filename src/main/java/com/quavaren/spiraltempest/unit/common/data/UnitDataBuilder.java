/*
 * Serializes a Unit into the same '|'-separated text that UnitData.Load(String[]) parses,
 * collecting tokens in a FileDataString that Save writes out. Initialize must run first because it
 * creates that buffer. Build then appends the group count, each non-null props group and the
 * property record. Most scalars are emitted by the BuildLine helpers as a dummy space token
 * followed by the value, so each such line yields two tokens after splitting.
 */
package com.quavaren.spiraltempest.unit.common.data;

import android.content.Context;

import com.quavaren.library.file.FileDataString;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.group.PropsGroup;
import com.quavaren.spiraltempest.props.group.PropsGroupHumanFace;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.unit.common.UnitHumanDefine;
import com.quavaren.spiraltempest.unit.common.property.UnitHumanProperty;
import com.quavaren.spiraltempest.unit.common.property.UnitProperty;

public class UnitDataBuilder extends GameObjectData {

	public UnitDataBuilder() {
		m_kFileDataString = null;
	}
	
	@Override
	public String GetDataName() {
		return null;
	}

	@Override
	public boolean Initialize() {
		// The buffer exists only after Initialize. Build, Save and Terminate use it without a null
		// check.
		m_kFileDataString = new FileDataString();
		if(m_kFileDataString.Initialize() == false) {
			return false;
		}
		return true;
	}

	@Override
	public boolean Terminate() {
		if(m_kFileDataString.Terminate() == false) {
			return false;
		}
		m_kFileDataString = null;
		return true;
	}
	
	public boolean Save(
		Context kContext,
		String strFileName,
		String strRelativeFilePath
	) {
		// Path and name are joined with no separator added, so the path must carry its own
		// trailing one. For example, "units/" + "a01" gives "units/a01".
		if(m_kFileDataString.Save(kContext, strRelativeFilePath+strFileName) == false) {
			return false;
		}
		return true;
	}
	
	public boolean Build(
		Unit kUnit
	) {
		// プロップスグループ.
		int iCount = UnitHumanDefine.eGROUP_NUMBERS;
		// A first pass counts the groups because the count is written before any group, and
		// UnitData.Load sizes its array from it. For example, two null slots produce
		// eGROUP_NUMBERS minus 2.
		for(int i = 0; i < UnitHumanDefine.eGROUP_NUMBERS; i++) {
			if(kUnit.GetPropsGroup(i) == null) {
				iCount--;
			}
		}
		BuildLineInteger(iCount);
		// Null slots are skipped here too, so the number of groups written equals the count just
		// emitted.
		for(int i = 0; i < UnitHumanDefine.eGROUP_NUMBERS; i++) {
			PropsGroup kPropsGroup = kUnit.GetPropsGroup(i);
			if(kPropsGroup == null) {continue;}
			BuildPropsGroup(kPropsGroup);
		}
		// プロパティ.
		if(BuildUnitProperty(kUnit.GetUnitProperty()) == false) {
			return false;
		}
		
		return true;
	}
	
	private boolean BuildPropsGroup(
		PropsGroup kPropsGroup
	) {
		String strWork;
		PropsNode kPropsNode;
		// Writes "|tag|file|" with no dummy: the tag text from UnitPropsGroupData.IdToTagGroup,
		// then the group's file name.
		int iPropsGroupTagId = kPropsGroup.GetTagId();
		strWork = UnitPropsGroupData.IdToTagGroup(iPropsGroupTagId);

		BuildSplitToken();
		m_kFileDataString.SetData(strWork);

		strWork = kPropsGroup.GetFileName();
		BuildSplitToken();
		m_kFileDataString.SetData(strWork);

		BuildSplitToken();
		// ヒューマンフェイスは目のノードを持つ.
		if(iPropsGroupTagId == 1) {
			// Only tag id 1 appends a node count of 1, then the eye node's tag and file name. The
			// cast below throws ClassCastException unless such a group is a PropsGroupHumanFace.
			m_kFileDataString.SetData(Integer.toString(1));
			BuildSplitToken();
			strWork = UnitPropsNodeData.IdToTagNode(2);
			kPropsNode = ((PropsGroupHumanFace)kPropsGroup).GetPropsNodeEye();
			m_kFileDataString.SetData(strWork);
			BuildSplitToken();
			strWork = kPropsNode.GetFileName();
			m_kFileDataString.SetData(strWork);
			BuildSplitToken();
		}

		return true;
	}
	
	private boolean BuildUnitProperty(
		UnitProperty kUnitProperty
	) {
		// The cast happens before anything is written, so a property that is not a
		// UnitHumanProperty throws ClassCastException and leaves the buffer untouched.
		UnitHumanProperty kUnitHumanProperty = (UnitHumanProperty)kUnitProperty;
		// スキン.
		BuildSkin(kUnitProperty);
		// スコア.
		BuildLineLong(kUnitProperty.GetScore());
		// 最大HP.
		BuildLineInteger(kUnitProperty.GetHpMaximum());
		// HP.
		BuildLineInteger(kUnitProperty.GetHp());
		// デフォルト移動加速度.
		BuildLineFloat(kUnitProperty.GetMoveAccelSpeedDefault());
		// 最大移動加速度.
		BuildLineFloat(kUnitProperty.GetMoveAccelSpeedMaximum());
		// 最大ダッシュ速度.
		BuildLineFloat(kUnitHumanProperty.GetDashSpeedMaximum());
		// サウンド.
		BuildSound(kUnitProperty);
		
		return true;
	}
	
	private void BuildSkin(
		UnitProperty kUnitProperty
	) {
		// ダミー.
		BuildSplitDummy();
		// Writes " |R|G|B|", one dummy and three colour values. For example, 255, 200, 180 gives "
		// |255|200|180|", four tokens after splitting.
		BuildSplitToken();
		// スキンColor(R).
		m_kFileDataString.SetData(Integer.toString(kUnitProperty.GetDiffuseSkinR()));
		BuildSplitToken();
		// スキンColor(G).
		m_kFileDataString.SetData(Integer.toString(kUnitProperty.GetDiffuseSkinG()));
		BuildSplitToken();
		// スキンColor(B).
		m_kFileDataString.SetData(Integer.toString(kUnitProperty.GetDiffuseSkinB()));
		BuildSplitToken();
	}
	
	private void BuildSound(
		UnitProperty kUnitProperty
	) {
		// Writes the sound count and path as value lines, then eleven entries in the fixed order
		// below.
		BuildLineInteger(kUnitProperty.GetSoundNumbers());
		BuildLineString(kUnitProperty.GetSoundPath());
		UnitHumanProperty kUnitHumanProperty = (UnitHumanProperty)kUnitProperty;
		BuildLineSound(0,	kUnitHumanProperty);	// 移動.
		BuildLineSound(3,	kUnitHumanProperty);	// ダッシュ.
		BuildLineSound(6,	kUnitHumanProperty);	// シールドON.
		BuildLineSound(7,	kUnitHumanProperty);	// シールドOFF.
		BuildLineSound(8,	kUnitHumanProperty);	// シールド展開中.
		BuildLineSound(9,	kUnitHumanProperty);	// シールド破壊.
		BuildLineSound(10,	kUnitHumanProperty);	// 近接攻撃成功.
		BuildLineSound(11,	kUnitHumanProperty);	// 近接攻撃失敗.
		BuildLineSound(15,	kUnitHumanProperty);	// 死亡(001).
		BuildLineSound(16,	kUnitHumanProperty);	// 死亡(002).
		BuildLineSound(17,	kUnitHumanProperty);	// 死亡(003).
	}
	
	private void BuildLineSound(
		int soundType,
		UnitHumanProperty kUnitHumanProperty
	) {
		// ダミー.
		BuildSplitDummy();
		// Each entry is " |tag|file|": a dummy, the tag text from UnitPropertyData.IdToTagSound,
		// then the file name chosen by soundType.
		BuildSplitToken();
		// ID.
		m_kFileDataString.SetData(UnitPropertyData.IdToTagSound(soundType));
		BuildSplitToken();
		// サウンドファイル名.
		String fileName = null;
		
		// Types 12, 13 and 14 share the damage sound file, and a type with no case leaves fileName
		// null.
		switch(soundType) {
		case 0: 	fileName = kUnitHumanProperty.GetSoundFileMove();				break;
		case 3: 	fileName = kUnitHumanProperty.GetSoundFileDash();				break;
		case 6:		fileName = kUnitHumanProperty.GetSoundFileShieldOn();			break;
		case 7: 	fileName = kUnitHumanProperty.GetSoundFileShieldOff();			break;
		case 8: 	fileName = kUnitHumanProperty.GetSoundFileShieldProgress();		break;
		case 9: 	fileName = kUnitHumanProperty.GetSoundFileShieldBreak();		break;
		case 10: 	fileName = kUnitHumanProperty.GetSoundFileMeleeSuccess();		break;
		case 11:	fileName = kUnitHumanProperty.GetSoundFileMeleeFail();			break;
		case 12:
		case 13:
		case 14:	fileName = kUnitHumanProperty.GetSoundFileDamage();				break;
		case 15:	fileName = kUnitHumanProperty.GetSoundFileDead_001();			break;
		case 16:	fileName = kUnitHumanProperty.GetSoundFileDead_002();			break;
		case 17:	fileName = kUnitHumanProperty.GetSoundFileDead_003();			break;
		}
		
		m_kFileDataString.SetData(fileName);
		BuildSplitToken();
	}
	
	private void BuildLineInteger(int value) {
		// ダミー.
		BuildSplitDummy();
		// 値.
		BuildSplitToken();
		// Emits " |value|". For example, 42 then 7 gives " |42| |7|", which splits into " ", "42",
		// " ", "7".
		m_kFileDataString.SetData(Integer.toString(value));
		BuildSplitToken();
	}

	private void BuildLineLong(long value) {
		// ダミー.
		BuildSplitDummy();
		// 値.
		BuildSplitToken();
		m_kFileDataString.SetData(Long.toString(value));
		BuildSplitToken();
	}

	private void BuildLineFloat(float value) {
		// ダミー.
		BuildSplitDummy();
		// 値.
		BuildSplitToken();
		// Float.toString gives "1.5" for 1.5f but uses exponent form for small or large
		// magnitudes, such as "1.0E-5".
		m_kFileDataString.SetData(Float.toString(value));
		BuildSplitToken();
	}
	
	private void BuildLineString(String value) {
		// ダミー.
		BuildSplitDummy();
		// 値.
		BuildSplitToken();
		// The value is written as-is, so a '|' inside it would be read back as an extra separator.
		m_kFileDataString.SetData(value);
		BuildSplitToken();
	}
	
	private void BuildSplitDummy() {
		// The single space becomes a filler token, and UnitData.Load(String[]) starts at index 1
		// to step past the first one.
		m_kFileDataString.SetData(" ");
	}
	
	private void BuildSplitToken() {
		m_kFileDataString.SetData("|");
	}

	protected FileDataString m_kFileDataString;
}
