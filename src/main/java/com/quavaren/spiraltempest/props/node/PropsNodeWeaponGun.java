/*
 * Builds a gun weapon for a props node and passes reset, control and packet updates through to it.
 * CreateObject initializes a WeaponGun, creates it under the given parent and this node's model
 * root node, and stores it in the inherited m_kWeapon only after both steps succeed. Reset,
 * UpdateControl and UpdatePacket call m_kWeapon, so they rely on a successful CreateObject having
 * run first.
 */
package com.quavaren.spiraltempest.props.node;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.weapon.WeaponGun;

public class PropsNodeWeaponGun extends PropsNodeWeapon {
	
	public PropsNodeWeaponGun()	{}
	
	@Override
	public PropsNode New() {
		return new PropsNodeWeaponGun();
	}
	
	@Override
	public boolean CreateObject(GameObjectData _kObjectData, PropsNode _kParent) {
		WeaponGun _kWeaponGun = new WeaponGun();
		if (!_kWeaponGun.Initialize())	{
			return false;
		}
		
		//  Create WeaponGun Object
		if (!_kWeaponGun.Create(_kObjectData, _kParent, m_kModel2D.GetRootNode())) {
			return false;
		}
		
		//  Copy Weapon Object
		m_kWeapon = _kWeaponGun;
		return true;
	}
	
	@Override
	public boolean Reset() {
		// Returns the weapon's own result, so a failing weapon reset shows up to the caller as
		// false.
		if (!m_kWeapon.Reset()) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean UpdateControl(GameDefine.eControl _eTransitionType, float _fXAxis, float _fYAxis, float _fZAxis,
			GameDefine.eControl _eConversionType, float _fConversionX, float _fConversionY, float _fConversionZ,
			int _iWeaponId, int _iContinuousId, int _iBoardEffectId, int _iConfirmId, String _strExclusives, GameObject _kParent) {
		// Every argument is passed on unchanged, and the weapon's result is returned as is.
		if (!m_kWeapon.UpdateControl(_eTransitionType, _fXAxis, _fYAxis, _fZAxis,
				_eConversionType, _fConversionX, _fConversionY, _fConversionZ,
				_iWeaponId, _iContinuousId, _iBoardEffectId, _iConfirmId, _strExclusives, _kParent)) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean UpdatePacket(GameDefine.ePacket _ePacket) {
		//  Update Weapon Packet
		if (!m_kWeapon.UpdatePacket(_ePacket)) {
			return false;
		}
		
		return true;
	}

}
