// Stand-in for the Flutter embedding's BinaryMessenger (the engine is not served): channel messages are method
// calls delivered in process, so a test or the start example can play the Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Native side: the handler of Dart's calls on a channel, or null to remove it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Native side: a call from native code to Dart; the reply, if any, comes to the callback. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
