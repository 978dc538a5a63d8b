/*
 * Builds the buddy-requests packet from a set of user-id-to-name entries. The set size is written
 * twice, then each entry's id, its name, and the id again through appendStr.
 */
package ixlevan.communication.messages.outgoing.friendlist;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

import java.util.Map;
import java.util.Set;

public class BuddyRequestsMessageComposer
{
    public static ServerMessage compose(Set<Map.Entry<Integer, String>> requests)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.BuddyRequests);
        // Both counts are the same size, so three pending requests write 3 and then 3. An empty
        // set writes 0, 0 and no entries.
        msg.appendInt(requests.size());
        msg.appendInt(requests.size());
        for (Map.Entry<Integer, String> request : requests)
        {
            msg.appendInt(request.getKey());
            msg.appendStr(request.getValue());
            msg.appendStr(request.getKey());
        }
        return msg;
    }
}
