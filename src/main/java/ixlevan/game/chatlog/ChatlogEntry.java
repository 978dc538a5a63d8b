/*
 * Holds one chat message; username is only filled when read back.
 */
package ixlevan.game.chatlog;

import java.util.Date;

public class ChatlogEntry {
	public int userId, roomId;
	public Date timestamp;
	public String message;
	
	public int receiverId;
	public String username;
}
