// Stand-in for the chat SDK's contact manager: rosters and blacklists in memory,
// rosters seeded from the classpath resource /easemob/roster.properties.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class EMContactManager {

    private static final EMContactManager INSTANCE = new EMContactManager();

    private final Map<String, List<String>> rosters = new HashMap<String, List<String>>();
    private final Map<String, List<String>> blacklists = new HashMap<String, List<String>>();

    private EMContactManager() {
        Properties props = new Properties();
        InputStream in = EMContactManager.class.getResourceAsStream("/easemob/roster.properties");
        if (in != null) {
            try {
                props.load(in);
                in.close();
            } catch (IOException e) {
                props.clear();
            }
        }
        for (String user : props.stringPropertyNames()) {
            List<String> contacts = new ArrayList<String>();
            for (String name : props.getProperty(user).split(",")) {
                if (!name.trim().isEmpty()) {
                    contacts.add(name.trim());
                }
            }
            rosters.put(user.trim(), contacts);
        }
    }

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    private String user() throws EaseMobException {
        String user = EMChatManager.getInstance().currentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return user;
    }

    private static List<String> listOf(Map<String, List<String>> map, String user) {
        List<String> list = map.get(user);
        if (list == null) {
            list = new ArrayList<String>();
            map.put(user, list);
        }
        return list;
    }

    private static String check(String username) throws EaseMobException {
        if (username == null || username.trim().isEmpty()) {
            throw new EaseMobException("username is empty");
        }
        return username.trim();
    }

    /**
     * Answers from the in-memory roster, where the SDK fetches the contact list from the chat
     * server.
     */
    public synchronized List<String> getContactUserNames() throws EaseMobException {
        return new ArrayList<String>(listOf(rosters, user()));
    }

    /**
     * The reason is ignored and the name goes straight onto the roster, whereas the SDK sends a
     * contact request carrying the reason, and the name appears only once the other user accepts
     * it.
     */
    public synchronized void addContact(String username, String reason) throws EaseMobException {
        String user = user();
        String name = check(username);
        if (name.equals(user)) {
            throw new EaseMobException("cannot add yourself");
        }
        List<String> roster = listOf(rosters, user);
        if (!roster.contains(name)) {
            roster.add(name);
        }
    }

    public synchronized List<String> getBlackListUsernames() {
        String user = EMChatManager.getInstance().currentUser();
        List<String> list = user == null ? null : blacklists.get(user);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        String user = user();
        String name = check(username);
        List<String> list = listOf(blacklists, user);
        if (!list.contains(name)) {
            list.add(name);
        }
    }

    public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
        listOf(blacklists, user()).remove(check(username));
    }
}
