/*
 * Runs Lua scripts through luajava. load maps a dotted name such as a.b to scripts/a/b.lua and
 * opens the standard libraries. It returns null with a warning when luajava is absent from the
 * library path. A script that fails to load throws IllegalStateException. call invokes a global
 * function and logs any failure instead of throwing.
 */
package ixlevan.util;

import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

public class ScriptHandler {
	
	// Lua support is only assumed when the luajava native library is on the library path
	public static final boolean hasNativeLibrary = System.getProperty("java.library.path").contains("luajava");
	
	private LuaState lua;
	
	private ScriptHandler(String file) {
		lua = LuaStateFactory.newLuaState();
		lua.openLibs();
		// A non-zero status means the file failed to load or run; closing the state first keeps it
		// from leaking.
		if(lua.LdoFile(file) != 0) {
			lua.close();
			throw new IllegalStateException(String.format("Error loading %s!", file));
		}
	}
	
	public void destroy() {
		lua.close();
	}
	
	public void call(String func, Object ... args) {
		try {
			lua.getGlobal(func);
			for(Object arg : args) lua.pushObjectValue(arg);
			// Zero results are requested, so any return values are dropped.
			lua.call(args.length, 0);
		} catch(Exception ex) {
			ixlevan.System.get().getLogger().error("ScriptHandler", String.format("Error calling %s()!", func), ex);
		}
	}
	
	public static ScriptHandler load(String scriptName) {
		if(hasNativeLibrary)
			return new ScriptHandler(new StringBuilder().append("scripts/").append(scriptName.replace('.', '/')).append(".lua").toString());
		else {
			ixlevan.System.get().getLogger().warning("ScriptHandler", "No Lua support available, install luajava + LuaBinaries to use ScriptHandler.");
		}
		return null;
	}
	
}
