/*
 * Stand-in for the device's sound decoder. Robolectric's SoundPool takes any resource id and never reports a
 * finished load; on a device an unknown resource throws, and each load reports itself complete a moment
 * later. This shadow does the same for every sound loaded from a resource, on the main looper.
 */
package com.quavaren.host;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@Implements(SoundPool.class)
public class ShadowGameSoundPool extends ShadowSoundPool {
    @Implementation
    @Override
    protected int load(Context kContext, int iResId, int iPriority) {
        kContext.getResources().getResourceName(iResId);   // Resources.NotFoundException, as a device's load
        int iSoundId = super.load(kContext, iResId, iPriority);
        new Handler(Looper.getMainLooper()).post(() -> notifyResourceLoaded(iResId, true));
        return iSoundId;
    }
}
