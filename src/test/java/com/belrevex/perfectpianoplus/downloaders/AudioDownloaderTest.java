/*
 * Tests for the narration downloads, run against a local DownloadHost whose base URL the
 * downloaders read from the "ppp.downloadHost" system property. The downloaders keep their tasks,
 * progress dialog and current lesson in static fields; the tests read these to wait on a task with
 * await() and to check dialogs, and tearDown resets the ones they move. Files land under the app's
 * ".Speech" folder for English, which setUp checks holds no lesson one yet. Media sources get a
 * fixed one-second length and the choreographer is paused, so time moves only when frame() idles
 * the main looper.
 */
package com.belrevex.perfectpianoplus.downloaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.belrevex.perfectpianoplus.AndroidBandGame;
import com.belrevex.perfectpianoplus.EncryptedPreferences;
import com.belrevex.perfectpianoplus.LessonScreen2;
import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.UnlockLesson;
import com.belrevex.perfectpianoplus.activities.LearnMenuActivity;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.belrevex.perfectpianoplus.activities.SelectLanguage;
import com.game.framework.Screen;
import com.game.framework.impl.BaseLessonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import host.DownloadHost;

/** The lesson narration downloads, run from the screens that start them, against the stand-in host. */
@RunWith(RobolectricTestRunner.class)
public class AudioDownloaderTest {
    /**
     * Serves the files; its requests count lets one test prove nothing was fetched twice.
     */
    private DownloadHost host;

    @Before
    public void setUp() throws Exception {
        // Every media source reports a 1000 ms duration with no preparation delay, so players can
        // prepare and play in the test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // UnlockLesson's slide show starts the next slide when one ends: frames only on a clock step.
        ShadowChoreographer.setPaused(true);
        Application app = app();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The narration folder follows the stored language; "en" sends files to the folder
        // englishDir() names.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefLanguage", "en").commit();
        // Port 0 lets the system choose a free port; baseUrl() carries it to the downloaders
        // through the property.
        host = DownloadHost.start(0, null);
        System.setProperty("ppp.downloadHost", host.baseUrl());
        assertFalse(new File(englishDir(), "lesson_one.mp3").exists());
    }

    @After
    public void tearDown() {
        // Cleared before the host stops, so no later test inherits this host's address.
        System.clearProperty("ppp.downloadHost");
        host.stop();
        // Statics the tests moved on, back to a fresh start's values.
        AudioDownloader.currentLesson = 1;
        LessonDownloader4.currentLesson = 1;
        LessonScreen2.audioMissing = false;
    }

    /** Where UnlockLesson keeps the English narration. */
    private static File englishDir() {
        return new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/RPT/.Speech");
    }

    /** One frame: the main looper runs what is due within 20 ms (animations step, dialogs lay out). */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets the task's thread and the main looper run until the task has finished. */
    private static void await(AsyncTask<?, ?, ?> task) throws InterruptedException {
        // Twenty seconds of wall time bound the wait; the sleep lets the background thread work
        // while frame() runs main-thread callbacks such as onPostExecute, after which the task
        // reports FINISHED.
        long end = System.currentTimeMillis() + 20000;
        while (task.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            frame();
        }
        // Fails the test if the task was still running when the time ran out.
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
    }

    private static UnlockLesson openLesson(int lesson) {
        // The lesson number goes through this static field; the intent carries only an empty
        // "lessonInfo" extra.
        LessonsMenuActivity.selectedLesson = lesson;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnlockLesson.class)
                .putExtra("lessonInfo", "");
        return Robolectric.buildActivity(UnlockLesson.class, intent).setup().get();
    }

    /** Opens the lesson's page, taps its button, and answers the "audio lesson" dialog. */
    private static UnlockLesson askForLesson(int lesson, int answer) {
        UnlockLesson activity = openLesson(lesson);
        activity.findViewById(R.id.unlock).performClick();
        // One frame lets the dialog lay out so its buttons exist to be clicked.
        frame();
        answerAudioDialog(answer);
        return activity;
    }

    /** Answers the latest "audio lesson" dialog (the game may have shown its loading dialog since). */
    private static void answerAudioDialog(int answer) {
        AlertDialog ask = null;
        // Keeps the last showing match in the order dialogs were shown, so the newest audio dialog
        // is the one answered.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getTitle() != null
                    && app().getString(R.string.audio_lesson).equals(shadowOf((AlertDialog) d).getTitle().toString())) {
                ask = (AlertDialog) d;
            }
        }
        ask.getButton(answer).performClick();
        frame();
    }

    /** Paid state, set by the test: the speech packs are for "pro" only. */
    private static void setPro() {
        // Writes the paid value into the same encrypted file the app reads, which lets the speech
        // pack buttons start downloads.
        new EncryptedPreferences(app(), "besiPreferences", Preferences.readStartFlag(app()), true)
                .putValue("sini", "daabi");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void unlockLessonDownloadsMissingNarration() throws Exception {
        // Answering yes starts the group download for lesson 1 behind a progress dialog.
        UnlockLesson activity = askForLesson(1, DialogInterface.BUTTON_POSITIVE);
        ProgressDialog progress = AudioDownloader.progressDialog;
        assertTrue(ShadowDialog.getShownDialogs().contains(progress));
        await(AudioDownloader.groupTask);
        // When the task ends the dialog is closed and its bar stands at 100.
        assertFalse(progress.isShowing());
        assertEquals(100, progress.getProgress());
        assertTrue(new File(englishDir(), "lesson_one.mp3").length() > 0);
        assertTrue(AudioDownloader.isGroup1Downloaded(englishDir().getPath()));
        // With the narration there, the same button starts the lesson.
        activity.findViewById(R.id.unlock).performClick();
        assertEquals(AndroidBandGame.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameAudioButtonDownloadsLessonNarration() throws Exception {
        // "No" on the lesson page starts the game without narration; its audio button asks again.
        UnlockLesson page = askForLesson(1, DialogInterface.BUTTON_NEGATIVE);
        // The "No" answer has already started the game; its recorded intent builds
        // AndroidBandGame.
        Intent next = shadowOf(page).getNextStartedActivity();
        ActivityController<AndroidBandGame> game = Robolectric.buildActivity(AndroidBandGame.class, next).setup();
        try {
            // Enters the game's audio button path directly for lesson 1, which shows the same
            // audio dialog the lesson page shows.
            game.get().requestAudioLessonDownload(1);
            frame();
            answerAudioDialog(DialogInterface.BUTTON_POSITIVE);
            assertTrue(ShadowDialog.getShownDialogs().contains(AudioDownloader.progressDialog));
            await(AudioDownloader.groupTask);
            assertTrue(new File(UnlockLesson.currentLanguageDir, "the_thumb_is.mp3").length() > 0);
            // The download target is kept with a trailing slash, so it equals the English folder
            // path plus "/".
            assertEquals(englishDir().getPath() + "/", UnlockLesson.currentLanguageDir);
        } finally {
            // The game is torn down in finally, so it does not outlive a failed assertion.
            game.pause().stop().destroy();
        }
    }

    @Test
    public void proSpeechButtonDownloadsTheCourseLessonByLesson() throws Exception {
        setPro();
        SelectLanguage activity = Robolectric.buildActivity(SelectLanguage.class).setup().get();
        // With pro set, the speech button starts the lesson-by-lesson download instead of the
        // offer dialog.
        activity.findViewById(R.id.en_speech).performClick();
        assertTrue(ShadowDialog.getShownDialogs().contains(AudioDownloader.progressDialog));
        // Waits only for the first lesson's task; the checks below find the next lesson already
        // under way.
        await(AudioDownloader.lessonTask);
        // Lesson 1 has landed and the chain has gone on to the next lessons; Back stops it.
        assertTrue(AudioDownloader.isGroup1Downloaded(englishDir().getPath()));
        assertTrue(AudioDownloader.currentLesson >= 2);
        // The dialog now shown belongs to a later lesson; Back must close it and cancel the
        // running task.
        ProgressDialog second = AudioDownloader.progressDialog;
        assertTrue(second.isShowing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(second.isShowing());
        assertTrue(AudioDownloader.lessonTask.isCancelled());
    }

    @Test
    public void learnMenuStartsTheBackgroundPack() throws Exception {
        ActivityController<LearnMenuActivity> menu = Robolectric.buildActivity(LearnMenuActivity.class).setup();
        // Creating the learn menu starts BackgroundService, read here from the shadow's queue of
        // started services.
        Intent started = shadowOf(menu.get()).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
        // The system's part: create the service and deliver the start.
        Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1);
        // Both tasks must finish before the folder checks below can pass.
        await(AudioDownloader.extrasTask);
        await(AudioDownloader.infoTask);
        assertTrue(AudioDownloader.isFolderFull(englishDir().getPath()));
        assertTrue(AudioDownloader.isInfoDownloaded(englishDir().getPath()));
    }

    @Test
    public void lessonPageFetchesInfoAndExtras() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("prefLessonsStarted", 9).commit();
        // Only opening lesson 3's page, with no click, starts the info and MIDI tasks.
        openLesson(3);
        await(AudioDownloader.infoTask);
        await(AudioDownloader.midiTask);
        assertTrue(new File(englishDir(), "lesson_three_info.mp3").length() > 0);
        assertTrue(AudioDownloader.isInfoDownloaded(englishDir().getPath()));
        assertTrue(AudioDownloader.isMidiDownloaded(englishDir().getPath()));
    }

    @Test
    public void backOnTheLessonPageCancelsTheDownload() throws Exception {
        // A host that takes the request and never answers keeps the download on its first file.
        ServerSocket stalled = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Nothing ever calls accept on this socket, so the connection waits in its backlog of 50
        // and no answer comes.
        System.setProperty("ppp.downloadHost", "http://127.0.0.1:" + stalled.getLocalPort());
        // Set to true beforehand, so the final check shows a cancelled task leaves it true instead
        // of clearing it.
        LessonScreen2.audioMissing = true;
        UnlockLesson activity = askForLesson(1, DialogInterface.BUTTON_POSITIVE);
        ProgressDialog progress = AudioDownloader.progressDialog;
        AsyncTask<?, ?, ?> task = AudioDownloader.groupTask;
        assertTrue(progress.isShowing());
        // Back during the download cancels the task, closes the dialog and finishes the page.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(task.isCancelled());
        assertFalse(progress.isShowing());
        assertTrue(activity.isFinishing());
        // The host goes away, the file read fails, and the cancelled task ends.
        stalled.close();
        // Closing the socket makes the pending read fail, so the task reaches FINISHED and await
        // can return.
        await(task);
        // A cancelled download does not report the lesson's narration as come.
        assertTrue(LessonScreen2.audioMissing);
    }

    @Test
    public void backDuringACourseDownloadStopsAfterTheFileInHand() throws Exception {
        setPro();
        // A host that holds its first answer until Back has been pressed.
        CountDownLatch asked = new CountDownLatch(1), release = new CountDownLatch(1);
        // Counts every request the handler sees, across the server's threads.
        AtomicInteger requests = new AtomicInteger();
        HttpServer held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        held.createContext("/", exchange -> {
            // Only the first request is held; later ones are answered at once.
            if (requests.incrementAndGet() == 1) {
                asked.countDown();
                try {
                    release.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // Every answer is 200 with a body of four zero bytes.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[4]);
            exchange.close();
        });
        held.start();
        try {
            System.setProperty("ppp.downloadHost", "http://127.0.0.1:" + held.getAddress().getPort());
            SelectLanguage activity = Robolectric.buildActivity(SelectLanguage.class).setup().get();
            activity.findViewById(R.id.es_speech).performClick();
            // Read right after the click, while the field still holds the task this click started.
            AsyncTask<?, ?, ?> task = SpanishSpeechDownloader.lessonTask;
            // Back is pressed only after the host holds the first request, so the cancel falls
            // while a file is in hand.
            assertTrue(asked.await(20, TimeUnit.SECONDS));
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Released after Back, so the held file completes and the task sees the cancel before
            // it asks for another.
            release.countDown();
            await(task);
            // The length request and the file itself; no later file is fetched.
            assertEquals(2, requests.get());
        } finally {
            // stop(0) closes the server without waiting for exchanges to end.
            held.stop(0);
        }
    }

    @Test
    public void aLessonStartedDuringTheCourseDownloadLeavesItsFilesWhole() throws Exception {
        setPro();
        // With "ru" stored, both the page's lesson download and the course download are read
        // through LessonDownloader4 below.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("prefLanguage", "ru").commit();
        // The tasks wait in line, so both downloads are set up before either runs.
        List<Runnable> queued = new ArrayList<>();
        // Every task submitted from here on is kept in the list instead of running, so the test
        // decides when each runs.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        // The course download has come to lesson 14 (indices 0-51).
        LessonDownloader4.currentLesson = 14;
        Robolectric.buildActivity(SelectLanguage.class).setup().get().findViewById(R.id.ru_speech).performClick();
        // The course task is the last one queued so far; its index is kept so it can be run after
        // the page's task is set up.
        int course = queued.size() - 1;
        // Lesson 1 (indices 0-42) is asked for from its page meanwhile.
        UnlockLesson page = askForLesson(1, DialogInterface.BUTTON_POSITIVE);
        try {
            // RUNNING shows the page's task has been submitted, even though it sits unrun in the
            // queue.
            assertEquals(AsyncTask.Status.RUNNING, LessonDownloader4.pianoPieceDownloadTask.getStatus());
            // Runs the course task on the test thread, so it has finished before the next
            // assertion.
            queued.get(course).run();
            // Lesson 14's files are whole although the page's download for lesson 1 was set up
            // meanwhile.
            assertTrue(LessonDownloader4.isLessonFourteenDownloaded(LessonDownloader4.downloadDir.getPath()));
        } finally {
            // Back on the page cancels its queued download, so it does not carry into later tests.
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }

    @Test
    public void lessonScreenPlaysDownloadedNarration() throws Exception {
        // Fetches lesson 1's group straight into the English folder, with a bare activity as host,
        // before the page is opened.
        AudioDownloader.downloadLessonGroup(1, englishDir().getPath() + "/",
                Robolectric.buildActivity(Activity.class).setup().get());
        await(AudioDownloader.groupTask);
        UnlockLesson page = openLesson(1);
        // With the narration present, this click starts the game at once.
        page.findViewById(R.id.unlock).performClick();
        ActivityController<AndroidBandGame> game =
                Robolectric.buildActivity(AndroidBandGame.class, shadowOf(page).getNextStartedActivity()).setup();
        try {
            // The loop thread stops; the test runs the game's frames (updates only) itself.
            game.pause();
            // currentVoice is private in BaseLessonActivity, so reflection reads which screen the
            // game is on.
            Field current = BaseLessonActivity.class.getDeclaredField("currentVoice");
            current.setAccessible(true);
            Screen voice = null;
            // The lesson's intro is timed on the clock (about 3 s) before the first step speaks.
            for (int i = 0; i < 200 && !(voice instanceof LessonScreen2 && ((LessonScreen2) voice).player.isPlaying()); i++) {
                // Read again on each step, since an update can move the game to another screen.
                voice = (Screen) current.get(game.get());
                voice.update(0.1f);
                frame();
                Thread.sleep(40);
            }
            LessonScreen2 screen = (LessonScreen2) voice;
            assertTrue(screen.player.isPlaying());
            // Narration that played leaves audioMissing false.
            assertFalse(LessonScreen2.audioMissing);
        } finally {
            game.stop().destroy();
        }
    }

    // ---- rules the downloads rest on ----

    @Test
    public void withoutAReachableHostADownloadEndsCleanly() throws Exception {
        // No host set, then a host that has gone: each run ends, closes its dialog, saves nothing.
        String dir = englishDir().getPath();
        // Starting and then stopping a host gives an address where nothing listens.
        DownloadHost gone = DownloadHost.start(0, null);
        gone.stop();
        for (String base : new String[] {"", gone.baseUrl()}) {
            System.setProperty("ppp.downloadHost", base);
            LessonScreen2.audioMissing = true;
            // Lesson group 4 with a fresh activity on each pass; the dialog is read right after,
            // while the field holds this run's dialog.
            AudioDownloader.downloadLessonGroup(4, dir, Robolectric.buildActivity(Activity.class).setup().get());
            ProgressDialog progress = AudioDownloader.progressDialog;
            await(AudioDownloader.groupTask);
            assertFalse(progress.isShowing());
            assertFalse(AudioDownloader.isGroup4Downloaded(dir));
            // The English folder stays empty after each pass, so a failed run leaves no partial
            // file.
            assertEquals(0, englishDir().list().length);
            // The narration is still missing, so the audio button offers the download again.
            assertTrue(LessonScreen2.audioMissing);
        }
    }

    @Test
    public void filesAlreadyThereAreNotFetchedAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioDownloader.downloadLessonGroup(4, englishDir().getPath(), activity);
        await(AudioDownloader.groupTask);
        // The request count after one full download; the second run must not add to it.
        int requests = host.requests;
        assertTrue(requests > 0);
        AudioDownloader.downloadLessonGroup(4, englishDir().getPath(), activity);
        await(AudioDownloader.groupTask);
        assertEquals(requests, host.requests);
        // A run that finds every file present still closes its dialog.
        assertFalse(AudioDownloader.progressDialog.isShowing());
    }

    @Test
    public void theGameResumesTheDownloadOnceStorageIsGranted() throws Exception {
        UnlockLesson page = askForLesson(1, DialogInterface.BUTTON_NEGATIVE);
        ActivityController<AndroidBandGame> game =
                Robolectric.buildActivity(AndroidBandGame.class, shadowOf(page).getNextStartedActivity()).setup();
        try {
            String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Storage is denied so the game has to ask before it downloads.
            shadowOf(app()).denyPermissions(storage);
            AsyncTask<?, ?, ?> before = AudioDownloader.groupTask;
            game.get().requestAudioLessonDownload(1);
            frame();
            answerAudioDialog(DialogInterface.BUTTON_POSITIVE);
            // 225 is the game's request code for storage permission.
            assertEquals(225, shadowOf(game.get()).getLastRequestedPermission().requestCode);
            // The same task object proves no download started while permission was missing.
            assertSame(before, AudioDownloader.groupTask);
            shadowOf(app()).grantPermissions(storage);
            // Delivers the grant as the system would; the game then starts the download it put
            // off.
            game.get().onRequestPermissionsResult(225, storage,
                    new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            await(AudioDownloader.groupTask);
            assertTrue(AudioDownloader.isGroup1Downloaded(UnlockLesson.currentLanguageDir));
        } finally {
            game.pause().stop().destroy();
        }
    }

    @Test
    public void speechPacksStayLockedWithoutPro() {
        SelectLanguage activity = Robolectric.buildActivity(SelectLanguage.class).setup().get();
        // Kept to prove the locked button starts no new task.
        AsyncTask<?, ?, ?> before = AudioDownloader.lessonTask;
        activity.findViewById(R.id.en_speech).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Without pro, the speech button shows the unlock_all dialog.
        assertEquals(app().getString(R.string.unlock_all), shadowOf(dialog).getTitle().toString());
        assertSame(before, AudioDownloader.lessonTask);
    }

    @Test
    public void offlineTheLessonPageAsksForANetwork() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AsyncTask<?, ?, ?> before = AudioDownloader.groupTask;
        askForLesson(1, DialogInterface.BUTTON_POSITIVE);
        // The page shows a toast asking for a network, and the task field stays unchanged.
        assertEquals(app().getString(R.string.connect_to_net), ShadowToast.getTextOfLatestToast());
        assertSame(before, AudioDownloader.groupTask);
    }
}
