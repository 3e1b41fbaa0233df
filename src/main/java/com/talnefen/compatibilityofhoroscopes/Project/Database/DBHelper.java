package com.talnefen.compatibilityofhoroscopes.Project.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the prebuilt compatibility database from the assets into the app's database folder and
 * opens it there.
 */
public class DBHelper {
    private static final String DB_NAME = "compatibility.db";
    private final Context context;
    private final File dbFile;

    public DBHelper(Context context) {
        this.context = context;
        dbFile = context.getDatabasePath(DB_NAME);
    }

    /**
     * Copies the asset only when the database file is not there yet.
     */
    public void create_db() {
        if (dbFile.exists()) return;
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) out.write(buffer, 0, length);
        } catch (IOException e) {
            Log.e("DBHelper", "database not copied", e);
            dbFile.delete();
        }
    }

    public SQLiteDatabase open() {
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}
