/*
 * Registers with Dagger a single CurrenciesManager for the whole graph, built over the
 * SharedPreferences the graph supplies and cached by the singleton scope.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.model.tool.CurrenciesManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CurrenciesModule {
    @Provides
    @Singleton
    CurrenciesManager provideCurrenciesManager(SharedPreferences preferences) {
        return new CurrenciesManager(preferences);
    }
}
