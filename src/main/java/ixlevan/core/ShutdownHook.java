package ixlevan.core;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;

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
        // Under mvn exec:java, System.out is Maven's console stream, which Maven's own shutdown hook
        // resets at the same time; its escape parser then throws out of our log lines. Log past it.
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true));
        system.stop("VM shutdown");
    }
}
