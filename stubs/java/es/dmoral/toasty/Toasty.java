// Stand-in for Toasty (es.dmoral.toasty; com.github.GrenderG:Toasty is on JitPack only): real
// Toasts, coloured by their kind, the icon flag putting a sign before the text. Its R
// (es.dmoral.toasty.R) is made by the build's aapt.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Error, success, info and plain toasts.
 */
public class Toasty {

    private static final int ERROR_COLOR = Color.rgb(211, 47, 47);
    private static final int SUCCESS_COLOR = Color.rgb(56, 142, 60);
    private static final int INFO_COLOR = Color.rgb(25, 118, 210);
    private static final int NORMAL_COLOR = Color.rgb(53, 53, 53);

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // With the icon flag, this stub puts a text sign before the message where the library
        // shows an icon image, and the rounded background is drawn in code.
        return make(context, withIcon ? "\u2716 " : "", message, duration, ERROR_COLOR);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, withIcon ? "\u2714 " : "", message, duration, SUCCESS_COLOR);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, withIcon ? "\u2139 " : "", message, duration, INFO_COLOR);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return make(context, "", message, duration, NORMAL_COLOR);
    }

    private static Toast make(Context context, String sign, CharSequence message, int duration,
                              int color) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText(sign + message);
        text.setTextColor(Color.WHITE);
        text.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density),
                (int) (10 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * density);
        text.setBackground(background);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(text);
        return toast;
    }
}
