/*
 * Builds the trade item list packet by writing both partners' offers back to back. Each side is
 * written as its user id, its offer count, and then one fixed-layout record per offered item.
 */
package ixlevan.communication.messages.outgoing.inventory.trading;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.items.InventoryItem;
import ixlevan.game.items.trading.TradePartner;
import ixlevan.net.protocol.ServerMessage;

public class TradingItemListMessageComposer {
	
	public static ServerMessage compose(TradePartner partnerOne, TradePartner partnerTwo) {
		ServerMessage msg = ServerMessage.create(EServerMessage.TradingItemList);
		// The order of these two calls fixes which side the client reads first, so swapping the
		// arguments swaps the sides.
		TradingItemListMessageComposer.serializePartner(partnerOne, msg);
		TradingItemListMessageComposer.serializePartner(partnerTwo, msg);
		return msg;
	}
	
	private static void serializePartner(TradePartner partner, ServerMessage msg) {
		msg.appendInt(partner.getSession().getUser().id);
		// The count comes from the same offer collection the loop walks, so it matches the number
		// of records written, and an empty offer writes just 0.
		msg.appendInt(partner.getOffer().size());
		
		for(InventoryItem item : partner.getOffer()) {
			msg.appendInt(item.id);
		    msg.appendStr(item.definition.getType());
			// item.id goes out twice per record, once before the type string and again here.
			msg.appendInt(item.id);
			msg.appendInt(item.definition.displayId);
			msg.appendBool(true);
			msg.appendBool(true);
			msg.appendStr("");
			msg.appendBool(false);
			msg.appendBool(false);
			msg.appendBool(false);
			
			// Items for which is('S') holds get one extra int, -1, so records differ in length by
			// type and must stay in this exact order for the reader.
			if(item.is('S')) {
				msg.appendInt(-1);
			}
		}
	}
	
}
