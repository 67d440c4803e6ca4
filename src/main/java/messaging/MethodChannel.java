/*
 * A named channel of method calls: each call is decoded, handed to the handler, and its answer is
 * encoded as a success or error envelope. A method the handler does not implement is answered
 * with no bytes.
 */
package messaging;

public final class MethodChannel {
    private final Messenger messenger;
    private final String name;
    private final StandardMethodCodec codec;
    private final TaskQueue taskQueue;

    public MethodChannel(Messenger messenger, String name, StandardMethodCodec codec, TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    /**
     * A null handler clears the registration.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        Messenger.BinaryMessageHandler binaryHandler = handler == null ? null : (message, reply) ->
                handler.onMethodCall(codec.decodeMethodCall(message), new MethodCallHandler.Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(codec.encodeSuccessEnvelope(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
        if (taskQueue == null) {
            messenger.setMessageHandler(name, binaryHandler);
        } else {
            messenger.setMessageHandlerOnQueue(name, binaryHandler, taskQueue);
        }
    }
}
