/*
 * Keeps a queue of contacts waiting for export in the contact_export_queue table on the shared
 * SQLite handle. saveQueue stores each contact as Gson JSON tagged with a QueueType code.
 * loadFirst reads a bounded batch back as ContactExportDao rows, and removeAll deletes rows
 * matching those values. Every public operation runs on its own minimum-priority thread and
 * synchronizes on the db object, so operations on the same handle run one at a time. Results come
 * back through callbacks invoked on that worker thread while the lock is held.
 */
package com.pribedor.android.components.contact.db.proxy;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.pribedor.android.components.contact.QueueType;
import com.pribedor.android.components.contact.db.DbSQLite;
import com.pribedor.android.components.contact.db.dao.ContactExportDao;
import com.pribedor.android.components.contact.db.dao.ContactMetaDao;
import com.pribedor.android.components.contact.model.Contact;

import java.util.ArrayList;
import java.util.List;

import sqlite4a.SQLiteCursor;
import sqlite4a.SQLiteDb;
import sqlite4a.SQLiteException;
import sqlite4a.SQLiteStmt;

public final class ContactExportDb {

    private static final String TABLE_NAME = "contact_export_queue";
    /**
     * There is no key or uniqueness constraint, so the same type and JSON can be queued more than
     * once.
     */
    private static final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS %s(export_type INTEGER, data TEXT);";
    private static final String INSERT_QUERY = "INSERT INTO %s(export_type, data) VALUES(?, ?);";
    /**
     * Matches on both columns, so one delete removes every duplicate row with that type and data.
     */
    private static final String DELETE_QUERY = "DELETE FROM %s WHERE export_type = ? AND data = ?;";
    private static final String DROP_QUERY = "DROP TABLE IF EXISTS %s;";

    private final SQLiteDb db;
    private final Gson gson;
    /**
     * Receives saveQueue results and dropTable errors; loadFirst and removeAll take their own
     * callback instead.
     */
    private final ContactExportDbInterface callback;

    public ContactExportDb(DbSQLite dbSQLite, Gson gson, ContactExportDbInterface callback) {
        this.db = dbSQLite.getDb();
        this.gson = gson;
        this.callback = callback;
        // Runs synchronously in the constructor without taking the db lock; a failure is only
        // logged and never rethrown.
        tryCreateTable();
    }

    private void tryCreateTable() {
        try {
            db.exec(String.format(CREATE_QUERY, TABLE_NAME));
        } catch (SQLiteException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Inserts the added rows before the changed ones with one reused statement and no transaction,
     * so a failure partway leaves the earlier rows stored. Example: 2 added and 1 changed give
     * three rows, then onSavedQueue gets those three contacts in that order, with metas passed
     * through untouched.
     */
    public void saveQueue(List<Contact> added, List<Contact> changed, List<ContactMetaDao> metas) {
        new Thread() {
            {
                // Priority 1 is Thread.MIN_PRIORITY.
                setPriority(1);
            }

            @Override
            public void run() {
                synchronized (db) {
                    SQLiteStmt statement = null;
                    try {
                        statement = createStatement();
                        // putAll logs and rethrows insert failures, so a failed insert reports
                        // through onError instead of onSavedQueue.
                        putAll(added, QueueType.ADD, statement);
                        putAll(changed, QueueType.CHANGE, statement);

                        List<Contact> merged = mergeAll(added, changed);
                        // An exception thrown by onSavedQueue itself is also caught below and
                        // reported through onError.
                        callback.onSavedQueue(merged, metas);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        callback.onError(e);
                        Crashlytics.logException(e);
                    } finally {
                        // The statement is closed on success and on failure; it stays null if
                        // prepare threw.
                        if (statement != null) statement.close();
                    }
                }
            }
        }.start();
    }

    private SQLiteStmt createStatement() {
        String sql = String.format(INSERT_QUERY, TABLE_NAME);
        return db.prepare(sql);
    }

    private void putAll(List<Contact> contacts, QueueType queueType, SQLiteStmt statement) {
        try {
            Stream.of(contacts)
                    .forEach(contact -> {
                        // Resets both placeholders before each contact so no value from the
                        // previous row carries over.
                        statement.clearBindings();
                        statement.bindLong(1, queueType.getTypeCode());
                        statement.bindString(2, gson.toJson(contact));
                        statement.executeInsert();
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            throw e;
        }
    }

    private List<Contact> mergeAll(List<Contact> added, List<Contact> changed) {
        return Stream.concat(Stream.of(added), Stream.of(changed))
                .collect(Collectors.toList());
    }

    /**
     * The callback parameter shadows the field, so results go to the caller's
     * ContactExporterInterface and not to the constructor's callback.
     */
    public void loadFirst(final int size, final ContactExporterInterface callback) {
        new Thread() {
            {
                setPriority(1);
            }

            @Override
            public void run() {
                synchronized (db) {
                    // Preparing inside the try lets a prepare failure reach onError.
                    SQLiteStmt statement = null;
                    try {
                        statement = createSelectStatement(size);
                        List<ContactExportDao> list = new ArrayList<>();
                        SQLiteCursor cursor = statement.executeSelect();
                        while (cursor.step()) {
                            ContactExportDao meta = buildMeta(cursor);
                            list.add(meta);
                        }
                        callback.onLoadFirst(list);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        callback.onError(e);
                    } finally {
                        if (statement != null) statement.close();
                    }
                }
            }
        }.start();
    }

    private SQLiteStmt createSelectStatement(int size) {
        // The size is formatted into the SQL text and there is no ORDER BY, so SQLite decides
        // which rows form the batch. Example: size 50 gives SELECT * FROM contact_export_queue
        // LIMIT 50; in SQLite a negative limit means no limit.
        String sql = String.format("SELECT * FROM %s LIMIT %s", TABLE_NAME, size);
        return db.prepare(sql);
    }

    private ContactExportDao buildMeta(SQLiteCursor cursor) {
        // Columns are read by position, relying on SELECT * returning export_type then data as
        // created; the stored integer is narrowed to int.
        int exportType = (int) cursor.getColumnLong(0);
        String data = cursor.getColumnString(1);
        return new ContactExportDao(exportType, data);
    }

    /**
     * onRemoveAll receives the same list that was passed in, whether or not each item matched a
     * row.
     */
    public void removeAll(List<ContactExportDao> list, final ContactExporterInterface callback) {
        new Thread() {
            {
                setPriority(1);
            }

            @Override
            public void run() {
                synchronized (db) {
                    // Preparing inside the try lets a prepare failure reach onError.
                    SQLiteStmt statement = null;
                    try {
                        statement = createDeleteStatement();
                        removeAll(list, statement);
                        callback.onRemoveAll(list);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        callback.onError(e);
                    } finally {
                        if (statement != null) statement.close();
                    }
                }
            }
        }.start();
    }

    private void removeAll(List<ContactExportDao> list, SQLiteStmt statement) {
        Stream.of(list)
                .forEach(item -> {
                    statement.clearBindings();
                    statement.bindLong(1, item.getExportType());
                    statement.bindString(2, item.getData());
                    // An item with no matching row deletes nothing and raises no error; items are
                    // deleted one by one without a transaction.
                    statement.executeUpdateDelete();
                });
    }

    private SQLiteStmt createDeleteStatement() {
        String sql = String.format(DELETE_QUERY, TABLE_NAME);
        return db.prepare(sql);
    }

    /**
     * Empties the queue by dropping and recreating the table and reports failures to the
     * constructor's callback; there is no success callback.
     */
    public void dropTable() {
        new Thread() {
            {
                setPriority(1);
            }

            @Override
            public void run() {
                synchronized (db) {
                    try {
                        tryRemove();
                        tryCreateTable();
                    } catch (Exception e) {
                        // Both helpers log and swallow their own SQL failures, so this catch only
                        // sees exceptions other than SQLiteException from table creation.
                        Crashlytics.logException(e);
                        callback.onError(e);
                    }
                }
            }
        }.start();
    }

    private void tryRemove() {
        String query = String.format(DROP_QUERY, TABLE_NAME);
        try {
            db.exec(query);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    public interface ContactExporterInterface {

        void onLoadFirst(List<ContactExportDao> list);

        void onRemoveAll(List<ContactExportDao> list);

        void onError(Throwable throwable);
    }

    public interface ContactExportDbInterface {

        void onSavedQueue(List<Contact> added, List<ContactMetaDao> metas);

        void onError(Throwable throwable);
    }
}
