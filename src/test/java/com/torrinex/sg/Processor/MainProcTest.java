/*
 * Runs MainProc against a config file written to a temporary folder. One test runs main end to end
 * and checks the run mode, the dated log files and the interfaces lookup that main sets up. The
 * other checks which config lines parseOptions keeps. The option map is static and shared, so it
 * is cleared after each test.
 */
package com.torrinex.sg.Processor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrinex.sg.Utils.CommonLib;
import com.torrinex.sg.Utils.Constants;
import com.torrinex.sg.Utils.FileUtil.LogWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainProcTest implements Constants {

    @TempDir
    Path dir;

    @AfterEach
    void clearOptions() {
        MainProc.optMap.clear();
    }

    @Test
    void mainAppliesModeAndOpensTheLogFiles() throws Exception {
        // Each option line reads NAME=flag|value|second value|description; MODE Q sets the run
        // mode, LOGDIR points the logs into the temp folder, and the leading block comment must be
        // skipped.
        Path cfg = Files.writeString(dir.resolve("Insight.cfg"), "/*\n header\n */\nMODE=-m|Q|P|run mode\n"
                + "LOGDIR=-d|" + dir.resolve("logs") + "|logs|log folder\nLOGFILE=-f|Insight.log|x|log file\n");
        Files.writeString(dir.resolve("interfaces"), "SRV\n\tquery tcp ether localhost 4100\n");
        // The interfaces file is looked up under the folder named by the sybase system property.
        System.setProperty("sybase", dir.toString());
        // main redirects System.out and System.err into the log files, so both streams are
        // restored before the files are read.
        PrintStream out = System.out, err = System.err;
        try {
            // Shutdown is signalled before main starts, and the test relies on main returning
            // afterwards.
            MainProc.signalShutDown();
            MainProc.main(new String[] {cfg.toString()});
            LogWriter.logMessage(LOG_DB_QUERY, "query shown in mode Q");
            LogWriter.logMessage(LOG_THREAD, "thread hidden in mode Q");
        } finally {
            System.setOut(out);
            System.setErr(err);
            System.clearProperty("sybase");
        }
        String day = CommonLib.dateToString(new Date());
        // LOGFILE Insight.log becomes Insight_<day>.log and Insight_ERR_<day>.log inside LOGDIR.
        String log = Files.readString(dir.resolve("logs/Insight_" + day + ".log"));
        String errLog = Files.readString(dir.resolve("logs/Insight_ERR_" + day + ".log"));
        // In mode Q the query message is the last line written, so the thread message was dropped.
        assertTrue(log.endsWith(" query shown in mode Q\n"), log);
        assertTrue(errLog.contains(" Now trying for getProperty(sybase)"), errLog);
        assertEquals("localhost:4100", MainProc.poetConn.resolveHostStr("SRV"));
    }

    @Test
    void parseOptionsRules() throws Exception {
        Path cfg = Files.writeString(dir.resolve("a.cfg"), "/* header\nHIDDEN=-h|1|1|in a comment\n*/\n"
                + "/* one line */\n// SKIPPED=-s|1|1|commented out\n\nMODE=-m|P|P|first\nMODE=-m|U|U|second\n");
        MainProc proc = new MainProc();

        // Only MODE survives: the lines inside either comment form, the // line and the blank line
        // are skipped, and the second MODE replaces the first, so U wins.
        assertTrue(proc.parseOptions(new String[] {cfg.toString()}));
        assertEquals("[MODE]", MainProc.optMap.keySet().toString());
        assertEquals("U", MainProc.getRunOpt("MODE").value);

        // parseOptions returns false with no arguments or with a config path that does not exist.
        assertFalse(proc.parseOptions(new String[0]));
        assertFalse(proc.parseOptions(new String[] {dir.resolve("missing.cfg").toString()}));
    }
}
