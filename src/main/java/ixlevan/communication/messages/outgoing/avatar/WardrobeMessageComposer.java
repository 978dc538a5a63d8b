/*
 * Serializes a user's saved outfits: a leading true flag, the outfit count, then slot, figure and
 * gender for each outfit in list order.
 */
package ixlevan.communication.messages.outgoing.avatar;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.WardrobeOutfit;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class WardrobeMessageComposer {

    public static ServerMessage compose(List<WardrobeOutfit> outfits) {
        ServerMessage msg = ServerMessage.create(EServerMessage.Wardrobe);
        msg.appendBool(true);
        // This count must equal the entries that follow; an empty list writes zero and no entries.
        msg.appendInt(outfits.size());
        for (WardrobeOutfit entry : outfits) {
            msg.appendInt(entry.slot);
            msg.appendStr(entry.figure);
            msg.appendStr(entry.gender);
        }
        return msg;
    }
}
