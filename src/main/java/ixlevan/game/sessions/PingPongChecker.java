package ixlevan.game.sessions;

import ixlevan.communication.messages.outgoing.handshake.PingMessageComposer;

/**
 * Pings every session at each run, and ends the sessions that did not answer the ping of the last run.
 */
public class PingPongChecker implements Runnable
{
	private final SessionManager sessionMgr;
	
	
	public PingPongChecker(SessionManager sessionMgr)
	{
		this.sessionMgr = sessionMgr;
	}
	
	
	@Override
	public void run()
	{
		for (Session session : sessionMgr.getAllSessions())
		{
			// An exception must not escape, or the scheduler stops running this task
			try
			{
				if (! session.pongOk)
				{
					session.end("ping timeout");
				}
				else
				{
					session.pongOk = false;
					session.send(PingMessageComposer.compose());
				}
			}
			catch (Exception ex)
			{
				sessionMgr.getLogger().error(session, "Error during ping check.", ex);
			}
		}
	}
}
