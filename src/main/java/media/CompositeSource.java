/*
 * A media source made of children. Its dispatchers hold the listeners of the whole composite, and
 * a child's window index and media times are put into the composite's terms by the child's id.
 */
package media;

import java.util.concurrent.CopyOnWriteArrayList;

import drm.DrmEventDispatcher;

public class CompositeSource {
    public final MediaEventDispatcher eventDispatcher = new MediaEventDispatcher(new CopyOnWriteArrayList<>(), 0, null);
    public final DrmEventDispatcher drmEventDispatcher = new DrmEventDispatcher(new CopyOnWriteArrayList<>(), 0, null);

    public MediaEventDispatcher createEventDispatcher(MediaPeriodId mediaPeriodId) {
        return new MediaEventDispatcher(eventDispatcher.listeners, 0, mediaPeriodId);
    }

    public int mapWindowIndex(int windowIndex, Object childId) {
        return windowIndex + ((ChildSourceId) childId).windowOffset;
    }

    public MediaPeriodId mapPeriodId(Object childId, MediaPeriodId mediaPeriodId) {
        return mediaPeriodId;
    }

    public long mapMediaTime(Object childId, long mediaTime) {
        return mediaTime + ((ChildSourceId) childId).timeOffset;
    }
}
