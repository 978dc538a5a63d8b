/*
 * Wired action that looks up the catalog product whose id is parsed from its text and sends it as
 * a gift to the triggering user. The gift message holds the current date and time and the name of
 * the room the action is in.
 */
package ixlevan.game.rooms.items.wired.actions;

import ixlevan.core.Locale;
import ixlevan.game.catalog.Catalog;
import ixlevan.game.catalog.CatalogProduct;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.wired.WiredAction;
import ixlevan.game.util.GameUtil;

public class GiveProductAction extends WiredAction
{
    @Override
    public int getInterface()
    {
        return 7;
    }

    @Override
    protected int getAmountOfParams()
    {
        return 0;
    }

    @Override
    public boolean requiresUser()
    {
        return true;
    }

    @Override
    public void execute(RoomUser user)
    {
        Catalog catalog = ixlevan.System.get().getGameMgr().getCatalog();
        int productId = GameUtil.parseInt(getText());
        // An id with no matching product ends the call, so no gift is created.
        CatalogProduct product = catalog.getProduct(productId); if (product == null) return;
        // The message is built with Locale._I from the current date and time and this room's name.
        String message = Locale._I("%s in %s", GameUtil.getCurrentDateTime(), getRoom().getInfo().name);
        // The recipient is the triggering user's id, and the message from the previous line goes
        // with the gift.
        catalog.purchaseAsGift(product, null, "", user.getInfo().id, message);
    }
}
