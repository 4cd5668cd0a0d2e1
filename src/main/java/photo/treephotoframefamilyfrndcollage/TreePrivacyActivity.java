/*
 * Shows the privacy page bundled in the app's assets in a WebView. Its back button reaches
 * onBackPressed after a short delay through PrivacyBackClickListener.
 */
package photo.treephotoframefamilyfrndcollage;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

public class TreePrivacyActivity extends Activity
{

    WebView webView;
    ImageView backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_privacy);

        backButton = findViewById(R.id.collageback);
        webView = findViewById(R.id.treeWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/privacyoption.html");

        backButton.setOnClickListener(new PrivacyBackClickListener(this));
     
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
