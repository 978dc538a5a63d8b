/*
 * Serializes room listings, either plain rooms or room events, into one shared per-room layout.
 * Both compose overloads write two leading ints, a string, a count, one block per entry and a
 * final false flag; the event overload fixes the string to empty. Every block is written by the
 * private serialize, which the public serializeRoom also feeds for
 * GetGuestRoomResultMessageComposer and OfficialRoomsMessageComposer, so changing that layout
 * changes all of those messages.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.navigator.RoomEvent;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class GuestRoomSearchResultMessageComposer
{
    public static ServerMessage compose(int a, int b, String param, List<Room> rooms)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.GuestRoomSearchResult);
        msg.appendInt(a);
        msg.appendInt(b);
        msg.appendStr(param);
        msg.appendInt(rooms.size());
        for (Room room : rooms)
        {
            serializeRoom(room, msg);
        }
        msg.appendBool(false);
        return msg;
    }

    /**
     * Event variant: each block is marked as an event and takes its name, description, category,
     * start time and tags from the RoomEvent rather than from the room.
     */
    public static ServerMessage compose(int categoryId, int categoryAmount, List<RoomEvent> events)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.GuestRoomSearchResult);
        msg.appendInt(categoryId);
        msg.appendInt(categoryAmount);
        msg.appendStr("");
        msg.appendInt(events.size());
        for (RoomEvent event : events)
        {
            serialize(event.room, true, event.name, event.description, event.categoryId, event.startTime, event.tags, msg);
        }
        msg.appendBool(false);
        return msg;
    }

    /**
     * Plain room block: isEvent false, the room's own text, category and tags, and an empty
     * creation-time string.
     */
    public static void serializeRoom(Room room, ServerMessage msg)
    {
        serialize(room, false, room.name, room.description, room.categoryId, "", room.tags, msg);
    }

    /**
     * Writes only non-null, non-empty tags, counting them first so the count matches the strings
     * that follow; for example {"a", "", null, "b"} sends 2, "a", "b", and a null array sends 0.
     */
    public static void serializeTags(String[] tags, ServerMessage msg)
    {
        int count = 0;
        if (tags != null)
        {
            for (String tag : tags)
            {
                if (tag != null && tag.length() > 0) count++;
            }
        }
        msg.appendInt(count);
        if (count > 0)
        {
            for (String tag : tags)
            {
                if (tag != null && tag.length() > 0) msg.appendStr(tag);
            }
        }
    }

    private static void serialize(Room room, boolean isEvent, String name, String description, int categoryId,
            String creationTime, String[] tags, ServerMessage msg)
    {
        msg.appendInt(room.id);
        msg.appendBool(isEvent);
        msg.appendStr(name);
        msg.appendStr(room.ownerName);
        msg.appendInt(room.state);
        msg.appendInt(room.usersNow);
        msg.appendInt(room.usersMax);
        msg.appendStr(description);
        msg.appendInt(0);
        msg.appendBool(true);
        msg.appendInt(room.rating);
        msg.appendInt(categoryId);
        msg.appendStr(creationTime);
        serializeTags(tags, msg);
        // A non-empty icon string goes out raw through append, in place of the three zero ints
        // used when no icon is set.
        if (room.icon != null && room.icon.length() > 0)
        {
            msg.append(room.icon);
        }
        else
        {
            msg.appendInt(0);
            msg.appendInt(0);
            msg.appendInt(0);
        }
        msg.appendBool(room.allowPets);
        msg.appendBool(false);
    }
}
