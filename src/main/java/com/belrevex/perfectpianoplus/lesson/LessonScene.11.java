package com.belrevex.perfectpianoplus.lesson;

import android.net.Uri;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.UnlockLesson;
import com.belrevex.perfectpianoplus.downloaders.AudioDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader2;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader3;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader4;
import com.belrevex.perfectpianoplus.downloaders.SpanishSpeechDownloader;
import java.util.ArrayList;

/**
 * This scene resolves a lesson step to the file name of its spoken audio, using the current
 * lesson, the step and the selected language. It extends KeyboardMidiReceiver.
 */
public class LessonScene extends KeyboardMidiReceiver{
    boolean active;
    boolean flagEventT;
    /**
     * This flag is static, so one mute state is shared by every LessonScene instance, not kept per
     * scene.
     */
    public static boolean isMuted;
    GameHost controller;
    boolean flagEventS;
    boolean flagEventR;
    boolean flagEventU;
    boolean flagEventV;
    boolean flagEventW;
    /**
     * The lesson id drives the switch in resolveFileName. Only the values 11 to 20 produce a URL.
     */
    private int lessonId;
    /**
     * resolveFileName overwrites this field on every call. It holds "" unless the URL passed the
     * ".com/s" test.
     */
    String fileName = "";
    /**
     * This flag is static, so it is shared across all instances. Setting it in one scene is
     * visible to every other scene.
     */
    public static boolean fileMissing;
    /**
     * resolveFileName overwrites this field on every call. After a call it holds the looked-up
     * URL, or "" when the lesson or language had no match.
     */
    String subtitleText = "";
    /**
     * The 6 is only the starting capacity. The list still grows if more entries are added.
     */
    ArrayList<Dimensions> activeNotes = new ArrayList<>(6);

    private int level;
    /**
     * The step selects the clip requested from the downloaders. Several lessons send some steps to
     * another step's clip instead of their own.
     */
    private int step;

    // Looks up the audio URL for the current lesson and step in the selected language
    // and returns its file name, or "" when there is none.
    private String resolveFileName() {
        // Both fields are cleared before the lookup, so a lesson, language or step with no match
        // returns "" instead of the previous call's file name. The cleared fields also avoid
        // leaving a stale URL or name behind for other readers of these fields.
        this.subtitleText = "";
        this.fileName = "";
        // Only lessons 11 through 20 are handled. The lesson picks the per-lesson lookup, and the
        // selected language picks which downloader class is asked.
        switch (this.lessonId) {
            case 11:
                // The language flags are tested in a fixed order: English, French, Russian,
                // Spanish, Portuguese, Indonesian. If more than one flag is true, the first one in
                // that order wins. If none is true, no URL is set. Every lesson case repeats this
                // same order.
                if (UnlockLesson.isEnglish) {
                    // In lesson 11 every step passes through unchanged except step 32, which asks
                    // for clip 7. The six language branches must keep the same exception, or one
                    // language will play a different clip.
                    if (this.step != 32) {
                        // The URL returned by the lookup is stored in this field. The ".com/s"
                        // test below reads it from here, not from a local variable.
                        this.subtitleText = AudioDownloader.getGroup11Url(this.step);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup11Url(7);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step != 32) {
                        this.subtitleText = LessonDownloader.getLesson11Url(this.step);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson11Url(7);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step != 32) {
                        this.subtitleText = LessonDownloader4.getLessonElevenUrl(this.step);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonElevenUrl(7);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step != 32) {
                        this.subtitleText = SpanishSpeechDownloader.set11Url(this.step);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set11Url(7);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step != 32) {
                        this.subtitleText = LessonDownloader3.getGroup11Url(this.step);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup11Url(7);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step != 32) {
                        this.subtitleText = LessonDownloader2.getGroup11Url(this.step);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup11Url(7);
                    }
                }
                break;
            case 12:
                // Lesson 12 has no remapped steps. The step number goes straight to the language's
                // lookup.
                if (UnlockLesson.isEnglish) {
                    this.subtitleText = AudioDownloader.getGroup12Url(this.step);
                } else if (UnlockLesson.isFrench) {
                    this.subtitleText = LessonDownloader.getLesson12Url(this.step);
                } else if (UnlockLesson.isRussian) {
                    this.subtitleText = LessonDownloader4.getLessonTwelveUrl(this.step);
                } else if (UnlockLesson.isSpanish) {
                    this.subtitleText = SpanishSpeechDownloader.set12Url(this.step);
                } else if (UnlockLesson.isPortuguese) {
                    this.subtitleText = LessonDownloader3.getGroup12Url(this.step);
                } else if (UnlockLesson.isIndonesian) {
                    this.subtitleText = LessonDownloader2.getGroup12Url(this.step);
                }
                break;
            case 13:
                // Lesson 13 sends several steps to clips shared with other steps. Step 23 asks for
                // clip 6. Steps 17 and 25 ask for clip 11. Steps 18, 26 and 30 ask for clip 12.
                // Step 32 asks for clip 21. Any other step, such as 5, asks for its own number.
                // The six language branches below repeat this table and must change together.
                if (UnlockLesson.isEnglish) {
                    if (this.step == 23) {
                        this.subtitleText = AudioDownloader.getGroup13Url(6);
                    } else if (this.step == 17 || this.step == 25) {
                        this.subtitleText = AudioDownloader.getGroup13Url(11);
                    } else if (this.step == 18 || this.step == 26 || this.step == 30) {
                        this.subtitleText = AudioDownloader.getGroup13Url(12);
                    } else if (this.step == 32) {
                        this.subtitleText = AudioDownloader.getGroup13Url(21);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup13Url(this.step);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step == 23) {
                        this.subtitleText = LessonDownloader.getLesson13Url(6);
                    } else if (this.step == 17 || this.step == 25) {
                        this.subtitleText = LessonDownloader.getLesson13Url(11);
                    } else if (this.step == 18 || this.step == 26 || this.step == 30) {
                        this.subtitleText = LessonDownloader.getLesson13Url(12);
                    } else if (this.step == 32) {
                        this.subtitleText = LessonDownloader.getLesson13Url(21);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson13Url(this.step);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step == 23) {
                        this.subtitleText = LessonDownloader4.getLessonThirteenUrl(6);
                    } else if (this.step == 17 || this.step == 25) {
                        this.subtitleText = LessonDownloader4.getLessonThirteenUrl(11);
                    } else if (this.step == 18 || this.step == 26 || this.step == 30) {
                        this.subtitleText = LessonDownloader4.getLessonThirteenUrl(12);
                    } else if (this.step == 32) {
                        this.subtitleText = LessonDownloader4.getLessonThirteenUrl(21);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonThirteenUrl(this.step);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step == 23) {
                        this.subtitleText = SpanishSpeechDownloader.set13Url(6);
                    } else if (this.step == 17 || this.step == 25) {
                        this.subtitleText = SpanishSpeechDownloader.set13Url(11);
                    } else if (this.step == 18 || this.step == 26 || this.step == 30) {
                        this.subtitleText = SpanishSpeechDownloader.set13Url(12);
                    } else if (this.step == 32) {
                        this.subtitleText = SpanishSpeechDownloader.set13Url(21);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set13Url(this.step);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step == 23) {
                        this.subtitleText = LessonDownloader3.getGroup13Url(6);
                    } else if (this.step == 17 || this.step == 25) {
                        this.subtitleText = LessonDownloader3.getGroup13Url(11);
                    } else if (this.step == 18 || this.step == 26 || this.step == 30) {
                        this.subtitleText = LessonDownloader3.getGroup13Url(12);
                    } else if (this.step == 32) {
                        this.subtitleText = LessonDownloader3.getGroup13Url(21);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup13Url(this.step);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step == 23) {
                        this.subtitleText = LessonDownloader2.getGroup13Url(6);
                    } else if (this.step == 17 || this.step == 25) {
                        this.subtitleText = LessonDownloader2.getGroup13Url(11);
                    } else if (this.step == 18 || this.step == 26 || this.step == 30) {
                        this.subtitleText = LessonDownloader2.getGroup13Url(12);
                    } else if (this.step == 32) {
                        this.subtitleText = LessonDownloader2.getGroup13Url(21);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup13Url(this.step);
                    }
                }
                break;
            case 14:
                if (UnlockLesson.isEnglish) {
                    // Lesson 14 maps step 36 to clip 10 and step 52 to clip 19. Every other step
                    // asks for its own number. All six language branches use this mapping.
                    if (this.step == 36) {
                        this.subtitleText = AudioDownloader.getGroup14Url(10);
                    } else if (this.step == 52) {
                        this.subtitleText = AudioDownloader.getGroup14Url(19);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup14Url(this.step);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step == 36) {
                        this.subtitleText = LessonDownloader.getLesson14Url(10);
                    } else if (this.step == 52) {
                        this.subtitleText = LessonDownloader.getLesson14Url(19);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson14Url(this.step);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step == 36) {
                        this.subtitleText = LessonDownloader4.getLessonFourteenUrl(10);
                    } else if (this.step == 52) {
                        this.subtitleText = LessonDownloader4.getLessonFourteenUrl(19);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonFourteenUrl(this.step);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step == 36) {
                        this.subtitleText = SpanishSpeechDownloader.set14Url(10);
                    } else if (this.step == 52) {
                        this.subtitleText = SpanishSpeechDownloader.set14Url(19);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set14Url(this.step);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step == 36) {
                        this.subtitleText = LessonDownloader3.getGroup14Url(10);
                    } else if (this.step == 52) {
                        this.subtitleText = LessonDownloader3.getGroup14Url(19);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup14Url(this.step);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step == 36) {
                        this.subtitleText = LessonDownloader2.getGroup14Url(10);
                    } else if (this.step == 52) {
                        this.subtitleText = LessonDownloader2.getGroup14Url(19);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup14Url(this.step);
                    }
                }
                break;
            case 15:
                if (UnlockLesson.isEnglish) {
                    // Lesson 15 has one shared clip: step 28 asks for clip 21. Every other step
                    // passes through unchanged, in all six languages.
                    if (this.step == 28) {
                        this.subtitleText = AudioDownloader.getGroup15Url(21);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup15Url(this.step);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step == 28) {
                        this.subtitleText = LessonDownloader.getLesson15Url(21);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson15Url(this.step);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step == 28) {
                        this.subtitleText = LessonDownloader4.getLessonFifteenUrl(21);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonFifteenUrl(this.step);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step == 28) {
                        this.subtitleText = SpanishSpeechDownloader.set15Url(21);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set15Url(this.step);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step == 28) {
                        this.subtitleText = LessonDownloader3.getGroup15Url(21);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup15Url(this.step);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step == 28) {
                        this.subtitleText = LessonDownloader2.getGroup15Url(21);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup15Url(this.step);
                    }
                }
                break;
            case 16:
                if (UnlockLesson.isEnglish) {
                    // Lesson 16 maps step 19 to clip 16 and step 28 to clip 21. Every other step
                    // passes through unchanged, in all six languages.
                    if (this.step == 19) {
                        this.subtitleText = AudioDownloader.getGroup16Url(16);
                    } else if (this.step == 28) {
                        this.subtitleText = AudioDownloader.getGroup16Url(21);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup16Url(this.step);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step == 19) {
                        this.subtitleText = LessonDownloader.getLesson16Url(16);
                    } else if (this.step == 28) {
                        this.subtitleText = LessonDownloader.getLesson16Url(21);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson16Url(this.step);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step == 19) {
                        this.subtitleText = LessonDownloader4.getLessonSixteenUrl(16);
                    } else if (this.step == 28) {
                        this.subtitleText = LessonDownloader4.getLessonSixteenUrl(21);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonSixteenUrl(this.step);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step == 19) {
                        this.subtitleText = SpanishSpeechDownloader.set16Url(16);
                    } else if (this.step == 28) {
                        this.subtitleText = SpanishSpeechDownloader.set16Url(21);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set16Url(this.step);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step == 19) {
                        this.subtitleText = LessonDownloader3.getGroup16Url(16);
                    } else if (this.step == 28) {
                        this.subtitleText = LessonDownloader3.getGroup16Url(21);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup16Url(this.step);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step == 19) {
                        this.subtitleText = LessonDownloader2.getGroup16Url(16);
                    } else if (this.step == 28) {
                        this.subtitleText = LessonDownloader2.getGroup16Url(21);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup16Url(this.step);
                    }
                }
                break;
            case 17:
                if (UnlockLesson.isEnglish) {
                    // Lesson 17 maps step 17 to clip 6 and step 18 to clip 7. Every other step,
                    // including 6 and 7 themselves, asks for its own number.
                    if (this.step == 17) {
                        this.subtitleText = AudioDownloader.getGroup17Url(6);
                    } else if (this.step == 18) {
                        this.subtitleText = AudioDownloader.getGroup17Url(7);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup17Url(this.step);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step == 17) {
                        this.subtitleText = LessonDownloader.getLesson17Url(6);
                    } else if (this.step == 18) {
                        this.subtitleText = LessonDownloader.getLesson17Url(7);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson17Url(this.step);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step == 17) {
                        this.subtitleText = LessonDownloader4.getLessonSeventeenUrl(6);
                    } else if (this.step == 18) {
                        this.subtitleText = LessonDownloader4.getLessonSeventeenUrl(7);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonSeventeenUrl(this.step);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step == 17) {
                        this.subtitleText = SpanishSpeechDownloader.set17Url(6);
                    } else if (this.step == 18) {
                        this.subtitleText = SpanishSpeechDownloader.set17Url(7);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set17Url(this.step);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step == 17) {
                        this.subtitleText = LessonDownloader3.getGroup17Url(6);
                    } else if (this.step == 18) {
                        this.subtitleText = LessonDownloader3.getGroup17Url(7);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup17Url(this.step);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step == 17) {
                        this.subtitleText = LessonDownloader2.getGroup17Url(6);
                    } else if (this.step == 18) {
                        this.subtitleText = LessonDownloader2.getGroup17Url(7);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup17Url(this.step);
                    }
                }
                break;
            case 18:
                if (UnlockLesson.isEnglish) {
                    // Lesson 18 has four remapped steps: 13 to clip 10, 7 to clip 6, 21 to clip
                    // 17, and 22 to clip 18. The values tested are all different, so the order of
                    // these checks does not change the result. Every other step passes through, in
                    // all six languages.
                    if (this.step == 13) {
                        this.subtitleText = AudioDownloader.getGroup18Url(10);
                    } else if (this.step == 7) {
                        this.subtitleText = AudioDownloader.getGroup18Url(6);
                    } else if (this.step == 21) {
                        this.subtitleText = AudioDownloader.getGroup18Url(17);
                    } else if (this.step == 22) {
                        this.subtitleText = AudioDownloader.getGroup18Url(18);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup18Url(this.step);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step == 13) {
                        this.subtitleText = LessonDownloader.getLesson18Url(10);
                    } else if (this.step == 7) {
                        this.subtitleText = LessonDownloader.getLesson18Url(6);
                    } else if (this.step == 21) {
                        this.subtitleText = LessonDownloader.getLesson18Url(17);
                    } else if (this.step == 22) {
                        this.subtitleText = LessonDownloader.getLesson18Url(18);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson18Url(this.step);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step == 13) {
                        this.subtitleText = LessonDownloader4.getLessonEighteenUrl(10);
                    } else if (this.step == 7) {
                        this.subtitleText = LessonDownloader4.getLessonEighteenUrl(6);
                    } else if (this.step == 21) {
                        this.subtitleText = LessonDownloader4.getLessonEighteenUrl(17);
                    } else if (this.step == 22) {
                        this.subtitleText = LessonDownloader4.getLessonEighteenUrl(18);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonEighteenUrl(this.step);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step == 13) {
                        this.subtitleText = SpanishSpeechDownloader.set18Url(10);
                    } else if (this.step == 7) {
                        this.subtitleText = SpanishSpeechDownloader.set18Url(6);
                    } else if (this.step == 21) {
                        this.subtitleText = SpanishSpeechDownloader.set18Url(17);
                    } else if (this.step == 22) {
                        this.subtitleText = SpanishSpeechDownloader.set18Url(18);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set18Url(this.step);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step == 13) {
                        this.subtitleText = LessonDownloader3.getGroup18Url(10);
                    } else if (this.step == 7) {
                        this.subtitleText = LessonDownloader3.getGroup18Url(6);
                    } else if (this.step == 21) {
                        this.subtitleText = LessonDownloader3.getGroup18Url(17);
                    } else if (this.step == 22) {
                        this.subtitleText = LessonDownloader3.getGroup18Url(18);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup18Url(this.step);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step == 13) {
                        this.subtitleText = LessonDownloader2.getGroup18Url(10);
                    } else if (this.step == 7) {
                        this.subtitleText = LessonDownloader2.getGroup18Url(6);
                    } else if (this.step == 21) {
                        this.subtitleText = LessonDownloader2.getGroup18Url(17);
                    } else if (this.step == 22) {
                        this.subtitleText = LessonDownloader2.getGroup18Url(18);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup18Url(this.step);
                    }
                }
                break;
            case 19:
                if (UnlockLesson.isEnglish) {
                    // Lesson 19 passes the step through unchanged for every language.
                    this.subtitleText = AudioDownloader.getGroup19Url(this.step);
                } else if (UnlockLesson.isFrench) {
                    this.subtitleText = LessonDownloader.getLesson19Url(this.step);
                } else if (UnlockLesson.isRussian) {
                    this.subtitleText = LessonDownloader4.getLessonNineteenUrl(this.step);
                } else if (UnlockLesson.isSpanish) {
                    this.subtitleText = SpanishSpeechDownloader.set19Url(this.step);
                } else if (UnlockLesson.isPortuguese) {
                    this.subtitleText = LessonDownloader3.getGroup19Url(this.step);
                } else if (UnlockLesson.isIndonesian) {
                    this.subtitleText = LessonDownloader2.getGroup19Url(this.step);
                }
                break;
            case 20:
                if (UnlockLesson.isEnglish) {
                    // Lesson 20 passes the step through unchanged for every language.
                    this.subtitleText = AudioDownloader.getGroup20Url(this.step);
                } else if (UnlockLesson.isFrench) {
                    this.subtitleText = LessonDownloader.getLesson20Url(this.step);
                } else if (UnlockLesson.isRussian) {
                    this.subtitleText = LessonDownloader4.getLessonTwentyUrl(this.step);
                } else if (UnlockLesson.isSpanish) {
                    this.subtitleText = SpanishSpeechDownloader.set20Url(this.step);
                } else if (UnlockLesson.isPortuguese) {
                    this.subtitleText = LessonDownloader3.getGroup20Url(this.step);
                } else if (UnlockLesson.isIndonesian) {
                    this.subtitleText = LessonDownloader2.getGroup20Url(this.step);
                }
                break;
            // Any other lesson leaves both fields empty, so the method returns "".
            default:
                break;
        }

        // Only hosted URLs carry a file name in their last path segment
        if (this.subtitleText.contains(".com/s")) {
            // getLastPathSegment takes the text after the final slash of the path and ignores any
            // query. For example, a path ending in /s/clip.mp3 yields clip.mp3.
            this.fileName = Uri.parse(this.subtitleText).getLastPathSegment();
        }
        // The return value is the same string now held in fileName, so callers can read either
        // one.
        return this.fileName;
    }


}
