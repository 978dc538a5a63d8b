package ixlevan.game.rooms.minigames.game;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.minigame.banzai.ApparatusItem;
import ixlevan.game.rooms.items.minigame.banzai.GameTileItem;
import ixlevan.game.rooms.minigames.Game;
import ixlevan.game.rooms.minigames.GameTeam;
import ixlevan.game.rooms.minigames.GameUserPlayer;
import ixlevan.game.rooms.minigames.GameUserPlayer.GameValues;
import ixlevan.storage.Database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A game of Battle Banzai. 
 * <p>
 * Players have to paint game tiles in their team color to increase their score.
 * Game tiles have 3 levels in total and thus have to be painted 3 times to be counted.
 */
public class BanzaiGame extends Game {

	//
	// Tiles waiting to be processed, which level counts towards the player score.
	//
	private List<GameTileItem> pending = new ArrayList<GameTileItem>();
	
	//
	// A countdown which helps to display the team member rollover whenever the game ends.
	//
	private int gameEndedTimer;
	
	/**
	 * Creates a new Battle Banzai game instance.
	 * @param room the room this game is in.
	 */
	public BanzaiGame(RoomInstance room) {
		super(room);
	}
	
	@Override
	protected void onStart() {
		// enable all apparatus items
		setStartDelay(3);
		
		for (final RoomFloorItem item : getItems()) {
			if (item instanceof ApparatusItem) {
				((ApparatusItem)item).enable();
			}
		}
	}
	
	@Override
	protected void onStartDelayExpired() {
		// enable all tiles
		for (final RoomFloorItem item : getItems()) {
			if (item instanceof GameTileItem) {
				((GameTileItem)item).update(true, null, 0);
			}
		}
	}
	
	@Override
	protected void onStop(GameTeam winner) {
		// Resets the countdown that drives the winner rollover in onPulse; the game is only torn
		// down once the countdown reaches 6.
		gameEndedTimer = 0;
		
		final Database db = ixlevan.System.get().getDb();
		// With no winner, no bb_wins are recorded, but sealed tiles are still saved below.
		if (winner != null) {
			for (final GameUserPlayer player : winner.getPlayers()) {
				db.execute("UPDATE users SET bb_wins=bb_wins + 1 WHERE id=" + player.getUser().getInfo().id);
			}
		}
				
		// save progress
		for (final GameTeam team : getTeams()) {
			for (final GameUserPlayer player : team.getPlayers()) {
				// The cast holds because createValuesForPlayer always hands out BanzaiValues.
				final BanzaiValues values = (BanzaiValues)player.getValues();
				if (values.sealedTileCount > 0) {
					db.execute("UPDATE users SET bb_tiles=bb_tiles + " + values.sealedTileCount + " WHERE id=" + player.getUser().getInfo().id);
				}
			}
		}							
	}

	@Override
	protected void onPulse() {
		if (isRunning()) {
			if (!pending.isEmpty()) {
				for (final Iterator<GameTileItem> it = pending.iterator(); it.hasNext(); ) {
					final GameTileItem tile = it.next();
					// A tile whose timer is not due yet stays in the list and is checked again
					// next pulse.
					if (!tile.updatePendingTimer()) {
						continue;
					}

					// assign scores
					final GameUserPlayer player = tile.getPendingPlayer();
					// Skipped without removal, so the tile is retried next pulse.
					if (player == null) {
						continue;
					}

					final BanzaiValues values = (BanzaiValues)player.getValues();
					if (values == null) {
						continue;
					}

					// sealing a sealed tile would cause problems
					if (tile.getLevel() < GameTileItem.LEVEL_SEALED) {
						// A tile with no team or another team's colour restarts at level 0 for
						// this team; only a tile already in the team's colour gains a level. For
						// example, at level 1 it goes to 2, and reaching LEVEL_SEALED gives one
						// point and one sealed tile.
						if (tile.getTeamId() != player.getTeam().getId()) {
							// color tile for the player's team
							tile.update(true, player.getTeam().getId(), 0);
						}
						else {
							tile.update(true, player.getTeam().getId(), tile.getLevel() + 1);
						}
						
						if (tile.getLevel() == GameTileItem.LEVEL_SEALED) {
							player.addScore(1);
							values.sealedTileCount++;
						}
					}
					// Removed through the iterator so the list can shrink while it is being
					// walked.
					it.remove();
					tile.clearPendingPlayer();
				}
			}
			
			// check for game end and update apparatus
			int sealableTiles = 0;
			// The game stops once no tile is below LEVEL_SEALED; the apparatus shows the leading
			// team, or null when there is none.
			final GameTeam leader = getTeamWithBestScore();
			
			for (final RoomFloorItem item : getItems()) {					
				if (item instanceof GameTileItem) {
					final GameTileItem tile = (GameTileItem)item;
					if (tile.getLevel() < GameTileItem.LEVEL_SEALED) {
						sealableTiles++;
					}
				}
				else if (item instanceof ApparatusItem) {
					final ApparatusItem apparatus = (ApparatusItem)item;
					apparatus.showLeader((leader != null ? leader.getId() : null));
				}
			}
			if (sealableTiles == 0) {
				// all tiles sealed
				stop();
			}
		}

		// Read before the increment. Each pulse with no time left raises the counter, and the
		// pulse that finds it at 6 disables tiles and apparatus and ends the game.
		final boolean gameEnded = (gameEndedTimer == 6);			
		if (getTimeLeft() == 0) {
			gameEndedTimer++;
			final GameTeam winner = getTeamWithBestScore();

			if (winner != null || gameEnded) {
				for (final RoomFloorItem item : getItems()) {
					if (item instanceof GameTileItem) {
						final GameTileItem tile = (GameTileItem)item;
						if (gameEnded) {
							tile.update(false, null, 0);
						}
						else {	

							if (winner != null) {
								if (tile.getTeamId() == winner.getId()) {
									// rollover among the winner team
									final int displayLevel = ((gameEndedTimer % 2 == 0) ? tile.getLevel() : 0);
									tile.setState(GameTileItem.generateState(true, tile.getTeamId(), displayLevel));
								}
							}
						}
					}
					else if (gameEnded && item instanceof ApparatusItem) {
						((ApparatusItem)item).disable();
					}
				}
			}
			
			if (gameEnded) {
				setAlive(false);
			}
		}		
	}
	
	/**
	 * Adds a tile to the list of tiles to process.
	 * @param tile the tile.
	 */
	public void tileUpdated(GameTileItem tile) {
		// Each tile is queued at most once, however often it changes before the next pulse.
		if (!pending.contains(tile)) {
			pending.add(tile);
		}
	}
	
	/**
	 * A small holder which stores all user related Battle Banzai values.
	 */
	public class BanzaiValues implements GameValues {
		/**
		 * The cast in onStop and onPulse depends on players getting this type.
		 */
		public GameTileItem pendingTile, lastTile;
		public int sealedTileCount;
	}

	@Override
	public GameValues createValuesForPlayer() {
		return new BanzaiValues();
	}
}
