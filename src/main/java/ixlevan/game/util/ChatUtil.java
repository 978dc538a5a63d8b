package ixlevan.game.util;

/**
 * Helpers for chat messages.
 */
public class ChatUtil
{
	private static final int GESTURE_NONE = 0;
	private static final int GESTURE_HAPPY = 1;
	private static final int GESTURE_ANGRY = 2;
	private static final int GESTURE_SURPRISED = 3;
	private static final int GESTURE_SAD = 4;
	
	/**
	 * Gets the gesture of the smileys in a chat message.
	 * 
	 * @param	message the chat message
	 * @return the gesture id, GESTURE_NONE if the message has no smiley
	 */
	public static int getChatGesture(String message)
	{
		String msg = message.toLowerCase();
		
		if (containsAny(msg, ":)", ":d", "=]", "=d", ":>")) return GESTURE_HAPPY;
		if (containsAny(msg, ">:(", ":@")) return GESTURE_ANGRY;
		if (containsAny(msg, ":o")) return GESTURE_SURPRISED;
		if (containsAny(msg, ":(", "=[", ":'(")) return GESTURE_SAD;
		
		return GESTURE_NONE;
	}
	
	private static boolean containsAny(String str, String... parts)
	{
		for (String part : parts)
		{
			if (str.contains(part)) return true;
		}
		
		return false;
	}
}
