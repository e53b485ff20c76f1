/*
 * Props node whose weapon is a WeaponForceCannon: CreateObject builds it, and Reset, control and
 * packet input are forwarded to it, with any false returned at once. Everything else comes from
 * PropsNodeWeapon.
 */
package com.quavaren.spiraltempest.props.node;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.weapon.WeaponForceCannon;

//============================================================
//============================================================
/////////////////////////////////////////////////////////////
public class PropsNodeWeaponForceCannon extends PropsNodeWeapon
{
	/////////////////////////////////////////////////////////////
	public	PropsNode	New()	{ return new PropsNodeWeaponForceCannon(); }


	/////////////////////////////////////////////////////////////
	public boolean	CreateObject( GameObjectData p_kData, PropsNode p_pParent )
	{
		WeaponForceCannon	pWeapon;
		pWeapon	= new WeaponForceCannon();

		if( false == pWeapon.Initialize() )															{ return false; }
		// The cannon is created from the data with the parent node itself and this node's model
		// root. A failure in Initialize or Create leaves m_kWeapon unset.
		if( false == pWeapon.Create( p_kData, p_pParent, m_kModel2D.GetRootNode() ) )				{ return false; }

		m_kWeapon	= pWeapon;

		return true;
	}


	/////////////////////////////////////////////////////////////
	public boolean	Reset()
	{
		// CreateObject must have succeeded first, since m_kWeapon is used without a null check.
		if( false == m_kWeapon.Reset() )	{ return false; }

		return true;
	}


	/////////////////////////////////////////////////////////////
	public boolean	UpdateControl( GameDefine.eControl p_eControlP, float p_fControlPX, float p_fControlPY, float p_fControlPZ, GameDefine.eControl p_eControlV, float p_fControlVX, float p_fControlVY, float p_fControlVZ, int p_iState, int p_iSub, int p_iGauge0, int p_iGauge1, String p_szMessage, GameObject p_pSubject )
	{
		// Control values are handed to the cannon unchanged, and its result is returned as is.
		if( false == m_kWeapon.UpdateControl( p_eControlP, p_fControlPX, p_fControlPY, p_fControlPZ, p_eControlV, p_fControlVX, p_fControlVY, p_fControlVZ, p_iState, p_iSub, p_iGauge0, p_iGauge1, p_szMessage, p_pSubject ) )		{ return false; }

		return true;
	}
	public boolean	UpdatePacket( GameDefine.ePacket p_ePacket )
	{
		if( false == m_kWeapon.UpdatePacket( p_ePacket ) )	{ return false; }

		return true;
	}
}
