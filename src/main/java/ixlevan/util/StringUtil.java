/*
 * Static string helpers, with no instance state.
 */
package ixlevan.util;

public class StringUtil {

	public static String join(Iterable<String> items, String delimiter) {
		return null;
	}

}
