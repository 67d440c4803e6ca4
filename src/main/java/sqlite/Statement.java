package sqlite;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled SQLite statement whose parameters are bound by position, from 1.
 */
public final class Statement {
    private final SQLiteStatement statement;

    public Statement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    /**
     * Returns the number of rows the statement changed.
     */
    public int executeUpdate() {
        return statement.executeUpdateDelete();
    }
}
