package ixlevan.communication.messages.incoming.inventory.furni;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.engine.RoomPropertyMessageComposer;
import ixlevan.game.rooms.items.misc.DecorationItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * RequestRoomPropertySet carries a single item id. wallpaper/floor/landscape
 * items are consumed from the sender's inventory and their state becomes
 * the room's decoration. The new value is then pushed to everyone present.
 */
public class RequestRoomPropertySetHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {

        // Requests from outside a room, or without hasRoomOwner set, are dropped without reply.
        if (!session.inRoom() || !session.getRoomUser().hasRoomOwner)
            return;

        // Only ids found in the sender's own inventory are accepted, and only DecorationItem
        // kinds.
        var item = session.getItemInventory().getItem(request.readInt());
        if (item == null || !item.is(DecorationItem.class))
            return;

        session.getItemInventory().removeItem(item.id);
        item.delete();

        var room = session.getRoom();

        // The item's definition data picks the field, and its state becomes the value.
        if (item.definition.data.equals("wallpaper"))
            room.getInfo().wallpaper = item.state;
        else if (item.definition.data.equals("floor"))
            room.getInfo().floor = item.state;
        else if (item.definition.data.equals("landscape"))
            room.getInfo().landscape = item.state;

        room.getInfo().saveDecoration();

        // Everyone in the room, sender included, receives the key and the new state.
        room.broadcast(RoomPropertyMessageComposer.compose(item.definition.data, item.state));
    }
}
