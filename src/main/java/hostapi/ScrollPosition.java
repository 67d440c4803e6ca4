/*
 * A mutable pair of boxed coordinates, either of which may be null.
 */
package hostapi;

public final class ScrollPosition {
    public Long x;
    public Long y;
}
