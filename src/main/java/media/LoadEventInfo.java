package media;

/**
 * Describes one load; events pass it through unread.
 */
public final class LoadEventInfo {
}
