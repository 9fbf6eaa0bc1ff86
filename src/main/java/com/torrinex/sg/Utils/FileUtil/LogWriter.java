/*
 * Prints messages to System.out only when their log type is enabled for the current run mode,
 * which is held in one static character.
 */
package com.torrinex.sg.Utils.FileUtil;

import com.torrinex.sg.Processor.MainProc;
import com.torrinex.sg.Processor.RunOption;
import com.torrinex.sg.Utils.Constants;

public class LogWriter implements Constants {

    static char runMode = RUN_MODE_PROD;

    /**
     * Creating an instance overwrites the static mode for every caller with the first character of
     * the active MODE option; an empty value would throw.
     */
    public LogWriter() {
        RunOption ropt = MainProc.getRunOpt("MODE");
        if (ropt != null && ropt.isActive) {
            runMode = ropt.value.charAt(0);
        }
    }

    public static void logMessage(int logType, String msg) {
        if (isLog(logType)) {
            System.out.println(msg);
        }
    }

    // decides from the log type and the run mode whether a message is printed
    private static boolean isLog(int logType) {
        boolean _isLog = false;

        // The no-log mode silences every type, including LOG_PROGRESS, which every other mode
        // prints.
        if (runMode == RUN_MODE_NO_LOG) {
            return false;
        }

        switch (logType) {
            case LOG_DB_QUERY:
                _isLog = (runMode == RUN_MODE_QUERY || runMode == RUN_MODE_UAT);
                break;

            case LOG_PROGRESS:
                _isLog = true;
                break;

            case LOG_DB_CONNECT:
            case LOG_THREAD:
                _isLog = (runMode == RUN_MODE_THREAD);
                break;

            case LOG_FILTER:
            case LOG_PARSE_INFO:
                _isLog = (runMode == RUN_MODE_UAT);
                break;

            // Log types not listed above are never printed.
            default:
                _isLog = false;
        }

        return _isLog;
    }

}
