/*
 * Checks the commands ExecWrapper has registered, how runCommd passes arguments, and how it keeps
 * each run's output.
 */
package com.torrinex.sg.Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrinex.sg.Capture;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.jupiter.api.Test;

class ExecWrapperTest {

    @Test
    void mainRunsTheRegisteredCommands() throws Exception {
        String out = Capture.stdout(() -> ExecWrapper.main(new String[0]));
        // The date command prints today as yyyyMMdd.
        assertTrue(out.contains("Std Output = '" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "'"), out);
        assertTrue(out.contains("Std Output (ENC5) = 'tc_updater;upd2026'"), out);
        assertTrue(out.contains("Std Output (ORAENC5) = 'cman_updater;cupd2026'"), out);
    }

    @Test
    void runCommdSplitsArgumentsOnTildeAndKeepsOutputByRunId() {
        ExecWrapper exec = ExecWrapper.newInstance();
        // Text after ~ is a second argument that does not change ENC5's output; the command name
        // is trimmed, and each run returns an id for getStdOut.
        int first = exec.runCommd("ENC5", "TC_UPDATE~ignored");
        int second = exec.runCommd(" ENC5 ", "TC_READ");

        assertEquals("tc_updater;upd2026", exec.getStdOut(first).resBuff.toString());
        assertEquals("tc_reader;read2026", exec.getStdOut(second).resBuff.toString());
        // An unknown command returns run id 0.
        assertEquals(0, exec.runCommd("NOSUCH", "TC_READ"));
    }
}
