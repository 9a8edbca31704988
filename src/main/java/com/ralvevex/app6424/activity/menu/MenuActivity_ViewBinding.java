/*
 * Binds the drawer, drawer container and fragment container views of MenuActivity from a root
 * view, and clears them again on unbind. Each lookup is required, so a layout lacking any of the
 * three ids fails at bind time. The one-argument constructor uses the decor view of the window as
 * that root.
 */
package com.ralvevex.app6424.activity.menu;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity_ViewBinding;

public class MenuActivity_ViewBinding extends BaseActivity_ViewBinding {

    private MenuActivity target;

    @UiThread
    public MenuActivity_ViewBinding(MenuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MenuActivity_ViewBinding(MenuActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.menu_activity_root, "field 'mDrawer'",
                DrawerLayout.class);
        target.mFragmentContainer = Utils.findRequiredView(source, R.id.fragment_container,
                "field 'mFragmentContainer'");

        target.mDrawerContainer = Utils.findRequiredViewAsType(source, R.id.drawer_container, "field 'mDrawerContainer'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        MenuActivity target = this.target;
        // A second unbind throws instead of silently repeating, because the target has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawer = null;
        target.mFragmentContainer = null;
        target.mDrawerContainer = null;

        super.unbind();
    }
}
