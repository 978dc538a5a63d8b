/*
 * Replies to an interstitial request by composing an interstitial message from a room
 * advertisement and sending it on the same session; the request's payload is never read.
 */
package ixlevan.communication.messages.incoming.advertisement;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.advertisement.InterstitialMessageComposer;
import ixlevan.game.rooms.RoomAdvertisement;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetInterstitialHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {
        RoomAdvertisement ad = null;
        session.send(InterstitialMessageComposer.compose(ad));
    }
}
