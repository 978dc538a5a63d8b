/*
 * Adds human-only actions to a room avatar: waving, dancing, sleeping, carrying an item on a pulse
 * countdown, layered avatar effects, and a four-pulse warp to another tile. Each visible change is
 * broadcast to the room. `pulse` extends the base pulse to run the carry countdown and advance the
 * warp phases.
 */
package ixlevan.game.rooms.instance;

import ixlevan.communication.messages.outgoing.room.action.AvatarEffectMessageComposer;
import ixlevan.communication.messages.outgoing.room.action.CarryObjectMessageComposer;
import ixlevan.communication.messages.outgoing.room.action.DanceMessageComposer;
import ixlevan.communication.messages.outgoing.room.action.SleepMessageComposer;
import ixlevan.communication.messages.outgoing.room.action.WaveMessageComposer;
import ixlevan.game.rooms.geometry.Direction;

public abstract class RoomHuman extends RoomAvatar
{
	/**
	 * Counted in calls to `pulse`, not in milliseconds.
	 */
	public static final int CARRYITEM_PULSES = 240;
	
	public static final int EFFECT_USER = 0;
	public static final int EFFECT_ROOM = 1;
	public static final int EFFECT_GAME = 2;
	public static final int EFFECT_MISC = 3;

	public boolean isAsleep;
	public int danceId;
	public int carryItemId, carryItemTimer;
	
	/**
	 * Indexed by the `EFFECT_*` constants, so a type must be 0 to 3. `getEffect` shows the first
	 * non-zero entry in the order misc, game, room, user.
	 */
	private int[] effectId = new int[4];

	private int warpPhase;
	private RoomTile warpDestination;
	private Direction warpDirection;

	public void wave()
	{
		this.unidle();

		this.getRoom().broadcast(WaveMessageComposer.compose(this));
	}
	
	public void dance(int danceId)
	{
		this.unidle();
		this.stopCarryItem();

		this.danceId = danceId;

		this.getRoom().broadcast(DanceMessageComposer.compose(this));
	}
	
	public boolean isCarryingItem()
	{
		if ((this.carryItemId > 0) && (this.carryItemTimer > 0))
			return true;

		return false;
	}

	/**
	 * An id of 0 or below clears the timer. The carry message is broadcast either way.
	 */
	public void carryItem(int itemId)
	{
		this.carryItemId = itemId;

		if (itemId > 0)
			this.carryItemTimer = CARRYITEM_PULSES;
		else
			this.carryItemTimer = 0;

		this.getRoom().broadcast(CarryObjectMessageComposer.compose(this));
	}

	public void stopCarryItem()
	{
		this.carryItem(0);
	}
	
	public int getEffect()
	{
		if (this.effectId[EFFECT_MISC] > 0)
			return this.effectId[EFFECT_MISC];

		if (this.effectId[EFFECT_GAME] > 0)
			return this.effectId[EFFECT_GAME];

		if (this.effectId[EFFECT_ROOM] > 0)
			return this.effectId[EFFECT_ROOM];

		return this.effectId[EFFECT_USER];
	}
	
	/**
	 * Broadcasts only when this layer changes, and it sends the effect that wins overall. That may
	 * be a higher layer than the one just set.
	 */
	public void setEffect(int type, int effectId)
	{
		boolean isChange = (effectId != this.effectId[type]);

		if (isChange)
		{
			this.effectId[type] = effectId;

			this.getRoom().broadcast(AvatarEffectMessageComposer.compose(this, this.getEffect()));
		}
	}
	
	public void clearEffect(int type) { this.setEffect(type, 0); }

	public void setAsleep(boolean isAsleep)
	{
		if (this.isAsleep != isAsleep)
		{
			this.isAsleep = isAsleep;

			this.getRoom().broadcast(SleepMessageComposer.compose(this));
		}
	}

	public void warp(RoomTile dest)
	{
		this.warp(dest, this.bodyDirection);
	}

	/**
	 * A null destination is ignored. Otherwise movement is locked until phase 3 of `pulse` moves
	 * the avatar.
	 */
	public void warp(RoomTile dest, Direction direction)
	{
		if (dest == null)
			return;

		this.lockMovement();

		this.warpPhase = 4;
		this.warpDestination = dest;
		this.warpDirection = direction;
	}

	public boolean isWarping()
	{
		if (this.warpPhase > 0)
			return true;

		return false;
	}

	@Override
	public void pulse()
	{
		super.pulse();

		if (this.carryItemId > 0)
		{
			this.carryItemTimer--;

			if (this.carryItemTimer <= 0)
				this.stopCarryItem();
		}

		// Phase 4 shows effect 4, phase 3 faces and moves the avatar and unlocks it, phase 2
		// clears the effect, and phase 1 only counts down. The warp therefore takes four pulses.
		if (this.warpPhase > 0)
		{
			if (this.warpPhase == 4)
				this.setEffect(EFFECT_MISC, 4);
			else if (this.warpPhase == 3)
			{
				this.headDirection = this.bodyDirection = this.warpDirection;
				
				this.setTile(this.warpDestination, false);
				this.unlockMovement();

				this.warpDestination = null;
			}
			else if (this.warpPhase == 2)
				this.clearEffect(EFFECT_MISC);

			this.warpPhase--;
		}
	}

	/**
	 * Any activity also wakes the avatar. `setAsleep` broadcasts only when the state actually
	 * changes.
	 */
	@Override
	public void unidle()
	{
		super.unidle();

		this.setAsleep(false);
	}
}
