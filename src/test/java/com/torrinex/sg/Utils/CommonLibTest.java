/*
 * Checks small CommonLib helpers with fixed inputs.
 */
package com.torrinex.sg.Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import org.junit.jupiter.api.Test;

class CommonLibTest {

    @Test
    void rules() {
        // 3723004 ms splits into 3600000 + 120000 + 3000 + 4; zero leading units are left out, but
        // ms is always shown.
        assertEquals("1hr 2min 3s 4ms", CommonLib.timeToString(3723004));
        assertEquals("1min 2s 0ms", CommonLib.timeToString(62000));
        assertEquals("4s 0ms", CommonLib.timeToString(4000));
        assertEquals("5ms", CommonLib.timeToString(5));

        Date t0 = new Date(0), t36h = new Date(36L * 3600 * 1000);
        // 36 hours counts as one whole day, and the sign follows the argument order.
        assertEquals(1, CommonLib.dateDiff(t36h, t0));
        assertEquals(-1, CommonLib.dateDiff(t0, t36h));

        assertEquals("abc", CommonLib.trimAllSpace(" a\tb c "));

        // charAt gives 0 for a null string or for an index past the end.
        assertEquals(0, CommonLib.charAt(null, 3));
        assertEquals(0, CommonLib.charAt("", 0));
        assertEquals('b', CommonLib.charAt("ab", 1));
    }
}
