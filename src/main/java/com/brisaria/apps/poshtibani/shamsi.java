/*
 * Converts a Gregorian year, month and day to a solar hijri date in the constructor;
 * getIranianDate prints the result as year/month/day with zero padding.
 */
package com.brisaria.apps.poshtibani;

import java.util.Locale;

/** A Gregorian date in the Iranian (solar hijri) calendar. */
public class shamsi {
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
    private int year, month, day;

    public shamsi(int gYear, int gMonth, int gDay) {
        int gy2 = gMonth > 2 ? gYear + 1 : gYear;
        int days = 355666 + 365 * gYear + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gDay + DAYS_BEFORE_MONTH[gMonth - 1];
        year = -1595 + 33 * (days / 12053);
        days %= 12053;
        year += 4 * (days / 1461);
        days %= 1461;
        // After the 33-year and 4-year blocks, a remainder over 365 is split into further years.
        if (days > 365) {
            year += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first 186 days form six 31-day months and the rest are 30-day months: day 0 is 1/1,
        // day 185 is 6/31, and day 186 is 7/1.
        if (days < 186) {
            month = 1 + days / 31;
            day = 1 + days % 31;
        } else {
            month = 7 + (days - 186) / 30;
            day = 1 + (days - 186) % 30;
        }
    }

    public String getIranianDate() {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }
}
