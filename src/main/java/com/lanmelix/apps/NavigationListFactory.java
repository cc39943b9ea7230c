package com.lanmelix.apps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;

import java.util.ArrayList;
import java.util.List;

/** Builds the navigation of the action bar; the kind "list" is the list of the app's pages. */
class NavigationListFactory {

	/** Returns the navigation of the given kind for the page, or null for a kind it does not know. */
	NavigationList createNavigationList(Activity page, String kind) {
		// A null kind also gives null, so the bar keeps its own navigation mode.
		if (!"list".equals(kind)) {
			return null;
		}
		NavigationList list = new NavigationList(page);
		try {
			PackageManager pm = page.getPackageManager();
			// The manifest's activities, in its order, are the app's pages.
			for (ActivityInfo info : pm.getPackageInfo(page.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
				// Labels and class names are added in step, so adapter position i starts
				// classNames.get(i).
				list.add(info.loadLabel(pm).toString());
				list.classNames.add(info.name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed.
		}
		return list;
	}

	/** The titles of the pages, which also starts the page that the user chooses. */
	static class NavigationList extends ArrayAdapter<String> implements ActionBar.OnNavigationListener {
		private final Activity page;
		final List<String> classNames = new ArrayList<String>();

		NavigationList(Activity page) {
			super(page, android.R.layout.simple_spinner_item);
			setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.page = page;
		}

		/** The position of the page's own entry. */
		int ownIndex() {
			// -1 when the page's class is not among the manifest's activities.
			return classNames.indexOf(page.getClass().getName());
		}

		@Override
		public boolean onNavigationItemSelected(int itemPosition, long itemId) {
			// The bar reports the own entry when the list is installed; skipping it keeps the page
			// from starting itself again.
			if (itemPosition != ownIndex()) {
				page.startActivity(new Intent().setComponent(new ComponentName(page, classNames.get(itemPosition))));
			}
			return true;
		}
	}
}
