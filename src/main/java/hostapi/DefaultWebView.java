/*
 * A WebView that is destroyed when it is released through ReleasableView.
 */
package hostapi;

import android.content.Context;
import android.webkit.WebView;

public class DefaultWebView extends WebView implements ReleasableView {
    public DefaultWebView(Context context) {
        super(context);
    }

    @Override
    public void release() {
        destroy();
    }
}
