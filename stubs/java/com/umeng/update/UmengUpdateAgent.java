// Stand-in for the update service's agent. There is never a newer version here,
// so every check answers "no update" (status 1) on the main thread.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static volatile UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void forceUpdate(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener l = listener;
                if (l != null) {
                    l.onUpdateReturned(1, null);
                }
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse info) {
        new AlertDialog.Builder(context)
                .setTitle(info == null ? "" : info.version)
                .setMessage(info == null ? "" : info.updateLog)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
