/*
 * Builds the trade-accept packet for one partner: that partner's user id followed by whether they
 * have currently accepted, read from accepted() at compose time.
 */
package ixlevan.communication.messages.outgoing.inventory.trading;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.items.trading.TradePartner;
import ixlevan.net.protocol.ServerMessage;

public class TradingAcceptMessageComposer {

	public static ServerMessage compose(TradePartner partner) {
		ServerMessage msg = ServerMessage.create(EServerMessage.TradingAccept);
		msg.appendInt(partner.getSession().getUser().id);
		msg.appendBool(partner.accepted());
		return msg;
	}
	
}
