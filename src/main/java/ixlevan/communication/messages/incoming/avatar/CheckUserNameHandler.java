/*
 * Checks whether a requested username can be used and replies with a result code; length is tested
 * first, then existing users are looked up through the user manager of the global game manager.
 */
package ixlevan.communication.messages.incoming.avatar;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.avatar.CheckUserNameResultMessageComposer;
import ixlevan.game.GameManager;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class CheckUserNameHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {
        String username = request.readStr();

        GameManager gameMgr = ixlevan.System.get().getGameMgr();

        int result = CheckUserNameResultMessageComposer.AVAILABLE;
        // Length is checked before any lookup, so a 1-character name gives TOO_SHORT and a
        // 16-character name TOO_LONG, while 2 to 15 characters go on to the lookup.
        if (username.length() < 2) result = CheckUserNameResultMessageComposer.TOO_SHORT;
        else if (username.length() > 15) result = CheckUserNameResultMessageComposer.TOO_LONG;
        else {
            // A name in range is UNAVAILABLE when the user manager finds a user with it, otherwise
            // AVAILABLE.
            if (gameMgr.getUserMgr().getUserByUsername(username) != null) {
                result = CheckUserNameResultMessageComposer.UNAVAILABLE;
            } else {result = CheckUserNameResultMessageComposer.AVAILABLE;}
        }

        session.send(CheckUserNameResultMessageComposer.compose(username, result));
    }
}
