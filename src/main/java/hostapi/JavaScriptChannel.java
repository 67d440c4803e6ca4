package hostapi;

import android.webkit.JavascriptInterface;

import webview.WebViewHost;

/**
 * The object that page scripts see under channelName. Their messages go on through a message
 * channel.
 */
public class JavaScriptChannel {
    public final String channelName;
    private final WebViewHost channel;

    public JavaScriptChannel(String channelName, WebViewHost channel) {
        this.channelName = channelName;
        this.channel = channel;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        channel.sendMessage(message, null);
    }
}
