/*
 * Creates an object of the requested type by invoking the stored allocateInstance method on the
 * stored receiver, with the type as its only argument.
 */
package com.google.gson.internal;

import java.lang.reflect.Method;

/**
 * Allocates through Unsafe.allocateInstance.
 */
public final class UnsafeInstanceAllocator extends UnsafeAllocator {
    private final Method allocateInstance;
    /**
     * The receiver for each invoke, so the method is called on this instance rather than
     * statically.
     */
    private final Object unsafe;

    public UnsafeInstanceAllocator(Method allocateInstance, Object unsafe) {
        this.allocateInstance = allocateInstance;
        this.unsafe = unsafe;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T newInstance(Class<T> type) throws Exception {
        return (T) allocateInstance.invoke(unsafe, type);
    }
}
