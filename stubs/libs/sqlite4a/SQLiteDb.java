package sqlite4a;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;

/**
 * Stand-in for the unserved sqlite4a library: an open database connection.
 */
public class SQLiteDb implements Closeable {

    private final SQLiteDatabase mDb;

    SQLiteDb(SQLiteDatabase db) {
        mDb = db;
    }

    public void exec(String sql) {
        try {
            // execSQL runs one statement, not several split by semicolons as sqlite3_exec does.
            mDb.execSQL(sql);
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }

    /** Compiles the statement now, so a bad statement fails here rather than when run. */
    public SQLiteStmt prepare(String sql) {
        try {
            return new SQLiteStmt(mDb, sql);
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }

    @Override
    public void close() {
        mDb.close();
    }
}
