/*
 * Tests the WebView host-API form of WebViewHost, which looks up WebViews and their clients in an
 * InstanceManager by long id and acts on them. Each test starts with a view under id 1 and reads
 * the effects through Robolectric's ShadowWebView. A separate channel named js collects what pages
 * and scripts send back.
 */
package webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dart.DartExecutor;
import display.DisplayListeners;
import hostapi.ContainerWebView;
import hostapi.DefaultWebView;
import hostapi.DisplayListenerReset;
import hostapi.InstanceManager;
import hostapi.JavaScriptChannel;
import hostapi.ScrollPosition;
import messaging.StandardMessageCodec;
import proxy.WebViewProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewHostApiTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final InstanceManager instanceManager = new InstanceManager();
    private final WebViewHost host = new WebViewHost(instanceManager, new WebViewProxy(), context);
    private final DartExecutor executor = new DartExecutor();
    /**
     * The handler set on this channel in createWebView puts each page message into received.
     */
    private final WebViewHost jsChannel = new WebViewHost(executor, "js", StandardMessageCodec.INSTANCE, null);
    private final List<Object> received = new ArrayList<>();
    private ShadowWebView webView;

    @Before
    public void createWebView() {
        host.createWebView(1L, true);
        webView = shadowOf((WebView) instanceManager.getInstance(1L));
        jsChannel.setMessageHandler((message, reply) -> received.add(message));
    }

    @Test
    public void createWebViewPutsEitherKindUnderItsId() {
        // true gives a DefaultWebView under the id; false gives a ContainerWebView whose container
        // view starts null.
        assertEquals(DefaultWebView.class, instanceManager.getInstance(1L).getClass());
        host.createWebView(2L, false);
        assertNull(((ContainerWebView) instanceManager.getInstance(2L)).containerView);
    }

    @Test
    public void javaScriptChannelPassesPageMessagesOn() {
        // The channel goes in under id 3, and view 1 installs it by that id under the channel's
        // name, bridge.
        instanceManager.addInstance(3L, new JavaScriptChannel("bridge", jsChannel));
        host.addJavaScriptInterface(1L, 3L);
        ((JavaScriptChannel) webView.getJavascriptInterface("bridge")).postMessage("hello");
        assertEquals(List.of("hello"), received);
        host.removeJavaScriptInterface(1L, 3L);
        // Removal by id takes the interface off under the same name.
        assertNull(webView.getJavascriptInterface("bridge"));
    }

    @Test
    public void clientsAreInstalledFromTheirIds() {
        WebChromeClient chromeClient = new WebChromeClient();
        WebViewClient viewClient = new WebViewClient();
        DownloadListener downloadListener = (url, agent, disposition, type, length) -> { };
        instanceManager.addInstance(4L, chromeClient);
        instanceManager.addInstance(5L, viewClient);
        instanceManager.addInstance(6L, downloadListener);
        // Each client is looked up by its id and set on view 1 as the same object, as the
        // assertSame checks show.
        host.setWebChromeClient(1L, 4L);
        host.setWebViewClient(1L, 5L);
        host.setDownloadListener(1L, 6L);
        assertSame(chromeClient, webView.getWebChromeClient());
        assertSame(viewClient, webView.getWebViewClient());
        assertSame(downloadListener, webView.getDownloadListener());
    }

    @Test
    public void scriptResultReachesTheBridgeHandler() {
        // The result goes to the bridge's own handler, not to the one set on jsChannel.
        host.evaluateJavascript(1L, "1 + 1", new CallbackBridge(jsChannel, (message, reply) -> received.add(message)));
        assertEquals("1 + 1", webView.getLastEvaluatedJavascript());
        // Robolectric does not run scripts, so the test plays the result back through the stored
        // callback.
        webView.getLastEvaluatedJavascriptCallback().onReceiveValue("2");
        assertEquals(List.of("2"), received);
    }

    @Test
    public void scrollingNarrowsToIntAndIsReadBack() {
        // Longs are narrowed to int: 4294967396 is 2^32 + 100 and wraps to 100, so the view
        // scrolls to (100, 20).
        host.scrollTo(1L, 4294967396L, 20L);
        // Likewise 4294967301 is 2^32 + 5 and wraps to 5, so scrolling by (5, 5) ends at (105,
        // 25).
        host.scrollBy(1L, 5L, 4294967301L);
        ScrollPosition position = host.getScrollPosition(1L);
        assertEquals(Long.valueOf(105), position.x);
        assertEquals(Long.valueOf(25), position.y);
        // An id with no view throws NullPointerException rather than giving a default position.
        assertThrows(NullPointerException.class, () -> host.getScrollPosition(9L));
    }

    @Test
    public void releaseDestroysAndRemovesTheView() {
        host.releaseWebView(1L);
        assertTrue(webView.wasDestroyCalled());
        assertNull(instanceManager.getInstance(1L));
        // Releasing an id that is already gone passes without error.
        host.releaseWebView(1L);
        host.createWebView(2L, true);
        instanceManager.close();
        // Once the instance manager is closed, even a live id is refused with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> host.releaseWebView(2L));
    }

    @Test
    public void displayListenersAreCollectedAndForwarded() {
        DisplayManager displayManager = context.getSystemService(DisplayManager.class);
        List<Integer> events = new ArrayList<>();
        DisplayManager.DisplayListener listener = new DisplayManager.DisplayListener() {
            public void onDisplayAdded(int displayId) {
                events.add(displayId);
            }

            public void onDisplayRemoved(int displayId) {
                events.add(-displayId);
            }

            public void onDisplayChanged(int displayId) {
                events.add(100 + displayId);
            }
        };
        displayManager.registerDisplayListener(listener, null);
        // collect returns the listeners registered on the display manager, including this one.
        ArrayList<DisplayManager.DisplayListener> collected = DisplayListeners.collect(displayManager);
        assertTrue(collected.contains(listener));

        // The reset forwards each display event to the collected listeners, which the listener
        // records as 7, -7 and 107.
        DisplayListenerReset reset = new DisplayListenerReset(collected, displayManager);
        reset.onDisplayAdded(7);
        reset.onDisplayRemoved(7);
        reset.onDisplayChanged(7);
        assertEquals(List.of(7, -7, 107), events);
    }
}
