/*
 * Opens doctor.db through an SQLiteOpenHelper and keeps one table of patient profiles keyed by
 * chat name. A save replaces the whole row for that name, and a read returns every row as a map by
 * chat name. getInstance rebuilds the manager whenever the running application object differs from
 * the one it was made with. The two data methods synchronize on the manager, so their calls do not
 * interleave.
 */
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.domain.PatientBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The patients' profiles in SQLite, one row per chat name.
 */
public class DemoDBManager {
    private static final String TABLE = "patients";
    private static DemoDBManager dbMgr;
    private final Context context;
    private final SQLiteOpenHelper dbHelper;

    private DemoDBManager(Context context) {
        this.context = context;
        // Version 1 with an empty onUpgrade, so raising the version would leave the old table
        // unchanged.
        dbHelper = new SQLiteOpenHelper(context, "doctor.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // huser_name is the primary key, and that is what lets replace overwrite a
                // patient's row instead of adding a second one.
                db.execSQL("CREATE TABLE " + TABLE + " (huser_name TEXT PRIMARY KEY, account TEXT, "
                        + "username TEXT, remark_name TEXT, photo TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The manager of the running application's database.
     */
    public static synchronized DemoDBManager getInstance() {
        if (dbMgr == null || dbMgr.context != DemoApplication.getInstance()) {
            dbMgr = new DemoDBManager(DemoApplication.getInstance());
        }
        return dbMgr;
    }

    public synchronized void savePatient(PatientBean patient) {
        ContentValues values = new ContentValues();
        values.put("huser_name", patient.getHuser_Name());
        values.put("account", patient.getACCOUNT());
        values.put("username", patient.getUsername());
        values.put("remark_name", patient.getRemark_Name());
        values.put("photo", patient.getPhoto());
        // replace deletes any row with the same huser_name and inserts this one, so fields that
        // are null on the bean become null in the row.
        dbHelper.getWritableDatabase().replace(TABLE, null, values);
    }

    public synchronized Map<String, PatientBean> getPatientList() {
        Map<String, PatientBean> patients = new HashMap<String, PatientBean>();
        // There is no selection or ordering, so all rows come back in no set order.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            PatientBean patient = new PatientBean();
            patient.setHuser_Name(cursor.getString(cursor.getColumnIndex("huser_name")));
            patient.setACCOUNT(cursor.getString(cursor.getColumnIndex("account")));
            patient.setUsername(cursor.getString(cursor.getColumnIndex("username")));
            patient.setRemark_Name(cursor.getString(cursor.getColumnIndex("remark_name")));
            patient.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
            patients.put(patient.getHuser_Name(), patient);
        }
        cursor.close();
        return patients;
    }
}
