package ixlevan.game.catalog;

/**
 * Represents a single content voucher.
 *
 *
 */
public class ContentVoucher
{
	/**
	 * The voucher code.
	 */
	public String code;

	/**
	 * The content type.
	 */
	public String type;

	/**
	 * The content in text form.
	 */
	public String data;
}
