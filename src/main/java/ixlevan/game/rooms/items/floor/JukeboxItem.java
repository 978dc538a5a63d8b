/*
 * Plays a looping playlist of song disks whose item ids are kept in the item's data as a comma
 * list. Disks load up to the capacity given in the definition data, and start and stop switch
 * playback. Each pulse moves to the next disk once the current song has run its length plus one
 * second, and broadcasts the now-playing message whenever refreshNowPlaying is set.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.communication.messages.outgoing.sound.NowPlayingMessageComposer;
import ixlevan.game.items.ItemManager;
import ixlevan.game.music.Song;
import ixlevan.game.music.SongDisk;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.util.GameUtil;

import java.util.ArrayList;
import java.util.List;

public class JukeboxItem extends RoomFloorItem
{
	private boolean isEnabled;
	private long startTime;
	/**
	 * Index of the playing disk in disks, or -1 when stopped.
	 */
	private int currentPosition;
	private Song currentSong;
	/**
	 * Set whenever the song changes; the next pulse broadcasts the now-playing message and clears
	 * it.
	 */
	private boolean refreshNowPlaying;
	private List<SongDisk> disks;
	
	public JukeboxItem()
	{
		super();
		
		this.disks = new ArrayList<SongDisk>();
	}
	
	private void reloadDisks()
	{
		ItemManager itemMgr = ixlevan.System.get().getGameMgr().getItemMgr();
		
		this.disks.clear();
		
		if (data == null || data.isEmpty())
		{
			return;
		}
		
		// Each id goes through loadDisk, so the capacity and duplicate checks apply and data is
		// rewritten as disks load; the split array is taken first, so the loop is unaffected.
		for (String entry : data.split(","))
		{
			int itemId = GameUtil.parseInt(entry);
			
			SongDisk disk = SongDisk.fromItem(itemMgr.getItem(itemId));
			
			if (disk != null)
			{
				loadDisk(disk);	
			}
		}
	}
	
	private void saveDisks()
	{
		this.data = "";
		
		for (SongDisk disk : disks)
		{
			// Ids 12 and 15 give "12,15,"; split drops the trailing empty part when the data is
			// reloaded.
			this.data += disk.item.id + ",";
			disk.item.update(0);
		}
		
		update();
	}
	
	public boolean loadDisk(SongDisk disk)
	{
		// Refuses when full, or when a disk with the same item id is already loaded.
		if (disks.size() >= getCapacity())
		{
			return false;
		}
		for (SongDisk loadedDisk : disks)
		{
			if (loadedDisk.item.id == disk.item.id)
			{
				return false;
			}
		}
		disks.add(disk);
		saveDisks();
		return true;
	}
	
	public SongDisk unloadDisk(int position)
	{
		SongDisk disk = disks.remove(position);
		
		if (disk == null)
		{
			return null;
		}
		saveDisks();
		
		// Removing the playing disk plays the disk that shifted into its index, wrapping to 0 past
		// the end; removing an earlier disk moves the index down so the same song stays current.
		if (position == currentPosition)
		{
			playSong();
		}
		else if (position < currentPosition)
		{
			currentPosition--;
		}
		
		return disk;
	}
	
	public void start()
	{
		isEnabled = true;
		// Starts at -1 so that nextSong moves to the first disk.
		currentPosition = -1;
		nextSong();
		setState(1);
	}
	public void stop()
	{
		isEnabled = false;
		currentSong = null;
		currentPosition = -1;
		refreshNowPlaying = true;
		setState(0);
	}
	
	public void nextSong()
	{
		currentPosition++;
		playSong();
	}
	private void playSong()
	{
		if (currentPosition >= disks.size())
		{
			currentPosition = 0;
		}
		
		if (disks.isEmpty())
		{
			stop();
		}
		else
		{
			currentSong = disks.get(currentPosition).song;
			startTime = ixlevan.System.currentTimeMillis();
			refreshNowPlaying = true;
		}
		
	}
	
	public int getCapacity()
	{
		return GameUtil.parseInt(definition.data);
	}
	public List<SongDisk> getDisks()
	{
		return disks;
	}
	public int getCurrentPosition()
	{
		return currentPosition;
	}
	public Song getCurrentSong()
	{
		return currentSong;
	}
	public long getSecondsPlaying()
	{
		return (ixlevan.System.currentTimeMillis() - startTime) / 1000;
	}
	public long getSyncTime()
	{
		Song song = getCurrentSong();
		
		if (song == null)
		{
			return 0;
		}
		else if (getSecondsPlaying() >= song.length)
		{
			return song.length * 1000;
		}
		return getSecondsPlaying() * 1000;
	}
	
	@Override
	public void onRoomAdd(RoomInstance room)
	{
		room.setJukebox(this);
		reloadDisks();
		
		// State "1" means the jukebox was left playing, so playback restarts from the first disk.
		if (state.equals("1"))
		{
			start();
		}
	}
	@Override
	public void onRoomRemove(RoomInstance room)
	{
		room.setJukebox(null);
		saveDisks();
	}
	@Override
	public boolean onToggle(RoomUser user, int operation)
	{
		if (user == null || user.hasRoomRights)
		{
			// Other operations from users with rights are accepted but change nothing.
			if (user == null || operation == 0)
			{
				if (isEnabled)
				{
					stop();
				}
				else
				{
					start();
				}
			}
			return true;
		}
		return false;
	}
	
	@Override
	public boolean requiresPulse() { return true; }
	@Override
	protected void onPulse()
	{
		if (isEnabled && (currentSong == null || getSecondsPlaying() >= (currentSong.length + 1)))
		{	
			if (disks.size() > 0)
			{
				nextSong();
			}
			else
			{
				stop();
			}
			
			refreshNowPlaying = true;
		}
		if (refreshNowPlaying)
		{
			getRoom().broadcast(NowPlayingMessageComposer.compose(this));
			refreshNowPlaying = false;
		}
	}
}
