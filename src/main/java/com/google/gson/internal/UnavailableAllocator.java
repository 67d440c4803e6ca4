package com.google.gson.internal;

/**
 * The last strategy, where the runtime offers no way to allocate.
 */
public final class UnavailableAllocator extends UnsafeAllocator {
    @Override
    public <T> T newInstance(Class<T> type) {
        throw new UnsupportedOperationException("Cannot allocate " + type);
    }
}
