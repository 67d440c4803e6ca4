/*
 * Creates an object of the requested type by invoking the stored static method with the type and a
 * constructor id fixed at construction; reflective exceptions reach the caller.
 */
package com.google.gson.internal;

import java.lang.reflect.Method;

/**
 * Allocates through ObjectStreamClass.newInstance with the constructor id of Object.
 */
public final class ObjectStreamClassAllocator extends UnsafeAllocator {
    /**
     * Passed unchanged on every call and never computed here.
     */
    private final int constructorId;
    private final Method newInstance;

    public ObjectStreamClassAllocator(int constructorId, Method newInstance) {
        this.constructorId = constructorId;
        this.newInstance = newInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T newInstance(Class<T> type) throws Exception {
        return (T) newInstance.invoke(null, type, constructorId);
    }
}
