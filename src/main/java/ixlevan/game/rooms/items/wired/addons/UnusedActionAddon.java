/*
 * Wired addon subtype whose only addition is a public list of wired actions.
 */
package ixlevan.game.rooms.items.wired.addons;

import ixlevan.game.rooms.items.wired.WiredAction;
import ixlevan.game.rooms.items.wired.WiredAddon;

import java.util.ArrayList;
import java.util.List;

public class UnusedActionAddon extends WiredAddon {
	/**
	 * Starts empty; the capacity of 3 only presizes the list and does not cap it.
	 */
	public List<WiredAction> usable = new ArrayList<>(3);
}
