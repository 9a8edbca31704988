/*
 * Backend stand-in server (stubs/server), not part of the app: a small in-memory replacement of the
 * backend the app talks to, started in-process by the tests and the start class on a
 * free port of 127.0.0.1. Its four hosts are paths of one HTTP server.
 */
package com.ralvevex.app6424.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the REST host (/api/), the uploads host (/uploads/), the chat channel (/chat/), the social
 * sign-in page (/login/) and the payment page (/pay/).
 */
public final class BackendServer {

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final ServerState mState;
    private final ChatApi.Channel mChannel;
    private final String mRoot;

    private BackendServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mRoot = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        mState = new ServerState(uploadsUrl());
        mChannel = new ChatApi.Channel(mState);
        Rest rest = new Rest(mState, "/api/");
        AccountApi.register(rest);
        ContentApi.register(rest);
        FeedApi.register(rest);
        ShopApi.register(rest);
        BookingApi.register(rest);
        ChatApi.register(rest, mChannel);
        Uploads.register(rest);
        mServer.createContext("/api/", rest);
        mServer.createContext("/uploads/", new Uploads.Host(mState));
        mServer.createContext("/chat/", mChannel);
        mServer.createContext("/login/", new AccountApi.SignInPage(mState));
        mServer.createContext("/pay/", new ShopApi.PaymentPage(mState));
        mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    /** Starts a server with a fresh state loaded from data.json. */
    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    /** The REST base, as the app's: ends with "/api/". */
    public String baseUrl() {
        return mRoot + "api/";
    }

    /** The uploads base; the app appends images/, videos/, sounds/ or files/ and the name. */
    public String uploadsUrl() {
        return mRoot + "uploads/api/uploads/";
    }

    /** The chat hub URL the SignalR client gets (it appends "/signalr/" itself). */
    public String chatUrl() {
        return mRoot + "chat/api/signalr";
    }

    /** The social sign-in page; any path under /login/ serves it. */
    public String loginUrl() {
        return mRoot + "login/api/account/externalLogin";
    }

    public ServerState state() {
        return mState;
    }

    /** Points the app at this server: app.server.url, app.uploads.url, app.chat.url, app.login.url. */
    public void applySettings() {
        System.setProperty("app.server.url", baseUrl());
        System.setProperty("app.uploads.url", uploadsUrl());
        System.setProperty("app.chat.url", chatUrl());
        System.setProperty("app.login.url", loginUrl());
    }

    public void stop() {
        mChannel.close();
        mServer.stop(0);
        mExecutor.shutdownNow();
    }
}
