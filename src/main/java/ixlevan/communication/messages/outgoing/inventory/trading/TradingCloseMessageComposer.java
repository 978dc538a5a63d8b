package ixlevan.communication.messages.outgoing.inventory.trading;

import ixlevan.game.items.trading.TradePartner;
import ixlevan.net.protocol.ServerMessage;

public class TradingCloseMessageComposer {

	public static ServerMessage compose(TradePartner partner) {
		ServerMessage msg = ServerMessage.create(110);
		msg.appendInt(partner.getSession().getUser().id);
		return msg;
	}
	
}
