/*
 * Fans media load events out to a list of listeners, adding the window index and period id fixed
 * at construction to each call. Each method forwards to exactly one listener callback and passes
 * its other arguments through unchanged. The list is stored by reference, so dispatchers built
 * from one list share its listeners.
 */
package media;

import java.io.IOException;
import java.util.List;

/**
 * Calls every listener with this dispatcher's window and period.
 */
public final class MediaEventDispatcher {
    /**
     * forEach calls the listeners in list order, and an exception from one listener skips all the
     * listeners after it.
     */
    public final List<MediaEventListener> listeners;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    public MediaEventDispatcher(List<MediaEventListener> listeners, int windowIndex, MediaPeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    public void upstreamLoaded(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        listeners.forEach(listener -> listener.recordUpstreamLoad(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData));
    }

    /**
     * The error and wasCanceled reach the listeners unread; this class makes no decision on them.
     */
    public void loadFailed(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        listeners.forEach(listener -> listener.recordLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled));
    }

    public void loadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        listeners.forEach(listener -> listener.recordLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData));
    }

    /**
     * Unlike the other load events, a start carries no LoadEventInfo.
     */
    public void loadStarted(MediaLoadData mediaLoadData) {
        listeners.forEach(listener -> listener.recordLoadStarted(windowIndex, mediaPeriodId, mediaLoadData));
    }

    public void downstreamChanged(MediaLoadData mediaLoadData) {
        listeners.forEach(listener -> listener.recordDownstreamChange(windowIndex, mediaPeriodId, mediaLoadData));
    }

    public void loadRetried(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        listeners.forEach(listener -> listener.recordLoadRetry(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData));
    }
}
