/*
 * Converts density-independent pixels to pixels using the screen's density, rounded to the nearest
 * int.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;

public class DesytiUtils {
    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
