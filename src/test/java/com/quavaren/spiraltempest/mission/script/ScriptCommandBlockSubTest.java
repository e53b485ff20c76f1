/*
 * Loads a three-line sub block (begin, config false, block_end) from index 0 against a fresh
 * property. It checks that loading leaves the property's config mode on. It then checks that
 * executing the block turns that same property's config mode off.
 */
package com.quavaren.spiraltempest.mission.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Commands in a sub block load against the block's own property but act on the script they run in. */
@RunWith(RobolectricTestRunner.class)
public class ScriptCommandBlockSubTest {
    @Test
    public void aConfigCommandInASubBlockSetsTheRunningScriptsConfigMode() {
        ScriptProperty kProperty = new ScriptProperty();
        assertTrue(kProperty.Initialize());
        ScriptCommandBlockSub kBlock = new ScriptCommandBlockSub();
        assertTrue(kBlock.Initialize());
        String[] astrScript = {"block_sub_begin sub frame_abs = 0 {", "config false frame_abs = 0\n", "block_end\n"};
        // 2 is the result asserted for this three-line input read from index 0.
        assertEquals(2, kBlock.LoadScript(astrScript, 0, kProperty));
        // The mode is still on after loading, so the config command has not run yet.
        assertTrue(kProperty.IsEnableConfigMode());
        // Execution receives the property as an argument, and the command's effect shows there.
        assertTrue(kBlock.ExcuteSubBlock(kProperty));
        assertFalse(kProperty.IsEnableConfigMode());
    }
}
