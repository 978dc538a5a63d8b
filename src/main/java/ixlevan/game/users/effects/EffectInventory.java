package ixlevan.game.users.effects;

import ixlevan.communication.messages.outgoing.inventory.avatareffect.AvatarEffectActivatedMessageComposer;
import ixlevan.communication.messages.outgoing.inventory.avatareffect.AvatarEffectAddedMessageComposer;
import ixlevan.communication.messages.outgoing.inventory.avatareffect.AvatarEffectExpiredMessageComposer;
import ixlevan.communication.messages.outgoing.inventory.avatareffect.AvatarEffectSelectedMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.storage.DatabaseResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One user's avatar effects. Expired ones are deleted from the database when found, either on
 * reload or by checkAndStopExpiredEffects.
 */
public class EffectInventory
{
    private Session session;
    /**
     * 0 means no effect is selected, and -1 is set when the selected effect expires.
     */
    private int currentEffect;
    private List<AvatarEffect> effects;

    public EffectInventory(Session session)
    {
        this.session = session;
        this.effects = new ArrayList();
    }

    /**
     * Clears all the avatar effects.
     */
    public void clear()
    {
        this.effects.clear();
    }

    /**
     * Reloads all the avatar effects from the database.
     */
    public void reload()
    {
        this.clear();

        DatabaseResult result = ixlevan.System.get().getDb().query("SELECT * FROM user_effects WHERE user_id=" + this.session.getUser().id);
        while (result.row())
        {
            AvatarEffect effect = new AvatarEffect();
            effect.userId = result.getInt("user_id");
            effect.effectId = result.getInt("effect_id");
            effect.totalDuration = result.getInt("total_duration");
            effect.enabled = result.getBoolean("enabled");

            if (effect.enabled)
            {
                // Read only for enabled rows. Otherwise enabledAt stays 0 and getTimeLeft returns
                // -1.
                effect.enabledAt = result.getTime("enabled_at");
            }

            // Expired rows are deleted while loading and never enter the list.
            if (effect.hasExpired())
            {
                // Just to be sure..
                effect.delete();
                continue;
            }

            this.effects.add(effect);
        }

        result.release();
    }

    /**
     * Adds an avatar effect.
     *
     * @param effectId
     * @param duration
     */
    public void addEffect(int effectId, int duration)
    {
        AvatarEffect effect = new AvatarEffect();
        effect.userId = this.session.getUser().id;
        effect.effectId = effectId;
        effect.totalDuration = duration;
        // Added as not enabled. The countdown starts only at enableEffect.
        effect.insert();

        this.effects.add(effect);
        this.session.send(AvatarEffectAddedMessageComposer.compose(effect));
    }

    /**
     * Enables an avatar effect. This should be done at the first use of the
     * effect.
     *
     * @param effectId
     */
    public void enableEffect(int effectId)
    {
        AvatarEffect effect = this.getEffect(effectId);

        // Enabling twice is ignored, so a running effect's start time is never reset.
        if (effect != null && !effect.enabled)
        {
            effect.enable();
            this.session.send(AvatarEffectActivatedMessageComposer.compose(effect));
        }
    }

    /**
     * Marks an avatar effect as the avatar's current effect.
     *
     * @param effectId
     */
    public void selectEffect(int effectId)
    {
        // Ids of 0 or below clear the selection. A positive id is selected only if it is held,
        // unexpired and enabled; otherwise nothing changes.
        if (effectId > 0)
        {
            AvatarEffect effect = this.getEffect(effectId);

            if (effect != null && effect.enabled)
            {
                this.setCurrentEffect(effectId);
            }
        }
        else
        {
            this.setCurrentEffect(0);
        }
    }

    /**
     * Returns the current avatar effect's id.
     *
     * @return
     */
    public int getCurrentEffect()
    {
        return this.currentEffect;
    }

    /**
     * Sets the current avatar effect.
     *
     * @param effectId
     */
    private void setCurrentEffect(int effectId)
    {
        this.currentEffect = effectId;

        // The client is told of the selection even when the user is not in a room.
        this.session.send(AvatarEffectSelectedMessageComposer.compose(effectId));

        if (this.session.inRoom())
        {
            this.session.getRoomUser().setEffect(0, effectId);
        }
    }

    /**
     * Checks and stops all the expired avatar effects. Should be called in a
     * loop!
     */
    public void checkAndStopExpiredEffects()
    {
        if (this.effects.isEmpty())
        {
            return;
        }

        // Removing through the iterator lets the list shrink during the loop.
        Iterator<AvatarEffect> effectsIt = this.effects.iterator();
        while (effectsIt.hasNext())
        {
            AvatarEffect effect = effectsIt.next();

            if (effect.hasExpired())
            {
                effect.delete();
                effectsIt.remove();

                this.session.send(AvatarEffectExpiredMessageComposer.compose(effect));

                // Clears the avatar's effect only if the expired one was the selected one.
                if (effect.effectId == this.currentEffect)
                {
                    this.setCurrentEffect(-1); // Removes effect..
                }
            }
        }
    }

    /**
     * Returns whether the user has the specified effect. Effect MUST not be
     * expired..
     *
     * @param effectId
     *
     * @return
     */
    public boolean hasEffect(int effectId)
    {
        return this.getEffect(effectId) != null;
    }

    /**
     * Returns the avatar effect with the specified id. Effect MUST not be
     * expired..
     *
     * @param effectId
     *
     * @return
     */
    public AvatarEffect getEffect(int effectId)
    {
        for (AvatarEffect effect : this.effects)
        {
            if (effect.effectId == effectId)
            {
                // Expired entries still in the list are skipped, so callers get null until they
                // are removed.
                if (!effect.hasExpired())
                {
                    return effect;
                }
            }
        }

        return null;
    }

    /**
     * Returns a list with all the avatar effects.
     *
     * @return
     */
    public List<AvatarEffect> getEffects()
    {
        // Returns the list itself, which can still hold expired entries not yet removed.
        return this.effects;
    }
}
