/*
 * Builds the room settings form data: the basic room fields, tags through the navigator composer's
 * serializeTags, the rights list as id and name pairs, then pet, walkthrough and wall options.
 */
package ixlevan.communication.messages.outgoing.roomsettings;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.communication.messages.outgoing.navigator.GuestRoomSearchResultMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.net.protocol.ServerMessage;

import java.util.Map;

public class RoomSettingsDataMessageComposer
{
    public static ServerMessage compose(Room room, Map<Integer, String> usersWithRights)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.RoomSettingsData);
        msg.appendInt(room.id);
        msg.appendStr(room.name);
        msg.appendStr(room.description);
        msg.appendInt(room.state);
        msg.appendInt(room.categoryId);
        msg.appendInt(room.usersMax);
        msg.appendInt(25);
        GuestRoomSearchResultMessageComposer.serializeTags(room.tags, msg);
        msg.appendInt(usersWithRights.size());
        // Each entry writes the user id key first, then the name value.
        for (Map.Entry<Integer, String> user : usersWithRights.entrySet())
        {
            msg.appendInt(user.getKey());
            msg.appendStr(user.getValue());
        }
        // The rights count is written a second time after the pairs, so the size appears both
        // before and after them.
        msg.appendInt(usersWithRights.size());
        msg.appendBool(room.allowPets);
        msg.appendBool(room.allowPetsEat);
        msg.appendBool(room.allowWalkthrough);
        msg.appendBool(room.hideWalls);
        msg.appendInt(room.wallThickness);
        msg.appendInt(room.floorThickness);
        return msg;
    }
}
