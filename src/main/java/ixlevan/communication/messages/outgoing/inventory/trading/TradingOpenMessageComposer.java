package ixlevan.communication.messages.outgoing.inventory.trading;

import ixlevan.game.items.trading.TradePartner;
import ixlevan.net.protocol.ServerMessage;

public class TradingOpenMessageComposer {

	public static ServerMessage compose(TradePartner partnerOne, TradePartner partnerTwo) {
		ServerMessage msg = ServerMessage.create(104);
		msg.appendInt(partnerOne.getSession().getUser().id);
		msg.appendBool(true);
		msg.appendInt(partnerTwo.getSession().getUser().id);
		msg.appendBool(true);
		return msg;
	}
	
}
