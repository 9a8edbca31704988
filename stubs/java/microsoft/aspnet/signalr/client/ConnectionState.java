// Stand-in for the old ASP.NET SignalR Java client (never published to Maven Central): the states a
// HubConnection passes through.
package microsoft.aspnet.signalr.client;

/**
 * State of a hub connection.
 */
public enum ConnectionState {
    Connecting,
    Connected,
    Reconnecting,
    Disconnected
}
