package sqlite4a;

import android.database.Cursor;
import android.database.SQLException;

/**
 * Stand-in for the unserved sqlite4a library: steps through the rows of a query. Columns are
 * read by their 0-based index in the result.
 */
public class SQLiteCursor {

    private final Cursor mCursor;

    SQLiteCursor(Cursor cursor) {
        mCursor = cursor;
    }

    /** Moves to the next row; false once the rows are used up. */
    public boolean step() {
        try {
            return mCursor.moveToNext();
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }

    public long getColumnLong(int column) {
        return mCursor.getLong(column);
    }

    public String getColumnString(int column) {
        return mCursor.getString(column);
    }
}
