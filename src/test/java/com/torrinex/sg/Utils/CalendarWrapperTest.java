/*
 * Checks CalendarWrapper's mapping from dates to trade numbers, through main's printout and
 * through setDate, getTodayTradeNum and the long constructor.
 */
package com.torrinex.sg.Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrinex.sg.Capture;
import org.junit.jupiter.api.Test;

class CalendarWrapperTest {

    @Test
    void mainPrintsTradeNumbersOfTheDate() throws Exception {
        String out = Capture.stdout(() -> CalendarWrapper.main(new String[] {"Dec 17 2026"}));
        // Between these lines the numbers fall by 100000 per day back: 5 days gives 500000 less
        // and 200 days gives 20000000 less.
        assertTrue(out.contains("Today trade num : 3635100000"), out);
        assertTrue(out.contains("5 days back trade num : 3634600000"), out);
        assertTrue(out.contains("200 days back trade num : 3615100000"), out);
    }

    @Test
    void tradeNumberRoundTripAndBadMonth() {
        CalendarWrapper cal = new CalendarWrapper();
        assertTrue(cal.setDate("Feb 29 2024"));
        assertEquals(3406000000L, cal.getTodayTradeNum());
        // Adding 12345 to the day's trade number still maps back to the same date.
        assertEquals("20240229", new CalendarWrapper(cal.getTodayTradeNum() + 12345).toString("yyyyMMdd"));

        // An unknown month name, or a string without the separating spaces, makes setDate return
        // false.
        assertFalse(cal.setDate("Foo 1 2026"));
        assertFalse(cal.setDate("Dec2026"));
    }
}
