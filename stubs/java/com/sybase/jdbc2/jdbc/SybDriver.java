/*
 * Stand-in for the Sybase JDBC driver, which is not served here, and for the Sybase server behind
 * it: jdbc:sybase:Tds:HOST:PORT is handed on to the in-memory H2 database named HOST_PORT, in
 * H2's MSSQLServer mode (where "use <db>" switches the schema).
 */
package com.sybase.jdbc2.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SybDriver implements Driver {
    private static final String PREFIX = "jdbc:sybase:Tds:";

    static {
        try {
            DriverManager.registerDriver(new SybDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String hostPort = url.substring(PREFIX.length());
        if (hostPort.indexOf(':') <= 0) {
            throw new SQLException("No server at '" + url + "'");
        }
        return new org.h2.Driver().connect("jdbc:h2:mem:" + hostPort.replace(':', '_')
                + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1", info);
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
