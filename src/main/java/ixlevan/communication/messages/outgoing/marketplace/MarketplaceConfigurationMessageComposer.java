/*
 * Builds the marketplace configuration packet from eight fixed ints and takes no input. Changing
 * any value or its position changes what every client receives.
 */
package ixlevan.communication.messages.outgoing.marketplace;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class MarketplaceConfigurationMessageComposer {

	public static ServerMessage compose() {
		ServerMessage msg = ServerMessage.create(EServerMessage.MarketplaceConfiguration);
		msg.appendInt(1);
		msg.appendInt(1);
		msg.appendInt(1);
		msg.appendInt(5);
		msg.appendInt(1);
		msg.appendInt(10000);
		msg.appendInt(48);
		msg.appendInt(7);
		return msg;
	}
	
}
