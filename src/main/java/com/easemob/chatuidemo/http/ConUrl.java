/*
 * Holds the one base address that UserUtils posts every request to.
 */
package com.easemob.chatuidemo.http;

public class ConUrl {

	public static final String Base_Url = "https://mobile-api.example/MobileApi";
}
