package com.easemob.chatuidemo.utils;

public class PhoneUtils {
	/**
	 * True for a mainland mobile number: 11 digits, a 1 then 3 to 9.
	 */
	public static boolean checkMobileNumberValid(String number) {
		return number != null && number.matches("1[3-9]\\d{9}");
	}
}
