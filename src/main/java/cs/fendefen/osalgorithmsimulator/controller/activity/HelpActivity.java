/*
 * Shows a help page in a WebView whose URL is the help_url_base string followed by the
 * "HelpPageFile" extra, or by the index page's file when that extra is absent. Back moves through
 * the WebView's own history before it leaves the activity. The WebView state is written into the
 * saved instance state and restored in onCreate in place of a fresh load. Up finishes the
 * activity, and About opens AboutActivity on top.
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

import cs.fendefen.osalgorithmsimulator.R;

import fendefen.android.util.view.util.spannable.SpannableUtil;
import app.docs.HelpPage;

public class HelpActivity extends AppCompatActivity {
    private WebView webView;
    private String helpPageFile;

    @Override
    public void onBackPressed() {
        // Back goes to the previous page only while the WebView exists, is visible and has
        // history; otherwise the activity's normal back handling runs.
        if (this.webView != null && this.webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar gets an explicit back icon, and its content description and title both use
        // the help title string.
        toolbar.setNavigationIcon(R.mipmap.ic_action_previous_item_black);
        toolbar.setNavigationContentDescription(R.string.title_activity_help);
        toolbar.setTitle(R.string.title_activity_help);

        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        Intent intent = this.getIntent();
        this.helpPageFile = intent.getStringExtra("HelpPageFile");

        this.webView = findViewById(R.id.helpWebView);
        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing
        // URLs to another app.
        webView.setWebViewClient(new WebViewClient());

        // After recreation the restored state holds the page and its history, so the extra is not
        // reloaded.
        if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
        } else {
            if (this.helpPageFile != null) {
                // The base and the file name are joined by plain concatenation with no separator
                // added.
                this.webView.loadUrl(this.getString(R.string.help_url_base) + helpPageFile);
            } else {
                this.webView.loadUrl(this.getString(R.string.help_url_base) + HelpPage.INDEX.getPageFile());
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

        if (id == android.R.id.home) {
            this.finish();
            return true;
        } else if (id == R.id.action_about) {
            final Intent intent = new Intent(this, AboutActivity.class);
            this.startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // WebView state is saved only when both the bundle and the WebView exist.
        if (outState != null) {
            if (webView != null) {
                webView.saveState(outState);
            }
        }

        super.onSaveInstanceState(outState);
    }
}
