package ixlevan.communication.messages.outgoing.inventory.furni;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.items.InventoryItem;
import ixlevan.net.protocol.ServerMessage;

import java.util.Collection;

public class FurniListMessageComposer
{
    public static ServerMessage compose(Collection<InventoryItem> items)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.FurniList);

        // The header fields before the count are fixed constants, following the layout below.
        message.appendStr("S");
        {
            message.appendInt(1);
            message.appendInt(1);

            message.appendInt(items.size());
            {
                for (InventoryItem item : items)
                {
                    serializeItem(item, message);
                }
            }
        }

        return message;
    }

    public static void serializeItem(InventoryItem item, ServerMessage message)
    {
        message.appendInt(item.id);
        // Upper-cased so a lowercase type letter is sent in the same form as an uppercase one.
        message.appendStr(Character.toUpperCase(item.definition.getType()));
        // The item ID is written twice: once as the entry key and again as the id field.
        message.appendInt(item.id);
        message.appendInt(item.definition.displayId);
        message.appendInt(item.definition.inventoryType);
        message.appendStr(item.state);

        // Flags
        message.appendBool(item.is('R')); // Rotatable
        message.appendBool(item.is('T')); // Trading
        // Inverted: items flagged Z are sent as not recyclable, and every other item as
        // recyclable.
        message.appendBool(!item.is('Z')); // Recycleable
        message.appendBool(item.is('M')); // Marketplace/Resellable

        message.appendInt(-1); // days left

        // Entries where is('S') holds carry two extra fields, an empty string and -1, so entry
        // length varies.
        if (item.is('S'))
        {
            message.appendStr("");
            message.appendInt(-1);
        }
    }

    /*
        SERVER
        140
        S (update_type)
        i
        i
        i (count)

        {
            i (item_id)
            S (furni_type)
            i (id)
            i (base_id)
            i
            S (state)
            b (is_rotatable)
            b (is_tradeable)
            b (is_recyclable)
            b (is_marketplace)
            i (days_left)
            String "" (only for 'S' items)
            int -1 (only for 'S' items)
        }
     */
}
