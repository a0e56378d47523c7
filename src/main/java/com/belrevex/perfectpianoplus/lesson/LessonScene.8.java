package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import java.util.ArrayList;

// Lesson scene: captions, keyboard highlights, result screen and page slide animation.
public class LessonScene extends KeyboardMidiReceiver {
    public static boolean isMuted;
    public static boolean fileMissing;

    int lessonIndex;
    private int lessonId;
    private int level;
    private int correctCount;
    private int step;
    private boolean isBlinking;
    private boolean isFlashing;

    // caption content
    private String hintText = "";
    private String message = "";
    private float messageSize = 30;
    private int lineY2;
    /**
     * Read as the caption's left x coordinate by the drawText calls, not as a width; 62 places a
     * caption 62 pixels from the left edge.
     */
    private int captionWidth;
    private int lineColor = Color.BLACK;
    private boolean hintTextVisible;
    private boolean hintUsed;  // slides the page strip to the left

    private int fadeAlpha;

    private boolean running2;
    /**
     * Used as the x coordinate of currentSprite2: 49 puts the lesson picture near the left edge,
     * and 805 puts it past the right edge of the 801-pixel background.
     */
    private int countdown;
    /**
     * The y coordinate of currentSprite2 when it is drawn in setPan.
     */
    private int textY;
    private Dimensions currentSprite;
    private Dimensions currentSprite2;
    private int iconY;

    private boolean done;

    private Dimensions currentKey;

    private boolean chordMode;

    private int alpha;

    private int fingerX;
    private int fingerY;
    private int fingerSize;

    private int highlightX;
    private int highlightY;

    private int hintAlpha;
    private int bestStreak;

    /**
     * The x position of the 1600-pixel page strip. updateSlide keeps it between -800 and 0, so one
     * 800-pixel half is on screen.
     */
    private int slideOffset;
    private int scrollX;

    public MediaPlayer musicPlayer;

    private boolean phaseOne;
    private boolean phaseTwo;
    private boolean phaseThree;

    private boolean chordOn;
    private boolean answeredRight;
    private boolean answeredWrong;
    private boolean markKey1;
    private boolean markKey2;
    private boolean markKey3;
    private boolean markKey4;
    private boolean markKey5;
    private boolean markKey6;
    private boolean markKey7;

    Dimensions anchorKey;
    Dimensions leftKey;
    Dimensions centerKey;
    Dimensions background;

    private int resultX;
    private int resultY;
    private int resultAlpha;
    private int anchorX;
    private int anchorY;
    private int anchorAlpha;

    ArrayList<Dimensions> activeNotes = new ArrayList<Dimensions>(6);

    Activity activity;
    GameHost controller;
    boolean active;
    private boolean errorShown;

    /**
     * Slides the page strip to the right, back one page. It is checked before hintUsed, so it wins
     * if both are set.
     */
    private boolean fadingIn;

    private boolean completeFlag;
    private boolean abortFlag;

    private boolean buttonsVisible; // whether the top bar buttons are drawn

    private boolean hasStartedPlayback;

    // pressed black keys
    boolean flagEventA;
    boolean flagEventB;
    boolean flagEventC;
    boolean noteMissed;
    boolean noteHit;
    boolean flagEventG;
    boolean flagEventH;

    // pressed white keys
    boolean flagEventR;
    boolean flagEventS;
    boolean correct;
    boolean flagEventU;
    boolean flagEventV;
    boolean flagEventW;
    boolean flagEventX;
    boolean ended;
    boolean flagEventZ;
    boolean flashA;

    // position of the page marker on the top bar
    boolean markerSlot1;
    boolean markerSlot2;
    boolean markerSlot3;
    boolean markerSlot4;
    boolean markerSlot5;
    boolean markerSlot6;

    boolean loaded; // music was paused by the scene

    /**
     * Applies the caption, picture and positions for the current step, but only while running2 is
     * set. A step with no case leaves the scene as it was.
     */
    private void updateLesson(float delta) {
        if (running2) {
            switch (step) {
                case 0:
                    // Step 0 ends the lesson. Clearing running2 also stops setPan from drawing the
                    // caption and the picture.
                    running2 = false;
                    done = true;
                    break;
                case 1:
                    if (!GameActivityBase.lesson20Unlocked) {
                        // hasStartedPlayback limits startPlayback to one call, even when step 1 is
                        // applied again.
                        if (!hasStartedPlayback) {
                            controller.startPlayback();
                            hasStartedPlayback = true;
                        }

                        // y 700 lies below the 480-pixel-high background, so the picture is drawn
                        // out of view. The empty message also skips the backdrop, because setPan
                        // draws it only for messages longer than one character.
                        textY = 700;
                        message = "";  // clear caption
                        break;
                    }
                    textY = 700;
                    message = GameActivityBase.resources.getString(R.string.fingers_agility);
                    messageSize = 34;
                    captionWidth = 160;
                    break;
                case 2:
                    textY = 700;
                    message = GameActivityBase.resources.getString(R.string.problem_of_developing);
                    messageSize = 19;
                    captionWidth = 62;
                    break;
                case 3:
                    textY = 700;
                    message = GameActivityBase.resources.getString(R.string.by_this_time);
                    messageSize = 21;
                    captionWidth = 110;
                    break;
                case 4:
                    textY = 700;

                    message = GameActivityBase.resources.getString(R.string.some_fingers);
                    messageSize = 19;
                    captionWidth = 70;
                    break;
                case 5:
                    // Steps 5 to 25 all show the lesson picture at x 49, y 170. Only the text, its
                    // size and its x change between them.
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 20;
                    captionWidth =  62;
                    message = GameActivityBase.resources.getString(R.string.the_fifth_is);
                    break;
                case 6:

                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 19;
                    captionWidth =  62;
                    message = GameActivityBase.resources.getString(R.string.special_exercise);
                    break;
                case 7:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    message = GameActivityBase.resources.getString(R.string.the_fourth_is);
                    messageSize = 18;
                    captionWidth = 52;
                    break;
                case 8:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 19;
                    captionWidth = 72;
                    message = GameActivityBase.resources.getString(R.string.it_is_the_only);
                    break;
                case 9:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 21;
                    captionWidth =  70;
                    message = GameActivityBase.resources.getString(R.string.fingers_by);
                    break;
                case 10:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 21;
                    captionWidth =  80;
                    message = GameActivityBase.resources.getString(R.string.the_third);
                    break;
                case 11:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 16;
                    captionWidth = 40;
                    message = GameActivityBase.resources.getString(R.string.they_can);
                    break;
                case 12:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 22;
                    captionWidth =  70;
                    message = GameActivityBase.resources.getString(R.string.the_first);
                    break;
                case 13:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 16;
                    captionWidth = 50;
                    message = GameActivityBase.resources.getString(R.string.its_muscles);
                    break;
                case 14:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 19;
                    captionWidth = 52;
                    message = GameActivityBase.resources.getString(R.string.but_rather);
                    break;
                case 15:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 19;
                    captionWidth = 50;
                    message = GameActivityBase.resources.getString(R.string.this_makes_it);
                    break;
                case 16:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 21;
                    captionWidth = 72;
                    message = GameActivityBase.resources.getString(R.string.for_playing);
                    break;
                case 17:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    message = GameActivityBase.resources.getString(R.string.but_in);
                    messageSize = 18;
                    captionWidth = 50;
                    break;
                case 18:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    message = GameActivityBase.resources.getString(R.string.and_is_thus);
                    messageSize = 19;
                    captionWidth = 50;
                    break;
                case 19:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 18;
                    captionWidth = 46;
                    message = GameActivityBase.resources.getString(R.string.ff_illustration);
                    break;
                case 20:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    message = GameActivityBase.resources.getString(R.string.as_viewed);
                    messageSize = 22;
                    captionWidth = 110;
                    break;
                case 21:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;

                    message = GameActivityBase.resources.getString(R.string.most_awkward);
                    messageSize = 25;
                    captionWidth = 120;
                    break;
                case 22:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 23;
                    captionWidth = 90;

                    message = GameActivityBase.resources.getString(R.string.strongest_most_agile);
                    break;
                case 23:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 21;
                    captionWidth = 80;

                    message = GameActivityBase.resources.getString(R.string.least_independent);
                    break;
                case 24:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    message = GameActivityBase.resources.getString(R.string.smallest_weakest);
                    messageSize = 25;
                    captionWidth = 100;
                    break;
                case 25:
                    currentSprite2 = SoundBank.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    message = GameActivityBase.resources.getString(R.string.tendons_bringing);
                    messageSize = 20;
                    captionWidth = 54;
                    break;
                case 26:
                    textY = 700;
                    message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    messageSize = 20;
                    captionWidth = 62;
                    break;
                case 27:

                    // Moves the picture to x 805, past the right edge, and switches to lesson 21
                    // through the controller.
                    countdown = 805;
                    textY = 600;
                    lessonId = 21;
                    controller.setLesson(lessonId);
                    message = "";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves the page strip at 700 pixels per second of delta. Once the strip reaches its end, it
     * steps currentKey and the top-bar marker by one page. The compound assignment truncates to
     * int: at delta 0.016 a step is 11.2, so -800 becomes -788.
     */
    private void updateSlide(float delta) {
        if (fadingIn) {

                if (slideOffset < 0) {

                    slideOffset += 700 * delta;

                } else {
                    // Clamping stops an overshoot from leaving the strip past 0. Page 1 has no
                    // earlier page, so currentKey stays on it.
                    slideOffset = 0;
                    fadingIn = false;
                    if (currentKey == SoundBank.c2Texture) {
                        currentKey = SoundBank.c1Texture;
                        pumpEvents();
                    } else if (currentKey == SoundBank.c3Texture) {
                        currentKey = SoundBank.c2Texture;
                        selectFinger2();
                    } else if (currentKey == SoundBank.c4Texture) {
                        currentKey = SoundBank.c3Texture;
                        selectFinger3();
                    }
                    else if (currentKey == SoundBank.c5Texture) {
                        currentKey = SoundBank.c4Texture;
                        selectFinger4();
                    }
                    else if (currentKey == SoundBank.c6Texture) {
                        currentKey = SoundBank.c5Texture;
                        selectFinger5();
                    }

                }
            }

        else if (this.hintUsed) {

                if (slideOffset > -800) {

                    slideOffset -= 700 * delta;

                } else {
                    // Page 6 is the last page, so sliding left from it leaves currentKey
                    // unchanged.
                    slideOffset = -800;
                    hintUsed = false;
                    if (currentKey == SoundBank.c5Texture) {
                        currentKey = SoundBank.c6Texture;
                        selectFinger6();
                    } else if (currentKey == SoundBank.c4Texture) {
                        currentKey = SoundBank.c5Texture;
                        selectFinger5();
                    } else if (currentKey == SoundBank.c3Texture) {
                        currentKey = SoundBank.c4Texture;
                        selectFinger4();
                    } else if (currentKey == SoundBank.c2Texture) {
                        currentKey = SoundBank.c3Texture;
                        selectFinger3();
                    } else if (currentKey == SoundBank.c1Texture) {
                        currentKey = SoundBank.c2Texture;
                        selectFinger2();
                    }
                    }



             }
        }

    /**
     * Draws the whole frame on each call. Later draws cover earlier ones, so the background,
     * keyboard and black bar come first, and the captions, result panel and pointers come last.
     */
    @Override
    public void setPan(float delta) {

        Renderer host = this.host.getRendererHost();
        // The background is stretched to 801 by 480, whatever its own size.
        host.drawBitmapRegion(background,0,0,0,0,background.getWidth(),background.getHeight(),801,480);

        host.drawBitmap(SoundBank.midiPianoTexture,0, 320);

        host.fillRect(0,267,803,54,Color.BLACK);
        if (buttonsVisible) {

            // The two conditions are complements, so one of the two buttons is always drawn while
            // buttonsVisible is set. fileMissing forces the off image.
            if (active && !fileMissing) {
                host.drawBitmap(SoundBank.speechOnTexture,670,269);
            } else if (!active || fileMissing) {
                host.drawBitmap(SoundBank.speechOffTexture,670,269);
            }
            host.drawBitmap(SoundBank.lilBookTexture,734,272);
        }

        if (flagEventA) {

            // Black-key overlays take a 36 by 194 source and squeeze it to 36 by 104.
            host.drawBitmapRegion(SoundBank.lilShadowTexture,53,289,0,0,36,194,36,104);
        }


        if (flagEventB) {

            host.drawBitmapRegion(SoundBank.lilShadowTexture,146,289,0,0,36,194,36,104);

        }

        if (flagEventC) {
            host.drawBitmapRegion(SoundBank.lilShadowTexture,289,289,0,0,36,194,36,104);

        }



        if (noteMissed) {

            host.drawBitmapRegion(SoundBank.lilShadowTexture,378,289,0,0,36,194,36,104);


        }

        if (noteHit) {

            host.drawBitmapRegion(SoundBank.lilShadowTexture,469,289,0,0,36,194,36,104);

        }



        if(flagEventG) {

            host.drawBitmapRegion(SoundBank.lilShadowTexture,612,289,0,0,36,194,36,104);

        }

        if(flagEventH) {

            host.drawBitmapRegion(SoundBank.lilShadowTexture,707,289,0,0,36,194,36,104);

        }



        if (flagEventR) {
            // White-key overlays take a 78 by 349 source and draw it at about 78 by 193. The width
            // and x position differ per key.
            host.drawBitmapRegion(SoundBank.cShaTexture,0,287,0,0,78,349,76,193);
        }

        if (flagEventS) {

            host.drawBitmapRegion(SoundBank.dShaTexture,76,287,0,0,78,349,83,192);

        }

        if (correct) {
            host.drawBitmapRegion(SoundBank.eShaTexture,159,287,0,0,78,349,78,193);
        }

        if (flagEventU) {

            host.drawBitmapRegion(SoundBank.fShaTexture,238,288,0,0,78,349,78,191);
        }

        if (flagEventV) {

            host.drawBitmapRegion(SoundBank.gShaTexture,316,287,0,0,78,349,84,193);
        }


        if (flagEventW) {
            host.drawBitmapRegion(SoundBank.aShaTexture,400,286,0,0,78,349,78,194);
        }

        if (flagEventX) {

            host.drawBitmapRegion(SoundBank.bShaTexture,479,287,0,0,78,349,78,192);
        }

        if (ended) {
            host.drawBitmapRegion(SoundBank.cShaTexture,560,286,0,0,78,349,78,192);
        }

        if (this.flagEventZ) {

            host.drawBitmapRegion(SoundBank.d5ShaTexture,638,288,0,0,78,349,83,192);
        }

        if (flashA) {


            host.drawBitmapRegion(SoundBank.e5ShaTexture,720,288,0,0,78,349,78,193);

        }


        // The current page label is drawn at x 15, y 442.
        host.drawBitmap(currentKey,15,442);

        if (GameActivityBase.midiConnected) {
            host.drawBitmapRegion(SoundBank.prevTexture,58,334,0,0,76,76,25,25);
            host.drawBitmapRegion(SoundBank.nextTexture,154,334,0,0,76,76,25,25);
        }


        if(errorShown || hintUsed || fadingIn || isBlinking || isFlashing  ){
            // The strip source is 1600 by 290, drawn at 1600 by 160. With slideOffset between -800
            // and 0, one 800-pixel half shows.
            host.drawBitmapRegion(SoundBank.pianoScrollerTexture,slideOffset,320,0,0,1600,290,1600,160);
        }
        host.drawBitmap(SoundBank.pianoNavigatorTexture,193,275);


        // Only the first slot that is set gets drawn. The marker setters keep exactly one slot
        // set.
        if (markerSlot1) {

            host.drawBitmap(SoundBank.currentPianoTexture, 283, 277);
        }

        else if (markerSlot2) {

            host.drawBitmap(SoundBank.currentPianoTexture,  307, 277);
        }

        else if (markerSlot3) {

            host.drawBitmap(SoundBank.currentPianoTexture, 342, 277);
        }

        else if (markerSlot4) {

            host.drawBitmap(SoundBank.currentPianoTexture, 388, 277);
        }

        else if (markerSlot5) {

            host.drawBitmap(SoundBank.currentPianoTexture, 434, 277);
        }

        else if (markerSlot6) {

            host.drawBitmap(SoundBank.currentPianoTexture, 475, 277);
        }


        host.drawBitmap(currentSprite,180,iconY);


        // A visible hint replaces all of the lesson content below, including the result screen.
        if (hintTextVisible) {


            host.drawText(this.hintText,captionWidth,lineY2,messageSize,lineColor);
        }

        else if (running2) {

            // result screen with correct and missed hits
            if((lessonId == 11 && this.step == 6) || (lessonId == 12 && this.step == 6) || (lessonId == 15 && this.step == 6)
                    || (lessonId == 16 && this.step == 6)   || (this.lessonId == 10  && this.step == 20 )){

                // Shown for lessons 11, 12, 15 and 16 at step 6, and for lesson 10 at step 20.
                host.drawBitmap(SoundBank.scoreBgTexture,130,43);

                host.drawText(BaseLessonActivity.correctHitsLabel + " :",150,280,34f,Color.WHITE);

                host.drawText(BaseLessonActivity.missedHitsLabel + " :",150,360,34f,Color.WHITE);

                host.drawBitmapRegion(SoundBank.happyTexture,380,230,0,0,120,95,83,66);

                host.drawBitmapRegion(SoundBank.sadTexture,400,360,0,0,85,82,57,55);


                // The correct-hit count is correctCount minus level, floored at 0: 12 and 3 give
                // 9, while 2 and 5 give 0. level itself is shown as the missed count.
                host.drawText((correctCount - level < 0)? 0 + "" : (correctCount - level) + "", 480,280,36,Color.YELLOW);

                host.drawText(level + "",480,400,36,Color.YELLOW);

                host.drawBitmapTinted(leftKey, resultX, resultY, resultAlpha);

                // centerKey sits 110 pixels left of leftKey and 80 pixels below it, and fades with
                // the same alpha.
                host.drawBitmapTinted(centerKey, resultX - 110, resultY + 80, resultAlpha);

                host.drawBitmapTinted(anchorKey, anchorX, anchorY, anchorAlpha);

            }
            // translucent backdrop behind the caption
            if (this.message.length() > 1) {

                // Build.VERSION_CODES.LOLLIPOP is API 21, so API 21 and lower use drawGlyph at
                // alpha 200 instead of drawPatch at 160.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    host.drawPatch(20,87,755,91,20,Color.BLACK,160);
                }
                else {
                    host.drawGlyph(20,87,755,91,Color.BLACK,200);
                }
            }


            // long captions are split into two lines
            if (this.message.length() >= 48) {


                // The message is cut at the index that indexOfSpace returns. The character at that
                // index begins the second line, which is drawn 42 pixels below the first.
                this.scrollX = indexOfSpace(this.message);
                host.drawTextOutlined(this.message.substring(0, this.scrollX),80,this.lineY2 - 16,28.800001f,lineColor,this.fadeAlpha);


                host.drawTextOutlined(this.message.substring(this.scrollX),80,this.lineY2 + 26,28.800001f,lineColor,this.fadeAlpha);


            }


            else {
                // A short message that readCachedValue measures wider than 660 is drawn at a fixed
                // x 82 and size 25.2. Other messages use captionWidth as x and messageSize times
                // 1.2 as size, so 19 becomes 22.8.
                if (readCachedValue(this.message,host) > 660) {
                    host.drawLabelOutlined(this.message,82,this.lineY2 + 6,25.2f,this.lineColor,this.fadeAlpha);
                }

                else {

                    host.drawTextOutlined(this.message, this.captionWidth, this.lineY2 + 6, messageSize * 1.2f, this.lineColor, fadeAlpha);
                }

            }

            // Pictures 1233 or more pixels wide are drawn 1.15 times larger, so 1300 becomes 1495.
            if (this.currentSprite2.getWidth() >= 1233) {
                host.drawBitmapRegionScaled(currentSprite2,countdown,this.textY,0,0,currentSprite2.getWidth(),currentSprite2.getHeight(),(int) (currentSprite2.getWidth() * 1.15f),(int) (currentSprite2.getHeight() * 1.15f), hintAlpha);
            }

            else {


                host.drawBitmapTinted(currentSprite2,countdown,this.textY, this.hintAlpha);
            }

            // bestStreak picks the menu page. 0 shows the first page with lesson 11's lock, and 1
            // shows the second page with locks for lessons 12 to 20. Any other value draws
            // neither.
            if (this.chordMode) {
                if (this.bestStreak == 0 ) {
                    host.drawBitmap(SoundBank.tocTexture,114,185);
                }

                else if (this.bestStreak == 1) {
                    host.drawBitmap(SoundBank.toc2Texture,  114, 185);

                }

                // lock icons over locked lessons
                if (this.bestStreak == 0) {
                    if(!GameActivityBase.lesson11Unlocked) {

                        host.drawBitmap(SoundBank.padlockTexture, 425, 423);
                    }
                }

                else if (this.bestStreak == 1) {
                    if(!GameActivityBase.lesson12Unlocked) {
                        host.drawBitmap(SoundBank.padlockTexture, 195, 244);
                    }
                    if(!GameActivityBase.lesson13Unlocked) {
                        host.drawBitmap(SoundBank.padlockTexture, 310, 244);
                    }
                    if(!GameActivityBase.lesson14Unlocked) {
                        host.drawBitmap(SoundBank.padlockTexture, 195, 327);
                    }
                    if(!GameActivityBase.lesson15Unlocked) {
                        host.drawBitmap(SoundBank.padlockTexture, 310, 327);
                    }
                    if(!GameActivityBase.lesson16Unlocked) {
                        host.drawBitmap(SoundBank.padlockTexture, 310, 423);
                    }
                    if(!GameActivityBase.lesson17Unlocked) {
                        host.drawBitmap(SoundBank.padlockTexture, 430, 244);
                    }
                    if(!GameActivityBase.lesson18Unlocked) {
                        host.drawBitmap(SoundBank.padlockTexture, 560, 244);
                    }
                    if(!GameActivityBase.lesson19Unlocked) {
                        host.drawBitmap(SoundBank.padlockTexture, 430, 327);
                    }

                    if(!GameActivityBase.lesson20Unlocked) {
                        host.drawBitmap(SoundBank.padlockTexture, 560, 327);
                    }
                }


            }

            host.drawBitmap(SoundBank.prevTexture,35,170);
            host.drawBitmap(SoundBank.nextTexture,670,170);

            if ((lessonId == 11 && (this.step == 5 || this.step == 17)) || (lessonId == 12 && (this.step == 5 || this.step == 17)) || (lessonId == 15 && (this.step == 5 || this.step == 17))
                    || (lessonId == 16 && (this.step == 5 || this.step == 17)) || (lessonId == 10 && this.step == 19)) {
                // answeredRight wins when both answer flags are set.
                if (answeredRight) {
                    if (GameActivityBase.emojiEnabled) {
                        host.drawBitmapTinted(SoundBank.happyTexture, highlightX, highlightY, this.alpha);
                    }
                    // Four sparkles form a diamond around fingerX, fingerY at offsets (+20,0),
                    // (-10,+20), (+50,+20) and (+20,+40). Each is scaled from 42 pixels to
                    // fingerSize.
                    host.drawBitmapRegion(SoundBank.starTexture,fingerX + 20,fingerY,0,0,42,42,fingerSize,fingerSize);
                    host.drawBitmapRegion(SoundBank.starTexture,fingerX - 10,fingerY + 20,0,0,42,42,fingerSize,fingerSize);
                    host.drawBitmapRegion(SoundBank.starTexture,fingerX + 50,fingerY + 20,0,0,42,42,fingerSize,fingerSize);
                    host.drawBitmapRegion(SoundBank.starTexture,fingerX + 20,fingerY + 40,0,0,42,42,fingerSize,fingerSize);


                } else if (answeredWrong) {
                    if (GameActivityBase.emojiEnabled) {
                        host.drawBitmapTinted(SoundBank.sadTexture, highlightX, highlightY, this.alpha);
                    }
                    if (markKey1) {
                        host.drawBitmap(SoundBank.noteTexture, 0, 310);
                    }

                    if (markKey2) {
                        host.drawBitmap(SoundBank.noteTexture, 81, 310);
                    }

                    if (markKey3) {
                        host.drawBitmap(SoundBank.noteTexture, 161, 310);
                    }

                    if (markKey4) {
                        host.drawBitmap(SoundBank.noteTexture, 242, 310);
                    }

                    if (markKey5) {
                        host.drawBitmap(SoundBank.noteTexture, 320, 310);
                    }

                    if (markKey6) {
                        host.drawBitmap(SoundBank.noteTexture, 402, 310);
                    }

                    if (markKey7) {
                        // At step 17 the seventh highlight is drawn at x -34, partly off the left
                        // edge, instead of at x 482.
                        if (this.step == 17) {
                            host.drawBitmap(SoundBank.noteTexture, -34, 310);
                        } else {

                            host.drawBitmap(SoundBank.noteTexture, 482, 310);
                        }
                    }
                }
            }


        }


        // Lesson 20 draws a pointer at a fixed place for each of steps 21 to 25. Step 22 draws two
        // pointers.
        if (this.lessonId == 20 && running2) {
            if (this.step == 21) {

                host.drawBitmap(SoundBank.redArrowTexture,260,170);
            }

            else if (this.step == 22) {

                host.drawBitmap(SoundBank.redArrowTexture,145,140);

                host.drawBitmap(SoundBank.redArrowTexture,200,140);
            }


            else if (this.step == 23) {

                host.drawBitmap(SoundBank.redArrowTexture,105,140);
            }

            else if (this.step == 24) {

                host.drawBitmap(SoundBank.redArrowTexture,60,150);


            }

            else if (this.step == 25) {

                host.drawBitmap(SoundBank.redArrowTexture,108,210);


            }
        }
    }

    /**
     * Saves progress unless LessonsMenuActivity.unlockChecked is set. It raises the stored lesson
     * only when lessonId is beyond lessonIndex, so it never moves the stored lesson back.
     */
    @Override
    public void resetSynth() {

        if (!LessonsMenuActivity.unlockChecked) {
            controller.saveLessonProgress(lessonId);
        }

        if (lessonId > lessonIndex) {
            controller.setLesson(lessonId);
        }

        // Pauses only music that is playing. loaded records that this scene paused it, so onStop
        // resumes only that playback. Any exception from the player, such as an
        // IllegalStateException from isPlaying in a state that does not allow it, is dropped.
        try {
            if (musicPlayer != null) {

                if (musicPlayer.isPlaying()) {
                    this.musicPlayer.pause();
                    this.loaded = true;
                }
            }



        } catch (Exception ignored) {

        }

    }




    /**
     * Resumes music only if resetSynth paused it. loaded is cleared only after start returns, so a
     * failed start, or music that is already playing, leaves it set.
     */
    @Override
    public void onStop() {

        try {
            if (loaded && musicPlayer != null) {

                if (!musicPlayer.isPlaying()) {
                    this.musicPlayer.start();
                    loaded = false;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Dims the picture to alpha 80 except on listed steps: lesson 1 steps below 6, 22 to 24, 27 to
     * 30, 34 and 43, and lesson 2 steps 18 and 20. On those steps hintAlpha keeps whatever value
     * it had; it is never raised here.
     */
    private void adjustHintAlpha(int score) {
        if (this.lessonId == 1) {
            if (this.step >= 6) {
                if ((this.step >= 22) && (this.step <= 24)) {
                    // stays opaque
                }

                else if ((step >= 27 && (step <= 30) || step == 34 || step == 43)) {
                    // stays opaque
                }

                else {
                    this.hintAlpha = 80;
                }
            }
        }

        else if (this.lessonId == 2) {
            if(this.step != 18 && this.step != 20){
                this.hintAlpha = 80;
            }
        }

        else {

            this.hintAlpha = 80;
        }
    }


    /**
     * Puts the marker on slot 1 for page 1. Like the selectFinger methods, it clears every other
     * slot so exactly one is set.
     */
    private void pumpEvents() {
        this.markerSlot1 = true;
        this.markerSlot2 = false;
        this.markerSlot3 = false;
        this.markerSlot4 = false;
        this.markerSlot5 = false;
        this.markerSlot6 = false;


    }

    /**
     * Slot N goes with pageLabelN in updateSlide; selectFinger3 to selectFinger6 follow the same
     * pattern.
     */
    private void selectFinger2() {
        this.markerSlot1 = false;
        this.markerSlot2 = true;
        this.markerSlot3 = false;
        this.markerSlot4 = false;
        this.markerSlot5 = false;
        this.markerSlot6 = false;

    }
    private void selectFinger3() {
        this.markerSlot1 = false;
        this.markerSlot2 = false;
        this.markerSlot3 = true;
        this.markerSlot4 = false;
        this.markerSlot5 = false;
        this.markerSlot6 = false;

    }

    private void selectFinger4() {
        this.markerSlot1 = false;
        this.markerSlot2 = false;
        this.markerSlot3 = false;
        this.markerSlot4 = true;
        this.markerSlot5 = false;
        this.markerSlot6 = false;

    }

    private void selectFinger5() {
        this.markerSlot1 = false;
        this.markerSlot2 = false;
        this.markerSlot3 = false;
        this.markerSlot4 = false;
        this.markerSlot5 = true;
        this.markerSlot6 = false;

    }

    private void selectFinger6() {
        this.markerSlot1 = false;
        this.markerSlot2 = false;
        this.markerSlot3 = false;
        this.markerSlot4 = false;
        this.markerSlot5 = false;
        this.markerSlot6 = true;

    }

}
