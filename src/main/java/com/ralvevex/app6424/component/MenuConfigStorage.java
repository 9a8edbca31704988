/*
 * Describes storage for the menu configuration and lookups of navigation item titles and ids by
 * type or id. The id lookup is boxed, so it can return null.
 */
package com.ralvevex.app6424.component;

import com.ralvevex.app6424.model.settings.NavigationItem;
import com.ralvevex.app6424.model.settings.menu.MenuConfig;

import java.util.List;

public interface MenuConfigStorage {

    void store(MenuConfig config);
    boolean isValid();
    MenuConfig menuConfig();
    List<NavigationItem> navigationItems();

    String findNavigationItemTitleByType(int type);
    String findNavigationItemTitleById(int id);
    Integer findNavigationItemId(int type);
}
