// Stand-in for the chat SDK's operation callback.
package com.easemob.chat;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
