package ixlevan.net;

import ixlevan.net.protocol.ClientMessage;
import ixlevan.net.protocol.ServerMessage;

import java.net.InetSocketAddress;

import org.jboss.netty.channel.Channel;

public class NetConnection {
	private final Channel channel;
	private final String ipAddress;
	private volatile CommunicationHandler handler;
	
	public NetConnection(Channel channel) {
		this.channel = channel;
		this.ipAddress = ((InetSocketAddress) channel.getRemoteAddress()).getAddress().getHostAddress();
	}
	
	public void setHandler(CommunicationHandler handler) {
		this.handler = handler;
	}
	
	CommunicationHandler getHandler() {
		return handler;
	}
	
	public String getIpAddress() {
		return ipAddress;
	}
	
	// the encoder only reads the message, so shared messages can be sent to many connections
	public void send(ServerMessage msg) {
		channel.write(msg);
	}
	
	// does not wait for the close to complete, as it is also called on the network threads
	public void close() {
		channel.close();
	}
	
	public boolean isOpen() {
		return channel.isOpen();
	}
	
	public interface CommunicationHandler {
		void onNetNewMessage(ClientMessage msg);
		void onNetClose(String reason);
	}
}
