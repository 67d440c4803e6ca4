package com.google.gson.internal;

import java.lang.reflect.Method;

/**
 * Allocates through ObjectInputStream.newInstance, running only Object's constructor.
 */
public final class q_2 extends io.flutter.plugin.editing.a_2 {
    private final Method newInstance;

    public q_2(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    public Object U(Class<?> type) throws Exception {
        return newInstance.invoke(null, type, Object.class);
    }
}
