package states;

import hostapi.Checks;

import support.EnumCodes;

/**
 * The state codes 1 to 6; 0 stands for no state.
 */
public final class StateNames {
    private static final String[] NAMES = {"ENQUEUED", "RUNNING", "SUCCEEDED", "FAILED", "BLOCKED", "CANCELLED"};

    private StateNames() {
    }

    /**
     * Throws NullPointerException naming the parameter when the code stands for no state.
     */
    public static void check(int state, String name) {
        Checks.requireNotNull(nameOf(state), name);
    }

    public static String nameOf(int state) {
        return state == 0 ? null : NAMES[EnumCodes.ordinalOf(state)];
    }
}
