/*
 * Example of the database helpers: resolves INSIGHT_DB from config/interfaces, connects with a
 * NormalConn, creates a schema, a table and two procedures, puts rows in through execSP, queries
 * them with execStmt and reads an out parameter back. Run it as the README says.
 */
import com.torrinex.sg.Utils.Database.DatabaseConnection;
import com.torrinex.sg.Utils.Database.NormalConn;
import com.torrinex.sg.Utils.Database.POETSDbConn;
import com.torrinex.sg.Utils.Database.SQLParam;
import com.torrinex.sg.Utils.Database.SQLParamList;
import java.sql.ResultSet;
import java.sql.Types;

public class DbExample {
    public static void main(String[] args) throws Exception {
        POETSDbConn poets = new POETSDbConn();
        NormalConn conn = new NormalConn();
        conn.Server = "INSIGHT_DB";
        conn.userId = "example";
        conn.userPasswd = "example";
        conn.Database = poets.ANY_DB;

        DatabaseConnection admin = poets.newDatabaseConnection(conn);
        admin.execStmt("create schema trade_db");
        admin.execStmt("create table trade_db.trade (id int primary key, book varchar(10), qty int, price double)");
        // On H2 a procedure is a Java alias; an out parameter at position n is column n of its first row.
        admin.execStmt("create alias trade_db.add_trade as $$ int addTrade(java.sql.Connection c, int id,"
                + " String book, int qty, double price) throws java.sql.SQLException {"
                + " java.sql.PreparedStatement ps = c.prepareStatement(\"insert into trade_db.trade values (?, ?, ?, ?)\");"
                + " ps.setInt(1, id); ps.setString(2, book); ps.setInt(3, qty); ps.setDouble(4, price);"
                + " return ps.executeUpdate(); } $$");
        admin.execStmt("create alias trade_db.book_value as $$ java.sql.ResultSet bookValue(java.sql.Connection c,"
                + " String book, Double total) throws java.sql.SQLException {"
                + " java.sql.PreparedStatement ps = c.prepareStatement(\"select 0, ?, sum(qty * price)"
                + " from trade_db.trade where book = ?\"); ps.setString(1, book); ps.setString(2, book);"
                + " return ps.executeQuery(); } $$");

        conn.Database = "trade_db";
        DatabaseConnection db = poets.newDatabaseConnection(conn);
        Object[][] trades = {{1, "FX", 100, 1.25}, {2, "FX", 40, 2.5}, {3, "BOND", 7, 99.5}};
        for (Object[] trade : trades) {
            SQLParamList params = new SQLParamList();
            params.addInParam((Integer) trade[0]);
            params.addInParam((String) trade[1]);
            params.addInParam((Integer) trade[2]);
            params.addInParam((Double) trade[3]);
            db.execSP("add_trade", params);
        }

        ResultSet rs = db.execStmt("select id, book, qty, price from trade order by id");
        while (rs.next()) {
            System.out.println("trade " + rs.getInt(1) + " " + rs.getString(2) + " " + rs.getInt(3) + " @ " + rs.getDouble(4));
        }

        SQLParamList params = new SQLParamList();
        params.addInParam("FX");
        SQLParam total = new SQLParam();
        total.valType = Types.DOUBLE;
        params.addOutParam(total);
        db.execSP("book_value", params);
        System.out.println("book FX value = " + total.doubleVal);
    }
}
