package ixlevan.communication;

/**
 * Represents a special handler for incoming requests that should NOT be handled on
 * the network i/o threads, but instead handle and deal with the request later on, hence not being
 * blocking based.
 */
public interface DeferredRequestHandler extends RequestHandler
{
}
