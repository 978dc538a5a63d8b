/*
 * Lets the room owner open a present box in the current room. The box is picked up and deleted,
 * and its data is read as a product id plus extra text. The catalog purchase of that product
 * yields items that go into the user's inventory. The opened product is sent to the client before
 * those items are added.
 */
package ixlevan.communication.messages.incoming.room.furniture;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.furniture.PresentOpenedMessageComposer;
import ixlevan.core.Locale;
import ixlevan.game.catalog.Catalog;
import ixlevan.game.catalog.CatalogProduct;
import ixlevan.game.items.InventoryItem;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.rooms.items.floor.PresentBoxItem;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameUtil;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

public class PresentOpenHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		if (!session.inRoom() || !session.getRoomUser().hasRoomOwner)
		{
			return;
		}
		
		RoomItem item = session.getRoom().getItem(request.readInt());
		
		if (item != null && item instanceof PresentBoxItem)
		{
			// Destroy the item, it's a one-time-useable.
			session.getRoom().pickupItem(item.id).delete();
			
			// Open the presentbox, mostly used for the preview and actual content.
			String[] giftInfo = item.data.split("/", 2);
			// The box has already been taken out of the room by this point.
			if (giftInfo.length != 2)
			{
				ixlevan.System.get().getLogger().warning(session, String.format("Opening presentbox #%d failed: gift info is corrupted!", item.id));
				return;
			}
			
			Catalog catalog = ixlevan.System.get().getGameMgr().getCatalog();
			CatalogProduct product = catalog.getProduct(GameUtil.parseInt(giftInfo[0]));
			
			// Purchase the product content.
			List<InventoryItem> content = catalog.purchaseProduct(product, session.getUser(), giftInfo[1], false);
			// A missing product and a null purchase result both end with a notice, and no items
			// are added.
			if (product == null || content == null)
			{
				session.sendNotif(Locale._I("Invalid presentbox content!"));
				return;
			}
			else
			{
				session.send(PresentOpenedMessageComposer.compose(product));
				
				for (InventoryItem tmpItem : content)
				{
					session.getItemInventory().addItem(tmpItem);
				}
			}
		}
	}
}
