/*
 * Lifecycle contract for data holders: Initialize, Terminate and a name query.
 */
package com.quavaren.spiraltempest.common;

public abstract class GameObjectData{

	//============================================================================
	//  ● 설정
	//============================================================================
	public abstract boolean Initialize();	// 초기화
	public abstract boolean Terminate();	// 종료

	/* 조회 */
	public abstract String GetDataName();	// 이름

}
