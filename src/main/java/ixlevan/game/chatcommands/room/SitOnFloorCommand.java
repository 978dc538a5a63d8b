package ixlevan.game.chatcommands.room;

import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

public class SitOnFloorCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		// Each refusal below returns silently, so the user gets no feedback.
		RoomUser self = session.getRoomUser();

		// Do not sit while walking
		if (self.isMoving()) {
			return;
		}

		// Only allow to sit while facing a non-diagonal direction
		if (self.bodyDirection.num() % 2 != 0) {
			return;
		}

		// Do not allow to sit/lay down while using effects
		if (self.getEffect() > 0) {
			return;
		}

		// Only allow to sit if not already sitting or laying
		if (!self.statuses.containsKey("sit") && !self.statuses.containsKey("lay")) {
			// An existing sit or lay status is left unchanged.
			self.addStatus("sit", "0.5");
		}
	}
}
