package com.google.gson.internal;

/**
 * The last strategy, where the runtime offers no way to allocate.
 */
public final class r_2 extends io.flutter.plugin.editing.a_2 {
    @Override
    public Object U(Class<?> type) {
        throw new UnsupportedOperationException("Cannot allocate " + type);
    }
}
