/*
 * Ships a prebuilt SQLite dictionary as an app asset, copies it into the app's databases directory
 * on first open, and answers exact-word lookups. openDataBase checks for the file and calls
 * CopyDataBaseFromAsset only when it is missing. The static ctx set by the constructor is used for
 * every asset and path lookup, so a helper must be constructed before either method runs. onCreate
 * and onUpgrade are empty, so the schema and rows come only from the asset file.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "dict_data_0.db";
    private static final String DB_PATH_SUFFIX = "/databases/";
    private static final int DATABASE_VERSION = 1;
    /**
     * Overwritten by each new helper. The static getDatabasePath reads it, so it is null until the
     * first constructor call.
     */
    static Context ctx = null;
    /**
     * Holds the handle last taken by searchKeyWord; openDataBase returns its handle without
     * storing it here.
     */
    SQLiteDatabase database;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ctx = context;
    }

    private static String getDatabasePath() {
        return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
    }

    public void CopyDataBaseFromAsset() throws IOException {
        InputStream myInput = ctx.getAssets().open(DATABASE_NAME);

        String outFileName = getDatabasePath();

        // The directory is made first, because FileOutputStream throws FileNotFoundException when
        // the parent folder does not exist.
        File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        if (!f.exists())
            f.mkdir();

        OutputStream myOutput = new FileOutputStream(outFileName);


        // Copies in 1024-byte chunks. read returns -1 at end of stream, which ends the loop.
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally {
            // Both streams are closed even when a read or write throws, and that exception still
            // propagates.
            myOutput.close();
            myInput.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public SQLiteDatabase openDataBase() throws SQLException {
        File dbFile = ctx.getDatabasePath(DATABASE_NAME);
        // The copy runs only when no file exists, so an existing database file is never replaced.
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                // A partial copy is removed, so the next open copies again. Rethrown unchecked so
                // the method still declares only SQLException.
                dbFile.delete();
                throw new RuntimeException("Error creating source database", e);
            }
        }
        // CREATE_IF_NECESSARY lets the open succeed on a missing file, and NO_LOCALIZED_COLLATORS
        // means no android_metadata locale table is needed.
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    /**
     * Looks up one exact match in table Word and reads columns by position: 0 id, 1 meaning, 2
     * word. When no row matches, it returns a Word with nothing set.
     */
    public Word searchKeyWord(String wordSearch) {
        Word word = new Word();
        database = this.getWritableDatabase();
        String query = "SELECT *FROM Word WHERE Word.Word == ?";
        // The term is bound to ?, so quotes in it need no escaping. String.valueOf turns a null
        // argument into the text "null", which is then searched as a word.
        Cursor c = database.rawQuery(query, new String[]{String.valueOf(wordSearch)});
        if (c == null) {
            return null;
        }
        // Only the first matching row is read.
        if (c.moveToFirst()) {
            word.setId(c.getString(0));
            word.setWord(c.getString(2));
            word.setWordMean(c.getString(1));
        }
        c.close();
        return word;
    }
}
