/*
 * Exception for a failed moderation action; generateNotif passes the stored reason, together with
 * a fixed failure sentence, to Locale._I.
 */
package ixlevan.game.moderation;

import ixlevan.core.Locale;
import ixlevan.game.util.GameError;

public class ModerationActionError extends GameError {
	private static final long serialVersionUID = 1L;

	public ModerationActionError(String message) {
		super(message);
	}
	
	@Override
	public String generateNotif() {
		return Locale._I("Moderation action failed, reason: %s.", getMessage());
	}
}
