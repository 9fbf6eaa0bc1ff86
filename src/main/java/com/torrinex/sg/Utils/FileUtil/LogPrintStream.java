/*
 * Puts the current local time in front of each printed string, so lines in the LogManager files
 * carry time stamps; m_useDT switches the prefix off.
 */
package com.torrinex.sg.Utils.FileUtil;

import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogPrintStream extends PrintStream {
    boolean m_useDT = true;

    public LogPrintStream(OutputStream out) {
        super(out);
    }

    public LogPrintStream(OutputStream out, boolean autoFlush) {
        super(out, autoFlush);
    }

    private String getCurDateTime() {
        try {
            // A new formatter is made on each call; "kk" gives hours 1 to 24, and the trailing
            // space separates the stamp from the text. On failure null is returned, and the line
            // then starts with "null".
            SimpleDateFormat _dtFormat = new SimpleDateFormat("yyyyMMdd-kk:mm:ss:SSS ");
            return _dtFormat.format(new java.util.Date());
        } catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
            return null;
        }

    }

    public synchronized void print(String s) {
        super.print(m_useDT ? (getCurDateTime() + s) : s);
    }

    public synchronized void println(Object s) {
        // super.println hands the text to print(String), which adds the time stamp once.
        super.println(s);
    }


}
