/*
 * Handles a username change request by reading the requested name and replying on the same session
 * with a change result for that name.
 */
package ixlevan.communication.messages.incoming.avatar;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.avatar.ChangeUserNameResultMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class ChangeUserNameHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {
        // The name is the request's only field read, and it is passed unchanged to the composer
        // together with the OK code.
        String username = request.readStr();
        // todo: validate according to badwords etc
        session.send(ChangeUserNameResultMessageComposer.compose(username, ChangeUserNameResultMessageComposer.OK));
    }
}
