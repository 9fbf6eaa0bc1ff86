/*
 * Tests POETSDbConn against a temporary interfaces file named through the sybase property. It
 * connects through the jdbc:sybase driver, which hands each host and port to its own in-memory H2
 * database that stays open while the JVM runs. Tables, aliases and users made in one test
 * therefore remain for other tests that use the same server name. Beyond host resolution it covers
 * connecting with or without a database, the secure login, and execSP binding in and out
 * parameters by position.
 */
package com.torrinex.sg.Utils.Database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import org.h2.tools.SimpleResultSet;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class POETSDbConnTest {

    @TempDir
    static Path dir;
    static POETSDbConn poets;

    /**
     * Runs once before all tests, so the shared poets instance is built after the property and the
     * file exist.
     */
    @BeforeAll
    static void interfacesFile() throws Exception {
        // PLAIN_DB and SECURE_DB use the host and port form, HEX_DB uses the tli form with a hex
        // address, and the ## line is a comment.
        Files.writeString(dir.resolve("interfaces"), "## servers\nPLAIN_DB\n\tquery tcp ether localhost 5001\n"
                + "HEX_DB\n\tquery tli tcp /dev/tcp \\x00021389" + "7f000001" + "0000000000000000\n"
                + "SECURE_DB\n\tquery tcp ether localhost 5002\n");
        System.setProperty("sybase", dir.toString());
        poets = new POETSDbConn();
    }

    @AfterAll
    static void clearProperty() {
        System.clearProperty("sybase");
    }

    /**
     * Builds a plain login for one server and database; the result is whatever
     * newDatabaseConnection gives, which is null when the connection fails.
     */
    static DatabaseConnection connect(String server, String database, String password) {
        NormalConn conn = new NormalConn();
        conn.Server = server;
        conn.Database = database;
        conn.userId = "tc_reader";
        conn.userPasswd = password;
        return poets.newDatabaseConnection(conn);
    }

    @Test
    void resolvesInterfacesAndSqlIniEntries() throws Exception {
        assertEquals("localhost:5001", poets.resolveHostStr("PLAIN_DB"));
        // The hex entry is expected to resolve to a dotted address with the same host:port form as
        // the plain entries.
        assertEquals("127.0.0.1:5001", poets.resolveHostStr("HEX_DB"));
        // A server missing from the file gives an empty string, not null.
        assertEquals("", poets.resolveHostStr("NO_DB"));

        // The folder name is the sybase folder plus a backslash and ini, as one string; a fresh
        // POETSDbConn then resolves WIN_DB from its master=TCP,host,port line.
        Path ini = Files.createDirectories(Path.of(dir + "\\ini"));
        Files.writeString(ini.resolve("sql.ini"), "[WIN_DB]\nmaster=TCP,winhost,4100\n");
        assertEquals("winhost:4100", new POETSDbConn().resolveHostStr("WIN_DB"));
    }

    @Test
    void connectsAndQueriesAfterUseOrWithAnyDb() throws Exception {
        // ANY_DB connects without choosing a database, so the schema is created here and names are
        // qualified with it.
        DatabaseConnection admin = connect("PLAIN_DB", poets.ANY_DB, "pw");
        admin.execStmt("create schema trade_db");
        admin.execStmt("create table trade_db.trade (id int, book varchar(10))");
        admin.execStmt("insert into trade_db.trade values (1, 'FX')");

        // Naming trade_db as the database lets the query use the bare table name, since a use
        // switches schema in H2's MSSQLServer mode.
        ResultSet rs = connect("PLAIN_DB", "trade_db", "pw").execStmt("select book from trade where id = 1");
        assertTrue(rs.next());
        assertEquals("FX", rs.getString(1));
        // An unknown database gives null instead of throwing.
        assertNull(connect("PLAIN_DB", "no_such_db", "pw"));
    }

    @Test
    void secureConnectionTakesThePasswordFromSecureLogin() {
        // The password given here is replaced by the one SecureConn reads from the secure login
        // store.
        NormalConn login = new NormalConn();
        login.Server = "SECURE_DB";
        login.Database = poets.ANY_DB;
        login.userId = "tc_reader";
        login.userPasswd = "not used";
        // This is the first connection to SECURE_DB's H2 database, so it fixes the password that
        // later connections must match.
        assertTrue(poets.newDatabaseConnection(new SecureConn(login)).m_connected);

        assertTrue(connect("SECURE_DB", poets.ANY_DB, "read2026").m_connected);
        // The plain login therefore succeeds only with the stored password and gives null with the
        // given one.
        assertNull(connect("SECURE_DB", poets.ANY_DB, "not used"));
        // SecureLogin for this user yields that same stored password.
        assertEquals("read2026", new Utils.Database.SecureLogin("tc_reader").password);
    }

    /** Procedure for execSP: column n of its row is the value of parameter n, column 1 the status. */
    public static ResultSet tradeValue(Connection conn, String book, Integer qty, Double price, Boolean active,
            Date day, Double value, String label, Integer next, Date sameDay, Boolean inactive, String none) {
        // A Java alias that returns a ResultSet is read by execSP, which takes out values from its
        // first row.
        SimpleResultSet rs = new SimpleResultSet();
        // Twelve columns: the status first, then one per parameter in declared order.
        int[] types = {Types.INTEGER, Types.VARCHAR, Types.INTEGER, Types.DOUBLE, Types.BOOLEAN, Types.DATE,
                Types.DOUBLE, Types.VARCHAR, Types.INTEGER, Types.DATE, Types.BOOLEAN, Types.VARCHAR};
        for (int i = 0; i < types.length; i++) {
            rs.addColumn("C" + i, types[i], 20, 0);
        }
        // A null book returns the result set with no rows.
        if (book != null) {
            // For example, book FX, qty 3 and price 2.5 put 7.5 in column 7 and qty + 1 = 4 in
            // column 9.
            rs.addRow(0, book, qty, price, active, day, qty * price, book + " " + day, qty + 1, day, !active, null);
        }
        return rs;
    }

    /**
     * Adds an out parameter of the given SQL type and returns it, so the test can read what execSP
     * writes back into it.
     */
    static SQLParam out(SQLParamList list, int type) {
        SQLParam param = new SQLParam();
        param.valType = type;
        list.addOutParam(param);
        return param;
    }

    @Test
    void execSpBindsInParametersAndReadsOutParameters() throws Exception {
        DatabaseConnection db = connect("PLAIN_DB", poets.ANY_DB, "pw");
        // Registers tradeValue as the procedure trade_value by its full class and method name.
        db.execStmt("create alias trade_value for \"" + getClass().getName() + ".tradeValue\"");
        SQLParamList params = new SQLParamList();
        params.addInParam("FX");
        params.addInParam(3);
        params.addInParam(2.5);
        params.addInParam(true);
        // The deprecated constructor counts years from 1900 and months from 0, so this is 17
        // December 2026 at 15:30.
        params.addInParam(new java.util.Date(126, 11, 17, 15, 30));
        SQLParam value = out(params, Types.DOUBLE), label = out(params, Types.VARCHAR);
        SQLParam next = out(params, Types.INTEGER), day = out(params, Types.DATE);
        // BIT is used for the boolean column; boolVal is preset to true so the test can see execSP
        // overwrite it.
        SQLParam inactive = out(params, Types.BIT), none = out(params, Types.VARCHAR);
        inactive.boolVal = true;

        db.execSP("trade_value", params);

        assertEquals(7.5, value.doubleVal);
        // The day reaches the procedure as a SQL date, so the label carries no time and
        // day.dateVal is midnight.
        assertEquals("FX 2026-12-17", label.strVal);
        assertEquals(4, next.intVal);
        assertEquals(new java.util.Date(126, 11, 17), day.dateVal);
        assertFalse(inactive.boolVal);
        assertFalse(inactive.isNullValue);
        // A SQL null sets isNullValue instead of a value.
        assertTrue(none.isNullValue);

        // A null date keeps its place, so the parameters after it bind where they should
        params = new SQLParamList();
        params.addInParam("FX");
        params.addInParam(3);
        params.addInParam(2.5);
        params.addInParam(true);
        params.addInParam((java.util.Date) null);
        for (SQLParam param : new SQLParam[] {value, label, next, day, inactive, none}) {
            params.addOutParam(param);
        }
        db.execSP("trade_value", params);
        // The null day shows as null in the label while next still reads 4, so the later columns
        // kept their positions.
        assertEquals("FX null", label.strVal);
        assertEquals(4, next.intVal);
    }

    @Test
    void execSpWithoutParametersAndFailingCalls() throws Exception {
        DatabaseConnection db = connect("PLAIN_DB", poets.ANY_DB, "pw");
        // pi is H2's built-in function, called with no parameters; its result set comes back
        // directly.
        ResultSet rs = db.execSP("pi", new SQLParamList());
        assertTrue(rs.next());
        assertEquals(Math.PI, rs.getDouble(1));
        // An unknown procedure throws rather than returning null.
        assertThrows(SQLException.class, () -> db.execSP("no_such_proc", new SQLParamList()));
    }

    @Test
    void resultNavigationRules() throws Exception {
        DatabaseConnection db = connect("PLAIN_DB", poets.ANY_DB, "pw");
        ResultSet first = db.execStmt("select 1");
        // For a single statement, indexes 0 and 1 both give its result set, while the no-argument
        // getNextResult gives null.
        assertSame(first, db.getNextResult(0));
        assertSame(first, db.getNextResult(1));
        assertNull(db.getNextResult());

        // With useLastResult on, each execStmt closes the statement of the call before, so a
        // result set is good only until the next call.
        db.setUseLastResult(true);
        ResultSet last = db.execStmt("select 2");
        assertTrue(last.next());
        assertEquals(2, last.getInt(1));
        db.execStmt("select 3");
        assertTrue(last.isClosed(), "the statement of the call before is closed");

        // reset drops both the next and the last result.
        db.reset();
        assertNull(db.getNextResult());
        assertNull(db.getLastResult());
    }
}
