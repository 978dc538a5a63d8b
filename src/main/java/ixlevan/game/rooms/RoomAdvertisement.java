/*
 * Plain holder for an advertisement's id, image address and click address.
 */
package ixlevan.game.rooms;

public class RoomAdvertisement
{
	public String id;
	public String imageUrl;
	public String clickUrl;
}
