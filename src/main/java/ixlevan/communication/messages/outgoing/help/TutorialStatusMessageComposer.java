package ixlevan.communication.messages.outgoing.help;

import ixlevan.net.protocol.ServerMessage;

public class TutorialStatusMessageComposer
{
    public static ServerMessage compose(int firstValue, boolean canChangeUsername, int thirdValue)
    {
        ServerMessage msg = ServerMessage.create(575);
        msg.appendInt(firstValue);
        msg.appendBool(! canChangeUsername);
        msg.appendInt(thirdValue);
        return msg;
    }
}
