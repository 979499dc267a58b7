/*
 * Checks DateTimeUtil's formatting, parsing and comparisons with the current time. The LocalHour
 * rule fixes the clock's hour for the tests that call atHalfPast. Their assertions expect the time
 * to read 13:3x or 12:3x, so results can be computed from LocalDate.now.
 */
package com.evnemex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import evnemex.uv.LocalHour;

public class DateTimeUtilTest {
    @Rule
    public final LocalHour clock = new LocalHour();

    private static Calendar ago(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, -amount);
        return c;
    }

    /** A calendar's text and array, and the texts parsed back by stringToCalendar and strToDate. */
    @Test
    public void calendarTextsAndParsing() throws Exception {
        Calendar c = new GregorianCalendar(2024, Calendar.MARCH, 5, 17, 8, 9);
        assertEquals("2024-03-05 17:08:09", DateTimeUtil.getCalendarString(c));
        assertArrayEquals(new int[]{2024, 3, 5, 17, 8, 9}, DateTimeUtil.getDateArray(c));
        assertNull(DateTimeUtil.getCalendarString(null));
        assertEquals(c, DateTimeUtil.stringToCalendar("2024-03-05 17:08:09"));
        assertEquals(c.getTime(), DateTimeUtil.stringToCalendar("5/3/2024 17:08:09", "d/M/yyyy HH:mm:ss").getTime());
        assertEquals(c.getTime(), DateTimeUtil.strToDate("2024-03-05 17:08:09", "yyyy-MM-dd HH:mm:ss"));
        // The two parsers fail differently: strToDate returns null for unparseable text, while
        // stringToCalendar throws ParseException.
        assertNull(DateTimeUtil.strToDate("soon", "yyyy-MM-dd"));
        assertThrows(ParseException.class, () -> DateTimeUtil.stringToCalendar("soon"));
    }

    /** The texts and arrays of now, today, yesterday and N hours ago, hours 0-23. */
    @Test
    public void nowTodayYesterdayAndLastNHours() {
        // With the hour at 13, today and the now strings share one date.
        clock.atHalfPast(13);
        LocalDate d = LocalDate.now();
        LocalDate y = d.minusDays(1);
        assertEquals(d.toString(), DateTimeUtil.getTodayString());
        assertEquals(y.toString(), DateTimeUtil.getYesterdayString());
        assertTrue(DateTimeUtil.getNowString().startsWith(d + " 13:3"));
        assertArrayEquals(new int[]{d.getYear(), d.getMonthValue(), d.getDayOfMonth()}, DateTimeUtil.getTodayArray());
        assertArrayEquals(new int[]{d.getYear(), d.getMonthValue(), d.getDayOfMonth(), 13},
                Arrays.copyOf(DateTimeUtil.getNowArray(), 4));
        // From 13:xx, 14 hours back gives 23:xx on the previous day, so both the day and the hour
        // roll back.
        assertArrayEquals(new int[]{y.getYear(), y.getMonthValue(), y.getDayOfMonth(), 23},
                Arrays.copyOf(DateTimeUtil.getLastNHourArray(14), 4));
    }

    /** The N-day, N-second and N-hour checks hold once N has passed; a later date is larger than now. */
    @Test
    public void checksAgainstNow() {
        assertTrue(DateTimeUtil.checkIsAfterNDay(ago(Calendar.DATE, 2), 1));
        assertFalse(DateTimeUtil.checkIsAfterNDay(ago(Calendar.DATE, 2), 3));
        assertTrue(DateTimeUtil.checkIsAfterNSec(ago(Calendar.SECOND, 10), 5));
        assertFalse(DateTimeUtil.checkIsAfterNSec(ago(Calendar.SECOND, 10), 60));
        assertTrue(DateTimeUtil.checkNowIsSometimeNHourAfter(ago(Calendar.HOUR, 5), 4));
        assertFalse(DateTimeUtil.checkNowIsSometimeNHourAfter(ago(Calendar.HOUR, 3), 4));
        assertTrue(DateTimeUtil.isCalendDateLargetThanNow(ago(Calendar.MINUTE, -1)));
        assertFalse(DateTimeUtil.isCalendDateLargetThanNow(ago(Calendar.MINUTE, 1)));
        // A null calendar gives false rather than an exception.
        assertFalse(DateTimeUtil.isCalendDateLargetThanNow(null));
    }

    /** checkIsStringContainToday needs today's year and English month; null gives false. */
    @Test
    public void checkIsStringContainToday() {
        // Noon keeps the date well away from midnight during the test.
        clock.atHalfPast(12);
        LocalDate d = LocalDate.now();
        // The text is built as day, full English month and year, for example "5 March 2024".
        String day = d.getDayOfMonth() + " ";
        String month = d.getMonth().getDisplayName(TextStyle.FULL, Locale.US) + " ";
        // Six months on always gives a different month name.
        String otherMonth = d.plusMonths(6).getMonth().getDisplayName(TextStyle.FULL, Locale.US) + " ";
        assertTrue(DateTimeUtil.checkIsStringContainToday(day + month + d.getYear()));
        assertFalse(DateTimeUtil.checkIsStringContainToday(day + month + (d.getYear() + 1)));
        assertFalse(DateTimeUtil.checkIsStringContainToday(day + otherMonth + d.getYear()));
        assertFalse(DateTimeUtil.checkIsStringContainToday(null));
    }
}
