/*
 * Reads and writes typed values in one private preferences file named by APP_DATA. Every method
 * opens that file anew from the given context, and each setter commits its single change
 * synchronously on the calling thread. Getters without a default fall back to fixed values: false,
 * the empty string, -1, 0, 0.0 or null. A stored value equal to that default therefore can't be
 * told apart from an absent key.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SPUtils {
	/**
	 * Changing this name points every method at a new, empty file, so values saved earlier are no
	 * longer read.
	 */
	public static final String APP_DATA = "doctor_share_preference";//SharedPreference数据文件

	/**
	 * SPUtils
	 * 
	 * Boolean类型
	 */
	public static void setBool(Context context, String key, boolean b) {
		SharedPreferences sp = context.getSharedPreferences(APP_DATA,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();

		ed.putBoolean(key, b);
		// commit blocks until the write finishes; its boolean success flag is not passed back to
		// callers.
		ed.commit();
    }
    
	/**
	 * 获取SharePreference布尔值,默认为false
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean getBool(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(APP_DATA,
				Context.MODE_PRIVATE);
		// Reading a key that was stored under a different type throws ClassCastException from
		// SharedPreferences rather than returning the default.
		return sp.getBoolean(key, false);
	}	
	
	/**
	 * 获取SharePreference布尔值
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean getBool(Context context, String key, boolean defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(APP_DATA,
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaultValue);
	}
	
	
	/**
	 * SPUtils
	 * 
	 * String类型
	 */
	public static void setString(Context context, String key, String b) {
		SharedPreferences sp = context.getSharedPreferences(APP_DATA,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();

		// Passing null for b removes the key, and getString then returns "".
		ed.putString(key, b);
		ed.commit();
	}

	/**
	 * 获取SharePreference字符串
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getString(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(APP_DATA,
				Context.MODE_PRIVATE);
		// An absent key and a stored empty string both return "".
		return sp.getString(key, "");
	}
	
	
	/**
	 * SPUtils
	 * 
	 * int类型
	 * 
	 */
	public static void setInt(Context context, String key, int b) {
		SharedPreferences sp = context.getSharedPreferences(APP_DATA,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();

		ed.putInt(key, b);
		ed.commit();
	}
	
	/**
	 * 获取SharePreference整形值,默认为-1
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static int getInt(Context context, String key) {
		// Delegates with -1, so for example a key that was never set reads as -1.
		return getInt(context, key, -1);
	}
	
	/**
	 * 获取SharePreference整形值
	 * 
	 * @param context
	 * @param key
	 * @param defaultVal
	 * @return
	 */
	public static int getInt(Context context, String key, int defaultVal) {
		SharedPreferences sp = context.getSharedPreferences(APP_DATA,
				Context.MODE_PRIVATE);
		return sp.getInt(key, defaultVal);
	}

	
	/**
	 * SPUtils
	 * 
	 * Long类型
	 */
	public static void setLong(Context context, String key, long b) {
		SharedPreferences sp = context.getSharedPreferences(APP_DATA,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();

		ed.putLong(key, b);
		ed.commit();
	}
	
	/**
	 * 获取SharePreference长整形值
	 * 
	 * @param context
	 * @param key
	 * @param defaultVal
	 * @return
	 */
	public static long getLong(Context context, String key, long defaultVal) {
		SharedPreferences sp = context.getSharedPreferences(APP_DATA,
				Context.MODE_PRIVATE);
		return sp.getLong(key, defaultVal);
	}
	
	/**
	 * 获取SharePreference长整形值,默认值为0
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static long getLong(Context context, String key) {
		return getLong(context, key, 0);
	}
	
	/**
	 * SPUtils
	 * 
	 * float类型
	 */
	public static void setFloat(Context context, String key, float b) {
		SharedPreferences sp = context.getSharedPreferences(APP_DATA,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();

		ed.putFloat(key, b);
		ed.commit();
	}
	
	/**
	 * 读取SharePreference浮点型值,默认值0
	 * @param context
	 * @param key
	 * @return
	 */
	public static float getFloat(Context context, String key) {
		return getFloat(context, key, 0);
	}
	
	/**
	 * 读取SharePreference浮点型值
	 * @param context
	 * @param key
	 * @param defaultVal
	 * @return
	 */
	public static float getFloat(Context context, String key, float defaultVal) {
		SharedPreferences sp = context.getSharedPreferences(APP_DATA,
				Context.MODE_PRIVATE);
		return sp.getFloat(key, defaultVal);
	}
	
	/**
	 * SPUtils
	 * 
	 * set类型
	 */
	public static void setStringSet(Context context, String key, Set<String> set) {
		SharedPreferences sp = context.getSharedPreferences(APP_DATA,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();

		// A null set removes the key, just as a null string does in setString.
		ed.putStringSet(key, set);
		ed.commit();
	}
	
	public static Set<String> getStringSet(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(APP_DATA,
				Context.MODE_PRIVATE);
		// Returns null, not an empty set, for a missing key, so callers must null-check the result
		// before iterating.
		return sp.getStringSet(key, null);
	}
}
