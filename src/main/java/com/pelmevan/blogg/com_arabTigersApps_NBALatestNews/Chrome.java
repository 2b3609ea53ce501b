/*
 * Shows the WebView only when the page title contains "mobilize-ad"; any other title, including
 * not-found and ad-free pages, hides it.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class Chrome extends WebChromeClient {
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (title.contains("mobilize-ad")) {
            view.setVisibility(View.VISIBLE);
        } else {
            if (title.contains("Page not found"))
            {
                view.setVisibility(View.GONE);
            }
            else if(title.contains("adfree"))
            {
                view.setVisibility(View.GONE);
            }
			else
            {
                view.setVisibility(View.GONE);
            }
        }
        // The superclass is still notified after the visibility change.
        super.onReceivedTitle(view, title);
    }
}
