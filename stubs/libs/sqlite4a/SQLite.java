package sqlite4a;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the unserved sqlite4a library (a JNI build of SQLite): opens databases through the
 * SQLite that the Android framework ships.
 */
public final class SQLite {

    // SQLite's open flags
    private static final int OPEN_READWRITE = 0x02;
    private static final int OPEN_CREATE = 0x04;

    private SQLite() {
    }

    /** The framework's SQLite is part of the platform: there is no native library to load. */
    public static void loadLibrary(Context context) {
    }

    public static SQLiteDb open(String path, int flags) {
        // Only read-write and create are read; SQLite's own open honours other flags, such as URI,
        // too.
        int mode = (flags & OPEN_READWRITE) != 0 ? SQLiteDatabase.OPEN_READWRITE : SQLiteDatabase.OPEN_READONLY;
        if ((flags & OPEN_CREATE) != 0) {
            mode |= SQLiteDatabase.CREATE_IF_NECESSARY;
        }
        try {
            return new SQLiteDb(SQLiteDatabase.openDatabase(path, null, mode));
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }
}
