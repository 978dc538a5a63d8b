/*
 * A base for items placed in a room. It tracks the owning room instance and calls add and remove
 * hooks. It sets states either permanently (refresh through the room plus a database update flag)
 * or for display only. It runs the toggle flow, which raises onStateChange when the state string
 * really changes. It also keeps a pulse countdown that ends in onTimeout.
 */
package ixlevan.game.rooms.items;

import ixlevan.game.items.InventoryItem;
import ixlevan.game.items.Item;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomUser;

public abstract class RoomItem extends Item
{
	private RoomInstance room;
	private int pulseTimer;
	
	public final RoomInstance getRoom()
	{
		return room;
	}
	
	public final void setRoom(RoomInstance newRoom)
	{
		// Setting null when no room is set does nothing. Passing a new room while one is set
		// replaces it and calls only onRoomAdd.
		if (room != null || newRoom != null)
		{
			if (newRoom != null)
			{
				room = newRoom;
				this.onRoomAdd(newRoom);
			}
			else
			{
				// The remove hook runs before the field is cleared, so getRoom still returns the
				// old room inside it.
				this.onRoomRemove(room);
				room = null;
			}
		}
	}
	
	public final void clearRoom()
	{
		this.setRoom(null);
	}
	
	protected void onRoomAdd(RoomInstance room)
	{
		
	}
	
	protected void onRoomRemove(RoomInstance room)
	{
		
	}
	
	public final void setState(int state)
	{
		this.setState(Integer.toString(state));
	}
	
	public final void setState(String state)
	{
		this.state = state;
		this.refreshState(false);
		this.requireDbUpdate();
	}
	
	public final void setTempState(int state)
	{
		this.setTempState(Integer.toString(state));
	}
	
	public final void setTempState(String state)
	{
		// The new state is broadcast instantly and then the field is restored. Later reads and
		// database writes see the previous state.
		String previousState = this.state;
		this.state = state;
		this.refreshState(true);
		this.state = previousState;
	}
	
	public abstract void refreshState(boolean instant);
	
	public void toggle(RoomUser user, int instruction)
	{
		String previousState = this.state;
		
		this.onToggle(user, instruction);
		
		// This is a string comparison. Going from "0" to "1" fires onStateChange, while a null
		// state after onToggle fires nothing.
		if (this.state != null && !state.equals(previousState))
			this.onStateChange(user);
	}
	
	protected boolean onToggle(RoomUser user, int instruction)
	{
		return false;
	}
	
	public void onStateChange(RoomUser user)
	{
		
	}

	public boolean requiresPulse()
	{
		return this.hasTimeout();
	}

	protected final boolean hasTimeout()
	{
		if (pulseTimer > 0) return true;
		return false;
	}

	protected final void setTimeout(int pulses)
	{
	    pulseTimer = pulses;
	}

	protected final void clearTimeout()
	{
		pulseTimer = 0;
	}

	public final void pulse()
	{
		this.onPulse();

	    // For example, after setTimeout(2) the first pulse leaves 1 and the second reaches 0 and
	    // calls onTimeout. With no timeout set the count is already 0, so onTimeout runs on every
	    // pulse.
	    if (pulseTimer > 0) pulseTimer--;
	    if (pulseTimer == 0)
		{
			this.clearTimeout();
			this.onTimeout();
	    }
	}

    protected void onPulse()
	{
	}

	protected void onTimeout()
	{
	}
	
	public abstract void update();
	
	public InventoryItem toInventoryItem()
    {
		// The copy carries id, definition, state and data, but not the room or position.
		InventoryItem item = new InventoryItem();
		item.id = this.id;
		item.definition = this.definition;
		item.state = this.state;
		item.data = this.data;
		return item;
    }
}
