// Stand-in for the old ASP.NET SignalR Java client's Android platform component (never published to
// Maven Central).
package microsoft.aspnet.signalr.client.http.android;

import microsoft.aspnet.signalr.client.PlatformComponent;

/**
 * The Android platform.
 */
public class AndroidPlatformComponent implements PlatformComponent {

    @Override
    public String getOSName() {
        return "android";
    }
}
