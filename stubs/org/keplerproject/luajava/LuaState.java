// Stand-in for the luajava library (org.keplerproject.luajava), handing on to LuaJ.
// It keeps the stack model of luajava, but only has the members ixlevan uses.
package org.keplerproject.luajava;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.Bit32Lib;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.PackageLib;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JseBaseLib;
import org.luaj.vm2.lib.jse.JseIoLib;
import org.luaj.vm2.lib.jse.JseMathLib;
import org.luaj.vm2.lib.jse.JseOsLib;
import org.luaj.vm2.lib.jse.LuajavaLib;

public class LuaState {
	// status codes of Lua 5.1, as returned by LdoFile
	private static final int LUA_ERRRUN = 2;
	private static final int LUA_ERRFILE = 6;
	
	private Globals globals;
	private final Deque<LuaValue> stack = new ArrayDeque<LuaValue>();
	
	// a new state has no libraries opened, but can load chunks
	LuaState() {
		globals = new Globals();
		LoadState.install(globals);
		LuaC.install(globals);
	}
	
	public void openLibs() {
		globals.load(new JseBaseLib());
		globals.load(new PackageLib());
		globals.load(new Bit32Lib());
		globals.load(new TableLib());
		globals.load(new StringLib());
		globals.load(new CoroutineLib());
		globals.load(new JseMathLib());
		globals.load(new JseIoLib());
		globals.load(new JseOsLib());
		globals.load(new LuajavaLib());
	}
	
	// loads and runs the file, returning 0 on success or the Lua error code
	public int LdoFile(String fileName) {
		try(InputStream in = new FileInputStream(fileName)) {
			globals.load(in, "@" + fileName, "bt", globals).call();
			return 0;
		} catch(IOException ex) {
			return LUA_ERRFILE;
		} catch(LuaError ex) {
			return LUA_ERRRUN;
		}
	}
	
	public void close() {
		stack.clear();
		globals = null;
	}
	
	public void getGlobal(String name) {
		stack.push(globals.get(name));
	}
	
	public void pushObjectValue(Object obj) {
		stack.push(CoerceJavaToLua.coerce(obj));
	}
	
	// pops the function and its arguments, and pushes the first nResults results
	public void call(int nArgs, int nResults) {
		LuaValue[] args = new LuaValue[nArgs];
		for(int x = nArgs - 1; x >= 0; x--) {
			args[x] = stack.pop();
		}
		
		Varargs results = stack.pop().invoke(args);
		for(int x = 1; x <= nResults; x++) {
			stack.push(results.arg(x));
		}
	}
}
