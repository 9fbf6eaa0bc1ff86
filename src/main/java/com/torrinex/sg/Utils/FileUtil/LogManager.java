/*
 * Sends System.out and System.err to two date-stamped files in the given directory, a main log and
 * an _ERR_ log. Each file is wrapped in a LogPrintStream, so printed text gets a time stamp. The
 * streams are static, so a later constructor call replaces the redirection for the whole JVM.
 */
package com.torrinex.sg.Utils.FileUtil;

import com.torrinex.sg.Utils.CommonLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class LogManager {

    public static String fileName;
    public static String fileErrName;
    public static String fileDir;
    private boolean m_isCreated;

    private static LogPrintStream m_stream;
    private static LogPrintStream m_err_stream;

    private File m_err_file;
    private File m_file;
    private File m_dir;

    public LogManager(String fileDir, String fileName) {
        String _fileExt = ".log";
        String _fileName = fileName;

        try {
            if (m_isCreated) {
                return;
            }
            java.util.Date _date = new java.util.Date(System.currentTimeMillis());
            m_isCreated = false;

            // Splits off the extension: "app.log" gives "app_" + date + ".log" and "app_ERR_" +
            // date + ".log". With no dot, or a dot only at index 0, the whole name is the base and
            // ".log" is appended.
            int _ind = fileName.lastIndexOf('.');
            if (_ind > 0) {
                _fileExt = fileName.substring(_ind, fileName.length());
                _fileName = fileName.substring(0, _ind);
            }

            fileName = _fileName + "_" + CommonLib.dateToString(_date) + _fileExt;
            fileErrName = _fileName + "_ERR_" + CommonLib.dateToString(_date) + _fileExt;

            m_dir = new File(fileDir);
            if (!m_dir.isDirectory()) {
                m_dir.mkdir();
            }

            // mkdir creates only the last directory level, so this check runs again and returns
            // without redirecting if creation failed.
            if (!m_dir.isDirectory()) {
                System.err.println(fileDir + " is not a valid directory.");
                return;
            }

            /* For the *.log file */
            m_file = new File(m_dir, fileName);
            m_file.createNewFile();

            /* For the *_ERR_*.log file */
            m_err_file = new File(m_dir, fileErrName);
            m_err_file.createNewFile();

            // FileOutputStream truncates a file that already exists with the same name.
            m_stream = new LogPrintStream(new FileOutputStream(m_file));
            System.setOut(m_stream);

            m_err_stream = new LogPrintStream(new FileOutputStream(m_err_file));
            System.setErr(m_err_stream);

            m_isCreated = true;
        } catch (java.io.IOException ioe) {
            System.err.println("IOException " + ioe + " occurred.");
        }
    }
}
