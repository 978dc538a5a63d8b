package ixlevan.game.catalog;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

import java.util.UUID;

/**
 * Manages functionality related to content vouchers such as creating,
 * deleting, and accessing the vouchers in the database.
 *
 */
public class VoucherManager extends GameComponent
{
	/**
	 * Creates a voucher manager.
	 *
	 * @param gameMgr		Instance of the GameManager to which this component belongs
	 */
	public VoucherManager(GameManager gameMgr)
	{
		super(gameMgr);
	}

	/**
	 * Returns a voucher in the database that matches the given code.
	 *
	 * @param code			The voucher code to look for
	 * @return				The corresponding voucher instance, or null if no
     *                      such voucher exists
	 */
	public ContentVoucher getVoucher(String code)
	{
		DatabaseResult result = getDb().query("SELECT code,type,data FROM vouchers WHERE code='"+SQLHelper.escape(code)+"'");
		ContentVoucher voucher = null;
		// Only the first matching row is read; null is returned when none matches.
		if (result.row())
		{
			voucher = new ContentVoucher();
			voucher.code = result.getString("code");
			voucher.type = result.getString("type");
			voucher.data = result.getString("data");
		}
		// Released whether or not a row was found.
		result.release();
		return voucher;
	}

	/**
	 * Creates a new content voucher in the database.
	 *
	 * @param code			The voucher code
	 * @param type          The content type
	 * @param data          The content in text-form
	 */
	public void createVoucher(String code, String type, String data)
	{
		getDb().execute("INSERT INTO vouchers(code,type,data) VALUES ('"+SQLHelper.escape(code)+"','"+SQLHelper.escape(type)+"','"+SQLHelper.escape(data)+"')");
	}

	/**
	 * Deletes the voucher that matches the given code.
	 *
	 * @param code			The code of the voucher to delete
	 */
	public void deleteVoucher(String code)
	{
		getDb().execute("DELETE FROM vouchers WHERE code='"+SQLHelper.escape(code)+"'");
	}

	/**
	 * Generates a random 10-char voucher code.
	 *
	 * @return              The generated code
	 */
	public String generateRandomCode()
	{
		String code = UUID.randomUUID().toString(); // ffadfb91-9029-4f18-8786-29c3e95f77ed
		// The first two UUID groups are 8 and 4 hex characters, joined to 12. Example: "ffadfb91"
		// and "9029" give "ffadfb919029".
		code = code.split("-")[0] + code.split("-")[1];
		// Cut to 10 characters, e.g. "ffadfb9190", so the code holds only lowercase hex digits.
		code = code.substring(0, 10);
		return code;
	}
}
