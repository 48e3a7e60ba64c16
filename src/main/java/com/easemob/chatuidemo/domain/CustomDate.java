/*
 * A plain date with a one-based month, converted to and from java.util.Calendar, whose months
 * count from zero. For example, January is 1 here and Calendar.JANUARY (0) there.
 */
package com.easemob.chatuidemo.domain;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CustomDate implements Serializable {
    private static final long serialVersionUID = 1L;

    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CustomDate today() {
        return of(Calendar.getInstance());
    }

    public static CustomDate of(Calendar c) {
        // The +1 here and the -1 in toCalendar convert between the two month bases.
        return new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public Calendar toCalendar() {
        return new GregorianCalendar(year, month - 1, day);
    }

    public boolean isSameMonth(CustomDate other) {
        return other != null && other.year == year && other.month == month;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomDate && isSameMonth((CustomDate) o) && ((CustomDate) o).day == day;
    }

    @Override
    public int hashCode() {
        // Equal dates give the same hash, because equals compares the same three fields.
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
