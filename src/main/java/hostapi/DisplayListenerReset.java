/*
 * Forwards each display added, removed or changed event to every listener in the given list, in
 * list order, passing the display id unchanged.
 */
package hostapi;

import android.hardware.display.DisplayManager;

import java.util.ArrayList;

/**
 * Stands in for the display listeners a WebView registered and forwards each display event to
 * them.
 */
public final class DisplayListenerReset implements DisplayManager.DisplayListener {
    private final ArrayList<DisplayManager.DisplayListener> listeners;

    /**
     * The display manager argument is not stored. The list is kept by reference, so later changes
     * to it change where events are forwarded.
     */
    public DisplayListenerReset(ArrayList<DisplayManager.DisplayListener> listeners, DisplayManager displayManager) {
        this.listeners = listeners;
    }

    @Override
    public void onDisplayAdded(int displayId) {
        listeners.forEach(listener -> listener.onDisplayAdded(displayId));
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        listeners.forEach(listener -> listener.onDisplayRemoved(displayId));
    }

    @Override
    public void onDisplayChanged(int displayId) {
        listeners.forEach(listener -> listener.onDisplayChanged(displayId));
    }
}
