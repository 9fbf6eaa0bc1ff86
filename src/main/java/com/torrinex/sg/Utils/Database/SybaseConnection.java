/*
 * Opens one Sybase JDBC connection per instance from parameters that initialize stores once.
 * initialize puts the credentials in the inherited property map and in the inner ConnParams, then
 * calls makeConnection, which loads the driver by class name and connects with the ConnParams
 * values. Once the inherited connected flag is set, later makeConnection calls do nothing.
 */
package com.torrinex.sg.Utils.Database;

import com.torrinex.sg.Utils.FileUtil.LogWriter;

import java.sql.DriverManager;

public class SybaseConnection extends DatabaseConnection {
    private ConnParams cnParam = new ConnParams();
    private String m_sourceURL;

    public void makeConnection() {
        // This runs before the try, so if initialize has not yet stored "user" and "password", new
        // String(null) throws out of the method.
        String userId = new String((String) m_props.get("user"));
        String password = new String((String) m_props.get("password"));
        try {
            if (!m_connected) {
                Class.forName("com.sybase.jdbc2.jdbc.SybDriver").newInstance();
                System.out.println("Sybase driver loaded: Gonna make connection now with params - " + cnParam);
                m_databaseConnection = DriverManager.getConnection(cnParam.connURL, cnParam.user, cnParam.pass);

                m_connected = true;
                // The counter is static, so it counts connections from every instance. It is
                // logged as LOG_DB_CONNECT, which prints only in run mode 'T'.
                LogWriter.logMessage(LOG_DB_CONNECT, "====Connection :" + ++m_connectCnt + " made to " + m_sourceURL + " from " + Thread.currentThread().getName() + " ====");
            }
        } catch (IllegalAccessException iae) {
            System.err.println(iae);
            iae.printStackTrace();
        } catch (InstantiationException ie) {
            System.err.println(ie);
            ie.printStackTrace();
        } catch (ClassNotFoundException cnfe) {
            System.err.println(cnfe);
            cnfe.printStackTrace();
        } catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
        }
    }

    public void initialize(String sourceURL, String user, String pass) {
        // Only the first call takes effect, and later calls with other credentials are ignored.
        if (initialized) {
            return;
        }

        m_props.put("user", user);
        m_props.put("password", pass);
        m_props.put("applicationname", "Poets");
        m_props.put("hostname", "Poets-host");

        m_sourceURL = sourceURL;
        // Trimmed copies go to ConnParams for the connect call, while the map keeps the untrimmed
        // text; user and pass must not be null.
        cnParam.user = user.trim();
        cnParam.pass = pass.trim();
        cnParam.connURL = sourceURL;

        initialized = true;
        makeConnection();
    }

    public class ConnParams {
        public String connURL;
        public String user;
        public String pass;

        public String toString() {
            // the password is masked as this text is written to the log
            return ("{" + cnParam.connURL + "," + cnParam.user + "," + "****" + "}");
        }
    }

    private static int m_connectCnt = 0;

}
