/*
 * Builds an outbound message body byte by byte in a growable buffer, with a type that becomes the
 * two-byte header. Instances come from the create factories and can be reused through reset.
 * Callers append fields in the order the client will read them, and ServerMessageEncoder frames
 * the result.
 */
package ixlevan.net.protocol;

import ixlevan.net.codec.Base64Codec;
import ixlevan.net.codec.WireCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class ServerMessage {
	public final static byte MSG_EOF = 1;
	
	public int type;
	private ByteArrayOutputStream buff = new ByteArrayOutputStream();
	
	private ServerMessage() { }
	private ServerMessage(int type) {
		this();
		this.type = type;
	}
	
	public void reset(int type) {
		this.type = type;
		buff.reset();
	}
	
	public void append(byte b) { buff.write(b); }
	public void append(char c) { this.append((byte) c); }
	public void append(byte[] bytes) {
		try {
			// OutputStream.write(byte[]) declares IOException, which is why this catch exists.
			buff.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void append(String s) {
		if(s == null || s.length() <= 0) return;
		this.append(s.getBytes());
	}
	
	public void appendBool(boolean b) {
		if(b) this.append((byte) 'I');
		else this.append((byte) 'H');
	}
	
	public void appendBool(Boolean b) {
		this.appendBool(b != null && b);
	}
	
	public void appendInt(int i) {
		// 0 and 1 are written as the single bool bytes 'H' and 'I'; other values use WireCodec's
		// encoding.
		if(i == 0) this.appendBool(false);
		else if(i == 1) this.appendBool(true);
		else this.append(WireCodec.encodeInt(i));
	}
	
	public void appendStr(char c) { this.appendStr(c, (byte) 2); }
	public void appendStr(char c, byte tail) { this.append(c); this.append(tail); }
	public void appendStr(int i) { this.appendStr(i, (byte) 2); }
	public void appendStr(int i, byte tail) { this.append(Integer.toString(i)); this.append(tail); }
	public void appendStr(float f) { this.appendStr(f, (byte) 2); }
	public void appendStr(float f, byte tail) { this.append(Float.toString(f)); this.append(tail); }
	public void appendStr(String s) { this.appendStr(s, (byte) 2); }
	/**
	 * Null is written as an empty string, so the tail byte is still emitted and the reader stays
	 * aligned.
	 */
	public void appendStr(String s, byte tail) { this.append(s == null ? "" : s); this.append(tail); }
	public void appendStrLine(String s) { this.appendStr(s, (byte) 13); }
	public void appendStrList(String[] arr) {
		// The count goes first, then each string with the default tail.
		this.appendInt(arr.length);
		for(int x = 0; x < arr.length; x++) {
			this.appendStr(arr[x]);
		}
	}
	public void appendStrList(List<String> list) {
		this.appendInt(list.size());
		for(int x = 0; x < list.size(); x++) {
			this.appendStr(list.get(x));
		}
	}
	
	public byte[] getPayload() { return buff.toByteArray(); }
	/**
	 * Writes the terminator into the buffer itself, so it stays there for later payload reads.
	 */
	public byte[] getResult() { buff.write(MSG_EOF); return buff.toByteArray(); }
	public String header() { return new String(Base64Codec.encodeInt(type, ClientMessage.TYPE_LENGTH)); }
	public int length() {
		if(buff.size() > 0) {
			return buff.size() - 2;
		}
		
		return 0;
	}
	
	@Override public String toString() { return new String(header() + new String(buff.toByteArray())); }
	
	public static ServerMessage create() { return create(0); }
	public static ServerMessage create(int type) { return new ServerMessage(type); }
}
