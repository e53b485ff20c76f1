package com.quavaren.spiraltempest.phase;

/*==========================================================================*/
/**
 * @breif 本当のフェイズが一戦やるよ！
 */
/*==========================================================================*/
public abstract class PhaseMain extends Phase {

}
