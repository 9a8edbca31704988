// Stand-in for the old ASP.NET SignalR Java client (never published to Maven Central): told of every
// change of a connection's state.
package microsoft.aspnet.signalr.client;

/**
 * Called, on the connection's thread, whenever the connection state changes.
 */
public interface StateChangedCallback {

    void stateChanged(ConnectionState oldState, ConnectionState newState);
}
