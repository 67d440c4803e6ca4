package webview;

import database.Database;
import database.SharedStatement;

/**
 * The DAO's insert statement (tagged 4): one row with the bound name.
 */
public final class EntityAdapter extends SharedStatement {
    public EntityAdapter(WebViewHost dao, Database database, int tag) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT INTO " + Database.TABLE + " (name) VALUES (?)";
    }
}
