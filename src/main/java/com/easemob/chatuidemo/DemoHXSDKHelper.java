/*
 * Keeps two maps keyed by chat name: contacts, which the login fills, and patient profiles, which
 * are read from the database on first use and written back on each save. UserProfileManager builds
 * the signed-in doctor from values that the login stored in preferences.
 */
package com.easemob.chatuidemo;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.chatuidemo.db.DemoDBManager;
import com.easemob.chatuidemo.domain.PatientBean;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.Const;
import com.easemob.chatuidemo.utils.SPUtils;

import java.util.Hashtable;
import java.util.Map;

/**
 * Holds the signed-in doctor's chat contacts and the patients' profiles, by chat name.
 */
public class DemoHXSDKHelper extends HXSDKHelper {
    /**
     * A Hashtable, so each put and get is synchronized, and a null chat name or value throws.
     */
    private Map<String, User> contactList = new Hashtable<String, User>();
    /**
     * Null until the first getPatientList call copies the database rows into it.
     */
    private Map<String, PatientBean> patientList;
    private UserProfileManager userProManager = new UserProfileManager();

    @Override
    protected HXSDKModel createModel() {
        return new DemoHXSDKModel(appContext);
    }

    public Map<String, User> getContactList() {
        return contactList;
    }

    public void saveContact(User user) {
        contactList.put(user.getUsername(), user);
    }

    public synchronized Map<String, PatientBean> getPatientList() {
        if (patientList == null) {
            patientList = new Hashtable<String, PatientBean>(DemoDBManager.getInstance().getPatientList());
        }
        return patientList;
    }

    public void savePatient(PatientBean patient) {
        // Updates the cache first, loading it if needed, and then writes the same profile to the
        // database so that the two match.
        getPatientList().put(patient.getHuser_Name(), patient);
        DemoDBManager.getInstance().savePatient(patient);
    }

    public UserProfileManager getUserProfileManager() {
        return userProManager;
    }

    /**
     * Reads preferences through the helper's appContext, so it works only after onInit.
     */
    public class UserProfileManager {
        /**
         * The signed-in doctor, from what the login saved.
         */
        public User getCurrentUserInfo() {
            User user = new User(SPUtils.getString(appContext, Const.HUAN_USERNAME));
            user.setNick(SPUtils.getString(appContext, Const.USERNAME));
            user.setAvatar(SPUtils.getString(appContext, Const.RET_FACE));
            return user;
        }
    }
}
