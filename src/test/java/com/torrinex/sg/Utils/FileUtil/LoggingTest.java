/*
 * Checks how LogWriter filters messages by run mode, and how LogManager redirects System.out and
 * System.err into dated files. The run mode and the options are static, so both are put back to
 * mode P after each test.
 */
package com.torrinex.sg.Utils.FileUtil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrinex.sg.Capture;
import com.torrinex.sg.Processor.MainProc;
import com.torrinex.sg.Processor.RunOption;
import com.torrinex.sg.Utils.CommonLib;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggingTest {

    @AfterEach
    void backToDefaultMode() {
        MainProc.optMap.clear();
        LogWriter.runMode = 'P';
    }

    @Test
    void logWriterPrintsByTypeAndRunMode() throws Exception {
        // Lists, for each mode, the message types from 0 to 7 it prints: P only 2, Q 1 and 2, T 2
        // to 4, U 1, 2, 5 and 6, and N none.
        String[][] expected = {{"P", "2"}, {"Q", "12"}, {"T", "234"}, {"U", "1256"}, {"N", ""}};
        for (String[] modeAndTypes : expected) {
            RunOption mode = new RunOption();
            mode.value = modeAndTypes[0];
            mode.isActive = true;
            MainProc.optMap.put("MODE", mode);
            // The constructor reads MODE from the option map, so it runs after the option is put
            // in.
            new LogWriter();

            String out = Capture.stdout(() -> {
                for (int type = 0; type <= 7; type++) {
                    LogWriter.logMessage(type, "" + type);
                }
            });
            // Each message is its type number, so stripping whitespace leaves just the digits
            // printed.
            assertEquals(modeAndTypes[1], out.replaceAll("\\s", ""), "mode " + modeAndTypes[0]);
        }
    }

    @Test
    void logManagerSendsOutputToDatedFiles(@TempDir Path dir) throws Exception {
        PrintStream out = System.out, err = System.err;
        try {
            // Creates the logs folder and writes app_<day>.txt and app_ERR_<day>.txt; restoring
            // the streams in finally keeps later output on the console.
            new LogManager(dir.resolve("logs").toString(), "app.txt");
            System.out.println("to the log");
            System.err.print("to the error log\n");
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        String day = CommonLib.dateToString(new Date());
        // Each line starts with a stamp of eight digits, a dash and four colon-separated time
        // fields.
        String stamp = "\\d{8}-\\d{2}:\\d{2}:\\d{2}:\\d{3} ";
        String log = Files.readString(dir.resolve("logs/app_" + day + ".txt"));
        String errLog = Files.readString(dir.resolve("logs/app_ERR_" + day + ".txt"));
        assertTrue(log.matches(stamp + "to the log\\R"), log);
        assertTrue(errLog.matches(stamp + "to the error log\\R"), errLog);
    }
}
