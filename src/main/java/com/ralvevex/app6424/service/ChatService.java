/*
 * Keeps a SignalR hub connection to the chat server as a started Android service and republishes
 * what the hub pushes. Callers use tryConnect and disconnect, which send an action intent.
 * onStartCommand then either rebuilds a connection that is missing or not connected, or tears it
 * down and stops the service. Pushed messages, typing notices and seen notices are posted to the
 * default EventBus. New messages also go to the notification handler, deduplicated by id in a set
 * that lives as long as the service.
 */
package com.ralvevex.app6424.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ralvevex.app6424.MainApplication;
import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.notification.NotificationHandler;
import com.ralvevex.app6424.model.chat.ChatIsTypingModel;
import com.ralvevex.app6424.model.chat.ChatMessage;
import com.ralvevex.app6424.model.chat.ChatSeenModel;
import com.ralvevex.app6424.model.eventbus.chat.ChatIsTypingEvent;
import com.ralvevex.app6424.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app6424.model.eventbus.chat.ChatMessageSeenEvent;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ChatService extends Service {

    /**
     * These are filled in onCreate through the application's injector, before any start command is
     * handled.
     */
    @Inject AccountManager mAccountManager;
    @Inject NotificationHandler mNotificationHandler;

    private static final String ACTION_DISCONNECT = "ACTION_DISCONNECT";
    private static final String ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT";

    private static final String SERVER_HUB_CHAT = "ChatHub";
    private static final String METHOD_ADD_MESSAGE = "addMessage";
    private static final String METHOD_IS_TYPING = "IsTyping";
    private static final String METHOD_SEEN = "Seen";

    private HubConnection mHubConnection;
    private HubProxy mHubProxy;

    /**
     * Holds the ids of messages already delivered. Every ChatMessageHandler shares it, so a
     * message the hub sends again after a reconnect is not posted or notified twice.
     */
    private Set<Integer> mReceivedMessagesPool = new HashSet<>();

    /**
     * Using startService means the request is handled in onStartCommand on the main thread,
     * whether or not the service was already running.
     */
    public static void tryConnect(final Context context) {
        final Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_TRY_CONNECT);
        context.startService(intent);
    }

    public static void disconnect(final Context context) {
        final Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_DISCONNECT);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        // Injection runs right after super.onCreate, so the injected fields are set before
        // onStartCommand reads them.
        super.onCreate();
        ((MainApplication)getApplication()).getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand, intent " + intent);

        // A null intent, which the system passes when it restarts a sticky service, is ignored.
        if (intent != null) {

            switch (intent.getAction()) {

                case ACTION_TRY_CONNECT: {
                    Timber.d("onStartCommand, ACTION_TRY_CONNECT");
                    // A connection that exists but is not Connected is dropped and rebuilt, while
                    // a Connected one is kept. For example, a connection in Reconnecting is
                    // disconnected, set to null, and then replaced by startSignalR.
                    if (mHubConnection != null && mHubConnection.getState() != ConnectionState.Connected) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    if (mHubConnection == null) {
                        startSignalR();
                    }
                    break;
                }

                case ACTION_DISCONNECT: {
                    Timber.d("onStartCommand, ACTION_DISCONNECT");
                    if (mHubConnection != null) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    // The service stops even when there was no connection to close.
                    stopSelf();
                    break;
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void startSignalR() {
        // Registers the Android platform component with the SignalR client before any connection
        // is created.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        String connectionURL = System.getProperty("app.chat.url", "https://chat.example/api/signalr");
        try {
            System.out.println(connectionURL);
            // The access token travels in the query string passed to HubConnection, which is why
            // prepareRequest below adds nothing to each request.
            String bearerString = "bearer_token=" + mAccountManager.restoreAccessToken();
            mHubConnection = new HubConnection(connectionURL, bearerString, true, new SignalRLogger());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHubConnection.setCredentials(new Credentials() {
            @Override
            public void prepareRequest(Request request) {
                // Credentials were created with token
            }
        });

        mHubProxy = mHubConnection.createHubProxy(SERVER_HUB_CHAT);

        AutomaticTransport clientTransport = new AutomaticTransport(mHubConnection.getLogger());

        // Hub methods are subscribed when the state first reaches Connected. The message handler gets
        // the shared pool, so deduplication carries across reconnects.
        mHubConnection.stateChanged(new StateChangedCallback() {
            // Without this flag, a return to Connected after a reconnect would register the three
            // handlers again on the same proxy.
            private boolean mSubscribed;

            @Override
            public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                Timber.d("State changed: " + newState.name());
                if (newState == ConnectionState.Connected && !mSubscribed) {
                    mSubscribed = true;

                    ChatMessageHandler chatMessageHandler = new ChatMessageHandler(mNotificationHandler, mReceivedMessagesPool);
                    mHubProxy.on(METHOD_ADD_MESSAGE, chatMessageHandler, ChatMessage.class);

                    ChatIsTypingHandler chatIsTypingHandler = new ChatIsTypingHandler();
                    mHubProxy.on(METHOD_IS_TYPING, chatIsTypingHandler, ChatIsTypingModel.class);

                    ChatMessageSeenHandler chatMessageSeenHandler = new ChatMessageSeenHandler();
                    mHubProxy.on(METHOD_SEEN, chatMessageSeenHandler, ChatSeenModel.class);
                }
            }
        });

        // AutomaticTransport chooses among the available transports. Progress after start is
        // reported through the state callback above.
        mHubConnection.start(clientTransport);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so clients reach the service only through start intents.
        return null;
    }

    /**
     * Discards every log line from the SignalR client.
     */
    private static class SignalRLogger implements Logger {

        @Override
        public void log(String s, LogLevel logLevel) {
        }
    }

    private static class ChatMessageHandler implements SubscriptionHandler1<ChatMessage> {

        private final NotificationHandler mNotificationHandler;
        private final Set<Integer> mReceivedMessagesPool;

        ChatMessageHandler(NotificationHandler notificationHandler, Set<Integer> receivedMessagesPool) {
            mNotificationHandler = notificationHandler;
            mReceivedMessagesPool = receivedMessagesPool;
        }

        @Override
        public void run(ChatMessage chatMessage) {
            Timber.d("Receiving: " + chatMessage);

            // If ids 7, 7 and 8 arrive in that order, events and notifications go out for 7 and 8
            // only, once each.
            if (!mReceivedMessagesPool.contains(chatMessage.id())) {
                mReceivedMessagesPool.add(chatMessage.id());

                EventBus eventBus = EventBus.getDefault();
                eventBus.post(new ChatMessageReceivedEvent(chatMessage));
                mNotificationHandler.postChatMessage(chatMessage);
            }
        }
    }

    private static class ChatIsTypingHandler implements SubscriptionHandler1<ChatIsTypingModel> {

        @Override
        public void run(ChatIsTypingModel chatIsTypingModel) {
            Timber.d("Receiving: " + chatIsTypingModel);
            // Typing and seen notices are not deduplicated, so each push becomes one event.
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(new ChatIsTypingEvent(chatIsTypingModel));
        }
    }

    private static class ChatMessageSeenHandler implements SubscriptionHandler1<ChatSeenModel> {

        @Override
        public void run(ChatSeenModel chatSeenModel) {
            Timber.d("Receiving: " + chatSeenModel);
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(new ChatMessageSeenEvent(chatSeenModel));
        }
    }
}
