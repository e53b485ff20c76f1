package com.quavaren.spiraltempest.stage.scene.object;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A mass board's diffuse fade repeats as many times as its count says; -1 repeats it without end. */
public class SceneMassTest {
    @Test
    public void aFadeWithNoRepeatLimitStartsAgain() {
        SceneMass kMass = new SceneMassAdd();
        kMass.m_fDiffuseInterpolationSpeed = 0.5f;
        kMass.m_iDiffuseInterpolationCountMaximum = kMass.m_iDiffuseInterpolationCount = -1;
        float[] afCount = new float[4];
        for (int i = 0; i < afCount.length; ++i) {
            kMass.UpdateDiffuseCount();
            afCount[i] = kMass.m_fDiffuseCount;
        }
        assertEquals("[0.5, 0.0, 0.5, 0.0]", java.util.Arrays.toString(afCount));
    }
}
