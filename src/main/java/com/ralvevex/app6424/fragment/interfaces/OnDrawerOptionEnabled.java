/*
 * Declares one boolean query, isDrawerEnabled, for implementers to report drawer availability.
 */
package com.ralvevex.app6424.fragment.interfaces;

public interface OnDrawerOptionEnabled {

    boolean isDrawerEnabled();
    
}
