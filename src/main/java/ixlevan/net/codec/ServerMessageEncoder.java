/*
 * Turns outbound ServerMessage objects into byte buffers holding a two-byte type, the payload and
 * a MSG_EOF terminator; anything else passes through unchanged.
 */
package ixlevan.net.codec;

import ixlevan.net.protocol.ClientMessage;
import ixlevan.net.protocol.ServerMessage;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class ServerMessageEncoder extends OneToOneEncoder {
	public static ChannelBuffer encodeMsg(ServerMessage msg) {
		// Capacity is exact: type bytes, payload, plus one for the terminator, since server frames
		// carry no length header, unlike client frames.
		ChannelBuffer buffer = ChannelBuffers.directBuffer(ClientMessage.TYPE_LENGTH + msg.getPayload().length + 1);
		buffer.writeBytes(Base64Codec.encodeInt(msg.type, ClientMessage.TYPE_LENGTH));
		buffer.writeBytes(msg.getPayload());
		buffer.writeByte(ServerMessage.MSG_EOF);
		return buffer;
	}

	@Override
	protected Object encode(ChannelHandlerContext channelHandlerContext, Channel channel, Object msg) throws Exception {
		if(msg instanceof ServerMessage) return encodeMsg((ServerMessage) msg);
		else return msg;
	}
}
