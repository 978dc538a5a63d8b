/*
 * Wired condition that passes while the room's timer-reset counter is strictly below the
 * configured time param.
 */
package ixlevan.game.rooms.items.wired.conditions;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.wired.WiredCondition;

public class TimerElapsedLessThanCondition extends WiredCondition {
	public static final int PARAM_TIME = 0;

	@Override
	public int getInterface() {
		return 4;
	}

	@Override
	protected int getAmountOfParams() {
		return 1;
	}

	@Override
	public boolean evaluate(RoomUser user) {
		// Equal values fail here, just as they do in the more-than condition.
		return getRoom().getTimerResetTimer() < this.getParam(PARAM_TIME);
	}
}
