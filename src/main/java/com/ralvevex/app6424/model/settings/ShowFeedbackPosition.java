/*
 * Plain holder without Gson annotations, built with two flags that say whether booking feedback
 * and purchase feedback exist; setters can change either flag later.
 */
package com.ralvevex.app6424.model.settings;

public class ShowFeedbackPosition {

    private boolean isBookingFeedbackExist;
    private boolean isPurchaseFeedbackExist;

    /**
     * Takes the booking flag first and the purchase flag second; since both are booleans, swapped
     * arguments still compile without error.
     */
    public ShowFeedbackPosition(boolean isBookingFeedback, boolean isPurchaseFeedback){
        this.isBookingFeedbackExist = isBookingFeedback;
        this.isPurchaseFeedbackExist = isPurchaseFeedback;
    }

    public boolean isBookingFeedbackExist() {
        return isBookingFeedbackExist;
    }

    public void setBookingFeedbackExist(boolean bookingFeedbackExist) {
        isBookingFeedbackExist = bookingFeedbackExist;
    }

    public boolean isPurchaseFeedbackExist() {
        return isPurchaseFeedbackExist;
    }

    public void setPurchaseFeedbackExist(boolean purchaseFeedbackExist) {
        isPurchaseFeedbackExist = purchaseFeedbackExist;
    }
}
