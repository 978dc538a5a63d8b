/*
 * Builds the moderator tool init packet: a leading -1, the user message presets, user action
 * presets grouped by category, seven fixed true flags, and then the room message presets. Each
 * list is prefixed by its size, so empty lists just write 0.
 */
package ixlevan.communication.messages.outgoing.moderation;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;
import java.util.Map;

public class ModeratorInitMessageComposer {

	public static ServerMessage compose(List<String> userMessagePresets, Map<String, Map<String, String>> userActionPresets, List<String> roomMessagePresets) {
		ServerMessage msg = ServerMessage.create(EServerMessage.ModeratorInit);
		msg.appendInt(-1);
		
		msg.appendInt(userMessagePresets.size());
		for(String preset: userMessagePresets) {
			msg.appendStr(preset);
		}
		
		msg.appendInt(userActionPresets.size());
		// Each category writes its name, its preset count and then key/value string pairs. The
		// order follows the maps' own iteration order, which depends on the map implementation
		// passed in.
		for(Map.Entry<String, Map<String, String>> category : userActionPresets.entrySet()) {
			msg.appendStr(category.getKey());
			msg.appendInt(category.getValue().size());
			
			for(Map.Entry<String, String> preset : category.getValue().entrySet()) {
				msg.appendStr(preset.getKey());
				msg.appendStr(preset.getValue());
			}
		}
		
		// These seven flags sit between the action presets and the room presets, so the room
		// presets are read only after exactly seven flags.
		msg.appendBool(true);
		msg.appendBool(true);
		msg.appendBool(true);
		msg.appendBool(true);
		msg.appendBool(true);
		msg.appendBool(true);
		msg.appendBool(true);
		
		msg.appendInt(roomMessagePresets.size());
		for(String preset : roomMessagePresets) {
			msg.appendStr(preset);
		}
		
		return msg;
	}

}
