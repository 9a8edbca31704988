/*
 * Marks form fields as required by appending a red asterisk, as HTML, to a TextInputLayout or
 * EditText hint, or to a TextView's text.
 */
package com.ralvevex.app6424.util;

import android.support.design.widget.TextInputLayout;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

public class TextMandatoryUtils {

    public static void showInputsLayoutAsMandatory(TextInputLayout... inputLayouts) {
        String mandatoryHtmlTag = " <font color=\"#ff0000\">* </font>";
        for (TextInputLayout inputLayout : inputLayouts) {
            // The hint must be non-null. Each call appends another marker, so calling twice on the
            // same view shows two asterisks.
            String htmlFormatted = inputLayout.getHint().toString() + mandatoryHtmlTag;
            inputLayout.setHint(Html.fromHtml(htmlFormatted));
        }
    }

    public static void showEditTextsAsMandatory(EditText... editTexts) {
        String mandatoryHtmlTag = " <font color=\"#ff0000\">* </font>";
        for (EditText editText : editTexts) {
            String htmlFormatted = editText.getHint().toString() + mandatoryHtmlTag;
            editText.setHint(Html.fromHtml(htmlFormatted));
        }
    }

    public static void showTextViewsAsMandatory(TextView... texts) {
        String mandatoryHtmlTag = " <font color=\"#ff0000\">* </font>";
        for (TextView text : texts) {
            // Any existing styling is lost, because toString flattens the text before it is parsed
            // again as HTML.
            String htmlFormatted = text.getText().toString() + mandatoryHtmlTag;
            text.setText(Html.fromHtml(htmlFormatted));
        }
    }
}
