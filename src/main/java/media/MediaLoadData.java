/*
 * A record of a load's kind, track, format, selection and time span, with every field final and
 * set once in the constructor.
 */
package media;

/**
 * What a load is for, and the media times it covers.
 */
public final class MediaLoadData {
    public final int type;
    public final int trackType;
    public final Object format;
    public final int selectionReason;
    public final Object selectionData;
    /**
     * startTime and endTime are stored as given, and nothing checks that start comes before end.
     */
    public final long startTime;
    public final long endTime;

    public MediaLoadData(int type, int trackType, Object format, int selectionReason, Object selectionData, long startTime, long endTime) {
        this.type = type;
        this.trackType = trackType;
        this.format = format;
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
