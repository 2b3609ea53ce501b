/*
 * Builds the About dialog: a title with the app name, the installed version name, the about text
 * and, when display_credits parses as true, the feed credits. All of this is shown in a TextView
 * with links made clickable.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.widget.TextView;

public class AboutDialogBuilder {

    /**
     * Throws NameNotFoundException if the package manager cannot return this app's own package
     * info.
     */
    public static AlertDialog create(Context context) throws PackageManager.NameNotFoundException {
        // Get common data first
        PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        String versionInfo = pInfo.versionName;
        String aboutTitle = String.format(context.getString(R.string.about_app_title),
                context.getString(R.string.app_name));

        String versionString = String.format(context.getString(R.string.version_number),
                versionInfo);

        String aboutText = context.getString(R.string.about_text);
        Boolean displayCredits = Boolean.parseBoolean(context.getString(R.string.display_credits));

        String creditsText = "";
        if (displayCredits)
        {
            // The blank-line separator is added only when there is about text, so credits alone
            // start at the top.
            creditsText = (aboutText.length() > 0 ? "\n\n" : "") + context.getString(R.string.about_feed);
        }

        TextView message = new TextView(context);

        final SpannableString aboutSpannable =
                new SpannableString(aboutText + creditsText);

        message.setPadding(5, 5, 5, 5);
        message.setText(versionString + "\n\n" + aboutSpannable);
        // Linkify scans the final text and turns web addresses, email addresses, phone numbers and
        // map addresses into tappable links.
        Linkify.addLinks(message, Linkify.ALL);

        // The dialog can be cancelled with back, and the OK button has a null listener, so it only
        // closes the dialog.
        AlertDialog about = new AlertDialog.Builder(context).setTitle(aboutTitle)
                .setCancelable(true).setIcon(R.drawable.icon)
                .setPositiveButton(
                        context.getString(android.R.string.ok),
                        null)
                .setView(message).create();

        return about;
    }
}
