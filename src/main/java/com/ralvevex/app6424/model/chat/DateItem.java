/*
 * List row that holds a date; getType returns TYPE_DATE so list code can tell it apart from
 * message rows.
 */
package com.ralvevex.app6424.model.chat;

import java.util.Date;

public class DateItem extends ListItem {

    private Date mDate;

    public void setDate(Date date) {
        mDate = date;
    }

    public Date getDate() {
        return mDate;
    }

    /**
     * Two DateItems match when both dates are null or Date.equals holds, which means the same
     * millisecond; e.g. two items with no date set are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DateItem)) {
            return false;
        }

        DateItem dateItem = (DateItem) obj;

        boolean isEqual = true;
        if (mDate != null) {
            isEqual = mDate.equals(dateItem.mDate);
        } else if (dateItem.mDate != null) {
            isEqual = false;
        }

        return isEqual;
    }

    @Override
    public int getType() {
        return TYPE_DATE;
    }
}
