package ixlevan.game.catalog;

import ixlevan.game.items.ItemDefinition;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.users.User;

/**
 * Represents a single catalog product.
 *
 *
 */
public class CatalogProduct
{
	/**
	 * The product ID.
	 */
	public int id;

	/**
	 * The ID of the catalog page containing this product.
	 */
	public int pageId;

	/**
	 * The catalog page on which this product can be purchased.
	 */
	public CatalogPage page;

	/**
	 * The product code, used to display its associated image.
	 */
	public String code;

	/**
	 * The ID of the item definition referenced by this product (optional).
	 */
	public int itemDefinitionId;

	/**
	 * The item definition represented by this product (optional).
	 */
	public ItemDefinition item;

	/**
	 * The amount of items provided by this product (optional).
	 */
	public int itemAmount;

	/**
	 * The cost of this product in credits.
	 */
	public int costCredits;

	/**
	 * The cost of this product in pixels.
	 */
	public int costPixels;

	/**
	 * The cost of this product in quest points.
	 */
	public int costQuestPoints;


	/**
	 * Checks whether this product represents an item definition.
	 *
	 * @return              Whether this product is an item
	 */
	public boolean isPhysicalItem()
	{
		// Only item types 'S' and 'I' count as physical; without a definition this is false.
		if (this.item != null)
		{
			if (this.item.is('S') || this.item.is('I'))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the product type.
	 *
	 * @return              The product type (a room item type)
	 */
	public char getType()
	{
		// Requires item to be non-null, unlike is and isPhysicalItem.
		return item.getType();
	}

	/**
	 * Checks whether the product's item is an item of the given room class.
	 *
	 * @return              Whether the item is of the room class
	 */
	public boolean is(Class<? extends RoomItem> roomClass)
	{
		if (item != null)
		{
			if (item.is(roomClass))
				return true;
		}
		return false;
	}

	/**
	 * Checks whether the given user can purchase this product.
	 *
	 * @param user          The user to check
	 * @return              Whether this product can be purchased by the user
	 */
	public boolean isPurchasableBy(User user)
	{
		// page is null when the product's page was missing at load, so such products are never
		// purchasable.
		if (page == null || !page.isAccessibleTo(user))
		{
			return false;
		}

		// Each balance must cover its own cost: 50 credits against a cost of 50 passes, 49 fails.
		if (user.credits < costCredits || user.pixels < costPixels)
		{
			return false;
		}

		return true;
	}
	/**
	 * Checks whether the given user can purchase this product as a gift.
	 *
	 * @param user
     *            The user to check
	 * @return              Whether this product can be purchased as a gift by the user
	 */
	public boolean isGiftable(User user)
	{
		// Checked first so that item is known to be non-null before item.is('_') below.
		if (!this.isPhysicalItem())
		{
			return false;
		}
		if (this.item.is('_'))
		{
			return false;
		}
		if (!this.isPurchasableBy(user))
		{
			return false;
		}

		return true;
	}
}
