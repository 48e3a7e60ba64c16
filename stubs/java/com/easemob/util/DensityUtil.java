// Stand-in for the chat SDK's density helper: dp/sp to pixels.
package com.easemob.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    @SuppressWarnings("deprecation")
    public static int sp2px(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
