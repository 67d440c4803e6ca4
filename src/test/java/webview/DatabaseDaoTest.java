/*
 * Tests the DAO form of WebViewHost over a real SQLite file in a temporary folder. Rows are
 * inserted through the DAO's insert statement. Its delete statements then run off the main thread,
 * and the names left are read back. It also checks that a delete on the main thread is refused,
 * and that the shared statement cache hands its cached statement out again only after it is
 * released.
 */
package webview;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;

import database.Database;
import sqlite.Statement;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DatabaseDaoTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private Database database;
    private WebViewHost dao;

    private void open(String... names) {
        database = new Database(new File(folder.getRoot(), "dao.db"));
        dao = new WebViewHost(database);
        // registry holds the insert statement; each row acquires it, binds position 1 and releases
        // it, so the next row can get it back.
        EntityAdapter adapter = (EntityAdapter) dao.registry;
        for (String name : names) {
            Statement insert = adapter.acquire();
            // A null name binds SQL NULL, giving a row whose name no equality test can match.
            if (name == null) {
                insert.bindNull(1);
            } else {
                insert.bindString(1, name);
            }
            insert.executeUpdate();
            adapter.release(insert);
        }
    }

    @After
    public void close() {
        database.db.close();
    }

    private String names() {
        // quote prints NULL bare and text in single quotes; over no rows group_concat yields SQL
        // NULL, read here as a Java null.
        return DatabaseUtils.stringForQuery(database.db,
                "SELECT group_concat(quote(name)) FROM (SELECT name FROM entries ORDER BY name)", null);
    }

    /**
     * Runs the job on a fresh thread and waits; get rethrows any failure of the job wrapped in
     * ExecutionException.
     */
    private static void offMainThread(Runnable job) throws Exception {
        Executors.newSingleThreadExecutor().submit(job).get();
    }

    @Test
    public void deleteByNameRemovesOnlyThatName() throws Exception {
        open("a", "b", "a", null);
        offMainThread(() -> dao.deleteByName("a"));
        // Both "a" rows are gone; in sorted order NULL comes before text.
        assertEquals("NULL,'b'", names());
        // The NULL row survives, since in SQL name = NULL is never true.
        offMainThread(() -> dao.deleteByName(null));
        assertEquals("NULL,'b'", names());
    }

    @Test
    public void deleteAllEmptiesTheTable() throws Exception {
        open("a", "b");
        offMainThread(dao::deleteAll);
        assertNull(names());
    }

    @Test
    public void mainThreadIsRefused() {
        open("a");
        // The refused call leaves the row in place.
        assertThrows(IllegalStateException.class, dao::deleteAll);
        assertEquals("'a'", names());
    }

    @Test
    public void sharedStatementIsReusedOnceReleased() {
        open();
        // helper holds the delete statements.
        DatabaseStatement statements = (DatabaseStatement) dao.helper;
        Statement cached = statements.acquire();
        Statement other = statements.acquire();
        assertNotSame(cached, other);
        statements.release(other);
        // While cached is still out, acquire cannot hand it back even though another statement was
        // released; once cached is released, the same object returns.
        assertNotSame(cached, statements.acquire());
        statements.release(cached);
        assertSame(cached, statements.acquire());
    }
}
