/*
 * Builds the interstitial advertisement message: the ad's image URL, then its click URL, as two
 * strings.
 */
package ixlevan.communication.messages.outgoing.advertisement;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.RoomAdvertisement;
import ixlevan.net.protocol.ServerMessage;

public class InterstitialMessageComposer {
    public static ServerMessage compose(RoomAdvertisement ad) {
        ServerMessage msg = ServerMessage.create(EServerMessage.Interstitial);

        // Without an ad, both string slots are still written, empty.
        if (ad == null) {
            msg.appendStr("");
            msg.appendStr("");
        } else {
            msg.appendStr(ad.imageUrl);
            msg.appendStr(ad.clickUrl);
        }

        return msg;
    }
}
