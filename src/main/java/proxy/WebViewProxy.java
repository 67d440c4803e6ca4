package proxy;

/**
 * Builds the host's WebViews; the host only checks that it is there.
 */
public class WebViewProxy {
}
