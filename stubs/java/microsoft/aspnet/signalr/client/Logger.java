// Stand-in for the old ASP.NET SignalR Java client (never published to Maven Central): where the
// client writes its log.
package microsoft.aspnet.signalr.client;

/**
 * Receives the client's log lines.
 */
public interface Logger {

    void log(String message, LogLevel level);
}
