// Stand-in for the old ASP.NET SignalR Java client (never published to Maven Central): the way a
// connection receives the server's messages.
package microsoft.aspnet.signalr.client.transport;

/**
 * A transport, named as the server knows it.
 */
public interface ClientTransport {

    /** The value of the transport query parameter. */
    String getName();
}
