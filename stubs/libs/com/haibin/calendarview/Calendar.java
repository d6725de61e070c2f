// Stand-in for CalendarView (com.haibin.calendarview, not served by any registry here):
// only the members this app calls.
package com.haibin.calendarview;

/** A calendar date; month is 1 to 12. */
public class Calendar {
    private final int year;
    private final int month;
    private final int day;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
