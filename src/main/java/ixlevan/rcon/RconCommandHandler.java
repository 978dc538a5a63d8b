/*
 * Contract for one remote command, which receives the text after the command word.
 */
package ixlevan.rcon;

public interface RconCommandHandler {
	public final static String ARG_DELIMITER = Character.toString((char) 9);
	
	public void handle(String payload) throws Exception;
}
