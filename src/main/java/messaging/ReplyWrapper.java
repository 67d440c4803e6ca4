package messaging;

import java.nio.ByteBuffer;

import webview.WebViewHost;

/**
 * Decodes a binary answer with the codec of the channel (its listeners) and hands the value on.
 */
public final class ReplyWrapper implements Messenger.BinaryReply {
    private final WebViewHost channel;
    private final Reply reply;

    public ReplyWrapper(WebViewHost channel, Reply reply) {
        this.channel = channel;
        this.reply = reply;
    }

    @Override
    public void reply(ByteBuffer answer) {
        reply.reply(((MessageCodec) channel.listeners).decodeMessage(answer));
    }
}
