/*
 * Tests the forwarding form of WebViewHost, which takes events from one child of a composite media
 * source and replays them on the composite's media and DRM dispatchers. A proxy listener records
 * each call as its method name followed by its arguments, so tests compare whole calls. With the
 * child id (2, 1000), window index 1 arrives as 3 and media times gain 1000.
 */
package webview;

import static org.junit.Assert.*;

import drm.DrmEventDispatcher;
import drm.DrmEventListener;
import media.ChildSourceId;
import media.CompositeSource;
import media.LoadEventInfo;
import media.MediaEventListener;
import media.MediaLoadData;
import media.MediaPeriodId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaForwardingTest {
    private final CompositeSource source = new CompositeSource();
    private final List<List<Object>> calls = new ArrayList<>();
    private final WebViewHost forwarder = new WebViewHost(source, new ChildSourceId(2, 1000));
    private final MediaPeriodId period = new MediaPeriodId("period");

    /**
     * Registers one listener on both of the composite's dispatchers that records each call.
     */
    @Before
    public void listen() {
        // One dynamic proxy implements both listener interfaces, so callbacks from either
        // dispatcher land in the same calls list in the order made.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MediaEventListener.class, DrmEventListener.class}, (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>(Arrays.asList(args));
                    // The method name goes first, so each call reads as name followed by
                    // arguments.
                    call.add(0, method.getName());
                    calls.add(call);
                    return null;
                });
        source.eventDispatcher.listeners.add((MediaEventListener) listener);
        source.drmEventDispatcher.listeners.add((DrmEventListener) listener);
    }

    @Test
    public void drmEventsReachTheCompositeWithTheMappedWindow() {
        Exception error = new Exception("license");
        forwarder.notifyError(1, period, error);
        forwarder.setLevel(1, period, 5);
        // Window index 1 arrives as 3; the period and the error pass through unchanged.
        assertEquals(List.of(List.of("notifyError", 3, period, error), List.of("setLevel", 3, period, 5)), calls);
    }

    @Test
    public void mediaEventsReachTheCompositeWithMappedTimes() {
        LoadEventInfo info = new LoadEventInfo();
        MediaLoadData data = new MediaLoadData(1, 2, "format", 3, null, 500, 900);
        forwarder.recordLoadCompleted(1, period, info, data);
        List<Object> call = calls.get(0);
        // Window index, period and load info pass through as they are; the load data in slot 4 is
        // rebuilt.
        assertEquals(List.of("recordLoadCompleted", 3, period, info), call.subList(0, 4));
        MediaLoadData mapped = (MediaLoadData) call.get(4);
        // Only the two times move, by 1000: 500 becomes 1500 and 900 becomes 1900, now as longs.
        assertEquals(Arrays.asList(1, 2, "format", 3, null, 1500L, 1900L), Arrays.asList(mapped.type,
                mapped.trackType, mapped.format, mapped.selectionReason, mapped.selectionData, mapped.startTime,
                mapped.endTime));

        // With a (0, 0) child id and a null period, the forwarded data is the very same object.
        new WebViewHost(source, new ChildSourceId(0, 0)).recordLoadStarted(0, null, data);
        assertSame(data, calls.get(1).get(3));
    }

    @Test
    public void dispatchersAreReusedForTheSameWindowOnly() {
        forwarder.notifyStopped(1, period);
        // registry and listeners hold the media and DRM dispatchers made for the last window
        // index.
        Object media = forwarder.registry;
        Object drm = forwarder.listeners;
        forwarder.notifyStopped(1, new MediaPeriodId("period"));
        // The same window index, even with a new period id object, keeps both dispatchers.
        assertSame(media, forwarder.registry);
        assertSame(drm, forwarder.listeners);
        forwarder.notifyStopped(2, period);
        // A new window index replaces them; the DRM one now targets 2 + 2 = 4.
        assertNotSame(media, forwarder.registry);
        assertEquals(4, ((DrmEventDispatcher) forwarder.listeners).windowIndex);
    }
}
