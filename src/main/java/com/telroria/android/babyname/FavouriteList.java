/*
 * Shows the saved favourite names in a list bound directly to DAOUtil.favouriteList, with a remove
 * button on each row. It also loads an interstitial ad when created and shows it on back press if
 * it has finished loading. Removing a row updates the adapter, the store and Main's liked flag, so
 * that Main refreshes its favourite button when it resumes.
 */
package com.telroria.android.babyname;

import android.app.Activity;
import android.app.ListActivity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telroria.android.babyname.dto.Favourite;

public final class FavouriteList extends Activity {
    public final static String TAG = ListActivity.class.getSimpleName();
    
    private  FavouriteListAdapter adapter;
    private InterstitialAd interstitialAd;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_list);
        
        loadAdmob();
        
        /** View adapter */
        setupListViewAdapter();
    }

    public void removeButtonHandle(View view)
    {
        // The button's tag is the Favourite that FavouriteListAdapter.getView attached to it.
        Favourite entry = (Favourite) view.getTag();
        // The adapter is backed by the same list object as DAOUtil.favouriteList, so this already
        // removes the entry from that list and refreshes the rows.
        this.adapter.remove(entry);
        
        DAOUtil.removeFavourite(entry);
        
        // Main checks the shown name against the saved list again in onResume.
        Main.isLiked = false;
    }
    
    private void setupListViewAdapter() {
        Typeface typeFace =  Typeface.createFromAsset(getAssets(), Main.FONT_PATH);
        
        // Passing the shared list, not a copy, keeps the rows in step with additions and removals
        // made elsewhere.
        adapter = new FavouriteListAdapter(this, R.layout.favourite_entry, DAOUtil.favouriteList, typeFace);
        ListView lv = (ListView) findViewById(R.id.favouriteList);
        lv.setAdapter(adapter);
    }

	private void loadAdmob() {
        AdRequest adRequest = new AdRequest.Builder().build();  
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Main.MY_AD_UNIT_ID);
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
        });
	}
	
	/**
	 * If the ad has not loaded yet, nothing is shown and back navigation goes ahead.
	 */
	public void displayInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
	    }
	}
	
    @Override
    public void onBackPressed() {
            displayInterstitial();
        super.onBackPressed();
    }

}
