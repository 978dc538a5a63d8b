/*
 * Describes one subscription type; its rights and badges lists start empty so loading code can
 * append directly.
 */
package ixlevan.game.users.subscriptions;

import java.util.ArrayList;
import java.util.List;

public class Subscription
{
	public String id;
	public String name;
	public int pricePerMonth;
	public byte specialRightsLevel;
	public List<String> rights;
	public List<String> badges;

	public Subscription()
	{
		this.rights = new ArrayList();
		this.badges = new ArrayList();
	}
}
