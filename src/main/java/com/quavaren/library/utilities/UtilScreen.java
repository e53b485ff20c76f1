/*
 * Reads the default display's pixel size once, when a subclass calls InitializeScreen, and derives
 * scale factors against a 1280x720 reference layout, half sizes and a 16:9 letterbox offset. The
 * getters only read these protected fields, so before InitializeScreen runs they return the
 * defaults: 0 for real sizes, 1280x720 for scaled sizes and 1.0 for factors. The Context passed in
 * is kept for GetContext.
 */
package com.quavaren.library.utilities;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class UtilScreen
{
    //화면 정보 관련
    protected int m_iRealScreenWidth = 0;
    protected int m_iRealScreenHeight = 0;

    protected int m_iScaledScreenWidth = 1280;
    protected int m_iScaledScreenHeight = 720;

    protected int m_iRealScreenWidthHalf = 0;
    protected int m_iRealScreenHeightHalf = 0;

    protected int m_iScaledScreenWidthHalf = 640;
    protected int m_iScaledScreenHeightHalf = 360;

    protected float m_fScaledWidth = 1.0f;
    protected float m_fScaledHeight = 1.0f;

    protected boolean m_bWideScreen = false;
    protected int m_iLetterBoxSize = 0;

    protected Context m_kContext = null;

    protected void InitializeScreen(Context _context)
    {
        m_kContext = _context;

        WindowManager kWM = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
        Display kDisplay = kWM.getDefaultDisplay();

        //디스플레이 크기를 얻어옵니다.
        DisplayMetrics kMetrics = new DisplayMetrics();
        kDisplay.getMetrics(kMetrics);

        int iWidth = kMetrics.widthPixels;
        int iHeight = kMetrics.heightPixels;

        //실제 스크린 길이
        m_iRealScreenWidth = iWidth;
        m_iRealScreenHeight = iHeight;

        // Factors are real pixels per reference pixel, so 1920x1080 gives 1.5 for both.
        m_fScaledWidth = ((float)m_iRealScreenWidth / 1280.0f);
        m_fScaledHeight = ((float)m_iRealScreenHeight / 720.0f);

        m_iScaledScreenWidth = (int)(1280 * m_fScaledWidth);
        // Both scaled dimensions use the width factor, so the scaled height is always 720 × width
        // / 1280; a 1280x800 screen gets 1280x720 here.
        m_iScaledScreenHeight = (int)(720 * m_fScaledWidth);

        m_iRealScreenWidthHalf = m_iRealScreenWidth / 2;
        m_iRealScreenHeightHalf = m_iRealScreenHeight / 2;

        m_iScaledScreenWidthHalf = m_iScaledScreenWidth / 2;
        m_iScaledScreenHeightHalf = m_iScaledScreenHeight / 2;

        //레터박스인지
        if ( m_iRealScreenHeight == (int)((float)m_iRealScreenWidth * 0.5625f))
        {
            // 0.5625 is 720/1280, so the test asks whether the height exactly equals the truncated
            // 16:9 height for this width; 1920x1080 passes because (int)(1920 × 0.5625) is 1080.
            m_bWideScreen = true;
            m_iLetterBoxSize = 0;
        }
        else
        {
            m_bWideScreen = false;
            // Half the gap between the real height and the 16:9 height: 1280x800 gives (800 - 720)
            // / 2 = 40, and a screen wider than 16:9, such as 2400x1080, gives (1080 - 1350) / 2 =
            // -135.
            m_iLetterBoxSize = (GetRealScreenHeight() - (int)((float)GetRealScreenWidth() * 0.5625f)) / 2;
        }
    }

    public boolean IsWideScreen() { return m_bWideScreen; }

    public int GetRealScreenWidth() { return m_iRealScreenWidth; }
    public int GetRealScreenHeight() { return m_iRealScreenHeight; }

    public int GetScaledScreenWidth() { return m_iScaledScreenWidth; }
    public int GetScaledScreenHeight() { return m_iScaledScreenHeight; }

    public int GetRealScreenWidthHalf() { return m_iRealScreenWidthHalf; }
    public int GetRealScreenHeightHalf() { return m_iRealScreenHeightHalf; }

    public int GetScaledScreenWidthHalf() { return m_iScaledScreenWidthHalf; }
    public int GetScaledScreenHeightHalf() { return m_iScaledScreenHeightHalf; }

    public float GetScaledWidth() { return m_fScaledWidth; }

    public int GetLetterBoxSize() { return m_iLetterBoxSize; }

    public Context GetContext() { return m_kContext; }
}
