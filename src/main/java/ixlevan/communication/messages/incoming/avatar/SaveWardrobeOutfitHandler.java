/*
 * Stores one wardrobe outfit for the session's user from a slot number, figure string and gender,
 * read in that order; no reply is sent.
 */
package ixlevan.communication.messages.incoming.avatar;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.UserManager;
import ixlevan.net.protocol.ClientMessage;

public class SaveWardrobeOutfitHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {
        int slot = request.readInt();
        String figure = request.readStr();
        // Gender is case-insensitive: "f" or "F" maps to 'F', and any other value, such as "m" or
        // "x", maps to 'M'.
        char gender = request.readStr().toUpperCase().equals("F") ? 'F' : 'M';
        UserManager mgr = ixlevan.System.get().getGameMgr().getUserMgr();
        mgr.modifyWardrobeForUser(
            session.getUser().id, slot, figure, gender
        );
    }
}
