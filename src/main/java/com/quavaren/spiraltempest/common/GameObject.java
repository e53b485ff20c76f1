/*
 * Lifecycle contract for game entities: Initialize and Terminate bracket use, and UpdatePacket
 * receives sync signals. Update and Draw run each frame, and UpdateControl carries a control code
 * with float, int and string arguments plus the calling object.
 */
package com.quavaren.spiraltempest.common;

public abstract class GameObject {

	/* 설정 */
	public abstract boolean Initialize();		// 초기화
	public abstract boolean Terminate();		// 종료
	/* 패킷 */
	public abstract boolean UpdatePacket( GameDefine.ePacket ePacket );
	/* 제어 */
	public abstract boolean Update( );
	public abstract boolean Draw  ( );
	public abstract boolean UpdateControl( GameDefine.eControl kMainControl, float fMainValue0, float fMainValue1, float fMainValue2,
										   GameDefine.eControl kSubControl, float fSubValue0, float fSubValue1, float fSubValue2,
										   int nValue0, int nValue1, int nValue2, int nValue3,
										   String kString, GameObject Caller );

}
