/*
 * Holds six calendar and time integers, filled either by UtilTimer.CurrentDate or through the
 * setters, with no range checks.
 */
package com.quavaren.library.utilities;

public class UtilTimerDate
{
    protected int m_iYear = 0;
    protected int m_iMonth = 0;
    protected int m_iDay = 0;
    protected int m_iHour = 0;
    protected int m_iMinute = 0;
    protected int m_iSecond = 0;

    /**
     * Initialize and Terminate do the same thing: each resets every field to 0, the state of a
     * newly constructed object.
     */
    public void Initialize()
    {
        m_iYear = 0;
        m_iMonth = 0;
        m_iDay = 0;
        m_iHour = 0;
        m_iMinute = 0;
        m_iSecond = 0;
    }

    public void Terminate()
    {
        m_iYear = 0;
        m_iMonth = 0;
        m_iDay = 0;
        m_iHour = 0;
        m_iMinute = 0;
        m_iSecond = 0;
    }

    /**
     * Setters store values as given, and nothing keeps a month within 1-12 or an hour within 0-23.
     */
    public void SetYear(int _year) { m_iYear = _year; }
    public void SetMonth(int _month) { m_iMonth = _month; }
    public void SetDay(int _day) { m_iDay = _day; }
    public void SetHour(int _hour) { m_iHour = _hour; }
    public void SetMinute(int _minute) { m_iMinute = _minute; }
    public void SetSecond(int _second) { m_iSecond = _second; }

    public int GetYear(){ return m_iYear; }
    public int GetMonth(){ return m_iMonth; }
    public int GetDay(){ return m_iDay; }
    public int GetHour(){ return m_iHour; }
    public int GetMinute(){ return m_iMinute; }
    public int GetSecond(){ return m_iSecond; }
}
