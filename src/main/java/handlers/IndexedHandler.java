package handlers;

import android.util.Log;

import java.util.Map;

import messaging.MessageHandler;
import messaging.Reply;
import webview.WebViewHost;

/**
 * The accessibility channel's handler (tagged 12). The host holds no accessibility bridge, so a
 * message is only logged by its type and answered with null.
 */
public final class IndexedHandler implements MessageHandler {
    public IndexedHandler(int tag, WebViewHost host) {
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        Log.v("AccessibilityChannel", "Received " + ((Map<?, ?>) message).get("type") + " message.");
        reply.reply(null);
    }
}
