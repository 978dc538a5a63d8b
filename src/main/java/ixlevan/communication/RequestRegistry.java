package ixlevan.communication;

import ixlevan.System;
import ixlevan.storage.DatabaseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the registry that holds all request handlers in a listed manner.
 */
public class RequestRegistry
{
    /** Holds all names for the request IDs. This can be used for logging and such. */
    private static Map<Integer, String> names = new HashMap<Integer, String>();

    /** Holds all routings for the given request IDs. */
    private static Map<Integer, RequestHandler> registry = new HashMap<Integer, RequestHandler>();

    /**
     * Gets the stringified name for the given message ID.
     *
     * @param   msgId the message to lookup
     * @return  the stringified name of the class, null if not found
     */
    public static String getRequestName(int msgId)
    {
        return names.get(msgId);
    }

    /**
     * Gets the request handler for the given message ID.
     *
     * @param   msgId the ID of the message to handler
     * @return  the handler that was registered, null if not found
     */
    public static RequestHandler getRequestHandler(int msgId)
    {
        return registry.get(msgId);
    }


    /**
     * Reloads the contents of this message registry. Existing information will be
     * gone.
     */
    public static void reload()
    {
        // Reset the registry
        names.clear();
        // From here until the loop ends, lookups return null for every id.
        registry.clear();

        // Load the enabled handlers from the database
        DatabaseResult result = System.get().getDb().query("SELECT * FROM system_requesthandlers WHERE enabled=1");
        while (result.row())
        {
            int msgId = result.getInt("id");
            String handlerName = result.getString("class");

            // For example, a class value of "Login" resolves to
            // ixlevan.communication.messages.incoming.LoginHandler.
            String className = String.format("ixlevan.communication.messages.incoming.%sHandler", handlerName);
            // The name is stored before instantiation, so an id whose class fails to load still
            // has a name but no handler.
            names.put(msgId, handlerName);

            // Attempt to create the request handler through reflection
            try
            {
                // The class needs a public no-argument constructor. A class that is not a
                // RequestHandler fails with ClassCastException, which is caught below.
                RequestHandler handler = (RequestHandler)Class.forName(className).newInstance();
                // With duplicate ids, the last row read replaces earlier handlers.
                registry.put(msgId, handler);
            }
            catch (Exception ex)
            {
                // We can just ignore, the warning should suffice.
                System.get().getLogger().warning("RequestRegistry", String.format("No handler class for #%d. ('%s')", msgId, handlerName));
            }
        }
        result.release();

        // All done...
        System.get().getLogger().info("RequestRegistry", String.format("Loaded %d entries.", registry.size()));
    }
}
