/*
 * Runs the main screen. Each tap on the layout builds a name through DAOUtil from the seek bar
 * value, the typed first name and the gender and English-name check boxes, shows it, and sets the
 * favourite button to match whether the name is already saved. The favourite button toggles the
 * shown name in or out of the saved list. A banner ad runs with the activity lifecycle, and an
 * interstitial is offered after a growing number of taps and on back press. The options menu opens
 * the favourites screen, sharing, the rating link and an about dialog. DAOUtil.initDAO runs in
 * onCreate before any code that reads names.
 */
package com.telroria.android.babyname;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.ShareActionProvider;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telroria.android.babyname.dto.Favourite;

public class Main extends Activity {
	
	/**
	 * The tap threshold grows by this amount each time an interstitial is shown.
	 */
	private static final int INCREASE_AFTER_CLICK = 50;
	public static final String FONT_PATH = "fonts/UVNMuaThu.TTF";
	public static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	private AdView adView;
	private ImageButton favouriteBT;
	/**
	 * boolean variable to check if favourite button is liked or not.
	 */
	public static boolean isLiked = false;
	private int countToViewInstersAd;
	private InterstitialAd interstitialAd;
	/**
	 * Starts at 70 and becomes 120, then 170, and so on, after each interstitial that is actually
	 * shown.
	 */
	private int CLICK_TIMES = 70;
	
	private ShareActionProvider mShareActionProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main_en);

		setFontAndBackground();
		
		// Must come before initFirstNameInputAutoComplete, which reads the first-name list loaded
		// here.
		DAOUtil.initDAO(this);		
		
		handleCheckBoxEvent();
		handleClickOnScreenEvent();
		initFirstNameInputAutoComplete();
		
        loadAdmob();
        loadIntersAd();
        
        handleClickOnFavouriteBtEvent();
	}

	private void setFontAndBackground() {
		this.findViewById(R.id.frame_layout).setBackgroundResource(R.drawable.background5);
		
		TextView tv = (TextView) findViewById(R.id.fullscreen_content);
        Typeface typeface =  Typeface.createFromAsset(getAssets(), FONT_PATH);
        tv.setTypeface(typeface);
	}

	private void initFirstNameInputAutoComplete() {
		AutoCompleteTextView actv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
		actv.setAdapter(null);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Main.this,
				android.R.layout.simple_dropdown_item_1line, DAOUtil.getListFirstName());

		actv.setAdapter(adapter);
		actv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
             public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                 boolean handled = false;
                 // Only the Done key is handled. It hides the keyboard and consumes the event, and
                 // any other action is passed on.
                 if (actionId == EditorInfo.IME_ACTION_DONE) {
                	 hideSoftKeyboard();
                     handled = true;
                 }
                 return handled;
             }
		});
	}
	
	private void handleClickOnFavouriteBtEvent() {
		favouriteBT = (ImageButton) findViewById(R.id.favouriteBT);
		// Color.alpha(100) extracts the top byte of 100, which is 0, so the background is fully
		// transparent.
		favouriteBT.setBackgroundColor(Color.alpha(100));
		favouriteBT.setOnClickListener(new View.OnClickListener()
        {
		    @Override
		    public void onClick(View v)
		    {
		    	processClickFavouriteBt();
		    }
        });
		// The button stays disabled until the first name is generated. setShareIntent also treats
		// clickability as meaning a name is on screen.
		favouriteBT.setClickable(false);
	}

	private void loadAdmob() {
        // Create an ad.
        adView = (AdView) findViewById(R.id.adView);

        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
	}
	
	private void loadIntersAd() {
		// The tap count restarts each time a new interstitial is requested.
		countToViewInstersAd = 0;
		// Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(MY_AD_UNIT_ID);
        
        AdRequest adRequest = new AdRequest.Builder().build();           
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
	}
	
	public void displayInterstitial() {
	    // If the interstitial is loaded, display it.
	    if (interstitialAd.isLoaded()) {
	      interstitialAd.show();
	      // A shown interstitial is reloaded for the next use. The reload also resets the tap
	      // count.
	      loadIntersAd();
	      CLICK_TIMES += INCREASE_AFTER_CLICK;
	    }
	}

	private void handleCheckBoxEvent() {
		final CheckBox checkBoxMale = (CheckBox) findViewById(R.id.checkBox1);
		checkBoxMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The label shows the current choice: boy when checked and girl when unchecked.
				if (buttonView.isChecked()) {
					buttonView.setText(R.string.boy);
				} else {
					buttonView.setText(R.string.girl);
				}
			}
		});
		
		final CheckBox checkBoxEngName = (CheckBox) findViewById(R.id.checkBoxEngName);
		checkBoxEngName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The label shows English name when checked and Vietnamese name when unchecked.
				if (buttonView.isChecked()) {
					buttonView.setText(R.string.eng_name);
				} else {
					buttonView.setText(R.string.vi_name);
				}
			}
		});
	}
	
	private void handleClickOnScreenEvent() {
		final CheckBox checkBoxMale = (CheckBox) findViewById(R.id.checkBox1);
		final CheckBox checkBoxEngName = (CheckBox) findViewById(R.id.checkBoxEngName);
		
		View contentView = findViewById(R.id.mainLayOut);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Main.this.hideSoftKeyboard();
				
				/** make button enable*/
				favouriteBT.setClickable(true);

				/** get input */
				SeekBar bar = (SeekBar) findViewById(R.id.seekBar1);
				AutoCompleteTextView actv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);

				// The seek bar value becomes the rate percentage. An empty text field makes
				// DAOUtil choose a random first name.
				String result = DAOUtil.getABeautifulName(bar.getProgress(),
						actv.getText().toString(), checkBoxMale.isChecked(), checkBoxEngName.isChecked());
				
				TextView tv = (TextView) findViewById(R.id.fullscreen_content);
				tv.setText(result);
				
				initFavouriteBt(result);
				
				countToViewInstersAd ++;
				
				// Example: the first check succeeds at tap 70. If the ad is loaded, the count
				// resets and the next check comes 120 taps later. If it is not loaded, the count
				// keeps running and the next check is at tap 140.
				if (0 == (countToViewInstersAd%CLICK_TIMES)) {
					displayInterstitial();
				}
			}
		});
	}
	
	private void hideSoftKeyboard() {
		// Only hides the keyboard when an EditText, such as the name field, has focus.
		if(getCurrentFocus()!=null && getCurrentFocus() instanceof EditText){
		  InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		  imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	/**
	 * Sets the liked flag from a case-insensitive search of the saved list, then recolours the
	 * button to match.
	 */
	protected void initFavouriteBt(String name) {
		if (DAOUtil.isNameInList(name, DAOUtil.favouriteList)) {
			isLiked  = true;
		} else {
			isLiked = false;
		}
		
		updateColorFavButton();
	}

	private void updateColorFavButton() {
		if (isLiked) {
			// Liked names tint the button blue, and all others tint it black.
			favouriteBT.setColorFilter(Color.rgb(72, 152, 214), android.graphics.PorterDuff.Mode.MULTIPLY);
		} else {
			favouriteBT.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
		}
	}

	/**
	 * When the name is liked, the first saved entry matching the shown text is removed. Otherwise
	 * the shown text is added as a new favourite. The flag and the colour are updated in both
	 * cases.
	 */
	protected void processClickFavouriteBt() {
    	TextView tv = (TextView) findViewById(R.id.fullscreen_content);
    	
		if (isLiked) {
			String name = tv.getText().toString();
			for (Favourite favourite : DAOUtil.favouriteList) {
				if (name.equalsIgnoreCase(favourite.getFullName())) {
					DAOUtil.removeFavourite(favourite);
					// Stopping here is needed because removeFavourite changes the list being
					// iterated, and continuing the loop would throw
					// ConcurrentModificationException.
					break;
				}
			}
			isLiked = false;

			updateColorFavButton();
			
			// make toast
			Toast.makeText(this, R.string.removeFromFavouriteList, Toast.LENGTH_SHORT).show();
		} else {
			DAOUtil.addFavourite(tv.getText().toString());
			isLiked = true;
			
			updateColorFavButton();
			
			// make toast
			Toast.makeText(this, R.string.addToFavouriteList, Toast.LENGTH_SHORT).show();
		}
		
	}
	
    @Override
    public void onBackPressed() {
    	// The toast and the interstitial, if loaded, are shown before the activity finishes.
    	Toast.makeText(this, getString(R.string.thanks), Toast.LENGTH_LONG).show();
		displayInterstitial();
        super.onBackPressed();
    }
    
    
    @Override
    protected void onStart() {
        // Analytics tracking starts here and is paired with activityStop in onStop.
        EasyTracker.getInstance(this).activityStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EasyTracker.getInstance(this).activityStop(this);
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        // The banner's pause, resume and destroy calls follow the activity's own lifecycle.
        adView.destroy();
        
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        adView.pause();
        
        super.onPause();
    }

    @Override
    protected void onResume() {
    	// Re-checks the shown name after returning from FavouriteList, which may have removed it.
    	initFavouriteBt(((TextView) findViewById(R.id.fullscreen_content)).getText().toString());
        // The banner resumes here after being paused in onPause.
        adView.resume();
        super.onResume();
    }
	
    protected void launchFavouriteList() {
		// start a new intent to view list of favourite names.
		Intent i = new Intent(this, FavouriteList.class);
		startActivity(i);
	}
    
    @SuppressLint("NewApi")
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        
        MenuItem shareItem = menu.findItem(R.id.action_share);
        // ShareActionProvider is only read on API 14 and later. On older devices
        // mShareActionProvider stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	mShareActionProvider = (ShareActionProvider) shareItem.getActionProvider();
        	
        	setShareIntent();
        }

        return super.onCreateOptionsMenu(menu);
    }
    
    @SuppressLint("NewApi")
	private void setShareIntent() {
        // create an intent with the contents of the TextView
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        
        String text = null;
        // A clickable favourite button means a name has been generated, so that name is put into
        // the English or Vietnamese share text. Otherwise a general message is shared.
        if (favouriteBT.isClickable()) {
            CheckBox checkBoxEngName = (CheckBox) findViewById(R.id.checkBoxEngName);
            TextView tv = (TextView) findViewById(R.id.fullscreen_content);
            
            if (checkBoxEngName.isChecked()) {
            	text = String.format(getString(R.string.shareEngName), tv.getText().toString());
			} else {
            	text = String.format(getString(R.string.shareViName), tv.getText().toString());
			}
        } else {
        	text = getString(R.string.shareCommon);
        }
        
        String subject = getString(R.string.shareSubject);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        

        // set the intent of the ShareActionProvider
        mShareActionProvider.setShareIntent(intent);
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Handle item selection
    	switch (item.getItemId()) {
    	case R.id.action_favourites:
    		launchFavouriteList();
    		break;
    	case R.id.action_share:
    		// Refreshes the share intent with the current name, then returns the superclass result
    		// instead of true.
    		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        		setShareIntent();
    		
    		return super.onOptionsItemSelected(item);
    	case R.id.action_rate:
    		ratingMyApp();
    		break;
    	case R.id.action_about:
    		showAboutDialog();
    		break;
    	default:
    		return super.onOptionsItemSelected(item);
    	}
    	// Returns true for the favourites, rate and about items, which are handled here.
    	return true;
    }

	private void ratingMyApp() {
	    // Opens the app's rating link, read from a string resource, in whatever app handles
	    // ACTION_VIEW.
	    Intent browser = new Intent(
	    		Intent.ACTION_VIEW, Uri.parse(
	    				getString(R.string.link_to_my_app)));
	   startActivity(browser);
	}

	private void showAboutDialog() {
		// Show about dialog
		final AlertDialog alertDialog = new AlertDialog.Builder(Main.this).create();
		alertDialog.setTitle(R.string.about);
		alertDialog.setMessage(getString(R.string.about_message));
		
		// The positive button just dismisses the dialog. The negative button opens the rating
		// link.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.close), new DialogInterface.OnClickListener() {
	      @Override
	      public void onClick(DialogInterface dialog, int which) {
	      alertDialog.dismiss();
		}});
		
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.rate_my_app), new DialogInterface.OnClickListener() {
		      @Override
		      public void onClick(DialogInterface dialog, int which) {
		    		ratingMyApp();
		    	}
		});
		
		alertDialog.setIcon(R.drawable.ic_action_about);
		alertDialog.show();
	}
}
