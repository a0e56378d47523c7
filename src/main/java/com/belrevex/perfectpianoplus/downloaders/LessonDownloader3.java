/*
 * Fetches lesson audio and MIDI files from fixed share links into a local directory and reports
 * which of them are already there. Each lesson group, and the main, info and extra sets, has a
 * method that maps an index to a link and a field that gives the last index. The download loops
 * and the presence checks walk the same tables and name each local file after the link's last path
 * segment. Downloads run as AsyncTasks kept in static fields, and the dialog-driven ones share one
 * progress dialog and one set of counters. downloadLesson starts itself again after each
 * successful lesson, until lesson 21.
 */
package com.belrevex.perfectpianoplus.downloaders;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.belrevex.perfectpianoplus.LessonPartThreeScene;
import com.belrevex.perfectpianoplus.LessonPartTwoScene;
import com.belrevex.perfectpianoplus.LessonScreen2;
import com.belrevex.perfectpianoplus.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Every member is static, so all callers share one set of task handles, one progress dialog and
 * one set of progress counters. Starting a second dialog-driven download while one is running
 * replaces the shared references that the first one reads when it reports progress or finishes.
 */
public class LessonDownloader3 {

    /**
     * Holds the task most recently created by downloadCategory. cancelDownloads reads only this
     * field, so an earlier category task that is still running is no longer reachable through it
     * once a newer one has been assigned.
     */
    public static AsyncTask<String, Integer, String> lessonTask;
    /**
     * Holds the current link of the downloadLesson chain. Each link creates a new task and stores
     * it here before executing it, so the field refers to the lesson now downloading, or to the
     * one that has just finished.
     */
    public static AsyncTask<String, Integer, String> lessonSequenceTask;
    /**
     * These three hold the silent batch tasks started by downloadMainFiles, downloadInfoFiles and
     * downloadExtraFiles. Those tasks show no dialog and publish no progress, and cancelDownloads
     * does not touch them.
     */
    public static AsyncTask<String, Integer, String> mainTask;
    public static AsyncTask<String, Integer, String> infoTask;
    public static AsyncTask<String, Integer, String> extraTask;
    /**
     * Shared by the category task and the lesson-chain task. Each onPreExecute assigns a new
     * dialog here, and updateProgress and onDownloadDone act on whatever dialog is assigned when
     * they run. Two overlapping dialog tasks therefore both drive the dialog that was created
     * last.
     */
    static ProgressDialog progressDialog;
    /**
     * Divisor for the overall percent shown in the dialog message, set for each group before its
     * task is built. It is below the group's last index, so the message reaches 100 before the
     * loop ends. For group 1 the divisor is 40 and the last index is 42, and index 40 already
     * gives 40*100/40 = 100.
     */
    static int currentMaxProgress;
    /**
     * The index the worker loop is on. It is written on the background thread and read on the UI
     * thread by updateProgress, which runs only when a file being read publishes progress.
     */
    static int currentIndex;
    /**
     * The last overall percent worked out by updateProgress. Its only use is to choose between the
     * percent message and the completing message.
     */
    static int percent;
    /**
     * Last index of the group chosen by the latest downloadCategory or downloadLesson call. Both
     * copy it into a local final before they build their task, because the next call overwrites
     * this field.
     */
    static int currentLastIndex;
    /**
     * Directory of the batch started most recently. Every downloadFiles variant sets it just after
     * making sure the directory exists.
     */
    static File targetDirectory;

    //INDEX LIMITERS
    public static int group1LastIndex = 42;
    /**
     * Each groupNLastIndex is the inclusive upper bound on the index passed to getGroupNUrl, both
     * in the download loops and in isGroupNPresent. All but group 2 equal the highest case of
     * their table. Group 2's bound of 20 lies above its highest case, 17, so indices 18 to 20 get
     * empty strings and are passed over. The fields are public and not final, so a change made
     * elsewhere moves the bound of every loop that starts afterwards.
     */
    public static int group2LastIndex = 20;
    public static int group3LastIndex = 17;
    public static int group4LastIndex = 15;
    public static int group5LastIndex = 25;
    public static int group6LastIndex = 26;
    public static int group7LastIndex = 15;
    public static int group8LastIndex = 20;
    public static int group9LastIndex = 13;
    public static int group10LastIndex = 22;
    public static int group11LastIndex = 31;
    public static int group12LastIndex = 21;
    public static int group13LastIndex = 29;
    /**
     * Group 14 has the largest table, with cases up to 51. Index 0 and the gaps at 11, 18, 27, 36,
     * 38 and 45 have no link, so 45 entries remain.
     */
    public static int group14LastIndex = 51;
    public static int group15LastIndex = 35;
    public static int group16LastIndex = 33;
    public static int group17LastIndex = 23;
    public static int group18LastIndex = 24;
    public static int group19LastIndex = 20;
    public static int group20LastIndex = 26;
    /**
     * This is the highest case of getMainUrl. hasEnoughFiles also uses it as a file-count
     * threshold, so a directory needs 72 or more entries to count as having enough.
     */
    public static int mainLastIndex = 72;
    /**
     * getInfoUrl has a case for every index from 0 to 12, so no index in this range comes back
     * empty.
     */
    public static int infoLastIndex = 12;
    /**
     * getExtraUrl has cases from 0 to 16 with no gaps. The last four entries are MIDI files, with
     * .mid or .midi names, and the rest are .mp3.
     */
    public static int extraLastIndex = 16;


    /**
     * The next lesson for downloadLesson, from 1 to 20, where 21 means the chain is finished. Only
     * the chain's onDownloadDone advances it. Once it reaches 21, each downloadLesson call shows
     * the completion toast and returns without building a task.
     */
    static int currentLesson = 1;

    /**
     * Downloads every file of one lesson group with a progress dialog, skipping files already in
     * the directory. When the task finishes, it clears the download flags of the three lesson
     * screens.
     */
    public static void downloadCategory(final int category, final String directory, final Context context) {
        // Each category picks its progress divisor and its last index. For example, category 4
        // sets the divisor to 4 and the last index to 15. At index 2 the message shows 2*100/4 =
        // 50%, and from index 4 on it shows the completing text, even though indices up to 15 are
        // still to be walked.
        if (category == 1) {
            currentMaxProgress = 40;
            currentLastIndex = group1LastIndex;
        } else if (category == 2) {
            currentMaxProgress = 11;
            currentLastIndex = group2LastIndex;
        } else if (category == 3) {
            currentMaxProgress = 13;
            currentLastIndex = group3LastIndex;
        } else if (category == 4) {
            currentMaxProgress = 4;
            currentLastIndex = group4LastIndex;
        } else if (category == 5) {
            currentMaxProgress = 4;
            currentLastIndex = group5LastIndex;
        } else if (category == 6) {
            currentMaxProgress = 21;
            currentLastIndex = group6LastIndex;
        } else if (category == 7) {
            currentMaxProgress = 8;
            currentLastIndex = group7LastIndex;
        } else if (category == 8) {
            currentMaxProgress = 12;
            currentLastIndex = group8LastIndex;
        } else if (category == 9) {
            currentMaxProgress = 7;
            currentLastIndex = group9LastIndex;
        } else if (category == 10) {
            currentMaxProgress = 13;
            currentLastIndex = group10LastIndex;
        } else if (category == 11) {
            currentMaxProgress = 25;
            currentLastIndex = group11LastIndex;
        } else if (category == 12) {
            currentMaxProgress = 10;
            currentLastIndex = group12LastIndex;
        } else if (category == 13) {
            currentMaxProgress = 16;
            currentLastIndex = group13LastIndex;
        } else if (category == 14) {
            currentMaxProgress = 37;
            currentLastIndex = group14LastIndex;
        } else if (category == 15) {
            currentMaxProgress = 19;
            currentLastIndex = group15LastIndex;
        } else if (category == 16) {
            currentMaxProgress = 9;
            currentLastIndex = group16LastIndex;
        } else if (category == 17) {
            currentMaxProgress = 15;
            currentLastIndex = group17LastIndex;
        } else if (category == 18) {
            currentMaxProgress = 12;
            currentLastIndex = group18LastIndex;
        } else if (category == 19) {
            currentMaxProgress = 14;
            currentLastIndex = group19LastIndex;
        } else if (category == 20) {
            currentMaxProgress = 24;
            currentLastIndex = group20LastIndex;
        }

        // Copied so that a later download changing the statics does not move this task's bound.
        final int lessonLastIndex = currentLastIndex;
        // The anonymous task captures category, directory, context and lessonLastIndex as finals.
        // Its helper methods downloadFiles, updateProgress and onDownloadDone are not AsyncTask
        // overrides; they are reached only through the callbacks below.
        lessonTask = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                // Runs on a background thread. The params array is ignored, because every input
                // comes from the captured variables.
                return downloadFiles(params);
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the UI thread only when the task was not cancelled. It receives null
                // when the loop ran to its end, or "failed" when an exception ended the batch.
                onDownloadDone(result);
            }

            @Override
            protected void onProgressUpdate(Integer... integer) {
                // Runs on the UI thread once for each publishProgress call from the worker, so all
                // dialog changes happen on the thread that owns the dialog.
                updateProgress(integer);
            }

            @Override
            protected void onPreExecute() {
                // onPreExecute runs on the UI thread inside executeOnExecutor, before the worker
                // is submitted. The dialog therefore exists, and is assigned to the shared field,
                // before any progress update can arrive.
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("0%... " + context.getResources()
                        .getString(R.string.just_a_moment));

                // The horizontal style shows a bar. Its maximum is left at the default of 100,
                // which matches the per-file percent that updateProgress passes to setProgress.
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                // Being cancelable lets the back key dismiss the dialog. No cancel listener is
                // set, so dismissing it leaves the task running; only cancelDownloads cancels the
                // task.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            protected String downloadFiles(String... strings) {
                // mkdirs creates the directory together with any missing parents. Its result is
                // not checked, so if the directory cannot be made, the failure shows up later as
                // an exception from FileOutputStream, and that exception ends the batch.
                File dir = new File(directory);
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                // Recorded before the loop, so the field names this batch's directory even if the
                // batch ends at its first file.
                targetDirectory = dir;
                // Both strings are declared outside the loop and keep their values from one
                // iteration to the next. That is what makes entries without a link harmless.
                // stringUrl becomes empty while fileName keeps the last real name, so the
                // existence check below finds that file and skips the index.
                String stringUrl = "";
                String fileName = "";
                try {
                    // The bound is inclusive, so index lessonLastIndex itself is fetched.
                    for (int i = 0; i <= lessonLastIndex && !isCancelled(); i++) {
                        // Set before the skip checks, so when a later file publishes progress, the
                        // message is based on the index actually being fetched.
                        currentIndex = i;
                        // The table is chosen by the captured category, which stays the same for
                        // every index of the batch.
                        if (category == 1) {
                            stringUrl = getGroup1Url(i);
                        } else if (category == 2) {
                            stringUrl = getGroup2Url(i);
                        } else if (category == 3) {
                            stringUrl = getGroup3Url(i);
                        } else if (category == 4) {
                            stringUrl = getGroup4Url(i);
                        } else if (category == 5) {
                            stringUrl = getGroup5Url(i);
                        } else if (category == 6) {
                            stringUrl = getGroup6Url(i);
                        } else if (category == 7) {
                            stringUrl = getGroup7Url(i);
                        } else if (category == 8) {
                            stringUrl = getGroup8Url(i);
                        } else if (category == 9) {
                            stringUrl = getGroup9Url(i);
                        } else if (category == 10) {
                            stringUrl = getGroup10Url(i);
                        } else if (category == 11) {
                            stringUrl = getGroup11Url(i);
                        } else if (category == 12) {
                            stringUrl = getGroup12Url(i);
                        } else if (category == 13) {
                            stringUrl = getGroup13Url(i);
                        } else if (category == 14) {
                            stringUrl = getGroup14Url(i);
                        } else if (category == 15) {
                            stringUrl = getGroup15Url(i);
                        } else if (category == 16) {
                            stringUrl = getGroup16Url(i);
                        } else if (category == 17) {
                            stringUrl = getGroup17Url(i);
                        } else if (category == 18) {
                            stringUrl = getGroup18Url(i);
                        } else if (category == 19) {
                            stringUrl = getGroup19Url(i);
                        } else if (category == 20) {
                            stringUrl = getGroup20Url(i);
                        }
                        // Only non-empty table entries contain this text. When it is absent,
                        // fileName is not updated. At index 0 of groups 2 to 20 the name is still
                        // empty, so dFile points at the directory itself. The directory exists
                        // after mkdirs, so that index is skipped too.
                        if (stringUrl.contains(".com/s")) {
                            Uri uri = Uri.parse(stringUrl);
                            // getLastPathSegment leaves out the query, so an entry ending in
                            // lesson_one.mp3?dl=1 is saved as lesson_one.mp3. The presence checks
                            // look for exactly the same name.
                            fileName = uri.getLastPathSegment();
                        }
                        // An existing file is taken as complete, because the finally block below
                        // deletes any file this loop left unfinished. The same check skips
                        // repeated names: a file saved at an earlier index, or by another group
                        // into the same directory, is not fetched again.
                        File dFile = new File(directory + "/" + fileName);
                        if (dFile != null && dFile.exists()) {
                            continue;
                        }
                        // The request uses the string returned by FileHost.resolve, while the
                        // local file name was taken from the table entry itself.
                        URL url = new URL(FileHost.resolve(stringUrl));
                        // This connection is opened to read the content length. The body is read
                        // through url.openStream below, which opens a connection of its own, so
                        // each file takes two requests.
                        URLConnection connection = url.openConnection();
                        connection.connect();
                        // getContentLength returns -1 when the server does not state a length. In
                        // that case no progress is published for this file, and the dialog keeps
                        // its last bar and message.
                        int fileLength = connection.getContentLength();
                        InputStream is = null;
                        OutputStream os = null;
                        // complete becomes true only after both streams have closed normally. The
                        // finally block reads it to decide whether the file on disk must be
                        // deleted.
                        boolean complete = false;
                        try {
                            is = new BufferedInputStream(url.openStream());
                            os = new FileOutputStream(directory + "/" + fileName);
                            // Reads in 1 KB chunks, and each chunk publishes a progress update
                            // when the length is known.
                            byte data[] = new byte[1024];
                            long total = 0;
                            int count;
                            // read returns the number of bytes placed in data, up to 1024, or -1
                            // at the end of the stream. Only count bytes are written, so a short
                            // last chunk is not padded with stale bytes from the buffer.
                            while ((count = is.read(data)) != -1) {

                                total += count;
                                if (fileLength > 0) {
                                    // total is a long, so total*100 does not overflow for large
                                    // files. For example, 307200 bytes read of a 614400-byte file
                                    // gives 307200*100/614400 = 50.
                                    publishProgress((int) (total * 100 / fileLength));
                                }
                                os.write(data, 0, count);
                            }
                            os.flush();
                            // Closing here means an error on close reaches the outer catch before
                            // complete is set, so the file is then deleted. The closeQuietly calls
                            // in finally close the streams a second time, which has no further
                            // effect.
                            os.close();
                            is.close();
                            complete = true;
                        } finally {
                            // The streams and connection are closed whether or not the file was
                            // read to the end. A file left incomplete by an exception is deleted,
                            // so a later run fetches it again instead of skipping it.
                            closeQuietly(os);
                            closeQuietly(is);
                            // Only HttpURLConnection has disconnect, so connection types other
                            // than HTTP are left as they are.
                            if (connection instanceof HttpURLConnection) {
                                ((HttpURLConnection) connection).disconnect();
                            }
                            if (!complete) {
                                dFile.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a malformed URL or a network or file error, ends the
                    // whole batch. Later indices are not tried in this run, and onPostExecute
                    // runs with a non-null result.
                    e.printStackTrace();
                    return "failed";
                }
                // null is the success value that onDownloadDone checks. A cancelled task also
                // leaves the loop and reaches this line, but it then runs onCancelled instead of
                // onPostExecute.
                return null;
            }

            protected void updateProgress(Integer... integer) {
                // The bar shows how far the current file has got, from 0 to 100, while the message
                // shows how far the batch has got by index. The two move independently.
                progressDialog.setProgress(integer[0]);
                // This runs only while a file of known length is being read. Indices that are
                // skipped, or whose file already exists, never refresh the message.
                percent = computePercent(currentIndex, currentMaxProgress);
                // The switch to the completing text can come several indices before the loop ends,
                // because the divisor is below the last index.
                if (percent == 100) {
                    progressDialog.setMessage(context.getResources().getString(R.string.completing) + ". " +
                            context.getResources().getString(R.string.just_a_moment));
                } else {
                    progressDialog.setMessage(percent + "%... " +
                            context.getResources().getString(R.string.just_a_moment));
                }
            }

            @Override
            protected void onCancelled() {
                // Nothing beyond the superclass call. When cancelDownloads stops the task, it
                // dismisses the dialog itself.
                super.onCancelled();
            }

            protected void onDownloadDone(String result) {
                super.onPostExecute(result);
                // The dialog is dismissed whatever the result, so a failed batch also closes it,
                // with nothing shown beyond the printed stack trace.
                progressDialog.dismiss();
                // These flags are cleared only when no exception ended the batch.
                if (result == null) {
                    // These static flags belong to the lesson screens. Any successful category
                    // download clears all three together, whichever category it was.
                    LessonPartTwoScene.isPracticeMode = false;
                    LessonScreen2.audioMissing = false;
                    LessonPartThreeScene.fileMissing = false;
                }

            }
        };
        // 11 is the Honeycomb API level, which the other methods use by name. From that level on,
        // execute runs tasks one after another on a shared serial executor, so
        // THREAD_POOL_EXECUTOR lets this task run alongside the others. Below it, execute already
        // ran tasks in parallel.
        if (Build.VERSION.SDK_INT >= 11) {
            lessonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            lessonTask.execute("");
        }
    }

    /**
     * Integer division truncates the result, and any value above 100 is capped. For example, index
     * 7 with divisor 11 gives 700/11 = 63. Index 13 with divisor 11 gives 118, which comes back as
     * 100. Every divisor assigned in this class is at least 4.
     */
    private static int computePercent(int currentIndex, int currentMaxProgress) {
        int calculatedPercent = (currentIndex * 100) / currentMaxProgress;
        return calculatedPercent <= 100 ? calculatedPercent : 100;
    }

    /**
     * Close helper for the finally blocks, where os or is is still null if opening failed. Errors
     * on close are dropped, so they cannot replace an exception that is already leaving the try
     * block.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Fetches every entry of getMainUrl, indices 0 to 72, into directory, without a dialog or
     * progress. Its table repeats groups 1, 2 and 3 back to back, so in a directory shared with
     * those groups it fills the same files they use.
     */
    public static void downloadMainFiles(final String directory) {
        mainTask = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                return downloadFiles(params);
            }

            @Override
            protected void onPostExecute(String result) {
                onDownloadDone(result);
            }

            protected String downloadFiles(String... strings) {
                // The directory is created first, so the empty-name case at an index without a
                // link points at an existing directory and is skipped.
                File dir = new File(directory);
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                targetDirectory = dir;
                String stringUrl = "";
                String fileName = "";
                try {
                    // Unlike the dialog tasks, this loop does not test isCancelled between files.
                    for (int i = 0; i <= mainLastIndex; i++) {
                        stringUrl = getMainUrl(i);
                        // Gaps are handled as in the category task: an entry without a link leaves
                        // fileName unchanged and is skipped by the existence check. Repeated names
                        // are skipped too. Indices 45, 51, 53 and 54 repeat the names at 23, 30,
                        // 32 and 33, so a full run saves 66 distinct files from 70 entries.
                        if (stringUrl.contains(".com/s")) {
                            Uri uri = Uri.parse(stringUrl);
                            fileName = uri.getLastPathSegment();
                        }
                        File dFile = new File(directory + "/" + fileName);
                        if (dFile != null && dFile.exists()) {
                            continue;
                        }
                        // As in the category task, the connection opened here and the stream
                        // opened below are separate requests, and the saved name comes from the
                        // table entry, not from the resolved string.
                        URL url = new URL(FileHost.resolve(stringUrl));
                        URLConnection connection = url.openConnection();
                        connection.connect();
                        connection.getContentLength();
                        InputStream is = null;
                        OutputStream os = null;
                        boolean complete = false;
                        try {
                            is = new BufferedInputStream(url.openStream());
                            os = new FileOutputStream(directory + "/" + fileName);
                            byte data[] = new byte[1024];
                            long total = 0;
                            int count;
                            while ((count = is.read(data)) != -1) {
                                total += count;
                                os.write(data, 0, count);
                            }
                            os.flush();
                            os.close();
                            is.close();
                            complete = true;
                        } finally {
                            closeQuietly(os);
                            closeQuietly(is);
                            // A file that was not finished is deleted, so the existence check on a
                            // later run does not take it as done.
                            if (!complete) {
                                dFile.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the remaining indices. It is printed, and the task then
                    // ends normally with a null result.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            protected void onDownloadDone(String result) {
                super.onPostExecute(result);
            }
        };
        // Same executor choice as downloadCategory, written with the named constant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mainTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            mainTask.execute("");
        }
    }

    /**
     * Fetches the thirteen entries of getInfoUrl, indices 0 to 12, into directory in the same
     * silent way as downloadMainFiles. Every index has a link, so no index is skipped for lack of
     * one; only files already saved are skipped.
     */
    public static void downloadInfoFiles(final String directory) {
        infoTask = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                return downloadFiles(params);
            }

            @Override
            protected void onPostExecute(String result) {
                onDownloadDone(result);
            }

            protected String downloadFiles(String... strings) {
                File dir = new File(directory);
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                targetDirectory = dir;
                String stringUrl = "";
                String fileName = "";
                try {
                    for (int i = 0; i <= infoLastIndex; i++) {
                        stringUrl = getInfoUrl(i);
                        // Every info entry contains the link marker, so fileName changes on each
                        // iteration here.
                        if (stringUrl.contains(".com/s")) {
                            Uri uri = Uri.parse(stringUrl);
                            fileName = uri.getLastPathSegment();
                        }
                        File dFile = new File(directory + "/" + fileName);
                        if (dFile != null && dFile.exists()) {
                            continue;
                        }
                        URL url = new URL(FileHost.resolve(stringUrl));
                        URLConnection connection = url.openConnection();
                        connection.connect();
                        connection.getContentLength();
                        InputStream is = null;
                        OutputStream os = null;
                        boolean complete = false;
                        try {
                            is = new BufferedInputStream(url.openStream());
                            os = new FileOutputStream(directory + "/" + fileName);
                            byte data[] = new byte[1024];
                            long total = 0;
                            int count;
                            while ((count = is.read(data)) != -1) {
                                total += count;
                                os.write(data, 0, count);
                            }
                            os.flush();
                            os.close();
                            is.close();
                            complete = true;
                        } finally {
                            closeQuietly(os);
                            closeQuietly(is);
                            // An unfinished file is removed so that isInfoPresent and a later run
                            // both treat it as missing.
                            if (!complete) {
                                dFile.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    // As in the main task, a failure ends the batch, and the result is still null.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            protected void onDownloadDone(String result) {
                super.onPostExecute(result);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            infoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            infoTask.execute("");
        }
    }

    /**
     * Fetches the seventeen entries of getExtraUrl, indices 0 to 16, silently into directory. The
     * handle goes into extraTask and replaces any earlier one; the task itself runs independently
     * of the others.
     */
    public static void downloadExtraFiles(final String directory) {
        extraTask = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                return downloadFiles(params);
            }

            @Override
            protected void onPostExecute(String result) {
                onDownloadDone(result);
            }

            protected String downloadFiles(String... strings) {
                File dir = new File(directory);
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                targetDirectory = dir;
                String stringUrl = "";
                String fileName = "";
                try {
                    for (int i = 0; i <= extraLastIndex; i++) {
                        stringUrl = getExtraUrl(i);
                        if (stringUrl.contains(".com/s")) {
                            Uri uri = Uri.parse(stringUrl);
                            fileName = uri.getLastPathSegment();
                        }
                        File dFile = new File(directory + "/" + fileName);
                        if (dFile != null && dFile.exists()) {
                            continue;
                        }
                        URL url = new URL(FileHost.resolve(stringUrl));
                        URLConnection connection = url.openConnection();
                        connection.connect();
                        connection.getContentLength();
                        InputStream is = null;
                        OutputStream os = null;
                        boolean complete = false;
                        try {
                            is = new BufferedInputStream(url.openStream());
                            // Files are written under their table names whatever the extension, so
                            // the .mid and .midi entries keep those extensions on disk.
                            os = new FileOutputStream(directory + "/" + fileName);
                            byte data[] = new byte[1024];
                            long total = 0;
                            int count;
                            while ((count = is.read(data)) != -1) {
                                total += count;
                                os.write(data, 0, count);
                            }
                            os.flush();
                            os.close();
                            is.close();
                            complete = true;
                        } finally {
                            closeQuietly(os);
                            closeQuietly(is);
                            if (!complete) {
                                dFile.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            protected void onDownloadDone(String result) {
                super.onPostExecute(result);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            extraTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            extraTask.execute("");
        }
    }

    /**
     * Stops only the two dialog-driven tasks, and only while they are running. The main, info and
     * extra tasks are left alone. cancel(true) interrupts the worker, and the task then runs
     * onCancelled instead of onPostExecute. That means the sequence chain does not advance, and
     * the lesson screens' download flags are not cleared here.
     */
    public static void cancelDownloads() {
        // getStatus reports RUNNING from execution until the result callback has run, so a task
        // that has already finished is left as it is.
        if (lessonTask != null && lessonTask.getStatus() == AsyncTask.Status.RUNNING) {
            lessonTask.cancel(true);
        }
        if (lessonSequenceTask != null && lessonSequenceTask.getStatus() == AsyncTask.Status.RUNNING) {
            lessonSequenceTask.cancel(true);
        }
        // The dialog is dismissed whenever one is showing, even if neither task was running.
        // Because the field is shared, this is the dialog built by whichever dialog task started
        // last.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns true when each group 1 entry that has a link has a file of the same name in
     * directory, and false at the first one missing. Only existence is tested; the download tasks
     * delete any file they did not finish. The directory is created if it is absent.
     */
    public static boolean isGroup1Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group1LastIndex; i++) {
            // Indices 7, 34 and 35 have no case in getGroup1Url, so the contains check would pass
            // over them anyway. This test skips them before the lookup.
            if (i == 7 || i == 34 || i == 35) {
                continue;
            }
            stringUrl = getGroup1Url(i);
            // Unlike the download loops, the file check sits inside this branch, so an entry
            // without a link is ignored rather than tested under a leftover name.
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    // The result depends on the first missing file in index order. For an empty
                    // directory, index 0 fails at once.
                    return false;
                }
            }
        }
        // Reached only when each of the 40 entries with a link has its file.
        return true;
    }

    public static boolean isGroup2Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group2LastIndex; i++) {
            // Indices 13 and 14 are the gaps between cases 12 and 15 of getGroup2Url. Index 0 and
            // indices 18 to 20 have no case either; they return empty strings and fall through the
            // contains check.
            if (i == 13 || i == 14) {
                continue;
            }
            stringUrl = getGroup2Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isGroup3Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group3LastIndex; i++) {
            // Indices 12 and 13 are the gaps between cases 11 and 14 of getGroup3Url. Index 0 has
            // no case either and is passed over by the contains check, which leaves 15 entries to
            // test.
            if (i == 12 || i == 13) {
                continue;
            }
            stringUrl = getGroup3Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same existence test for group 4, with no explicit skip list. Indices 0, 4, 6 and 9 to 14
     * have no link and fall through the contains check, which leaves seven entries to test.
     */
    public static boolean isGroup4Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group4LastIndex; i++) {
            stringUrl = getGroup4Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 5 has eleven entries with a link. quiz.mp3 appears in both group 4 and group 5, so in
     * a shared directory one download satisfies both checks.
     */
    public static boolean isGroup5Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group5LastIndex; i++) {
            stringUrl = getGroup5Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 6 has 21 entries with a link. Indices 0, 8, 12, 13, 17 and 18 have none.
     */
    public static boolean isGroup6Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group6LastIndex; i++) {
            stringUrl = getGroup6Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Group 7 has ten entries with a link, and three of its names, we_call_the_intervals,
     * listen_to and study_intervals, also appear in group 6.
     */
    public static boolean isGroup7Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group7LastIndex; i++) {
            stringUrl = getGroup7Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 8 has fourteen entries with a link. Indices 0, 4, 7, 8, 11, 12 and 14 have none.
     */
    public static boolean isGroup8Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group8LastIndex; i++) {
            stringUrl = getGroup8Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 9 has ten entries with a link. Indices 0, 4, 10 and 11 have none.
     */
    public static boolean isGroup9Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group9LastIndex; i++) {
            stringUrl = getGroup9Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 10 has fourteen entries with a link. Its last entry, play_again.mp3, is the same name
     * used by group 3, so a shared directory may already hold it.
     */
    public static boolean isGroup10Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group10LastIndex; i++) {
            stringUrl = getGroup10Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 11 has 26 entries with a link. Indices 0, 5, 6, 17, 25 and 28 have none.
     */
    public static boolean isGroup11Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group11LastIndex; i++) {
            stringUrl = getGroup11Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 12 has seventeen entries with a link. Indices 0, 5, 6, 17 and 20 have none.
     */
    public static boolean isGroup12Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group12LastIndex; i++) {
            stringUrl = getGroup12Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 13 has 21 entries with a link. The gaps are 0, 13, 17 to 19, 23 and 25 to 27.
     */
    public static boolean isGroup13Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group13LastIndex; i++) {
            stringUrl = getGroup13Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 14 is the longest check, with 45 entries to test up to index 51.
     */
    public static boolean isGroup14Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group14LastIndex; i++) {
            stringUrl = getGroup14Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 15 has 28 entries with a link. Indices 0, 5, 6, 12, 17, 20, 28 and 29 have none.
     */
    public static boolean isGroup15Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group15LastIndex; i++) {
            stringUrl = getGroup15Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 16 has 25 entries with a link, and many of its names, such as saints_go_marching and
     * warm_up_using_c, also appear in group 15.
     */
    public static boolean isGroup16Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group16LastIndex; i++) {
            stringUrl = getGroup16Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 17 has nineteen entries with a link. Indices 0, 14, 17, 18 and 22 have none.
     */
    public static boolean isGroup17Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group17LastIndex; i++) {
            stringUrl = getGroup17Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 18 has sixteen entries with a link. Indices 0, 7, 11, 13, 14, 19 and 21 to 23 have
     * none.
     */
    public static boolean isGroup18Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group18LastIndex; i++) {
            stringUrl = getGroup18Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 19 has eighteen entries with a link. Indices 0, 7 and 15 have none.
     */
    public static boolean isGroup19Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group19LastIndex; i++) {
            stringUrl = getGroup19Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Group 20 has a link at every index from 1 to 26, so apart from index 0 each index must have
     * its file.
     */
    public static boolean isGroup20Present(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= group20LastIndex; i++) {
            stringUrl = getGroup20Url(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Counts every entry listed in directory, whatever its name and including subfolders, against
     * mainLastIndex, so 72 or more entries give true. This method does not create the directory,
     * and a missing directory gives false.
     */
    public static boolean hasEnoughFiles(String directory) {
        boolean hasEnoughFiles = false;
        File dir = new File(directory);
        if (dir != null && dir.exists()) {
            int filesThreshold = mainLastIndex;
            // listFiles counts every entry, so files from other groups or the info and extra sets
            // in the same directory add to the total.
            if (dir.listFiles().length >= filesThreshold) {
                hasEnoughFiles = true;
            }
        }
        return hasEnoughFiles;
    }

    /**
     * Maps an index to a link for the combined sequence. Indices 0 to 42 repeat getGroup1Url, 43
     * to 57 repeat the group 2 entries in order, and 58 to 72 repeat the group 3 entries, with the
     * gaps of those groups closed up. Indices 7, 34 and 35, and any value outside 0 to 72, return
     * an empty string.
     */
    public static String getMainUrl(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 0:
                url = "https://www.dropbox.com/s/n39xvvkigfcpl7y/lesson_one.mp3?dl=1";
                break;
            case 1:
                url = "https://www.dropbox.com/s/gxi5yrk6zpzcla5/fingers_numbers.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/1axv5uv7iyaj65r/the_thumb_is.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/kob2mrevl6izliz/move_each_finger.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/cxjoeguqlalg97q/the_keyboard.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/xoosswj0iifpnnm/the_keyboard_is.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/he8feslsul9yrfr/the_black_keys_are.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/r89i8obo3r2q225/you_can_use_nav.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/53zqnfh398zaw66/play_from_left.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/kov62tabr2bsq5b/play_two_black_keys.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/4s9skxf44b6c55f/play_three_black_keys.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/y1bpc55wobiexbp/name_that_key.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/y6r2wi05gvhvb77/piano_keys_are.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/ofcoaibmuvnc101/play_all_a.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/0z68k6wvj1gmkv1/play_all_b.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/fw5kbbjez0r79il/play_all_c.mp3?dl=1";
                break;
            case 17:
                url = "https://www.dropbox.com/s/bigulq5pqlkq9jz/play_all_d.mp3?dl=1";
                break;
            case 18:
                url = "https://www.dropbox.com/s/6ac1w022425nom1/play_all_e.mp3?dl=1";
                break;
            case 19:
                url = "https://www.dropbox.com/s/xui6xmuqxuoq1wq/play_all_f.mp3?dl=1";
                break;
            case 20:
                url = "https://www.dropbox.com/s/lkpfec7dv55u1ah/play_all_g.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/wttva3c4yzi71yj/right_hand_c_position.mp3?dl=1";
                break;
            case 22:
                url = "https://www.dropbox.com/s/gvpok3itjnml1uc/the_first_finger.mp3?dl=1";
                break;
            case 23:
                url = "https://www.dropbox.com/s/6k743dgqfsubwm8/let_the_remaining.mp3?dl=1";
                break;
            case 24:
                url = "https://www.dropbox.com/s/8gknruyt71eisgr/the_names_of_the_five.mp3?dl=1";
                break;
            case 25:
                url = "https://www.dropbox.com/s/qlo3s1u76pvphq7/notes_for_this.mp3?dl=1";
                break;
            case 26:
                url = "https://www.dropbox.com/s/4dwmt5goh5djzp2/the_treble_clef.mp3?dl=1";
                break;
            case 27:
                url = "https://www.dropbox.com/s/8ap2xxxdzp53yhq/the_treble_staff_has.mp3?dl=1";
                break;
            case 28:
                url = "https://www.dropbox.com/s/u9x19ecpspvzflu/middle_c.mp3?dl=1";
                break;
            case 29:
                url = "https://www.dropbox.com/s/8hbqay4rx60n5jm/d_is_written.mp3?dl=1";
                break;
            case 30:
                url = "https://www.dropbox.com/s/39t7sxflmlsle6z/each_next_higher.mp3?dl=1";
                break;
            case 31:
                url = "https://www.dropbox.com/s/z58mst6qcy3mo1b/right_hand_warm_up.mp3?dl=1";
                break;
            case 32:
                url = "https://www.dropbox.com/s/3lef11jbd2rljdl/play_the_following_warm_up.mp3?dl=1";
                break;
            case 33:
                url = "https://www.dropbox.com/s/cnjeyap41wqw6z9/say_the_name_of.mp3?dl=1";
                break;
            case 36:
                url = "https://www.dropbox.com/s/bqfcvdxrokd13mr/quarter_and_half_notes.mp3?dl=1";
                break;
            case 37:
                url = "https://www.dropbox.com/s/ug2cbr1z0ou60sh/music_is_made.mp3?dl=1";
                break;
            case 38:
                url = "https://www.dropbox.com/s/m6hkppdzjmwviv6/we_write_those.mp3?dl=1";
                break;
            case 39:
                url = "https://www.dropbox.com/s/c8gfwim9iv4ca4k/the_quarter_note.mp3?dl=1";
                break;
            case 40:
                url = "https://www.dropbox.com/s/y0qcrvy7suvb56c/the_half_note.mp3?dl=1";
                break;
            case 41:
                url = "https://www.dropbox.com/s/mj09t7i060avkk7/play_ode_to_joy.mp3?dl=1";
                break;
            case 42:
                url = "https://www.dropbox.com/s/ssvd9uunejepdw3/theme_from_beethoven.mp3?dl=1";
                break;
            case 43:
                url = "https://www.dropbox.com/s/h2damo4cd4wwcyl/left_hand_c_position.mp3?dl=1";
                break;
            case 44:
                url = "https://www.dropbox.com/s/8j6v2wc6ybl56ks/the_fifth_finger.mp3?dl=1";
                break;
            case 45:
                url = "https://www.dropbox.com/s/6k743dgqfsubwm8/let_the_remaining.mp3?dl=1";
                break;
            case 46:
                url = "https://www.dropbox.com/s/cuvcz5o1at5dogx/the_names_of_the_five_left.mp3?dl=1";
                break;
            case 47:
                url = "https://www.dropbox.com/s/ndmx3yr2v3wkqtf/notes_for_this_left.mp3?dl=1";
                break;
            case 48:
                url = "https://www.dropbox.com/s/wtevtpq6g38ftzt/the_bass_clef.mp3?dl=1";
                break;
            case 49:
                url = "https://www.dropbox.com/s/6m0r10delbh1rik/the_bass_staff_has.mp3?dl=1";
                break;
            case 50:
                url = "https://www.dropbox.com/s/bn38ossmikdll5t/the_c_played_by.mp3?dl=1";
                break;
            case 51:
                url = "https://www.dropbox.com/s/39t7sxflmlsle6z/each_next_higher.mp3?dl=1";
                break;
            case 52:
                url = "https://www.dropbox.com/s/r9zeapcnqjc3a3o/left_hand_warm_up.mp3?dl=1";
                break;
            case 53:
                url = "https://www.dropbox.com/s/3lef11jbd2rljdl/play_the_following_warm_up.mp3?dl=1";
                break;
            case 54:
                url = "https://www.dropbox.com/s/cnjeyap41wqw6z9/say_the_name_of.mp3?dl=1";
                break;
            case 55:
                url = "https://www.dropbox.com/s/qj7zfunjo58w3cs/the_whole_note.mp3?dl=1";
                break;
            case 56:
                url = "https://www.dropbox.com/s/oa9zvl1cn3fr6mn/play_aura_lee.mp3?dl=1";
                break;
            case 57:
                url = "https://www.dropbox.com/s/gk8t3dwtm3c4n4h/this_aura_lee.mp3?dl=1";
                break;
            case 58:
                url = "https://www.dropbox.com/s/94j3gf59cbkwkxp/right_left_hand_position.mp3?dl=1";
                break;
            case 59:
                url = "https://www.dropbox.com/s/izvztrwxmdrs68n/the_grand_staff.mp3?dl=1";
                break;
            case 60:
                url = "https://www.dropbox.com/s/o4gfdsq2cdy4ddm/the_grand_staff_info.mp3?dl=1";
                break;
            case 61:
                url = "https://www.dropbox.com/s/232o5kklw39j6gf/time_signature_title.mp3?dl=1";
                break;
            case 62:
                url = "https://www.dropbox.com/s/d5ddyfbc0kll0hb/time_signature.mp3?dl=1";
                break;
            case 63:
                url = "https://www.dropbox.com/s/m4p1i6qkzl63hdy/four_means.mp3?dl=1";
                break;
            case 64:
                url = "https://www.dropbox.com/s/asm921t16lwbkl5/four_means_two.mp3?dl=1";
                break;
            case 65:
                url = "https://www.dropbox.com/s/3n7xm0veijqvf7d/the_top_number.mp3?dl=1";
                break;
            case 66:
                url = "https://www.dropbox.com/s/7zyjwtod7ti922s/the_bottom_number.mp3?dl=1";
                break;
            case 67:
                url = "https://www.dropbox.com/s/ctfttd4z5gf3vi8/playing_on_grand.mp3?dl=1";
                break;
            case 68:
                url = "https://www.dropbox.com/s/m28p7hnvjxf2rco/only_the_starting.mp3?dl=1";
                break;
            case 69:
                url = "https://www.dropbox.com/s/vsdbqug2ah8xt44/play_again.mp3?dl=1";
                break;
            case 70:
                url = "https://www.dropbox.com/s/lupc6uy1eh11420/remember_time_signature.mp3?dl=1";
                break;
            case 71:
                url = "https://www.dropbox.com/s/d9668x6usowhj40/play_count_sing.mp3?dl=1";
                break;
            case 72:
                url = "https://www.dropbox.com/s/a5f6ep42v91wsge/play_mexican_hat_dance.mp3?dl=1";
                break;
        }
        // The empty string is the no-file value. Callers test for the link marker, which only real
        // entries contain.
        return url;
    }

    /**
     * Same existence test over getInfoUrl indices 0 to 12. Every index has a link, so all thirteen
     * files must be present for true.
     */
    public static boolean isInfoPresent(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= infoLastIndex; i++) {
            stringUrl = getInfoUrl(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same existence test over getExtraUrl indices 0 to 16. All seventeen files, including the
     * MIDI ones, must be present for true.
     */
    public static boolean isExtraPresent(String directory) {
        File dir = new File(directory);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String stringUrl = "";
        String fileName = "";

        for (int i = 0; i <= extraLastIndex; i++) {
            stringUrl = getExtraUrl(i);
            if (stringUrl.contains(".com/s")) {
                Uri uri = Uri.parse(stringUrl);
                fileName = uri.getLastPathSegment();
                File dFile = new File(directory + "/" + fileName);
                if (dFile == null || !dFile.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Thirteen entries with no gaps. An index outside 0 to 12 returns an empty string, which
     * callers treat as no file.
     */
    public static String getInfoUrl(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 0:
                url = "https://www.dropbox.com/s/h2azz60jv8trtu8/lesson_two_info.mp3?dl=1";
                break;
            case 1:
                url = "https://www.dropbox.com/s/0vxfkxkl7p9zk5m/aura_lee.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/73rgd6r1y5uez20/lesson_three_info.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/3oe8hwgaqwtnu3g/mexican_hat_dance.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/054fess8rsj7kq7/lesson_four_info.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/4747r8h3y5m9ip8/lesson_five_info.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/co1n4lojnkf5gja/lesson_six_info.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/g2xunsglstdpv44/what_number_of_counts.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/b0mkw9kb0v4msz7/add_one_g.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/4wqdcw8jllst3to/lesson_seven_info.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/pwqgmb1krb8tw4e/lesson_eight_info.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/075m358rwsw0ndg/lesson_nine_info.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/d397z60x5fpg0b3/lesson_ten_info.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Seventeen entries with no gaps. Indices 13 to 16 are MIDI files, and any index outside 0 to
     * 16 returns an empty string.
     */
    public static String getExtraUrl(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 0:
                url = "https://www.dropbox.com/s/nj7troqaxxrh78l/lesson_eleven_info.mp3?dl=1";
                break;
            case 1:
                url = "https://www.dropbox.com/s/u1rn90j8vxbpimv/lesson_twelve_info.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/c5dj1mu6kpapk9w/lesson_thirteen_info.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/nnsndhh1ihvxtsi/lesson_fourteen_info.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/hd2wekxr0pggal1/lesson_fifteen_info.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/9ak5qtmy0a2r022/lesson_sixteen_info.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/pqcw9fr96b23qvq/lesson_seventeen_info.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/2qu9i5ejzm0vhnu/lesson_eighteen_info.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/yvulksy221huai4/lesson_nineteen_info.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/pds7p868hjwhfp9/lesson_twenty_info.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/yfwacginqcr1wgp/the_bandleader.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/aceliotajl6k37k/love_somebody_sound.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/tnl84ns2hec6vsn/a_friend_like_you.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/83inglmf257sama/when_the_saints.mid?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/gthnto3xt8i80px/waltzing_matilda.mid?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/m378i1zstbvw6g3/maryan.midi?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/ahi74we9vpuz3g4/merrily_we_roll_pno.mid?dl=1";
                break;
        }
        return url;
    }

    /**
     * Group 1 is the only group table with a case at index 0; every other group table starts at 1,
     * so their index 0 takes the empty-string path. Indices 7, 34 and 35 have no case here.
     */
    public static String getGroup1Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 0:
                url = "https://www.dropbox.com/s/n39xvvkigfcpl7y/lesson_one.mp3?dl=1";
                break;
            case 1:
                url = "https://www.dropbox.com/s/gxi5yrk6zpzcla5/fingers_numbers.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/1axv5uv7iyaj65r/the_thumb_is.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/kob2mrevl6izliz/move_each_finger.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/cxjoeguqlalg97q/the_keyboard.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/xoosswj0iifpnnm/the_keyboard_is.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/he8feslsul9yrfr/the_black_keys_are.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/r89i8obo3r2q225/you_can_use_nav.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/53zqnfh398zaw66/play_from_left.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/kov62tabr2bsq5b/play_two_black_keys.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/4s9skxf44b6c55f/play_three_black_keys.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/y1bpc55wobiexbp/name_that_key.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/y6r2wi05gvhvb77/piano_keys_are.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/ofcoaibmuvnc101/play_all_a.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/0z68k6wvj1gmkv1/play_all_b.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/fw5kbbjez0r79il/play_all_c.mp3?dl=1";
                break;
            case 17:
                url = "https://www.dropbox.com/s/bigulq5pqlkq9jz/play_all_d.mp3?dl=1";
                break;
            case 18:
                url = "https://www.dropbox.com/s/6ac1w022425nom1/play_all_e.mp3?dl=1";
                break;
            case 19:
                url = "https://www.dropbox.com/s/xui6xmuqxuoq1wq/play_all_f.mp3?dl=1";
                break;
            case 20:
                url = "https://www.dropbox.com/s/lkpfec7dv55u1ah/play_all_g.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/wttva3c4yzi71yj/right_hand_c_position.mp3?dl=1";
                break;
            case 22:
                url = "https://www.dropbox.com/s/gvpok3itjnml1uc/the_first_finger.mp3?dl=1";
                break;
            case 23:
                url = "https://www.dropbox.com/s/6k743dgqfsubwm8/let_the_remaining.mp3?dl=1";
                break;
            case 24:
                url = "https://www.dropbox.com/s/8gknruyt71eisgr/the_names_of_the_five.mp3?dl=1";
                break;
            case 25:
                url = "https://www.dropbox.com/s/qlo3s1u76pvphq7/notes_for_this.mp3?dl=1";
                break;
            case 26:
                url = "https://www.dropbox.com/s/4dwmt5goh5djzp2/the_treble_clef.mp3?dl=1";
                break;
            case 27:
                url = "https://www.dropbox.com/s/8ap2xxxdzp53yhq/the_treble_staff_has.mp3?dl=1";
                break;
            case 28:
                url = "https://www.dropbox.com/s/u9x19ecpspvzflu/middle_c.mp3?dl=1";
                break;
            case 29:
                url = "https://www.dropbox.com/s/8hbqay4rx60n5jm/d_is_written.mp3?dl=1";
                break;
            case 30:
                url = "https://www.dropbox.com/s/39t7sxflmlsle6z/each_next_higher.mp3?dl=1";
                break;
            case 31:
                url = "https://www.dropbox.com/s/z58mst6qcy3mo1b/right_hand_warm_up.mp3?dl=1";
                break;
            case 32:
                url = "https://www.dropbox.com/s/3lef11jbd2rljdl/play_the_following_warm_up.mp3?dl=1";
                break;
            case 33:
                url = "https://www.dropbox.com/s/cnjeyap41wqw6z9/say_the_name_of.mp3?dl=1";
                break;
            case 36:
                url = "https://www.dropbox.com/s/bqfcvdxrokd13mr/quarter_and_half_notes.mp3?dl=1";
                break;
            case 37:
                url = "https://www.dropbox.com/s/ug2cbr1z0ou60sh/music_is_made.mp3?dl=1";
                break;
            case 38:
                url = "https://www.dropbox.com/s/m6hkppdzjmwviv6/we_write_those.mp3?dl=1";
                break;
            case 39:
                url = "https://www.dropbox.com/s/c8gfwim9iv4ca4k/the_quarter_note.mp3?dl=1";
                break;
            case 40:
                url = "https://www.dropbox.com/s/y0qcrvy7suvb56c/the_half_note.mp3?dl=1";
                break;
            case 41:
                url = "https://www.dropbox.com/s/mj09t7i060avkk7/play_ode_to_joy.mp3?dl=1";
                break;
            case 42:
                url = "https://www.dropbox.com/s/ssvd9uunejepdw3/theme_from_beethoven.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Four of these names, let_the_remaining, each_next_higher, play_the_following_warm_up and
     * say_the_name_of, are also group 1 entries. In a directory shared with group 1, those four
     * are already present and are skipped.
     */
    public static String getGroup2Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/h2damo4cd4wwcyl/left_hand_c_position.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/8j6v2wc6ybl56ks/the_fifth_finger.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/6k743dgqfsubwm8/let_the_remaining.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/cuvcz5o1at5dogx/the_names_of_the_five_left.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/ndmx3yr2v3wkqtf/notes_for_this_left.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/wtevtpq6g38ftzt/the_bass_clef.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/6m0r10delbh1rik/the_bass_staff_has.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/bn38ossmikdll5t/the_c_played_by.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/39t7sxflmlsle6z/each_next_higher.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/r9zeapcnqjc3a3o/left_hand_warm_up.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/3lef11jbd2rljdl/play_the_following_warm_up.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/cnjeyap41wqw6z9/say_the_name_of.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/qj7zfunjo58w3cs/the_whole_note.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/oa9zvl1cn3fr6mn/play_aura_lee.mp3?dl=1";
                break;
            case 17:
                url = "https://www.dropbox.com/s/gk8t3dwtm3c4n4h/this_aura_lee.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Group 3 shares no names with groups 1 and 2. Its entries make up the last fifteen cases of
     * getMainUrl, from 58 to 72.
     */
    public static String getGroup3Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/94j3gf59cbkwkxp/right_left_hand_position.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/izvztrwxmdrs68n/the_grand_staff.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/o4gfdsq2cdy4ddm/the_grand_staff_info.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/232o5kklw39j6gf/time_signature_title.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/d5ddyfbc0kll0hb/time_signature.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/m4p1i6qkzl63hdy/four_means.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/asm921t16lwbkl5/four_means_two.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/3n7xm0veijqvf7d/the_top_number.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/7zyjwtod7ti922s/the_bottom_number.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/ctfttd4z5gf3vi8/playing_on_grand.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/m28p7hnvjxf2rco/only_the_starting.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/vsdbqug2ah8xt44/play_again.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/lupc6uy1eh11420/remember_time_signature.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/d9668x6usowhj40/play_count_sing.mp3?dl=1";
                break;
            case 17:
                url = "https://www.dropbox.com/s/a5f6ep42v91wsge/play_mexican_hat_dance.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Only seven cases. remember_time_signature, the_top_number and the_bottom_number reuse group
     * 3 names, so after group 3 only quiz, bar_lines, each_measure_in_time and
     * congrats_writing_time are new.
     */
    public static String getGroup4Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/lupc6uy1eh11420/remember_time_signature.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/3n7xm0veijqvf7d/the_top_number.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/7zyjwtod7ti922s/the_bottom_number.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/jn9ayxz6vdtcjtp/quiz.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/lc4yzqgk1n5kih9/bar_lines.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/c4y7runs55xaf4z/each_measure_in_time.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/fximejoq9ouovgb/congrats_writing_time.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Four of these names come from groups 1 and 2, and quiz.mp3 is shared with group 4. Cases are
     * spread from 1 to 25, with long gaps such as 10 to 13 and 16 to 20.
     */
    public static String getGroup5Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/8ap2xxxdzp53yhq/the_treble_staff_has.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/u9x19ecpspvzflu/middle_c.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/8hbqay4rx60n5jm/d_is_written.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/39t7sxflmlsle6z/each_next_higher.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/jn9ayxz6vdtcjtp/quiz.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/0mc2d5iyk9ysput/notes_spaces_on_lines.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/6m0r10delbh1rik/the_bass_staff_has.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/bn38ossmikdll5t/the_c_played_by.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/94c8y5rjnyh3wdn/congrats_great_job.mp3?dl=1";
                break;
            case 24:
                url = "https://www.dropbox.com/s/upygdax203tv53r/name_notes_below.mp3?dl=1";
                break;
            case 25:
                url = "https://www.dropbox.com/s/u6vdka5hqvp4jr4/number_notes_below.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Cases run from 1 to 26. The last case, study_intervals, is also used by groups 7 and 9.
     */
    public static String getGroup6Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/zvnid5s7smxdnau/melodic_intervals.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/gh12y2g14e58gjy/distances_between.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/se1ok6ml9w7l2je/these_intervals.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/6ef04qhllfd2v0p/notes_played.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/27vr5bxyfgzzwph/we_call_the_intervals.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/pzd4an984hyxlop/play_these.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/eypg3v2st4jqokx/listen_to.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/qczdypvk49m40bh/dynamic_signs.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/o4lzfem9i2ju0pl/the_ff_contains.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/04thpeyy9gl5v5f/au_claire.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/07x9prjg71akbsh/congrats_au_claire.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/ugpiwsf45acy9q5/tisket_tasket.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/vj802vjrrukv406/mf.mp3?dl=1";
                break;
            case 19:
                url = "https://www.dropbox.com/s/fnfjo41ivfi9vky/measuring_melodic.mp3?dl=1";
                break;
            case 20:
                url = "https://www.dropbox.com/s/0yatj4la9734sva/the_distance.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/481t6ne06qnclzg/seconds_go_from.mp3?dl=1";
                break;
            case 22:
                url = "https://www.dropbox.com/s/hq1foet3uj4sbtj/or_from.mp3?dl=1";
                break;
            case 23:
                url = "https://www.dropbox.com/s/5fvbjwjfdpvn1gn/when_you_skip.mp3?dl=1";
                break;
            case 24:
                url = "https://www.dropbox.com/s/mwvo5t0qyyt21h5/thirds_go_from.mp3?dl=1";
                break;
            case 25:
                url = "https://www.dropbox.com/s/46r5ys3n1bseq1j/or_from_space.mp3?dl=1";
                break;
            case 26:
                url = "https://www.dropbox.com/s/t4yipih4ybot325/study_intervals.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Reuses we_call_the_intervals, listen_to and study_intervals from group 6, and
     * say_the_name_of_interval appears again in group 18.
     */
    public static String getGroup7Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/c43d9fhes8nmrrw/harmonic_intervals.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/9bshnpyegvt1vpj/notes_played_together.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/27vr5bxyfgzzwph/we_call_the_intervals.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/h6y249rtfny2bqw/play_harmonic.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/eypg3v2st4jqokx/listen_to.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/eycivbra2x21ds0/play_rockin.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/r0moctdy5m649w1/congrats_rockin.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/33oxs2gmrl1fl6g/measuring_harmonic.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/klu0wngk5fioitw/say_the_name_of_interval.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/t4yipih4ybot325/study_intervals.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * listen_to at index 3 is the same name as in groups 6, 7 and 9, and or_from_space at index 20
     * repeats a group 6 name.
     */
    public static String getGroup8Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/otoj2j8ferqotf7/measuring_melodic_fourths.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/9hjb4x7kbisl8ks/play_these_melodic_fourths.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/eypg3v2st4jqokx/listen_to.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/vxis8e07vpzwfxn/good_king_wenceslas.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/yu3852oati19tk2/find_the_fourths.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/pow0a1i0ewxdd56/my_fifth.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/vrtojtocwnc2fe0/find_the_fifths.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/c38qvk1vc59nyne/congrats_good_king.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/zezzdii0onwrs7j/when_you_skip_two.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/mdl9vqxlt0fggqk/fourths_go_from.mp3?dl=1";
                break;
            case 17:
                url = "https://www.dropbox.com/s/hynewovj8plcy6u/or_space_to_line.mp3?dl=1";
                break;
            case 18:
                url = "https://www.dropbox.com/s/mak8yolur1ofad0/when_you_skip_three.mp3?dl=1";
                break;
            case 19:
                url = "https://www.dropbox.com/s/gojamb8v81j0sz0/fifths_go_from.mp3?dl=1";
                break;
            case 20:
                url = "https://www.dropbox.com/s/46r5ys3n1bseq1j/or_from_space.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Reuses listen_to and study_intervals from earlier groups, and play_again from group 3.
     */
    public static String getGroup9Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/xj11z6aw15pz1c2/harmonic_fourths.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/m3mtcghq5funa8q/play_these_harmonic.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/eypg3v2st4jqokx/listen_to.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/t4yipih4ybot325/study_intervals.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/5vardx4gisc1zt9/jingle_bells.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/n64r2jki3vc08mz/before_you_play.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/av3kk44dhu6j0bu/before_you_play_two.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/542a89hxg1g50jj/now_play_jingle_bells.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/spre9wbz0hqp05r/congrats_jingle_bells.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/vsdbqug2ah8xt44/play_again.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * congrats_brother_john at index 21 is reused by groups 11, 12, 14, 15, 16, 17, 18 and 20, so
     * a shared directory downloads it once.
     */
    public static String getGroup10Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/cpyj7x3dcq0r9tw/the_c_major_chord.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/39n9ai65fj4vzls/a_chord_is.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/1oxt57gvookkdor/the_c.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/negq8um2vaffgrj/be_sure_to.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/4dtcbel0jsfsqmf/c_major_chords_lh.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/untmm7npojxul4s/play_and_count.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/s7xt6yurvs2klz8/c_major_chords_rh.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/zhoz5e204u4mu8k/c_major_chords_bh.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/bwq74zjiswpfrf0/brother_john.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/4my9gjl7bk1lsq8/read_by_patterns.mp3?dl=1";
                break;
            case 17:
                url = "https://www.dropbox.com/s/ryr1zup5hh45b6k/think_the_pattern.mp3?dl=1";
                break;
            case 18:
                url = "https://www.dropbox.com/s/37ysnpigtqv1vvf/now_play_brother_john.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/l9oxcnft0o7ydvf/congrats_brother_john.mp3?dl=1";
                break;
            case 22:
                url = "https://www.dropbox.com/s/vsdbqug2ah8xt44/play_again.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * real_piano_needed at index 19 also appears in groups 12 to 16, and are_you_ready at index 21
     * in groups 14, 15, 16 and 19.
     */
    public static String getGroup11Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/a7noonf5dpal8h8/intro_b_lh.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/1agn5pamylqgw4x/to_find_b.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/huqbac09z81p6jj/to_find_b_two.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/o42hw0qpqadfrfo/play_slowly.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/l9oxcnft0o7ydvf/congrats_brother_john.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/iq8rvc3e7rpubn1/two_important_chords.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/9m000znd0jzytza/two_frequently_used.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/m6jcj96guegwtrf/chord_symbol_c.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/szej3shvj6t5sk7/chord_symbol_g.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/u8b9s7qa025p9jq/chord_symbols.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/n4wqmi6v9hfswxf/practice_changing.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/r99awso3obj3c7p/the_first_finger_plays.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/0cdkc8u7708irsw/the_second_finger.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/hjx9j5n4rn88dtx/only_the_fifth.mp3?dl=1";
                break;
            case 18:
                url = "https://www.dropbox.com/s/du6v41rlvd1d25h/merrily_we_roll_along.mp3?dl=1";
                break;
            case 19:
                url = "https://www.dropbox.com/s/g1ti46skd1vem3r/real_piano_needed.mp3?dl=1";
                break;
            case 20:
                url = "https://www.dropbox.com/s/y4lfmfpc6zxj6l5/real_piano_needed_two.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/abk0gixqi86d2ty/are_you_ready.mp3?dl=1";
                break;
            case 22:
                url = "https://www.dropbox.com/s/96jbe5pg37b2wcd/play_rh_lh_separately.mp3?dl=1";
                break;
            case 23:
                url = "https://www.dropbox.com/s/foap1v4xl9vy52b/practice_RH_mf.mp3?dl=1";
                break;
            case 24:
                url = "https://www.dropbox.com/s/70pu4vvxwm91tpb/the_melody_should.mp3?dl=1";
                break;
            case 26:
                url = "https://www.dropbox.com/s/3qwm87zhnhqmjl6/largo.mp3?dl=1";
                break;
            case 27:
                url = "https://www.dropbox.com/s/pdvlw36rkcat66b/this_melody_is.mp3?dl=1";
                break;
            case 29:
                url = "https://www.dropbox.com/s/mezteu0zlhrzw5m/in_popular_sheet.mp3?dl=1";
                break;
            case 30:
                url = "https://www.dropbox.com/s/vpciyh28xi88eln/in_popular_sheet_two.mp3?dl=1";
                break;
            case 31:
                url = "https://www.dropbox.com/s/r85a9i7c8uplls6/the_symbol.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Shares play_slowly, congrats_brother_john, chord_symbol_c, chord_symbol_g, practice_changing
     * and real_piano_needed with group 11.
     */
    public static String getGroup12Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/j7ju91mfp9blmog/intro_b_rh.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/gj9isnrwfskh5iv/to_find_b_rh.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/gmvx4l8tq7802bq/to_find_b_two_rh.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/o42hw0qpqadfrfo/play_slowly.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/l9oxcnft0o7ydvf/congrats_brother_john.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/evfzrkc3jamluh8/c_g_chords_rh.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/zp8gzrxj176cv3j/it_is_very_important.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/07v0vtxwtfqi1fr/with_the_right.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/sv6w0m2tfln0inh/chords_are_used.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/m6jcj96guegwtrf/chord_symbol_c.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/szej3shvj6t5sk7/chord_symbol_g.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/n4wqmi6v9hfswxf/practice_changing.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/xg5qtqi4ig895bw/the_fifth_finger_rh.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/oj9edpo0flwuqw2/only_the_first_finger.mp3?dl=1";
                break;
            case 18:
                url = "https://www.dropbox.com/s/n4c2b8dmqjfp13u/mary_ann.mp3?dl=1";
                break;
            case 19:
                url = "https://www.dropbox.com/s/g1ti46skd1vem3r/real_piano_needed.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/94c8y5rjnyh3wdn/congrats_great_job.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * congrats_great_job at index 20 is a name first used by group 5, and no_detecting_hits at
     * index 28 is reused by groups 14, 15 and 16.
     */
    public static String getGroup13Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/qt4956dob5h6x1o/the_g_chord_lh.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/tbpcp4gz4gsj897/the_construction.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/xo673ttrz5say1s/for_now.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/kuombo5ox4v37sd/it_is_easy.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/wbvxor2xnqk6090/because_both.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/hlimc347toi7i8j/practice_changing_from.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/en81g1lpqckafhs/the_common_tone.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/u8b9s7qa025p9jq/chord_symbols.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/rh7ifdqczdcilmn/the_symbol_for_C.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/nzbrfu1qxl3gtok/the_symbol_for_G.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/untmm7npojxul4s/play_and_count.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/3in3x6azmae65j5/play_say_chord_names.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/x3eeamdg8acipl3/remember_when.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/3v1rv4tqmt5fzg4/with_curved_line.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/d0xwmtm8pf79jgy/hold_the_key.mp3?dl=1";
                break;
            case 20:
                url = "https://www.dropbox.com/s/94c8y5rjnyh3wdn/congrats_great_job.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/w4ih89lzt5m8odw/great_job_keep.mp3?dl=1";
                break;
            case 22:
                url = "https://www.dropbox.com/s/sbgkrdv7crsqh0h/the_g_chord_RH.mp3?dl=1";
                break;
            case 24:
                url = "https://www.dropbox.com/s/0y3bq3ol562totu/the_common_tone_G.mp3?dl=1";
                break;
            case 28:
                url = "https://www.dropbox.com/s/jwjacrmhk029r6j/no_detecting_hits.mp3?dl=1";
                break;
            case 29:
                url = "https://www.dropbox.com/s/g1ti46skd1vem3r/real_piano_needed.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Cases from 1 to 51 with seven gaps. Several names, such as four_means_two and dynamic_signs,
     * repeat entries from groups 3 and 6.
     */
    public static String getGroup14Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/3zxee7tguvgh8co/new_time_signature.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/ftzbjda69ugzuf8/three_means.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/asm921t16lwbkl5/four_means_two.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/xlus9v04g8dvx9c/a_dotted_half_note.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/cfct0yl89qrmhtl/plus_one_count.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/1rkpsvnqnzz61ne/count.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/1ddhmpmk9z7yyfg/clap_one.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/n4iysaadfemrtk8/clap_two.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/hultjde8ah38cgm/rockets.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/jwjacrmhk029r6j/no_detecting_hits.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/e1wfw3a87wsdgfw/play_rockets_again.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/rpvbn3lqiskgasf/the_rests_at.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/az5039pfehl5myw/time_to_move.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/rztdz6hm1flgxa8/play_rockets_one_more.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/yakmxzb53nagp7k/the_second_line.mp3?dl=1";
                break;
            case 17:
                url = "https://www.dropbox.com/s/560jsewogejawvl/this_excellent.mp3?dl=1";
                break;
            case 19:
                url = "https://www.dropbox.com/s/l9oxcnft0o7ydvf/congrats_brother_john.mp3?dl=1";
                break;
            case 20:
                url = "https://www.dropbox.com/s/wtw9lup6jcioiv6/reviewing_dynamics.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/qczdypvk49m40bh/dynamic_signs.mp3?dl=1";
                break;
            case 22:
                url = "https://www.dropbox.com/s/4xch0qwopaziyfp/forte.mp3?dl=1";
                break;
            case 23:
                url = "https://www.dropbox.com/s/noyrtuapd27ygds/mezzo_forte.mp3?dl=1";
                break;
            case 24:
                url = "https://www.dropbox.com/s/10zrqk85et1v1e0/play_carefully_observing.mp3?dl=1";
                break;
            case 25:
                url = "https://www.dropbox.com/s/7y8jicbsltuhs8b/notice_that_a.mp3?dl=1";
                break;
            case 26:
                url = "https://www.dropbox.com/s/x7fm7uunsmsbda1/silence_for.mp3?dl=1";
                break;
            case 28:
                url = "https://www.dropbox.com/s/1revniajmsq5fdv/slurs_legato_playing.mp3?dl=1";
                break;
            case 29:
                url = "https://www.dropbox.com/s/6kya8f347avwlu6/a_slur.mp3?dl=1";
                break;
            case 30:
                url = "https://www.dropbox.com/s/soujvb5oe6ljhxy/slurs_mean.mp3?dl=1";
                break;
            case 31:
                url = "https://www.dropbox.com/s/bx4bubdbh1l5tp5/slurs_often_divide.mp3?dl=1";
                break;
            case 32:
                url = "https://www.dropbox.com/s/14uuxkpkgosdi5i/a_phrase_is.mp3?dl=1";
                break;
            case 33:
                url = "https://www.dropbox.com/s/0u79wreawhuwb3u/what_can_i_share.mp3?dl=1";
                break;
            case 34:
                url = "https://www.dropbox.com/s/g1ti46skd1vem3r/real_piano_needed.mp3?dl=1";
                break;
            case 35:
                url = "https://www.dropbox.com/s/y4lfmfpc6zxj6l5/real_piano_needed_two.mp3?dl=1";
                break;
            case 37:
                url = "https://www.dropbox.com/s/abk0gixqi86d2ty/are_you_ready.mp3?dl=1";
                break;
            case 39:
                url = "https://www.dropbox.com/s/94c8y5rjnyh3wdn/congrats_great_job.mp3?dl=1";
                break;
            case 40:
                url = "https://www.dropbox.com/s/m19j08jilp3pkh1/day_is_done.mp3?dl=1";
                break;
            case 41:
                url = "https://www.dropbox.com/s/dr1uububgby2wr9/play_rh.mp3?dl=1";
                break;
            case 42:
                url = "https://www.dropbox.com/s/cn6ymk15fe6fbuw/play_rh_again.mp3?dl=1";
                break;
            case 43:
                url = "https://www.dropbox.com/s/2d724yndjmwcmnf/connect_the_notes.mp3?dl=1";
                break;
            case 44:
                url = "https://www.dropbox.com/s/cr1wo8zq3kuoj4i/play_with_hands_together.mp3?dl=1";
                break;
            case 46:
                url = "https://www.dropbox.com/s/w4ih89lzt5m8odw/great_job_keep.mp3?dl=1";
                break;
            case 47:
                url = "https://www.dropbox.com/s/us3waqz21hmptqx/slurs_ties.mp3?dl=1";
                break;
            case 48:
                url = "https://www.dropbox.com/s/kxh44stxv2542oe/if_notes_different.mp3?dl=1";
                break;
            case 49:
                url = "https://www.dropbox.com/s/bxg7p64n2wsmkdr/if_notes_same.mp3?dl=1";
                break;
            case 50:
                url = "https://www.dropbox.com/s/e9d8hvbmacf24t6/connect_notes_legato.mp3?dl=1";
                break;
            case 51:
                url = "https://www.dropbox.com/s/zin5sanknc33tfx/hold_notes.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Shares play_slowly and congrats_brother_john with groups 11 and 12. It also reuses
     * the_fifth_finger from group 2 and the_c_major_chord from group 10.
     */
    public static String getGroup15Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/upegqm0f7e294e0/intro_a_lh.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/3uf0b0wjwektpjd/to_find_a_lh.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/wkeopcvbo1vchy8/to_find_a_lh_two.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/o42hw0qpqadfrfo/play_slowly.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/l9oxcnft0o7ydvf/congrats_brother_john.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/vn9m68c0w5cja8a/intro_f_major.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/cpyj7x3dcq0r9tw/the_c_major_chord.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/m6jcj96guegwtrf/chord_symbol_c.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/46he3bhb3nss564/chord_symbol_f.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/ufe2hbb5i6r1xg8/practice_chang.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/8j6v2wc6ybl56ks/the_fifth_finger.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/0nkgjnjqy53vr4k/the_second.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/3imz5en42sqzlvt/only_the_first.mp3?dl=1";
                break;
            case 18:
                url = "https://www.dropbox.com/s/ztqe16wjmqzgbsr/warm_up_using_c.mp3?dl=1";
                break;
            case 19:
                url = "https://www.dropbox.com/s/s13kxasvc8cs5o0/practice_slowly.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/fi48bncg52r6ysh/saints_go_marching.mp3?dl=1";
                break;
            case 22:
                url = "https://www.dropbox.com/s/ckdxeqvp4cjcvt7/saints_go_with_rh_lh.mp3?dl=1";
                break;
            case 23:
                url = "https://www.dropbox.com/s/g1ti46skd1vem3r/real_piano_needed.mp3?dl=1";
                break;
            case 24:
                url = "https://www.dropbox.com/s/y4lfmfpc6zxj6l5/real_piano_needed_two.mp3?dl=1";
                break;
            case 25:
                url = "https://www.dropbox.com/s/jwjacrmhk029r6j/no_detecting_hits.mp3?dl=1";
                break;
            case 26:
                url = "https://www.dropbox.com/s/abk0gixqi86d2ty/are_you_ready.mp3?dl=1";
                break;
            case 27:
                url = "https://www.dropbox.com/s/wrftmgc29v7n62o/lets_get_wild.mp3?dl=1";
                break;
            case 30:
                url = "https://www.dropbox.com/s/6t4tq2f3q6qxbyr/incomplete_measure.mp3?dl=1";
                break;
            case 31:
                url = "https://www.dropbox.com/s/0g8lficvc0iia7o/the_first_measure.mp3?dl=1";
                break;
            case 32:
                url = "https://www.dropbox.com/s/1y8jmye2vcfsom3/the_missing_count.mp3?dl=1";
                break;
            case 33:
                url = "https://www.dropbox.com/s/ht0siwzm9xg7ojr/when_you_repeat.mp3?dl=1";
                break;
            case 34:
                url = "https://www.dropbox.com/s/uqqqra57sar4c91/when_you_play_the.mp3?dl=1";
                break;
            case 35:
                url = "https://www.dropbox.com/s/w4ih89lzt5m8odw/great_job_keep.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Closely follows group 15. Cases 21 and 23 to 27 repeat group 15's names at the same indices,
     * while case 22 differs by one file.
     */
    public static String getGroup16Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/kpoo59uh4zfrgmn/intro_a_rh.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/i9zienr5aoe76js/to_find_a_rh.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/11z60mt9avfddh1/shift_all.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/o42hw0qpqadfrfo/play_slowly.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/l9oxcnft0o7ydvf/congrats_brother_john.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/w4ih89lzt5m8odw/great_job_keep.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/0j95oxjvs362oms/c_f_chords_rh.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/m6jcj96guegwtrf/chord_symbol_c.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/46he3bhb3nss564/chord_symbol_f.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/ufe2hbb5i6r1xg8/practice_chang.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/b72d46dw4w7322j/first_finger_plays_c.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/5ddnxq34c5yofv4/third_finger_moves.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/s13kxasvc8cs5o0/practice_slowly.mp3?dl=1";
                break;
            case 18:
                url = "https://www.dropbox.com/s/ztqe16wjmqzgbsr/warm_up_using_c.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/fi48bncg52r6ysh/saints_go_marching.mp3?dl=1";
                break;
            case 22:
                url = "https://www.dropbox.com/s/svc2hdaa522175t/saints_go_with_lh_rh.mp3?dl=1";
                break;
            case 23:
                url = "https://www.dropbox.com/s/g1ti46skd1vem3r/real_piano_needed.mp3?dl=1";
                break;
            case 24:
                url = "https://www.dropbox.com/s/y4lfmfpc6zxj6l5/real_piano_needed_two.mp3?dl=1";
                break;
            case 25:
                url = "https://www.dropbox.com/s/jwjacrmhk029r6j/no_detecting_hits.mp3?dl=1";
                break;
            case 26:
                url = "https://www.dropbox.com/s/abk0gixqi86d2ty/are_you_ready.mp3?dl=1";
                break;
            case 27:
                url = "https://www.dropbox.com/s/wrftmgc29v7n62o/lets_get_wild.mp3?dl=1";
                break;
            case 30:
                url = "https://www.dropbox.com/s/rm81ttmtd2okeal/after_you_have.mp3?dl=1";
                break;
            case 31:
                url = "https://www.dropbox.com/s/zotdy4je6nslwwh/instead_of_playing.mp3?dl=1";
                break;
            case 32:
                url = "https://www.dropbox.com/s/nuq4u6a8xp2lqx5/youll_be_playing.mp3?dl=1";
                break;
            case 33:
                url = "https://www.dropbox.com/s/94c8y5rjnyh3wdn/congrats_great_job.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Cases from 1 to 23. Several names, such as the_missing_count and play_and_count, repeat
     * entries from groups 15, 10 and 13.
     */
    public static String getGroup17Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/1h73cji2bd537th/the_f_major_chord_lh.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/1emkwqrtzw92l6t/the_notes_of_f.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/ilib4pzdct04pv8/when_moving_from.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/f4l8zvr0uyxl6fq/it_is_easier.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/7ordd80r3k5glhq/this_allows.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/9g3vadmjey2nnx1/practice_chan.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/vhmj728azbv5115/the_common_tone_c_one.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/eaftp80n29u5mht/im_gonna_lay.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/vof7sgoel3ik6fo/this_piece_begins.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/1y8jmye2vcfsom3/the_missing_count.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/h0l3ktfe6bxi5qd/notice_that_the.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/mg2mphbsrrkmgqt/measure_makes.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/3in3x6azmae65j5/play_say_chord_names.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/l9oxcnft0o7ydvf/congrats_brother_john.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/seqsqyr7958x5vp/the_f_major_chord_rh.mp3?dl=1";
                break;
            case 19:
                url = "https://www.dropbox.com/s/edjfsc6s5ulxhkd/waltzing_chords.mp3?dl=1";
                break;
            case 20:
                url = "https://www.dropbox.com/s/untmm7npojxul4s/play_and_count.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/ig17d5loioisstg/play_saying.mp3?dl=1";
                break;
            case 23:
                url = "https://www.dropbox.com/s/n5p5x9hfhcnvcy2/keep_playing.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * rh_on_the and lh_on_the at indices 4 and 5 are reused by group 19 at indices 2 and 3.
     */
    public static String getGroup18Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/4vf9vhdtcjl7lgg/g_position.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/iezk9a4t0kezbi2/until_now.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/4m6c9eqxguuzkoc/now_you_will.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/y34719h4c0dsv6p/rh_on_the.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/9elu7p35z1zagls/lh_on_the.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/x1ka0oeyht2i3kc/play_say_note.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/98xoxwlm9r3g7mo/intervals_in_g_position.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/rdysy60ltx7oudq/melodics_in_g_position.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/klu0wngk5fioitw/say_the_name_of_interval.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/p7jj8h4ywj0ewe3/harmonics_in_g_position.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/l9oxcnft0o7ydvf/congrats_brother_john.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/dnesydh86e0f8zl/love_somebody.mp3?dl=1";
                break;
            case 17:
                url = "https://www.dropbox.com/s/r56bws5dzo95k0e/before_playing.mp3?dl=1";
                break;
            case 18:
                url = "https://www.dropbox.com/s/11aqo9xmolksiyx/naming_each.mp3?dl=1";
                break;
            case 20:
                url = "https://www.dropbox.com/s/c8ffb0vcic9zhkt/a_friend_like.mp3?dl=1";
                break;
            case 24:
                url = "https://www.dropbox.com/s/n5p5x9hfhcnvcy2/keep_playing.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Cases from 1 to 20 with gaps at 0, 7 and 15. keep_playing at index 16 is also an entry in
     * groups 17 and 18.
     */
    public static String getGroup19Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/y7sy6fdflbgm72x/writing_in_g_position.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/y34719h4c0dsv6p/rh_on_the.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/9elu7p35z1zagls/lh_on_the.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/p0ced1f5nztg79e/the_band_leader.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/siidzg17cyf9drf/moderately_fast_like.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/abk0gixqi86d2ty/are_you_ready.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/ken5aol0zfsrgfr/the_sharp_sign.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/y915jvwb5kv9f4k/sharp_sign_before.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/ttq52u7p8t5dv2c/whether_black.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/amwxxg7y18070l0/when_a_sharp.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/yg39rbhj5xp970j/it_applies.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/arevyir3xo0746f/find_notes_sharp.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/t5tf8hlf5z52qeq/money_cant_buy.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/n5p5x9hfhcnvcy2/keep_playing.mp3?dl=1";
                break;
            case 17:
                url = "https://www.dropbox.com/s/0xr7w91paxc8400/writing_sharp_sign.mp3?dl=1";
                break;
            case 18:
                url = "https://www.dropbox.com/s/1ybqkm9h74wbx7f/its_simple.mp3?dl=1";
                break;
            case 19:
                url = "https://www.dropbox.com/s/km09g5tiw15fvua/first_draw_the.mp3?dl=1";
                break;
            case 20:
                url = "https://www.dropbox.com/s/vcza3ojeyjyhl61/then_add_the.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * The only group after group 1 with no gaps between its first and last case, 1 to 26. Its last
     * entry repeats congrats_brother_john.
     */
    public static String getGroup20Url(int currentIndex) {
        String url = "";
        switch (currentIndex) {
            case 1:
                url = "https://www.dropbox.com/s/f2o5uo1u0sebure/fingers_agility.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/8b249uzfp7z062k/problem_of_developing.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/iqdfzbl4igwx8ca/by_this_time.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/x2fv7sykiljeczw/some_fingers.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/zvteztu73st9e8k/the_fifth_is.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/ltttjyvmhdjzwf2/special_exercise.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/p45yldm2d2qa50a/the_fourth_is.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/ucgqxers3pxdpt6/it_is_the_only.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/he64v64wvf62rza/fingers_by.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/ltq3yfnwot5fpid/the_third.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/fayvawx2sz3bfwz/they_can.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/dtqr2rksk1n4nw5/the_first.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/h8n9q7uaa9a73ut/its_muscles.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/v80mleo3qacsnb1/but_rather.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/i99efwyc9sp9g0i/this_makes_it.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/xpuk0lbh1btu2g0/for_playing.mp3?dl=1";
                break;
            case 17:
                url = "https://www.dropbox.com/s/1lnxdffmguwzuzu/but_in.mp3?dl=1";
                break;
            case 18:
                url = "https://www.dropbox.com/s/keumcegcaygxq4f/and_is_thus.mp3?dl=1";
                break;
            case 19:
                url = "https://www.dropbox.com/s/ydk4hmu8n1peb07/ff_illustration.mp3?dl=1";
                break;
            case 20:
                url = "https://www.dropbox.com/s/xw6scdjuilwe9m7/as_viewed.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/hb3c1oadklll79x/most_awkward.mp3?dl=1";
                break;
            case 22:
                url = "https://www.dropbox.com/s/evj9v96nhgqpxga/strongest_most_agile.mp3?dl=1";
                break;
            case 23:
                url = "https://www.dropbox.com/s/vt2fedwajr2sj2o/least_independent.mp3?dl=1";
                break;
            case 24:
                url = "https://www.dropbox.com/s/6067jni25clujm9/smallest_weakest.mp3?dl=1";
                break;
            case 25:
                url = "https://www.dropbox.com/s/zfqym26wbj9pthc/tendons_bringing.mp3?dl=1";
                break;
            case 26:
                url = "https://www.dropbox.com/s/l9oxcnft0o7ydvf/congrats_brother_john.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Runs one link of a chain that continues itself. It downloads the group for currentLesson
     * with a progress dialog, and on success onDownloadDone advances currentLesson and calls this
     * method again. Lessons therefore run one after another from the current value up to 20. Each
     * new task is created on the UI thread after the previous one has delivered its result.
     */
    public static void downloadLesson(final String directory, final Context context) {
        // 21 is the stop value, reached after lesson 20 succeeds. At this point the method shows a
        // completion toast instead of creating a task.
        if (currentLesson == 21) {
            Toast.makeText(context, context.getResources().getString(R.string.complete_lesson_twenty), Toast.LENGTH_LONG).show();
            return;
        }

        // The same divisor and bound table as downloadCategory, keyed by the static lesson number
        // instead of an argument.
        if (currentLesson == 1) {
            currentMaxProgress = 40;
            currentLastIndex = group1LastIndex;
        } else if (currentLesson == 2) {
            currentMaxProgress = 11;
            currentLastIndex = group2LastIndex;
        } else if (currentLesson == 3) {
            currentMaxProgress = 13;
            currentLastIndex = group3LastIndex;
        } else if (currentLesson == 4) {
            currentMaxProgress = 4;
            currentLastIndex = group4LastIndex;
        } else if (currentLesson == 5) {
            currentMaxProgress = 4;
            currentLastIndex = group5LastIndex;
        } else if (currentLesson == 6) {
            currentMaxProgress = 21;
            currentLastIndex = group6LastIndex;
        } else if (currentLesson == 7) {
            currentMaxProgress = 8;
            currentLastIndex = group7LastIndex;
        } else if (currentLesson == 8) {
            currentMaxProgress = 12;
            currentLastIndex = group8LastIndex;
        } else if (currentLesson == 9) {
            currentMaxProgress = 7;
            currentLastIndex = group9LastIndex;
        } else if (currentLesson == 10) {
            currentMaxProgress = 13;
            currentLastIndex = group10LastIndex;
        } else if (currentLesson == 11) {
            currentMaxProgress = 25;
            currentLastIndex = group11LastIndex;
        } else if (currentLesson == 12) {
            currentMaxProgress = 10;
            currentLastIndex = group12LastIndex;
        } else if (currentLesson == 13) {
            currentMaxProgress = 16;
            currentLastIndex = group13LastIndex;
        } else if (currentLesson == 14) {
            currentMaxProgress = 37;
            currentLastIndex = group14LastIndex;
        } else if (currentLesson == 15) {
            currentMaxProgress = 19;
            currentLastIndex = group15LastIndex;
        } else if (currentLesson == 16) {
            currentMaxProgress = 9;
            currentLastIndex = group16LastIndex;
        } else if (currentLesson == 17) {
            currentMaxProgress = 15;
            currentLastIndex = group17LastIndex;
        } else if (currentLesson == 18) {
            currentMaxProgress = 12;
            currentLastIndex = group18LastIndex;
        } else if (currentLesson == 19) {
            currentMaxProgress = 14;
            currentLastIndex = group19LastIndex;
        } else if (currentLesson == 20) {
            currentMaxProgress = 24;
            currentLastIndex = group20LastIndex;
        }

        // Copied so that a later download changing the statics does not move this task's bound.
        final int lessonLastIndex = currentLastIndex;
        // The static is assigned before execution, so cancelDownloads can reach the link that is
        // about to run.
        lessonSequenceTask = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                return downloadFiles(params);
            }

            @Override
            protected void onPostExecute(String result) {
                onDownloadDone(result);
            }

            @Override
            protected void onProgressUpdate(Integer... integer) {
                updateProgress(integer);
            }

            @Override
            protected void onPreExecute() {
                // Building or showing the dialog is guarded. An exception is printed, and the task
                // still goes on to run its download.
                try {
                    progressDialog = new ProgressDialog(context);
                    // The message names the lesson from the static currentLesson, read when the
                    // dialog is built, for example Lesson 3 followed by 0%.
                    progressDialog.setMessage(context.getResources()
                            .getString(R.string.lesson) + " " + currentLesson + "... 0%... " + context.getResources()
                            .getString(R.string.just_a_moment));

                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Same per-file steps as the category task: make the directory, walk the indices, skip
            // names already on disk, fetch the rest, and delete any file left unfinished.
            protected String downloadFiles(String... strings) {
                File dir = new File(directory);

                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                targetDirectory = dir;
                String stringUrl = "";
                String fileName = "";
                try {
                    // currentLesson is static and is read here on the worker thread, after the UI
                    // thread set it for this lesson. The bound was copied when the task was made.
                    for (int i = 0; i <= lessonLastIndex && !isCancelled(); i++) {
                        currentIndex = i;
                        if (currentLesson == 1) {
                            stringUrl = getGroup1Url(i);
                        } else if (currentLesson == 2) {
                            stringUrl = getGroup2Url(i);
                        } else if (currentLesson == 3) {
                            stringUrl = getGroup3Url(i);
                        } else if (currentLesson == 4) {
                            stringUrl = getGroup4Url(i);
                        } else if (currentLesson == 5) {
                            stringUrl = getGroup5Url(i);
                        } else if (currentLesson == 6) {
                            stringUrl = getGroup6Url(i);
                        } else if (currentLesson == 7) {
                            stringUrl = getGroup7Url(i);
                        } else if (currentLesson == 8) {
                            stringUrl = getGroup8Url(i);
                        } else if (currentLesson == 9) {
                            stringUrl = getGroup9Url(i);
                        } else if (currentLesson == 10) {
                            stringUrl = getGroup10Url(i);
                        } else if (currentLesson == 11) {
                            stringUrl = getGroup11Url(i);
                        } else if (currentLesson == 12) {
                            stringUrl = getGroup12Url(i);
                        } else if (currentLesson == 13) {
                            stringUrl = getGroup13Url(i);
                        } else if (currentLesson == 14) {
                            stringUrl = getGroup14Url(i);
                        } else if (currentLesson == 15) {
                            stringUrl = getGroup15Url(i);
                        } else if (currentLesson == 16) {
                            stringUrl = getGroup16Url(i);
                        } else if (currentLesson == 17) {
                            stringUrl = getGroup17Url(i);
                        } else if (currentLesson == 18) {
                            stringUrl = getGroup18Url(i);
                        } else if (currentLesson == 19) {
                            stringUrl = getGroup19Url(i);
                        } else if (currentLesson == 20) {
                            stringUrl = getGroup20Url(i);
                        }
                        if (stringUrl.contains(".com/s")) {
                            Uri uri = Uri.parse(stringUrl);
                            fileName = uri.getLastPathSegment();
                        }
                        // As in the category task, this check also skips indices without a link,
                        // because fileName is either empty, which gives the directory, or still
                        // the previous saved name.
                        File dFile = new File(directory + "/" + fileName);
                        if (dFile != null && dFile.exists()) {
                            continue;
                        }
                        URL url = new URL(FileHost.resolve(stringUrl));
                        URLConnection connection = url.openConnection();
                        connection.connect();
                        int fileLength = connection.getContentLength();
                        InputStream is = null;
                        OutputStream os = null;
                        boolean complete = false;
                        try {
                            is = new BufferedInputStream(url.openStream());
                            os = new FileOutputStream(directory + "/" + fileName);
                            byte data[] = new byte[1024];
                            long total = 0;
                            int count;
                            while ((count = is.read(data)) != -1) {

                                total += count;
                                if (fileLength > 0) {
                                    publishProgress((int) (total * 100 / fileLength));
                                }
                                os.write(data, 0, count);
                            }
                            os.flush();
                            os.close();
                            is.close();
                            complete = true;
                        } finally {
                            closeQuietly(os);
                            closeQuietly(is);
                            // An unfinished file is removed, so the next attempt at this lesson
                            // fetches it again instead of trusting a partial file.
                            if (!complete) {
                                dFile.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // "failed" is the value that onDownloadDone tests to stop the chain.
                    return "failed";
                }
                return null;
            }

            protected void updateProgress(Integer... integer) {
                // The same two-level progress as the category task, with the lesson number added
                // to the message text.
                progressDialog.setProgress(integer[0]);
                percent = computePercent(currentIndex, currentMaxProgress);
                if (percent == 100) {
                    // The completing text appears once the index reaches the divisor. For lesson
                    // 9, with divisor 7 and last index 13, that is from index 7 on.
                    progressDialog.setMessage(context.getResources().getString(R.string.completing) + " " + "" +
                            context.getResources()
                                    .getString(R.string.lesson) + " " + currentLesson + ".. " +
                            context.getResources().getString(R.string.just_a_moment));
                } else {
                    progressDialog.setMessage(context.getResources()
                            .getString(R.string.lesson) + " " +
                            currentLesson + ".. " + percent + "%... " +
                            context.getResources().getString(R.string.just_a_moment));
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            protected void onDownloadDone(String result) {
                super.onPostExecute(result);
                // The dialog is closed before the next link starts, and that link's onPreExecute
                // builds a fresh one.
                progressDialog.dismiss();
                if (lessonSequenceTask != null && lessonSequenceTask.getStatus() == AsyncTask.Status.RUNNING) {
                    lessonSequenceTask.cancel(true);
                }
                // A lesson whose batch ended early on an exception stops the chain here, so a
                // later call retries it. Otherwise the chain stops only at 21 or when the task is
                // cancelled, because a cancelled task runs onCancelled instead of onPostExecute.
                if (result != null) {
                    return;
                }
                // The increment comes before the recursive call, so that call reads the next
                // lesson's bounds. After lesson 20 succeeds it reads 21 and stops with the toast.
                currentLesson = currentLesson + 1;
                // This is called from onPostExecute on the UI thread, so the next task's
                // onPreExecute runs at once, and the chain moves on with no further call from the
                // caller.
                downloadLesson(directory, context);
            }
        };
        // Same executor choice as downloadCategory, so each chain link can run alongside the
        // silent batch tasks.
        if (Build.VERSION.SDK_INT >= 11) {
            lessonSequenceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            lessonSequenceTask.execute("");
        }
    }
}
