/*
 * Shows a web page inside an activity with an action bar, passing each lifecycle step to
 * LifecycleHelper. onCreate sets up the action bar and a WebView with its own chrome, page and
 * download clients. It then picks the first page: a navigation extra appended to an asset path,
 * else the saved WebView state, else a URL from a string resource. The WebView is paused and
 * resumed along with the activity, and cookie sync runs only between onResume and onPause. The
 * refresh item is stored when the menu is built, so showProgress and hideProgress can swap it for
 * a spinner, and the back key walks web history first.
 */
package com.lanmelix.apps;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage366985 extends SherlockActivity {
	/**
	 * Static, so every instance of this activity shares one factory; onCreate asks it for the
	 * navigation list under the key "list".
	 */
	private static NavigationListFactory listNavigator = new NavigationListFactory();
	
	/**
	 * Stays null until onCreateOptionsMenu runs, so showProgress and hideProgress do nothing if
	 * called before the menu exists.
	 */
	private MenuItem refreshItem;
	/**
	 * -1 means not yet resolved; onCreate fills it from ActionBarHelper, and onStart passes it
	 * back on every start.
	 */
	int actionBarStyle = -1;
	private int pendingIndex = -1;
	
	WebView webView;
	boolean initialFlag = true; 
	/**
	 * When true, onCreateOptionsMenu shows the spinner as soon as the refresh item is found.
	 */
	boolean progressOnMenu = false;
	/**
	 * Read once in onCreate; geolocation is turned on only when this is true and is otherwise left
	 * at the WebView default.
	 */
	boolean geolocationEnabled = false;
	/**
	 * Drives all four zoom and viewport settings in onCreate; true by default.
	 */
	private boolean zoomEnabled = true;
	
	// Calls a public no-argument WebView method by name, ignoring any failure.
	private void invokeWebViewMethod(String method) {
		if (webView != null) {
			try {
				// getMethod finds only public methods, inherited ones included, and the name is
				// resolved at run time, so a missing method ends in the ignored
				// NoSuchMethodException.
				Method methodToCall = WebView.class.getMethod(method);
				methodToCall.invoke(webView);
            } catch (NoSuchMethodException e) {
                
            } catch (IllegalAccessException e) {
                
            } catch (InvocationTargetException e) {
                
            }
			
		}
	}
	
	/**
	 * Replaces the refresh icon with the indeterminate progress layout; hideProgress clears the
	 * action view to bring the icon back.
	 */
	protected final void showProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}
	
	protected final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

	@Override
	public void onBackPressed() {
		// The helper is told before the default handling, which finishes the activity; onKeyDown
		// reaches this only when the WebView has no page to go back to.
		LifecycleHelper.onActivityBackPressed(this);
	    super.onBackPressed();
	    
	}
	
    @SuppressWarnings("deprecation")
    @SuppressLint("JavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.custompage366985);
		// The guard keeps any style that was already set and asks ActionBarHelper only while the
		// value is still -1.
		if (actionBarStyle == -1) {
			actionBarStyle = ActionBarHelper.resolveActionBarStyle(this);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			
			ActionBarHelper.setUpNavigation(actionBar, false, listNavigator.createNavigationList(this, "list"));
			
			ActionBarHelper.applyActionBarStyle(this, actionBar, actionBarStyle);
		}
		
		// The cookie sync manager has to exist before onResume and onPause call getInstance, so it
		// is created on every onCreate.
		CookieSyncManager.createInstance(this);
	    webView = (WebView) findViewById(R.id.webView1);
	    webView.setWebChromeClient(new ChromeClient366985(this));
	    if (geolocationEnabled) {
	    	webView.getSettings().setGeolocationEnabled(true);
	    }
	    webView.setWebViewClient(new PageViewClient366985(this));
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 
	    webView.getSettings().setLightTouchEnabled(true);
	    webView.getSettings().setDatabaseEnabled(true);
	    // Example: for package com.lanmelix.apps this gives
	    // "/data/data/com.lanmelix.apps/databases/".
	    String databasePath = "/data/data/"+ getPackageName() + "/databases/";
	    webView.getSettings().setDatabasePath(databasePath);
	    webView.getSettings().setDomStorageEnabled(true);
	    
	    // Plugin state is set only on SDK levels above ECLAIR_MR1 (7).
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
	    
	    // With zoomEnabled true, zoom controls, zoom support, overview mode and the wide viewport
	    // all turn on together.
	    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
	    webView.getSettings().setSupportZoom(zoomEnabled);
	    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
	    webView.getSettings().setUseWideViewPort(zoomEnabled);
	    
	    
	    webView.setDownloadListener(new DownloadListener366985(this));
	    
	    
	    String lastPage = "";
	    Intent intent = getIntent();

	    if (intent != null) {
	    	// getStringExtra returns null when the extra is missing, which overwrites the empty
	    	// default, so the test below checks for both null and "".
	    	lastPage = intent.getStringExtra("com.lanmelix.apps.NAVIGATION_PAGE");
	    	
	    }
	    
	    // An explicit page wins over the saved state, and the saved state wins over the default
	    // URL.
	    if (lastPage != null && !lastPage.equals("")) {
	    	String url = "file:///android_asset/Custompage366985" + lastPage;
	    	webView.loadUrl(url);	    	
	    } else if (savedInstanceState != null) {
	    	// Reads back the history that onSaveInstanceState wrote into the same bundle.
	    	webView.restoreState(savedInstanceState);
	    } else {
	    	webView.loadUrl(getString(R.string.Custompage366985_webview_content));
	    }
	    
		
		
		LifecycleHelper.attachBanner(this, (LinearLayout) findViewById(R.id.contentLayout), BannerPosition.NONE);
		
		AnalyticsHelper.trackActivity(this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 0 gets a dialog from DialogFactory; every other id goes to the superclass.
		switch (id) {
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        ActionBarHelper.inflateDefaultMenu(inflater, menu);
        // Looked up after both menus are inflated, so the item can come from either one; null if
        // neither has it.
        refreshItem = menu.findItem(R.id.refresh);
        
        if (progressOnMenu) {
			showProgress();
        }

        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
    protected void onDestroy() {    
    	// The helper is told first, then the WebView is destroyed before super.onDestroy; webView
    	// is the one set in onCreate.
    	LifecycleHelper.onActivityDestroy(this);
		
		webView.destroy();
        super.onDestroy();
    }
	
	
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	boolean handled = false;
    	// While there is web history, back goes to the previous page and is consumed; otherwise
    	// the framework handles it, which can close the activity.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
    		webView.goBack();
    		handled = true;
    	} else {
    		handled = super.onKeyDown(keyCode, event);
    	}
    	return handled;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
	
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			// The refresh item is reported as handled even when there is no WebView to reload.
			handled = true;
			break;
		default:
			// Any other item goes to ActionBarHelper first and reaches the superclass only if the
			// helper declines it.
			if (ActionBarHelper.handleMenuItem(this, item)) {
				handled = true;
			} else {
				
				handled = super.onOptionsItemSelected(item);
			}
		}
		return handled;
	}
    
    @Override
    protected void onPause() {    	
        // The helper is told before super.onPause, and the WebView is paused after it.
        LifecycleHelper.onActivityPause(this);
	    
        super.onPause();
        invokeWebViewMethod("onPause");
        // Stops the sync that onResume started, so cookies sync only while the activity is in the
        // foreground.
        CookieSyncManager.getInstance().stopSync();
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	super.onPrepareDialog(id, dialog);
    }
    
    @Override
    protected void onResume() {
    	// The reverse of onPause: super first, then the WebView and cookie sync, and the helper
    	// last.
    	super.onResume();
    	invokeWebViewMethod("onResume");
	    CookieSyncManager.getInstance().startSync();
    	
    	LifecycleHelper.onActivityResume(this);
	    
    }
    @SuppressWarnings("deprecation")
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        // The activity's own state and the WebView state are written here; onCreate reads the
        // WebView state back only when no navigation extra is given.
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }
    
    @Override
	protected void onStart() {
		super.onStart();
		
		LifecycleHelper.onActivityStart(this);
		
		// Reapplies the style that onCreate resolved each time the activity becomes visible.
		ActionBarHelper.refreshActionBar(getSupportActionBar(), actionBarStyle);
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The superclass stops first, and only then is the helper told.
		LifecycleHelper.onActivityStop(this);
	}
}
