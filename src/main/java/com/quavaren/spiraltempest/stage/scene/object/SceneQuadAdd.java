/*
 * Marks a scene quad as type 1, which the manager's draw pass renders with additive blending.
 */
package com.quavaren.spiraltempest.stage.scene.object;

public class SceneQuadAdd extends SceneQuad
{
    protected boolean OnInitialize()
    {
        // additive quad type
        m_iType = 1;

        return true;
    }

    protected boolean OnTerminate()
    {
        return true;
    }
}
