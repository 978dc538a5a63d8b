/*
 * Holds one side of a Trade: the session, its offered inventory items and its accepted and
 * confirmed flags. Constructing a partner attaches the trade to the session and adds the "trd"
 * room status; clear undoes both and refreshes the inventory. Offer changes go through addItem and
 * removeItem, which call Trade.update to reset acceptance. accept and confirm set the flags and
 * let the Trade decide when to ask for confirmation or finish.
 */
package ixlevan.game.items.trading;

import ixlevan.communication.messages.outgoing.inventory.trading.TradingAcceptMessageComposer;
import ixlevan.communication.messages.outgoing.inventory.trading.TradingConfirmationMessageComposer;
import ixlevan.game.items.InventoryItem;
import ixlevan.game.sessions.Session;

import java.util.ArrayList;
import java.util.List;

public class TradePartner
{
    private Trade trade;
    private Session session;
    
    private boolean accepted;
    private boolean confirmed;

    private List<InventoryItem> offer;

    // -------------------------------------------------------------------------

    public TradePartner(Trade trade, Session session)
    {
        this.trade = trade;
        this.session = session;
        
        this.accepted = false;
        this.confirmed = false;
        
        this.offer = new ArrayList<InventoryItem>();

        this.session.setTrade(this.trade);
        this.session.getRoomUser().addStatus("trd");
    }
    
    public void clear()
    {
        this.offer.clear();
        
        this.session.setTrade(null);
        this.session.getRoomUser().removeStatus("trd");
        this.session.getItemInventory().refresh();
    }

    // -------------------------------------------------------------------------

    public void accept(boolean b)
    {
        this.accepted = b;

        // Withdrawing acceptance also drops confirmation, so a confirm given earlier cannot carry
        // over to changed terms.
        if (!b)
        {
            this.confirmed = false;
        }

        this.trade.send(TradingAcceptMessageComposer.compose(this));

        // The confirmation prompt goes out once this call leaves both partners accepted; repeating
        // accept(true) while both stay accepted sends it again.
        if (this.trade.bothAccepted())
        {
            this.trade.send(TradingConfirmationMessageComposer.compose());
        }
    }

    public void confirm()
    {
        // complete returns early unless both partners have accepted and confirmed, so the first of
        // the two confirms only records the flag.
        this.confirmed = true;
        this.trade.complete();
    }
    
    // -------------------------------------------------------------------------
    
    public void addItem(InventoryItem item)
    {
        // Duplicates are ignored, as are items for which is('T') is false; neither case calls
        // update, so acceptance is left unchanged.
        if (this.offer.contains(item))
        {
            return;
        }
        
        if (!item.is('T'))
        {
            return;
        }
        
        this.offer.add(item);
        this.trade.update();
    }
    
    public void removeItem(InventoryItem item)
    {
        // update runs even if the item was not in the offer, so acceptance is reset anyway.
        this.offer.remove(item);
        this.trade.update();
    }
    
    // -------------------------------------------------------------------------
    
    public boolean verifyItems()
    {
        for (InventoryItem item : this.offer)
        {
            // Checks each item id against the current inventory, so one offered item that has
            // since left the inventory fails the whole offer; an empty offer passes.
            if (!this.session.getItemInventory().containsItem(item.id))
            {
                return false;
            }
        }
        
        return true;
    }

    public void transferItems(TradePartner to)
    {
        for (InventoryItem item : this.offer)
        {
            this.session.getItemInventory().removeItem(item.id);
            to.getSession().getItemInventory().addItem(item);
        }
    }

    // -------------------------------------------------------------------------

    public boolean accepted()
    {
        return this.accepted;
    }

    public boolean confirmed()
    {
        return this.confirmed;
    }

    // -------------------------------------------------------------------------
    
    public Trade getTrade()
    {
        return this.trade;
    }

    public Session getSession()
    {
        return this.session;
    }
    
    public List<InventoryItem> getOffer()
    {
        return this.offer;
    }
}
