/*
 * Abstract base for controllers that draws nothing and requires each subclass to reset its
 * parameters.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.spiraltempest.common.GameObject;


/**
 * コントローラ
 *
 */
public abstract class Controller extends GameObject{

	//-- メソッド --//
	@Override
	public boolean Draw( ){
		return true;
	}
	/**
	 * パラメータリセット
	 */
	public abstract boolean	Reset( );

}


//** EOF **//
