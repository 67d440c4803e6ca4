/*
 * Stand-in for the Flutter engine's accessibility bridge: a few of its semantics actions, each with
 * its bit.
 */
package io.flutter.view;

public final class AccessibilityBridge {
    public enum Action {
        TAP(1),
        LONG_PRESS(1 << 1),
        SCROLL_LEFT(1 << 2),
        SCROLL_RIGHT(1 << 3);

        public final int value;

        Action(int value) {
            this.value = value;
        }
    }
}
