/*
 * Builds the app's settings screen from the settings XML resource and adds extra footer views
 * under the preference list: a storage label, directory controls (below API 19), feedback and
 * privacy buttons, and native or banner ads. The recording folder is tracked in three fields:
 * chosenDir is where recordings go now, savedDir is the last visible folder, and hiddenDir is the
 * "/.rpt/" folder under the storage root. These fields are mirrored to the default shared
 * preferences under prefChosenDir and prefSavedDir. Turning "hide from file managers" on or off
 * moves recordings between hiddenDir and savedDir on a background task. The saved language is
 * applied in attachBaseContext, which runs before onCreate. Ads load only when a value read from
 * an encrypted preference store does not match a fixed literal.
 */
package com.belrevex.perfectpianoplus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.belrevex.perfectpianoplus.activities.Feedback;
import com.belrevex.perfectpianoplus.activities.LearnMenuActivity;
import com.belrevex.perfectpianoplus.activities.MainMenuActivity;
import com.belrevex.perfectpianoplus.activities.MidiGuide;
import com.belrevex.perfectpianoplus.activities.SelectLanguage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * A PreferenceActivity, so the preference XML fills its ListView; every extra control is a footer
 * added to that list.
 */
public class Preferences extends PreferenceActivity {

	/**
	 * The folder recordings are written to now. initLocalDir or loadSavedDirs fill it in during
	 * onCreate; any path containing "/.rpt/" counts as hidden.
	 */
	private String chosenDir = "";
	/**
	 * Passed to the directory chooser so it may create new folders.
	 */
	private boolean allowCreate = true;
	/**
	 * hiddenDir starts as the bare fragment "/.rpt/" and becomes absolute only when onCreate
	 * prefixes a storage root. savedDir holds the visible folder to restore when recordings are
	 * unhidden.
	 */
	String hiddenDir = "/.rpt/", savedDir;
	TextView storageLabel, dirLabel;
	Button browseButton, resetButton;
	AdView bannerAdView;
	AdLoader nativeAdLoader;
	Resources resources;
	ListView listView;
	/**
	 * Drives the ad fallback chain: 0 to 3 alternate native ad types, 4 switches to a banner, and
	 * banner failures count on to 5 and then reset.
	 */
	int adFailCount;
	private InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, because the window feature has to be set before any
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		// Cached before initLocalDir, because initLocalDir reads the recording path string through
		// this field.
		resources = getResources();
		
		// initialize the current local directory
		initLocalDir();
		
		// Loads the preference XML so that the findPreference calls further down can find their
		// keys.
		addPreferencesFromResource(R.xml.settings);
		
		// text label for storage
		storageLabel = new TextView(this);
		storageLabel.setText(resources.getString(R.string.storage));
		storageLabel.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		storageLabel.setPadding(10, 10, 10, 20); 
		// text label for the current local directory
		dirLabel = new TextView(this);
		dirLabel.setPadding(10, 10, 10, 20);
		
		// browse button for changing local storage directory
		browseButton = new Button(this);
		browseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.browse, 0, 0, 0);		
		browseButton.setPadding(4, 4, 4, 20);
		browseButton.setTextSize(18);
		// reset button
		resetButton = new Button(this);
		resetButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reset, 0, 0, 0);		
		resetButton.setPadding(0, 10, 10, 20);
		resetButton.setTextSize(18);
		
		// get the saved local directory from shared preferences
		loadSavedDirs();
		
		// Shows a placeholder label instead of the hidden path, so the hidden folder's location is
		// not displayed.
		if (chosenDir.contains("/.rpt/"))
			dirLabel.setText(resources.getString(R.string.hidden));
		else
			dirLabel.setText(chosenDir);
		dirLabel.setPadding(10, 10, 10, 10);
		
		// browse button for recordings 
		browseButton.setText(resources.getString(R.string.change_local_dir));
		// Opens a folder chooser. Choosing a folder makes it the visible recording folder, and if
		// recordings were hidden they are first moved back into it.
		browseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
                // create the directory chooser and register a callback 
                DialogHolder directoryChooserDialog = 
                	new DialogHolder(Preferences.this, 
                			new DialogHolder.DirectoryChooserListener() 
                {
                    @Override
                    public void onChosenDir(String chosenDirp) {
                    	// Updates the field first, because the label, saveChosenDir and the
                    	// preference writes below all read chosenDir.
                    	chosenDir = chosenDirp;
                    	
                    	if (chosenDir.contains("/.rpt/"))
                			dirLabel.setText(resources.getString(R.string.hidden));
                		else
                			dirLabel.setText(chosenDir);
                    	// Persists prefChosenDir; the editor below then writes prefSavedDir and
                    	// clears prefHideFromManagers in the same store.
                    	saveChosenDir();

                        final SharedPreferences sPrefsEditor = 
            					PreferenceManager.getDefaultSharedPreferences
            					(getApplicationContext());
                        
                        // edit the new chosen directory to the shared preferences
                    	SharedPreferences.Editor editor = sPrefsEditor.edit();
                    	editor.putBoolean("prefHideFromManagers", false);
            	    	editor.putString("prefSavedDir", chosenDir);
            	    	editor.commit();
            	    	// Set before the move, because moveRecordingsToVisible copies from
            	    	// hiddenDir into savedDir.
            	    	savedDir = chosenDir;
            	    	
            	    	// The checkbox object keeps its own checked state, so it is still checked
            	    	// here even though the preference was just set to false in storage.
            	    	CheckBoxPreference hiddenCheckBox = 
        					(CheckBoxPreference) findPreference("prefHideFromManagers");

            	    	// Recordings are moved only if they were hidden; otherwise the new folder
            	    	// is simply used from now on.
            	    	if (hiddenCheckBox.isChecked())
        				{
            	    		hiddenCheckBox.setChecked(false);
            	    		
            	    		// Both folders are created if missing, so the copy has a source and a
            	    		// target.
            	    		File savedDirNameFile = new File(savedDir);
            				if (!savedDirNameFile.exists())
            					savedDirNameFile.mkdir();
            				
        					File hiddenDirNameFile = new File(hiddenDir);
            				if (!hiddenDirNameFile.exists())
            					hiddenDirNameFile.mkdir();
            				
            				// determine move direction
            				if (listDirectoryNames(hiddenDir).size() > 0) 
            					moveRecordingsToVisible();
        				}
                    }
                });
                
                // Must be set before chooseDirectory opens the dialog.
                directoryChooserDialog.setAllowCreate
                (allowCreate); // allowCreate local directory
                
                // show directory chooser
                directoryChooserDialog.chooseDirectory(directoryChooserDialog.startDir);
			}
		}); 
		
		// reset button for recordings 
		resetButton.setText(resources.getString(R.string.reset_local_dir));
		resetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
                // initLocalDir recomputes the default folder from the storage roots, replacing
                // whatever folder was chosen.
                initLocalDir();
                saveChosenDir();
                // Shows the raw path without the hidden-path check used elsewhere.
                dirLabel.setText(chosenDir);
                
                final SharedPreferences sPrefsEditor = 
    					PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                
                // edit the new chosen directory to the shared preferences
            	SharedPreferences.Editor editor = sPrefsEditor.edit();
            	// Same sequence as the chooser callback: the default folder becomes the saved
            	// visible folder, and hiding is turned off.
            	editor.putBoolean("prefHideFromManagers", false);
    	    	editor.putString("prefSavedDir", chosenDir);
    	    	editor.commit();
    	    	savedDir = chosenDir;
    	    	
    	    	CheckBoxPreference hiddenCheckBox = 
					(CheckBoxPreference) findPreference("prefHideFromManagers");

    	    	// Only a checked box triggers a move from hiddenDir back into the reset folder.
    	    	if (hiddenCheckBox.isChecked())
				{
    	    		hiddenCheckBox.setChecked(false);
    	    		
    	    		File savedDirNameFile = new File(savedDir);
    				if (!savedDirNameFile.exists())
    					savedDirNameFile.mkdir();
    				
					File hiddenDirNameFile = new File(hiddenDir);
    				if (!hiddenDirNameFile.exists())
    					hiddenDirNameFile.mkdir();
    				
    				// determine move direction
    				if (listDirectoryNames(hiddenDir).size() > 0) 
    					moveRecordingsToVisible();
				}
			}
		});
		
		// Stored in a field because the ad callbacks add footers to this list after onCreate
		// returns.
		listView = getListView();
		
		// initialize adFailCount
		adFailCount = 0;
		
		// load native ads unless the stored flag matches
		final EncryptedPreferences sharedPrefsEncrypted = new EncryptedPreferences(Preferences.this,
				"besiPreferences", readStartFlag(this), true);
		// Native ads are requested only when the value stored under "sini" differs from the
		// literal. The store is opened with the key returned by readStartFlag.
		if (!sharedPrefsEncrypted.getString("sini").equals("daabi")){
			loadNativeAds(true, false);
		}
		
		// feedback
		Button policyButton = new Button(this);
		policyButton.setBackgroundColor(Color.TRANSPARENT);
		policyButton.setText(resources.getString(R.string.request_feedback));
		policyButton.setTextSize(20);
		policyButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
            	startActivity(new Intent(Preferences.this, Feedback.class));  
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);   
            }
        });
		
		// privacy policy
		Button privacyPolicyButton = new Button(this);
		privacyPolicyButton.setBackgroundColor(Color.TRANSPARENT);
		privacyPolicyButton.setText(resources.getString(R.string.privacy_policy));
		privacyPolicyButton.setTextSize(18);
		privacyPolicyButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy_policy.html")));
            }
        });
		
		// Footers appear in the order they are added; native ads that load later are appended
		// after these buttons.
		listView.addFooterView(storageLabel);
		// directory controls are only shown below API 19
		if (Build.VERSION.SDK_INT < 19) {
			// The folder label and both buttons are added only below API 19. On newer versions the
			// folder can't be changed from this screen.
			listView.addFooterView(dirLabel);
			listView.addFooterView(browseButton);
			listView.addFooterView(resetButton);
		}
		listView.addFooterView(policyButton);
		listView.addFooterView(privacyPolicyButton);

		// hide the recordings from the media players
		final CheckBoxPreference hiddenCheckBox = 
			(CheckBoxPreference) findPreference("prefHideFromPlayers");
		// Hides recordings from media players with a ".nomedia" file in chosenDir. The click
		// listener runs after the checkbox has toggled, so isChecked gives the new state.
		hiddenCheckBox.setOnPreferenceClickListener(new OnPreferenceClickListener(){
			public boolean onPreferenceClick(Preference pref){
				if (hiddenCheckBox.isChecked())
				{
					// The folder is created if missing, because createNewFile fails when its
					// parent folder does not exist.
					File nomediaDir = new File(chosenDir);
					if (!nomediaDir.exists())
						nomediaDir.mkdir();
					// createNewFile leaves an existing ".nomedia" file untouched, so checking the
					// box twice does no harm.
					File nomediaFile = new File(nomediaDir, ".nomedia");
					try{
						nomediaFile.createNewFile();
					}catch(IOException e){
						e.printStackTrace();
					}
				}
				else
				{
					File nomediaDir = new File(chosenDir);
					if (!nomediaDir.exists())
						nomediaDir.mkdir();
					File nomediaFile = new File(nomediaDir, ".nomedia");
					// delete just returns false when the file is absent, so unchecking when
					// nothing was hidden is harmless.
					nomediaFile.delete();
				}
				// Returning true marks the click as handled.
				return true; 
			} 
		});

		// hide the recordings from file managers
		try {
		    // Same root lookup as initLocalDir. For example, a single root "/storage/sdcard1"
		    // gives the hidden folder "/storage/sdcard1/.rpt/". Every root in the set is appended,
		    // so this yields one path only when there is exactly one root.
		    StringBuilder allMountedValidStorageRoots = new StringBuilder();
		    for (String storageLoc : getMountedStorageRoots()) {
		        allMountedValidStorageRoots.append(storageLoc);
		    }
		    String mountedExternalStorageRoots = allMountedValidStorageRoots.toString();
		    // Falls back to primary external storage when the joined roots are empty, contain no
		    // "/", or contain "]".
		    if (!mountedExternalStorageRoots.equals("") 
		    		&& 
		    		mountedExternalStorageRoots.contains("/") 
		    		&& 
		    		!mountedExternalStorageRoots.contains("]"))
		    	hiddenDir = mountedExternalStorageRoots + hiddenDir;
		    else
		    	hiddenDir = Environment.getExternalStorageDirectory().getAbsolutePath() + hiddenDir;
		}
		catch (Exception e) {
		    // If external storage path cannot be found
			hiddenDir = Environment.getExternalStorageDirectory().getAbsolutePath() + hiddenDir;
		}
		
		// Hides recordings from file managers by moving them into hiddenDir, and moves them back
		// to savedDir when unchecked.
		final CheckBoxPreference managersCheckBox = (CheckBoxPreference) findPreference("prefHideFromManagers");
		managersCheckBox.setOnPreferenceClickListener(new OnPreferenceClickListener(){
			public boolean onPreferenceClick(Preference pref){
				// isChecked already holds the new state. Checked means the user is hiding
				// recordings now.
				if (managersCheckBox.isChecked())
				{
					dirLabel.setText(resources.getString(R.string.hidden));
					final SharedPreferences sPrefsEditor = 
        					PreferenceManager.getDefaultSharedPreferences
        					(getApplicationContext());
            		SharedPreferences.Editor editor = sPrefsEditor.edit();
            		// Only the stored prefChosenDir changes here. The chosenDir field still holds
            		// the visible folder, which moveRecordingsToHidden uses as its copy source.
            		editor.putString("prefChosenDir", hiddenDir);
	    	    	editor.commit();
					
					// The target is created first, so the copy into it has somewhere to go.
					File hiddenDirNameFile = new File(hiddenDir);
    				if (!hiddenDirNameFile.exists())
    					hiddenDirNameFile.mkdir();
    				
    				// determine move direction
    				if (listDirectoryNames(chosenDir).size() > 0) 
    					moveRecordingsToHidden();
				}
				else
				{
					final SharedPreferences sPrefsEditor = 
        					PreferenceManager.getDefaultSharedPreferences
        					(getApplicationContext());
                
					// edit the new chosen directory to the shared preferences
                	SharedPreferences.Editor editor = sPrefsEditor.edit();
                	// Restores the stored folder and the field to the last visible folder before
                	// moving recordings back into it.
                	editor.putString("prefChosenDir", savedDir);
    	    		editor.commit();
    	    		chosenDir = savedDir;

					if (savedDir.contains("/.rpt/"))
						dirLabel.setText(resources.getString(R.string.hidden));
					else
						dirLabel.setText(savedDir);
					
					/* code to transfer directories on off */
					File savedDirNameFile = new File(savedDir);
    				// Both folders are made to exist so copyDirectory has a source and a
    				// destination. The move happens only if the hidden folder lists at least one
    				// entry.
    				if (!savedDirNameFile.exists())
    					savedDirNameFile.mkdir();
    				
					File hiddenDirNameFile = new File(hiddenDir);
    				if (!hiddenDirNameFile.exists())
    					hiddenDirNameFile.mkdir();
    				
    				// determine move direction
    				if (listDirectoryNames(hiddenDir).size() > 0) 
    					moveRecordingsToVisible();
    				/* code to transfer ends */
				}
				// Returning true marks the click as handled; the checkbox keeps the state it
				// toggled to.
				return true; 
			} 
		});		
		
		// add listeners to language preferences as well
		ListPreference langPref = (ListPreference) findPreference("prefLanguage");
		// The new language only takes effect when a context is next attached, because applyLocale
		// runs from attachBaseContext; the toast asks the user to leave the screen.
		langPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener(){

			@Override
			public boolean onPreferenceChange(Preference pref, Object newValue) {
				// language changed
				final int pos = langPref.findIndexOfValue(newValue.toString());
				// findIndexOfValue returns -1 for a value that is not among the entry values, so
				// the toast only appears for a listed language.
				if (pos != -1){
					Toast.makeText(getBaseContext(), resources.getString(R.string.go_back_language), Toast.LENGTH_LONG).show();
				}
				// Returning true lets the new value be saved.
				return true;
			}
		});
		
		// open the speech-pack downloads, which SelectLanguage offers per language
		final EditTextPreference audioPref = (EditTextPreference) findPreference("prefDownAudio");
		 // Used as a link, not a text field: clicking shows the preference's dialog, and this
		 // listener closes it and opens SelectLanguage.
		 audioPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The dialog is already open because the preference's own click handling shows it
                // before this listener runs, so getDialog is not null here.
                audioPref.getDialog().dismiss();
                startActivity(new Intent(Preferences.this, SelectLanguage.class));
                showInterstitial();
                return true;
            }
        });
		
		// open the guide for midi
		final EditTextPreference midiPref = (EditTextPreference) findPreference("prefMidiHelp");
		midiPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                midiPref.getDialog().dismiss();
                startActivity(new Intent(Preferences.this, MidiGuide.class));  
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                showInterstitial();
                return true;
            }
        });
		
		// The screen stays on unless the preference was explicitly turned off, since the default
		// is true.
		SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean keepOn = sPrefs.getBoolean("prefKeepScreenOn", true);
		// keep screen on or not
		if (keepOn)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Same check as for native ads. When it matches, interstitialAd stays null, and
		// showInterstitial's catch absorbs the resulting exception.
		if (!sharedPrefsEncrypted.getString("sini").equals("daabi")){
			interstitialAd = new InterstitialAd(this);
	        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	        setInterstitialListener();
	        AdRequest interstitialRequest = new AdRequest.Builder().build();
	        interstitialAd.loadAd(interstitialRequest);
		}
	}

	@Override
	protected void onDestroy() {
		// bannerAdView is set only after loadBannerAd has run, so it may be null here.
		if (bannerAdView != null) {
			bannerAdView.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * An interstitial is shown as soon as it loads. A failed load is retried with a new instance
	 * that gets this same listener.
	 */
	private void setInterstitialListener(){
	    interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Shows right away, so opening the screen displays an interstitial once one is
				// ready.
				showInterstitial();
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Creates a new instance, loads it, then attaches a listener again. The new object
				// would otherwise have no callbacks.
				interstitialAd = new InterstitialAd(Preferences.this);
				interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
				interstitialAd.loadAd(new AdRequest.Builder().build());
				setInterstitialListener();
			}
			
			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
			
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// The replacement after a close gets no listener, so its load does not show it
				// automatically; it is shown only when showInterstitial is called.
				interstitialAd = new InterstitialAd(Preferences.this);
				interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
			
			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}
		});
	}
	
	/**
	 * Returns the names of the entries directly inside the folder, creating the folder if it is
	 * missing. The result is empty when the folder is empty or can't be listed, and callers use an
	 * empty list to skip moving.
	 */
	public ArrayList<String> listDirectoryNames(String dirToMoveIn) {
		ArrayList<String> savedRecsNames = new ArrayList<String>();
		final File savedrecsDir = new File(dirToMoveIn);
		if (!savedrecsDir.exists())
			savedrecsDir.mkdir();
		// listFiles returns null for a path that is not a readable folder, which the check below
		// treats like an empty folder.
		final File fileList[] = savedrecsDir.listFiles(); 
		if ((fileList != null) && (fileList.length != 0)) { 		
			for (int currentFile = 0; currentFile < fileList.length; currentFile ++) { 
				savedRecsNames.add(fileList[currentFile].getName());
			}
		}
		
		return savedRecsNames;
	}
	
	/**
	 * Sets chosenDir to the default recording path: the local_rec_path string appended to either
	 * the single detected storage root or primary external storage.
	 */
	private void initLocalDir(){
	    try {
		    StringBuilder allMountedValidStorageRoots = new StringBuilder();
		    for (String storageLoc : getMountedStorageRoots()) {
		        allMountedValidStorageRoots.append(storageLoc);
		    }
		    String mountedExternalStorageRoots = allMountedValidStorageRoots.toString();
		    // Example: with one root "/storage/sdcard1", chosenDir becomes that root followed by
		    // local_rec_path. With no roots the builder is empty, so the primary storage branch is
		    // taken.
		    if (!mountedExternalStorageRoots.equals("") 
		    		&& 
		    		mountedExternalStorageRoots.contains("/") 
		    		&& 
		    		!mountedExternalStorageRoots.contains("]")) 		
		    	chosenDir = mountedExternalStorageRoots + resources.getString(R.string.local_rec_path);
		    else
		    	chosenDir = Environment.getExternalStorageDirectory().getAbsolutePath() + resources.getString(R.string.local_rec_path);
		}
		catch (Exception e) {
		    // If external storage path cannot be found
			chosenDir = Environment.getExternalStorageDirectory().getAbsolutePath() + resources.getString(R.string.local_rec_path);
		}
	}
	
	/**
	 * Finds removable storage mount points by running the "mount" command and parsing its output.
	 * Any failure is printed and leaves the output empty, so the method then returns an empty set.
	 */
	public static HashSet<String> getMountedStorageRoots() {

		/* an object to hold all the storage roots */
	    HashSet<String> mountedStorageRoots = new HashSet<String>();
	    String mounted = "";
	    // The set of roots starts empty, and so does the captured output.
	    try {
			/* command to get list of mounted points */
	    	String command = "mount";
	    	/* instantiate the ProcessBuilder */
			ProcessBuilder commandProcessBuilder = new ProcessBuilder();
	
			/*Run the command */
			commandProcessBuilder.command(command);
			// Merging stderr into stdout means error text from the command is read and filtered
			// along with the mount lines.
			Process commandProcess = commandProcessBuilder.redirectErrorStream(true).start();
	
			/* wait */
			commandProcess.waitFor();
	
			/* read the response from the command line */
			InputStream commandProcessStdout = commandProcess.getInputStream();
			// Output is read in 1024-byte chunks, each decoded with the default charset and
			// appended.
			byte[] buffer = new byte[1024];
			int bytesRead;
	
			// read returns -1 at the end of the stream, which ends the loop.
			while ((bytesRead = commandProcessStdout.read(buffer)) != -1) {
				mounted = mounted + new String(buffer, 0, bytesRead);
			}
			commandProcessStdout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		// Each output line describes one mount.
		for (String e : mounted.split("\n")) {
			// A line is kept if it mentions vold, lists one of the listed filesystems, and has
			// "rw" after it, and it does not mention "asec". For example, "/dev/block/vold/179:1
			// /storage/sdcard1 vfat rw" qualifies.
			if (!e.toLowerCase(Locale.US).contains("asec") && 
				e.matches("(?i).*" + "vold" + ".*(" + "vfat|ntfs|exfat|fat32|ext3|ext4" + ").*rw.*")) {
				// In a kept line, every token that starts with "/" and does not contain "vold" is
				// a mount point. In the example, "/dev/block/vold/179:1" is skipped and
				// "/storage/sdcard1" is added.
				for (String token : e.split(" ")) {
					if (token.startsWith("/")
						&& !token.toLowerCase(Locale.US).contains("vold")) {
							// A HashSet drops repeated mount points, but it does not keep any
							// order.
							mountedStorageRoots.add(token);
						}
				}
			} 
		}

	    // Callers join all the roots into one string, so their paths are only meaningful when
	    // exactly one root is found.
	    return mountedStorageRoots;
	}
	
	/**
	 * Back (key code 4, KEYCODE_BACK) returns to the main menu with a slide animation and finishes
	 * this screen. Other keys fall through to default handling.
	 */
	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch(keyCode) {
	    case 4:
	    	startActivity(new Intent(Preferences.this, MainMenuActivity.class));
	        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	    	finish();
	        break;
	    }
	    // super still runs for Back after finish has been called, so the default back handling
	    // runs as well.
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void attachBaseContext(Context cntx) 
	{
		// Wraps the base context in one carrying the saved locale, so resources loaded later,
		// including in onCreate, use that language.
		super.attachBaseContext(applyLocale(cntx));
	}
	
	/* function to apply persisted locale */
	private Context applyLocale(Context context)
	{
		// Reads the stored language code, falling back to the device language when none is saved.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String language = prefs.getString("prefLanguage", MainMenuActivity.getDeviceLanguage(context));
		Locale locale = new Locale(language);
		// Also changes the JVM-wide default locale, which affects locale-sensitive formatting
		// across the whole app process.
		Locale.setDefault(locale);
		// API 24 and newer use a configuration context; older versions change the existing
		// Resources in place.
		if (Build.VERSION.SDK_INT >= 24) 
			return applyLocaleApi24(context, locale);
		else
			return applyLocaleLegacy(context, locale);
	}
	
	@TargetApi(24)
	private Context applyLocaleApi24(Context context, Locale locale)
	{
		// Sets the locale on the configuration and builds a new context from it; this returned
		// context becomes the base context.
		Configuration config = context.getResources().getConfiguration();
		config.setLocale(locale);
		return context.createConfigurationContext(config);
	}
	
	@SuppressWarnings("deprecation")
	private Context applyLocaleLegacy(Context context, Locale locale)
	{
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		// Older path: sets the locale field and pushes the configuration into the Resources, then
		// returns the same context.
		config.locale = locale;
		res.updateConfiguration(config, res.getDisplayMetrics());
		return context;
	}
	
	/**
	 * Writes the current chosenDir under prefChosenDir; commit saves it synchronously.
	 */
	private void saveChosenDir(){
		final SharedPreferences sPrefsEditor = 
					PreferenceManager.getDefaultSharedPreferences
					(this);
    	SharedPreferences.Editor editor = sPrefsEditor.edit();
    	editor.putString("prefChosenDir", chosenDir);
    	editor.commit();
	}
	
	/**
	 * Restores chosenDir, keeping the initLocalDir value when nothing is stored. While chosenDir
	 * is the hidden directory, savedDir is read from prefSavedDir, falling back to the default
	 * recordings path.
	 */
	private void loadSavedDirs(){
		final SharedPreferences sPrefsEditor = 
					PreferenceManager.getDefaultSharedPreferences
					(this);
		// Keeps the initLocalDir default when prefChosenDir has never been stored.
		chosenDir = sPrefsEditor.getString("prefChosenDir", chosenDir);
		// For a visible folder, the saved folder defaults to that folder itself.
		if (!(chosenDir.contains("/.rpt/")))
			savedDir = sPrefsEditor.getString("prefSavedDir", chosenDir);
    	else{
			// fall back to the default recordings path
    		try {
			    // Same root lookup as initLocalDir, giving a default visible path for when the
			    // stored value is missing.
			    StringBuilder allMountedValidStorageRoots = new StringBuilder();
			    for (String storageLoc : getMountedStorageRoots()) {
			        allMountedValidStorageRoots.append(storageLoc);
			    }
			    String mountedExternalStorageRoots = allMountedValidStorageRoots.toString();
			    if (!mountedExternalStorageRoots.equals("") 
			    		&& 
			    		mountedExternalStorageRoots.contains("/") 
			    		&& 
			    		!mountedExternalStorageRoots.contains("]")) 		
			    	savedDir = mountedExternalStorageRoots + resources.getString(R.string.local_rec_path);
			    else
			    	savedDir = Environment.getExternalStorageDirectory().getAbsolutePath() + resources.getString(R.string.local_rec_path);
			}
			catch (Exception e) {
			    // If external storage path cannot be found
				savedDir = Environment.getExternalStorageDirectory().getAbsolutePath() + resources.getString(R.string.local_rec_path);
			}
			// A stored prefSavedDir still takes priority over the computed default.
			savedDir = sPrefsEditor.getString("prefSavedDir", savedDir);
    	}
	}
	
	/**
	 * Copies chosenDir into hiddenDir on a background thread, then removes the recording files
	 * and, if it is empty, the source folder. A progress dialog is shown meanwhile.
	 */
	private void moveRecordingsToHidden(){
		AsyncTask<String, String, String> task = 
			new AsyncTask<String, String, String>(){
			ProgressDialog pd;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// onPreExecute runs on the UI thread before the background work; the dialog is
				// indeterminate.
				pd = ProgressDialog.show(Preferences.this, resources.getString(R.string.trans_rec_toHidden), 
						resources.getString(R.string.please_wait), true);
			}

			@Override
			protected String doInBackground(String... params) {
				// Before moving, the visible folder is recorded as prefSavedDir so it can be
				// restored later; a hidden path is never stored there.
				final SharedPreferences sPrefsEditor = 
						PreferenceManager.getDefaultSharedPreferences
						(getApplicationContext());
				if (!chosenDir.contains("/.rpt/")){
					SharedPreferences.Editor editor = sPrefsEditor.edit();
					editor.putString("prefSavedDir", chosenDir);
					editor.commit();
				}
				try{
					// The copy comes first, so recordings are only deleted after copyDirectory
					// finished without an exception.
					File currentRecsDir = new File(chosenDir), hiddenRecsDir = new File(hiddenDir);
					try {
						// An IOException here is printed and rethrown, so the deletion below is skipped.
						org.apache.commons.io.FileUtils.copyDirectory(currentRecsDir, hiddenRecsDir);
					} catch (IOException e) {
						e.printStackTrace();
						throw e;
					}
					
					// Only names containing ".3gp", ".mp4" or ".amr" are deleted; any other files
					// stay in the folder.
					File recsDir = new File(chosenDir);
					if (recsDir.exists())
					{
						// list returns names only, so each file is rebuilt from chosenDir plus
						// "/".
						String recfileList[] = recsDir.list();
						for(int i=0; i<recfileList.length; i++)
			            {
			                if(
			                		recfileList[i].contains(".3gp")
			                		|| 
			                		recfileList[i].contains(".mp4") || recfileList[i].contains(".amr"))
			                {
			                	File recfile = new File(chosenDir + "/" + recfileList[i]);
			                	recfile.delete();
			                }
			            }
					}
					// File.delete removes a folder only when it is empty, so a folder still
					// holding other files remains.
					recsDir.delete();
					
				}
				catch(Exception ee){
					ee.printStackTrace();
					return "failed";
				}
				// An empty string means success, while "failed" marks a caught exception;
				// onPostExecute reads this.
				return "";
			}

			@Override
			protected void onPostExecute(String returnCode) {
				// Runs on the UI thread. The dialog is always dismissed, but the success toast
				// only appears for an empty return code.
				pd.dismiss();
				if (returnCode.equals(""))
					Toast.makeText(getApplicationContext(),resources.getString(R.string.success_recs_transferred), Toast.LENGTH_SHORT).show();
			}
		
		};		

		// The argument is ignored, because doInBackground reads the fields directly.
		task.execute("");
	}
	
	/**
	 * The reverse of moveRecordingsToHidden: copies hiddenDir into savedDir, then removes the
	 * recording files and, if it is empty, the hidden folder.
	 */
	private void moveRecordingsToVisible(){
		AsyncTask<String, String, String> task = 
			new AsyncTask<String, String, String>(){
			ProgressDialog pd;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd = ProgressDialog.show(Preferences.this, resources.getString(R.string.trans_rec_toVisible), 
						resources.getString(R.string.please_wait), true);
			}

			@Override
			protected String doInBackground(String... params) {
				try{
					// The source is the hidden folder and the target is savedDir, which callers
					// set before starting this task.
					File currentRecsDir = new File(hiddenDir), hiddenRecsDir = new File(savedDir);
					try {
						org.apache.commons.io.FileUtils.copyDirectory(currentRecsDir, hiddenRecsDir);
					} catch (IOException e) {
						e.printStackTrace();
						throw e;
					}
					
					// Same cleanup rules as the other move: only .3gp, .mp4 and .amr files are
					// deleted, and the folder goes only if empty.
					File recsDir = new File(hiddenDir);
					if (recsDir.exists())
					{
						String recfileList[] = recsDir.list();
						for(int i=0; i<recfileList.length; i++)
			            {
			                if(
			                		recfileList[i].contains(".3gp")
			                		|| 
			                		recfileList[i].contains(".mp4") || recfileList[i].contains(".amr"))
			                {
			                	File recfile = new File(hiddenDir + "/" + recfileList[i]);
			                	recfile.delete();
			                }
			            }
					}
					// If other files remain, hiddenDir survives, and a later hide or unhide will
					// copy them again.
					recsDir.delete();
					
				}
				catch(Exception ee){
					ee.printStackTrace();
					return "failed";
				}
				return "";
			}

			@Override
			protected void onPostExecute(String returnCode) {
				pd.dismiss();
				if (returnCode.equals(""))
					Toast.makeText(getApplicationContext(),resources.getString(R.string.success_recs_transferred), Toast.LENGTH_SHORT).show();
				
			}
		};		

		task.execute("");
	}
	
	/**
	 * Shows the interstitial only if it has finished loading. A null interstitialAd, when ads were
	 * never created, throws, and the exception is ignored.
	 */
	public void showInterstitial(){
		try{
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
		catch(Exception e){
			// don't do anything
		}
	}
	
	
	/**
	 * Binds an app-install ad's fields to the views in the inflated layout. If any step in the
	 * main block fails, a banner ad is loaded instead.
	 */
	private void populateAppInstallAd(NativeAppInstallAd installAd, NativeAppInstallAdView adView) {
		try{
			// The headline is bound in its own try, so a failure here does not stop the other
			// fields from being bound.
			adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
		}
		catch(Exception e){ // ignore if headline view cannot be set
		}
		// The remaining views are registered with the ad view first, then filled from the ad.
		try{
			adView.setBodyView(adView.findViewById(R.id.appinstall_body));
			adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
			adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
			adView.setPriceView(adView.findViewById(R.id.appinstall_price));
			adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
			adView.setStoreView(adView.findViewById(R.id.appinstall_store));
			
			((TextView) adView.getHeadlineView()).setText(installAd.getHeadline());
			((TextView) adView.getBodyView()).setText(installAd.getBody());
			((Button) adView.getCallToActionView()).setText(installAd.getCallToAction());
			
			try{
				((ImageView) adView.getIconView()).setImageDrawable(installAd.getIcon()
						.getDrawable());
			}
			catch(Exception e){ // ignore if no icon
			}
			
			// optional assets are hidden when missing
			if (installAd.getPrice() == null) {
				// INVISIBLE, not GONE, so missing price, store or rating keep their layout space.
				adView.getPriceView().setVisibility(View.INVISIBLE);
			} else {
				adView.getPriceView().setVisibility(View.VISIBLE);
				((TextView) adView.getPriceView()).setText(installAd.getPrice());
			}
			
			if (installAd.getStore() == null) {
				adView.getStoreView().setVisibility(View.INVISIBLE);
			} else {
				adView.getStoreView().setVisibility(View.VISIBLE);
				((TextView) adView.getStoreView()).setText(installAd.getStore());
			}
			
			if (installAd.getStarRating() == null) {
				adView.getStarRatingView().setVisibility(View.INVISIBLE);
			} else {
				((RatingBar) adView.getStarRatingView()).setRating(installAd.getStarRating().floatValue());
				adView.getStarRatingView().setVisibility(View.VISIBLE);
			}
			
			// Assign native ad object to the native view.
			adView.setNativeAd(installAd);
		}
		catch(Exception e){
			// The banner fallback adds its own footer once it loads; the native view is still
			// added as a footer by the caller.
			loadBannerAd();
			e.printStackTrace();
		}
	}
	
	/**
	 * Content ad version of the above: binds headline, body, call to action, advertiser, first
	 * image and optional logo, and falls back to a banner on any error.
	 */
	private void populateContentAd(NativeContentAd contentAd, NativeContentAdView adView) {
		try{
			adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
		}
		catch(Exception e){ // ignore if headline view cannot be set
		}
		try{
			adView.setImageView(adView.findViewById(R.id.contentad_image));
			adView.setBodyView(adView.findViewById(R.id.contentad_body));
			adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
			adView.setLogoView(adView.findViewById(R.id.contentad_logo));
			adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
			
			((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
			((TextView) adView.getBodyView()).setText(contentAd.getBody());
			((TextView) adView.getCallToActionView()).setText(contentAd.getCallToAction());
			((TextView) adView.getAdvertiserView()).setText(contentAd.getAdvertiser());
			
			List<com.google.android.gms.ads.formats.NativeAd.Image> images = contentAd.getImages();
			
			// Only the first image is shown; an empty list leaves the image view unset.
			if (images.size() > 0) {
				((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
			}
			
			// the logo is optional
			com.google.android.gms.ads.formats.NativeAd.Image logoImage = contentAd.getLogo();
			
			// The logo is optional: a null logo hides its view, and a present one is shown and
			// made visible.
			if (logoImage == null) {
				adView.getLogoView().setVisibility(View.INVISIBLE);
			} else {
				((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
				adView.getLogoView().setVisibility(View.VISIBLE);
			}
			
			// Assign native ad object to the native view.
			adView.setNativeAd(contentAd);
		}
		catch(Exception e){
			// Prints the error, then falls back to a banner ad, as the install ad path does.
			e.printStackTrace();
			loadBannerAd();
		}
	}
	
	/**
	 * Builds a key from the token fields of LearnMenuActivity and returns the "saafi" entry from
	 * the encrypted "besiPreferencesStart" store. onCreate uses the result as the key for the
	 * "besiPreferences" store.
	 */
	public static String readStartFlag(Context context){
		// Each replaceAll touches only what has been joined so far. An "e" in the first five
		// pieces ends up as "z", while one in token07 stays. substring(10) throws if the text
		// before it is shorter than ten characters.
		String k1 = LearnMenuActivity.token01.concat(LearnMenuActivity.token02)
				.concat(LearnMenuActivity.token03).concat(LearnMenuActivity.token04).concat(LearnMenuActivity.token05).
				replaceAll("e", "3").concat(LearnMenuActivity.token06).replaceAll("3", "z").
				concat(LearnMenuActivity.token07).substring(10).
				concat(LearnMenuActivity.token08).replaceAll("a", "q").concat(LearnMenuActivity.token09) + "djzz" + LearnMenuActivity.token10 + 
				LearnMenuActivity.token11.replaceAll("b", "").substring(10);
		// The key built above opens this store; the returned string is the stored value under
		// "saafi".
		final EncryptedPreferences sPrefsEditor = new EncryptedPreferences(context, "besiPreferencesStart", k1, true);
		return sPrefsEditor.getString("saafi");
	}
	
	
	/**
	 * Builds an AdLoader for app-install ads, content ads, or both, and starts one request. On
	 * failure it calls itself with the other type, following adFailCount.
	 */
	private void loadNativeAds(final boolean installLoad, final boolean contentLoad){
		AdLoader.Builder builder = 
				new AdLoader.Builder(Preferences.this, "YOUR_NATIVE_AD_UNIT_ID");

        // Each loaded install ad is inflated, filled in and appended as a new footer, so repeated
        // loads add more footers.
        if (installLoad){
        	builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
				
				@Override
				public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
					// Inflated with a null parent, because addFooterView attaches it to the list.
					NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
							.inflate(R.layout.ad_app_install, null);
					populateAppInstallAd(nativeAppInstallAd, adView);
		        	// Runs on the main thread, so the footer can be added directly.
		        	listView.addFooterView(adView);
				}
			});
        }

        // Content ads are handled the same way, with their own layout.
        if (contentLoad){
        	builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
				
				@Override
				public void onContentAdLoaded(NativeContentAd nativeContentAd) {
		        	NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
		        	.inflate(R.layout.ad_content, null);
				populateContentAd(nativeContentAd, adView);
	        	listView.addFooterView(adView);
				}
			});
        }

        // Each call replaces nativeAdLoader, so onAdClosed reloads using whichever loader was
        // built last.
        nativeAdLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            	// Offline failures retry install ads without advancing adFailCount, so the
            	// fallback chain only moves on while a network is available.
            	if (isNetworkAvailable()){
            		// Trace while online: a count of 0 tries content ads and becomes 1; 1 tries
            		// install ads and becomes 2; 2 tries content and becomes 3; 3 tries install
            		// and becomes 4; at 4 a banner is loaded.
            		if (adFailCount==0 || adFailCount==2){
            			// do not load installAds. load contentAds
            			loadNativeAds(false, true);
            			// The count goes up after the new request is started; the failure callback
            			// that reads it arrives later.
            			adFailCount++;
            		}
            		else if (adFailCount==1 || adFailCount==3){
            			// do not load contentAds. load installAds
            			loadNativeAds(true, false);
            			// Same step for odd counts, switching back to install ads.
            			adFailCount++;
            		}
            		else if (adFailCount==4){
            			// load banner ad
            			loadBannerAd();
            		}
            	}
            	else
            		loadNativeAds(true, false);
            }

            // Requests another ad through the same loader after one is closed.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                
                // load a new ad
                nativeAdLoader.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build();

        // Starts the first request; the callbacks above handle what comes back.
        nativeAdLoader.loadAd(new AdRequest.Builder().build());
	}
	
	/**
	 * Inflates a banner from the layout and loads it; the banner is added to the list only once a
	 * load succeeds.
	 */
	private void loadBannerAd(){
		// Each call inflates a new banner and overwrites bannerAdView, which onDestroy later
		// destroys.
		bannerAdView = (AdView)getLayoutInflater().inflate(R.layout.ad_adview, null);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		bannerAdView.loadAd(adRequest2);
		
		// Set after loadAd has been called; the callbacks come later on the main thread.
		bannerAdView.setAdListener(new AdListener() {
		    
			@Override
		    public void onAdFailedToLoad(int errorCode) {
		       super.onAdFailedToLoad(errorCode);
		       // Coming from the native chain at 4, one failure retries the banner and counts up
		       // to 5. The next failure resets the count to 0 and starts native install ads again.
		       if (adFailCount==5){ // after repeated failures, go back to native ads
		    	   adFailCount = 0;
		    	   loadNativeAds(true, false);
		       }
		       else{
		    	   // Retries the same banner view and counts the attempt.
		    	   bannerAdView.loadAd(new AdRequest.Builder().build());
		    	   adFailCount++;
		       }
		    }

		    @Override
		    public void onAdLoaded() {
		       super.onAdLoaded();
		       // The banner is removed before it is added, so repeated loads keep a single footer
		       // for it.
		       listView.removeFooterView(bannerAdView);
		       listView.addFooterView(bannerAdView);
		    }

		    @Override
            public void onAdClosed() {
                super.onAdClosed();
                
                // load a new ad
                bannerAdView.loadAd(new AdRequest.Builder().build());
            }
		});
	}
	
	/**
	 * True when there is an active network that is connected or still connecting. A null result
	 * from getActiveNetworkInfo, meaning no network, gives false.
	 */
	public boolean isNetworkAvailable(){
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo info = cm.getActiveNetworkInfo();
	    // The null check comes first, because getActiveNetworkInfo returns null when no network is
	    // active.
	    return (info != null && info.isConnectedOrConnecting());
	}
}
