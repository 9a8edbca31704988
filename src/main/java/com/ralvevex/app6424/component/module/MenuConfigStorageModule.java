/*
 * Provides the singleton MenuConfigStorage as an anonymous implementation. It keeps the menu
 * configuration and its navigation items both in memory and as Gson JSON strings in
 * SharedPreferences. store() writes both layers, while menuConfig() and navigationItems() fill the
 * in-memory fields lazily from preferences on their first read. The three find methods scan only
 * the in-memory list, so they see items only after store(), navigationItems() or isValid() has
 * run.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.component.MenuConfigStorage;
import com.ralvevex.app6424.model.settings.NavigationItem;
import com.ralvevex.app6424.model.settings.menu.MenuConfig;
import com.ralvevex.app6424.util.ListParameterizedType;
import com.ralvevex.app6424.util.Utils;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Module
public class MenuConfigStorageModule {
    
    /**
     * Keys for the two JSON strings. Renaming either one leaves previously saved data unreadable.
     */
    private static final String MENU_CONFIG_PREF = "MENU_CONFIG_PREF";
    private static final String NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF";
    
    @Provides
    @Singleton
    MenuConfigStorage provideMenuConfigStorage(final SharedPreferences sharedPreferences,
            final Gson gson) {
        return new MenuConfigStorage() {
            
            // In-memory copies, where null means nothing has been loaded or stored yet.
            private MenuConfig mMenuConfig;
            private List<NavigationItem> mNavigationItems;
            
            @Override
            public void store(MenuConfig configuration) {
                // The menu config is written first. If getNavigationItems() returns null, addAll
                // throws after the config has already been saved and cached.
                storeMenuConfig(configuration);
                storeNavigationItems(configuration.getNavigationItems());
            }
            
            @Override
            public boolean isValid() {
                // navigationItems() and menuConfig() both load from preferences if needed.
                List<NavigationItem> items = navigationItems();
                return menuConfig() != null && !Utils.isEmpty(items);
            }
            
            private void storeMenuConfig(MenuConfig config) {
                mMenuConfig = config;
                storeJsonObject(config, MENU_CONFIG_PREF);
            }
            
            private void storeNavigationItems(List<NavigationItem> items) {
                // Copying into a new list means later changes to the caller's list do not alter
                // the cache.
                mNavigationItems = new ArrayList<>();
                mNavigationItems.addAll(items);
                storeJsonObject(mNavigationItems, NAVIGATION_ITEMS_PREF);
            }
            
            @Override
            public MenuConfig menuConfig() {
                // A null restore result is not cached, so each call reads preferences again until
                // a config is stored.
                if (mMenuConfig == null) {
                    mMenuConfig = restoreJsonObject(MENU_CONFIG_PREF, MenuConfig.class);
                }
                return mMenuConfig;
            }
            
            @Override
            public List<NavigationItem> navigationItems() {
                // Once loaded, the list is cached even when empty, so preferences are not read
                // again until store() replaces it.
                if (mNavigationItems == null) {
                    mNavigationItems = new ArrayList<>();
                    List<NavigationItem> items = restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem.class);
                    if (!Utils.isEmpty(items)) {
                        mNavigationItems.addAll(items);
                    }
                }
                return mNavigationItems;
            }

            @Override
            public String findNavigationItemTitleByType(int searchType) {
                // Returns the name of the first item whose type matches. It returns null when
                // nothing matches or the list was never loaded.
                if (mNavigationItems != null) {
                    for (NavigationItem item : mNavigationItems) {
                        int itemType = item.type();
                        if (itemType == searchType) {
                            return item.name();
                        }
                    }
                }

                return null;
            }

            @Override
            public String findNavigationItemTitleById(int searchId) {
                if (mNavigationItems != null) {
                    for (NavigationItem item : mNavigationItems) {
                        int itemId = item.itemId();
                        if (itemId == searchId) {
                            return item.name();
                        }
                    }
                }

                return null;
            }

            @Override
            public Integer findNavigationItemId(int searchType) {
                if (mNavigationItems != null) {
                    for (NavigationItem item : mNavigationItems) {
                        int itemType = item.type();
                        if (itemType == searchType) {
                            return item.itemId();
                        }
                    }
                }

                // A miss yields a boxed -1 rather than null, unlike the two title lookups.
                return -1;
            }

            private void storeJsonObject(Object object, String key) {
                String json = gson.toJson(object);
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously.
                sharedPreferences.edit().putString(key, json).apply();
            }

            private <T> T restoreJsonObject(String key, Class<T> oClass) {
                // A missing key gives null, and Gson returns null for null input.
                String json = sharedPreferences.getString(key, null);
                return gson.fromJson(json, oClass);
            }

            private <T> List<T> restoreJsonList(String key, Class<T> oClass) {
                // A missing key gives an empty string, and Gson returns null for an empty
                // document, so this can return null.
                String json = sharedPreferences.getString(key, "");
                return gson.fromJson(json, new ListParameterizedType(oClass));
            }
            
        };
    }
}
