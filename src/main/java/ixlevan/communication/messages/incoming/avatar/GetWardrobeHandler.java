/*
 * Sends the current user's saved wardrobe outfits back to them: the outfits are fetched from the
 * user manager by the session user's id and passed as one list to the wardrobe composer.
 */
package ixlevan.communication.messages.incoming.avatar;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.avatar.WardrobeMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.UserManager;
import ixlevan.game.users.WardrobeOutfit;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

public class GetWardrobeHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {
        UserManager userMgr = ixlevan.System.get().getGameMgr().getUserMgr();
        // The session must already hold a user, since its id is read directly.
        List<WardrobeOutfit> outfits = userMgr.getWardrobeForUser(session.getUser().id);
        session.send(
            WardrobeMessageComposer.compose(outfits)
        );
    }
}
