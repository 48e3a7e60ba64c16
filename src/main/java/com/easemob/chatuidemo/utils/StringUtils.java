/*
 * Treats null, zero-length text and the word null in any case as empty. emptyStr maps all of these
 * to "", so "NULL" becomes "" while " " is kept as it is.
 */
package com.easemob.chatuidemo.utils;

import android.text.TextUtils;

/**
 * 字符串工具类
 */
public class StringUtils {
	/**
	 * 判断字符串是否为空
	 * 
	 * @param str
	 *            需要判断的字符串
	 * @return
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || TextUtils.isEmpty(str) || "".equals(str)
				|| "null".equalsIgnoreCase(str.toString()) || str.length() == 0;

	}

	/**
	 * 字符串空返回""
	 */
	public static String emptyStr(CharSequence charSequence) {
		return isEmpty(charSequence) ? "" : charSequence.toString();
	}

}
