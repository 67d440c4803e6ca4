/*
 * The binary side of a message handler set on a channel: messages are decoded with the channel's
 * codec (its listeners), and the handler's answer is encoded with it. It also takes the result of
 * an evaluated script and hands it to the handler.
 */
package webview;

import java.nio.ByteBuffer;

import messaging.MessageCodec;
import messaging.MessageHandler;
import messaging.Messenger;

public final class CallbackBridge implements Messenger.BinaryMessageHandler {
    private final WebViewHost channel;
    private final MessageHandler handler;

    public CallbackBridge(WebViewHost channel, MessageHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(ByteBuffer message, Messenger.BinaryReply reply) {
        MessageCodec codec = (MessageCodec) channel.listeners;
        handler.onMessage(codec.decodeMessage(message), answer -> reply.reply(codec.encodeMessage(answer)));
    }

    /**
     * A script's result has no sender to answer, so the handler's reply goes nowhere.
     */
    public void onResult(String result) {
        handler.onMessage(result, answer -> { });
    }
}
