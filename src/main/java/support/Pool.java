package support;

/**
 * A pool of up to size reusable objects of one kind.
 */
public final class Pool {
    private final Object[] items;
    public final int kind;

    public Pool(int size, int kind) {
        this.items = new Object[size];
        this.kind = kind;
    }
}
