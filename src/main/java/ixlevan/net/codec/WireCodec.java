package ixlevan.net.codec;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// Variable-length integers of the wire protocol (VL64), 1 to 6 bytes of 0x40 + bits.
// The first byte holds the byte count in bits 3-5, the sign in bit 2 and the lowest 2 bits of the
// absolute value; every next byte holds the next 6 bits, least significant first.
public class WireCodec {
	private static final int MAX_LENGTH = 6;
	
	public static byte[] encodeInt(int i) {
		byte[] data = new byte[MAX_LENGTH];
		long abs = Math.abs((long) i);
		int length = 1;
		
		data[0] = (byte) (0x40 + (abs & 3));
		for(abs >>= 2; abs != 0; abs >>= 6) {
			data[length++] = (byte) (0x40 + (abs & 0x3F));
		}
		data[0] |= (length << 3) | (i < 0 ? 4 : 0);
		
		return Arrays.copyOf(data, length);
	}
	
	public static String encodeIntToStr(int i) {
		return new String(encodeInt(i), StandardCharsets.ISO_8859_1);
	}
	
	// returns {value, number of bytes read}
	public static int[] decodeInt(byte[] data) {
		// a count of 0 is read as 1 byte, so a reader always moves on
		int length = Math.max((data[0] >> 3) & 7, 1);
		long abs = data[0] & 3;
		
		for(int x = 1; x < length; x++) {
			abs |= (long) (data[x] & 0x3F) << (2 + 6 * (x - 1));
		}
		
		int value = (int) ((data[0] & 4) != 0 ? -abs : abs);
		return new int[] {value, length};
	}
}
