/*
 * Pairs two sessions in an item exchange and runs it until it completes or is cancelled.
 * Trade.create checks that both sessions share a room and that neither is already trading. It then
 * builds the Trade and its two TradePartner objects, and initialize stores them and sends the open
 * message to both clients. Partners report back through update, accept and confirm. complete moves
 * items only when both sides have accepted and confirmed and both offers are still in their
 * owners' inventories. end clears both partners and tells both clients whether the trade finished
 * or was closed by one side.
 */
package ixlevan.game.items.trading;

import ixlevan.communication.messages.outgoing.inventory.trading.TradingCloseMessageComposer;
import ixlevan.communication.messages.outgoing.inventory.trading.TradingCompletedMessageComposer;
import ixlevan.communication.messages.outgoing.inventory.trading.TradingItemListMessageComposer;
import ixlevan.communication.messages.outgoing.inventory.trading.TradingOpenMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ServerMessage;

public class Trade
{
    private TradePartner partnerOne;
    private TradePartner partnerTwo;

    /**
     * Private, so trades are only built through create, which links both partners before
     * initialize runs.
     */
    private Trade()
    {
        this.partnerOne = null;
        this.partnerTwo = null;
    }

    // -------------------------------------------------------------------------
    
    public void initialize(TradePartner one, TradePartner two)
    {
        this.partnerOne = one;
        this.partnerTwo = two;

        this.send(TradingOpenMessageComposer.compose(one, two));
    }

    public void end(Session closedByUser)
    {
        this.partnerOne.clear();
        this.partnerTwo.clear();

        // A null session marks a normal finish from complete; any other session is the side that
        // closed the trade and is named in the close message.
        if (closedByUser == null)
        {
            this.send(TradingCompletedMessageComposer.compose());
        }
        else
        {
            this.send(TradingCloseMessageComposer.compose(this.get(closedByUser)));
        }
    }
    
    // -------------------------------------------------------------------------
    
    public TradePartner get(Session session)
    {
        // Matches by reference identity, so the exact Session object must be passed; a session
        // that is not in this trade yields null.
        if (this.partnerOne.getSession() == session)
        {
            return this.partnerOne;
        }
        else if (this.partnerTwo.getSession() == session)
        {
            return this.partnerTwo;
        }
        else
        {
            return null;
        }
    }
    
    // -------------------------------------------------------------------------
    
    public void complete()
    {
        if (!(this.bothAccepted() && this.bothConfirmed()))
        {
            return;
        }

        // Both offers are checked before either transfer runs, so items move in both directions or
        // not at all; on a mismatch a warning is logged and the trade still ends.
        if (this.partnerOne.verifyItems() && this.partnerTwo.verifyItems())
        {
            this.partnerOne.transferItems(this.partnerTwo);
            this.partnerTwo.transferItems(this.partnerOne);
        }
        else
        {
            ixlevan.System.get().getLogger().warning("Trade", String.format("Unsafe trade between #%d and %d was detected and ended.", this.partnerOne.getSession().getUser().id, this.partnerTwo.getSession().getUser().id));
        }

        this.end(null);
    }
    
    public void update()
    {
        // Changing an offer resets both partners' acceptance, and accept(false) also clears
        // confirmed, so complete needs a fresh accept and confirm from both sides.
        this.partnerOne.accept(false);
        this.partnerTwo.accept(false);

        this.send(TradingItemListMessageComposer.compose(this.partnerOne, this.partnerTwo));
    }
    
    // -------------------------------------------------------------------------
    
    public boolean bothAccepted()
    {
        return (this.partnerOne.accepted() && this.partnerTwo.accepted());
    }

    public boolean bothConfirmed()
    {
        return (this.partnerOne.confirmed() && this.partnerTwo.confirmed());
    }
    
    // -------------------------------------------------------------------------

    public void send(ServerMessage msg)
    {
        this.partnerOne.getSession().send(msg);
        this.partnerTwo.getSession().send(msg);
    }
    
    // -------------------------------------------------------------------------

    public static Trade create(Session one, Session two)
    {
        // Sessions in different rooms, or either one already in a trade, get null instead of a
        // Trade.
        if (one.getRoom() != two.getRoom())
        {
            return null;
        }

        if (one.isTrading() || two.isTrading())
        {
            return null;
        }

        Trade trade = new Trade();
        // Each TradePartner constructor registers the trade on its session, so the busy check
        // above must run before these lines.
        TradePartner tpOne = new TradePartner(trade, one);
        TradePartner tpTwo = new TradePartner(trade, two);

        trade.initialize(tpOne, tpTwo);

        return trade;
    }
}
