/*
 * Lists the sellable breeds of one pet type: the product name, the count, then the type, breed id
 * and two flags for each breed.
 */
package ixlevan.communication.messages.outgoing.catalog;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class SellablePetBreedsMessageComposer {
    public static ServerMessage compose(String productName, int petType, int breedAmount) {
        ServerMessage msg = ServerMessage.create(EServerMessage.SellablePetBreeds);

        msg.appendStr(productName);
        msg.appendInt(breedAmount);
        // A breedAmount of 3 writes breed ids 0, 1 and 2; zero or a negative value writes the
        // count but no entries.
        for (int breedId = 0; breedId < breedAmount; ++breedId) {
            msg.appendInt(petType);
            msg.appendInt(breedId);
            msg.appendBool(true);
            msg.appendBool(false);
        }

        return msg;
    }
}
