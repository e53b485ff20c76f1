/*
 * Checks that Audio2DManagerDefault, once initialized and created, starts music only as the game
 * calls Update: the loop alternates 10 ms of Robolectric time with one Update until IsPlayMusic
 * turns true or 100 rounds pass.
 */
package com.quavaren.library.audio;

import static org.junit.Assert.assertTrue;

import com.quavaren.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The plain audio manager: music asked to play starts once it has loaded, as Update is called each frame. */
@RunWith(RobolectricTestRunner.class)
public class Audio2DManagerDefaultTest {
    @Test
    public void playedMusicStartsAsUpdateRuns() {
        // Robolectric's media player needs media info for each source; this gives every source a
        // 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(kSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Audio2DManagerDefault kAudio = new Audio2DManagerDefault();
        assertTrue(kAudio.Initialize() && kAudio.Create(RuntimeEnvironment.getApplication(), 4));
        assertTrue(kAudio.LoadMusic("ogg_bgm_title_001", "raw"));
        kAudio.PlayMusic(true);
        for (int i = 0; i < 100 && !kAudio.IsPlayMusic(); ++i) {
            GameHost.run(10);
            kAudio.Update();
        }
        assertTrue(kAudio.IsPlayMusic());
    }
}
