package hostapi;

import android.content.Context;
import android.view.View;

/**
 * A WebView that keeps the view it is shown in.
 */
public class ContainerWebView extends DefaultWebView {
    public final View containerView;

    public ContainerWebView(Context context, View containerView) {
        super(context);
        this.containerView = containerView;
    }
}
