/*
 * Builds the room advertisement message from the ad's image URL and click URL, or a single
 * placeholder string when there is no ad.
 */
package ixlevan.communication.messages.outgoing.advertisement;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.RoomAdvertisement;
import ixlevan.net.protocol.ServerMessage;

public class RoomAdMessageComposer {
    public static ServerMessage compose(RoomAdvertisement ad) {
        ServerMessage msg = ServerMessage.create(EServerMessage.RoomAd);

        // With no ad, one string is written instead of two.
        if (ad == null)
            msg.appendStr("0");
        else {
            msg.appendStr(ad.imageUrl);
            msg.appendStr(ad.clickUrl);
        }

        return msg;
    }
}
