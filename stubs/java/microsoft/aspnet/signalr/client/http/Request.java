// Stand-in for the old ASP.NET SignalR Java client (never published to Maven Central): one HTTP
// request of the connection, handed to Credentials before it is sent.
package microsoft.aspnet.signalr.client.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request the connection is about to send.
 */
public class Request {

    private final String mVerb;
    private final String mUrl;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public Request(String verb, String url) {
        mVerb = verb;
        mUrl = url;
    }

    public String getVerb() {
        return mVerb;
    }

    public String getUrl() {
        return mUrl;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
