/*
 * Fans each DRM session event out to a list of listeners, adding the window index and period id
 * fixed at construction to every call. Each method forwards to exactly one listener callback. The
 * list is stored by reference, so listeners added to it later are called too, and several
 * dispatchers can share one list.
 */
package drm;

import java.util.List;

import media.MediaPeriodId;

/**
 * Calls every listener with this dispatcher's window and period.
 */
public final class DrmEventDispatcher {
    /**
     * forEach calls the listeners in list order, and an exception from one listener skips all the
     * listeners after it.
     */
    public final List<DrmEventListener> listeners;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    public DrmEventDispatcher(List<DrmEventListener> listeners, int windowIndex, MediaPeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    public void stopped() {
        listeners.forEach(listener -> listener.notifyStopped(windowIndex, mediaPeriodId));
    }

    public void retried() {
        listeners.forEach(listener -> listener.notifyRetry(windowIndex, mediaPeriodId));
    }

    public void downloadStarted() {
        listeners.forEach(listener -> listener.notifyDownloadStart(windowIndex, mediaPeriodId));
    }

    public void failed(Exception error) {
        listeners.forEach(listener -> listener.notifyError(windowIndex, mediaPeriodId, error));
    }

    public void downloadEnded() {
        listeners.forEach(listener -> listener.notifyDownloadEnd(windowIndex, mediaPeriodId));
    }

    /**
     * The level is passed on as given, with no range check.
     */
    public void levelChanged(int level) {
        listeners.forEach(listener -> listener.setLevel(windowIndex, mediaPeriodId, level));
    }
}
