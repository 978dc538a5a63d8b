package ixlevan.game.rooms.minigames.game;

import ixlevan.core.Locale;
import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.minigame.ball.BallItem;
import ixlevan.game.rooms.items.minigame.ball.GoalItem;
import ixlevan.game.rooms.minigames.Game;
import ixlevan.game.rooms.minigames.GameTeam;
import ixlevan.game.rooms.minigames.GameTeam.ETeam;
import ixlevan.game.rooms.minigames.GameUserPlayer;
import ixlevan.game.rooms.minigames.GameUserPlayer.GameValues;
import ixlevan.storage.Database;

/**
 * A game of ball. Users have to steer balls into goals to score.
 * @see BallItem
 * @see GoalItem
 */
public class BallGame extends Game {

	/**
	 * Ball games are created per room and rely on the shared Game lifecycle; only the pulse hook
	 * does any work.
	 */
	public BallGame(RoomInstance room) {
		super(room);
	}

	@Override
	public int getRequiredTeamsWithPlayers() {
		// Returns 0, so a ball game does not ask for any team to have players.
		return 0;
	}

	@Override
	protected void onStart() {
		// nothing to do		
	}

	@Override
	protected void onStop(GameTeam winner) {
		// Stops straight away: there is no end sequence here, unlike BanzaiGame, which only calls
		// setAlive(false) after its rollover.
		setAlive(false);
		
		Database db = ixlevan.System.get().getDb();
		for (final GameTeam team : getTeams()) {
			for (final GameUserPlayer player : team.getPlayers()) {
				// Players without goals are skipped, so only scorers cause a users update.
				if (player.getScore() > 0) {
					db.execute("UPDATE users SET bg_goals=bg_goals + " + player.getScore() + " WHERE id=" + player.getUser().getInfo().id);
				}
			}
		}
	}

	@Override
	protected void onPulse() {
		for (final RoomFloorItem item : getItems()) {
			if (item instanceof BallItem) {
				final BallItem ball = (BallItem)item;
				final RoomAvatar avatar = ball.getLastAvatar();
				// A null last avatar means nobody has touched the ball since its last goal, so a
				// ball left lying on a goal does not score again every pulse.
				if (avatar != null) {
					for (final RoomFloorItem tileItem : ball.getTile().getItems()) {
						if (tileItem instanceof GoalItem) {
							final GoalItem goal = (GoalItem)tileItem;
							final GameTeam team = getTeam(goal.getTeamId());

							if (avatar instanceof RoomUser) {
								final RoomUser user = (RoomUser)avatar;
								// A user who has no player yet, or belongs to another team, is
								// moved to the goal's team first. The goal is then credited to
								// that team's player.
								if (user.getPlayer() == null || user.getPlayer().getTeam() != team) {
									team.addPlayer(user);
								}
								user.getPlayer().addScore(1);
								user.wave();
							}
							else {
								avatar.chat(Locale._I("GOAL!"), true);
								getTeam(goal.getTeamId()).addScore(1);
							}
							// Cleared after each goal so the next pulse needs a new touch before
							// this ball scores again.
							ball.clearLastAvatar();
						}
					}
				}
			}
		}
	}

	@Override
	public GameValues createValuesForPlayer() {
		// Ball players carry no extra values; their goals live in the player score.
		return null;
	}
	
	/**
	 * Returns the opposing team of the given team.
	 * @param team the given team.
	 * @return the opposing team, else the given team if no opposing team can be found.
	 * @see ETeam
	 */
	public static final ETeam getOpponent(ETeam team) {
		// red plays against blue and green plays against yellow
		if (team == ETeam.Red) return ETeam.Blue;
		else if (team == ETeam.Blue) return ETeam.Red;
		else if (team == ETeam.Green) return ETeam.Yellow;
		else if (team == ETeam.Yellow) return ETeam.Green;
		else return team;
	}
}
