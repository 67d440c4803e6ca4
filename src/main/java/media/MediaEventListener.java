/*
 * Callbacks for media load events, each given the window index and period id of the dispatcher
 * that calls it, plus the load's data.
 */
package media;

import java.io.IOException;

public interface MediaEventListener {
    void recordUpstreamLoad(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void recordLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled);

    void recordLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    /**
     * Receives no LoadEventInfo, and neither does recordDownstreamChange.
     */
    void recordLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);

    void recordDownstreamChange(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);

    void recordLoadRetry(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);
}
