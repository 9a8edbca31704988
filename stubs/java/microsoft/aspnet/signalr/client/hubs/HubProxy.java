// Stand-in for the old ASP.NET SignalR Java client (never published to Maven Central): one hub of a
// connection, dispatching the hub methods the server calls to the handlers subscribed with on().
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;

/**
 * A hub's client side: one handler per hub method, names matched case-insensitively.
 */
public class HubProxy {

    private final String mHubName;
    private final Logger mLogger;
    private final Gson mGson = new Gson();
    private final Map<String, Subscription<?>> mSubscriptions = new ConcurrentHashMap<>();

    HubProxy(String hubName, Logger logger) {
        mHubName = hubName;
        mLogger = logger;
    }

    /**
     * Subscribes the handler to the hub method; the method's first argument is read with plain
     * Gson into the given class. A later subscription to the same method replaces this one.
     */
    public <E> void on(String methodName, SubscriptionHandler1<E> handler, Class<E> argumentType) {
        mSubscriptions.put(methodName.toLowerCase(Locale.US),
                new Subscription<>(handler, argumentType));
    }

    String getHubName() {
        return mHubName;
    }

    /** Runs the handler of a hub method the server called; an unsubscribed method is skipped. */
    void invoke(String methodName, JsonArray arguments) {
        Subscription<?> subscription = mSubscriptions.get(methodName.toLowerCase(Locale.US));
        if (subscription == null) {
            mLogger.log("No handler for " + mHubName + "." + methodName, LogLevel.Verbose);
            return;
        }
        try {
            subscription.run(mGson, arguments);
        } catch (RuntimeException e) {
            mLogger.log("Handler of " + mHubName + "." + methodName + " failed: " + e,
                    LogLevel.Critical);
        }
    }

    private static final class Subscription<E> {
        private final SubscriptionHandler1<E> mHandler;
        private final Class<E> mArgumentType;

        Subscription(SubscriptionHandler1<E> handler, Class<E> argumentType) {
            mHandler = handler;
            mArgumentType = argumentType;
        }

        void run(Gson gson, JsonArray arguments) {
            E argument = arguments != null && arguments.size() > 0
                    ? gson.fromJson(arguments.get(0), mArgumentType) : null;
            mHandler.run(argument);
        }
    }
}
