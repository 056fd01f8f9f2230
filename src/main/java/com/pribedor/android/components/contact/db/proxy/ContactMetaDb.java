/*
 * Stores contact metadata in the contact_meta table as an id mapped to one data string, on the
 * shared SQLite handle. loadSnapshot reads every row and hands it back together with the contacts
 * the caller passed in. saveOrUpdate writes rows so that an existing id is overwritten, and
 * dropTable clears the table by dropping and recreating it. Each operation runs on its own
 * minimum-priority thread synchronized on the db object, and callbacks fire on that thread while
 * the lock is held.
 */
package com.pribedor.android.components.contact.db.proxy;

import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.pribedor.android.components.contact.db.DbSQLite;
import com.pribedor.android.components.contact.db.dao.ContactMetaDao;
import com.pribedor.android.components.contact.model.Contact;

import java.util.ArrayList;
import java.util.List;

import sqlite4a.SQLiteCursor;
import sqlite4a.SQLiteDb;
import sqlite4a.SQLiteException;
import sqlite4a.SQLiteStmt;

public final class ContactMetaDb {

    private static final String TABLE_NAME = "contact_meta";
    /**
     * Both the column-level ON CONFLICT REPLACE and INSERT OR REPLACE make a second write of the
     * same id replace the earlier row, so ids stay unique.
     */
    private static final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS %s(" +
            "id INTEGER UNIQUE PRIMARY KEY ON CONFLICT REPLACE, " +
            "data TEXT" +
            ");";

    private static final String DROP_QUERY = "DROP TABLE IF EXISTS %s;";
    private static final String INSERT_QUERY = "INSERT OR REPLACE INTO %s(id, data) VALUES(?, ?);";
    private static final String SELECT_QUERY = "SELECT * FROM %s";

    private final SQLiteDb db;

    public ContactMetaDb(DbSQLite dbSQLite) {
        db = dbSQLite.getDb();
        tryCreateTable();
    }

    private void tryCreateTable() {
        try {
            db.exec(String.format(CREATE_QUERY, TABLE_NAME));
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }

    /**
     * The SELECT has no WHERE, so the whole table is loaded whatever contacts holds.
     */
    public void loadSnapshot(List<Contact> contacts, ContactMetaDbInterface callback) {
        new Thread() {
            {
                setPriority(1);
            }

            @Override
            public void run() {
                synchronized (db) {
                    // Prepared inside the try, so a prepare failure reaches onError.
                    SQLiteStmt statement = null;
                    try {
                        statement = createSelectStatement();
                        List<ContactMetaDao> list = new ArrayList<>();
                        SQLiteCursor cursor = statement.executeSelect();
                        while (cursor.step()) {
                            ContactMetaDao metaDAO = buildMeta(cursor);
                            list.add(metaDAO);
                        }
                        // contacts is passed through untouched; list holds every stored row and is
                        // empty when the table has none.
                        callback.onLoadSnapshot(contacts, list);
                    } catch (Exception e) {
                        callback.onError(e);
                    } finally {
                        if (statement != null) {
                            statement.close();
                        }
                    }
                }
            }
        }.start();
    }

    public void saveOrUpdate(List<ContactMetaDao> metas, ContactMetaDbInterface callback) {
        new Thread() {
            {
                setPriority(1);
            }

            @Override
            public void run() {
                synchronized (db) {
                    // Only SQLiteException is caught here, so any other exception ends the thread
                    // without reaching onError.
                    try {
                        SQLiteStmt statement = createInsertStatement();
                        putAll(metas, statement, callback);
                        statement.close();
                    } catch (SQLiteException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        callback.onError(e);
                    }
                }
            }
        }.start();
    }

    private SQLiteStmt createSelectStatement() {
        String sql = String.format(SELECT_QUERY, TABLE_NAME);
        return db.prepare(sql);
    }

    /**
     * Reads id then data by position, matching the column order in CREATE_QUERY.
     */
    private ContactMetaDao buildMeta(SQLiteCursor cursor) {
        long id = cursor.getColumnLong(0);
        String data = cursor.getColumnString(1);
        return new ContactMetaDao(id, data);
    }

    private SQLiteStmt createInsertStatement() {
        String sql = String.format(INSERT_QUERY, TABLE_NAME);
        return db.prepare(sql);
    }

    private void putAll(List<ContactMetaDao> metas, SQLiteStmt statement, ContactMetaDbInterface callback) {
        Stream.of(metas)
                .forEach(meta -> {
                    statement.clearBindings();
                    statement.bindLong(1, meta.getId());
                    statement.bindString(2, meta.getData());
                    statement.executeInsert();
                });
        // Fires once after every row is written, still on the worker thread and inside the lock;
        // an empty list writes nothing but still fires it.
        callback.onSaveOrUpdated();
    }

    /**
     * callback may be null, in which case failures are only logged.
     */
    public void dropTable(ContactMetaDbInterface callback) {
        new Thread() {
            {
                setPriority(1);
            }

            @Override
            public void run() {
                synchronized (db) {
                    try {
                        // This tryRemove does not catch, so a failed drop skips re-creation and
                        // goes straight to the catch below.
                        tryRemove();
                        tryCreateTable();
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        Crashlytics.logException(e);
                    }
                }
            }
        }.start();
    }

    private void tryRemove() {
        String query = String.format(DROP_QUERY, TABLE_NAME);
        db.exec(query);
    }

    public interface ContactMetaDbInterface {

        void onLoadSnapshot(List<Contact> contacts, List<ContactMetaDao> list);

        void onSaveOrUpdated();

        void onError(Throwable throwable);
    }
}
