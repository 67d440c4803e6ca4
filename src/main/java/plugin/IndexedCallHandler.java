/*
 * Answers method calls on its channel. Only ProcessText.queryTextActions is handled: it returns a
 * map from each activity that accepts plain-text ACTION_PROCESS_TEXT to that activity's label. The
 * PackageManager is read from the host's registry field on every call. Every other method is
 * answered with notImplemented.
 */
package plugin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.Map;

import messaging.MethodCallHandler;
import webview.WebViewHost;

/**
 * The process-text channel's handler (tagged 7): lists the activities that process plain text,
 * by the PackageManager that the host keeps in registry.
 */
public final class IndexedCallHandler implements MethodCallHandler {
    private final WebViewHost host;

    /**
     * The tag is accepted but not stored.
     */
    public IndexedCallHandler(int tag, WebViewHost host) {
        this.host = host;
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if (!"ProcessText.queryTextActions".equals(call.method)) {
            result.notImplemented();
            return;
        }
        // A registry holding anything other than a PackageManager fails here with a
        // ClassCastException.
        PackageManager packageManager = (PackageManager) host.registry;
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        Map<String, String> actions = new HashMap<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            // Keys are activity class names, so two matches with the same name keep only the last
            // label.
            actions.put(info.activityInfo.name, info.loadLabel(packageManager).toString());
        }
        result.success(actions);
    }
}
