/*
 * Opens a trade between the sender and the room user whose avatar id the request carries.
 */
package ixlevan.communication.messages.incoming.inventory.trading;

import ixlevan.communication.RequestHandler;
import ixlevan.game.items.trading.Trade;
import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class OpenTradingHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {
        if (session.inRoom()) {
            RoomAvatar avatar = session.getRoom().getAvatarByAvatarId(request.readInt());
            // Only a RoomUser has a session to trade with; other avatars and a null lookup fail
            // this check.
            if (avatar instanceof RoomUser)
                Trade.create(session, ((RoomUser) avatar).getSession());
        }
    }
}
