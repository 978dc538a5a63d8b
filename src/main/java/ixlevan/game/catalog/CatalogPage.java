package ixlevan.game.catalog;

import ixlevan.game.users.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a single catalog page.
 *
 *
 */
public class CatalogPage
{
	/**
	 * The page ID.
	 */
	public int id;

	/**
	 * The ID of the parent page.
	 */
	public int parentId;

	/**
	 * The page's name.
	 */
	public String name;

	/**
	 * The required user right for this page.
	 */
	public String requiredRight;

	/**
	 * Whether this page is currently enabled (visible).
	 */
	public boolean isEnabled;

	/**
	 * Whether this page is a category (and thus, inaccessible).
	 */
	public boolean isCategory;

	/**
	 * The index page icon color.
	 */
	public int iconColor;

	/**
	 * The index page icon image.
	 */
	public int iconImage;

	/**
	 * The page's layout (the application that displays the page).
	 */
	public String layout;

	/**
	 * The first page headline.
	 */
	public String headlineImage;

	/**
	 * The page teaser image.
	 */
	public String teaserImage;

	/**
	 * The special image, displayed at the later parts of the page.
	 */
	public String specialImage;

	/**
	 * Additional data, defined by the layout used.
	 */
	public String text1;

	/**
	 * Additional data, defined by the layout used.
	 */
	public String text2;

	/**
	 * Additional data, defined by the layout used.
	 */
	public String details;

	/**
	 * The small page teaser text.
	 */
	public String teaserText;

	/**
	 * This page's subpages.
	 */
	public List<CatalogPage> pages;

	/**
	 * This page's catalog products.
	 */
	public List<CatalogProduct> products;


	/**
	 * Creates a new CatalogPage instance.
	 */
	public CatalogPage()
	{
		// Filled by Catalog.reload; empty lists let pages without subpages or products be iterated
		// safely.
		pages = new ArrayList<CatalogPage>();
		products = new ArrayList<CatalogProduct>();
	}

	/**
	 * Checks whether this page is visible to a given user, that is, if the
	 * page is displayed in the index.
	 *
	 * @param user          The user to check
	 * @return              Whether this page is visible to the user
	 */
	public boolean isVisibleTo(User user)
	{
		// A disabled page is hidden from everyone. A right is demanded only when requiredRight is
		// non-null, and reload turns an empty value into null.
		if (!isEnabled)
			return false;

		if (requiredRight != null && !user.rights.contains(requiredRight))
			return false;

		return true;
	}

	/**
	 * Checks whether this page is actually accessible to a given user.
	 *
	 * @param user          The user to check
	 * @return              Whether this page is accessible to the user.
	 */
	public boolean isAccessibleTo(User user)
	{
		// A category can still be shown in the index but is never accessible, so isPurchasableBy
		// rejects products placed on it.
		if (isCategory)
			return false;

		if (!isVisibleTo(user))
			return false;

		return true;
	}
}
