/*
 * Stand-in for the Flutter engine's native interface, which this host cannot load. It keeps each
 * semantics action it is handed, in order.
 */
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.flutter.view.AccessibilityBridge;

public class FlutterJNI {
    public final List<List<Object>> dispatchedActions = new ArrayList<>();

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action) {
        dispatchedActions.add(Arrays.asList(nodeId, action));
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action, Object args) {
        dispatchedActions.add(Arrays.asList(nodeId, action, args));
    }
}
