// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav; com.yarolegovich:sliding-root-nav is not served): the side
// the menu is on.
package com.yarolegovich.slidingrootnav;

/**
 * The side of the screen the menu opens from.
 */
public enum SlideGravity {
    LEFT,
    RIGHT
}
