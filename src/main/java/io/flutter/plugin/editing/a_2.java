package io.flutter.plugin.editing;

/**
 * Allocates an instance of a class without running its constructor.
 */
public abstract class a_2 {
    public abstract Object U(Class<?> type) throws Exception;
}
