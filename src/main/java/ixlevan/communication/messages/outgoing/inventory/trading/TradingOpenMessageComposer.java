/*
 * Builds the trade-open packet with partnerOne's user id and then partnerTwo's, each followed by a
 * fixed true flag. Both ids are read through each partner's session user.
 */
package ixlevan.communication.messages.outgoing.inventory.trading;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.items.trading.TradePartner;
import ixlevan.net.protocol.ServerMessage;

public class TradingOpenMessageComposer {

	public static ServerMessage compose(TradePartner partnerOne, TradePartner partnerTwo) {
		ServerMessage msg = ServerMessage.create(EServerMessage.TradingOpen);
		msg.appendInt(partnerOne.getSession().getUser().id);
		msg.appendBool(true);
		msg.appendInt(partnerTwo.getSession().getUser().id);
		msg.appendBool(true);
		return msg;
	}
	
}
