// Stand-in for the old ASP.NET SignalR Java client (never published to Maven Central): a handler of
// a hub method that the server calls with one argument.
package microsoft.aspnet.signalr.client.hubs;

/**
 * Runs, on the connection's thread, when the server calls the subscribed hub method.
 */
public interface SubscriptionHandler1<E> {

    void run(E argument);
}
