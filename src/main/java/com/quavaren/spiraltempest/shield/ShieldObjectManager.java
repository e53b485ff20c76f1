/*
 * Pool of ShieldObject effects: both CloneObjectManager factory hooks return ShieldObject, so
 * Create fills the pool with them.
 */
package com.quavaren.spiraltempest.shield;

import com.quavaren.spiraltempest.clone.CloneObject;
import com.quavaren.spiraltempest.clone.CloneObjectManager;

public class ShieldObjectManager extends CloneObjectManager
{
    // ■ コンストラクタ
    public ShieldObjectManager()
    {
    }

    // ★ 盾オブジェクト群生成
    // @override
    protected CloneObject[] CreateCloneObjectArray( int iStockCount )
    {
        // Typed as ShieldObject[], so storing any other CloneObject subtype in it throws
        // ArrayStoreException.
        return new ShieldObject[ iStockCount ];
    }

    // ★ 盾オブジェクト生成
    // @override
    protected CloneObject CreateCloneObject()
    {
        return new ShieldObject();
    }
}
