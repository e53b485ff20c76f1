/*
 * Builds a melee weapon for a props node and passes reset, control and packet updates through to
 * it, in the same way as the gun node. CreateObject initializes and creates a WeaponMelee under
 * the parent and this node's model root node, then stores it both in the inherited m_kWeapon and
 * in a typed field. Cut adds a melee-only action, so it works only once m_kWeapon holds a
 * WeaponMelee.
 */
package com.quavaren.spiraltempest.props.node;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.weapon.WeaponMelee;

public class PropsNodeWeaponMelee extends PropsNodeWeapon {
	/**
	 * Refers to the same object as m_kWeapon and is set only when CreateObject succeeds; it stays
	 * null until then.
	 */
	WeaponMelee	m_kWeaponMelee = null;
	
	public PropsNodeWeaponMelee() {}
	
	@Override
	public PropsNode New() {
		return new PropsNodeWeaponMelee();
	}
	
	@Override
	public boolean CreateObject(GameObjectData _kObjectData, PropsNode _kParent) {
		WeaponMelee _kWeaponMelee = new WeaponMelee();
		if (!_kWeaponMelee.Initialize())	{
			return false;
		}
		
		//  Create WeaponMelee Object
		if (!_kWeaponMelee.Create(_kObjectData, _kParent, m_kModel2D.GetRootNode())) {
			return false;
		}
		
		//  Copy Weapon Object
		m_kWeapon = _kWeaponMelee;
		m_kWeaponMelee = _kWeaponMelee;
		return true;
	}
	
	@Override
	public boolean Reset() {
		// Forwards to the weapon and turns its failure into false for the caller.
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
	
	/**
	 * Reaches the weapon through a cast of m_kWeapon rather than through m_kWeaponMelee; if
	 * m_kWeapon held another weapon type the cast would throw ClassCastException.
	 */
	public void Cut(WeaponMelee.eMelee _eMelee) {
		((WeaponMelee) m_kWeapon).Cut(_eMelee);
	}

}
