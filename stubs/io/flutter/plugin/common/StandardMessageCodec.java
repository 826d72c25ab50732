// Stand-in for the Flutter embedding's StandardMessageCodec: messages stay objects in process, so it only names
// the codec a platform view factory is made with.
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
