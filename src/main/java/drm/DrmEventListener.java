/*
 * Callbacks for DRM session events; all but notifyIdle receive the window index and period id.
 */
package drm;

import media.MediaPeriodId;

public interface DrmEventListener {
    /**
     * DrmEventDispatcher has no method that calls this one.
     */
    void notifyIdle();

    void notifyStopped(int windowIndex, MediaPeriodId mediaPeriodId);

    void notifyRetry(int windowIndex, MediaPeriodId mediaPeriodId);

    void notifyDownloadStart(int windowIndex, MediaPeriodId mediaPeriodId);

    void notifyError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error);

    void notifyDownloadEnd(int windowIndex, MediaPeriodId mediaPeriodId);

    void setLevel(int windowIndex, MediaPeriodId mediaPeriodId, int level);
}
