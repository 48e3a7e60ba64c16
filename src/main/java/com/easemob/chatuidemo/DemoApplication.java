/*
 * Sets up the app's shared services once per process: keeps this instance for static access,
 * prepares Volley and the image loader, then makes the chat helper and calls its onInit.
 */
package com.easemob.chatuidemo;

import android.app.Application;

import com.easemob.chatuidemo.http.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class DemoApplication extends Application {
    private static DemoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because DemoDBManager builds its database from this instance.
        instance = this;
        VolleyUtil.initVolley(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        new DemoHXSDKHelper().onInit(this);
    }

    /**
     * For code that has no Context.
     */
    public static DemoApplication getInstance() {
        return instance;
    }
}
