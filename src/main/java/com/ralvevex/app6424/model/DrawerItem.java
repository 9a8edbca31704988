/*
 * Holds one drawer entry's icon, title, type, id and click action, all fixed at construction; only
 * the counter can change later, through setCounter.
 */
package com.ralvevex.app6424.model;

public class DrawerItem {

    private final Integer mIconId;
    private final String mTitle;
    private final int mType;
    private final int mItemId;
    private final Runnable mOnClickedListener;
    private int mCounter;

    public DrawerItem(Integer iconId, String title, int type, int itemId, int counter,
                      Runnable onClickedListener) {
        mIconId = iconId;
        mTitle = title;
        mType = type;
        mItemId = itemId;
        mCounter = counter;
        mOnClickedListener = onClickedListener;
    }

    public int type() {
        return mType;
    }

    public int counter() {
        return mCounter;
    }

    public void setCounter(int counter) {
        mCounter = counter;
    }

    /**
     * Boxed, so it may be null; unboxing a null value throws NullPointerException.
     */
    public Integer iconId() {
        return mIconId;
    }

    public String title() {
        return mTitle;
    }

    public int itemId() {
        return mItemId;
    }

    public Runnable onClickListener() {
        return mOnClickedListener;
    }
}
