/*
 * Shows one recording's name for editing and lets the user rename or delete that file, while a
 * placeholder frame is filled with ads. The file path, folder and name arrive as intent extras.
 * readIntentExtras strips a known audio extension for display and records which one it was, and
 * renameRecording adds that extension back before renaming the file in the given folder. The save
 * button first renames and spins, and once the spin ends it becomes a back button that finishes
 * the activity. Ads start as a native app-install request, and each load failure steps through
 * content requests, app-install requests and then a banner, whose own failures can restart the
 * cycle.
 */
package com.belrevex.perfectpianoplus.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.belrevex.perfectpianoplus.R;

import java.io.File;
import java.util.List;

public class EditRecording extends Activity implements View.OnClickListener {

	/**
	 * Holds the editable recording name, not a button. Both Enter in this field and a tap on the
	 * save button rename the file from its text.
	 */
	EditText saveButton;
	ImageButton backButton, closeButton, deleteButton;
	/**
	 * At most one of these three flags is set, by readIntentExtras, and renameRecording appends
	 * the matching extension.
	 */
	boolean hasThreeGpExtension;
	boolean hasAmrExtension;
	boolean hasMp4Extension;
	/**
	 * Stays false until the save spin ends, and decides whether the save button renames or
	 * finishes.
	 */
	boolean backReady;
	AdLoader adLoader;
	/**
	 * Counts native and banner load failures to pick the next ad request. See onAdFailedToLoad in
	 * loadAds and in loadBannerAd.
	 */
	int adFailureCount;
	/**
	 * Created only once the failure count reaches 4, so the lifecycle methods check it for null.
	 */
	AdView bannerAdView;
	FrameLayout adContainer;

	/**
	 * Empty until an intent carries filePath. renameRecording does nothing while filePath stays
	 * empty.
	 */
	String filePath = "", recordingDirectory = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.edit_recording);

		adFailureCount = 0;
		adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
		// The failure count must be reset before this call, because the loader's failure listener
		// reads it.
		loadAds(true, false);

		this.backReady = false;
		this.saveButton = (EditText) this.findViewById(R.id.rename_edit);
		this.saveButton.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				// Runs on every key event with the Enter code, because the event action is not
				// checked. Returning false still lets the EditText handle the key.
				if (arg1 == KeyEvent.KEYCODE_ENTER) {
					renameRecording();
				}
				return false;
			}
		});

		// Needs saveButton found first, because it writes the stripped name into it.
		readIntentExtras();

		this.backButton = (ImageButton) this.findViewById(R.id.save);
		this.closeButton = (ImageButton) this.findViewById(R.id.close);
		this.deleteButton = (ImageButton) this.findViewById(R.id.delete);
		this.backButton.setOnClickListener(this);
		this.deleteButton.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A missing preference counts as on, so the screen stays on unless the preference is
		// explicitly false.
		if (prefs.getBoolean("prefKeepScreenOn", true)) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bannerAdView != null) {
			bannerAdView.resume();
		}
	}

	@Override
	public void onPause() {
		if (bannerAdView != null) {
			bannerAdView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (bannerAdView != null) {
			bannerAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The first tap renames and starts the spin. Only after the spin ends does backReady let a
		// later tap leave.
		if (v == this.backButton) {
			if (!backReady) {
				startSaveAnimation();
				renameRecording();
			} else {
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				EditRecording.this.finish();
			}
		} else if (v == this.deleteButton) {
			confirmDelete();
		} else if (v == this.closeButton) {
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			EditRecording.this.finish();
		}
	}

	/**
	 * The listener's end callback calls showBackButton. If loading the animation throws, the
	 * exception is swallowed, and the button keeps renaming instead of switching to back mode.
	 */
	public void startSaveAnimation() {
		try {
			Animation myRotation = AnimationUtils.loadAnimation(this,
					R.anim.rotate);
			this.backButton.startAnimation(myRotation);
			myRotation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					showBackButton();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Swaps the icon and sets backReady, so the next tap on this button finishes the activity.
	 */
	public void showBackButton() {
		try {
			this.backButton.clearAnimation();
		} catch (Exception e) {

		}
		this.backButton.setImageResource(R.drawable.nav_back);
		this.backReady = true;
	}

	private void readIntentExtras() {
		Intent intent = this.getIntent();
		if (intent.hasExtra("filePath")) {
			this.filePath = intent.getStringExtra("filePath");
			this.recordingDirectory = intent.getStringExtra("recordingPath");
			String fileName = intent.getStringExtra("file");

			// Only the first match in this order is stripped, and replace removes every occurrence
			// of it. For example, "a.mp4.mp4" shows as "a" with the mp4 flag set. A name with none
			// of these extensions keeps its text and gets no extension back on rename.
			if (fileName.contains(".3gp")) {
				fileName = fileName.replace(".3gp", "");
				this.hasThreeGpExtension = true;
			} else if (fileName.contains(".mp4")) {
				fileName = fileName.replace(".mp4", "");
				this.hasMp4Extension = true;
			} else if (fileName.contains(".amr")) {
				fileName = fileName.replace(".amr", "");
				this.hasAmrExtension = true;
			}

			this.saveButton.setText(fileName);
		}
	}

	private void renameRecording() {

		if (!this.filePath.equals("")) {

			// Example: the file "take1.3gp" shows as "take1", and entering "lesson" renames it to
			// "lesson.3gp" inside recordingDirectory.
			String newFileName = this.saveButton.getText().toString();
			if (newFileName.equals("")) {
				Toast.makeText(getApplicationContext(),
						"Please enter a name", Toast.LENGTH_SHORT).show();
			} else {

				if (this.hasThreeGpExtension) {
					newFileName = newFileName.concat(".3gp");
				}

				if (this.hasMp4Extension) {
					newFileName = newFileName.concat(".mp4");
				}

				if (this.hasAmrExtension) {
					newFileName = newFileName.concat(".amr");
				}

				File from = new File(this.filePath);
				File to = new File(this.recordingDirectory, newFileName);
				try {
					// renameTo reports failure by returning false. Both that and an exception
					// leave filePath unchanged and show the same message.
					if (from.renameTo(to)) {
						// Later renames (Enter's key up, the save tap) start from the new name.
						this.filePath = to.getAbsolutePath();
						Toast.makeText(getApplicationContext(),
								"Success recording has been renamed",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(),
								"Invalid symbols. Name reverted",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"Invalid symbols. Name reverted",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete This Recording");
		builder.setMessage("Are you sure you want to delete this recording?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				File toDelete = new File(EditRecording.this.filePath);
				// If the file is already gone, nothing happens and the activity stays open.
				if (toDelete.exists()) {
					toDelete.delete();
					Toast.makeText(getApplicationContext(),
							"Success, Recording deleted", Toast.LENGTH_SHORT)
							.show();
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					EditRecording.this.finish();
				}
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Do nothing
			}
		});
		builder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes here and still passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			EditRecording.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Registers each asset view with the ad view, fills the views from the ad, and calls
	 * setNativeAd only after every view is registered. Optional assets that are null are made
	 * INVISIBLE, which keeps their layout space.
	 */
	private void populateAppInstallAd(NativeAppInstallAd ad, NativeAppInstallAdView view) {
		view.setHeadlineView(view.findViewById(R.id.appinstall_headline));
		view.setBodyView(view.findViewById(R.id.appinstall_body));
		view.setCallToActionView(view.findViewById(R.id.appinstall_call_to_action));
		view.setIconView(view.findViewById(R.id.appinstall_app_icon));
		view.setPriceView(view.findViewById(R.id.appinstall_price));
		view.setStarRatingView(view.findViewById(R.id.appinstall_stars));
		view.setStoreView(view.findViewById(R.id.appinstall_store));
		((TextView)view.getHeadlineView()).setText(ad.getHeadline());
		((TextView)view.getBodyView()).setText(ad.getBody());
		((Button)view.getCallToActionView()).setText(ad.getCallToAction());
		// A missing icon throws here, and the icon view is left as inflated.
		try{
			((ImageView)view.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
		}catch (Exception e){}

		if (ad.getPrice() == null) {
			view.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			view.getPriceView().setVisibility(View.VISIBLE);
			((TextView)view.getPriceView()).setText(ad.getPrice());
		}

		if (ad.getStore() == null) {
			view.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			view.getStoreView().setVisibility(View.VISIBLE);
			((TextView) view.getStoreView()).setText(ad.getStore());
		}

		if (ad.getStarRating() == null) {
			view.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) view.getStarRatingView()).setRating(ad.getStarRating().floatValue());
			view.getStarRatingView().setVisibility(View.VISIBLE);
		}

		view.setNativeAd(ad);
	}

	private void populateContentAd(NativeContentAd ad, NativeContentAdView view) {
		view.setHeadlineView(view.findViewById(R.id.contentad_headline));
		view.setImageView(view.findViewById(R.id.contentad_image));
		view.setBodyView(view.findViewById(R.id.contentad_body));
		view.setCallToActionView(view.findViewById(R.id.contentad_call_to_action));
		view.setLogoView(view.findViewById(R.id.contentad_logo));
		view.setAdvertiserView(view.findViewById(R.id.contentad_advertiser));
		((TextView)view.getHeadlineView()).setText(ad.getHeadline());
		((TextView)view.getBodyView()).setText(ad.getBody());
		((TextView)view.getCallToActionView()).setText(ad.getCallToAction());
		((TextView)view.getAdvertiserView()).setText(ad.getAdvertiser());

		List<NativeAd.Image> images = ad.getImages();

		// Only the first image is shown. With no images, the image view keeps its inflated
		// content.
		if (images.size() > 0) {
			((ImageView)view.getImageView()).setImageDrawable(images.get(0).getDrawable());
		}

		NativeAd.Image logoImage = ad.getLogo();

		if (logoImage == null) {
			view.getLogoView().setVisibility(View.INVISIBLE);
		} else {
			((ImageView)view.getLogoView()).setImageDrawable(logoImage.getDrawable());
			view.getLogoView().setVisibility(View.VISIBLE);
		}
		view.setNativeAd(ad);
	}

	private void loadAds(boolean loadAppInstall, boolean loadContent) {
		// Each call builds a new loader and replaces adLoader, so onAdClosed reloads whichever
		// loader was built last.
		AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_AD_UNIT_ID");

		if (loadAppInstall) {
			builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
				@Override
				public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
					NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
							.inflate(R.layout.ad_app_install, null);
					populateAppInstallAd(ad, adView);
					adContainer.removeAllViews();
					adContainer.addView(adView);
				}
			});
		}

		if (loadContent) {
			builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
				@Override
				public void onContentAdLoaded(NativeContentAd ad) {
					FrameLayout frameLayout =
							(FrameLayout) findViewById(R.id.fl_adplaceholder);
					NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
							.inflate(R.layout.ad_content, null);
					populateContentAd(ad, adView);
					frameLayout.removeAllViews();
					frameLayout.addView(adView);
				}
			});
		}

		adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				adContainer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				adLoader.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adContainer.setVisibility(View.GONE);
				// Failures while offline retry app-install ads without changing adFailureCount.
				if (!isNetworkAvailable()) {
					loadAds(true,false);
					return;
				}
				// Failures while online alternate. Counts 0 and 2 request content ads, counts 1
				// and 3 request app-install ads, and each step adds one. At 4 a banner is loaded,
				// and the count stays 4 for the banner's listener.
				if (adFailureCount == 0 || adFailureCount == 2) {
					loadAds(false, true);
					adFailureCount++;
				} else if (adFailureCount == 1 || adFailureCount == 3) {
					loadAds(true, false);
					adFailureCount++;
				}else if (adFailureCount==4){
					loadBannerAd();
				}
			}
		}).build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	private void loadBannerAd() {
		// Loaded off-screen, and added to the placeholder only in onAdLoaded.
		bannerAdView = (AdView) getLayoutInflater().inflate(R.layout.ad_adview, null);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAdView.loadAd(adRequest);
		bannerAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				bannerAdView.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Starting from 4, the first banner failure retries the banner and makes the count
				// 5. The second failure resets the count to 0 and restarts the native cycle with
				// an app-install request.
				if (adFailureCount==5){
					adFailureCount=0;
					loadAds(true, false);
				}else {
					bannerAdView.loadAd(new AdRequest.Builder().build());
					adFailureCount++;
				}
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				FrameLayout frameLayout=(FrameLayout)findViewById(R.id.fl_adplaceholder);
				frameLayout.removeAllViews();
				frameLayout.addView(bannerAdView);
				frameLayout.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * A network that is still connecting counts as available, and no active network gives false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
}
