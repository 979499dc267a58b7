/*
 * Checks that readCalendarVar parses the text getCalendarString writes, and that it returns null
 * for the stored text "null" and for a key never written.
 */
package com.evnemex.ntprf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evnemex.util.DateTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PrfUsgTest {

    /** readCalendarVar reads getCalendarString's text, and gives null for "null" or nothing stored. */
    @Test
    public void readCalendarVarReadsDateTextElseNull() {
        PrfUsg pu = new PrfUsg(RuntimeEnvironment.getApplication());
        Calendar cal = Calendar.getInstance();
        cal.set(2031, Calendar.MARCH, 4, 17, 5, 9);
        pu.writeSingleStringVar("SubDate", DateTimeUtil.getCalendarString(cal));
        // Compared in whole seconds, because the stored text keeps no milliseconds while the
        // Calendar from getInstance does.
        assertEquals(cal.getTimeInMillis() / 1000, pu.readCalendarVar("SubDate").getTimeInMillis() / 1000);
        pu.writeSingleStringVar("SubDate", "null");
        assertNull(pu.readCalendarVar("SubDate"));
        assertNull(pu.readCalendarVar("Missing"));
    }
}
