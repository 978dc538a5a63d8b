/*
 * Splits inbound bytes into ClientMessage objects using Netty's ReplayingDecoder. Each frame is a
 * three-byte length header, a two-byte type and a payload of length minus two bytes. Checkpoints
 * record which part has been read, so when bytes run short the decoder replays from the last
 * finished part rather than from the frame start.
 */
package ixlevan.net.codec;

import ixlevan.net.protocol.ClientMessage;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.replay.ReplayingDecoder;

public class ClientMessageDecoder extends ReplayingDecoder<ClientMessageDecoder.DecodingState> {
	private static final Exception invalidLengthException = new Exception("invalid length");
	
	private ClientMessage msg;
	
	public ClientMessageDecoder() { this.reset(); }
	
	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer, DecodingState state) throws Exception {
		if(!channel.isOpen()) throw invalidLengthException;
		// each state falls through to the next once its part has been read
		switch(state) {
			case LENGTH:
				byte[] header = new byte[ClientMessage.HEADER_LENGTH];
				buffer.readBytes(header);
				int length = Base64Codec.decodeInt(header);
				
				// Length counts the type plus the payload, so only 2 to 1024 is accepted; a header
				// decoding to 10 gives an 8-byte payload.
				if(length >= ClientMessage.TYPE_LENGTH && length <= 1024) {
					msg.setPayload(new byte[length - ClientMessage.TYPE_LENGTH]);
					checkpoint(DecodingState.TYPE);
				}
				else throw invalidLengthException;
					
			case TYPE:
				byte[] type = new byte[ClientMessage.TYPE_LENGTH];
				buffer.readBytes(type);
				msg.setType(Base64Codec.decodeInt(type));
				checkpoint(DecodingState.PAYLOAD);
				
			case PAYLOAD:
				buffer.readBytes(msg.getPayload());
				
				// The finally block replaces msg after it is returned, so the next frame never
				// writes into a message already passed on.
				try { return msg; }
				finally { reset(); }
				
			default:
				throw invalidLengthException;
		}
	}
	
	private void reset() {
		this.checkpoint(DecodingState.LENGTH);
		this.msg = new ClientMessage();
	}
	
	protected static enum DecodingState {
		LENGTH,
		TYPE,
		PAYLOAD;
	}
}
