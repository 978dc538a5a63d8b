// Stand-in for the luajava library (org.keplerproject.luajava), handing on to LuaJ.
package org.keplerproject.luajava;

public final class LuaStateFactory {
	private LuaStateFactory() { }
	
	public static LuaState newLuaState() {
		return new LuaState();
	}
}
