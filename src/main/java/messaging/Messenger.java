/*
 * Sends binary messages on named channels and registers the handler that answers each channel.
 */
package messaging;

import java.nio.ByteBuffer;

public interface Messenger {
    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    void setMessageHandlerOnQueue(String channel, BinaryMessageHandler handler, TaskQueue taskQueue);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
