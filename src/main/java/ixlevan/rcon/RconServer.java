/*
 * Runs a UDP command listener on its own thread. start binds the port and launches run, which
 * receives datagrams, drops those from addresses not on the allow list, and dispatches the rest by
 * command word to handlers. Handlers live in a map filled by addHandler or by reload from the
 * system_rcon table. The allow list is guarded because it is changed from other threads while the
 * listener reads it.
 */
package ixlevan.rcon;

import ixlevan.SystemComponent;
import ixlevan.storage.DatabaseResult;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RconServer extends SystemComponent implements Runnable {
	private final static int MAX_PACKET_SIZE = 1024;
	
	
	private DatagramSocket socket;
	private List<String> allowedIps = new ArrayList<String>();
	private Map<String, RconCommandHandler> handlers = new HashMap<String, RconCommandHandler>();
	private boolean alive;
	private Thread thread;
	
	public RconServer(ixlevan.System system) {
		super(system);
	}
	
	public boolean start(int port) {
		if(alive) return false;
		
		try {
			this.socket = new DatagramSocket(port);
		} catch (SocketException ex) {
			this.getLogger().error(this, String.format("Error binding to UDP/%d.", port), ex);
			return false;
		}
		
		this.thread = new Thread(this, this.toString());
		// alive is set before the thread starts so the run loop does not exit at once.
		alive = true;
		this.thread.start();
		
		this.getLogger().info(this, String.format("Listening for commands on UDP/%d.", port));
		return true;
	}
	
	public void stop() {
		if(!alive) return;
		
		alive = false;
		this.thread.interrupt();
		// Closing the socket makes a blocked receive throw, and the loop then sees that alive is
		// false and ends.
		this.socket.close();
		this.getLogger().info(this, "Closed listener.");
	}
	
	public void allowLocalCommands() {
		// Matching is by exact string, so these are the loopback forms getHostAddress returns for
		// IPv4 and IPv6.
		this.addAllowedIp("127.0.0.1");
		this.addAllowedIp("0:0:0:0:0:0:0:1");
	}
	
	public void addAllowedIp(String ip) {
		synchronized(allowedIps) {
			allowedIps.add(ip);
		}
		
		this.getLogger().info(this, String.format("Allowed %s.", ip));
	}
	
	public void removeAllowedIp(String ip) {
		synchronized(allowedIps) {
			allowedIps.remove(ip);
		}
		
		this.getLogger().info(this, String.format("Unallowed %s.", ip));
	}
	
	public void addHandler(String cmd, RconCommandHandler handler) {
		if(handler != null) this.handlers.put(cmd, handler);
	}
	
	public void removeHandler(String cmd) {
		this.handlers.remove(cmd);
	}
	
	public void reload() {
		this.handlers.clear();
		DatabaseResult result = this.getDb().query("SELECT * FROM system_rcon WHERE enabled=1");
		while(result.row()) {
			String command = result.getString("command");
			String className = result.getString("class");
			
			try {
				// Each enabled row names a class in ixlevan.rcon.commands that is built through
				// its no-argument constructor; a missing or wrong class is logged and skipped.
				RconCommandHandler handler = (RconCommandHandler) Class.forName("ixlevan.rcon.commands." + className).newInstance();
				this.handlers.put(command, handler);
			} catch (Exception ex) {
				this.getLogger().warning(this, String.format("No handler class for %s. ('%s')", command, className));
			}
		}
		result.release();
		this.getLogger().info(this, String.format("Loaded %d command handlers.", handlers.size()));
	}
	
	public void run() {
		DatagramPacket packet = new DatagramPacket(new byte[MAX_PACKET_SIZE], MAX_PACKET_SIZE);
		String senderIp, data;
		String[] parts;
		
		while(alive) {
			try {
				socket.receive(packet);
			}
			catch(IOException ex) {
				// Receive errors, including the one caused by stop closing the socket, just loop
				// back to check alive.
				continue;
			}
			
			senderIp = packet.getAddress().getHostAddress();
			synchronized(allowedIps) {
				if(!allowedIps.contains(senderIp)) {
					this.getLogger().warning(this, String.format("IP '%s' is not allowed to issue remote commands. Command ignored.", senderIp));
					continue;
				}
			}
			
			data = new String(packet.getData(), 0, packet.getLength());
			// Only the first space splits: 'kick a b' gives command 'kick' and payload 'a b',
			// while 'reload' alone gives a null payload.
			parts = data.split(" ", 2);
			this.handleCommand(parts[0], parts.length == 2 ? parts[1] : null);
		}
	}
	
	private boolean handleCommand(String cmd, String payload) {
		RconCommandHandler handler = this.handlers.get(cmd);
		if(handler == null) {
			this.getLogger().warning(this, String.format("Unknown command '%s'. Command ignored.", cmd));
			return false;
		}
		
		try {
			handler.handle(payload);
		} catch (Exception ex) {
			this.getLogger().error(this, String.format("Error processing command '%s'. (payload=%s)", cmd, payload), ex);
		}
		
		return true;
	}
	
	public int getPort() {
		// Returns 0 until start has bound a socket.
		if(this.socket == null) return 0;
		return this.socket.getLocalPort();
	}
}
