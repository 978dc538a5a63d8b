/*
 * Routes dice throws through the generic item-use handler unchanged.
 */
package ixlevan.communication.messages.incoming.room.furniture;

import ixlevan.communication.messages.incoming.room.engine.UseItemHandler;

public class ThrowDiceHandler extends UseItemHandler {}
