/*
 * Creates an object of the requested type by reflectively invoking the stored static method with
 * the type and Object.class; reflective exceptions reach the caller.
 */
package com.google.gson.internal;

import java.lang.reflect.Method;

/**
 * Allocates through ObjectInputStream.newInstance, running only Object's constructor.
 */
public final class ObjectInputStreamAllocator extends UnsafeAllocator {
    private final Method newInstance;

    public ObjectInputStreamAllocator(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T newInstance(Class<T> type) throws Exception {
        // The null receiver means the stored method must be static.
        return (T) newInstance.invoke(null, type, Object.class);
    }
}
