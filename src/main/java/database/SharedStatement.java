/*
 * A compiled statement that is reused: acquire hands out the one cached statement while it is
 * free, and a new one while it is out. release frees the cached one again.
 */
package database;

import sqlite.Statement;

public abstract class SharedStatement {
    private final Database database;
    private Statement cached;
    private boolean inUse;

    protected SharedStatement(Database database) {
        this.database = database;
    }

    protected abstract String createQuery();

    public synchronized Statement acquire() {
        if (inUse) {
            return compile();
        }
        if (cached == null) {
            cached = compile();
        }
        inUse = true;
        return cached;
    }

    private Statement compile() {
        return new Statement(database.db.compileStatement(createQuery()));
    }

    public synchronized void release(Statement statement) {
        if (statement == cached) {
            inUse = false;
        }
    }
}
