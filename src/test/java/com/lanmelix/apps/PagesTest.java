/*
 * Runs the app's pages under Robolectric and checks each job through what the pages' views and
 * shadows record. Most tests open a page with open, then read its WebView through web and its
 * action menu through menu, so all three helpers depend on the ids and the view tree that the
 * pages build. The tests cover loading, back navigation, downloads, geolocation, refresh progress,
 * list navigation, the About dialog and the action bar's background.
 */
package com.lanmelix.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ActionMenuView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.ActionBar;
import com.android.internal.widget.ActionBarContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The app's jobs, through the pages as the app builds them. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	/**
	 * Every page loads from its own asset folder, named after the page class, so a URL is built as
	 * ASSETS + "Custompage366990" + "/more/other.html".
	 */
	private static final String ASSETS = "file:///android_asset/";

	private static <T extends Activity> ActivityController<T> open(Class<T> page, Intent intent) {
		// setup takes the page through create, start, resume and visible, so its menu and action
		// bar exist when a test begins.
		return Robolectric.buildActivity(page, intent).setup();
	}

	private static ShadowWebView web(Activity page) {
		return shadowOf((WebView) page.findViewById(R.id.webView1));
	}

	private static Menu menu(Activity page) {
		// Uses the first ActionMenuView in the window's view tree; if the bar shows no menu view,
		// getMenu is called on null and the test fails with a NullPointerException.
		return AppLauncher.find(page.getWindow().getDecorView(), ActionMenuView.class).getMenu();
	}

	@Test
	public void launcherOpensOnItsOwnHtml() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.lanmelix.apps");
		// Resolves the launcher entry the same way Android does from the manifest, so this fails
		// if another activity takes the launcher intent.
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
		assertEquals(Custompage366985.class.getName(), name);
		Activity page = open(Custompage366985.class, main).get();
		assertEquals(ASSETS + "Custompage366985/index.html", web(page).getLastLoadedUrl());
		byte[] html = new byte[200];
		// Reads only the first 200 bytes, so the page id must appear near the top of the file; an
		// empty file makes read return -1 and the String constructor throw.
		int length = page.getAssets().open("Custompage366985/index.html").read(html);
		assertTrue(new String(html, 0, length, "UTF-8").contains("366985"));
	}

	@Test
	public void everyPageOpensOnItsOwnContent() {
		// Each page is opened with a null intent, so only its default load is checked.
		for (Class<? extends Activity> type : new Class[] { Custompage366985.class, Custompage366988.class, Custompage366990.class, Custompage366991.class }) {
			String name = type.getSimpleName();
			assertEquals(ASSETS + name + "/index.html", web(open(type, null).get()).getLastLoadedUrl());
		}
	}

	@Test
	public void navigationExtraLoadsThatPathInTheAssetFolder() {
		// The extra's value is appended to the page's asset folder as it stands, so its leading
		// slash supplies the separator.
		Intent intent = new Intent().putExtra("com.lanmelix.apps.NAVIGATION_PAGE", "/more/other.html");
		assertEquals(ASSETS + "Custompage366990/more/other.html", web(open(Custompage366990.class, intent).get()).getLastLoadedUrl());
	}

	@Test
	public void recreationRestoresSavedStateInsteadOfTheDefaultLoad() {
		ActivityController<Custompage366991> controller = open(Custompage366991.class, null);
		// The pushed entry changes the last loaded URL; the assertion passes only if the restored
		// state replaces the default index.html load after recreate.
		web(controller.get()).pushEntryToHistory(ASSETS + "Custompage366991/second.html");
		controller.recreate();
		assertEquals(ASSETS + "Custompage366991/second.html", web(controller.get()).getLastLoadedUrl());
	}

	@Test
	public void refreshReloadsAndShowsProgressFromPageStartToFinish() {
		// Only create runs here, so the page start below arrives before the menu exists and must
		// be remembered until the menu is built.
		ActivityController<Custompage366988> controller = Robolectric.buildActivity(Custompage366988.class).create();
		Custompage366988 page = controller.get();
		ShadowWebView web = web(page);
		// The page starts before its menu exists.
		web.getWebViewClient().onPageStarted(page.webView, ASSETS, null);
		controller.start().resume().visible();
		Menu menu = menu(page);
		assertTrue(menu.findItem(R.id.refresh).getActionView() instanceof ProgressBar);
		web.getWebViewClient().onPageFinished(page.webView, ASSETS);
		// Finishing the page clears the action view back to null, and a later start sets the
		// progress again.
		assertNull(menu.findItem(R.id.refresh).getActionView());
		web.getWebViewClient().onPageStarted(page.webView, ASSETS, null);
		assertTrue(menu.findItem(R.id.refresh).getActionView() instanceof ProgressBar);

		assertTrue(menu.performIdentifierAction(R.id.refresh, 0));
		// Exactly one reload shows that the refresh item reloads once and that the page-start
		// events above did not reload.
		assertEquals(1, web.getReloadInvocations());
	}

	@Test
	public void backGoesBackInWebHistoryElseLeavesThePage() {
		Custompage366990 page = open(Custompage366990.class, null).get();
		web(page).setCanGoBack(true);
		// A full press, down then up, is sent each time; with history the page goes back and stays
		// open.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web(page).getGoBackInvocations());
		assertFalse(page.isFinishing());

		web(page).setCanGoBack(false);
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The count stays at 1 because without history the page finishes instead of going back.
		assertEquals(1, web(page).getGoBackInvocations());
		assertTrue(page.isFinishing());
	}

	@Test
	public void downloadIsHandedToTheSystem() {
		Custompage366991 page = open(Custompage366991.class, null).get();
		web(page).getDownloadListener().onDownloadStart("http://localhost/file.pdf", "agent", "attachment", "application/pdf", 10);
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://localhost/file.pdf"), view.getData());
		assertEquals("application/pdf", view.getType());
	}

	@Test
	public void geolocationPromptIsAnsweredWithThePageSetting() {
		Custompage366985 page = open(Custompage366985.class, null).get();
		// Two slots let each prompt record its own answer; the second passes only if access is
		// granted and not retained.
		boolean[] granted = new boolean[2];
		web(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://localhost", (origin, allow, retain) -> granted[0] = allow);
		assertFalse(granted[0]);
		page.geolocationEnabled = true;
		web(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://localhost", (origin, allow, retain) -> granted[1] = allow && !retain);
		assertTrue(granted[1]);
	}

	@Test
	public void listNavigationShowsThePagesAndStartsTheChosenOne() {
		Custompage366988 page = open(Custompage366988.class, null).get();
		ActionBar bar = page.getSupportActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
		assertEquals(4, bar.getNavigationItemCount());
		// Index 1 is this page's own entry in manifest order, among the four pages.
		assertEquals(1, bar.getSelectedNavigationIndex());
		// The bar reports the own entry as soon as the list is installed: nothing is started.
		assertNull(shadowOf(page).getNextStartedActivity());

		bar.setSelectedNavigationItem(2);
		// Choosing entry 2 starts the page listed third in the manifest.
		assertEquals(Custompage366990.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutItemShowsTheAboutDialog() {
		Custompage366990 page = open(Custompage366990.class, null).get();
		assertTrue(menu(page).performIdentifierAction(R.id.about, 0));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(page.getString(R.string.app_name), shadowOf(dialog).getTitle());
		assertEquals(page.getString(R.string.about_text), shadowOf(dialog).getMessage());
		Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, ok.getVisibility());
		ok.performClick();
		// The dismissal runs on the main looper, so it is idled before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void actionBarTakesTheBackgroundOfTheThemesActionBarStyle() {
		ActivityController<Custompage366985> controller = open(Custompage366985.class, null);
		Custompage366985 page = controller.get();
		assertEquals(android.R.style.Widget_Holo_ActionBar, page.actionBarStyle);
		ColorDrawable other = new ColorDrawable(0xffff0000);
		page.getSupportActionBar().setBackgroundDrawable(other);
		// The red background must be replaced when the page restarts, so the style is applied
		// again on that path.
		controller.pause().stop().restart().start();
		TypedArray style = page.obtainStyledAttributes(page.actionBarStyle, new int[] { android.R.attr.background });
		// The background is read by reflection from the platform's action bar container, since the
		// bar offers no getter for it.
		Drawable background = ReflectionHelpers.getField(AppLauncher.find(page.getWindow().getDecorView(), ActionBarContainer.class), "mBackground");
		assertNotSame(other, background);
		// Drawables are compared by constant state because each load makes a new instance; for
		// example, style.getDrawable(0) is a different object from the bar's drawable but shares
		// its state.
		assertEquals(style.getDrawable(0).getConstantState(), background.getConstantState());
	}
}
