/*
 * A LongSparseArray under this package's own name, adding no members.
 */
package collection;

import android.util.LongSparseArray;

public class LongMap<E> extends LongSparseArray<E> {
}
