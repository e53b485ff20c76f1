/*
 * Marks a scene quad as type 2, which the manager's draw pass renders with standard alpha
 * blending.
 */
package com.quavaren.spiraltempest.stage.scene.object;

public class SceneQuadMultiply extends SceneQuad
{
    protected boolean OnInitialize()
    {
        // multiply quad type
        m_iType = 2;

        return true;
    }

    protected boolean OnTerminate()
    {
        return true;
    }
}
