/*
 * Lets tests act as the Dart side of a FlutterEngine. call sends a method call into the native
 * handlers and returns a Reply that records how it was answered, while every call native code
 * makes toward Dart is kept in received and can be filtered by channel and method. The recording
 * handler answers each such call with success(null).
 */
package ej.easyjoy;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;

/** Plays the Dart side on the stand-in engine: calls channel methods and keeps what native code invokes on Dart. */
public final class Dart {
    /** A reply to one call: success value, error code, or not implemented. */
    public static final class Reply implements MethodChannel.Result {
        public Object value;
        public String error;
        public boolean notImplemented;
        /**
         * Counts answers of every kind, so a test can tell a missing answer (0) from a double one
         * (2 or more); value and error keep only the latest.
         */
        public int count;

        @Override public void success(Object result) { value = result; count++; }
        @Override public void error(String code, String message, Object details) { error = code; count++; }
        @Override public void notImplemented() { notImplemented = true; count++; }

        @Override public String toString() {
            // error is checked first, so a Reply that got an error and then a success prints the
            // error.
            return error != null ? "error " + error : notImplemented ? "not implemented" : String.valueOf(value);
        }
    }

    /** A call that native code made to Dart. */
    public static final class Received {
        public final String channel;
        public final MethodCall call;

        Received(String channel, MethodCall call) { this.channel = channel; this.call = call; }

        @Override public String toString() { return channel + " " + call.method + " " + call.arguments; }
    }

    public final FlutterEngine engine;
    /**
     * In arrival order across all channels; received(channel, method) filters it.
     */
    public final List<Received> received = new ArrayList<>();

    public Dart(FlutterEngine engine) {
        this.engine = engine;
        engine.getDartExecutor().setDartSide((channel, call, result) -> {
            received.add(new Received(channel, call));
            // Answering success(null) lets native code that waits for a result go on.
            result.success(null);
        });
    }

    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        // The reply may be answered during this call or later when queued work runs, so callers
        // check count.
        engine.getDartExecutor().callFromDart(channel, method, arguments, reply);
        return reply;
    }

    public List<Received> received(String channel, String method) {
        List<Received> out = new ArrayList<>();
        for (Received r : received) {
            if (r.channel.equals(channel) && r.call.method.equals(method)) out.add(r);
        }
        return out;
    }
}
