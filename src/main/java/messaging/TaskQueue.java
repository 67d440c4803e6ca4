package messaging;

import java.util.concurrent.Executor;

/**
 * The executor that a channel's handler receives its messages on.
 */
public interface TaskQueue extends Executor {
}
