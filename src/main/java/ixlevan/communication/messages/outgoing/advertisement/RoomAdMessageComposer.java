package ixlevan.communication.messages.outgoing.advertisement;

import ixlevan.game.rooms.RoomAdvertisement;
import ixlevan.net.protocol.ServerMessage;

public class RoomAdMessageComposer {
    public static ServerMessage compose(RoomAdvertisement ad) {
        ServerMessage msg = ServerMessage.create(208);

        if (ad == null)
            msg.appendStr("0");
        else {
            msg.appendStr(ad.imageUrl);
            msg.appendStr(ad.clickUrl);
        }

        return msg;
    }
}
