package com.google.gson.internal;

import java.lang.reflect.Method;

/**
 * Allocates through ObjectStreamClass.newInstance with the constructor id of Object.
 */
public final class p_2 extends io.flutter.plugin.editing.a_2 {
    private final int constructorId;
    private final Method newInstance;

    public p_2(int constructorId, Method newInstance) {
        this.constructorId = constructorId;
        this.newInstance = newInstance;
    }

    @Override
    public Object U(Class<?> type) throws Exception {
        return newInstance.invoke(null, type, constructorId);
    }
}
