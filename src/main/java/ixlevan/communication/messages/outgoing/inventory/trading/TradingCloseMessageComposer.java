/*
 * Builds the trade-close packet, whose only field is the user id of the given partner, taken
 * through their session's user.
 */
package ixlevan.communication.messages.outgoing.inventory.trading;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.items.trading.TradePartner;
import ixlevan.net.protocol.ServerMessage;

public class TradingCloseMessageComposer {

	public static ServerMessage compose(TradePartner partner) {
		ServerMessage msg = ServerMessage.create(EServerMessage.TradingClose);
		msg.appendInt(partner.getSession().getUser().id);
		return msg;
	}
	
}
