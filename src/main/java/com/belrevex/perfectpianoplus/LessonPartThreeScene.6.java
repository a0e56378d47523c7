package com.belrevex.perfectpianoplus;
import android.content.SharedPreferences;
import android.net.Uri;

import com.game.framework.SynthVoice;
import com.belrevex.perfectpianoplus.downloaders.AudioDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader2;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader3;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader4;
import com.belrevex.perfectpianoplus.downloaders.SpanishSpeechDownloader;

/**
 * Resolves per-language audio for lessons 11 to 20 from the chordIndex and step fields.
 * resolveFileName writes its results into footerText and currentFileName as well as returning the
 * name.
 */
public class LessonPartThreeScene extends SynthVoice {

	SharedPreferences prefs;
	/**
	 * Lesson number read by resolveFileName. Only 11 to 20 are handled; any other value leaves
	 * both results empty.
	 */
	private int chordIndex;
	/**
	 * Step within the lesson. Most steps map to the clip of the same number, and a few are
	 * redirected per lesson.
	 */
	private int step;


	/**
	 * After resolveFileName this holds the full URL, or "" when no lesson or language matched.
	 */
	String footerText="";
	/**
	 * Set only when the URL passes the ".com/s" check in resolveFileName; otherwise it is "".
	 */
	String currentFileName="";



	boolean enabled;

	// Looks up the audio URL for the current lesson and step in the selected language;
	// some steps reuse the clip of another step. Returns the URL's file name, or "".
	private String resolveFileName() {
		// Both fields are cleared first so that a lesson outside 11 to 20, or no selected
		// language, yields "" instead of the previous call's result.
		footerText = "";
		currentFileName = "";
		// The step redirects inside each case are the same for every language. A change to one
		// language's mapping must be repeated in the other five, or the languages will play
		// different clips for the same step.
		switch (chordIndex) {
		case 11:
			// Languages are tested in a fixed order, English first, so if more than one flag is
			// set the earliest one wins. If none is set the URL stays "".
			if (UnlockLesson.isEnglish) {
				// Step 32 replays clip 7, and every other step requests its own number.
				if (step == 32)
					footerText = AudioDownloader.getGroup11Url(7);
				else
					footerText = AudioDownloader.getGroup11Url(step);
			} else if (UnlockLesson.isFrench) {
				if (step == 32)
					footerText = LessonDownloader.getLesson11Url(7);
				else
					footerText = LessonDownloader.getLesson11Url(step);

			} else if (UnlockLesson.isRussian) {
				if (step == 32)
					footerText = LessonDownloader4.getLessonElevenUrl(7);
				else
					footerText = LessonDownloader4.getLessonElevenUrl(step);

			} else if (UnlockLesson.isSpanish){
				if (step == 32)
					footerText = SpanishSpeechDownloader.set11Url(7);
				else
					footerText = SpanishSpeechDownloader.set11Url(step);

			}
			else if (UnlockLesson.isPortuguese){
				if (step == 32)
					footerText = LessonDownloader3.getGroup11Url(7);
				else
					footerText = LessonDownloader3.getGroup11Url(step);

			}
			else if (UnlockLesson.isIndonesian){
				if (step == 32)
					footerText = LessonDownloader2.getGroup11Url(7);
				else
					footerText = LessonDownloader2.getGroup11Url(step);

			}


			break;
		// Lesson 12 has no redirects: step n always requests clip n.
		case 12:
			if (UnlockLesson.isEnglish)
				footerText = AudioDownloader.getGroup12Url(step);
			else if (UnlockLesson.isFrench)
				footerText = LessonDownloader.getLesson12Url(step);
			else if (UnlockLesson.isRussian)
				footerText = LessonDownloader4.getLessonTwelveUrl(step);
			else if (UnlockLesson.isSpanish)
				footerText = SpanishSpeechDownloader.set12Url(step);
			else if(UnlockLesson.isPortuguese)
				footerText = LessonDownloader3.getGroup12Url(step);
			else if(UnlockLesson.isIndonesian)
				footerText = LessonDownloader2.getGroup12Url(step);

			break;
		case 13:
			// Redirects here are 23 to 6, 17 and 25 to 11, 18, 26 and 30 to 12, and 32 to 21. For
			// example, step 26 requests clip 12, while step 24 requests clip 24.
			if (UnlockLesson.isEnglish) {
				if (step == 23)
					footerText = AudioDownloader.getGroup13Url(6);
				else if (step == 17 || step == 25)
					footerText = AudioDownloader.getGroup13Url(11);
				else if (step == 18 || step == 26 || step == 30)
					footerText = AudioDownloader.getGroup13Url(12);
				else if (step == 32)
					footerText = AudioDownloader.getGroup13Url(21);
				else

					footerText = AudioDownloader.getGroup13Url(step);
			} else if (UnlockLesson.isFrench) {

				if (step == 23)
					footerText = LessonDownloader.getLesson13Url(6);
				else if (step == 17 || step == 25)
					footerText = LessonDownloader.getLesson13Url(11);
				else if (step == 18 || step == 26 || step == 30)
					footerText = LessonDownloader.getLesson13Url(12);
				else if (step == 32)
					footerText = LessonDownloader.getLesson13Url(21);
				else
					footerText = LessonDownloader.getLesson13Url(step);

			} else if (UnlockLesson.isRussian){
				if (step == 23)
					footerText = LessonDownloader4.getLessonThirteenUrl(6);

				else if (step == 17 || step == 25)
					footerText = LessonDownloader4.getLessonThirteenUrl(11);
				else if (step == 18 || step == 26 || step == 30)
					footerText = LessonDownloader4.getLessonThirteenUrl(12);
				else if (step == 32)
					footerText = LessonDownloader4.getLessonThirteenUrl(21);
				else
					footerText = LessonDownloader4.getLessonThirteenUrl(step);
			}else if(UnlockLesson.isSpanish){
				if (step == 23)
					footerText = SpanishSpeechDownloader.set13Url(6);

				else if (step == 17 || step == 25)
					footerText = SpanishSpeechDownloader.set13Url(11);
				else if (step == 18 || step == 26 || step == 30)
					footerText = SpanishSpeechDownloader.set13Url(12);
				else if (step == 32)
					footerText = SpanishSpeechDownloader.set13Url(21);
				else
					footerText = SpanishSpeechDownloader.set13Url(step);
			}
			else if (UnlockLesson.isPortuguese){
				if (step == 23)
					footerText = LessonDownloader3.getGroup13Url(6);

				else if (step == 17 || step == 25)
					footerText = LessonDownloader3.getGroup13Url(11);
				else if (step == 18 || step == 26 || step == 30)
					footerText = LessonDownloader3.getGroup13Url(12);
				else if (step == 32)
					footerText = LessonDownloader3.getGroup13Url(21);
				else
					footerText = LessonDownloader3.getGroup13Url(step);
			}

			else if (UnlockLesson.isIndonesian){
				if (step == 23)
					footerText = LessonDownloader2.getGroup13Url(6);

				else if (step == 17 || step == 25)
					footerText = LessonDownloader2.getGroup13Url(11);
				else if (step == 18 || step == 26 || step == 30)
					footerText = LessonDownloader2.getGroup13Url(12);
				else if (step == 32)
					footerText = LessonDownloader2.getGroup13Url(21);
				else
					footerText = LessonDownloader2.getGroup13Url(step);
			}

			break;

		case 14:
			if (UnlockLesson.isEnglish) {

				// Step 36 replays clip 10 and step 52 replays clip 19. All other steps use their
				// own number.
				if (step == 36)
					footerText = AudioDownloader.getGroup14Url(10);

				else if (step == 52)
					footerText = AudioDownloader.getGroup14Url(19);

				else
					footerText = AudioDownloader.getGroup14Url(step);
			} else if (UnlockLesson.isFrench) {
				if (step == 36)
					footerText = LessonDownloader.getLesson14Url(10);
				else if (step == 52)
					footerText = LessonDownloader.getLesson14Url(19);
				else
					footerText = LessonDownloader.getLesson14Url(step);

			} else if (UnlockLesson.isRussian) {
				if (step == 36)
					footerText = LessonDownloader4.getLessonFourteenUrl(10);
				else if (step == 52)
					footerText = LessonDownloader4.getLessonFourteenUrl(19);
				else
					footerText = LessonDownloader4.getLessonFourteenUrl(step);
			} else if (UnlockLesson.isSpanish) {
				if (step == 36)
					footerText = SpanishSpeechDownloader.set14Url(10);
				else if (step == 52)
					footerText = SpanishSpeechDownloader.set14Url(19);
				else
					footerText = SpanishSpeechDownloader.set14Url(step);
			}else if (UnlockLesson.isPortuguese) {
				if (step == 36)
					footerText = LessonDownloader3.getGroup14Url(10);
				else if (step == 52)
					footerText = LessonDownloader3.getGroup14Url(19);
				else
					footerText = LessonDownloader3.getGroup14Url(step);
			}
			else if (UnlockLesson.isIndonesian) {
				if (step == 36)
					footerText = LessonDownloader2.getGroup14Url(10);
				else if (step == 52)
					footerText = LessonDownloader2.getGroup14Url(19);
				else
					footerText = LessonDownloader2.getGroup14Url(step);
			}


			break;

		case 15:
			if (UnlockLesson.isEnglish) {
				// Step 28 replays clip 21.
				if (step == 28)
					footerText = AudioDownloader.getGroup15Url(21);
				else
					footerText = AudioDownloader.getGroup15Url(step);

			} else if (UnlockLesson.isFrench) {
				if (step == 28)
					footerText = LessonDownloader.getLesson15Url(21);
				else
					footerText = LessonDownloader.getLesson15Url(step);

			} else if (UnlockLesson.isRussian) {
				if (step == 28)
					footerText = LessonDownloader4.getLessonFifteenUrl(21);
				else
					footerText = LessonDownloader4.getLessonFifteenUrl(step);
			} else if (UnlockLesson.isSpanish) {
				if (step == 28)
					footerText = SpanishSpeechDownloader.set15Url(21);
				else
					footerText = SpanishSpeechDownloader.set15Url(step);
			}else if (UnlockLesson.isPortuguese) {
				if (step == 28)
					footerText = LessonDownloader3.getGroup15Url(21);
				else
					footerText = LessonDownloader3.getGroup15Url(step);
			}else if (UnlockLesson.isIndonesian) {
				if (step == 28)
					footerText = LessonDownloader2.getGroup15Url(21);
				else
					footerText = LessonDownloader2.getGroup15Url(step);
			}

			break;

		case 16:
			if (UnlockLesson.isEnglish) {
				// Step 19 replays clip 16 and step 28 replays clip 21.
				if (step == 19)
					footerText = AudioDownloader.getGroup16Url(16);
				else if (step == 28)
					footerText = AudioDownloader.getGroup16Url(21);
				else
					footerText = AudioDownloader.getGroup16Url(step);

			} else if (UnlockLesson.isFrench) {
				if (step == 19)
					footerText = LessonDownloader.getLesson16Url(16);
				else if (step == 28)
					footerText = LessonDownloader.getLesson16Url(21);
				else
					footerText = LessonDownloader.getLesson16Url(step);

			} else if (UnlockLesson.isRussian) {
				if (step == 19)
					footerText = LessonDownloader4.getLessonSixteenUrl(16);
				else if (step == 28)
					footerText = LessonDownloader4.getLessonSixteenUrl(21);
				else
					footerText = LessonDownloader4.getLessonSixteenUrl(step);
			}else if (UnlockLesson.isSpanish) {
				if (step == 19)
					footerText = SpanishSpeechDownloader.set16Url(16);
				else if (step == 28)
					footerText = SpanishSpeechDownloader.set16Url(21);
				else
					footerText = SpanishSpeechDownloader.set16Url(step);
			}
			else if (UnlockLesson.isPortuguese) {
				if (step == 19)
					footerText = LessonDownloader3.getGroup16Url(16);
				else if (step == 28)
					footerText = LessonDownloader3.getGroup16Url(21);
				else
					footerText = LessonDownloader3.getGroup16Url(step);
			}
			else if (UnlockLesson.isIndonesian) {
				if (step == 19)
					footerText = LessonDownloader2.getGroup16Url(16);
				else if (step == 28)
					footerText = LessonDownloader2.getGroup16Url(21);
				else
					footerText = LessonDownloader2.getGroup16Url(step);
			}

			break;

		case 17:
			if (UnlockLesson.isEnglish) {
				// Steps 17 and 18 replay clips 6 and 7.
				if (step == 17)
					footerText = AudioDownloader.getGroup17Url(6);
				else if (step == 18)
					footerText = AudioDownloader.getGroup17Url(7);
				else
					footerText = AudioDownloader.getGroup17Url(step);

			} else if (UnlockLesson.isFrench) {
				if (step == 17)
					footerText = LessonDownloader.getLesson17Url(6);
				else if (step == 18)
					footerText = LessonDownloader.getLesson17Url(7);
				else
					footerText = LessonDownloader.getLesson17Url(step);

			} else if (UnlockLesson.isRussian) {
				if (step == 17)
					footerText = LessonDownloader4.getLessonSeventeenUrl(6);
				else if (step == 18)
					footerText = LessonDownloader4.getLessonSeventeenUrl(7);
				else
					footerText = LessonDownloader4.getLessonSeventeenUrl(step);
			}else if (UnlockLesson.isSpanish) {
				if (step == 17)
					footerText = SpanishSpeechDownloader.set17Url(6);
				else if (step == 18)
					footerText = SpanishSpeechDownloader.set17Url(7);
				else
					footerText = SpanishSpeechDownloader.set17Url(step);
			}
			else if (UnlockLesson.isPortuguese) {
				if (step == 17)
					footerText = LessonDownloader3.getGroup17Url(6);
				else if (step == 18)
					footerText = LessonDownloader3.getGroup17Url(7);
				else
					footerText = LessonDownloader3.getGroup17Url(step);
			}
			else if (UnlockLesson.isIndonesian) {
				if (step == 17)
					footerText = LessonDownloader2.getGroup17Url(6);
				else if (step == 18)
					footerText = LessonDownloader2.getGroup17Url(7);
				else
					footerText = LessonDownloader2.getGroup17Url(step);
			}
			break;

		case 18:
			if (UnlockLesson.isEnglish) {
				// Redirects here are 7 to 6, 13 to 10, 21 to 17 and 22 to 18. Each check is on a
				// distinct value, so reordering them does not change the result.
				if (step == 13)
					footerText = AudioDownloader.getGroup18Url(10);
				else if (step == 7)
					footerText = AudioDownloader.getGroup18Url(6);
				else if (step == 21)
					footerText = AudioDownloader.getGroup18Url(17);
				else if (step == 22)
					footerText = AudioDownloader.getGroup18Url(18);
				else

					footerText = AudioDownloader.getGroup18Url(step);
			} else if (UnlockLesson.isFrench) {
				if (step == 13)
					footerText = LessonDownloader.getLesson18Url(10);
				else if (step == 7)
					footerText = LessonDownloader.getLesson18Url(6);
				else if (step == 21)
					footerText = LessonDownloader.getLesson18Url(17);
				else if (step == 22)
					footerText = LessonDownloader.getLesson18Url(18);
				else
					footerText = LessonDownloader.getLesson18Url(step);
			} else if (UnlockLesson.isRussian) {
				if (step == 13)
					footerText = LessonDownloader4.getLessonEighteenUrl(10);
				else if (step == 7)
					footerText = LessonDownloader4.getLessonEighteenUrl(6);
				else if (step == 21)
					footerText = LessonDownloader4.getLessonEighteenUrl(17);
				else if (step == 22)
					footerText = LessonDownloader4.getLessonEighteenUrl(18);
				else
					footerText = LessonDownloader4.getLessonEighteenUrl(step);

			} else if (UnlockLesson.isSpanish) {
				if (step == 13)
					footerText = SpanishSpeechDownloader.set18Url(10);
				else if (step == 7)
					footerText = SpanishSpeechDownloader.set18Url(6);
				else if (step == 21)
					footerText = SpanishSpeechDownloader.set18Url(17);
				else if (step == 22)
					footerText = SpanishSpeechDownloader.set18Url(18);
				else
					footerText = SpanishSpeechDownloader.set18Url(step);
			}
			else if (UnlockLesson.isPortuguese) {
				if (step == 13)
					footerText = LessonDownloader3.getGroup18Url(10);
				else if (step == 7)
					footerText = LessonDownloader3.getGroup18Url(6);
				else if (step == 21)
					footerText = LessonDownloader3.getGroup18Url(17);
				else if (step == 22)
					footerText = LessonDownloader3.getGroup18Url(18);
				else
					footerText = LessonDownloader3.getGroup18Url(step);
			}
			else if (UnlockLesson.isIndonesian) {
				if (step == 13)
					footerText = LessonDownloader2.getGroup18Url(10);
				else if (step == 7)
					footerText = LessonDownloader2.getGroup18Url(6);
				else if (step == 21)
					footerText = LessonDownloader2.getGroup18Url(17);
				else if (step == 22)
					footerText = LessonDownloader2.getGroup18Url(18);
				else
					footerText = LessonDownloader2.getGroup18Url(step);
			}

			break;

		// Lessons 19 and 20 pass the step through unchanged, like lesson 12.
		case 19:
			if (UnlockLesson.isEnglish)
				footerText = AudioDownloader.getGroup19Url(step);
			else if (UnlockLesson.isFrench)
				footerText = LessonDownloader.getLesson19Url(step);
			else if (UnlockLesson.isRussian)
				footerText = LessonDownloader4.getLessonNineteenUrl(step);
			else if (UnlockLesson.isSpanish)
				footerText = SpanishSpeechDownloader.set19Url(step);
			else if (UnlockLesson.isPortuguese)
				footerText = LessonDownloader3.getGroup19Url(step);
			else if (UnlockLesson.isIndonesian)
				footerText = LessonDownloader2.getGroup19Url(step);
			break;
		case 20:
			if (UnlockLesson.isEnglish)
				footerText = AudioDownloader.getGroup20Url(step);
			else if (UnlockLesson.isFrench)
				footerText = LessonDownloader.getLesson20Url(step);
			else if (UnlockLesson.isRussian)
				footerText = LessonDownloader4.getLessonTwentyUrl(step);
			else if (UnlockLesson.isSpanish)
				footerText = SpanishSpeechDownloader.set20Url(step);
			else if (UnlockLesson.isPortuguese)
				footerText = LessonDownloader3.getGroup20Url(step);
			else if (UnlockLesson.isIndonesian)
				footerText = LessonDownloader2.getGroup20Url(step);

			break;

		}
		// Only URLs containing ".com/s" produce a file name. Any other URL, including "", leaves
		// currentFileName as "", while footerText still keeps the URL.
		if (footerText.contains(".com/s")) {
			Uri u = Uri.parse(footerText);
			// The name is the last path segment, so ".../s/x/clip.mp3" gives "clip.mp3". Query
			// text after "?" is not part of it.
			currentFileName = u.getLastPathSegment();
		}
		// The return value always equals currentFileName after the call, so callers may read
		// either one.
		return currentFileName;
	}

}
