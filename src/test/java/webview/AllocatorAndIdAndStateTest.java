/*
 * Tests two helpers reached through WebViewHost constructors. One is an allocator that makes
 * objects without running their constructor. The other is IdAndState, which checks its arguments,
 * compares by value and prints its fields.
 */
package webview;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllocatorAndIdAndStateTest {
    /**
     * Counts constructor runs so the test can show the allocator ran none.
     */
    static class Counted {
        static int constructed;

        Counted() {
            constructed++;
        }
    }

    @Test
    public void allocatorSkipsTheConstructor() {
        Object made = new WebViewHost(new ConstructorSource(), Counted.class, Counted.class).construct();
        assertTrue(made instanceof Counted);
        // An instance exists but the count is still zero, so the constructor was bypassed.
        assertEquals(0, Counted.constructed);

        WebViewHost forInterface = new WebViewHost(new ConstructorSource(), Runnable.class, Runnable.class);
        RuntimeException error = assertThrows(RuntimeException.class, forInterface::construct);
        // An interface has no class to instantiate, so the allocator fails with a message naming
        // the type.
        assertTrue(error.getMessage().startsWith("Unable to invoke no-args constructor for interface java.lang.Runnable"));
    }

    @Test
    public void idAndStateChecksComparesAndPrints() {
        // A null id and state code 0, which stands for no state, are both refused, and each error
        // names its parameter.
        assertTrue(assertThrows(NullPointerException.class, () -> new IdAndState(1, null)).getMessage().endsWith("id"));
        assertTrue(assertThrows(NullPointerException.class, () -> new IdAndState(0, "job")).getMessage().endsWith("state"));

        IdAndState running = new IdAndState(2, "job");
        assertEquals(new IdAndState(2, "job"), running);
        assertEquals(new IdAndState(2, "job").hashCode(), running.hashCode());
        assertNotEquals(new IdAndState(3, "job"), running);
        assertNotEquals(new IdAndState(2, "other"), running);
        // State code 2 prints as RUNNING, the second name, because codes count from 1.
        assertEquals("IdAndState(id=job, state=RUNNING)", running.toString());
    }
}
