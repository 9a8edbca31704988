/*
 * Wraps another SpinnerAdapter and puts one placeholder row at position 0, so every real item is
 * shifted down by one and every delegated call subtracts EXTRA. The placeholder shows nothingText
 * in the closed spinner and is disabled in the dropdown. Rows from both sources get the same font,
 * colour and text size, and data-change observers are passed straight to the wrapped adapter.
 */
package com.ralvevex.app6424.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.MeasureUtils;

public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {
    
    /**
     * The number of rows placed before the wrapped items; position p here maps to p - EXTRA in the
     * wrapped adapter.
     */
    protected static final int EXTRA = 1;
    
    /**
     * Given in dp and converted with dp2px each time a dropdown row is built.
     */
    protected static final int HORIZONTAL_PADDING = 16;
    
    /**
     * Passed to setTextSize(float), which reads it as sp.
     */
    protected static final int FONT_SIZE = 14;
    
    protected SpinnerAdapter adapter;
    protected Context context;
    protected int nothingSelectedLayout;
    protected int nothingSelectedDropdownLayout;
    protected LayoutInflater layoutInflater;
    protected Typeface font;
    protected String nothingText;
    
    public NothingSelectedSpinnerAdapter(
            SpinnerAdapter spinnerAdapter,
            int nothingSelectedLayout,
            Context context,
            String nothingText) {
        // -1 means no dropdown layout, so the dropdown shows an empty View at position 0.
        this(spinnerAdapter, nothingSelectedLayout, -1, context, nothingText);
    }
    
    public NothingSelectedSpinnerAdapter(
            SpinnerAdapter spinnerAdapter,
            int nothingSelectedLayout,
            int nothingSelectedDropdownLayout,
            Context context,
            String nothingText) {
        
        this.adapter = spinnerAdapter;
        this.context = context;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout;
        layoutInflater = LayoutInflater.from(context);
        // The font is loaded once per adapter and then reused for every row.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/blueberry/Montserrat-Regular.ttf");
        this.nothingText = nothingText;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // позиция 0 - заголовок, который отображается когда ничего не выбрано
        View view;
        TextView textView;
        // convertView is ignored, and the wrapped adapter gets null, so each call builds a new
        // view. Both layouts must contain an android.R.id.text1 TextView. Example: position 3
        // shows wrapped item 2.
        if (position == 0) {
            view = getNothingSelectedView(parent);
            textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setText(nothingText);
        } else {
            view = adapter.getView(position - EXTRA, null, parent);
            textView = (TextView) view.findViewById(android.R.id.text1);
        }
        // Only the left padding is zeroed, so the selected text lines up with the spinner's edge.
        view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        textView.setTypeface(font);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey));
        textView.setTextSize(FONT_SIZE);
        return view;
    }
    
    protected View getNothingSelectedView(ViewGroup parent) {
        return layoutInflater.inflate(nothingSelectedLayout, parent, false);
    }
    
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // первый пункт выпадающего списка пустой,
        // если макет nothingSelectedDropdownLayout не задан
        View view;
        TextView textView;
        if (position == 0) {
            // Returns early, so the placeholder row skips the styling applied to real rows.
            return nothingSelectedDropdownLayout == -1
                    ? new View(context)
                    : getNothingSelectedDropdownView(parent);
        } else {
            view = adapter.getDropDownView(position - EXTRA, null, parent);
            textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setTypeface(font);
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey));
            // The horizontal padding is set on the text view, while the vertical values are taken
            // from the row view.
            textView.setPadding(
                    MeasureUtils.dp2px(context.getResources(), HORIZONTAL_PADDING),
                    view.getPaddingTop(),
                    MeasureUtils.dp2px(context.getResources(), HORIZONTAL_PADDING),
                    view.getPaddingBottom());
            textView.setTextSize(FONT_SIZE);
        }
        return view;
    }
    
    protected View getNothingSelectedDropdownView(ViewGroup parent) {
        return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false);
    }
    
    @Override
    public int getCount() {
        final int count = adapter.getCount();
        // An empty wrapped adapter yields 0 rather than 1, so the placeholder never shows on its
        // own. Example: 3 items give 4 rows.
        return (count == 0) ? 0 : count + EXTRA;
    }
    
    @Override
    public Object getItem(int position) {
        return (position == 0) ? null : adapter.getItem(position - EXTRA);
    }
    
    @Override
    public long getItemId(int position) {
        // The placeholder's id is 0 - EXTRA = -1.
        return (position >= 1) ? adapter.getItemId(position - EXTRA) : position - EXTRA;
    }
    
    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }
    
    @Override
    public boolean isEmpty() {
        // Delegated, so this agrees with getCount returning 0 when the wrapped adapter is empty.
        return adapter.isEmpty();
    }
    
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Registering on the wrapped adapter means its data changes refresh the spinner directly.
        adapter.registerDataSetObserver(observer);
    }
    
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
    
    @Override
    public boolean isEnabled(int position) {
        // Position 0 is disabled, so the placeholder cannot be picked from the dropdown.
        return position != 0;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Every row reports one view type; since convertView is never reused, no recycling depends
        // on this.
        return 0;
    }
    
    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
