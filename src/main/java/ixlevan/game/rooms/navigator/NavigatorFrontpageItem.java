package ixlevan.game.rooms.navigator;

import ixlevan.game.rooms.Room;

/**
 * Representation of an item on the navigator frontpage. The item can contain a guestroom or a category.
 */
public class NavigatorFrontpageItem {

	/**
	 * The identifier of this item.
	 */
	public int id;
	
	/**
	 * The identifier of the parent item.
	 */
	public int parentId;
	
	/**
	 * The name of this item.
	 */
	public String name;
	
	/**
	 * The description of this item.
	 */
	public String description;
	
	/**
	 * Whether the image type of this item is "details".
	 */
	public boolean showDetails;
	
	/**
	 * A flag that tells the navigator to auto expand the category.
	 */
	public boolean autoExpand;
	
	/**
	 * The label of the item image.
	 */
	public String imageLabel;
	
	/**
	 * The location of the image to display if the image should be externally loaded.
	 */
	public String imageExternal;
	
	/**
	 * Guestroom that's linked with this item. <b>null</b> if {@link #category} is set.
	 */
	public Room room;

	/**
	 * A category that's linked with this item. <b>null</b> if {@link #room} is set.
	 */
	public RoomCategory category;
}
