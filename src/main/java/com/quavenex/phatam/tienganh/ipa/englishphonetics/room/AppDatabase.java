package com.quavenex.phatam.tienganh.ipa.englishphonetics.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;

    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * The first call builds the database file named DatabaseSave, and later calls return the same
     * INSTANCE. Queries are allowed on the main thread.
     */
    public static AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class,
                    "DatabaseSave")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }

        return INSTANCE;
    }


    public abstract HistoryDao historyDao();
}
