/*
 * Shows configured popups whose trigger matches the current tab section, or the ANY trigger.
 * updatePopups replaces the stored list. Each trigger check filters that list, builds one
 * EventDialogBuilder per match, records the builder and shows it. Switching tab first cancels
 * every builder recorded so far and only then shows the new tab's popups.
 */
package com.ralvevex.app6424.util.popup;

import android.app.Activity;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.settings.AppPopup;
import com.ralvevex.app6424.model.settings.TriggerType;
import com.ralvevex.app6424.util.IntentUtils;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.builder.EventDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class PopupService {

    private Activity mActivity;
    private MenuController mMenuController;

    private List<AppPopup> mPopups;
    private List<EventDialogBuilder> mEventDialogBuilders;

    public PopupService(Activity activity, MenuController menuController) {
        mActivity = activity;
        mMenuController = menuController;
        mPopups = new ArrayList<>();
        mEventDialogBuilders = new ArrayList<>();
    }

    /**
     * Replaces the whole list; matching popups appear only when a later trigger method runs.
     */
    public void updatePopups(List<AppPopup> appPopups) {
        mPopups.clear();
        mPopups.addAll(appPopups);
    }

    public void checkAnyTrigger() {
        performTriggeredSection(TriggerType.ANY);
    }

    /**
     * Positions 4, 5 and 6, like any other unlisted value, match no case, so they only cancel
     * earlier popups.
     */
    public void runPopupIfNeed(int position) {
        cancelPreviousPopups();
        final int FEED_TAB = 0;
        final int SHOP_TAB = 1;
        final int PROFILE_TAB = 2;
        final int ABOUT_US_TAB = 3;
        final int BOOKINGS_TAB = 7;
        final int EVENTS_TAB = 8;

        switch (position) {
            case FEED_TAB:
                performTriggeredSection(TriggerType.FEED);
                break;

            case SHOP_TAB:
                performTriggeredSection(TriggerType.SHOP);
                break;

            case PROFILE_TAB:
                performTriggeredSection(TriggerType.PROFILE);
                break;

            case ABOUT_US_TAB:
                performTriggeredSection(TriggerType.ABOUT_US);
                break;

            case BOOKINGS_TAB:
                performTriggeredSection(TriggerType.BOOKING);
                break;

            case EVENTS_TAB:
                performTriggeredSection(TriggerType.EVENTS);
                break;
        }
    }

    private void performTriggeredSection(TriggerType triggerType) {
        List<AppPopup> triggeredPopups = getPopups(triggerType);
        if (!Utils.isEmpty(triggeredPopups)) {
            for (AppPopup appPopup : triggeredPopups) {
                // The action button cancels the dialog before opening the popup's URL.
                EventDialogBuilder builder = new EventDialogBuilder(mActivity, mMenuController)
                        .setActionButton(appPopup.getButtonTitle(), appPopup.getUrl(),
                                dialog -> {
                                    dialog.cancel();
                                    IntentUtils.openUrl(mActivity, appPopup.getUrl());
                                })
                        .setDescription(appPopup.getDescription())
                        .setTitle(appPopup.getTitle())
                        .setImage(appPopup.getImage())
                        .setDelay(appPopup.getDelay());
                // Kept so cancelPreviousPopups can stop it later; the list is not cleared here, so
                // each cancel pass calls cancelShow on every builder created so far.
                mEventDialogBuilders.add(builder);
                builder.show();
            }
        }
    }

    private List<AppPopup> getPopups(TriggerType triggerType) {
        List<AppPopup> triggeredPopups = new ArrayList<>();
        for (AppPopup appPopup : mPopups) {
            // Only an exact trigger match is taken, so a popup with trigger ANY is picked by
            // checkAnyTrigger and never by a tab switch.
            if (appPopup.getTrigger() == triggerType) {
                triggeredPopups.add(appPopup);
            }
        }
        return triggeredPopups;
    }

    public void cancelPreviousPopups() {
        for (EventDialogBuilder builder : mEventDialogBuilders) {
            builder.cancelShow();
        }
    }
}
