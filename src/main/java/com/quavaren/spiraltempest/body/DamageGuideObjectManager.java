/*
 * Supplies DamageGuideObject arrays and instances to the CloneObjectManager pool, so each pooled
 * clone runs the fade, spin and grow update.
 */
package com.quavaren.spiraltempest.body;

import com.quavaren.spiraltempest.clone.CloneObject;
import com.quavaren.spiraltempest.clone.CloneObjectManager;

/**
 * ダメージガイドオブジェクトマネージャー.
 */
public class DamageGuideObjectManager extends CloneObjectManager
{
    /**
     * オブジェクト配列作成.
     */
    @Override
    protected CloneObject[] CreateCloneObjectArray( int a_iDataElementMaximum )
    {
        return  new DamageGuideObject[ a_iDataElementMaximum ];
    }

    /**
     * オブジェクト作成.
     */
    @Override
    protected CloneObject CreateCloneObject()
    {
        return  new DamageGuideObject();
    }
}
