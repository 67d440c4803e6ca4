/*
 * requireNotNull throws a NullPointerException that names the null parameter; areEqual hands both
 * values to Equality.areEqual unchanged.
 */
package hostapi;

import util.Equality;

public final class Checks {
    private Checks() {
    }

    public static void requireNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return Equality.areEqual(first, second);
    }
}
