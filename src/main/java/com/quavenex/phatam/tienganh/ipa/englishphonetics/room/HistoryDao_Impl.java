/*
 * Implements HistoryDao over Room, keeping each history entry as one inputText column in the
 * DataSave table. The constructor builds one insertion adapter and one deletion adapter, and both
 * bind inputText as their only parameter. insert and delete each run their adapter inside a
 * database transaction, while findAllData reads every row back into new DataSave objects.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.DataSave;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDao_Impl implements HistoryDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter insertionAdapterOfDataSave;

    private final EntityDeletionOrUpdateAdapter deletionAdapterOfDataSave;

    public HistoryDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfDataSave = new EntityInsertionAdapter<DataSave>(db) {
            public String createQuery() {
                // OR REPLACE makes a new row that clashes with an existing one on a unique or
                // primary-key constraint replace that row instead of failing.
                return "INSERT OR REPLACE INTO `DataSave`(`inputText`) VALUES (?)";
            }

            public void bind(SupportSQLiteStatement stmt, DataSave value) {
                // A null inputText is bound as SQL NULL rather than passed to bindString.
                if (value.getInputText() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getInputText());
                }
            }
        };
        this.deletionAdapterOfDataSave = new EntityDeletionOrUpdateAdapter<DataSave>(db) {
            public String createQuery() {
                // Rows are matched on inputText alone, so one delete removes every row with that
                // text; a null inputText binds NULL, and since NULL = NULL is never true in SQL,
                // such a delete matches no rows.
                return "DELETE FROM `DataSave` WHERE `inputText` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, DataSave value) {
                if (value.getInputText() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getInputText());
                }
            }
        };
    }

    public void insert(DataSave history) {
        // The adapter call commits only if it returns normally; if it throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls the work back.
        db.beginTransaction();
        try {
            insertionAdapterOfDataSave.insert(history);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void delete(DataSave history) {
        db.beginTransaction();
        try {
            deletionAdapterOfDataSave.handle(history);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<DataSave> findAllData() {
        final String _sql = "SELECT * FROM DataSave";
        // Zero bind arguments, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfInputText = _cursor.getColumnIndexOrThrow("inputText");
            // The list is presized to the cursor's row count, and the loop starts before the first
            // row, so an empty table yields an empty list.
            final List<DataSave> _result = new ArrayList<DataSave>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DataSave _item;
                final String _tmpInputText;
                _tmpInputText = _cursor.getString(_cursorIndexOfInputText);
                _item = new DataSave(_tmpInputText);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled statement in finally frees both even
            // when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
