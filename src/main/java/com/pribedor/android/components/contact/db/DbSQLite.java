/*
 * Loads the native SQLite library, then opens or creates main.db in the app cache directory and
 * holds that one handle for getDb.
 */
package com.pribedor.android.components.contact.db;

import android.content.Context;

import java.io.File;

import sqlite4a.SQLite;
import sqlite4a.SQLiteDb;

public final class DbSQLite {

    private SQLiteDb db;

    public DbSQLite(Context context) {
        loadStaticLib(context);
        openDatabase(context);
    }

    private void loadStaticLib(Context context) {
        SQLite.loadLibrary(context);
    }

    private void openDatabase(Context context) {
        File file = new File(context.getCacheDir(), "main.db");
        // open read-write, create if missing
        int flags = 6;
        db = SQLite.open(file.getAbsolutePath(), flags);
    }

    /**
     * Each call returns the same object for this instance, and the proxy classes synchronize on
     * it.
     */
    public SQLiteDb getDb() {
        return db;
    }
}
