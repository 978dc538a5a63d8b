/*
 * Scans every session once per run on its own thread and asks each in-room session's effect
 * inventory to drop effects whose time has run out.
 */
package ixlevan.game.users.effects;

import ixlevan.game.sessions.Session;
import ixlevan.game.sessions.SessionManager;

public class EffectExpirationChecker extends Thread
{
    private SessionManager sessionMgr;

    public EffectExpirationChecker(SessionManager sessionMgr)
    {
        this.sessionMgr = sessionMgr;
    }

    @Override
    public void run()
    {
        for (Session session : this.sessionMgr.getAllSessions())
        {
            // Sessions outside a room are skipped, so their effects are not checked in this pass.
            if (session.inRoom())
            {
                EffectInventory effectInv = session.getEffectInventory();

                if (effectInv != null)
                {
                    effectInv.checkAndStopExpiredEffects();
                }
            }
        }
    }
}
