// Stand-in for the chat SDK's options holder.
package com.easemob.chat;

public class EMChatOptions {

    boolean notificationEnable = true;

    public void setNotificationEnable(boolean enable) {
        notificationEnable = enable;
    }
}
