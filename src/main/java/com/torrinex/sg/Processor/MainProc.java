/*
 * Reads a configuration file into a shared map of named options, then sets up logging and a
 * database connection and idles until shut down. main calls parseOptions before start, because
 * start looks up LOGDIR and LOGFILE through getRunOpt, which reads that map. signalShutDown sets a
 * volatile flag that the start loop polls.
 */
package com.torrinex.sg.Processor;

import com.torrinex.sg.Utils.Constants;
import com.torrinex.sg.Utils.Database.POETSDbConn;
import com.torrinex.sg.Utils.FileUtil.LogManager;
import com.torrinex.sg.Utils.FileUtil.LogWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class MainProc extends Thread implements Constants {

    public static POETSDbConn poetConn;

    /**
     * Maps option name to RunOption and is filled by parseOptions. A repeated name keeps the later
     * line. It is a raw TreeMap, so reads need a cast.
     */
    public static TreeMap optMap = new TreeMap();

    private static LogManager m_logMan;

    /**
     * Volatile so the waiting loop in start sees a value set by signalShutDown from another
     * thread.
     */
    private static volatile boolean m_shutdown = false;
    private static int m_signalCnt = 0;

    public synchronized static void signalShutDown() {
        m_shutdown = true;
    }

    public MainProc() {
    }



    /**
     * Overrides Thread.start, so it runs in the calling thread and blocks there until shutdown. An
     * exception during setup ends it after the stack trace is printed.
     */
    public void start() {
        try {
            new LogWriter();
            RunOption _dir = getRunOpt("LOGDIR"), _file = getRunOpt("LOGFILE");
            // File logging is set up only when both LOGDIR and LOGFILE exist and are active;
            // otherwise m_logMan stays null.
            if (_dir != null && _dir.isActive && _file != null && _file.isActive) {
                m_logMan = new LogManager(_dir.value, _file.value);
            }

            poetConn = new POETSDbConn();


            // The flag is checked once a minute, so the method can return up to 60 s after
            // signalShutDown.
            while(!m_shutdown) {
                Thread.sleep(60000);
            }
        } catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
        }
    }

    private void printStatistic() {

    }

    public boolean parseOptions(String[] args) {
        RunOption _opt = null;
        boolean _isComment = false;

        try {
            if (args.length <= 0) {
                System.err.println("Pls enter the configuration file: MainProc '/sw/Insight/ini/Insight.cfg'.");
                return false;
            }

            String _filename = args[0];
            File _file = new File(_filename);
            if (!_file.isFile()) {
                System.err.println("Config file: '"+_filename+"' is not accessible/found.");
                return false;
            }

            BufferedReader _in = new BufferedReader(new FileReader(_filename));
            LogWriter.logMessage(LOG_PROGRESS, "Feed Configuration:");
            LogWriter.logMessage(LOG_PROGRESS, "===================");

            for (String s; null != (s = _in.readLine());) {


                // ignore lines from /* to */, which may both stand on one line
                if (!_isComment && s.trim().startsWith("/*")) {
                    _isComment = s.trim().indexOf("*/", 2) < 0;
                    continue;
                }
                if (_isComment && (s.trim().endsWith("*/") && !s.trim().startsWith("//"))) {
                    _isComment = false;
                    continue;
                }
                if (s.trim().startsWith("//")) {
                    continue;
                }
                if (!_isComment && s.trim().length() > 0 && !s.trim().startsWith("//")) {
                    _opt = new RunOption();
                    // Example: 'LOGDIR=D|/var/log|/tmp|log folder' gives name LOGDIR, flag D,
                    // value /var/log, defVal /tmp and desc 'log folder'. Spaces before '=' stay in
                    // the name, and text after a second '=' is dropped. Adjacent '||' count as one
                    // separator. Fewer than four fields make nextToken throw
                    // NoSuchElementException, which this method does not catch.
                    StringTokenizer _tok1 = new StringTokenizer(s.trim(), "=", false);
                    String _name = _tok1.nextToken();
                    StringTokenizer _tok2 = new StringTokenizer(_tok1.nextToken().trim(), "|", false);

                    _opt.name = _name;
                    _opt.flag = _tok2.nextToken();
                    _opt.value = _tok2.nextToken();
                    _opt.defVal = _tok2.nextToken();
                    _opt.desc = _tok2.nextToken();
                    _opt.isActive = true;

                    optMap.put(_name, _opt);
                    _opt.print();
                    LogWriter.logMessage(LOG_PROGRESS, "===================");
                }
            }
            _in.close();
            return true;
        } catch (IOException ioe) {
            System.err.println(ioe);
            ioe.printStackTrace();
            return false;
        }
    }

    public static RunOption getRunOpt(String name) {
        try {
            return (RunOption)optMap.get(name);
        } catch (Exception e) {
           	e.printStackTrace();
            return null;
        }
    }

    /**
     * A missing or unreadable config path makes parseOptions return false, so the program ends
     * without calling start.
     */
    public static void main(String[] args) {
        MainProc _mainProc = new MainProc();
        if (_mainProc.parseOptions(args)) {
            _mainProc.start();
        }
    }

}
