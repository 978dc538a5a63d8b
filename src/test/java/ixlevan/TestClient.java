package ixlevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import ixlevan.net.codec.Base64Codec;
import ixlevan.net.codec.WireCodec;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the running server over a socket as a game client does.
 */
public class TestClient implements Closeable
{
	public static final int ROLE_USER = 1, ROLE_MODERATOR = 2, ROLE_ADMIN = 3;

	private final Socket socket;
	private final InputStream in;
	private final List<Reply> pending = new ArrayList<Reply>();
	private boolean closed;

	/** Whether a ping from the server is answered with a pong. */
	public volatile boolean answerPings = true;

	public final String username;
	public final int userId;

	public TestClient() throws IOException
	{
		this(null);
	}

	/**
	 * A null username gives a guest with userId 0. The reader is a daemon thread, so an unclosed
	 * client does not keep the JVM running.
	 */
	private TestClient(String username) throws IOException
	{
		System system = TestServer.get();
		this.socket = new Socket("127.0.0.1", system.getProperties().getInt("net.port"));
		this.in = socket.getInputStream();
		this.username = username;
		this.userId = username == null ? 0 : TestServer.userId(username);
		Thread reader = new Thread(this::readLoop, "TestClient " + username);
		reader.setDaemon(true);
		reader.start();
	}

	/** Adds a user of the given role and logs it in. */
	public static TestClient login(String prefix, int roleId) throws IOException
	{
		return login(TestServer.addUser(prefix, roleId));
	}

	/** Logs in an existing user by its ticket. */
	public static TestClient login(String username) throws IOException
	{
		TestClient client = new TestClient(username);
		client.send(206);
		// The ticket is "ticket-" plus the username; for example, user "bob" sends "ticket-bob".
		client.send(415, "ticket-" + username);
		// Returns only after type 3, which unknownAndEmptyTicketsGetNoLogin expects never to come
		// for a bad ticket.
		client.receive(3);
		return client;
	}

	/** Makes a guest room of model_a owned by the given user and returns its id. */
	public static int addRoom(int ownerId)
	{
		return addRoom(ownerId, "room of " + ownerId);
	}

	public static int addRoom(int ownerId, String name)
	{
		return TestServer.sql("INSERT INTO rooms(owner_id,name,model_name) VALUES (" + ownerId + ",'" + name + "','model_a')");
	}

	/** Makes a guest room owned by this client's user, enters it and returns its id. */
	public int enterNewRoom() throws IOException
	{
		int roomId = addRoom(userId);
		enterRoom(roomId);
		return roomId;
	}

	/** Enters a room as a client does (OpenFlatConnection, GetFurnitureAliases, GetRoomEntryData), waits until in, and forgets the messages so far. */
	public void enterRoom(int roomId) throws IOException
	{
		enterRoom(roomId, "");
	}

	public void enterRoom(int roomId, String password) throws IOException
	{
		// Sends 391 with room id and password, then 215, then 390. Reply 471 comes once these are
		// handled, and its room id confirms the entry.
		send(391, roomId, password);
		send(215);
		send(390);
		Reply entry = receive(471);
		// Skips the leading bool to reach the room id.
		entry.readBool();
		assertEquals(roomId, entry.readInt(), "entered room");
		// Drops everything received while entering, so later receive calls see only newer
		// messages.
		clear();
	}

	/** Chats in the room and waits until the server has handled it. */
	public void say(String text) throws IOException
	{
		send(52, text);
		// 390 is sent only to get a 471 back. Since messages are handled in order, its arrival
		// means the chat was handled.
		send(390);
		receive(471);
	}

	/** Waits for a Users message that shows the given user alone, and returns the user's avatar id in the room. */
	public int avatarId(int userId)
	{
		while (true)
		{
			Reply users = receive(28);
			// The second read runs only when the count is 1, because && short-circuits.
			if (users.readInt() == 1 && users.readInt() == userId)
			{
				// Skips name, motto and figure to reach the avatar id, following the layout in
				// UsersMessageComposer.
				users.readStr();
				users.readStr();
				users.readStr();
				return users.readInt();
			}
		}
	}

	/** Sends a message: an Integer as VL64, a Boolean as VL64 1/0, a Character as one raw byte (a fixed bool is 'A'/'@'), a String with its Base64 length. */
	public synchronized void send(int type, Object... args) throws IOException
	{
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The type is two Base64 characters, then the arguments follow. The whole body is then
		// prefixed with its length in three Base64 characters.
		body.write(Base64Codec.encodeInt(type, 2));
		for (Object arg : args)
		{
			if (arg instanceof Integer) body.write(WireCodec.encodeInt((Integer) arg));
			else if (arg instanceof Character) body.write((Character) arg);
			else if (arg instanceof Boolean) body.write(WireCodec.encodeInt((Boolean) arg ? 1 : 0));
			else
			{
				// ISO-8859-1 gives one byte per character, so the length prefix counts bytes and
				// characters alike.
				byte[] s = arg.toString().getBytes(StandardCharsets.ISO_8859_1);
				body.write(Base64Codec.encodeInt(s.length, 2));
				body.write(s);
			}
		}
		byte[] b = body.toByteArray();
		socket.getOutputStream().write(Base64Codec.encodeInt(b.length, 3));
		socket.getOutputStream().write(b);
		socket.getOutputStream().flush();
	}

	/** Waits for the next message of the given type, keeping the others for later calls. */
	public Reply receive(int type)
	{
		// Waits five seconds before failing, and lists what did arrive.
		Reply r = poll(type, 5000);
		if (r == null) fail("no message " + type + " for " + username + "; got " + pending);
		return r;
	}

	/** Returns a message of the given type if one comes within the time, else null. */
	public synchronized Reply poll(int type, long millis)
	{
		long end = java.lang.System.currentTimeMillis() + millis;
		while (true)
		{
			for (Reply r : pending)
			{
				if (r.type == type)
				{
					// Returning right after remove stops the loop from going on over a changed
					// list.
					pending.remove(r);
					return r;
				}
			}
			long left = end - java.lang.System.currentTimeMillis();
			if (left <= 0) return null;
			// wait releases the lock so readLoop can add replies. Both the list and the deadline
			// are checked again after every wake-up.
			try { wait(left); } catch (InterruptedException e) { return null; }
		}
	}

	/** Forgets the messages received so far. */
	public synchronized void clear()
	{
		pending.clear();
	}

	/** Returns whether the server closed the connection within the time. */
	public synchronized boolean closedWithin(long millis)
	{
		long end = java.lang.System.currentTimeMillis() + millis;
		while (!closed && java.lang.System.currentTimeMillis() < end)
		{
			// Math.max(1, ...) keeps wait from getting 0, which would wait with no limit.
			try { wait(Math.max(1, end - java.lang.System.currentTimeMillis())); } catch (InterruptedException e) { break; }
		}
		return closed;
	}

	/** Reads every message into the pending list, answering pings as a client does. */
	private void readLoop()
	{
		try
		{
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) >= 0)
			{
				// Byte 1 ends a message; every other byte belongs to the current one.
				if (b != 1)
				{
					buf.write(b);
					continue;
				}
				byte[] data = buf.toByteArray();
				buf.reset();
				// The first two bytes are the Base64 type. They stay in data, and Reply starts
				// reading at offset 2.
				Reply r = new Reply(Base64Codec.decodeInt(new byte[] { data[0], data[1] }), data);
				// Pings are answered here on the reader thread, whether or not a test ever
				// receives them. They are still added to pending.
				if (r.type == 50 && answerPings) send(196);
				synchronized (this)
				{
					pending.add(r);
					notifyAll();
				}
			}
		}
		catch (IOException e)
		{
		}
		// Reached at end of stream or on a read error. Marks the client closed and wakes
		// closedWithin.
		synchronized (this)
		{
			closed = true;
			notifyAll();
		}
	}

	@Override
	public void close() throws IOException
	{
		// Closing the socket makes readLoop's read fail, and readLoop then sets closed.
		socket.close();
	}

	/** A message from the server, read field by field. */
	public static class Reply
	{
		public final int type;
		private final byte[] data;
		/**
		 * Starts after the two type bytes.
		 */
		private int pointer = 2;

		Reply(int type, byte[] data)
		{
			this.type = type;
			this.data = data;
		}

		/** Reads a string ended by byte 2. */
		public String readStr()
		{
			// The ending byte 2 is consumed but not included in the result.
			int start = pointer;
			while (data[pointer] != 2) pointer++;
			return new String(data, start, pointer++ - start, StandardCharsets.ISO_8859_1);
		}

		public int readInt()
		{
			// At most 6 bytes go to the decoder, fewer near the end of the body; r[1] is how many
			// it used.
			byte[] rest = new byte[Math.min(6, data.length - pointer)];
			java.lang.System.arraycopy(data, pointer, rest, 0, rest.length);
			int[] r = WireCodec.decodeInt(rest);
			pointer += r[1];
			return r[0];
		}

		public boolean readBool()
		{
			// Any value other than 1 reads as false.
			return readInt() == 1;
		}

		/** The whole body as text. */
		public String body()
		{
			return new String(data, 2, data.length - 2, StandardCharsets.ISO_8859_1);
		}

		@Override
		public String toString()
		{
			return type + ":" + body();
		}
	}
}
