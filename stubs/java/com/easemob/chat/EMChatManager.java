// Stand-in for the chat SDK's sign-in manager: an in-memory session.
package com.easemob.chat;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private String currentUser;
    private EMChatOptions options = new EMChatOptions();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in any non-empty name, ignores the password and calls back at once; the SDK verifies
     * both with its server asynchronously.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.trim().isEmpty()) {
            callback.onError(1, "username is empty");
            return;
        }
        synchronized (this) {
            currentUser = username.trim();
        }
        callback.onSuccess();
    }

    public synchronized void logout() {
        currentUser = null;
    }

    synchronized String currentUser() {
        return currentUser;
    }

    public synchronized EMChatOptions getChatOptions() {
        return options;
    }

    public synchronized void setChatOptions(EMChatOptions options) {
        this.options = options;
    }
}
