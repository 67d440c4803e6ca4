/*
 * Runs the two uses of WebViewHost side by side and prints what they give back. Two channel
 * objects built on the same executor and name share one handler slot, so a message from the second
 * object reaches the handler set through the first. An instance manager then holds a WebView made
 * under id 1, which is scrolled and read back.
 */
package example;

import dart.DartExecutor;
import hostapi.InstanceManager;
import messaging.StandardMessageCodec;
import proxy.WebViewProxy;
import webview.WebViewHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Run with: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        DartExecutor executor = new DartExecutor();
        new WebViewHost(executor, "greeting", StandardMessageCodec.INSTANCE, null)
                .setMessageHandler((message, reply) -> reply.reply("Hello, " + message + "!"));
        // Sent with a callback, so the handler's greeting comes back and is printed.
        new WebViewHost(executor, "greeting", StandardMessageCodec.INSTANCE, null)
                .sendMessage("host", answer -> System.out.println("channel answered: " + answer));

        InstanceManager instanceManager = new InstanceManager();
        WebViewHost api = new WebViewHost(instanceManager, new WebViewProxy(), RuntimeEnvironment.getApplication());
        // The id is the key the later calls use to find this view in the instance manager.
        api.createWebView(1L, true);
        api.scrollTo(1L, 0L, 40L);
        System.out.println("WebView 1: " + instanceManager.getInstance(1L).getClass().getSimpleName()
                + ", scrolled to y=" + api.getScrollPosition(1L).y);
    }
}
