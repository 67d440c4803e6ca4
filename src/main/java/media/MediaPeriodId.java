/*
 * A period id compared by value: two ids are equal when their periodUid values are equal, so the
 * id works as a map key.
 */
package media;

import java.util.Objects;

/**
 * Names one period of the media, by value.
 */
public final class MediaPeriodId {
    public final Object periodUid;

    public MediaPeriodId(Object periodUid) {
        this.periodUid = periodUid;
    }

    @Override
    public boolean equals(Object other) {
        // A null periodUid equals only another null one, and its hashCode is 0.
        return other instanceof MediaPeriodId && Objects.equals(periodUid, ((MediaPeriodId) other).periodUid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(periodUid);
    }
}
