/*
 * Base for wired conditions configured by a text value rather than numeric params; subclasses only
 * implement evaluate and read getText.
 */
package ixlevan.game.rooms.items.wired.conditions;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.wired.WiredCondition;
import ixlevan.net.protocol.ServerMessage;

public abstract class TextValueCondition extends WiredCondition {
	@Override
	public int getInterface() {
		return 7;
	}

	@Override
	protected int getAmountOfParams() {
		return 0;
	}

	@Override
	public ServerMessage getDialog() {
		// Builds the editor dialog packet with the stored text where other conditions would send
		// params; the appends are read positionally, so their order and count must be kept.
		final ServerMessage msg = ServerMessage.create(EServerMessage.WiredFurniAction);
		msg.appendBool(false);
		msg.appendInt(5);
		msg.appendInt(0);
		msg.appendInt(definition.displayId);
		msg.appendInt(id);
		msg.appendStr(getText());
		msg.appendInt(0);
		msg.appendInt(getSelectionType());
		msg.appendInt(getInterface());
		msg.appendInt(0);
		msg.appendInt(0);
		msg.appendStr("");
		return msg;
	}
}
