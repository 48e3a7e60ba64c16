package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.applib.model.HXSDKModel;

/**
 * The one chat-service helper of the app, made by the application at start.
 */
public abstract class HXSDKHelper {
    private static HXSDKHelper me = null;
    protected Context appContext = null;
    protected HXSDKModel hxModel = null;

    public HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    public void onInit(Context context) {
        appContext = context;
        hxModel = createModel();
    }

    public HXSDKModel getModel() {
        return hxModel;
    }

    protected abstract HXSDKModel createModel();
}
