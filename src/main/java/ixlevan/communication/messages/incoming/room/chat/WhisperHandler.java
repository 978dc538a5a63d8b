/*
 * The raw string is split at its first space into a receiver username and the text, and the text
 * is filtered. If the receiver is in the same room, one composed message goes to both sender and
 * receiver and is logged with the receiver's id. Room users who hold "see_whispers" and whose role
 * level is above the sender's also get a copy prefixed with the receiver's name.
 */
package ixlevan.communication.messages.incoming.room.chat;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.chat.WhisperMessageComposer;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;
import ixlevan.net.protocol.ServerMessage;

public class WhisperHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		String[] data = request.readStr().split(" ", 2); // first space argument splits the target name and the message

		// "Bob" has no space and is dropped; "Bob hi there" splits into "Bob" and "hi there".
		if (data.length != 2)
			return;

		final String receiverName = data[0];
		final String message = SecurityUtil.filterStr(data[1]);

		if (session.inRoom())
		{
			RoomUser user = session.getRoomUser();

			RoomUser receiver = session.getRoom().getUserByUsername(receiverName);

			if (receiver != null)
			{
				// One ServerMessage instance is sent to both sides, so the sender sees their own
				// whisper echoed back.
				ServerMessage msg = WhisperMessageComposer.compose(user, message);
				user.getSession().send(msg);
				receiver.getSession().send(msg);

				ixlevan.System.get().getGameMgr().getChatlogSvc().log(session.getUser().id, session.getRoom().getInfo().id, message, receiver.getInfo().id);

				// Show the whispers to moderators in the same room.
				for (RoomUser other : session.getRoom().getAllUsers())
					if (other != user && other != receiver && other.getInfo().rights.contains("see_whispers") && other.getInfo().role.level > user.getInfo().role.level) // no need to check room rights here
						other.getSession().send(WhisperMessageComposer.compose(user, String.format("[>> %s] %s", receiver.getInfo().username, message)));
			}
		}
	}
}
