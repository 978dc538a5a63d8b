/*
 * Holds one decoded client frame, its type and payload, plus a read cursor that the read methods
 * advance as they parse fields. Fields must be read in the order the sender wrote them, since each
 * read starts where the last one stopped; reset rewinds the cursor to the start.
 */
package ixlevan.net.protocol;

import ixlevan.net.codec.Base64Codec;
import ixlevan.net.codec.WireCodec;

public class ClientMessage {
	public static final int HEADER_LENGTH = 3;
	public static final int TYPE_LENGTH = 2;
	
	public int type;
	private byte[] payload;
	private int pointer;
	
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	
	public byte[] getPayload() { return payload; }
	public void setPayload(byte[] payload) { this.payload = payload; }
	
	public String getBody() { return new String(payload); }
	
	public int length() { return payload.length; }
	public int remaining() { return payload.length - pointer; }
	
	public void reset() { pointer = 0; }
	public void advance(int n) { pointer += n; }
	
	public boolean contains(byte b) {
		for(int x = 0; x < payload.length; x++) {
			if(payload[x] == b) return true;
		}
		
		return false;
	}
	
	private byte[] readBytes(int n) {
		// Checks before copying, so a bad length throws without moving the cursor further.
		if(n < 0 || n > this.remaining()) throw new IndexOutOfBoundsException("invalid length");
		byte[] data = new byte[n];
		
		for(int x = 0; x < n; x++) {
			data[x] = payload[pointer++];
		}
		
		return data;
	}
	
	public boolean readFixedBool() {
		if(payload[pointer++] == 'A') return true;
		return false;
	}
	
	public int readFixedInt() {
		// A fixed int is always two bytes, the same width as the type.
		return Base64Codec.decodeInt(new byte[] {payload[pointer++], payload[pointer++]});
	}
	
	public String readStr() {
		// Strings carry a two-byte length prefix, followed by that many bytes.
		return new String(this.readBytes(this.readFixedInt()));
	}
	
	public String[] readStrArray() {
		int count = readInt();
		// Each string needs at least its two-byte prefix, so 10 remaining bytes allow at most 5
		// strings; this keeps a bogus count from allocating a huge array.
		if(count < 0 || count > this.remaining() / TYPE_LENGTH) throw new IndexOutOfBoundsException("invalid length");
		String[] arr = new String[count];
		
		for(int x = 0; x < arr.length; x++) {
			arr[x] = readStr();
		}
		
		return arr;
	}
	
	public int readParseFixedInt() {
		try {
			return Integer.parseInt(readStr());
		}
		catch(NumberFormatException ex) {
			return 0;
		}
	}
	
	public Boolean readBool() {
		if(this.remaining() <= 0) return false;
		if(payload[pointer++] == 'I') return true;
		return false;
	}
	
	public int readInt() {
		// Peeks at up to six bytes without moving the cursor; WireCodec returns the value and how
		// many bytes it used, and only that count is skipped.
		byte[] buff = new byte[this.remaining() < 6 ? this.remaining() : 6];
		int[] ret;
		
		for(int x = 0, y = this.pointer; x < buff.length; x++, y++) {
			buff[x] = payload[y];
		}
		
		ret = WireCodec.decodeInt(buff);
		this.pointer += ret[1];
		return ret[0];
	}
	
	public String header() { return new String(Base64Codec.encodeInt(type, TYPE_LENGTH)); }
	public int getSize() { return payload.length; }
	
	@Override public String toString() {
		return this.header() + this.getBody();
	}
}
