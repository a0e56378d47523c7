/*
 * Downloads narration audio for twenty numbered sets and three extra lists into a local folder,
 * and checks which files are already there. Each setNUrl or listXUrl method maps an index to a
 * share URL, or to nothing where the table has a gap. downloadGroup and downloadLesson walk one
 * set's indices on an AsyncTask, derive a file name from each URL, and fetch only names that are
 * not yet on disk, while the list downloads do the same with no dialog. Group and lesson downloads
 * share their bounds, counters and dialog through static fields, so two of them running together
 * write the same fields. downloadLesson chains itself through lessonNumber, and cancelDownloads
 * stops the group and lesson tasks and closes the dialog.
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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Every member is static, so the tasks, dialog and counters belong to the process rather than to
 * any caller. A download started from one screen is still running, and still visible through these
 * fields, after that screen is gone.
 */
public class SpanishSpeechDownloader {

    /**
     * One dialog shared by the group and lesson tasks. Each onPreExecute replaces it,
     * onProgressUpdate writes to whichever dialog is current, and cancelDownloads dismisses it.
     * The three list downloads never touch it.
     */
    static ProgressDialog progressDialog;
    /**
     * Each task's doInBackground sets this to the folder it writes into, so it holds the folder of
     * whichever task started most recently. This class only writes it.
     */
    static File downloadDir;

    /**
     * Handles to the most recently created task of each kind. Each download method overwrites its
     * own field, so an older task of that kind can no longer be reached through it.
     * cancelDownloads reads only groupTask and lessonTask; the three list handles are written and
     * never read in this class.
     */
    public static AsyncTask<String, Integer, String> lessonTask;
    public static AsyncTask<String, Integer, String> groupTask;
    public static AsyncTask<String, Integer, String> listOneTask;
    public static AsyncTask<String, Integer, String> listTwoTask;
    public static AsyncTask<String, Integer, String> listThreeTask;

    /**
     * currentIndex is written by the worker thread and read in onProgressUpdate on the UI thread,
     * so the message shows whatever index the loop has reached when the update runs. lastIndex is
     * the bound for both the group loop and the lesson loop, copied by each task when it is made.
     */
    static int currentIndex;
    static int lastIndex;
    /**
     * The next lesson for downloadLesson, from 1 to 21. It only goes up, by one after each lesson
     * that ends without a caught exception, and at 21 the chain stops with a toast. Nothing in
     * this class resets it, so calling downloadLesson again in the same process after lesson 20
     * shows the toast at once.
     */
    static int lessonNumber = 1;

    /**
     * The highest index, inclusive, that the download loops and the isSetNDownloaded checks pass
     * to each setNUrl, so set 1 walks 43 indices, 0 through 42. An index past a table's last case
     * falls through its switch and is treated as a gap. For example, set2LastIndex is 20 while
     * set2Url's last case is 17, so indices 18 to 20 return no URL and are passed over by both the
     * download and the check.
     */
    public static int set1LastIndex = 42;
    public static int set2LastIndex = 20;
    public static int set3LastIndex = 17;
    public static int set4LastIndex = 15;
    public static int set5LastIndex = 25;
    public static int set6LastIndex = 26;
    public static int set7LastIndex = 15;
    public static int set8LastIndex = 20;
    public static int set9LastIndex = 13;
    public static int set10LastIndex = 22;
    public static int set11LastIndex = 31;
    public static int set12LastIndex = 21;
    public static int set13LastIndex = 29;
    public static int set14LastIndex = 51;
    public static int set15LastIndex = 35;
    public static int set16LastIndex = 33;
    public static int set17LastIndex = 23;
    public static int set18LastIndex = 24;
    public static int set19LastIndex = 20;
    public static int set20LastIndex = 26;
    /**
     * Inclusive bounds for the list downloads. listOneLastIndex bounds listOneUrl,
     * listThreeLastIndex bounds listTwoUrl, and listFourLastIndex bounds listThreeUrl, in both the
     * download methods and the matching checks. listOneLastIndex is also the entry count that
     * hasAllListOne compares the folder against.
     */
    public static int listOneLastIndex = 72;
    public static int listThreeLastIndex = 12;
    public static int listFourLastIndex = 16;

    /**
     * The divisor for the percentage in the dialog message, set together with lastIndex before
     * each task starts. It is a fixed sum per set and is not the number of indices, so the message
     * can reach 100 before the loop ends. For set 1 it is 40 against a last index of 42.
     */
    static int progressTotal;
    /**
     * The value most recently computed in onProgressUpdate; it is used only to build the message
     * text.
     */
    static int percent;

    //  Groups refer to the corresponding set url
    public static void downloadGroup(final int group, final String dir, final Context context) {
        // For group 1 the sum is 40, so the message reads 50% when the loop reaches index 20 (20 *
        // 100 / 40), and it switches to the completing text at index 40, two indices before the
        // loop ends.
        if (group == 1) {
            progressTotal = 1 + 14 + 20 + 4 + 1;
            lastIndex = set1LastIndex;
        } else if (group == 2) {
            progressTotal = 2 + 8 + 1;
            lastIndex = set2LastIndex;
        } else if (group == 3) {
            progressTotal = 1 + 10 + 2;
            lastIndex = set3LastIndex;
        } else if (group == 4) {
            // Group 4 has a progressTotal of 4 but walks indices up to 15, so the message shows
            // 25% at index 1 and 50% at index 2. From index 4 on it shows the completing text,
            // because percentOf caps values such as 375 at index 15 to 100.
            progressTotal = 1 + 3;
            lastIndex = set4LastIndex;
        } else if (group == 5) {
            progressTotal = 3 + 1;
            lastIndex = set5LastIndex;
        } else if (group == 6) {
            progressTotal = 1 + 19 + 1;
            lastIndex = set6LastIndex;
        } else if (group == 7) {
            progressTotal = 7 + 1;
            lastIndex = set7LastIndex;
        } else if (group == 8) {
            progressTotal = 11 + 1;
            lastIndex = set8LastIndex;
        } else if (group == 9) {
            progressTotal = 6 + 1;
            lastIndex = set9LastIndex;
        } else if (group == 10) {
            progressTotal = 12 + 1;
            lastIndex = set10LastIndex;
        } else if (group == 11) {
            progressTotal = 24 + 1;
            lastIndex = set11LastIndex;
        } else if (group == 12) {
            progressTotal = 9 + 1;
            lastIndex = set12LastIndex;
        } else if (group == 13) {
            progressTotal = 15 + 1;
            lastIndex = set13LastIndex;
        } else if (group == 14) {
            // 32 + 5 gives 37 against a last index of 51, so the completing text appears from
            // index 37 and stays for the final fifteen indices.
            progressTotal = 32 + 5;
            lastIndex = set14LastIndex;
        } else if (group == 15) {
            // 14 + 5 gives 19 against a last index of 35, so the message reads 52% at index 10
            // (1000 / 19 rounded down) and the completing text from index 19 on.
            progressTotal = 14 + 5;
            lastIndex = set15LastIndex;
        } else if (group == 16) {
            progressTotal = 8 + 1;
            lastIndex = set16LastIndex;
        } else if (group == 17) {
            progressTotal = 14 + 1;
            lastIndex = set17LastIndex;
        } else if (group == 18) {
            progressTotal = 11 + 1;
            lastIndex = set18LastIndex;
        } else if (group == 19) {
            progressTotal = 13 + 1;
            lastIndex = set19LastIndex;
        } else if (group == 20) {
            progressTotal = 23 + 1;
            lastIndex = set20LastIndex;
        }

        // Copied so that a later download changing the statics does not move this task's bound.
        final int groupLastIndex = lastIndex;
        // The anonymous task captures group, dir, context and groupLastIndex. Storing it in
        // groupTask lets cancelDownloads reach it. Each call replaces the field, so only the
        // latest group task can be cancelled through it.
        groupTask = new AsyncTask<String, Integer, String>() {
            // Runs on a background thread. Any exception ends the whole loop, so the remaining
            // entries are not attempted, and the method returns "failed" instead of null.
            @Override
            protected String doInBackground(String... params) {

                // url and fileName live outside the loop. An index whose lookup gives no share URL
                // keeps the file name from an earlier pass. That name was just found on disk or
                // downloaded, because a failed download ends the loop, so such an index is skipped
                // without any network access.
                String url = "";
                String fileName = "";

                // The folder is created before the loop so FileOutputStream can create files in
                // it. The result of mkdirs is not checked; if the folder still does not exist,
                // opening the first output stream throws, the catch below returns "failed", and no
                // file is saved.
                File downloadFolder = new File(dir);
                if (downloadFolder != null && !downloadFolder.exists()) {
                    downloadFolder.mkdirs();
                }

                downloadDir = downloadFolder;

                try {
                    // group is captured as a final parameter and groupLastIndex was copied when this
                    // download started, so a downloadGroup or downloadLesson call made while this
                    // loop runs does not change where it stops.
                    for (int i = 0; i <= groupLastIndex && !isCancelled(); ++i) {

                        // Written at the top of every pass, including passes that skip the
                        // network. When several files are already present, the index jumps past
                        // them, and the next progress update shows that jump in the message.
                        currentIndex = i;

                        // The chain picks the table for the captured group on every pass. For
                        // example, group 3 at i = 2 gives the share URL ending in
                        // the_grand_staff.mp3?dl=1.
                        if (group == 1) {
                            url = set1Url(i);
                        } else if (group == 2) {
                            url = set2Url(i);
                        } else if (group == 3) {
                            url = set3Url(i);
                        } else if (group == 4) {
                            url = set4Url(i);
                        } else if (group == 5) {
                            url = set5Url(i);
                        } else if (group == 6) {
                            url = set6Url(i);
                        } else if (group == 7) {
                            url = set7Url(i);
                        } else if (group == 8) {
                            url = set8Url(i);
                        } else if (group == 9) {
                            url = set9Url(i);
                        } else if (group == 10) {
                            url = set10Url(i);
                        } else if (group == 11) {
                            url = set11Url(i);
                        } else if (group == 12) {
                            url = set12Url(i);
                        } else if (group == 13) {
                            url = set13Url(i);
                        } else if (group == 14) {
                            url = set14Url(i);
                        } else if (group == 15) {
                            url = set15Url(i);
                        } else if (group == 16) {
                            url = set16Url(i);
                        } else if (group == 17) {
                            url = set17Url(i);
                        } else if (group == 18) {
                            url = set18Url(i);
                        } else if (group == 19) {
                            url = set19Url(i);
                        } else if (group == 20) {
                            url = set20Url(i);
                        }

                        // Only a share-style URL gives a new name. For a URL ending in
                        // /lesson_one.mp3?dl=1, getLastPathSegment leaves out the query and
                        // returns lesson_one.mp3. Without a match, fileName keeps its earlier
                        // value.
                        if (url.contains(".com/s")) {
                            fileName = Uri.parse(url).getLastPathSegment();
                        }

                        // Files are found by name only. A name used by several sets, such as
                        // each_next_higher.mp3 in set1Url, set2Url and set5Url, is fetched once
                        // and then skipped by every later set that lists it.
                        String filePath = dir + "/" + fileName;
                        File file = new File(filePath);
                        // Only a missing file is downloaded. A second run after a failure or a
                        // cancel therefore starts again at the first file not yet saved, instead
                        // of fetching the whole set again.
                        if (file == null || !file.exists()) {

                            // The share URL goes through FileHost.resolve before it is opened, and
                            // connect() runs before the content length is read from this
                            // connection.
                            URL url1 = new URL(FileHost.resolve(url));
                            URLConnection connection = url1.openConnection();
                            connection.connect();
                            // this will be useful so that you can show a typical 0-100% progress bar
                            int fileLength = connection.getContentLength();

                            // download the file
                            InputStream input = null;
                            OutputStream output = null;
                            // saved becomes true only after both streams have closed without an
                            // exception. The finally block reads it to decide whether the file on
                            // disk has to be deleted.
                            boolean saved = false;
                            try {
                            // The bytes come from url1.openStream(), which opens its own
                            // connection, separate from the one used for the length above. The
                            // buffered wrapper feeds the 1024-byte reads below.
                            input = new BufferedInputStream(url1.openStream());
                            // Opening the output creates or truncates the file at the path tested
                            // above. From here until saved is set, a partial file exists under the
                            // final name.
                            output = new FileOutputStream(dir + "/" + fileName);

                            byte data[] = new byte[1024];
                            long total = 0;
                            int count;
                            // read returns -1 at the end of the stream. Each chunk is added to
                            // total before it is written, so the published value counts bytes
                            // already read.
                            while ((count = input.read(data)) != -1) {
                                total += count;

                                if (fileLength > 0) {
                                    // total is a long, so total * 100 cannot overflow for any int
                                    // length. For example, 1536 bytes of 2048 publish 75. The bar
                                    // follows the current file, while the message follows the
                                    // index.
                                    publishProgress((int) (total * 100 / fileLength));
                                }

                                output.write(data, 0, count);
                            }

                            output.flush();

                            // Closing inside the try means a failed close, which can mean the last
                            // bytes were never written, still leaves saved false. The file is then
                            // deleted and the exception ends the loop.
                            output.close();
                            input.close();
                            saved = true;
                            } finally {
                                // Runs on success and on failure. After a normal close, closing
                                // again does nothing for these streams. After a failure it
                                // releases both streams and deletes the partial file, so the next
                                // run fetches it again instead of taking a truncated file as done.
                                closeQuietly(output);
                                closeQuietly(input);
                                if (!saved) {
                                    file.delete();
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    // The error is printed, and onPostExecute then leaves the lesson flags set.
                    // Files missing from the folder are reported by the isSetNDownloaded checks.
                    e.printStackTrace();
                    return "failed";
                }

                // null signals success to onPostExecute. A cancelled run can also reach this line,
                // but AsyncTask then calls onCancelled instead of onPostExecute, so the lesson
                // flags are not cleared.
                return null;
            }

            // Runs on the UI thread once for each publishProgress call. values[0] is the byte
            // percentage of the current file, while the message is worked out from the loop
            // position. For example, in group 1 at index 8 with a quarter of the file read, the
            // bar shows 25 and the message 20% (800 / 40).
            @Override
            protected void onProgressUpdate(Integer... values) {

                // AsyncTask runs onPreExecute before doInBackground can publish, so the dialog has
                // already been created when this first runs.
                progressDialog.setProgress(values[0]);

                percent = percentOf(currentIndex, progressTotal);
                // The completing text appears once currentIndex reaches progressTotal. For group 1
                // that is index 40, even though indices 41 and 42 are still to come.
                if(percent==100) {
                    progressDialog.setMessage(context.getResources().getString(R.string.completing) + ". " + context.getResources().getString(R.string.just_a_moment));
                } else {
                    progressDialog.setMessage(percent + "%... " + context.getResources().getString(R.string.just_a_moment));
                }
            }

            // Runs on the UI thread before the worker starts, which is why context must be able to
            // show a dialog. Because the dialog is cancelable, Back closes it, but that does not
            // stop the task; cancelDownloads does that.
            @Override
            protected void onPreExecute() {

                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("0%... " + context.getResources().getString(R.string.just_a_moment));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                // A tap outside the dialog does not close it, so only Back or the code can close
                // it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            // AsyncTask calls this on the UI thread instead of onPostExecute after cancel(). It
            // does not dismiss the dialog, so cancelDownloads dismisses it itself.
            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            // Runs on the UI thread after doInBackground returns, including after a caught error.
            // It clears flags in LessonPartTwoScene, LessonScreen2 and LessonPartThreeScene only when
            // no error ended the loop.
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // The dialog is dismissed on both outcomes, before the result is checked.
                progressDialog.dismiss();
                // s is null only when doInBackground returned without a caught exception. Only
                // then are the three flags cleared on the UI thread.
                if (s == null) {
                    LessonPartTwoScene.isPracticeMode = false;
                    LessonScreen2.audioMissing = false;
                    LessonPartThreeScene.fileMissing = false;
                }
            }
        };

        // From Honeycomb on, executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run
        // alongside other AsyncTasks, such as a list download, instead of waiting behind them on
        // the default serial executor. Older versions use execute, and doInBackground ignores the
        // argument passed to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            groupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            groupTask.execute("");
        }

    }

    /**
     * Integer percentage of amount over total, rounded down by integer division and capped at 100.
     * percentOf(13, 40) is 32 (1300 / 40). percentOf(42, 40) is 105 before the cap and 100 after
     * it.
     */
    private static int percentOf(int amount, int total) {
        int current = amount * 100 / total;
        if (current <= 100) return current;
        else return 100;
    }

    /**
     * Closes c if it is not null. A failure to close is only printed.
     */
    private static void closeQuietly(Closeable c) {
        // Used in the finally blocks, where an error while closing must not replace the exception
        // that is already leaving the try. A null stream means it was never opened, so there is
        // nothing to close.
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches every listOneUrl entry from index 0 through listOneLastIndex into dir, on a
     * background task with no dialog, no progress and no check for cancellation. cancelDownloads
     * does not stop it. An exception prints its trace, ends the loop and still returns null, and
     * onPostExecute does nothing, so the outcome can only be read from the files on disk
     * afterwards.
     */
    public static void downloadListOne(final String dir){
        // The task captures only dir. Unlike the group loop, it reads listOneLastIndex from the
        // static field each time the loop condition runs.
        listOneTask = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {

                String url = "";
                String fileName = "";

                File downloadFolder = new File(dir);
                if (downloadFolder != null && !downloadFolder.exists()) {
                    downloadFolder.mkdirs();
                }

                downloadDir = downloadFolder;

                try {
                    for (int i = 0; i <= listOneLastIndex; ++i) {

                        // The table repeats set1Url, set2Url and set3Url in order, so after a full
                        // run the checks for those three sets find their files too. Names already
                        // saved by those sets are skipped here.
                        url = listOneUrl(i);

                        if (url.contains(".com/s")) {
                            fileName = Uri.parse(url).getLastPathSegment();
                        }

                        String filePath = dir + "/" + fileName;
                        File file = new File(filePath);
                        if (file == null || !file.exists()) {

                            URL url1 = new URL(FileHost.resolve(url));
                            URLConnection connection = url1.openConnection();
                            connection.connect();
                            connection.getContentLength();

                            // download the file
                            InputStream input = null;
                            OutputStream output = null;
                            boolean saved = false;
                            try {
                            input = new BufferedInputStream(url1.openStream());
                            output = new FileOutputStream(dir + "/" + fileName);

                            byte data[] = new byte[1024];
                            long total = 0;
                            int count;
                            // No progress is published here. A caller sees nothing from this task
                            // until the files appear.
                            while ((count = input.read(data)) != -1) {
                                total += count;

                                output.write(data, 0, count);
                            }

                            output.flush();

                            output.close();
                            input.close();
                            saved = true;
                            } finally {
                                // As in the group task, a failed copy deletes its partial file, so
                                // a later run finds the name missing and fetches it again.
                                closeQuietly(output);
                                closeQuietly(input);
                                if (!saved) {
                                    file.delete();
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    // The exception ends the loop at the failing index, and later indices are not
                    // tried in this run.
                    e.printStackTrace();
                }

                // Returned whether or not an exception was caught.
                return null;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            // Nothing runs on completion, so no screen is told that the list has finished.
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

            }
        };

        // Same choice of executor as downloadGroup, so a list download can overlap a group or
        // lesson download instead of queueing behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            listOneTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            listOneTask.execute("");
        }
    }

    /**
     * Same flow as downloadListOne, over listTwoUrl. The bound comes from listThreeLastIndex (12),
     * which covers all thirteen of listTwoUrl's entries, 0 through 12. There is no dialog and no
     * check for cancellation, and cancelDownloads does not stop this task.
     */
    public static void downloadListTwo(final String dir){
        listTwoTask = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {

                String url = "";
                String fileName = "";

                File downloadFolder = new File(dir);
                if (downloadFolder != null && !downloadFolder.exists()) {
                    downloadFolder.mkdirs();
                }

                downloadDir = downloadFolder;

                try {
                    // isListTwoDownloaded reads the same field, so the download and the check
                    // always cover the same indices.
                    for (int i = 0; i <= listThreeLastIndex; ++i) {

                        // listTwoUrl has no gaps, so every pass sets a new fileName and no name is
                        // carried over from an earlier pass.
                        url = listTwoUrl(i);

                        if (url.contains(".com/s")) {
                            fileName = Uri.parse(url).getLastPathSegment();
                        }

                        String filePath = dir + "/" + fileName;
                        File file = new File(filePath);
                        if (file == null || !file.exists()) {

                            URL url1 = new URL(FileHost.resolve(url));
                            URLConnection connection = url1.openConnection();
                            connection.connect();
                            connection.getContentLength();

                            // download the file
                            InputStream input = null;
                            OutputStream output = null;
                            boolean saved = false;
                            try {
                            input = new BufferedInputStream(url1.openStream());
                            output = new FileOutputStream(dir + "/" + fileName);

                            byte data[] = new byte[1024];
                            long total = 0;
                            int count;
                            while ((count = input.read(data)) != -1) {
                                total += count;

                                output.write(data, 0, count);
                            }

                            output.flush();

                            output.close();
                            input.close();
                            saved = true;
                            } finally {
                                closeQuietly(output);
                                closeQuietly(input);
                                if (!saved) {
                                    // A partial file is deleted here before the exception reaches
                                    // the catch below, so this list can be run again to resume at
                                    // that file.
                                    file.delete();
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returned on both outcomes, as in downloadListOne.
                return null;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

            }
        };

        // Runs on the thread pool from Honeycomb on, in parallel with the other downloads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            listTwoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            listTwoTask.execute("");
        }
    }

    /**
     * Same flow over listThreeUrl, bounded by listFourLastIndex (16), which covers all seventeen
     * entries. The last four are .mid or .midi files rather than mp3, and they are saved under
     * those names. There is no dialog and no cancellation, and an error only prints its trace.
     */
    public static void downloadListThree(final String dir){
        listThreeTask = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {

                String url = "";
                String fileName = "";

                File downloadFolder = new File(dir);
                if (downloadFolder != null && !downloadFolder.exists()) {
                    downloadFolder.mkdirs();
                }

                downloadDir = downloadFolder;

                try {
                    // isListThreeDownloaded uses the same field as its bound, so the download and
                    // the check match index for index.
                    for (int i = 0; i <= listFourLastIndex; ++i) {

                        // Every index from 0 to 16 has a case, so each pass gives a share URL and
                        // a new file name.
                        url = listThreeUrl(i);

                        if (url.contains(".com/s")) {
                            fileName = Uri.parse(url).getLastPathSegment();
                        }

                        String filePath = dir + "/" + fileName;
                        File file = new File(filePath);
                        if (file == null || !file.exists()) {

                            URL url1 = new URL(FileHost.resolve(url));
                            URLConnection connection = url1.openConnection();
                            connection.connect();
                            connection.getContentLength();

                            // download the file
                            InputStream input = null;
                            OutputStream output = null;
                            boolean saved = false;
                            try {
                            input = new BufferedInputStream(url1.openStream());
                            output = new FileOutputStream(dir + "/" + fileName);

                            byte data[] = new byte[1024];
                            long total = 0;
                            int count;
                            while ((count = input.read(data)) != -1) {
                                total += count;

                                output.write(data, 0, count);
                            }

                            output.flush();

                            output.close();
                            input.close();
                            saved = true;
                            } finally {
                                closeQuietly(output);
                                closeQuietly(input);
                                if (!saved) {
                                    // A partial MIDI or mp3 file is removed here on failure, just
                                    // as in the other loops.
                                    file.delete();
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returned whether the loop finished or an exception cut it short.
                return null;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

            }
        };

        // Thread pool from Honeycomb on, the single execute call before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            listThreeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            listThreeTask.execute("");
        }
    }

    //  Cancels the running group and lesson downloads and closes the progress dialog
    public static void cancelDownloads() {
        // cancel(true) sets the flag that the loop checks before each index and interrupts the
        // worker thread. A file that is already being copied either finishes or, if the copy
        // throws, is deleted by the finally block. The three list tasks are not cancelled here.
        if (groupTask != null) {
            // Only a RUNNING task is cancelled; a PENDING or FINISHED task is left alone.
            if (groupTask.getStatus() == AsyncTask.Status.RUNNING) {
                groupTask.cancel(true);
            }
        }
        // Cancelling the lesson task also ends the chain, because AsyncTask skips onPostExecute
        // for a cancelled task, and onPostExecute is where downloadLesson is called for the next
        // lesson.
        if (lessonTask != null) {
            if (lessonTask.getStatus() == AsyncTask.Status.RUNNING) {
                lessonTask.cancel(true);
            }
        }

        // Needed because neither task's onCancelled dismisses the dialog. The isShowing test skips
        // a dialog that Back has already closed.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    //  Group verification logic
    public static boolean isSet1Downloaded(String path) {
        // Walks the same indices as the set 1 download and returns false at the first share URL
        // whose file name is missing from path, or true if none is missing. It creates path when
        // it is absent, so the call has an effect on disk even when it returns false. It does no
        // network access.
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set1LastIndex; i++) {

            // set1Url also has no case for 7, 34 or 35, so the '.com/s' test below would pass over
            // these indices as well.
            if ((i == 7) || (i == 34) || (i == 35)) {
                // These indices are not checked
            } else {
                String url = set1Url(i);
                String fileName = "";
                // Entries without a share URL are never checked, so gaps in a table count as
                // present.
                if (url.contains(".com/s")) {
                    fileName = Uri.parse(url).getLastPathSegment();

                    File file = new File(path + "/" + fileName);
                    // The first missing name ends the walk. For example, if only the_keyboard.mp3
                    // (index 4) is missing, the method returns false after checking indices 0 to
                    // 4.
                    if (file == null || !file.exists()) {
                        return isDownloaded;
                    }
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Same walk over set2Url for indices 0–20. 13 and 14 are skipped by index, and they also have
     * no case in set2Url, as do 0 and 18–20, which pass without a test. Four of the fifteen names
     * come from set1Url, so they are usually already present once set 1 is saved.
     */
    public static boolean isSet2Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set2LastIndex; i++) {
            if ((i == 13) || (i == 14)) {
                // These indices are not checked
            } else {
                String url = set2Url(i);
                String fileName = "";
                if (url.contains(".com/s")) {
                    fileName = Uri.parse(url).getLastPathSegment();

                    File file = new File(path + "/" + fileName);
                    if (file == null || !file.exists()) {
                        return isDownloaded;
                    }
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Same walk over set3Url for indices 0–17. 12 and 13 are skipped by index and also have no
     * case in set3Url, as does index 0, leaving fifteen names to test.
     */
    public static boolean isSet3Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set3LastIndex; i++) {
            if ((i == 12) || (i == 13)) {
                // These indices are not checked
            } else {
                String url = set3Url(i);
                String fileName = "";
                if (url.contains(".com/s")) {
                    fileName = Uri.parse(url).getLastPathSegment();

                    File file = new File(path + "/" + fileName);
                    if (file == null || !file.exists()) {
                        return isDownloaded;
                    }
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the seven share URLs of set4Url, at indices 1, 2, 3, 5, 7, 8 and 15. Every other index
     * up to 15 has no case and is passed over by the '.com/s' test.
     */
    public static boolean isSet4Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set4LastIndex; i++) {
            String url = set4Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the eleven share URLs of set5Url within 0–25. Seven of them use the same links as
     * set1Url, set2Url or set4Url, for example middle_c.mp3 and quiz.mp3, so files saved for those
     * sets also satisfy this check.
     */
    public static boolean isSet5Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set5LastIndex; i++) {
            String url = set5Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the twenty-one share URLs of set6Url within 0–26 and returns false at the first
     * missing name, in index order.
     */
    public static boolean isSet6Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set6LastIndex; i++) {
            String url = set6Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the ten share URLs of set7Url within 0–15. listen_to.mp3, we_call_the_intervals.mp3
     * and study_intervals.mp3 are set6Url's links, so set 6's download can already provide them.
     */
    public static boolean isSet7Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set7LastIndex; i++) {
            String url = set7Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the fourteen share URLs of set8Url within 0–20. listen_to.mp3 and or_from_space.mp3
     * come from set6Url's links.
     */
    public static boolean isSet8Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set8LastIndex; i++) {
            String url = set8Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the ten share URLs of set9Url within 0–13, three of which, listen_to.mp3,
     * study_intervals.mp3 and play_again.mp3, use earlier sets' links.
     */
    public static boolean isSet9Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set9LastIndex; i++) {
            String url = set9Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the fourteen share URLs of set10Url within 0–22, returning at the first name not found
     * in path.
     */
    public static boolean isSet10Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set10LastIndex; i++) {
            String url = set10Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the twenty-six share URLs of set11Url within 0–31. The loop has no skip list, because
     * every gap index already fails the '.com/s' test.
     */
    public static boolean isSet11Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set11LastIndex; i++) {

            String url = set11Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the seventeen share URLs of set12Url within 0–21. Seven of them are links that earlier
     * sets also use.
     */
    public static boolean isSet12Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set12LastIndex; i++) {

            String url = set12Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the twenty-one share URLs of set13Url within 0–29, in index order, stopping at the
     * first missing file.
     */
    public static boolean isSet13Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set13LastIndex; i++) {

            String url = set13Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the forty-five share URLs of set14Url, the largest table, within 0–51. The seven gap
     * indices fail the '.com/s' test and are not checked.
     */
    public static boolean isSet14Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set14LastIndex; i++) {

            String url = set14Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the twenty-eight share URLs of set15Url within 0–35.
     */
    public static boolean isSet15Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set15LastIndex; i++) {

            String url = set15Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the twenty-five share URLs of set16Url within 0–33. Many of its names are shared with
     * set15Url, so a folder filled for set 15 passes most of this walk.
     */
    public static boolean isSet16Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set16LastIndex; i++) {

            String url = set16Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the nineteen share URLs of set17Url within 0–23.
     */
    public static boolean isSet17Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set17LastIndex; i++) {

            String url = set17Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the sixteen share URLs of set18Url within 0–24.
     */
    public static boolean isSet18Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set18LastIndex; i++) {

            String url = set18Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the eighteen share URLs of set19Url within 0–20.
     */
    public static boolean isSet19Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set19LastIndex; i++) {

            String url = set19Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests the twenty-six share URLs of set20Url within 0–26; only index 0 has no case.
     */
    public static boolean isSet20Downloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= set20LastIndex; i++) {

            String url = set20Url(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Unlike the other checks, this one counts entries instead of looking up names. It returns
     * true when path exists and holds at least listOneLastIndex (72) entries of any kind, so files
     * saved by other lists or sets in the same folder count as well. A missing folder gives false
     * and, unlike the other checks, is not created.
     */
    public static boolean hasAllListOne(String path){
        File downloadDirectory = new File(path);
        if (downloadDirectory != null && downloadDirectory.exists()) {

            return downloadDirectory.listFiles().length >= listOneLastIndex;
        }

        return false;
    }

    /**
     * Tests all thirteen listTwoUrl names for indices 0–12, with the bound taken from
     * listThreeLastIndex, the same field downloadListTwo uses.
     */
    public static boolean isListTwoDownloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= listThreeLastIndex; i++) {

            String url = listTwoUrl(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    /**
     * Tests all seventeen listThreeUrl names for indices 0–16, with the bound taken from
     * listFourLastIndex. The .mid and .midi entries are looked up under their own names.
     */
    public static boolean isListThreeDownloaded(String path) {
        boolean isDownloaded = false;

        File directory = new File(path);
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }

        for (int i = 0; i <= listFourLastIndex; i++) {

            String url = listThreeUrl(i);
            String fileName = "";
            if (url.contains(".com/s")) {
                fileName = Uri.parse(url).getLastPathSegment();

                File file = new File(path + "/" + fileName);
                if (file == null || !file.exists()) {
                    return isDownloaded;
                }
            }
        }

        isDownloaded = true;
        return isDownloaded;
    }

    //  Set URLs
    public static String set1Url(int i) {
        // Maps an index to the share URL of one narration file for set 1. Indices 7, 34 and 35,
        // and any index outside 0–42, fall through the switch and return the initial value.
        // Callers treat that value as no entry, because it has no '.com/s'.
        String request = "";
        switch (i) {
            case 0:
                request = "https://www.dropbox.com/s/9k38i8qjt9o50s0/lesson_one.mp3?dl=1";
                break;
            case 1:
                request = "https://www.dropbox.com/s/y552dx52c4lra46/fingers_numbers.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/boiwxcjc2yt9xjf/the_thumb_is.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/yj8ku7fd1jut137/move_each_finger.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/7gkd4pjbfmrz30o/the_keyboard.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/7n5szk4pj30qxwq/the_keyboard_is.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/zztk2fb2tkmyleu/the_black_keys_are.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/rfbn3tywxtz11fc/you_can_use_nav.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/frn2gcn76h3b8i1/play_from_left.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/mf9qp63nau5dq24/play_two_black_keys.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/dp44roazqwzr5hy/play_three_black_keys.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/16yu8wu8v2jgfpn/name_that_key.mp3?dl=1";
                break;
            case 13:
                request = "https://www.dropbox.com/s/d9fsuw4uwnu3xdt/piano_keys_are.mp3?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/lj09xf6qunubmcy/play_all_a.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/qqq2hluohvefu3p/play_all_b.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/by5yrh880rhp3we/play_all_c.mp3?dl=1";
                break;
            case 17:
                request = "https://www.dropbox.com/s/kyauybnpta26qbh/play_all_d.mp3?dl=1";
                break;
            case 18:
                request = "https://www.dropbox.com/s/6cklgzh99z8vxii/play_all_e.mp3?dl=1";
                break;
            case 19:
                request = "https://www.dropbox.com/s/4rxl7j7pwsohtw8/play_all_f.mp3?dl=1";
                break;
            case 20:
                request = "https://www.dropbox.com/s/du3cmz9e98dz6ih/play_all_g.mp3?dl=1";
                break;
            case 21:
                request = "https://www.dropbox.com/s/i766ydsq09zm397/right_hand_c_position.mp3?dl=1";
                break;
            case 22:
                request = "https://www.dropbox.com/s/92u6ojxf6hnzydr/the_first_finger.mp3?dl=1";
                break;
            case 23:
                request = "https://www.dropbox.com/s/eyxr2lzgrd1xmfx/let_the_remaining.mp3?dl=1";
                break;
            case 24:
                request = "https://www.dropbox.com/s/fzp6gll0buf6ffu/the_names_of_the_five.mp3?dl=1";
                break;
            case 25:
                request = "https://www.dropbox.com/s/ixdxnqton84zad5/notes_for_this.mp3?dl=1";
                break;
            case 26:
                request = "https://www.dropbox.com/s/wnb385xnilpouaq/the_treble_clef.mp3?dl=1";
                break;
            case 27:
                request = "https://www.dropbox.com/s/fz9w745narm67ag/the_treble_staff_has.mp3?dl=1";
                break;
            case 28:
                request = "https://www.dropbox.com/s/e1y71r8zsmelpsd/middle_c.mp3?dl=1";
                break;
            case 29:
                request = "https://www.dropbox.com/s/9pdpmoto4l7tnil/d_is_written.mp3?dl=1";
                break;
            case 30:
                request = "https://www.dropbox.com/s/2xtyv7rwthe50ip/each_next_higher.mp3?dl=1";
                break;
            case 31:
                request = "https://www.dropbox.com/s/gmmwn653osno68n/right_hand_warm_up.mp3?dl=1";
                break;
            case 32:
                request = "https://www.dropbox.com/s/6cuq3omgesx0qob/play_the_following_warm_up.mp3?dl=1";
                break;
            case 33:
                request = "https://www.dropbox.com/s/eg15p55bunnnk9k/say_the_name_of.mp3?dl=1";
                break;
            case 36:
                request = "https://www.dropbox.com/s/wgfvxof7djwu2dw/quarter_and_half_notes.mp3?dl=1";
                break;
            case 37:
                request = "https://www.dropbox.com/s/jvvjxgbcrhsbjha/music_is_made.mp3?dl=1";
                break;
            case 38:
                request = "https://www.dropbox.com/s/umko8rp0jge3alo/we_write_those.mp3?dl=1";
                break;
            case 39:
                request = "https://www.dropbox.com/s/nb3q6filu38o8ov/the_quarter_note.mp3?dl=1";
                break;
            case 40:
                request = "https://www.dropbox.com/s/u73vkzig1o8skeq/the_half_note.mp3?dl=1";
                break;
            case 41:
                request = "https://www.dropbox.com/s/dnik03ablwj9lie/play_ode_to_joy.mp3?dl=1";
                break;
            case 42:
                request = "https://www.dropbox.com/s/vi6xr2qvw21xxag/theme_from_beethoven.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Set 2 table, with no case for 0, 13 or 14. let_the_remaining.mp3, each_next_higher.mp3,
     * play_the_following_warm_up.mp3 and say_the_name_of.mp3 use the same links as in set1Url, so
     * they are skipped here once set 1 is saved.
     */
    public static String set2Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/b93n4ltz3stjvfs/left_hand_c_position.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/46j7itms67o943b/the_fifth_finger.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/eyxr2lzgrd1xmfx/let_the_remaining.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/qvf3bbbznfv64v7/the_names_of_the_five_left.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/xmf1skdukmm6oys/notes_for_this_left.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/giw2538m4w3lsvh/the_bass_clef.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/6hqu88g63107hfx/the_bass_staff_has.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/taoeznjsawqlt2c/the_c_played_by.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/2xtyv7rwthe50ip/each_next_higher.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/d4t1852yjingj2z/left_hand_warm_up.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/6cuq3omgesx0qob/play_the_following_warm_up.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/eg15p55bunnnk9k/say_the_name_of.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/mja1mccpn9iyk58/the_whole_note.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/zcgyrlb7i3db07y/play_aura_lee.mp3?dl=1";
                break;
            case 17:
                request = "https://www.dropbox.com/s/4xlzouoj3212oru/this_aura_lee.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Set 3 table, with no case for 0, 12 or 13. None of its fifteen names appears in set1Url or
     * set2Url.
     */
    public static String set3Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/6u0xx8rxlx5rkss/right_left_hand_position.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/pyqggqzgupmh9kz/the_grand_staff.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/j9ackfvtzz7plkq/the_grand_staff_info.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/f0h29d78i8m3a1c/time_signature_title.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/se32lj1wjmm7upe/time_signature.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/co8dwlwb2z10lvi/four_means.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/zzl2qsm5gfh617o/four_means_two.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/6456bj4v940bc2f/the_top_number.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/n9rqedydedaxiuv/the_bottom_number.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/infsmbjr00cmmtf/playing_on_grand.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/zeeq6erxleoewyt/only_the_starting.mp3?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/tgozer19ix73b0l/play_again.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/utyg93h2baksr1e/remember_time_signature.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/f4lmfjwi9ggvb8q/play_count_sing.mp3?dl=1";
                break;
            case 17:
                request = "https://www.dropbox.com/s/ti0ykx242txttdr/play_mexican_hat_dance.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Set 4 table with seven entries spread over 1–15. remember_time_signature.mp3,
     * the_top_number.mp3 and the_bottom_number.mp3 share set3Url's links, so once set 3 is saved
     * only four new names remain.
     */
    public static String set4Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/utyg93h2baksr1e/remember_time_signature.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/6456bj4v940bc2f/the_top_number.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/n9rqedydedaxiuv/the_bottom_number.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/60c9taw46g1pal7/quiz.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/0lbxxd5v00013r5/bar_lines.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/akf3c1ovmoohcjk/each_measure_in_time.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/sh9fhqoy0gdmd7p/congrats_writing_time.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Eleven entries. Index 0 and the runs 6–8, 10–13, 16–20 and 22–23 return no URL.
     * the_treble_staff_has, middle_c, d_is_written and each_next_higher come from set1Url's links,
     * the_bass_staff_has and the_c_played_by from set2Url's, and quiz from set4Url's.
     */
    public static String set5Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/fz9w745narm67ag/the_treble_staff_has.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/e1y71r8zsmelpsd/middle_c.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/9pdpmoto4l7tnil/d_is_written.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/2xtyv7rwthe50ip/each_next_higher.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/60c9taw46g1pal7/quiz.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/w0u64ar04xipz6r/notes_spaces_on_lines.mp3?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/6hqu88g63107hfx/the_bass_staff_has.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/taoeznjsawqlt2c/the_c_played_by.mp3?dl=1";
                break;
            case 21:
                request = "https://www.dropbox.com/s/9itkhf089bhrprf/congrats_great_job.mp3?dl=1";
                break;
            case 24:
                request = "https://www.dropbox.com/s/q79ftep8msjjppc/name_notes_below.mp3?dl=1";
                break;
            case 25:
                request = "https://www.dropbox.com/s/18gn63wxqtv2t59/number_notes_below.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Twenty-one entries within 1–26, with gaps at 0, 8, 12–13 and 17–18. None of the names
     * appears in an earlier table, and listen_to.mp3 and study_intervals.mp3 return in later sets.
     */
    public static String set6Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/k4eqyxwfptz1xto/melodic_intervals.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/x7z6dplmjavg4sl/distances_between.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/ar9g2xjzrd36npw/these_intervals.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/2icexpj9lrnggja/notes_played.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/ktob0urb8nx0yo4/we_call_the_intervals.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/gsn8lr8nzlts8tc/play_these.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/i17aq4vmwr53w41/listen_to.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/ijwg7gt0upx6e89/dynamic_signs.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/df3nqf8fvv2rlrf/the_ff_contains.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/mlfcfgjnrwf2wix/au_claire.mp3?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/i0t0cweltsc4sax/congrats_au_claire.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/3laf68k8pee79m2/tisket_tasket.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/eqp2n02p0tjt3i6/mf.mp3?dl=1";
                break;
            case 19:
                request = "https://www.dropbox.com/s/it2qvvh35jshnz7/measuring_melodic.mp3?dl=1";
                break;
            case 20:
                request = "https://www.dropbox.com/s/7zyl3jon9l9hjwp/the_distance.mp3?dl=1";
                break;
            case 21:
                request = "https://www.dropbox.com/s/g2i9ghkd99zjtel/seconds_go_from.mp3?dl=1";
                break;
            case 22:
                request = "https://www.dropbox.com/s/jtebrl2gks8qxku/or_from.mp3?dl=1";
                break;
            case 23:
                request = "https://www.dropbox.com/s/4tnryltdtabyhhj/when_you_skip.mp3?dl=1";
                break;
            case 24:
                request = "https://www.dropbox.com/s/ef8ujnfeenodfwi/thirds_go_from.mp3?dl=1";
                break;
            case 25:
                request = "https://www.dropbox.com/s/iclfi0gzhjtgc0a/or_from_space.mp3?dl=1";
                break;
            case 26:
                request = "https://www.dropbox.com/s/ajysez693up64uy/study_intervals.mp3?dl=1";
                break;
        }
        return request;
    }

    /**
     * Ten entries. we_call_the_intervals.mp3, listen_to.mp3 and study_intervals.mp3 use set6Url's
     * links, and say_the_name_of_interval.mp3 returns in set18Url.
     */
    public static String set7Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/c7d8hjj71qtc6qm/harmonic_intervals.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/qodfvh1xfrmy1xd/notes_played_together.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/ktob0urb8nx0yo4/we_call_the_intervals.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/21wnhkj3ovdr1fc/play_harmonic.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/i17aq4vmwr53w41/listen_to.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/u5o24msmivplg5r/play_rockin.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/n7d7edjva89sj84/congrats_rockin.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/lfvouxm8om98iqs/measuring_harmonic.mp3?dl=1";
                break;
            case 13:
                request = "https://www.dropbox.com/s/dsudl1d5vm6wk0c/say_the_name_of_interval.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/ajysez693up64uy/study_intervals.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Fourteen entries. listen_to.mp3 and or_from_space.mp3 share set6Url's links; the other
     * twelve names appear in no earlier table.
     */
    public static String set8Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/16x9y3twrqqjfhc/measuring_melodic_fourths.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/5ib8ls45mw4utoy/play_these_melodic_fourths.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/i17aq4vmwr53w41/listen_to.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/c262ix6k6mlu3lp/good_king_wenceslas.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/oz8csotooeyhq0l/find_the_fourths.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/tnjz698m1fo3reu/my_fifth.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/429024be2203l2z/find_the_fifths.mp3?dl=1";
                break;
            case 13:
                request = "https://www.dropbox.com/s/hejk26n3mx2az4x/congrats_good_king.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/cq3638p5k4yrw3k/when_you_skip_two.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/a6hcyeynp8h1qe6/fourths_go_from.mp3?dl=1";
                break;
            case 17:
                request = "https://www.dropbox.com/s/afchdkaj2ffv8wn/or_space_to_line.mp3?dl=1";
                break;
            case 18:
                request = "https://www.dropbox.com/s/dcb75g9d055k6g2/when_you_skip_three.mp3?dl=1";
                break;
            case 19:
                request = "https://www.dropbox.com/s/ov786qqshmohju3/fifths_go_from.mp3?dl=1";
                break;
            case 20:
                request = "https://www.dropbox.com/s/iclfi0gzhjtgc0a/or_from_space.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Ten entries. listen_to.mp3 and study_intervals.mp3 come from set6Url, and play_again.mp3
     * from set3Url.
     */
    public static String set9Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/v4zznmv9iwjz89c/harmonic_fourths.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/y3tql1qsbm0lip5/play_these_harmonic.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/i17aq4vmwr53w41/listen_to.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/ajysez693up64uy/study_intervals.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/vv9lek6qfvb5qcv/jingle_bells.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/j01ytye1vth3lnx/before_you_play.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/mmuw0jbhfoo1fuv/before_you_play_two.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/ry8byjm7byuvhi5/now_play_jingle_bells.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/w39mhf035xfq8wn/congrats_jingle_bells.mp3?dl=1";
                break;
            case 13:
                request = "https://www.dropbox.com/s/tgozer19ix73b0l/play_again.mp3?dl=1";
                break;
        }
        return request;
    }

    /**
     * Fourteen entries. play_again.mp3 repeats set3Url's link, and names first seen here, such as
     * the_c_major_chord.mp3, play_and_count.mp3 and congrats_brother_john.mp3, return in later
     * tables.
     */
    public static String set10Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/dkcc0bv7hovf1cn/the_c_major_chord.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/60yvqfyowi2b3o5/a_chord_is.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/prk4aesbd3bfxtb/the_c.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/yh0db5lyh6moeva/be_sure_to.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/n2mp5hpbdt5hyfm/c_major_chords_lh.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/lxe4o0g4tf82gds/play_and_count.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/hed5n1nw625of60/c_major_chords_rh.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/3yz9slk8vl5k06x/c_major_chords_bh.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/xm9pm80d0l95swq/brother_john.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/beeotragl03aa9l/read_by_patterns.mp3?dl=1";
                break;
            case 17:
                request = "https://www.dropbox.com/s/unh9ogagf0ycj44/think_the_pattern.mp3?dl=1";
                break;
            case 18:
                request = "https://www.dropbox.com/s/3hgrkyzl1w0fxad/now_play_brother_john.mp3?dl=1";
                break;
            case 21:
                request = "https://www.dropbox.com/s/p15w3c3mbj8ao9x/congrats_brother_john.mp3?dl=1";
                break;
            case 22:
                request = "https://www.dropbox.com/s/tgozer19ix73b0l/play_again.mp3?dl=1";
                break;
        }
        return request;
    }

    /**
     * Twenty-six entries between 1 and 31. congrats_brother_john.mp3 comes from set10Url.
     * play_slowly.mp3, chord_symbol_c.mp3, practice_changing.mp3 and real_piano_needed.mp3 first
     * appear here and return in later tables.
     */
    public static String set11Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/mj7cq45ndwnsocp/intro_b_lh.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/yohugdfj0cgtdoa/to_find_b.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/7d070cfxlt4ja9w/to_find_b_two.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/ecsgzvu4hlwm1n3/play_slowly.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/p15w3c3mbj8ao9x/congrats_brother_john.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/z0n89y60aqk2xij/two_important_chords.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/o0kwxnql5w74jo1/two_frequently_used.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/iclcnale7f2j97a/chord_symbol_c.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/h55ylinrkaxbqie/chord_symbol_g.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/i9evv27yq8g660c/chord_symbols.mp3?dl=1";
                break;
            case 13:
                request = "https://www.dropbox.com/s/69zcnhlnlicfh6q/practice_changing.mp3?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/sip03h2f73hoekg/the_first_finger_plays.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/soa5mccny4o23hi/the_second_finger.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/ebqjilhsv6lu05f/only_the_fifth.mp3?dl=1";
                break;
            case 18:
                request = "https://www.dropbox.com/s/q0ueokmzjlh1aop/merrily_we_roll_along.mp3?dl=1";
                break;
            case 19:
                request = "https://www.dropbox.com/s/pp3y4jzm3r17pv9/real_piano_needed.mp3?dl=1";
                break;
            case 20:
                request = "https://www.dropbox.com/s/cgizx01k8ng33gg/real_piano_needed_two.mp3?dl=1";
                break;
            case 21:
                request = "https://www.dropbox.com/s/1n51dytoq6nn2ym/are_you_ready.mp3?dl=1";
                break;
            case 22:
                request = "https://www.dropbox.com/s/qwenayjgydfnxxw/play_rh_lh_separately.mp3?dl=1";
                break;
            case 23:
                request = "https://www.dropbox.com/s/3xv9f61dl26hk9v/practice_RH_mf.mp3?dl=1";
                break;
            case 24:
                request = "https://www.dropbox.com/s/0g5contue3unzz7/the_melody_should.mp3?dl=1";
                break;
            case 26:
                request = "https://www.dropbox.com/s/i1bp4xu7un97tj4/largo.mp3?dl=1";
                break;
            case 27:
                request = "https://www.dropbox.com/s/1cuillh3a9u3qif/this_melody_is.mp3?dl=1";
                break;
            case 29:
                request = "https://www.dropbox.com/s/z8g0efaids8zkec/in_popular_sheet.mp3?dl=1";
                break;
            case 30:
                request = "https://www.dropbox.com/s/ycxn5y7cke0qt2i/in_popular_sheet_two.mp3?dl=1";
                break;
            case 31:
                request = "https://www.dropbox.com/s/dn22prxlbkq7jc3/the_symbol.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Seventeen entries. Seven of them, from play_slowly.mp3 to congrats_great_job.mp3, use links
     * that earlier tables already list; the other ten are new names.
     */
    public static String set12Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/glqqottymmmmmz3/intro_b_rh.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/y4bvlqut44zht6h/to_find_b_rh.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/x1p30depneocj4p/to_find_b_two_rh.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/ecsgzvu4hlwm1n3/play_slowly.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/p15w3c3mbj8ao9x/congrats_brother_john.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/8vt4hdkr9v86va9/c_g_chords_rh.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/ah5uworkrma26b3/it_is_very_important.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/fq4xn3vfckv596q/with_the_right.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/mq065118mmj10id/chords_are_used.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/iclcnale7f2j97a/chord_symbol_c.mp3?dl=1";
                break;
            case 13:
                request = "https://www.dropbox.com/s/h55ylinrkaxbqie/chord_symbol_g.mp3?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/69zcnhlnlicfh6q/practice_changing.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/zy73vkyr8ral9g0/the_fifth_finger_rh.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/eonfeki9t02pxun/only_the_first_finger.mp3?dl=1";
                break;
            case 18:
                request = "https://www.dropbox.com/s/6jjd7zptparxlml/mary_ann.mp3?dl=1";
                break;
            case 19:
                request = "https://www.dropbox.com/s/pp3y4jzm3r17pv9/real_piano_needed.mp3?dl=1";
                break;
            case 21:
                request = "https://www.dropbox.com/s/9itkhf089bhrprf/congrats_great_job.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Twenty-one entries. chord_symbols.mp3, play_and_count.mp3, congrats_great_job.mp3 and
     * real_piano_needed.mp3 repeat earlier links. great_job_keep.mp3 and no_detecting_hits.mp3
     * first appear here and return from set14Url on.
     */
    public static String set13Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/17fj3t86dei658i/the_g_chord_lh.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/wmdqazs7k8qgb3s/the_construction.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/0glrxyhkouqiitq/for_now.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/mxh8w4ibwtoptnf/it_is_easy.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/2agbrtd032iarcg/because_both.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/pn75onjzrx04ycl/practice_changing_from.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/hh5i0oc6zfof6q8/the_common_tone.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/i9evv27yq8g660c/chord_symbols.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/pwh3pvrkfxzr8uq/the_symbol_for_C.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/rt0nle4a03yn27a/the_symbol_for_G.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/lxe4o0g4tf82gds/play_and_count.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/g3vc0q7brnod6w7/play_say_chord_names.mp3?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/9otcw84j69r0sso/remember_when.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/jeqvfskv20q91rx/with_curved_line.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/d1n5l3gbtiej8g4/hold_the_key.mp3?dl=1";
                break;
            case 20:
                request = "https://www.dropbox.com/s/9itkhf089bhrprf/congrats_great_job.mp3?dl=1";
                break;
            case 21:
                request = "https://www.dropbox.com/s/w6kptrsvyyuftw7/great_job_keep.mp3?dl=1";
                break;
            case 22:
                request = "https://www.dropbox.com/s/kid6awc51t4y289/the_g_chord_RH.mp3?dl=1";
                break;
            case 24:
                request = "https://www.dropbox.com/s/17dcq17wvennzww/the_common_tone_G.mp3?dl=1";
                break;
            case 28:
                request = "https://www.dropbox.com/s/enmlwuelruqq6wq/no_detecting_hits.mp3?dl=1";
                break;
            case 29:
                request = "https://www.dropbox.com/s/pp3y4jzm3r17pv9/real_piano_needed.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * The largest table: forty-five entries over 1–51, with gaps at 0, 11, 18, 27, 36, 38 and 45.
     * It reuses earlier links such as four_means_two.mp3 and dynamic_signs.mp3, so those names are
     * skipped when they are already saved.
     */
    public static String set14Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/5cabmct7li4lezg/new_time_signature.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/ydid3ny1pbkvq7o/three_means.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/zzl2qsm5gfh617o/four_means_two.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/qyesuvwgmotfepc/a_dotted_half_note.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/bgpnx0v04j8pdif/plus_one_count.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/faoopf1qf3o331q/count.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/yogs84mblnizu0o/clap_one.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/hze4ejdfqbcj9uj/clap_two.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/1u3o96zlb5yl3ub/rockets.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/enmlwuelruqq6wq/no_detecting_hits.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/7tchokqk7ljdlpp/play_rockets_again.mp3?dl=1";
                break;
            case 13:
                request = "https://www.dropbox.com/s/3tyqw1jpxaetwgq/the_rests_at.mp3?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/reccihyinxygcvp/time_to_move.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/wiy09uftpfnltjk/play_rockets_one_more.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/0h0wesb513ykgfg/the_second_line.mp3?dl=1";
                break;
            case 17:
                request = "https://www.dropbox.com/s/7sjb7s27y1fh7gi/this_excellent.mp3?dl=1";
                break;
            case 19:
                request = "https://www.dropbox.com/s/p15w3c3mbj8ao9x/congrats_brother_john.mp3?dl=1";
                break;
            case 20:
                request = "https://www.dropbox.com/s/z7cnloaj1jkg8qz/reviewing_dynamics.mp3?dl=1";
                break;
            case 21:
                request = "https://www.dropbox.com/s/ijwg7gt0upx6e89/dynamic_signs.mp3?dl=1";
                break;
            case 22:
                request = "https://www.dropbox.com/s/5h7zszy7wxav5m5/forte.mp3?dl=1";
                break;
            case 23:
                request = "https://www.dropbox.com/s/6kz7yl9fszeq6vs/mezzo_forte.mp3?dl=1";
                break;
            case 24:
                request = "https://www.dropbox.com/s/lomuzobbhsza2vp/play_carefully_observing.mp3?dl=1";
                break;
            case 25:
                request = "https://www.dropbox.com/s/oddsxio2mcy2ds5/notice_that_a.mp3?dl=1";
                break;
            case 26:
                request = "https://www.dropbox.com/s/1wbexsr5xsv15zf/silence_for.mp3?dl=1";
                break;
            case 28:
                request = "https://www.dropbox.com/s/jjgzpmew3gc31qv/slurs_legato_playing.mp3?dl=1";
                break;
            case 29:
                request = "https://www.dropbox.com/s/3dvrmuyvntwplvf/a_slur.mp3?dl=1";
                break;
            case 30:
                request = "https://www.dropbox.com/s/4nfo3p4tbo57hh7/slurs_mean.mp3?dl=1";
                break;
            case 31:
                request = "https://www.dropbox.com/s/uzud3x15a8l2t70/slurs_often_divide.mp3?dl=1";
                break;
            case 32:
                request = "https://www.dropbox.com/s/xbblnvdmv16vtmu/a_phrase_is.mp3?dl=1";
                break;
            case 33:
                request = "https://www.dropbox.com/s/q6aikcvs23g0qru/what_can_i_share.mp3?dl=1";
                break;
            case 34:
                request = "https://www.dropbox.com/s/pp3y4jzm3r17pv9/real_piano_needed.mp3?dl=1";
                break;
            case 35:
                request = "https://www.dropbox.com/s/cgizx01k8ng33gg/real_piano_needed_two.mp3?dl=1";
                break;
            case 37:
                request = "https://www.dropbox.com/s/1n51dytoq6nn2ym/are_you_ready.mp3?dl=1";
                break;
            case 39:
                request = "https://www.dropbox.com/s/9itkhf089bhrprf/congrats_great_job.mp3?dl=1";
                break;
            case 40:
                request = "https://www.dropbox.com/s/9xe37kw13c2e4im/day_is_done.mp3?dl=1";
                break;
            case 41:
                request = "https://www.dropbox.com/s/jfzf4w13dfn16h8/play_rh.mp3?dl=1";
                break;
            case 42:
                request = "https://www.dropbox.com/s/xqxw86fp97vbn3r/play_rh_again.mp3?dl=1";
                break;
            case 43:
                request = "https://www.dropbox.com/s/ypj1ymdrsvzljbe/connect_the_notes.mp3?dl=1";
                break;
            case 44:
                request = "https://www.dropbox.com/s/niwntwsgzm3bzmw/play_with_hands_together.mp3?dl=1";
                break;
            case 46:
                request = "https://www.dropbox.com/s/w6kptrsvyyuftw7/great_job_keep.mp3?dl=1";
                break;
            case 47:
                request = "https://www.dropbox.com/s/2tsz3uiy23q95hr/slurs_ties.mp3?dl=1";
                break;
            case 48:
                request = "https://www.dropbox.com/s/q935ozligca4g0b/if_notes_different.mp3?dl=1";
                break;
            case 49:
                request = "https://www.dropbox.com/s/vx93rxlurdk68y4/if_notes_same.mp3?dl=1";
                break;
            case 50:
                request = "https://www.dropbox.com/s/1298y63p9juwjsz/connect_notes_legato.mp3?dl=1";
                break;
            case 51:
                request = "https://www.dropbox.com/s/qaq7jn4bo51dux8/hold_notes.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Twenty-eight entries, with gaps at 0, 5–6, 12, 17, 20 and 28–29. Names such as
     * saints_go_marching.mp3, warm_up_using_c.mp3 and lets_get_wild.mp3 first appear here and are
     * shared with set16Url.
     */
    public static String set15Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/c1nasfpv0sfmp84/intro_a_lh.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/gzerpf35pttygv7/to_find_a_lh.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/ueufccra6k24cji/to_find_a_lh_two.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/ecsgzvu4hlwm1n3/play_slowly.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/p15w3c3mbj8ao9x/congrats_brother_john.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/ekvxrg6krg3kmmp/intro_f_major.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/dkcc0bv7hovf1cn/the_c_major_chord.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/iclcnale7f2j97a/chord_symbol_c.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/k0d2nhtw9izix1w/chord_symbol_f.mp3?dl=1";
                break;
            case 13:
                request = "https://www.dropbox.com/s/gcmex4qf6dll93a/practice_chang.mp3?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/46j7itms67o943b/the_fifth_finger.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/o41qbd21e8xspzg/the_second.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/3hr8l6mqen5pj4u/only_the_first.mp3?dl=1";
                break;
            case 18:
                request = "https://www.dropbox.com/s/159bl0a3rb10w13/warm_up_using_c.mp3?dl=1";
                break;
            case 19:
                request = "https://www.dropbox.com/s/y4d4a2xiobiiims/practice_slowly.mp3?dl=1";
                break;
            case 21:
                request = "https://www.dropbox.com/s/3mqc4g93athxllr/saints_go_marching.mp3?dl=1";
                break;
            case 22:
                request = "https://www.dropbox.com/s/1qp30jw3t5cta2p/saints_go_with_rh_lh.mp3?dl=1";
                break;
            case 23:
                request = "https://www.dropbox.com/s/pp3y4jzm3r17pv9/real_piano_needed.mp3?dl=1";
                break;
            case 24:
                request = "https://www.dropbox.com/s/cgizx01k8ng33gg/real_piano_needed_two.mp3?dl=1";
                break;
            case 25:
                request = "https://www.dropbox.com/s/enmlwuelruqq6wq/no_detecting_hits.mp3?dl=1";
                break;
            case 26:
                request = "https://www.dropbox.com/s/1n51dytoq6nn2ym/are_you_ready.mp3?dl=1";
                break;
            case 27:
                request = "https://www.dropbox.com/s/aqk3snytqpn5byx/lets_get_wild.mp3?dl=1";
                break;
            case 30:
                request = "https://www.dropbox.com/s/5znkc1611e9slhv/incomplete_measure.mp3?dl=1";
                break;
            case 31:
                request = "https://www.dropbox.com/s/zx0fawycetlisnt/the_first_measure.mp3?dl=1";
                break;
            case 32:
                request = "https://www.dropbox.com/s/i0ywiud2wzy4s4y/the_missing_count.mp3?dl=1";
                break;
            case 33:
                request = "https://www.dropbox.com/s/r3ndz4lxd0pynd3/when_you_repeat.mp3?dl=1";
                break;
            case 34:
                request = "https://www.dropbox.com/s/k14usqga1wedug7/when_you_play_the.mp3?dl=1";
                break;
            case 35:
                request = "https://www.dropbox.com/s/w6kptrsvyyuftw7/great_job_keep.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Twenty-five entries, with gaps at 0, 5–6, 12, 17, 19–20 and 28–29. Index 22 is
     * saints_go_with_lh_rh.mp3, while set15Url has saints_go_with_rh_lh.mp3 at the same index, so
     * each set keeps its own file for that entry.
     */
    public static String set16Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/bffjh36gir5pw0q/intro_a_rh.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/ywzmigzugf05dlt/to_find_a_rh.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/jhenqsth3ybla7q/shift_all.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/ecsgzvu4hlwm1n3/play_slowly.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/p15w3c3mbj8ao9x/congrats_brother_john.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/w6kptrsvyyuftw7/great_job_keep.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/s538sh3jasv86oy/c_f_chords_rh.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/iclcnale7f2j97a/chord_symbol_c.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/k0d2nhtw9izix1w/chord_symbol_f.mp3?dl=1";
                break;
            case 13:
                request = "https://www.dropbox.com/s/gcmex4qf6dll93a/practice_chang.mp3?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/s52fq0e2nbjjg5m/first_finger_plays_c.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/0r717lqswixglfn/third_finger_moves.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/y4d4a2xiobiiims/practice_slowly.mp3?dl=1";
                break;
            case 18:
                request = "https://www.dropbox.com/s/159bl0a3rb10w13/warm_up_using_c.mp3?dl=1";
                break;
            case 21:
                request = "https://www.dropbox.com/s/3mqc4g93athxllr/saints_go_marching.mp3?dl=1";
                break;
            case 22:
                request = "https://www.dropbox.com/s/9iohok8cuvprye8/saints_go_with_lh_rh.mp3?dl=1";
                break;
            case 23:
                request = "https://www.dropbox.com/s/pp3y4jzm3r17pv9/real_piano_needed.mp3?dl=1";
                break;
            case 24:
                request = "https://www.dropbox.com/s/cgizx01k8ng33gg/real_piano_needed_two.mp3?dl=1";
                break;
            case 25:
                request = "https://www.dropbox.com/s/enmlwuelruqq6wq/no_detecting_hits.mp3?dl=1";
                break;
            case 26:
                request = "https://www.dropbox.com/s/1n51dytoq6nn2ym/are_you_ready.mp3?dl=1";
                break;
            case 27:
                request = "https://www.dropbox.com/s/aqk3snytqpn5byx/lets_get_wild.mp3?dl=1";
                break;
            case 30:
                request = "https://www.dropbox.com/s/gds0nswxz202tzn/after_you_have.mp3?dl=1";
                break;
            case 31:
                request = "https://www.dropbox.com/s/buojmlzxyo8j1ai/instead_of_playing.mp3?dl=1";
                break;
            case 32:
                request = "https://www.dropbox.com/s/p7o9n11jwh9to53/youll_be_playing.mp3?dl=1";
                break;
            case 33:
                request = "https://www.dropbox.com/s/9itkhf089bhrprf/congrats_great_job.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Nineteen entries, with gaps at 0, 14, 17–18 and 22. the_missing_count.mp3 and
     * play_say_chord_names.mp3 repeat set15Url's and set13Url's links. keep_playing.mp3 first
     * appears here and returns in sets 18 and 19.
     */
    public static String set17Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/qmrwv47mgjkujzh/the_f_major_chord_lh.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/hvlpen6f0jiaroq/the_notes_of_f.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/cw5kjur1ir5t4j5/when_moving_from.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/carrpf1tn70ngah/it_is_easier.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/g8v3u09z1pjqhlo/this_allows.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/z25psd0wobro8jj/practice_chan.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/da45tkhcbdvlpkx/the_common_tone_c.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/dvb8styy2ebr5yp/im_gonna_lay.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/snzkc9436gxvr9n/this_piece_begins.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/i0ywiud2wzy4s4y/the_missing_count.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/q9jk1u0ueo3ynu0/notice_that_the.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/n1sev3xvf6useev/measure_makes.mp3?dl=1";
                break;
            case 13:
                request = "https://www.dropbox.com/s/g3vc0q7brnod6w7/play_say_chord_names.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/p15w3c3mbj8ao9x/congrats_brother_john.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/8jir6bgiruo5ex4/the_f_major_chord_rh.mp3?dl=1";
                break;
            case 19:
                request = "https://www.dropbox.com/s/9q4q2vr7pq0w3fs/waltzing_chords.mp3?dl=1";
                break;
            case 20:
                request = "https://www.dropbox.com/s/lxe4o0g4tf82gds/play_and_count.mp3?dl=1";
                break;
            case 21:
                request = "https://www.dropbox.com/s/dlenyspsgzcgk4w/play_saying.mp3?dl=1";
                break;
            case 23:
                request = "https://www.dropbox.com/s/3e26cmt507sq0o9/keep_playing.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Sixteen entries over 1–24. rh_on_the.mp3 and lh_on_the.mp3 are reused by set19Url at indices
     * 2 and 3, and index 24 reuses keep_playing.mp3.
     */
    public static String set18Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/i87nu0sttofglt8/g_position.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/m2enyltashwvw5i/until_now.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/a7x9hb1oyfn41j5/now_you_will.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/4f8b24hnyf4mdey/rh_on_the.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/5f4tcolsdxp853u/lh_on_the.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/65j5z3orcqu3fda/play_say_note.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/9s75ackpds86e23/intervals_in_g_position.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/1yep19q1w778ufn/melodics_in_g_position.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/dsudl1d5vm6wk0c/say_the_name_of_interval.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/zppjua1pxtprxnz/harmonics_in_g_position.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/p15w3c3mbj8ao9x/congrats_brother_john.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/osz56aie2xu8kv3/love_somebody.mp3?dl=1";
                break;
            case 17:
                request = "https://www.dropbox.com/s/tov1fg0dma224d5/before_playing.mp3?dl=1";
                break;
            case 18:
                request = "https://www.dropbox.com/s/o2993rdwxrguqhy/naming_each.mp3?dl=1";
                break;
            case 20:
                request = "https://www.dropbox.com/s/x6hylnpd74c3d9f/a_friend_like.mp3?dl=1";
                break;
            case 24:
                request = "https://www.dropbox.com/s/3e26cmt507sq0o9/keep_playing.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Eighteen entries, with gaps at 0, 7 and 15. Besides rh_on_the.mp3 and lh_on_the.mp3 it
     * reuses are_you_ready.mp3 and keep_playing.mp3 from earlier tables.
     */
    public static String set19Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/mjmhhxl97da803w/writing_in_g_position.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/4f8b24hnyf4mdey/rh_on_the.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/5f4tcolsdxp853u/lh_on_the.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/u0hqn7wq8u6rv6g/the_band_leader.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/6q33erzdzff937d/moderately_fast_like.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/1n51dytoq6nn2ym/are_you_ready.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/d3epl0p5lq8giz4/the_sharp_sign.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/p6nhcngdx9xl4gk/sharp_sign_before.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/vd41rjna0dibvh8/whether_black.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/ro0if2hqrtvnhab/when_a_sharp.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/donfzyi10x8kyo8/it_applies.mp3?dl=1";
                break;
            case 13:
                request = "https://www.dropbox.com/s/182j7fvmdsoy4kz/find_notes_sharp.mp3?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/xtv2clppdunpwam/money_cant_buy.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/3e26cmt507sq0o9/keep_playing.mp3?dl=1";
                break;
            case 17:
                request = "https://www.dropbox.com/s/68umqrbdv33sxm8/writing_sharp_sign.mp3?dl=1";
                break;
            case 18:
                request = "https://www.dropbox.com/s/56sdsrpfi84dute/its_simple.mp3?dl=1";
                break;
            case 19:
                request = "https://www.dropbox.com/s/pfzlw6vnr65vjsc/first_draw_the.mp3?dl=1";
                break;
            case 20:
                request = "https://www.dropbox.com/s/6wjxae7f21vfm9i/then_add_the.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Indices 1 through 26 all return a URL, so index 0 is the only gap. Index 26,
     * congrats_brother_john.mp3, is the only link that repeats an earlier table.
     */
    public static String set20Url(int i) {
        String request = "";
        switch (i) {
            case 1:
                request = "https://www.dropbox.com/s/kli7wvkmuymq8qx/fingers_agility.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/9ux3g4laqwhlhll/problem_of_developing.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/qramlunq1erm3ul/by_this_time.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/iw514b101bxkw30/some_fingers.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/iwifdetvfgrbp54/the_fifth_is.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/jsu5abll3qxc8ho/special_exercise.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/do4vank736o8hxy/the_fourth_is.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/o0ivnvpb3lu63sk/it_is_the_only.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/eqs3d3iu850kobk/fingers_by.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/sgkk8xceqb8l7bv/the_third.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/vwqn41vvso7k0xy/they_can.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/l3ywhli7rjlryjp/the_first.mp3?dl=1";
                break;
            case 13:
                request = "https://www.dropbox.com/s/yyitr8t1votb337/its_muscles.mp3?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/gmzccarcuqgtiem/but_rather.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/dsczy1g1u1u8hri/this_makes_it.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/nacbrhome2ln17v/for_playing.mp3?dl=1";
                break;
            case 17:
                request = "https://www.dropbox.com/s/cbig7fgy2k5urff/but_in.mp3?dl=1";
                break;
            case 18:
                request = "https://www.dropbox.com/s/3drq59dl0fc8mg3/and_is_thus.mp3?dl=1";
                break;
            case 19:
                request = "https://www.dropbox.com/s/jdr6ft8niv8n8jq/ff_illustration.mp3?dl=1";
                break;
            case 20:
                request = "https://www.dropbox.com/s/x5zab7wpzfx9iat/as_viewed.mp3?dl=1";
                break;
            case 21:
                request = "https://www.dropbox.com/s/om10wjbyy89sdle/most_awkward.mp3?dl=1";
                break;
            case 22:
                request = "https://www.dropbox.com/s/71adpezy66kzmjw/strongest_most_agile.mp3?dl=1";
                break;
            case 23:
                request = "https://www.dropbox.com/s/2sdtv1pieyldkx6/least_independent.mp3?dl=1";
                break;
            case 24:
                request = "https://www.dropbox.com/s/hpppevus2lr0c77/smallest_weakest.mp3?dl=1";
                break;
            case 25:
                request = "https://www.dropbox.com/s/cit2a2xuno1kd29/tendons_bringing.mp3?dl=1";
                break;
            case 26:
                request = "https://www.dropbox.com/s/p15w3c3mbj8ao9x/congrats_brother_john.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Indices 0–42 repeat set1Url entry for entry, including the gaps at 7, 34 and 35. Index 0 has
     * a case here, so the first pass always gives a real file name.
     */
    public static String listOneUrl(int i) {
        String request = "";
        switch (i) {
            case 0:
                request = "https://www.dropbox.com/s/9k38i8qjt9o50s0/lesson_one.mp3?dl=1";
                break;
            case 1:
                request = "https://www.dropbox.com/s/y552dx52c4lra46/fingers_numbers.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/boiwxcjc2yt9xjf/the_thumb_is.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/yj8ku7fd1jut137/move_each_finger.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/7gkd4pjbfmrz30o/the_keyboard.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/7n5szk4pj30qxwq/the_keyboard_is.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/zztk2fb2tkmyleu/the_black_keys_are.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/rfbn3tywxtz11fc/you_can_use_nav.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/frn2gcn76h3b8i1/play_from_left.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/mf9qp63nau5dq24/play_two_black_keys.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/dp44roazqwzr5hy/play_three_black_keys.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/16yu8wu8v2jgfpn/name_that_key.mp3?dl=1";
                break;
            case 13:
                request = "https://www.dropbox.com/s/d9fsuw4uwnu3xdt/piano_keys_are.mp3?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/lj09xf6qunubmcy/play_all_a.mp3?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/qqq2hluohvefu3p/play_all_b.mp3?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/by5yrh880rhp3we/play_all_c.mp3?dl=1";
                break;
            case 17:
                request = "https://www.dropbox.com/s/kyauybnpta26qbh/play_all_d.mp3?dl=1";
                break;
            case 18:
                request = "https://www.dropbox.com/s/6cklgzh99z8vxii/play_all_e.mp3?dl=1";
                break;
            case 19:
                request = "https://www.dropbox.com/s/4rxl7j7pwsohtw8/play_all_f.mp3?dl=1";
                break;
            case 20:
                request = "https://www.dropbox.com/s/du3cmz9e98dz6ih/play_all_g.mp3?dl=1";
                break;
            case 21:
                request = "https://www.dropbox.com/s/i766ydsq09zm397/right_hand_c_position.mp3?dl=1";
                break;
            case 22:
                request = "https://www.dropbox.com/s/92u6ojxf6hnzydr/the_first_finger.mp3?dl=1";
                break;
            case 23:
                request = "https://www.dropbox.com/s/eyxr2lzgrd1xmfx/let_the_remaining.mp3?dl=1";
                break;
            case 24:
                request = "https://www.dropbox.com/s/fzp6gll0buf6ffu/the_names_of_the_five.mp3?dl=1";
                break;
            case 25:
                request = "https://www.dropbox.com/s/ixdxnqton84zad5/notes_for_this.mp3?dl=1";
                break;
            case 26:
                request = "https://www.dropbox.com/s/wnb385xnilpouaq/the_treble_clef.mp3?dl=1";
                break;
            case 27:
                request = "https://www.dropbox.com/s/fz9w745narm67ag/the_treble_staff_has.mp3?dl=1";
                break;
            case 28:
                request = "https://www.dropbox.com/s/e1y71r8zsmelpsd/middle_c.mp3?dl=1";
                break;
            case 29:
                request = "https://www.dropbox.com/s/9pdpmoto4l7tnil/d_is_written.mp3?dl=1";
                break;
            case 30:
                request = "https://www.dropbox.com/s/2xtyv7rwthe50ip/each_next_higher.mp3?dl=1";
                break;
            case 31:
                request = "https://www.dropbox.com/s/gmmwn653osno68n/right_hand_warm_up.mp3?dl=1";
                break;
            case 32:
                request = "https://www.dropbox.com/s/6cuq3omgesx0qob/play_the_following_warm_up.mp3?dl=1";
                break;
            case 33:
                request = "https://www.dropbox.com/s/eg15p55bunnnk9k/say_the_name_of.mp3?dl=1";
                break;
            case 36:
                request = "https://www.dropbox.com/s/wgfvxof7djwu2dw/quarter_and_half_notes.mp3?dl=1";
                break;
            case 37:
                request = "https://www.dropbox.com/s/jvvjxgbcrhsbjha/music_is_made.mp3?dl=1";
                break;
            case 38:
                request = "https://www.dropbox.com/s/umko8rp0jge3alo/we_write_those.mp3?dl=1";
                break;
            case 39:
                request = "https://www.dropbox.com/s/nb3q6filu38o8ov/the_quarter_note.mp3?dl=1";
                break;
            case 40:
                request = "https://www.dropbox.com/s/u73vkzig1o8skeq/the_half_note.mp3?dl=1";
                break;
            case 41:
                request = "https://www.dropbox.com/s/dnik03ablwj9lie/play_ode_to_joy.mp3?dl=1";
                break;
            case 42:
                request = "https://www.dropbox.com/s/vi6xr2qvw21xxag/theme_from_beethoven.mp3?dl=1";
                break;

            // Entries 43–57 are set2Url's fifteen entries in order, with the same links.
            case 43:
                request = "https://www.dropbox.com/s/b93n4ltz3stjvfs/left_hand_c_position.mp3?dl=1";
                break;
            case 44:
                request = "https://www.dropbox.com/s/46j7itms67o943b/the_fifth_finger.mp3?dl=1";
                break;
            case 45:
                request = "https://www.dropbox.com/s/eyxr2lzgrd1xmfx/let_the_remaining.mp3?dl=1";
                break;
            case 46:
                request = "https://www.dropbox.com/s/qvf3bbbznfv64v7/the_names_of_the_five_left.mp3?dl=1";
                break;
            case 47:
                request = "https://www.dropbox.com/s/xmf1skdukmm6oys/notes_for_this_left.mp3?dl=1";
                break;
            case 48:
                request = "https://www.dropbox.com/s/giw2538m4w3lsvh/the_bass_clef.mp3?dl=1";
                break;
            case 49:
                request = "https://www.dropbox.com/s/6hqu88g63107hfx/the_bass_staff_has.mp3?dl=1";
                break;
            case 50:
                request = "https://www.dropbox.com/s/taoeznjsawqlt2c/the_c_played_by.mp3?dl=1";
                break;
            case 51:
                request = "https://www.dropbox.com/s/2xtyv7rwthe50ip/each_next_higher.mp3?dl=1";
                break;
            case 52:
                request = "https://www.dropbox.com/s/d4t1852yjingj2z/left_hand_warm_up.mp3?dl=1";
                break;
            case 53:
                request = "https://www.dropbox.com/s/6cuq3omgesx0qob/play_the_following_warm_up.mp3?dl=1";
                break;
            case 54:
                request = "https://www.dropbox.com/s/eg15p55bunnnk9k/say_the_name_of.mp3?dl=1";
                break;
            case 55:
                request = "https://www.dropbox.com/s/mja1mccpn9iyk58/the_whole_note.mp3?dl=1";
                break;
            case 56:
                request = "https://www.dropbox.com/s/zcgyrlb7i3db07y/play_aura_lee.mp3?dl=1";
                break;
            case 57:
                request = "https://www.dropbox.com/s/4xlzouoj3212oru/this_aura_lee.mp3?dl=1";
                break;

            // Entries 58–72 are set3Url's fifteen entries in order, with the same links.
            case 58:
                request = "https://www.dropbox.com/s/6u0xx8rxlx5rkss/right_left_hand_position.mp3?dl=1";
                break;
            case 59:
                request = "https://www.dropbox.com/s/pyqggqzgupmh9kz/the_grand_staff.mp3?dl=1";
                break;
            case 60:
                request = "https://www.dropbox.com/s/j9ackfvtzz7plkq/the_grand_staff_info.mp3?dl=1";
                break;
            case 61:
                request = "https://www.dropbox.com/s/f0h29d78i8m3a1c/time_signature_title.mp3?dl=1";
                break;
            case 62:
                request = "https://www.dropbox.com/s/se32lj1wjmm7upe/time_signature.mp3?dl=1";
                break;
            case 63:
                request = "https://www.dropbox.com/s/co8dwlwb2z10lvi/four_means.mp3?dl=1";
                break;
            case 64:
                request = "https://www.dropbox.com/s/zzl2qsm5gfh617o/four_means_two.mp3?dl=1";
                break;
            case 65:
                request = "https://www.dropbox.com/s/6456bj4v940bc2f/the_top_number.mp3?dl=1";
                break;
            case 66:
                request = "https://www.dropbox.com/s/n9rqedydedaxiuv/the_bottom_number.mp3?dl=1";
                break;
            case 67:
                request = "https://www.dropbox.com/s/infsmbjr00cmmtf/playing_on_grand.mp3?dl=1";
                break;
            case 68:
                request = "https://www.dropbox.com/s/zeeq6erxleoewyt/only_the_starting.mp3?dl=1";
                break;
            case 69:
                request = "https://www.dropbox.com/s/tgozer19ix73b0l/play_again.mp3?dl=1";
                break;
            case 70:
                request = "https://www.dropbox.com/s/utyg93h2baksr1e/remember_time_signature.mp3?dl=1";
                break;
            case 71:
                request = "https://www.dropbox.com/s/f4lmfjwi9ggvb8q/play_count_sing.mp3?dl=1";
                break;
            case 72:
                request = "https://www.dropbox.com/s/ti0ykx242txttdr/play_mexican_hat_dance.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Thirteen entries, 0 through 12, with no gaps, so every index in downloadListTwo's range
     * gives a file. None of these names appears in a set table.
     */
    public static String listTwoUrl(int i) {
        String request = "";
        switch (i) {
            case 0:
                request = "https://www.dropbox.com/s/sull0eadz2vdtxa/lesson_two_info.mp3?dl=1";
                break;
            case 1:
                request = "https://www.dropbox.com/s/0vxfkxkl7p9zk5m/aura_lee.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/b0itl6eqjuagyvs/lesson_three_info.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/3oe8hwgaqwtnu3g/mexican_hat_dance.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/8nrkyxeob8oco6n/lesson_four_info.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/1eflpubwfeqqxly/lesson_five_info.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/6m5b8my9d1p2sdw/lesson_six_info.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/kr4nv64f7e7k6hj/what_number_of_counts.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/2enckwkvpqaih3l/add_one_g.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/2wyh4fdq6bo8b7w/lesson_seven_info.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/5ncwjic530tlohd/lesson_eight_info.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/5r26plq5g4c0d97/lesson_nine_info.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/0mm35pzildxo5lz/lesson_ten_info.mp3?dl=1";
                break;

        }
        return request;
    }

    /**
     * Seventeen entries, 0 through 16, with no gaps. Indices 0–12 are mp3 names, and 13–16 point
     * to .mid or .midi files whose last path segment, for example maryan.midi, becomes the saved
     * name.
     */
    public static String listThreeUrl(int i) {
        String request = "";
        switch (i) {
            case 0:
                request = "https://www.dropbox.com/s/hf6dpouynbex5bk/lesson_eleven_info.mp3?dl=1";
                break;
            case 1:
                request = "https://www.dropbox.com/s/b6hajl8yqmcpoei/lesson_twelve_info.mp3?dl=1";
                break;
            case 2:
                request = "https://www.dropbox.com/s/is3xeng66m8q2wr/lesson_thirteen_info.mp3?dl=1";
                break;
            case 3:
                request = "https://www.dropbox.com/s/3s6eesv3fdotsjt/lesson_fourteen_info.mp3?dl=1";
                break;
            case 4:
                request = "https://www.dropbox.com/s/fm4eg4pjaf8qw9n/lesson_fifteen_info.mp3?dl=1";
                break;
            case 5:
                request = "https://www.dropbox.com/s/aknmxd1c4komn9a/lesson_sixteen_info.mp3?dl=1";
                break;
            case 6:
                request = "https://www.dropbox.com/s/t2sjbhi2pavecqs/lesson_seventeen_info.mp3?dl=1";
                break;
            case 7:
                request = "https://www.dropbox.com/s/f6wdfluyfiqmm4c/lesson_eighteen_info.mp3?dl=1";
                break;
            case 8:
                request = "https://www.dropbox.com/s/4oirmrq677o845b/lesson_nineteen_info.mp3?dl=1";
                break;
            case 9:
                request = "https://www.dropbox.com/s/jhnb4gp31w3r4d9/lesson_twenty_info.mp3?dl=1";
                break;
            case 10:
                request = "https://www.dropbox.com/s/yfwacginqcr1wgp/the_bandleader.mp3?dl=1";
                break;
            case 11:
                request = "https://www.dropbox.com/s/aceliotajl6k37k/love_somebody_sound.mp3?dl=1";
                break;
            case 12:
                request = "https://www.dropbox.com/s/tnl84ns2hec6vsn/a_friend_like_you.mp3?dl=1";
                break;
            // From here on the entries are MIDI files. The name test and the download handle them
            // the same way as the mp3 entries.
            case 13:
                request = "https://www.dropbox.com/s/83inglmf257sama/when_the_saints.mid?dl=1";
                break;
            case 14:
                request = "https://www.dropbox.com/s/gthnto3xt8i80px/waltzing_matilda.mid?dl=1";
                break;
            case 15:
                request = "https://www.dropbox.com/s/m378i1zstbvw6g3/maryan.midi?dl=1";
                break;
            case 16:
                request = "https://www.dropbox.com/s/ahi74we9vpuz3g4/merrily_we_roll_pno.mid?dl=1";
                break;

        }
        return request;
    }
    /**
     * Downloads the lessons in order, starting at lessonNumber. When a lesson finishes without an
     * error, its onPostExecute increments lessonNumber and calls this method again, so one call
     * walks on through lesson 20 and then stops with a toast. A lesson that fails stops the chain,
     * and the next call starts again at that lesson. Each lesson gets its own task and its own
     * dialog. It must be called on the UI thread, because it may show a Toast and it creates and
     * starts an AsyncTask. It shares the set tables and statics with downloadGroup, so it should
     * not run at the same time as a group download.
     */
    public static void downloadLesson(final String dir, final Context context) {

        // Checked first, so the chain's last call, made after lesson 20 succeeds and lessonNumber
        // becomes 21, shows the toast and starts no task.
        if(lessonNumber == 21){
            Toast.makeText(context, context.getResources().getString(R.string.complete_lesson_twenty), Toast.LENGTH_LONG).show();
            return;
        }

        // Same values per set as in downloadGroup, chosen by lessonNumber instead of a parameter.
        // Lesson 14, for example, gets a last index of 51 and a progressTotal of 37.
        if(lessonNumber == 1) {
            progressTotal = 1 + 14 + 20 + 4 + 1;
            lastIndex = set1LastIndex;
        } else if(lessonNumber == 2) {
            progressTotal = 2 + 8 + 1;
            lastIndex = set2LastIndex;
        } else if(lessonNumber == 3) {
            progressTotal = 1 + 10 + 2;
            lastIndex = set3LastIndex;
        } else if(lessonNumber == 4) {
            progressTotal = 1 + 3;
            lastIndex = set4LastIndex;
        } else if(lessonNumber == 5) {
            progressTotal = 3 + 1;
            lastIndex = set5LastIndex;
        } else if(lessonNumber == 6) {
            progressTotal = 1 + 19 + 1;
            lastIndex = set6LastIndex;
        } else if(lessonNumber == 7) {
            progressTotal = 7 + 1;
            lastIndex = set7LastIndex;
        } else if(lessonNumber == 8) {
            progressTotal = 11 + 1;
            lastIndex = set8LastIndex;
        } else if(lessonNumber == 9) {
            progressTotal = 6 + 1;
            lastIndex = set9LastIndex;
        } else if (lessonNumber == 10) {
            progressTotal = 12 + 1;
            lastIndex = set10LastIndex;
        } else if(lessonNumber == 11) {
            progressTotal = 24 + 1;
            lastIndex = set11LastIndex;
        } else if(lessonNumber == 12) {
            progressTotal = 9 + 1;
            lastIndex = set12LastIndex;
        } else if(lessonNumber == 13) {
            progressTotal = 15 + 1;
            lastIndex = set13LastIndex;
        } else if(lessonNumber == 14) {
            progressTotal = 32 + 5;
            lastIndex = set14LastIndex;
        } else if(lessonNumber == 15) {
            progressTotal = 14 + 5;
            lastIndex = set15LastIndex;
        } else if(lessonNumber == 16) {
            progressTotal = 8 + 1;
            lastIndex = set16LastIndex;
        } else if(lessonNumber == 17) {
            progressTotal = 14 + 1;
            lastIndex = set17LastIndex;
        } else if(lessonNumber == 18) {
            progressTotal = 11 + 1;
            lastIndex = set18LastIndex;
        } else if(lessonNumber == 19) {
            progressTotal = 13 + 1;
            lastIndex = set19LastIndex;
        } else if (lessonNumber == 20) {
            progressTotal = 23 + 1;
            lastIndex = set20LastIndex;
        }

        // Copied so that a later download changing the statics does not move this task's bound.
        final int lessonLastIndex = lastIndex;
        // A new task for every lesson, because an AsyncTask instance can only be executed once.
        // The field then points at the current lesson's task, so cancelDownloads can reach it.
        lessonTask = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {

                // Created on each lesson's run. If the folder cannot be created, opening the first
                // output stream throws, and the lesson ends as failed.
                File downloadFolder = new File(dir);
                if (downloadFolder != null && !downloadFolder.exists()) {
                    downloadFolder.mkdirs();
                }

                downloadDir = downloadFolder;

                String url = "";
                String fileName = "";

                try {
                    // lessonNumber is read on every pass instead of being copied. In this class it
                    // changes only in onPostExecute, after this loop is done, so it stays the same
                    // for the whole of one task.
                    for (int i = 0; i <= lessonLastIndex && !isCancelled(); ++i) {

                        currentIndex = i;

                        // For lesson 1 at i = 0 this picks the share URL ending in
                        // lesson_one.mp3?dl=1.
                        if(lessonNumber == 1) {
                            url = set1Url(i);
                        } else if(lessonNumber == 2) {
                            url = set2Url(i);
                        } else if(lessonNumber == 3) {
                            url = set3Url(i);
                        } else if(lessonNumber == 4) {
                            url = set4Url(i);
                        } else if(lessonNumber == 5) {
                            url = set5Url(i);
                        } else if(lessonNumber == 6) {
                            url = set6Url(i);
                        } else if(lessonNumber == 7) {
                            url = set7Url(i);
                        } else if(lessonNumber == 8) {
                            url = set8Url(i);
                        } else if(lessonNumber == 9) {
                            url = set9Url(i);
                        } else if(lessonNumber == 10) {
                            url = set10Url(i);
                        } else if(lessonNumber == 11) {
                            url = set11Url(i);
                        } else if(lessonNumber == 12) {
                            url = set12Url(i);
                        } else if(lessonNumber == 13) {
                            url = set13Url(i);
                        } else if(lessonNumber == 14) {
                            url = set14Url(i);
                        } else if(lessonNumber == 15) {
                            url = set15Url(i);
                        } else if(lessonNumber == 16) {
                            url = set16Url(i);
                        } else if(lessonNumber == 17) {
                            url = set17Url(i);
                        } else if(lessonNumber == 18) {
                            url = set18Url(i);
                        } else if(lessonNumber == 19) {
                            url = set19Url(i);
                        } else if(lessonNumber == 20) {
                            url = set20Url(i);
                        }

                        // A gap index gives no share URL and leaves fileName as it was, so the
                        // existence test below passes over that index.
                        if (url.contains(".com/s")) {
                            fileName = Uri.parse(url).getLastPathSegment();
                        }

                        String filePath = dir + "/" + fileName;
                        File file = new File(filePath);
                        // Files saved earlier by a lesson or a group under the same name are
                        // skipped. A lesson whose names are all present finishes with no progress
                        // update and no network access, and the chain moves straight on.
                        if (file == null || !file.exists()) {

                            URL url1 = new URL(FileHost.resolve(url));
                            URLConnection connection = url1.openConnection();
                            connection.connect();
                            // this will be useful so that you can show a typical 0-100% progress bar
                            int fileLength = connection.getContentLength();

                            // download the file
                            InputStream input = null;
                            OutputStream output = null;
                            boolean saved = false;
                            try {
                            input = new BufferedInputStream(url1.openStream());
                            // Creates or truncates the file under its final name; the finally
                            // block below deletes it if the copy does not complete.
                            output = new FileOutputStream(dir + "/" + fileName);

                            byte data[] = new byte[1024];
                            long total = 0;
                            int count;
                            while ((count = input.read(data)) != -1) {
                                total += count;

                                if (fileLength > 0) {
                                    // With a known length, 512 bytes of 4096 publish 12 (51200 /
                                    // 4096, rounded down).
                                    publishProgress((int) (total * 100 / fileLength));
                                }

                                output.write(data, 0, count);
                            }

                            output.flush();

                            // Closed inside the try, so a close failure still ends this lesson as
                            // failed and causes the file to be deleted.
                            output.close();
                            input.close();
                            saved = true;
                            } finally {
                                // Closing again after a normal close does nothing. After a
                                // failure, the streams are released and the partial file is
                                // removed, so a later call for the same lesson fetches it again.
                                closeQuietly(output);
                                closeQuietly(input);
                                if (!saved) {
                                    file.delete();
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    // The error is printed, and onPostExecute then stops the chain at this
                    // lesson.
                    e.printStackTrace();
                    return "failed";
                }

                // null lets onPostExecute move on to the next lesson. A cancelled task skips
                // onPostExecute, so the chain stops.
                return null;
            }

            // Same calculation as in the group task, with the lesson number added to the text. At
            // lesson 2, index 5 gives percentOf(5, 11) = 45.
            @Override
            protected void onProgressUpdate(Integer... values) {

                progressDialog.setProgress(values[0]);

                percent = percentOf(currentIndex, progressTotal);
                // Lesson 2 shows the completing text from index 11, while the loop still runs on
                // to index 20.
                if(percent==100) {
                    progressDialog.setMessage(context.getResources().getString(R.string.completing) + " " + context.getResources().getString(R.string.lesson) + " " + lessonNumber + ".. " + context.getResources().getString(R.string.just_a_moment));
                } else {
                    progressDialog.setMessage(context.getResources().getString(R.string.lesson) + " " + lessonNumber + ".. " + percent + "%... " + context.getResources().getString(R.string.just_a_moment));
                }
            }

            @Override
            protected void onPreExecute() {
                // Each lesson in the chain opens its own dialog here, after the previous lesson's
                // dialog was dismissed. An exception while building or showing it is only printed,
                // and the task still starts.
                try {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage(context.getResources().getString(R.string.lesson) + " " + lessonNumber + "... " +  "0%... " + context.getResources().getString(R.string.just_a_moment));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // As in the group task, this leaves the dialog to cancelDownloads and does not call
            // downloadLesson, so the chain ends with the cancelled lesson.
            @Override
            protected void onCancelled() {
                super.onCancelled();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Dismissed before the chain continues, so the next lesson's onPreExecute opens a
                // new dialog instead of placing one on top of this one.
                progressDialog.dismiss();

                if (lessonTask != null) {
                    if (lessonTask.getStatus() == AsyncTask.Status.RUNNING) {
                        lessonTask.cancel(true);
                    }
                }

                // A lesson that failed stops the chain here, so a later call retries it.
                if (s != null) {
                    return;
                }
                // Continue with the next lesson
                lessonNumber++;
                // Runs on the UI thread, because it is called from onPostExecute, which meets
                // downloadLesson's need to be called there. After lesson 20, lessonNumber becomes
                // 21 and this call only shows the toast.
                downloadLesson(dir, context);
            }
        };

        // From Honeycomb on, each lesson runs on the thread pool; on older versions it uses
        // execute. The argument passed to execute is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            lessonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            lessonTask.execute("");
        }
    }
}
