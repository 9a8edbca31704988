// Stand-in for the old ASP.NET SignalR Java client (never published to Maven Central): how much a
// log line matters.
package microsoft.aspnet.signalr.client;

/**
 * Level of a client log line.
 */
public enum LogLevel {
    Critical,
    Information,
    Verbose
}
