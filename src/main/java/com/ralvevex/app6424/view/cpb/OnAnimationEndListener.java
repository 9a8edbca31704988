/*
 * Callback with one method, invoked when an animation finishes.
 */
package com.ralvevex.app6424.view.cpb;

interface OnAnimationEndListener {
    void onAnimationEnd();
}
