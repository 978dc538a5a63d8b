/*
 * Saves a user's new look. Gender and figure are read from the request, stored and persisted. The
 * change is then sent to the user and their room, and the messenger status is updated.
 */
package ixlevan.communication.messages.incoming.register;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.engine.UserChangeMessageComposer;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class UpdateFigureDataHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage req)
	{
		// Any gender string other than exactly "F" is stored as 'M'.
		char newGender = (req.readStr().equals("F") ? 'F' : 'M');
		String newFigure = req.readStr();

		session.getUser().figure = newFigure;
		session.getUser().gender = newGender;
		session.getUser().saveAppearance();

		RoomUser user = session.getRoomUser();
		// Both room messages are skipped when the user is not in a room, but the messenger update
		// runs either way.
		if (user != null)
			session.send(UserChangeMessageComposer.compose(user, true));
		session.getMessenger().updateStatus(true);
		if (user != null)
			session.getRoom().broadcast(UserChangeMessageComposer.compose(user, false));
	}
}
