/*
 * Stores the chat layer's notification switch under one preferences key, so the value lasts past
 * the process. Every read and write uses the context given at construction.
 */
package com.easemob.chatuidemo;

import android.content.Context;

import com.easemob.applib.model.HXSDKModel;
import com.easemob.chatuidemo.utils.SPUtils;

/**
 * The notification setting, kept in SharedPreferences, on by default.
 */
public class DemoHXSDKModel extends HXSDKModel {
    /**
     * Renaming this key would hide every choice saved before.
     */
    private static final String MSG_NOTIFICATION = "setting_msg_notification";
    private final Context context;

    public DemoHXSDKModel(Context context) {
        this.context = context;
    }

    @Override
    public boolean getSettingMsgNotification() {
        return SPUtils.getBool(context, MSG_NOTIFICATION, true);
    }

    @Override
    public void setSettingMsgNotification(boolean paramBoolean) {
        SPUtils.setBool(context, MSG_NOTIFICATION, paramBoolean);
    }
}
