// Stand-in for the old ASP.NET SignalR Java client (never published to Maven Central): what the
// client knows of the platform it runs on.
package microsoft.aspnet.signalr.client;

/**
 * The platform the client runs on.
 */
public interface PlatformComponent {

    /** Named in the client's User-Agent header. */
    String getOSName();
}
