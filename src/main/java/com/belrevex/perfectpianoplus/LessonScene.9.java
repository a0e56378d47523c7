package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import com.belrevex.perfectpianoplus.downloaders.AudioDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader2;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader3;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader4;
import com.belrevex.perfectpianoplus.downloaders.SpanishSpeechDownloader;
import com.game.framework.SynthVoice;
import java.io.FileDescriptor;
import java.io.IOException;

public class LessonScene extends SynthVoice implements MediaPlayer.OnCompletionListener {
	private int lessonGroup, lessonStep;

	public MediaPlayer player;

	boolean drawn;

	Activity activity;

	String fileName = "", downloadUrl = "";

	private boolean extraCountsEnabled, brotherJohnRetry;

	boolean completionHandled, audioEnabled, isTapCorner;

	AssetFileDescriptor assetFd;
	FileDescriptor fileDescriptor;

	// Picks the narration URL for the current lesson step in the selected language and returns its file name.
	private String getFileName() {
		downloadUrl = "";
		fileName = "";

		switch (lessonGroup) {
			case 4:
				// Language flags are tested in a fixed order, so if several are set the first one
				// in this chain wins. The same order repeats in every group.
				if (UnlockLesson.isEnglish) {
					// Step 4 reuses step 3's clip, and steps 9, 11 and 13 reuse step 5's clip.
					// Every language in this group applies the same remapping.
					if (lessonStep == 4)
						downloadUrl = AudioDownloader.getGroup4Url(3);
					else if (lessonStep == 9 || lessonStep == 11 || lessonStep == 13)
						downloadUrl = AudioDownloader.getGroup4Url(5);
					else
						downloadUrl = AudioDownloader.getGroup4Url(lessonStep);
				} else if (UnlockLesson.isFrench) {
					if (lessonStep == 4)
						downloadUrl = LessonDownloader.getLesson4Url(3);
					else if (lessonStep == 9 || lessonStep == 11 || lessonStep == 13)
						downloadUrl = LessonDownloader.getLesson4Url(5);
					else
						downloadUrl = LessonDownloader.getLesson4Url(lessonStep);
				} else if (UnlockLesson.isRussian) {
					if (lessonStep == 4)
						downloadUrl = LessonDownloader4.getLessonFourUrl(3);
					else if (lessonStep == 9 || lessonStep == 11 || lessonStep == 13)
						downloadUrl = LessonDownloader4.getLessonFourUrl(5);
					else
						downloadUrl = LessonDownloader4.getLessonFourUrl(lessonStep);
				} else if (UnlockLesson.isSpanish) {
					if (lessonStep == 4)
						downloadUrl = SpanishSpeechDownloader.set4Url(3);
					else if (lessonStep == 9 || lessonStep == 11 || lessonStep == 13)
						downloadUrl = SpanishSpeechDownloader.set4Url(5);
					else
						downloadUrl = SpanishSpeechDownloader.set4Url(lessonStep);
				} else if (UnlockLesson.isPortuguese) {
					if (lessonStep == 4)
						downloadUrl = LessonDownloader3.getGroup4Url(3);
					else if (lessonStep == 9 || lessonStep == 11 || lessonStep == 13)
						downloadUrl = LessonDownloader3.getGroup4Url(5);
					else
						downloadUrl = LessonDownloader3.getGroup4Url(lessonStep);
				} else if (UnlockLesson.isIndonesian) {
					if (lessonStep == 4)
						downloadUrl = LessonDownloader2.getGroup4Url(3);
					else if (lessonStep == 9 || lessonStep == 11 || lessonStep == 13)
						downloadUrl = LessonDownloader2.getGroup4Url(5);
					else
						downloadUrl = LessonDownloader2.getGroup4Url(lessonStep);
				}
				break;
			case 5:
				if (UnlockLesson.isEnglish) {
					// Step 16 reuses step 4's clip, and steps 7, 10, 12, 17 and 19 reuse step 5's
					// clip. Several of these steps also get a follow-up clip in onCompletion.
					if (lessonStep == 16)
						downloadUrl = AudioDownloader.getGroup5Url(4);
					else if (lessonStep == 7 || lessonStep == 10 || lessonStep == 12 || lessonStep == 17 || lessonStep == 19)
						downloadUrl = AudioDownloader.getGroup5Url(5);
					else
						downloadUrl = AudioDownloader.getGroup5Url(lessonStep);
				} else if (UnlockLesson.isFrench) {
					if (lessonStep == 16)
						downloadUrl = LessonDownloader.getLesson5Url(4);
					else if (lessonStep == 7 || lessonStep == 10 || lessonStep == 12 || lessonStep == 17 || lessonStep == 19)
						downloadUrl = LessonDownloader.getLesson5Url(5);
					else
						downloadUrl = LessonDownloader.getLesson5Url(lessonStep);
				} else if (UnlockLesson.isRussian) {
					if (lessonStep == 16)
						downloadUrl = LessonDownloader4.getLessonFiveUrl(4);
					else if (lessonStep == 7 || lessonStep == 10 || lessonStep == 12 || lessonStep == 17 || lessonStep == 19)
						downloadUrl = LessonDownloader4.getLessonFiveUrl(5);
					else
						downloadUrl = LessonDownloader4.getLessonFiveUrl(lessonStep);
				} else if (UnlockLesson.isSpanish) {
					if (lessonStep == 16)
						downloadUrl = SpanishSpeechDownloader.set5Url(4);
					else if (lessonStep == 7 || lessonStep == 10 || lessonStep == 12 || lessonStep == 17 || lessonStep == 19)
						downloadUrl = SpanishSpeechDownloader.set5Url(5);
					else
						downloadUrl = SpanishSpeechDownloader.set5Url(lessonStep);
				} else if (UnlockLesson.isPortuguese) {
					if (lessonStep == 16)
						downloadUrl = LessonDownloader3.getGroup5Url(4);
					else if (lessonStep == 7 || lessonStep == 10 || lessonStep == 12 || lessonStep == 17 || lessonStep == 19)
						downloadUrl = LessonDownloader3.getGroup5Url(5);
					else
						downloadUrl = LessonDownloader3.getGroup5Url(lessonStep);
				} else if (UnlockLesson.isIndonesian) {
					if (lessonStep == 16)
						downloadUrl = LessonDownloader2.getGroup5Url(4);
					else if (lessonStep == 7 || lessonStep == 10 || lessonStep == 12 || lessonStep == 17 || lessonStep == 19)
						downloadUrl = LessonDownloader2.getGroup5Url(5);
					else
						downloadUrl = LessonDownloader2.getGroup5Url(lessonStep);
				}
				break;
			case 6:
				if (UnlockLesson.isEnglish)
					downloadUrl = AudioDownloader.getGroup6Url(lessonStep);
				else if (UnlockLesson.isFrench)
					downloadUrl = LessonDownloader.getLesson6Url(lessonStep);
				else if (UnlockLesson.isRussian)
					downloadUrl = LessonDownloader4.getLessonSixUrl(lessonStep);
				else if (UnlockLesson.isSpanish)
					downloadUrl = SpanishSpeechDownloader.set6Url(lessonStep);
				else if (UnlockLesson.isPortuguese)
					downloadUrl = LessonDownloader3.getGroup6Url(lessonStep);
				else if (UnlockLesson.isIndonesian)
					downloadUrl = LessonDownloader2.getGroup6Url(lessonStep);
				break;
			case 7:
				if (UnlockLesson.isEnglish) {
					// Step 12 reuses step 4's clip.
					if (lessonStep == 12)
						downloadUrl = AudioDownloader.getGroup7Url(4);
					else
						downloadUrl = AudioDownloader.getGroup7Url(lessonStep);
				} else if (UnlockLesson.isFrench) {
					if (lessonStep == 12)
						downloadUrl = LessonDownloader.getLesson7Url(4);
					else
						downloadUrl = LessonDownloader.getLesson7Url(lessonStep);
				} else if (UnlockLesson.isRussian) {
					if (lessonStep == 12)
						downloadUrl = LessonDownloader4.getLessonSevenUrl(4);
					else
						downloadUrl = LessonDownloader4.getLessonSevenUrl(lessonStep);
				} else if (UnlockLesson.isSpanish) {
					if (lessonStep == 12)
						downloadUrl = SpanishSpeechDownloader.set7Url(4);
					else
						downloadUrl = SpanishSpeechDownloader.set7Url(lessonStep);
				} else if (UnlockLesson.isPortuguese) {
					if (lessonStep == 12)
						downloadUrl = LessonDownloader3.getGroup7Url(4);
					else
						downloadUrl = LessonDownloader3.getGroup7Url(lessonStep);
				} else if (UnlockLesson.isIndonesian) {
					if (lessonStep == 12)
						downloadUrl = LessonDownloader2.getGroup7Url(4);
					else
						downloadUrl = LessonDownloader2.getGroup7Url(lessonStep);
				}
				break;
			case 8:
				if (UnlockLesson.isEnglish) {
					// Step 14 reuses step 1's clip.
					if (lessonStep == 14)
						downloadUrl = AudioDownloader.getGroup8Url(1);
					else if (lessonStep == 14)
						downloadUrl = AudioDownloader.getGroup8Url(1);
					else
						downloadUrl = AudioDownloader.getGroup8Url(lessonStep);
				} else if (UnlockLesson.isFrench) {
					if (lessonStep == 14)
						downloadUrl = LessonDownloader.getLesson8Url(1);
					else if (lessonStep == 14)
						downloadUrl = LessonDownloader.getLesson8Url(1);
					else
						downloadUrl = LessonDownloader.getLesson8Url(lessonStep);
				} else if (UnlockLesson.isRussian) {
					if (lessonStep == 14)
						downloadUrl = LessonDownloader4.getLessonEightUrl(1);
					else if (lessonStep == 14)
						downloadUrl = LessonDownloader4.getLessonEightUrl(1);
					else
						downloadUrl = LessonDownloader4.getLessonEightUrl(lessonStep);
				} else if (UnlockLesson.isSpanish) {
					if (lessonStep == 14)
						downloadUrl = SpanishSpeechDownloader.set8Url(1);
					else if (lessonStep == 14)
						downloadUrl = SpanishSpeechDownloader.set8Url(1);
					else
						downloadUrl = SpanishSpeechDownloader.set8Url(lessonStep);
				} else if (UnlockLesson.isPortuguese) {
					if (lessonStep == 14)
						downloadUrl = LessonDownloader3.getGroup8Url(1);
					else if (lessonStep == 14)
						downloadUrl = LessonDownloader3.getGroup8Url(1);
					else
						downloadUrl = LessonDownloader3.getGroup8Url(lessonStep);
				} else if (UnlockLesson.isIndonesian) {
					if (lessonStep == 14)
						downloadUrl = LessonDownloader2.getGroup8Url(1);
					else if (lessonStep == 14)
						downloadUrl = LessonDownloader2.getGroup8Url(1);
					else
						downloadUrl = LessonDownloader2.getGroup8Url(lessonStep);
				}
				break;
			case 9:
				if (UnlockLesson.isEnglish) {
					// Step 13 has narration only while extraCountsEnabled is set. Otherwise
					// downloadUrl stays "" and the method returns "".
					if (lessonStep == 13) {
						if (extraCountsEnabled)
							downloadUrl = AudioDownloader.getGroup9Url(lessonStep);
					} else
						downloadUrl = AudioDownloader.getGroup9Url(lessonStep);
				} else if (UnlockLesson.isFrench) {
					if (lessonStep == 13) {
						if (extraCountsEnabled)
							downloadUrl = LessonDownloader.getLesson9Url(lessonStep);
					} else
						downloadUrl = LessonDownloader.getLesson9Url(lessonStep);
				} else if (UnlockLesson.isRussian) {
					if (lessonStep == 13) {
						if (extraCountsEnabled)
							downloadUrl = LessonDownloader4.getLessonNineUrl(lessonStep);
					} else
						downloadUrl = LessonDownloader4.getLessonNineUrl(lessonStep);
				} else if (UnlockLesson.isSpanish) {
					if (lessonStep == 13) {
						if (extraCountsEnabled)
							downloadUrl = SpanishSpeechDownloader.set9Url(lessonStep);
					} else
						downloadUrl = SpanishSpeechDownloader.set9Url(lessonStep);
				} else if (UnlockLesson.isPortuguese) {
					if (lessonStep == 13) {
						if (extraCountsEnabled)
							downloadUrl = LessonDownloader3.getGroup9Url(lessonStep);
					} else
						downloadUrl = LessonDownloader3.getGroup9Url(lessonStep);
				} else if (UnlockLesson.isIndonesian) {
					if (lessonStep == 13) {
						if (extraCountsEnabled)
							downloadUrl = LessonDownloader2.getGroup9Url(lessonStep);
					} else
						downloadUrl = LessonDownloader2.getGroup9Url(lessonStep);
				}
				break;
			case 10:
				if (UnlockLesson.isEnglish) {
					// Steps 10 and 13 reuse step 7's clip. Step 22 gets narration only while
					// brotherJohnRetry is set, otherwise it returns "".
					if (lessonStep == 10 || lessonStep == 13)
						downloadUrl = AudioDownloader.getGroup10Url(7);
					else if (lessonStep == 22) {
						if (brotherJohnRetry)
							downloadUrl = AudioDownloader.getGroup10Url(lessonStep);
					} else
						downloadUrl = AudioDownloader.getGroup10Url(lessonStep);
				} else if (UnlockLesson.isFrench) {
					if (lessonStep == 10 || lessonStep == 13)
						downloadUrl = LessonDownloader.getLesson10Url(7);
					else if (lessonStep == 22) {
						if (brotherJohnRetry)
							downloadUrl = LessonDownloader.getLesson10Url(lessonStep);
					} else
						downloadUrl = LessonDownloader.getLesson10Url(lessonStep);
				} else if (UnlockLesson.isRussian) {
					if (lessonStep == 10 || lessonStep == 13)
						downloadUrl = LessonDownloader4.getLessonTenUrl(7);
					else if (lessonStep == 22) {
						if (brotherJohnRetry)
							downloadUrl = LessonDownloader4.getLessonTenUrl(lessonStep);
					} else
						downloadUrl = LessonDownloader4.getLessonTenUrl(lessonStep);
				} else if (UnlockLesson.isSpanish) {
					if (lessonStep == 10 || lessonStep == 13)
						downloadUrl = SpanishSpeechDownloader.set10Url(7);
					else if (lessonStep == 22) {
						if (brotherJohnRetry)
							downloadUrl = SpanishSpeechDownloader.set10Url(lessonStep);
					} else
						downloadUrl = SpanishSpeechDownloader.set10Url(lessonStep);
				} else if (UnlockLesson.isPortuguese) {
					if (lessonStep == 10 || lessonStep == 13)
						downloadUrl = LessonDownloader3.getGroup10Url(7);
					else if (lessonStep == 22) {
						if (brotherJohnRetry)
							downloadUrl = LessonDownloader3.getGroup10Url(lessonStep);
					} else
						downloadUrl = LessonDownloader3.getGroup10Url(lessonStep);
				} else if (UnlockLesson.isIndonesian) {
					if (lessonStep == 10 || lessonStep == 13)
						downloadUrl = LessonDownloader2.getGroup10Url(7);
					else if (lessonStep == 22) {
						if (brotherJohnRetry)
							downloadUrl = LessonDownloader2.getGroup10Url(lessonStep);
					} else
						downloadUrl = LessonDownloader2.getGroup10Url(lessonStep);
				}
				break;
		}

		if (downloadUrl.contains(".com/s")) {
			Uri downloadValue = Uri.parse(downloadUrl);
			fileName = downloadValue.getLastPathSegment();
		}

		return fileName;
	}

	/**
	 * Does nothing unless audio is enabled and a descriptor is pending. An asset descriptor takes
	 * priority over a plain one. The int volume becomes a float gain: 1 is full volume and 0 is
	 * silent.
	 */
	private void startPlayback(int volume) {
		if (audioEnabled) {
			try {
				// The asset overload passes offset and length because an asset descriptor shares
				// one file with the rest of the APK data.
				if (assetFd != null)
					player.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
				else if (fileDescriptor != null)
					player.setDataSource(fileDescriptor);

				if (assetFd != null || fileDescriptor != null) {
					player.setVolume(volume, volume);
					// prepare() is synchronous and blocks the calling thread until the source is
					// ready.
					player.prepare();
					player.start();

					// Cleared only after a successful start so the next call cannot replay the
					// same source. If an exception is thrown, both descriptors stay set.
					fileDescriptor = null;
					assetFd = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * openFd works only for assets stored uncompressed. On failure, assetFd keeps whatever value
	 * it held before.
	 */
	private void openAsset(String file) {
		try {
			assetFd = activity.getAssets().openFd(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After a clip finishes, plays at most one follow-up prompt for certain steps.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		assetFd = null;
		fileDescriptor = null;
		// reset() returns the player to the idle state. startPlayback needs this, because
		// setDataSource is rejected in any other state.
		mp.reset();

		// The follow-up clip's own completion comes back through here and stops at this flag. This
		// means at most one follow-up plays until completionHandled is cleared.
		if (!completionHandled) {
			completionHandled = true;

			// Group 4 step 5 and step 9 each get one follow-up prompt. Group 5 steps 5, 10 and 17
			// get one prompt, and steps 7, 12 and 19 get the other.
			if (lessonGroup == 4) {
				if (lessonStep == 5) {
					loadAudio("what_number_of_counts.mp3");
					startPlayback(1);
				} else if (lessonStep == 9) {
					loadAudio("add_one_g.mp3");
					startPlayback(1);
				}
			} else if (lessonGroup == 5) {
				if (lessonStep == 5 || lessonStep == 10 || lessonStep == 17) {
					loadAudio("name_notes_below.mp3");
					startPlayback(1);
				} else if (lessonStep == 7 || lessonStep == 12 || lessonStep == 19) {
					loadAudio("number_notes_below.mp3");
					startPlayback(1);
				}
			}
		}
	}
}
