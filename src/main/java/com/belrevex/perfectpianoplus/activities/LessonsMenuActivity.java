/*
 * Runs the lessons menu: a sideways-scrolling list of twenty lessons plus an intermediate entry, a
 * continue card, a coin count and a progress percentage. onCreate reads the saved lesson number,
 * page and started-lesson count from default shared preferences. It uses them to fill the continue
 * card, to gate which lesson clicks are allowed, and to compute the progress text in
 * updateProgress. Each click goes through onClick, which starts UnlockLesson with a one-line
 * lessonInfo extra cut from the clicked view's text. Unless the encrypted "sini" value equals
 * "daabi", it loads an interstitial and a native ad. Native-ad failures rotate through ad types by
 * adFailCount before switching to a banner. attachBaseContext applies the saved language before
 * any resource is read, and a successful language pick restarts the activity so that language
 * takes effect.
 */
package com.belrevex.perfectpianoplus.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.framework.impl.BaseLessonActivity;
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
import com.belrevex.perfectpianoplus.UnlockLesson;

import java.util.List;
import java.util.Locale;

/**
 * Implements View.OnClickListener so that one onClick method serves every clickable view
 * registered in onCreate, dispatching on the view id.
 */
public class LessonsMenuActivity extends Activity implements View.OnClickListener {

    /**
     * Records which background drawable is showing, so the scroll listener swaps the background
     * and plays the fade only when the scroll position enters a band with a different theme.
     */
    enum BackgroundTheme {
        violet, blue, violet2
    }

    //Layout
    RelativeLayout parentLayout;
    /**
     * The whole continue card is clickable; its top and bottom text views are filled in onCreate
     * and the bottom text is reused as lessonInfo when continuing past lesson 1.
     */
    RelativeLayout continueLessonLayout;
    /**
     * Resources of the localized base context, so every getString here returns text in the
     * language chosen in attachBaseContext.
     */
    Resources r;

    //SharedPreferences
    SharedPreferences prefs;
    /**
     * Read from default shared preferences, each defaulting to 1. lessonsStarted gates the list:
     * lesson n opens only when lessonsStarted is greater than n minus 1. currentLesson and
     * currentPage feed the continue card and updateProgress.
     */
    int lessonsStarted, currentLesson, currentPage;

    //Text views
    TextView lesson1View, lesson2View, lesson3View, lesson4View, lesson5View, lesson6View, lesson7View, lesson8View,
            lesson9View, lesson10View, lesson11View, lesson12View, lesson13View,
            lesson14View, lesson15View, lesson16View, lesson17View, lesson18View, lesson19View, lesson20View,
            intermediateView, continueTopView, continueBottomView, coinsView;
    /**
     * lessonView holds the list entry matching currentLesson; the catch block in onCreate falls
     * back to its full text when splitting its lines fails.
     */
    TextView titleView, lessonView, progressView;

    //Animation
    Animation fadeAnimation;
    /**
     * Starts as violet, so scrolling within the first 800 pixels swaps nothing until another band
     * has been entered.
     */
    BackgroundTheme currentTheme = BackgroundTheme.violet;

    //Ad
    public static int selectedLesson;
    /**
     * Container for whichever ad loads last; native and banner ads clear it before adding
     * themselves, so it holds one ad at a time.
     */
    FrameLayout adPlaceholder;
    AdLoader adLoader;
    AdView adView;
    /**
     * Counts native and banner load failures. Values 0 to 3 alternate the native ad type, 4
     * switches to the banner, and the banner's listener resets the count from 5 back to 0.
     */
    int adFailCount;

    //Other
    HorizontalScrollView horizontalScroll;
    /**
     * Request code for the language picker, matched in onActivityResult to decide whether to
     * restart this screen.
     */
    public static int LANGUAGE_REQUEST_CODE = 145;
    public static boolean unlockChecked;
    /**
     * Set only by updateProgress and sent as the "progress" extra when the continue card is
     * clicked.
     */
    int progressPercent;


    @SuppressLint("NewApi")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Must run before setContentView, since Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        r = getResources();
        // Read twice below: its "sini" entry decides whether interstitial, native and banner ads
        // are loaded or whether the ad and coin views are hidden.
        EncryptedPreferences p = new EncryptedPreferences(this, "besiPreferences", Preferences.readStartFlag(this), true);

        setContentView(R.layout.lessons_menu);
        titleView = (TextView) findViewById(R.id.title);
        coinsView = (TextView) findViewById(R.id.coins);
        progressView = (TextView) findViewById(R.id.progress);
        // The coin balance comes from MainMenuActivity helpers, so this label shows the balance as
        // of creation and is not refreshed in onResume.
        coinsView.setText(MainMenuActivity.formatCoins(MainMenuActivity.getCoins(this)));

        TextView t = (TextView) findViewById(R.id.start_continue);
        // Shrinks long translations of the start/continue label so they fit: more than 7
        // characters gets 16 sp, 6 or 7 characters gets 18 sp, and shorter text keeps its layout
        // size. An 8-character label, for example, drops to 16.
        if (t.getText().toString().length() > 7) {
            t.setTextSize(16);
        } else if (t.getText().toString().length() > 5) {
            t.setTextSize(18);
        }
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        horizontalScroll = (HorizontalScrollView) findViewById(R.id.hScrollView);

        // The scroll listener is attached from inside a global layout callback, so it is added
        // only once the horizontal list has been laid out.
        final ViewTreeObserver vto = horizontalScroll.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = horizontalScroll.getViewTreeObserver();
                int sdk = android.os.Build.VERSION.SDK_INT;

                if (sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener removes itself on the first layout pass; without this, every
                    // later layout would stack another scroll listener on the observer.
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    // Older platforms only have the deprecated spelling of the removal method;
                    // removeOnGlobalLayoutListener exists from Jelly Bean on.
                    obs.removeGlobalOnLayoutListener(this);
                }

                // Switch the background as the lesson list is scrolled sideways
                obs.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // The list is split into 800-pixel bands checked in order, and each band
                        // has a fixed theme. For example, scrollX 1700 falls in the 1600 to 2400
                        // band and selects violet2. Positions of 22400 or more match no branch and
                        // keep the current background. fadeAnimation is assigned later in
                        // onCreate, but scroll callbacks run on the main thread after onCreate
                        // returns, so it is set by then.
                        int horizontalX = horizontalScroll.getScrollX();
                        if (horizontalX < 800) {
                            // The theme check keeps the background from being reset and the fade
                            // from restarting on every scroll pixel inside the same band.
                            if (currentTheme != BackgroundTheme.violet) {
                                parentLayout.setBackgroundResource(R.drawable.violet);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet;
                            }

                        } else if (horizontalX < 1600) {
                            if (currentTheme != BackgroundTheme.blue) {
                                parentLayout.setBackgroundResource(R.drawable.blue);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.blue;
                            }
                        } else if (horizontalX < 2400) {
                            if (currentTheme != BackgroundTheme.violet2) {
                                parentLayout.setBackgroundResource(R.drawable.violet_two);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet2;
                            }
                        } else if (horizontalX < 3200) {
                            if (currentTheme != BackgroundTheme.violet) {
                                parentLayout.setBackgroundResource(R.drawable.violet);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet;
                            }
                        } else if (horizontalX < 4000) {
                            if (currentTheme != BackgroundTheme.blue) {
                                parentLayout.setBackgroundResource(R.drawable.blue);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.blue;
                            }
                        } else if (horizontalX < 4800) {
                            if (currentTheme != BackgroundTheme.violet2) {
                                parentLayout.setBackgroundResource(R.drawable.violet_two);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet2;
                            }
                        } else if (horizontalX < 5600) {
                            if (currentTheme != BackgroundTheme.violet) {
                                parentLayout.setBackgroundResource(R.drawable.violet);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet;
                            }
                        } else if (horizontalX < 6400) {
                            // This band is violet like the previous one, so moving from 5000 to
                            // 6000 crosses a boundary without any visible change or fade.
                            if (currentTheme != BackgroundTheme.violet) {
                                parentLayout.setBackgroundResource(R.drawable.violet);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet;
                            }
                        } else if (horizontalX < 7200) {
                            if (currentTheme != BackgroundTheme.blue) {
                                parentLayout.setBackgroundResource(R.drawable.blue);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.blue;
                            }
                        } else if (horizontalX < 8000) {
                            if (currentTheme != BackgroundTheme.violet2) {
                                parentLayout.setBackgroundResource(R.drawable.violet_two);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet2;
                            }
                        } else if (horizontalX < 8800) {
                            if (currentTheme != BackgroundTheme.violet) {
                                parentLayout.setBackgroundResource(R.drawable.violet);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet;
                            }
                        } else if (horizontalX < 9600) {
                            if (currentTheme != BackgroundTheme.blue) {
                                parentLayout.setBackgroundResource(R.drawable.blue);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.blue;
                            }
                        } else if (horizontalX < 10400) {
                            if (currentTheme != BackgroundTheme.violet2) {
                                parentLayout.setBackgroundResource(R.drawable.violet_two);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet2;
                            }
                        } else if (horizontalX < 11200) {
                            if (currentTheme != BackgroundTheme.violet) {
                                parentLayout.setBackgroundResource(R.drawable.violet);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet;
                            }
                        } else if (horizontalX < 12000) {
                            // Another violet band following a violet band; the theme check again
                            // suppresses the redundant swap.
                            if (currentTheme != BackgroundTheme.violet) {
                                parentLayout.setBackgroundResource(R.drawable.violet);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet;
                            }
                        } else if (horizontalX < 12800) {
                            if (currentTheme != BackgroundTheme.blue) {
                                parentLayout.setBackgroundResource(R.drawable.blue);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.blue;
                            }
                        } else if (horizontalX < 13600) {
                            if (currentTheme != BackgroundTheme.violet2) {
                                parentLayout.setBackgroundResource(R.drawable.violet_two);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet2;
                            }
                        } else if (horizontalX < 14400) {
                            if (currentTheme != BackgroundTheme.violet) {
                                parentLayout.setBackgroundResource(R.drawable.violet);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet;
                            }
                        } else if (horizontalX < 15200) {
                            if (currentTheme != BackgroundTheme.blue) {
                                parentLayout.setBackgroundResource(R.drawable.blue);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.blue;
                            }
                        } else if (horizontalX < 16000) {
                            if (currentTheme != BackgroundTheme.violet2) {
                                parentLayout.setBackgroundResource(R.drawable.violet_two);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet2;
                            }
                        } else if (horizontalX < 16800) {
                            if (currentTheme != BackgroundTheme.violet) {
                                parentLayout.setBackgroundResource(R.drawable.violet);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet;
                            }
                        } else if (horizontalX < 17600) {
                            // Same pattern as at 5600 and 11200: consecutive violet bands, so only
                            // entering from another theme triggers the fade.
                            if (currentTheme != BackgroundTheme.violet) {
                                parentLayout.setBackgroundResource(R.drawable.violet);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet;
                            }
                        } else if (horizontalX < 18400) {
                            if (currentTheme != BackgroundTheme.blue) {
                                parentLayout.setBackgroundResource(R.drawable.blue);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.blue;
                            }
                        } else if (horizontalX < 19200) {
                            if (currentTheme != BackgroundTheme.violet2) {
                                parentLayout.setBackgroundResource(R.drawable.violet_two);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet2;
                            }
                        } else if (horizontalX < 20000) {
                            if (currentTheme != BackgroundTheme.violet) {
                                parentLayout.setBackgroundResource(R.drawable.violet);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet;
                            }
                        } else if (horizontalX < 20800) {
                            if (currentTheme != BackgroundTheme.blue) {
                                parentLayout.setBackgroundResource(R.drawable.blue);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.blue;
                            }
                        } else if (horizontalX < 21600) {
                            if (currentTheme != BackgroundTheme.violet2) {
                                parentLayout.setBackgroundResource(R.drawable.violet_two);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet2;
                            }
                        } else if (horizontalX < 22400) {
                            // Last band covers 21600 to 22400 and returns to violet; nothing
                            // beyond it changes the background.
                            if (currentTheme != BackgroundTheme.violet) {
                                parentLayout.setBackgroundResource(R.drawable.violet);
                                parentLayout.startAnimation(fadeAnimation);
                                currentTheme = BackgroundTheme.violet;
                            }
                        }
                    }
                });
            }
        });

        final ScrollView verticalScroll = (ScrollView) findViewById(R.id.vScrollView);

        // Returns false without acting, so the vertical ScrollView keeps its own touch handling
        // and this listener consumes nothing.
        verticalScroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Drags on the horizontal list also scroll the vertical container
        horizontalScroll.setOnTouchListener(new View.OnTouchListener() {
            // ACTION_DOWN is not handled, so downX and downY still hold the last position of the
            // previous gesture (or 0). The first ACTION_MOVE therefore only records the position,
            // and scrolling starts from the second move.
            boolean dragging = false;
            private float downX, downY, moveX, moveY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                moveX = event.getX();
                moveY = event.getY();
                // Deltas are previous position minus current position. For example, a finger
                // moving from y 300 to y 280 gives dy 20, and scrollBy(0, 20) scrolls the vertical
                // container down by 20 pixels.
                int dx = (int) (downX - moveX);
                int dy = (int) (downY - moveY);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (dragging) {
                            // Dragging on the horizontal list also moves the outer vertical
                            // ScrollView, so one gesture can pan both ways.
                            verticalScroll.scrollBy(0, dy);
                            horizontalScroll.scrollBy(dx, 0);
                        } else {
                            dragging = true;
                        }
                        // Storing the current point makes each move apply only the distance since
                        // the previous event, not since the gesture began.
                        downX = moveX;
                        downY = moveY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // The final delta is applied on release, and dragging is cleared so the
                        // next gesture again skips its first move.
                        if (dragging) {
                            verticalScroll.scrollBy(0, dy);
                            horizontalScroll.scrollBy(dx, 0);
                        }
                        dragging = false;
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so HorizontalScrollView still runs
                // its own scrolling and flinging.
                return false;
            }
        });

        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_short);
        // The duration set in the fade_short resource is overridden to 1200 ms for every
        // background swap.
        fadeAnimation.setDuration(1200);

        continueLessonLayout = (RelativeLayout) findViewById(R.id.continue_lesson);
        lesson1View = (TextView) findViewById(R.id.lesson1);
        lesson2View = (TextView) findViewById(R.id.lesson2);
        lesson3View = (TextView) findViewById(R.id.lesson3);
        lesson4View = (TextView) findViewById(R.id.lesson4);
        lesson5View = (TextView) findViewById(R.id.lesson5);
        lesson6View = (TextView) findViewById(R.id.lesson6);
        lesson7View = (TextView) findViewById(R.id.lesson7);
        lesson8View = (TextView) findViewById(R.id.lesson8);
        lesson9View = (TextView) findViewById(R.id.lesson9);
        lesson10View = (TextView) findViewById(R.id.lesson10);
        lesson11View = (TextView) findViewById(R.id.lesson11);
        lesson12View = (TextView) findViewById(R.id.lesson12);
        lesson13View = (TextView) findViewById(R.id.lesson13);
        lesson14View = (TextView) findViewById(R.id.lesson14);
        lesson15View = (TextView) findViewById(R.id.lesson15);
        lesson16View = (TextView) findViewById(R.id.lesson16);
        lesson17View = (TextView) findViewById(R.id.lesson17);
        lesson18View = (TextView) findViewById(R.id.lesson18);
        lesson19View = (TextView) findViewById(R.id.lesson19);
        lesson20View = (TextView) findViewById(R.id.lesson20);
        intermediateView = (TextView) findViewById(R.id.intermediate);
        continueTopView = (TextView) findViewById(R.id.continue_lesson_top);
        continueBottomView = (TextView) findViewById(R.id.continue_lesson_bottom);
        // All list entries, the language icons and the coin views report to this activity's
        // onClick, which tells them apart by view id.
        continueLessonLayout.setOnClickListener(this);
        lesson1View.setOnClickListener(this);
        lesson2View.setOnClickListener(this);
        lesson3View.setOnClickListener(this);
        lesson4View.setOnClickListener(this);
        lesson5View.setOnClickListener(this);
        lesson6View.setOnClickListener(this);
        lesson7View.setOnClickListener(this);
        lesson8View.setOnClickListener(this);
        lesson9View.setOnClickListener(this);
        lesson10View.setOnClickListener(this);
        lesson11View.setOnClickListener(this);
        lesson12View.setOnClickListener(this);
        lesson13View.setOnClickListener(this);
        lesson14View.setOnClickListener(this);
        lesson15View.setOnClickListener(this);
        lesson16View.setOnClickListener(this);
        lesson17View.setOnClickListener(this);
        lesson18View.setOnClickListener(this);
        lesson19View.setOnClickListener(this);
        lesson20View.setOnClickListener(this);
        intermediateView.setOnClickListener(this);
        findViewById(R.id.speech_icon).setOnClickListener(this);
        findViewById(R.id.language).setOnClickListener(this);
        coinsView.setOnClickListener(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        findViewById(R.id.coins_icon).setOnClickListener(this);

        // When "sini" is anything other than "daabi", the interstitial is created and
        // loadInterstitialAd attaches its listener before loadAd runs. Otherwise the coin label
        // and icon are hidden and interstitialAd stays null.
        if (!p.getString("sini").equals("daabi")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

            loadInterstitialAd();

            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);


        } else {
            coinsView.setVisibility(View.GONE);
            findViewById(R.id.coins_icon).setVisibility(View.GONE);
        }


        // The count starts at 0, so the first native failure tries a content ad next.
        adFailCount = 0;
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        // Same condition as above: ads load into the placeholder, or the placeholder is removed
        // from layout with GONE.
        if (!p.getString("sini").equals("daabi")) {
            loadAds(true, false);
        } else {
            adPlaceholder.setVisibility(View.GONE);
        }

        // A fresh install reads 1 for all three values, which opens only lesson 1 and shows 0%
        // progress.
        lessonsStarted = prefs.getInt("prefLessonsStarted", 1);
        currentLesson = prefs.getInt("prefLesson", 1);
        currentPage = prefs.getInt("prefPage", 1);

        // commit writes synchronously, so the welcome text appears on the first visit only and
        // later visits show the continue header.
        if (prefs.getBoolean("isFirstTimeL", true)) {
            prefs.edit().putBoolean("isFirstTimeL", false).commit();
            continueTopView.setText(r.getString(R.string.welcome));
        } else {
            continueTopView.setText(r.getString(R.string.cont) + " " + r.getString(R.string.lesson) + " " + currentLesson);
            String lang = prefs.getString("prefLanguage", MainMenuActivity.getDeviceLanguage(this));

            // English users on lesson 1 get a fixed description. All other cases take a line from
            // the matching list entry's text.
            if (currentLesson == 1 && lang.equals("en")) {
                continueBottomView.setText("Continue your journey as a pianist.  Play your first song - \"Ode to Joy\" & learn how to place both hands...");
            } else {
                try {
                    // Builds the view id name from the lesson number. For example, currentLesson 7
                    // gives "lesson7", resolved to R.id.lesson7 at run time. getIdentifier returns
                    // 0 when no such id exists, and the next check then leaves the bottom text as
                    // set in the layout.
                    String currentTextView = "lesson" + currentLesson;
                    final int readResId = r.getIdentifier(currentTextView, "id", getPackageName());

                    // Comparing with != false leaves the boolean unchanged; the branch runs only
                    // for a found id and view.
                    if ((readResId != 0) != false) {
                        lessonView = (TextView) findViewById(readResId);
                        if ((lessonView != null) != false) {
                            final String[] linesInView = lessonView.getText().toString().split("\\r?\\n");
                            // The third line of the entry's text is preferred and the second is
                            // the fallback. An entry with a single line leaves the bottom text as
                            // set in the layout.
                            if ((linesInView.length >= 3) != false) {
                                continueBottomView.setText(linesInView[2]);
                            } else if ((linesInView.length >= 2) != false) {
                                continueBottomView.setText(linesInView[1]);
                            }

                            // Cut the description to three lines with an ellipsis
                            final ViewTreeObserver bottomVto = continueBottomView.getViewTreeObserver();
                            // Truncation has to wait for a layout pass, because getLineCount and
                            // getLayout only hold values once the text view has been measured.
                            bottomVto
                                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                        @Override
                                        public void onGlobalLayout() {
                                            // Removing the listener first keeps the truncation to
                                            // one pass, even though setText below triggers another
                                            // layout.
                                            continueBottomView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                            if (continueBottomView.getLineCount() > 3) {
                                                // Keeps text up to the end of the third line minus
                                                // three characters, then appends "...". For example,
                                                // if the third line ends at index 120, characters 0
                                                // to 116 are kept plus the ellipsis.
                                                final int lineEndIndex = continueBottomView.getLayout().getLineEnd(2);
                                                final CharSequence text = continueBottomView.getText().subSequence(0, lineEndIndex - 3) + "...";
                                                continueBottomView.setText(text);
                                            }
                                        }
                                    });
                        }
                    }
                } catch (Exception e) {
                    // If the split or lookup throws, the bottom text falls back to the lesson
                    // entry's full text when one was found, or to the lets_get_wild string.
                    e.printStackTrace();
                    try {
                        if ((lessonView != null) != false) {
                            continueBottomView.setText(lessonView.getText().toString());
                        } else {
                            continueBottomView.setText(r.getString(R.string.lets_get_wild));
                        }

                    } catch (Exception e2) {
                        e2.printStackTrace();
                        continueBottomView.setText(r.getString(R.string.lets_get_wild));
                    }

                }
            }

        }

        // Runs after currentLesson, currentPage and lessonsStarted are loaded, since the
        // percentage depends on all three.
        updateProgress();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Keep-screen-on is applied unless the preference has been turned off; a missing
        // preference counts as on.
        if (prefs.getBoolean("prefKeepScreenOn", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * Does nothing when ads are disabled (null) or the interstitial has not finished loading, so
     * callers may invoke it at any time.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // adView is assigned only in loadAdView, so it stays null and is skipped when no banner
        // was ever created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The picker's result comes back through onActivityResult under LANGUAGE_REQUEST_CODE.
     */
    private void openLanguageSelection() {
        startActivityForResult(new Intent(this, SelectLanguage.class),
                LANGUAGE_REQUEST_CODE);

    }

    @Override
    public void onClick(View v) {
        // Runs on every click, lesson or not, passing the localized Resources to
        // BaseLessonActivity.
        BaseLessonActivity.loadStringResources(r);
        // The intent is built for every click but is started only in the continue and lesson
        // branches.
        Intent i = new Intent(this, UnlockLesson.class);
        switch (v.getId()) {
            case R.id.speech_icon:
                openLanguageSelection();
                break;
            case R.id.language:
                openLanguageSelection();
                break;
            case R.id.coins:
                openStore();
                break;
            case R.id.coins_icon:
                openStore();
                break;
            case R.id.continue_lesson:
                // The continue path sends an empty "isContinue" extra, the progress percentage and
                // a description. Past lesson 1 the description is the bottom card text, which may
                // already carry the "..." added by the layout listener.
                i.putExtra("isContinue", "");
                i.putExtra("progress", progressPercent);
                if (currentLesson == 1) {
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson1)));
                } else {
                    i.putExtra("lessonInfo", ((TextView) findViewById(R.id.continue_lesson_bottom)).getText().toString());
                }
                startActivity(i);
                break;
            case R.id.lesson1:
                // Lesson 1 has no gate and can always be opened.
                selectedLesson = 1;
                i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson1)));
                startActivity(i);
                break;
            case R.id.lesson2:
                // Gate pattern used for lessons 2 to 20: lesson n opens when lessonsStarted
                // exceeds n minus 1. For example, with lessonsStarted at 3, lessons 1 to 3 open
                // and clicking lesson 4 shows the complete_lesson_three toast.
                if (lessonsStarted > 1) {
                    selectedLesson = 2;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson2)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_one), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson3:
                if (lessonsStarted > 2) {
                    selectedLesson = 3;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson3)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_two), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson4:
                if (lessonsStarted > 3) {
                    selectedLesson = 4;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson4)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_three), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson5:
                if (lessonsStarted > 4) {
                    selectedLesson = 5;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson5)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_four), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson6:
                if (lessonsStarted > 5) {
                    selectedLesson = 6;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson6)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_five), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson7:
                if (lessonsStarted > 6) {
                    selectedLesson = 7;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson7)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_six), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson8:
                if (lessonsStarted > 7) {
                    selectedLesson = 8;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson8)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_seven), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson9:
                if (lessonsStarted > 8) {
                    selectedLesson = 9;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson9)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_eight), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson10:
                if (lessonsStarted > 9) {
                    selectedLesson = 10;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson10)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_nine), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson11:
                if (lessonsStarted > 10) {
                    selectedLesson = 11;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson11)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_ten), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson12:
                if (lessonsStarted > 11) {
                    selectedLesson = 12;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson12)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_eleven), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson13:
                if (lessonsStarted > 12) {
                    selectedLesson = 13;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson13)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_twelve), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson14:
                if (lessonsStarted > 13) {
                    selectedLesson = 14;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson14)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_thirteen), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson15:
                if (lessonsStarted > 14) {
                    selectedLesson = 15;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson15)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_fourteen), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson16:
                if (lessonsStarted > 15) {
                    selectedLesson = 16;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson16)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_fifteen), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson17:
                if (lessonsStarted > 16) {
                    selectedLesson = 17;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson17)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_sixteen), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson18:
                if (lessonsStarted > 17) {
                    selectedLesson = 18;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson18)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_seventeen), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson19:
                if (lessonsStarted > 18) {
                    selectedLesson = 19;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson19)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_eighteen), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lesson20:
                if (lessonsStarted > 19) {
                    selectedLesson = 20;
                    i.putExtra("lessonInfo", getLessonInfo((TextView) findViewById(R.id.lesson20)));
                    startActivity(i);
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_ninteen), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.intermediate:
                // The intermediate entry needs lessonsStarted above 20. It starts no activity; it
                // shows the interstitial if loaded and a toast with the "prefMissedHits" value
                // from the encrypted preferences.
                if (lessonsStarted > 20) {
                    showInterstitial();
                    EncryptedPreferences e = new EncryptedPreferences(this, "besiPreferences", Preferences.readStartFlag(this), true);
                    Toast.makeText(this, r.getString(R.string.missed_hits) + " :" + e.getString("prefMissedHits"), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, r.getString(R.string.complete_lesson_twenty), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reached from both the coin label and the coin icon.
     */
    private void openStore() {
        startActivity(new Intent(this, Store.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes to LearnMenuActivity and finishes this screen, then tries the interstitial.
        // The key event is still passed to the superclass afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            startActivity(new Intent(this, LearnMenuActivity.class));
            finish();
            showInterstitial();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Counts a network that is still connecting as available; a null active network means none.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // if no network is available activeNetwork will be null, otherwise check
        // if we are connected
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Binds each asset view of the app-install layout and fills it from the ad. The headline
     * binding sits in its own try so a failure there does not skip the remaining fields. Any
     * failure in the main block prints the trace and loads a banner through loadAdView instead.
     */
    private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        try {
            adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        } catch (Exception e) {

        }
        try {

            adView.setBodyView(adView.findViewById(R.id.appinstall_body));
            adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
            adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
            adView.setPriceView(adView.findViewById(R.id.appinstall_price));
            adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
            adView.setStoreView(adView.findViewById(R.id.appinstall_store));

            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            // A missing or failing icon is ignored, so the rest of the ad still renders without
            // it.
            try {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } catch (Exception e) {

            }


            // Optional fields missing from the ad (price, store, star rating) are made INVISIBLE,
            // which keeps their space in the layout instead of collapsing it.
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

            // Called after all asset views are set and filled, so the SDK registers the completed
            // view with this ad.
            adView.setNativeAd(nativeAppInstallAd);
        } catch (Exception e) {
            e.printStackTrace();
            loadAdView();
        }
    }

    /**
     * Same binding scheme as the app-install version, using the content-ad layout ids: headline in
     * its own try, all other fields in one block that falls back to a banner on any exception.
     */
    private void populateContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        try {
            adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        } catch (Exception e) {

        }
        try {
            adView.setImageView(adView.findViewById(R.id.contentad_image));
            adView.setBodyView(adView.findViewById(R.id.contentad_body));
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
            adView.setLogoView(adView.findViewById(R.id.contentad_logo));
            adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
            ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

            List<NativeAd.Image> images = nativeContentAd.getImages();
            // Only the first image is shown, and an ad with no images leaves the image view as
            // inflated.
            if (images.size() > 0) {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }

            NativeAd.Image logoImage = nativeContentAd.getLogo();

            // A missing logo is hidden with INVISIBLE so the layout does not shift.
            if (logoImage == null) {
                adView.getLogoView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
                adView.getLogoView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(nativeContentAd);
        } catch (Exception e) {
            e.printStackTrace();
            loadAdView();
        }
    }

    /**
     * Builds a native AdLoader for the requested formats, app-install and/or content. One
     * AdListener handles success, close and failure, and the loader is stored in adLoader so
     * onAdClosed can reuse it.
     */
    private void loadAds(boolean appInstall, boolean contentAd) {
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");

        if (appInstall) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                    // Each loaded ad is inflated into a fresh view from the layout, filled, then
                    // swapped into the placeholder in place of any earlier ad.
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.ad_app_install_blue, null);

                    populateAppInstallAd(nativeAppInstallAd, adView);

                    adPlaceholder.removeAllViews();
                    adPlaceholder.addView(adView);
                }
            });
        }

        if (contentAd) {

            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    // Looks up the same container held in adPlaceholder, by id.
                    FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                    NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.ad_content_blue, null);
                    populateContentAd(nativeContentAd, adView);

                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }

        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // When an ad shows, the title is removed from layout with GONE, so the ad takes
                // its place.
                adPlaceholder.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After a native ad is closed, the same loader requests a fresh one.
                adLoader.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adPlaceholder.setVisibility(View.GONE);
                // On failure the title comes back as INVISIBLE, keeping its space while no ad is
                // shown.
                titleView.setVisibility(View.INVISIBLE);
                // Alternate between native ad types, then fall back to a banner
                if (!isNetworkAvailable()) {
                    loadAds(true, false);
                } else {
                    if (adFailCount == 0
                            || adFailCount == 2) {
                        loadAds(false, true);
                        adFailCount++;
                    } else if (adFailCount == 1
                            || adFailCount == 3) {
                        loadAds(true, false);
                        adFailCount++;
                    } else if (adFailCount == 4) {
                        loadAdView();
                    }

                }
            }
        }).build();

        // The first request goes out here; later requests come from the listener's close and
        // failure handlers.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Fallback banner. A new AdView is inflated from ad_adview each time, replacing the field that
     * onDestroy later destroys.
     */
    private void loadAdView() {
        adView = (AdView) getLayoutInflater().inflate(R.layout.ad_adview, null);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the banner's landing content requests a new banner in the same view.
                adView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Entered with adFailCount at 4. The first banner failure retries and raises the
                // count to 5. The next failure hits case 5, resets the count to 0 and goes back to
                // app-install native ads, which restarts the rotation.
                switch (adFailCount) {
                    case 5:
                        adFailCount = 0;
                        loadAds(true, false);
                        break;
                    default:
                        adView.loadAd(new AdRequest.Builder().build());
                        adFailCount++;
                        titleView.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A loaded banner replaces whatever the placeholder held and hides the title the
                // same way a native ad does.
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);

                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                frameLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        // The locale is applied to the base context before the activity uses it, so the Resources
        // read in onCreate are already localized.
        super.attachBaseContext(localizeContext(base));
    }

    private Context localizeContext(Context base) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        // The language code comes from "prefLanguage", defaulting to the device language.
        // Locale.setDefault changes the default locale for the whole process, not only this
        // screen.
        String l = prefs.getString("prefLanguage", MainMenuActivity.getDeviceLanguage(base));
        Locale par = new Locale(l);
        Locale.setDefault(par);

        // From Nougat on, a new context is created from the updated configuration. Older versions
        // update the existing Resources in place and return the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocalizedContext(base, par);
        }

        return updateLegacyLocale(base, par);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Context createLocalizedContext(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        // createConfigurationContext returns a separate context whose resources use the new
        // locale; the passed-in context is not the one returned.
        return context.createConfigurationContext(configuration);
    }

    private Context updateLegacyLocale(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.locale = locale;

        // On older platforms the Resources object is updated directly, using its current display
        // metrics.
        res.updateConfiguration(configuration, res.getDisplayMetrics());

        return context;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the language picker returns RESULT_OK, a new instance of this activity is started
        // and the current one finished, so attachBaseContext runs again with the new language. Any
        // other result leaves the screen as it is.
        if (resultCode == RESULT_OK && requestCode == LANGUAGE_REQUEST_CODE) {
            Intent startApp = new Intent(this, LessonsMenuActivity.class);
            startActivity(startApp);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Page 1 always shows 0%. Otherwise the lesson's percentage is 100 once lessonsStarted has
     * passed it. If not, it is currentPage times 100 divided by that lesson's divisor, using
     * integer division. For example, lesson 2 on page 10 gives 1000 / 21 = 47. A currentLesson
     * outside 1 to 20 matches no case and keeps 0.
     */
    private void updateProgress() {
        progressPercent = 0;
        if (currentPage == 1) {
            progressView.setText(progressPercent + "%");
        } else {
            switch (currentLesson) {
                case 1:
                    if (lessonsStarted > 1) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 46;
                    }
                    break;
                case 2:
                    if (lessonsStarted > 2) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 21;
                    }
                    break;
                case 3:
                    if (lessonsStarted > 3) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 20;
                    }
                    break;
                case 4:
                    if (lessonsStarted > 4) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 17;
                    }
                    break;
                case 5:
                    if (lessonsStarted > 5) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 23;
                    }
                    break;
                case 6:
                    if (lessonsStarted > 6) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 28;
                    }
                    break;
                case 7:
                    if (lessonsStarted > 7) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 17;
                    }
                    break;
                case 8:
                    if (lessonsStarted > 8) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 22;
                    }
                    break;
                case 9:
                    if (lessonsStarted > 9) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 14;
                    }
                    break;
                case 10:
                    if (lessonsStarted > 10) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 23;
                    }
                    break;
                case 11:
                    if (lessonsStarted > 11) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 34;
                    }
                    break;
                case 12:
                    if (lessonsStarted > 12) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 23;
                    }
                    break;
                case 13:
                    if (lessonsStarted > 13) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 34;
                    }
                    break;
                case 14:
                    if (lessonsStarted > 14) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 54;
                    }
                    break;
                case 15:
                    if (lessonsStarted > 15) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 37;
                    }
                    break;
                case 16:
                    if (lessonsStarted > 16) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 35;
                    }
                    break;
                case 17:
                    if (lessonsStarted > 17) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 25;
                    }
                    break;
                case 18:
                    if (lessonsStarted > 18) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 26;
                    }
                    break;
                case 19:
                    if (lessonsStarted > 19) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 22;
                    }
                    break;
                case 20:
                    if (lessonsStarted > 20) {
                        progressPercent = 100;
                    } else {
                        progressPercent = currentPage * 100 / 28;
                    }
                    break;
            }
            // Caps overshoot. For example, lesson 9 on page 15 gives 1500 / 14 = 107, which is
            // shown as 100%.
            if (progressPercent > 100) {
                progressPercent = 100;
            }

            progressView.setText(progressPercent + "%");
        }
    }

    /**
     * Picks the same line as the continue card: the third line if present, else the second, else
     * the whole text when it has a single line. Lines are split on \n with an optional preceding
     * \r.
     */
    private String getLessonInfo(TextView lView) {
        final String linesInView[] = lView.getText().toString().split("\\r?\\n");
        String lessonInfo;
        if (linesInView.length >= 3) {
            lessonInfo = linesInView[2];
        } else if (linesInView.length >= 2) {
            lessonInfo = linesInView[1];
        } else {
            lessonInfo = lView.getText().toString();
        }

        return lessonInfo;
    }

    /**
     * Attaches the listener to the current interstitialAd object. On failure and on close a new
     * InterstitialAd replaces the field and is loaded, and this method is called again to put the
     * listener on that new object. A failure therefore requests another interstitial at once, with
     * no limit.
     */
    private void loadInterstitialAd() {
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The failed object is dropped. Here the new ad's load starts before its listener
                // is attached in the call below.
                interstitialAd = new InterstitialAd(LessonsMenuActivity.this);
                interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                AdRequest interstitialRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(interstitialRequest);

                loadInterstitialAd();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After a shown interstitial closes, the listener is attached to the new object
                // before its load begins, so the next showInterstitial can find a loaded ad.
                interstitialAd = new InterstitialAd(LessonsMenuActivity.this);
                interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                loadInterstitialAd();

                AdRequest interstitialRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(interstitialRequest);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Declared last, but used across the class; it stays null when "sini" equals "daabi", which
     * showInterstitial checks before use.
     */
    private InterstitialAd interstitialAd;
}
