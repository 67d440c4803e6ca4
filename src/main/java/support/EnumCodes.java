package support;

public final class EnumCodes {
    private EnumCodes() {
    }

    /**
     * Codes count from 1, ordinals from 0.
     */
    public static int ordinalOf(int code) {
        return code - 1;
    }
}
