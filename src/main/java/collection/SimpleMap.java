/*
 * A HashMap under this package's own name, adding no members.
 */
package collection;

import java.util.HashMap;

public class SimpleMap<K, V> extends HashMap<K, V> {
}
