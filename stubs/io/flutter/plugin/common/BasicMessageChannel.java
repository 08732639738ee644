// Stand-in for the Flutter engine's BasicMessageChannel: sends messages, encoded by the codec, to
// the Dart side's handler on this channel's name, and decodes its reply.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public final class BasicMessageChannel<T> {

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message, final Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message), reply -> {
            if (callback != null) {
                callback.reply(codec.decodeMessage((ByteBuffer) reply));
            }
        });
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
