/*
 * Static checks of the running Android API level: one matches only the two Lollipop levels, and
 * the other matches Marshmallow or any newer level.
 */
package com.quavaren.library.utilities;

import android.os.Build;

public class UtilSystem
{
    //안드로이드 롤리팝인지?
    static public boolean IsVersionLolipop() { return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1; }

    //안드로이드 마쉬멜로 버전인지?
    static public boolean IsVersionMarshmallow() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M; }
}
