/*
 * A second HashMap subclass that also adds no members.
 */
package collection;

import java.util.HashMap;

public class SmallMap<K, V> extends HashMap<K, V> {
}
