/*
 * Keeps one Properties table filled from files, with getters that fall back to defaults. Each load
 * merges keys into the same table and records the path only on success, so reload re-reads the
 * last good file.
 */
package ixlevan.util;

import java.io.FileInputStream;
import java.util.Properties;

public class PropertiesBox {
	private Properties props = new Properties();
	private String lastFile;
	
	public boolean load(String file) {
		try(FileInputStream in = new FileInputStream(file)) {
			props.load(in);
			this.lastFile = file;
			return true;
		} catch(Exception ex) {
			return false;
		}
	}
	
	public boolean reload() {
		return load(lastFile);
	}
	
	public String get(String prop) {
		return get(prop, null);
	}
	
	public String get(String prop, String def) {
		return props.getProperty(prop, def);
	}
	
	public int getInt(String prop) {
		return getInt(prop, 0);
	}
	
	public int getInt(String prop, int def) {
		// A key that is present but does not parse, such as "abc" or " 5", gives def.
		if(props.containsKey(prop)) {
			try {
				return Integer.parseInt(props.getProperty(prop, ""));
			} catch(NumberFormatException e) {
				return def;
			}
		}
		return def;
	}
	
	public boolean getBool(String prop) {
		// Only the value 1 counts as true, so "true" or a missing key gives false.
		if(getInt(prop) == 1)
			return true;
		return false;
	}
	
	public int size() {
		return props.size();
	}
}
