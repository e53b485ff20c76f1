package com.quavaren.spiraltempest.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build masks the readable UI text into bin_ui_default; the game's own token loader reads it back. */
@RunWith(RobolectricTestRunner.class)
public class TokenDataTest {
    @Test
    public void readsTheMaskedUiText() {
        TokenLanguageManager kToken = new TokenLanguageManager();
        assertTrue(kToken.Initialize());
        assertTrue(kToken.Load(RuntimeEnvironment.getApplication(), "ui_default", "raw"));
        assertEquals("PILOT", kToken.GetString("callsign"));
        assertNull(kToken.GetString("no_such_tag"));
    }
}
