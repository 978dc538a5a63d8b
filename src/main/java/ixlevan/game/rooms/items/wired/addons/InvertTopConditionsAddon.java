/*
 * Wired addon subtype that adds no members and inherits all behaviour from WiredAddon.
 */
package ixlevan.game.rooms.items.wired.addons;

import ixlevan.game.rooms.items.wired.WiredAddon;

public class InvertTopConditionsAddon extends WiredAddon {
}
