/*
 * Null-tolerant helpers for strings, collections, lists and Rx subscriptions, plus color parsing,
 * content URI lookups and a reflective grey tint for TextInputLayout hints.
 */
package com.ralvevex.app6424.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.design.widget.TextInputLayout;
import android.view.ViewParent;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Subscription;

public class Utils {

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();

        return obj;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean equalsObjects(Object o1, Object o2) {
        if (o1 == null && o2 == null)
            return true;

        return o1 != null && o2 != null && o1.equals(o2);
    }

    /**
     * Compares element by element, so order matters: lists with the same items in a different
     * order are unequal, and two null lists count as equal.
     */
    public static boolean equalsObjectLists(List list1, List list2) {
        if (list1 == null && list2 == null) {
            return true;
        }

        if (list1 == null || list2 == null) {
            return false;
        }

        if (list1.size() != list2.size()) {
            return false;
        }

        for (int index = 0; index < list1.size(); ++index) {
            Object item1 = list1.get(index);
            Object item2 = list2.get(index);

            if (!item1.equals(item2)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Always returns a new mutable ArrayList; null or empty input gives an empty one, and the copy
     * is shallow, so it shares the elements.
     */
    public static <T> List<T> cloneList(List<T> list) {
        return isEmpty(list) ? new ArrayList<T>() : new ArrayList<>(list);
    }

    /**
     * A null or already unsubscribed subscription is left alone, so this can be called repeatedly.
     */
    public static void tryRxUnsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Returns null for empty text and for any exception from ColorHelper.parseColor, so callers
     * check for null instead of catching.
     */
    public static Integer parseColor(String colorText) {
        if (isEmpty(colorText)) {
            return null;
        } else {
            Integer color;

            try {
                color = ColorHelper.parseColor(colorText);
            } catch (Exception ex) {
                color = null;
            }

            return color;
        }
    }

    /**
     * Without a cursor, the URI's own path is returned; otherwise the DATA column of the first
     * row. The cursor is closed in finally even when reading fails.
     */
    public static String getRealImagePathFromURI(Context context,
                                                 Uri imageUri) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(imageUri, null, null, null, null);
        if (cursor == null) {
            return imageUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(index);
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * For content URIs the provider's DISPLAY_NAME is used. Otherwise, or when no row comes back,
     * the last path segment is taken; for example, "/storage/docs/report.pdf" gives "report.pdf".
     */
    public static String getFileName(Context context, Uri uri) {
        String fileName = null;

        if ("content".equals(uri.getScheme())) {
            // try-with-resources skips close() on a null cursor, so a provider that returns null
            // falls through to the path fallback.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }

        if (fileName == null) {
            fileName = uri.getPath();
            int cut = fileName.lastIndexOf('/');

            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }

        return fileName;
    }

    /**
     * Writes the private defaultHintTextColor and focusedTextColor fields of each parent
     * TextInputLayout by reflection, wrapping the grey in a one-entry ColorStateList. Any failure
     * is printed, the rest of that field's writes are skipped and the loop moves on.
     */
    public static void setInputTextLayoutGrey(EditText... editTexts) {
        int color = Color.parseColor("#7f7f7f");
        for (EditText editText : editTexts) {
            // The TextInputLayout holds its EditText in an inner FrameLayout.
            ViewParent parent = editText.getParent().getParent();
            try {
                Field mDefaultTextColorField = TextInputLayout.class.getDeclaredField("defaultHintTextColor");
                mDefaultTextColorField.setAccessible(true);
                mDefaultTextColorField.set(parent, new ColorStateList(new int[][]{{0}}, new int[]{color}));

                Field mFocusedTextColorField = TextInputLayout.class.getDeclaredField("focusedTextColor");
                mFocusedTextColorField.setAccessible(true);
                mFocusedTextColorField.set(parent, new ColorStateList(new int[][]{{0}}, new int[]{color}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
