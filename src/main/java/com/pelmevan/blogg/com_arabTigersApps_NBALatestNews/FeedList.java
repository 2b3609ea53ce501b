/*
 * Main screen: lists stored articles from DataHelper, optionally hiding read ones, and opens
 * ShowDescription for a tapped article by passing its id. The list is rebuilt from the database on
 * every resume, after a reset or mark-all-read, and when a FeedStopSync broadcast arrives.
 * FeedStartSync and FeedStopSync broadcasts also show and dismiss a progress dialog. The options
 * menu requests account syncs, opens settings and the about dialog, and takes screenshots in debug
 * mode.
 */
package com.pelmevan.blogg.com_arabTigersApps_NBALatestNews;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.pelmevan.blogg.Data.DataHelper;
import com.pelmevan.blogg.Data.Logger;
import com.pelmevan.blogg.Data.MobilizeAPI;
import com.pelmevan.blogg.RSS.Article;

import java.util.ArrayList;
import java.util.List;

public class FeedList extends MyListActivity  {
	private DataHelper dh;
	/**
	 * Holds the list from the last selectBlogs call. Its order matches the adapter's rows, so
	 * click positions index it directly.
	 */
	private List<Article> Articles = null;
	SyncReceiver mReceiver;
	String domain = "";

	private ProgressDialog pd = null;
	
    /**
     * Gives the tapped row the read look at once. The row is redrawn from the database on the next
     * rebuild, which onResume triggers when this activity returns to the front.
     */
    private OnItemClickListener listlistener = new OnItemClickListener()
    {
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	    {
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView name = (TextView) view.findViewById(R.id.contactname);

            if (icon != null)
                icon.setImageResource(R.drawable.is_read_icon);
            if (name != null)
                name.setTypeface(null, Typeface.NORMAL);

            // Start new activity, with blog info
			Intent itemintent = new Intent(getApplicationContext(), ShowDescription.class);
		    Bundle bundle = new Bundle();
		    // The id is nested in a Bundle stored under Intent.EXTRA_INTENT rather than passed as
		    // a top-level extra.
		    bundle.putInt("id", Articles.get(position).getId());
		    itemintent.putExtra(Intent.EXTRA_INTENT, bundle);
		    startActivity(itemintent);
	    }
	};

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DataHelper is fetched before setupAds and populateBlogList, because both of them query
        // it.
        this.dh = DataHelper.getDataHelper(getApplicationContext());

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
		
        // Ads load unless the disableAds flag in the settings loaded by MobilizeAPI is true; when
        // the flag is missing, ads show.
        Boolean disableAds = MobilizeAPI.Instans(this).LoadSettings().getBoolean("disableAds", false);
		if (!disableAds)
        {
            setupAds();
        }

        populateBlogList();

        final ListView lv = getListView();
        lv.setOnItemClickListener(listlistener);

        MyInit();
        
        TrackView("/" + getPackageName() + "/ArticleList");
    } 
    
    // Uses the Receiver defined for this class
    @Override
    protected void onResume () {
        super.onResume();
        
        refresh_listview();
        
        // The receiver stays registered from the first resume until destroy, so a sync that
        // stops while the list is paused still dismisses its progress dialog.
        if (mReceiver == null)
        {
        	mReceiver = new SyncReceiver(this);

    	    final IntentFilter intentFilter = new IntentFilter();
    	    intentFilter.addAction("FeedStartSync");
    	    intentFilter.addAction("FeedStopSync");
    	    
    	    registerReceiver(mReceiver, intentFilter);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when onResume registered a receiver, because unregistering a receiver
        // that was never registered throws.
        if (mReceiver != null)
        	unregisterReceiver(mReceiver);
    	mReceiver = null;
    }
    /**
     * A start broadcast shows a progress dialog the user cannot cancel. A stop broadcast reloads
     * the list so new posts appear, then dismisses the dialog.
     */
    private class SyncReceiver extends BroadcastReceiver
    {
    	public SyncReceiver(FeedList feedList) {
		}

		@Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FeedStartSync")) {
            	StartThread();            	
            } else if (intent.getAction().equals("FeedStopSync")) {
            	refresh_listview();
            	StopThread();
            }   
        }
    };

    private void setupAds() {
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adContainer);

        MyAdMob adView = new MyAdMob(this, AdSize.BANNER);
        adContainer.addView(adView);
        // Ad keywords come from the newest stored article when one exists (id above 0), otherwise
        // from the feedDescription resource.
        int latestId = dh.GetLatestId();
        String s = "";
        if (latestId > 0)
        {
            s = dh.getKeywordsOfId(latestId);
        }
        else
        {
            s = getString(R.string.feedDescription);
        }

        AdRequest request = new AdRequest();
        request.addKeyword(s);
        // Test ads are requested when the is_test resource is the string "true".
        request.setTesting(getString(R.string.is_test).equals("true"));
        adView.loadAd(request);
    }

	/**
	 * Builds a fresh adapter on an empty list, then reassigns Articles to the database result and
	 * copies each article into the adapter. Articles and the adapter therefore hold the same
	 * articles in the same order, as separate lists.
	 */
	private void populateBlogList()
	{	    
        // create list
        Articles = new ArrayList<Article>();
        final FeedAdapter feed_adapter = new FeedAdapter(this,R.layout.premble_entry,Articles);
        setListAdapter(feed_adapter);       

        // The hide-read preference defaults to false, so read articles are listed unless the user
        // turns it on.
        Boolean hideRead = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                getString(R.string.prefkey_hideread), false);

        Articles = dh.selectBlogs(hideRead, 100);

        if (Articles != null && Articles.size() > 0)
        {
            feed_adapter.notifyDataSetChanged();
            for(Article art:Articles) {
                feed_adapter.add(art);
            }
            hideEmptyListMessage();
        }
        else
        {
            // With a null or empty result, displayEmptyListMessage chooses which message explains
            // the empty list.
            displayEmptyListMessage();
        }
        feed_adapter.notifyDataSetChanged();
	}

    private void displayEmptyListMessage() {
        TextView no_items_at_all = (TextView)findViewById(R.id.no_items_at_all);
        TextView no_unread_items = (TextView)findViewById(R.id.no_unread_items);
        final int allItemCount = dh.countAlltems();
        // When the database has items but the list is empty, the no-unread message shows. With no
        // items at all, the no-items message shows.
        if (allItemCount > 0)
        {
            no_items_at_all.setVisibility(View.GONE);
            no_unread_items.setVisibility(View.VISIBLE);
        }
        else
        {
            no_items_at_all.setVisibility(View.VISIBLE);
            no_unread_items.setVisibility(View.GONE);
        }
    }

    private void hideEmptyListMessage() {
        TextView no_items_at_all = (TextView)findViewById(R.id.no_items_at_all);
        TextView no_unread_items = (TextView)findViewById(R.id.no_unread_items);
        no_items_at_all.setVisibility(View.GONE);
        no_unread_items.setVisibility(View.GONE);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The Screenshot item is hidden unless the debug-mode preference is on.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.prefkey_debugmode), false))
        {
            MenuItem item = menu.findItem(R.id.Screenshot);
            item.setVisible(false);
        }
        return true;
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.feedlist_menu, menu);
	    return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case R.id.Screenshot:
                ScreenDumper.ScreenShot(this, getWindow(), getWindowManager().getDefaultDisplay());
                break;
			case R.id.settings:
                showSettings();
                break;
            case R.id.sync_now:
                // Requests a sync with "force" set to true for each account of this app's type
                // whose syncable state for the authority is positive. getIsSyncable returns 0 for
                // not syncable and a negative value for unknown, and both are skipped.
                AccountManager am = AccountManager.get(this);
                Account[] accounts = am.getAccountsByType(Constants.ACOUNT_TYPE);
                for (Account account : accounts) {
                    int is_enabled = ContentResolver.getIsSyncable(account, Constants.AUTHORITY);
                    if (is_enabled > 0)
                    {
                        Bundle extras = new Bundle();
                        extras.putBoolean("force",true);
                        ContentResolver.requestSync(account, Constants.AUTHORITY, extras);
                    }
                }
                break;
            case R.id.reset:
                // The list is rebuilt after the delete so the screen reflects the emptied store.
                dh.deleteAllBlogs();
                refresh_listview();
                break;
            case R.id.mark_all_as_read:
                dh.markAllAsRead();
                refresh_listview();
                break;
            case R.id.about:
            {
                try {
                    AboutDialogBuilder.create(this).show();
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.Log(this, "Could not create about menu " + e.getMessage());
                }
            }break;
            default:
                // Menu items not handled here go to the superclass, and its result is returned.
                retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

	private void showSettings(){
		Intent settingsActivity = new Intent(getBaseContext(), Preferences.class);
	    startActivity(settingsActivity);	
	}
	
	private void refresh_listview()
	{		
		populateBlogList();
	}
    /**
     * The dialog is indeterminate and cannot be cancelled, so only a FeedStopSync broadcast or a
     * later start removes it.
     */
    private void StartThread()
    {	    
        // Dismiss a dialog left by an earlier start
        StopThread();
        //Create a new progress dialog
        pd = ProgressDialog.show(this, null, getString(R.string.pregress_dialog_message), true, false);
    }
    /**
     * Does nothing when no dialog has been shown yet.
     */
    private void StopThread()
    {
    	// If there is a progress dialog, make it disappear
		if (pd != null) {
			pd.dismiss();
		}
    }
}
