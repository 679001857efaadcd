/*
 * Room implementation of AppDatabase. The open helper runs schema version 1, which creates or
 * drops the single DataSave table, and on every open it records the database and starts
 * invalidation tracking. clearAllTables empties the table in one transaction. historyDao lazily
 * creates one HistoryDao_Impl that every caller shares.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The database that Room.databaseBuilder finds for AppDatabase: one table, DataSave, keyed by
 * inputText.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile HistoryDao _historyDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1. RoomOpenHelper calls createAllTables when the file is first created and
        // onOpen each time the database is opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS makes a repeat run harmless. The primary key keeps each input text
                // at most once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DataSave` (`inputText` TEXT NOT NULL, PRIMARY KEY(`inputText`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `DataSave`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the opened database for RoomDatabase, before invalidation tracking starts
                // on it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }
        }, "");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers can be told of changes only for the tables named here, which is just DataSave.
        return new InvalidationTracker(this, "DataSave");
    }

    @Override
    public void clearAllTables() {
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back, so the table is never partly cleared.
            _db.execSQL("DELETE FROM `DataSave`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public HistoryDao historyDao() {
        // Double-checked creation. The field is volatile, so a DAO published by one thread is seen
        // whole by others. The second null check inside the lock stops two racing threads from
        // each building a DAO.
        if (_historyDao != null) {
            return _historyDao;
        } else {
            synchronized (this) {
                if (_historyDao == null) {
                    _historyDao = new HistoryDao_Impl(this);
                }
                return _historyDao;
            }
        }
    }
}
