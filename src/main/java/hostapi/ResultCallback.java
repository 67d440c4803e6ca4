package hostapi;

import android.webkit.ValueCallback;

import webview.CallbackBridge;

/**
 * Hands an evaluated script's result to the bridge (tagged 1).
 */
public final class ResultCallback implements ValueCallback<String> {
    private final CallbackBridge bridge;

    public ResultCallback(CallbackBridge bridge, int tag) {
        this.bridge = bridge;
    }

    @Override
    public void onReceiveValue(String value) {
        bridge.onResult(value);
    }
}
