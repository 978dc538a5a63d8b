package ixlevan.communication;

import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;
import ixlevan.util.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles {@link DeferredRequestHandler} objects.
 */
public final class DeferredRequestHandlerExecutor
{
    /** Holds ALL the threads of this executor service. */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("DeferredRequestHandler #%d"));

    /**
     * Registers the given handler and request to be run asynchronously. The assigned
     * task will execute the handle() method of the given handler object.
     *
     * @param   session the session to register the task for
     * @param   request the request that was received
     * @param   handler the handler to deal with the request
     */
    public static final void submit(Session session, ClientMessage request, DeferredRequestHandler handler)
    {
        // The cached pool adds a thread whenever all existing threads are busy, with no upper
        // bound. Idle threads are dropped after 60 seconds. Requests from one session may run
        // concurrently and in any order.
        executor.execute(new ExecutorTask(session, request, handler));
    }

    /**
     * Represents a task that calls the handle() method of the assigned RequestHandler.
     */
    private static final class ExecutorTask implements Runnable
    {
        private final Session session;
        private final ClientMessage request;
        private final DeferredRequestHandler handler;

        /**
         * Constructor, simply registers the given data under
         * the respective fields.
         *
         * @param   session the session to execute on
         * @param   request the request to execute with
         * @param   handler the handler to execute with
         */
        public ExecutorTask(Session session, ClientMessage request, DeferredRequestHandler handler)
        {
            this.session = session;
            this.request = request;
            this.handler = handler;
        }

        /**
         * Invokes the handle method of the assigned handler.
         *
         * @see Runnable#run
         */
        @Override
        public final void run()
        {
            // An exception thrown by the handler ends only this task, and the pool thread is
            // replaced.
            this.handler.handle(session, request);
        }
    }
}
