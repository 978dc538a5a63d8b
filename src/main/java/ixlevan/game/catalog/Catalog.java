package ixlevan.game.catalog;

import ixlevan.communication.messages.outgoing.notifications.UnseenItemsMessageComposer;
import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.game.items.InventoryItem;
import ixlevan.game.items.Item;
import ixlevan.game.items.ItemDefinition;
import ixlevan.game.items.ItemManager;
import ixlevan.game.pets.PetUtil;
import ixlevan.game.rooms.items.floor.PresentBoxItem;
import ixlevan.game.rooms.items.floor.TeleporterItem;
import ixlevan.game.rooms.items.floor.TrophyItem;
import ixlevan.game.rooms.items.misc.DecorationItem;
import ixlevan.game.rooms.items.misc.EffectItem;
import ixlevan.game.rooms.items.misc.PetItem;
import ixlevan.game.rooms.items.wall.PostItItem;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.User;
import ixlevan.game.util.GameUtil;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents the catalog, and is responsible for purchasing and managing
 * catalog items.
 *
 */
public class Catalog extends GameComponent
{
	/**
	 * The loaded catalog pages.
	 */
	private Map<Integer, CatalogPage> pages;

	/**
	 * The loaded catalog products.
	 */
	private Map<Integer, CatalogProduct> products;

	/**
	 * The loaded item definitions usable as present boxes for gifting.
	 */
	private List<ItemDefinition> presentBoxes;

	/**
	 * Creates a new Catalog instance.
	 *
	 * @param gameMgr		Instance of the GameManager to which this component belongs
	 */
	public Catalog(GameManager gameMgr)
	{
		super(gameMgr);

		// Empty collections let lookups before the first reload return null or nothing instead of
		// failing.
		pages = Collections.emptyMap();
		products = Collections.emptyMap();
		presentBoxes = Collections.emptyList();
	}

	/**
	 * Loads the catalog pages and products from the database.
	 */
	public void reload()
	{
		// LinkedHashMap keeps the ordernum order of the query, which getAllPages, the index list
		// and each parent's subpage list follow.
		Map<Integer, CatalogPage> tmpPages = new LinkedHashMap<Integer, CatalogPage>();
		Map<Integer, CatalogProduct> tmpProducts = new HashMap<Integer, CatalogProduct>();

		DatabaseResult result = getDb().query("SELECT * FROM catalog_pages ORDER BY ordernum ASC");
		while (result.row())
		{
			CatalogPage page = new CatalogPage();
			page.id = result.getInt("id");
			page.parentId = result.getInt("parent_id");
			page.name = result.getString("name");
			page.requiredRight = result.getString("required_right");
			// An empty required_right means no right is required, since isVisibleTo only checks a
			// non-null value.
			if (page.requiredRight != null && page.requiredRight.isEmpty())
			{
				page.requiredRight = null;
			}
			page.isEnabled = result.getBoolean("enabled");
			page.isCategory = result.getBoolean("is_category");
			page.iconColor = result.getInt("icon_color");
			page.iconImage = result.getInt("icon_image");
			page.layout = result.getString("layout");
			page.headlineImage = result.getString("headline_image");
			page.teaserImage = result.getString("teaser_image");
			page.specialImage = result.getString("special_image");
			page.text1 = result.getString("text1");
			page.text2 = result.getString("text2");
			page.details = result.getString("details");
			page.teaserText = result.getString("teaser_text");

			tmpPages.put(page.id, page);
		}

		// Linking runs after every page is loaded, so a child may come before its parent in
		// ordernum. Only parentId above zero is looked up; the index list takes pages whose
		// parentId is -1.
		for (CatalogPage page : tmpPages.values())
		{
			if (page.parentId > 0)
			{
				CatalogPage parent = tmpPages.get(page.parentId);
				if (parent == null)
				{
					getLogger().warning(this, String.format("Page #%d is a child of page #%d, which is missing. Page not attached to parent.", page.id, page.parentId));
				}
				else
				{
					parent.pages.add(page);
				}
			}
		}

		ItemManager itemMgr = getGameMgr().getItemMgr();
		// The result object is reused; the pages query has already been read to the end.
		result.query("SELECT * FROM catalog_products ORDER BY ordernum ASC");
		while (result.row())
		{
			CatalogProduct product = new CatalogProduct();
			product.id = result.getInt("id");
			product.pageId = result.getInt("page_id");
			product.code = result.getString("code");
			product.itemDefinitionId = result.getInt("definition_id");
			product.itemAmount = result.getInt("amount");
			product.costCredits = result.getInt("cost_credits");
			product.costPixels = result.getInt("cost_pixels");
			product.item = itemMgr.getDefinition(product.itemDefinitionId);
			// Products without a definition are dropped; a definition_id of zero or less is
			// skipped without a warning.
			if (product.item == null)
			{
				if (product.itemDefinitionId > 0)
				{
					getLogger().warning(this, String.format("Product #%d ('%s') refers to the missing item definition #%d. Product ignored.", product.id, product.code, product.itemDefinitionId));
				}
				continue;
			}

			// A product whose page is missing is still kept, but its page stays null, so
			// isPurchasableBy rejects it.
			if (product.pageId > 0)
			{
				CatalogPage page = tmpPages.get(product.pageId);
				if (page == null)
				{
					getLogger().warning(this, String.format("Product #%d ('%s') is supposed to appear on page #%d, which is missing. Product not attached to page.", product.id, product.code, product.pageId));
				}
				else
				{
					product.page = page;
					page.products.add(product);
				}
			}

			tmpProducts.put(product.id, product);
		}
		result.release();

		// If no definition has the PresentBoxItem class, the list is empty and purchaseAsGift
		// refuses every gift.
		List<ItemDefinition> tmpBoxes = getGameMgr().getItemMgr().getDefinitionsByRoomClass(PresentBoxItem.class);


		// All three collections are replaced together after loading completes.
		pages = Collections.unmodifiableMap(tmpPages);
		products = Collections.unmodifiableMap(tmpProducts);
		presentBoxes = Collections.unmodifiableList(tmpBoxes);

		getLogger().info(this, String.format("Loaded %d pages and %d products.", pages.size(), products.size()));
	}

	/**
	 * Returns a catalog page by its ID.
	 *
	 * @param pageId		The page ID
	 * @return				The page, or null if a page with the given ID does not exist
	 */
	public CatalogPage getPage(int pageId)
	{
		return pages.get(pageId);
	}

	/**
	 * Returns a list of all catalog index pages, visible for a particular user.
	 *
	 * @param user			The user to retrieve the pages for
	 * @return				All catalog index pages the user is allowed to view
	 */
	public List<CatalogPage> getVisibleIndexPagesForUser(User user)
	{
		List<CatalogPage> visible = new ArrayList<CatalogPage>();
		for (CatalogPage page : pages.values())
		{
			// Only top-level pages are listed; subpages are reached through each page's pages
			// list.
			if (page.parentId == -1 && page.isVisibleTo(user))
			{
				visible.add(page);
			}
		}
		return visible;
	}

	/**
	 * Returns all currently loaded catalog pages.
	 *
	 * @return              The loaded catalog pages.
	 */
	public Collection<CatalogPage> getAllPages()
	{
		return pages.values();
	}

	/**
	 * Returns a catalog product by its ID.
	 *
	 * @param productId		The product ID
	 * @return				The product, or null if a product with the given ID does not exist
	 */
	public CatalogProduct getProduct(int productId)
	{
		return products.get(productId);
	}

	/**
	 * Returns all currently loaded catalog products.
	 *
	 * @return              The loaded catalog products
	 */
	public Collection<CatalogProduct> getAllProducts()
	{
		return products.values();
	}

	/**
	 * Bills the user from an actual product, taking care of the necessary
	 * credit and pixel balances.
	 *
	 * @param session		The session of the buying user
	 * @param product		The purchased product
	 */
	public void billUser(Session session, CatalogProduct product)
	{
		// Nothing is charged or sent unless the page is accessible and both balances cover the
		// cost. Example: 100 credits, cost 25 credits and 0 pixels, leaves 75 credits and sends
		// only the credit balance.
		if (product.isPurchasableBy(session.getUser()))
		{
			if (product.costCredits > 0)
			{
				session.getUser().credits -= product.costCredits;
				session.sendCreditBalance();
			}
			if (product.costPixels > 0)
			{
				session.getUser().pixels -= product.costPixels;
				session.sendPixelBalance();
			}
			session.getUser().saveCurrencies();
		}
	}

	/**
	 * Purchases a product by creating the corresponding inventory items.
	 *
	 * @param product
     *            The product to purchase
	 * @param user
     *            The user for whom the product should be purchased
	 * @param purchaseData
     *            Additional data as required by some purchased products
	 * @param processPurchaseData
     *            Whether the purchase data has to be converted to an item state first
	 * @return              The new inventory items, or null if the purchase was unsuccessful
	 */
	public List<InventoryItem> purchaseProduct(CatalogProduct product, User user, String purchaseData, boolean processPurchaseData)
	{
		// Null means failure; effects and pets succeed with an empty list.
		if (product == null || user == null || product.item == null)
		{
			return null;
		}

		if (processPurchaseData)
		{
			try
			{
				// Any exception from the conversion, such as a non-numeric decoration value,
				// becomes ERROR_DATA and fails the purchase.
				purchaseData = processDataToState(product, user, purchaseData);
			}
			catch (Exception ex)
			{
				purchaseData = Item.ERROR_DATA;
			}

			if (purchaseData != null && purchaseData.equals(Item.ERROR_DATA))
			{
				getLogger().warning(this, String.format("Purchase of product #%d by user #%d failed, bad purchasedata.", product.id, user.id));
				return null;
			}
		}

		List<InventoryItem> shipping = new ArrayList<InventoryItem>(1);

		// Effects go to the live session's effect inventory, not the item table. With no session
		// nothing is granted, yet the empty list still signals success.
		if (product.is(EffectItem.class))
		{
			Session session = getGameMgr().getSessionMgr().getSessionByUserId(user.id);
			if (session != null)
			{
				int effectId = GameUtil.parseInt(product.item.data);
				int duration = getSystem().getProperties().getInt("game.effects.default.duration");
				session.getEffectInventory().addEffect(effectId, duration);
			}
			return shipping;
		}

		if (product.is(PetItem.class))
		{
			// Pet data is "name\nbreed\ncolor"; the limit of 3 keeps further newlines inside the
			// color. Breed is at most nine digits, so parseInt cannot overflow. Example:
			// "Rex\n2\nabc" gives name Rex, breed 2, color abc.
			String[] parts = purchaseData.split("\n", 3);
			if (parts.length < 3 || !parts[1].matches("-?\\d{1,9}"))
			{
				return null;
			}

			String name = parts[0];
			int breed = Integer.parseInt(parts[1]);
			String color = parts[2];

			int typeId = PetUtil.productNameToPetType(product.item.sprite);
			if (getGameMgr().getPetMgr().getPetType(typeId) == null)
			{
				return null;
			}

			getGameMgr().getPetMgr().createPet(user.id, name, typeId, breed, color);
			return shipping;
		}

		// An itemAmount of zero or less returns an empty list, not null.
		for (int x = 0; x < product.itemAmount; ++x)
		{
			InventoryItem item = new InventoryItem();
			item.definition = product.item;
			item.state = purchaseData;
			// Items that fail to create are skipped, so the list may hold fewer than itemAmount.
			if (item.create(user.id))
			{
				shipping.add(item);

				// Post-its get a fixed state after creation, replacing the purchase data.
				if (item.is(PostItItem.class))
				{
					item.state = "FFFF33";
					item.update(user.id);
				}
				else if (item.is(TeleporterItem.class))
				{
					// Teleporters ship as a linked pair: the second is created pointing to the
					// first's ID, then the first is updated to point back. IDs exist only after
					// create, so this order is needed. If the second fails, the first ships
					// unlinked.
					InventoryItem item2 = new InventoryItem();
					item2.definition = item.definition;
					item2.data = Integer.toString(item.id);

					if (item2.create(user.id))
					{
						shipping.add(item2);

						item.data = Integer.toString(item2.id);

						item.update(user.id);
					}
				}
			}
		}

		return shipping;
	}

	/**
	 * Purchases a product as a gift for a different user.
	 *
	 * @param product		The product to purchase
	 * @param user          The buying user
	 * @param purchaseData  Additional data as required by some purchased products
	 * @param receiverId    The receiver of the gift
	 * @param giftNote      The custom note attached to the gift
	 * @return              Whether the gift was purchased
	 */
	public boolean purchaseAsGift(CatalogProduct product, User user, String purchaseData, int receiverId, String giftNote)
	{
		try
		{
			// Gift data is always converted, unlike purchaseProduct where conversion is optional.
			purchaseData = processDataToState(product, user, purchaseData);
		}
		catch (Exception ex)
		{
			purchaseData = Item.ERROR_DATA;
		}

		if (purchaseData != null && purchaseData.equals(Item.ERROR_DATA))
		{
			getLogger().warning(this, String.format("Gift-purchase of product #%d by user #%d failed, bad purchase data.", product.id, user.id));
			return false;
		}

		if (presentBoxes.isEmpty())
		{
			getLogger().warning(this, "No item definitions with class PresentBoxItem available! Gifts cannot be purchased.");
			return false;
		}

		// The box definition is chosen at random. The note goes into state behind "!", and data
		// holds the product ID and state, e.g. product 12 with state "5" gives "12/5".
		InventoryItem item = GameUtil.getRandomElement(presentBoxes).newItem();
		item.state = "!" + giftNote;
		item.data = product.id + "/" + purchaseData;

		getGameMgr().getItemMgr().storeItem(item, receiverId);


		// The gift log is written only when a buying user is given.
		if (user != null)
			logGift(user.id, receiverId, product, giftNote);

		// Only an online receiver gets the box added to the live inventory and the unseen-items
		// message.
		Session receiver = getGameMgr().getSessionMgr().getSessionByUserId(receiverId);
		if (receiver != null)
		{
			receiver.getItemInventory().addItem(item);

			List<InventoryItem> items = Collections.singletonList(item);
			receiver.send(UnseenItemsMessageComposer.compose(items));
		}

		return true;
	}

	/**
	 * Converts the supplied purchase data to an item state suitable for a
	 * particular product.
	 *
	 * @param product		The target product
	 * @param user          The user who attempted the purchase
	 * @param purchaseData  Additional data as required by some purchased products
	 * @return              The converted data
	 */
	private String processDataToState(CatalogProduct product, User user, String purchaseData)
	{
		if (product.is(DecorationItem.class))
		{
			// Landscape data is parsed as a float, other decorations as an int. Re-formatting
			// normalises input, e.g. "007" becomes "7"; bad input throws, and callers turn that
			// into ERROR_DATA.
			if (product.item.data.equals("landscape"))
				return Float.toString(Float.parseFloat(purchaseData));

			return Integer.toString(Integer.parseInt(purchaseData));
		}
		else if (product.is(TrophyItem.class))
		{
			// Trophy state is buyer name, current date and the inscription, separated by tabs.
			return user.username + '\t' + GameUtil.getCurrentDate() + '\t' + purchaseData;
		}
		else if (product.is(PetItem.class))
		{
			return purchaseData;
		}

		// Any other product gets an empty state, discarding the supplied data.
		return "";
	}

	/**
	 * Logs a gift purchase into the database.
	 *
	 * @param userId		The buying user
	 * @param receiverId    The receiver of the gift
	 * @param product       The purchased catalog product
	 * @param giftNote      The note attached to the gift
	 */
	private void logGift(int userId, int receiverId, CatalogProduct product, String giftNote)
  {
    getDb().execute("INSERT INTO user_giftlog(user_id,receiver_id,`timestamp`,product_id,note) VALUES ("+userId+","+receiverId+",'"+SQLHelper.getDateTime()+"',"+product.id+",'"+SQLHelper.escape(giftNote)+"')");
  }
}
