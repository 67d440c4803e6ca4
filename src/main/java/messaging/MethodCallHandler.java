/*
 * Handles decoded method calls, each a method name plus arguments, and answers through Result with
 * a success value, an error, or notImplemented.
 */
package messaging;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);

    final class MethodCall {
        public final String method;
        public final Object arguments;

        public MethodCall(String method, Object arguments) {
            this.method = method;
            this.arguments = arguments;
        }
    }

    interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
