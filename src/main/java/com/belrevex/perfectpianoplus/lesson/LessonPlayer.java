package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.game.framework.GlyphAtlas;
import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.SynthHost;
import com.game.framework.impl.BitmapImage;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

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
    File midiFile;
    boolean fileReady;
    String lessonPath="";
    String lessonName="";
    ArrayList<Dimensions> frames = new ArrayList<>(6);
    int lowNote=53,bpm=132;
    float elapsedTime = 0;
    private int noteDistance1=40;
    private String titleText="";
    private String message="";
    private String lessonKey="";
    private float textSize=30;
    private int labelColor=Color.BLACK;
    GameHost scoreView;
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
    private int levelIndex;
    private int stageIndex;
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
    private Dimensions bottomBarImage;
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
    private Dimensions bodyImage;
    private Dimensions hintImage;
    private boolean waiting;
    private boolean dotActive1;
    private boolean dotActive3;
    private boolean dotActive2;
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
    private Dimensions currentImage;
    private int cloudAlpha1;
    private int cloudAlpha2;
    private int cloudY1;
    private int cloudX1;
    private int cloudY2;
    private int cloudX2;
    Dimensions bubbleImage1;
    Dimensions bubbleImageA;
    Dimensions bubbleImageB;
    Random random;
    Dimensions backgroundImage;
    float elapsed;

      public LessonPlayer(SynthHost host)
      {
          super(host);
          scoreView=(GameHost)host;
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
          levelIndex=0;
          stageIndex=0;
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
          bottomBarImage= SoundBank.c4Texture;
          stage=scoreView.getStage();
          highestLesson=scoreView.getHighestLesson();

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
          bodyImage= SoundBank.oneHandInvertedTexture;
          hintImage= SoundBank.numbers123Texture;

          waiting=false;
          dotActive1=false;
          dotActive3=false;
          dotActive2=false;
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
              lessonIndex = scoreView.getLessonIndex();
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
          scoreView.prepareLesson();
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
                  dotActive2=true;
              }
          }else if(lessonIndex==10){
              if(stage==19){
                  dotActive1=true;
              }
          }
          hasSoundA=scoreView.hasSoundA();
          challengeStarted=scoreView.isChallengeStarted();
          finalStarted=scoreView.isFinalStarted();
          hasSoundD=scoreView.hasSoundD();
          gateOpen=scoreView.isGateOpen();
          checkPending=scoreView.isCheckPending();
          firstOneSpoken=scoreView.isFirstOneSpoken();
          firstTwoSpoken=scoreView.isFirstTwoSpoken();
          hasSoundG=scoreView.hasSoundG();
          hasSoundH=scoreView.hasSoundH();
          fifthsStarted=scoreView.isFifthsStarted();
          hasSoundJ=scoreView.hasSoundJ();
          auClaireIntroSent=scoreView.isAuClaireIntroSent();
          brotherJohnPlayed=scoreView.isBrotherJohnPlayed();
          assetsLoaded=scoreView.isAssetsLoaded();
          pendingStep=false;
          bonusOpened=false;
          fifthsSecondTry=false;
          markTempoThree=scoreView.isTempoThreeMarked();
          fifthsIntroSent=scoreView.isFifthsIntroSent();
          brotherJohnSetUp=scoreView.isBrotherJohnSetUp();
          holdStep=false;
          beatCounterSet=false;
          columnSelected=false;
          altPlaying=false;
          hasSoundZ=scoreView.hasSoundZ();
          // The display starts on frame1, which is also the first entry of frames. The list holds
          // four frames. Its initial capacity of 6 is not a limit.
          currentImage= SoundBank.book1Texture;
          frames.add(SoundBank.book1Texture);
          frames.add(SoundBank.book2Texture);
          frames.add(SoundBank.book3Texture);
          frames.add(SoundBank.book6Texture);

          // Only the listed lesson and stage pairs get prepareSpecialStage(). For example, lesson
          // 9 qualifies only at stages 4 and 10.
          if(lessonIndex==6&&(stage==8||stage==12||stage==17)){
              scoreView.prepareSpecialStage();
          }else if(lessonIndex==7&&(stage==6||stage==8||stage==14)){
              scoreView.prepareSpecialStage();
          }else if(lessonIndex==8&&(stage==4||stage==7||stage==11)){
              scoreView.prepareSpecialStage();
          }else if(lessonIndex==9&&(stage==4||stage==10)){
              scoreView.prepareSpecialStage();
          }else if(lessonIndex==10&&stage==19){
              scoreView.prepareSpecialStage();
          }

          cloudAlpha1=255;
          cloudAlpha2=255;
          cloudY1=320;
          cloudX1=480;
          cloudY2=300;
          cloudX2=480;
          bubbleImage1= SoundBank.rightHand1Texture;
          bubbleImageA= SoundBank.leftHand1Texture;
          bubbleImageB= SoundBank.leftHand1Texture;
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
    public void setVolume(float f) {
        if(LoadingScreen.loadingDialog!=null&&LoadingScreen.loadingDialog.isShowing()){
            LoadingScreen.loadingDialog.cancel();
        }
        // The float argument is passed through to handleTouches unchanged, together with the glyph
        // rects of the current NoteSource.
        final List<GlyphAtlas.GlyphRect> touches = host.getAtlas().getGlyphs();
        handleTouches(touches,f);
    }
}
