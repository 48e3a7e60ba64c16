/*
 * Checks PhoneUtils.checkMobileNumberValid with plain JUnit: two eleven-digit numbers pass, while
 * null, empty, a wrong leading pair, ten or twelve digits, a letter, a leading space and a +86
 * prefix all fail.
 */
package com.easemob.chatuidemo.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneUtilsTest {
    @Test
    public void mainlandMobileNumbersPass() {
        assertTrue(PhoneUtils.checkMobileNumberValid("13800000005"));
        assertTrue(PhoneUtils.checkMobileNumberValid("19912345678"));
    }

    @Test
    public void otherNumbersFail() {
        String[] bad = {null, "", "12800000005", "10800000005", "23800000005", "1380000000", "138000000050",
                "1380000000a", " 13800000005", "+8613800000005"};
        for (String number : bad) {
            assertFalse(number, PhoneUtils.checkMobileNumberValid(number));
        }
    }
}
