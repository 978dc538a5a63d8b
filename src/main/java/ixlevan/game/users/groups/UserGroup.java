/*
 * Plain holder pairing a group id with its badge string.
 */
package ixlevan.game.users.groups;

public class UserGroup
{
	public int id;
	public String badge;
}
