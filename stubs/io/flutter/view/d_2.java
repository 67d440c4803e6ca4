/*
 * Stand-in for a few of the Flutter engine's semantics actions, each with its bit.
 */
package io.flutter.view;

public enum d_2 {
    TAP(1),
    LONG_PRESS(1 << 1),
    SCROLL_LEFT(1 << 2),
    SCROLL_RIGHT(1 << 3);

    public final int value;

    d_2(int value) {
        this.value = value;
    }
}
