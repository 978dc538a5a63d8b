package ixlevan.game.music;

import ixlevan.game.items.InventoryItem;
import ixlevan.game.items.ItemInventory;
import ixlevan.game.rooms.items.floor.SongDiskItem;
import ixlevan.game.util.GameUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A song disk item together with the song on it.
 *
 */
public class SongDisk
{
	public InventoryItem item;
	public Song song;
	
	/**
	 * Gets the song disk of an item. The song id is the data of the item definition.
	 * @param item The item, may be null.
	 * @return The song disk, or null if the item is not a song disk or its song does not exist.
	 */
	public static SongDisk fromItem(InventoryItem item)
	{
		if (item == null || !item.is(SongDiskItem.class))
			return null;
		
		Song song = ixlevan.System.get().getGameMgr().getMusicMgr().getSong(GameUtil.parseInt(item.definition.data));
		
		if (song == null)
			return null;
		
		SongDisk disk = new SongDisk();
		disk.item = item;
		disk.song = song;
		
		return disk;
	}
	
	/**
	 * Finds the song disks in an inventory.
	 * @param inventory The item inventory.
	 * @return The song disks.
	 */
	public static List<SongDisk> findDisks(ItemInventory inventory)
	{
		List<SongDisk> disks = new ArrayList<SongDisk>();
		
		for (InventoryItem item : inventory.getItems())
		{
			SongDisk disk = fromItem(item);
			if (disk != null) disks.add(disk);
		}
		
		return disks;
	}
}
