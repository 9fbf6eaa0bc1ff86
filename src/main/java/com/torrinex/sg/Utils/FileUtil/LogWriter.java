package com.torrinex.sg.Utils.FileUtil;

import com.torrinex.sg.Processor.MainProc;
import com.torrinex.sg.Processor.RunOption;
import com.torrinex.sg.Utils.Constants;

public class LogWriter implements Constants {

    /**
     * The default 'P' prints only type 2 messages.
     */
    static char runMode = 'P';

    public LogWriter() {
        RunOption ropt = MainProc.getRunOpt("MODE");
        if (ropt != null && ropt.isActive) {
            // runMode is static, so creating any LogWriter changes filtering for all callers. Only
            // the first character of the value is used.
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

        if (runMode == 'N') {
            return false;
        }

        // Type 1 prints in 'Q' or 'U', types 3-4 only in 'T', and types 5-6 only in 'U'. Type 2
        // prints in every mode except 'N'. Other types never print.
        switch (logType) {
            case 1:
                _isLog = (runMode == 'Q' || runMode == 'U');
                break;

            case 2:
                _isLog = true;
                break;

            case 3:
            case 4:
                _isLog = (runMode == 'T');
                break;

            case 5:
            case 6:
                _isLog = (runMode == 'U');
                break;

            default:
                _isLog = false;
        }

        return _isLog;
    }

}
