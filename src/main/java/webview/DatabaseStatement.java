package webview;

import database.Database;
import database.SharedStatement;

/**
 * The DAO's delete statements: 0 deletes the rows with the bound name, 1 deletes every row.
 */
public final class DatabaseStatement extends SharedStatement {
    private final int index;

    public DatabaseStatement(Database database, int index) {
        super(database);
        this.index = index;
    }

    @Override
    protected String createQuery() {
        return index == 0 ? "DELETE FROM " + Database.TABLE + " WHERE name = ?" : "DELETE FROM " + Database.TABLE;
    }
}
