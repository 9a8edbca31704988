/*
 * Binds one RequestManager for the whole graph, built from the RalveVexApi and the AccountManager
 * that other bindings supply, and kept by the singleton scope.
 */
package com.ralvevex.app6424.component.module;

import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.network.RalveVexApi;
import com.ralvevex.app6424.component.network.RequestManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RequestManagerModule {
    @Provides
    @Singleton
    RequestManager providesRequestManager(RalveVexApi api, AccountManager accountManager) {
        return new RequestManager(api, accountManager);
    }
}
