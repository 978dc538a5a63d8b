package ixlevan.game.rooms.minigames.game;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.minigames.Game;
import ixlevan.game.rooms.minigames.GameTeam;
import ixlevan.game.rooms.minigames.GameUserPlayer;

/**
 * The freeze game.
 */
public class FreezeGame extends Game {

	/**
	 * Creates a new freeze game instance.
	 * @param room the room the game is in.
	 */
	public FreezeGame(RoomInstance room) {
		super(room);
	}

	@Override
	protected void onStart() {
		// nothing to do
	}

	@Override
	protected void onStop(GameTeam winner) {
		// nothing to do
	}

	@Override
	protected void onPulse() {
		// nothing to do here
	}
	
	@Override
	public GameUserPlayer.GameValues createValuesForPlayer() {
		// Every player gets their own holder, with all counts at 0 and both flags false.
		return new FreezeValues();
	}
	
	/**
	 * A small holder which stores all user related freeze values.
	 */
	public class FreezeValues implements GameUserPlayer.GameValues {
		/**
		 * All freeze game hooks are empty, so this per-player holder is the only game state.
		 */
		public int lives, balls, range;
		public int ball;
		public boolean isFrozen, hasShield;
	}
}
