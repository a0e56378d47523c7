/*
 * Downloads the lesson, tutorial, lesson-info and extras files (mp3, plus a few MIDI files) from
 * fixed URLs into folders the caller names, and checks whether those files are already on disk.
 * Each batch walks indices from 0 to a max-index field and maps each index to a URL through a
 * getter that returns an empty string for unused indices. It takes the local file name from the
 * URL's last path segment and fetches, on an AsyncTask, only files not yet present. Category and
 * lesson-sequence batches share static progress fields and one progress dialog with the main
 * thread. The sequence walks lessons 1 to 20 through currentLesson, starting the next lesson after
 * each batch that ends without an exception. The isLessonNDownloaded checks use the same
 * URL-to-name mapping, so a file counts as present under the name a download writes.
 */
package com.belrevex.perfectpianoplus.downloaders;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.LessonPartThreeScene;
import com.belrevex.perfectpianoplus.LessonPartTwoScene;
import com.belrevex.perfectpianoplus.LessonScreen2;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Every field and method is static, so callers use the class without an instance, and all batches
 * share one set of progress fields, one dialog reference and one folder field.
 */
public class LessonDownloader {

    /**
     * Holds the task for the lesson that downloadLessonSequence is fetching now. Each lesson step
     * replaces it, finishDownload reads it, and cancelDownloads cancels it only while its status
     * is RUNNING.
     */
    public static AsyncTask<String, Integer, String> lessonTask;
    /**
     * Replaced by each downloadCategory call. The reference to an earlier task is dropped without
     * stopping that task, so cancelDownloads can reach only the newest category task.
     */
    public static AsyncTask<String, Integer, String> categoryTask;
    /**
     * Replaced by each downloadTutorials call. Like lessonInfoTask and extrasTask below,
     * cancelDownloads does not touch it, so these batches run until they end or throw.
     */
    public static AsyncTask<String, Integer, String> tutorialTask;
    public static AsyncTask<String, Integer, String> lessonInfoTask;
    public static AsyncTask<String, Integer, String> extrasTask;

    /**
     * Highest index tried for lesson 1: loops run from 0 to this value inclusive, so 42 means 43
     * indices. These maxima are public and not final. Each loop or check reads the value when it
     * runs, except the lesson batches, which copy lastIndex before their task starts.
     */
    public static int lesson1MaxIndex = 42;
    /**
     * getLesson2Url has no case above 17, so indices 18 to 20 come back as empty strings and are
     * passed over like the other gaps in that getter.
     */
    public static int lesson2MaxIndex = 20;
    public static int lesson3MaxIndex = 17;
    public static int lesson4MaxIndex = 15;
    public static int lesson5MaxIndex = 25;
    public static int lesson6MaxIndex = 26;
    public static int lesson7MaxIndex = 15;
    public static int lesson8MaxIndex = 20;
    public static int lesson9MaxIndex = 13;
    public static int lesson10MaxIndex = 22;
    public static int lesson11MaxIndex = 31;
    public static int lesson12MaxIndex = 21;
    public static int lesson13MaxIndex = 29;
    public static int lesson14MaxIndex = 51;
    public static int lesson15MaxIndex = 35;
    public static int lesson16MaxIndex = 33;
    public static int lesson17MaxIndex = 23;
    public static int lesson18MaxIndex = 24;
    public static int lesson19MaxIndex = 20;
    public static int lesson20MaxIndex = 26;

    /**
     * Last index handed to getTutorialUrl, so a tutorial batch tries 73 indices.
     * areTutorialsDownloaded also uses this value as the number of folder entries the tutorial
     * folder must reach.
     */
    public static int tutorialMaxIndex = 72;
    /**
     * Indices 0 to 12 are fetched, and getLessonInfoUrl has a URL for each of them, so a
     * lesson-info batch tries 13 files.
     */
    public static int lessonInfoMaxIndex = 12;
    /**
     * Indices 0 to 16, each with a URL in getExtrasUrl, so an extras batch tries 17 files.
     */
    public static int extrasMaxIndex = 16;
    /**
     * Loop bound shared by the category and lesson-sequence tasks. Starting either one overwrites
     * it, and each task copies it when it is made.
     */
    static int lastIndex;
    /**
     * currentItem is written on the background thread before each file and read by updateProgress
     * on the main thread. totalItems is the divisor for the batch percent and is set separately
     * from lastIndex. percentDone keeps the last computed percent. currentLesson starts at 1, and
     * within this class only a sequence task's finishDownload changes it.
     */
    static int currentItem, totalItems, percentDone, currentLesson = 1;
    /**
     * One dialog reference serves both category and sequence tasks. Each of their onPreExecute
     * calls replaces it, and updateProgress, finishDownload and cancelDownloads act on whichever
     * dialog it holds at that moment.
     */
    static ProgressDialog progressDialog;
    /**
     * Every batch's downloadFiles stores its own folder here as it begins, so the field holds the
     * folder of the batch that started most recently.
     */
    static File downloadFolder;

    /**
     * Downloads every file of one lesson into folder on a background thread while showing a
     * horizontal progress dialog. Only categories 1 to 20 set totalItems and lastIndex. Files
     * already present are skipped, so calling it again after a partial run fetches only what is
     * absent. When the batch ends without an error, the lesson screens' flags are cleared.
     */
    public static void downloadCategory(final int category, final String folder, final Context context) {
        // Each branch sets two different numbers. totalItems is only the divisor of the batch
        // percent in the dialog message, while lastIndex bounds the loop; for lesson 1 those are
        // 40 and 42.
        if (category == 1) {
            totalItems = 40;
            lastIndex = lesson1MaxIndex;
        } else if (category == 2) {
            totalItems = 11;
            lastIndex = lesson2MaxIndex;
        } else if (category == 3) {
            totalItems = 13;
            lastIndex = lesson3MaxIndex;
        } else if (category == 4) {
            // With totalItems 4 and a last index of 15, the message reads 50% at index 2. It
            // switches to the completing text from index 4, while the loop keeps going to 15.
            totalItems = 4;
            lastIndex = lesson4MaxIndex;
        } else if (category == 5) {
            totalItems = 4;
            lastIndex = lesson5MaxIndex;
        } else if (category == 6) {
            totalItems = 21;
            lastIndex = lesson6MaxIndex;
        } else if (category == 7) {
            totalItems = 8;
            lastIndex = lesson7MaxIndex;
        } else if (category == 8) {
            totalItems = 12;
            lastIndex = lesson8MaxIndex;
        } else if (category == 9) {
            totalItems = 7;
            lastIndex = lesson9MaxIndex;
        } else if (category == 10) {
            totalItems = 13;
            lastIndex = lesson10MaxIndex;
        } else if (category == 11) {
            totalItems = 25;
            lastIndex = lesson11MaxIndex;
        } else if (category == 12) {
            totalItems = 10;
            lastIndex = lesson12MaxIndex;
        } else if (category == 13) {
            totalItems = 16;
            lastIndex = lesson13MaxIndex;
        } else if (category == 14) {
            // Lesson 14 has the longest loop, indices 0 to 51, of which 45 have URLs. Its
            // totalItems of 37 makes the message reach 100% at index 37.
            totalItems = 37;
            lastIndex = lesson14MaxIndex;
        } else if (category == 15) {
            totalItems = 19;
            lastIndex = lesson15MaxIndex;
        } else if (category == 16) {
            totalItems = 9;
            lastIndex = lesson16MaxIndex;
        } else if (category == 17) {
            totalItems = 15;
            lastIndex = lesson17MaxIndex;
        } else if (category == 18) {
            totalItems = 12;
            lastIndex = lesson18MaxIndex;
        } else if (category == 19) {
            totalItems = 14;
            lastIndex = lesson19MaxIndex;
        } else if (category == 20) {
            totalItems = 24;
            lastIndex = lesson20MaxIndex;
        }

        // Copied so that a later download changing the statics does not move this task's bound.
        final int lessonLastIndex = lastIndex;
        // The task is built on the raw AsyncTask type, so its hooks receive Object values. Each
        // hook casts them and passes them on to the typed helpers downloadFiles, updateProgress
        // and finishDownload, which hold the logic.
        categoryTask = new AsyncTask() {

            // Do the long-running work in here
            protected String downloadFiles(String... params) {
                String requestedURL = "";
                // The local downloadFolder shadows the static field. The folder and its parents
                // are created if absent, and mkdirs' result is not checked. If the folder still
                // does not exist, opening the output file below throws and the batch ends as
                // failed.
                File downloadFolder = new File(folder);
                if (downloadFolder != null) {
                    if (!downloadFolder.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        downloadFolder.mkdirs();
                    }
                }
                // Publishes this batch's folder in the static field; any batch that starts
                // afterwards overwrites it.
                LessonDownloader.downloadFolder = downloadFolder;
                // Declared outside the loop, so for an index with no URL the previous index's name
                // is kept. That file was just fetched or already present, so the exists test skips
                // the index. At index 0 with no URL, the name is empty, the path names the folder
                // itself, and the folder exists after mkdirs, so that index is skipped too.
                String fileName = "";
                // One try surrounds the whole loop, so the first exception ends the batch and
                // returns "failed". Files saved before it stay on disk, and a later call resumes
                // at the first absent file because present files are skipped.
                try {
                    // Bounded by the copied lessonLastIndex rather than the static lastIndex.
                    // isCancelled is checked only here, before each index, so a cancel is noticed
                    // when the next index begins.
                    for (int i = 0; i <= lessonLastIndex && !isCancelled(); i++) {
                        // Set before the file is fetched, so the message tracks the index being
                        // worked on; for example, index 20 with totalItems 40 shows 50%.
                        currentItem = i;
                        // The category picks the getter again for every index. Each getter returns
                        // an empty string for indices it has no case for, and the check below
                        // turns those into skips.
                        if (category == 1) {
                            requestedURL = getLesson1Url(i);
                        } else if (category == 2) {
                            requestedURL = getLesson2Url(i);
                        } else if (category == 3) {
                            requestedURL = getLesson3Url(i);
                        } else if (category == 4) {
                            requestedURL = getLesson4Url(i);
                        } else if (category == 5) {
                            requestedURL = getLesson5Url(i);
                        } else if (category == 6) {
                            requestedURL = getLesson6Url(i);
                        } else if (category == 7) {
                            requestedURL = getLesson7Url(i);
                        } else if (category == 8) {
                            requestedURL = getLesson8Url(i);
                        } else if (category == 9) {
                            requestedURL = getLesson9Url(i);
                        } else if (category == 10) {
                            requestedURL = getLesson10Url(i);
                        } else if (category == 11) {
                            requestedURL = getLesson11Url(i);
                        } else if (category == 12) {
                            requestedURL = getLesson12Url(i);
                        } else if (category == 13) {
                            requestedURL = getLesson13Url(i);
                        } else if (category == 14) {
                            requestedURL = getLesson14Url(i);
                        } else if (category == 15) {
                            requestedURL = getLesson15Url(i);
                        } else if (category == 16) {
                            requestedURL = getLesson16Url(i);
                        } else if (category == 17) {
                            requestedURL = getLesson17Url(i);
                        } else if (category == 18) {
                            requestedURL = getLesson18Url(i);
                        } else if (category == 19) {
                            requestedURL = getLesson19Url(i);
                        } else if (category == 20) {
                            requestedURL = getLesson20Url(i);
                        }
                        // Only strings containing ".com/s" produce a name. getLastPathSegment
                        // leaves out the query, so a URL ending in /middle_c.mp3?dl=1 gives
                        // middle_c.mp3. An empty string leaves fileName unchanged.
                        if (requestedURL.contains(".com/s")) {
                            Uri uri = Uri.parse(requestedURL);
                            fileName = uri.getLastPathSegment();
                        }
                        // Files are stored under their URL's last segment. Several lessons use the
                        // same URL, so in a shared folder such a file is fetched once and found
                        // present by every later lesson.
                        File dest = new File(folder + "/" + fileName);
                        // Only absent files are fetched. A present file counts as done whatever
                        // its size or contents, and even when it was written by a different lesson
                        // or batch.
                        if (dest == null || !dest.exists()) {
                            // The URL string goes through FileHost.resolve before it is opened,
                            // and the resolved string is what both connections below use.
                            URL url = new URL(FileHost.resolve(requestedURL));
                            // This connection supplies only the content length. The bytes are read
                            // through the separate stream that url.openStream opens below.
                            URLConnection conection = url.openConnection();
                            conection.connect();
                            // getContentLength returns -1 when no length is known. In that case
                            // nothing is published for this file and the bar keeps its last value.
                            int fileLength = conection.getContentLength();
                            InputStream input = null;
                            OutputStream output = null;
                            // Becomes true only after the output has been flushed and closed. The
                            // finally block then keeps the file; otherwise it deletes the partly
                            // written file, so the exists test will not mistake it for a finished
                            // download next time.
                            boolean saved = false;
                            try {
                            // Both streams are opened inside the try, so if the second one fails
                            // to open, the finally block still closes the first.
                            input = new BufferedInputStream(url.openStream());
                            output = new FileOutputStream(folder + "/" + fileName);
                            // Copies in chunks of up to 1024 bytes; read returns the number of
                            // bytes it filled, or -1 at end of stream.
                            byte data[] = new byte[1024];

                            // total is a long, so total * 100 cannot overflow an int for large
                            // files. For example, 512000 bytes read of a 2097152-byte file gives
                            // 51200000 / 2097152 = 24%.
                            long total = 0;
                            int count;
                            while ((count = input.read(data)) != -1) {
                                total += count;
                                // Each publish reaches updateProgress on the main thread. The
                                // value is this file's own percent, so the bar restarts from 0
                                // with every new file.
                                if (fileLength > 0) {
                                    publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
                                }
                                output.write(data, 0, count);
                            }

                            // These explicit closes come before saved is set, so a failure while
                            // closing still counts as a failed file. closeQuietly then calls close
                            // again, which has no effect on a stream that is already closed.
                            output.flush();
                            output.close();
                            input.close();
                            saved = true;
                            } finally {
                                // Runs whether the copy succeeded or threw. The output is closed
                                // before the partial file is deleted, and any exception from the
                                // try still propagates to the outer catch afterwards.
                                closeQuietly(output);
                                closeQuietly(input);
                                // delete's boolean result is ignored. If it fails, the partial
                                // file remains and will be treated as present by the next run.
                                if (!saved) {
                                    dest.delete();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // The trace is printed and the loop is abandoned at the failing file. "failed"
                    // then reaches finishDownload, which leaves the lesson flags as they were.
                    e.printStackTrace();
                    return "failed";
                }
                // null reaches onPostExecute only when the loop finished.
                return null;
            }

            // Runs on the main thread once per publishProgress. The bar shows the current file's
            // percent, while the message shows the batch percent from currentItem and totalItems,
            // so the two numbers move independently.
            protected void updateProgress(Integer... progress) {
                // The bar's maximum stays at ProgressDialog's default of 100, matching the 0 to
                // 100 value computed in downloadFiles.
                progressDialog.setProgress(progress[0]);
                // percent clamps the ratio to 100. For example, currentItem 41 with totalItems 40
                // gives 102, which is shown as 100 and selects the completing message below.
                percentDone = percent(currentItem, totalItems);
                if (percentDone == 100) {
                    progressDialog.setMessage(context.getResources().getString(R.string.completing) + ". " + context.getResources().getString(R.string.just_a_moment));
                } else {
                    progressDialog.setMessage(percentDone + "%... " + context.getResources().getString(R.string.just_a_moment));
                }
            }

            @Override
            protected void onPreExecute() {
                // Runs on the thread that calls executeOnExecutor or execute, before any
                // background work. It replaces whatever dialog progressDialog held before.
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(String.valueOf("0%... " + context.getResources().getString(R.string.just_a_moment)));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // A back press closes the dialog, but no cancel listener is set, so the download
                // keeps running with no dialog on screen.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            // Runs on a worker thread. downloadFiles never reads params, and its String result
            // becomes the Object that onPostExecute receives.
            @Override
            protected Object doInBackground(Object[] params) {
                return downloadFiles((String[]) params);
            }

            // values is the Integer array built in downloadFiles for each chunk, holding one
            // percent.
            @Override
            protected void onProgressUpdate(Object[] values) {
                updateProgress((Integer[]) values);
            }

            // AsyncTask calls onCancelled instead of onPostExecute once the task has been
            // cancelled. After a cancel, finishDownload never runs: the dialog is not dismissed
            // here and the lesson flags are not cleared. That is why cancelDownloads dismisses the
            // dialog itself.
            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            // Runs on the main thread after downloadFiles returns. result is null unless an
            // exception ended the loop.
            @Override
            protected void onPostExecute(Object result) {
                finishDownload((String) result);
            }

            // Closes the dialog, and clears the practice-mode and absent-file flags only when no
            // exception ended the loop.
            protected void finishDownload(String result) {
                // The base onPostExecute has an empty body. The dialog dismissed next is whatever
                // progressDialog holds now, which can be a newer dialog if another category or
                // sequence task started after this one.
                super.onPostExecute(result);
                progressDialog.dismiss();
                if (result == null) {
                    LessonPartTwoScene.isPracticeMode = false;
                    LessonScreen2.audioMissing = false;
                    LessonPartThreeScene.fileMissing = false;
                }
            }
        };
        // HONEYCOMB is API level 11. From there on, execute() queues tasks on one serial executor,
        // so THREAD_POOL_EXECUTOR lets this batch run alongside other AsyncTasks, such as a
        // tutorial batch, instead of waiting behind them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // This was in 3.0 and up
            categoryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            // This is pre-3.0
            categoryTask.execute("");
        }
    }

    /**
     * Integer percentage of currentItem out of totalItems, truncated and capped at 100. For
     * example, 7 of 12 gives 700 / 12 = 58. totalItems must be nonzero; every lesson branch sets
     * it to at least 4.
     */
    private static int percent(int currentItem, int totalItems) {
        int percent = ((currentItem * 100) / totalItems);
        if (percent > 100) {
            return 100;
        } else return percent;
    }

    /**
     * Closes c if it is not null. A failure to close is only printed.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches tutorial files 0 to tutorialMaxIndex into folder on a background task, with no
     * dialog and no progress callback. Files already present are skipped, the first exception ends
     * the batch without telling the caller, and completion triggers nothing beyond the base
     * onPostExecute.
     */
    public static void downloadTutorials(final String folder) {
        tutorialTask = new AsyncTask() {

            // Do the long-running work in here
            protected String downloadFiles(String... params) {
                String requestedURL;
                // Kept across indices, so the gap indices 7, 34 and 35, which have no URL, reuse
                // the previous index's name and are skipped once that file exists.
                String fileName = "";
                // Created the same way as in the category batch; if mkdirs fails, the first
                // FileOutputStream below throws and the batch stops.
                File downloadFolder = new File(folder);
                if (downloadFolder != null) {
                    if (!downloadFolder.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        downloadFolder.mkdirs();
                    }
                }
                // Overwrites the static folder field that a running lesson or category batch may
                // have set.
                LessonDownloader.downloadFolder = downloadFolder;
                // As in the lesson batches, one try covers the whole loop, so one failing file
                // stops all the tutorial indices after it.
                try {
                    // Reads tutorialMaxIndex on every pass and has no isCancelled test, so the
                    // loop ends only at the last index or at an exception.
                    for (int i = 0; i <= tutorialMaxIndex; i++) {
                        // getTutorialUrl returns the same URL more than once, for example at
                        // indices 23 and 45. The second time, the exists test finds the file and
                        // skips it.
                        requestedURL = getTutorialUrl(i);
                        if (requestedURL.contains(".com/s")) {
                            Uri uri = Uri.parse(requestedURL);
                            fileName = uri.getLastPathSegment();
                        }
                        // Indices 0 to 42 give the same URLs as getLesson1Url. If lessons and
                        // tutorials share a folder, a file fetched for either one is skipped by
                        // the other.
                        File dest = new File(folder + "/" + fileName);
                        if (dest == null || !dest.exists()) {
                            URL url = new URL(FileHost.resolve(requestedURL));
                            URLConnection conection = url.openConnection();
                            conection.connect();
                            int fileLength = conection.getContentLength();
                            InputStream input = null;
                            OutputStream output = null;
                            // Guards the partial-file cleanup in the finally block, the same way
                            // as in the category batch.
                            boolean saved = false;
                            try {
                            // Opens a second connection for the body, separate from the one used
                            // for the length above.
                            input = new BufferedInputStream(url.openStream());
                            output = new FileOutputStream(folder + "/" + fileName);
                            byte data[] = new byte[1024];

                            long total = 0;
                            int count;
                            // Copies the whole body in reads of up to 1024 bytes. Without a dialog
                            // in this task, no per-file percent is published.
                            while ((count = input.read(data)) != -1) {
                                total += count;
                                output.write(data, 0, count);
                            }

                            // The explicit closes come before saved is set, so an exception from
                            // flush or close deletes the file as incomplete.
                            output.flush();
                            output.close();
                            input.close();
                            saved = true;
                            } finally {
                                closeQuietly(output);
                                closeQuietly(input);
                                if (!saved) {
                                    dest.delete();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Apart from the printed trace, nothing records the failure. The return below
                    // is null in both outcomes, so only a later areTutorialsDownloaded call can
                    // tell whether the files arrived.
                    e.printStackTrace();
                }
                return null;
            }

            // Runs on a worker thread, and params is not used by downloadFiles.
            @Override
            protected Object doInBackground(Object[] params) {
                return downloadFiles((String[]) params);
            }

            // Only calls the base method. cancelDownloads never cancels tutorialTask, so this runs
            // only if other code cancels it.
            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(Object result) {
                finishDownload((String) result);
            }

            // Nothing follows a tutorial batch; there is no dialog to dismiss and no flag to
            // clear.
            protected void finishDownload(String result) {
                super.onPostExecute(result);
            }
        };

        // Uses the same executor choice as the category batch, so a tutorial batch can run at the
        // same time as a lesson batch, and both may write to one folder when given the same path.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // This was in 3.0 and up
            tutorialTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            // This is pre-3.0
            tutorialTask.execute("");
        }
    }

    /**
     * Fetches the 13 lesson-info files into folder on a background task with no dialog. Files
     * already present are skipped, and the batch stops at the first exception with only a printed
     * trace.
     */
    public static void downloadLessonInfo(final String folder) {
        lessonInfoTask = new AsyncTask() {

            // Do the long-running work in here
            protected String downloadFiles(String... params) {
                String requestedURL;
                // Kept across indices like the other batches, although every lesson-info index has
                // a URL, so each pass sets a fresh name.
                String fileName = "";
                // A missing folder is created with its parents; if that fails, the first file
                // write throws and the batch ends.
                File downloadFolder = new File(folder);
                if (downloadFolder != null) {
                    if (!downloadFolder.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        downloadFolder.mkdirs();
                    }
                }
                // Overwrites the static folder field, which then names the lesson-info folder
                // until another batch starts.
                LessonDownloader.downloadFolder = downloadFolder;
                try {
                    // Reads lessonInfoMaxIndex on each pass and has no isCancelled test, and
                    // cancelDownloads leaves lessonInfoTask alone, so the loop runs to its end or
                    // to the first exception.
                    for (int i = 0; i <= lessonInfoMaxIndex; i++) {
                        requestedURL = getLessonInfoUrl(i);
                        // All 13 URLs contain ".com/s", so the name always comes from the URL of
                        // the current index here.
                        if (requestedURL.contains(".com/s")) {
                            Uri uri = Uri.parse(requestedURL);
                            fileName = uri.getLastPathSegment();
                        }
                        // The names match the ones isLessonInfoDownloaded looks for, so a file
                        // saved here counts there.
                        File dest = new File(folder + "/" + fileName);
                        // A present file is never fetched again, so rerunning the batch after a
                        // failure fetches only the files still absent.
                        if (dest == null || !dest.exists()) {
                            URL url = new URL(FileHost.resolve(requestedURL));
                            URLConnection conection = url.openConnection();
                            conection.connect();
                            int fileLength = conection.getContentLength();
                            InputStream input = null;
                            OutputStream output = null;
                            // False until the output is flushed and closed; otherwise the finally
                            // block deletes the partial file.
                            boolean saved = false;
                            try {
                            input = new BufferedInputStream(url.openStream());
                            output = new FileOutputStream(folder + "/" + fileName);
                            byte data[] = new byte[1024];

                            long total = 0;
                            int count;
                            // Copies the body in chunks of up to 1024 bytes until read returns -1;
                            // no progress is reported for lesson-info files.
                            while ((count = input.read(data)) != -1) {
                                total += count;
                                output.write(data, 0, count);
                            }

                            output.flush();
                            output.close();
                            input.close();
                            saved = true;
                            } finally {
                                // Closes both streams even after the explicit closes above, which
                                // is harmless for closed streams, then removes an unfinished file.
                                closeQuietly(output);
                                closeQuietly(input);
                                if (!saved) {
                                    dest.delete();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failure is reported only through the printed stack trace; the task returns
                    // null whether or not every file arrived.
                    e.printStackTrace();
                }
                // The same null follows success and failure alike; isLessonInfoDownloaded is what
                // tells them apart afterwards.
                return null;
            }

            // Runs on a worker thread; the empty String array passed at start is not read.
            @Override
            protected Object doInBackground(Object[] params) {
                return downloadFiles((String[]) params);
            }

            // Only calls the base method; nothing in this class cancels lessonInfoTask.
            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(Object result) {
                finishDownload((String) result);
            }

            // No follow-up work: a finished lesson-info batch leaves no trace except the files it
            // wrote.
            protected void finishDownload(String result) {
                super.onPostExecute(result);
            }
        };
        // The same API level 11 split as the other batches; this line uses the imported Build
        // class instead of the fully qualified name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            lessonInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            lessonInfoTask.execute("");
        }
    }

    /**
     * Fetches the 17 extras, a mix of .mp3 and .mid or .midi files, into folder on a background
     * task with no dialog. Present files are skipped, and the first exception ends the batch
     * silently apart from a printed trace.
     */
    public static void downloadExtras(final String folder) {
        extrasTask = new AsyncTask() {

            // Do the long-running work in here
            protected String downloadFiles(String... params) {
                String requestedURL;
                // Every extras index has a URL, so this name is replaced on each pass and never
                // carries over.
                String fileName = "";
                File downloadFolder = new File(folder);
                if (downloadFolder != null) {
                    if (!downloadFolder.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        downloadFolder.mkdirs();
                    }
                }
                // Overwrites the static folder field with the extras folder.
                LessonDownloader.downloadFolder = downloadFolder;
                try {
                    // Reads extrasMaxIndex each pass and does not test isCancelled;
                    // cancelDownloads does not cancel extrasTask either.
                    for (int i = 0; i <= extrasMaxIndex; i++) {
                        // Indices 13 to 16 name MIDI files; the saved file keeps its extension
                        // from the URL path, so .mid and .midi both stay as given.
                        requestedURL = getExtrasUrl(i);
                        if (requestedURL.contains(".com/s")) {
                            Uri uri = Uri.parse(requestedURL);
                            fileName = uri.getLastPathSegment();
                        }
                        // Built from the same folder string and name that isExtrasDownloaded uses,
                        // so a saved file counts there.
                        File dest = new File(folder + "/" + fileName);
                        if (dest == null || !dest.exists()) {
                            URL url = new URL(FileHost.resolve(requestedURL));
                            URLConnection conection = url.openConnection();
                            conection.connect();
                            int fileLength = conection.getContentLength();
                            InputStream input = null;
                            OutputStream output = null;
                            // Guards deletion of a partial file in the finally block, as in the
                            // other batches.
                            boolean saved = false;
                            try {
                            input = new BufferedInputStream(url.openStream());
                            output = new FileOutputStream(folder + "/" + fileName);
                            byte data[] = new byte[1024];

                            long total = 0;
                            int count;
                            while ((count = input.read(data)) != -1) {
                                total += count;
                                output.write(data, 0, count);
                            }

                            // Flush and close happen before saved becomes true, so an error here
                            // deletes the file as incomplete.
                            output.flush();
                            output.close();
                            input.close();
                            saved = true;
                            } finally {
                                // closeQuietly takes nulls, so this also works when the stream
                                // failed to open and the variable is still null.
                                closeQuietly(output);
                                closeQuietly(input);
                                if (!saved) {
                                    dest.delete();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure ends the loop at that file; files already saved in this batch
                    // stay on disk.
                    e.printStackTrace();
                }
                // Returned in both outcomes, so completion alone does not show whether all 17
                // files arrived.
                return null;
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return downloadFiles((String[]) params);
            }

            // Only calls the base method; nothing in this class cancels extrasTask.
            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(Object result) {
                finishDownload((String) result);
            }

            // Nothing follows an extras batch beyond the base onPostExecute, whose body is empty.
            protected void finishDownload(String result) {
                super.onPostExecute(result);
            }
        };
        // The same API level 11 executor choice as the other batches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            extrasTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            extrasTask.execute("");
        }
    }

    /**
     * Stops the category and lesson-sequence tasks if they are RUNNING, and closes the shared
     * dialog. A task still PENDING is not cancelled, and tutorial, lesson-info and extras tasks
     * are not touched. A cancelled sequence never reaches finishDownload, so currentLesson stays
     * on the lesson that was interrupted, and the next call restarts there.
     */
    public static void cancelDownloads() {
        if (categoryTask != null) {
            // cancel(true) marks the task cancelled and interrupts its worker thread; the loop
            // ends at its next isCancelled test unless an I/O call throws first.
            if (categoryTask.getStatus() == AsyncTask.Status.RUNNING) {
                categoryTask.cancel(true);
            }
        }
        if (lessonTask != null) {
            if (lessonTask.getStatus() == AsyncTask.Status.RUNNING) {
                lessonTask.cancel(true);
            }
        }
        // Dismissed here because cancelled tasks skip finishDownload, which is the only other
        // place the dialog is closed.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Returns true only when every lesson-1 file with a URL exists in lessonsFolder, looking it up
     * under the same name the downloads write. The loop ends at the first absent file and returns
     * false.
     */
    public static boolean isLesson1Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            // mkdirs runs even though this is only a check, so an absent folder is created empty,
            // and the scan then reports false at the first file.
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson1MaxIndex; n++) {
            // 7, 34 and 35 are also the indices getLesson1Url has no case for, so the contains
            // test below would pass over them anyway.
            if (n != 7 && n != 34 && n != 35) {
                String requestedURL = getLesson1Url(n);
                if (requestedURL.contains(".com/s")) {
                    Uri uri = Uri.parse(requestedURL);
                    String fileName = uri.getLastPathSegment();
                    File dest = new File(lessonsFolder + "/" + fileName);
                    // Setting n to lesson1MaxIndex + 1 ends the loop after the n++ step: 43
                    // becomes 44, which fails n <= 42, so checked stays false.
                    if (dest == null || !dest.exists()) {
                        checked = false;
                        n = lesson1MaxIndex + 1;
                    } else checked = true;
                }
            }
        }
        // true means the scan reached the end without a miss and found at least one URL; an index
        // with no URL leaves checked unchanged.
        return checked;
    }

    /**
     * Checks lesson 2's 15 files, at indices 1 to 12 and 15 to 17, in lessonsFolder. Like every
     * isLessonN check, it creates the folder if missing and stops at the first absent file.
     */
    public static boolean isLesson2Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson2MaxIndex; n++) {
            // 13 and 14 have no case in getLesson2Url; indices 0 and 18 to 20 have none either and
            // are dropped by the contains test instead.
            if (n != 13 && n != 14) {
                String requestedURL = getLesson2Url(n);
                if (requestedURL.contains(".com/s")) {
                    Uri uri = Uri.parse(requestedURL);
                    String fileName = uri.getLastPathSegment();
                    File dest = new File(lessonsFolder + "/" + fileName);
                    if (dest == null || !dest.exists()) {
                        checked = false;
                        n = lesson2MaxIndex + 1;
                    } else checked = true;
                }
            }
        }
        return checked;
    }

    /**
     * Checks lesson 3's 15 files, at indices 1 to 11 and 14 to 17; index 0 yields an empty string
     * and is passed over.
     */
    public static boolean isLesson3Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson3MaxIndex; n++) {
            // 12 and 13 are skipped here and also have no case in getLesson3Url, so the result is
            // the same with or without this test.
            if (n != 12 && n != 13) {
                String requestedURL = getLesson3Url(n);
                if (requestedURL.contains(".com/s")) {
                    Uri uri = Uri.parse(requestedURL);
                    String fileName = uri.getLastPathSegment();
                    File dest = new File(lessonsFolder + "/" + fileName);
                    if (dest == null || !dest.exists()) {
                        checked = false;
                        n = lesson3MaxIndex + 1;
                    } else checked = true;
                }
            }
        }
        return checked;
    }

    /**
     * Has no explicit skip list: the contains test alone passes over the nine empty indices, so
     * the result depends on the 7 files at 1, 2, 3, 5, 7, 8 and 15.
     */
    public static boolean isLesson4Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson4MaxIndex; n++) {
            String requestedURL = getLesson4Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson4MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * Lesson 5 tries 26 indices, and 11 of them (1 to 5, 9, 14, 15, 21, 24 and 25) have URLs.
     * Index 1 is the same file as lesson 1 index 27, so a download of lesson 1 into this folder
     * also counts here.
     */
    public static boolean isLesson5Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson5MaxIndex; n++) {
            String requestedURL = getLesson5Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson5MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 27 indices, 21 files; 0, 8, 12, 13, 17 and 18 are empty. Index 5 shares its file with lesson
     * 7 index 3, so either lesson's download fills it.
     */
    public static boolean isLesson6Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson6MaxIndex; n++) {
            String requestedURL = getLesson6Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson6MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 16 indices, 10 files; 0, 6, 8, 9, 12 and 14 are empty. Index 5 names the same listen_to.mp3
     * as lessons 6, 8 and 9.
     */
    public static boolean isLesson7Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson7MaxIndex; n++) {
            String requestedURL = getLesson7Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson7MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 21 indices, 14 files; the empty ones are 0, 4, 7, 8, 11, 12 and 14, and the contains test
     * skips them.
     */
    public static boolean isLesson8Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson8MaxIndex; n++) {
            String requestedURL = getLesson8Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson8MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 14 indices, 10 files; 0, 4, 10 and 11 have no URL. Index 13 is the same file as lesson 3
     * index 14 and lesson 10 index 22.
     */
    public static boolean isLesson9Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson9MaxIndex; n++) {
            String requestedURL = getLesson9Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson9MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 23 indices, 14 files; 0, 5, 8, 10, 11, 13, 14, 19 and 20 are empty.
     */
    public static boolean isLesson10Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson10MaxIndex; n++) {
            String requestedURL = getLesson10Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson10MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 32 indices, 26 files; 0, 5, 6, 17, 25 and 28 are empty. Several of its files, such as
     * real_piano_needed.mp3, also belong to lessons 12 to 16, so they count here if a later lesson
     * fetched them first into the same folder.
     */
    public static boolean isLesson11Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson11MaxIndex; n++) {
            String requestedURL = getLesson11Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson11MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 22 indices, 17 files; 0, 5, 6, 17 and 20 are empty.
     */
    public static boolean isLesson12Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson12MaxIndex; n++) {
            String requestedURL = getLesson12Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson12MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 30 indices, 21 files; 0, 13, 17 to 19, 23 and 25 to 27 are empty.
     */
    public static boolean isLesson13Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson13MaxIndex; n++) {
            String requestedURL = getLesson13Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson13MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * The largest check: 52 indices, 45 files, with 0, 11, 18, 27, 36, 38 and 45 empty. One absent
     * file, for example the one at index 51, still turns the result to false.
     */
    public static boolean isLesson14Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson14MaxIndex; n++) {
            String requestedURL = getLesson14Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson14MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 36 indices, 28 files; 0, 5, 6, 12, 17, 20, 28 and 29 are empty.
     */
    public static boolean isLesson15Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson15MaxIndex; n++) {
            String requestedURL = getLesson15Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson15MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 34 indices, 25 files; 0, 5, 6, 12, 17, 19, 20, 28 and 29 are empty.
     */
    public static boolean isLesson16Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson16MaxIndex; n++) {
            String requestedURL = getLesson16Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson16MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 24 indices, 19 files; 0, 14, 17, 18 and 22 are empty.
     */
    public static boolean isLesson17Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson17MaxIndex; n++) {
            String requestedURL = getLesson17Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson17MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 25 indices, 16 files; 0, 7, 11, 13, 14, 19 and 21 to 23 are empty.
     */
    public static boolean isLesson18Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson18MaxIndex; n++) {
            String requestedURL = getLesson18Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson18MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 21 indices, 18 files; only 0, 7 and 15 are empty. Indices 2 and 3 are the same files as
     * lesson 18 indices 4 and 5.
     */
    public static boolean isLesson19Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson19MaxIndex; n++) {
            String requestedURL = getLesson19Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson19MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * 27 indices, 26 files; every index except 0 has a URL, so all 26 files must exist for true.
     */
    public static boolean isLesson20Downloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lesson20MaxIndex; n++) {
            String requestedURL = getLesson20Url(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lesson20MaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    // Counts the files in the folder instead of checking each tutorial file by name
    public static boolean areTutorialsDownloaded(String tutorialsFolder) {
        // Unlike the other checks, this one does not create the folder, and a missing folder gives
        // false. Any entry counts toward the 72 needed, including subfolders and files written by
        // other batches into the same folder.
        File downloadFolder = new File(tutorialsFolder);
        return downloadFolder != null && downloadFolder.exists() && downloadFolder.listFiles().length >= tutorialMaxIndex;
    }

    /**
     * Checks the 13 lesson-info files. Every index from 0 to 12 has a URL, so all 13 must be
     * present for true, and the folder is created if absent.
     */
    public static boolean isLessonInfoDownloaded(String lessonsFolder) {
        boolean checked = false;
        File downloadFolder = new File(lessonsFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= lessonInfoMaxIndex; n++) {
            String requestedURL = getLessonInfoUrl(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(lessonsFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = lessonInfoMaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * Checks the 17 extras files, all required. The MIDI entries are matched by their full names,
     * .mid or .midi included.
     */
    public static boolean isExtrasDownloaded(String extrasFolder) {
        boolean checked = false;
        File downloadFolder = new File(extrasFolder);
        if (downloadFolder != null) {
            if (!downloadFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFolder.mkdirs();
            }
        }
        for (int n = 0; n <= extrasMaxIndex; n++) {
            String requestedURL = getExtrasUrl(n);
            if (requestedURL.contains(".com/s")) {
                Uri uri = Uri.parse(requestedURL);
                String fileName = uri.getLastPathSegment();
                File dest = new File(extrasFolder + "/" + fileName);
                if (dest == null || !dest.exists()) {
                    checked = false;
                    n = extrasMaxIndex + 1;
                } else checked = true;
            }
        }
        return checked;
    }

    /**
     * Starts the download of currentLesson and, through finishDownload, moves on to the next
     * lesson after each batch that ends without an exception, until currentLesson reaches 21. Each
     * step is a new AsyncTask started from onPostExecute, so this method returns at once. A lesson
     * already fully on disk passes with no network requests, so calling again after a failure
     * resumes at the lesson that failed.
     */
    public static void downloadLessonSequence(final String folder, final Context context) {
        // 21 is one past the last lesson. Within this class nothing resets currentLesson, so after
        // lesson 20 has completed, every later call only shows this toast.
        if (currentLesson == 21) {
            Toast.makeText(context, context.getResources().getString(R.string.complete_lesson_twenty), Toast.LENGTH_LONG).show();
        } else {
            // The same pairs as in downloadCategory, keyed by currentLesson; for example, lesson
            // 14 uses totalItems 37 with loop bound 51.
            if (currentLesson == 1) {
                totalItems = 40;
                lastIndex = lesson1MaxIndex;
            } else if (currentLesson == 2) {
                totalItems = 11;
                lastIndex = lesson2MaxIndex;
            } else if (currentLesson == 3) {
                totalItems = 13;
                lastIndex = lesson3MaxIndex;
            } else if (currentLesson == 4) {
                totalItems = 4;
                lastIndex = lesson4MaxIndex;
            } else if (currentLesson == 5) {
                totalItems = 4;
                lastIndex = lesson5MaxIndex;
            } else if (currentLesson == 6) {
                totalItems = 21;
                lastIndex = lesson6MaxIndex;
            } else if (currentLesson == 7) {
                totalItems = 8;
                lastIndex = lesson7MaxIndex;
            } else if (currentLesson == 8) {
                totalItems = 12;
                lastIndex = lesson8MaxIndex;
            } else if (currentLesson == 9) {
                totalItems = 7;
                lastIndex = lesson9MaxIndex;
            } else if (currentLesson == 10) {
                totalItems = 13;
                lastIndex = lesson10MaxIndex;
            } else if (currentLesson == 11) {
                totalItems = 25;
                lastIndex = lesson11MaxIndex;
            } else if (currentLesson == 12) {
                totalItems = 10;
                lastIndex = lesson12MaxIndex;
            } else if (currentLesson == 13) {
                totalItems = 16;
                lastIndex = lesson13MaxIndex;
            } else if (currentLesson == 14) {
                totalItems = 37;
                lastIndex = lesson14MaxIndex;
            } else if (currentLesson == 15) {
                totalItems = 19;
                lastIndex = lesson15MaxIndex;
            } else if (currentLesson == 16) {
                totalItems = 9;
                lastIndex = lesson16MaxIndex;
            } else if (currentLesson == 17) {
                totalItems = 15;
                lastIndex = lesson17MaxIndex;
            } else if (currentLesson == 18) {
                totalItems = 12;
                lastIndex = lesson18MaxIndex;
            } else if (currentLesson == 19) {
                totalItems = 14;
                lastIndex = lesson19MaxIndex;
            } else if (currentLesson == 20) {
                totalItems = 24;
                lastIndex = lesson20MaxIndex;
            }

            // Copied so that a later download changing the statics does not move this task's bound.
            final int lessonLastIndex = lastIndex;
            // Built on the raw AsyncTask type like the category task; its Object hooks cast and
            // forward to downloadFiles, updateProgress and finishDownload.
            lessonTask = new AsyncTask() {

                // Do the long-running work in here
                protected String downloadFiles(String... params) {
                    String requestedURL = "";
                    // The local folder shadows the static field; a failed mkdirs shows up when the
                    // first output file cannot be opened, which ends this lesson as failed.
                    File downloadFolder = new File(folder);
                    if (downloadFolder != null) {
                        if (!downloadFolder.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            downloadFolder.mkdirs();
                        }
                    }
                    // Publishes this lesson's folder; since each lesson of a sequence uses the
                    // same folder argument, the value stays the same across the chain.
                    LessonDownloader.downloadFolder = downloadFolder;
                    // Kept across indices so an empty URL reuses the last name and is skipped by
                    // the exists test; at index 0 the empty name points at the folder itself.
                    String fileName = "";
                    // A single try around the loop: the first exception returns "failed", which
                    // stops the chain in finishDownload without advancing currentLesson.
                    try {
                        // currentLesson is read again for every index, and in this class only
                        // finishDownload changes it, after this loop has ended, so one batch stays
                        // on one lesson.
                        for (int i = 0; i <= lessonLastIndex && !isCancelled(); i++) {
                            // Read by updateProgress; for lesson 9 with totalItems 7, index 3
                            // gives 300 / 7 = 42%.
                            currentItem = i;
                            if (currentLesson == 1) {
                                requestedURL = getLesson1Url(i);
                            } else if (currentLesson == 2) {
                                requestedURL = getLesson2Url(i);
                            } else if (currentLesson == 3) {
                                requestedURL = getLesson3Url(i);
                            } else if (currentLesson == 4) {
                                requestedURL = getLesson4Url(i);
                            } else if (currentLesson == 5) {
                                requestedURL = getLesson5Url(i);
                            } else if (currentLesson == 6) {
                                requestedURL = getLesson6Url(i);
                            } else if (currentLesson == 7) {
                                requestedURL = getLesson7Url(i);
                            } else if (currentLesson == 8) {
                                requestedURL = getLesson8Url(i);
                            } else if (currentLesson == 9) {
                                requestedURL = getLesson9Url(i);
                            } else if (currentLesson == 10) {
                                requestedURL = getLesson10Url(i);
                            } else if (currentLesson == 11) {
                                requestedURL = getLesson11Url(i);
                            } else if (currentLesson == 12) {
                                requestedURL = getLesson12Url(i);
                            } else if (currentLesson == 13) {
                                requestedURL = getLesson13Url(i);
                            } else if (currentLesson == 14) {
                                requestedURL = getLesson14Url(i);
                            } else if (currentLesson == 15) {
                                requestedURL = getLesson15Url(i);
                            } else if (currentLesson == 16) {
                                requestedURL = getLesson16Url(i);
                            } else if (currentLesson == 17) {
                                requestedURL = getLesson17Url(i);
                            } else if (currentLesson == 18) {
                                requestedURL = getLesson18Url(i);
                            } else if (currentLesson == 19) {
                                requestedURL = getLesson19Url(i);
                            } else if (currentLesson == 20) {
                                requestedURL = getLesson20Url(i);
                            }
                            // Only URLs containing ".com/s" produce a name, and getLastPathSegment
                            // drops the query, so the stored name ends in .mp3.
                            if (requestedURL.contains(".com/s")) {
                                Uri uri = Uri.parse(requestedURL);
                                fileName = uri.getLastPathSegment();
                            }
                            // Same path rule as isLessonNDownloaded, which is why a lesson checked
                            // as complete makes no requests here.
                            File dest = new File(folder + "/" + fileName);
                            // Skipping present files is what lets a rerun pass quickly through
                            // finished lessons. For example, congrats_brother_john.mp3 appears in
                            // lessons 10, 11, 12 and others, and is fetched only once per folder.
                            if (dest == null || !dest.exists()) {
                                // Opened through FileHost.resolve like every batch; this first
                                // connection is used only for the content length.
                                URL url = new URL(FileHost.resolve(requestedURL));
                                URLConnection conection = url.openConnection();
                                conection.connect();
                                // -1 when the length is unknown, which leaves the bar unchanged
                                // for this file.
                                int fileLength = conection.getContentLength();
                                InputStream input = null;
                                OutputStream output = null;
                                // Stays false unless the file is completely written and closed;
                                // otherwise the finally block deletes it.
                                boolean saved = false;
                                try {
                                // Both streams are opened inside the try so the finally block can
                                // close whichever one exists.
                                input = new BufferedInputStream(url.openStream());
                                output = new FileOutputStream(folder + "/" + fileName);
                                byte data[] = new byte[1024];

                                long total = 0;
                                int count;
                                // Copies the body in chunks of up to 1024 bytes until read returns
                                // -1.
                                while ((count = input.read(data)) != -1) {
                                    total += count;
                                    // Publishes this file's percent after each chunk; the long
                                    // total keeps total * 100 from overflowing an int.
                                    if (fileLength > 0) {
                                        publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
                                    }
                                    output.write(data, 0, count);
                                }

                                // The explicit flush and closes come before saved is set; the
                                // closeQuietly calls that follow have no effect on streams already
                                // closed.
                                output.flush();
                                output.close();
                                input.close();
                                saved = true;
                                } finally {
                                    // Always runs, so a failure mid-file removes the partial file
                                    // before the exception reaches the outer catch.
                                    closeQuietly(output);
                                    closeQuietly(input);
                                    if (!saved) {
                                        dest.delete();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // The lesson stops at this file; files already saved stay, and a later
                        // call starts again from this lesson.
                        e.printStackTrace();
                        return "failed";
                    }
                    return null;
                }

                // The same split as the category dialog, with the lesson number added to the
                // message. For example, lesson 3 at index 6 with totalItems 13 shows the lesson
                // string, 3 and 46%.
                protected void updateProgress(Integer... progress) {
                    progressDialog.setProgress(progress[0]);
                    // Clamped to 100, so lesson 1 at indices 40 to 42 shows the completing text
                    // with the lesson number.
                    percentDone = percent(currentItem, totalItems);
                    if (percentDone == 100) {
                        progressDialog.setMessage(context.getResources().getString(R.string.completing) + " " + context.getResources().getString(R.string.lesson) + " " + currentLesson + ".. " + context.getResources().getString(R.string.just_a_moment));
                    } else {
                        progressDialog.setMessage(context.getResources().getString(R.string.lesson) + " " + currentLesson + ".. " + percentDone + "%... " + context.getResources().getString(R.string.just_a_moment));
                    }
                }

                // Builds a fresh dialog for each lesson of the sequence and stores it in the
                // shared field; the previous lesson's dialog was dismissed just before.
                @Override
                protected void onPreExecute() {
                    // Setting up the dialog is wrapped so that a failure to create or show it is
                    // printed and the download still starts.
                    try {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage(context.getResources().getString(R.string.lesson) + " " + currentLesson + "... 0%... " + context.getResources().getString(R.string.just_a_moment));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        // A back press closes the dialog but not the task; only cancelDownloads
                        // stops the sequence.
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs on a worker thread; params is not read by downloadFiles.
                @Override
                protected Object doInBackground(Object[] params) {
                    return downloadFiles((String[]) params);
                }

                // values is the one-element Integer array that downloadFiles publishes for each
                // chunk.
                @Override
                protected void onProgressUpdate(Object[] values) {
                    updateProgress((Integer[]) values);
                }

                // After a cancel, AsyncTask calls this instead of onPostExecute, so the chain
                // stops and currentLesson stays on the cancelled lesson.
                @Override
                protected void onCancelled() {
                    super.onCancelled();
                }

                // Runs on the main thread after downloadFiles returns, with null on success or
                // "failed".
                @Override
                protected void onPostExecute(Object result) {
                    finishDownload((String) result);
                }

                // The dialog is dismissed first because the next step's onPreExecute overwrites
                // progressDialog with a new dialog, after which this one could no longer be
                // reached.
                protected void finishDownload(String result) {
                    super.onPostExecute(result);
                    progressDialog.dismiss();
                    // lessonTask still refers to this task here, since the next lesson's task is
                    // assigned only inside the call below.
                    if (lessonTask != null) {
                        if (lessonTask.getStatus() == AsyncTask.Status.RUNNING) {
                            lessonTask.cancel(true);
                        }
                    }

                    // A lesson whose batch stopped on an exception stops the sequence here, so a
                    // later call retries it.
                    if (result != null) {
                        return;
                    }
                    // Advances to the next lesson and starts it at once. At 21, the call shows the
                    // completion toast instead of starting a task.
                    currentLesson = currentLesson + 1;
                    downloadLessonSequence(folder, context);
                }
            };

            // The same executor choice as the other batches; each lesson of the sequence is its
            // own task, run one after another.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                // This was in 3.0 and up
                lessonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            } else {
                // This is pre-3.0
                lessonTask.execute("");
            }
        }
    }

    /**
     * Maps a tutorial index to its URL, or to an empty string for 7, 34, 35 and any index outside
     * 0 to 72. Indices 0 to 42 return the same URLs as getLesson1Url, 43 to 57 repeat
     * getLesson2Url's entries, and 58 to 72 repeat getLesson3Url's, with 70 to 72 holding lesson
     * 3's indices 17, 15 and 16 in that order.
     */
    public static String getTutorialUrl(int tutorialItem) {
        String requestedURL = "";
        switch (tutorialItem) {
            case (0):
                requestedURL = "https://www.dropbox.com/s/caabduphf4kbluj/lesson_one.mp3?dl=1";
                break;
            case (1):
                requestedURL = "https://www.dropbox.com/s/2u3ui4ghme6n6yc/fingers_numbers.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/s2cuk42ujw2rpxw/the_thumb_is.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/1mf0jrstnbxl4fj/move_each_finger.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/zgwaidg07ifk4t6/the_keyboard.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/pnrvc2s7hx23ldc/the_keyboard_is.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/lcz0c0jwncvombd/the_black_keys_are.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/8p2b1jcc73pp4df/you_can_use_nav.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/8hcv76g9ojkjpiq/play_from_left.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/h2vhdrfzrncb81o/play_two_black_keys.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/ue6urldx3dpanwa/play_three_black_keys.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/ksfeoywmst2vu1z/name_that_key.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/tappmnyakj3syf2/piano_keys_are.mp3?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/766nswpqtdtrpp3/play_all_a.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/6lm1634zb3nb5vd/play_all_b.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/shkz51w88usm6wb/play_all_c.mp3?dl=1";
                break;
            case (17):
                requestedURL = "https://www.dropbox.com/s/i62yclsx2njz98d/play_all_d.mp3?dl=1";
                break;
            case (18):
                requestedURL = "https://www.dropbox.com/s/cec7q7lotqfh4p5/play_all_e.mp3?dl=1";
                break;
            case (19):
                requestedURL = "https://www.dropbox.com/s/ctsj854w7xlk1b1/play_all_f.mp3?dl=1";
                break;
            case (20):
                requestedURL = "https://www.dropbox.com/s/qn9y164qmczob9j/play_all_g.mp3?dl=1";
                break;
            case (21):
                requestedURL = "https://www.dropbox.com/s/qk0sr9guycppxa8/right_hand_c_position.mp3?dl=1";
                break;
            case (22):
                requestedURL = "https://www.dropbox.com/s/3ztu6tbqyoutsbh/the_first_finger.mp3?dl=1";
                break;
            case (23):
                requestedURL = "https://www.dropbox.com/s/fen3s22agj4maoz/let_the_remaining.mp3?dl=1";
                break;
            case (24):
                requestedURL = "https://www.dropbox.com/s/3dkdx5lp6xdnbzp/the_names_of_the_five.mp3?dl=1";
                break;
            case (25):
                requestedURL = "https://www.dropbox.com/s/uc12suxi0crqgz3/notes_for_this.mp3?dl=1";
                break;
            case (26):
                requestedURL = "https://www.dropbox.com/s/8u35vfrm38fqgta/the_treble_clef.mp3?dl=1";
                break;
            case (27):
                requestedURL = "https://www.dropbox.com/s/c5ojpcc26vqucso/the_treble_staff_has.mp3?dl=1";
                break;
            case (28):
                requestedURL = "https://www.dropbox.com/s/qb0trprpd6pui31/middle_c.mp3?dl=1";
                break;
            case (29):
                requestedURL = "https://www.dropbox.com/s/gww9w7n7kyiecg1/d_is_written.mp3?dl=1";
                break;
            case (30):
                requestedURL = "https://www.dropbox.com/s/fiiywrcw5n9wpmv/each_next_higher.mp3?dl=1";
                break;
            case (31):
                requestedURL = "https://www.dropbox.com/s/j3lif7kq67b1exj/right_hand_warm_up.mp3?dl=1";
                break;
            case (32):
                requestedURL = "https://www.dropbox.com/s/m49tnd67n21c6aw/play_the_following_warm_up.mp3?dl=1";
                break;
            case (33):
                requestedURL = "https://www.dropbox.com/s/qyzzp2nvlw6w6at/say_the_name_of.mp3?dl=1";
                break;
            case (36):
                requestedURL = "https://www.dropbox.com/s/w1pjono5x2pahi4/quarter_and_half_notes.mp3?dl=1";
                break;
            case (37):
                requestedURL = "https://www.dropbox.com/s/q2lw9wvfbfe3k8v/music_is_made.mp3?dl=1";
                break;
            case (38):
                requestedURL = "https://www.dropbox.com/s/fwzinjt4mecd1j6/we_write_those.mp3?dl=1";
                break;
            case (39):
                requestedURL = "https://www.dropbox.com/s/ltfeik007l61rgf/the_quarter_note.mp3?dl=1";
                break;
            case (40):
                requestedURL = "https://www.dropbox.com/s/q2cjf5k74qvp09z/the_half_note.mp3?dl=1";
                break;
            case (41):
                requestedURL = "https://www.dropbox.com/s/g07rh0fkdagqi2o/play_ode_to_joy.mp3?dl=1";
                break;
            case (42):
                requestedURL = "https://www.dropbox.com/s/0xn4ercd6a61fx5/theme_from_beethoven.mp3?dl=1";
                break;
            case (43):
                requestedURL = "https://www.dropbox.com/s/j4coxgjhrt48h46/left_hand_c_position.mp3?dl=1";
                break;
            case (44):
                requestedURL = "https://www.dropbox.com/s/byr0eqo1eq9vjsz/the_fifth_finger.mp3?dl=1";
                break;
            case (45):
                requestedURL = "https://www.dropbox.com/s/fen3s22agj4maoz/let_the_remaining.mp3?dl=1";
                break;
            case (46):
                requestedURL = "https://www.dropbox.com/s/ai652tpcdmlngmf/the_names_of_the_five_left.mp3?dl=1";
                break;
            case (47):
                requestedURL = "https://www.dropbox.com/s/jn3tkujnoc3mnbd/notes_for_this_left.mp3?dl=1";
                break;
            case (48):
                requestedURL = "https://www.dropbox.com/s/homecbbev138x69/the_bass_clef.mp3?dl=1";
                break;
            case (49):
                requestedURL = "https://www.dropbox.com/s/klk2s4lmd9eqvbw/the_bass_staff_has.mp3?dl=1";
                break;
            case (50):
                requestedURL = "https://www.dropbox.com/s/fcrswv1usaykqbj/the_c_played_by.mp3?dl=1";
                break;
            case (51):
                requestedURL = "https://www.dropbox.com/s/fiiywrcw5n9wpmv/each_next_higher.mp3?dl=1";
                break;
            case (52):
                requestedURL = "https://www.dropbox.com/s/z1ws8slv6pb65p7/left_hand_warm_up.mp3?dl=1";
                break;
            case (53):
                requestedURL = "https://www.dropbox.com/s/m49tnd67n21c6aw/play_the_following_warm_up.mp3?dl=1";
                break;
            case (54):
                requestedURL = "https://www.dropbox.com/s/qyzzp2nvlw6w6at/say_the_name_of.mp3?dl=1";
                break;
            case (55):
                requestedURL = "https://www.dropbox.com/s/tkk1o594czwwo2q/the_whole_note.mp3?dl=1";
                break;
            case (56):
                requestedURL = "https://www.dropbox.com/s/mahrng22x8i4ect/play_aura_lee.mp3?dl=1";
                break;
            case (57):
                requestedURL = "https://www.dropbox.com/s/z6xn55zmveyvgw6/this_aura_lee.mp3?dl=1";
                break;
            case (58):
                requestedURL = "https://www.dropbox.com/s/xj074bbikcjuraf/right_left_hand_position.mp3?dl=1";
                break;
            case (59):
                requestedURL = "https://www.dropbox.com/s/80ms9nx35t0y86i/the_grand_staff.mp3?dl=1";
                break;
            case (60):
                requestedURL = "https://www.dropbox.com/s/fv75vebz9yhk596/the_grand_staff_info.mp3?dl=1";
                break;
            case (61):
                requestedURL = "https://www.dropbox.com/s/x6fy9ynjrnvmnud/time_signature_title.mp3?dl=1";
                break;
            case (62):
                requestedURL = "https://www.dropbox.com/s/di975ryg6ajh4cf/time_signature.mp3?dl=1";
                break;
            case (63):
                requestedURL = "https://www.dropbox.com/s/mejxhc33ta6spx8/four_means.mp3?dl=1";
                break;
            case (64):
                requestedURL = "https://www.dropbox.com/s/t4sjoji0b0bqm2w/four_means_two.mp3?dl=1";
                break;
            case (65):
                requestedURL = "https://www.dropbox.com/s/yi7h8m1a13vg3f4/the_top_number.mp3?dl=1";
                break;
            case (66):
                requestedURL = "https://www.dropbox.com/s/pj5hr1wfw1r5won/the_bottom_number.mp3?dl=1";
                break;
            case (67):
                requestedURL = "https://www.dropbox.com/s/zco2ku0iimen3qs/playing_on_grand.mp3?dl=1";
                break;
            case (68):
                requestedURL = "https://www.dropbox.com/s/01vnj73nh3u4fjf/only_the_starting.mp3?dl=1";
                break;
            case (69):
                requestedURL = "https://www.dropbox.com/s/ihnl59savaz81s7/play_again.mp3?dl=1";
                break;
            case (70):
                requestedURL = "https://www.dropbox.com/s/snk3752ul5ye8w3/play_mexican_hat_dance.mp3?dl=1";
                break;
            case (71):
                requestedURL = "https://www.dropbox.com/s/l3z6eokr04tcndt/remember_time_signature.mp3?dl=1";
                break;
            case (72):
                requestedURL = "https://www.dropbox.com/s/4gxwduoqum3dyme/play_count_sing.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Returns a URL for each index from 0 to 12 and an empty string for any other index, which
     * callers treat as no file.
     */
    public static String getLessonInfoUrl(int lessonInfoItem) {
        String requestedURL = "";
        switch (lessonInfoItem) {
            case (0):
                requestedURL = "https://www.dropbox.com/s/p158b9ifjq9pbyq/lesson_two_info.mp3?dl=1";
                break;
            case (1):
                requestedURL = "https://www.dropbox.com/s/0vxfkxkl7p9zk5m/aura_lee.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/o4sd5nt9fsxg6ij/lesson_three_info.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/3oe8hwgaqwtnu3g/mexican_hat_dance.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/gx1z6dwvj8mc88c/lesson_four_info.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/cm6cnuamq7bt3l7/lesson_five_info.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/0puuwyjm9f7159n/lesson_six_info.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/ri635cdf13ilcp8/what_number_of_counts.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/jjz6jwildhbllb6/add_one_g.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/tft31zvtf221875/lesson_seven_info.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/3qxoo2uel6xg6tw/lesson_eight_info.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/ay2zelf213mgbnp/lesson_nine_info.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/vvehvqigyj7wgvg/lesson_ten_info.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Returns a URL for each index from 0 to 16 and an empty string otherwise; 13 to 16 point at
     * MIDI files, and the others point at mp3 files.
     */
    public static String getExtrasUrl(int extrasItem) {
        String requestedURL = "";
        switch (extrasItem) {
            case (0):
                requestedURL = "https://www.dropbox.com/s/hqeebenjmgrlh6e/lesson_eleven_info.mp3?dl=1";
                break;
            case (1):
                requestedURL = "https://www.dropbox.com/s/a86li4odi5vfpo3/lesson_twelve_info.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/1v3rl44w1vna0f0/lesson_thirteen_info.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/ykzultuumthefw9/lesson_fourteen_info.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/1tw04trzmlizkyt/lesson_fifteen_info.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/effl9jt1knjrry0/lesson_sixteen_info.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/pg3ai4gyrwugkf9/lesson_seventeen_info.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/40z4tz3v5v11u2j/lesson_eighteen_info.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/tey20vg9uy9tm9z/lesson_nineteen_info.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/3qmooit4krte7au/lesson_twenty_info.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/yfwacginqcr1wgp/the_bandleader.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/aceliotajl6k37k/love_somebody_sound.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/tnl84ns2hec6vsn/a_friend_like_you.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/83inglmf257sama/when_the_saints.mid?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/gthnto3xt8i80px/waltzing_matilda.mid?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/m378i1zstbvw6g3/maryan.midi?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/ahi74we9vpuz3g4/merrily_we_roll_pno.mid?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Returns an empty string for 7, 34, 35 and for indices outside 0 to 42; these are the indices
     * isLesson1Downloaded skips. All 40 URLs also appear in getTutorialUrl.
     */
    public static String getLesson1Url(int lesson1Item) {
        String requestedURL = "";
        switch (lesson1Item) {
            case (0):
                requestedURL = "https://www.dropbox.com/s/caabduphf4kbluj/lesson_one.mp3?dl=1";
                break;
            case (1):
                requestedURL = "https://www.dropbox.com/s/2u3ui4ghme6n6yc/fingers_numbers.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/s2cuk42ujw2rpxw/the_thumb_is.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/1mf0jrstnbxl4fj/move_each_finger.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/zgwaidg07ifk4t6/the_keyboard.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/pnrvc2s7hx23ldc/the_keyboard_is.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/lcz0c0jwncvombd/the_black_keys_are.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/8p2b1jcc73pp4df/you_can_use_nav.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/8hcv76g9ojkjpiq/play_from_left.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/h2vhdrfzrncb81o/play_two_black_keys.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/ue6urldx3dpanwa/play_three_black_keys.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/ksfeoywmst2vu1z/name_that_key.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/tappmnyakj3syf2/piano_keys_are.mp3?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/766nswpqtdtrpp3/play_all_a.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/6lm1634zb3nb5vd/play_all_b.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/shkz51w88usm6wb/play_all_c.mp3?dl=1";
                break;
            case (17):
                requestedURL = "https://www.dropbox.com/s/i62yclsx2njz98d/play_all_d.mp3?dl=1";
                break;
            case (18):
                requestedURL = "https://www.dropbox.com/s/cec7q7lotqfh4p5/play_all_e.mp3?dl=1";
                break;
            case (19):
                requestedURL = "https://www.dropbox.com/s/ctsj854w7xlk1b1/play_all_f.mp3?dl=1";
                break;
            case (20):
                requestedURL = "https://www.dropbox.com/s/qn9y164qmczob9j/play_all_g.mp3?dl=1";
                break;
            case (21):
                requestedURL = "https://www.dropbox.com/s/qk0sr9guycppxa8/right_hand_c_position.mp3?dl=1";
                break;
            case (22):
                requestedURL = "https://www.dropbox.com/s/3ztu6tbqyoutsbh/the_first_finger.mp3?dl=1";
                break;
            case (23):
                requestedURL = "https://www.dropbox.com/s/fen3s22agj4maoz/let_the_remaining.mp3?dl=1";
                break;
            case (24):
                requestedURL = "https://www.dropbox.com/s/3dkdx5lp6xdnbzp/the_names_of_the_five.mp3?dl=1";
                break;
            case (25):
                requestedURL = "https://www.dropbox.com/s/uc12suxi0crqgz3/notes_for_this.mp3?dl=1";
                break;
            case (26):
                requestedURL = "https://www.dropbox.com/s/8u35vfrm38fqgta/the_treble_clef.mp3?dl=1";
                break;
            case (27):
                requestedURL = "https://www.dropbox.com/s/c5ojpcc26vqucso/the_treble_staff_has.mp3?dl=1";
                break;
            case (28):
                requestedURL = "https://www.dropbox.com/s/qb0trprpd6pui31/middle_c.mp3?dl=1";
                break;
            case (29):
                requestedURL = "https://www.dropbox.com/s/gww9w7n7kyiecg1/d_is_written.mp3?dl=1";
                break;
            case (30):
                requestedURL = "https://www.dropbox.com/s/fiiywrcw5n9wpmv/each_next_higher.mp3?dl=1";
                break;
            case (31):
                requestedURL = "https://www.dropbox.com/s/j3lif7kq67b1exj/right_hand_warm_up.mp3?dl=1";
                break;
            case (32):
                requestedURL = "https://www.dropbox.com/s/m49tnd67n21c6aw/play_the_following_warm_up.mp3?dl=1";
                break;
            case (33):
                requestedURL = "https://www.dropbox.com/s/qyzzp2nvlw6w6at/say_the_name_of.mp3?dl=1";
                break;
            case (36):
                requestedURL = "https://www.dropbox.com/s/w1pjono5x2pahi4/quarter_and_half_notes.mp3?dl=1";
                break;
            case (37):
                requestedURL = "https://www.dropbox.com/s/q2lw9wvfbfe3k8v/music_is_made.mp3?dl=1";
                break;
            case (38):
                requestedURL = "https://www.dropbox.com/s/fwzinjt4mecd1j6/we_write_those.mp3?dl=1";
                break;
            case (39):
                requestedURL = "https://www.dropbox.com/s/ltfeik007l61rgf/the_quarter_note.mp3?dl=1";
                break;
            case (40):
                requestedURL = "https://www.dropbox.com/s/q2cjf5k74qvp09z/the_half_note.mp3?dl=1";
                break;
            case (41):
                requestedURL = "https://www.dropbox.com/s/g07rh0fkdagqi2o/play_ode_to_joy.mp3?dl=1";
                break;
            case (42):
                requestedURL = "https://www.dropbox.com/s/0xn4ercd6a61fx5/theme_from_beethoven.mp3?dl=1";
                break;

        }
        return requestedURL;
    }

    /**
     * Has no case for 0, 13 or 14, nor for anything above 17, so 15 of lesson 2's 21 indices carry
     * a URL.
     */
    public static String getLesson2Url(int lesson2Item) {
        String requestedURL = "";
        switch (lesson2Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/j4coxgjhrt48h46/left_hand_c_position.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/byr0eqo1eq9vjsz/the_fifth_finger.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/fen3s22agj4maoz/let_the_remaining.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/ai652tpcdmlngmf/the_names_of_the_five_left.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/jn3tkujnoc3mnbd/notes_for_this_left.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/homecbbev138x69/the_bass_clef.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/klk2s4lmd9eqvbw/the_bass_staff_has.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/fcrswv1usaykqbj/the_c_played_by.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/fiiywrcw5n9wpmv/each_next_higher.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/z1ws8slv6pb65p7/left_hand_warm_up.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/m49tnd67n21c6aw/play_the_following_warm_up.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/qyzzp2nvlw6w6at/say_the_name_of.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/tkk1o594czwwo2q/the_whole_note.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/mahrng22x8i4ect/play_aura_lee.mp3?dl=1";
                break;
            case (17):
                requestedURL = "https://www.dropbox.com/s/z6xn55zmveyvgw6/this_aura_lee.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Cases 1 to 11 and 14 to 17 give URLs; 0, 12 and 13 return an empty string.
     */
    public static String getLesson3Url(int lesson3Item) {
        String requestedURL = "";
        switch (lesson3Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/xj074bbikcjuraf/right_left_hand_position.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/80ms9nx35t0y86i/the_grand_staff.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/fv75vebz9yhk596/the_grand_staff_info.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/x6fy9ynjrnvmnud/time_signature_title.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/di975ryg6ajh4cf/time_signature.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/mejxhc33ta6spx8/four_means.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/t4sjoji0b0bqm2w/four_means_two.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/yi7h8m1a13vg3f4/the_top_number.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/pj5hr1wfw1r5won/the_bottom_number.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/zco2ku0iimen3qs/playing_on_grand.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/01vnj73nh3u4fjf/only_the_starting.mp3?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/ihnl59savaz81s7/play_again.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/l3z6eokr04tcndt/remember_time_signature.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/4gxwduoqum3dyme/play_count_sing.mp3?dl=1";
                break;
            case (17):
                requestedURL = "https://www.dropbox.com/s/snk3752ul5ye8w3/play_mexican_hat_dance.mp3?dl=1";
                break;

        }
        return requestedURL;
    }

    /**
     * Only 1, 2, 3, 5, 7, 8 and 15 give URLs; the first three repeat lesson 3 files, and 5 shares
     * its file with lesson 5.
     */
    public static String getLesson4Url(int lesson4Item) {
        String requestedURL = "";
        switch (lesson4Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/l3z6eokr04tcndt/remember_time_signature.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/yi7h8m1a13vg3f4/the_top_number.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/pj5hr1wfw1r5won/the_bottom_number.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/3bh0qdgpc3ve41r/quiz.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/o2303icmzg4z18t/bar_lines.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/t5hzcvj91svtpnn/each_measure_in_time.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/podshuf41twp46k/congrats_writing_time.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Eleven indices give URLs. Most of them, such as 1 to 4, 14 and 15, repeat files from lessons
     * 1 and 2, so they are often already present.
     */
    public static String getLesson5Url(int lesson5Item) {
        String requestedURL = "";
        switch (lesson5Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/c5ojpcc26vqucso/the_treble_staff_has.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/qb0trprpd6pui31/middle_c.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/gww9w7n7kyiecg1/d_is_written.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/fiiywrcw5n9wpmv/each_next_higher.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/3bh0qdgpc3ve41r/quiz.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/ezid0l95xg3666a/notes_spaces_on_lines.mp3?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/klk2s4lmd9eqvbw/the_bass_staff_has.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/fcrswv1usaykqbj/the_c_played_by.mp3?dl=1";
                break;
            case (21):
                requestedURL = "https://www.dropbox.com/s/iy3zndx36oiaa9u/congrats_great_job.mp3?dl=1";
                break;
            case (24):
                requestedURL = "https://www.dropbox.com/s/4zqn6avroerph4i/name_notes_below.mp3?dl=1";
                break;
            case (25):
                requestedURL = "https://www.dropbox.com/s/33zi3e53oaq0lpt/number_notes_below.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Twenty-one cases between 1 and 26; 0, 8, 12, 13, 17 and 18 return an empty string.
     */
    public static String getLesson6Url(int lesson6Item) {
        String requestedURL = "";
        switch (lesson6Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/u9ers5053iqd3ri/melodic_intervals.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/hkn0rwckegid6zj/distances_between.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/w9p8glqfd1sqs2j/these_intervals.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/zct0x3xtjkockwj/notes_played.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/pmsitcn8w6nj1cs/we_call_the_intervals.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/3noaa2ih5vsern5/play_these.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/rczv2ngmcw57opk/listen_to.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/mvtyx8hxx0un8ib/dynamic_signs.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/qu5i4y2tnju4ruq/the_ff_contains.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/tabvnhrtb7pcvn5/au_claire.mp3?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/5gtl0tfztghgbi4/congrats_au_claire.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/12gi4z855tzxrrs/tisket_tasket.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/vyrz2hzhswh25ca/mf.mp3?dl=1";
                break;
            case (19):
                requestedURL = "https://www.dropbox.com/s/3dbsxqe5f2otns0/measuring_melodic.mp3?dl=1";
                break;
            case (20):
                requestedURL = "https://www.dropbox.com/s/6jo0zx6qavcuyxa/the_distance.mp3?dl=1";
                break;
            case (21):
                requestedURL = "https://www.dropbox.com/s/yuai2cfjfh8a2ll/seconds_go_from.mp3?dl=1";
                break;
            case (22):
                requestedURL = "https://www.dropbox.com/s/t66zkxjuk1tqtd8/or_from.mp3?dl=1";
                break;
            case (23):
                requestedURL = "https://www.dropbox.com/s/lhfwwssl3xqnev8/when_you_skip.mp3?dl=1";
                break;
            case (24):
                requestedURL = "https://www.dropbox.com/s/3t99t427bs8gkf1/thirds_go_from.mp3?dl=1";
                break;
            case (25):
                requestedURL = "https://www.dropbox.com/s/3kewdnm6gar1ost/or_from_space.mp3?dl=1";
                break;
            case (26):
                requestedURL = "https://www.dropbox.com/s/dyy19ewgetwl0q7/study_intervals.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Ten cases; 3, 5 and 15 repeat lesson 6's files, so a folder holding lesson 6 already has
     * them.
     */
    public static String getLesson7Url(int lesson7Item) {
        String requestedURL = "";
        switch (lesson7Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/9ptd4e8jbknbr13/harmonic_intervals.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/50m29v2csavioxr/notes_played_together.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/pmsitcn8w6nj1cs/we_call_the_intervals.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/hsylkp7dhsg9dv4/play_harmonic.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/rczv2ngmcw57opk/listen_to.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/2j3awumu294l3wj/play_rockin.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/qwcecgjbfbilici/congrats_rockin.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/8uodvbk5hgox16o/measuring_harmonic.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/4vu8gsvxqsbz0xf/say_the_name_of_interval.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/dyy19ewgetwl0q7/study_intervals.mp3?dl=1";
                break;

        }
        return requestedURL;
    }

    /**
     * Fourteen cases; 3 repeats the listen_to.mp3 used in lessons 6, 7 and 9, and 20 repeats
     * lesson 6 index 25.
     */
    public static String getLesson8Url(int lesson8Item) {
        String requestedURL = "";
        switch (lesson8Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/1jvuuexsvif8pzl/measuring_melodic_fourths.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/sl9mzwt5yt7vru4/play_these_melodic_fourths.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/rczv2ngmcw57opk/listen_to.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/0sp1gipgi7h7ijm/good_king_wenceslas.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/b9i1o2plw3zc5ge/find_the_fourths.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/vyziqlh67c11y1f/my_fifth.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/id5s2euv4koh252/find_the_fifths.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/utg76fwm1ly063a/congrats_good_king.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/qdclpu6d38sn3z0/when_you_skip_two.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/aqa6u6tydczf6jo/fourths_go_from.mp3?dl=1";
                break;
            case (17):
                requestedURL = "https://www.dropbox.com/s/egtwk2rjgsgwb9w/or_space_to_line.mp3?dl=1";
                break;
            case (18):
                requestedURL = "https://www.dropbox.com/s/1opxjc8gl0ok36i/when_you_skip_three.mp3?dl=1";
                break;
            case (19):
                requestedURL = "https://www.dropbox.com/s/w552ysqkus47om3/fifths_go_from.mp3?dl=1";
                break;
            case (20):
                requestedURL = "https://www.dropbox.com/s/3kewdnm6gar1ost/or_from_space.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Ten cases; 3, 5 and 13 reuse files from earlier lessons, so a shared folder usually already
     * holds them.
     */
    public static String getLesson9Url(int lesson9Item) {
        String requestedURL = "";
        switch (lesson9Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/gkxjvh9yxgis5c2/harmonic_fourths.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/2uznbmqyqdnrddn/play_these_harmonic.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/rczv2ngmcw57opk/listen_to.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/dyy19ewgetwl0q7/study_intervals.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/5gywcvoco6oetm0/jingle_bells.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/p8sw1zezd99wlo8/before_you_play.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/6z7yug0t7v7b0hm/before_you_play_two.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/63p4yw48nlek4ac/now_play_jingle_bells.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/bk14nmeah6q1l6b/congrats_jingle_bells.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/ihnl59savaz81s7/play_again.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Fourteen cases between 1 and 22; 21 is the same congrats file that lessons 11, 12 and others
     * use again.
     */
    public static String getLesson10Url(int lesson10Item) {
        String requestedURL = "";
        switch (lesson10Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/1oaeecw1xkwix39/the_c_major_chord.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/p871ku1hb14zvp6/a_chord_is.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/0rgpol8jitj934b/the_c.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/aw3hvql1wkr0f7q/be_sure_to.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/zgfithet7t2xw8i/c_major_chords_lh.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/3crdkapptfmosc7/play_and_count.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/hk1g8yy58oqpio8/c_major_chords_rh.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/r0ak6yxurkf2fru/c_major_chords_bh.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/rvyd0lse1raf1d3/brother_john.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/p8v9yqg1aaa7vvr/read_by_patterns.mp3?dl=1";
                break;
            case (17):
                requestedURL = "https://www.dropbox.com/s/loryr1r0jisi0gd/think_the_pattern.mp3?dl=1";
                break;
            case (18):
                requestedURL = "https://www.dropbox.com/s/nwwtw2ugd9i4xbj/now_play_brother_john.mp3?dl=1";
                break;
            case (21):
                requestedURL = "https://www.dropbox.com/s/wfz4tnmcgar1pxg/congrats_brother_john.mp3?dl=1";
                break;
            case (22):
                requestedURL = "https://www.dropbox.com/s/ihnl59savaz81s7/play_again.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Twenty-six cases between 1 and 31; 7, 19, 20 and 21 are files that later lessons use as
     * well.
     */
    public static String getLesson11Url(int lesson11Item) {
        String requestedURL = "";
        switch (lesson11Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/0iahy7ycv4duwrg/intro_b_lh.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/e78q9t5xuz6p2rk/to_find_b.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/0uzzkfa24o6la6n/to_find_b_two.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/87jrp981ayv9sdu/play_slowly.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/wfz4tnmcgar1pxg/congrats_brother_john.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/jofrpl9p541w5kw/two_important_chords.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/lm0sppnz4b0bb49/two_frequently_used.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/h2gs4ljqh7j058p/chord_symbol_c.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/5501hhx4h9owvff/chord_symbol_g.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/xi3km9zp012hogh/chord_symbols.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/9bvirnaue1oncht/practice_changing.mp3?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/vba7a58yqqidhbr/the_first_finger_plays.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/wm6mkfvafaa58xr/the_second_finger.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/4858cwmcicylune/only_the_fifth.mp3?dl=1";
                break;
            case (18):
                requestedURL = "https://www.dropbox.com/s/kjz1kzc12zwkr3w/merrily_we_roll_along.mp3?dl=1";
                break;
            case (19):
                requestedURL = "https://www.dropbox.com/s/axzr9jtk0jvhxed/real_piano_needed.mp3?dl=1";
                break;
            case (20):
                requestedURL = "https://www.dropbox.com/s/vvfe2rnm33z6tly/real_piano_needed_two.mp3?dl=1";
                break;
            case (21):
                requestedURL = "https://www.dropbox.com/s/wcbh6mep16htr9n/are_you_ready.mp3?dl=1";
                break;
            case (22):
                requestedURL = "https://www.dropbox.com/s/pzony5fqfte22bf/play_rh_lh_separately.mp3?dl=1";
                break;
            case (23):
                requestedURL = "https://www.dropbox.com/s/x7tdiqrk1ddcvpf/practice_RH_mf.mp3?dl=1";
                break;
            case (24):
                requestedURL = "https://www.dropbox.com/s/5gkwqy6kudg4ofc/the_melody_should.mp3?dl=1";
                break;
            case (26):
                requestedURL = "https://www.dropbox.com/s/07n0edyzunndf76/largo.mp3?dl=1";
                break;
            case (27):
                requestedURL = "https://www.dropbox.com/s/ml2qmek1v5ftdqj/this_melody_is.mp3?dl=1";
                break;
            case (29):
                requestedURL = "https://www.dropbox.com/s/9pb42uk7uadhrl4/in_popular_sheet.mp3?dl=1";
                break;
            case (30):
                requestedURL = "https://www.dropbox.com/s/cl8zusyx710pyyv/in_popular_sheet_two.mp3?dl=1";
                break;
            case (31):
                requestedURL = "https://www.dropbox.com/s/kp7rzttk0m7ilr5/the_symbol.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Seventeen cases between 1 and 21; 4, 7, 12, 13, 14, 19 and 21 repeat files from other
     * lessons.
     */
    public static String getLesson12Url(int lesson12Item) {
        String requestedURL = "";
        switch (lesson12Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/5xphuhpc4lwbpb5/intro_b_rh.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/hofu4ywqp0bo9gp/to_find_b_rh.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/xmsj1qve3kzusn3/to_find_b_two_rh.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/87jrp981ayv9sdu/play_slowly.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/wfz4tnmcgar1pxg/congrats_brother_john.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/bk31ti7ohjg16gr/c_g_chords_rh.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/fpt8hw6gichobl3/it_is_very_important.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/5jpqmw22i0vhsk9/with_the_right.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/kwlqqp4nifhzfpz/chords_are_used.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/h2gs4ljqh7j058p/chord_symbol_c.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/5501hhx4h9owvff/chord_symbol_g.mp3?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/9bvirnaue1oncht/practice_changing.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/vzd57gcnnvn0cfe/the_fifth_finger_rh.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/6ygw1yeu0w2vp39/only_the_first_finger.mp3?dl=1";
                break;
            case (18):
                requestedURL = "https://www.dropbox.com/s/9n9d36kd0ocxs9v/mary_ann.mp3?dl=1";
                break;
            case (19):
                requestedURL = "https://www.dropbox.com/s/axzr9jtk0jvhxed/real_piano_needed.mp3?dl=1";
                break;
            case (21):
                requestedURL = "https://www.dropbox.com/s/iy3zndx36oiaa9u/congrats_great_job.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Twenty-one cases between 1 and 29; indices 13, 17 to 19, 23 and 25 to 27 return an empty
     * string.
     */
    public static String getLesson13Url(int lesson13Item) {
        String requestedURL = "";
        switch (lesson13Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/85vnv6khozfr62k/the_g_chord_lh.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/nxdqhn5x4dqntak/the_construction.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/pv0z1fc69bzy485/for_now.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/q0ux9jeip0v7jzr/it_is_easy.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/2waqpkeemih9o7k/because_both.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/8ymcyxf3qh0envo/practice_changing_from.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/loyog4lfrf308g5/the_common_tone.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/xi3km9zp012hogh/chord_symbols.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/mydoo6qq1ajfx3r/the_symbol_for_C.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/b8qd345p19zvc2s/the_symbol_for_G.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/3crdkapptfmosc7/play_and_count.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/60ajmlds7kohwsc/play_say_chord_names.mp3?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/fpdjksq1zhzhh85/remember_when.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/uv8kc0zktjf9u0k/with_curved_line.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/4se163dj930qalg/hold_the_key.mp3?dl=1";
                break;
            case (20):
                requestedURL = "https://www.dropbox.com/s/iy3zndx36oiaa9u/congrats_great_job.mp3?dl=1";
                break;
            case (21):
                requestedURL = "https://www.dropbox.com/s/wzyaxu7josz47ua/great_job_keep.mp3?dl=1";
                break;
            case (22):
                requestedURL = "https://www.dropbox.com/s/vp26dhzl5sxyjgi/the_g_chord_RH.mp3?dl=1";
                break;
            case (24):
                requestedURL = "https://www.dropbox.com/s/5cg3l2e7vq1lmqo/the_common_tone_G.mp3?dl=1";
                break;
            case (28):
                requestedURL = "https://www.dropbox.com/s/f2xdrf0v6tdutjw/no_detecting_hits.mp3?dl=1";
                break;
            case (29):
                requestedURL = "https://www.dropbox.com/s/axzr9jtk0jvhxed/real_piano_needed.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * The largest mapping: forty-five cases between 1 and 51, with 0, 11, 18, 27, 36, 38 and 45
     * returning an empty string.
     */
    public static String getLesson14Url(int lesson14Item) {
        String requestedURL = "";
        switch (lesson14Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/999mog3open0gsp/new_time_signature.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/i4xjo4ep40b1hio/three_means.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/t4sjoji0b0bqm2w/four_means_two.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/y9nwupr4orhy6hs/a_dotted_half_note.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/tjsy0mtqu8ypw4w/plus_one_count.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/ee156lhrjy304y3/count.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/0qicub5e7goc97c/clap_one.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/bm9x20orfhm6gy3/clap_two.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/qrcnhj7rahew8gz/rockets.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/f2xdrf0v6tdutjw/no_detecting_hits.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/ub7704d5sewuc90/play_rockets_again.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/idg722b3qadttzl/the_rests_at.mp3?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/r01wubcb4m6ekat/time_to_move.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/zkqdp39tiv9dcoo/play_rockets_one_more.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/ufz6q18961r8eev/the_second_line.mp3?dl=1";
                break;
            case (17):
                requestedURL = "https://www.dropbox.com/s/95yun0pmyieogg4/this_excellent.mp3?dl=1";
                break;
            case (19):
                requestedURL = "https://www.dropbox.com/s/wfz4tnmcgar1pxg/congrats_brother_john.mp3?dl=1";
                break;
            case (20):
                requestedURL = "https://www.dropbox.com/s/56y36u2h32uyr41/reviewing_dynamics.mp3?dl=1";
                break;
            case (21):
                requestedURL = "https://www.dropbox.com/s/mvtyx8hxx0un8ib/dynamic_signs.mp3?dl=1";
                break;
            case (22):
                requestedURL = "https://www.dropbox.com/s/08d94q4elwzsevz/forte.mp3?dl=1";
                break;
            case (23):
                requestedURL = "https://www.dropbox.com/s/p89aea6hpnns4ck/mezzo_forte.mp3?dl=1";
                break;
            case (24):
                requestedURL = "https://www.dropbox.com/s/p23wqxqh301x26g/play_carefully_observing.mp3?dl=1";
                break;
            case (25):
                requestedURL = "https://www.dropbox.com/s/pvxr5dz06ksuct1/notice_that_a.mp3?dl=1";
                break;
            case (26):
                requestedURL = "https://www.dropbox.com/s/vd16a0w03b0d00w/silence_for.mp3?dl=1";
                break;
            case (28):
                requestedURL = "https://www.dropbox.com/s/sa3tpbnl9nrjjao/slurs_legato_playing.mp3?dl=1";
                break;
            case (29):
                requestedURL = "https://www.dropbox.com/s/jn4i7izfwoljzsb/a_slur.mp3?dl=1";
                break;
            case (30):
                requestedURL = "https://www.dropbox.com/s/7gg94wd4bufl5ob/slurs_mean.mp3?dl=1";
                break;
            case (31):
                requestedURL = "https://www.dropbox.com/s/kiaqgpnkvz681d0/slurs_often_divide.mp3?dl=1";
                break;
            case (32):
                requestedURL = "https://www.dropbox.com/s/5zh5zupg8wf72ct/a_phrase_is.mp3?dl=1";
                break;
            case (33):
                requestedURL = "https://www.dropbox.com/s/e6hk4fvsxkit88e/what_can_i_share.mp3?dl=1";
                break;
            case (34):
                requestedURL = "https://www.dropbox.com/s/axzr9jtk0jvhxed/real_piano_needed.mp3?dl=1";
                break;
            case (35):
                requestedURL = "https://www.dropbox.com/s/vvfe2rnm33z6tly/real_piano_needed_two.mp3?dl=1";
                break;
            case (37):
                requestedURL = "https://www.dropbox.com/s/wcbh6mep16htr9n/are_you_ready.mp3?dl=1";
                break;
            case (39):
                requestedURL = "https://www.dropbox.com/s/iy3zndx36oiaa9u/congrats_great_job.mp3?dl=1";
                break;
            case (40):
                requestedURL = "https://www.dropbox.com/s/mhtlleiwsk8r2ff/day_is_done.mp3?dl=1";
                break;
            case (41):
                requestedURL = "https://www.dropbox.com/s/1i7tzxhawv8ml5f/play_rh.mp3?dl=1";
                break;
            case (42):
                requestedURL = "https://www.dropbox.com/s/mixjp4o2cjxm3to/play_rh_again.mp3?dl=1";
                break;
            case (43):
                requestedURL = "https://www.dropbox.com/s/znj51kwl3q11n9u/connect_the_notes.mp3?dl=1";
                break;
            case (44):
                requestedURL = "https://www.dropbox.com/s/goiolg8alztatl9/play_with_hands_together.mp3?dl=1";
                break;
            case (46):
                requestedURL = "https://www.dropbox.com/s/wzyaxu7josz47ua/great_job_keep.mp3?dl=1";
                break;
            case (47):
                requestedURL = "https://www.dropbox.com/s/j8its73tcd80xhy/slurs_ties.mp3?dl=1";
                break;
            case (48):
                requestedURL = "https://www.dropbox.com/s/xq0yu409vxsl9wl/if_notes_different.mp3?dl=1";
                break;
            case (49):
                requestedURL = "https://www.dropbox.com/s/cucjm7in0f7gajw/if_notes_same.mp3?dl=1";
                break;
            case (50):
                requestedURL = "https://www.dropbox.com/s/g0cpztv3t873kg9/connect_notes_legato.mp3?dl=1";
                break;
            case (51):
                requestedURL = "https://www.dropbox.com/s/nhuca0vkpl7wf1f/hold_notes.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Twenty-eight cases between 1 and 35; 0, 5, 6, 12, 17, 20, 28 and 29 return an empty string.
     */
    public static String getLesson15Url(int lesson15Item) {
        String requestedURL = "";
        switch (lesson15Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/g615itc7yuqokn6/intro_a_lh.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/0lg2vr5thgm3m9h/to_find_a_lh.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/pqk0i3id4k66kb3/to_find_a_lh_two.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/87jrp981ayv9sdu/play_slowly.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/wfz4tnmcgar1pxg/congrats_brother_john.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/qwsmrjq8aatoo29/intro_f_major.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/1oaeecw1xkwix39/the_c_major_chord.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/h2gs4ljqh7j058p/chord_symbol_c.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/2jr43yblkwzn7te/chord_symbol_f.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/65ebh0sugt42i8a/practice_chang.mp3?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/byr0eqo1eq9vjsz/the_fifth_finger.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/3wl3er2h080neuk/the_second.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/m3jp95a5xd78ls3/only_the_first.mp3?dl=1";
                break;
            case (18):
                requestedURL = "https://www.dropbox.com/s/lj0vbstkuriih02/warm_up_using_c.mp3?dl=1";
                break;
            case (19):
                requestedURL = "https://www.dropbox.com/s/7r2leefo00yb9z3/practice_slowly.mp3?dl=1";
                break;
            case (21):
                requestedURL = "https://www.dropbox.com/s/54tdkww4ikqlcwc/saints_go_marching.mp3?dl=1";
                break;
            case (22):
                requestedURL = "https://www.dropbox.com/s/bk8cltmnxaaeex3/saints_go_with_rh_lh.mp3?dl=1";
                break;
            case (23):
                requestedURL = "https://www.dropbox.com/s/axzr9jtk0jvhxed/real_piano_needed.mp3?dl=1";
                break;
            case (24):
                requestedURL = "https://www.dropbox.com/s/vvfe2rnm33z6tly/real_piano_needed_two.mp3?dl=1";
                break;
            case (25):
                requestedURL = "https://www.dropbox.com/s/f2xdrf0v6tdutjw/no_detecting_hits.mp3?dl=1";
                break;
            case (26):
                requestedURL = "https://www.dropbox.com/s/wcbh6mep16htr9n/are_you_ready.mp3?dl=1";
                break;
            case (27):
                requestedURL = "https://www.dropbox.com/s/l3ysxwny1x5yl1s/lets_get_wild.mp3?dl=1";
                break;
            case (30):
                requestedURL = "https://www.dropbox.com/s/2isacodp5kw9ega/incomplete_measure.mp3?dl=1";
                break;
            case (31):
                requestedURL = "https://www.dropbox.com/s/1knhlhw38vwzpuc/the_first_measure.mp3?dl=1";
                break;
            case (32):
                requestedURL = "https://www.dropbox.com/s/21vdifin15l1ht7/the_missing_count.mp3?dl=1";
                break;
            case (33):
                requestedURL = "https://www.dropbox.com/s/3sb5a02ab8io45r/when_you_repeat.mp3?dl=1";
                break;
            case (34):
                requestedURL = "https://www.dropbox.com/s/siea9y0bgp4ijnl/when_you_play_the.mp3?dl=1";
                break;
            case (35):
                requestedURL = "https://www.dropbox.com/s/wzyaxu7josz47ua/great_job_keep.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Twenty-five cases between 1 and 33. Several URLs, such as those at 21 and 23 to 27, are the
     * same as lesson 15's.
     */
    public static String getLesson16Url(int lesson16Item) {
        String requestedURL = "";
        switch (lesson16Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/5ge0i4szngnz9dq/intro_a_rh.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/eker9c46oqztntu/to_find_a_rh.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/n4cg683a5m0rktq/shift_all.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/87jrp981ayv9sdu/play_slowly.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/wfz4tnmcgar1pxg/congrats_brother_john.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/wzyaxu7josz47ua/great_job_keep.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/zgind0wgadvje56/c_f_chords_rh.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/h2gs4ljqh7j058p/chord_symbol_c.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/2jr43yblkwzn7te/chord_symbol_f.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/65ebh0sugt42i8a/practice_chang.mp3?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/9mijxmijnbnmm5n/first_finger_plays_c.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/v45sq09rzcp49ds/third_finger_moves.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/7r2leefo00yb9z3/practice_slowly.mp3?dl=1";
                break;
            case (18):
                requestedURL = "https://www.dropbox.com/s/lj0vbstkuriih02/warm_up_using_c.mp3?dl=1";
                break;
            case (21):
                requestedURL = "https://www.dropbox.com/s/54tdkww4ikqlcwc/saints_go_marching.mp3?dl=1";
                break;
            case (22):
                requestedURL = "https://www.dropbox.com/s/uqn4bxl4ie6gbem/saints_go_with_lh_rh.mp3?dl=1";
                break;
            case (23):
                requestedURL = "https://www.dropbox.com/s/axzr9jtk0jvhxed/real_piano_needed.mp3?dl=1";
                break;
            case (24):
                requestedURL = "https://www.dropbox.com/s/vvfe2rnm33z6tly/real_piano_needed_two.mp3?dl=1";
                break;
            case (25):
                requestedURL = "https://www.dropbox.com/s/f2xdrf0v6tdutjw/no_detecting_hits.mp3?dl=1";
                break;
            case (26):
                requestedURL = "https://www.dropbox.com/s/wcbh6mep16htr9n/are_you_ready.mp3?dl=1";
                break;
            case (27):
                requestedURL = "https://www.dropbox.com/s/l3ysxwny1x5yl1s/lets_get_wild.mp3?dl=1";
                break;
            case (30):
                requestedURL = "https://www.dropbox.com/s/8zpyph8nbsfkp9v/after_you_have.mp3?dl=1";
                break;
            case (31):
                requestedURL = "https://www.dropbox.com/s/31ghcy23rv8e87j/instead_of_playing.mp3?dl=1";
                break;
            case (32):
                requestedURL = "https://www.dropbox.com/s/1nc9lqr0q34du1x/youll_be_playing.mp3?dl=1";
                break;
            case (33):
                requestedURL = "https://www.dropbox.com/s/iy3zndx36oiaa9u/congrats_great_job.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Nineteen cases between 1 and 23; 0, 14, 17, 18 and 22 return an empty string.
     */
    public static String getLesson17Url(int lesson17Item) {
        String requestedURL = "";
        switch (lesson17Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/2mq8met3wncyj8e/the_f_major_chord_lh.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/03zrq85plycrpen/the_notes_of_f.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/1bo9iypuj23w0th/when_moving_from.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/b6dd7w0y4cw62x9/it_is_easier.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/nhvqwhxhqfu10qa/this_allows.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/gc81z85l6k05xdy/practice_chan.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/zzwyrsvjhoopkpu/the_common_tone_c_one.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/vpx9b6574vjjp9l/im_gonna_lay.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/2d5grlxmx98xzu2/this_piece_begins.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/21vdifin15l1ht7/the_missing_count.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/2ifx2aqyomhujhu/notice_that_the.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/8jltyahrhzsyejt/measure_makes.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/60ajmlds7kohwsc/play_say_chord_names.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/wfz4tnmcgar1pxg/congrats_brother_john.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/6f4efcrgepdcli9/the_f_major_chord_rh.mp3?dl=1";
                break;
            case (19):
                requestedURL = "https://www.dropbox.com/s/31nupzlmmc0301b/waltzing_chords.mp3?dl=1";
                break;
            case (20):
                requestedURL = "https://www.dropbox.com/s/3crdkapptfmosc7/play_and_count.mp3?dl=1";
                break;
            case (21):
                requestedURL = "https://www.dropbox.com/s/l2t0abmt36aey2n/play_saying.mp3?dl=1";
                break;
            case (23):
                requestedURL = "https://www.dropbox.com/s/f9jr6vsmru10cne/keep_playing.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Sixteen cases between 1 and 24; 4 and 5 share their files with lesson 19 indices 2 and 3.
     */
    public static String getLesson18Url(int lesson18Item) {
        String requestedURL = "";
        switch (lesson18Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/voi6haiqf8s3gzt/g_position.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/f8y22k49i7bxebr/until_now.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/an0hcqo6kjd2nqj/now_you_will.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/r97i6ncu92e697u/rh_on_the.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/idd4v3bc6f6nnvv/lh_on_the.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/cqlajj2ganartjf/play_say_note.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/p5jh0yck7pdy4cy/intervals_in_g_position.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/kfzatnas9ff5nxu/melodics_in_g_position.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/4vu8gsvxqsbz0xf/say_the_name_of_interval.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/wwpufbcqpgm3qhc/harmonics_in_g_position.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/wfz4tnmcgar1pxg/congrats_brother_john.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/hlm5rs3c5jftrq7/love_somebody.mp3?dl=1";
                break;
            case (17):
                requestedURL = "https://www.dropbox.com/s/6r1uv95w6ywez6o/before_playing.mp3?dl=1";
                break;
            case (18):
                requestedURL = "https://www.dropbox.com/s/jatrhhy4cgwt5qo/naming_each.mp3?dl=1";
                break;
            case (20):
                requestedURL = "https://www.dropbox.com/s/n7uyn1qk46rd3me/a_friend_like.mp3?dl=1";
                break;
            case (24):
                requestedURL = "https://www.dropbox.com/s/f9jr6vsmru10cne/keep_playing.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Eighteen cases between 1 and 20; only 0, 7 and 15 return an empty string.
     */
    public static String getLesson19Url(int lesson19Item) {
        String requestedURL = "";
        switch (lesson19Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/3r1i9hgk06xngxm/writing_in_g_position.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/r97i6ncu92e697u/rh_on_the.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/idd4v3bc6f6nnvv/lh_on_the.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/re4cuu7y2s3blot/the_band_leader.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/j14rzkz3wjk7c56/moderately_fast_like.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/wcbh6mep16htr9n/are_you_ready.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/dpkcskq7ssbgwew/the_sharp_sign.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/6kaff86y2xx17wk/sharp_sign_before.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/tk79of11h3xlt2f/whether_black.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/cl1webevarnnhkw/when_a_sharp.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/eax01r4fx4wpgtr/it_applies.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/bj4n3u70of033bt/find_notes_sharp.mp3?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/zrwyu5ummciz4cw/money_cant_buy.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/f9jr6vsmru10cne/keep_playing.mp3?dl=1";
                break;
            case (17):
                requestedURL = "https://www.dropbox.com/s/8rvwib1r9tbrps1/writing_sharp_sign.mp3?dl=1";
                break;
            case (18):
                requestedURL = "https://www.dropbox.com/s/c7rg1aq5mmc8yiv/its_simple.mp3?dl=1";
                break;
            case (19):
                requestedURL = "https://www.dropbox.com/s/utyggze01egdo2d/first_draw_the.mp3?dl=1";
                break;
            case (20):
                requestedURL = "https://www.dropbox.com/s/dxvnx13yhg05hvg/then_add_the.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

    /**
     * Every index from 1 to 26 has a URL, and only 0 returns an empty string; 26 reuses the
     * congrats file from earlier lessons.
     */
    public static String getLesson20Url(int lesson20Item) {
        String requestedURL = "";
        switch (lesson20Item) {
            case (1):
                requestedURL = "https://www.dropbox.com/s/1xfxnjhfy7mctrq/fingers_agility.mp3?dl=1";
                break;
            case (2):
                requestedURL = "https://www.dropbox.com/s/8njbamgdld6h49e/problem_of_developing.mp3?dl=1";
                break;
            case (3):
                requestedURL = "https://www.dropbox.com/s/26gi8effub39zhi/by_this_time.mp3?dl=1";
                break;
            case (4):
                requestedURL = "https://www.dropbox.com/s/44z6huea3mevfpv/some_fingers.mp3?dl=1";
                break;
            case (5):
                requestedURL = "https://www.dropbox.com/s/clc12sqkunb0gek/the_fifth_is.mp3?dl=1";
                break;
            case (6):
                requestedURL = "https://www.dropbox.com/s/vgzodt7s8fyjyud/special_exercise.mp3?dl=1";
                break;
            case (7):
                requestedURL = "https://www.dropbox.com/s/o18jssmbijko4kz/the_fourth_is.mp3?dl=1";
                break;
            case (8):
                requestedURL = "https://www.dropbox.com/s/iy305z8yuwjmq4h/it_is_the_only.mp3?dl=1";
                break;
            case (9):
                requestedURL = "https://www.dropbox.com/s/p9h20j2qqqkaovq/fingers_by.mp3?dl=1";
                break;
            case (10):
                requestedURL = "https://www.dropbox.com/s/unczqy0bf5iy9j3/the_third.mp3?dl=1";
                break;
            case (11):
                requestedURL = "https://www.dropbox.com/s/hsrk2mhldw5hnnj/they_can.mp3?dl=1";
                break;
            case (12):
                requestedURL = "https://www.dropbox.com/s/9nlw98m3ld32dg3/the_first.mp3?dl=1";
                break;
            case (13):
                requestedURL = "https://www.dropbox.com/s/vt96qa7vbd9lo6l/its_muscles.mp3?dl=1";
                break;
            case (14):
                requestedURL = "https://www.dropbox.com/s/45ztgq46cozztfq/but_rather.mp3?dl=1";
                break;
            case (15):
                requestedURL = "https://www.dropbox.com/s/ns9uydxmcka2t00/this_makes_it.mp3?dl=1";
                break;
            case (16):
                requestedURL = "https://www.dropbox.com/s/aozd2dex1betby2/for_playing.mp3?dl=1";
                break;
            case (17):
                requestedURL = "https://www.dropbox.com/s/bblbr34ptqpk5ua/but_in.mp3?dl=1";
                break;
            case (18):
                requestedURL = "https://www.dropbox.com/s/slaccufgs69xo8w/and_is_thus.mp3?dl=1";
                break;
            case (19):
                requestedURL = "https://www.dropbox.com/s/cqt3vrjs00b3d8i/ff_illustration.mp3?dl=1";
                break;
            case (20):
                requestedURL = "https://www.dropbox.com/s/va68kt2zenpfgkd/as_viewed.mp3?dl=1";
                break;
            case (21):
                requestedURL = "https://www.dropbox.com/s/3fqshrrkp2xncfg/most_awkward.mp3?dl=1";
                break;
            case (22):
                requestedURL = "https://www.dropbox.com/s/0d29wj8szox2vsp/strongest_most_agile.mp3?dl=1";
                break;
            case (23):
                requestedURL = "https://www.dropbox.com/s/1xrc6sid72kxnav/least_independent.mp3?dl=1";
                break;
            case (24):
                requestedURL = "https://www.dropbox.com/s/r8y9zh3j9e14j0p/smallest_weakest.mp3?dl=1";
                break;
            case (25):
                requestedURL = "https://www.dropbox.com/s/fco2hi8zhei6ba8/tendons_bringing.mp3?dl=1";
                break;
            case (26):
                requestedURL = "https://www.dropbox.com/s/wfz4tnmcgar1pxg/congrats_brother_john.mp3?dl=1";
                break;
        }
        return requestedURL;
    }

}
