package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.os.Build;
import android.net.Uri;

import com.game.framework.Input;
import com.game.framework.Image;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.SynthHost;
import com.game.framework.impl.BitmapImage;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.PlaybackClock;
import com.game.framework.Input.TouchEvent;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.AndroidInput;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.Assets;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.belrevex.perfectpianoplus.UnlockLesson;
import com.belrevex.perfectpianoplus.downloaders.AudioDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader2;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader3;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader4;
import com.belrevex.perfectpianoplus.downloaders.SpanishSpeechDownloader;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Receives keyboard MIDI input for one lesson and is also the completion listener of its own
 * MediaPlayer. Most state is copied from the GameHost once, in the constructor.
 */
public class LessonPlayer extends KeyboardMidiReceiver implements MediaPlayer.OnCompletionListener{
    public static boolean debugMode;
    public static boolean demoMode;
    public static float frameStep = 0.08f;
    boolean stepDone1, stepDone2, stepDone3, stepDone4, stepDone5, stepDone6, stepDone7, stepDone8;
    boolean stepDone9, stepDone10, stepDone11, stepDone12, stepDone13, stepDone14, stepDone15, stepDone16, stepDone17;
    private boolean overlayShown;
    float elapsed2;
    float speedMultiplier;
    AssetFileDescriptor assetDescriptor;
    private boolean noteHeld;
    private boolean notePlayed;
    private int noteLeftX;
    private int noteRightX;
    private int hitWindow;
    private int tapWindow;
    FileDescriptor fileDescriptor;
    private FileInputStream trackStream;
    File midiFile;
    boolean fileReady;
    String lessonPath="";
    String lessonName="";
    ArrayList<Image> frames = new ArrayList<>(6);
    int lowNote=53,bpm=132;
    float elapsedTime = 0;
    private int noteDistance1=40;
    private String titleText="";
    private String message="";
    private String lessonKey="";
    private float textSize=30;
    private int labelColor=Color.BLACK;
    GameHost gameHost;
    Activity activity;
    SharedPreferences prefs;
    public MediaPlayer mediaPlayer;
    boolean audioEnabled;
    boolean finished2;
    private int frameIndex;
    private int countdown;
    private int noteAlpha;
    private int slideOffset;
    private int comboLevel;
    private boolean introDone;
    private boolean introPlayed;
    private boolean running4;
    private boolean isCountdown;
    private boolean barFlashing;
    private boolean barHidden;
    private boolean awaitingInput1;
    private boolean awaitingInput2;
    private boolean awaitingInput3;
    private boolean isFadingOut;
    private boolean isFadingIn;
    private boolean fadeDone;
    private int handIndex;
    boolean choice1, choice2, choice3, choice4, choice5, choice6;
    private boolean flashing1;
    private Image bottomBarImage;
    private int stage;
    int highestLesson;
    private boolean finished;
    private int barTop, barBottom;
    private int iconY;
    private int bgLeft, bgRight;
    private int fallDotX;
    private int bottomY;
    private int dotSize;
    private int speed;
    private int bgTop;
    private Image bodyImage;
    private Image hintImage;
    private boolean waiting;
    private boolean dotActive1;
    private boolean dotActive2;
    private boolean dotActive3;
    private boolean dotActive4;
    private boolean dotActive5;
    private boolean dotActive6;
    private boolean beatPending;
    private boolean dotsVisible;
    private int spriteX;
    private int spriteY;
    private int missedNotes;
    private int countIndex;
    private int correctCount;
    long startTime;
    private int lessonIndex;
    private int flashCount;
    private int hintX;
    private boolean hasSoundA;
    private boolean challengeStarted;
    private boolean finalStarted;
    private boolean hasSoundD;
    private boolean gateOpen;
    private boolean checkPending;
    private boolean firstOneSpoken;
    private boolean firstTwoSpoken;
    private boolean hasSoundG;
    private boolean hasSoundH;
    private boolean fifthsStarted;
    private boolean hasSoundJ;
    private boolean auClaireIntroSent;
    private boolean brotherJohnPlayed;
    private boolean assetsLoaded;
    private boolean pendingStep;
    private boolean bonusOpened;
    private boolean fifthsSecondTry;
    private boolean markTempoThree;
    private boolean fifthsIntroSent;
    private boolean brotherJohnSetUp;
    private boolean holdStep;
    private boolean beatCounterSet;
    private boolean columnSelected;
    private boolean altPlaying;
    private boolean hasSoundZ;
    private Image currentImage;
    private int cloudAlpha1;
    private int cloudAlpha2;
    private int cloudY1;
    private float cloudY1Remainder;
    private int cloudX1;
    private int cloudY2;
    private int cloudX2;
    Image bubbleImage1;
    Image bubbleImageA;
    Image bubbleImageB;
    Random random;
    Image backgroundImage;
    float elapsed;
    private boolean flashing2;
    private boolean flashing3;
    /**
     * Counts from the last finished song, copied from correctCount and missedNotes just before those are
     * zeroed. The grading steps read only these.
     */
    private int lastTotal;
    private int endDelay;
    private boolean tisketFirstPassDone;

    /**
     * x a finished sheet is reset to before the next one scrolls in. It is also used as the sprite
     * x on the closing stages.
     */
    private static final int CHORD_COL_END_TRIGGER = 805;

    /**
     * Base for stage numbers past the practice sheets: Jingle Bells grades at 11, Brother John at
     * 20 to 22.
     */
    private static final int SHORT_NOTES_END_STAGE = 10;

    private static final int JB_MENU_STAGE = 12;

    private static final int JB_SCORE_Y_START = -200;

    private static final int COOR_MENU_Y = 600;

    private static final int GRAND_Y = 175;

    private static final int CHORD_COL_X = 230;

    private static final int LEFT_HAND_CHORD_X = 125;

    private static final int CHORD_LOWER_HALF_Y = 90;

    private static final int BAR_Y_TOP_STAGE = 150;

    private static final int BAR_Y_CHORDS_CENTER = 110;

    private static final int BAR_Y_CHORDS_POS = 130;

    private static final int BAR_Y_CHORDS2_POS = 100;

    private static final int BAR_Y_INTV_STUDY = 120;

    private static final int BAR_Y_INTV2_CENTER = 117;

    private static final int BAR_Y_LAST_STAGE = 140;

    private static final int BAR_Y_BESURE = 60;

    private static final float STAGE_TEXT_SIZE_SM = 22.0f;

    private static final float STAGE_TEXT_SIZE_SM2 = 17.0f;

    private static final float STAGE_TEXT_SIZE_MD = 36.0f;

    private static final float STAGE_TEXT_SIZE_MD2 = 35.0f;

    private static final float STAGE_TEXT_SIZE_MD3 = 20.0f;

    private static final float STAGE_TEXT_SIZE_MED = 30.0f;

    private static final float STAGE_TEXT_SIZE_MED2 = 25.0f;

    private static final float STAGE_TEXT_SIZE_LRG = 40.0f;

    private static final float STAGE_TEXT_SIZE_LRG2 = 27.0f;

    private static final float STAGE_TEXT_SIZE_LG2 = 50.0f;

    private static final float PLAY_AGAIN_SIZE = 28.0f;

    private boolean canReplayJingle;

    private boolean canReplayBrotherJohn;
    boolean isLooping;
    /**
     * Counts toggleSpeedAlt presses. It only ever holds 0 or 1, because it wraps to 0 on reaching
     * 2.
     */
    private int playIndexB;
    /**
     * Counts toggleSpeed presses, with the same 0 or 1 range as playIndexB.
     */
    private int playIndex;

      public LessonPlayer(SynthHost host)
      {
          super(host);
          gameHost=(GameHost)host;
          activity=(Activity)host;
          prefs=PreferenceManager.getDefaultSharedPreferences(activity);
          // Maps the sheet speed setting "0" to "3" onto elapsed values 0.3, 0.5, 1 and 1.35, with
          // "2" (1.0) as the default. Any other stored string matches no case and leaves elapsed
          // at 0.
          String settingValue=prefs.getString("prefSheetSpeed","2");
          switch (settingValue){
              case "0" : elapsed=0.3f;break;
              case "1" : elapsed=0.5f;break;
              case "2" : elapsed=1f;break;
              case "3" : elapsed=1.35f;break;
          }

          mediaPlayer=new MediaPlayer();
          // Playback completion is delivered back to this instance.
          mediaPlayer.setOnCompletionListener(this);
          audioEnabled=prefs.getBoolean("prefAudio",true);
          finished2=false;
          // demoMode and debugMode are static, so each new LessonPlayer resets them for every
          // other user of the class.
          demoMode=false;

          frameIndex=0;
          countdown=0;
          noteAlpha=0;
          slideOffset=0;
          comboLevel=0;
          playIndex=0;
          playIndexB=0;
          debugMode=true;
          introDone=false;
          introPlayed=false;
          running4=false;
          isCountdown=false;
          barFlashing=false;
          barHidden=false;
          awaitingInput1=true;
          awaitingInput2=true;
          awaitingInput3=true;
          isFadingOut=false;
          isFadingIn=false;
          fadeDone=false;
          handIndex=0;
          choice1 = false;
          choice2 = false;
          choice3 = false;
          choice4 = true;
          choice5 = false;
          choice6 = false;
          flashing1= false;
          bottomBarImage= Assets.c4Texture;
          stage=gameHost.getPage();
          highestLesson=gameHost.getLessonsStarted();

          // Lets slideIntro run. slideIntro clears it once the icon has landed, so the intro slide
          // happens only once per instance.
          finished=true;
          barTop=260;
          barBottom=280;
          iconY=600;
          bgLeft=450;
          bgRight=300;
          fallDotX=-100;
          bottomY=250;
          dotSize=42;
          speed=140;
          bgTop=255;
          bodyImage= Assets.oneHandInvertedTexture;
          hintImage= Assets.numbers123Texture;

          waiting=false;
          dotActive1=false;
          dotActive2=false;
          dotActive3=false;
          dotActive4=false;
          dotActive5=false;
          dotActive6=false;
          beatPending =false;
          dotsVisible=false;
          spriteX=805;
          spriteY=600;
          missedNotes =0;
          countIndex=0;
          correctCount=0;
          startTime=0;

          // When the menu has unlockChecked set, the lesson comes from the menu selection and
          // stage is forced to 1. This overrides the value read from getStage() above. No
          // stage-dependent branch below matches stage 1, so lesson 4 then gets flashCount 415 and
          // no dot flag or special stage is set.
          if(LessonsMenuActivity.unlockChecked){
              lessonIndex=LessonsMenuActivity.selectedLesson;
              stage=1;
          }else{
              lessonIndex = gameHost.getLesson();
          }
          // flashCount is set only for lessons 4 and 5. It stays 0 for every other lesson.
          if(lessonIndex==4){
              if(stage==9||stage==11||stage==13){
                  flashCount=390;
              }else{
                  flashCount = 415;
              }
          }else if(lessonIndex==5){
              flashCount=400;
          }

          hintX=175;
          // Runs after lessonIndex and stage are final and before the host flags below are copied.
          gameHost.showAdBanner();
          // Sets at most one dot flag. Every lesson and stage pair here also appears in the
          // special-stage list below, for example lesson 8 stages 7 and 11.
          if(lessonIndex==6){
              if(stage==12){
                  dotActive1=true;
              }else if (stage==17){
                  dotActive5=true;
              }
          }else if(lessonIndex==7){
              if(stage==8){
                  dotActive4=true;
              }
          }else if(lessonIndex==8){
              if(stage==7){
                  dotActive4=true;
              }else if(stage==11){
                  dotActive1=true;
              }
          }else if(lessonIndex==9){
              if(stage==10){
                  dotActive3=true;
              }
          }else if(lessonIndex==10){
              if(stage==19){
                  dotActive1=true;
              }
          }
          hasSoundA=gameHost.hasMovedNumbersToNotes();
          challengeStarted=gameHost.hasAddedOneG();
          finalStarted=gameHost.hasAddedOneC();
          hasSoundD=gameHost.hasAddedOneF();
          gateOpen=gameHost.hasBarLinesToAuntRhody();
          checkPending=gameHost.hasNumbersToAuntRhody();
          firstOneSpoken=gameHost.hasNamedNoteOne();
          firstTwoSpoken=gameHost.hasNumberedNoteOne();
          hasSoundG=gameHost.hasNamedNoteThree();
          hasSoundH=gameHost.hasNamedNoteTwo();
          fifthsStarted=gameHost.hasNumberedNoteTwo();
          hasSoundJ=gameHost.hasNumberedNoteThree();
          auClaireIntroSent=gameHost.hasPlayedAuClaire();
          brotherJohnPlayed=gameHost.hasPlayedTisket();
          assetsLoaded=gameHost.hasPlayedRockin();
          pendingStep=false;
          bonusOpened=false;
          fifthsSecondTry=false;
          markTempoThree=gameHost.hasPlayedGoodKing();
          fifthsIntroSent=gameHost.hasPlayedMyFifth();
          brotherJohnSetUp=gameHost.hasPlayedBrotherJohn();
          holdStep=false;
          beatCounterSet=false;
          columnSelected=false;
          altPlaying=false;
          hasSoundZ=gameHost.hasPlayedJingleBells();
          // The display starts on frame1, which is also the first entry of frames. The list holds
          // four frames. Its initial capacity of 6 is not a limit.
          currentImage= Assets.book1Texture;
          frames.add(Assets.book1Texture);
          frames.add(Assets.book2Texture);
          frames.add(Assets.book3Texture);
          frames.add(Assets.book6Texture);

          // Only the listed lesson and stage pairs get prepareSpecialStage(). For example, lesson
          // 9 qualifies only at stages 4 and 10.
          if(lessonIndex==6&&(stage==8||stage==12||stage==17)){
              gameHost.hideAdBanner();
          }else if(lessonIndex==7&&(stage==6||stage==8||stage==14)){
              gameHost.hideAdBanner();
          }else if(lessonIndex==8&&(stage==4||stage==7||stage==11)){
              gameHost.hideAdBanner();
          }else if(lessonIndex==9&&(stage==4||stage==10)){
              gameHost.hideAdBanner();
          }else if(lessonIndex==10&&stage==19){
              gameHost.hideAdBanner();
          }

          cloudAlpha1=255;
          cloudAlpha2=255;
          cloudY1=320;
          cloudX1=480;
          cloudY2=300;
          cloudX2=480;
          bubbleImage1= Assets.rightHand1Texture;
          bubbleImageA= Assets.leftHand1Texture;
          bubbleImageB= Assets.leftHand1Texture;
          random=new Random();


          // Decoded once per instance and stored as ARGB4444, which uses 16 bits per pixel instead
          // of the 32 bits of ARGB8888.
          Bitmap bitmap= BitmapFactory.decodeResource(activity.getResources(), R.drawable.blue);
          backgroundImage = new BitmapImage(bitmap, Renderer.PixelFormat.ARGB4444);

    }

    // Moves the intro icon up until it reaches its resting position, then starts the countdown.
    private void slideIntro(float deltaTime) {

        if(finished){
        barFlashing=false;
        // Moves the icon up at 370 px per second. Because iconY is an int, the compound assignment
        // truncates each step. At deltaTime 0.016, 600 becomes 594, and a frame shorter than 1/370
        // s moves it up one pixel. From the starting 600, the 454 px to 146 take about 1.2 s.
        if(iconY>146){
            iconY-=370*deltaTime;
        }else{

            // Clamps any overshoot to the resting row, then switches to the countdown. Clearing
            // finished stops further calls from doing anything.
            iconY=146;
            introDone=true;
            isCountdown=true;
            finished=false;

        }
    }


    }

    // Closes the loading dialog if it is still showing, then handles the pending input.
    @Override
    public void update(float f) {
        if(LoadingScreen.loadingDialog!=null&&LoadingScreen.loadingDialog.isShowing()){
            LoadingScreen.loadingDialog.cancel();
        }
        // The float argument is passed through to handleTouches unchanged, together with the host's
        // touch events.
        final List<Input.TouchEvent> touches = host.getInput().getTouchEvents();
        handleTouches(touches,f);
    }

    /**
     * Hit-tests every touch in the list, then advances the per-frame state once using delta.
     * touch.type selects what happens: 0 runs the hit tests and 1 calls resetFlags(). x goes up
     * to 800 and y up to 480. Every rectangle test is
     * inclusive at both ends.
     */
    private void handleTouches(List<TouchEvent> touches, float delta) {
        int size = touches.size();
        TouchEvent touch = null;

        for (int i = 0; i < size; i++) {
            try {
                touch = touches.get(i);
            } catch (Exception e) {}

            // This is set by a menu pick for lessons 4 to 10. Because this check runs before the
            // menu block, the intro starts on a later touch, not on the one that picked the
            // lesson. iconY starts at 146 and the intro moves it to 600.
            if (finished && touch.type == AndroidInput.TOUCH_DOWN) {
                iconY = 146;
                introDone = true;
                isCountdown = true;
                finished = false;
            }

            // Only while barFlashing is set, this button toggles isFadingOut. That opens the
            // lesson-menu block below and disables the key block.
            if (barFlashing && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 729 && touch.x <= 792 && touch.y >= 267 && touch.y <= 330) {
                isFadingOut = !isFadingOut;
            }

            if (barFlashing && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 665 && touch.x <= 728 && touch.y >= 264 && touch.y <= 327) {
                if (!demoMode) {
                    audioEnabled = !audioEnabled;
                }

                // In demo mode audioEnabled never changes here, so each tap replays the lesson
                // audio whenever it is already on. Outside demo mode, playback is stopped before
                // reloadTrack(), and only when midiFile exists. Otherwise the flag turns on with
                // nothing playing.
                if (audioEnabled) {
                    if (demoMode) {
                        gameHost.requestAudioLessonDownload(lessonIndex);
                    } else if (midiFile != null && midiFile.exists()) {
                        stopPlayback();
                        reloadTrack();
                    }
                } else {
                    stopPlayback();
                }
            }

            // stepBack() and stepForward() respond only while running4 is set.
            if (running4 && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 31 && touch.x <= 111 && touch.y >= 166 && touch.y <= 246) {
                stepBack();
            }

            if (running4 && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 666 && touch.x <= 746 && touch.y >= 166 && touch.y <= 246) {
                stepForward();
            }

            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 283 && touch.x <= 330 && touch.y >= 267 && touch.y <= 295) {
                selectChoice1();
                // Slide rule for the keyboard: moving to a higher-numbered position starts
                // slideOffset at 0 and runs it down to -800. Moving to a lower-numbered one starts
                // at -800 and runs it up to 0. The target image is installed in bottomBarImage
                // only when the slide ends.
                if (bottomBarImage != Assets.c1Texture) {
                    flashing1 = true;
                    slideOffset = -800;
                }
            }

            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 307 && touch.x <= 354 && touch.y >= 267 && touch.y <= 295) {
                selectChoice2();
                flashing1 = false;
                if (bottomBarImage != Assets.c2Texture) {
                    flashing1 = true;
                    if (bottomBarImage == Assets.c1Texture) {
                        slideOffset = 0;
                    } else if (bottomBarImage == Assets.c3Texture || bottomBarImage == Assets.c4Texture || bottomBarImage == Assets.c5Texture || bottomBarImage == Assets.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }

            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 342 && touch.x <= 389 && touch.y >= 267 && touch.y <= 295) {
                selectChoice3();
                flashing1 = false;
                if (bottomBarImage != Assets.c3Texture) {
                    flashing1 = true;
                    if (bottomBarImage == Assets.c1Texture || bottomBarImage == Assets.c2Texture) {
                        slideOffset = 0;
                    } else if (bottomBarImage == Assets.c4Texture || bottomBarImage == Assets.c5Texture || bottomBarImage == Assets.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }

            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 388 && touch.x <= 435 && touch.y >= 267 && touch.y <= 295) {
                selectChoice4();
                flashing1 = false;
                if (bottomBarImage != Assets.c4Texture) {
                    flashing1 = true;
                    if (bottomBarImage == Assets.c1Texture || bottomBarImage == Assets.c2Texture || bottomBarImage == Assets.c3Texture) {
                        slideOffset = 0;
                    } else if (bottomBarImage == Assets.c5Texture || bottomBarImage == Assets.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }

            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 434 && touch.x <= 481 && touch.y >= 267 && touch.y <= 295) {
                selectChoice5();
                flashing1 = false;

                if (bottomBarImage != Assets.c5Texture) {
                    flashing1 = true;

                    if (bottomBarImage == Assets.c1Texture
                            || bottomBarImage == Assets.c2Texture
                            || bottomBarImage == Assets.c3Texture
                            || bottomBarImage == Assets.c4Texture) {
                        slideOffset = 0;
                    } else if (bottomBarImage == Assets.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }

            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 475 && touch.x <= 522 && touch.y >= 267 && touch.y <= 295) {
                selectChoice6();
                if (bottomBarImage != Assets.c6Texture) {
                    flashing1 = true;
                    slideOffset = 0;
                }
            }

            // This band and the one below cancel any position slide and park slideOffset at an end
            // value. flashing3 and flashing2 are raised only when the keyboard is not already at
            // the matching end position.
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 191 && touch.x <= 279 && touch.y >= 266 && touch.y <= 298) {
                if (bottomBarImage != Assets.c1Texture) {
                    flashing3 = true;
                }

                flashing1 = false;
                slideOffset = -800;
            }

            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 524 && touch.x <= 615 && touch.y >= 265 && touch.y <= 298) {
                if (bottomBarImage != Assets.c6Texture) {
                    flashing2 = true;
                }

                flashing1 = false;
                slideOffset = 0;
            }

            // Key taps play the note for the selected keyboard position
            if (lessonIndex > 5 && running4 && !isFadingOut) {
                // White-key samples step by 7 per keyboard position (whiteKey1, 8, 15, ...).
                // Position k plays whiteKey(slot + 7 * (k - 1)), so the third key at position 4
                // plays whiteKey24. If several choice flags are set, the first one wins. Each key
                // has two rectangles: a wide one whose top range overlaps no black-key range, and
                // a strip at y 460-480 that spans the full key.
                if (touch.type == AndroidInput.TOUCH_DOWN
                        && (touch.x >= 0 && touch.x <= 47 && touch.y >= 320 && touch.y <= 480
                        || touch.x >= 0 && touch.x <= 80 && touch.y >= 460 && touch.y <= 480)) {
                    if (choice1) {
                        Assets.c1Sound.play(1.0F);
                    } else if (choice2) {
                        Assets.c2Sound.play(1.0F);
                    } else if (choice3) {
                        Assets.c3Sound.play(1.0F);
                    } else if (choice4) {
                        Assets.c4Sound.play(1.0F);
                    } else if (choice5) {
                        Assets.c5Sound.play(1.0F);
                    } else if (choice6) {
                        Assets.c6Sound.play(1.0F);
                    }
                    enableWaitMode();
                }

                if (touch.type == AndroidInput.TOUCH_DOWN
                        && (touch.x >= 101 && touch.x <= 141 && touch.y >= 320 && touch.y <= 480
                        || touch.x >= 83 && touch.x <= 159 && touch.y >= 460 && touch.y <= 480)) {
                    if (choice1) {
                        Assets.d1Sound.play(1.0F);
                    } else if (choice2) {
                        Assets.d2Sound.play(1.0F);
                    } else if (choice3) {
                        Assets.d3Sound.play(1.0F);
                    } else if (choice4) {
                        Assets.d4Sound.play(1.0F);
                    } else if (choice5) {
                        Assets.d5Sound.play(1.0F);
                    } else if (choice6) {
                        Assets.d6Sound.play(1.0F);
                    }
                    pressSecondKey();
                }

                if (touch.type == AndroidInput.TOUCH_DOWN
                        && (touch.x >= 194 && touch.x <= 238 && touch.y >= 360 && touch.y <= 480
                        || touch.x >= 161 && touch.x <= 238 && touch.y >= 460 && touch.y <= 480)) {
                    if (choice1) {
                        Assets.e1Sound.play(1.0F);
                    } else if (choice2) {
                        Assets.e2Sound.play(1.0F);
                    } else if (choice3) {
                        Assets.e3Sound.play(1.0F);
                    } else if (choice4) {
                        Assets.e4Sound.play(1.0F);
                    } else if (choice5) {
                        Assets.e5Sound.play(1.0F);
                    } else if (choice6) {
                        Assets.e6Sound.play(1.0F);
                    }
                    onActionA();
                }

                if (touch.type == AndroidInput.TOUCH_DOWN
                        && (touch.x >= 242 && touch.x <= 284 && touch.y >= 360 && touch.y <= 480
                        || touch.x >= 242 && touch.x <= 319 && touch.y >= 460 && touch.y <= 480)) {
                    if (choice1) {
                        Assets.f1Sound.play(1.0F);
                    } else if (choice2) {
                        Assets.f2Sound.play(1.0F);
                    } else if (choice3) {
                        Assets.f3Sound.play(1.0F);
                    } else if (choice4) {
                        Assets.f4Sound.play(1.0F);
                    } else if (choice5) {
                        Assets.f5Sound.play(1.0F);
                    } else if (choice6) {
                        Assets.f6Sound.play(1.0F);
                    }
                    onActionC();
                }

                if (touch.type == AndroidInput.TOUCH_DOWN
                        && (touch.x >= 338 && touch.x <= 375 && touch.y >= 360 && touch.y <= 480
                        || touch.x >= 332 && touch.x <= 400 && touch.y >= 460 && touch.y <= 480)) {
                    if (choice1) {
                        Assets.g1Sound.play(1.0F);
                    } else if (choice2) {
                        Assets.g2Sound.play(1.0F);
                    } else if (choice3) {
                        Assets.g3Sound.play(1.0F);
                    } else if (choice4) {
                        Assets.g4Sound.play(1.0F);
                    } else if (choice5) {
                        Assets.g5Sound.play(1.0F);
                    } else if (choice6) {
                        Assets.g6Sound.play(1.0F);
                    }
                    onActionD();
                }

                if (touch.type == AndroidInput.TOUCH_DOWN
                        && (touch.x >= 429 && touch.x <= 465 && touch.y >= 360 && touch.y <= 480
                        || touch.x >= 401 && touch.x <= 479 && touch.y >= 460 && touch.y <= 480)) {
                    if (choice1) {
                        Assets.a1Sound.play(1.0F);
                    } else if (choice2) {
                        Assets.a2Sound.play(1.0F);
                    } else if (choice3) {
                        Assets.a3Sound.play(1.0F);
                    } else if (choice4) {
                        Assets.a4Sound.play(1.0F);
                    } else if (choice5) {
                        Assets.a5Sound.play(1.0F);
                    } else if (choice6) {
                        Assets.a6Sound.play(1.0F);
                    }
                    // The callback names do not follow key order: the sixth white key calls
                    // onStepAdvance() and the tenth calls onActionB(). Keep each callback tied to
                    // its rectangle when editing.
                    onStepAdvance();
                }

                if (touch.type == AndroidInput.TOUCH_DOWN
                        && (touch.x >= 518 && touch.x <= 559 && touch.y >= 360 && touch.y <= 480
                        || touch.x >= 481 && touch.x <= 559 && touch.y >= 460 && touch.y <= 480)) {
                    if (choice1) {
                        Assets.b1Sound.play(1.0F);
                    } else if (choice2) {
                        Assets.b2Sound.play(1.0F);
                    } else if (choice3) {
                        Assets.b3Sound.play(1.0F);
                    } else if (choice4) {
                        Assets.b4Sound.play(1.0F);
                    } else if (choice5) {
                        Assets.b5Sound.play(1.0F);
                    } else if (choice6) {
                        Assets.b6Sound.play(1.0F);
                    }
                    pressUnusedKey();
                }

                if (touch.type == AndroidInput.TOUCH_DOWN
                        && (touch.x >= 562 && touch.x <= 610 && touch.y >= 360 && touch.y <= 480
                        || touch.x >= 562 && touch.x <= 640 && touch.y >= 460 && touch.y <= 480)) {
                    // Keys eight to ten continue into the next position's samples. With choice1
                    // this key plays whiteKey8, the same sample as the first key under choice2.
                    if (choice1) {
                        Assets.c2Sound.play(1.0F);
                    } else if (choice2) {
                        Assets.c3Sound.play(1.0F);
                    } else if (choice3) {
                        Assets.c4Sound.play(1.0F);
                    } else if (choice4) {
                        Assets.c5Sound.play(1.0F);
                    } else if (choice5) {
                        Assets.c6Sound.play(1.0F);
                    } else if (choice6) {
                        Assets.c7Sound.play(1.0F);
                    }
                    startAnimation();
                }

                if (touch.type == AndroidInput.TOUCH_DOWN
                        && (touch.x >= 661 && touch.x <= 700 && touch.y >= 320 && touch.y <= 480
                        || touch.x >= 643 && touch.x <= 720 && touch.y >= 460 && touch.y <= 480)) {
                    if (choice1) {
                        Assets.d2Sound.play(1.0F);
                    } else if (choice2) {
                        Assets.d3Sound.play(1.0F);
                    } else if (choice3) {
                        Assets.d4Sound.play(1.0F);
                    } else if (choice4) {
                        Assets.d5Sound.play(1.0F);
                    } else if (choice5) {
                        Assets.d6Sound.play(1.0F);
                    } else if (choice6) {
                        Assets.d7Sound.play(1.0F);
                    }
                    pressSecondKeyAlt();
                }

                if (touch.type == AndroidInput.TOUCH_DOWN
                        && (touch.x >= 752 && touch.x <= 800 && touch.y >= 320 && touch.y <= 480
                        || touch.x >= 720 && touch.x <= 800 && touch.y >= 460 && touch.y <= 480)) {
                    if (choice1) {
                        Assets.e2Sound.play(1.0F);
                    } else if (choice2) {
                        Assets.e3Sound.play(1.0F);
                    } else if (choice3) {
                        Assets.e4Sound.play(1.0F);
                    } else if (choice4) {
                        Assets.e5Sound.play(1.0F);
                    } else if (choice5) {
                        Assets.e6Sound.play(1.0F);
                    } else if (choice6) {
                        Assets.e7Sound.play(1.0F);
                    }
                    onActionB();
                }

                // Black-key samples step by 5 per position. Position k plays blackKey(n + 5 * (k -
                // 1)), so this key plays blackKey3, 8, 13, 18, ... across the positions.
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 289 && touch.x <= 336 && touch.y >= 326 && touch.y <= 395) {
                    if (choice1) {
                        Assets.f1AltSound.play(1.0F);
                    } else if (choice2) {
                        Assets.f2AltSound.play(1.0F);
                    } else if (choice3) {
                        Assets.f3AltSound.play(1.0F);
                    } else if (choice4) {
                        Assets.f4AltSound.play(1.0F);
                    } else if (choice5) {
                        Assets.f5AltSound.play(1.0F);
                    } else if (choice6) {
                        Assets.f6AltSound.play(1.0F);
                    }
                    onLayoutA();
                }

                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 378 && touch.x <= 427 && touch.y >= 326 && touch.y <= 395) {
                    if (choice1) {
                        Assets.g1AltSound.play(1.0F);
                    } else if (choice2) {
                        Assets.g2AltSound.play(1.0F);
                    } else if (choice3) {
                        Assets.g3AltSound.play(1.0F);
                    } else if (choice4) {
                        Assets.g4AltSound.play(1.0F);
                    } else if (choice5) {
                        Assets.g5AltSound.play(1.0F);
                    } else if (choice6) {
                        Assets.g6AltSound.play(1.0F);
                    }
                    onLayoutB();
                }

                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 469 && touch.x <= 517 && touch.y >= 326 && touch.y <= 395) {
                    if (choice1) {
                        Assets.a1AltSound.play(1.0F);
                    } else if (choice2) {
                        Assets.a2AltSound.play(1.0F);
                    } else if (choice3) {
                        Assets.a3AltSound.play(1.0F);
                    } else if (choice4) {
                        Assets.a4AltSound.play(1.0F);
                    } else if (choice5) {
                        Assets.a5AltSound.play(1.0F);
                    } else if (choice6) {
                        Assets.a6AltSound.play(1.0F);
                    }
                    setMetronomeActive();
                }

                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 612 && touch.x <= 660 && touch.y >= 326 && touch.y <= 395) {
                    if (choice1) {
                        Assets.c2AltSound.play(1.0F);
                    } else if (choice2) {
                        Assets.c3AltSound.play(1.0F);
                    } else if (choice3) {
                        Assets.c4AltSound.play(1.0F);
                    } else if (choice4) {
                        Assets.c5AltSound.play(1.0F);
                    } else if (choice5) {
                        Assets.c6AltSound.play(1.0F);
                    } else if (choice6) {
                        Assets.c6AltSound.play(1.0F);
                    }
                    selectPlay();
                }

                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 707 && touch.x <= 751 && touch.y >= 326 && touch.y <= 395) {
                    if (choice1) {
                        Assets.d2AltSound.play(1.0F);
                    } else if (choice2) {
                        Assets.d3AltSound.play(1.0F);
                    } else if (choice3) {
                        Assets.d4AltSound.play(1.0F);
                    } else if (choice4) {
                        Assets.d5AltSound.play(1.0F);
                    } else if (choice5) {
                        Assets.d6AltSound.play(1.0F);
                    } else if (choice6) {
                        Assets.d7AltSound.play(1.0F);
                    }
                    enableHints();
                }
            }

            // These two black keys sit outside the lessonIndex > 5 block. They sound from lesson 2
            // on, or in lesson 1 after stage 6. toggleSpeed() is called whether or not a note plays.
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 53 && touch.x <= 100 && touch.y >= 326 && touch.y <= 395) {
                if (lessonIndex == 1 && stage > 6 && running4 && !isFadingOut
                        || lessonIndex > 1 && running4 && !isFadingOut) {
                    if (choice1) {
                        Assets.c1AltSound.play(1.0F);
                    } else if (choice2) {
                        Assets.c2AltSound.play(1.0F);
                    } else if (choice3) {
                        Assets.c3AltSound.play(1.0F);
                    } else if (choice4) {
                        Assets.c4AltSound.play(1.0F);
                    } else if (choice5) {
                        Assets.c5AltSound.play(1.0F);
                    } else if (choice6) {
                        Assets.c6AltSound.play(1.0F);
                    }
                }
                toggleSpeed();
            }

            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 146 && touch.x <= 192 && touch.y >= 326 && touch.y <= 395) {
                if (lessonIndex == 1 && stage > 6 && running4 && !isFadingOut
                        || lessonIndex > 1 && running4 && !isFadingOut) {
                    if (choice1) {
                        Assets.d1AltSound.play(1.0F);
                    } else if (choice2) {
                        Assets.d2AltSound.play(1.0F);
                    } else if (choice3) {
                        Assets.d3AltSound.play(1.0F);
                    } else if (choice4) {
                        Assets.d4AltSound.play(1.0F);
                    } else if (choice5) {
                        Assets.d5AltSound.play(1.0F);
                    } else if (choice6) {
                        Assets.d6AltSound.play(1.0F);
                    }
                }
                toggleSpeedAlt();
            }

            // Lesson menu: the first page (handIndex 0) opens lessons 1-11, the second page lessons 12-20
            if (isFadingOut && touch.type == AndroidInput.TOUCH_DOWN) {
                if (touch.x >= 143 && touch.x <= 258 && touch.y >= 191 && touch.y <= 293) {
                    if (handIndex == 0) {
                        isFadingOut = false;
                        lessonIndex = 1;
                        stage = 1;
                        gameHost.setPage(stage);
                        gameHost.setLesson(lessonIndex);
                        LoadingScreen.loadFirstLessons(host);
                        // This return leaves handleTouches entirely. Any remaining touches, the
                        // per-lesson update and all the animation steps below are skipped for this
                        // call.
                        return;
                    }

                    if (handIndex == 1) {
                        // The lock rule is the same on both pages: lesson N opens only when
                        // highestLesson is above N - 1. Lessons 1 to 4 on the first page are never
                        // locked.
                        if (highestLesson > 11) {
                            isFadingOut = false;
                            lessonIndex = 12;
                            stage = 1;
                            gameHost.setPage(stage);
                            gameHost.setLesson(lessonIndex);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }

                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eleven), 1);
                    }
                    // Every path here returns, so a tap on the shared row 258 never also reaches
                    // the rectangle below.
                    return;
                }

                if (touch.x >= 258 && touch.x <= 373 && touch.y >= 191 && touch.y <= 293) {
                    if (handIndex == 0) {
                        isFadingOut = false;
                        lessonIndex = 2;
                        stage = 1;
                        gameHost.setPage(stage);
                        gameHost.setLesson(lessonIndex);
                        LoadingScreen.loadFirstLessons(host);
                    } else if (handIndex == 1) {
                        if (highestLesson > 12) {
                            isFadingOut = false;
                            lessonIndex = 13;
                            stage = 1;
                            gameHost.setPage(stage);
                            gameHost.setLesson(lessonIndex);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }

                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_twelve), 1);
                    }
                }

                if (touch.x >= 143 && touch.x <= 258 && touch.y >= 296 && touch.y <= 398) {
                    if (handIndex == 0) {
                        isFadingOut = false;
                        lessonIndex = 3;
                        stage = 1;
                        gameHost.setPage(stage);
                        gameHost.setLesson(lessonIndex);
                        LoadingScreen.loadFirstLessons(host);
                    } else if (handIndex == 1) {
                        if (highestLesson > 13) {
                            isFadingOut = false;
                            lessonIndex = 14;
                            stage = 1;
                            gameHost.setPage(stage);
                            gameHost.setLesson(lessonIndex);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }

                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_thirteen), 1);
                    }
                }

                if (touch.x >= 258 && touch.x <= 373 && touch.y >= 296 && touch.y <= 398) {
                    // Lessons 4 to 10 run inside this player rather than through LoadingScreen.
                    // Clearing running4 and setting finished makes a later touch with left == 0
                    // replay the intro. Unlike lessons 1 to 3 and 11 to 20, saveLesson() is not
                    // called here.
                    if (handIndex == 0) {
                        isFadingOut = false;
                        lessonIndex = 4;
                        running4 = false;
                        finished = true;
                        stage = 1;
                        gameHost.setPage(stage);
                    } else if (handIndex == 1) {
                        if (highestLesson > 14) {
                            isFadingOut = false;
                            lessonIndex = 15;
                            stage = 1;
                            gameHost.setPage(stage);
                            gameHost.setLesson(lessonIndex);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }

                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_fourteen), 1);
                    }
                }

                if (touch.x >= 143 && touch.x <= 258 && touch.y >= 385 && touch.y <= 487) {
                    // onLessonMenuTap() runs before the lock check, so it also fires on locked
                    // cells and on the page-switch cells.
                    gameHost.showAdBanner();
                    if (handIndex == 0) {
                        if (highestLesson > 4) {
                            isFadingOut = false;
                            lessonIndex = 5;
                            stage = 1;
                            running4 = false;
                            finished = true;
                            gameHost.setPage(stage);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_four), 1);
                        }
                    } else if (handIndex == 1) {
                        // On the second page this cell goes back to the first page instead of
                        // opening a lesson.
                        handIndex = 0;
                    }
                }

                if (touch.x >= 258 && touch.x <= 373 && touch.y >= 385 && touch.y <= 487) {
                    gameHost.showAdBanner();
                    if (handIndex == 0) {
                        if (highestLesson > 5) {
                            isFadingOut = false;
                            lessonIndex = 6;
                            stage = 1;
                            running4 = false;
                            finished = true;
                            gameHost.setPage(stage);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_five), 1);
                        }
                    } else if (handIndex == 1) {
                        if (highestLesson > 15) {
                            isFadingOut = false;
                            lessonIndex = 16;
                            stage = 1;
                            gameHost.setPage(stage);
                            gameHost.setLesson(lessonIndex);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }

                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_fifteen), 1);
                    }
                }

                if (touch.x >= 380 && touch.x <= 495 && touch.y >= 191 && touch.y <= 293) {
                    gameHost.showAdBanner();
                    if (handIndex == 0) {
                        if (highestLesson > 6) {
                            isFadingOut = false;
                            lessonIndex = 7;
                            stage = 1;
                            running4 = false;
                            finished = true;
                            gameHost.setPage(stage);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_six), 1);
                        }
                    } else if (handIndex == 1) {
                        if (highestLesson > 16) {
                            isFadingOut = false;
                            lessonIndex = 17;
                            stage = 1;
                            gameHost.setPage(stage);
                            gameHost.setLesson(lessonIndex);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }

                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_sixteen), 1);
                    }
                }

                if (touch.x >= 495 && touch.x <= 610 && touch.y >= 191 && touch.y <= 293) {
                    gameHost.showAdBanner();
                    if (handIndex == 0) {
                        if (highestLesson > 7) {
                            isFadingOut = false;
                            lessonIndex = 8;
                            stage = 1;
                            running4 = false;
                            finished = true;
                            gameHost.setPage(stage);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_seven), 1);
                        }
                    } else if (handIndex == 1) {
                        if (highestLesson > 17) {
                            isFadingOut = false;
                            lessonIndex = 18;
                            stage = 1;
                            gameHost.setPage(stage);
                            gameHost.setLesson(lessonIndex);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }

                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_seventeen), 1);
                    }
                }

                if (touch.x >= 380 && touch.x <= 495 && touch.y >= 296 && touch.y <= 398) {
                    gameHost.showAdBanner();
                    if (handIndex == 0) {
                        if (highestLesson > 8) {
                            isFadingOut = false;
                            lessonIndex = 9;
                            stage = 1;
                            running4 = false;
                            finished = true;
                            gameHost.setPage(stage);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eight), 1);
                        }
                    } else if (handIndex == 1) {
                        if (highestLesson > 18) {
                            isFadingOut = false;
                            lessonIndex = 19;
                            stage = 1;
                            gameHost.setPage(stage);
                            gameHost.setLesson(lessonIndex);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }

                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eighteen), 1);
                    }
                }

                if (touch.x >= 495 && touch.x <= 610 && touch.y >= 296 && touch.y <= 398) {
                    gameHost.showAdBanner();
                    if (handIndex == 0) {
                        if (highestLesson > 9) {
                            isFadingOut = false;
                            lessonIndex = 10;
                            stage = 1;
                            running4 = false;
                            finished = true;
                            gameHost.setPage(stage);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_nine), 1);
                        }
                    } else if (handIndex == 1) {
                        if (highestLesson > 19) {
                            isFadingOut = false;
                            lessonIndex = 20;
                            stage = 1;
                            gameHost.setPage(stage);
                            gameHost.setLesson(lessonIndex);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }

                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_ninteen), 1);
                    }
                }

                if (touch.x >= 380 && touch.x <= 495 && touch.y >= 385 && touch.y <= 487) {
                    gameHost.showAdBanner();
                    if (handIndex == 0) {
                        if (highestLesson > 10) {
                            isFadingOut = false;
                            lessonIndex = 11;
                            stage = 1;
                            gameHost.setPage(stage);
                            gameHost.setLesson(lessonIndex);
                            // Lesson 11 loads only when GameActivityBase.lesson11Unlocked is set.
                            // Otherwise the unlock prompt shows once, and stays suppressed until
                            // the next intro ends and clears introPlayed.
                            if (GameActivityBase.lesson11Unlocked) {
                                LoadingScreen.loadThirdLessons(host);
                                return;
                            }

                            if (!introPlayed) {
                                gameHost.promptUnlockLesson11();
                                introPlayed = true;
                            }

                            spriteY = 700;
                            message = "";
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_ten), 1);
                        }
                    } else if (handIndex == 1) {
                    }
                }

                if (touch.x >= 495 && touch.x <= 610 && touch.y >= 385 && touch.y <= 487) {
                    gameHost.showAdBanner();
                    if (handIndex == 0) {
                        if (highestLesson > 11) {
                            // This switches to the page for lessons 12 to 20, gated by the same
                            // rule as lesson 12.
                            handIndex = 1;
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eleven), 1);
                        }
                    }
                }
            }

            if (touch.type == AndroidInput.TOUCH_DOWN) {
                if (lessonIndex == 4) {
                    if (stage == 5 || stage == 9 || stage == 11 || stage == 13) {
                        if (touch.x >= 175 && touch.x <= 293 && touch.y >= 415 && touch.y <= 471) {
                            // Each condition lists the countIndex values for which this button
                            // is correct in stages 5, 9, 11 and 13. A question can accept more
                            // than one button. For example, stage 5 question 2 is correct on both
                            // the first and the second button.
                            if (stage == 5 && (countIndex == 0 || countIndex == 2 || countIndex == 4 || countIndex == 6 || countIndex == 7 || countIndex == 8)
                                    || stage == 9 && (countIndex == 0 || countIndex == 3) || stage == 11 && (countIndex == 0 || countIndex == 2 || countIndex == 3)
                                    || stage == 13 && (countIndex == 1 || countIndex == 3)) {
                                // comboLevel 1 marks a correct answer and 2 a wrong one. Every
                                // scored tap increments one of the counters.
                                comboLevel = 1;
                                ++correctCount;
                                gameHost.incrementCorrectHits();
                                Assets.ohSound.play(1.0F);
                            } else {
                                comboLevel = 2;
                                Assets.starSound.play(1.0F);
                                ++missedNotes;
                                gameHost.incrementMissedHits();
                            }
                        } else if (touch.x >= 315 && touch.x <= 433 && touch.y >= 415 && touch.y <= 471) {
                            if (stage == 5 && (countIndex == 1 || countIndex == 2 || countIndex == 3 || countIndex == 5 || countIndex == 6 || countIndex == 8)
                                    || stage == 9 && (countIndex == 1 || countIndex == 2 || countIndex == 3) || stage == 11 && (countIndex == 1 || countIndex == 2)
                                    || stage == 13 && (countIndex == 0 || countIndex == 2 || countIndex == 3)) {
                                comboLevel = 1;
                                ++correctCount;
                                gameHost.incrementCorrectHits();
                                Assets.ohSound.play(1.0F);
                            } else {
                                comboLevel = 2;
                                Assets.starSound.play(1.0F);
                                ++missedNotes;
                                gameHost.incrementMissedHits();
                            }
                        } else if (touch.x >= 451 && touch.x <= 569 && touch.y >= 415 && touch.y <= 471) {
                            if (stage == 5 && (countIndex == 0 || countIndex == 1 || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 7)
                                    || stage == 9 && (countIndex == 0 || countIndex == 1 || countIndex == 2)
                                    || stage == 11 && (countIndex == 0 || countIndex == 1 || countIndex == 3)
                                    || stage == 13 && (countIndex == 0 || countIndex == 1 || countIndex == 2)) {
                                comboLevel = 1;
                                ++correctCount;
                                gameHost.incrementCorrectHits();
                                Assets.ohSound.play(1.0F);
                            } else {
                                comboLevel = 2;
                                Assets.starSound.play(1.0F);
                                ++missedNotes;
                                gameHost.incrementMissedHits();
                            }
                        }
                    }
                } else if (lessonIndex == 5 && (stage == 5 || stage == 7 || stage == 10 || stage == 12 || stage == 17 || stage == 19)) {
                    if (touch.x >= 174 && touch.x <= 258 && touch.y >= 395 && touch.y <= 479) {
                        // Lesson 5 lists work the other way round from lesson 4. They name the
                        // questions for which this button is wrong, and every other question in
                        // these stages scores as correct.
                        if ((stage == 5 || stage == 7) && (countIndex == 3 || countIndex == 11) || (stage == 10 || stage == 12) && countIndex == 5 || (stage == 17) && (countIndex == 3 || countIndex == 11) || (stage == 19) && countIndex == 7) {
                            comboLevel = 2;
                            Assets.starSound.play(1.0F);
                            ++missedNotes;
                            gameHost.incrementMissedHits();
                        } else {
                            comboLevel = 1;
                            ++correctCount;
                            gameHost.incrementCorrectHits();
                            Assets.ohSound.play(1.0F);
                        }
                    } else if (touch.x >= 270 && touch.x <= 354 && touch.y >= 395 && touch.y <= 479) {
                        if ((stage == 5 || stage == 7) && (countIndex == 2 || countIndex == 4 || countIndex == 10) || (stage == 10 || stage == 12) && (countIndex == 3 || countIndex == 7 || countIndex == 11) || (stage == 17) && (countIndex == 2 || countIndex == 4 || countIndex == 10) || (stage == 19) && (countIndex == 0 || countIndex == 6 || countIndex == 9)) {
                            comboLevel = 2;
                            Assets.starSound.play(1.0F);
                            ++missedNotes;
                            gameHost.incrementMissedHits();
                        } else {
                            comboLevel = 1;
                            ++correctCount;
                            gameHost.incrementCorrectHits();
                            Assets.ohSound.play(1.0F);
                        }
                    } else if (touch.x >= 368 && touch.x <= 452 && touch.y >= 395 && touch.y <= 479) {
                        if ((stage == 5 || stage == 7) && (countIndex == 1 || countIndex == 5 || countIndex == 9) || (stage == 10 || stage == 12) && (countIndex == 1 || countIndex == 4 || countIndex == 6 || countIndex == 9) || (stage == 17 || stage == 19) && (countIndex == 1 || countIndex == 5 || countIndex == 8)) {
                            comboLevel = 2;
                            Assets.starSound.play(1.0F);
                            ++missedNotes;
                            gameHost.incrementMissedHits();
                        } else {
                            comboLevel = 1;
                            ++correctCount;
                            gameHost.incrementCorrectHits();
                            Assets.ohSound.play(1.0F);
                        }
                    } else if (touch.x >= 466 && touch.x <= 550 && touch.y >= 395 && touch.y <= 479) {
                        if ((stage == 5 || stage == 7) && (countIndex == 0 || countIndex == 6 || countIndex == 8) || (stage == 10 || stage == 12) && (countIndex == 2 || countIndex == 8) || (stage == 17) && (countIndex == 0 || countIndex == 6 || countIndex == 9) || (stage == 19) && (countIndex == 2 || countIndex == 4 || countIndex == 10)) {
                            comboLevel = 2;
                            Assets.starSound.play(1.0F);
                            ++missedNotes;
                            gameHost.incrementMissedHits();
                        } else {
                            comboLevel = 1;
                            ++correctCount;
                            gameHost.incrementCorrectHits();
                            Assets.ohSound.play(1.0F);
                        }
                    } else if (touch.x >= 561 && touch.x <= 645 && touch.y >= 395 && touch.y <= 479) {
                        if ((stage == 5 || stage == 7) && countIndex == 7 || (stage == 10 || stage == 12) && (countIndex == 0 || countIndex == 10) || (stage == 17) && countIndex == 7 || (stage == 19) && (countIndex == 3 || countIndex == 11)) {
                            comboLevel = 2;
                            Assets.starSound.play(1.0F);
                            ++missedNotes;
                            gameHost.incrementMissedHits();
                        } else {
                            comboLevel = 1;
                            ++correctCount;
                            gameHost.incrementCorrectHits();
                            Assets.ohSound.play(1.0F);
                        }
                    }
                }
            }

            if (touch.type == AndroidInput.TOUCH_UP) {
                resetFlags();
            }
        }

        // The per-lesson update runs once per call, after all touches, and only for lessons 4 to
        // 10.
        switch (lessonIndex) {
            case 4:
                advanceStage(delta);
                break;
            case 5:
                updateState(delta);
                break;
            case 6:
                advanceMelodicIntervals(delta);
                break;
            case 7:
                advanceHarmonicIntervals(delta);
                break;
            case 8:
                advanceMelodicFourths(delta);
                break;
            case 9:
                stepJingleBells(delta);
                break;
            case 10:
                stepBrotherJohn(delta);
                break;
            default:
                break;
        }

        slideIntro(delta);
        if (introDone) {
            if (isCountdown) {
                elapsedTime += delta;

                // This catch-up loop lets a long frame advance several sprite frames at once,
                // carrying the remainder forward. With frameStep 0.08 and delta 0.2, two frames
                // advance and 0.04 carries into the next call.
                while (elapsedTime > frameStep) {
                    elapsedTime -= frameStep;
                    // frameIndex cycles through 0, 1, 2, 3, so frames must hold at least four
                    // entries before the intro plays.
                    frameIndex = ++frameIndex % 4;
                    currentImage = frames.get(frameIndex);
                }
            }

            if (startTime == 0L) {
                startTime = System.nanoTime();
            }

            // startTime is zeroed when the intro ends, so the next intro restarts this clock on
            // its first frame.
            float seconds = (System.nanoTime() - startTime) / 1E09F;
            // Intro timeline in seconds: the sprite animates until 1.3 s, then the title shows
            // "Lesson N". From 2.6 s the icon and the bar slide into place.
            if (isCountdown && seconds > 1.3F) {
                isCountdown = false;
                barHidden = true;
                currentImage = Assets.book6Texture;
                titleText = GameActivityBase.resources.getString(R.string.lesson) + " " + lessonIndex;
                // -16777216 is the int value of Color.BLACK. The -1 set below is opaque white,
                // applied once the bar passes 220.
                labelColor = -16777216;
                textSize = 45.0F;
                barTop = 300;
                barBottom = 280;
            } else if (barHidden && seconds > 2.6F) {
                // The clamp sets exactly 600 so the end check below can match.
                if (iconY < 600) {
                    iconY = (int) (iconY + 400.0F * delta);
                } else {
                    iconY = 600;
                }

                // Starting from 280 at 300 per unit of delta, the bar crosses 220 after 0.2 and
                // stops at 138 after about 0.47.
                if (barBottom > 138) {
                    barBottom = (int) (barBottom - 300.0F * delta);
                    if (barBottom < 220) {
                        labelColor = -1;
                    }
                } else {
                    barBottom = 138;
                }

                // The exact comparisons only succeed because of the clamps above. Reaching them
                // ends the intro, clears its flags and timer, and starts the lesson at the stage
                // loaded through gameHost.
                if (iconY == 600 && barBottom == 138) {
                    barHidden = false;
                    introDone = false;
                    startTime = 0L;
                    running4 = true;
                    // The menu saves stage 1 before starting a lesson, so a fresh pick begins at
                    // stage 1.
                    stage = gameHost.getPage();
                    reloadTrack();
                    barFlashing = true;
                    currentImage = Assets.book1Texture;
                    introPlayed = false;
                    PlaybackClock.elapsed = 0.0F;
                    message = "";
                }
            }
        }

        // The fade-in steps by 4 per call regardless of delta. From 0 it reaches 255 on the 64th
        // call, where 256 is clamped to 255.
        if (stage > 0 && countdown < 255) {
            countdown += 4;
            if (countdown > 255) {
                countdown = 255;
            }
        }

        if (stage > 0 && noteAlpha < 255) {
            noteAlpha += 4;
            if (noteAlpha > 255) {
                noteAlpha = 255;
            }
        }

        // Slides move 700 times delta per call, so a full 800 slide takes about 1.14 in delta
        // units. Each step is truncated to an int: with delta 0.016, -800 + 11.2 becomes -788.
        if (flashing1) {
            if (choice1) {
                if (slideOffset < 0) {
                    slideOffset = (int) (slideOffset + 700.0F * delta);
                } else {
                    slideOffset = 0;
                    bottomBarImage = Assets.c1Texture;
                    flashing1 = false;
                }
            } else if (choice2) {
                if (bottomBarImage == Assets.c1Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - 700.0F * delta);
                    } else {
                        slideOffset = -800;
                        bottomBarImage = Assets.c2Texture;
                        flashing1 = false;
                    }
                } else if (bottomBarImage == Assets.c3Texture || bottomBarImage == Assets.c4Texture || bottomBarImage == Assets.c5Texture || bottomBarImage == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + 700.0F * delta);
                    } else {
                        slideOffset = 0;
                        bottomBarImage = Assets.c2Texture;
                        flashing1 = false;
                    }
                }
            } else if (choice3) {
                if (bottomBarImage == Assets.c1Texture || bottomBarImage == Assets.c2Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - 700.0F * delta);
                    } else {
                        slideOffset = -800;
                        bottomBarImage = Assets.c3Texture;
                        flashing1 = false;
                    }
                } else if (bottomBarImage == Assets.c4Texture || bottomBarImage == Assets.c5Texture || bottomBarImage == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + 700.0F * delta);
                    } else {
                        slideOffset = 0;
                        bottomBarImage = Assets.c3Texture;
                        flashing1 = false;
                    }
                }
            } else if (choice4) {
                if (bottomBarImage == Assets.c1Texture || bottomBarImage == Assets.c2Texture || bottomBarImage == Assets.c3Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - 700.0F * delta);
                    } else {
                        slideOffset = -800;
                        bottomBarImage = Assets.c4Texture;
                        flashing1 = false;
                    }
                } else if (bottomBarImage == Assets.c5Texture || bottomBarImage == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + 700.0F * delta);
                    } else {
                        slideOffset = 0;
                        bottomBarImage = Assets.c4Texture;
                        flashing1 = false;
                    }
                }
            } else if (choice5) {
                if (bottomBarImage == Assets.c1Texture || bottomBarImage == Assets.c2Texture || bottomBarImage == Assets.c3Texture || bottomBarImage == Assets.c4Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - 700.0F * delta);
                    } else {
                        slideOffset = -800;
                        bottomBarImage = Assets.c5Texture;
                        flashing1 = false;
                    }
                } else if (bottomBarImage == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + 700.0F * delta);
                    } else {
                        slideOffset = 0;
                        bottomBarImage = Assets.c5Texture;
                        flashing1 = false;
                    }
                }
            } else if (choice6) {
                if (slideOffset > -800) {
                    slideOffset = (int) (slideOffset - 700.0F * delta);
                } else {
                    slideOffset = -800;
                    bottomBarImage = Assets.c6Texture;
                    flashing1 = false;
                }
            }
        }

        animateSlide(delta);
        // Only one of these automatic slides runs per call, and noteHeld takes
        // priority. Each one ends by selecting the matching position, so the choice flags agree
        // with bottomBarImage.
        if (noteHeld) {
            if (slideOffset < 0) {
                slideOffset = (int) (slideOffset + 700.0F * delta);
            } else {
                slideOffset = 0;
                noteHeld = false;
                bottomBarImage = Assets.c1Texture;
                selectChoice1();
            }
        } else if (notePlayed) {
            if (slideOffset > -800) {
                slideOffset = (int) (slideOffset - 700.0F * delta);
            } else {
                slideOffset = -800;
                notePlayed = false;
                bottomBarImage = Assets.c4Texture;
                selectChoice4();
            }
        }

        // Bubbles drift only while bodyImage is spriteAlt or spriteDefault. Otherwise the banner
        // moves instead.
        if (bodyImage == Assets.goodTexture || bodyImage == Assets.perfectTexture) {
            cloudX1 = (int) (cloudX1 - 120.0F * delta);
            cloudY1Remainder += 40.0F * delta;
            cloudY1 = cloudY1 + (int) cloudY1Remainder;
            cloudY1Remainder -= (int) cloudY1Remainder;
            cloudAlpha1 = (int) (cloudAlpha1 - 50.0F * delta);
            if (cloudAlpha1 < 0) {
                cloudAlpha1 = 0;
            }

            // A bubble resets only after both coordinates pass their limits. bubbleImageA and
            // bubbleImageB always receive opposite images.
            if (cloudY1 >= 420 && cloudX1 <= -420) {
                cloudY1 = 320;
                cloudX1 = 500;
                cloudAlpha1 = 255;
                if (random.nextInt(2) == 0) {
                    bubbleImageA = Assets.rightHand1Texture;
                    bubbleImageB = Assets.leftHand1Texture;
                } else {
                    bubbleImageA = Assets.leftHand1Texture;
                    bubbleImageB = Assets.rightHand1Texture;
                }
            }

            cloudX2 = (int) (cloudX2 - 100.0F * delta);
            cloudY2 = (int) (cloudY2 - 20.0F * delta);
            cloudAlpha2 = (int) (cloudAlpha2 - 40.0F * delta);
            if (cloudAlpha2 < 0) {
                cloudAlpha2 = 0;
            }

            if (cloudY2 <= 240 && cloudX2 <= -400) {
                cloudY2 = 300;
                cloudX2 = 500;
                cloudAlpha2 = 255;
                if (random.nextInt(2) == 0) {
                    bubbleImage1 = Assets.rightHand1Texture;
                } else {
                    bubbleImage1 = Assets.leftHand1Texture;
                }
            }
        } else {
            // The banner rises until bottomY is no longer positive, then parks at -100. dotSize
            // moves 2 per call, independent of delta.
            if (bottomY > 0) {
                bottomY = (int) (bottomY - 150.0F * delta);
            } else {
                bottomY = -100;
            }

            dotSize -= 2;
        }

        // These values are not clamped. Each stops after its first step past 805, -100 or 50.
        if (dotsVisible || beatPending) {
            if (bgLeft < 805) {
                bgLeft = (int) (bgLeft + 120.0F * delta);
            }

            if (bgRight > -100) {
                bgRight = (int) (bgRight - 120.0F * delta);
            }

            if (bgTop > 50) {
                bgTop = (int) (bgTop - 20.0F * delta);
            }
        }
    }
    
    

    // update
    
    private void advanceStage(float delta) {

        // Runs every frame but does nothing until running4 is set. Quiz stages move themselves on
        // to their result stage, and stage 16 rewinds to stage 1. Every other stage only lays out
        // its screen and waits for stage to be changed elsewhere.
        if (running4) {
            switch (this.stage) {
            // Stage 0 stops the updates and marks the lesson finished.
            case 0:
                running4 = false;
                this.finished = true;
                break;
// Remember the time signature
            case 1:
                spriteY = 700;
                spriteX = 805;
                message = GameActivityBase.resources.getString(R.string.remember_time_signature);
                textSize = 18;
                barTop = 45;
                break;
            
//the top number indicates _____ 	
            case 2:
                bodyImage = Assets.timeSignatureTexture;
                spriteX = 49;
                spriteY = 175;
                message = GameActivityBase.resources.getString(R.string.the_top_number);
                textSize = 18;
                barTop = 47;
                break;
//the bottom number indicates _____ 		
            case 3:
                bodyImage = Assets.timeSignatureTexture;
                spriteX = 49;
                spriteY = 175;
                message = GameActivityBase.resources.getString(R.string.the_bottom_number);
                textSize = 18;
                barTop = 47;
                break;
            // Same text as stage 3 with the question picture. It also resets the quiz counters so
            // stage 5 opens on its first question.
            case 4:
                bodyImage = Assets.notesCountTexture;
                spriteX = 49;
                spriteY = 175;
                message = GameActivityBase.resources.getString(R.string.the_bottom_number);
                textSize = 18;
                barTop = 47;
                countIndex = 0;
                comboLevel = 0;
                hintX = 175;
                flashCount = 415;
                break;
// question quiz
            case 5:
                bodyImage = Assets.assigningCountsTexture;
                hintImage = Assets.numbers123Texture;
                spriteX = 29;
                spriteY = 210;
                message = GameActivityBase.resources.getString(R.string.quiz);
                textSize = 50;
                barTop = 300;

                // The time signature quiz has nine questions, countIndex 0 to 8. A value of 9
                // means all of them are answered.
                if (countIndex == 0 || countIndex == 1 || countIndex == 2
                        || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6
                        || countIndex == 7 || countIndex == 8) {
                    if (comboLevel == 1) {
                        if (hintX > -280){
                             // A correct answer sets comboLevel to 1. The hint then slides left at
                             // 600 px per second, and this break leaves the switch so the question
                             // stays put until the slide ends. From 175 to -280 is 455 px, about
                             // 0.76 s.
                             hintX -=  600.0f * delta;
                            break;
                        } else {
                            // Slide finished: put the hint back at its start, move to the next
                            // question and wait for the next correct answer.
                            hintX = 175;
                            if (countIndex == 0) {
                                countIndex = 1;
                            
                            
                            } else if (countIndex == 1) {
                                countIndex = 2;
                                
                            } else if (countIndex == 2) {
                                countIndex = 3;
                                
                            
                            } else if (countIndex == 3) {
                                countIndex = 4;
                                
                                
                            } else if (countIndex == 4) {
                                countIndex = 5;
                                
                                
                                
                            } else if (countIndex == 5) {
                                countIndex = 6;
                            
                                
                            } else if (countIndex == 6) {
                                countIndex = 7;
                                
                                
                            } else if (countIndex == 7) {
                                countIndex = 8;
                                
                                
                            } else if (countIndex == 8) {
                                countIndex = 9;
                            
                            }

                            comboLevel = 0;
                        }
                    }
                } else if (countIndex == 9) {
                    // Jump straight to the results screen. spriteY -200 starts the result image
                    // above the screen, so stage 6 can slide it in.
                    stage = 6;
                    comboLevel = 0;
                    // The flag keeps markSoundA to one call for this player object.
                    if (hasSoundA == false) {
                        gameHost.markMovedNumbersToNotes();
                        hasSoundA = true;
                    }
                    spriteY = -200;
                    gameHost.showInterstitialOnUi();
                }
                break;

            case 6:
                // Resetting the quiz counters here lets the next quiz start at its first question,
                // with the hint back in place.
                countIndex = 0;
                comboLevel = 0;
                hintX = 175;
                flashCount = 415;
                spriteX = 230;
                

                // More than 5 correct is excellent. Otherwise at least half of correctCount, by
                // integer division, is good: 7 gives 3. The excellent image uses spriteX 125
                // instead of 230.
                if (missedNotes > 5) {
                    bodyImage = Assets.manyMissesTexture;
                    spriteX = 125;
                } else if (missedNotes >= correctCount / 2) {
                    bodyImage = Assets.goodTexture;
                    
                } else {
                    bodyImage = Assets.perfectTexture;
                    
                }

                // Slides the result image down at speed * 1.5 px per second and holds it at 90.
                if (spriteY < 90) {
                     spriteY += (speed * 1.5f) * delta;
                } else {
                    spriteY = 90;
                }

                message = "";
                textSize = 35;
                barTop = 90;
                break;
//bar lines
            case 7:
                countIndex = 0;
                comboLevel = 0;
                hintX = 175;
                flashCount = 415;
                bodyImage = Assets.twinkleTimeSignatureTexture;
                spriteX = 0;
                spriteY = 175;
                message = GameActivityBase.resources.getString(R.string.bar_lines);
                textSize = 25;
                barTop = 90;
                break;
            case 8:
                bodyImage = Assets.twinkleTimeSignatureTexture;
                spriteX = 0;
                spriteY = 175;
                message = GameActivityBase.resources.getString(R.string.each_measure_in_time);
                textSize = 22;
                barTop = 70;
                flashCount = 390;
                countIndex = 0;
                comboLevel = 0;
                break;
//question measure
            case 9:
                bodyImage = Assets.addOneGTexture;
                hintImage = Assets.trebleClefOptionsTexture;

                if (countIndex == 0 || countIndex == 1 || countIndex == 2 ){
                    spriteX = 0;
                    
            
                } else if (countIndex == 3) {
                    // On the last question the picture scrolls left at 300 px per second and stops
                    // at -142, about 0.47 s from 0.
                    if (spriteX > -142) {
                         spriteX -= 300 * delta;
                    
                    } else {
                        spriteX = -142;
                    }
                }

                spriteY = 190;
                message = GameActivityBase.resources.getString(R.string.quiz);
                textSize = 50;
                barTop = 300;
                // These quizzes have four questions, countIndex 0 to 3. A value of 4 means all are
                // answered.
                if (countIndex == 0 || countIndex == 1 || countIndex == 2
                        || countIndex == 3) {
                    if (comboLevel == 1) {
                        if (hintX > -280) {
                            hintX -= 600.0f * delta;
                            break;
                        } else {
                            hintX = 175;
                            if (countIndex == 0) {
                                countIndex = 1;
                            
                            } else if (countIndex == 1) {
                                countIndex = 2;
                                
                            } else if (countIndex == 2) {
                                countIndex = 3;
                                
                            } else if (countIndex == 3) {
                                countIndex = 4;
                                
                            }

                            comboLevel = 0;

                        }

                    }
                } else if (countIndex == 4) {
                    stage = 10;
                    comboLevel = 0;

                    if (challengeStarted == false) {
                        gameHost.markAddedOneG();
                        challengeStarted = true;
                    }
                    spriteY = -200;
                }

                break;

            case 10:
                countIndex = 0;
                comboLevel = 0;
                hintX = 175;
                flashCount = 390;
                spriteX = 230;

                // Same rating and slide-in as stage 6.
                if (missedNotes > 5) {
                    bodyImage = Assets.manyMissesTexture;
                    spriteX = 125;
                } else if (missedNotes >= correctCount / 2) {
                    bodyImage = Assets.goodTexture;
                } else {
                    bodyImage = Assets.perfectTexture;
                }

                if (spriteY < 90) {
                     spriteY += (speed * 1.5f) * delta;
                } else {
                    spriteY = 90;
                }

                message = "";
                textSize = 35;
                barTop = 90;
                break;
            case 11:
                bodyImage = Assets.addOneCTexture;
                hintImage = Assets.trebleClefOptionsTexture;

                if (countIndex == 0 || countIndex == 1 || countIndex == 2 ){
                    spriteX = 0;
                
                } else if (countIndex == 3){
                    if (spriteX > -142) {
                        spriteX -= 300 * delta;
                        } else {
                            spriteX = -142;
                        }
                }

                spriteY = 190;
                message = GameActivityBase.resources.getString(R.string.quiz);
                textSize = 50;
                barTop = 300;
                if (countIndex == 0 || countIndex == 1 || countIndex == 2
                        || countIndex == 3) {
                    if (comboLevel == 1) {
                        if (hintX > -280) {
                             hintX -=  600.0f * delta;
                            break;
                        } else {
                            hintX = 175;
                            if (countIndex == 0) {
                                countIndex = 1;
                                
                                
                            } else if (countIndex == 1) {
                                countIndex = 2;
                            
                                
                            } else if (countIndex == 2) {
                                countIndex = 3;
                            
                                
                            } else if (countIndex == 3) {
                                countIndex = 4;
                                
                            }

                            comboLevel = 0;
                        }
                    }
                } else if (countIndex == 4){
                    stage = 12;
                    comboLevel = 0;

                    if (finalStarted == false) {
                        gameHost.markAddedOneC();
                        finalStarted = true;
                    }
                    spriteY = -200;
                }
                break;

            case 12:
                countIndex = 0;
                comboLevel = 0;
                hintX = 175;
                flashCount = 390;
                spriteX = 230;

                if (missedNotes > 5) {
                    bodyImage = Assets.manyMissesTexture;
                    spriteX = 125;
                } else if (missedNotes >= correctCount / 2) {
                    bodyImage = Assets.goodTexture;
                    
                } else {
                    bodyImage = Assets.perfectTexture;
                    
                }

                if (spriteY < 90) {
                     spriteY += (speed * 1.5f) * delta;
                } else {
                    spriteY = 90;
                }

                message = "";
                textSize = 35;
                barTop = 90;
                break;
            case 13:
                bodyImage = Assets.addOneFTexture;
                hintImage = Assets.bassClefOptionsTexture;

                if (countIndex == 0 || countIndex == 1 || countIndex == 2 ){
                    spriteX = 0;
                
                } else if (countIndex == 3){
                    if (spriteX > -142) {
                        spriteX -= 300 * delta;
                    } else {
                        spriteX = -142;
                    
                    }
                }
                
                
                spriteY = 190;
                message = GameActivityBase.resources.getString(R.string.quiz);
                textSize = 50;
                barTop = 300;
                if (countIndex == 0 || countIndex == 1 || countIndex == 2
                        || countIndex == 3) {
                    if (comboLevel == 1) {
                        if (hintX > -280) {
                            hintX -=  600.0f *delta;
                            break;
                        } else {
                            hintX = 175;
                            if (countIndex == 0) {
                                countIndex = 1;
                            
                            } else if (countIndex == 1) {
                                countIndex = 2;
                                
                            } else if (countIndex == 2) {
                                countIndex = 3;
                                
                            } else if (countIndex == 3) {
                                countIndex = 4;
                                
                            }

                            comboLevel = 0;
                        }
                    }
                } else if (countIndex == 4) {
                    stage = 14;
                    comboLevel = 0;

                    if (hasSoundD == false) {
                        gameHost.markAddedOneF();
                        hasSoundD = true;
                    }
                    spriteY = -200;
                }
                break;

            case 14:
                countIndex = 0;
                comboLevel = 0;
                hintX = 175;
                flashCount = 390;
                spriteX = 230;

                if (missedNotes > 5) {
                    bodyImage = Assets.manyMissesTexture;
                    spriteX = 125;
                } else if (missedNotes >= correctCount / 2) {
                    bodyImage = Assets.goodTexture;
                } else {
                    bodyImage = Assets.perfectTexture;
                }

                if (spriteY < 90) {
                     spriteY += (speed * 1.5f) * delta;
                } else {
                    spriteY = 90;
                }

                message = "";
                textSize = 35;
                barTop = 90;
                break;
            case 15:
                spriteX = 805;
                spriteY = 700;
                message = GameActivityBase.resources.getString(R.string.congrats_writing_time);
                textSize = 23;
                barTop = 65;
                break;
            case 16:
                spriteX = 805;
                spriteY = 600;
                // Record lesson 5 as started, rewind to stage 1 for the page, then stop updating
                // and mark the lesson finished.
                lessonIndex = 5;
                gameHost.setLessonsStarted(lessonIndex);
                stage = 1;
                highestLesson = Math.max(highestLesson, 5);
                gameHost.setPage(stage);
                running4 = false;
                this.finished = true;
                break;
            default:
                break;
            }	
        }
    }


    /**
     * Applies the layout values for the current stage once per call, and uses delta to scale the
     * slide animations. Intro stages 1-4 and 14-16 and text stages 9 and 21 are static. Quiz
     * stages 5, 7, 10, 12, 17 and 19 step through notes 0 to 11. Result stages 6, 8, 11, 13, 18
     * and 20 slide the result image in. Within this method, stage only changes when a quiz reaches
     * note 12 and in stage 22.
     */
    private void updateState(float delta) {

            // Nothing is updated while running4 is false. Stages 0 and 22 clear it, so after
            // either of them the method does nothing until running4 is set true again.
            if (running4) {

                switch (stage) {

                    // Terminates the script
                    case 0:
                        // Stage 0 ends the script. From the next call onward the method does
                        // nothing because running4 is false.
                        running4 = false;
                        finished = true;
                        break;

                    case 1:

                        // Locked: ask once for the unlock and hide the message
                        if (!GameActivityBase.lesson5Unlocked) {
                            // The flag limits showUnlockPrompt to one call, but the locked branch
                            // itself still runs on every call. The break skips the intro values,
                            // so bodyImage, spriteX, barTop and textSize keep whatever the
                            // previous call left.
                            if (!introPlayed) {
                                gameHost.promptUnlockLesson5();
                                introPlayed = true;
                            }
                            spriteY = 700;
                            message = "";
                            break;
                        }
                        bodyImage = Assets.trebleClefFingeringTexture;
                        spriteX = -5;
                        spriteY = 221;

                        // The message is the remember label and the resource text joined with one
                        // space.
                        message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.the_treble_staff_has);
                        barTop = 80;
                        textSize = 21;

                        break;

                case 2:

                    bodyImage = Assets.trebleClefFingeringTexture;

                    spriteX = -5;
                    spriteY = 221;

                    message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.middle_c);
                    barTop = 50;
                    textSize = 19;

                    break;

                case 3:

                    bodyImage = Assets.trebleClefFingeringTexture;

                    spriteX = -5;
                    spriteY = 221;

                    message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.d_is_written);
                    barTop = 80;
                    textSize = 22;

                    break;

                case 4:

                    // Stage 4 primes the quiz state (note 0, bar at 182, flashCount 400), so that
                    // stage 5 starts from the first note.
                    countIndex = 0;
                    bodyImage = Assets.trebleClefFingeringTexture;

                    spriteX = -5;
                    spriteY = 221;

                    message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.each_next_higher);
                    barTop = 55;
                    textSize = 19;
                    hintX = 182;
                    flashCount = 400;

                    break;

                case 5:

                    // Positions and sprites to be used
                    bodyImage = Assets.nameNoteOneTexture;
                    hintImage = Assets.cdefgTexture;

                    spriteY = 210;
                    // The board sits at 29 for notes 0 to 9. During note 10 it slides left toward
                    // -142, and for note 11 it is pinned at -142. The clamp stops the truncated
                    // steps from going past -142.
                    if (countIndex == 10) {
                        if (spriteX > -142) {
                            // The float product is narrowed back into the int field by the
                            // compound assignment and truncated toward zero. With delta 0.016 the
                            // step is 4.8, so 29 becomes 24 (24.2 truncated) and -100 becomes -104
                            // (-104.8 truncated).
                            spriteX -= 300 * delta;
                        } else {
                            spriteX = -142;
                        }
                    } else if (countIndex == 11) {
                        spriteX = -142;
                    } else {
                        // Any note index other than 10 or 11 puts the board back at 29. This
                        // includes index 12 on the call that ends the quiz.
                        spriteX = 29;
                    }

                    // Fill the defaults
                    message = GameActivityBase.resources.getString(R.string.quiz);
                    textSize = 50;
                    barTop = 300;

                    // Transition to next step
                    if (countIndex == 0 || countIndex == 1 || countIndex == 2 || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6 || countIndex == 7 || countIndex == 8 || countIndex == 9 || countIndex == 10 || countIndex == 11) {
                        // Check for a user response
                        if (comboLevel == 1) {
                            // Slide the bar out
                            if (hintX > -460) {
                                // This slide uses the same int narrowing as the board slide. With
                                // delta 0.016 the step is 12.8, so 182 becomes 169. The whole
                                // slide from 182 to past -460 covers 642 units, which at 800 per
                                // unit of delta is about 0.8 units of delta.
                                hintX -= 800 * delta;
                            }
                            // Next note
                            else {
                                // Once the bar has passed -460 it snaps back to 182 and comboLevel
                                // is cleared, so one answer moves the quiz on by exactly one note.
                                // Until then comboLevel stays 1 and the bar keeps sliding on every
                                // call.
                                hintX = 182;
                                // This chain amounts to countIndex + 1. Reaching 12 does not end
                                // the quiz on the same call: the countIndex == 12 branch below
                                // handles it on the next call.
                                if (countIndex == 0) {
                                    countIndex = 1;
                                } else if (countIndex == 1) {
                                    countIndex = 2;
                                } else if (countIndex == 2) {
                                    countIndex = 3;
                                } else if (countIndex == 3) {
                                    countIndex = 4;
                                } else if (countIndex == 4) {
                                    countIndex = 5;
                                } else if (countIndex == 5) {
                                    countIndex = 6;
                                } else if (countIndex == 6) {
                                    countIndex = 7;
                                } else if (countIndex == 7) {
                                    countIndex = 8;
                                } else if (countIndex == 8) {
                                    countIndex = 9;
                                } else if (countIndex == 9) {
                                    countIndex = 10;
                                } else if (countIndex == 10) {
                                    countIndex = 11;
                                } else if (countIndex == 11) {
                                    countIndex = 12;
                                }
                                comboLevel = 0;
                            }
                        }
                    }
                    // Quiz finished, go to the result stage
                    else if (countIndex == 12) {
                        // The stage changes here, but the result layout is only applied on the
                        // next call, when case 6 runs. spriteY is parked at -200 so the result
                        // slides in from there toward 90.
                        stage = 6;
                        comboLevel = 0;

                        // The flag keeps this report to one per LessonPlayer, even if stage 5
                        // reaches note 12 again later.
                        if (firstOneSpoken == false) {
                            gameHost.markNamedNoteLearned("One");
                            firstOneSpoken = true;
                        }

                        spriteY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    break;

                // Quiz result
                case 6:

                    // Result stages reset the quiz counters on every call. The quiz stage that
                    // follows therefore always starts at note 0 with the bar at 182 and comboLevel
                    // 0. No result stage changes stage itself.
                    countIndex = 0;
                    comboLevel = 0;
                    hintX = 182;
                    flashCount = 400;
                    // This is the default x for the result image. The first branch below replaces
                    // it with 125.
                    spriteX = 230;

                    // The checks run in order, so a missedNotes above 4 always takes the first
                    // image whatever correctCount is. correctCount / 2 is integer division: with
                    // correctCount 7 the bound is 3, and with correctCount 0 or 1 it is 0, so any
                    // non-negative missedNotes up to 4 takes the middle branch.
                    if (missedNotes > 4) {
                        bodyImage = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (missedNotes >= correctCount / 2) {
                        bodyImage = Assets.goodTexture;
                    } else {
                        bodyImage = Assets.perfectTexture;
                    }

                    // Slide the result into view, if it's not
                    if (spriteY < 90) {
                        spriteY += speed * 1.5f * delta;
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35;
                    barTop = 90;

                    break;

                case 7:

                    // Positions and sprites to be used
                    bodyImage = Assets.nameNoteOneTexture;
                    hintImage = Assets.numbers12345Texture;

                    // spriteY is set on every call, so the 90 left by the preceding result stage
                    // is replaced as soon as this quiz runs.
                    spriteY = 210;
                    if (countIndex == 10) {
                        if (spriteX > -142) {
                            spriteX -= 300 * delta;
                        } else {
                            spriteX = -142;
                        }
                    } else if (countIndex == 11) {
                        spriteX = -142;
                    } else {
                        spriteX = 29;
                    }

                    // Fill the defaults
                    message = GameActivityBase.resources.getString(R.string.quiz);
                    textSize = 50;
                    barTop = 300;

                    // Transition to next step
                    if (countIndex == 0 || countIndex == 1 || countIndex == 2 || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6 || countIndex == 7 || countIndex == 8 || countIndex == 9 || countIndex == 10 || countIndex == 11) {
                        // Check for a user response
                        if (comboLevel == 1) {
                            // Slide the bar out
                            if (hintX > -460) {
                                hintX -= 800 * delta;
                            }
                            // Next note
                            else {
                                hintX = 182;
                                if (countIndex == 0) {
                                    countIndex = 1;
                                } else if (countIndex == 1) {
                                    countIndex = 2;
                                } else if (countIndex == 2) {
                                    countIndex = 3;
                                } else if (countIndex == 3) {
                                    countIndex = 4;
                                } else if (countIndex == 4) {
                                    countIndex = 5;
                                } else if (countIndex == 5) {
                                    countIndex = 6;
                                } else if (countIndex == 6) {
                                    countIndex = 7;
                                } else if (countIndex == 7) {
                                    countIndex = 8;
                                } else if (countIndex == 8) {
                                    countIndex = 9;
                                } else if (countIndex == 9) {
                                    countIndex = 10;
                                } else if (countIndex == 10) {
                                    countIndex = 11;
                                } else if (countIndex == 11) {
                                    countIndex = 12;
                                }
                                comboLevel = 0;
                            }
                        }
                    }
                    // Quiz finished, go to the result stage
                    else if (countIndex == 12) {
                        // This works like stage 5's exit: the stage moves to the result, and
                        // spriteY at -200 is where the result slide starts.
                        stage = 8;
                        comboLevel = 0;

                        // The flag keeps this report to one per LessonPlayer.
                        if (firstTwoSpoken == false) {
                            gameHost.markNumberedNoteLearned("One");
                            firstTwoSpoken = true;
                        }

                        spriteY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    break;

                // Quiz result
                case 8:

                    countIndex = 0;
                    comboLevel = 0;
                    hintX = 182;
                    flashCount = 400;
                    spriteX = 230;

                    if (missedNotes > 4) {
                        bodyImage = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (missedNotes >= correctCount / 2) {
                        bodyImage = Assets.goodTexture;
                    } else {
                        bodyImage = Assets.perfectTexture;
                    }

                    // Slide the result into view, if it's not
                    if (spriteY < 90) {
                        spriteY += speed * 1.5f * delta;
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35;
                    barTop = 90;

                    break;

                case 9:

                    spriteX = 805;
                    spriteY = 700;

                    message = GameActivityBase.resources.getString(R.string.notes_spaces_on_lines);
                    textSize = 18;
                    barTop = 35;

                    break;

                case 10:

                    // Positions and sprites to be used
                    bodyImage = Assets.nameNoteTwoTexture;
                    hintImage = Assets.cdefgTexture;

                    spriteY = 210;
                    if (countIndex == 10) {
                        if (spriteX > -142) {
                            spriteX -= 300 * delta;
                        } else {
                            spriteX = -142;
                        }
                    } else if (countIndex == 11) {
                        spriteX = -142;
                    } else {
                        spriteX = 29;
                    }

                    // Fill the defaults
                    message = GameActivityBase.resources.getString(R.string.quiz);
                    textSize = 50;
                    barTop = 300;

                    // Transition to next step
                    if (countIndex == 0 || countIndex == 1 || countIndex == 2 || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6 || countIndex == 7 || countIndex == 8 || countIndex == 9 || countIndex == 10 || countIndex == 11) {
                        // Check for a user response
                        if (comboLevel == 1) {
                            // Slide the bar out
                            if (hintX > -460) {
                                hintX -= 800 * delta;
                            }
                            // Next note
                            else {
                                hintX = 182;
                                if (countIndex == 0) {
                                    countIndex = 1;
                                } else if (countIndex == 1) {
                                    countIndex = 2;
                                } else if (countIndex == 2) {
                                    countIndex = 3;
                                } else if (countIndex == 3) {
                                    countIndex = 4;
                                } else if (countIndex == 4) {
                                    countIndex = 5;
                                } else if (countIndex == 5) {
                                    countIndex = 6;
                                } else if (countIndex == 6) {
                                    countIndex = 7;
                                } else if (countIndex == 7) {
                                    countIndex = 8;
                                } else if (countIndex == 8) {
                                    countIndex = 9;
                                } else if (countIndex == 9) {
                                    countIndex = 10;
                                } else if (countIndex == 10) {
                                    countIndex = 11;
                                } else if (countIndex == 11) {
                                    countIndex = 12;
                                }
                                comboLevel = 0;
                            }
                        }
                    }
                    // Quiz finished, go to the result stage
                    else if (countIndex == 12) {
                        stage = 11;
                        comboLevel = 0;

                        if (hasSoundH == false) {
                            gameHost.markNamedNoteLearned("Two");
                            hasSoundH = true;
                        }
                        spriteY = -200;
                    }
                    break;


                // Quiz result
                case 11:

                    countIndex = 0;
                    comboLevel = 0;
                    hintX = 182;
                    flashCount = 400;
                    spriteX = 230;

                    if (missedNotes > 4) {
                        bodyImage = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (missedNotes >= correctCount / 2) {
                        bodyImage = Assets.goodTexture;
                    } else {
                        bodyImage = Assets.perfectTexture;
                    }

                    // Slide the result into view, if it's not
                    if (spriteY < 90) {
                        spriteY += speed * 1.5f * delta;
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35;
                    barTop = 90;

                    break;

                case 12:

                    // Positions and sprites to be used
                    bodyImage = Assets.nameNoteTwoTexture;
                    hintImage = Assets.numbers12345Texture;

                    spriteY = 210;
                    if (countIndex == 10) {
                        if (spriteX > -142) {
                            spriteX -= 300 * delta;
                        } else {
                            spriteX = -142;
                        }
                    } else if (countIndex == 11) {
                        spriteX = -142;
                    } else {
                        spriteX = 29;
                    }

                    // Fill the defaults
                    message = GameActivityBase.resources.getString(R.string.quiz);
                    textSize = 50;
                    barTop = 300;

                    // Transition to next step
                    if (countIndex == 0 || countIndex == 1 || countIndex == 2 || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6 || countIndex == 7 || countIndex == 8 || countIndex == 9 || countIndex == 10 || countIndex == 11) {
                        // Check for a user response
                        if (comboLevel == 1) {
                            // Slide the bar out
                            if (hintX > -460) {
                                hintX -= 800 * delta;
                            }
                            // Next note
                            else {
                                hintX = 182;
                                if (countIndex == 0) {
                                    countIndex = 1;
                                } else if (countIndex == 1) {
                                    countIndex = 2;
                                } else if (countIndex == 2) {
                                    countIndex = 3;
                                } else if (countIndex == 3) {
                                    countIndex = 4;
                                } else if (countIndex == 4) {
                                    countIndex = 5;
                                } else if (countIndex == 5) {
                                    countIndex = 6;
                                } else if (countIndex == 6) {
                                    countIndex = 7;
                                } else if (countIndex == 7) {
                                    countIndex = 8;
                                } else if (countIndex == 8) {
                                    countIndex = 9;
                                } else if (countIndex == 9) {
                                    countIndex = 10;
                                } else if (countIndex == 10) {
                                    countIndex = 11;
                                } else if (countIndex == 11) {
                                    countIndex = 12;
                                }
                                comboLevel = 0;
                            }
                        }
                    }
                    // Quiz finished, go to the result stage
                    else if (countIndex == 12) {
                        stage = 13;
                        comboLevel = 0;
                        // The flag keeps this report to one per LessonPlayer.
                        if (fifthsStarted == false) {
                            gameHost.markNumberedNoteLearned("Two");
                            fifthsStarted = true;
                        }

                        spriteY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    break;

                // Quiz result
                case 13:

                    countIndex = 0;
                    comboLevel = 0;
                    hintX = 182;
                    flashCount = 400;
                    spriteX = 230;

                    if (missedNotes > 4) {
                        bodyImage = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (missedNotes >= correctCount / 2) {
                        bodyImage = Assets.goodTexture;
                    } else {
                        bodyImage = Assets.perfectTexture;
                    }

                    // Slide the result into view, if it's not
                    if (spriteY < 90) {
                        spriteY += speed * 1.5f * delta;
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35;
                    barTop = 90;

                    break;


                case 14:

                    bodyImage = Assets.bassClefFingeringTexture;

                    spriteX = -5;
                    spriteY = 221;

                    message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.the_bass_staff_has);
                    textSize = 21;
                    barTop = 70;

                    break;

                case 15:

                    bodyImage = Assets.bassClefFingeringTexture;

                    spriteX = -5;
                    spriteY = 221;

                    message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.the_c_played_by);
                    textSize = 19;
                    barTop = 50;

                    break;

                case 16:

                    bodyImage = Assets.bassClefFingeringTexture;

                    spriteX = -5;
                    spriteY = 221;

                    message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.each_next_higher);
                    textSize = 19;
                    barTop = 55;

                    break;


                case 17:

                    // Positions and sprites to be used
                    bodyImage = Assets.nameNoteThreeTexture;
                    hintImage = Assets.cdefgTexture;

                    spriteY = 210;

                    if (countIndex == 10) {
                        if (spriteX > -142) {
                            spriteX -= 300 * delta;
                        } else {
                            spriteX = -142;
                        }
                    } else if (countIndex == 11) {
                        spriteX = -142;
                    } else {
                        spriteX = 29;
                    }

                    // Fill the defaults
                    message = GameActivityBase.resources.getString(R.string.quiz);
                    textSize = 50;
                    barTop = 300;

                    // Transition to next step
                    if (countIndex == 0 || countIndex == 1 || countIndex == 2 || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6 || countIndex == 7 || countIndex == 8 || countIndex == 9 || countIndex == 10 || countIndex == 11) {
                        // Check for a user response
                        if (comboLevel == 1) {
                            // Slide the bar out
                            if (hintX > -460) {
                                hintX -= 800 * delta;
                            }
                            // Next note
                            else {
                                hintX = 182;
                                if (countIndex == 0) {
                                    countIndex = 1;
                                } else if (countIndex == 1) {
                                    countIndex = 2;
                                } else if (countIndex == 2) {
                                    countIndex = 3;
                                } else if (countIndex == 3) {
                                    countIndex = 4;
                                } else if (countIndex == 4) {
                                    countIndex = 5;
                                } else if (countIndex == 5) {
                                    countIndex = 6;
                                } else if (countIndex == 6) {
                                    countIndex = 7;
                                } else if (countIndex == 7) {
                                    countIndex = 8;
                                } else if (countIndex == 8) {
                                    countIndex = 9;
                                } else if (countIndex == 9) {
                                    countIndex = 10;
                                } else if (countIndex == 10) {
                                    countIndex = 11;
                                } else if (countIndex == 11) {
                                    countIndex = 12;
                                }
                                comboLevel = 0;
                            }
                        }
                    }
                    // Quiz finished, go to the result stage
                    else if (countIndex == 12) {
                        stage = 18;
                        comboLevel = 0;

                        // The flag keeps this report to one per LessonPlayer.
                        if (hasSoundG == false) {
                            gameHost.markNamedNoteLearned("Three");
                            hasSoundG = true;
                        }

                        spriteY = -200;
                    }
                    break;


                // Quiz result
                case 18:

                    countIndex = 0;
                    comboLevel = 0;
                    hintX = 182;
                    flashCount = 400;
                    spriteX = 230;

                    if (missedNotes > 4) {
                        bodyImage = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (missedNotes >= correctCount / 2) {
                        bodyImage = Assets.goodTexture;
                    } else {
                        bodyImage = Assets.perfectTexture;
                    }

                    // Slide the result into view, if it's not
                    if (spriteY < 90) {
                        spriteY += speed * 1.5f * delta;
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35;
                    barTop = 90;

                    break;

                case 19:

                    // Positions and sprites to be used
                    bodyImage = Assets.nameNoteThreeTexture;
                    hintImage = Assets.numbers12345Texture;

                    spriteY = 210;
                    if (countIndex == 10) {
                        if (spriteX > -142) {
                            spriteX -= 300 * delta;
                        } else {
                            spriteX = -142;
                        }
                    } else if (countIndex == 11) {
                        spriteX = -142;
                    } else {
                        spriteX = 29;
                    }

                    // Fill the defaults
                    message = GameActivityBase.resources.getString(R.string.quiz);
                    textSize = 50;
                    barTop = 300;

                    // Transition to next step
                    if (countIndex == 0 || countIndex == 1 || countIndex == 2 || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6 || countIndex == 7 || countIndex == 8 || countIndex == 9 || countIndex == 10 || countIndex == 11) {
                        // Check for a user response
                        if (comboLevel == 1) {
                            // Slide the bar out
                            if (hintX > -460) {
                                hintX -= 800 * delta;
                            }
                            // Next note
                            else {
                                hintX = 182;
                                if (countIndex == 0) {
                                    countIndex = 1;
                                } else if (countIndex == 1) {
                                    countIndex = 2;
                                } else if (countIndex == 2) {
                                    countIndex = 3;
                                } else if (countIndex == 3) {
                                    countIndex = 4;
                                } else if (countIndex == 4) {
                                    countIndex = 5;
                                } else if (countIndex == 5) {
                                    countIndex = 6;
                                } else if (countIndex == 6) {
                                    countIndex = 7;
                                } else if (countIndex == 7) {
                                    countIndex = 8;
                                } else if (countIndex == 8) {
                                    countIndex = 9;
                                } else if (countIndex == 9) {
                                    countIndex = 10;
                                } else if (countIndex == 10) {
                                    countIndex = 11;
                                } else if (countIndex == 11) {
                                    countIndex = 12;
                                }
                                comboLevel = 0;
                            }
                        }
                    }
                    // Quiz finished, go to the result stage
                    else if (countIndex == 12) {
                        stage = 20;
                        comboLevel = 0;
                        // The flag keeps this report to one per LessonPlayer.
                        if (hasSoundJ == false) {
                            gameHost.markNumberedNoteLearned("Three");
                            hasSoundJ = true;
                        }

                        spriteY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    break;

                // Quiz result
                case 20:

                    countIndex = 0;
                    comboLevel = 0;
                    hintX = 182;
                    flashCount = 400;
                    spriteX = 230;

                    if (missedNotes > 4) {
                        bodyImage = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (missedNotes >= correctCount / 2) {
                        bodyImage = Assets.goodTexture;
                    } else {
                        bodyImage = Assets.perfectTexture;
                    }

                    // Slide the result into view, if it's not
                    if (spriteY < 90) {
                        spriteY += speed * 1.5f * delta;
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35;
                    barTop = 90;

                    break;

                case 21:

                    spriteX = 805;
                    spriteY = 700;

                    message = GameActivityBase.resources.getString(R.string.congrats_great_job);
                    textSize = 23;
                    barTop = 95;

                    break;

                case 22:

                    spriteX = 805;
                    spriteY = 600;

                    // stage is set to 1 before setStage, so the host receives 1 rather than 22.
                    // lessonIndex becomes 6 here, and highestLesson at least 6.
                    lessonIndex = 6;
                    gameHost.setLesson(lessonIndex);

                    stage = 1;
                    highestLesson = Math.max(highestLesson, 6);
                    gameHost.setPage(stage);

                    // Clearing running4 stops further updates, so stage stays at 1 here until
                    // running4 is set true again.
                    running4 = false;
                    finished = true;
                    message = "";
                    break;

                // Any stage outside 0 to 22 leaves every value as it was.
                default:
                    break;
            }
        }
    }

    // ── per-lesson step handlers ──
    private void advanceMelodicFourths(float delta) {

        // Runs once per frame for the melodic fourths lesson and does nothing while running4
        // is false. The stage field picks what the frame shows. Only steps 7, 8 and 21 change stage
        // themselves; every other step redraws the same caption each frame.
        if (running4) {
            switch (stage) {
                // Step 0 ends the lesson at once and shows nothing.
                case 0 : {
                    running4 = false;
                    finished = true;
                    break;
                }
                case 1 : {
                    // If the lesson is locked, the caption is blank and the illustration is parked
                    // at y 700, further down than the 600 used on caption steps.
                    if (GameActivityBase.lesson8Unlocked) {
                        spriteY = 600;
                        textSize = 30.0F;
                        barTop = 120;
                        message = GameActivityBase.resources.getString(R.string.measuring_melodic_fourths);
                    } else {
                        // introPlayed is shared by all three lessons and no step clears it, so
                        // only the first locked lesson reached ever shows its notice.
                        if (!introPlayed) {
                            gameHost.promptUnlockLesson8();
                            introPlayed = true;
                        }

                        spriteY = 700;
                        message = "";
                    }
                    break;
                }
                case 2 : {
                    textSize = 27.0F;
                    barTop = 77;
                    spriteY = 600;
                    message = GameActivityBase.resources.getString(R.string.play_these_melodic_fourths);
                    break;
                }
                case 3 : {
                    textSize = 27.0F;
                    barTop = 75;
                    spriteY = 600;
                    message = BaseLessonActivity.listenToLabel;
                    break;
                }
                case 4 : {
                    // Full-frame illustration at the origin with no caption.
                    bodyImage = Assets.melodic4th5thTexture;
                    spriteX = 0;
                    spriteY = 0;
                    message = "";
                    break;
                }
                case 5 : {
                    textSize = 32.0F;
                    barTop = 100;
                    spriteY = 600;
                    message = GameActivityBase.resources.getString(R.string.good_king_wenceslas);
                    break;
                }
                case 6 : {
                    textSize = 27.0F;
                    barTop = 90;
                    spriteY = 600;
                    message = GameActivityBase.resources.getString(R.string.find_the_fourths);
                    break;
                }
                case 7 : {
                    message = "";
                    // Step 7 plays the scrolling sheet twice. The first pass shows the waiting
                    // picture and ends by swapping in the intro picture. The second pass reports
                    // the song, keeps the counts and moves to step 8.
                    if (!bonusOpened) {
                        bodyImage = Assets.goodKing1Texture;
                    }

                    spriteY = 5;
                    // When the sheet reaches x 0 it halts there, unless waiting is set.
                    if (spriteX <= 0 && !waiting) {
                        speed = 0;
                    }

                    // the sheet scrolls left until it has run off screen
                    if (spriteX <= -1437.5F) {
                        // spriteX is an int, so the test above fires at -1438 or less. The
                        // sheet then restarts from x 805 on the right, scrolls in, and halts again
                        // at 0 once waiting is false.
                        spriteX = 805;
                        if (!bonusOpened) {
                            // Clearing waiting here makes the second pass stop at x 0, as
                            // the first did.
                            bonusOpened = true;
                            bodyImage = Assets.goodKing2Texture;
                            waiting = false;
                        } else {
                            // onGoodKingDone fires only once, because no lesson step clears
                            // markTempoThree; replaying the song is not reported again.
                            if (!markTempoThree) {
                                gameHost.markPlayedGoodKing();
                                markTempoThree = true;
                            }

                            waiting = false;
                            clearDots();
                            stage = 8;
                            // Copy the counts before zeroing them. Step 8 grades only from
                            // lastTotal and endDelay, so zeroing first would grade every
                            // run as 0 hits of 0 notes.
                            lastTotal = correctCount;
                            endDelay = missedNotes;
                            correctCount = 0;
                            missedNotes = 0;
                            // Full volume for the playback started just below.
                            Assets.applauseSound.play(1.0F);
                            loadAsset("good_king_pno.mid");
                            startPlayback(1);
                            // The results panel starts at x 249, y -200; the grading step slides
                            // it down to y 90.
                            spriteX = 249;
                            spriteY = -200;
                            gameHost.showInterstitialOnUi();
                        }
                    } else {
                        // Math.floor rounds down. For example, x 805 with speed
                        // 100, elapsed 0.016 and delta 1 moves by 1.6 and lands on 803.
                        spriteX = (int) Math.floor((float) spriteX - (float) speed * this.elapsed * delta);
                    }
                    break;
                }
                case 8 : {
                    // Grading: more than 4 hits cheers and shifts the picture left to x 125.
                    // Otherwise, hitting at least half the notes shows neutral, and anything less
                    // shows down. lastTotal / 2 is integer division, so 7 notes need 3 hits;
                    // with 0 notes, 0 >= 0 gives neutral.
                    spriteX = 230;
                    if (endDelay > 4) {
                        bodyImage = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (endDelay >= lastTotal / 2) {
                        bodyImage = Assets.goodTexture;
                    } else {
                        bodyImage = Assets.perfectTexture;
                    }

                    // The panel drops by 1.5 * speed * delta per frame and is clamped at 90.
                    // With speed 10 and delta 1 that is 15 a frame: -200, -185, … 85, 100,
                    // then clamped to 90. If speed is 0 here, the panel stays at -200.
                    if (spriteY < 90) {
                        spriteY = (int) ((float) spriteY + 1.5F * (float) speed * delta);
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35.0F;
                    barTop = 90;
                    // Clearing the first-pass flag means a later return to step 7 starts again
                    // with the waiting picture.
                    waiting = false;
                    bonusOpened = false;
                    break;
                }
                case 9 : {
                    spriteY = 600;
                    textSize = 35.0F;
                    barTop = 190;
                    message = GameActivityBase.resources.getString(R.string.my_fifth);
                    break;
                }
                case 10 : {
                    spriteY = 600;
                    textSize = 27.0F;
                    barTop = 90;
                    message = GameActivityBase.resources.getString(R.string.find_the_fifths);
                    break;
                }
                case 11 : {
                    message = "";
                    // Same two-pass scroll as step 7, for the fifths song.
                    if (!fifthsSecondTry) {
                        bodyImage = Assets.myFifth1Texture;
                    }

                    spriteY = 5;
                    if (spriteX <= 0 && !waiting) {
                        speed = 0;
                    }

                    if (spriteX <= -1437.5F) {
                        spriteX = 805;
                        if (!fifthsSecondTry) {
                            fifthsSecondTry = true;
                            bodyImage = Assets.myFifth2Texture;
                            waiting = false;
                        } else {
                            if (!fifthsIntroSent) {
                                gameHost.markPlayedMyFifth();
                                fifthsIntroSent = true;
                            }

                            waiting = false;
                            clearDots();
                            stage = 12;
                            lastTotal = correctCount;
                            endDelay = missedNotes;
                            correctCount = 0;
                            missedNotes = 0;
                            Assets.applauseSound.play(1.0F);
                            spriteX = 249;
                            spriteY = -200;
                            gameHost.showInterstitialOnUi();
                        }
                    } else {
                        spriteX = (int) Math.floor((float) spriteX - (float) speed * this.elapsed * delta);
                    }
                    break;
                }
                case 12 : {
                    spriteX = 230;
                    // Same grading as step 8, but the cheer threshold is more than 3 hits.
                    if (endDelay > 3) {
                        bodyImage = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (endDelay >= lastTotal / 2) {
                        bodyImage = Assets.goodTexture;
                    } else {
                        bodyImage = Assets.perfectTexture;
                    }

                    if (spriteY < 90) {
                        spriteY = (int) ((float) spriteY + 1.5F * (float) speed * delta);
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35.0F;
                    barTop = 90;
                    waiting = false;
                    // Clearing the flag means a return to step 11 begins on its first pass.
                    fifthsSecondTry = false;
                    break;
                }
                case 13 : {
                    spriteY = 600;
                    textSize = 19.0F;
                    barTop = 75;
                    message = GameActivityBase.resources.getString(R.string.congrats_good_king);
                    break;
                }
                case 14 : {
                    spriteY = 600;
                    textSize = 28.0F;
                    barTop = 95;
                    message = GameActivityBase.resources.getString(R.string.measuring_melodic_fourths);
                    break;
                }
                case 15 : {
                    textSize = 22.0F;
                    barTop = 80;
                    message = GameActivityBase.resources.getString(R.string.when_you_skip_two);
                    bodyImage = Assets.melodic4th5th2Texture;
                    spriteX = 80;
                    spriteY = 175;
                    break;
                }
                case 16 : {
                    textSize = 25.0F;
                    barTop = 90;
                    message = GameActivityBase.resources.getString(R.string.fourths_go_from);
                    bodyImage = Assets.melodic4th5th3Texture;
                    spriteX = 80;
                    spriteY = 175;
                    break;
                }
                case 17 : {
                    message = GameActivityBase.resources.getString(R.string.or_space_line);
                    textSize = 26.0F;
                    barTop = 90;
                    bodyImage = Assets.melodic4th5th4Texture;
                    spriteX = 80;
                    spriteY = 175;
                    break;
                }
                case 18 : {
                    textSize = 22.0F;
                    barTop = 75;
                    spriteY = 600;
                    message = GameActivityBase.resources.getString(R.string.when_you_skip_three);
                    bodyImage = Assets.melodic4th5th5Texture;
                    spriteX = 80;
                    spriteY = 175;
                    break;
                }
                case 19 : {
                    textSize = 27.0F;
                    barTop = 85;
                    spriteY = 600;
                    message = GameActivityBase.resources.getString(R.string.fifths_go_from);
                    bodyImage = Assets.melodic4th5th6Texture;
                    spriteX = 80;
                    spriteY = 175;
                    break;
                }
                case 20 : {
                    spriteY = 600;
                    textSize = 28.0F;
                    barTop = 100;
                    message = GameActivityBase.resources.getString(R.string.or_from_space);
                    bodyImage = Assets.melodic4th5th7Texture;
                    spriteX = 80;
                    spriteY = 175;
                    break;
                }
                case 21 : {
                    // Final step: sets lessonIndex to 9, raises highestLesson to at least 9 and
                    // step back to 1, then stops this lesson. With running4 false, later calls do
                    // nothing.
                    spriteX = 805;
                    spriteY = 600;

                    lessonIndex = 9;
                    gameHost.setLesson(lessonIndex);
                    stage = 1;
                    highestLesson = Math.max(highestLesson, 9);
                    gameHost.setPage(stage);
                    running4 = false;
                    finished = true;
                    message = "";
                }
            }

        }
    }
    private void advanceHarmonicIntervals(float delta) {

        // The same kind of step machine for the harmonic intervals lesson, gated on
        // lesson7Unlocked. Step 8 is its scrolling song and step 9 grades it.
        if (running4) {
            switch (stage) {
                case 0 : {
                    running4 = false;
                    finished = true;
                    break;
                }
                case 1 : {
                    // Locked handling matches the fourths lesson: notice once, blank caption,
                    // illustration at y 700.
                    if (GameActivityBase.lesson7Unlocked) {
                        spriteY = 600;
                        textSize = 36.0F;
                        barTop = 150;
                        message = GameActivityBase.resources.getString(R.string.harmonic_intervals);
                    } else {
                        if (!introPlayed) {
                            gameHost.promptUnlockLesson7();
                            introPlayed = true;
                        }

                        spriteY = 700;
                        message = "";
                    }
                    break;
                }
                case 2 : {
                    textSize = 25.0F;
                    barTop = 85;
                    message = GameActivityBase.resources.getString(R.string.notes_played_together);
                    break;
                }
                case 3 : {
                    textSize = 21.0F;
                    barTop = 62;
                    message = GameActivityBase.resources.getString(R.string.we_call_the_intervals);
                    break;
                }
                case 4 : {
                    message = GameActivityBase.resources.getString(R.string.play_harmonic);
                    textSize = 26.0F;
                    barTop = 84;
                    break;
                }
                case 5 : {
                    textSize = 27.0F;
                    barTop = 75;
                    spriteY = 600;
                    message = BaseLessonActivity.listenToLabel;
                    break;
                }
                case 6 : {
                    bodyImage = Assets.harmonicIntervals1Texture;
                    spriteX = 0;
                    spriteY = 0;
                    message = "";
                    break;
                }
                case 7 : {
                    spriteY = 600;
                    textSize = 28.0F;
                    barTop = 95;
                    message = GameActivityBase.resources.getString(R.string.play_rockin);
                    break;
                }
                case 8 : {
                    message = "";
                    // Two-pass scroll for the rockin song, following the same rules as the fourths
                    // song.
                    if (!pendingStep) {
                        bodyImage = Assets.harmonicRockinIntervals1Texture;
                    }

                    spriteY = 5;
                    if (spriteX <= 0 && !waiting) {
                        speed = 0;
                    }

                    if (spriteX <= -1437.5F) {
                        spriteX = 805;
                        if (!pendingStep) {
                            pendingStep = true;
                            bodyImage = Assets.harmonicRockinIntervals2Texture;
                            waiting = false;
                        } else {
                            // onRockinDone is guarded by assetsLoaded, which no step clears.
                            if (!assetsLoaded) {
                                gameHost.markPlayedRockin();
                                assetsLoaded = true;
                            }

                            waiting = false;
                            clearDots();
                            stage = 9;
                            // Counts are copied before they are zeroed, as in the other songs.
                            lastTotal = correctCount;
                            endDelay = missedNotes;
                            correctCount = 0;
                            missedNotes = 0;
                            Assets.applauseSound.play(1.0F);
                            spriteX = 249;
                            spriteY = -200;
                            gameHost.showInterstitialOnUi();
                        }
                    } else {
                        spriteX = (int) Math.floor((float) spriteX - (float) speed * this.elapsed * delta);
                    }
                    break;
                }
                case 9 : {
                    spriteX = 230;
                    if (endDelay > 1000) {
                        bodyImage = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (endDelay >= lastTotal / 2) {
                        bodyImage = Assets.goodTexture;
                    } else {
                        bodyImage = Assets.perfectTexture;
                    }

                    // Slide-in of the results panel, using the same rate and clamp as the fourths
                    // grading step.
                    if (spriteY < 90) {
                        spriteY = (int) ((float) spriteY + 1.5F * (float) speed * delta);
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35.0F;
                    barTop = 90;
                    waiting = false;
                    // Clearing the flag means a return to step 8 starts on the first pass.
                    pendingStep = false;
                    break;
                }
                case 10 : {
                    message = GameActivityBase.resources.getString(R.string.congrats_rockin);
                    textSize = 22.0F;
                    barTop = 80;
                    spriteY = 600;
                    break;
                }
                case 11 : {
                    message = GameActivityBase.resources.getString(R.string.measuring_harmonic);
                    spriteY = 600;
                    textSize = 29.0F;
                    barTop = 90;
                    break;
                }
                case 12 : {
                    message = GameActivityBase.resources.getString(R.string.play_harmonic);
                    textSize = 26.0F;
                    barTop = 90;
                    break;
                }
                case 13 : {
                    textSize = 27.0F;
                    barTop = 75;
                    spriteY = 600;
                    message = GameActivityBase.resources.getString(R.string.say_the_name_of_interval);
                    break;
                }
                case 14 : {
                    bodyImage = Assets.harmonicIntervals2Texture;
                    spriteX = 0;
                    spriteY = 0;
                    message = "";
                    break;
                }
                case 15 : {
                    textSize = 30.0F;
                    barTop = 120;
                    bodyImage = Assets.harmonicIntervals3Texture;
                    spriteX = 0;
                    spriteY = 175;
                    message = BaseLessonActivity.studyIntervalsLabel;
                    break;
                }
                case 16 : {
                    // Final step: sets lessonIndex to 8, highestLesson to at least 8, step back
                    // to 1, and stops the lesson.
                    spriteX = 805;
                    spriteY = 600;

                    lessonIndex = 8;
                    gameHost.setLesson(lessonIndex);
                    stage = 1;
                    highestLesson = Math.max(highestLesson, 8);
                    gameHost.setPage(stage);
                    running4 = false;
                    finished = true;
                    message = "";
                }
            }

        }
    }
    private void advanceMelodicIntervals(float delta) {

        // Melodic intervals lesson, gated on lesson6Unlocked. It has two songs: a single-pass
        // scroll at step 12 graded at 13, and a two-pass scroll at step 17 graded at 18.
        if (running4) {
            switch (stage) {
                case 0 : {
                    running4 = false;
                    finished = true;
                    break;
                }
                case 1 : {
                    // Locked handling matches the other lessons: notice once, blank caption,
                    // illustration at y 700.
                    if (GameActivityBase.lesson6Unlocked) {
                        spriteY = 600;
                        textSize = 35.0F;
                        barTop = 150;
                        message = GameActivityBase.resources.getString(R.string.melodic_intervals);
                    } else {
                        if (!introPlayed) {
                            gameHost.promptUnlockLesson6();
                            introPlayed = true;
                        }

                        spriteY = 700;
                        message = "";
                    }
                    break;
                }
                case 2 : {
                    textSize = 22.0F;
                    barTop = 71;
                    message = GameActivityBase.resources.getString(R.string.distances_between);
                    break;
                }
                case 3 : {
                    textSize = 23.0F;
                    barTop = 62;
                    message = GameActivityBase.resources.getString(R.string.these_intervals);
                    break;
                }
                case 4 : {
                    message = GameActivityBase.resources.getString(R.string.notes_played);
                    textSize = 25.0F;
                    barTop = 80;
                    break;
                }
                case 5 : {
                    textSize = 19.0F;
                    barTop = 50;
                    message = GameActivityBase.resources.getString(R.string.we_call_the_intervals);
                    break;
                }
                case 6 : {
                    message = GameActivityBase.resources.getString(R.string.play_these);
                    textSize = 26.0F;
                    barTop = 120;
                    break;
                }
                case 7 : {
                    message = GameActivityBase.resources.getString(R.string.listen_to);
                    textSize = 25.0F;
                    barTop = 120;
                    spriteY = 600;
                    break;
                }
                case 8 : {
                    bodyImage = Assets.melodicIntervalsTexture;
                    spriteX = 0;
                    spriteY = 0;
                    message = "";
                    break;
                }
                case 9 : {
                    spriteY = 600;
                    textSize = 20.0F;
                    barTop = 60;
                    message = GameActivityBase.resources.getString(R.string.dynamic_signs);
                    break;
                }
                case 10 : {
                    message = GameActivityBase.resources.getString(R.string.the_ff_contains);
                    textSize = 18.0F;
                    barTop = 60;
                    spriteY = 600;
                    break;
                }
                case 11 : {
                    message = GameActivityBase.resources.getString(R.string.au_claire);
                    textSize = 30.0F;
                    barTop = 120;
                    spriteY = 600;
                    break;
                }
                case 12 : {
                    message = "";
                    // This scroll has no first pass. bodyPrepare is drawn every frame, and the
                    // first time the sheet runs past -1437.5 the song ends.
                    bodyImage = Assets.auClaireTexture;
                    spriteY = 5;
                    if (spriteX <= 0 && !waiting) {
                        speed = 0;
                    }

                    if (spriteX <= -1437.5F) {
                        spriteX = 805;
                        // auClaireIntroSent keeps onAuClaireDone to a single call.
                        if (!auClaireIntroSent) {
                            gameHost.markPlayedAuClaire();
                            auClaireIntroSent = true;
                        }

                        waiting = false;
                        clearDots();
                        stage = 13;
                        // Counts are copied before zeroing so step 13 can grade them.
                        lastTotal = correctCount;
                        endDelay = missedNotes;
                        correctCount = 0;
                        missedNotes = 0;
                        Assets.applauseSound.play(1.0F);
                        // The Au Claire and Good King songs are the only ones followed by
                        // loadAsset and startPlayback(1).
                        loadAsset("auclair_pno.mid");
                        startPlayback(1);
                        spriteX = 249;
                        spriteY = -200;
                        gameHost.showInterstitialOnUi();
                    } else {
                        spriteX = (int) Math.floor((float) spriteX - (float) speed * this.elapsed * delta);
                    }
                    break;
                }
                case 13 : {
                    spriteX = 230;
                    // Grading for Au Claire: more than 5 hits cheers, otherwise half the notes
                    // (integer division) is neutral. This step leaves no first-pass flag to clear.
                    if (endDelay > 5) {
                        bodyImage = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (endDelay >= lastTotal / 2) {
                        bodyImage = Assets.goodTexture;
                    } else {
                        bodyImage = Assets.perfectTexture;
                    }

                    if (spriteY < 90) {
                        spriteY = (int) ((float) spriteY + 1.5F * (float) speed * delta);
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35.0F;
                    barTop = 90;
                    waiting = false;
                    break;
                }
                case 14 : {
                    message = GameActivityBase.resources.getString(R.string.congrats_au_claire);
                    textSize = 22.0F;
                    barTop = 80;
                    spriteY = 600;
                    break;
                }
                case 15 : {
                    message = GameActivityBase.resources.getString(R.string.tisket_tasket);
                    textSize = 30.0F;
                    barTop = 120;
                    spriteY = 600;
                    break;
                }
                case 16 : {
                    message = GameActivityBase.resources.getString(R.string.mf);
                    textSize = 30.0F;
                    barTop = 90;
                    spriteY = 600;
                    // Clearing the flag on the caption step means step 17 always begins on its
                    // first pass.
                    tisketFirstPassDone = false;
                    break;
                }
                case 17 : {
                    message = "";
                    if (!tisketFirstPassDone) {
                        // The first pass of the tisket song shows bodyWaitAuClaire; the second
                        // swaps to bodyWaitTisket.
                        bodyImage = Assets.tisketOneTexture;
                    }

                    spriteY = 5;
                    if (spriteX <= 0 && !waiting) {
                        speed = 0;
                    }

                    if (spriteX <= -1437.5F) {
                        spriteX = 805;
                        if (!tisketFirstPassDone) {
                            tisketFirstPassDone = true;
                            bodyImage = Assets.tisketTwoTexture;
                            waiting = false;
                        } else {
                            // brotherJohnPlayed limits onTisketDone to one call, since no step clears
                            // it.
                            if (!brotherJohnPlayed) {
                                gameHost.markPlayedTisket();
                                brotherJohnPlayed = true;
                            }

                            waiting = false;
                            clearDots();
                            stage = 18;
                            // Counts are copied before zeroing so step 18 can grade them.
                            lastTotal = correctCount;
                            endDelay = missedNotes;
                            correctCount = 0;
                            missedNotes = 0;
                            Assets.applauseSound.play(1.0F);
                            spriteX = 249;
                            spriteY = -200;
                            gameHost.showInterstitialOnUi();
                        }
                    } else {
                        spriteX = (int) Math.floor((float) spriteX - (float) speed * this.elapsed * delta);
                    }
                    break;
                }
                case 18 : {
                    spriteX = 230;
                    // Same grading and slide-in as step 13, plus clearing the tisket first-pass
                    // flag.
                    if (endDelay > 5) {
                        bodyImage = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (endDelay >= lastTotal / 2) {
                        bodyImage = Assets.goodTexture;
                    } else {
                        bodyImage = Assets.perfectTexture;
                    }

                    if (spriteY < 90) {
                        spriteY = (int) ((float) spriteY + 1.5F * (float) speed * delta);
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35.0F;
                    barTop = 90;
                    waiting = false;
                    tisketFirstPassDone = false;
                    break;
                }
                case 19 : {
                    textSize = 30.0F;
                    barTop = 80;
                    spriteY = 600;
                    message = GameActivityBase.resources.getString(R.string.measuring_melodic);
                    break;
                }
                case 20 : {
                    textSize = 18.0F;
                    barTop = 55;
                    message = GameActivityBase.resources.getString(R.string.the_distance);
                    bodyImage = Assets.melodic1Texture;
                    spriteX = 80;
                    spriteY = 175;
                    break;
                }
                case 21 : {
                    message = GameActivityBase.resources.getString(R.string.seconds_go_from);
                    textSize = 30.0F;
                    barTop = 100;
                    bodyImage = Assets.melodic2Texture;
                    spriteX = 80;
                    spriteY = 175;
                    break;
                }
                case 22 : {
                    textSize = 35.0F;
                    barTop = 120;
                    message = GameActivityBase.resources.getString(R.string.or_from);
                    bodyImage = Assets.melodic3Texture;
                    spriteX = 80;
                    spriteY = 175;
                    break;
                }
                case 23 : {
                    message = GameActivityBase.resources.getString(R.string.when_you_skip_a);
                    textSize = 25.0F;
                    barTop = 70;
                    bodyImage = Assets.melodic4Texture;
                    spriteX = 80;
                    spriteY = 175;
                    break;
                }
                case 24 : {
                    message = GameActivityBase.resources.getString(R.string.thirds_go_from);
                    textSize = 30.0F;
                    barTop = 120;
                    bodyImage = Assets.melodic5Texture;
                    spriteX = 80;
                    spriteY = 175;
                    break;
                }
                case 25 : {
                    textSize = 30.0F;
                    barTop = 120;
                    message = GameActivityBase.resources.getString(R.string.or_from_space);
                    bodyImage = Assets.melodic6Texture;
                    spriteX = 80;
                    spriteY = 175;
                    break;
                }
                case 26 : {
                    textSize = 30.0F;
                    barTop = 120;
                    message = BaseLessonActivity.studyIntervalsLabel;
                    bodyImage = Assets.melodic7Texture;
                    spriteX = 0;
                    spriteY = 175;
                    break;
                }
                case 27 : {
                    // Final step: sets lessonIndex to 7, highestLesson to at least 7, step back
                    // to 1, and stops the lesson.
                    spriteX = 805;
                    spriteY = 600;

                    lessonIndex = 7;
                    gameHost.setLesson(lessonIndex);
                    stage = 1;
                    highestLesson = Math.max(highestLesson, 7);
                    gameHost.setPage(stage);
                    running4 = false;
                    finished = true;
                    message = "";
                }
            }

        }
    }

    /**
     * Per-frame step for the Jingle Bells lesson, driven by stage. It does nothing unless
     * running4 is set. Most cases only set the message, its size, its y and the sprite
     * position for that stage.
     */
    private void stepJingleBells(float dt) {
        if (running4) {
            switch (stage) {
                case 0:
                    // Stage 0 ends the lesson and clears the init flag, so later frames do
                    // nothing.
                    running4 = false;
                    finished = true;
                    break;
                case 1:
                    // While lesson 9 is locked, the locked notice is shown once, guarded by
                    // introPlayed. The sprite is moved to y = 700 and no message is drawn.
                    if (!GameActivityBase.lesson9Unlocked) {
                        if (!introPlayed) {
                            gameHost.promptUnlockLesson9();
                            introPlayed = true;
                        }
                        spriteY = 700;
                        message = "";
                        break;
                    }

                    spriteY = COOR_MENU_Y;
                    textSize = STAGE_TEXT_SIZE_MD;
                    barTop = BAR_Y_TOP_STAGE;
                    message = GameActivityBase.resources.getString(R.string.harmonic_fourths);
                    break;
                case 2:
                    spriteY = COOR_MENU_Y;
                    textSize = STAGE_TEXT_SIZE_MED2;
                    barTop = BAR_Y_CHORDS_CENTER;
                    message = GameActivityBase.resources
                            .getString(R.string.play_these_harmonic);
                    break;
                case 3:
                    spriteY = COOR_MENU_Y;
                    textSize = STAGE_TEXT_SIZE_LRG2;
                    barTop = BAR_Y_CHORDS2_POS;
                    message = BaseLessonActivity.listenToLabel;
                    break;
                case 4:
                    bodyImage = Assets.harmonic4th5thsTexture;
                    spriteX = 0;
                    spriteY = 0;
                    message = "";
                    break;
                case 5:
                    textSize = STAGE_TEXT_SIZE_MED;
                    barTop = BAR_Y_INTV_STUDY;
                    message = BaseLessonActivity.studyIntervalsLabel;
                    bodyImage = Assets.harmonic4th5ths2Texture;
                    spriteX = 0;
                    spriteY = GRAND_Y;
                    break;
                case 6:
                    spriteY = COOR_MENU_Y;
                    textSize = STAGE_TEXT_SIZE_LG2;
                    barTop = BAR_Y_TOP_STAGE;
                    message = GameActivityBase.resources.getString(R.string.jingle_bells);
                    break;
                case 7:
                    message = GameActivityBase.resources.getString(R.string.before_you_play);
                    spriteY = COOR_MENU_Y;
                    textSize = STAGE_TEXT_SIZE_MD3;
                    barTop = 55;
                    break;
                case 8:
                    message = GameActivityBase.resources.getString(R.string.before_you_play_two);
                    textSize = 24.0F;
                    barTop = 65;
                    break;
                case 9:
                    textSize = STAGE_TEXT_SIZE_MED;
                    barTop = BAR_Y_CHORDS_POS;
                    spriteY = COOR_MENU_Y;
                    message = GameActivityBase.resources.getString(R.string.now_play_jingle_bells);
                    break;
                case 10:
                    message = "";
                    if (!holdStep) {
                        bodyImage = Assets.jingleBells1Texture;
                    }
                    spriteY = 5;
                    // When the sheet reaches x <= 0 and waiting is false, speed drops to zero and
                    // scrolling halts. The sheet cannot pass -1437.5 and advance until waiting is
                    // set, which this method does not do.
                    if (spriteX <= 0 && !waiting) {
                        speed = 0;
                    }
                    // Scroll the sheet left; once it is off screen, show the next one
                    if (spriteX > -1437.5f) {
                        // Math.floor rounds down. At speed 100, elapsed 1 and dt 0.016, a step
                        // of 1.6 moves x from 300 to 298, and from -10 to -12.
                        spriteX = (int) Math.floor(spriteX - speed * elapsed * dt);
                    } else {
                        spriteX = CHORD_COL_END_TRIGGER;
                        // The flags play the sheets in the order A, B, A, C. Each off-screen pass
                        // sets one more flag, and the sheet restarts at x = 805.
                        if (!holdStep) {
                            holdStep = true;
                            bodyImage = Assets.jingleBells2Texture;
                            waiting = false;
                        } else if (!beatCounterSet) {
                            beatCounterSet = true;
                            bodyImage = Assets.jingleBells1Texture;
                            waiting = false;
                        } else if (!columnSelected) {
                            columnSelected = true;
                            bodyImage = Assets.jingleBells4Texture;
                            waiting = false;
                        } else {
                            // hasSoundZ is never cleared here, so this callback fires once per
                            // player even if the song is replayed.
                            if (!hasSoundZ) {
                                gameHost.markPlayedJingleBells();
                                hasSoundZ = true;
                            }

                            waiting = false;
                            clearDots();
                            stage = SHORT_NOTES_END_STAGE + 1;
                            // The counts are copied before being zeroed, because case 11 grades
                            // from the copies. Reversing these lines would always grade against
                            // zero.
                            lastTotal = correctCount;
                            endDelay = missedNotes;
                            correctCount = 0;
                            missedNotes = 0;
                            // The applause plays before the full song is loaded.
                            Assets.applauseSound.play(1.0F);
                            loadAsset("Jingle Bells-James Pierpont.mid");
                            startPlayback(1);
                            try {
                                if (mediaPlayer != null) {
                                    // Seeks to half plus a third of the duration, minus 10000 ms,
                                    // using integer division. A 120000 ms track seeks to 60000 +
                                    // 40000 - 10000 = 90000 ms. Any exception from the player is
                                    // printed and the lesson carries on with whatever position
                                    // playback has.
                                    mediaPlayer.seekTo(mediaPlayer.getDuration() / 2
                                            + mediaPlayer.getDuration() / 3
                                            - 10000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            spriteX = 249;
                            spriteY = JB_SCORE_Y_START;
                        }
                    }
                    break;
                case 11:
                    spriteX = CHORD_COL_X;
                    // Grading uses the copied counts: more than 2 gives the high result, otherwise
                    // at least half of lastTotal (integer division, 5 -> 2) gives the mid
                    // result. With both counts at 0, 0 >= 0 selects the mid result.
                    if (endDelay > 2) {
                        bodyImage = Assets.manyMissesTexture;
                        spriteX = LEFT_HAND_CHORD_X;
                    } else if (endDelay >= lastTotal / 2) {
                        bodyImage = Assets.goodTexture;
                    } else {
                        bodyImage = Assets.perfectTexture;
                    }

                    // The result slides down at 1.5 times speed per second and is clamped at y =
                    // 90.
                    if (spriteY < CHORD_LOWER_HALF_Y) {
                        spriteY = (int) (spriteY + speed * 1.5f * dt);
                    } else {
                        spriteY = CHORD_LOWER_HALF_Y;
                    }

                    message = "";
                    textSize = STAGE_TEXT_SIZE_MD2;
                    barTop = CHORD_LOWER_HALF_Y;
                    waiting = false;
                    // The flags are cleared so that a replay of stage 10 starts again from sheet
                    // A.
                    holdStep = false;
                    beatCounterSet = false;
                    columnSelected = false;
                    break;
                case 12:
                    textSize = STAGE_TEXT_SIZE_LRG2;
                    barTop = 75;
                    spriteY = COOR_MENU_Y;
                    message = GameActivityBase.resources
                            .getString(R.string.congrats_jingle_bells);
                    break;
                case 13:
                    // While a replay is allowed, this stage only shows the play-again prompt and
                    // never records completion.
                    if (canReplayJingle) {
                        spriteX = CHORD_COL_END_TRIGGER;
                        spriteY = 700;
                        message = GameActivityBase.resources.getString(R.string.play_again);
                        textSize = PLAY_AGAIN_SIZE;
                        barTop = 64;
                        break;
                    }
                    spriteX = CHORD_COL_END_TRIGGER;
                    spriteY = COOR_MENU_Y;
                    // JB_MENU_STAGE - 2 is 10. The saved lesson becomes 10, highestLesson at
                    // least 10, and the saved stage becomes 1.
                    lessonIndex = JB_MENU_STAGE - 2;
                    gameHost.setLesson(lessonIndex);
                    stage = 1;
                    highestLesson = Math.max(highestLesson, JB_MENU_STAGE - 2);
                    gameHost.setPage(stage);
                    running4 = false;
                    finished = true;
                    message = "";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Per-frame step for the Brother John lesson, following the same pattern as stepJingleBells.
     * It plays two practice sheets, A then B, grades at stage 20 and closes at 22.
     */
    private void stepBrotherJohn(float dt) {
        if (running4) {
            switch (stage) {
                case 0:
                    running4 = false;
                    finished = true;
                    break;
                case 1:
                    if (!GameActivityBase.lesson10Unlocked) {
                        if (!introPlayed) {
                            gameHost.promptUnlockLesson10();
                            introPlayed = true;
                        }
                        spriteY = 700;
                        message = "";
                        break;
                    }

                    spriteY = COOR_MENU_Y;
                    // 17 - 1 gives a text size of 16.
                    textSize = STAGE_TEXT_SIZE_SM2 - 1;
                    barTop = 42;
                    message = GameActivityBase.resources.getString(R.string.the_c_major_chord);
                    break;
                case 2:
                    bodyImage = Assets.cMajorChordTexture;
                    textSize = STAGE_TEXT_SIZE_SM;
                    barTop = 85;
                    message = GameActivityBase.resources.getString(R.string.a_chord_is);
                    spriteX = 49;
                    spriteY = GRAND_Y;
                    break;
                case 3:
                    bodyImage = Assets.cMajorChordTexture;
                    spriteX = 49;
                    spriteY = GRAND_Y;
                    textSize = STAGE_TEXT_SIZE_SM;
                    barTop = BAR_Y_BESURE;
                    message = GameActivityBase.resources.getString(R.string.the_c);
                    break;
                case 4:
                    spriteY = 700;
                    textSize = STAGE_TEXT_SIZE_SM2;
                    barTop = BAR_Y_BESURE;
                    message = GameActivityBase.resources.getString(R.string.be_sure_to);
                    break;
                case 5:
                    bodyImage = Assets.cMajor2Texture;
                    spriteX = 80;
                    spriteY = 0;
                    message = "";
                    break;
                case 6:
                    spriteY = 700;
                    // 35 - 5 gives a text size of 30.
                    textSize = STAGE_TEXT_SIZE_MD2 - 5;
                    barTop = BAR_Y_CHORDS2_POS;
                    message = GameActivityBase.resources.getString(R.string.c_major_chords_lh);
                    break;
                case 7:
                    spriteY = 700;
                    textSize = STAGE_TEXT_SIZE_LRG;
                    barTop = BAR_Y_LAST_STAGE;
                    message = BaseLessonActivity.playAndCountLabel;
                    break;
                case 8:
                    bodyImage = Assets.cMajorChordsLHTexture;
                    spriteX = 0;
                    spriteY = BAR_Y_INTV2_CENTER;
                    break;
                case 9:
                    spriteY = 700;
                    textSize = STAGE_TEXT_SIZE_MD2 - 5;
                    barTop = BAR_Y_CHORDS2_POS;
                    message = GameActivityBase.resources.getString(R.string.c_major_chords_rh);
                    break;
                case 10:
                    spriteY = 700;
                    textSize = STAGE_TEXT_SIZE_LRG;
                    barTop = BAR_Y_LAST_STAGE;
                    message = BaseLessonActivity.playAndCountLabel;
                    break;
                case 11:
                    bodyImage = Assets.cMajorChordsRHTexture;
                    spriteX = 0;
                    spriteY = BAR_Y_INTV2_CENTER;
                    message = "";
                    break;
                case 12:
                    spriteY = 700;
                    textSize = STAGE_TEXT_SIZE_MD2 - 5;
                    barTop = BAR_Y_CHORDS2_POS;
                    message = GameActivityBase.resources.getString(R.string.c_major_chords_bh);
                    break;
                case 13:
                    spriteY = 700;
                    textSize = STAGE_TEXT_SIZE_LRG;
                    barTop = BAR_Y_LAST_STAGE;
                    message = BaseLessonActivity.playAndCountLabel;
                    break;
                case 14:
                    bodyImage = Assets.cMajorChordsBHTexture;
                    spriteX = 0;
                    spriteY = BAR_Y_INTV2_CENTER;
                    message = "";
                    break;
                case 15:
                    spriteY = COOR_MENU_Y;
                    textSize = STAGE_TEXT_SIZE_MD;
                    barTop = BAR_Y_TOP_STAGE;
                    message = GameActivityBase.resources.getString(R.string.brother_john);
                    break;
                case 16:
                    spriteY = 700;
                    textSize = STAGE_TEXT_SIZE_SM2;
                    barTop = BAR_Y_BESURE;
                    message = GameActivityBase.resources.getString(R.string.read_by_patterns);
                    break;
                case 17:
                    spriteY = 700;
                    textSize = STAGE_TEXT_SIZE_MD2 - 5;
                    barTop = BAR_Y_CHORDS2_POS;
                    message = GameActivityBase.resources.getString(R.string.think_the_pattern);
                    break;
                case 18:
                    textSize = STAGE_TEXT_SIZE_MED;
                    barTop = BAR_Y_CHORDS_POS;
                    spriteY = COOR_MENU_Y;
                    message = GameActivityBase.resources.getString(R.string.now_play_brother_john);
                    break;
                case 19:
                    message = "";
                    if (!altPlaying) {
                        bodyImage = Assets.brotherJohn1Texture;
                    }
                    spriteY = 5;
                    if (spriteX <= 0 && !waiting) {
                        speed = 0;
                    }
                    // Scroll the sheet left; once it is off screen, show the next one
                    if (spriteX > -1437.5f) {
                        spriteX = (int) Math.floor(spriteX - speed * elapsed * dt);
                    } else {
                        spriteX = CHORD_COL_END_TRIGGER;
                        // altPlaying is the only sheet flag here: the first pass swaps to sheet B,
                        // and the second pass ends practice.
                        if (!altPlaying) {
                            altPlaying = true;
                            bodyImage = Assets.brotherJohn2Texture;
                            waiting = false;
                        } else {
                            // brotherJohnSetUp is never cleared here, so the practiced callback
                            // fires at most once per player.
                            if (!brotherJohnSetUp) {
                                gameHost.markPlayedBrotherJohn();
                                brotherJohnSetUp = true;
                            }

                            waiting = false;
                            clearDots();
                            stage = SHORT_NOTES_END_STAGE + 10;
                            // The counts are saved before being reset, for the same reason as in
                            // the Jingle Bells lesson. No seek is done here, so the song starts
                            // from where loadAsset leaves it.
                            lastTotal = correctCount;
                            endDelay = missedNotes;
                            correctCount = 0;
                            missedNotes = 0;
                            Assets.applauseSound.play(1.0F);
                            loadAsset("brotherjohn.mid");
                            startPlayback(1);
                            spriteX = 249;
                            spriteY = JB_SCORE_Y_START;
                            gameHost.showInterstitialOnUi();
                        }
                    }
                    break;
                case SHORT_NOTES_END_STAGE + 10:
                    spriteX = CHORD_COL_X;
                    // This lesson's high-result threshold is more than 1, not the more than 2 used
                    // for Jingle Bells. The mid and low rules are the same.
                    if (endDelay > 1) {
                        bodyImage = Assets.manyMissesTexture;
                        spriteX = LEFT_HAND_CHORD_X;
                    } else if (endDelay >= lastTotal / 2) {
                        bodyImage = Assets.goodTexture;
                    } else {
                        bodyImage = Assets.perfectTexture;
                    }

                    if (spriteY < CHORD_LOWER_HALF_Y) {
                        spriteY = (int) (spriteY + speed * 1.5f * dt);
                    } else {
                        spriteY = CHORD_LOWER_HALF_Y;
                    }

                    message = "";
                    textSize = STAGE_TEXT_SIZE_MD2;
                    barTop = CHORD_LOWER_HALF_Y;
                    waiting = false;
                    // Clearing altPlaying makes a replay start again from sheet A.
                    altPlaying = false;
                    break;
                case SHORT_NOTES_END_STAGE + 11:
                    textSize = STAGE_TEXT_SIZE_SM;
                    barTop = 60;
                    spriteY = COOR_MENU_Y;
                    message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    break;
                case SHORT_NOTES_END_STAGE + 12:
                    if (canReplayBrotherJohn) {
                        spriteX = CHORD_COL_END_TRIGGER;
                        spriteY = 700;
                        message = GameActivityBase.resources.getString(R.string.play_again);
                        textSize = PLAY_AGAIN_SIZE;
                        barTop = 68;
                        break;
                    }

                    spriteX = CHORD_COL_END_TRIGGER;
                    spriteY = COOR_MENU_Y;
                    // The saved lesson becomes 11, highestLesson at least 11. Unlike the Jingle
                    // Bells close, this path leaves running4 set, so with stage set to 1 the next
                    // frame runs case 1 again.
                    lessonIndex = SHORT_NOTES_END_STAGE + 1;
                    gameHost.setLesson(lessonIndex);
                    stage = 1;
                    highestLesson = Math.max(highestLesson, SHORT_NOTES_END_STAGE + 1);
                    gameHost.setPage(stage);
                    gameHost.setLessonsStarted(lessonIndex);
                    message = "";
                    // The lesson 11 notice shares the introPlayed guard with case 1.
                    if (!GameActivityBase.lesson11Unlocked) {
                        if (!introPlayed) {
                            gameHost.promptUnlockLesson11();
                            introPlayed = true;
                        }
                        spriteY = 700;
                        message = "";
                    } else {
                        LoadingScreen.loadThirdLessons(host);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keyboard position slide. flashing3 eases the offset up to 0 and then steps back one
     * position, and flashing2 eases it down to -800 and then steps forward one position. Position
     * k is paired with selectChoice(k) in both directions.
     */
    private void animateSlide(float dt) {
        if (flashing3) {
            if (slideOffset < 0) {
                // At 700 units per second with dt 0.016, each frame moves 11 units after
                // truncation, so a full 800-unit slide takes about 73 frames.
                slideOffset = (int) (slideOffset + 700.0F * dt);
            } else {
                slideOffset = 0;
                flashing3 = false;
                // Pages are compared by reference. On page 1 there is no earlier page, so the flag
                // is cleared and nothing else changes.
                if (bottomBarImage == Assets.c2Texture) {
                    bottomBarImage = Assets.c1Texture;
                    selectChoice1();
                } else if (bottomBarImage == Assets.c3Texture) {
                    bottomBarImage = Assets.c2Texture;
                    selectChoice2();
                } else if (bottomBarImage == Assets.c4Texture) {
                    bottomBarImage = Assets.c3Texture;
                    selectChoice3();
                } else if (bottomBarImage == Assets.c5Texture) {
                    bottomBarImage = Assets.c4Texture;
                    selectChoice4();
                } else if (bottomBarImage == Assets.c6Texture) {
                    bottomBarImage = Assets.c5Texture;
                    selectChoice5();
                }
            }
        } else if (flashing2) {
            if (slideOffset > -800) {
                slideOffset = (int) (slideOffset - 700.0F * dt);
            } else {
                slideOffset = -800;
                flashing2 = false;
                // On page 6 there is no later page, so the flag is cleared with the offset left at
                // -800.
                if (bottomBarImage == Assets.c5Texture) {
                    bottomBarImage = Assets.c6Texture;
                    selectChoice6();
                } else if (bottomBarImage == Assets.c4Texture) {
                    bottomBarImage = Assets.c5Texture;
                    selectChoice5();
                } else if (bottomBarImage == Assets.c3Texture) {
                    bottomBarImage = Assets.c4Texture;
                    selectChoice4();
                } else if (bottomBarImage == Assets.c2Texture) {
                    bottomBarImage = Assets.c3Texture;
                    selectChoice3();
                } else if (bottomBarImage == Assets.c1Texture) {
                    bottomBarImage = Assets.c2Texture;
                    selectChoice2();
                }
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        Renderer renderer = host.getRendererHost();

        // The full background image is stretched to 801 x 480 whatever its own size.
        renderer.drawBitmapRegion(backgroundImage,
                0, 0, 0, 0,
                backgroundImage.getWidth(), backgroundImage.getHeight(),
                801, 480);

        renderer.drawBitmap(Assets.midiPianoTexture, 0.0F, 320.0F);
        // Colours are ARGB ints: -16777216 is opaque black, -1 white, -256 yellow. This black band
        // spans y 267 to 321 and meets the piano strip drawn at 320.
        renderer.fillRect(0, 267, 803, 54, -16777216);

        if (barFlashing) {
            // The else condition is the exact complement of the first, so one next icon is always
            // drawn. It shows as enabled only when audio is on and demo mode is off.
            if (audioEnabled && !demoMode) {
                renderer.drawBitmap(Assets.speechOnTexture, 670.0F, 269.0F);
            } else if (!audioEnabled || demoMode) {
                renderer.drawBitmap(Assets.speechOffTexture, 670.0F, 269.0F);
            }
            renderer.drawBitmap(Assets.lilBookTexture, 734.0F, 272.0F);
        }

        if (stepDone11) {
            // Each slot icon is drawn from a 36 x 194 source into 36 x 104, and each flag is
            // checked on its own, so several can show at once.
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 53, 289, 0, 0, 36, 194, 36, 104);
        }
        if (stepDone12) {
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 146, 289, 0, 0, 36, 194, 36, 104);
        }
        if (stepDone13) {
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 289, 289, 0, 0, 36, 194, 36, 104);
        }
        if (stepDone14) {
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 378, 289, 0, 0, 36, 194, 36, 104);
        }
        if (stepDone15) {
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 469, 289, 0, 0, 36, 194, 36, 104);
        }
        if (stepDone16) {
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 612, 289, 0, 0, 36, 194, 36, 104);
        }
        if (stepDone17) {
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 707, 289, 0, 0, 36, 194, 36, 104);
        }
        if (stepDone1) {
            // The tiles squeeze a 78 x 349 source to about 78 x 193. Widths vary (76 to 84) to fit
            // the key positions.
            renderer.drawBitmapRegion(Assets.cShaTexture, 0, 287, 0, 0, 78, 349, 76, 193);
        }
        if (stepDone2) {
            renderer.drawBitmapRegion(Assets.dShaTexture, 76, 287, 0, 0, 78, 349, 83, 192);
        }
        if (stepDone3) {
            renderer.drawBitmapRegion(Assets.eShaTexture, 159, 287, 0, 0, 78, 349, 78, 193);
        }
        if (stepDone4) {
            renderer.drawBitmapRegion(Assets.fShaTexture, 238, 288, 0, 0, 78, 349, 78, 191);
        }
        if (stepDone5) {
            renderer.drawBitmapRegion(Assets.gShaTexture, 316, 287, 0, 0, 78, 349, 84, 193);
        }
        if (stepDone6) {
            renderer.drawBitmapRegion(Assets.aShaTexture, 400, 286, 0, 0, 78, 349, 78, 194);
        }
        if (stepDone7) {
            renderer.drawBitmapRegion(Assets.bShaTexture, 479, 287, 0, 0, 78, 349, 78, 192);
        }
        if (stepDone8) {
            renderer.drawBitmapRegion(Assets.cShaTexture, 560, 286, 0, 0, 78, 349, 78, 192);
        }
        if (stepDone9) {
            renderer.drawBitmapRegion(Assets.d5ShaTexture, 638, 288, 0, 0, 78, 349, 83, 192);
        }
        if (stepDone10) {
            renderer.drawBitmapRegion(Assets.e5ShaTexture, 720, 288, 0, 0, 78, 349, 78, 193);
        }

        renderer.drawBitmap(bottomBarImage, 15.0F, 442.0F);

        // The arrows are scaled from 76 px to 25 px and appear only while a MIDI device is
        // connected.
        if (GameActivityBase.midiConnected) {
            renderer.drawBitmapRegion(Assets.prevTexture, 58, 334, 0, 0, 76, 76, 25, 25);
            renderer.drawBitmapRegion(Assets.nextTexture, 154, 334, 0, 0, 76, 76, 25, 25);
        }
        if (flashing1 || flashing2 || flashing3 || noteHeld || notePlayed) {
            // A 1600 x 290 glow is drawn at 1600 x 160 and slid horizontally by slideOffset. Any
            // of the five flags shows it.
            renderer.drawBitmapRegion(Assets.pianoScrollerTexture, slideOffset, 320, 0, 0, 1600, 290, 1600, 160);
        }

        renderer.drawBitmap(Assets.pianoNavigatorTexture, 193.0F, 275.0F);

        if (choice1) {
            renderer.drawBitmap(Assets.currentPianoTexture, 283.0F, 277.0F);
        } else if (choice2) {
            renderer.drawBitmap(Assets.currentPianoTexture, 307.0F, 277.0F);
        } else if (choice3) {
            renderer.drawBitmap(Assets.currentPianoTexture, 342.0F, 277.0F);
        } else if (choice4) {
            renderer.drawBitmap(Assets.currentPianoTexture, 388.0F, 277.0F);
        } else if (choice5) {
            renderer.drawBitmap(Assets.currentPianoTexture, 434.0F, 277.0F);
        } else if (choice6) {
            renderer.drawBitmap(Assets.currentPianoTexture, 475.0F, 277.0F);
        }

        renderer.drawBitmap(currentImage, 180.0F, iconY);

        // The title takes precedence: while barHidden is set, nothing in the lesson branch is
        // drawn.
        if (barHidden) {
            renderer.drawText(titleText, barTop, barBottom, textSize, labelColor);
        } else if (running4) {
            if (lessonIndex == 4 && (stage == 6 || stage == 10 || stage == 12 || stage == 14)
                    || lessonIndex == 5 && (stage == 6 || stage == 8 || stage == 11 || stage == 13 || stage == 18 || stage == 20)) {
                renderer.drawBitmap(Assets.scoreBgTexture, 130.0F, 43.0F);
                renderer.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34.0F, -1);
                renderer.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34.0F, -1);
                renderer.drawBitmapRegion(Assets.happyTexture, 380, 230, 0, 0, 120, 95, 83, 66);
                renderer.drawBitmapRegion(Assets.sadTexture, 400, 360, 0, 0, 85, 82, 57, 55);
                // The correct total is shown net of misses and clamped at zero: 7 correct and 9
                // missed shows 0, not -2.
                renderer.drawText((correctCount - missedNotes < 0 ? 0 : correctCount - missedNotes) + "", 480, 280, 36.0F, -256);
                renderer.drawText(missedNotes + "", 480, 400, 36.0F, -256);
                renderer.drawBitmapTinted(bubbleImageA, cloudX2, cloudY2, cloudAlpha2);
                renderer.drawBitmapTinted(bubbleImageB, cloudX2 - 110, cloudY2 + 80, cloudAlpha2);
                renderer.drawBitmapTinted(bubbleImage1, cloudX1, cloudY1, cloudAlpha1);
            } else if (lessonIndex == 6 && (stage == 13 || stage == 18)
                    || lessonIndex == 7 && stage == 9
                    || lessonIndex == 8 && (stage == 8 || stage == 12)
                    || lessonIndex == 9 && stage == 11
                    || lessonIndex == 10 && stage == 20) {
                renderer.drawBitmap(Assets.scoreBgTexture, 130.0F, 43.0F);
                renderer.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34.0F, -1);
                renderer.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34.0F, -1);
                renderer.drawBitmapRegion(Assets.happyTexture, 380, 230, 0, 0, 120, 95, 83, 66);
                renderer.drawBitmapRegion(Assets.sadTexture, 400, 360, 0, 0, 85, 82, 57, 55);
                // This panel uses lastTotal and endDelay in the roles of correctCount and
                // missedNotes, with the same clamp: 5 and 3 shows 2.
                renderer.drawText((lastTotal - endDelay < 0 ? 0 : lastTotal - endDelay) + "", 480, 280, 36.0F, -256);
                renderer.drawText(endDelay + "", 480, 400, 36.0F, -256);
                renderer.drawBitmapTinted(bubbleImageA, cloudX2, cloudY2, cloudAlpha2);
                renderer.drawBitmapTinted(bubbleImageB, cloudX2 - 110, cloudY2 + 80, cloudAlpha2);
                renderer.drawBitmapTinted(bubbleImage1, cloudX1, cloudY1, cloudAlpha1);
            }

            // The backdrop is drawn only for messages of two or more characters. An empty or
            // one-character message gets no box, but its text is still drawn below.
            if (message.length() > 1) {
                // SDK_INT > 21 means API 22 and later get the rounded box at alpha 160. Older
                // versions get a square box at alpha 200.
                if (Build.VERSION.SDK_INT > 21) {
                    renderer.drawPatch(20, 87, 755, 91, 20, -16777216, 160);
                } else {
                    renderer.drawGlyph(20, 87, 755, 91, -16777216, 200);
                }
            }

            // Long messages are split over two lines, wide ones drawn condensed
            if (message.length() >= 48) {
                // substring requires indexOfSpace to return a value between 0 and
                // message.length(), or it throws StringIndexOutOfBoundsException. The two halves
                // are drawn 42 px apart, at barBottom - 16 and barBottom + 26.
                noteLeftX = indexOfSpace(message);
                renderer.drawTextOutlined(message.substring(0, noteLeftX), 80, barBottom - 16, 28.800001F, labelColor, countdown);
                renderer.drawTextOutlined(message.substring(noteLeftX), 80, barBottom + 26, 28.800001F, labelColor, countdown);
            } else {
                // Messages wider than 660 px are condensed at 25.2. Otherwise the size is textSize
                // * 1.2, which is 36 with the default of 30.
                if (measureCached(message, renderer) > 660.0F) {
                    renderer.drawLabelOutlined(message, 82, barBottom + 6, 25.2F, labelColor, countdown);
                } else {
                    renderer.drawTextOutlined(message, barTop, barBottom + 6, textSize * 1.2F, labelColor, countdown);
                }
            }

            // Wide sprites are enlarged by 15%, truncated by the int cast: a width of 1233 is
            // drawn 1417 px wide (1233 * 1.15 = 1417.95).
            if (bodyImage.getWidth() >= 1233) {
                renderer.drawBitmapRegionScaled(bodyImage, spriteX, spriteY,
                        0, 0, bodyImage.getWidth(), bodyImage.getHeight(),
                        (int)(bodyImage.getWidth() * 1.15F), (int)(bodyImage.getHeight() * 1.15F),
                        noteAlpha);
            } else {
                renderer.drawBitmapTinted(bodyImage, spriteX, spriteY, noteAlpha);
            }

            if (lessonIndex == 4) {
                if (stage == 5 || stage == 9 || stage == 11 || stage == 13) {
                    renderer.drawBitmap(hintImage, hintX, flashCount);
                    if (stage == 5) {
                        renderer.drawText(GameActivityBase.resources.getString(R.string.what_number_of_counts), 68, 245, 21.0F, -16777216);
                        // countIndex picks the marker position. Values outside 0 to 8 draw no
                        // marker.
                        if (countIndex == 0) renderer.drawBitmap(Assets.oneHandInvertedTexture, 40.0F, 320.0F);
                        else if (countIndex == 1) renderer.drawBitmap(Assets.oneHandInvertedTexture, 122.0F, 318.0F);
                        else if (countIndex == 2) renderer.drawBitmap(Assets.oneHandInvertedTexture, 211.0F, 318.0F);
                        else if (countIndex == 3) renderer.drawBitmap(Assets.oneHandInvertedTexture, 292.0F, 318.0F);
                        else if (countIndex == 4) renderer.drawBitmap(Assets.oneHandInvertedTexture, 365.0F, 318.0F);
                        else if (countIndex == 5) renderer.drawBitmap(Assets.oneHandInvertedTexture, 439.0F, 318.0F);
                        else if (countIndex == 6) renderer.drawBitmap(Assets.oneHandInvertedTexture, 510.0F, 318.0F);
                        else if (countIndex == 7) renderer.drawBitmap(Assets.oneHandInvertedTexture, 598.0F, 318.0F);
                        else if (countIndex == 8) renderer.drawBitmap(Assets.oneHandInvertedTexture, 666.0F, 318.0F);
                    } else if (stage == 9) {
                        renderer.drawText(GameActivityBase.resources.getString(R.string.add_one_g), 7, 235, 18.0F, -16777216);
                        if (countIndex == 0) renderer.drawBitmap(Assets.oneHandInvertedTexture, 297.0F, 294.0F);
                        else if (countIndex == 1) renderer.drawBitmap(Assets.oneHandInvertedTexture, 535.0F, 294.0F);
                        else if (countIndex == 2) renderer.drawBitmap(Assets.oneHandInvertedTexture, 716.0F, 318.0F);
                        else if (countIndex == 3) renderer.drawBitmap(Assets.oneHandInvertedTexture, 700.0F, 318.0F);
                    } else if (stage == 11) {
                        renderer.drawText(GameActivityBase.resources.getString(R.string.add_one_c), 7, 235, 18.0F, -16777216);
                        if (countIndex == 0) renderer.drawBitmap(Assets.noteTexture, 248.0F, 230.0F);
                        else if (countIndex == 1) renderer.drawBitmap(Assets.noteTexture, 530.0F, 230.0F);
                        else if (countIndex == 2) renderer.drawBitmap(Assets.oneHandInvertedTexture, 670.0F, 318.0F);
                        else if (countIndex == 3) renderer.drawBitmap(Assets.oneHandInvertedTexture, 700.0F, 318.0F);
                    } else if (stage == 13) {
                        renderer.drawText(GameActivityBase.resources.getString(R.string.add_one_f), 7, 235, 18.0F, -16777216);
                        if (countIndex == 0) renderer.drawBitmap(Assets.oneHandInvertedTexture, 216.0F, 280.0F);
                        else if (countIndex == 1) renderer.drawBitmap(Assets.oneHandInvertedTexture, 530.0F, 280.0F);
                        else if (countIndex == 2) renderer.drawBitmap(Assets.oneHandInvertedTexture, 720.0F, 280.0F);
                        else if (countIndex == 3) renderer.drawBitmap(Assets.oneHandInvertedTexture, 700.0F, 280.0F);
                    }
                    // comboLevel 1 shows the correct mark and 2 the wrong mark. Any other value
                    // shows neither.
                    if (comboLevel == 1) {
                        renderer.drawBitmapRegion(Assets.happyTexture, 598, 395, 0, 0, 120, 95, 94, 75);
                    } else if (comboLevel == 2) {
                        renderer.drawBitmapRegion(Assets.sadTexture, 598, 395, 0, 0, 85, 82, 65, 63);
                    } else if (stage == 7 || stage == 8) {
                        renderer.drawBitmap(Assets.oneHandInvertedTexture, 370.0F, 201.0F);
                        renderer.drawBitmap(Assets.oneHandInvertedTexture, 680.0F, 201.0F);
                    }
                }
            } else if (lessonIndex == 5 && (stage == 5 || stage == 7 || stage == 10 || stage == 12 || stage == 17 || stage == 19)) {
                renderer.drawBitmap(hintImage, hintX, flashCount);
                if (stage == 5 || stage == 10 || stage == 17) {
                    renderer.drawText(GameActivityBase.resources.getString(R.string.name_notes_below), 170, 247, 35.0F, -16777216);
                } else if (stage == 7 || stage == 12 || stage == 19) {
                    renderer.drawText(GameActivityBase.resources.getString(R.string.number_notes_below), 170, 247, 35.0F, -16777216);
                }
                // Lesson 5 places markers for countIndex 0 to 11. Values 10 and 11 sit on a higher
                // row at y 200.
                if (countIndex == 0) renderer.drawBitmap(Assets.noteTexture, 153.0F, 235.0F);
                else if (countIndex == 1) renderer.drawBitmap(Assets.noteTexture, 215.0F, 235.0F);
                else if (countIndex == 2) renderer.drawBitmap(Assets.noteTexture, 280.0F, 235.0F);
                else if (countIndex == 3) renderer.drawBitmap(Assets.noteTexture, 346.0F, 225.0F);
                else if (countIndex == 4) renderer.drawBitmap(Assets.noteTexture, 425.0F, 235.0F);
                else if (countIndex == 5) renderer.drawBitmap(Assets.noteTexture, 488.0F, 235.0F);
                else if (countIndex == 6) renderer.drawBitmap(Assets.noteTexture, 556.0F, 235.0F);
                else if (countIndex == 7) renderer.drawBitmap(Assets.noteTexture, 623.0F, 235.0F);
                else if (countIndex == 8) renderer.drawBitmap(Assets.noteTexture, 702.0F, 235.0F);
                else if (countIndex == 9) renderer.drawBitmap(Assets.noteTexture, 760.0F, 235.0F);
                else if (countIndex == 10) renderer.drawBitmap(Assets.noteTexture, 627.0F, 200.0F);
                else if (countIndex == 11) renderer.drawBitmap(Assets.noteTexture, 710.0F, 200.0F);
                if (comboLevel == 1) {
                    renderer.drawBitmapRegion(Assets.happyTexture, 650, 395, 0, 0, 120, 95, 94, 75);
                } else if (comboLevel == 2) {
                    renderer.drawBitmapRegion(Assets.sadTexture, 650, 395, 0, 0, 85, 82, 65, 63);
                }
            }

            // handIndex 0 and 1 select the two map pages. Each lock is drawn over a lesson whose
            // unlock flag in GameActivityBase is false.
            if (isFadingOut) {
                if (handIndex == 0) renderer.drawBitmap(Assets.tocTexture, 114.0F, 185.0F);
                else if (handIndex == 1) renderer.drawBitmap(Assets.toc2Texture, 114.0F, 185.0F);
                if (handIndex == 0) {
                    if (!GameActivityBase.lesson5Unlocked) renderer.drawBitmap(Assets.padlockTexture, 195.0F, 423.0F);
                    if (!GameActivityBase.lesson6Unlocked) renderer.drawBitmap(Assets.padlockTexture, 310.0F, 423.0F);
                    if (!GameActivityBase.lesson7Unlocked) renderer.drawBitmap(Assets.padlockTexture, 430.0F, 244.0F);
                    if (!GameActivityBase.lesson7Unlocked) renderer.drawBitmap(Assets.padlockTexture, 430.0F, 244.0F);
                    if (!GameActivityBase.lesson8Unlocked) renderer.drawBitmap(Assets.padlockTexture, 560.0F, 244.0F);
                    if (!GameActivityBase.lesson9Unlocked) renderer.drawBitmap(Assets.padlockTexture, 430.0F, 327.0F);
                    if (!GameActivityBase.lesson10Unlocked) renderer.drawBitmap(Assets.padlockTexture, 560.0F, 327.0F);
                    if (!GameActivityBase.lesson11Unlocked) renderer.drawBitmap(Assets.padlockTexture, 425.0F, 423.0F);
                } else if (handIndex == 1) {
                    if (!GameActivityBase.lesson12Unlocked) renderer.drawBitmap(Assets.padlockTexture, 195.0F, 244.0F);
                    if (!GameActivityBase.lesson13Unlocked) renderer.drawBitmap(Assets.padlockTexture, 310.0F, 244.0F);
                    if (!GameActivityBase.lesson14Unlocked) renderer.drawBitmap(Assets.padlockTexture, 195.0F, 327.0F);
                    if (!GameActivityBase.lesson15Unlocked) renderer.drawBitmap(Assets.padlockTexture, 310.0F, 327.0F);
                    if (!GameActivityBase.lesson16Unlocked) renderer.drawBitmap(Assets.padlockTexture, 310.0F, 423.0F);
                    if (!GameActivityBase.lesson17Unlocked) renderer.drawBitmap(Assets.padlockTexture, 430.0F, 244.0F);
                    if (!GameActivityBase.lesson18Unlocked) renderer.drawBitmap(Assets.padlockTexture, 560.0F, 244.0F);
                    if (!GameActivityBase.lesson19Unlocked) renderer.drawBitmap(Assets.padlockTexture, 430.0F, 327.0F);
                    if (!GameActivityBase.lesson20Unlocked) renderer.drawBitmap(Assets.padlockTexture, 560.0F, 327.0F);
                }
            }

            renderer.drawBitmap(Assets.prevTexture, 35.0F, 170.0F);
            renderer.drawBitmap(Assets.nextTexture, 670.0F, 170.0F);

            // These stages are each one before the score-panel stages of the same lesson (lesson
            // 6: 12 and 17 against 13 and 18; lesson 10: 19 against 20), so hit feedback is drawn
            // the stage before the totals are shown.
            if (lessonIndex == 6 && (stage == 12 || stage == 17)
                    || lessonIndex == 7 && stage == 8
                    || lessonIndex == 8 && (stage == 7 || stage == 11)
                    || lessonIndex == 9 && stage == 10
                    || lessonIndex == 10 && stage == 19) {
                // Success is checked first. The feedback methods keep dotsVisible and beatPending
                // opposite, so the order matters only if both are set elsewhere.
                if (dotsVisible) {
                    if (GameActivityBase.emojiEnabled) {
                        // bgLeft, bgRight and bgTop are passed as x, y and the fourth argument, in
                        // the slot the bubble and sprite draws fill with an alpha value. Both
                        // feedback methods set them to 450, 300 and 255.
                        renderer.drawBitmapTinted(Assets.happyTexture, bgLeft, bgRight, bgTop);
                    }
                    // Four dots are drawn in a diamond around fallDotX + 20: top at offset 0, left at
                    // -10, right at +50 (both 20 down) and bottom 40 down. Each is scaled from the
                    // 42 px source to dotSize.
                    renderer.drawBitmapRegion(Assets.starTexture, fallDotX + 20, bottomY, 0, 0, 42, 42, dotSize, dotSize);
                    renderer.drawBitmapRegion(Assets.starTexture, fallDotX - 10, bottomY + 20, 0, 0, 42, 42, dotSize, dotSize);
                    renderer.drawBitmapRegion(Assets.starTexture, fallDotX + 50, bottomY + 20, 0, 0, 42, 42, dotSize, dotSize);
                    renderer.drawBitmapRegion(Assets.starTexture, fallDotX + 20, bottomY + 40, 0, 0, 42, 42, dotSize, dotSize);
                } else if (beatPending) {
                    if (GameActivityBase.emojiEnabled) {
                        renderer.drawBitmapTinted(Assets.sadTexture, bgLeft, bgRight, bgTop);
                    }
                    if (dotActive1) renderer.drawBitmap(Assets.noteTexture, 0.0F, 310.0F);
                    if (dotActive2) renderer.drawBitmap(Assets.noteTexture, 81.0F, 310.0F);
                    if (dotActive3) renderer.drawBitmap(Assets.noteTexture, 161.0F, 310.0F);
                    if (dotActive4) renderer.drawBitmap(Assets.noteTexture, 242.0F, 310.0F);
                    if (dotActive5) renderer.drawBitmap(Assets.noteTexture, 320.0F, 310.0F);
                }
            }
        }
    }

    /**
     * Lesson progress is recorded first. The player is then paused only if it is playing, and
     * isLooping marks that this object paused it, so resume resumes only playback paused here.
     */
    @Override
    public void pause() {
        // setLesson runs only while LessonsMenuActivity.unlockChecked is false. setLessonsStarted
        // runs only when this lesson is above highestLesson, so the started count never goes down
        // here.
        if (!LessonsMenuActivity.unlockChecked) {
            gameHost.setLesson(lessonIndex);
        }
        if (lessonIndex > highestLesson) {
            gameHost.setLessonsStarted(lessonIndex);
        }
        try {
            // isPlaying and pause throw IllegalStateException when the player is in an invalid
            // state. The catch lets the method return normally after progress has been saved.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isLooping = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The player resumes only if pause paused it. isLooping is cleared only after start
     * returns, so a failed start leaves the flag set for another attempt.
     */
    @Override
    public void resume() {
        try {
            if (isLooping && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                isLooping = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Dims the note sprite except on the stages listed per lesson
    private void updateHintAlpha(int index) {
        // Lesson 1 keeps the current alpha on stages below 6, 22 to 24, 27 to 30, 34 and 43.
        // Lesson 2 keeps it on stages 18 and 20.
        if (lessonIndex == 1) {
            if (stage < 6 ||
                    (stage >= 22 && stage <= 24) ||
                    (stage >= 27 && stage <= 30) ||
                    stage == 34 || stage == 43) {
                return;
            }
            // Nothing in this method raises noteAlpha. On exempt stages it keeps whatever value it
            // had before.
            noteAlpha = 80;
            return;
        }
        if (lessonIndex == 2) {
            if (stage == 18 || stage == 20) {
                return;
            }
            noteAlpha = 80;
        } else {
            noteAlpha = 80;
        }
    }

    /**
     * Each selectChoice method sets exactly one choice flag. present checks the flags in an if/else
     * chain from choice1 down, so a second flag set elsewhere would be hidden behind the first.
     */
    private void selectChoice1() {
        choice1 = true;
        choice2 = false;
        choice3 = false;
        choice4 = false;
        choice5 = false;
        choice6 = false;
    }

    private void selectChoice2() {
        choice1 = false;
        choice2 = true;
        choice3 = false;
        choice4 = false;
        choice5 = false;
        choice6 = false;
    }

    private void selectChoice3() {
        choice1 = false;
        choice2 = false;
        choice3 = true;
        choice4 = false;
        choice5 = false;
        choice6 = false;
    }

    private void selectChoice4() {
        choice1 = false;
        choice2 = false;
        choice3 = false;
        choice4 = true;
        choice5 = false;
        choice6 = false;
    }

    private void selectChoice5() {
        choice1 = false;
        choice2 = false;
        choice3 = false;
        choice4 = false;
        choice5 = true;
        choice6 = false;
    }

    private void selectChoice6() {
        choice1 = false;
        choice2 = false;
        choice3 = false;
        choice4 = false;
        choice5 = false;
        choice6 = true;
    }

    /**
     * This clears all six flags, including dotActive6, which present does not draw.
     */
    private void clearDots() {
        dotActive1 = false;
        dotActive2 = false;
        dotActive3 = false;
        dotActive4 = false;
        dotActive5 = false;
        dotActive6 = false;
    }

    @Override
    public void dispose() {
        if (mediaPlayer != null) mediaPlayer.release();
    }

    /**
     * Clearing dotsVisible and setting beatPending makes present take the miss branch. The two
     * feedback methods always set these flags opposite to each other, so only one branch is drawn.
     */
    private void showMissFeedback() {
        dotsVisible = false;
        beatPending = true;
        missedNotes++;
        gameHost.incrementMissedHits();
        bgLeft = 450;
        bgRight = 300;
        bgTop = 255;
        speed = 0;
    }

    /**
     * Later checks overwrite earlier ones, so with several tile flags set the last one wins:
     * stepDone1 and stepDone10 together leave fallDotX at 720. With none set, fallDotX keeps its previous
     * value.
     */
    private void showSuccessFeedback() {
        correctCount++;
        gameHost.incrementCorrectHits();
        dotsVisible = true;
        bgLeft = 450;
        bgRight = 300;
        beatPending = false;
        bgTop = 255;
        bottomY = 250;
        dotSize = 42;
        if (stepDone1) fallDotX = 0;
        if (stepDone2) fallDotX = 81;
        if (stepDone3) fallDotX = 161;
        if (stepDone4) fallDotX = 242;
        if (stepDone5) fallDotX = 320;
        if (stepDone8) fallDotX = 562;
        if (stepDone9) fallDotX = 640;
        if (stepDone10) fallDotX = 720;
    }

    /**
     * The stage list matches the feedback stages drawn in present, plus lesson 9 stage 4, where a
     * miss is counted and reported to gameHost while present draws no dots or marks for that
     * stage.
     */
    private void onStepAdvance() {
        stepDone6 = true;
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19) {
            showMissFeedback();
        }
    }

    /**
     * Raises the metronome flag. In a scored stage this key is never expected, so it always counts
     * as a miss there.
     */
    private void setMetronomeActive()
    {
        stepDone15 = true;
        lowNote = 469;
        bpm = 132;
        // This stage list is copied into every non-judging handler, so a stage added to the scored
        // set must be added to each copy. No judging handler in this class has a branch for lesson
        // 9 stage 4, so the flag handlers never accept a press there.
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19)
        {
            showMissFeedback();
        }
    }

    /**
     * Records a press of a key that no exercise uses. In a scored stage it always counts as a
     * miss.
     */
    private void pressUnusedKey()
    {
        stepDone7 = true;
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19)
        {
            showMissFeedback();
        }
    }

    /**
     * Judges the key group tracked by dotActive1. A press while dotActive1 is false is a miss. Otherwise
     * the flag is consumed and correctCount picks the next group. startAnimation repeats this body
     * line for line, so a change here must be made there too.
     */
    private void enableWaitMode()
    {
        stepDone1 = true;
        if (lessonIndex == 6)
        {
            if (stage == 12)
            {
                if (dotActive1)
                {
                    showSuccessFeedback();
                    dotActive1 = false;
                    // At counts 1 and 2, dotActive1 is raised again so this group is expected once
                    // more. Count 3 hands over to B, 7 to C, and 11 ends stage 12. Any other count
                    // leaves no flag raised.
                    if (correctCount != 1 && correctCount != 2)
                    {
                        if (correctCount == 3)
                        {
                            dotActive2 = true;
                        }
                        else if (correctCount == 7)
                        {
                            dotActive3 = true;
                        }
                        else if (correctCount == 11)
                        {
                            // Guarded so onLessonSixSongUnlocked fires once per instance, even if
                            // stage 12 is replayed.
                            if (!auClaireIntroSent)
                            {
                                gameHost.markPlayedAuClaire();
                                auClaireIntroSent = true;
                            }
                            stage = 13;
                            Assets.applauseSound.play(1.0F);
                            loadAsset("auclair_pno.mid");
                            startPlayback(1);
                            spriteX = 249;
                            spriteY = -200;
                            waiting = false;
                            clearDots();
                            // Both counters must be copied before they are zeroed. Moving the
                            // zeroing above these lines would save 0 for both.
                            lastTotal = correctCount;
                            endDelay = missedNotes;
                            correctCount = 0;
                            missedNotes = 0;
                            gameHost.showInterstitialOnUi();
                        }
                    }
                    else
                    {
                        dotActive1 = true;
                    }
                    // Every accepted press resets speed to 140, including the one that ends the
                    // stage.
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 17)
            {
                if (dotActive1)
                {
                    showSuccessFeedback();
                    dotActive1 = false;
                    speed = 140;
                    // Only count 25 acts here: it moves to stage 18. At any other count, dotActive1
                    // is cleared and no flag is raised.
                    if (correctCount == 25)
                    {
                        if (!brotherJohnPlayed)
                        {
                            gameHost.markPlayedTisket();
                            brotherJohnPlayed = true;
                        }
                        waiting = false;
                        clearDots();
                        stage = 18;
                        lastTotal = correctCount;
                        endDelay = missedNotes;
                        correctCount = 0;
                        missedNotes = 0;
                        Assets.applauseSound.play(1.0F);
                        spriteX = 249;
                        spriteY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 7)
        {
            if (stage == 8)
            {
                if (dotActive1)
                {
                    showSuccessFeedback();
                    dotActive1 = false;
                    // Count 14 keeps dotActive1 raised. Count 15 expects E and C together. Other
                    // counts raise nothing.
                    if (correctCount == 14)
                    {
                        dotActive1 = true;
                    }
                    else if (correctCount == 15)
                    {
                        dotActive5 = true;
                        dotActive3 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 8)
        {
            if (stage == 7)
            {
                if (dotActive1)
                {
                    showSuccessFeedback();
                    dotActive1 = false;
                    // At counts 7, 9, 20 and 22, B is expected next, and 7 and 20 also set waiting.
                    // Other counts raise nothing.
                    if (correctCount == 7 || correctCount == 9 || correctCount == 20 || correctCount == 22)
                    {
                        dotActive2 = true;
                        if (correctCount == 7 || correctCount == 20)
                        {
                            waiting = true;
                        }
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 11)
            {
                if (dotActive1)
                {
                    showSuccessFeedback();
                    dotActive1 = false;
                    // Counts 1, 2, 10 and 11 keep dotActive1 raised. Counts 3 and 12 expect E. Count
                    // 18 moves to stage 12.
                    if (correctCount != 1 && correctCount != 2 && correctCount != 10 && correctCount != 11)
                    {
                        if (correctCount != 3 && correctCount != 12)
                        {
                            if (correctCount == 18)
                            {
                                if (!fifthsIntroSent)
                                {
                                    gameHost.markPlayedMyFifth();
                                    fifthsIntroSent = true;
                                }
                                waiting = false;
                                clearDots();
                                stage = 12;
                                lastTotal = correctCount;
                                endDelay = missedNotes;
                                correctCount = 0;
                                missedNotes = 0;
                                Assets.applauseSound.play(1.0F);
                                spriteX = 249;
                                spriteY = -200;
                                gameHost.showInterstitialOnUi();
                            }
                        }
                        else
                        {
                            dotActive5 = true;
                        }
                    }
                    else
                    {
                        dotActive1 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 9)
        {
            if (stage == 10)
            {
                if (dotActive1)
                {
                    showSuccessFeedback();
                    dotActive1 = false;
                    // Counts 9 and 34 expect B. Count 49 plays two reward sounds, moves to stage
                    // 11 and starts the song partway in.
                    if (correctCount != 9 && correctCount != 34)
                    {
                        if (correctCount == 49)
                        {
                            Assets.g3Sound.play(1.0F);
                            Assets.c3Sound.play(1.0F);
                            if (!hasSoundZ)
                            {
                                gameHost.markPlayedJingleBells();
                                hasSoundZ = true;
                            }
                            waiting = false;
                            clearDots();
                            stage = 11;
                            lastTotal = correctCount;
                            endDelay = missedNotes;
                            correctCount = 0;
                            missedNotes = 0;
                            Assets.applauseSound.play(1.0F);
                            loadAsset("Jingle Bells-James Pierpont.mid");
                            startPlayback(1);
                            // Jump to shortly before the last sixth of the song
                            try
                            {
                                // Each term is divided separately in integer math. For a 120000 ms
                                // file the target is 60000 + 40000 - 10000 = 90000 ms. Files under
                                // 12 seconds give a negative target. seekTo throws
                                // IllegalStateException when the player is in a state that does
                                // not allow seeking; the catch below keeps the stage change going.
                                if (mediaPlayer != null)
                                    mediaPlayer.seekTo(mediaPlayer.getDuration() / 2 + mediaPlayer.getDuration() / 3 - 10000);
                            }
                            catch (Exception e1)
                            {
                                e1.printStackTrace();
                            }
                            spriteX = 249;
                            spriteY = -200;
                        }
                    }
                    else
                    {
                        dotActive2 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 10 && stage == 19)
        {
            if (dotActive1)
            {
                showSuccessFeedback();
                dotActive1 = false;
                // Count map for lesson 10 stage 19. Counts 1 and 5 expect B and play three reward
                // sounds. Counts 23 and 26 expect E. Counts 4, 22 and 25 keep dotActive1 raised, and
                // 22 also sets waiting. Count 8 expects C, 18 expects E, and 28 moves to stage 20.
                if (correctCount != 1 && correctCount != 5)
                {
                    if (correctCount != 23 && correctCount != 26)
                    {
                        if (correctCount != 4 && correctCount != 22 && correctCount != 25)
                        {
                            if (correctCount == 8)
                            {
                                dotActive3 = true;
                            }
                            else if (correctCount == 18)
                            {
                                dotActive5 = true;
                            }
                            else if (correctCount == 28)
                            {
                                // Guarded so onLessonTenSongUnlocked fires only once per instance.
                                if (!brotherJohnSetUp)
                                {
                                    gameHost.markPlayedBrotherJohn();
                                    brotherJohnSetUp = true;
                                }
                                waiting = false;
                                clearDots();
                                stage = 20;
                                // Save the finished stage's counters first; the next two lines
                                // zero them.
                                lastTotal = correctCount;
                                endDelay = missedNotes;
                                correctCount = 0;
                                missedNotes = 0;
                                Assets.applauseSound.play(1.0F);
                                loadAsset("brotherjohn.mid");
                                startPlayback(1);
                                spriteX = 249;
                                spriteY = -200;
                                gameHost.showInterstitialOnUi();
                            }
                        }
                        else
                        {
                            dotActive1 = true;
                            if (correctCount == 22)
                            {
                                waiting = true;
                            }
                        }
                    }
                    else
                    {
                        dotActive5 = true;
                    }
                }
                else
                {
                    dotActive2 = true;
                    Assets.g3Sound.play(1.0F);
                    Assets.e3Sound.play(1.0F);
                    Assets.c3Sound.play(1.0F);
                }
                speed = 140;
            }
            else
            {
                showMissFeedback();
            }
        }
    }

    /**
     * Same judging as enableWaitMode, but raises stepDone8 instead of stepDone1. Both accept the
     * dotActive1 group, so the two bodies must stay identical for either key to count the same.
     */
    private void startAnimation()
    {
        stepDone8 = true;
        if (lessonIndex == 6)
        {
            if (stage == 12)
            {
                if (dotActive1)
                {
                    showSuccessFeedback();
                    dotActive1 = false;
                    // Same count map as enableWaitMode: 1 and 2 repeat the group, 3 gives B, 7
                    // gives C, 11 ends stage 12.
                    if (correctCount != 1 && correctCount != 2)
                    {
                        if (correctCount == 3)
                        {
                            dotActive2 = true;
                        }
                        else if (correctCount == 7)
                        {
                            dotActive3 = true;
                        }
                        else if (correctCount == 11)
                        {
                            if (!auClaireIntroSent)
                            {
                                gameHost.markPlayedAuClaire();
                                auClaireIntroSent = true;
                            }
                            stage = 13;
                            Assets.applauseSound.play(1.0F);
                            loadAsset("auclair_pno.mid");
                            startPlayback(1);
                            spriteX = 249;
                            spriteY = -200;
                            waiting = false;
                            clearDots();
                            // The counters are copied before they are zeroed, as in
                            // enableWaitMode.
                            lastTotal = correctCount;
                            endDelay = missedNotes;
                            correctCount = 0;
                            missedNotes = 0;
                            gameHost.showInterstitialOnUi();
                        }
                    }
                    else
                    {
                        dotActive1 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 17)
            {
                if (dotActive1)
                {
                    showSuccessFeedback();
                    dotActive1 = false;
                    speed = 140;
                    if (correctCount == 25)
                    {
                        if (!brotherJohnPlayed)
                        {
                            gameHost.markPlayedTisket();
                            brotherJohnPlayed = true;
                        }
                        waiting = false;
                        clearDots();
                        stage = 18;
                        lastTotal = correctCount;
                        endDelay = missedNotes;
                        correctCount = 0;
                        missedNotes = 0;
                        Assets.applauseSound.play(1.0F);
                        spriteX = 249;
                        spriteY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 7)
        {
            if (stage == 8)
            {
                if (dotActive1)
                {
                    showSuccessFeedback();
                    dotActive1 = false;
                    if (correctCount == 14)
                    {
                        dotActive1 = true;
                    }
                    else if (correctCount == 15)
                    {
                        dotActive5 = true;
                        dotActive3 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 8)
        {
            if (stage == 7)
            {
                if (dotActive1)
                {
                    showSuccessFeedback();
                    dotActive1 = false;
                    if (correctCount == 7 || correctCount == 9 || correctCount == 20 || correctCount == 22)
                    {
                        dotActive2 = true;
                        if (correctCount == 7 || correctCount == 20)
                        {
                            waiting = true;
                        }
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 11)
            {
                if (dotActive1)
                {
                    showSuccessFeedback();
                    dotActive1 = false;
                    // Same map as enableWaitMode for lesson 8 stage 11. Keep both in step.
                    if (correctCount != 1 && correctCount != 2 && correctCount != 10 && correctCount != 11)
                    {
                        if (correctCount != 3 && correctCount != 12)
                        {
                            if (correctCount == 18)
                            {
                                if (!fifthsIntroSent)
                                {
                                    gameHost.markPlayedMyFifth();
                                    fifthsIntroSent = true;
                                }
                                waiting = false;
                                clearDots();
                                stage = 12;
                                lastTotal = correctCount;
                                endDelay = missedNotes;
                                correctCount = 0;
                                missedNotes = 0;
                                Assets.applauseSound.play(1.0F);
                                spriteX = 249;
                                spriteY = -200;
                                gameHost.showInterstitialOnUi();
                            }
                        }
                        else
                        {
                            dotActive5 = true;
                        }
                    }
                    else
                    {
                        dotActive1 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 9)
        {
            if (stage == 10)
            {
                if (dotActive1)
                {
                    showSuccessFeedback();
                    dotActive1 = false;
                    if (correctCount != 9 && correctCount != 34)
                    {
                        if (correctCount == 49)
                        {
                            Assets.g3Sound.play(1.0F);
                            Assets.c3Sound.play(1.0F);
                            if (!hasSoundZ)
                            {
                                gameHost.markPlayedJingleBells();
                                hasSoundZ = true;
                            }
                            waiting = false;
                            clearDots();
                            stage = 11;
                            lastTotal = correctCount;
                            endDelay = missedNotes;
                            correctCount = 0;
                            missedNotes = 0;
                            Assets.applauseSound.play(1.0F);
                            loadAsset("Jingle Bells-James Pierpont.mid");
                            startPlayback(1);
                            // Jump to shortly before the last sixth of the song
                            try
                            {
                                // Same seek as enableWaitMode: a 120000 ms file lands at 90000 ms.
                                if (mediaPlayer != null)
                                    mediaPlayer.seekTo(mediaPlayer.getDuration() / 2 + mediaPlayer.getDuration() / 3 - 10000);
                            }
                            catch (Exception e1)
                            {
                                e1.printStackTrace();
                            }
                            spriteX = 249;
                            spriteY = -200;
                        }
                    }
                    else
                    {
                        dotActive2 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 10 && stage == 19)
        {
            if (dotActive1)
            {
                showSuccessFeedback();
                dotActive1 = false;
                // Same lesson 10 stage 19 count map as enableWaitMode.
                if (correctCount != 1 && correctCount != 5)
                {
                    if (correctCount != 23 && correctCount != 26)
                    {
                        if (correctCount != 4 && correctCount != 22 && correctCount != 25)
                        {
                            if (correctCount == 8)
                            {
                                dotActive3 = true;
                            }
                            else if (correctCount == 18)
                            {
                                dotActive5 = true;
                            }
                            else if (correctCount == 28)
                            {
                                if (!brotherJohnSetUp)
                                {
                                    gameHost.markPlayedBrotherJohn();
                                    brotherJohnSetUp = true;
                                }
                                waiting = false;
                                clearDots();
                                stage = 20;
                                lastTotal = correctCount;
                                endDelay = missedNotes;
                                correctCount = 0;
                                missedNotes = 0;
                                Assets.applauseSound.play(1.0F);
                                loadAsset("brotherjohn.mid");
                                startPlayback(1);
                                spriteX = 249;
                                spriteY = -200;
                                gameHost.showInterstitialOnUi();
                            }
                        }
                        else
                        {
                            dotActive1 = true;
                            if (correctCount == 22)
                            {
                                waiting = true;
                            }
                        }
                    }
                    else
                    {
                        dotActive5 = true;
                    }
                }
                else
                {
                    dotActive2 = true;
                    Assets.g3Sound.play(1.0F);
                    Assets.e3Sound.play(1.0F);
                    Assets.c3Sound.play(1.0F);
                }
                speed = 140;
            }
            else
            {
                showMissFeedback();
            }
        }
    }

    /**
     * Raises stepDone11 and counts as a miss in a scored stage. The miss check does not stop the
     * counter below, so the press still advances playIndex.
     */
    private void toggleSpeed()
    {
        stepDone11 = true;
        lowNote = 53;
        bpm = 132;
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19)
        {
            showMissFeedback();
        }
        // Score position A moves on every second press: presses 1 to 4 move it after 2 and after
        // 4.
        playIndex++;
        if (playIndex >= 2)
        {
            playIndex = 0;
            stepBack();
        }
    }

    /**
     * Raises stepDone16. In a scored stage this key is never expected, so it counts as a miss.
     */
    private void selectPlay()
    {
        stepDone16 = true;
        lowNote = 612;
        bpm = 132;
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19)
        {
            showMissFeedback();
        }
    }

    /**
     * Raises stepDone17. In a scored stage this key is never expected, so it counts as a miss.
     */
    private void enableHints()
    {
        stepDone17 = true;
        lowNote = 707;
        bpm = 132;
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19)
        {
            showMissFeedback();
        }
    }

    /**
     * Judges the second key against dotActive2 in every scored stage. A press when B is not
     * expected is a miss.
     */
    private void pressSecondKey()
    {
        stepDone2 = true;
        if (lessonIndex == 6)
        {
            if (stage == 12)
            {
                if (dotActive2)
                {
                    showSuccessFeedback();
                    dotActive2 = false;
                    // Lesson 6 stage 12 map: count 4 expects C, 6 raises dotActive1 and sets waiting, 9
                    // expects B again, and 10 raises dotActive1.
                    if (correctCount == 4)
                    {
                        dotActive3 = true;
                    }
                    else if (correctCount == 6)
                    {
                        dotActive1 = true;
                        waiting = true;
                    }
                    else if (correctCount == 9)
                    {
                        dotActive2 = true;
                    }
                    else if (correctCount == 10)
                    {
                        dotActive1 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 17)
            {
                if (dotActive2)
                {
                    showSuccessFeedback();
                    dotActive2 = false;
                    // Count 16 expects D, 20 expects E, and 24 hands back to the dotActive1 group
                    // that ends stage 17 at count 25.
                    if (correctCount == 16)
                    {
                        dotActive4 = true;
                    }
                    else if (correctCount == 20)
                    {
                        dotActive5 = true;
                    }
                    else if (correctCount == 24)
                    {
                        dotActive1 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 7)
        {
            if (stage == 8)
            {
                if (dotActive2)
                {
                    showSuccessFeedback();
                    dotActive2 = false;
                    // Counts 4 and 12 expect B again. Count 5 expects E and D together. Count 13
                    // raises dotActive1.
                    if (correctCount != 4 && correctCount != 12)
                    {
                        if (correctCount == 5)
                        {
                            dotActive5 = true;
                            dotActive4 = true;
                        }
                        else if (correctCount == 13)
                        {
                            dotActive1 = true;
                        }
                    }
                    else
                    {
                        dotActive2 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 8)
        {
            if (stage == 7)
            {
                if (dotActive2)
                {
                    showSuccessFeedback();
                    dotActive2 = false;
                    // Counts 8 and 21 raise dotActive1. Counts 10 and 23 expect C. Other counts raise
                    // nothing.
                    if (correctCount != 8 && correctCount != 21)
                    {
                        if (correctCount == 10 || correctCount == 23)
                        {
                            dotActive3 = true;
                        }
                    }
                    else
                    {
                        dotActive1 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 11)
            {
                if (dotActive2)
                {
                    showSuccessFeedback();
                    dotActive2 = false;
                    // At count 9 the highlight image is swapped in and waiting is cleared while the
                    // group hands back to dotActive1.
                    if (correctCount == 9)
                    {
                        spriteX = 700;
                        dotActive1 = true;
                        fifthsSecondTry = true;
                        bodyImage = Assets.myFifth2Texture;
                        waiting = false;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 9)
        {
            if (stage == 10)
            {
                if (dotActive2)
                {
                    showSuccessFeedback();
                    dotActive2 = false;
                    // Counts 10, 22 and 35 expect C. Counts 21 and 46 expect B again. Count 24
                    // expects E and plays the reward sound. Count 48 raises dotActive1, which ends
                    // the stage at 49.
                    if (correctCount != 10 && correctCount != 22 && correctCount != 35)
                    {
                        if (correctCount != 21 && correctCount != 46)
                        {
                            if (correctCount == 24)
                            {
                                dotActive5 = true;
                                Assets.g3Sound.play(1.0F);
                            }
                            else if (correctCount == 48)
                            {
                                dotActive1 = true;
                            }
                        }
                        else
                        {
                            dotActive2 = true;
                        }
                    }
                    else
                    {
                        dotActive3 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 10 && stage == 19)
        {
            if (dotActive2)
            {
                showSuccessFeedback();
                dotActive2 = false;
                // Only counts 2 and 6 raise a follow-up flag (C). At other counts nothing is
                // expected from this handler's branch.
                if (correctCount == 2 || correctCount == 6)
                {
                    dotActive3 = true;
                }
                speed = 140;
            }
            else
            {
                showMissFeedback();
            }
        }
    }

    /**
     * Mirrors pressSecondKey, except that lesson 7 stage 8 checks dotActive4 instead of
     * dotActive2. In that stage the two keys therefore accept different groups.
     */
    private void pressSecondKeyAlt()
    {
        stepDone9 = true;
        if (lessonIndex == 6)
        {
            if (stage == 12)
            {
                if (dotActive2)
                {
                    showSuccessFeedback();
                    dotActive2 = false;
                    if (correctCount == 4)
                    {
                        dotActive3 = true;
                    }
                    else if (correctCount == 6)
                    {
                        dotActive1 = true;
                        waiting = true;
                    }
                    else if (correctCount == 9)
                    {
                        dotActive2 = true;
                    }
                    else if (correctCount == 10)
                    {
                        dotActive1 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 17)
            {
                if (dotActive2)
                {
                    showSuccessFeedback();
                    dotActive2 = false;
                    if (correctCount == 16)
                    {
                        dotActive4 = true;
                    }
                    else if (correctCount == 20)
                    {
                        dotActive5 = true;
                    }
                    else if (correctCount == 24)
                    {
                        dotActive1 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 7)
        {
            if (stage == 8)
            {
                if (dotActive4)
                {
                    showSuccessFeedback();
                    dotActive4 = false;
                    // Lesson 7 stage 8 map for D: counts 1 and 10 expect C. Counts 6, 9, 17 and 18
                    // expect E, and 6 also sets waiting.
                    if (correctCount != 1 && correctCount != 10)
                    {
                        if (correctCount == 6 || correctCount == 9 || correctCount == 17 || correctCount == 18)
                        {
                            dotActive5 = true;
                            if (correctCount == 6)
                            {
                                waiting = true;
                            }
                        }
                    }
                    else
                    {
                        dotActive3 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 8)
        {
            if (stage == 7)
            {
                if (dotActive2)
                {
                    showSuccessFeedback();
                    dotActive2 = false;
                    if (correctCount != 8 && correctCount != 21)
                    {
                        if (correctCount == 10 || correctCount == 23)
                        {
                            dotActive3 = true;
                        }
                    }
                    else
                    {
                        dotActive1 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 11)
            {
                if (dotActive2)
                {
                    showSuccessFeedback();
                    dotActive2 = false;
                    if (correctCount == 9)
                    {
                        dotActive1 = true;
                        fifthsSecondTry = true;
                        bodyImage = Assets.myFifth2Texture;
                        waiting = false;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 9)
        {
            if (stage == 10)
            {
                if (dotActive2)
                {
                    showSuccessFeedback();
                    dotActive2 = false;
                    if (correctCount != 10 && correctCount != 22 && correctCount != 35)
                    {
                        if (correctCount != 21 && correctCount != 46)
                        {
                            if (correctCount == 24)
                            {
                                dotActive5 = true;
                                Assets.g3Sound.play(1.0F);
                            }
                            else if (correctCount == 48)
                            {
                                dotActive1 = true;
                            }
                        }
                        else
                        {
                            dotActive2 = true;
                        }
                    }
                    else
                    {
                        dotActive3 = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 10 && stage == 19)
        {
            if (dotActive2)
            {
                showSuccessFeedback();
                dotActive2 = false;
                if (correctCount == 2 || correctCount == 6)
                {
                    dotActive3 = true;
                }
                speed = 140;
            }
            else
            {
                showMissFeedback();
            }
        }
    }

    /**
     * Raises stepDone12 and counts as a miss in a scored stage. It keeps its own counter,
     * playIndexB, separate from toggleSpeed, so presses of one key never bring the other's move
     * closer.
     */
    private void toggleSpeedAlt()
    {
        stepDone12 = true;
        lowNote = 146;
        bpm = 132;
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19)
        {
            showMissFeedback();
        }
        // Score position B moves on every second press of this key, independent of position A.
        playIndexB++;
        if (playIndexB >= 2)
        {
            playIndexB = 0;
            stepForward();
        }
    }

    // E key: advances the step when E is expected, otherwise shows a miss.
    private void onActionA() {
        // Recorded before any lesson or page test, so it is set even when no branch below applies.
        stepDone3 = true;
        if (lessonIndex == 6) {
            if (stage == 12) {
                if (dotActive3) {
                    showSuccessFeedback();
                    // Cleared right after the advance. A branch below may set it true again when
                    // the next expected note is also E. Flags for other keys are only ever set
                    // here, never cleared.
                    dotActive3 = false;
                    // When correctCount matches none of the numbers in this block, this handler sets no
                    // flag for the next key.
                    if (correctCount == 5 || correctCount == 8) dotActive2 = true;
                    // Set on every correct press and never on a miss.
                    speed = 140;
                } else {
                    // A miss is shown only on the pages tested above. On any other page of the
                    // lesson, the key only records stepDone3.
                    showMissFeedback();
                }
            } else if (stage == 17) {
                if (dotActive3) {
                    showSuccessFeedback();
                    dotActive3 = false;
                    if (correctCount == 2 || correctCount == 5 || correctCount == 9 || correctCount == 12) {
                        dotActive4 = true;
                        if (correctCount == 12) {
                            // The lesson 6 popup sits at x 700 here and at x 650 in onActionB.
                            // Apart from the flag each sets, that is the only difference between
                            // the two methods.
                            spriteX = 700;
                            tisketFirstPassDone = true;
                            bodyImage = Assets.tisketTwoTexture;
                            waiting = false;
                        }
                    } else if (correctCount == 23) {
                        dotActive2 = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 7) {
            if (stage == 8) {
                if (dotActive3) {
                    showSuccessFeedback();
                    dotActive3 = false;
                    if (correctCount == 2) {
                        dotActive3 = true;
                    } else if (correctCount == 7 || correctCount == 8 || correctCount == 16 || correctCount == 19) {
                        dotActive5 = true;
                        // Tested before the decrement below, so this is the correctCount value the advance
                        // produced, not the lowered one.
                        if (correctCount == 16) waiting = true;
                        // Steps the counter back by one after the advance. The step numbers in the
                        // other handlers' lesson 7 branches are counted with this adjustment in
                        // place, so removing it would shift which branch every later key reaches.
                        correctCount--;
                    } else if (correctCount == 3 || correctCount == 11) {
                        dotActive2 = true;
                    } else if (correctCount == 20) {
                        // Guards the lesson 7 reward so it fires only once. Step 20 on page 8 can
                        // be reached from onActionA, onActionB and onActionD, and all three share
                        // this flag.
                        if (!assetsLoaded) {
                            gameHost.markPlayedRockin();
                            assetsLoaded = true;
                        }
                        waiting = false;
                        clearDots();
                        // None of the E, F, G, F# or G# handlers branch on lesson 7 page 9. After
                        // this turn, these keys only set their pressed flags.
                        stage = 9;
                        // Saved before the reset below. Moving these two lines after it would
                        // store 0 and lose the position page 8 had reached.
                        lastTotal = correctCount;
                        endDelay = missedNotes;
                        correctCount = 0;
                        missedNotes = 0;
                        Assets.applauseSound.play(1.0F);
                        spriteX = 249;
                        spriteY = -200;
                        // Called last, after the page, both step counters and the popup position
                        // have changed.
                        gameHost.showInterstitialOnUi();
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 8) {
            if (stage == 7) {
                if (dotActive3) {
                    showSuccessFeedback();
                    dotActive3 = false;
                    if (correctCount == 11 || correctCount == 24) {
                        dotActive4 = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            } else if (stage == 11) {
                if (dotActive3) {
                    showSuccessFeedback();
                    dotActive3 = false;
                    if (correctCount == 6 || correctCount == 7 || correctCount == 15 || correctCount == 16) {
                        dotActive3 = true;
                    } else if (correctCount == 8) {
                        dotActive2 = true;
                    } else if (correctCount == 17) {
                        dotActive1 = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 9) {
            if (stage == 10) {
                if (dotActive3) {
                    showSuccessFeedback();
                    dotActive3 = false;
                    // These lesson 9 steps expect E again, so the same key is pressed several
                    // times in a row.
                    if (correctCount == 1 || correctCount == 2 || correctCount == 3 || correctCount == 4 || correctCount == 5 ||
                            correctCount == 6 || correctCount == 17 || correctCount == 18 || correctCount == 19 ||
                            correctCount == 26 || correctCount == 27 || correctCount == 28 || correctCount == 29 ||
                            correctCount == 30 || correctCount == 31 || correctCount == 42 || correctCount == 43) {
                        dotActive3 = true;
                        // Plays the G5 and C5 samples together with the player's own sample, but
                        // only on steps 1, 4, 26 and 29.
                        if (correctCount == 1 || correctCount == 4 || correctCount == 26 || correctCount == 29) {
                            Assets.g5Sound.play(1.0F);
                            Assets.c5Sound.play(1.0F);
                        }
                        if (correctCount == 19) waiting = true;
                    } else if (correctCount == 44) {
                        dotActive5 = true;
                        waiting = true;
                    } else if (correctCount == 7 || correctCount == 32) {
                        dotActive5 = true;
                        waiting = true;
                        Assets.g5Sound.play(1.0F);
                        Assets.c5Sound.play(1.0F);
                    } else if (correctCount == 11 || correctCount == 36) {
                        dotActive4 = true;
                        spriteX = 700;
                        waiting = false;
                        Assets.g5Sound.play(1.0F);
                        Assets.c5Sound.play(1.0F);
                        if (correctCount == 11) {
                            holdStep = true;
                            bodyImage = Assets.jingleBells2Texture;
                        } else if (correctCount == 36) {
                            columnSelected = true;
                            bodyImage = Assets.jingleBells4Texture;
                        }
                    } else if (correctCount == 20 || correctCount == 23) {
                        dotActive2 = true;
                        if (correctCount == 20) Assets.d5Sound.play(1.0F);
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 10) {
            if (stage == 19) {
                if (dotActive3) {
                    showSuccessFeedback();
                    dotActive3 = false;
                    // Lesson 10 page 19 steps that hand off to C. Only step 7 turns the hint on.
                    if (correctCount == 3 || correctCount == 7 || correctCount == 17 || correctCount == 21) {
                        dotActive1 = true;
                        if (correctCount == 7) waiting = true;
                    } else if (correctCount == 9 || correctCount == 12) {
                        dotActive4 = true;
                        Assets.g5Sound.play(1.0F);
                        Assets.e5Sound.play(1.0F);
                        Assets.c5Sound.play(1.0F);
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        }
    }

    // Second E handler; differs only in the flag it sets and the lesson 6 popup position.
    private void onActionB() {
        stepDone10 = true;
        if (lessonIndex == 6) {
            if (stage == 12) {
                if (dotActive3) {
                    showSuccessFeedback();
                    dotActive3 = false;
                    if (correctCount == 5 || correctCount == 8) dotActive2 = true;
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            } else if (stage == 17) {
                if (dotActive3) {
                    showSuccessFeedback();
                    dotActive3 = false;
                    if (correctCount == 2 || correctCount == 5 || correctCount == 9 || correctCount == 12) {
                        dotActive4 = true;
                        if (correctCount == 12) {
                            // This must stay the only value that differs from onActionA. The correctCount
                            // lists in both methods have to move together.
                            spriteX = 650;
                            tisketFirstPassDone = true;
                            bodyImage = Assets.tisketTwoTexture;
                            waiting = false;
                        }
                    } else if (correctCount == 23) {
                        dotActive2 = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 7) {
            if (stage == 8) {
                if (dotActive3) {
                    showSuccessFeedback();
                    dotActive3 = false;
                    if (correctCount == 2) {
                        dotActive3 = true;
                    } else if (correctCount == 7 || correctCount == 8 || correctCount == 16 || correctCount == 19) {
                        dotActive5 = true;
                        if (correctCount == 16) waiting = true;
                        correctCount--;
                    } else if (correctCount == 3 || correctCount == 11) {
                        dotActive2 = true;
                    } else if (correctCount == 20) {
                        // Shares assetsLoaded with onActionA and onActionD, so the
                        // reward fires once whichever handler reaches correctCount 20 first.
                        if (!assetsLoaded) {
                            gameHost.markPlayedRockin();
                            assetsLoaded = true;
                        }
                        waiting = false;
                        clearDots();
                        stage = 9;
                        lastTotal = correctCount;
                        endDelay = missedNotes;
                        correctCount = 0;
                        missedNotes = 0;
                        Assets.applauseSound.play(1.0F);
                        spriteX = 249;
                        spriteY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 8) {
            if (stage == 7) {
                if (dotActive3) {
                    showSuccessFeedback();
                    dotActive3 = false;
                    if (correctCount == 11 || correctCount == 24) {
                        dotActive4 = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            } else if (stage == 11) {
                if (dotActive3) {
                    showSuccessFeedback();
                    dotActive3 = false;
                    if (correctCount == 6 || correctCount == 7 || correctCount == 15 || correctCount == 16) {
                        dotActive3 = true;
                    } else if (correctCount == 8) {
                        dotActive2 = true;
                    } else if (correctCount == 17) {
                        dotActive1 = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 9) {
            if (stage == 10) {
                if (dotActive3) {
                    showSuccessFeedback();
                    dotActive3 = false;
                    if (correctCount == 1 || correctCount == 2 || correctCount == 3 || correctCount == 4 || correctCount == 5 ||
                            correctCount == 6 || correctCount == 17 || correctCount == 18 || correctCount == 19 ||
                            correctCount == 26 || correctCount == 27 || correctCount == 28 || correctCount == 29 ||
                            correctCount == 30 || correctCount == 31 || correctCount == 42 || correctCount == 43) {
                        dotActive3 = true;
                        if (correctCount == 1 || correctCount == 4 || correctCount == 26 || correctCount == 29) {
                            Assets.g5Sound.play(1.0F);
                            Assets.c5Sound.play(1.0F);
                        }
                        if (correctCount == 19) waiting = true;
                    } else if (correctCount == 44) {
                        dotActive5 = true;
                        waiting = true;
                    } else if (correctCount == 7 || correctCount == 32) {
                        dotActive5 = true;
                        waiting = true;
                        Assets.g5Sound.play(1.0F);
                        Assets.c5Sound.play(1.0F);
                    } else if (correctCount == 11 || correctCount == 36) {
                        dotActive4 = true;
                        spriteX = 700;
                        waiting = false;
                        Assets.g5Sound.play(1.0F);
                        Assets.c5Sound.play(1.0F);
                        if (correctCount == 11) {
                            holdStep = true;
                            bodyImage = Assets.jingleBells2Texture;
                        } else if (correctCount == 36) {
                            columnSelected = true;
                            bodyImage = Assets.jingleBells4Texture;
                        }
                    } else if (correctCount == 20 || correctCount == 23) {
                        dotActive2 = true;
                        if (correctCount == 20) Assets.d5Sound.play(1.0F);
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 10) {
            if (stage == 19) {
                if (dotActive3) {
                    showSuccessFeedback();
                    dotActive3 = false;
                    if (correctCount == 3 || correctCount == 7 || correctCount == 17 || correctCount == 21) {
                        dotActive1 = true;
                        if (correctCount == 7) waiting = true;
                    } else if (correctCount == 9 || correctCount == 12) {
                        dotActive4 = true;
                        Assets.g5Sound.play(1.0F);
                        Assets.e5Sound.play(1.0F);
                        Assets.c5Sound.play(1.0F);
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        }
    }

    // F key: advances the step when F is expected, otherwise shows a miss.
    private void onActionC() {
        stepDone4 = true;
        if (lessonIndex == 6) {
            // On lesson 6 page 12, F is never expected, so every F press there shows a miss.
            if (stage == 12) {
                showMissFeedback();
            } else if (stage == 17) {
                if (dotActive4) {
                    showSuccessFeedback();
                    dotActive4 = false;
                    if (correctCount == 3 || correctCount == 6 || correctCount == 10) {
                        dotActive5 = true;
                    } else if (correctCount == 13 || correctCount == 14 || correctCount == 17 || correctCount == 18) {
                        dotActive4 = true;
                    } else if (correctCount == 15 || correctCount == 19) {
                        dotActive2 = true;
                    } else if (correctCount == 22) {
                        dotActive3 = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 7) {
            if (stage == 8) {
                if (dotActive4) {
                    showSuccessFeedback();
                    dotActive4 = false;
                    if (correctCount == 1 || correctCount == 10) {
                        dotActive3 = true;
                    } else if (correctCount == 6 || correctCount == 9 || correctCount == 17 || correctCount == 18) {
                        dotActive5 = true;
                        if (correctCount == 6) waiting = true;
                        correctCount--;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 8) {
            if (stage == 7) {
                if (dotActive4) {
                    showSuccessFeedback();
                    dotActive4 = false;
                    // Lesson 8 page 7 steps where F follows F. Step 13 also shows the lesson 8
                    // popup at x 700.
                    if (correctCount == 1 || correctCount == 2 || correctCount == 5 || correctCount == 12 || correctCount == 13 || correctCount == 14 || correctCount == 15 || correctCount == 18 || correctCount == 25) {
                        dotActive4 = true;
                        if (correctCount == 13) {
                            spriteX = 700;
                            bonusOpened = true;
                            bodyImage = Assets.goodKing2Texture;
                            waiting = false;
                        }
                    } else if (correctCount == 3 || correctCount == 16) {
                        dotActive5 = true;
                    } else if (correctCount == 6 || correctCount == 19) {
                        dotActive1 = true;
                        waiting = true;
                    } else if (correctCount == 26) {
                        // Fires the lesson 8 reward only once, even if correctCount 26 on page 7 is
                        // reached again later.
                        if (!markTempoThree) {
                            gameHost.markPlayedGoodKing();
                            markTempoThree = true;
                        }
                        waiting = false;
                        clearDots();
                        // Lesson 8 moves from page 7 to page 8. None of these handlers branch on
                        // page 8, so E, F, G and the sharps only set pressed flags there.
                        stage = 8;
                        // Saved before the reset to 0, for the same reason as the lesson 7 page
                        // turn.
                        lastTotal = correctCount;
                        endDelay = missedNotes;
                        correctCount = 0;
                        missedNotes = 0;
                        Assets.applauseSound.play(1.0F);
                        // The song is loaded before startPlayback is called. The two calls keep
                        // this order.
                        loadAsset("good_king_pno.mid");
                        startPlayback(1);
                        spriteX = 249;
                        spriteY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            } else if (stage == 11) {
                if (dotActive4) {
                    showSuccessFeedback();
                    dotActive4 = false;
                    if (correctCount == 5 || correctCount == 14) {
                        dotActive3 = true;
                        waiting = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 9) {
            if (stage == 10) {
                if (dotActive4) {
                    showSuccessFeedback();
                    dotActive4 = false;
                    // Lesson 9 steps 12–15 and 37–40 repeat F. The extra G5 and D5 samples sound
                    // only on the first of each run.
                    if (correctCount == 12 || correctCount == 13 || correctCount == 14 || correctCount == 15 || correctCount == 37 || correctCount == 38 || correctCount == 39 || correctCount == 40) {
                        dotActive4 = true;
                        if (correctCount == 12 || correctCount == 37) {
                            Assets.g5Sound.play(1.0F);
                            Assets.d5Sound.play(1.0F);
                        }
                    } else if (correctCount == 16 || correctCount == 41) {
                        dotActive3 = true;
                        Assets.g5Sound.play(1.0F);
                        Assets.c5Sound.play(1.0F);
                    } else if (correctCount == 47) {
                        dotActive2 = true;
                        Assets.g5Sound.play(1.0F);
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 10) {
            if (stage == 19) {
                if (dotActive4) {
                    showSuccessFeedback();
                    dotActive4 = false;
                    if (correctCount == 10 || correctCount == 13) {
                        dotActive5 = true;
                    } else if (correctCount == 16 || correctCount == 20) {
                        dotActive3 = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        }
    }

    // F# key: never expected in these lessons, so it always counts as a miss there.
    private void onLayoutA() {
        // The highlight moves to the F# key. Its row, 132, matches the starting highlight (53,
        // 132).
        stepDone13 = true;
        lowNote = 289;
        bpm = 132;
        // No branch in the lessons tested here ever sets an F# expectation, so a press on a tested
        // page is always a miss. In any other lesson or page, it only moves the highlight.
        if (lessonIndex == 6) {
            if (stage == 12 || stage == 17) {
                showMissFeedback();
            }
        } else if (lessonIndex == 7) {
            if (stage == 8) {
                showMissFeedback();
            }
        } else if (lessonIndex == 8) {
            if (stage == 7 || stage == 11) {
                showMissFeedback();
            }
        } else if (lessonIndex == 9) {
            // Page 4 of lesson 9 is tested here, although the E, F and G handlers branch only on
            // page 10. On page 4, a sharp shows a miss while E, F and G do nothing.
            if (stage == 4 || stage == 10) {
                showMissFeedback();
            }
        } else if (lessonIndex == 10) {
            if (stage == 19) {
                showMissFeedback();
            }
        }
    }

    // G key: advances the step when G is expected, otherwise shows a miss.
    private void onActionD() {
        stepDone5 = true;
        if (lessonIndex == 6) {
            // On lesson 6 page 12, G is never expected, so every G press there shows a miss.
            if (stage == 12) {
                showMissFeedback();
            } else if (stage == 17) {
                if (dotActive5) {
                    showSuccessFeedback();
                    dotActive5 = false;
                    if (correctCount == 1 || correctCount == 4 || correctCount == 8 || correctCount == 11) {
                        dotActive3 = true;
                    } else if (correctCount == 7) {
                        dotActive5 = true;
                        waiting = true;
                    } else if (correctCount == 21) {
                        dotActive4 = true;
                        waiting = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 7) {
            if (stage == 8) {
                if (dotActive5) {
                    showSuccessFeedback();
                    dotActive5 = false;
                    // In lesson 7, G follows G for runs of steps. Steps 6 and 16 also show the
                    // hint.
                    if (correctCount == 6 || correctCount == 7 || correctCount == 8 || correctCount == 9 || correctCount == 16 || correctCount == 17 || correctCount == 18 || correctCount == 19) {
                        dotActive5 = true;
                        if (correctCount == 6 || correctCount == 16) waiting = true;
                    } else if (correctCount == 10) {
                        dotActive5 = false;
                        dotActive3 = true;
                        spriteX = 700;
                        pendingStep = true;
                        bodyImage = Assets.harmonicRockinIntervals2Texture;
                        waiting = false;
                    } else if (correctCount == 20) {
                        // The reward check and the page turn repeat the lesson 7 correctCount 20 block in
                        // onActionA. Changes to one must go to the other.
                        if (!assetsLoaded) {
                            gameHost.markPlayedRockin();
                            assetsLoaded = true;
                        }
                        waiting = false;
                        clearDots();
                        stage = 9;
                        lastTotal = correctCount;
                        endDelay = missedNotes;
                        correctCount = 0;
                        missedNotes = 0;
                        Assets.applauseSound.play(1.0F);
                        spriteX = 249;
                        spriteY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 8) {
            if (stage == 7) {
                if (dotActive5) {
                    showSuccessFeedback();
                    dotActive5 = false;
                    if (correctCount == 4 || correctCount == 17) {
                        dotActive4 = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            } else if (stage == 11) {
                if (dotActive5) {
                    showSuccessFeedback();
                    dotActive5 = false;
                    if (correctCount == 4 || correctCount == 13) {
                        dotActive4 = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 9) {
            if (stage == 10) {
                if (dotActive5) {
                    showSuccessFeedback();
                    dotActive5 = false;
                    if (correctCount == 8 || correctCount == 33) {
                        dotActive1 = true;
                    } else if (correctCount == 25) {
                        // Step 25 shows the second lesson 9 popup. The first and third are set
                        // from onActionA at steps 11 and 36.
                        dotActive3 = true;
                        spriteX = 700;
                        beatCounterSet = true;
                        bodyImage = Assets.jingleBells1Texture;
                        waiting = false;
                    } else if (correctCount == 45) {
                        dotActive5 = true;
                        Assets.g5Sound.play(1.0F);
                        Assets.d5Sound.play(1.0F);
                    } else if (correctCount == 46) {
                        dotActive4 = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (lessonIndex == 10) {
            if (stage == 19) {
                if (dotActive5) {
                    showSuccessFeedback();
                    dotActive5 = false;
                    if (correctCount == 11) {
                        dotActive3 = true;
                    } else if (correctCount == 14) {
                        spriteX = 700;
                        dotActive5 = true;
                        altPlaying = true;
                        bodyImage = Assets.brotherJohn2Texture;
                        waiting = false;
                    } else if (correctCount == 15 || correctCount == 19) {
                        dotActive4 = true;
                        Assets.g5Sound.play(1.0F);
                        Assets.e5Sound.play(1.0F);
                        Assets.c5Sound.play(1.0F);
                    } else if (correctCount == 24 || correctCount == 27) {
                        dotActive1 = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        }
    }

    // G# key: never expected in these lessons, so it always counts as a miss there.
    private void onLayoutB() {
        stepDone14 = true;
        // The G# highlight sits 89 pixels right of the F# one (378 against 289), on the same row.
        lowNote = 378;
        bpm = 132;
        // Same page list as onLayoutA. Both sharp handlers must be updated together.
        if (lessonIndex == 6) {
            if (stage == 12 || stage == 17) {
                showMissFeedback();
            }
        } else if (lessonIndex == 7) {
            if (stage == 8) {
                showMissFeedback();
            }
        } else if (lessonIndex == 8) {
            if (stage == 7 || stage == 11) {
                showMissFeedback();
            }
        } else if (lessonIndex == 9) {
            if (stage == 4 || stage == 10) {
                showMissFeedback();
            }
        } else if (lessonIndex == 10) {
            if (stage == 19) {
                showMissFeedback();
            }
        }
    }

    /**
     * Each playNoteN plays its own sample first, then hands off by pitch class. Numbers 12 apart
     * share a handler, so E is accepted in any octave. For example, 28, 40, 52 and 64 all reach
     * onActionA.
     */
    @Override
    public void playNote21() {
        Assets.a1Sound.play(1.0F);
        onStepAdvance();
    }

    @Override
    public void playNote22() {
        Assets.a1AltSound.play(1.0F);
        setMetronomeActive();
    }

    @Override
    public void playNote23() {
        Assets.b1Sound.play(1.0F);
        pressUnusedKey();
    }

    /**
     * 24, 36, 48 and 60 each play a different octave's C sample, but all reach enableWaitMode.
     */
    @Override
    public void playNote24() {
        Assets.c1Sound.play(1.0F);
        enableWaitMode();
    }

    @Override
    public void playNote25() {
        Assets.c1AltSound.play(1.0F);
        toggleSpeed();
    }

    @Override
    public void playNote26() {
        Assets.d1Sound.play(1.0F);
        pressSecondKey();
    }

    @Override
    public void playNote27() {
        Assets.d1AltSound.play(1.0F);
        toggleSpeedAlt();
    }

    /**
     * The E of every octave goes to onActionA, never to onActionB.
     */
    @Override
    public void playNote28() {
        Assets.e1Sound.play(1.0F);
        onActionA();
    }

    @Override
    public void playNote29() {
        Assets.f1Sound.play(1.0F);
        onActionC();
    }

    /**
     * Every F# (30, 42, 54, 66) goes to onLayoutA, which counts as a miss on the tested pages.
     */
    @Override
    public void playNote30() {
        Assets.f1AltSound.play(1.0F);
        onLayoutA();
    }

    @Override
    public void playNote31() {
        Assets.g1Sound.play(1.0F);
        onActionD();
    }

    /**
     * Every G# (32, 44, 56) goes to onLayoutB.
     */
    @Override
    public void playNote32() {
        Assets.g1AltSound.play(1.0F);
        onLayoutB();
    }

    @Override
    public void playNote36() {
        Assets.c2Sound.play(1.0F);
        enableWaitMode();
    }

    @Override
    public void playNote37() {
        Assets.c2AltSound.play(1.0F);
        toggleSpeed();
    }

    @Override
    public void playNote38() {
        Assets.d2Sound.play(1.0F);
        pressSecondKey();
    }

    @Override
    public void playNote39() {
        Assets.d2AltSound.play(1.0F);
        toggleSpeedAlt();
    }

    @Override
    public void playNote40() {
        Assets.e2Sound.play(1.0F);
        onActionA();
    }

    @Override
    public void playNote41() {
        Assets.f2Sound.play(1.0F);
        onActionC();
    }

    @Override
    public void playNote42() {
        Assets.f2AltSound.play(1.0F);
        onLayoutA();
    }

    @Override
    public void playNote43() {
        Assets.g2Sound.play(1.0F);
        onActionD();
    }

    @Override
    public void playNote44() {
        Assets.g2AltSound.play(1.0F);
        onLayoutB();
    }

    @Override
    public void playNote45() {
        Assets.a2Sound.play(1.0F);
        onStepAdvance();
    }

    @Override
    public void playNote46() {
        Assets.a2AltSound.play(1.0F);
        setMetronomeActive();
    }

    @Override
    public void playNote47() {
        Assets.b2Sound.play(1.0F);
        pressUnusedKey();
    }

    @Override
    public void playNote48() {
        Assets.c3Sound.play(1.0F);
        enableWaitMode();
    }

    @Override
    public void playNote49() {
        Assets.c3AltSound.play(1.0F);
        toggleSpeed();
    }

    @Override
    public void playNote50() {
        Assets.d3Sound.play(1.0F);
        pressSecondKey();
    }

    @Override
    public void playNote51() {
        Assets.d3AltSound.play(1.0F);
        toggleSpeedAlt();
    }

    @Override
    public void playNote52() {
        Assets.e3Sound.play(1.0F);
        onActionA();
    }

    @Override
    public void playNote53() {
        Assets.f3Sound.play(1.0F);
        onActionC();
    }

    @Override
    public void playNote54() {
        Assets.f3AltSound.play(1.0F);
        onLayoutA();
    }

    @Override
    public void playNote55() {
        Assets.g3Sound.play(1.0F);
        onActionD();
    }

    @Override
    public void playNote56() {
        Assets.g3AltSound.play(1.0F);
        onLayoutB();
    }

    @Override
    public void playNote57() {
        Assets.a3Sound.play(1.0F);
        onStepAdvance();
    }

    @Override
    public void playNote58() {
        Assets.a3AltSound.play(1.0F);
        setMetronomeActive();
    }

    @Override
    public void playNote59() {
        Assets.b3Sound.play(1.0F);
        pressUnusedKey();
    }

    @Override
    public void playNote60() {
        Assets.c4Sound.play(1.0F);
        enableWaitMode();
    }

    @Override
    public void playNote61() {
        Assets.c4AltSound.play(1.0F);
        toggleSpeed();
    }

    @Override
    public void playNote62() {
        Assets.d4Sound.play(1.0F);
        pressSecondKey();
    }

    @Override
    public void playNote63() {
        Assets.d4AltSound.play(1.0F);
        toggleSpeedAlt();
    }

    @Override
    public void playNote64() {
        Assets.e4Sound.play(1.0F);
        onActionA();
    }

    @Override
    public void playNote65() {
        Assets.f4Sound.play(1.0F);
        onActionC();
    }

    @Override
    public void playNote66() {
        Assets.f4AltSound.play(1.0F);
        onLayoutA();
    }

    /**
     * Each note plays its own sample and then calls a step handler. The handlers repeat every 12
     * notes, so 67, 79 and 91 all call onActionD, and 68, 80 and 92 all call onLayoutB.
     */
    @Override
    public void playNote67() {
        Assets.g4Sound.play(1.0f);
        onActionD();
    }

    @Override
    public void playNote68() {
        Assets.g4AltSound.play(1.0f);
        onLayoutB();
    }

    @Override
    public void playNote69() {
        Assets.a4Sound.play(1.0f);
        onStepAdvance();
    }

    @Override
    public void playNote70() {
        Assets.a4AltSound.play(1.0f);
        setMetronomeActive();
    }

    @Override
    public void playNote71() {
        Assets.b4Sound.play(1.0f);
        pressUnusedKey();
    }

    @Override
    public void playNote72() {
        Assets.c5Sound.play(1.0f);
        enableWaitMode();
    }

    @Override
    public void playNote73() {
        Assets.c5AltSound.play(1.0f);
        toggleSpeed();
    }

    @Override
    public void playNote74() {
        Assets.d5Sound.play(1.0f);
        pressSecondKey();
    }

    @Override
    public void playNote75() {
        Assets.d5AltSound.play(1.0f);
        toggleSpeedAlt();
    }

    @Override
    public void playNote76() {
        Assets.e5Sound.play(1.0f);
        onActionA();
    }

    @Override
    public void playNote77() {
        Assets.f5Sound.play(1.0f);
        onActionC();
    }

    @Override
    public void playNote78() {
        Assets.f5AltSound.play(1.0f);
        onLayoutA();
    }

    @Override
    public void playNote79() {
        Assets.g5Sound.play(1.0f);
        onActionD();
    }

    @Override
    public void playNote80() {
        Assets.g5AltSound.play(1.0f);
        onLayoutB();
    }

    @Override
    public void playNote81() {
        Assets.a5Sound.play(1.0f);
        onStepAdvance();
    }

    @Override
    public void playNote82() {
        Assets.a5AltSound.play(1.0f);
        setMetronomeActive();
    }

    @Override
    public void playNote83() {
        Assets.b5Sound.play(1.0f);
        pressUnusedKey();
    }

    @Override
    public void playNote84() {
        Assets.c6Sound.play(1.0f);
        enableWaitMode();
    }

    @Override
    public void playNote85() {
        Assets.c6AltSound.play(1.0f);
        toggleSpeed();
    }

    @Override
    public void playNote86() {
        Assets.d6Sound.play(1.0f);
        pressSecondKey();
    }

    @Override
    public void playNote87() {
        Assets.d6AltSound.play(1.0f);
        toggleSpeedAlt();
    }

    @Override
    public void playNote88() {
        Assets.e6Sound.play(1.0f);
        onActionA();
    }

    @Override
    public void playNote89() {
        Assets.f6Sound.play(1.0f);
        onActionC();
    }

    @Override
    public void playNote90() {
        Assets.f6AltSound.play(1.0f);
        onLayoutA();
    }

    @Override
    public void playNote91() {
        Assets.g6Sound.play(1.0f);
        onActionD();
    }

    @Override
    public void playNote92() {
        Assets.g6AltSound.play(1.0f);
        onLayoutB();
    }

    @Override
    public void playNote93() {
        Assets.a6Sound.play(1.0f);
        onStepAdvance();
    }

    @Override
    public void playNote94() {
        Assets.a6AltSound.play(1.0f);
        setMetronomeActive();
    }

    @Override
    public void playNote95() {
        Assets.b6Sound.play(1.0f);
        pressUnusedKey();
    }

    @Override
    public void playNote96() {
        Assets.c7Sound.play(1.0f);
        enableWaitMode();
    }

    @Override
    public void playNote98() {
        Assets.d7Sound.play(1.0f);
        pressSecondKey();
    }

    @Override
    public void playNote99() {
        Assets.d7AltSound.play(1.0f);
        toggleSpeedAlt();
    }

    @Override
    public void playNote100() {
        Assets.e7Sound.play(1.0f);
        onActionA();
    }

    /**
     * Releasing all notes clears every state flag through resetFlags.
     */
    @Override
    public void allNotesOff() {
        resetFlags();
    }

    /**
     * The two counter checks must run before their flags are cleared. playIndex survives only if
     * stepDone11 (C#) was set, and playIndexB only if stepDone12 (D#) was set. After one call both
     * flags are false, so a second call zeroes both counters.
     */
    private void resetFlags() {
        if (!stepDone11) playIndex = 0;
        if (!stepDone12) playIndexB = 0;
        stepDone12 = false;
        stepDone13 = false;
        stepDone14 = false;
        stepDone15 = false;
        stepDone16 = false;
        stepDone17 = false;
        stepDone1 = false;
        stepDone7 = false;
        stepDone8 = false;
        stepDone9 = false;
        stepDone5 = false;
        stepDone6 = false;
        stepDone2 = false;
        stepDone3 = false;
        stepDone4 = false;
        stepDone10 = false;
        stepDone11 = false;
    }

    // Index of the first space at or after position 39, cached for the last string seen.
    private int indexOfSpace(String key) {
        // A new key rescans from 39. For example, a 60-character key whose first space at or after
        // 39 is at 47 gives 47. A key of 39 characters or fewer, or one with no space from 39 on,
        // gives 39. The same key again returns the cached value without scanning.
        if (!lessonKey.equals(key)) {
            hitWindow = 39;
            lessonKey = key;
            noteRightX = key.length();
            for (int i = hitWindow; i < noteRightX; i++) {
                if (key.charAt(i) == ' ') {
                    hitWindow = i;
                    break;
                }
            }
            return hitWindow;
        } else {

            return hitWindow;
        }
    }
    

    private float measureCached(String text, Renderer renderer) {
        speedMultiplier = renderer.measureText(text);
        // Both branches return the fresh measurement, and elapsed2 equals it afterwards either
        // way.
        return elapsed2 == speedMultiplier ? speedMultiplier : (elapsed2 = speedMultiplier);
    }

    private void stopPlayback() {
        // Cleared even when nothing is playing.
        finished2 = false;
        try {
            if (mediaPlayer != null) {
                // Only a playing player is stopped and reset. A paused or merely prepared player
                // keeps its state.
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mediaPlayer is not null-checked here. reset returns it to the idle state, which MediaPlayer
     * requires before a new data source is set. fileDescriptor is cleared so that a skipped or
     * failed load cannot leave the previous track's descriptor behind.
     */
    private void reloadTrack() {
        fileDescriptor = null;
        closeTrackStream();
        mediaPlayer.reset();
        loadFile(resolveFileName());
        startPlayback(1);
    }

    private void loadFile(String fileName) {
        // An empty name leaves midiFile, lessonPath, fileDescriptor and demoMode exactly as they
        // were.
        if (!fileName.equals("")) {
            midiFile = new File(UnlockLesson.currentLanguageDir + "/" + fileName);
            lessonPath = fileName;
            fileDescriptor = null;
            // A missing file turns on the static demoMode for every instance. An existing file
            // turns it off even when opening the descriptor below fails, which leaves
            // fileDescriptor null.
            if (midiFile != null && midiFile.exists()) {
                if (midiFile.exists()) {
                    demoMode = false;
                    try {
                        trackStream = new FileInputStream(midiFile);
                        fileDescriptor = trackStream.getFD();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                demoMode = true;
            }
        }
    }

    // Picks the download URL for the current lesson and stage and returns its last path segment as the local file name.
    private String resolveFileName() {
        // Both are cleared first so that a lesson or stage with no match returns "" rather than
        // the previous track's name.
        lessonName = "";
        lessonPath = "";

        // In each lesson the downloader flags are tried in a fixed order and the first one set
        // wins, so setting two flags picks the earlier one. Any stage remapping must be kept the
        // same in all six branches of a lesson.
        switch (lessonIndex) {
        // Stage 4 reuses stage 3's file, and stages 9, 11 and 13 all reuse stage 5's file.
        case 4:
            if (UnlockLesson.isEnglish) {
                if (stage == 4) {
                    lessonName = AudioDownloader.getGroup4Url(3);
                } else if (stage == 9 || stage == 11 || stage == 13) {
                    lessonName = AudioDownloader.getGroup4Url(5);
                } else {
                    lessonName = AudioDownloader.getGroup4Url(stage);
                }
            } else if (UnlockLesson.isFrench) {
                if (stage == 4) {
                    lessonName = LessonDownloader.getLesson4Url(3);
                } else if (stage == 9 || stage == 11 || stage == 13) {
                    lessonName = LessonDownloader.getLesson4Url(5);
                } else {
                    lessonName = LessonDownloader.getLesson4Url(stage);
                }
            } else if (UnlockLesson.isRussian) {
                if (stage == 4) {
                    lessonName = LessonDownloader4.getLessonFourUrl(3);
                } else if (stage == 9 || stage == 11 || stage == 13) {
                    lessonName = LessonDownloader4.getLessonFourUrl(5);
                } else {
                    lessonName = LessonDownloader4.getLessonFourUrl(stage);
                }
            } else if (UnlockLesson.isSpanish) {
                if (stage == 4) {
                    lessonName = SpanishSpeechDownloader.set4Url(3);
                } else if (stage == 9 || stage == 11 || stage == 13) {
                    lessonName = SpanishSpeechDownloader.set4Url(5);
                } else {
                    lessonName = SpanishSpeechDownloader.set4Url(stage);
                }
            } else if (UnlockLesson.isPortuguese) {
                if (stage == 4) {
                    lessonName = LessonDownloader3.getGroup4Url(3);
                } else if (stage == 9 || stage == 11 || stage == 13) {
                    lessonName = LessonDownloader3.getGroup4Url(5);
                } else {
                    lessonName = LessonDownloader3.getGroup4Url(stage);
                }
            } else if (UnlockLesson.isIndonesian) {
                if (stage == 4) {
                    lessonName = LessonDownloader2.getGroup4Url(3);
                } else if (stage == 9 || stage == 11 || stage == 13) {
                    lessonName = LessonDownloader2.getGroup4Url(5);
                } else {
                    lessonName = LessonDownloader2.getGroup4Url(stage);
                }
            }
            break;
        // Stage 16 reuses stage 4's file, and stages 7, 10, 12, 17 and 19 reuse stage 5's file.
        case 5:
            if (UnlockLesson.isEnglish) {
                if (stage == 16) {
                    lessonName = AudioDownloader.getGroup5Url(4);
                } else if (stage == 7 || stage == 10 || stage == 12
                        || stage == 17 || stage == 19) {
                    lessonName = AudioDownloader.getGroup5Url(5);
                } else {
                    lessonName = AudioDownloader.getGroup5Url(stage);
                }
            } else if (UnlockLesson.isFrench) {
                if (stage == 16) {
                    lessonName = LessonDownloader.getLesson5Url(4);
                } else if (stage == 7 || stage == 10 || stage == 12
                        || stage == 17 || stage == 19) {
                    lessonName = LessonDownloader.getLesson5Url(5);
                } else {
                    lessonName = LessonDownloader.getLesson5Url(stage);
                }
            } else if (UnlockLesson.isRussian) {
                if (stage == 16) {
                    lessonName = LessonDownloader4.getLessonFiveUrl(4);
                } else if (stage == 7 || stage == 10 || stage == 12
                        || stage == 17 || stage == 19) {
                    lessonName = LessonDownloader4.getLessonFiveUrl(5);
                } else {
                    lessonName = LessonDownloader4.getLessonFiveUrl(stage);
                }
            } else if (UnlockLesson.isSpanish) {
                if (stage == 16) {
                    lessonName = SpanishSpeechDownloader.set5Url(4);
                } else if (stage == 7 || stage == 10 || stage == 12
                        || stage == 17 || stage == 19) {
                    lessonName = SpanishSpeechDownloader.set5Url(5);
                } else {
                    lessonName = SpanishSpeechDownloader.set5Url(stage);
                }
            } else if (UnlockLesson.isPortuguese) {
                if (stage == 16) {
                    lessonName = LessonDownloader3.getGroup5Url(4);
                } else if (stage == 7 || stage == 10 || stage == 12
                        || stage == 17 || stage == 19) {
                    lessonName = LessonDownloader3.getGroup5Url(5);
                } else {
                    lessonName = LessonDownloader3.getGroup5Url(stage);
                }
            } else if (UnlockLesson.isIndonesian) {
                if (stage == 16) {
                    lessonName = LessonDownloader2.getGroup5Url(4);
                } else if (stage == 7 || stage == 10 || stage == 12
                        || stage == 17 || stage == 19) {
                    lessonName = LessonDownloader2.getGroup5Url(5);
                } else {
                    lessonName = LessonDownloader2.getGroup5Url(stage);
                }
            }
            break;
        // Lesson 6 passes every stage straight through with no remapping.
        case 6:
            if (UnlockLesson.isEnglish) {
                lessonName = AudioDownloader.getGroup6Url(stage);
            } else if (UnlockLesson.isFrench) {
                lessonName = LessonDownloader.getLesson6Url(stage);
            } else if (UnlockLesson.isRussian) {
                lessonName = LessonDownloader4.getLessonSixUrl(stage);
            } else if (UnlockLesson.isSpanish) {
                lessonName = SpanishSpeechDownloader.set6Url(stage);
            } else if (UnlockLesson.isPortuguese) {
                lessonName = LessonDownloader3.getGroup6Url(stage);
            } else if (UnlockLesson.isIndonesian) {
                lessonName = LessonDownloader2.getGroup6Url(stage);
            }
            break;
        // Stage 12 reuses stage 4's file.
        case 7:
            if (UnlockLesson.isEnglish) {
                if (stage == 12) {
                    lessonName = AudioDownloader.getGroup7Url(4);
                } else {
                    lessonName = AudioDownloader.getGroup7Url(stage);
                }
            } else if (UnlockLesson.isFrench) {
                if (stage == 12) {
                    lessonName = LessonDownloader.getLesson7Url(4);
                } else {
                    lessonName = LessonDownloader.getLesson7Url(stage);
                }
            } else if (UnlockLesson.isRussian) {
                if (stage == 12) {
                    lessonName = LessonDownloader4.getLessonSevenUrl(4);
                } else {
                    lessonName = LessonDownloader4.getLessonSevenUrl(stage);
                }
            } else if (UnlockLesson.isSpanish) {
                if (stage == 12) {
                    lessonName = SpanishSpeechDownloader.set7Url(4);
                } else {
                    lessonName = SpanishSpeechDownloader.set7Url(stage);
                }
            } else if (UnlockLesson.isPortuguese) {
                if (stage == 12) {
                    lessonName = LessonDownloader3.getGroup7Url(4);
                } else {
                    lessonName = LessonDownloader3.getGroup7Url(stage);
                }
            } else if (UnlockLesson.isIndonesian) {
                if (stage == 12) {
                    lessonName = LessonDownloader2.getGroup7Url(4);
                } else {
                    lessonName = LessonDownloader2.getGroup7Url(stage);
                }
            }
            break;
        // Stage 14 loads stage 1's file; all other stages map straight through.
        case 8:
            if (UnlockLesson.isEnglish) {
                if (stage == 14) {
                    lessonName = AudioDownloader.getGroup8Url(1);
                } else if (stage == 14) {
                    lessonName = AudioDownloader.getGroup8Url(1);
                } else {
                    lessonName = AudioDownloader.getGroup8Url(stage);
                }
            } else if (UnlockLesson.isFrench) {
                if (stage == 14) {
                    lessonName = LessonDownloader.getLesson8Url(1);
                } else if (stage == 14) {
                    lessonName = LessonDownloader.getLesson8Url(1);
                } else {
                    lessonName = LessonDownloader.getLesson8Url(stage);
                }
            } else if (UnlockLesson.isRussian) {
                if (stage == 14) {
                    lessonName = LessonDownloader4.getLessonEightUrl(1);
                } else if (stage == 14) {
                    lessonName = LessonDownloader4.getLessonEightUrl(1);
                } else {
                    lessonName = LessonDownloader4.getLessonEightUrl(stage);
                }
            } else if (UnlockLesson.isSpanish) {
                if (stage == 14) {
                    lessonName = SpanishSpeechDownloader.set8Url(1);
                } else if (stage == 14) {
                    lessonName = SpanishSpeechDownloader.set8Url(1);
                } else {
                    lessonName = SpanishSpeechDownloader.set8Url(stage);
                }
            } else if (UnlockLesson.isPortuguese) {
                if (stage == 14) {
                    lessonName = LessonDownloader3.getGroup8Url(1);
                } else if (stage == 14) {
                    lessonName = LessonDownloader3.getGroup8Url(1);
                } else {
                    lessonName = LessonDownloader3.getGroup8Url(stage);
                }
            } else if (UnlockLesson.isIndonesian) {
                if (stage == 14) {
                    lessonName = LessonDownloader2.getGroup8Url(1);
                } else if (stage == 14) {
                    lessonName = LessonDownloader2.getGroup8Url(1);
                } else {
                    lessonName = LessonDownloader2.getGroup8Url(stage);
                }
            }
            break;
        // Stage 13 resolves only while canReplayJingle is set. Otherwise lessonName stays "" and
        // nothing is loaded.
        case 9:
            if (UnlockLesson.isEnglish) {
                if (stage == 13) {
                    if (canReplayJingle) {
                        lessonName = AudioDownloader.getGroup9Url(stage);
                    }
                } else {
                    lessonName = AudioDownloader.getGroup9Url(stage);
                }
            } else if (UnlockLesson.isFrench) {
                if (stage == 13) {
                    if (canReplayJingle) {
                        lessonName = LessonDownloader.getLesson9Url(stage);
                    }
                } else {
                    lessonName = LessonDownloader.getLesson9Url(stage);
                }
            } else if (UnlockLesson.isRussian) {
                if (stage == 13) {
                    if (canReplayJingle) {
                        lessonName = LessonDownloader4.getLessonNineUrl(stage);
                    }
                } else {
                    lessonName = LessonDownloader4.getLessonNineUrl(stage);
                }
            } else if (UnlockLesson.isSpanish) {
                if (stage == 13) {
                    if (canReplayJingle) {
                        lessonName = SpanishSpeechDownloader.set9Url(stage);
                    }
                } else {
                    lessonName = SpanishSpeechDownloader.set9Url(stage);
                }
            } else if (UnlockLesson.isPortuguese) {
                if (stage == 13) {
                    if (canReplayJingle) {
                        lessonName = LessonDownloader3.getGroup9Url(stage);
                    }
                } else {
                    lessonName = LessonDownloader3.getGroup9Url(stage);
                }
            } else if (UnlockLesson.isIndonesian) {
                if (stage == 13) {
                    if (canReplayJingle) {
                        lessonName = LessonDownloader2.getGroup9Url(stage);
                    }
                } else {
                    lessonName = LessonDownloader2.getGroup9Url(stage);
                }
            }
            break;
        // Stages 10 and 13 reuse stage 7's file. Stage 22 resolves only while canReplayBrotherJohn
        // is set and otherwise leaves lessonName "".
        case 10:
            if (UnlockLesson.isEnglish) {
                if (stage == 10 || stage == 13) {
                    lessonName = AudioDownloader.getGroup10Url(7);
                } else if (stage == 22) {
                    if (canReplayBrotherJohn) {
                        lessonName = AudioDownloader.getGroup10Url(stage);
                    }
                } else {
                    lessonName = AudioDownloader.getGroup10Url(stage);
                }
            } else if (UnlockLesson.isFrench) {
                if (stage == 10 || stage == 13) {
                    lessonName = LessonDownloader.getLesson10Url(7);
                } else if (stage == 22) {
                    if (canReplayBrotherJohn) {
                        lessonName = LessonDownloader.getLesson10Url(stage);
                    }
                } else {
                    lessonName = LessonDownloader.getLesson10Url(stage);
                }
            } else if (UnlockLesson.isRussian) {
                if (stage == 10 || stage == 13) {
                    lessonName = LessonDownloader4.getLessonTenUrl(7);
                } else if (stage == 22) {
                    if (canReplayBrotherJohn) {
                        lessonName = LessonDownloader4.getLessonTenUrl(stage);
                    }
                } else {
                    lessonName = LessonDownloader4.getLessonTenUrl(stage);
                }
            } else if (UnlockLesson.isSpanish) {
                if (stage == 10 || stage == 13) {
                    lessonName = SpanishSpeechDownloader.set10Url(7);
                } else if (stage == 22) {
                    if (canReplayBrotherJohn) {
                        lessonName = SpanishSpeechDownloader.set10Url(stage);
                    }
                } else {
                    lessonName = SpanishSpeechDownloader.set10Url(stage);
                }
            } else if (UnlockLesson.isPortuguese) {
                if (stage == 10 || stage == 13) {
                    lessonName = LessonDownloader3.getGroup10Url(7);
                } else if (stage == 22) {
                    if (canReplayBrotherJohn) {
                        lessonName = LessonDownloader3.getGroup10Url(stage);
                    }
                } else {
                    lessonName = LessonDownloader3.getGroup10Url(stage);
                }
            } else if (UnlockLesson.isIndonesian) {
                if (stage == 10 || stage == 13) {
                    lessonName = LessonDownloader2.getGroup10Url(7);
                } else if (stage == 22) {
                    if (canReplayBrotherJohn) {
                        lessonName = LessonDownloader2.getGroup10Url(stage);
                    }
                } else {
                    lessonName = LessonDownloader2.getGroup10Url(stage);
                }
            }
            break;
        default:
            break;
        }

        // Only a name containing ".com/s" yields a file name. In every other case the method
        // returns "" and loadFile then changes nothing: no downloader flag set, lessonIndex
        // outside 4 to 10, or a gated stage that was refused.
        if (lessonName.contains(".com/s")) {
            lessonPath = Uri.parse(lessonName).getLastPathSegment();
        }
        return lessonPath;
    }

    // Plays whichever descriptor is queued (asset first, then file) and clears it once started.
    private void startPlayback(int volume) {
        // When audio is disabled, any queued descriptor stays set and is used by the next call
        // made with audio enabled.
        if(this.audioEnabled) {
            try {
                if(this.assetDescriptor != null || this.fileDescriptor != null) this.mediaPlayer.reset();
                // The asset descriptor wins when both are queued; the file descriptor is used only
                // when no asset is pending.
                if(this.assetDescriptor != null) {
                    this.mediaPlayer.setDataSource(this.assetDescriptor.getFileDescriptor(), this.assetDescriptor.getStartOffset(), this.assetDescriptor.getLength());
                } else if(this.fileDescriptor != null) {
                    this.mediaPlayer.setDataSource(this.fileDescriptor);
                }
                
                if(this.assetDescriptor != null || this.fileDescriptor != null) {
                    // MediaPlayer takes a 0.0–1.0 scalar per channel, so callers passing 1 get
                    // full volume.
                    this.mediaPlayer.setVolume((float)volume, (float)volume);
                    this.mediaPlayer.prepare();
                    this.mediaPlayer.start();
                    // Both descriptors are cleared only after start succeeds; if setDataSource,
                    // prepare or start throws, they stay queued.
                    this.fileDescriptor = null;
                    closeTrackStream();
                    closeAssetDescriptor();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }
    
    private void loadAsset(String assetName) {
        try {
            // If openFd throws, the assignment is skipped and any previously queued asset
            // descriptor stays in place.
            AssetFileDescriptor opened = activity.getAssets().openFd(assetName);
            closeAssetDescriptor();
            this.assetDescriptor = opened;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void closeAssetDescriptor() {
        if (this.assetDescriptor != null) {
            try {
                this.assetDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.assetDescriptor = null;
        }
    }

    private void closeTrackStream() {
        if (this.trackStream != null) {
            try {
                this.trackStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.trackStream = null;
        }
    }
    
    // After the first clip finishes, chains one follow-up prompt depending on lesson and stage.
    @Override
    public void onCompletion(MediaPlayer player) {
        // Clear queued sources before chaining so the follow-up plays only what is queued below.
        closeAssetDescriptor();
        this.fileDescriptor = null;
        closeTrackStream();
        // The reset returns the player to the idle state, which setDataSource needs before the
        // next prompt can be loaded.
        player.reset();
        if(!this.finished2) {
            this.finished2 = true;
            if(this.lessonIndex == 4) {
                if(this.stage == 5) {
                    this.loadAsset("what_number_of_counts.mp3");
                    this.startPlayback(1);
                } else if(this.stage == 9) {
                    this.loadAsset("add_one_g.mp3");
                    this.startPlayback(1);
                }
            } else if(this.lessonIndex == 5) {
                // In lesson 5, stages 5, 10 and 17 chain the naming prompt and stages 7, 12 and 19
                // chain the numbering prompt; other stages chain nothing.
                if(this.stage != 5 && this.stage != 10 && this.stage != 17) {
                    if(this.stage == 7 || this.stage == 12 || this.stage == 19) {
                        this.loadAsset("number_notes_below.mp3");
                        this.startPlayback(1);
                    }
                } else {
                    this.loadAsset("name_notes_below.mp3");
                    this.startPlayback(1);
                }
            }
        }

    }
    
    // Moves to the previous stage of the current lesson, skipping stages that are only reached in between.
    private void stepBack() {
        // Counters, the countdown and the shared static clock are reset before the stage changes,
        // even when the stage ends up unchanged.
        this.countdown = 40;
        this.correctCount = 0;
        this.missedNotes = 0;
        this.countIndex = 0;
        PlaybackClock.position = 0.0F;
        this.stopPlayback();
        // Backing out of an exercise stage skips the stage between it and the one before,
        // mirroring the two-stage jump stepForward makes when the exercise is passed.
        if(this.lessonIndex == 4) {
            if(this.stage == 7) {
                this.stage = 5;
            } else if(this.stage == 11) {
                this.stage = 9;
            } else if(this.stage == 13) {
                this.stage = 11;
            } else if(this.stage == 17) {
                this.stage = 15;
            } else {
                --this.stage;
            }
        } else if(this.lessonIndex == 5) {
            if(this.stage == 7) {
                this.stage = 5;
            } else if(this.stage == 9) {
                this.stage = 7;
            } else if(this.stage == 12) {
                this.stage = 10;
            } else if(this.stage == 14) {
                this.stage = 12;
            } else if(this.stage == 19) {
                this.stage = 17;
            } else if(this.stage == 21) {
                this.stage = 19;
            } else {
                --this.stage;
            }
        } else if(this.lessonIndex == 6) {
            // Backing out of stages 13–15 or 18–19 returns to the setup state of the exercise
            // before them: dots hidden, speed 140, waiting cleared.
            if(this.stage != 13 && this.stage != 14 && this.stage != 15) {
                if(this.stage != 18 && this.stage != 19) {
                    --this.stage;
                } else {
                    this.dotsVisible = false;
                    this.beatPending = false;
                    this.speed = 140;
                    this.stage = 15;
                    this.waiting = false;
                    this.dotActive5 = true;
                }
            } else {
                this.dotsVisible = false;
                this.beatPending = false;
                this.speed = 140;
                this.stage = 11;
                this.waiting = false;
                this.dotActive1 = true;
            }

            // Exercise controls are shown only on the lesson's exercise stages and hidden on every
            // other stage.
            if(this.stage != 8 && this.stage != 12 && this.stage != 17) {
                this.gameHost.showAdBanner();
            } else {
                this.gameHost.hideAdBanner();
            }
        } else if(this.lessonIndex == 7) {
            if(this.stage != 9 && this.stage != 10 && this.stage != 11) {
                --this.stage;
            } else {
                this.dotsVisible = false;
                this.beatPending = false;
                this.speed = 140;
                this.stage = 7;
                this.waiting = false;
                this.dotActive4 = true;
            }

            if(this.stage != 6 && this.stage != 8 && this.stage != 14) {
                this.gameHost.showAdBanner();
            } else {
                this.gameHost.hideAdBanner();
            }
        } else if(this.lessonIndex == 8) {
            if(this.stage != 8 && this.stage != 9) {
                if(this.stage != 12 && this.stage != 13 && this.stage != 14) {
                    --this.stage;
                } else {
                    this.dotsVisible = false;
                    this.beatPending = false;
                    this.speed = 140;
                    this.stage = 9;
                    this.waiting = false;
                    this.dotActive1 = true;
                }
            } else {
                this.dotsVisible = false;
                this.beatPending = false;
                this.speed = 140;
                this.stage = 5;
                this.waiting = false;
                this.dotActive4 = true;
            }

            if(this.stage != 4 && this.stage != 7 && this.stage != 11) {
                this.gameHost.showAdBanner();
            } else {
                this.gameHost.hideAdBanner();
            }
        } else if(this.lessonIndex == 9) {
            if(this.stage != 10 && this.stage != 11 && this.stage != 12) {
                --this.stage;
            } else {
                this.dotsVisible = false;
                this.beatPending = false;
                this.speed = 140;
                // Lesson 9 re-arms its exercise through dotActive3, not through one of the
                // dotActive flags.
                this.stage = 6;
                this.waiting = false;
                this.dotActive3 = true;
            }

            if(this.stage != 4 && this.stage != 10) {
                this.gameHost.showAdBanner();
            } else {
                this.gameHost.hideAdBanner();
            }
        } else if(this.lessonIndex == 10) {
            if(this.stage != 19 && this.stage != 20 && this.stage != 21) {
                --this.stage;
            } else {
                this.dotsVisible = false;
                this.beatPending = false;
                this.speed = 140;
                this.stage = 15;
                this.waiting = false;
                this.dotActive3 = true;
            }

            if(this.stage == 19) {
                this.gameHost.hideAdBanner();
            } else {
                this.gameHost.showAdBanner();
            }
        }

        // The stage must be final before the view, the hint alpha and the track are updated.
        this.gameHost.setPage(this.stage);
        this.updateHintAlpha(this.stage);
        // Stepping back to stage 0 or below does not reload a track.
        if(this.stage > 0) {
            this.reloadTrack();
        }

    }
    
    // Moves to the next stage of the current lesson; exercise stages only advance once their flag is set.
    private void stepForward() {
        this.countdown = 40;
        this.correctCount = 0;
        this.missedNotes = 0;
        this.countIndex = 0;
        PlaybackClock.position = 0.0F;
        this.stopPlayback();
        // A gated stage whose pass flag is unset keeps its value, but counters are still reset and
        // the track is still reloaded.
        if(this.lessonIndex == 4) {
            if(this.stage == 5) {
                if(this.hasSoundA) {
                    this.stage = 7;
                }
            } else if(this.stage != 6 && this.stage != 10 && this.stage != 12 && this.stage != 14) {
                if(this.stage == 9) {
                    if(this.challengeStarted) {
                        this.stage = 11;
                    }
                } else if(this.stage == 11) {
                    if(this.finalStarted) {
                        this.stage = 13;
                        this.gameHost.showInterstitialOnUi();
                    }
                } else if(this.stage == 13) {
                    if(this.hasSoundD) {
                        this.stage = 15;
                    }
                } else {
                    ++this.stage;
                }
            } else if(this.bodyImage == Assets.manyMissesTexture) {
                --this.stage;
            } else {
                ++this.stage;
            }
        } else if(this.lessonIndex == 5) {
            if(this.stage == 1) {
                // The static unlock flag gates leaving stage 1; while it is false the stage stays
                // put and introPlayed is cleared.
                if(GameActivityBase.lesson5Unlocked) {
                    ++this.stage;
                } else {
                    this.introPlayed = false;
                }
            } else if(this.stage == 5) {
                if(this.firstOneSpoken) {
                    this.stage = 7;
                    this.gameHost.showInterstitialOnUi();
                }
            } else if(this.stage != 6 && this.stage != 8 && this.stage != 11 && this.stage != 13 && this.stage != 18 && this.stage != 20) {
                if(this.stage == 7) {
                    if(this.firstTwoSpoken) {
                        this.stage = 9;
                    }
                } else if(this.stage == 10) {
                    if(this.hasSoundH) {
                        this.stage = 12;
                        this.gameHost.showInterstitialOnUi();
                    }
                } else if(this.stage == 12) {
                    if(this.fifthsStarted) {
                        this.stage = 14;
                    }
                } else if(this.stage == 17) {
                    if(this.hasSoundG) {
                        this.stage = 19;
                        this.gameHost.showInterstitialOnUi();
                    }
                } else if(this.stage == 19) {
                    if(this.hasSoundJ) {
                        this.stage = 21;
                    }
                } else {
                    ++this.stage;
                }
            } else if(this.bodyImage == Assets.manyMissesTexture) {
                --this.stage;
            } else {
                ++this.stage;
            }
        } else if(this.lessonIndex == 6) {
            if(this.stage == 1) {
                if(GameActivityBase.lesson6Unlocked) {
                    ++this.stage;
                } else {
                    this.introPlayed = false;
                }
            } else if(this.stage == 11) {
                // Setup stage: clears dots and counters, puts the sprite at x 805 with speed 140,
                // arms dot 1, then enters the exercise stage.
                this.clearDots();
                this.correctCount = 0;
                this.missedNotes = 0;
                this.dotsVisible = false;
                this.beatPending = false;
                this.speed = 140;
                this.dotActive1 = true;
                ++this.stage;
                this.spriteX = 805;
                this.waiting = false;
            } else if(this.stage == 12) {
                // The exercise is left only once its pass flag is set. It then jumps past the two
                // retry stages that follow and counts toward progress.
                if(this.auClaireIntroSent) {
                    this.clearDots();
                    this.correctCount = 0;
                    this.missedNotes = 0;
                    this.stage = 15;
                    this.gameHost.showInterstitialOnUi();
                }
            } else if(this.stage == 13) {
                // The retry stage after the exercise either rebuilds the stage 11 setup state or
                // moves on, depending on the button shown.
                if(this.bodyImage == Assets.manyMissesTexture) {
                    this.dotsVisible = false;
                    this.beatPending = false;
                    this.speed = 140;
                    this.stage = 11;
                    this.waiting = false;
                    this.dotActive1 = true;
                } else {
                    ++this.stage;
                }
            } else if(this.stage == 16) {
                this.clearDots();
                this.correctCount = 0;
                this.missedNotes = 0;
                this.dotsVisible = false;
                this.beatPending = false;
                this.speed = 140;
                this.dotActive5 = true;
                ++this.stage;
                this.spriteX = 805;
                this.waiting = false;
            } else if(this.stage == 17) {
                if(this.brotherJohnPlayed) {
                    this.clearDots();
                    this.correctCount = 0;
                    this.missedNotes = 0;
                    this.stage = 19;
                    this.gameHost.showInterstitialOnUi();
                }
            } else if(this.stage == 18) {
                if(this.bodyImage == Assets.manyMissesTexture) {
                    this.dotsVisible = false;
                    this.beatPending = false;
                    this.speed = 140;
                    this.stage = 15;
                    this.waiting = false;
                    this.dotActive5 = true;
                } else {
                    ++this.stage;
                }
            } else {
                ++this.stage;
            }

            if(this.stage != 8 && this.stage != 12 && this.stage != 17) {
                this.gameHost.showAdBanner();
            } else {
                this.gameHost.hideAdBanner();
            }
        } else if(this.lessonIndex == 7) {
            if(this.stage == 1) {
                if(GameActivityBase.lesson7Unlocked) {
                    ++this.stage;
                } else {
                    this.introPlayed = false;
                }
            } else if(this.stage == 7) {
                this.clearDots();
                // Starting this exercise clears its miss flag, so a previous attempt does not
                // carry over.
                this.pendingStep = false;
                this.correctCount = 0;
                this.missedNotes = 0;
                this.dotsVisible = false;
                this.beatPending = false;
                this.speed = 140;
                this.dotActive4 = true;
                ++this.stage;
                this.spriteX = 805;
                this.waiting = false;
            } else if(this.stage == 8) {
                if(this.assetsLoaded) {
                    this.clearDots();
                    this.correctCount = 0;
                    this.missedNotes = 0;
                    this.stage = 11;
                    this.gameHost.showInterstitialOnUi();
                }
            } else if(this.stage == 9) {
                if(this.bodyImage == Assets.manyMissesTexture) {
                    this.dotsVisible = false;
                    this.beatPending = false;
                    this.speed = 140;
                    this.stage = 7;
                    this.waiting = false;
                    this.dotActive4 = true;
                } else {
                    ++this.stage;
                }
            } else {
                ++this.stage;
            }

            if(this.stage != 6 && this.stage != 8 && this.stage != 14) {
                this.gameHost.showAdBanner();
            } else {
                this.gameHost.hideAdBanner();
            }
        } else if(this.lessonIndex == 8) {
            if(this.stage == 1) {
                if(GameActivityBase.lesson8Unlocked) {
                    ++this.stage;
                } else {
                    this.introPlayed = false;
                }
            } else if(this.stage == 6) {
                this.clearDots();
                this.bonusOpened = false;
                this.correctCount = 0;
                this.missedNotes = 0;
                this.dotsVisible = false;
                this.beatPending = false;
                this.speed = 140;
                this.dotActive4 = true;
                ++this.stage;
                this.spriteX = 805;
                this.waiting = false;
            } else if(this.stage == 7) {
                if(this.markTempoThree) {
                    this.clearDots();
                    this.correctCount = 0;
                    this.missedNotes = 0;
                    this.stage = 9;
                    this.gameHost.showInterstitialOnUi();
                }
            } else if(this.stage == 8) {
                if(this.bodyImage == Assets.manyMissesTexture) {
                    this.dotsVisible = false;
                    this.beatPending = false;
                    this.speed = 140;
                    this.stage = 5;
                    this.waiting = false;
                    this.dotActive4 = true;
                } else {
                    ++this.stage;
                }
            } else if(this.stage == 10) {
                this.clearDots();
                this.fifthsSecondTry = false;
                this.correctCount = 0;
                this.missedNotes = 0;
                this.dotsVisible = false;
                this.beatPending = false;
                this.speed = 140;
                this.dotActive1 = true;
                ++this.stage;
                this.spriteX = 805;
                this.waiting = false;
            } else if(this.stage == 11) {
                if(this.fifthsIntroSent) {
                    this.clearDots();
                    this.correctCount = 0;
                    this.missedNotes = 0;
                    this.stage = 14;
                    this.gameHost.showInterstitialOnUi();
                }
            } else if(this.stage == 12) {
                if(this.bodyImage == Assets.manyMissesTexture) {
                    this.dotsVisible = false;
                    this.beatPending = false;
                    this.speed = 140;
                    this.stage = 9;
                    this.waiting = false;
                    this.dotActive1 = true;
                } else {
                    ++this.stage;
                }
            } else {
                ++this.stage;
            }

            if(this.stage != 4 && this.stage != 7 && this.stage != 11) {
                this.gameHost.showAdBanner();
            } else {
                this.gameHost.hideAdBanner();
            }
        } else if(this.lessonIndex == 9) {
            if(this.stage == 1) {
                if(GameActivityBase.lesson9Unlocked) {
                    ++this.stage;
                } else {
                    this.introPlayed = false;
                }
            } else if(this.stage == 8) {
                this.clearDots();
                this.holdStep = false;
                this.beatCounterSet = false;
                this.columnSelected = false;
                this.correctCount = 0;
                this.missedNotes = 0;
                this.dotsVisible = false;
                this.beatPending = false;
                this.speed = 140;
                this.dotActive3 = true;
                ++this.stage;
                this.spriteX = 805;
                this.waiting = false;
            } else if(this.stage == 10) {
                // Passing here jumps from 10 straight to 13.
                if(this.hasSoundZ) {
                    this.clearDots();
                    this.correctCount = 0;
                    this.missedNotes = 0;
                    this.stage = 13;
                }
            } else if(this.stage == 11) {
                if(this.bodyImage == Assets.manyMissesTexture) {
                    this.dotsVisible = false;
                    this.beatPending = false;
                    this.speed = 140;
                    this.stage = 6;
                    this.waiting = false;
                    this.dotActive3 = true;
                } else {
                    ++this.stage;
                }
            } else if(this.stage == 13) {
                this.clearDots();
                this.correctCount = 0;
                this.missedNotes = 0;
                // One-shot detour: the first pass through stage 13 returns to stage 6 with the
                // exercise re-armed and clears the flag, so the next pass advances.
                if(this.canReplayJingle) {
                    this.stage = 6;
                    this.dotsVisible = false;
                    this.beatPending = false;
                    this.speed = 140;
                    this.dotActive3 = true;
                    this.spriteX = 805;
                    this.waiting = false;
                    this.canReplayJingle = false;
                } else {
                    ++this.stage;
                }
            } else {
                ++this.stage;
            }

            if(this.stage != 4 && this.stage != 10) {
                this.gameHost.showAdBanner();
            } else {
                this.gameHost.hideAdBanner();
            }
        } else if(this.lessonIndex == 10) {
            if(this.stage == 1) {
                if(GameActivityBase.lesson10Unlocked) {
                    ++this.stage;
                } else {
                    this.introPlayed = false;
                }
            } else if(this.stage == 18) {
                this.clearDots();
                this.altPlaying = false;
                this.correctCount = 0;
                this.missedNotes = 0;
                this.dotsVisible = false;
                this.beatPending = false;
                this.speed = 140;
                this.dotActive1 = true;
                ++this.stage;
                this.spriteX = 805;
                this.waiting = false;
            } else if(this.stage == 19) {
                if(this.brotherJohnSetUp) {
                    this.clearDots();
                    this.correctCount = 0;
                    this.missedNotes = 0;
                    this.stage = 22;
                }
            } else if(this.stage == 20) {
                if(this.bodyImage == Assets.manyMissesTexture) {
                    this.dotsVisible = false;
                    this.beatPending = false;
                    this.speed = 140;
                    this.stage = 15;
                    this.waiting = false;
                    this.dotActive3 = true;
                } else {
                    ++this.stage;
                }
            } else if(this.stage == 22) {
                this.clearDots();
                this.correctCount = 0;
                this.missedNotes = 0;
                // Same one-shot replay as lesson 9: return to stage 15 once, then clear the flag
                // so stage 22 advances next time.
                if(this.canReplayBrotherJohn) {
                    this.stage = 15;
                    this.dotsVisible = false;
                    this.beatPending = false;
                    this.speed = 140;
                    this.dotActive1 = true;
                    this.spriteX = 805;
                    this.waiting = false;
                    this.canReplayBrotherJohn = false;
                } else {
                    ++this.stage;
                }
            } else {
                ++this.stage;
            }

            // In lesson 10 the exercise controls are shown on stage 19 only.
            if(this.stage == 19) {
                this.gameHost.hideAdBanner();
            } else {
                this.gameHost.showAdBanner();
            }
        }

        this.gameHost.setPage(this.stage);
        this.updateHintAlpha(this.stage);
        // Unlike stepBack, every forward step reloads the track, even when the stage did not
        // change.
        this.reloadTrack();
    }
}
