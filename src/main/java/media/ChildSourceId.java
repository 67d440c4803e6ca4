package media;

/**
 * Where a child's windows and media times start in the composite.
 */
public final class ChildSourceId {
    public final int windowOffset;
    public final long timeOffset;

    public ChildSourceId(int windowOffset, long timeOffset) {
        this.windowOffset = windowOffset;
        this.timeOffset = timeOffset;
    }
}
