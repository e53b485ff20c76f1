/*
 * Produces pseudo-random ints by putting the stored seed through a shift-and-mask mix and storing
 * the result as the next seed. Each call therefore depends only on the previous output.
 */
package com.quavaren.library.utilities;

/** 乱数クラス. */
public class UtilRandom {
    /** B値. */
    final private static int eMT_B = 0x9d2c5680;
    /** C値. */
    final private static int eMT_C = 0xefc60000;

    /** S値. */
    private static final int eMT_S = 7;
    /** T値. */
    private static final int eMT_T = 15;
    /** U値. */
    private static final int eMT_U = 11;
    /** L値. */
    private static final int eMT_L = 18;

    /** シード値. */
    private int m_iSeed = (int) System.nanoTime() | 1;

    /**
     * 乱数を求める.
     * 求めた値は次のシード値となる.
     * @return ランダムな数値
     */
    public int Random(){
        int y = m_iSeed;
        y = y ^ (y >> UtilRandom.eMT_U);
        // & binds tighter than ^, so the shifted value is masked before it is XORed in. >> copies
        // the sign bit, so negative seeds stay negative.
        y = y ^ (y << UtilRandom.eMT_S) & UtilRandom.eMT_B;
        y = y ^ (y << UtilRandom.eMT_T) & UtilRandom.eMT_C;
        m_iSeed = y ^ (y >> UtilRandom.eMT_L);

        return m_iSeed;
    }

    /**
     * Setter.
     * @param value シード値.
     */
    public void SetSeed(int value) {
       // A seed of 0 stays 0 through every step, so Random then returns 0 on every call.
       this.m_iSeed = value;
    }

    /**
     * Getter.
     * @return シード値.
     */
    public int GetSeed() {
        return this.m_iSeed;
    }
}
