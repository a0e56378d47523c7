/*
 * Lets the user pick the app's interface language and start downloads of per-language speech
 * packs, in a window 90% of the screen wide that ignores outside touches. The choice is kept as
 * the "prefLanguage" string in default shared preferences. attachBaseContext reads it back to
 * localize this screen, onCreate ticks the matching checkbox, and finishSelection compares it with
 * the value seen at start to decide whether to return RESULT_OK. Six speech buttons need storage
 * permission and a stored flag in EncryptedPreferences before they cancel and restart their own
 * downloader, writing into a folder prepared by createSpeechDirectories. When that flag does not
 * match, the screen also shows an interstitial and a native ad slot whose failures walk a retry
 * sequence ending in a banner.
 */
package com.belrevex.perfectpianoplus.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.belrevex.perfectpianoplus.EncryptedPreferences;
import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.downloaders.AudioDownloader;
import com.belrevex.perfectpianoplus.downloaders.SpanishSpeechDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader2;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader3;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader4;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * One onClick serves every language checkbox and speech button and dispatches on the view id, so a
 * new button needs both a setOnClickListener call in onCreate and a case in the switch.
 */
public class SelectLanguage extends Activity implements View.OnClickListener {
    /**
     * Replaced by a new instance each time a load fails, so the callbacks read the field instead
     * of holding a local reference.
     */
    private InterstitialAd interstitialAd;
    /**
     * Used as a single-choice group: every click first clears all fifteen through
     * uncheckAllLanguages, and checkSavedLanguage ticks the one matching the stored code.
     */
    CheckBox enTopCheckBox, frTopCheckBox, ruTopCheckBox, idTopCheckBox, ptTopCheckBox, csTopCheckBox,
            deTopCheckBox, elTopCheckBox, koTopCheckBox, jaTopCheckBox, thTopCheckBox, trTopCheckBox,
            ukTopCheckBox, viTopCheckBox, esTopCheckBox;
    /**
     * Only these six languages have a speech download, and onClick maps each button to its own
     * downloader class.
     */
    Button enSpeechButton, frSpeechButton, ruSpeechButton, idSpeechButton, ptSpeechButton, esSpeechButton;
	/**
	 * Suffixes relative to a storage root, chosen by SDK level in createSpeechDirectories; each
	 * matching Dir field below is a root plus this suffix.
	 */
	String enSpeechPath,esSpeechPath, frSpeechPath, ptSpeechPath, idSpeechPath, ruSpeechPath;
    /**
     * Absolute target folders handed to the downloaders; they stay null until
     * createSpeechDirectories runs at the end of onCreate.
     */
    String enSpeechDir, esSpeechDir, frSpeechDir, ptSpeechDir, idSpeechDir,ruSpeechDir;
    FrameLayout adPlaceholder;
    AdLoader adLoader;
    AdView adView;
    /**
     * Language code read when the screen opens. onClick does not update it, so finishSelection can
     * tell whether the stored choice changed while the screen was open.
     */
    String selectedLanguage = "en";
    /**
     * Shared position in the ad fallback sequence: native failures move it from 0 to 4, and banner
     * failures keep counting up to 5, where it resets to 0.
     */
    int adRetryCount;

    	@SuppressLint("NeApi")
		@Override
    	public void onCreate(Bundle savedInstanceState) {
    		// Window features must be requested before setContentView, so this call has to stay
    		// ahead of it.
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
    		super.onCreate(savedInstanceState);
    		setContentView(R.layout.select_languages);

            // Read here for both ad decisions below; the ads run only when the stored "sini" value
            // is not "daabi".
            EncryptedPreferences prefs = new EncryptedPreferences(this, "besiPreferences", Preferences.readStartFlag(this), true);
        if(!(prefs.getString("sini").equals("daabi"))) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Shows the interstitial as soon as it loads, over the language window, with
                    // no user action.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // On failure the field is replaced by a fresh instance that reuses this
                    // listener, so the reload is shown when it loads and retries if it fails.
                    interstitialAd = new InterstitialAd(SelectLanguage.this);
                    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    interstitialAd.setAdListener(this);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
            });
        }

        // idTopCheckBox is bound to R.id.in_top, while onClick and checkSavedLanguage use the code
        // "id" for it. findViewById returns null for an id missing from the layout, and
        // setOnClickListener below would then throw.
        enTopCheckBox = (CheckBox) findViewById(R.id.en_top);
        frTopCheckBox = (CheckBox) findViewById(R.id.fr_top);
        ruTopCheckBox = (CheckBox) findViewById(R.id.ru_top);
        idTopCheckBox = (CheckBox) findViewById(R.id.in_top);
        ptTopCheckBox = (CheckBox) findViewById(R.id.pt_top);
        csTopCheckBox = (CheckBox) findViewById(R.id.cs_top);
        deTopCheckBox = (CheckBox) findViewById(R.id.de_top);
        elTopCheckBox = (CheckBox) findViewById(R.id.el_top);
        koTopCheckBox = (CheckBox) findViewById(R.id.ko_top);
        jaTopCheckBox = (CheckBox) findViewById(R.id.ja_top);
        thTopCheckBox = (CheckBox) findViewById(R.id.th_top);
        trTopCheckBox = (CheckBox) findViewById(R.id.tr_top);
        ukTopCheckBox = (CheckBox) findViewById(R.id.uk_top);
        viTopCheckBox = (CheckBox) findViewById(R.id.vi_top);
        esTopCheckBox = (CheckBox) findViewById(R.id.es_top);

        enTopCheckBox.setOnClickListener(this);
        frTopCheckBox.setOnClickListener(this);
        ruTopCheckBox.setOnClickListener(this);
        idTopCheckBox.setOnClickListener(this);
        ptTopCheckBox.setOnClickListener(this);
        csTopCheckBox.setOnClickListener(this);
        deTopCheckBox.setOnClickListener(this);
        elTopCheckBox.setOnClickListener(this);
        koTopCheckBox.setOnClickListener(this);
        jaTopCheckBox.setOnClickListener(this);
        thTopCheckBox.setOnClickListener(this);
        trTopCheckBox.setOnClickListener(this);
        ukTopCheckBox.setOnClickListener(this);
        viTopCheckBox.setOnClickListener(this);
        esTopCheckBox.setOnClickListener(this);

        enSpeechButton = (Button) findViewById(R.id.en_speech);
        frSpeechButton = (Button) findViewById(R.id.fr_speech);
        ruSpeechButton = (Button) findViewById(R.id.ru_speech);
        idSpeechButton = (Button) findViewById(R.id.in_speech);
        ptSpeechButton = (Button) findViewById(R.id.pt_speech);
        esSpeechButton =(Button)findViewById(R.id.es_speech);

        enSpeechButton.setOnClickListener(this);
        frSpeechButton.setOnClickListener(this);
        ruSpeechButton.setOnClickListener(this);
        idSpeechButton.setOnClickListener(this);
        ptSpeechButton.setOnClickListener(this);
        esSpeechButton.setOnClickListener(this);

        // Must run after the checkboxes are bound, because it ticks one of them.
        checkSavedLanguage();
        

        // Preload ad
        adRetryCount = 0;
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        if(!(prefs.getString("sini").equals("daabi"))) {
            // Starts with an app-install native ad only; onAdFailedToLoad inside loadAds chooses
            // the next format.
            loadAds(true, false);
        } else {
        	// GONE, not INVISIBLE, so the empty slot takes no layout space.
        	adPlaceholder.setVisibility(android.view.View.GONE);
        }

        // Set up the UI to dismiss the dialog

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// Same exit path as the back key, so downloads are cancelled and the result
                	// code is set either way.
                	finishSelection();
            }
        });

        // "Show as dialog" - window width limited to part of the screen
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080-pixel-wide screen gives a 972-pixel window, while the height wraps the
        // content.
        int width = (int) (metrics.widthPixels * 0.9); // 90% of screen width
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        
        //fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Keep screen on according to preferences
        boolean keepScreenOn = PreferenceManager.getDefaultSharedPreferences(SelectLanguage.this).getBoolean("prefKeepScreenOn", true);
        // The default is true, so the screen stays on unless the user has turned the preference
        // off.
        if (keepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Keep the dialog open when user taps outside of it
        if (Build.VERSION.SDK_INT >= 11){
            // setFinishOnTouchOutside does not exist below API 11, hence the version check.
            setFinishOnTouchOutside(false);
        }
        
        // Fills the Dir fields that the speech buttons pass to the downloaders. It also runs and
        // waits for the mount command, so onCreate does not return until that finishes.
        createSpeechDirectories();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // adView stays null unless the banner fallback was reached, hence the check.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    	// An editor is opened on every click. Language cases put a new code and the single commit
    	// at the end saves it; speech cases put nothing.
    	SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        
        // Read on each click rather than cached, so the current stored flag decides between
        // downloading and showing the upgrade dialog.
        EncryptedPreferences prefs = new EncryptedPreferences(this, "besiPreferences", Preferences.readStartFlag(this), true);
    	boolean pro = false;
    	
    	if(prefs.getString("sini").equals("daabi")) pro = true;
    	
		// An id with no case here does nothing and still reaches the commit.
		switch(v.getId()){
			case R.id.en_top:
				// A CheckBox toggles itself before its click listener runs, so clearing all and
				// then checking this one keeps exactly one ticked; tapping the already ticked box
				// leaves it checked.
				uncheckAllLanguages();
				enTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "en");
				break;
			case R.id.en_speech:
				// On API 23 and later both read and write storage must be granted. If either is
				// missing, the request is made and the method returns before commit, so no
				// download starts and the user must tap again after granting.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        	if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestStoragePermissions();
						return;
		        	}
		        }
				// Without the stored flag the user gets the upgrade dialog instead of a download;
				// every speech case follows this same pattern.
				if(pro) {
                    AudioDownloader.cancelAllDownloads();
                    AudioDownloader.downloadNextLesson(enSpeechDir, this);
				} else {
					showGoProDialog();
				}
				break;
			case R.id.fr_top:
				uncheckAllLanguages();
				frTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "fr");
				break;
			case R.id.fr_speech:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        	if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestStoragePermissions();
						return;
		        	}
		        }
				if(pro) {
                    LessonDownloader.cancelDownloads();
					LessonDownloader.downloadLessonSequence(frSpeechDir,this);
				} else {
					showGoProDialog();
				}
				break;
			case R.id.es_top:
				uncheckAllLanguages();
				esTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "es");
				break;
			case R.id.es_speech:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        	if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestStoragePermissions();
						return;
		        	}
		        }
				if(pro) {
                    SpanishSpeechDownloader.cancelDownloads();
                    SpanishSpeechDownloader.downloadLesson(esSpeechDir, this);
				} else {
					showGoProDialog();
				}
				break;
			case R.id.ru_top:
				uncheckAllLanguages();
				ruTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "ru");
				break;
			case R.id.ru_speech:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        	if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestStoragePermissions();
						return;
		        	}
		        }
				if(pro) {
		            LessonDownloader4.cancelDownloads();        		
		            LessonDownloader4.downloadCurrentLesson(ruSpeechDir, this);
				} else {
					showGoProDialog();
				}
				break;
			case R.id.in_top:
				uncheckAllLanguages();
				idTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "id");
				break;
			case R.id.in_speech:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        	if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestStoragePermissions();
						return;
		        	}
		        }
				if(pro) {
					LessonDownloader2.cancelDownloads();
					LessonDownloader2.downloadLesson(idSpeechDir,this);									
				} else {
					showGoProDialog();
				}
				break;
			case R.id.pt_top:
				uncheckAllLanguages();
				ptTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "pt");
				break;
			case R.id.pt_speech:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        	if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestStoragePermissions();
						return;
		        	}
		        }
				if(pro) {
					LessonDownloader3.cancelDownloads();
					LessonDownloader3.downloadLesson(ptSpeechDir, this);									
				} else {
					showGoProDialog();
				}
				break;
			case R.id.de_top:
				uncheckAllLanguages();
				deTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "de");
				break;
			case R.id.cs_top:
				uncheckAllLanguages();
				csTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "cs");
				break;
			case R.id.ja_top:
				uncheckAllLanguages();
				jaTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "ja");
				break;
			case R.id.ko_top:
				uncheckAllLanguages();
				koTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "ko");
				break;
			case R.id.tr_top:
				uncheckAllLanguages();
				trTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "tr");
				break;
			case R.id.uk_top:
				uncheckAllLanguages();
				ukTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "uk");
				break;
			case R.id.vi_top:
				uncheckAllLanguages();
				viTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "vi");
				break;
			case R.id.th_top:
				uncheckAllLanguages();
				thTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "th");
				break;
			case R.id.el_top:
				uncheckAllLanguages();
				elTopCheckBox.setChecked(true);
				e.putString("prefLanguage", "el");
				break;
		}
		// commit writes synchronously, so the new code is stored before finishSelection or another
		// screen reads it.
		e.commit();
    }

    /**
     * Asks only when at least one of the two permissions is missing; below API 23 it does nothing,
     * since permissions are granted at install there. The answer arrives in
     * onRequestPermissionsResult under request code 225.
     */
    public void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        	if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        			|| (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

        		requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
        		           225);
        	}
        }
    }

    /**
     * Shown when a speech button is tapped without the stored flag. The positive button opens
     * Store and the negative button only closes the dialog.
     */
    private void showGoProDialog() {
		AlertDialog.Builder builder;
		// The themed two-argument constructor exists only from API 11, so older devices get the
		// default dialog style.
		if(Build.VERSION.SDK_INT>=11)
			builder = new AlertDialog.Builder(SelectLanguage.this,R.style.MyDialogTheme);
		else builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.unlock_all));
		builder.setMessage(getResources().getString(R.string.go_pro));
		builder.setPositiveButton(getResources().getString(R.string.ok_store), new DialogInterface.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(SelectLanguage.this,Store.class));
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}

		});
		builder.show();
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs finishSelection first, so downloads are cancelled and the result is set, and
        // the key is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finishSelection();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishSelection(){
    	// All six downloaders are stopped on exit, whichever pack was started.
    	AudioDownloader.cancelAllDownloads();
        LessonDownloader.cancelDownloads();
        SpanishSpeechDownloader.cancelDownloads();
        LessonDownloader3.cancelDownloads();
        LessonDownloader2.cancelDownloads();
        LessonDownloader4.cancelDownloads();
    	
    	// The getString default is the device language, the same default checkSavedLanguage used,
    	// so an untouched choice compares equal. Example: opened with "en" stored, the user picks
    	// "fr"; the codes differ, so RESULT_OK is set with the launching intent. With no change
    	// the activity finishes with the default canceled result.
    	if(selectedLanguage.equals(PreferenceManager.getDefaultSharedPreferences(this).getString("prefLanguage",  MainMenuActivity.getDeviceLanguage(this)))) {
    		finish();
    	} else {
    		setResult(RESULT_OK, getIntent());
    		finish();
    	}
    }

    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    
    /**
     * Any checkbox added to the layout must also be cleared here, or two boxes could end up
     * ticked.
     */
    private void uncheckAllLanguages() {
    	enTopCheckBox.setChecked(false);
        frTopCheckBox.setChecked(false);
        ruTopCheckBox.setChecked(false);
        idTopCheckBox.setChecked(false);
        ptTopCheckBox.setChecked(false);
        csTopCheckBox.setChecked(false);
        deTopCheckBox.setChecked(false);
        elTopCheckBox.setChecked(false);
        koTopCheckBox.setChecked(false);
        jaTopCheckBox.setChecked(false);
        thTopCheckBox.setChecked(false);
        trTopCheckBox.setChecked(false);
        ukTopCheckBox.setChecked(false);
        viTopCheckBox.setChecked(false);
        esTopCheckBox.setChecked(false);
    }
    
    /**
     * Binds a native app-install ad to its inflated layout. The headline view is registered in its
     * own try, so a failure there is ignored. Any exception in the second block, such as a missing
     * view or one of the wrong type, drops to the banner fallback.
     */
    private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        try{
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));}
        catch(Exception e){}
        try{
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        // A missing or broken icon is ignored so the rest of the ad still shows.
        try{
        	((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        } catch(Exception e){}
        // INVISIBLE rather than GONE keeps the space that the price, store and rating views take,
        // so the layout does not shift between ads.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The ad is registered with the view only after all fields are filled, so reaching here
        // means every step above succeeded.
        adView.setNativeAd(nativeAppInstallAd);
        }
        catch(Exception e){
        	loadBannerAd();
        	e.printStackTrace();}
    }

    /**
     * Same binding pattern as populateAppInstallAd, applied to content ads; an exception in the
     * main block falls back to loadBannerAd.
     */
    private void populateContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        try {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));} catch(Exception e){}
        try {adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is shown; with an empty list the image view keeps whatever the
        // layout set.
        if (images.size() > 0) {
        	((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
        	((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
        	adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
        }
        catch(Exception e){
        	loadBannerAd();
        	e.printStackTrace();}
    }
    
    /**
     * Builds a native ad loader for the requested formats and starts a load. Every caller asks for
     * exactly one format. Each call creates a new AdLoader and replaces the field, so onAdClosed
     * reloads the newest loader.
     */
    private void loadAds(boolean wantAppInstall, boolean wantContent) {
        AdLoader.Builder builder = new AdLoader.Builder(this, /*adUnitId*/ "ca-app-pub-0000000000000000/1111111111");


        if (wantAppInstall) {
		    builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
			        @Override
			        public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
				            // Show the app install ad.
				        	NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
				        			.inflate(R.layout.ad_app_install, null);
				        	populateAppInstallAd(appInstallAd, adView);
				            // Clears the slot so a banner or an earlier native ad is replaced
				            // rather than stacked.
				            adPlaceholder.removeAllViews();
				            adPlaceholder.addView(adView);
				        }
			    });
			}

		if (wantContent) {
		    builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
			        @Override
			        public void onContentAdLoaded(NativeContentAd contentAd) {
				            // Show the content ad.
				            FrameLayout frameLayout =
				                    (FrameLayout) findViewById(R.id.fl_adplaceholder);
				            // frameLayout is the same fl_adplaceholder view that adPlaceholder
				            // holds.
				            NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
				                    .inflate(R.layout.ad_content, null);
				            populateContentAd(contentAd, adView);
				            frameLayout.removeAllViews();
				            frameLayout.addView(adView);
				        }
			    });
			 }
        adLoader = builder .withAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// An earlier failure may have hidden the slot, so it is shown again once
						// any native ad loads.
						adPlaceholder.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						// Requests a new ad from the current loader when onAdClosed fires.
						adLoader.loadAd(new AdRequest.Builder().build());
					}
					
				    @Override
				    public void onAdFailedToLoad(int errorCode) {
				    	// Hidden while retrying so the empty slot takes no space.
				    	adPlaceholder.setVisibility(View.GONE);
				    	// Offline, the sequence restarts with app-install and does not advance
				    	// adRetryCount. Online trace: count 0 loads content and becomes 1, then
				    	// app install and 2, content and 3, app install and 4. At 4, loadBannerAd
				    	// is called and the count is not changed here.
				    	if(!isNetworkAvailable()) {
				    		loadAds(true, false);
				    	} else
				    	if (adRetryCount == 0 || adRetryCount == 2)  {
				    		loadAds(false, true);
				    		adRetryCount++;
				    	} else 
				        if(adRetryCount == 1 || adRetryCount == 3) {
				        	loadAds(true, false);
				        	adRetryCount++;
				        } else if(adRetryCount == 4){
				        	// From here the banner's own failure handler keeps counting, and at 5
				        	// it resets the count and restarts this native sequence.
				        	loadBannerAd();
				        }

				    }
					
				})
				.build();
        // Starts the first load at once; later loads come from onAdClosed or from a fresh loadAds
        // call on failure.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Inflates a new banner on each call and replaces the adView field, which onDestroy later
     * destroys. Besides the native sequence, it is also reached from populateAppInstallAd and
     * populateContentAd failures, where adRetryCount may be lower.
     */
    private void loadBannerAd() {
    	adView = (AdView) getLayoutInflater()
    			.inflate(R.layout.ad_adview, null);
    	AdRequest adView_adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adView_adRequest);
       	adView.setAdListener(new AdListener() {        	
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Loads a replacement banner into the same view when onAdClosed fires.
				adView.loadAd(new AdRequest.Builder().build());
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Example: entering at 4 from the native sequence, the first banner failure
				// reloads and makes it 5, and the next failure resets it to 0 and goes back to
				// loadAds. Entering at 0 from a populate failure gives five banner reloads before
				// that happens.
				if(adRetryCount == 5) {
					adRetryCount = 0;
					loadAds(true, false);
				} else {
				adView.loadAd(new AdRequest.Builder().build());
				adRetryCount++;
				}
			}
			
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
                // The banner is added to the slot only after it loads, replacing any native ad
                // that was there.
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
	            frameLayout.removeAllViews();
	            frameLayout.addView(adView);
	            frameLayout.setVisibility(android.view.View.VISIBLE);
			}
		});
    }
    private void checkSavedLanguage(){
    	// Same key and device-language default as finishSelection and wrapWithLanguage, so all
    	// three agree on the starting value.
    	selectedLanguage = PreferenceManager.getDefaultSharedPreferences(this).getString("prefLanguage",  MainMenuActivity.getDeviceLanguage(this));
    	// Only ticks a box; any code without a case here leaves every box unchecked.
    	switch(selectedLanguage){
    	case "en":
    		enTopCheckBox.setChecked(true);
    		break;
    	case "fr":
    		frTopCheckBox.setChecked(true);
    		break;
    	case "ru":
    		ruTopCheckBox.setChecked(true);
    		break;
    	case "id":
    		idTopCheckBox.setChecked(true);
    		break;
    	case "pt": 
    		ptTopCheckBox.setChecked(true);
    		break;
    	case "cs": 
    		csTopCheckBox.setChecked(true);
    		break;
    	case "de": 
    		deTopCheckBox.setChecked(true);
    		break;
    	case "el": 
    		elTopCheckBox.setChecked(true);
    		break;
    	case "ko": 
    		koTopCheckBox.setChecked(true);
    		break;
    	case "ja": 
    		jaTopCheckBox.setChecked(true);
    		break;
    	case "th": 
    		thTopCheckBox.setChecked(true);
    		break;
    	case "tr": 
    		trTopCheckBox.setChecked(true);
    		break;
    	case "uk":
    		ukTopCheckBox.setChecked(true);
    		break;
    	case "vi": 
    		viTopCheckBox.setChecked(true);
    		break;
    	case "es": 
    		esTopCheckBox.setChecked(true);
    		break;
    	}
    }
    /**
     * Chooses one absolute folder per speech language and makes sure it exists. A relative suffix
     * is picked by SDK level and prefixed by the joined external mount points when they look like
     * a path, otherwise by primary external storage. Each folder is then created, and a failed
     * creation switches it to primary storage.
     */
    private void createSpeechDirectories(){
    	 try {
    		  // From API 19 the suffix sits under Android/data/<package>, e.g. enSpeechPath
    		  // becomes /Android/data/<package>/RPT/.Speech/; below 19 it is /RPT/.Speech/ at the
    		  // storage root.
    		  if (Build.VERSION.SDK_INT >= 19) {
    			  enSpeechPath="/Android/data/"+getPackageName()+"/RPT/.Speech/";
    			  frSpeechPath="/Android/data/"+getPackageName()+"/RPT/.SpeechFrn/";
    			  esSpeechPath="/Android/data/"+getPackageName()+"/RPT/.SpeechSpa/";
    			  idSpeechPath="/Android/data/"+getPackageName()+"/RPT/.SpeechIndo/";
    			  ptSpeechPath="/Android/data/"+getPackageName()+"/RPT/.SpeechPt/";
    			  ruSpeechPath="/Android/data/"+getPackageName()+"/RPT/.SpeechRuss/";
    		  } else {
    			  enSpeechPath="/RPT/.Speech/";
    			  frSpeechPath="/RPT/.SpeechFrn/";
    			  esSpeechPath="/RPT/.SpeechSpa/";
    			  idSpeechPath="/RPT/.SpeechIndo/";
    			  ptSpeechPath="/RPT/.SpeechPt/";
    			  ruSpeechPath="/RPT/.SpeechRuss/";
    		  }
    		// Join all detected external mount points into one base path
    		StringBuilder pathBuilder = new StringBuilder();
    		// HashSet order is unspecified, and with several mount points the strings are appended
    		// directly after each other. Example: a single /storage/sdcard1 on API 19 or later
    		// gives enSpeechDir /storage/sdcard1/Android/data/<package>/RPT/.Speech/.
    		for (String mountPoint : getExternalMountPoints()) {
    			pathBuilder.append(mountPoint);
    		}
    		String path = pathBuilder.toString();
    		// An empty result, one without a slash, or one containing "]" is not used, and primary
    		// external storage becomes the root instead.
    		if(path.equals("")||!path.contains("/")||path.contains("]")) {
    			enSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath() + enSpeechPath;
            	frSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath() + frSpeechPath;
            	esSpeechDir = Environment.getExternalStorageDirectory().getAbsolutePath() + esSpeechPath;            	
            	idSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath() + idSpeechPath;
            	ptSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath() + ptSpeechPath;
            	ruSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath() + ruSpeechPath;
    		} else {
	    		enSpeechDir=path + enSpeechPath;
	    		frSpeechDir=path + frSpeechPath;
	    		esSpeechDir=path + esSpeechPath;
	    		idSpeechDir=path + idSpeechPath;
	    		ptSpeechDir=path + ptSpeechPath;
	    		ruSpeechDir=path + ruSpeechPath;
    		}
    	} catch(Exception e){
    		// Any exception while choosing roots leaves primary external storage as the root for
    		// all six languages.
    		enSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath() + enSpeechPath;
        	frSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath() + frSpeechPath;
        	esSpeechDir = Environment.getExternalStorageDirectory().getAbsolutePath() + esSpeechPath;
        	idSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath() + idSpeechPath;
        	ptSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath() + ptSpeechPath;
        	ruSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath() + ruSpeechPath;
    	 }
		 try {
    		 // each directory falls back to primary external storage when unset or when it cannot be created
    		if(enSpeechDir==null) enSpeechDir= Environment.getExternalStorageDirectory().getAbsolutePath() +enSpeechPath;
 			// The result of mkdirs is ignored; exists() is checked afterwards instead, so a folder
 			// that was already there also passes.
 			File videoDirfile=new File(enSpeechDir);
 			// create it if missing
 			if(videoDirfile!=null&&!videoDirfile.exists()) videoDirfile.mkdirs();
 			// If the folder still does not exist, this language switches to primary storage and
 			// tries once more. A second failure leaves the field pointing at the missing folder.
 			if(videoDirfile==null||!videoDirfile.exists()) {
 				enSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath() +enSpeechPath;
 	 			videoDirfile=new File(enSpeechDir);
 	 			if(videoDirfile!=null&&!videoDirfile.exists()) videoDirfile.mkdirs();
 			}
    	 				
            	// The same create-then-fall-back steps repeat for each remaining language. They
            	// share one try, so an exception for one language skips the checks for those after
            	// it.
            	if(frSpeechDir==null)frSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath()+frSpeechPath;
            	videoDirfile=new File(frSpeechDir);
     			if(videoDirfile!= null&&!videoDirfile.exists()){videoDirfile.mkdirs();}
     			if(videoDirfile==null||!videoDirfile.exists()) {
     				frSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath()+frSpeechPath;
     	 			videoDirfile=new File(frSpeechDir);
     				if(videoDirfile!=null&&!videoDirfile.exists()) videoDirfile.mkdirs();
     			}
     			if(esSpeechDir==null)esSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath()+esSpeechPath;
            	videoDirfile=new File(esSpeechDir);
     			if(videoDirfile!= null&&!videoDirfile.exists()){videoDirfile.mkdirs();}
     			if(videoDirfile==null||!videoDirfile.exists()){
     				esSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath()+esSpeechPath;
     	 			videoDirfile=new File(esSpeechDir);
     	 			if(videoDirfile!=null&&!videoDirfile.exists())videoDirfile.mkdirs();
     			}
     			if(idSpeechDir==null)idSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath()+idSpeechPath;
            	videoDirfile=new File(idSpeechDir);
     			if(videoDirfile!= null&&!videoDirfile.exists()){videoDirfile.mkdirs();}
     			if(videoDirfile==null||!videoDirfile.exists()){
     				idSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath()+idSpeechPath;
     	 			videoDirfile=new File(idSpeechDir);
     	 			if(videoDirfile!=null&&!videoDirfile.exists())videoDirfile.mkdirs();
     			}
     			if(ptSpeechDir==null)ptSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath()+ptSpeechPath;
            	videoDirfile=new File(ptSpeechDir);
     			if(videoDirfile!= null&&!videoDirfile.exists()){videoDirfile.mkdirs();}
     			if(videoDirfile==null||!videoDirfile.exists()){
     				ptSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath()+ptSpeechPath;
     	 			videoDirfile=new File(ptSpeechDir);
     	 			if(videoDirfile!=null&&!videoDirfile.exists())videoDirfile.mkdirs();
     			}
     			if(ruSpeechDir==null)ruSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath()+ruSpeechPath;
            	videoDirfile=new File(ruSpeechDir);
     			if(videoDirfile!= null&&!videoDirfile.exists()){videoDirfile.mkdirs();}
     			if(videoDirfile==null||!videoDirfile.exists()){
     				ruSpeechDir=Environment.getExternalStorageDirectory().getAbsolutePath()+ruSpeechPath;
     	 			videoDirfile=new File(ruSpeechDir);
     	 			if(videoDirfile!=null&&!videoDirfile.exists())videoDirfile.mkdirs();
     			}
 		 }catch(Exception e){
 			e.printStackTrace();
 		 }
    }
    /**
     * Runs the shell mount command and collects mount-point paths from its output. It waits for
     * the process to end, then reads stdout and stderr merged, in 1024-byte chunks. On any
     * exception it parses whatever text was read, which can be nothing and gives an empty set.
     */
    public static HashSet<String> getExternalMountPoints() {
		  HashSet<String> out = new HashSet<String>();
		  // Case-insensitive: a line qualifies if it mentions vold, then one of the listed
		  // filesystem types, then rw, in that order.
		  String reg = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
		  String s = "";
		  try {
			  Process process = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
			  process.waitFor();
			  InputStream is = process.getInputStream();
			  byte[] buffer = new byte[1024];
			  int read;
			  while ((read = is.read(buffer)) != -1) {
			    // The whole output is held in one string before parsing starts.
			    s = s + new String(buffer, 0, read);
			  }
			  is.close();
			} catch (Exception e) {
			e.printStackTrace();
			}
			  // parse output
			  final String[] lines = s.split("\n");
			  for (String line : lines) {
			    // Lines containing asec, in any case, are skipped before the pattern test.
			    if (!line.toLowerCase(Locale.US).contains("asec")) {
			      if (line.matches(reg)) {
			        // Tokens are split on single spaces. Every token that starts with a slash and
			        // does not contain vold is kept, so the device column drops out and the mount
			        // directory stays. Example: tokens /dev/block/vold/1 and /storage/ext yield
			        // only /storage/ext.
			        String[] parts = line.split(" ");
			        for (String part : parts) {
			          if (part.startsWith("/"))
			    		  if(!part.toLowerCase(Locale.US).contains("vold"))
			    		out.add(part);
			        }
			      }
			    }
			  }
	
		  // Being a set, a mount point listed twice is kept once; the caller decides what an empty
		  // set means.
		  return out;
		}
    @Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    // Only request code 225, the one requestStoragePermissions sends, is handled. Only the
	    // first result, read storage, is checked.
	    if (requestCode == 225) {
	        if (!(grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
	            // The dialog appears after a denial below API 23, or when the system says a
	            // rationale should be shown. After a refusal with do-not-ask-again nothing is
	            // shown.
	            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
	                    || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
	                showPermissionDeniedDialog();
	            }
	        }
	    }
	}
    
    /**
     * Retry asks again through requestStoragePermissions, and the negative button only closes the
     * dialog. Any exception while building or showing the dialog is logged and swallowed.
     */
    private void showPermissionDeniedDialog() {
    	Resources resources = getResources();
    	try {
	    	AlertDialog.Builder builder;
			if(Build.VERSION.SDK_INT>=11)
	    		builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
			else builder = new AlertDialog.Builder(this);
			builder.setTitle(resources.getString(R.string.permission_denied));
			builder.setMessage(resources.getString(R.string.permission_rationale));
			builder.setPositiveButton(resources.getString(R.string.retry), new DialogInterface.OnClickListener() {
				@Override
				@SuppressLint("NewApi")
				public void onClick(DialogInterface dialog, int which) {
						requestStoragePermissions();
					}
				});
				builder.setNegativeButton(resources.getString(R.string.am_sure), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
	
			});
			builder.show();
    	} catch(Exception e){
    		e.printStackTrace();
    	}
	}

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the layout and every resource string on this
        // screen already use the stored language.
        super.attachBaseContext(wrapWithLanguage(base));
    }

    /**
     * Wraps a Context with saved locale from shared preferences.
     */
    private Context wrapWithLanguage(Context base) {
        // Locale.setDefault changes the default locale for the whole process, not only for this
        // Activity.
        String targetLang = PreferenceManager.getDefaultSharedPreferences(base).getString("prefLanguage", MainMenuActivity.getDeviceLanguage(base));
        Locale locale = new Locale(targetLang);
        Locale.setDefault(locale);
        // API 24 and later get a new configuration context; older versions update the resources in
        // place and return the same context.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ? createLocaleContext(base, locale) : updateLocaleLegacy(base, locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Context createLocaleContext(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // createConfigurationContext returns a separate context, which becomes this Activity's
        // base.
        return context.createConfigurationContext(configuration);
    }

    private Context updateLocaleLegacy(Context context, Locale locale) {
        Resources standardResources = context.getResources();
        Configuration configuration = standardResources.getConfiguration();
        configuration.locale = locale;
        DisplayMetrics metrics = standardResources.getDisplayMetrics();
        // Changes the passed context's own Resources object, so the new locale applies to that
        // object itself rather than to a new context.
        standardResources.updateConfiguration(configuration, metrics);
        return context;
    }
}
