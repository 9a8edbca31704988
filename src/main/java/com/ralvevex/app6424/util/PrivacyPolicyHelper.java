/*
 * Fills a TextView with an agreement sentence containing clickable links to the privacy policy and
 * the terms of use. When a localized business terms document is given, the sentence also links to
 * that document. Link ranges come from the lengths of string resources and are kept in static
 * fields. They are applied through a LinkSpannableBuilder that exists only during one
 * setPrivacySpannable call. The privacy and terms links open a TermsAndConditionsFragment dialog,
 * and the business link asks the NavigationController to show a PDF view.
 */
package com.ralvevex.app6424.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.NavigationController;
import com.ralvevex.app6424.fragment.TermsAndConditionsFragment;

public class PrivacyPolicyHelper {

    private static final int DEFAULT_TEXT_END_POSITION = 0;
    /**
     * These statics are shared across calls, and each setPrivacySpannable call rewrites every one
     * of them before building links.
     */
    private static String termsText;
    private static int privacyTextStart;
    private static int privacyTextEnd;
    private static int termsTextStart;
    private static int termsTextEnd;
    private static int businessTermsTextStart;
    private static int businessTermsTextEnd;
    private static LinkSpannableBuilder linkSpannableBuilder;

    public static void setPrivacySpannable(TextView textView,
                                           final FragmentManager fragmentManager,
                                           int linkColor,
                                           String termsOfUseLocalized,
                                           String termsOfUseSuffix,
                                           NavigationController navigationController) {
        Resources resources = textView.getResources();
        // Order matters here. The short-text endpoints are set first, and the next call may
        // replace the privacy range and sets the displayed text, so the builder can only be
        // created after both calls.
        initSpannableEndpoints(resources);
        initEndpointsWithOwnerTerms(termsOfUseLocalized, termsOfUseSuffix, resources);
        linkSpannableBuilder = new LinkSpannableBuilder(termsText, linkColor);
        addPrivacyLink(fragmentManager);
        addTermsOfUseLink(fragmentManager);
        addBusinessLink(linkColor, termsOfUseLocalized, navigationController);
        setupTextView(textView);
        // Cleared so the static field stops holding the spannable once the TextView has it.
        linkSpannableBuilder = null;
    }

    private static void setupTextView(TextView textView) {
        textView.setText(linkSpannableBuilder.build());
        // LinkMovementMethod makes the ClickableSpans respond to taps, and the transparent
        // highlight hides the press color.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private static void initSpannableEndpoints(Resources resources) {
        // Each endpoint is the length of a resource prefix, so a link starts where the text
        // without it ends. For example, a 20-character prefix starts the link at index 20.
        privacyTextStart = resources.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_SHORT).length();
        privacyTextEnd = resources.getString(R.string.SUBMIT_AGREE_SHORT).length();
        termsTextStart = resources.getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS).length();
        termsTextEnd = resources.getString(R.string.SUBMIT_AGREE_WITH_TERMS).length();
        businessTermsTextStart = resources.getString(R.string.SUBMIT_AGREE_SHORT).length();
        // Stays 0 unless business terms are present; in that case initEndpointsWithOwnerTerms sets
        // the real end.
        businessTermsTextEnd = DEFAULT_TEXT_END_POSITION;
    }

    private static void initEndpointsWithOwnerTerms(String termsOfUseLocalized, String termsOfUseSuffix, Resources resources) {
        String fullTermsText = resources.getString(R.string.SUBMIT_AGREE_LONG);
        String shortTermsText = resources.getString(R.string.SUBMIT_AGREE_SHORT);
        // Without business terms, the long sentence is shown and the privacy range is recomputed
        // against it. The terms range keeps its short-text values.
        if (Utils.isEmpty(termsOfUseLocalized)) {
            termsText = fullTermsText;
            privacyTextStart = resources.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_LONG).length();
            privacyTextEnd = fullTermsText.length();
        } else {
            // With business terms, the link runs from the end of the short sentence to the end of
            // the suffix. For example, a 40-character short text plus a 15-character suffix gives
            // the range 40 to 55.
            termsText = shortTermsText + termsOfUseSuffix;
            businessTermsTextEnd = termsText.length();
        }
    }

    private static void addPrivacyLink(final FragmentManager fragmentManager) {
        linkSpannableBuilder.addLink(privacyTextStart, privacyTextEnd, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTermsAndConditions(fragmentManager, true);
            }
        });
    }

    private static void addTermsOfUseLink(final FragmentManager fragmentManager) {
        linkSpannableBuilder.addLink(termsTextStart, termsTextEnd, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTermsAndConditions(fragmentManager, false);
            }
        });
    }

    private static void showTermsAndConditions(FragmentManager fragmentManager,
                                               boolean isPrivacySelected) {
        TermsAndConditionsFragment fragment = TermsAndConditionsFragment.newInstance(isPrivacySelected);
        fragment.show(fragmentManager, TermsAndConditionsFragment.TAG);
    }

    private static void addBusinessLink(int linkColor,
                                        String termsOfUseLocalized,
                                        NavigationController navigationController) {
        // Skipped when there are no business terms, so the zero end position is never used for a
        // span.
        if (!Utils.isEmpty(termsOfUseLocalized))
            linkSpannableBuilder.addLink(businessTermsTextStart,
                    businessTermsTextEnd,
                    linkColor,
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Resources resources = widget.getResources();
                            String pdfTitle = resources.getString(R.string.BUSINESS_TERMS_OF_USE);
                            showBusinessTermsOfUse(termsOfUseLocalized, pdfTitle, navigationController);
                        }
                    });
    }

    private static void showBusinessTermsOfUse(String termsOfUseLocalized,
                                               String pdfTitle,
                                               NavigationController navigationController) {
        // With a null controller, tapping the link does nothing.
        if (navigationController != null) {
            navigationController.goPdfView(termsOfUseLocalized, pdfTitle);
        }
    }
}
