/*
 * Admin chat command that creates a credit voucher from a credit amount and an optional code,
 * generating a random code when none is given, then confirms the code and amount to the sender.
 */
package ixlevan.game.chatcommands.admin;

import ixlevan.core.Locale;
import ixlevan.game.catalog.VoucherManager;
import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;
import ixlevan.game.util.GameUtil;

public class CreateVoucherCommand extends ChatCommandHandler
{

	@Override
	public void handle(final Session session, String... args) throws GameError
	{
		final int credits = GameUtil.parseInt(args[0]);
		final VoucherManager voucherMgr = ixlevan.System.get().getGameMgr().getVoucherMgr();
		final String code = args[1].isEmpty() ? voucherMgr.generateRandomCode() : args[1];

		// Zero or negative amounts throw GameError, which the command manager turns into a
		// notification, so no voucher is created.
		if (credits > 0)
			voucherMgr.createVoucher(code, "credits", Integer.toString(credits));
		else
			throw new GameError(Locale._I("invalid credit value specified"));
		
		session.sendNotif(Locale._I("A voucher with code '%s' has been created. Its value is %d credits.", code, credits));
	}
}
