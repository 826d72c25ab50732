// Stand-in for the Flutter embedding's DartExecutor. There is no Dart VM here: native handlers are kept by
// channel name, callFromDart() is a call the Dart side makes, and the DartSide given to setDartSide() is the
// Dart code that receives what native code invokes; calls made before it is set wait for it, as in the engine's
// channel buffers.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    public interface DartSide {
        void onMethodCall(String channel, MethodCall call, MethodChannel.Result result);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private DartSide dartSide;
    private final List<Object[]> pending = new ArrayList<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        if (dartSide != null) {
            dartSide.onMethodCall(channel, call, callback != null ? callback : IGNORE);
        } else {
            pending.add(new Object[] {channel, call, callback});
        }
    }

    public void setDartSide(DartSide dartSide) {
        this.dartSide = dartSide;
        List<Object[]> waiting = new ArrayList<>(pending);
        pending.clear();
        for (Object[] p : waiting) {
            send((String) p[0], (MethodCall) p[1], (MethodChannel.Result) p[2]);
        }
    }

    /** A call from Dart; with no handler on the channel it is answered notImplemented, as a missing plugin. */
    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
    }

    private static final MethodChannel.Result IGNORE = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
}
