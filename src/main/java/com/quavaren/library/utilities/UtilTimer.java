/*
 * Static time helpers: CurrentTime gives a monotonic millisecond count, and CurrentDate writes the
 * current wall-clock calendar fields into a UtilTimerDate supplied by the caller.
 */
package com.quavaren.library.utilities;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilTimer
{
    /**
     * elapsedRealtime counts milliseconds since boot, including deep sleep, and clock changes
     * don't affect it, so it measures intervals rather than dates.
     */
    static public long CurrentTime()
    {
        return SystemClock.elapsedRealtime();
    }

    static public UtilTimerDate CurrentDate(UtilTimerDate _datetime)
    {
        // All six fields are formatted from this one Date, so they describe the same instant in
        // the default time zone; HH gives 0-23 and MM gives 1-12.
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        SimpleDateFormat month = new SimpleDateFormat("MM");
        SimpleDateFormat day = new SimpleDateFormat("dd");
        SimpleDateFormat hour = new SimpleDateFormat("HH");
        SimpleDateFormat minute = new SimpleDateFormat("mm");
        SimpleDateFormat second = new SimpleDateFormat("ss");

        String strYear = year.format(date);
        String strMonth = month.format(date);
        String strDay = day.format(date);
        String strHour = hour.format(date);
        String strMinute = minute.format(date);
        String strSecond = second.format(date);


        int nYear = Integer.parseInt(strYear);
        int nMonth = Integer.parseInt(strMonth);
        int nDay = Integer.parseInt(strDay);
        int nHour = Integer.parseInt(strHour);
        int nMinute = Integer.parseInt(strMinute);
        int nSecond = Integer.parseInt(strSecond);

        // The argument is filled in place and also returned, and a null argument throws
        // NullPointerException here.
        _datetime.SetYear(nYear);
        _datetime.SetMonth(nMonth);
        _datetime.SetDay(nDay);
        _datetime.SetHour(nHour);
        _datetime.SetMinute(nMinute);
        _datetime.SetSecond(nSecond);

        return _datetime;
    }
}
