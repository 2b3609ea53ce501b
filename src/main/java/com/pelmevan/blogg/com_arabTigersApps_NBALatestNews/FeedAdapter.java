/*
 * Renders Article rows for the feed list and inflates premble_entry when no recycled view is
 * offered. Read state sets the title typeface and the icon. The date is formatted with the
 * app_date_format resource, or hidden when that string is empty.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevan.blogg.RSS.Article;

import java.util.List;

public class FeedAdapter extends ArrayAdapter<Article> {
    private String dtf = null;
    /**
     * This is the same list object handed to ArrayAdapter, so calls to add() on the adapter show
     * up here.
     */
    private List<Article> items;

    public FeedAdapter(Context context, int textViewResourceId, List<Article> items) {
        super(context, textViewResourceId, items);
        dtf = context.getString(R.string.app_date_format);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.premble_entry, null);
        }
        Article article = items.get(position);
        if (article != null) {
            TextView name = (TextView) view.findViewById(R.id.contactname);
            TextView date = (TextView) view.findViewById(R.id.date);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);

            if (name != null)
            {
                name.setText(article.getTitle());
                // The typeface and icon are set in both branches because recycled views keep the
                // previous row's state.
                if (!article.isRead())
                    name.setTypeface(null, Typeface.BOLD);
                else
                    name.setTypeface(null, Typeface.NORMAL);
            }
            if (date != null)
            {
                // An empty format string hides the date on every row. dtf is fixed for each
                // adapter, so a hidden date never has to reappear on a recycled view.
                if (dtf.equals(""))
                {
                    date.setVisibility(View.GONE);
                }
                else
                {
                    CharSequence datef = DateFormat.format(dtf, article.getPubDate());
                    date.setText(datef);
                }
            }
            if (icon != null)
            {
                if (article.isRead())
                    icon.setImageResource(R.drawable.is_read_icon);
                else
                    icon.setImageResource(R.drawable.item_icon);
            }
        }
        return view;
    }
}
