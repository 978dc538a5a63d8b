/*
 * Builds the packet telling a client a trade is already open, delegating to SimpleEventComposer
 * with the TradingAlreadyOpen header and adding no fields.
 */
package ixlevan.communication.messages.outgoing.inventory.trading;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.communication.messages.outgoing.SimpleEventComposer;
import ixlevan.net.protocol.ServerMessage;

public class TradingAlreadyOpenMessageComposer {

	public static ServerMessage compose() {
		return SimpleEventComposer.compose(EServerMessage.TradingAlreadyOpen);
	}
	
}
