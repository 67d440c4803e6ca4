/*
 * Stand-in for the Flutter engine's Dart side, which this host cannot run. It keeps one handler
 * per channel and delivers what is sent on a channel to that handler, on its TaskQueue when it has
 * one; the handler's answer goes to the sender's reply. A channel with no handler answers null.
 */
package dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import messaging.Messenger;
import messaging.TaskQueue;

public class DartExecutor implements Messenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, TaskQueue> queues = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        TaskQueue queue = queues.get(channel);
        BinaryReply reply = callback == null ? answer -> { } : callback;
        if (handler == null) {
            reply.reply(null);
        } else if (queue == null) {
            handler.onMessage(message, reply);
        } else {
            queue.execute(() -> handler.onMessage(message, reply));
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        setMessageHandlerOnQueue(channel, handler, null);
    }

    @Override
    public void setMessageHandlerOnQueue(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        handlers.put(channel, handler);
        queues.put(channel, taskQueue);
    }
}
