package com.easemob.chatuidemo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The shown patient's readings of the last 14 days, index 13 being today, and the limits they are
 * checked against.
 */
public class SugerUtlis {
	public static String BUPPERLIMIT = "6.1";
	public static String BLOWERLIMIT = "4.4";
	public static String AUPPERLIMIT = "7.8";
	public static String ALOWERLIMIT = "4.4";

	/**
	 * Labels of the curves' 14 days, oldest first, ending on the date given to setRET_DATE.
	 */
	public static String[] day14 = new String[14];

	private static double[] dbBef = new double[14];
	private static double[] dbAft = new double[14];

	public static double[] getDbBef() {
		return dbBef;
	}

	public static void setDbBef(double[] dbBef) {
		SugerUtlis.dbBef = dbBef;
	}

	public static double[] getDbAft() {
		return dbAft;
	}

	public static void setDbAft(double[] dbAft) {
		SugerUtlis.dbAft = dbAft;
	}

	/**
	 * Today, as yyyy-MM-dd.
	 */
	public static String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
	}

	/**
	 * Sets the last day of the curves (yyyy-MM-dd) and labels day14 as MM/dd up to it.
	 */
	public static void setRET_DATE(String date) {
		Calendar day = Calendar.getInstance();
		try {
			day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
		} catch (ParseException e) {
			return;
		}
		day.add(Calendar.DATE, -13);
		SimpleDateFormat label = new SimpleDateFormat("MM/dd", Locale.CHINA);
		for (int i = 0; i < day14.length; i++) {
			day14[i] = label.format(day.getTime());
			day.add(Calendar.DATE, 1);
		}
	}
}
