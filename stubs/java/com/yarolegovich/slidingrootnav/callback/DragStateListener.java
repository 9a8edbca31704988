// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav; com.yarolegovich:sliding-root-nav is not served): told when
// the menu starts and stops moving.
package com.yarolegovich.slidingrootnav.callback;

/**
 * Told when the menu starts to open or close, and when it stops.
 */
public interface DragStateListener {

    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
