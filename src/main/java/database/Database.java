/*
 * One SQLite database holding the table of named rows that the DAO writes to.
 */
package database;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;

public class Database {
    public static final String TABLE = "entries";
    public static final String SCHEMA = "CREATE TABLE IF NOT EXISTS " + TABLE + " (name TEXT)";

    public final SQLiteDatabase db;

    public Database(File file) {
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL(SCHEMA);
    }

    /**
     * Refuses the main thread, where a query could hold up the UI.
     */
    public void checkThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread.");
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }
}
