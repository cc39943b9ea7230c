package com.lanmelix.apps;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/** The pages' shared handling of the action bar and of the default menu. */
class ActionBarHelper {

	/** Shows the title or not, and puts the bar in list navigation when a list is given. */
	static void setUpNavigation(ActionBar actionBar, boolean showTitle, NavigationListFactory.NavigationList list) {
		actionBar.setDisplayShowTitleEnabled(showTitle);
		if (list != null) {
			// List mode comes first; the callbacks and the selected index only apply to a bar in
			// list mode.
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			actionBar.setListNavigationCallbacks(list, list);
			// Selecting the page's own entry makes the bar call the list back, which starts
			// nothing for that index.
			actionBar.setSelectedNavigationItem(list.ownIndex());
		}
	}

	/** The style that the activity's theme gives its action bar, or 0 when it names none. */
	static int resolveActionBarStyle(Activity activity) {
		TypedValue value = new TypedValue();
		if (activity.getTheme().resolveAttribute(android.R.attr.actionBarStyle, value, true)) {
			// With resolveRefs true, resourceId is the style the attribute points to, not the
			// attribute itself.
			return value.resourceId;
		}
		return 0;
	}

	/** Sets the bar's background to the one that the style declares. */
	static void applyActionBarStyle(Context context, ActionBar actionBar, int style) {
		if (style == 0 || actionBar == null) {
			return;
		}
		TypedArray attributes = context.obtainStyledAttributes(style, new int[] { android.R.attr.background });
		actionBar.setBackgroundDrawable(attributes.getDrawable(0));
		// Recycled only after the drawable is read; the array must not be used afterwards.
		attributes.recycle();
	}

	/** Applies the style again, through the bar's themed context. */
	static void refreshActionBar(ActionBar actionBar, int style) {
		if (actionBar != null) {
			applyActionBarStyle(actionBar.getThemedContext(), actionBar, style);
		}
	}

	static void inflateDefaultMenu(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.default_menu, menu);
	}

	/** Handles the default menu's items: About shows the page's dialog 0. */
	@SuppressWarnings("deprecation")
	static boolean handleMenuItem(Activity activity, MenuItem item) {
		if (item.getItemId() == R.id.about) {
			activity.showDialog(0);
			return true;
		}
		return false;
	}
}
