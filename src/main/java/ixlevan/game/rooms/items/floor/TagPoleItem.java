/*
 * Keeps one room user as the pole's tagger, linked both ways through setTagger. Each pulse drops a
 * tagger who is invalidated or no longer qualifies. When there is no tagger, it then picks a
 * random new one among the users who are not already taggers and qualify.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.util.GameUtil;

import java.util.ArrayList;
import java.util.List;

public class TagPoleItem extends RoomFloorItem
{
	private int effectId;
	private int tileDefinitionId;

	private RoomUser tagger;

	public TagPoleItem()
	{
		super();
	}

	@Override
	public void onRoomAdd(RoomInstance room)
	{
		// Data "5 120" gives effect 5 and requires standing on an item of definition 120; without
		// a second word, no tile is required.
		String[] data = definition.data.split(" ");
		this.effectId = GameUtil.parseInt(data[0]);
		
		if (data.length >= 2)
		{
			this.tileDefinitionId = GameUtil.parseInt(data[1]);
		}
	}
	@Override
	public void onRoomRemove(RoomInstance room)
	{
		// Releases the tagger so the user keeps no link to a removed pole.
		this.setTagger(null);
	}
	
	public void setTagger(RoomUser tagger)
	{
		// The old tagger is unlinked first, so a replaced user never keeps a link to this pole.
		if (this.tagger != null)
		{
			this.tagger.setTagger(null);
			this.tagger = null;
		}
		if (tagger != null)
		{
			this.tagger = tagger;
			this.tagger.setTagger(this);
		}
	}

	@Override
	public boolean requiresPulse() { return true; }
	@Override
	protected void onPulse()
	{
		if (this.tagger != null && (this.tagger.invalidated() || !this.canBeTagger(this.tagger)))
		{
			this.setTagger(null);
		}
		if (this.tagger == null || this.tagger.invalidated())
		{
			List<RoomUser> users = new ArrayList<RoomUser>();
			for (RoomUser user : this.getRoom().getAllUsers())
			{
				if (!user.isTagger() && this.canBeTagger(user))
				{
					users.add(user);
				}
			}
			if (!users.isEmpty())
			{
				this.setTagger(GameUtil.getRandomElement(users));
			}
		}
	}
	
	public boolean canBeTagger(RoomUser user)
	{
		// pole does not require special tiling
		if (this.tileDefinitionId <= 0)
		{
			return true;
		}
		
		// loop elements on user tile and pick the matching tile definition
		for (RoomFloorItem item : user.getTile().getItems())
		{
			if (item.definition.id == this.tileDefinitionId)
			{
				return true;
			}
		}
		
		return false;
	}
	
	public int getEffectId()
	{
		return this.effectId;
	}
}
