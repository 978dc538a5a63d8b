/*
 * Handles wall item use exactly as the generic item-use handler does.
 */
package ixlevan.communication.messages.incoming.room.engine;

public class UseWallItemHandler extends UseItemHandler {}
