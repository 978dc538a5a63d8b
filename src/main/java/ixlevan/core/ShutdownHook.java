package ixlevan.core;

/**
 * Shuts the system down properly when the virtual machine exits.
 */
public class ShutdownHook extends Thread
{
    /** The system to shut down. */
    private final ixlevan.System system;

    /**
     * Creates the shutdown hook for the given system.
     *
     * @param   system the system to shut down
     */
    public ShutdownHook(ixlevan.System system)
    {
        super("ShutdownHook");
        this.system = system;
    }

    /** @see Thread#run() run */
    @Override
    public void run()
    {
        system.stop("VM shutdown");
    }
}
