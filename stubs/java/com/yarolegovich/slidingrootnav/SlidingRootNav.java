// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav; com.yarolegovich:sliding-root-nav is not served): the menu
// that inject() put under the activity's content.
package com.yarolegovich.slidingrootnav;

/**
 * A menu behind the activity's content, shown by sliding the content aside.
 */
public interface SlidingRootNav {

    boolean isMenuOpened();

    boolean isMenuClosed();

    void openMenu();

    void closeMenu();

    void setMenuLocked(boolean locked);

    SlidingRootNavLayout getLayout();
}
