package com.lanmelix.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ActionMenuView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, with Robolectric as the host: resolves the launcher activity,
 * takes it through create, start and resume, and prints what its screen holds. Run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		// setPackage keeps resolution inside this app, so no other app's launcher activity can be
		// chosen.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.lanmelix.apps");
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0);
		// The started intent names the resolved component, as a launcher's own intent would.
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		// visible() attaches the window, so the decor view holds the bar's spinner and menu views
		// searched below.
		Activity page = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
				.create().start().resume().visible().get();
		System.out.println("page: " + page.getClass().getSimpleName() + " \"" + page.getTitle() + "\"");
		System.out.println("url: " + shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
		Spinner navigation = find(page.getWindow().getDecorView(), Spinner.class);
		SpinnerAdapter entries = navigation.getAdapter();
		for (int i = 0; i < entries.getCount(); i++) {
			System.out.println("navigation: " + entries.getItem(i) + (i == navigation.getSelectedItemPosition() ? " (selected)" : ""));
		}
		Menu menu = find(page.getWindow().getDecorView(), ActionMenuView.class).getMenu();
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("menu: " + menu.getItem(i).getTitle());
		}
	}

	/** The first view of the type in the tree, or null. */
	static <T extends View> T find(View view, Class<T> type) {
		// Depth-first in child order: the view itself is matched before its children.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		// A view that is not a ViewGroup ends the loop at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
