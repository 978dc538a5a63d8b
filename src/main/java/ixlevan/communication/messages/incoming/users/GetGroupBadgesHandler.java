/*
 * Replies to a group-badge request with an empty collection of groups every time, without reading
 * anything from the request.
 */
package ixlevan.communication.messages.incoming.users;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.users.GroupBadgesMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.groups.UserGroup;
import ixlevan.net.protocol.ClientMessage;

import java.util.Collection;
import java.util.Collections;

public class GetGroupBadgesHandler implements RequestHandler {
	
	@Override
	public void handle(Session session, ClientMessage request) {
		// Collections.emptyList is immutable, so the composer can only read it.
		Collection<UserGroup> groups = Collections.emptyList();
		session.send(GroupBadgesMessageComposer.compose(groups));
	}
}
