package ixlevan.net.codec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ixlevan.net.protocol.ClientMessage;
import ixlevan.net.protocol.ServerMessage;

import java.nio.charset.StandardCharsets;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.handler.codec.embedder.CodecEmbedderException;
import org.jboss.netty.handler.codec.embedder.DecoderEmbedder;
import org.junit.jupiter.api.Test;

class CodecRoundTripTest {
	private static final int[] VALUES = {0, 1, 2, 3, 4, -1, -3, 63, 64, -64, 256, 4095, -100000, 1000000,
			Integer.MAX_VALUE, Integer.MIN_VALUE};
	
	// client frame: 3-byte Base64 length of type + payload, 2-byte Base64 type, payload
	private static byte[] clientFrame(int length, int type, byte[] payload) {
		byte[] frame = new byte[5 + payload.length];
		java.lang.System.arraycopy(Base64Codec.encodeInt(length, 3), 0, frame, 0, 3);
		java.lang.System.arraycopy(Base64Codec.encodeInt(type, 2), 0, frame, 3, 2);
		java.lang.System.arraycopy(payload, 0, frame, 5, payload.length);
		return frame;
	}
	
	private static byte[] bytes(ChannelBuffer buffer) {
		byte[] data = new byte[buffer.readableBytes()];
		buffer.readBytes(data);
		return data;
	}
	
	@Test
	void serverMessageHasKnownWireBytes() {
		ServerMessage msg = ServerMessage.create(206);
		msg.appendInt(0);
		msg.appendInt(-1);
		msg.appendInt(4);
		msg.appendInt(100);
		msg.appendInt(-100);
		msg.appendInt(256);
		msg.appendInt(1000000);
		
		byte[] expected = "CNHMPAPYTYX@A`PB}\u0001".getBytes(StandardCharsets.ISO_8859_1);
		assertArrayEquals(expected, bytes(ServerMessageEncoder.encodeMsg(msg)));
		// encoding leaves the message as it was, so it can be sent again
		assertArrayEquals(expected, bytes(ServerMessageEncoder.encodeMsg(msg)));
		assertEquals("@@B", new String(Base64Codec.encodeInt(2, 3)));
	}
	
	@Test
	void valuesRoundTripThroughDecoderByteByByte() {
		ServerMessage msg = ServerMessage.create(1817);
		for(int value : VALUES) msg.appendInt(value);
		msg.append(Base64Codec.encodeInt(5, 2));
		msg.append("hello");
		byte[] payload = msg.getPayload();
		
		DecoderEmbedder<ClientMessage> decoder = new DecoderEmbedder<ClientMessage>(new ClientMessageDecoder());
		for(byte b : clientFrame(payload.length + 2, msg.type, payload)) {
			decoder.offer(ChannelBuffers.wrappedBuffer(new byte[] {b}));
		}
		ClientMessage received = decoder.poll();
		
		assertEquals(1817, received.getType());
		for(int value : VALUES) assertEquals(value, received.readInt());
		assertEquals("hello", received.readStr());
		assertEquals(0, received.remaining());
	}
	
	@Test
	void lengthHeaderOutOfRangeIsRejected() {
		for(int length : new int[] {1, 1025}) {
			DecoderEmbedder<ClientMessage> decoder = new DecoderEmbedder<ClientMessage>(new ClientMessageDecoder());
			byte[] frame = clientFrame(length, 206, new byte[Math.max(length - 2, 0)]);
			assertThrows(CodecEmbedderException.class, () -> decoder.offer(ChannelBuffers.wrappedBuffer(frame)));
		}
		
		DecoderEmbedder<ClientMessage> decoder = new DecoderEmbedder<ClientMessage>(new ClientMessageDecoder());
		decoder.offer(ChannelBuffers.wrappedBuffer(clientFrame(1024, 206, new byte[1022])));
		assertEquals(1022, decoder.poll().length());
	}
}
