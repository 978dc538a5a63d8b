/*
 * Accepts TCP connections with Netty, refuses those from blacklisted IPs and hands every other one
 * to the session manager, which then gets its decoded messages and its close. start must run
 * first: it creates the thread pools and binds the listener, and the listener joins the channel
 * group along with each accepted connection, so close shuts them all and frees the threads while
 * stop only closes the listener. The blacklist is an in-memory set filled from the
 * system_blacklist table, checked on each connect and grown by blacklistIp.
 */
package ixlevan.net;

import ixlevan.SystemComponent;
import ixlevan.net.codec.ClientMessageDecoder;
import ixlevan.net.codec.ServerMessageEncoder;
import ixlevan.net.protocol.ClientMessage;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;
import ixlevan.util.NamedThreadFactory;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelException;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.group.ChannelGroup;
import org.jboss.netty.channel.group.DefaultChannelGroup;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;

public class NetServer extends SystemComponent {
	/**
	 * A concurrent set, since network threads read it on each connect while reloadBlacklist and
	 * blacklistIp may change it.
	 */
	private final Set<String> blacklist = ConcurrentHashMap.newKeySet();
	/**
	 * Holds the listener and each accepted connection, so closing the group in close shuts them
	 * all at once.
	 */
	private final ChannelGroup channels = new DefaultChannelGroup("NetServer");
	private final ServerMessageEncoder encoder = new ServerMessageEncoder();
	private ChannelFactory factory;
	private Channel listener;
	
	public NetServer(ixlevan.System system) {
		super(system);
	}
	
	/**
	 * Returns false if the port cannot be bound, with the thread pools released and factory back
	 * to null, so a later close does nothing.
	 */
	public boolean start(int port) {
		factory = new NioServerSocketChannelFactory(
				Executors.newCachedThreadPool(new NamedThreadFactory("NetServer-Boss #%d")),
				Executors.newCachedThreadPool(new NamedThreadFactory("NetServer-Worker #%d")));
		
		ServerBootstrap bootstrap = new ServerBootstrap(factory);
		bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
			@Override
			public ChannelPipeline getPipeline() {
				// the decoder keeps the message being read, so each connection gets its own
				ChannelPipeline pipeline = Channels.pipeline();
				pipeline.addLast("decoder", new ClientMessageDecoder());
				pipeline.addLast("encoder", encoder);
				pipeline.addLast("handler", new ConnectionHandler());
				return pipeline;
			}
		});
		// Options without the child. prefix apply to the listening socket, and those with it apply
		// to each accepted connection; tcpNoDelay sends small messages at once instead of batching
		// them.
		bootstrap.setOption("reuseAddress", true);
		bootstrap.setOption("child.tcpNoDelay", true);
		bootstrap.setOption("child.keepAlive", true);
		
		try {
			listener = bootstrap.bind(new InetSocketAddress(port));
		} catch (ChannelException ex) {
			this.getLogger().error(this, String.format("Error binding to TCP/%d.", port), ex);
			factory.releaseExternalResources();
			factory = null;
			return false;
		}
		
		channels.add(listener);
		this.getLogger().info(this, String.format("Listening for connections on TCP/%d.", port));
		return true;
	}
	
	// stops accepting new connections, the open ones stay
	public void stop() {
		if(listener == null) return;
		
		listener.close().awaitUninterruptibly();
		listener = null;
		this.getLogger().info(this, "Closed listener.");
	}
	
	// closes all connections and releases the network threads
	public void close() {
		// factory is null before start, after a failed start and after an earlier close, so the
		// call then does nothing.
		if(factory == null) return;
		
		channels.close().awaitUninterruptibly();
		factory.releaseExternalResources();
		factory = null;
	}
	
	public void reloadBlacklist() {
		// fill a new set first, so the blacklist is never empty while the query runs
		Set<String> loaded = new HashSet<String>();
		DatabaseResult result = this.getDb().query("SELECT ip FROM system_blacklist");
		while(result.row()) {
			loaded.add(result.getString("ip"));
		}
		result.release();
		// Adding before retaining moves the set from the old entries through their union with the
		// loaded ones to exactly the loaded ones, so an IP present in both is never missing.
		blacklist.addAll(loaded);
		blacklist.retainAll(loaded);
		this.getLogger().info(this, String.format("Loaded %d blacklisted IPs.", blacklist.size()));
	}
	
	public void blacklistIp(String ip, String reason) {
		// The IP goes into the in-memory set before the database write, so new connections from it
		// are refused at once whatever happens to the write.
		blacklist.add(ip);
		this.getDb().execute(String.format("INSERT IGNORE INTO system_blacklist (ip, reason, added) VALUES ('%s', '%s', NOW())", SQLHelper.escape(ip), SQLHelper.escape(reason)));
		this.getLogger().warning(this, String.format("Blacklisted %s. (reason: %s)", ip, reason));
	}
	
	/**
	 * The pipeline factory makes one handler per connection, so these fields belong to a single
	 * channel.
	 */
	private class ConnectionHandler extends SimpleChannelUpstreamHandler {
		private NetConnection conn;
		private String closeReason = "connection closed";
		
		@Override
		public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
			NetConnection conn = new NetConnection(e.getChannel());
			if(blacklist.contains(conn.getIpAddress())) {
				getLogger().info(NetServer.this, String.format("Refused connection from blacklisted IP %s.", conn.getIpAddress()));
				conn.close();
				return;
			}
			
			// conn stays null for a refused connection, which keeps channelClosed from reporting
			// that connection to a session.
			this.conn = conn;
			channels.add(e.getChannel());
			getSystem().getGameMgr().getSessionMgr().startSession(conn);
		}
		
		@Override
		public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
			// Needs conn and its handler to be set by the time the first message arrives.
			conn.getHandler().onNetNewMessage((ClientMessage) e.getMessage());
		}
		
		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
			// the decoder also throws when a closed connection left unread data behind; nothing to report then
			if(!e.getChannel().isOpen()) return;
			
			// The reason is kept so that channelClosed, fired by the close below, passes it to the
			// session instead of the default.
			closeReason = "exception: " + e.getCause().getMessage();
			getLogger().debug(NetServer.this, String.format("Closing connection from %s. (%s)", e.getChannel().getRemoteAddress(), e.getCause()));
			e.getChannel().close();
		}
		
		@Override
		public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
			if(conn != null) conn.getHandler().onNetClose(closeReason);
		}
	}
}
