/*
 * The objects of the WebView host API by their ids.
 */
package hostapi;

import java.util.HashMap;
import java.util.Map;

public class InstanceManager {
    public final Map<Long, Object> instances = new HashMap<>();
    private boolean closed;

    public void addInstance(Long identifier, Object instance) {
        instances.put(identifier, instance);
    }

    /**
     * Returns null for an unknown id.
     */
    public Object getInstance(Long identifier) {
        return instances.get(identifier);
    }

    public void checkOpen() {
        if (closed) {
            throw new IllegalStateException("The InstanceManager is closed.");
        }
    }

    public void close() {
        closed = true;
    }
}
