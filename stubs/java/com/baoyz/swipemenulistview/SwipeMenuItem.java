// Stand-in for one button of a row's swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private int width;
    private Drawable background;
    private int icon;

    public SwipeMenuItem(Context context) {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    int getWidth() {
        return width;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    Drawable getBackground() {
        return background;
    }

    /**
     * Only the resource id is stored here; the library resolves it to a Drawable at once, and its
     * getIcon returns that Drawable.
     */
    public void setIcon(int resId) {
        icon = resId;
    }

    int getIcon() {
        return icon;
    }
}
