package sqlite4a;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import java.io.Closeable;
import java.util.ArrayList;

/**
 * Stand-in for the unserved sqlite4a library: a prepared statement. Parameters are bound by their
 * 1-based index and stay bound until {@link #clearBindings()}.
 */
public class SQLiteStmt implements Closeable {

    private final SQLiteDatabase mDb;
    private final String mSql;
    private final SQLiteStatement mStatement;
    /** Bound values by index - 1; null binds NULL. */
    private final ArrayList<Object> mBindings = new ArrayList<>();
    private Cursor mCursor;

    SQLiteStmt(SQLiteDatabase db, String sql) {
        mDb = db;
        mSql = sql;
        mStatement = db.compileStatement(sql);
    }

    public void bindLong(int index, long value) {
        bind(index, value);
    }

    public void bindString(int index, String value) {
        bind(index, value);
    }

    /**
     * No range check here: a bad index fails only when the statement runs, with the framework's
     * IllegalArgumentException, whereas SQLite's own bind calls reject it at once.
     */
    private void bind(int index, Object value) {
        while (mBindings.size() < index) {
            mBindings.add(null);
        }
        mBindings.set(index - 1, value);
    }

    public void clearBindings() {
        mBindings.clear();
    }

    /** Returns the row id of the inserted row. */
    public long executeInsert() {
        try {
            return applyBindings(mStatement).executeInsert();
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }

    /** Returns the number of rows changed. */
    public int executeUpdateDelete() {
        try {
            return applyBindings(mStatement).executeUpdateDelete();
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }

    /** Runs the query; the rows stay readable until the statement is closed or run again. */
    public SQLiteCursor executeSelect() {
        closeCursor();
        try {
            mCursor = mDb.rawQueryWithFactory((db, driver, editTable, query) ->
                    new android.database.sqlite.SQLiteCursor(driver, editTable, applyBindings(query)), mSql, null, null);
            return new SQLiteCursor(mCursor);
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }

    private <P extends SQLiteProgram> P applyBindings(P program) {
        program.clearBindings();
        for (int i = 0; i < mBindings.size(); i++) {
            Object value = mBindings.get(i);
            if (value instanceof Long) {
                program.bindLong(i + 1, (Long) value);
            } else if (value instanceof String) {
                program.bindString(i + 1, (String) value);
            } else {
                program.bindNull(i + 1);
            }
        }
        return program;
    }

    private void closeCursor() {
        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }
    }

    @Override
    public void close() {
        closeCursor();
        mStatement.close();
    }
}
