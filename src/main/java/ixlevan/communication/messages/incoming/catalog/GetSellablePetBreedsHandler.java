/*
 * Turns a pet product name into a pet type id and, if that type exists, sends that type's sellable
 * breeds along with the original name.
 */
package ixlevan.communication.messages.incoming.catalog;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.catalog.SellablePetBreedsMessageComposer;
import ixlevan.game.pets.PetType;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameUtil;
import ixlevan.net.protocol.ClientMessage;

/**
 * Handles request for info on the properties of a new pet to purchase.
 */
public class GetSellablePetBreedsHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        String productName = request.readStr();
        // Every occurrence of "a0 pet" is removed and the rest is parsed by GameUtil.parseInt; for
        // example "a0 pet3" leaves "3", giving type id 3.
        int typeId = GameUtil.parseInt( productName.replace( "a0 pet", "" ) );
        PetType type = ixlevan.System.get().getGameMgr().getPetMgr().getPetType( typeId );
        // An id that matches no pet type sends no reply.
        if( type != null )
            session.send( SellablePetBreedsMessageComposer.compose( productName, type.id, type.sellableBreeds ) );
    }
}
