/*
 * A BallItem that, through checks in shoot, claims Banzai tiles and takes a team-based state.
 */
package ixlevan.game.rooms.items.minigame.banzai;

import ixlevan.game.rooms.items.minigame.ball.BallItem;

public class PuckItem extends BallItem {
}
