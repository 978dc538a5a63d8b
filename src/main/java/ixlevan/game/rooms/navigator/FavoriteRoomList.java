package ixlevan.game.rooms.navigator;

import ixlevan.communication.messages.outgoing.navigator.FavouriteChangedMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.storage.DatabaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorite room list for user sessions. 
 */
public class FavoriteRoomList {

	/**
	 * The maximum amount of favorites per user.
	 */
	public static final int MAX_FAVS_PER_USER = 30;
	
	private Session session;
	private List<Integer> favorites;
	
	/**
	 * Creates a new favorite room list.
	 * @param session the session associated with this list.
	 */
	public FavoriteRoomList(Session session) {
		this.session = session;
		this.favorites = new ArrayList<Integer>();
	}
	
	/**
	 * Reloads the favorites from the database.
	 */
	public void reload() {
		// Clearing first makes reload replace the list instead of adding to it.
		favorites.clear();
		
		final DatabaseResult result = ixlevan.System.get().getDb().query("SELECT room_id FROM user_favoriterooms WHERE user_id=" + session.getUser().id);
		while (result.row()) {
			favorites.add(result.getInt("room_id"));
		}
		result.release();
	}
	
	/**
	 * Adds a favorite to the favorites list and database. Contains limitation checks.
	 * @param roomId the room identifier
	 */
	public void addFavorite(int roomId) {
		// A duplicate and a full list both give the same error -9001. The limit is counted on the
		// in-memory list, so it assumes reload has run.
		if (favorites.contains(roomId) || favorites.size() >= MAX_FAVS_PER_USER) {
			session.sendGenericError(-9001);
		}
		else {
			// The list and the client are updated before the database row is inserted.
			favorites.add(roomId);
			session.send(FavouriteChangedMessageComposer.compose(roomId, true));
			
			ixlevan.System.get().getDb().execute("INSERT INTO user_favoriterooms(user_id,room_id) VALUES (" +
					session.getUser().id + "," + roomId + ")");
		}
	}
	
	/**
	 * Removes a favorite from the favorites list and database.
	 * @param roomId the room identifier.
	 */
	public void removeFavorite(Integer roomId) {
		if (favorites.contains(roomId)) {
			// roomId is an Integer, so this removes by value. An int argument would select
			// List.remove(int index) instead.
			favorites.remove(roomId);
			session.send(FavouriteChangedMessageComposer.compose(roomId, false));
			
			ixlevan.System.get().getDb().execute("DELETE FROM user_favoriterooms WHERE user_id=" + session.getUser().id + " AND room_id=" + roomId);
		}
	}
	
	/**
	 * Returns the list of favorites. Contains room identifiers only.
	 * @return the favs.
	 */
	public List<Integer> getFavorites() {
		// This is the live list, not a copy.
		return favorites;
	}
}
