package com.easemob.applib.model;

/**
 * The chat layer's settings, kept by the app.
 */
public abstract class HXSDKModel {
    public abstract boolean getSettingMsgNotification();

    public abstract void setSettingMsgNotification(boolean paramBoolean);
}
