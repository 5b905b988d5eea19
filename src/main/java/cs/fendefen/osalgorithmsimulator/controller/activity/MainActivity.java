/*
 * Besides loading the page, the activity keeps Back inside the WebView's history while it can go
 * back, and saves and restores the WebView state across recreation instead of reloading the page.
 * Up finishes the activity, and About opens AboutActivity on top. The floating action button's
 * listener gets the support fragment manager to use.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cs.fendefen.osalgorithmsimulator.R;

import fendefen.android.util.view.util.spannable.SpannableUtil;
import app.dialog.open.ShowMainContextualMenuListener;
import app.docs.HelpPage;

/**
 * Start screen: shows the introduction help page in a WebView, or the page named by the
 * "HelpPageFile" extra, with a floating action button wired to ShowMainContextualMenuListener.
 */
public class MainActivity extends AppCompatActivity {
    private WebView webView;
    private String helpPageFile;

    @Override
    public void onBackPressed() {
        // Back goes to the previous page only while the WebView exists, is visible and has
        // history; otherwise the normal back handling runs.
        if (webView != null && webView.getVisibility() == View.VISIBLE && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_previous_item_black);
        // The navigation content description reuses the help title string.
        toolbar.setNavigationContentDescription(R.string.title_activity_help);

        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        FloatingActionButton fab = findViewById(R.id.main_fab);
        // The listener is given the support fragment manager, which it can use to show fragments
        // from this activity.
        fab.setOnClickListener(new ShowMainContextualMenuListener(this.getSupportFragmentManager()));

        Intent intent = this.getIntent();
        this.helpPageFile = intent.getStringExtra("HelpPageFile");

        this.webView = findViewById(R.id.mainWebView);
        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing
        // URLs to another app.
        webView.setWebViewClient(new WebViewClient());

        // After recreation the restored state holds the page and its history, so no URL is loaded
        // again.
        if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
        } else {
            if (this.helpPageFile != null) {
                // The base and the file name are joined by plain concatenation with no separator
                // added.
                this.webView.loadUrl(this.getString(R.string.help_url_base) + this.helpPageFile);
            } else {
                this.webView.loadUrl(this.getString(R.string.help_url_base) + HelpPage.INTRODUCTION.getPageFile());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_main, menu);

        // Each menu item gets a title recolored black, and the about item also gets an icon; the
        // condensed title is saved first and put back afterwards.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem menuItem = menu.getItem(i);
            final CharSequence titleCondensed = menuItem.getTitleCondensed();

            final MenuItem aboutMenuItem = menu.findItem(R.id.action_about);

            if (aboutMenuItem.getItemId() == menuItem.getItemId()) {
                menuItem.setTitle(
                        SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_about_black, menuItem.getTitle().toString(), R.color.Black));
            } else {
                menuItem.setTitle(SpannableUtil.getColoredText(this, menuItem.getTitle().toString(), R.color.Black));
            }

            menuItem.setTitleCondensed(titleCondensed);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The references are cleared before the superclass teardown; onBackPressed and
        // onSaveInstanceState both check webView for null.
        this.webView = null;
        this.helpPageFile = null;

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle action bar item clicks here.
        final int id = item.getItemId();

        // Up simply finishes this activity without setting a result.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_about) {
            final Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // WebView state is saved only when both the bundle and the WebView exist, and it is saved
        // before the superclass call.
        if (outState != null) {
            if (this.webView != null) {
                this.webView.saveState(outState);
            }
        }

        super.onSaveInstanceState(outState);
    }
}
