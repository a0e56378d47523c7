package com.game.framework.impl;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.game.framework.AudioLoader;
import com.game.framework.Input;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.SoundLoader;
import com.game.framework.SynthHost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.belrevex.perfectpianoplus.AudioBrowser;
import com.belrevex.perfectpianoplus.AudioClipPlayer;
import com.belrevex.perfectpianoplus.EncryptedPreferences;
import com.belrevex.perfectpianoplus.PianoRecordingService;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.ResourceLoadingScene;
import com.belrevex.perfectpianoplus.UnlockLesson;
import com.belrevex.perfectpianoplus.activities.GameSongs;
import com.belrevex.perfectpianoplus.activities.LearnMenuActivity;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.belrevex.perfectpianoplus.activities.LessonsSongs;
import com.belrevex.perfectpianoplus.activities.MagicKeysMenuActivity;
import com.belrevex.perfectpianoplus.activities.MainMenuActivity;
import com.belrevex.perfectpianoplus.activities.MidiGuide;
import com.belrevex.perfectpianoplus.activities.PianoRecsActivity;
import com.belrevex.perfectpianoplus.activities.Store;
import com.belrevex.perfectpianoplus.lesson.GameScene;
import com.belrevex.perfectpianoplus.lesson.GameScreen;
import com.belrevex.perfectpianoplus.lesson.LessonPlayer;
import com.belrevex.perfectpianoplus.lesson.LessonScene;
import com.belrevex.perfectpianoplus.lesson.LessonScreen;
import com.belrevex.perfectpianoplus.lesson.LessonView;
import com.belrevex.perfectpianoplus.lesson.LoadingScreen;
import com.belrevex.perfectpianoplus.lesson.PianoScreen;
import com.belrevex.perfectpianoplus.lesson.ProgressScreen;
import com.belrevex.perfectpianoplus.lesson.SongGameScene;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Random;

/**
 * Base activity hosting the game surface, ads, MIDI input, recording and persisted progress.
 * getStartReceiver supplies the first receiver.
 */
public abstract class GameActivityBase extends Activity implements GameHost, SynthHost, RewardedVideoAdListener, TJGetCurrencyBalanceListener, TJPlacementListener {
    /**
     * Set in onCreate and read by every dialog, toast and panel builder below, so it is only
     * usable after the first onCreate has run; being static, it holds the resources of the most
     * recently created instance.
     */
    public static android.content.res.Resources resources;
    /**
     * Static handle to the most recently created instance, assigned early in onCreate so other
     * classes can reach the SynthHost callbacks.
     */
    public static SynthHost activeListener;
    /**
     * The lesson flags are loaded in onCreate from encrypted keys "sua2" to "sua20" and set to
     * true one at a time in onActivityResult when an unlock result arrives. emojiEnabled comes
     * from the default preferences with a default of true. midiConnected is cleared at the end of
     * onCreate and set only when a MIDI port opens.
     */
    public static boolean lesson2Unlocked, lesson3Unlocked, lesson4Unlocked, lesson5Unlocked, lesson6Unlocked,
            lesson7Unlocked, lesson8Unlocked, lesson9Unlocked, lesson10Unlocked, lesson11Unlocked, lesson12Unlocked,
            lesson13Unlocked, lesson14Unlocked, lesson15Unlocked, lesson16Unlocked, lesson17Unlocked, lesson18Unlocked,
            lesson19Unlocked, lesson20Unlocked, emojiEnabled, midiConnected;

    /**
     * The view that shows the shared canvas bitmap; paused and resumed together with currentScreen
     * in onPause and onResume.
     */
    GameSurfaceHolder gameSurface;
    Renderer renderer;
    SoundLoader soundLoader;
    Input input;
    AudioLoader audioLoader;
    /**
     * The receiver that gets resume, pause and dispose calls; setReceiver replaces it and disposes
     * the old one, so no other reference should keep using a replaced receiver.
     */
    KeyboardMidiReceiver currentScreen;
    /**
     * showAdCounter mirrors "prefShowAdCounter" while the interstitial close handler runs.
     * pendingLessonDownload stays -1 until showAudioLessonDialog records a lesson number, which
     * the storage permission result then uses to resume the download.
     */
    int showAdCounter, pendingLessonDownload = -1;
    /**
     * Path of the audio file chosen in the request-code-3 result; opened right away as the looping
     * background track.
     */
    String audioFilePath;
    /**
     * Filled in asynchronously by recordingConnection once the bind completes and cleared on
     * disconnect, so it can still be null right after startRecording.
     */
    PianoRecordingService recordingService;
    /**
     * One intent reused for startService, bindService and stopService, so all three address the
     * same service.
     */
    Intent recordingIntent;
    View decorView;
    /**
     * Always created, but given a unit id, size and listener and attached to rootLayout only when
     * the encrypted marker check in onCreate passes. When attached it carries view id 220, which
     * both MIDI panels use as their BELOW anchor.
     */
    AdView bannerAd;
    RewardedVideoAd rewardedVideoAd;
    Random random;
    RelativeLayout midiConnectedPanel, midiNotConnectedPanel, rootLayout;
    ImageButton midiCloseButton;
    RelativeLayout.LayoutParams connectedOkParams, midiConnectedPanelParams, closeButtonParams;
    /**
     * Reassigned to a fresh EncryptedPreferences at the start of every counter and score method,
     * so it only reflects the state set up by the latest of those calls.
     */
    EncryptedPreferences prefs;
    private com.ralvarex.android.devices.MidiPortConnector midiPortConnector;
    /**
     * Kept as fields so MidiConnectionListener can re-add the connected panel's children with the
     * same rules after the close or OK button has removed them.
     */
    RelativeLayout.LayoutParams connectedTextParams, deviceLabelParams, connectorImageParams,
            spinnerParams, helpIconParams, helpLinkParams, notConnectedOkParams,
            midiNotConnectedPanelParams, failTextParams, connectTextParams, failImageParams;
    TextView connectedTextView, notConnectedTextView, deviceLabelView,
            connectMidiTextView, helpLinkView;
    Spinner deviceSpinner;
    ImageView connectorImageView, failImageView;
    Button connectedOkButton, notConnectedOkButton;
    ImageButton helpIconButton;
    /**
     * Reused each time the interstitial is rebuilt after a failed load or a close.
     */
    private static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public InterstitialAd interstitialAd;
    private TJPlacement tapjoyPlacement;
    /**
     * Set by the earned-currency listener registered in initTapjoyPlacement and cleared by the
     * next currency balance response.
     */
    private boolean currencyEarned = false;
    /**
     * Created fresh for each track picked through request code 3; paused in onPause and released
     * there only when the activity is finishing.
     */
    AudioClipPlayer trackPlayer;
    /**
     * showRemoveAdsOnBack is set by the interstitial close handler when the ad counter reaches
     * zero and makes an otherwise unhandled back press open the remove-ads dialog.
     * awaitingStoragePermission marks that the storage request came from the download dialog
     * rather than from the record-then-storage chain.
     */
    boolean showRemoveAdsOnBack, awaitingStoragePermission;

    @Override
    @android.annotation.SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordingIntent = new Intent(this, PianoRecordingService.class);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Assigned before anything else can call back through the static handle.
        activeListener = GameActivityBase.this;
        random = new Random();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Built with the same file name, start flag and trailing true as every other
        // EncryptedPreferences instance in this class, so they all read and write one store.
        EncryptedPreferences encPrefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", com.belrevex.perfectpianoplus.Preferences.readStartFlag(GameActivityBase.this), true);
        awaitingStoragePermission = false;
        emojiEnabled = prefs.getBoolean("prefEmojiOn", true);
        lesson2Unlocked = encPrefs.getBoolean("sua2");
        lesson3Unlocked = encPrefs.getBoolean("sua3");
        lesson4Unlocked = encPrefs.getBoolean("sua4");
        lesson5Unlocked = encPrefs.getBoolean("sua5");
        lesson6Unlocked = encPrefs.getBoolean("sua6");
        lesson7Unlocked = encPrefs.getBoolean("sua7");
        lesson8Unlocked = encPrefs.getBoolean("sua8");
        lesson9Unlocked = encPrefs.getBoolean("sua9");
        lesson10Unlocked = encPrefs.getBoolean("sua10");
        lesson11Unlocked = encPrefs.getBoolean("sua11");
        lesson12Unlocked = encPrefs.getBoolean("sua12");
        lesson13Unlocked = encPrefs.getBoolean("sua13");
        lesson14Unlocked = encPrefs.getBoolean("sua14");
        lesson15Unlocked = encPrefs.getBoolean("sua15");
        lesson16Unlocked = encPrefs.getBoolean("sua16");
        lesson17Unlocked = encPrefs.getBoolean("sua17");
        lesson18Unlocked = encPrefs.getBoolean("sua18");
        lesson19Unlocked = encPrefs.getBoolean("sua19");
        lesson20Unlocked = encPrefs.getBoolean("sua20");
        // Must be set before loadStringResources and before either panel builder, which read
        // strings through this static field.
        resources = getResources();
        BaseLessonActivity.loadStringResources(resources);
        showRemoveAdsOnBack = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Compares against Configuration.ORIENTATION_LANDSCAPE, which is 2.
        boolean landscape = getResources().getConfiguration().orientation == 2;
        // The canvas size is fixed by orientation alone, not by the screen: 800 by 480 in
        // landscape, 480 by 800 otherwise.
        int bitmapWidth = landscape ? 800 : 480;
        int bitmapHeight = landscape ? 480 : 800;
        // RGB_565 uses two bytes per pixel and has no alpha, so an 800 by 480 canvas takes 768000
        // bytes.
        Bitmap canvasBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        // Factors from screen pixels to canvas pixels, passed to AndroidInput. Example: a
        // 1920 x 1080 landscape screen gives 800 / 1920 ≈ 0.417 and 480 / 1080 ≈ 0.444.
        float scaleX = bitmapWidth / (float) getWindowManager().getDefaultDisplay().getWidth();
        float scaleY = bitmapHeight / (float) getWindowManager().getDefaultDisplay().getHeight();
        // The surface, renderer and input all receive the same bitmap or its scale, so the
        // renderer draws into exactly what the surface shows.
        gameSurface = new GameSurfaceHolder(this, canvasBitmap);
        renderer = new AndroidRenderer(getAssets(), canvasBitmap);
        audioLoader = new AndroidAudioLoader(getAssets());
        soundLoader = new AndroidSoundLoader(this);
        // Input gets the screen-to-canvas factors so touch coordinates arrive in canvas pixels.
        input = new AndroidInput(gameSurface, scaleX, scaleY);
        // Called only after renderer, loaders and input exist, so a receiver built here can obtain
        // them through the getters below.
        currentScreen = getStartReceiver();
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        // The game surface is the first child, so every view added later, including the banner and
        // both MIDI panels, is drawn on top of it.
        rootLayout.addView(gameSurface);
        bannerAd = new AdView(this);
        // The banner is configured and attached only when the encrypted "sini" value differs from
        // the fixed marker string; otherwise bannerAd stays detached and unconfigured, and
        // showAdBanner and hideAdBanner only change its visibility flag.
        if (!encPrefs.getString("sini").equals("daabi")) {
            bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            bannerAd.setBackgroundColor(0);
            // The block estimates the screen diagonal in inches from pixel counts and a
            // density-based dpi of 160 times density. Example: 1080 by 1920 at density 3 gives dpi
            // 480, sides of 2.25 and 4.0, and a diagonal of sqrt(5.0625 + 16) ≈ 4.59, which picks
            // FULL_WIDTH by 75.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            double dpi = 160 * density;
            double x = Math.pow(displayMetrics.widthPixels / dpi, 2);
            double y = Math.pow(displayMetrics.heightPixels / dpi, 2);
            double screenSize = Math.sqrt(x + y);
            AdSize adSize;
            // Diagonals of 8 or more get a fixed-width banner chosen by raw pixel width; smaller
            // screens get a full-width banner whose height steps down from 80 to 70 as the
            // diagonal drops below 6 and 4.
            if (screenSize >= 8.0) {
                // widthPixels is compared against AdSize widths, which are in dp, so a large
                // tablet picks by pixel count. Example: 1200 pixels wide gives 728 by 90, 700 to
                // 727 pixels gives 700 by 90, anything narrower 600 by 80.
                if (displayMetrics.widthPixels >= 728) {
                    adSize = new AdSize(728, 90);
                } else if (displayMetrics.widthPixels >= 700) {
                    adSize = new AdSize(700, 90);
                } else {
                    adSize = new AdSize(600, 80);
                }
            } else if (screenSize >= 6.0) {
                adSize = new AdSize(AdSize.FULL_WIDTH, 80);
            } else if (screenSize >= 4.0) {
                adSize = new AdSize(AdSize.FULL_WIDTH, 75);
            } else {
                adSize = new AdSize(AdSize.FULL_WIDTH, 70);
            }
            bannerAd.setAdSize(adSize);
            bannerAd.loadAd(new AdRequest.Builder().build());
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Requests the next banner as soon as the previous one closes.
                    bannerAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    try {
                        // A failed load hides the banner and retries at once; onAdLoaded below
                        // makes it visible again when a retry succeeds, and any exception here is
                        // ignored.
                        bannerAd.setVisibility(View.GONE);
                        bannerAd.loadAd(new AdRequest.Builder().build());
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Only restores visibility that onAdFailedToLoad removed; a banner hidden for
                    // another reason but still VISIBLE-state is left alone.
                    if (bannerAd != null && bannerAd.getVisibility() == View.GONE) {
                        bannerAd.setVisibility(View.VISIBLE);
                    }
                }
            });
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Id 220 is the anchor both MIDI panels reference with RelativeLayout.BELOW.
            bannerAd.setId(220);
            rootLayout.addView(bannerAd, adParams);
        }
        // Needs rootLayout and resources to exist; it adds the connected panel hidden, and it must
        // run before setupMidiInput because the MIDI connector locates the spinner this builds.
        buildMidiConnectedPanel();
        setContentView(rootLayout);
        // Uses the same marker check as the banner, so when it fails interstitialAd stays null and
        // showInterstitial does nothing.
        if (!encPrefs.getString("sini").equals("daabi")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(interstitialAdUnitId);
            // The listener is attached before the first load so the progressMode check in
            // onAdLoaded sees this load.
            setupInterstitialListener();
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
        // The rewarded ad is requested regardless of the marker check; loadRewardedVideo also
        // registers this activity as its listener.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideo();
        // The video placement is created only from the success callback, so tapjoyPlacement stays
        // null when the connection fails.
        Tapjoy.connect(this, "YOUR_TAPJOY_SDK_KEY", null, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                // Tapjoy connect call succeeded.
                initTapjoyPlacement();
            }

            @Override
            public void onConnectFailure() {

            }
        });
        // Dim the navigation bar and dim it again whenever the system shows it
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            decorView.setSystemUiVisibility(uiOptions);
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Zero means the system cleared every UI flag, for instance when the user
                    // revealed the navigation bar.
                    if (visibility == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                }
            });
        }

        // Keeps the screen on unless the user turned the preference off; the default is on.
        boolean keepScreenOn = prefs.getBoolean("prefKeepScreenOn", true);
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        try {
            // MIDI input needs API 23 and the MIDI system feature; on any failure the stack trace
            // is printed and onCreate continues without MIDI.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_MIDI)) {
                setupMidiInput();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset here so a connection left over from an earlier instance does not count until the
        // new port reports open.
        midiConnected = false;
        // Built after setContentView and left visible, so the not-connected notice is on screen at
        // start until a port opens or the user taps OK.
        buildMidiNotConnectedPanel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tapjoy requires the start and stop notifications to bracket the visible period, so
        // onStop sends its notice before super.onStop.
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
    }

    public void initTapjoyPlacement() {

        // Registers this activity as the placement listener, so request and content callbacks land
        // in the TJPlacementListener methods below.
        tapjoyPlacement = Tapjoy.getPlacement("video_unit", this);

        // Set a TJPlacementVideoListener notifier
        tapjoyPlacement.setVideoListener(new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(TJPlacement placement) {
                // Video started
            }

            @Override
            public void onVideoError(TJPlacement placement, String message) {
                // Video encountered an error
            }

            @Override
            public void onVideoComplete(TJPlacement placement) {

                // A finished video triggers a balance query whose answer arrives in
                // onGetCurrencyBalanceResponse.
                Tapjoy.getCurrencyBalance(GameActivityBase.this);
                // Video completed
            }
        });
        // Start requesting content for this placement
        tapjoyPlacement.requestContent();
        // Marks that currency was earned; the flag is cleared again by the next balance response.
        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
            @Override
            public void onEarnedCurrency(String currencyName, int amount) {
                currencyEarned = true;
            }
        });
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Releases both ad views, then stops any recording with showToast false and closes the
        // MIDI port. stopRecording catches its own exceptions, including the
        // IllegalArgumentException unbindService throws when nothing is bound.
        rewardedVideoAd.destroy();
        bannerAd.destroy();
        stopRecording(false);
        try {
            closeMidiInput();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    private void loadRewardedVideo() {
        // The listener is set again on every reload, and both onRewardedVideoAdClosed and
        // onRewardedVideoAdFailedToLoad call this method, so a failed load is retried at once.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is cancelled, is treated as a denial.
        if (requestCode == 225) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // user granted permission
                if (awaitingStoragePermission) {
                    awaitingStoragePermission = false;
                    // Resumes the download the user confirmed in showAudioLessonDialog; when
                    // offline nothing happens and no message is shown.
                    if (isOnline()) startLessonDownload(pendingLessonDownload);
                } else requestRecordPermission();
            } else {
                // the rationale can no longer be shown once 'never ask again' was selected
                boolean neverAskAgain = false;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // shouldShowRequestPermissionRationale returns false after a permanent denial,
                    // so its negation picks the settings route; below API 23 neverAskAgain stays
                    // false and the retry route is used.
                    neverAskAgain = !shouldShowRequestPermissionRationale(permission.READ_EXTERNAL_STORAGE);
                }
                if (neverAskAgain) {
                    // route to app settings dialog
                    showStoragePermissionDialog(true);
                } else {
                    // inform user of why it needs to be granted
                    showStoragePermissionDialog(false);
                }
            }
        } else if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // user granted permission
                requestStoragePermissionsOnUi();
            } else {
                // the rationale can no longer be shown once 'never ask again' was selected
                boolean neverAskAgain = false;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    neverAskAgain = !shouldShowRequestPermissionRationale(permission.RECORD_AUDIO);
                }
                if (neverAskAgain) {
                    // route to app settings dialog
                    showRecordPermissionDialog(true);
                } else {
                    // inform user of why it needs to be granted
                    showRecordPermissionDialog(false);
                }
            }
        }
    }

    /**
     * On retry the positive button either asks for storage again or, when openSettings is true,
     * opens this app's details page in system settings; the negative button only closes the
     * dialog. Errors while building the dialog are printed and swallowed.
     */
    private void showStoragePermissionDialog(final boolean openSettings) {
        try {
            AlertDialog.Builder builder;
            // Theme-aware constructor only where the API has it; older devices get the default
            // dialog look.
            if (android.os.Build.VERSION.SDK_INT >= 11)
                builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            else builder = new AlertDialog.Builder(this);
            builder.setTitle(resources.getString(R.string.permission_denied));
            builder.setMessage(resources.getString(com.belrevex.perfectpianoplus.R.string.permission_rationale));
            builder.setPositiveButton(resources.getString(R.string.retry), new DialogInterface.OnClickListener() {
                @android.annotation.SuppressLint("NewApi")
                public void onClick(DialogInterface dialog, int which) {
                    if (!openSettings) requestStoragePermissionsOnUi();
                    else {
                        // create intent to route to settings
                        Intent openAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's name is what
                        // ACTION_APPLICATION_DETAILS_SETTINGS needs to open the right settings
                        // page.
                        openAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(openAppSettings, 0);
                    }
                }
            });
            builder.setNegativeButton(resources.getString(R.string.am_sure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showStoragePermissionDialog, but with the record-audio rationale and retrying
     * requestRecordPermission.
     */
    private void showRecordPermissionDialog(final boolean openSettings) {
        try {
            AlertDialog.Builder builder;
            if (android.os.Build.VERSION.SDK_INT >= 11)
                builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            else builder = new AlertDialog.Builder(this);
            builder.setTitle(resources.getString(R.string.permission_denied));
            builder.setMessage(resources.getString(R.string.permission_record_rationale));
            builder.setPositiveButton(resources.getString(R.string.retry), new DialogInterface.OnClickListener() {
                @android.annotation.SuppressLint("NewApi")
                public void onClick(DialogInterface dialog, int which) {
                    if (!openSettings) requestRecordPermission();
                    else {
                        // create intent to route to settings
                        Intent openAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        openAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(openAppSettings, 0);
                    }
                }
            });
            builder.setNegativeButton(resources.getString(R.string.am_sure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestRecordPermission() {
        // Asks only when the permission is missing on API 23 or later; the answer arrives in
        // onRequestPermissionsResult with code 123.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = checkSelfPermission(permission.RECORD_AUDIO);
            if (hasPermission != PackageManager.PERMISSION_GRANTED)
                requestPermissions(new String[]{permission.RECORD_AUDIO}, 123);
        }
    }

    /**
     * Every InterstitialAd instance built here gets this listener, including the replacements this
     * listener creates, so the failure and close handling keeps going for each new ad.
     */
    private void setupInterstitialListener() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                // A loading scene can ask for an interstitial before one is ready by setting
                // progressMode; the first load after that clears the flag and shows the ad once.
                if (ResourceLoadingScene.progressMode) {
                    ResourceLoadingScene.progressMode = false;
                    showInterstitial();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                // A failed ad is replaced by a new instance that is loaded at once; its listener
                // is attached right after the load call.
                interstitialAd = new InterstitialAd(GameActivityBase.this);
                // Insert the AdUnitID
                interstitialAd.setAdUnitId(interstitialAdUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                setupInterstitialListener();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A shown interstitial cannot be shown again, so a new one is built and loaded for
                // the next opportunity.
                interstitialAd = new InterstitialAd(GameActivityBase.this);
                // Insert the AdUnitID
                interstitialAd.setAdUnitId(interstitialAdUnitId);
                setupInterstitialListener();
                AdRequest adRequest2 = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest2);

                // Read show ad counter from preferences
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GameActivityBase.this);
                // The counter counts up from -18 after each trigger. Trace: read 0 with network,
                // set showRemoveAdsOnBack and store -18; the next 18 closes store -17 through 0;
                // the 19th close reads 0 and triggers again. Without network at 0 it goes on
                // incrementing past zero and triggers on the first close made while online.
                GameActivityBase.this.showAdCounter = prefs.getInt("prefShowAdCounter", 0);
                if (showAdCounter >= 0 && hasNetworkConnection()) {
                    showRemoveAdsOnBack = true;
                    prefs.edit().putInt("prefShowAdCounter", -18).
                            commit();
                } else prefs.edit().putInt("prefShowAdCounter",
                        ++GameActivityBase.this.showAdCounter).commit();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                super.onAdLeftApplication();
            }
        });
    }

    @android.annotation.SuppressLint("NewApi")
    @Override
    public void onResume() {
        // The rewarded ad resumes before super.onResume and pauses before super.onPause, matching
        // the order the library expects.
        if (rewardedVideoAd != null) rewardedVideoAd.resume();
        super.onResume();
        // Shows an interstitial with a 1-in-4 chance when returning to a game whose end message is
        // already shown.
        if (GameScreen.finishing && GameScreen.messageShown && random.nextInt(4) == 0)
            showInterstitial();
        // The receiver resumes before the surface so it is ready when drawing restarts.
        currentScreen.resume();
        gameSurface.resume();
    }

    @Override
    public void onPause() {
        if (rewardedVideoAd != null) rewardedVideoAd.pause();
        super.onPause();
        try {
            // Pauses the surface before the receiver, the reverse of onResume; disposal and player
            // release happen only when the activity is finishing, and any exception is swallowed.
            gameSurface.pause();
            currentScreen.pause();
            if (isFinishing()) {
                currentScreen.dispose();
            }
            if (trackPlayer != null) {
                if (trackPlayer.isPlaying()) trackPlayer.pause();
                if (isFinishing()) trackPlayer.release();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Renderer getRendererHost() {
        return renderer;
    }

    @Override
    public SoundLoader getLoaderHost() {
        return soundLoader;
    }

    @Override
    public void setReceiver(KeyboardMidiReceiver screen) {
        if (screen == null) {
            throw new IllegalArgumentException("Screen must not be null");
        }

        currentScreen.pause();
        currentScreen.dispose();
        screen.resume();
        screen.update(0f);
        currentScreen = screen;
        if (currentScreen.pendingCount == 1) {
        }
    }

    @Override
    public KeyboardMidiReceiver getCurrentReceiver() {
        return currentScreen;
    }

    public void showInterstitial() {
        // Does nothing when the marker check left interstitialAd null or no ad has finished
        // loading.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeMidiInput();
            if (LessonView.sessionOpen) {
                // nextInt(4) is 0 for one of four values, so this branch shows an interstitial
                // about 25% of the time; the branches using nextInt(3) do so about 33% of the
                // time.
                if (random.nextInt(4) == 0) showInterstitial();
                LessonView.sessionOpen = false;
                Intent intent = new Intent(this, LessonsMenuActivity.class);
                // CLEAR_TOP removes any activities above an existing lessons menu so back returns
                // to that instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else if (ProgressScreen.initialized) {
                ProgressScreen.initialized = false;
                startActivity(new Intent(this, LearnMenuActivity.class));
                finish();
            } else if (LessonPlayer.debugMode) {
                if (random.nextInt(3) == 0) showInterstitial();
                LessonPlayer.debugMode = false;
                Intent intent = new Intent(this, LessonsMenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else if (LessonScene.isMuted) {
                if (random.nextInt(3) == 0) showInterstitial();
                LessonScene.isMuted = false;
                Intent intent = new Intent(this, LessonsMenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else if (LessonScreen.inLesson) {
                showAdBanner();
                LessonScreen.inLesson = false;
                startActivity(new Intent(this, LessonsSongs.class));
                finish();
            } else if (GameScene.gameStarted) {
                showAdBanner();
                GameScene.gameStarted = false;
                startActivity(new Intent(this, LessonsSongs.class));
                finish();
            } else if (GameScreen.finishing) {
                if (GameScreen.fadeLevel != 2) {
                    if (GameScreen.messageShown) {
                        GameScreen.isPaused = true;
                        GameScreen.elapsedTime = 0;
                    } else {
                        GameScreen.messageShown = true;
                        if (random.nextInt(4) == 0) showInterstitial();
                    }
                } else if (GameScreen.showHints) showExitDialog();
            } else if (SongGameScene.returnToMenu) {
                showInterstitial();
                SongGameScene.returnToMenu = false;
                // Asks the loading scene to reload its resources when the main menu starts again.
                ResourceLoadingScene.pendingReload = true;
                startActivity(new Intent(this, MainMenuActivity.class));
                finish();
            } else if (PianoScreen.active) {
                // Stops the running recording without toast before returning to the menu.
                if (PianoScreen.sustainOn) {
                    stopRecording(false);
                    PianoScreen.sustainOn = false;
                }
                PianoScreen.active = false;
                startActivity(new Intent(this, MagicKeysMenuActivity.class));
                finish();
            } else if (showRemoveAdsOnBack) showRemoveAdsDialog();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * The positive button opens the Store activity and keeps this one; the negative button
     * finishes this activity.
     */
    private void showRemoveAdsDialog() {
        // Create Dialog
        AlertDialog.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= 11)
            builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        else builder = new AlertDialog.Builder(this);
        builder.setTitle(resources.getString(R.string.remove_ads));
        builder.setMessage(resources.getString(R.string.get_pro_unlock_msg));
        builder.setPositiveButton(resources.getString(R.string.go_pro), new DialogInterface.OnClickListener() {
            @android.annotation.SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(GameActivityBase.this, Store.class));
            }
        });
        builder.setNegativeButton(resources.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                GameActivityBase.this.finish();
            }
        });
        builder.show();
    }
@Override
    public void openPianoRecs(boolean fromMain) {
        Intent intent = new Intent(this, PianoRecsActivity.class);
        intent.putExtra("fromMain", fromMain);
        startActivityForResult(intent, 3);
}



    @Override
    public void startRecording() {
        try {
            startService(recordingIntent);
            bindService(recordingIntent, recordingConnection, Context.BIND_AUTO_CREATE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GameActivityBase.this.getApplicationContext(), resources.getString(com.belrevex.perfectpianoplus.R.string.recording_started), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }
    }

@Override
    public void stopRecording(boolean showToast) {
        try {
            unbindService(recordingConnection);
            if (recordingService != null) recordingService.saveRecording(getApplicationContext(), showToast);
            stopService(recordingIntent);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GameActivityBase.this.getApplicationContext(), resources.getString(com.belrevex.perfectpianoplus.R.string.success_rec_saved), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }
    }



@Override
    public void openAudioBrowser() {
        Intent intent = new Intent(this, AudioBrowser.class);
        startActivityForResult(intent, 3);
}

    @Override
    public void pauseTrack() {
        try {
            if (trackPlayer != null && trackPlayer.isPlaying()) {
                trackPlayer.pause();
                if (isFinishing()) trackPlayer.release();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void resumeTrack() {
        try {
            if (trackPlayer != null && !trackPlayer.isPlaying()) {
                trackPlayer.play();
            }
        } catch (Exception e) {

        }
    }

/**
 * Keeps recordingService in step with the binding: set to the service object from the binder on
 * connect, cleared on disconnect.
 */
public ServiceConnection recordingConnection = new ServiceConnection() {
	public void onServiceConnected(ComponentName name, IBinder service) {
        	recordingService = ((PianoRecordingService.RecordingBinder) service).getService();
    	}

    	public void onServiceDisconnected(ComponentName name) {
        	recordingService = null;
    	}
};
    /**
     * Kept across results: an audio pick without a trackName or trackDuration extra reuses the
     * value from the previous pick.
     */
    String trackName = null, trackDuration = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                // The banner is hidden for song lessons; a few of the names below turn it back on.
                hideAdBanner();
                if (data.hasExtra("songName")) {
                    // Maps a song name to songSetId and songNumber for loadLessonSong. Example:
                    // "Jingle Bells" sets 9 and 10 and leaves the banner hidden, while "Aura Lee"
                    // sets 2 and 18 and shows it again. A name not listed keeps whatever ids were
                    // set before.
                    BaseLessonActivity.selectedSongName = data.getExtras().getString("songName");
                    if (BaseLessonActivity.selectedSongName.equals("Ode To Joy")) {
                        showAdBanner();
                        BaseLessonActivity.songSetId = 1;
                        BaseLessonActivity.songNumber = 43;
                    } else if (BaseLessonActivity.selectedSongName.equals("Jingle Bells")) {
                        BaseLessonActivity.songSetId = 9;
                        BaseLessonActivity.songNumber = 10;
                    } else if (BaseLessonActivity.selectedSongName.equals("Brother John")) {
                        BaseLessonActivity.songSetId = 10;
                        BaseLessonActivity.songNumber = 19;
                    } else if (BaseLessonActivity.selectedSongName.equals("Mexican Hat Dance")) {
                        BaseLessonActivity.songSetId = 3;
                        BaseLessonActivity.songNumber = 17;
                    } else if (BaseLessonActivity.selectedSongName.equals("Aura Lee")) {
                        showAdBanner();
                        BaseLessonActivity.songSetId = 2;
                        BaseLessonActivity.songNumber = 18;
                    } else if (BaseLessonActivity.selectedSongName.equals("Good King")) {
                        BaseLessonActivity.songSetId = 8;
                        BaseLessonActivity.songNumber = 7;
                    } else if (BaseLessonActivity.selectedSongName.equals("My Fifth")) {
                        BaseLessonActivity.songSetId = 8;
                        BaseLessonActivity.songNumber = 11;
                    } else if (BaseLessonActivity.selectedSongName.equals("Tisket A Tasket")) {
                        BaseLessonActivity.songSetId = 6;
                        BaseLessonActivity.songNumber = 17;
                    } else if (BaseLessonActivity.selectedSongName.equals("Au Claire De La Lune")) {
                        BaseLessonActivity.songSetId = 6;
                        BaseLessonActivity.songNumber = 12;
                    } else if (BaseLessonActivity.selectedSongName.equals("Harmonic Rockin Intervals")) {
                        BaseLessonActivity.songSetId = 7;
                        BaseLessonActivity.songNumber = 8;
                    } else if (BaseLessonActivity.selectedSongName.equals("The Grand Staff")) {
                        BaseLessonActivity.songSetId = 3;
                        BaseLessonActivity.songNumber = 12;
                    } else if (BaseLessonActivity.selectedSongName.equals("Right Hand Warm-up")) {
                        BaseLessonActivity.songSetId = 1;
                        BaseLessonActivity.songNumber = 34;
                        showAdBanner();
                    } else if (BaseLessonActivity.selectedSongName.equals("Left Hand Warm-up")) {
                        BaseLessonActivity.songSetId = 2;
                        BaseLessonActivity.songNumber = 13;
                        showAdBanner();
                    }
                    LoadingScreen.loadLessonSong(this);
                } else if (data.hasExtra("mustLearn")) LoadingScreen.loadLessons(this);
            } else if (requestCode == 3) {
                if (data.hasExtra("audioFilePath"))
                    audioFilePath = data.getExtras().getString("audioFilePath");
                if (data.hasExtra("trackName")) trackName = data.getExtras().getString("trackName");
                if (data.hasExtra("trackDuration"))
                    trackDuration = data.getExtras().getString("trackDuration");
                // Loads freestyle mode before the track starts when the result carries "fromMain".
                if (data.hasExtra("fromMain")) LoadingScreen.loadFreestyle(this);
                try {
                    // The player takes the descriptor while the stream is open; the stream is
                    // closed in finally whether or not the player was created.
                    FileInputStream fis = new FileInputStream(new File(audioFilePath));
                    try {
                        FileDescriptor fd = fis.getFD();
                        trackPlayer = new AudioClipPlayer(fd);
                    } finally {
                        fis.close();
                    }
                    trackPlayer.play();
                    trackPlayer.setLooping(true);
                    PianoScreen.playing = true;
                    PianoScreen.playStatus = 1;
                    PianoScreen.canToggle = true;
                    // Picks the beat interval from the track length in milliseconds, defaulting to
                    // 60000. Example: "150000" is above 120000 and at most 180000, so the interval
                    // is 0.3; above 420000 it bottoms out at 0.17.
                    long duration = 60000;
                    if (trackDuration != null) duration = Long.parseLong(trackDuration);
                    if (duration <= 60000) PianoScreen.beatInterval = 0.35f;
                    else if (duration <= 120000) PianoScreen.beatInterval = 0.33f;
                    else if (duration <= 180000) PianoScreen.beatInterval = 0.3f;
                    else if (duration <= 240000) PianoScreen.beatInterval = 0.27f;
                    else if (duration <= 300000) PianoScreen.beatInterval = 0.25f;
                    else if (duration <= 360000) PianoScreen.beatInterval = 0.2f;
                    else if (duration <= 420000) PianoScreen.beatInterval = 0.18f;
                    else PianoScreen.beatInterval = 0.17f;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Names the track when a name came back, otherwise shows a generic
                            // playing message.
                            if (trackName != null)
                                Toast.makeText(GameActivityBase.this.getApplicationContext(), resources.getString(com.belrevex.perfectpianoplus.R.string.playing) + " " + trackName, Toast.LENGTH_SHORT).show();
                            else Toast.makeText(GameActivityBase.this.getApplicationContext(), resources.getString(com.belrevex.perfectpianoplus.R.string.playing_track), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // A file that cannot be opened shows a long toast and leaves the previous
                    // player state untouched.
                    Toast.makeText(getBaseContext(), resources.getString(R.string.cannot_play), Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 83 && data.hasExtra("unlockedLesson")) {
                // Clears the demo, missing-song and missing-file flags so the unlocked lesson
                // plays normally.
                LessonPlayer.demoMode = false;
                LessonView.noLocalSong = false;
                LessonScene.fileMissing = false;
                // Defaults to lesson 2 when the extra is absent. The encrypted key is written for
                // any number, but only 2 to 20 set a static flag.
                int unlockedLesson = data.getIntExtra("unlockedLesson", 2);
                EncryptedPreferences encPrefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", com.belrevex.perfectpianoplus.Preferences.readStartFlag(this), true);
                encPrefs.putValue("sua" + unlockedLesson, "true");
                switch (unlockedLesson) {
                    case 2:
                        lesson2Unlocked = true;
                        break;
                    case 3:
                        lesson3Unlocked = true;
                        break;
                    case 4:
                        lesson4Unlocked = true;
                        break;
                    case 5:
                        lesson5Unlocked = true;
                        break;
                    case 6:
                        lesson6Unlocked = true;
                        break;
                    case 7:
                        lesson7Unlocked = true;
                        break;
                    case 8:
                        lesson8Unlocked = true;
                        break;
                    case 9:
                        lesson9Unlocked = true;
                        break;
                    case 10:
                        lesson10Unlocked = true;
                        break;
                    case 11:
                        lesson11Unlocked = true;
                        break;
                    case 12:
                        lesson12Unlocked = true;
                        break;
                    case 13:
                        lesson13Unlocked = true;
                        break;
                    case 14:
                        lesson14Unlocked = true;
                        break;
                    case 15:
                        lesson15Unlocked = true;
                        break;
                    case 16:
                        lesson16Unlocked = true;
                        break;
                    case 17:
                        lesson17Unlocked = true;
                        break;
                    case 18:
                        lesson18Unlocked = true;
                        break;
                    case 19:
                        lesson19Unlocked = true;
                        break;
                    case 20:
                        lesson20Unlocked = true;
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires a fully connected network, unlike isOnline, which also accepts a connection still
     * being set up.
     */
    private boolean hasNetworkConnection() {
        ConnectivityManager ConnectMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = ConnectMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) return true;
        else return false;
    }

    @Override
    public void showExitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder;
                if (android.os.Build.VERSION.SDK_INT >= 11)
                    builder = new AlertDialog.Builder(GameActivityBase.this, R.style.MyDialogTheme);
                else builder = new AlertDialog.Builder(GameActivityBase.this);
                builder.setTitle(resources.getString(R.string.exit_game));
                builder.setMessage(resources.getString(R.string.exit_game_info));
                builder.setPositiveButton(resources.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @android.annotation.SuppressLint("NewApi")
                    public void onClick(DialogInterface dialog, int which) {
                        if (random.nextInt(4) == 0) showInterstitial();
                        showAdBanner();
                        if (GameScreen.customIconUsed) {
                            stopRecording(true);
                            GameScreen.customIconUsed = false;
                        }
                        GameScreen.finishing = false;
                        startActivity(new Intent(GameActivityBase.this, GameSongs.class));
                        GameActivityBase.this.finish();
                    }
                });
                builder.setNegativeButton(resources.getString(R.string.keep_playing_exit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public int getLesson() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Defaults to lesson 1 when nothing has been stored.
        return prefs.getInt("prefLesson", 1);
    }

    @Override
    public void setLesson(int prefLesson) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // commit writes synchronously, so a read right after sees the new value.
        prefs.edit().putInt("prefLesson", prefLesson).commit();
    }

    @Override
    public int getPage() {
        // Once LessonsMenuActivity.unlockChecked is set, page 1 is returned without reading the
        // stored page.
        if (!LessonsMenuActivity.unlockChecked) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            return prefs.getInt("prefPage", 1);
        } else return 1;
    }

    @Override
    public void setPage(int page) {
        // When no MIDI port is open, an even page has a 1-in-7 chance of rebuilding and showing
        // the not-connected panel. Example: page 4 with no device shows the notice on about one
        // call in seven; page 3 never does.
        if (!midiConnected && (page % 2 == 0) && random.nextInt(7) == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buildMidiNotConnectedPanel();
                }
            });
        }
        if (!LessonsMenuActivity.unlockChecked) {
            // Page 0 is stored as 1; nothing is written while unlockChecked is set.
            if (page == 0) page = 1;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            prefs.edit().putInt("prefPage", page).commit();
        }
    }

    @Override
    public int getLessonsStarted() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 1 when nothing has been stored.
        return prefs.getInt("prefLessonsStarted", 1);
    }

    @Override
    public void showAdBanner() {
        // Posted to the UI thread because view visibility must change there; it only flips a GONE
        // banner, and a banner never attached to the layout stays invisible anyway.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null && bannerAd.getVisibility() == View.GONE)
                    bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideAdBanner() {
        // Hides only a VISIBLE banner, on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null && bannerAd.getVisibility() == View.VISIBLE)
                    bannerAd.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setLessonsStarted(int lessonsUnlocked) {
        // 0 is treated as 1, and the stored count only ever rises. Example: stored 3,
        // setLessonsStarted(2) writes nothing; setLessonsStarted(5) writes 5.
        if (lessonsUnlocked == 0) lessonsUnlocked = 1;
        int startedCount = getLessonsStarted();
        if (lessonsUnlocked > startedCount) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            prefs.edit().putInt("prefLessonsStarted", lessonsUnlocked).commit();
        }
    }

    /**
     * Each has/mark pair below follows one pattern: the getter reads a boolean that defaults to
     * false, and the matching mark method commits true; none of them ever resets the flag.
     */
    @Override
    public boolean hasLearnedMexicanHatDance() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasLearnedMexicanHatDance", false);
    }

    @Override
    public void markLearnedMexicanHatDance() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasLearnedMexicanHatDance", true).commit();
    }

    @Override
    public boolean hasPlayedRightHandWarmUp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasPlayedRHWarmUp", false);
    }

    @Override
    public void markPlayedRHWarmUp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasPlayedRHWarmUp", true).commit();
    }

    @Override
    public boolean hasLearnedGrandStaff() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasLearnedGrandStaff", false);
    }

    @Override
    public void markLearnedGrandStaff() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasLearnedGrandStaff", true).commit();
    }

    @Override
    public boolean hasLearnedAuraLee() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasLearnedAuraLee", false);
    }

    @Override
    public void markLearnedAuraLee() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasLearnedAuraLee", true).commit();
    }

    @Override
    public boolean hasPlayedLHWarmUp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasPlayedLHWarmUp", false);
    }

    @Override
    public void markPlayedLHWarmUp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasPlayedLHWarmUp", true).commit();
    }

    @Override
    public boolean hasLearnedOdeToJoy() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasLearnedOdeToJoy", false);
    }

    @Override
    public void markLearnedOdeToJoy() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasLearnedOdeToJoy", true).commit();
    }

    @Override
    public boolean hasMovedNumbersToNotes() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefMovedNumbersToNotes", false);
    }

    @Override
    public void markMovedNumbersToNotes() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefMovedNumbersToNotes", true).commit();
    }

    @Override
    public boolean hasAddedOneG() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefAddedOneG", false);
    }

    @Override
    public void markAddedOneG() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefAddedOneG", true).commit();
    }

    @Override
    public boolean hasAddedOneC() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefAddedOneC", false);
    }

    @Override
    public void markAddedOneC() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefAddedOneC", true).commit();
    }

    @Override
    public boolean hasAddedOneF() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefAddedOneF", false);
    }

    @Override
    public void markAddedOneF() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefAddedOneF", true).commit();
    }

    /**
     * The three named-note and three numbered-note getters read keys that markNamedNoteLearned and
     * markNumberedNoteLearned build by appending their argument. Example:
     * markNamedNoteLearned("Two") writes "prefHasNamedNoteTwo", which hasNamedNoteTwo reads.
     */
    @Override
    public boolean hasNamedNoteOne() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasNamedNoteOne", false);
    }

    @Override
    public boolean hasNamedNoteTwo() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasNamedNoteTwo", false);
    }

    @Override
    public boolean hasNamedNoteThree() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasNamedNoteThree", false);
    }

    @Override
    public boolean hasNumberedNoteOne() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasNumberedNoteOne", false);
    }

    @Override
    public boolean hasNumberedNoteTwo() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasNumberedNoteTwo", false);
    }

    @Override
    public boolean hasNumberedNoteThree() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasNumberedNoteThree", false);
    }

    @Override
    public boolean hasPlayedAuClaire() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasPlayedAuClaire", false);
    }

    @Override
    public void markPlayedAuClaire() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasPlayedAuClaire", true).commit();
    }

    @Override
    public boolean hasPlayedTisket() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasPlayedTisket", false);
    }

    @Override
    public void markPlayedTisket() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasPlayedTisket", true).commit();
    }

    @Override
    public boolean hasPlayedGoodKing() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasPlayedGoodKing", false);
    }

    @Override
    public void markPlayedGoodKing() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasPlayedGoodKing", true).commit();
    }

    @Override
    public boolean hasPlayedMyFifth() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasPlayedMyFifth", false);
    }

    @Override
    public void markPlayedMyFifth() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasPlayedMyFifth", true).commit();
    }

    @Override
    public boolean hasPlayedJingleBells() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasPlayedJingleBells", false);
    }

    @Override
    public void markPlayedJingleBells() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasPlayedJingleBells", true).commit();
    }

    @Override
    public boolean hasPlayedRockin() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasPlayedRockin", false);
    }

    @Override
    public void markPlayedRockin() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasPlayedRockin", true).commit();
    }

    @Override
    public void markNamedNoteLearned(String noteNumber) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasNamedNote" + noteNumber, true).commit();
    }

    @Override
    public void markNumberedNoteLearned(String noteNumber) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasNumberedNote" + noteNumber, true).commit();
    }

    @Override
    public boolean hasBarLinesToAuntRhody() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefBarLinesToAuntRhody", false);
    }

    @Override
    public boolean hasNumbersToAuntRhody() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefNumbersToAuntRhody", false);
    }

    @Override
    public boolean hasPlayedBrotherJohn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasPlayedBrotherJohn", false);
    }

    @Override
    public void markPlayedBrotherJohn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasPlayedBrotherJohn", true).commit();
    }

    @Override
    public boolean hasPlayedBForLH() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasPlayedBForLH", false);
    }

    @Override
    public void markPlayedBForLH() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasPlayedBForLH", true).commit();
    }

    @Override
    public boolean hasPlayedBForRH() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasPlayedBForRH", false);
    }

    @Override
    public void markPlayedBForRH() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasPlayedBForRH", true).commit();
    }

    @Override
    public boolean hasPlayedAForRH() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasPlayedAForRH", false);
    }

    @Override
    public void markPlayedAForRH() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasPlayedAForRH", true).commit();
    }

    @Override
    public boolean hasPlayedAForLH() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("prefHasPlayedAForLH", false);
    }

    @Override
    public void markPlayedAForLH() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.edit().putBoolean("prefHasPlayedAForLH", true).commit();
    }

    @Override
    public void incrementCorrectHits() {
        int correctHitsInt = 0;
        try {
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", com.belrevex.perfectpianoplus.Preferences.readStartFlag(this), true);
            String correctHitsStr = prefs.getString("prefCorrectHits");
            if (correctHitsStr == null || correctHitsStr.equals("")) correctHitsInt = 0;
            else correctHitsInt = Integer.parseInt(correctHitsStr);
            correctHitsInt++;
            prefs.putValue("prefCorrectHits", Integer.toString(correctHitsInt));
        } catch (Exception e) {

        }
    }

    @Override
    public void incrementMissedHits() {
        int missedHitsInt = 0;
        try {
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", com.belrevex.perfectpianoplus.Preferences.readStartFlag(this), true);
            String missedHitsStr = prefs.getString("prefMissedHits");
            if (missedHitsStr == null || missedHitsStr.equals("")) missedHitsInt = 0;
            else missedHitsInt = Integer.parseInt(missedHitsStr);
            missedHitsInt++;
            prefs.putValue("prefMissedHits", Integer.toString(missedHitsInt));
        } catch (Exception e) {

        }
    }

    @Override
    public int getCorrectHits() {
        int correctHitsInt = 0;
        try {
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", com.belrevex.perfectpianoplus.Preferences.readStartFlag(this), true);
            String hits = prefs.getString("prefCorrectHits");
            correctHitsInt = Integer.parseInt(hits);
        } catch (Exception e) {

        }
        return correctHitsInt;
    }

    @Override
    public int getMissedHits() {
        int missedHitsInt = 0;
        try {
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", com.belrevex.perfectpianoplus.Preferences.readStartFlag(this), true);
            String missedHitsStr = prefs.getString("prefMissedHits");
            if (missedHitsStr == null || missedHitsStr.equals("")) missedHitsInt = -1;
            else missedHitsInt = Integer.parseInt(missedHitsStr);
        } catch (Exception e) {

        }
        return missedHitsInt;
    }

@Override
    public void showInterstitialOnUi() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
		GameActivityBase.this.showInterstitial();
            }
	});
}
/**
 * Returns 0 for a missing or unparseable value, the same as a stored "0".
 */
public int readIntPref(String key){
	int result = 0;
	try {
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", com.belrevex.perfectpianoplus.Preferences.readStartFlag(this), true);

            String value = prefs.getString(key);
            result = Integer.parseInt(value);
        } catch (Exception e) {

        }
	return result;
}
    /**
     * Adds the stored score for every key in GameSongs.songScoreKeys. The first missing or
     * unparseable value ends the loop and returns the sum so far. Example: "120", "80", a missing
     * key, then "50" gives 200.
     */
    public int sumSongScores() {
	int result = 0, songScore = 0;
	try {
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", com.belrevex.perfectpianoplus.Preferences.readStartFlag(this), true);
            String value;
            for(int i = 0; i < GameSongs.songScoreKeys.length; i++){
            	value = prefs.getString(GameSongs.songScoreKeys[i]);
                songScore = Integer.parseInt(value);
                result += songScore;
            }
        } catch (Exception e) {

        }
	return result;
}

    @Override
    public int getTotalScore() {
    	// The total is the sum of all song scores plus the correct-hit count.
    	int result = sumSongScores() + getCorrectHits();
	return result;
}

    @android.annotation.SuppressLint("NewApi")
    @Override
    public void saveBestScore(String key, int score) {
	try {
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", com.belrevex.perfectpianoplus.Preferences.readStartFlag(this), true);
            int existingScore = readIntPref(key);
            if (existingScore < score) {
                prefs.putValue(key, Integer.toString(score));
            }
        } catch (Exception e) {

        }
}
@Override
public void incrementTracksCompleted() {
	try {
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", com.belrevex.perfectpianoplus.Preferences.readStartFlag(this), true);
            String tracksCompletedStr = prefs.getString("tracksCompleted");
            int tracksCompletedInt = Integer.parseInt(tracksCompletedStr);
            tracksCompletedInt++;
            prefs.putValue("tracksCompleted", String.valueOf(tracksCompletedInt));
        } catch (Exception e) {

        }
}
@Override
public int getTracksCompleted() {
	int tracksCompletedInt = 0;
	try {
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", com.belrevex.perfectpianoplus.Preferences.readStartFlag(this), true);
            String tracksCompletedStr = prefs.getString("tracksCompleted");
            tracksCompletedInt = Integer.parseInt(tracksCompletedStr);
        } catch (Exception e) {

        }
	return tracksCompletedInt;
}
@Override
public void saveAchievements(boolean survivor, boolean fastFingers,
		boolean isHero, boolean isVeteran, boolean isKing) {
	try {
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", com.belrevex.perfectpianoplus.Preferences.readStartFlag(this), true);
            prefs.putValue("survivor", Boolean.toString(survivor));
            prefs.putValue("fastfingers", Boolean.toString(fastFingers));
            prefs.putValue("isHero", Boolean.toString(isHero));
            prefs.putValue("isVeteran", Boolean.toString(isVeteran));
            prefs.putValue("isKing", Boolean.toString(isKing));
        } catch (Exception e) {

        }
}
/**
 * Splits on "\n" or "\r\n" and returns the third line if there is one, else the second, else the
 * whole text. Example: "A\nB\nC\nD" gives "C", "A\r\nB" gives "B", and "A" gives "A".
 */
private String pickLessonInfoLine(String info){
	String[] sArray = info.split("\\r?\\n");
	if(sArray.length >= 3) return sArray[2];
	else if(sArray.length >= 2) return sArray[1];
	else return info.toString();
}
@Override
public void promptUnlockLesson2() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 2);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(com.belrevex.perfectpianoplus.R.string.lesson_two_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson3() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 3);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_three_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson4() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 4);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_four_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson5() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 5);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_five_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson6() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 6);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_six_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson7() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 7);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_seven_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson8() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 8);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_eight_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson9() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 9);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_nine_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson10() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 10);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_ten_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson11() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 11);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_eleven_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson12() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 12);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_twelve_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson13() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 13);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_thirteen_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson14() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 14);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_fourteen_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson15() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 15);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_fifteen_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson16() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 16);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_sixteen_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson17() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 17);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_seventeen_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson18() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 18);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_eighteen_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson19() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 19);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_nineteen_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void promptUnlockLesson20() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Intent intent = new Intent(GameActivityBase.this, UnlockLesson.class);
                intent.putExtra("lRunning", 20);
                intent.putExtra("lessonInfo", pickLessonInfoLine(resources.getString(R.string.lesson_twenty_info)));
                if(!LessonsMenuActivity.unlockChecked) intent.putExtra("isContinue", "");
                startActivityForResult(intent, 83);
            }
	});
}
@Override
public void showToast(final String message, final int duration) {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Toast.makeText(getApplicationContext(), message, duration).show();
            }
	});
}
@Override
public boolean hasStoragePermission(){
	// Returns false below API 23 whatever the install-time grant, since the runtime check is
	// skipped there.
	return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && checkSelfPermission(permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
}
@Override
public boolean hasRecordPermission(){
	return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && checkSelfPermission(permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
}
@Override
public void requestStoragePermissionsOnUi() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            		if ((checkSelfPermission(permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            			 || (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))
            		{
                requestPermissions(new String[]{permission.READ_EXTERNAL_STORAGE,
                                    permission.WRITE_EXTERNAL_STORAGE},
                            225);
                		}
                }
            }
	});
}
@Override
public void requestRecordPermissionOnUi() {
	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            		//check for permissions
                    if (checkSelfPermission(permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{permission.RECORD_AUDIO},
                        		123);
                		}
                }
            }
	});
}
@Override
public void onRewarded(RewardItem arg0) {

}

@Override
public void onRewardedVideoAdLeftApplication() {
	
}

@Override
public void onRewardedVideoAdClosed() {
	loadRewardedVideo();
	
}

@Override
public void onRewardedVideoAdFailedToLoad(int arg0) {
	loadRewardedVideo();
	
}

@Override
public void onRewardedVideoAdLoaded() {
	
}

@Override
public void onRewardedVideoAdOpened() {
	
}

@Override
public void onRewardedVideoStarted() {
}
@Override
public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
	if (currencyEarned == true) {
		this.currencyEarned = false;
    }
}

@Override
public void onGetCurrencyBalanceResponseFailure(String err) {
}



@Override
public void onRequestSuccess(TJPlacement placement) {
	
}

@Override
public void onRequestFailure(TJPlacement placement, TJError error) {
	
}

@Override
public void onContentReady(TJPlacement placement) {
	
}

@Override
public void onContentShow(TJPlacement placement) {
	
}

@Override
public void onContentDismiss(TJPlacement placement) {
	Tapjoy.getCurrencyBalance(this);
    tapjoyPlacement = Tapjoy.getPlacement("video_unit", this);
    // Set a TJPlacementVideoListener notifier
    tapjoyPlacement.setVideoListener(new TJPlacementVideoListener() {
        @Override
        public void onVideoStart(TJPlacement placement) {
            // Video started
        }

        @Override
        public void onVideoError(TJPlacement placement, String message) {
            // Video encountered an error
        }

        @Override
        public void onVideoComplete(TJPlacement placement) {

            Tapjoy.getCurrencyBalance(GameActivityBase.this);
            // Video completed
        }
    });
    // Start requesting content for this placement
    tapjoyPlacement.requestContent();
	
}

@Override
public void onPurchaseRequest(TJPlacement arg0, TJActionRequest arg1,
		String arg2) {
	
}

@Override
public void onRewardRequest(TJPlacement arg0, TJActionRequest arg1,
		String arg2, int arg3) {
	
}
@TargetApi(Build.VERSION_CODES.M)
void setupMidiInput() {
	  MidiManager midiManager =
	          (MidiManager) getSystemService(Context.MIDI_SERVICE);
	      MidiDeviceInfo openDeviceInfo = com.ralvarex.android.devices.MidiDeviceLookup.findDevice(midiManager,
	          "AndroidTest", "SynthExample");
	      midiPortConnector = new com.ralvarex.android.devices.MidiPortConnector(midiManager, this,
	          223, openDeviceInfo, 0);
	      midiPortConnector.setOpenCallback(new MidiConnectionListener());

}
private void closeMidiInput(){
	// Safe to call when MIDI was never set up; close errors are ignored, which lets onKeyDown call
	// it on every back press.
	try{if (midiPortConnector != null) midiPortConnector.close();}
	catch(Exception e){}
}

/**
 * Builds the connected panel below the banner and adds it to rootLayout hidden. Only the spinner
 * is added here; the other children are created and laid out but added by MidiConnectionListener
 * when a port opens, detaching each from any earlier parent first.
 */
private void buildMidiConnectedPanel(){
	midiConnectedPanel = new RelativeLayout(this);
	midiConnectedPanel.setId(145);
	midiConnectedPanel.setBackgroundColor(Color.BLACK);
	midiConnectedPanelParams = new RelativeLayout.LayoutParams((int) ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	midiConnectedPanelParams.addRule(RelativeLayout.BELOW, 220);
	midiConnectedPanelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	midiCloseButton = new android.widget.ImageButton(this);
	midiCloseButton.setBackgroundColor(Color.TRANSPARENT);
	midiCloseButton.setOnClickListener(new android.view.View.OnClickListener(){
		public void onClick(android.view.View v){
			// The close button hides the panel and detaches its children but leaves the device
			// spinner attached.
			try{
				midiConnectedPanel.setVisibility(android.view.View.INVISIBLE);
				if(midiCloseButton.getParent() != null) ((android.view.ViewGroup)midiCloseButton.getParent()).removeView(midiCloseButton);
				if(connectedTextView.getParent() != null) ((android.view.ViewGroup)connectedTextView.getParent()).removeView(connectedTextView);
				if(deviceLabelView.getParent() != null) ((android.view.ViewGroup)deviceLabelView.getParent()).removeView(deviceLabelView);
				if(connectorImageView.getParent() != null) ((android.view.ViewGroup)connectorImageView.getParent()).removeView(connectorImageView);
				
				if(connectedOkButton.getParent() != null) ((android.view.ViewGroup)connectedOkButton.getParent()).removeView(connectedOkButton);
			}catch(Exception e){e.printStackTrace();}
		  }
	});
	midiCloseButton.setImageResource(com.belrevex.perfectpianoplus.R.drawable.close_white);
	midiCloseButton.setPadding(10, 10, 20, 0);
	closeButtonParams = new RelativeLayout.LayoutParams((int)ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	connectedTextView = new android.widget.TextView(this); 
	connectedTextView.setId(221);
	connectedTextView.setText(resources.getString(R.string.real_piano_connected));
	connectedTextView.setTextSize(17);
	connectedTextView.setTypeface(Typeface.DEFAULT_BOLD);
	connectedTextView.setTextColor(Color.WHITE);
	connectedTextView.setPadding(50, 30, 50, 50);
	connectedTextParams = new RelativeLayout.LayoutParams((int)ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	connectedTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	connectedTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	deviceLabelView = new android.widget.TextView(this); 
	deviceLabelView.setId(222);
	deviceLabelView.setTextColor(Color.WHITE);
	deviceLabelView.setText(resources.getString(R.string.select_device));
	deviceLabelView.setTextSize(15);
	deviceLabelView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC), Typeface.ITALIC);
	deviceLabelView.setPadding(50, 40, 50, 0);
	deviceLabelParams = new RelativeLayout.LayoutParams((int)ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	// The children stack vertically: title at the top, label below it, spinner below the label and
	// connector image below the spinner, with the OK button placed right of the label.
	deviceLabelParams.addRule(RelativeLayout.BELOW, connectedTextView.getId());
	deviceLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	deviceSpinner = new Spinner(this);
	spinnerParams = new RelativeLayout.LayoutParams((int)ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	spinnerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	spinnerParams.addRule(RelativeLayout.BELOW, deviceLabelView.getId());
	deviceSpinner.setPadding(50, 50, 50, 10);
	// the MIDI port connector looks this spinner up by id
	deviceSpinner.setId(223);
	midiConnectedPanel.addView(deviceSpinner, spinnerParams);
	connectorImageView = new android.widget.ImageView(this);
	connectorImageView.setId(224);
	connectorImageView.setImageResource(com.belrevex.perfectpianoplus.R.drawable.midi_connector);
	connectorImageView.setPadding(10, 30, 10, 10);
	connectorImageParams = new RelativeLayout.LayoutParams((int)ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	connectorImageParams.addRule(RelativeLayout.BELOW, deviceSpinner.getId());
	connectorImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	connectedOkButton = new android.widget.Button(this);
	connectedOkButton.setId(226);
	connectedOkButton.setTextColor(Color.WHITE);
	connectedOkButton.setText(resources.getString(R.string.ok));
	// ViewCompat applies the gray tint on API levels where View has no setBackgroundTintList.
	ViewCompat.setBackgroundTintList(connectedOkButton, ColorStateList.valueOf(Color.GRAY));
	connectedOkButton.setTextSize(15);
	connectedOkButton.setTypeface(Typeface.DEFAULT_BOLD);
	connectedOkButton.setPadding(50, 10, 50, 0);
	connectedOkButton.setOnClickListener(new android.view.View.OnClickListener(){
		public void onClick(android.view.View v){
			// Unlike the close button, OK also removes the spinner, so the next open must re-add
			// it, which MidiConnectionListener does.
			try{
				midiConnectedPanel.setVisibility(android.view.View.INVISIBLE);
				midiConnectedPanel.removeView(deviceSpinner);
				midiConnectedPanel.removeView(midiCloseButton);
				midiConnectedPanel.removeView(connectedTextView);
				midiConnectedPanel.removeView(deviceLabelView);
				midiConnectedPanel.removeView(connectorImageView);
				midiConnectedPanel.removeView(connectedOkButton);
			}catch(Exception e){e.printStackTrace();}
		  }
	});
	
	connectedOkParams = new RelativeLayout.LayoutParams((int)ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	connectedOkParams.addRule(RelativeLayout.ALIGN_TOP, deviceLabelView.getId());
	connectedOkParams.addRule(RelativeLayout.RIGHT_OF, deviceLabelView.getId());
	rootLayout.addView(midiConnectedPanel, midiConnectedPanelParams);
	midiConnectedPanel.setVisibility(android.view.View.INVISIBLE);
	
}
void buildMidiNotConnectedPanel(){
	
	// Must run before the fields are reassigned, because it reaches the previous panel's children
	// through those same fields; the old panel then stays in rootLayout, invisible and empty.
	hideMidiNotConnectedPanel();
	midiNotConnectedPanel = new RelativeLayout(this);
	midiNotConnectedPanel.setId(2210);
	midiNotConnectedPanel.setBackgroundResource(com.belrevex.perfectpianoplus.R.drawable.squircle_trans);
	// The new panel is added visible and centered below the banner id, so each call shows the
	// notice again.
	midiNotConnectedPanelParams = new RelativeLayout.LayoutParams((int) ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	midiNotConnectedPanelParams.addRule(RelativeLayout.BELOW, 220);
	midiNotConnectedPanelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	notConnectedTextView = new android.widget.TextView(this);
	notConnectedTextView.setId(1221);
	notConnectedTextView.setTextColor(Color.WHITE);
	notConnectedTextView.setText(resources.getString(R.string.midi_not_conn));
	notConnectedTextView.setTextSize(19);
	notConnectedTextView.setTypeface(Typeface.DEFAULT_BOLD);
	notConnectedTextView.setPadding(50, 30, 50, 50);
	failTextParams = new RelativeLayout.LayoutParams((int)ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	failTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	failTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	midiNotConnectedPanel.addView(notConnectedTextView, failTextParams);
	failImageView = new android.widget.ImageView(this);
	failImageView.setId(1224);
	failImageView.setImageResource(com.belrevex.perfectpianoplus.R.drawable.fail);
	failImageView.setPadding(10, 30, 10, 10);
	failImageParams = new RelativeLayout.LayoutParams((int)ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	failImageParams.addRule(RelativeLayout.BELOW, notConnectedTextView.getId());
	failImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	midiNotConnectedPanel.addView(failImageView, failImageParams);
	connectMidiTextView = new android.widget.TextView(this); 
	connectMidiTextView.setId(1222);
	connectMidiTextView.setTextColor(Color.WHITE);
	connectMidiTextView.setText(resources.getString(R.string.connect_midi));
	connectMidiTextView.setTextSize(19);
	connectMidiTextView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC), Typeface.ITALIC);
	connectMidiTextView.setPadding(50, 40, 50, 50);
	connectTextParams = new RelativeLayout.LayoutParams((int)ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	connectTextParams.addRule(RelativeLayout.BELOW, failImageView.getId());
	connectTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	midiNotConnectedPanel.addView(connectMidiTextView, connectTextParams);
	notConnectedOkButton = new android.widget.Button(this);
	notConnectedOkButton.setId(1226);
	notConnectedOkButton.setBackgroundResource(com.belrevex.perfectpianoplus.R.drawable.button_shape_green);
	notConnectedOkButton.setTextColor(Color.WHITE);
	notConnectedOkButton.setText(resources.getString(R.string.ok));
	notConnectedOkButton.setTextSize(20);
	notConnectedOkButton.setTypeface(Typeface.DEFAULT_BOLD);
	notConnectedOkButton.setPadding(20, 20, 70, 10);
	notConnectedOkButton.setOnClickListener(new android.view.View.OnClickListener(){
		public void onClick(android.view.View v){
			// Detaches the children as well as hiding the panel, so the notice stays gone until
			// the panel is rebuilt.
			hideMidiNotConnectedPanel();
		  }
	});
	notConnectedOkParams = new RelativeLayout.LayoutParams((int)ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	notConnectedOkParams.addRule(RelativeLayout.BELOW, connectMidiTextView.getId());
	notConnectedOkParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	midiNotConnectedPanel.addView(notConnectedOkButton, notConnectedOkParams);
	helpLinkView = new android.widget.TextView(this);
	helpLinkView.setId(1225);
	helpLinkView.setTextColor(Color.WHITE);
	// OR-ing the underline flag keeps the paint flags already set on the view.
	helpLinkView.setPaintFlags(helpLinkView.getPaintFlags() 
    | Paint.UNDERLINE_TEXT_FLAG);
	helpLinkView.setText(resources.getString(R.string.help));
	helpLinkView.setTextSize(19);
	helpLinkView.setPadding(70, 20, 0, 10);
	helpLinkView.setOnClickListener(new android.view.View.OnClickListener(){
		public void onClick(android.view.View v){
			 // The help link and the help icon both open the MIDI guide with a slide animation and
			 // then try to show an interstitial.
			 Intent guideIntent = new Intent(GameActivityBase.this, MidiGuide.class);
			 startActivity(guideIntent);
             overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
             showInterstitial();
		  }
	});
	helpLinkParams = new RelativeLayout.LayoutParams((int)ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	// The help link sits right of the OK button with its top aligned, and the help icon is placed
	// right of the link.
	helpLinkParams.addRule(RelativeLayout.ALIGN_TOP, notConnectedOkButton.getId());
	helpLinkParams.addRule(RelativeLayout.RIGHT_OF, notConnectedOkButton.getId());
	helpLinkParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	helpIconButton = new android.widget.ImageButton(this);
	helpIconButton.setId(1227);
	helpIconButton.setBackgroundColor(Color.TRANSPARENT);
	helpIconButton.setImageResource(com.belrevex.perfectpianoplus.R.drawable.help);
	helpIconButton.setPadding(0, 0, 0, 0);
	helpIconButton.setOnClickListener(new android.view.View.OnClickListener(){
		public void onClick(android.view.View v){
			 Intent guideIntent = new Intent(GameActivityBase.this, MidiGuide.class);
			 startActivity(guideIntent);
             overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
             showInterstitial();
		  }
	});
	helpIconParams = new RelativeLayout.LayoutParams((int)ViewGroup.LayoutParams.WRAP_CONTENT, (int)ViewGroup.LayoutParams.WRAP_CONTENT);
	helpIconParams.addRule(RelativeLayout.ALIGN_TOP, helpLinkView.getId());
	helpIconParams.addRule(RelativeLayout.RIGHT_OF, helpLinkView.getId());
	midiNotConnectedPanel.addView(helpLinkView, helpLinkParams);
	midiNotConnectedPanel.addView(helpIconButton, helpIconParams);
	rootLayout.addView(midiNotConnectedPanel, midiNotConnectedPanelParams);
	
	
}
private void hideMidiNotConnectedPanel(){
	// Does nothing before the first panel exists; children are removed only while they still have
	// a parent, so a second call finds nothing to remove.
	try{
		if(midiNotConnectedPanel != null){
			midiNotConnectedPanel.setVisibility(android.view.View.INVISIBLE);
			if(notConnectedTextView.getParent() != null) ((android.view.ViewGroup) notConnectedTextView.getParent()).removeView(notConnectedTextView);
			if(connectMidiTextView.getParent() != null) ((android.view.ViewGroup) connectMidiTextView.getParent()).removeView(connectMidiTextView);
			if(notConnectedOkButton.getParent() != null) ((android.view.ViewGroup) notConnectedOkButton.getParent()).removeView(notConnectedOkButton);
			if(failImageView.getParent() != null) ((android.view.ViewGroup) failImageView.getParent()).removeView(failImageView);
			if(helpIconButton.getParent() != null) ((android.view.ViewGroup) helpIconButton.getParent()).removeView(helpIconButton);
			if(helpLinkView.getParent() != null) ((android.view.ViewGroup) helpLinkView.getParent()).removeView(helpLinkView);
		}
	}catch(Exception e){e.printStackTrace();}
}
    /**
     * Receives the result of opening the MIDI port and moves all view work to the UI thread. A
     * null connection means the port could not be opened: the port-busy toast is shown and the
     * connector disconnects.
     */
    private class MidiConnectionListener implements
            com.ralvarex.android.ports.devices.MidiConnectionCallbacks.MidiOpenCallback {

        @Override
        public void onMidiConnectionOpened(final MidiDevice.MidiConnection connection) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (connection == null) {
                        Toast.makeText(
                                GameActivityBase.this, com.belrevex.perfectpianoplus.R.string.error_port_busy, Toast.LENGTH_SHORT).show();
                        midiPortConnector.disconnect();
                    } else {
                        Toast.makeText(
                                GameActivityBase.this, com.belrevex.perfectpianoplus.R.string.port_open_ok, Toast.LENGTH_SHORT).show();
                        try{
    						// An open port pauses the game, marks MIDI as connected, hides the
    						// not-connected notice and fills and shows the connected panel.
    						GameScreen.messageShown = true;
    						GameScreen.isPaused = true;
    						midiConnected = true;
    						hideMidiNotConnectedPanel();
    						if(midiConnectedPanel != null){
    							// Each child is detached from any parent before addView, since
    							// addView throws IllegalStateException for a view that already has
    							// one; this lets the panel be filled again after the close or OK
    							// button stripped it.
    							if(midiCloseButton.getParent() != null) ((android.view.ViewGroup) midiCloseButton.getParent()).removeView(midiCloseButton);
    							midiConnectedPanel.addView(midiCloseButton, closeButtonParams);
    							if(connectedTextView.getParent() != null) ((android.view.ViewGroup) connectedTextView.getParent()).removeView(connectedTextView);
    							midiConnectedPanel.addView(connectedTextView, connectedTextParams);
    							if(deviceLabelView.getParent() != null) ((android.view.ViewGroup)deviceLabelView.getParent()).removeView(deviceLabelView);
    							midiConnectedPanel.addView(deviceLabelView, deviceLabelParams);
    							if(connectorImageView.getParent() != null) ((android.view.ViewGroup)connectorImageView.getParent()).removeView(connectorImageView);
    							midiConnectedPanel.addView(connectorImageView, connectorImageParams);
    							if(connectedOkButton.getParent() != null) ((android.view.ViewGroup)connectedOkButton.getParent()).removeView(connectedOkButton);
    							midiConnectedPanel.addView(connectedOkButton, connectedOkParams);
    							if(deviceSpinner.getParent() != null) ((android.view.ViewGroup)deviceSpinner.getParent()).removeView(deviceSpinner);
    							midiConnectedPanel.addView(deviceSpinner, spinnerParams);
    							midiConnectedPanel.setVisibility(android.view.View.VISIBLE);
    						}
    					}catch(Exception e){e.printStackTrace();}
                    }
                }
            });
        }
    }
@Override
protected void attachBaseContext(Context newBase) {
    // Wraps the base context before resources are resolved, so every string loaded by this
    // activity uses the chosen language.
    super.attachBaseContext(applyLanguage(newBase));
}

private Context applyLanguage(Context context) {
    SharedPreferences sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context);

    // The stored "prefLanguage" wins; without it the device language reported by MainMenuActivity
    // is used. Locale.setDefault changes the default for the whole process.
    String language = sharedPreferences.getString("prefLanguage",
            com.belrevex.perfectpianoplus.activities.MainMenuActivity.getDeviceLanguage(context));
    Locale locale = new Locale(language);
    Locale.setDefault(locale);

    // API 24 and later get a new configuration context; older versions change the existing
    // resources' configuration in place and return the same context.
    if (android.os.Build.VERSION.SDK_INT >= 24)
        return createLocaleContext(context, locale);
    else return updateLocaleLegacy(context, locale);
}
@TargetApi(24)
private Context createLocaleContext(Context context, Locale locale) {
    Configuration configuration = context.getResources().getConfiguration();
    configuration.setLocale(locale);

    return context.createConfigurationContext(configuration);
}

private Context updateLocaleLegacy(Context context, Locale locale) {
    Resources resources = context.getResources();
    Configuration configuration = resources.getConfiguration();
    configuration.locale = locale;
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    return context;
}
/**
 * Decodes the whole asset, then copies the rectangle at x, y of the given size. Returns null when
 * the asset cannot be opened or read; a rectangle outside the decoded bitmap makes createBitmap
 * throw IllegalArgumentException, which is not caught here.
 */
public Bitmap loadAssetBitmap(String assetPath, int x, int y, int width, int height) {
			AssetManager assets = getAssets();
			Bitmap half = null;
			try {
			InputStream stream = assets.open(assetPath);
			try {
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			half = Bitmap.createBitmap(bitmap, x, y, width, height, null, false);
			} finally {
				stream.close();
			}
			} catch( IOException e ) {
				e.printStackTrace();
			}
			
			return half;
		}
@Override
public void requestAudioLessonDownload(final int lessonNumber){
	try{
		runOnUiThread(new Runnable() {
		        public void run() {
		        	showAudioLessonDialog(lessonNumber);
		        }
		    });
	}catch(Exception e){e.printStackTrace();}
}
private void showAudioLessonDialog(final int lessonNumber){
	// Stored first so onRequestPermissionsResult can start the same lesson after a storage grant.
	pendingLessonDownload = lessonNumber;
	AlertDialog.Builder builder;
    if (android.os.Build.VERSION.SDK_INT >= 11)
        builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
    else builder = new AlertDialog.Builder(this);
    builder.setTitle(resources.getString(R.string.audio_lesson));
    // A missing or unreadable icon only leaves the dialog without an icon.
    try{builder.setIcon(new BitmapDrawable(getResources(), loadAssetBitmap("speech_on.png", 0, 0, 45, 45)));}catch(Exception e1){}
    // The message is the prompt text, the lesson number and a size label from UnlockLesson for the
    // current language folder.
    builder.setMessage(resources.getString(R.string.download_audio_lesson) + " " + lessonNumber + " " + UnlockLesson.formatSizeLabel(lessonNumber, UnlockLesson.currentLanguageDir));
    builder.setPositiveButton(resources.getString(R.string.yes), new DialogInterface.OnClickListener()
	{
        @android.annotation.SuppressLint("NewApi")
		public void onClick(DialogInterface dialog, int which)
			{
				// On API 23 and later a missing read or write storage permission triggers a
				// request and sets awaitingStoragePermission, so the grant handler resumes the
				// download; below 23 the check is skipped. Offline users get a toast instead of a
				// download.
				if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && ((checkSelfPermission(permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			|| (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))){
					requestStoragePermissions();
					awaitingStoragePermission = true;
				}else if(!isOnline())Toast.makeText(GameActivityBase.this, resources.getString(R.string.connect_to_net), Toast.LENGTH_LONG).show();
				else{
					startLessonDownload(lessonNumber);
				}
			}
		});
    builder.setNegativeButton(resources.getString(R.string.no), new DialogInterface.OnClickListener()
	{
        @android.annotation.SuppressLint("NewApi")
		public void onClick(DialogInterface dialog, int which)
			{
			
			}
		});
    builder.show();
}
private void startLessonDownload(int lessonNumber){
	// Picks the downloader by language flag in a fixed order; the first flag set wins, and when
	// none is set nothing is downloaded.
	if(UnlockLesson.isEnglish) com.belrevex.perfectpianoplus.downloaders.AudioDownloader.downloadLessonGroup(lessonNumber, UnlockLesson.currentLanguageDir, this);
	else if(UnlockLesson.isFrench) com.belrevex.perfectpianoplus.downloaders.LessonDownloader.downloadCategory(lessonNumber, UnlockLesson.currentLanguageDir, this);
	else if(UnlockLesson.isRussian) com.belrevex.perfectpianoplus.downloaders.LessonDownloader4.startLessonDownload(lessonNumber, UnlockLesson.currentLanguageDir, this);
	else if(UnlockLesson.isSpanish) com.belrevex.perfectpianoplus.downloaders.SpanishSpeechDownloader.downloadGroup(lessonNumber, UnlockLesson.currentLanguageDir, this);
	else if(UnlockLesson.isIndonesian) com.belrevex.perfectpianoplus.downloaders.LessonDownloader2.downloadGroup(lessonNumber, UnlockLesson.currentLanguageDir, this);
	else if(UnlockLesson.isPortuguese) com.belrevex.perfectpianoplus.downloaders.LessonDownloader3.downloadCategory(lessonNumber, UnlockLesson.currentLanguageDir, this);
}
@android.annotation.TargetApi(23)
private void requestStoragePermissions() {
	if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		if ((checkSelfPermission(permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			 || (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))
		{
			requestPermissions(new String[]{permission.READ_EXTERNAL_STORAGE,
                            permission.WRITE_EXTERNAL_STORAGE},
            225);
		}
    }
}
public boolean isOnline(){
    ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
     // Accepts a connection that is still being set up, unlike hasNetworkConnection.
     return((mgr.getActiveNetworkInfo() != null) && mgr.getActiveNetworkInfo().isConnectedOrConnecting());
}
}
