/*
 * Points the secure store property at a fixed folder of login files. It checks how
 * SecureConnFactory, SecureConn, OraSecureConn and SecureLoginEnc read user names and passwords
 * for a stream name. The property is set before each test and cleared after it, together with the
 * switch for the old password mechanism.
 */
package com.torrinex.sg.Utils.Database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrinex.sg.Capture;
import com.torrinex.sg.Utils.SecureLoginEnc;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SecureConnTest {

    /**
     * The path ends with a slash because file names are appended to it directly, as in STORE plus
     * connect.dat below.
     */
    static final String STORE = Path.of("stubs/secure").toAbsolutePath() + "/";

    @BeforeEach
    void storePath() {
        System.setProperty("csfb.sg.conndatpath", STORE);
    }

    @AfterEach
    void clearProperties() {
        System.clearProperty("csfb.sg.conndatpath");
        System.clearProperty("csfb.sg.oldpasswd.mech");
    }

    /**
     * Builds a login whose user name is the stream name; the given password and the db and conn
     * names show what genPasswd keeps or replaces.
     */
    static NormalConn stream(String name) {
        NormalConn conn = new NormalConn();
        conn.userId = name;
        conn.userPasswd = "given";
        conn.Database = "db";
        conn.ConnName = "conn";
        return conn;
    }

    @Test
    void factoryMainPrintsOracleAndSybaseLogins() throws Exception {
        // main looks the stream up for both Oracle and Sybase and prints one line each, with no
        // line for other DBMS names.
        String out = Capture.stdout(() -> SecureConnFactory.main(new String[] {"TC_READ"}));
        assertTrue(out.contains("ORA:TC_READ=ora_reader;oread2026"), out);
        assertTrue(out.contains("SYB:TC_READ=tc_reader;read2026"), out);
        assertFalse(out.contains("SOMEOTHERDBMS"), out);
    }

    @Test
    void factoryConnectionsReadTheirStoreOrChangeNothing() {
        ISecureConn syb = SecureConnFactory.getSecureConn("SYBASE", stream("TC_UPDATE"));
        ISecureConn ora = SecureConnFactory.getSecureConn("ORACLE", stream("CMAN_UPDATE"));
        assertInstanceOf(SecureConn.class, syb);
        assertInstanceOf(OraSecureConn.class, ora);
        // genPasswd returns true once it replaces the user and password from the store, and the
        // connection name passes through unchanged.
        assertTrue(syb.genPasswd());
        assertTrue(ora.genPasswd());
        assertEquals("tc_updater;upd2026", syb.getUserId() + ";" + syb.getUserPasswd());
        assertEquals("cman_updater;cupd2026", ora.getUserId() + ";" + ora.getUserPasswd());
        assertEquals("conn", syb.getConnName());
        assertEquals("conn", ora.getConnName());

        // A stream the Oracle store does not know makes genPasswd return false and keeps the given
        // login.
        ISecureConn unknown = SecureConnFactory.getSecureConn("ORACLE", stream("TC_UPDATE"));
        assertFalse(unknown.genPasswd());
        assertEquals("TC_UPDATE;given", unknown.getUserId() + ";" + unknown.getUserPasswd());
        // An unsupported DBMS name gives null.
        assertNull(SecureConnFactory.getSecureConn("DB2", stream("TC_READ")));
    }

    @Test
    void oldMechanismTakesTheLoginFromEnc5AndOraEnc5() throws Exception {
        // With this switch set, the logins come from the ENC5 and ORAENC5 commands.
        System.setProperty("csfb.sg.oldpasswd.mech", "1");
        String out = Capture.stdout(() -> {
            SecureConn.main(new String[] {"TC_UPDATE"});
            OraSecureConn.main(new String[] {"CMAN_UPDATE"});
            // SecureConn does not find the Oracle-only stream, so its failure message is printed
            // last.
            SecureConn.main(new String[] {"CMAN_UPDATE"});
        });
        assertTrue(out.contains("TC_UPDATE=tc_updater;upd2026"), out);
        assertTrue(out.contains("CMAN_UPDATE=cman_updater;cupd2026"), out);
        assertTrue(out.endsWith("Failed to get streamInfo\n"), out);

        OraSecureConn ora = new OraSecureConn(stream("TC_UPDATE"));
        assertFalse(ora.genPasswd());
        assertEquals("TC_UPDATE;given", ora.getUserId() + ";" + ora.getUserPasswd());
    }

    @Test
    void secureLoginEncMainPrintsTheStoredLogin() throws Exception {
        // Prints the stream, the file and the stored login, separated by three spaces.
        String out = Capture.stdout(() -> SecureLoginEnc.main(new String[] {"TC_READ", STORE + "connect.dat"}));
        assertTrue(out.contains("Stream:TC_READ   File:" + STORE + "connect.dat   Pass:tc_reader;read2026"), out);
    }
}
