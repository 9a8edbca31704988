package com.ralvevex.app6424.component.module;

import com.ralvevex.app6424.component.network.RalveVexApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class ServerApiModule {

    @Provides
    @Singleton
    RalveVexApi providesRalveVexApi(Retrofit retrofit) {
        // Retrofit builds an implementation of the RalveVexApi interface from its method
        // annotations.
        return retrofit.create(RalveVexApi.class);
    }
}
