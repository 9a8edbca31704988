// Stand-in for the old ASP.NET SignalR Java client (never published to Maven Central): a hook that
// may add to every request the connection sends.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

/**
 * Prepares each request before it is sent (headers, for instance).
 */
public interface Credentials {

    void prepareRequest(Request request);
}
