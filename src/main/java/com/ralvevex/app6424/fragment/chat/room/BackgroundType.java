/*
 * Lists four background kinds, SINGLE, TOP, MIDDLE and BOTTOM, with no behavior attached.
 */
package com.ralvevex.app6424.fragment.chat.room;

public enum BackgroundType { 

	SINGLE,
	TOP,
	MIDDLE, 
	BOTTOM    
}
