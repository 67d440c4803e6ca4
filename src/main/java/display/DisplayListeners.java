package display;

import android.hardware.display.DisplayManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class DisplayListeners {
    private DisplayListeners() {
    }

    /**
     * The listeners registered on the display manager now. DisplayManager has no call that lists
     * them, so they are read from its global instance by reflection; a failed read gives an empty
     * list.
     */
    public static ArrayList<DisplayManager.DisplayListener> collect(DisplayManager displayManager) {
        ArrayList<DisplayManager.DisplayListener> listeners = new ArrayList<>();
        try {
            Object global = read(displayManager, DisplayManager.class, "mGlobal");
            for (Object delegate : (List<?>) read(global, global.getClass(), "mDisplayListeners")) {
                listeners.add((DisplayManager.DisplayListener) read(delegate, delegate.getClass(), "mListener"));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            return new ArrayList<>();
        }
        return listeners;
    }

    private static Object read(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
