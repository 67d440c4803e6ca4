package com.google.gson.internal;

import java.lang.reflect.Method;

/**
 * Allocates through Unsafe.allocateInstance.
 */
public final class o_2 extends io.flutter.plugin.editing.a_2 {
    private final Method allocateInstance;
    private final Object unsafe;

    public o_2(Method allocateInstance, Object unsafe) {
        this.allocateInstance = allocateInstance;
        this.unsafe = unsafe;
    }

    @Override
    public Object U(Class<?> type) throws Exception {
        return allocateInstance.invoke(unsafe, type);
    }
}
