/*
 * Admin chat command that links the sender to another user in the same room through the
 * takeoverMaster and takeoverSlave fields on both sessions, marking the target with an effect
 * unless a second argument asks for stealth; with no target argument it removes an existing link.
 */
package ixlevan.game.chatcommands.admin;

import ixlevan.communication.messages.outgoing.room.chat.UserTypingMessageComposer;
import ixlevan.core.Locale;
import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.rooms.instance.RoomHuman;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

public class TakeoverCommand extends ChatCommandHandler
{
	public static String STOP_BODY = null;
	
	@Override
	public void handle(Session session, String... args) throws GameError
	{		
		// Lazily set once, shared by all instances, from COMMAND_HEAD plus this trigger; a trigger
		// "x" gives ":x", and later trigger changes are not picked up.
		if (STOP_BODY == null)
			STOP_BODY = new StringBuilder(String.valueOf(COMMAND_HEAD)).append(this.getCommand()).toString();

		// Any non-empty second argument enables stealth; its content is never read.
		final boolean isStealth = !args[1].isEmpty();
		
		if (args[0].isEmpty())
		{
			if (session.takeoverSlave != null)
			{
				final Session target = session.takeoverSlave;				
				// Both sides are cleared so neither session still refers to the other.
				target.takeoverMaster = null;
				session.takeoverSlave = null;
				session.sendWhisperNotif(Locale._I("Stopped mindcontrolling %s", target.getUser().username));
				
				if (target.inRoom())
				{
					target.getRoomUser().clearEffect(RoomHuman.EFFECT_MISC);
				}
			}
		}
		else
		{
			// Only one target at a time: an existing link must be ended first, and it stays
			// unchanged.
			if (session.takeoverSlave != null)
			{
				final Session current = session.takeoverSlave;
				session.sendWhisperNotif(Locale._I("Currently mindcontrolling %s, type ':mc' to stop", current.getUser().username));
				return;
			}
			
			// The target is looked up only in the sender's current room.
			final RoomUser targetUser = session.getRoom().getUserByUsername(args[0]);
			
			if (targetUser != null)
			{
				final Session target = targetUser.getSession();
				
				// Targeting oneself is ignored without a reply.
				if (target == session)
					return;
				
				target.takeoverMaster = session;				
				session.takeoverSlave = target;
				session.sendWhisperNotif(Locale._I("Now mindcontrolling %s, type ':mc' to stop", target.getUser().username));
				
				if (!isStealth)
				{
					targetUser.setEffect(RoomHuman.EFFECT_MISC, 44);
				}
				
				session.getRoom().broadcast(UserTypingMessageComposer.compose(session.getRoomUser(), false));
			}
		}
	}
}
