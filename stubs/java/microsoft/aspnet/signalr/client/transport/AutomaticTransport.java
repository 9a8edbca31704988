// Stand-in for the old ASP.NET SignalR Java client (never published to Maven Central). The stand-in
// client speaks HTTP long polling only, which the stand-in server serves, so the automatic choice is
// always long polling.
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.Logger;

/**
 * Lets the connection pick its transport: long polling.
 */
public class AutomaticTransport implements ClientTransport {

    public AutomaticTransport(Logger logger) {
    }

    @Override
    public String getName() {
        return "longPolling";
    }
}
