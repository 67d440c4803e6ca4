package hostapi;

public interface ReleasableView {
    /**
     * Destroys the view.
     */
    void release();
}
