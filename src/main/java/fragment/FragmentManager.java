/*
 * Gives each manager a store whose helper is a new view model; logging checks the FragmentManager
 * tag at the given level.
 */
package fragment;

import android.util.Log;

import webview.WebViewHost;

public class FragmentManager {
    public final WebViewHost fragmentStore = new WebViewHost(4);

    public FragmentManager() {
        fragmentStore.helper = new FragmentManagerViewModel();
    }

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
