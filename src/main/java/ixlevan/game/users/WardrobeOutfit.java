/*
 * Holds one saved wardrobe outfit: its slot number, figure string and gender.
 */
package ixlevan.game.users;

public class WardrobeOutfit
{
	public int slot;
	public String figure;
	public char gender;
}
