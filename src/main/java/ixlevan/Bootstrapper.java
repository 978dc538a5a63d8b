package ixlevan;

/**
 * Used to boot up the {@link System}.
 */
public class Bootstrapper
{
    /**
     * Entry point.
     *
     * @param args command-line arguments
     */
    public static void main(String args[])
    {
        System system = System.get();

        if (!system.start("ixlevan.properties"))
        {
            system.getLogger().warning(system, "Boot failed.");
            // A non-zero status reports the failed boot to whatever launched the process.
            java.lang.System.exit(1);
        }
    }
}
