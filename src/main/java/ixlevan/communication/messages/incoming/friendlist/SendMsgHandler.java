/*
 * Delivers an instant message to an online buddy and logs it through the messenger service, or
 * sends the sender an error code together with the receiver id.
 */
package ixlevan.communication.messages.incoming.friendlist;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.friendlist.InstantMessageErrorComposer;
import ixlevan.communication.messages.outgoing.friendlist.NewConsoleMessageComposer;
import ixlevan.game.messenger.InstantMessenger;
import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

/**
 * Handles sent instant messages.
 */
public class SendMsgHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        int receiverId = request.readInt();
        // The text is filtered before it is either delivered or logged.
        String message = SecurityUtil.filterStr( request.readStr() );
        // 0 means no error; the not-a-buddy case is checked before the offline case, so a
        // non-buddy always gets 6.
        int errorCode = 0;
        InstantMessenger messenger = session.getMessenger();
        MessengerBuddy receiver = messenger.getBuddy( receiverId );
        if( receiver == null )
            errorCode = 6; // not friends
        else if( !receiver.isOnline() )
            errorCode = 5; // friend offline
        if( errorCode != 0 )
            session.send( InstantMessageErrorComposer.compose( errorCode, receiverId ) );
        else
        {
            // The message goes straight to the receiver's own session with the sender's buddy
            // entry as author; logging comes only after delivery, so error cases are never logged.
            receiver.messenger.getSession()
                    .send( NewConsoleMessageComposer.compose( messenger.getBuddy(), message ) );
            // log the message
            ixlevan.System.get().getGameMgr().getMessengerSvc().logImMessage( messenger.getBuddy(), receiver, message );
        }
    }
}
