package ixlevan.net.codec;

// Fixed-width integers of the wire protocol: big-endian groups of 6 bits, each sent as 0x40 + group.
public class Base64Codec {
	public static byte[] encodeInt(int value, int length) {
		byte[] data = new byte[length];
		
		for(int x = 0; x < length; x++) {
			data[x] = (byte) (0x40 + ((value >> (6 * (length - 1 - x))) & 0x3F));
		}
		
		return data;
	}
	
	public static int decodeInt(byte[] data) {
		int value = 0;
		
		for(int x = 0; x < data.length; x++) {
			value = (value << 6) + (data[x] - 0x40);
		}
		
		return value;
	}
}
