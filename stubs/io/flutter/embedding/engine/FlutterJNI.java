/*
 * Stand-in for the Flutter engine's native interface, which this host cannot load. It keeps each
 * semantics action it is handed, in order.
 */
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.flutter.view.d_2;

public class FlutterJNI {
    public final List<List<Object>> dispatchedActions = new ArrayList<>();

    public void dispatchSemanticsAction(int nodeId, d_2 action) {
        dispatchedActions.add(Arrays.asList(nodeId, action));
    }

    public void dispatchSemanticsAction(int nodeId, d_2 action, Object args) {
        dispatchedActions.add(Arrays.asList(nodeId, action, args));
    }
}
