/*
 * Stand-in for the device's GL thread. Robolectric makes no surface, so a GLSurfaceView never calls its
 * renderer there. This shadow keeps the renderer given to setRenderer and, on requestRender(), calls
 * onSurfaceCreated and onSurfaceChanged (the first time) and onDrawFrame on the calling thread. GLES20
 * calls are Robolectric's no-ops.
 */
package com.quavaren.host;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGameSurfaceView extends ShadowSurfaceView {
    @RealObject private GLSurfaceView m_kView;
    private GLSurfaceView.Renderer m_kRenderer;
    private boolean m_bSurfaceCreated;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer kRenderer) {
        m_kRenderer = kRenderer;
    }

    @Implementation
    protected void setEGLContextClientVersion(int iVersion) {}

    @Implementation
    protected void setRenderMode(int iRenderMode) {}

    @Implementation
    protected void onPause() {}

    @Implementation
    protected void onResume() {}

    @Implementation
    protected void queueEvent(Runnable kEvent) {
        kEvent.run();
    }

    @Implementation
    protected void requestRender() {
        if (m_kRenderer == null)
            return;
        if (!m_bSurfaceCreated) {
            m_bSurfaceCreated = true;
            DisplayMetrics kMetrics = m_kView.getResources().getDisplayMetrics();
            m_kRenderer.onSurfaceCreated(null, null);
            m_kRenderer.onSurfaceChanged(null, kMetrics.widthPixels, kMetrics.heightPixels);
        }
        m_kRenderer.onDrawFrame(null);
    }
}
