// Stand-in for the old ASP.NET SignalR Java client (never published to Maven Central): holds the
// platform component loaded at start-up.
package microsoft.aspnet.signalr.client;

/**
 * The loaded platform component.
 */
public class Platform {

    private static PlatformComponent sComponent;

    public static void loadPlatformComponent(PlatformComponent component) {
        sComponent = component;
    }

    /** The OS name of the loaded component, or "java" when none is loaded. */
    public static String getOSName() {
        PlatformComponent component = sComponent;
        return component != null ? component.getOSName() : "java";
    }
}
