/*
 * Downloads lesson audio and MIDI files into a local directory on background AsyncTasks, and
 * answers whether a set of those files is already on disk. Each set has a getter that maps an
 * index to a share URL, or to an empty string when the index has no file: groups 1 to 20, extras,
 * info and midi. A download loop walks the indexes from 0 to an inclusive bound, uses the URL's
 * last path segment as the local file name, skips names that already exist and streams the rest
 * through FileHost.resolve into the directory. Group and lesson downloads drive one shared
 * ProgressDialog from the static currentIndex and progressMax, and downloadNextLesson restarts
 * itself from onPostExecute to walk lessons in order using the static currentLesson. The
 * is...Downloaded checks rebuild the same names from the same getters and bounds, so getters,
 * bounds and checks must change together.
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
 * Every member is static, so there is one set of tasks, one dialog and one set of counters per
 * process. Starting a download of one kind overwrites that kind's task field, and an earlier task
 * of that kind keeps running with no field left pointing at it.
 */
public class AudioDownloader {

    /**
     * One dialog serves both group and lesson downloads. Each of those tasks' onPreExecute assigns
     * a new dialog here, and every onProgressUpdate, onPostExecute and cancelAllDownloads then
     * acts on whichever dialog was assigned last, even if another task created it.
     */
    static ProgressDialog progressDialog;
    /**
     * Holds the task of the lesson now in the chain. Each downloadNextLesson call replaces it, and
     * cancelAllDownloads cancels it only while its status is RUNNING.
     */
    public static AsyncTask<String,Integer,String> lessonTask;
    /**
     * Holds the most recent group download started by downloadLessonGroup. cancelAllDownloads
     * reaches only this one, so an older group task that is still running is not cancelled by it.
     */
    public static AsyncTask<String,Integer,String> groupTask;
    /**
     * These three are replaced on each call of their download method. cancelAllDownloads does not
     * cancel them, and their loops have no isCancelled test, so they run until every index is done
     * or a file fails.
     */
    public static AsyncTask<String,Integer,String> extrasTask;
    public static AsyncTask<String,Integer,String> infoTask;
    public static AsyncTask<String,Integer,String> midiTask;
    /**
     * Each task's doInBackground overwrites this with its directory as it begins, so it names the
     * directory of whichever task started last. The is...Downloaded methods take a parameter of
     * the same name, which hides this field inside them.
     */
    static File targetDir;
    /**
     * Shared by groupTask and lessonTask. The background loop writes currentIndex and
     * onProgressUpdate reads it on the UI thread. Each task copies fileCount as its bound when it
     * is made, but both read the same progressMax, so starting a second group or lesson download
     * changes the percentage of one already running.
     */
    static int currentIndex,progressMax,fileCount,percent;

    //------------------ LAST FILE INDEX BY GROUP -------------
    public static int lastIndexGroup1 = 42;
    /**
     * Each of these is an inclusive upper bound. The group download loops and the matching
     * isGroupNDownloaded check run i from 0 through the value, so group 2's bound of 20 covers 21
     * indexes. An index that the group's getter has no case for yields an empty string and no
     * file. Raising a bound without adding cases only adds empty indexes, and lowering one drops
     * the files above it from both the download and the check.
     */
    public static int lastIndexGroup2 = 20;
    public static int lastIndexGroup3 = 17;
    public static int lastIndexGroup4 = 15;
    public static int lastIndexGroup5 = 25;
    public static int lastIndexGroup6 = 26;
    public static int lastIndexGroup7 = 15;
    public static int lastIndexGroup8 = 20;
    public static int lastIndexGroup9 = 13;
    public static int lastIndexGroup10 = 22;
    public static int lastIndexGroup11 = 31;
    public static int lastIndexGroup12 = 21;
    public static int lastIndexGroup13 = 29;
    public static int lastIndexGroup14 = 51;
    public static int lastIndexGroup15 = 35;
    public static int lastIndexGroup16 = 33;
    public static int lastIndexGroup17 = 23;
    public static int lastIndexGroup18 = 24;
    public static int lastIndexGroup19 = 20;
    public static int lastIndexGroup20 = 26;
    /**
     * Inclusive bound for downloadExtras, which walks indexes 0 to 72. isFolderFull also uses it,
     * as the minimum number of directory entries it needs to report true.
     */
    public static int extrasCount = 72;
    /**
     * Inclusive bound for downloadInfo and isInfoDownloaded. It gives 13 indexes, 0 to 12, and
     * getInfoUrl has a URL for every one of them.
     */
    public static int infoCount = 12;
    /**
     * Inclusive bound for downloadMidi and isMidiDownloaded. It gives 17 indexes, 0 to 16, each
     * with a case in getMidiUrl.
     */
    public static int midiCount = 16;

    /**
     * The next lesson downloadNextLesson will fetch, from 1 to 20. A value of 21 makes it show a
     * toast instead. The field rises by one only when a lesson's loop ends without a failure, and
     * nothing here lowers it, so progress through the lessons lasts for the life of the process.
     */
    static int currentLesson = 1;


    /**
     * Starts a background download of one group's files into dir, showing progress in a dialog on
     * context. Call it on the UI thread, as AsyncTask requires for starting a task. A group
     * outside 1 to 20 matches none of the branches below, so progressMax and fileCount keep what
     * the last call set (0 before any call) and every index yields an empty path.
     */
    public static void downloadLessonGroup(int group, final String dir, final Context context){
        // progressMax serves only as the divisor for the message percentage in onProgressUpdate
        // and is independent of fileCount. Group 1 divides by 40 while its loop runs to index 42,
        // so the message reaches 100 at index 40 and stays there for the last two indexes.
        if(group == 1){
            progressMax = 40;
            fileCount = lastIndexGroup1;
        }else if(group == 2){
            progressMax = 11;
            fileCount = lastIndexGroup2;
        }else if(group == 3){
            progressMax = 13;
            fileCount = lastIndexGroup3;
        }else if(group == 4){
            progressMax = 4;
            fileCount = lastIndexGroup4;
        }else if(group == 5){
            progressMax = 4;
            fileCount = lastIndexGroup5;
        }else if(group == 6){
            progressMax = 21;
            fileCount = lastIndexGroup6;
        }else if(group == 7){
            progressMax = 8;
            fileCount = lastIndexGroup7;
        }else if(group == 8){
            progressMax = 12;
            fileCount = lastIndexGroup8;
        }else if(group == 9){
            progressMax = 7;
            fileCount = lastIndexGroup9;
        }else if(group == 10){
            progressMax = 13;
            fileCount = lastIndexGroup10;
        }else if(group == 11){
            progressMax = 25;
            fileCount = lastIndexGroup11;
        }else if(group == 12){
            progressMax = 10;
            fileCount = lastIndexGroup12;
        }else if(group == 13){
            progressMax = 16;
            fileCount = lastIndexGroup13;
        }else if(group == 14){
            progressMax = 37;
            fileCount = lastIndexGroup14;
        }else if(group == 15){
            progressMax = 19;
            fileCount = lastIndexGroup15;
        }else if(group == 16){
            progressMax = 9;
            fileCount = lastIndexGroup16;
        }else if(group == 17){
            progressMax = 15;
            fileCount = lastIndexGroup17;
        }else if(group == 18){
            progressMax = 12;
            fileCount = lastIndexGroup18;
        }else if(group == 19){
            progressMax = 14;
            fileCount = lastIndexGroup19;
        }else if(group == 20){
            progressMax = 24;
            fileCount = lastIndexGroup20;
        }

        // Copied so that a later download changing the statics does not move this task's bound.
        final int groupFileCount = fileCount;
        // The anonymous task closes over group, dir, context and groupFileCount. The strings
        // passed when it is started are never read.
        groupTask = new AsyncTask<String, Integer, String>()
        {
            // Runs on the UI thread for each publishProgress call. The bar gets the per-file byte
            // percentage, while the message shows how far the index loop has come, read from the
            // shared statics rather than from the argument. For group 6 (progressMax 21), index 7
            // gives 700 / 21 = 33, shown as 33%. From index 21 on, toPercent caps the value at 100
            // and the completing text replaces the number. Skipped files and files of unknown
            // length publish nothing, so during those the message does not change.
            public void onProgressUpdate(Integer... progress) {
                progressDialog.setProgress(progress[0]);
                percent = toPercent(currentIndex,progressMax);
                if(percent == 100){
                    progressDialog.setMessage(context.getResources().getString(R.string.completing) + ". "
                            + context.getResources().getString(R.string.just_a_moment));
                }else {
                    progressDialog.setMessage(percent + "%... " + context.getResources().getString(R.string.just_a_moment));
                }
            }

            // Runs on the UI thread before doInBackground. It replaces the shared dialog, so a
            // group download started while a lesson download runs takes over the dialog both tasks
            // update. Back dismisses the dialog because it is cancelable, but with no cancel
            // listener that does not cancel the task. A tap outside does nothing.
            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("0%... " + context.getResources().getString(R.string.just_a_moment));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            // Runs on a worker thread. For each index it builds the path from this group's getter,
            // derives a local name and fetches only files that are missing, one after another. It
            // returns null after the last index, or "failed" after the first exception.
            @Override
            protected String doInBackground(String... strings) {
                // Creates dir when it is absent. If it cannot be created, the first file that
                // needs fetching fails to open its output stream and the run ends through the
                // catch below.
                File dir2 = new File(dir);if(dir2 != null && !dir2.exists()){dir2.mkdirs();}
                targetDir = dir2;
                // fileName survives from one pass to the next and changes only when a path holds a
                // share URL. An index with no URL therefore reuses the previous name, which exists
                // by then, so that index is skipped. At index 0 of groups 4 to 20 the name is
                // still empty, and dir + "/" names the directory itself, which exists after
                // mkdirs, so it is skipped too.
                String fileName = "";
                String path  = "";
                try {
                    // isCancelled is tested only at the top of each pass. Once cancel has been
                    // called, the file being transferred finishes or fails on its own, and the
                    // loop ends before the next index.
                    for (int i = 0; i <= groupFileCount && !isCancelled(); i++) {
                        // Set before the file is fetched, so onProgressUpdate reports the index of
                        // the file that is streaming now.
                        currentIndex = i;
                        // group is fixed for the whole task, so every pass takes the same branch.
                        // A value outside 1 to 20 takes none of them, and path keeps its empty
                        // starting value.
                        if(group == 1){
                            path  = getGroup1Url(i);
                        }else if(group == 2){
                            path  = getGroup2Url(i);
                        }else if(group == 3){
                            path  = getGroup3Url(i);
                        }else if(group == 4){
                            path  = getGroup4Url(i);
                        }else if(group == 5){
                            path  = getGroup5Url(i);
                        }else if(group == 6){
                            path  = getGroup6Url(i);
                        }else if(group == 7){
                            path  = getGroup7Url(i);
                        }else if(group == 8){
                            path  = getGroup8Url(i);
                        }else if(group == 9){
                            path  = getGroup9Url(i);
                        }else if(group == 10){
                            path  = getGroup10Url(i);
                        }else if(group == 11){
                            path  = getGroup11Url(i);
                        }else if(group == 12){
                            path  = getGroup12Url(i);
                        }else if(group == 13){
                            path  = getGroup13Url(i);
                        }else if(group == 14){
                            path  = getGroup14Url(i);
                        }else if(group == 15){
                            path  = getGroup15Url(i);
                        }else if(group == 16){
                            path  = getGroup16Url(i);
                        }else if(group == 17){
                            path  = getGroup17Url(i);
                        }else if(group == 18){
                            path  = getGroup18Url(i);
                        }else if(group == 19){
                            path  = getGroup19Url(i);
                        }else if(group == 20){
                            path  = getGroup20Url(i);
                        }
                        // Only a string containing this marker is treated as a URL, so the empty
                        // strings of unlisted indexes fail it and leave fileName as it was.
                        // Uri.getLastPathSegment leaves out the query, so for index 0 of group 1
                        // the local name is lesson_one.mp3.
                        if(path.contains(".com/s")) {
                            Uri uri = Uri.parse(path);
                            fileName = uri.getLastPathSegment();
                        }
                        // A file that is already present counts as complete, whatever its size.
                        // The same name can come from several indexes (group 2 lists one URL at
                        // both 0 and 1) or from other groups saved to the same dir, and only the
                        // first of them downloads it.
                        File f = new File(dir + "/" + fileName);
                        if (f != null && f.exists()) {

                        } else {
                            // The path goes through FileHost.resolve and the URL it returns is
                            // fetched. This first connection is opened only to read the content
                            // length, because url.openStream below opens a second connection for
                            // the data.
                            URL url = new URL(FileHost.resolve(path));
                            URLConnection conection = url.openConnection();
                            conection.connect();
                            // getting file length
                            int lenghtOfFile = conection.getContentLength();

                            // Both streams start as null so the finally block can close whichever
                            // of them was opened. saved becomes true only after the copy loop ends
                            // and both streams close without an exception.
                            InputStream input = null;
                            OutputStream output = null;
                            boolean saved = false;
                            try {
                            // input stream to read file
                            input = new BufferedInputStream(url.openStream());
                            // Output stream to write file
                            output = new FileOutputStream(dir + "/" + fileName);

                            // Copies in chunks of up to 1024 bytes. read can return fewer bytes
                            // than that, and only count bytes are written each time.
                            byte data[] = new byte[1024];

                            long total = 0;
                            int count;

                            while ((count = input.read(data)) != -1) {
                                // total is a long, so total * 100 cannot overflow for large files.
                                // With 512 of 2048 bytes read, 51200 / 2048 publishes 25. Nothing
                                // is published when the reported length is 0 or unknown (-1).
                                total += count;
                                // publishing the progress....
                                if (lenghtOfFile > 0) {
                                    publishProgress((int) (total * 100 / lenghtOfFile));
                                }
                                // writing data to file
                                output.write(data, 0, count);
                            }

                            // flushing output
                            output.flush();

                            // closing streams
                            output.close();
                            input.close();
                            // Set after both close calls, so an exception while flushing or
                            // closing still counts as a failed file, and the finally block deletes
                            // it.
                            saved = true;
                            } finally {
                                // After a normal close, closing again has no effect, as Closeable
                                // requires. On an exception path these calls release whichever
                                // stream was opened. f names the same path as the output stream,
                                // so the delete removes the partial file.
                                closeQuietly(output);
                                closeQuietly(input);
                                // A file that did not arrive whole is removed, so a later run
                                // fetches it again.
                                if (!saved) {
                                    f.delete();
                                }
                            }
                        }
                    }
                }catch(Exception e){
                    // The catch is outside the loop, so the first failing file ends the whole run.
                    // Later indexes are not tried, and onPostExecute leaves the flags set.
                    e.printStackTrace();
                    // Any non-null result tells onPostExecute that the run stopped early, and
                    // onPostExecute then leaves the three flags as they were.
                    return "failed";
                }
                return null;
            }

            // AsyncTask calls this after cancel, in place of onPostExecute. It does not dismiss
            // the dialog or change the flags; cancelAllDownloads dismisses the dialog itself after
            // cancelling.
            protected void onCancelled()
            {
                super.onCancelled();
            }

            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                // Reached after a normal finish and after a caught failure alike. The three flags
                // below are cleared only when result is null, that is when no file failed. After
                // cancel(true), AsyncTask calls onCancelled instead, and neither the dismiss nor
                // the flag reset happens here.
                progressDialog.dismiss();
                if (result == null) {
                    LessonPartTwoScene.isPracticeMode = false;
                    LessonScreen2.audioMissing = false;
                    LessonPartThreeScene.fileMissing = false;
                }
            }
        };
        //Execute it!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From Honeycomb on, plain execute runs AsyncTasks one at a time on a shared serial
            // executor. The thread pool lets this task run alongside the extras, info, midi and
            // lesson downloads instead of queueing behind them. On earlier versions execute
            // already ran tasks on a pool. The empty argument array is never read.
            groupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            groupTask.execute("");
        }
    }

    /**
     * Returns n as a whole-number percentage of total, truncated and capped at 100 but not
     * floored. With total 40, n = 13 gives 1300 / 40 = 32, and n = 41 gives 102, which is returned
     * as 100. total must not be 0; both callers pass progressMax, and every branch for groups and
     * lessons 1 to 20 sets that to at least 4.
     */
    private static int toPercent(int n, int total){
        int value = (n*100)/total;
        if(value <= 100){
            return value;
        }else{
            return 100;
        }
    }

    /**
     * Closes c if it is not null. A failure to close is only printed.
     */
    private static void closeQuietly(Closeable c){
        if(c != null){
            try{
                c.close();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the extras set into dir with the same skip-if-present and delete-on-failure steps as
     * the group download, but with no dialog, no progress reports and no isCancelled test. Its
     * indexes list the URLs of groups 1, 2 and 3 in order, so after a complete run into a
     * directory, the checks for those three groups find every file there.
     */
    public static void downloadExtras(final String dir){
        extrasTask = new AsyncTask<String, Integer, String>()
        { @Override
        protected String doInBackground(String... strings) {
            // Besides creating dir, this replaces the shared targetDir, including a value stored
            // by a group or lesson task that is still running.
            File dir2 = new File(dir); if(dir2 != null && !dir2.exists()){dir2.mkdirs();}
            targetDir = dir2;
            String fileName = "";
            // As in the group download, the first failing file ends the loop. Here, though, the
            // method still returns null, so the task's result cannot tell a complete run from one
            // that stopped early.
            try {
                for (int i = 0; i <= extrasCount; i++) {
                    String path = getExtrasUrl(i);
                    // Some names repeat in getExtrasUrl: indexes 23 and 45 share a URL, as do 30
                    // and 51, 32 and 53, and 33 and 54. The later index finds the file present and
                    // is skipped. Indexes 7, 34 and 35 fail this test and reuse the previous name.
                    if(path.contains(".com/s")) {
                        Uri uri = Uri.parse(path);
                        fileName = uri.getLastPathSegment();
                    }
                    // Only existence is checked, so an earlier complete copy of a name, made by
                    // this task or by a group or lesson task writing to the same dir, is never
                    // fetched again.
                    File f = new File(dir + "/" + fileName);
                    if (f != null && f.exists()) {

                    } else {
                        // Same two-connection fetch as in the group download. The length read here
                        // does not affect the copy, because this task reports no progress.
                        URL url = new URL(FileHost.resolve(path));
                        URLConnection conection = url.openConnection();
                        conection.connect();
                        // getting file length
                        int lenghtOfFile = conection.getContentLength();

                        InputStream input = null;
                        OutputStream output = null;
                        boolean saved = false;
                        try {
                        // input stream to read file
                        input = new BufferedInputStream(url.openStream());
                        // Output stream to write file
                        output = new FileOutputStream(dir + "/" + fileName);

                        byte data[] = new byte[1024];

                        long total = 0;
                        int count;

                        // Copies until read returns -1, whatever length the server reported, so a
                        // response without a length is still saved in full.
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // writing data to file
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();

                        // closing streams
                        output.close();
                        input.close();
                        saved = true;
                        } finally {
                            closeQuietly(output);
                            closeQuietly(input);
                            // A copy that did not end with both streams closed is deleted here, so
                            // a later downloadExtras call sees the name as missing and fetches it
                            // again.
                            if (!saved) {
                                f.delete();
                            }
                        }
                    }
                }
            }catch(Exception e){
                // The exception is only printed. Files saved before the failure stay, and a later
                // call skips them and resumes at the first missing name.
                e.printStackTrace();
            }
            return null;
        }

            protected void onCancelled()
            {
                super.onCancelled();
            }

            // Only defers to AsyncTask, so nothing is shown or updated when the extras finish,
            // whether or not every file arrived.
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
            }
        };
        //Execute it!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Uses the thread pool as in downloadLessonGroup, so this can run alongside group,
            // lesson, info and midi downloads.
            extrasTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            extrasTask.execute("");
        }
    }

    /**
     * Same flow as downloadExtras over getInfoUrl's 13 URLs, indexes 0 to infoCount. The result is
     * always null and nothing happens on completion, so isInfoDownloaded is how a caller learns
     * whether every file arrived.
     */
    public static void downloadInfo(final String dir){
        infoTask = new AsyncTask<String, Integer, String>()
        { @Override
        protected String doInBackground(String... strings) {
            File dir2 = new File(dir); if(dir2 != null && !dir2.exists()){dir2.mkdirs();}
            targetDir = dir2;
            String fileName = "";
            try {
                // Every index from 0 to 12 has a case in getInfoUrl, so an index is skipped only
                // when its file is already in dir.
                for (int i = 0; i <= infoCount; i++) {
                    String path = getInfoUrl(i);
                    if(path.contains(".com/s")) {
                        Uri uri = Uri.parse(path);
                        fileName = uri.getLastPathSegment();
                    }
                    // A name already in dir, whoever saved it, is taken as complete and not
                    // fetched.
                    File f = new File(dir + "/" + fileName);
                    if (f != null && f.exists()) {

                    } else {
                        // FileHost.resolve is applied to each path before it is opened, as in the
                        // other download loops.
                        URL url = new URL(FileHost.resolve(path));
                        URLConnection conection = url.openConnection();
                        conection.connect();
                        // getting file length
                        int lenghtOfFile = conection.getContentLength();

                        InputStream input = null;
                        OutputStream output = null;
                        boolean saved = false;
                        try {
                        // input stream to read file
                        input = new BufferedInputStream(url.openStream());
                        // Output stream to write file
                        output = new FileOutputStream(dir + "/" + fileName);

                        byte data[] = new byte[1024];

                        long total = 0;
                        int count;

                        // Copies until end of stream; total is counted but nothing reads it,
                        // because no progress is published from this task.
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // writing data to file
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();

                        // closing streams
                        output.close();
                        input.close();
                        saved = true;
                        } finally {
                            closeQuietly(output);
                            closeQuietly(input);
                            // A file whose copy or close failed is removed, so the next call
                            // fetches it again.
                            if (!saved) {
                                f.delete();
                            }
                        }
                    }
                }
            }catch(Exception e){
                // Printing the exception is the whole of the failure handling; indexes after the
                // failing one are not attempted in this run.
                e.printStackTrace();
            }
            return null;
        }

            protected void onCancelled()
            {
                super.onCancelled();
            }

            protected void onPostExecute(String result)
            {
                // Nothing follows completion; the only lasting effect of the task is the files in
                // dir.
                super.onPostExecute(result);
            }
        };
        //Execute it!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Uses the thread pool as in the other download methods, so this runs alongside them.
            infoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            infoTask.execute("");
        }
    }

    /**
     * Same flow over getMidiUrl's 17 entries, indexes 0 to midiCount. Local names keep the
     * extension of the last path segment, so this set saves both .mp3 files and MIDI files (.mid
     * or .midi) into dir.
     */
    public static void downloadMidi(final String dir){
        midiTask = new AsyncTask<String, Integer, String>()
        { @Override
        protected String doInBackground(String... strings) {
            File dir2 = new File(dir); if(dir2 != null && !dir2.exists()){dir2.mkdirs();}
            targetDir = dir2;
            String fileName = "";
            try {
                // Each of the 17 indexes has a URL, so every pass either finds its file present or
                // downloads it; none reuses the previous name.
                for (int i = 0; i <= midiCount; i++) {
                    String path = getMidiUrl(i);
                    if(path.contains(".com/s")) {
                        Uri uri = Uri.parse(path);
                        fileName = uri.getLastPathSegment();
                    }
                    // The .mid and .midi entries get the same existence test as the .mp3 ones; the
                    // extension plays no part in it.
                    File f = new File(dir + "/" + fileName);
                    if (f != null && f.exists()) {

                    } else {
                        // The path is passed through FileHost.resolve, and the URL it returns is
                        // both the source of the length and of the data stream below.
                        URL url = new URL(FileHost.resolve(path));
                        URLConnection conection = url.openConnection();
                        conection.connect();
                        // getting file length
                        int lenghtOfFile = conection.getContentLength();

                        InputStream input = null;
                        OutputStream output = null;
                        boolean saved = false;
                        try {
                        // input stream to read file
                        input = new BufferedInputStream(url.openStream());
                        // Output stream to write file
                        output = new FileOutputStream(dir + "/" + fileName);

                        byte data[] = new byte[1024];

                        long total = 0;
                        int count;

                        // The copy loop has no isCancelled check, so once a MIDI download starts
                        // it runs to the last index unless a file fails.
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // writing data to file
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();

                        // closing streams
                        output.close();
                        input.close();
                        saved = true;
                        } finally {
                            closeQuietly(output);
                            closeQuietly(input);
                            // The partial file is deleted on any failure, so isMidiDownloaded
                            // reports the set as incomplete until a later run succeeds.
                            if (!saved) {
                                f.delete();
                            }
                        }
                    }
                }
            }catch(Exception e){
                // The failure ends the loop; the task still returns null, so only isMidiDownloaded
                // tells the caller whether the set is whole.
                e.printStackTrace();
            }
            return null;
        }

            protected void onCancelled()
            {
                super.onCancelled();
            }

            protected void onPostExecute(String result)
            {
                // Completion updates no flag and no dialog for this set.
                super.onPostExecute(result);
            }
        };
        //Execute it!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Thread pool as in the other download methods.
            midiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            midiTask.execute("");
        }
    }

    /**
     * Cancels only the group and lesson tasks, and only when their status is RUNNING, which
     * AsyncTask reports from the start of execution until the task has finished. A cancelled task
     * gets onCancelled instead of onPostExecute, so the lesson chain stops without advancing
     * currentLesson, and the next downloadNextLesson call restarts that lesson while skipping
     * files already saved. The extras, info and midi tasks keep running.
     */
    public static void cancelAllDownloads(){
        if(groupTask != null && groupTask.getStatus() == AsyncTask.Status.RUNNING){
            groupTask.cancel(true);
        }
        if(lessonTask != null && lessonTask.getStatus() == AsyncTask.Status.RUNNING){
            lessonTask.cancel(true);
        }
        // The dialog is dismissed here because neither task's onCancelled does it. It is the last
        // dialog any group or lesson task created.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Reports whether every file group 1 lists exists in targetDir, returning false at the first
     * missing name and true after the loop. It creates targetDir when absent, so even a check has
     * that side effect. Only existence is tested; files left by a failed copy are deleted by the
     * download loops and therefore read as missing.
     */
    public static boolean isGroup1Downloaded(String targetDir){
        // isFull is never changed, so the early return inside the loop always yields false.
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup1; i++) {
            // Indexes 7, 34 and 35 are passed over before any lookup; getGroup1Url has no case for
            // them either.
            if(i != 7 && i != 34 && i != 35){
                String path = getGroup1Url(i);
                // Indexes without a URL are skipped here, whereas the download loops reuse the
                // previous name for them. Both treat such indexes as having no file of their own.
                if(path.contains(".com/s")) {
                    Uri uri = Uri.parse(path);
                    String fileName = uri.getLastPathSegment();
                    File f = new File(targetDir + "/" + fileName);
                    if(f == null || !f.exists()){
                        return isFull;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 2 over indexes 0 to 20, passing over 13 and 14. Indexes 0 and 1 share
     * one URL, so one file satisfies both, and indexes 18 to 20 return empty strings and fail the
     * URL test.
     */
    public static boolean isGroup2Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup2; i++) {
            if(i != 13 && i != 14){
                String path = getGroup2Url(i);
                if(path.contains(".com/s")) {
                    Uri uri = Uri.parse(path);
                    String fileName = uri.getLastPathSegment();
                    File f = new File(targetDir + "/" + fileName);
                    if(f == null || !f.exists()){
                        return isFull;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 3 over indexes 0 to 17, passing over 12 and 13. Indexes 0 and 1 share
     * one file.
     */
    public static boolean isGroup3Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup3; i++) {
            if(i != 12 && i != 13){
                String path = getGroup3Url(i);
                if(path.contains(".com/s")) {
                    Uri uri = Uri.parse(path);
                    String fileName = uri.getLastPathSegment();
                    File f = new File(targetDir + "/" + fileName);
                    if(f == null || !f.exists()){
                        return isFull;
                    }
                }
            }
        }
        return true;
    }

    /**
     * From group 4 on there is no explicit skip list; indexes without a case return an empty
     * string and fail the URL test. Group 4 has a URL at only 7 of its 16 indexes, so 9 are
     * skipped.
     */
    public static boolean isGroup4Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup4; i++) {
            String path = getGroup4Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }


    /**
     * Same check for group 5. Index 0 and the other indexes without a case are skipped, and
     * several of its names are also listed by groups 1, 2 and 4, so a download of those groups
     * into the same directory can satisfy part of this check.
     */
    public static boolean isGroup5Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup5; i++) {
            String path = getGroup5Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 6, which has a URL at 21 of its 27 indexes, 0 to 26.
     */
    public static boolean isGroup6Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup6; i++) {
            String path = getGroup6Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 7, with a URL at 10 of the indexes 0 to 15.
     */
    public static boolean isGroup7Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup7; i++) {
            String path = getGroup7Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 8, with a URL at 14 of the indexes 0 to 20.
     */
    public static boolean isGroup8Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup8; i++) {
            String path = getGroup8Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 9, with a URL at 10 of the indexes 0 to 13.
     */
    public static boolean isGroup9Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup9; i++) {
            String path = getGroup9Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 10, with a URL at 14 of the indexes 0 to 22.
     */
    public static boolean isGroup10Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup10; i++) {
            String path = getGroup10Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 11, with a URL at 26 of the indexes 0 to 31.
     */
    public static boolean isGroup11Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup11; i++) {
            String path = getGroup11Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }


    /**
     * Same check for group 12, with a URL at 17 of the indexes 0 to 21.
     */
    public static boolean isGroup12Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup12; i++) {
            String path = getGroup12Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 13, with a URL at 21 of the indexes 0 to 29.
     */
    public static boolean isGroup13Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup13; i++) {
            String path = getGroup13Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 14, the largest set, with a URL at 45 of the indexes 0 to 51. Like
     * every check, it returns as soon as one name is missing, so its cost depends on how early the
     * first gap falls.
     */
    public static boolean isGroup14Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup14; i++) {
            String path = getGroup14Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }


    /**
     * Same check for group 15, with a URL at 28 of the indexes 0 to 35.
     */
    public static boolean isGroup15Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup15; i++) {
            String path = getGroup15Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 16, with a URL at 25 of the indexes 0 to 33.
     */
    public static boolean isGroup16Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup16; i++) {
            String path = getGroup16Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 17, with a URL at 19 of the indexes 0 to 23.
     */
    public static boolean isGroup17Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup17; i++) {
            String path = getGroup17Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 18, with a URL at 16 of the indexes 0 to 24.
     */
    public static boolean isGroup18Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup18; i++) {
            String path = getGroup18Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 19, with a URL at 18 of the indexes 0 to 20.
     */
    public static boolean isGroup19Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup19; i++) {
            String path = getGroup19Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check for group 20, where every index from 1 to 26 has a URL and only index 0 is
     * skipped.
     */
    public static boolean isGroup20Downloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= lastIndexGroup20; i++) {
            String path = getGroup20Url(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Counts every entry directly inside dir, files and folders of any name, and reports true once
     * there are at least extrasCount (72). A missing dir gives false. No name is compared with
     * getExtrasUrl, so the result says how many entries exist, not which ones.
     */
    public static boolean isFolderFull(String dir){
        boolean isFull = false;
        File theDirectory = new File(dir);
        if(theDirectory != null && theDirectory.exists()){
            if(theDirectory.listFiles().length >= extrasCount){
                isFull = true;
            }
        }
        return isFull;
    }

    /**
     * Maps an extras index to its URL and returns an empty string for any index without a case: 7,
     * 34, 35, negative indexes and anything above 72. Entries 0 to 42 repeat getGroup1Url, 43 to
     * 57 the files of getGroup2Url, and 58 to 72 those of getGroup3Url, each in the same order.
     */
    public static String getExtrasUrl(int index){
        String url = "";
        switch (index){
            case 0:
                url = "https://www.dropbox.com/s/vpup6qbe5d9upse/lesson_one.mp3?dl=1";
                break;
            case 1:
                url = "https://www.dropbox.com/s/wxh755i4pjrvj7v/fingers_numbers.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/h4v19u6e2d4dxnk/the_thumb_is.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/g4s2j4xxjbul2pm/move_each_finger.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/lbic45tx5w9sijp/the_keyboard.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/o6nmkzzh27b9wt4/the_keyboard_is.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/zkhwjsihsl71ya6/the_black_keys_are.mp3?dl=1";
                break;

            case 8:
                url = "https://www.dropbox.com/s/vcz1te3xci5ikkw/you_can_use_nav.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/vr6j85sefer63xn/play_from_left.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/6dglaggh0mx5m9v/play_two_black_keys.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/cjt0ds7mj90ma6h/play_three_black_keys.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/fzupwclqdyh18w3/name_that_key.mp3?dl=1";
                break;
            case 13:
                url = "https://www.dropbox.com/s/38wxjlz6v6ww5gk/piano_keys_are.mp3?dl=1";
                break;
            case 14:
                url = "https://www.dropbox.com/s/soefbkpawfk1prw/play_all_a.mp3?dl=1";
                break;
            case 15:
                url = "https://www.dropbox.com/s/kylg2nf2s7ktvho/play_all_b.mp3?dl=1";
                break;
            case 16:
                url = "https://www.dropbox.com/s/yvwmmzrfqjzs1j3/play_all_c.mp3?dl=1";
                break;
            case 17:
                url = "https://www.dropbox.com/s/u5051136upbdkwl/play_all_d.mp3?dl=1";
                break;
            case 18:
                url = "https://www.dropbox.com/s/q8dk4lc7kx0x9po/play_all_e.mp3?dl=1";
                break;
            case 19:
                url = "https://www.dropbox.com/s/rn4jwetuxy24f4l/play_all_f.mp3?dl=1";
                break;
            case 20:
                url = "https://www.dropbox.com/s/5n1yxe0s50147sw/play_all_g.mp3?dl=1";
                break;
            case 21:
                url = "https://www.dropbox.com/s/a1iodahue0sizli/right_hand_c_position.mp3?dl=1";
                break;
            case 22:
                url = "https://www.dropbox.com/s/64wzwtmblialtmc/the_first_finger.mp3?dl=1";
                break;
            case 23:
                url = "https://www.dropbox.com/s/tpdlbnj4uuqxmdi/let_the_remaining.mp3?dl=1";
                break;
            case 24:
                url = "https://www.dropbox.com/s/wddnpck1586q1sd/the_names_of_the_five.mp3?dl=1";
                break;
            case 25:
                url = "https://www.dropbox.com/s/9cotyedabhvs7if/notes_for_this.mp3?dl=1";
                break;
            case 26:
                url = "https://www.dropbox.com/s/xkvutztwjxtijqz/the_treble_clef.mp3?dl=1";
                break;
            case 27:
                url = "https://www.dropbox.com/s/7rly061mdlf090s/the_treble_staff_has.mp3?dl=1";
                break;
            case 28:
                url = "https://www.dropbox.com/s/zgxo9t18n6jq930/middle_c.mp3?dl=1";
                break;
            case 29:
                url = "https://www.dropbox.com/s/efr0lflvja6reih/d_is_written.mp3?dl=1";
                break;
            case 30:
                url = "https://www.dropbox.com/s/g4yeuzg3qw5e9gj/each_next_higher.mp3?dl=1";
                break;
            case 31:
                url = "https://www.dropbox.com/s/lpssdlng1yolrdm/right_hand_warm_up.mp3?dl=1";
                break;
            case 32:
                url = "https://www.dropbox.com/s/um3ckihncrxlgvf/play_the_following_warm_up.mp3?dl=1";
                break;
            case 33:
                url = "https://www.dropbox.com/s/4yi8l7jwnesdgu7/say_the_name_of.mp3?dl=1";
                break;

            case 36:
                url = "https://www.dropbox.com/s/nt3faijqow9zfri/quarter_and_half_notes.mp3?dl=1";
                break;
            case 37:
                url = "https://www.dropbox.com/s/nosrwazixrsknot/music_is_made.mp3?dl=1";
                break;
            case 38:
                url = "https://www.dropbox.com/s/6vydypob368btnm/we_write_those.mp3?dl=1";
                break;
            case 39:
                url = "https://www.dropbox.com/s/v95vu5n80o1jm74/the_quarter_note.mp3?dl=1";
                break;
            case 40:
                url = "https://www.dropbox.com/s/qetoi3cxr1jrlaq/the_half_note.mp3?dl=1";
                break;
            case 41:
                url = "https://www.dropbox.com/s/bq9jbsv7v6n6lmr/play_ode_to_joy.mp3?dl=1";
                break;
            case 42:
                url = "https://www.dropbox.com/s/nkeupfidhyyb8lf/theme_from_beethoven.mp3?dl=1";
                break;

            case 43:
                url = "https://www.dropbox.com/s/kmlwqrcfnxc9504/left_hand_c_position.mp3?dl=1";
                break;
            case 44:
                url = "https://www.dropbox.com/s/jev1j51e3i0nzlh/the_fifth_finger.mp3?dl=1";
                break;
            case 45:
                url = "https://www.dropbox.com/s/tpdlbnj4uuqxmdi/let_the_remaining.mp3?dl=1";
                break;
            case 46:
                url = "https://www.dropbox.com/s/hiyz2tepwq4dyjc/the_names_of_the_five_left.mp3?dl=1";
                break;
            case 47:
                url = "https://www.dropbox.com/s/wqwfkfvzel63vyp/notes_for_this_left.mp3?dl=1";
                break;
            case 48:
                url = "https://www.dropbox.com/s/0bl0hlkyylej5ee/the_bass_clef.mp3?dl=1";
                break;
            case 49:
                url = "https://www.dropbox.com/s/ts2q4p3784ni446/the_bass_staff_has.mp3?dl=1";
                break;
            case 50:
                url = "https://www.dropbox.com/s/zhyz5mqeoyrt1a8/the_c_played_by.mp3?dl=1";
                break;
            case 51:
                url = "https://www.dropbox.com/s/g4yeuzg3qw5e9gj/each_next_higher.mp3?dl=1";
                break;
            case 52:
                url = "https://www.dropbox.com/s/4ruhga25d30bfw8/left_hand_warm_up.mp3?dl=1";
                break;
            case 53:
                url = "https://www.dropbox.com/s/um3ckihncrxlgvf/play_the_following_warm_up.mp3?dl=1";
                break;
            case 54:
                url = "https://www.dropbox.com/s/4yi8l7jwnesdgu7/say_the_name_of.mp3?dl=1";
                break;

            case 55:
                url = "https://www.dropbox.com/s/0qb5j7hz1rx6j8a/the_whole_note.mp3?dl=1";
                break;
            case 56:
                url = "https://www.dropbox.com/s/pf3tubudislug20/play_aura_lee.mp3?dl=1";
                break;
            case 57:
                url = "https://www.dropbox.com/s/3dtw94wrp6seajv/this_aura_lee.mp3?dl=1";
                break;

            case 58:
                url = "https://www.dropbox.com/s/mt3qycjk4wiqd5t/right_left_hand_position.mp3?dl=1";
                break;
            case 59:
                url = "https://www.dropbox.com/s/bikn8rxsrph4zq8/the_grand_staff.mp3?dl=1";
                break;
            case 60:
                url = "https://www.dropbox.com/s/kbctthwrx7cpycn/the_grand_staff_info.mp3?dl=1";
                break;
            case 61:
                url = "https://www.dropbox.com/s/2ndaq5b30vz1kyg/time_signature_title.mp3?dl=1";
                break;
            case 62:
                url = "https://www.dropbox.com/s/xlrwalcil8dnmrk/time_signature.mp3?dl=1";
                break;
            case 63:
                url = "https://www.dropbox.com/s/w75sh9p6jcsw6zz/four_means.mp3?dl=1";
                break;
            case 64:
                url = "https://www.dropbox.com/s/9zwkcg17iorm5ml/four_means_two.mp3?dl=1";
                break;
            case 65:
                url = "https://www.dropbox.com/s/xdmtlyfofzuyxmt/the_top_number.mp3?dl=1";
                break;
            case 66:
                url = "https://www.dropbox.com/s/2z8a6b17hy4kj81/the_bottom_number.mp3?dl=1";
                break;
            case 67:
                url = "https://www.dropbox.com/s/b9e725kyzae9mzt/playing_on_grand.mp3?dl=1";
                break;
            case 68:
                url = "https://www.dropbox.com/s/07eil69lqy8w9yv/only_the_starting.mp3?dl=1";
                break;
            case 69:
                url = "https://www.dropbox.com/s/hve9ldj4srvchm7/play_again.mp3?dl=1";
                break;
            case 70:
                url = "https://www.dropbox.com/s/a8yodvui2dttzvi/remember_time_signature.mp3?dl=1";
                break;
            case 71:
                url = "https://www.dropbox.com/s/vv8godrc5802okc/play_count_sing.mp3?dl=1";
                break;
            case 72:
                url = "https://www.dropbox.com/s/c7wns3tq7ejwg22/play_mexican_hat_dance.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Same existence check over getInfoUrl's indexes 0 to infoCount. Every index has a URL, so all
     * 13 names must be present for a true result.
     */
    public static boolean isInfoDownloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= infoCount; i++) {
            String path = getInfoUrl(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Same check over the 17 midi entries. Like the other checks, it creates targetDir when absent
     * and looks only at whether each name exists.
     */
    public static boolean isMidiDownloaded(String targetDir){
        boolean isFull = false;
        File dir = new File(targetDir);if(dir != null && !dir.exists()){dir.mkdirs();}
        for (int i = 0; i <= midiCount; i++) {
            String path = getMidiUrl(i);
            if(path.contains(".com/s")) {
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                File f = new File(targetDir + "/" + fileName);
                if(f == null || !f.exists()){
                    return isFull;
                }
            }
        }
        return true;
    }

    /**
     * Indexes 0 to 12 each return one URL, and any other index returns an empty string, which
     * callers treat as no file. Raising infoCount past 12 without adding cases only adds empty
     * indexes.
     */
    public static String getInfoUrl(int index){
        String url = "";
        switch (index){
            case 0:
                url = "https://www.dropbox.com/s/mqpv3382pwj1mj7/lesson_two_info.mp3?dl=1";
                break;
            case 1:
                url = "https://www.dropbox.com/s/0vxfkxkl7p9zk5m/aura_lee.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/l7u94uon31a7dhv/lesson_three_info.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/3oe8hwgaqwtnu3g/mexican_hat_dance.mp3?dl=1";
                break;

            case 4:
                url = "https://www.dropbox.com/s/a7q22dxj52vq3tx/lesson_four_info.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/nmunba0rcjxy4pz/lesson_five_info.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/9lgpuclsja2w7ph/lesson_six_info.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/w92b9varqbny4tw/what_number_of_counts.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/fsr2rfvkaz5sa8r/add_one_g.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/03n14pr02fkek0o/lesson_seven_info.mp3?dl=1";
                break;
            case 10:
                url = "https://www.dropbox.com/s/2vo3zaxiefpuhol/lesson_eight_info.mp3?dl=1";
                break;
            case 11:
                url = "https://www.dropbox.com/s/lpa31x3bb6evg6r/lesson_nine_info.mp3?dl=1";
                break;
            case 12:
                url = "https://www.dropbox.com/s/c1f3dc9w4jqrk4d/lesson_ten_info.mp3?dl=1";
                break;
        }
        return url;
    }

    /**
     * Indexes 0 to 16 each return one URL. The first 13 are .mp3 files and the last four are MIDI
     * files (.mid or .midi), and the saved file keeps whatever extension its last path segment
     * has.
     */
    public static String getMidiUrl(int index){
        String url = "";
        switch (index){
            case 0:
                url = "https://www.dropbox.com/s/mfr81ncg0v6w8bd/lesson_eleven_info.mp3?dl=1";
                break;
            case 1:
                url = "https://www.dropbox.com/s/hf1a4uw7cm4b2ty/lesson_twelve_info.mp3?dl=1";
                break;
            case 2:
                url = "https://www.dropbox.com/s/pfeipffaru31r17/lesson_thirteen_info.mp3?dl=1";
                break;
            case 3:
                url = "https://www.dropbox.com/s/8l4m6gviomxzf8g/lesson_fourteen_info.mp3?dl=1";
                break;
            case 4:
                url = "https://www.dropbox.com/s/qvj2hfe7rge2n0g/lesson_fifteen_info.mp3?dl=1";
                break;
            case 5:
                url = "https://www.dropbox.com/s/5x3bpf9k64o5hoa/lesson_sixteen_info.mp3?dl=1";
                break;
            case 6:
                url = "https://www.dropbox.com/s/yqfslmam2wh6486/lesson_seventeen_info.mp3?dl=1";
                break;
            case 7:
                url = "https://www.dropbox.com/s/cgw9edqa0h3imov/lesson_eighteen_info.mp3?dl=1";
                break;
            case 8:
                url = "https://www.dropbox.com/s/gpvd6tziwrdvioz/lesson_nineteen_info.mp3?dl=1";
                break;
            case 9:
                url = "https://www.dropbox.com/s/vtckegd1jnefl45/lesson_twenty_info.mp3?dl=1";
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
     * Group 1's table from index to URL, covering 0 to 42 with 7, 34 and 35 unassigned.
     * downloadLessonGroup, downloadNextLesson for lesson 1 and isGroup1Downloaded all read it, so
     * a change here changes what all three fetch or expect.
     */
    public static String getGroup1Url(int index){
        String url = "";
        switch (index){
            case 0:url = "https://www.dropbox.com/s/vpup6qbe5d9upse/lesson_one.mp3?dl=1";break;
            case 1:url = "https://www.dropbox.com/s/wxh755i4pjrvj7v/fingers_numbers.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/h4v19u6e2d4dxnk/the_thumb_is.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/g4s2j4xxjbul2pm/move_each_finger.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/lbic45tx5w9sijp/the_keyboard.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/o6nmkzzh27b9wt4/the_keyboard_is.mp3?dl=1";break;
            case 6:url = "https://www.dropbox.com/s/zkhwjsihsl71ya6/the_black_keys_are.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/vcz1te3xci5ikkw/you_can_use_nav.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/vr6j85sefer63xn/play_from_left.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/6dglaggh0mx5m9v/play_two_black_keys.mp3?dl=1";break;
            case 11:url = "https://www.dropbox.com/s/cjt0ds7mj90ma6h/play_three_black_keys.mp3?dl=1";break;
            case 12:url = "https://www.dropbox.com/s/fzupwclqdyh18w3/name_that_key.mp3?dl=1";break;
            case 13:url = "https://www.dropbox.com/s/38wxjlz6v6ww5gk/piano_keys_are.mp3?dl=1";break;
            case 14:url = "https://www.dropbox.com/s/soefbkpawfk1prw/play_all_a.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/kylg2nf2s7ktvho/play_all_b.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/yvwmmzrfqjzs1j3/play_all_c.mp3?dl=1";break;
            case 17:url = "https://www.dropbox.com/s/u5051136upbdkwl/play_all_d.mp3?dl=1";break;
            case 18:url = "https://www.dropbox.com/s/q8dk4lc7kx0x9po/play_all_e.mp3?dl=1";break;
            case 19:url = "https://www.dropbox.com/s/rn4jwetuxy24f4l/play_all_f.mp3?dl=1";break;
            case 20:url = "https://www.dropbox.com/s/5n1yxe0s50147sw/play_all_g.mp3?dl=1";break;
            case 21:url = "https://www.dropbox.com/s/a1iodahue0sizli/right_hand_c_position.mp3?dl=1";break;
            case 22:url = "https://www.dropbox.com/s/64wzwtmblialtmc/the_first_finger.mp3?dl=1";break;
            case 23:url = "https://www.dropbox.com/s/tpdlbnj4uuqxmdi/let_the_remaining.mp3?dl=1";break;
            case 24:url = "https://www.dropbox.com/s/wddnpck1586q1sd/the_names_of_the_five.mp3?dl=1";break;
            case 25:url = "https://www.dropbox.com/s/9cotyedabhvs7if/notes_for_this.mp3?dl=1";break;
            case 26:url = "https://www.dropbox.com/s/xkvutztwjxtijqz/the_treble_clef.mp3?dl=1";break;
            case 27:url = "https://www.dropbox.com/s/7rly061mdlf090s/the_treble_staff_has.mp3?dl=1";break;
            case 28:url = "https://www.dropbox.com/s/zgxo9t18n6jq930/middle_c.mp3?dl=1";break;
            case 29:url = "https://www.dropbox.com/s/efr0lflvja6reih/d_is_written.mp3?dl=1";break;
            case 30:url = "https://www.dropbox.com/s/g4yeuzg3qw5e9gj/each_next_higher.mp3?dl=1";break;
            case 31:url = "https://www.dropbox.com/s/lpssdlng1yolrdm/right_hand_warm_up.mp3?dl=1";break;
            case 32:url = "https://www.dropbox.com/s/um3ckihncrxlgvf/play_the_following_warm_up.mp3?dl=1";break;
            case 33:url = "https://www.dropbox.com/s/4yi8l7jwnesdgu7/say_the_name_of.mp3?dl=1";break;
            case 36:url = "https://www.dropbox.com/s/nt3faijqow9zfri/quarter_and_half_notes.mp3?dl=1";break;
            case 37:url = "https://www.dropbox.com/s/nosrwazixrsknot/music_is_made.mp3?dl=1";break;
            case 38:url = "https://www.dropbox.com/s/6vydypob368btnm/we_write_those.mp3?dl=1";break;
            case 39:url = "https://www.dropbox.com/s/v95vu5n80o1jm74/the_quarter_note.mp3?dl=1";break;
            case 40:url = "https://www.dropbox.com/s/qetoi3cxr1jrlaq/the_half_note.mp3?dl=1";break;
            case 41:url = "https://www.dropbox.com/s/bq9jbsv7v6n6lmr/play_ode_to_joy.mp3?dl=1";break;
            case 42:url = "https://www.dropbox.com/s/nkeupfidhyyb8lf/theme_from_beethoven.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * Indexes 0 and 1 return the same URL, so the second is skipped as already present. Indexes 13
     * and 14, and 18 to 20 under the loop bound of 20, return empty strings.
     */
    public static String getGroup2Url(int index){
        String url = "";
        switch (index){
            case 0:url = "https://www.dropbox.com/s/kmlwqrcfnxc9504/left_hand_c_position.mp3?dl=1";break;
            case 1:url = "https://www.dropbox.com/s/kmlwqrcfnxc9504/left_hand_c_position.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/jev1j51e3i0nzlh/the_fifth_finger.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/tpdlbnj4uuqxmdi/let_the_remaining.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/hiyz2tepwq4dyjc/the_names_of_the_five_left.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/wqwfkfvzel63vyp/notes_for_this_left.mp3?dl=1";break;
            case 6:url = "https://www.dropbox.com/s/0bl0hlkyylej5ee/the_bass_clef.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/ts2q4p3784ni446/the_bass_staff_has.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/zhyz5mqeoyrt1a8/the_c_played_by.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/g4yeuzg3qw5e9gj/each_next_higher.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/4ruhga25d30bfw8/left_hand_warm_up.mp3?dl=1";break;
            case 11:url = "https://www.dropbox.com/s/um3ckihncrxlgvf/play_the_following_warm_up.mp3?dl=1";break;
            case 12:url = "https://www.dropbox.com/s/4yi8l7jwnesdgu7/say_the_name_of.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/0qb5j7hz1rx6j8a/the_whole_note.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/pf3tubudislug20/play_aura_lee.mp3?dl=1";break;
            case 17:url = "https://www.dropbox.com/s/3dtw94wrp6seajv/this_aura_lee.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * Indexes 0 and 1 again share a URL, 12 and 13 return empty strings, and the last case, 17,
     * matches the loop bound.
     */
    public static String getGroup3Url(int index){
        String url = "";
        switch (index){
            case 0:url = "https://www.dropbox.com/s/mt3qycjk4wiqd5t/right_left_hand_position.mp3?dl=1";break;
            case 1:url = "https://www.dropbox.com/s/mt3qycjk4wiqd5t/right_left_hand_position.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/bikn8rxsrph4zq8/the_grand_staff.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/kbctthwrx7cpycn/the_grand_staff_info.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/2ndaq5b30vz1kyg/time_signature_title.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/xlrwalcil8dnmrk/time_signature.mp3?dl=1";break;
            case 6:url = "https://www.dropbox.com/s/w75sh9p6jcsw6zz/four_means.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/9zwkcg17iorm5ml/four_means_two.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/xdmtlyfofzuyxmt/the_top_number.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/2z8a6b17hy4kj81/the_bottom_number.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/b9e725kyzae9mzt/playing_on_grand.mp3?dl=1";break;
            case 11:url = "https://www.dropbox.com/s/07eil69lqy8w9yv/only_the_starting.mp3?dl=1";break;
            case 14:url = "https://www.dropbox.com/s/hve9ldj4srvchm7/play_again.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/a8yodvui2dttzvi/remember_time_signature.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/vv8godrc5802okc/play_count_sing.mp3?dl=1";break;
            case 17:url = "https://www.dropbox.com/s/c7wns3tq7ejwg22/play_mexican_hat_dance.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * Only 7 of the indexes 0 to 15 have a URL. Indexes 1 to 3 are URLs that group 3 also lists,
     * so if group 3 was already saved to the same directory, they are not fetched again.
     */
    public static String getGroup4Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/a8yodvui2dttzvi/remember_time_signature.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/xdmtlyfofzuyxmt/the_top_number.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/2z8a6b17hy4kj81/the_bottom_number.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/4azoaddub4rzh3r/quiz.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/5iygawjepfvm28q/bar_lines.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/sav3p93mwor3xam/each_measure_in_time.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/hvfmdey0at3autv/congrats_writing_time.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * Index 0 has no URL. Indexes 1 to 4, 14 and 15 repeat URLs from groups 1 and 2, and index 5
     * repeats group 4's index 5.
     */
    public static String getGroup5Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/7rly061mdlf090s/the_treble_staff_has.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/zgxo9t18n6jq930/middle_c.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/efr0lflvja6reih/d_is_written.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/g4yeuzg3qw5e9gj/each_next_higher.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/4azoaddub4rzh3r/quiz.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/n0oz5q1dxmr49j1/notes_spaces_on_lines.mp3?dl=1";break;
            case 14:url = "https://www.dropbox.com/s/ts2q4p3784ni446/the_bass_staff_has.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/zhyz5mqeoyrt1a8/the_c_played_by.mp3?dl=1";break;
            case 21:url = "https://www.dropbox.com/s/bmcgeipm0mrpyu1/congrats_great_job.mp3?dl=1";break;
            case 24:url = "https://www.dropbox.com/s/gt4pgvv0nxh5xms/name_notes_below.mp3?dl=1";break;
            case 25:url = "https://www.dropbox.com/s/fomd1k34enrw0s8/number_notes_below.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * 21 of the indexes 0 to 26 have a URL. Index 7's file recurs in groups 7, 8 and 9, and index
     * 26's in groups 7 and 9, so whichever group downloads first into a shared directory fetches
     * them.
     */
    public static String getGroup6Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/ku2ipaxuoid4myb/melodic_intervals.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/7p69j271nrg2nlm/distances_between.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/0c477is4rs35xc4/these_intervals.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/mfbk5jv8au8lcir/notes_played.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/i049je7cxdnlvzs/we_call_intervals.mp3?dl=1";break;
            case 6:url = "https://www.dropbox.com/s/a9tc9st5uxkvpum/play_these.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/44deykgp2zxc0gm/listen_to.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/fjwla40gbo1p2i0/dynamic_signs.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/0zpmr64o2avrwzz/the_ff_contains.mp3?dl=1";break;
            case 11:url = "https://www.dropbox.com/s/wj9nb2k11wgnqmi/au_claire.mp3?dl=1";break;
            case 14:url = "https://www.dropbox.com/s/91um6v7ko9w8a3h/congrats_au_claire.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/1hypmsujh7x01ms/tisket_tasket.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/bbzuuxpu8zjrhar/mf.mp3?dl=1";break;
            case 19:url = "https://www.dropbox.com/s/w6h1jorllldcibp/measuring_melodic.mp3?dl=1";break;
            case 20:url = "https://www.dropbox.com/s/8yna9kiimnpyq6x/the_distance.mp3?dl=1";break;
            case 21:url = "https://www.dropbox.com/s/i112dihp2x09gff/seconds_go_from.mp3?dl=1";break;
            case 22:url = "https://www.dropbox.com/s/dksdifj38i7y0jj/or_from.mp3?dl=1";break;
            case 23:url = "https://www.dropbox.com/s/z5vgnsynwrcd2xe/when_you_skip_a.mp3?dl=1";break;
            case 24:url = "https://www.dropbox.com/s/iczo9p16smkvgyu/thirds_go_from.mp3?dl=1";break;
            case 25:url = "https://www.dropbox.com/s/xekaph48k9ciz3d/or_from_space.mp3?dl=1";break;
            case 26:url = "https://www.dropbox.com/s/5ojux5uebggsjnl/study_intervals.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * 10 of the indexes 0 to 15 have a URL. The gaps rely on the previous name already existing
     * during a download and on the URL test during a check.
     */
    public static String getGroup7Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/iyoz7kqbgv6t5o0/harmonic_intervals.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/4u9r2l47mi7teyk/notes_played_together.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/fw4g6jni8698l1t/we_call_the_intervals.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/vyofi1ayjko2c92/play_harmonic.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/44deykgp2zxc0gm/listen_to.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/ryuaxz7wl37bcpc/play_rockin.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/dyetuyeaucku6go/congrats_rockin.mp3?dl=1";break;
            case 11:url = "https://www.dropbox.com/s/srwuzvr8pz2rw2d/measuring_harmonic.mp3?dl=1";break;
            case 13:url = "https://www.dropbox.com/s/onimkb64se1g6ia/say_the_name_of_interval.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/5ojux5uebggsjnl/study_intervals.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * 14 of the indexes 0 to 20 have a URL; index 20 repeats group 6's index 25.
     */
    public static String getGroup8Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/n01f4kedgv86woy/measuring_melodic_fourths.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/5t1g3yu1fkhkvbj/play_these_melodic_fourths.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/44deykgp2zxc0gm/listen_to.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/4665ad6ur6lf9a8/good_king_wenceslas.mp3?dl=1";break;
            case 6:url = "https://www.dropbox.com/s/qubeuy6b7i458lf/find_the_fourths.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/geh7eqc7889s7he/my_fifth.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/1plm6rnfmwox2to/find_the_fifths.mp3?dl=1";break;
            case 13:url = "https://www.dropbox.com/s/7k6xb26117tq7jb/congrats_good_king.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/lyhu1ulysdd1thx/when_you_skip_two.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/402vcawucepbyun/fourths_go_from.mp3?dl=1";break;
            case 17:url = "https://www.dropbox.com/s/9ox125s0gbvhryp/or_space_line.mp3?dl=1";break;
            case 18:url = "https://www.dropbox.com/s/jix4evymoq0u6az/when_you_skip_three.mp3?dl=1";break;
            case 19:url = "https://www.dropbox.com/s/h1mh5fu1fkbmku9/fifths_go_from.mp3?dl=1";break;
            case 20:url = "https://www.dropbox.com/s/xekaph48k9ciz3d/or_from_space.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * 10 of the indexes 0 to 13 have a URL. The last case, 13, repeats group 3's index 14.
     */
    public static String getGroup9Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/xll42qntyjg339c/harmonic_fourths.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/pgbptcrq60fddxf/play_these_harmonic.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/44deykgp2zxc0gm/listen_to.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/5ojux5uebggsjnl/study_intervals.mp3?dl=1";break;
            case 6:url = "https://www.dropbox.com/s/db5w4k3mmzdxdde/jingle_bells.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/4dhjj3a8ngv9rmc/before_you_play.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/95ingtotkkvrl6v/before_you_play_two.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/kqwza8t899v9mmi/now_play_jingle_bells.mp3?dl=1";break;
            case 12:url = "https://www.dropbox.com/s/hk1gc517ajo16qg/congrats_jingle_bells.mp3?dl=1";break;
            case 13:url = "https://www.dropbox.com/s/hve9ldj4srvchm7/play_again.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * 14 of the indexes 0 to 22 have a URL, and the last one repeats a URL that groups 3 and 9
     * also list.
     */
    public static String getGroup10Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/ibk9tlk55ir4ts0/the_c_major_chord.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/zebh93yucxxwadi/a_chord_is.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/x5ez42rbcl337ge/the_c.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/0utm0xk5v8m6gul/be_sure_to.mp3?dl=1";break;
            case 6:url = "https://www.dropbox.com/s/xb6023mtl4pbgwy/c_major_chords_lh.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/z42hkwmofm3buxs/play_and_count.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/8ihv4593gjyv7mf/c_major_chords_rh.mp3?dl=1";break;
            case 12:url = "https://www.dropbox.com/s/eqzzyusmd4pqb35/c_major_chords_bh.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/r5dju3lwgoabkf3/brother_john.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/vwoou1zz3rjawyk/read_by_patterns.mp3?dl=1";break;
            case 17:url = "https://www.dropbox.com/s/6maqns6869me0bm/think_the_pattern.mp3?dl=1";break;
            case 18:url = "https://www.dropbox.com/s/mcp2j2inv81pcx7/now_play_brother_john.mp3?dl=1";break;
            case 21:url = "https://www.dropbox.com/s/w3zkh71e360rzwn/congrats_brother_john.mp3?dl=1";break;
            case 22:url = "https://www.dropbox.com/s/hve9ldj4srvchm7/play_again.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * 26 of the indexes 0 to 31 have a URL. Index 7 repeats group 10's index 21.
     */
    public static String getGroup11Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/7j76enzpzepf1rh/intro_b_lh.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/ukt328ng1pv6691/to_find_b.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/4b0cotc4tghia9b/to_find_b_two.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/gn8mx0i9e35v9ad/play_slowly.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/w3zkh71e360rzwn/congrats_brother_john.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/8l1gf7cdzux22jf/two_important_chords.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/yt3xe9j5sq6xmhf/two_frequently_used.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/8b0z143qtpbo9rc/chord_symbol_c.mp3?dl=1";break;
            case 11:url = "https://www.dropbox.com/s/prog7pnexzt6txx/chord_symbol_g.mp3?dl=1";break;
            case 12:url = "https://www.dropbox.com/s/x0dxyj3vieo3cpb/chord_symbols.mp3?dl=1";break;
            case 13:url = "https://www.dropbox.com/s/kmk9mpaal7goa2a/practice_changing.mp3?dl=1";break;
            case 14:url = "https://www.dropbox.com/s/o69mccw25iyce7p/the_first_finger_plays.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/dhj7sow4hl36ms2/the_second_finger.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/5l49i2zz3vhudzt/only_the_fifth.mp3?dl=1";break;
            case 18:url = "https://www.dropbox.com/s/cmz4p66nmx9uwfo/merrily_we_roll_along.mp3?dl=1";break;
            case 19:url = "https://www.dropbox.com/s/uadwysbjd5oxstk/real_piano_needed.mp3?dl=1";break;
            case 20:url = "https://www.dropbox.com/s/ao2gp2awoysnp5f/real_piano_needed_two.mp3?dl=1";break;
            case 21:url = "https://www.dropbox.com/s/6nmgb0e7bjmh40s/are_you_ready.mp3?dl=1";break;
            case 22:url = "https://www.dropbox.com/s/s17c59iynvnavmf/play_rh_lh_separately.mp3?dl=1";break;
            case 23:url = "https://www.dropbox.com/s/02g7uh3hqzk1v0w/practice_RH_mf.mp3?dl=1";break;
            case 24:url = "https://www.dropbox.com/s/95co5ohjljsnojq/the_melody_should.mp3?dl=1";break;
            case 26:url = "https://www.dropbox.com/s/2ovl3gdmprw3hwm/largo.mp3?dl=1";break;
            case 27:url = "https://www.dropbox.com/s/0w7j76tojw3javu/this_melody_is.mp3?dl=1";break;
            case 29:url = "https://www.dropbox.com/s/bey2yo73mv0mipn/in_popular_sheet.mp3?dl=1";break;
            case 30:url = "https://www.dropbox.com/s/w4cd7bmsrykfna9/in_popular_sheet_two.mp3?dl=1";break;
            case 31:url = "https://www.dropbox.com/s/gajzgpc4xm7qe6k/the_symbol.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * 17 of the indexes 0 to 21 have a URL. Several, such as the chord symbol entries at 12 and
     * 13, repeat URLs from group 11.
     */
    public static String getGroup12Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/e4r1nhjslnahhhy/intro_b_rh.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/xvrr905zorx6pdd/to_find_b_rh.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/4m0ih6ktcsg6umq/to_find_b_two_rh.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/gn8mx0i9e35v9ad/play_slowly.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/w3zkh71e360rzwn/congrats_brother_john.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/alaex4nnvmd9jpp/c_g_chords_rh.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/ktrxj7ac55m08we/it_is_very_important.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/6fdqj5gk40pew3i/with_the_right.mp3?dl=1";break;
            case 11:url = "https://www.dropbox.com/s/w80umabj0ivgdke/chords_are_used.mp3?dl=1";break;
            case 12:url = "https://www.dropbox.com/s/8b0z143qtpbo9rc/chord_symbol_c.mp3?dl=1";break;
            case 13:url = "https://www.dropbox.com/s/prog7pnexzt6txx/chord_symbol_g.mp3?dl=1";break;
            case 14:url = "https://www.dropbox.com/s/kmk9mpaal7goa2a/practice_changing.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/61oors3ij3d5414/the_fifth_finger_rh.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/fmt4hnx1g91ddi8/only_the_first_finger.mp3?dl=1";break;
            case 18:url = "https://www.dropbox.com/s/t3zzd9oqygwxc52/mary_ann.mp3?dl=1";break;
            case 19:url = "https://www.dropbox.com/s/uadwysbjd5oxstk/real_piano_needed.mp3?dl=1";break;
            case 21:url = "https://www.dropbox.com/s/bmcgeipm0mrpyu1/congrats_great_job.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * 21 of the indexes 0 to 29 have a URL. Index 8 repeats group 11's index 12, so one file
     * serves both groups when they share a directory.
     */
    public static String getGroup13Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/vmqcn2dr6lpgteo/the_g_chord_lh.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/egxezi2sert7fle/the_construction.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/b2awb66j942n4fv/for_now.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/5ri7qi7rl15wy25/it_is_easy.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/mbb645rdgy1ba2g/because_both.mp3?dl=1";break;
            case 6:url = "https://www.dropbox.com/s/p71vd2v5z53cxpl/practice_changing_from.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/4ut1xubp29sdb35/the_common_tone.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/x0dxyj3vieo3cpb/chord_symbols.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/18dyyrv055luxln/the_symbol_for_C.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/9tt6gtrcd6qxhqb/the_symbol_for_G.mp3?dl=1";break;
            case 11:url = "https://www.dropbox.com/s/z42hkwmofm3buxs/play_and_count.mp3?dl=1";break;
            case 12:url = "https://www.dropbox.com/s/qp7gzsja2h4afgs/play_say_chord_names.mp3?dl=1";break;
            case 14:url = "https://www.dropbox.com/s/cnpytbwg6l1ud81/remember_when.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/jji9csztvse0xx4/with_curved_line.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/vxbtkwv4t8112rf/hold_the_key.mp3?dl=1";break;
            case 20:url = "https://www.dropbox.com/s/bmcgeipm0mrpyu1/congrats_great_job.mp3?dl=1";break;
            case 21:url = "https://www.dropbox.com/s/jxcrn069m0j79j9/great_job_keep.mp3?dl=1";break;
            case 22:url = "https://www.dropbox.com/s/kgs7hggp9h93803/the_g_chord_RH.mp3?dl=1";break;
            case 24:url = "https://www.dropbox.com/s/0rvpsyrb77ca6li/the_common_tone_G.mp3?dl=1";break;
            case 28:url = "https://www.dropbox.com/s/bpxjtr83qadt05o/no_detecting_hits.mp3?dl=1";break;
            case 29:url = "https://www.dropbox.com/s/uadwysbjd5oxstk/real_piano_needed.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * The largest table: 45 of the indexes 0 to 51 have a URL, several of them shared with groups
     * 3, 6, 10, 11 and 13.
     */
    public static String getGroup14Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/ol25lcnxw0i3kyf/new_time_sign.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/qu9z16r7rtu6qtq/three_means.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/9zwkcg17iorm5ml/four_means_two.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/idfr76fxtgnjqc9/a_dotted_half_note.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/1dgtaitmu7ldt1u/plus_one_count.mp3?dl=1";break;
            case 6:url = "https://www.dropbox.com/s/3c7z7ekuof9t729/count.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/85mvg41ewmbtbqq/clap_one.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/2we0jx0n2v6pus1/clap_two.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/esgbzhg3eazoovq/rockets.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/bpxjtr83qadt05o/no_detecting_hits.mp3?dl=1";break;
            case 12:url = "https://www.dropbox.com/s/i9ycm4x1fdr0ng4/play_rockets_again.mp3?dl=1";break;
            case 13:url = "https://www.dropbox.com/s/ofkm3bdhjqe65z0/the_rests_at.mp3?dl=1";break;
            case 14:url = "https://www.dropbox.com/s/q9gsml0748qoqbe/time_to_move.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/pdbm3ox18ruj6yw/play_rockets_one_more.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/yui57bttm76bocs/the_second_line.mp3?dl=1";break;
            case 17:url = "https://www.dropbox.com/s/rizwmni6b16439k/this_excellent.mp3?dl=1";break;
            case 19:url = "https://www.dropbox.com/s/w3zkh71e360rzwn/congrats_brother_john.mp3?dl=1";break;
            case 20:url = "https://www.dropbox.com/s/j20dvjzwmearyou/reviewing_dynamics.mp3?dl=1";break;
            case 21:url = "https://www.dropbox.com/s/fjwla40gbo1p2i0/dynamic_signs.mp3?dl=1";break;
            case 22:url = "https://www.dropbox.com/s/ml78qkwaiuzmqte/forte.mp3?dl=1";break;
            case 23:url = "https://www.dropbox.com/s/luqrxqhzeeazx91/mezzo_forte.mp3?dl=1";break;
            case 24:url = "https://www.dropbox.com/s/n1vsydtg9sfr27h/play_carefully_observing.mp3?dl=1";break;
            case 25:url = "https://www.dropbox.com/s/449urdh2xm8nql1/notice_that_a.mp3?dl=1";break;
            case 26:url = "https://www.dropbox.com/s/d88rmmte26iur86/silence_for.mp3?dl=1";break;
            case 28:url = "https://www.dropbox.com/s/qnywc8dy9oihddi/slurs_legato_playing.mp3?dl=1";break;
            case 29:url = "https://www.dropbox.com/s/irkmu6bgjkp1y9h/a_slur.mp3?dl=1";break;
            case 30:url = "https://www.dropbox.com/s/0gmqfj2npdk5rx1/slurs_mean.mp3?dl=1";break;
            case 31:url = "https://www.dropbox.com/s/lbuf5wdouv0tqtj/slurs_often_divide.mp3?dl=1";break;
            case 32:url = "https://www.dropbox.com/s/hw0db5a62bq427i/a_phrase_is.mp3?dl=1";break;
            case 33:url = "https://www.dropbox.com/s/r0ybskjzin8gavs/what_can_i_share.mp3?dl=1";break;
            case 34:url = "https://www.dropbox.com/s/uadwysbjd5oxstk/real_piano_needed.mp3?dl=1";break;
            case 35:url = "https://www.dropbox.com/s/ao2gp2awoysnp5f/real_piano_needed_two.mp3?dl=1";break;
            case 37:url = "https://www.dropbox.com/s/6nmgb0e7bjmh40s/are_you_ready.mp3?dl=1";break;
            case 39:url = "https://www.dropbox.com/s/bmcgeipm0mrpyu1/congrats_great_job.mp3?dl=1";break;
            case 40:url = "https://www.dropbox.com/s/4gud8dxk6e664hf/day_is_done.mp3?dl=1";break;
            case 41:url = "https://www.dropbox.com/s/7besdf2uw7xff1v/play_rh.mp3?dl=1";break;
            case 42:url = "https://www.dropbox.com/s/2v7esl6tnraqlo4/play_rh_again.mp3?dl=1";break;
            case 43:url = "https://www.dropbox.com/s/x26m0qt7ba37gpo/connect_the_notes.mp3?dl=1";break;
            case 44:url = "https://www.dropbox.com/s/yyfi3gusawoormx/play_with_hands_together.mp3?dl=1";break;
            case 46:url = "https://www.dropbox.com/s/jxcrn069m0j79j9/great_job_keep.mp3?dl=1";break;
            case 47:url = "https://www.dropbox.com/s/kj4r6hnubnlqxhk/slurs_ties.mp3?dl=1";break;
            case 48:url = "https://www.dropbox.com/s/8oisa8eo8e2735m/if_notes_different.mp3?dl=1";break;
            case 49:url = "https://www.dropbox.com/s/dq635ckzvkd9h7e/if_notes_same.mp3?dl=1";break;
            case 50:url = "https://www.dropbox.com/s/5qpx445241birr9/connect_notes_legato.mp3?dl=1";break;
            case 51:url = "https://www.dropbox.com/s/wbueozge69e70n1/hold_notes.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * 28 of the indexes 0 to 35 have a URL. The last one shares its file with groups 13, 14 and
     * 16.
     */
    public static String getGroup15Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/j8cc664gf687xl0/intro_a_lh.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/9c29b0balrgdyga/to_find_a_lh.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/x4qjownfdq1xt0o/to_find_a_lh_two.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/gn8mx0i9e35v9ad/play_slowly.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/w3zkh71e360rzwn/congrats_brother_john.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/kvsu36blit7w13w/intro_f_major.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/ibk9tlk55ir4ts0/the_c_major_chord.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/8b0z143qtpbo9rc/chord_symbol_c.mp3?dl=1";break;
            case 11:url = "https://www.dropbox.com/s/2p0xh128ztf4lcl/chord_symbol_f.mp3?dl=1";break;
            case 13:url = "https://www.dropbox.com/s/x7mjzjjfuqc5dd2/practice_chang.mp3?dl=1";break;
            case 14:url = "https://www.dropbox.com/s/jev1j51e3i0nzlh/the_fifth_finger.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/090a9dreex5br9o/the_second.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/kfzes7iijgbgnys/only_the_first.mp3?dl=1";break;
            case 18:url = "https://www.dropbox.com/s/oi5ecp2ytowiyhp/warm_up_using_c.mp3?dl=1";break;
            case 19:url = "https://www.dropbox.com/s/jzndcs9rvnbkc1t/practice_slowly.mp3?dl=1";break;
            case 21:url = "https://www.dropbox.com/s/nrjwl3ahouf9vg2/saints_go_marching.mp3?dl=1";break;
            case 22:url = "https://www.dropbox.com/s/c4khww528if7j4q/saints_go_with_rh_lh.mp3?dl=1";break;
            case 23:url = "https://www.dropbox.com/s/uadwysbjd5oxstk/real_piano_needed.mp3?dl=1";break;
            case 24:url = "https://www.dropbox.com/s/ao2gp2awoysnp5f/real_piano_needed_two.mp3?dl=1";break;
            case 25:url = "https://www.dropbox.com/s/bpxjtr83qadt05o/no_detecting_hits.mp3?dl=1";break;
            case 26:url = "https://www.dropbox.com/s/6nmgb0e7bjmh40s/are_you_ready.mp3?dl=1";break;
            case 27:url = "https://www.dropbox.com/s/jv9cq03okr84o6x/lets_get_wild.mp3?dl=1";break;
            case 30:url = "https://www.dropbox.com/s/m2mbk48mlynup7a/incomplete_measure.mp3?dl=1 ";break;
            case 31:url = "https://www.dropbox.com/s/px14pcgp0q1bpxa/the_first_measure.mp3?dl=1";break;
            case 32:url = "https://www.dropbox.com/s/ph84sy26e7kb2oq/the_missing_count.mp3?dl=1";break;
            case 33:url = "https://www.dropbox.com/s/2s7opm2x85yqvwb/when_you_repeat.mp3?dl=1";break;
            case 34:url = "https://www.dropbox.com/s/jlpf69othn08588/when_you_play_the.mp3?dl=1";break;
            case 35:url = "https://www.dropbox.com/s/jxcrn069m0j79j9/great_job_keep.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * 25 of the indexes 0 to 33 have a URL. Many of them, including indexes 10, 11 and 13, repeat
     * group 15's entries.
     */
    public static String getGroup16Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/qx258hylsi1at6j/intro_a_rh.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/i24jz36vxjqcc43/to_find_a_rh.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/pdv06bhwmsaq3j6/shift_all.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/gn8mx0i9e35v9ad/play_slowly.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/w3zkh71e360rzwn/congrats_brother_john.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/jxcrn069m0j79j9/great_job_keep.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/akq9u9cxp87x8ei/c_f_chords_rh.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/8b0z143qtpbo9rc/chord_symbol_c.mp3?dl=1";break;
            case 11:url = "https://www.dropbox.com/s/2p0xh128ztf4lcl/chord_symbol_f.mp3?dl=1";break;
            case 13:url = "https://www.dropbox.com/s/x7mjzjjfuqc5dd2/practice_chang.mp3?dl=1";break;
            case 14:url = "https://www.dropbox.com/s/5c4zhzv8ki6nmch/first_finger_plays_c.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/ft5ndcsnwus57uh/third_finger_moves.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/jzndcs9rvnbkc1t/practice_slowly.mp3?dl=1";break;
            case 18:url = "https://www.dropbox.com/s/oi5ecp2ytowiyhp/warm_up_using_c.mp3?dl=1";break;
            case 21:url = "https://www.dropbox.com/s/nrjwl3ahouf9vg2/saints_go_marching.mp3?dl=1";break;
            case 22:url = "https://www.dropbox.com/s/9spbqrbrynrzhso/saints_go_with_lh_rh.mp3?dl=1";break;
            case 23:url = "https://www.dropbox.com/s/uadwysbjd5oxstk/real_piano_needed.mp3?dl=1";break;
            case 24:url = "https://www.dropbox.com/s/ao2gp2awoysnp5f/real_piano_needed_two.mp3?dl=1";break;
            case 25:url = "https://www.dropbox.com/s/bpxjtr83qadt05o/no_detecting_hits.mp3?dl=1";break;
            case 26:url = "https://www.dropbox.com/s/6nmgb0e7bjmh40s/are_you_ready.mp3?dl=1";break;
            case 27:url = "https://www.dropbox.com/s/jv9cq03okr84o6x/lets_get_wild.mp3?dl=1";break;
            case 30:url = "https://www.dropbox.com/s/2ze9obvnq8a6zhu/after_you_have.mp3?dl=1";break;
            case 31:url = "https://www.dropbox.com/s/7nzo4mdpsajruv2/instead_of_playing.mp3?dl=1";break;
            case 32:url = "https://www.dropbox.com/s/9huqpjigyj4riql/youll_be_playing.mp3?dl=1";break;
            case 33:url = "https://www.dropbox.com/s/bmcgeipm0mrpyu1/congrats_great_job.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * 19 of the indexes 0 to 23 have a URL. Index 10 repeats group 15's index 32.
     */
    public static String getGroup17Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/94eo8qwqqd6tj7x/the_f_major_chord_lh.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/o6k0fhr7h0zbwdl/the_notes_of_f.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/zqk7t7m0zwepydv/when_moving_from.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/ki96y3ol92jlwxx/it_is_easier.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/45qia0lnds1next/this_allows.mp3?dl=1";break;
            case 6:url = "https://www.dropbox.com/s/dutj8ddete2lq8w/practice_chan.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/9f186u7cpu83f7n/the_common_tone_c_one.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/1xzuq8pgavyz8mq/im_gonna_lay.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/3c0dn6b8s10zr7g/this_piece_begins.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/ph84sy26e7kb2oq/the_missing_count.mp3?dl=1";break;
            case 11:url = "https://www.dropbox.com/s/8ptiwkd1r1rl2qy/notice_that_the.mp3?dl=1";break;
            case 12:url = "https://www.dropbox.com/s/fgqnlntaa366s23/measure_makes.mp3?dl=1";break;
            case 13:url = "https://www.dropbox.com/s/qp7gzsja2h4afgs/play_say_chord_names.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/w3zkh71e360rzwn/congrats_brother_john.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/o8k8gmewsduzetq/the_f_major_chord_rh.mp3?dl=1";break;
            case 19:url = "https://www.dropbox.com/s/cntlbymyu77an8o/waltzing_chords.mp3?dl=1";break;
            case 20:url = "https://www.dropbox.com/s/z42hkwmofm3buxs/play_and_count.mp3?dl=1";break;
            case 21:url = "https://www.dropbox.com/s/kgrflzng3hq7io0/play_saying.mp3?dl=1";break;
            case 23:url = "https://www.dropbox.com/s/opp41n42x5nefqf/keep_playing.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * 16 of the indexes 0 to 24 have a URL. Indexes 4 and 5 are repeated by group 19 at 2 and 3.
     */
    public static String getGroup18Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/2zw0a0x7um1w6m3/g_position.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/qfekal5h8obk4vi/until_now.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/mxh0uernfq5qp1t/now_you_will.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/dhsvpc7jmyorrj4/rh_on_the.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/cvn7hm9wf0wgm2u/lh_on_the.mp3?dl=1";break;
            case 6:url = "https://www.dropbox.com/s/mm8t7cjdjbchl1v/play_say_note.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/ptu4fqji77cjjz6/intervals_in_g_position.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/bjieitzvlm9ytim/melodics_in_g_position.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/onimkb64se1g6ia/say_the_name_of_interval.mp3?dl=1";break;
            case 12:url = "https://www.dropbox.com/s/2o4mswvde0nrp9f/harmonics_in_g_position.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/w3zkh71e360rzwn/congrats_brother_john.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/81s4khxh5qhr0nf/love_somebody.mp3?dl=1";break;
            case 17:url = "https://www.dropbox.com/s/1vf0jv123pgg2vh/before_playing.mp3?dl=1";break;
            case 18:url = "https://www.dropbox.com/s/dz7gly1xskvrm40/naming_each.mp3?dl=1";break;
            case 20:url = "https://www.dropbox.com/s/8s8pq95a8cbia0l/a_friend_like.mp3?dl=1";break;
            case 24:url = "https://www.dropbox.com/s/opp41n42x5nefqf/keep_playing.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * 18 of the indexes 0 to 20 have a URL. The last one, 20, matches the loop bound.
     */
    public static String getGroup19Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/j2zpxsiwi0wq9jy/writing_in_g_position.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/dhsvpc7jmyorrj4/rh_on_the.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/cvn7hm9wf0wgm2u/lh_on_the.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/8jl3dg4pmi3yqyk/the_band_leader.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/dd9qhwx5ih686mo/moderately_fast_like.mp3?dl=1";break;
            case 6:url = "https://www.dropbox.com/s/6nmgb0e7bjmh40s/are_you_ready.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/w5s1garh48r2qyi/the_sharp_sign.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/onrdci8nv04dps1/sharp_sign_before.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/s1r88fwp1l72345/whether_black.mp3?dl=1";break;
            case 11:url = "https://www.dropbox.com/s/bk9lyn9t5x3k0fy/when_a_sharp.mp3?dl=1";break;
            case 12:url = "https://www.dropbox.com/s/qo57nwogdosu98e/it_applies.mp3?dl=1";break;
            case 13:url = "https://www.dropbox.com/s/omdc5hnpfrfuh0m/find_notes_sharp.mp3?dl=1";break;
            case 14:url = "https://www.dropbox.com/s/g3sn5t8zydvvw22/money_cant_buy.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/opp41n42x5nefqf/keep_playing.mp3?dl=1";break;
            case 17:url = "https://www.dropbox.com/s/unlbbvdjbaauw1v/writing_sharp_sign.mp3?dl=1";break;
            case 18:url = "https://www.dropbox.com/s/qjnp4j52f4d8awz/its_simple.mp3?dl=1";break;
            case 19:url = "https://www.dropbox.com/s/51luq5srup8zi34/first_draw_the.mp3?dl=1";break;
            case 20:url = "https://www.dropbox.com/s/sy9azpby4awm39i/then_add_the.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * Every index from 1 to 26 has a URL and only index 0 is empty. The last entry repeats a URL
     * used by several earlier groups.
     */
    public static String getGroup20Url(int index){
        String url = "";
        switch (index){
            case 1:url = "https://www.dropbox.com/s/shzrsf62cupbmw3/fingers_agility.mp3?dl=1";break;
            case 2:url = "https://www.dropbox.com/s/tizpaiima5dwjf4/problem_of_developing.mp3?dl=1";break;
            case 3:url = "https://www.dropbox.com/s/bxnttf0mb5vjw6i/by_this_time.mp3?dl=1";break;
            case 4:url = "https://www.dropbox.com/s/ijlngtdahzyg2rn/some_fingers.mp3?dl=1";break;
            case 5:url = "https://www.dropbox.com/s/7lr2imv2dj70hcg/the_fifth_is.mp3?dl=1";break;
            case 6:url = "https://www.dropbox.com/s/zdc6x43jq6nvif1/special_exercise.mp3?dl=1";break;
            case 7:url = "https://www.dropbox.com/s/v70sayf76a2a23a/the_fourth_is.mp3?dl=1";break;
            case 8:url = "https://www.dropbox.com/s/m9pruo1yxafgmxe/it_is_the_only.mp3?dl=1";break;
            case 9:url = "https://www.dropbox.com/s/qbuankykcdmxona/fingers_by.mp3?dl=1";break;
            case 10:url = "https://www.dropbox.com/s/wfdebmc86sqizde/the_third.mp3?dl=1";break;
            case 11:url = "https://www.dropbox.com/s/x6n15n9gd32ulv7/they_can.mp3?dl=1";break;
            case 12:url = "https://www.dropbox.com/s/gfb21t1u6sn06nm/the_first.mp3?dl=1";break;
            case 13:url = "https://www.dropbox.com/s/0hw7nqnak4cq5cn/its_muscles.mp3?dl=1";break;
            case 14:url = "https://www.dropbox.com/s/yp7fkpy0ysqisb9/but_rather.mp3?dl=1";break;
            case 15:url = "https://www.dropbox.com/s/0zaqt7718njwmz7/this_makes_it.mp3?dl=1";break;
            case 16:url = "https://www.dropbox.com/s/eudlxim97fx0roo/for_playing.mp3?dl=1";break;
            case 17:url = "https://www.dropbox.com/s/k7kfjj7yvalc4on/but_in.mp3?dl=1";break;
            case 18:url = "https://www.dropbox.com/s/435w2jse2eg4wpo/and_is_thus.mp3?dl=1";break;
            case 19:url = "https://www.dropbox.com/s/yy8pgof6cf45aod/ff_illustration.mp3?dl=1";break;
            case 20:url = "https://www.dropbox.com/s/dnk8hxkft7jax7h/as_viewed.mp3?dl=1";break;
            case 21:url = "https://www.dropbox.com/s/pvv6qb9c1giwwss/most_awkward.mp3?dl=1";break;
            case 22:url = "https://www.dropbox.com/s/ye7go0i9d1b6zn9/strongest_most_agile.mp3?dl=1";break;
            case 23:url = "https://www.dropbox.com/s/p2l9m9f8eit1om9/least_independent.mp3?dl=1";break;
            case 24:url = "https://www.dropbox.com/s/63ydfjd2fuc4lbl/smallest_weakest.mp3?dl=1";break;
            case 25:url = "https://www.dropbox.com/s/f4wt0tno6dyumv0/tendons_bringing.mp3?dl=1";break;
            case 26:url = "https://www.dropbox.com/s/w3zkh71e360rzwn/congrats_brother_john.mp3?dl=1";break;
        }
        return url;
    }

    /**
     * Downloads the files of lesson currentLesson into dir. When that lesson's loop ends without a
     * failure, onPostExecute calls this method again for the next lesson, so one call walks the
     * lessons from currentLesson up to 20 in order. It uses the same group getters and bounds as
     * downloadLessonGroup, so lesson n fetches the same files as group n. Call it on the UI
     * thread; the later calls come from onPostExecute, which AsyncTask runs on that thread.
     */
    public static void downloadNextLesson(final String dir, final Context context){

        // 21 is one past the last lesson. currentLesson reaches it only after lesson 20 completes
        // and then stays there, so every later call only shows this toast.
        if(currentLesson == 21){
            Toast.makeText(context,context.getResources().getString(R.string.complete_lesson_twenty),Toast.LENGTH_LONG).show();
        }else{
            // The chain reads the shared currentLesson at each step rather than a parameter, so a
            // second chain started while one is running uses and advances the same counter.
            if(currentLesson == 1){
                progressMax = 40;
                fileCount = lastIndexGroup1;
            }else if(currentLesson == 2){
                progressMax = 11;
                fileCount = lastIndexGroup2;
            }else if(currentLesson == 3){
                progressMax = 13;
                fileCount = lastIndexGroup3;
            }else if(currentLesson == 4){
                progressMax = 4;
                fileCount = lastIndexGroup4;
            }else if(currentLesson == 5){
                progressMax = 4;
                fileCount = lastIndexGroup5;
            }else if(currentLesson == 6){
                progressMax = 21;
                fileCount = lastIndexGroup6;
            }else if(currentLesson == 7){
                progressMax = 8;
                fileCount = lastIndexGroup7;
            }else if(currentLesson == 8){
                progressMax = 12;
                fileCount = lastIndexGroup8;
            }else if(currentLesson == 9){
                progressMax = 7;
                fileCount = lastIndexGroup9;
            }else if(currentLesson == 10){
                progressMax = 13;
                fileCount = lastIndexGroup10;
            }else if(currentLesson == 11){
                progressMax = 25;
                fileCount = lastIndexGroup11;
            }else if(currentLesson == 12){
                progressMax = 10;
                fileCount = lastIndexGroup12;
            }else if(currentLesson == 13){
                progressMax = 16;
                fileCount = lastIndexGroup13;
            }else if(currentLesson == 14){
                progressMax = 37;
                fileCount = lastIndexGroup14;
            }else if(currentLesson == 15){
                progressMax = 19;
                fileCount = lastIndexGroup15;
            }else if(currentLesson == 16){
                progressMax = 9;
                fileCount = lastIndexGroup16;
            }else if(currentLesson == 17){
                progressMax = 15;
                fileCount = lastIndexGroup17;
            }else if(currentLesson == 18){
                progressMax = 12;
                fileCount = lastIndexGroup18;
            }else if(currentLesson == 19){
                progressMax = 14;
                fileCount = lastIndexGroup19;
            }else if(currentLesson == 20){
                progressMax = 24;
                fileCount = lastIndexGroup20;
            }

            // Copied so that a later download changing the statics does not move this task's bound.
            final int lessonFileCount = fileCount;
            // Replaces lessonTask with this lesson's task. The closure captures dir, context and
            // lessonFileCount, while the lesson number is read from the static field each time it
            // is used.
            lessonTask = new AsyncTask<String, Integer, String>()
            {
                // Same percentage as in downloadLessonGroup, with the lesson number added to the
                // message. For lesson 3 (progressMax 13), index 6 gives 600 / 13 = 46.
                // currentLesson is read on the UI thread, where it is also incremented in
                // onPostExecute, so updates from this task still show this lesson's number.
                public void onProgressUpdate(Integer... progress) {
                    progressDialog.setProgress(progress[0]);
                    percent = toPercent(currentIndex,progressMax);
                    if(percent == 100){
                        progressDialog.setMessage(context.getResources().getString(R.string.completing) + " " + context.getResources().getString(R.string.lesson)
                                + " " + currentLesson + ".. " + context.getResources().getString(R.string.just_a_moment));
                    }else {
                        progressDialog.setMessage(context.getResources().getString(R.string.lesson) + " " + currentLesson + ".. "
                                + percent + "%... " + context.getResources().getString(R.string.just_a_moment));
                    }
                }

                @Override
                protected void onPreExecute() {
                    // The try keeps a failure from building or showing the dialog, such as a
                    // window error from show(), from stopping the download; it is printed and
                    // doInBackground still runs. progressDialog is assigned before show, so the
                    // dismiss in onPostExecute still acts on this dialog.
                    try{
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage(context.getResources().getString(R.string.lesson) + " " + currentLesson + "... 0%... " + context.getResources().getString(R.string.just_a_moment));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();}catch(Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                protected String doInBackground(String... strings) {
                    // Same directory step as the group download, and it also overwrites the shared
                    // targetDir.
                    File dir2 = new File(dir);if(dir2 != null && !dir2.exists()){dir2.mkdirs();}
                    targetDir = dir2;
                    String fileName = "";
                    String path  = "";
                    try {
                        // lessonFileCount is fixed when the task is created. currentLesson, read
                        // in the branches below, is changed by this chain in onPostExecute, after
                        // the loop has ended, so every pass takes the same branch.
                        for (int i = 0; i <= lessonFileCount && !isCancelled(); i++) {
                            // Written on the worker thread and read by onProgressUpdate on the UI
                            // thread, shared with any group download running at the same time.
                            currentIndex = i;
                            if(currentLesson == 1){
                                path  = getGroup1Url(i);
                            }else if(currentLesson == 2){
                                path  = getGroup2Url(i);
                            }else if(currentLesson == 3){
                                path  = getGroup3Url(i);
                            }else if(currentLesson == 4){
                                path  = getGroup4Url(i);
                            }else if(currentLesson == 5){
                                path  = getGroup5Url(i);
                            }else if(currentLesson == 6){
                                path  = getGroup6Url(i);
                            }else if(currentLesson == 7){
                                path  = getGroup7Url(i);
                            }else if(currentLesson == 8){
                                path  = getGroup8Url(i);
                            }else if(currentLesson == 9){
                                path  = getGroup9Url(i);
                            }else if(currentLesson == 10){
                                path  = getGroup10Url(i);
                            }else if(currentLesson == 11){
                                path  = getGroup11Url(i);
                            }else if(currentLesson == 12){
                                path  = getGroup12Url(i);
                            }else if(currentLesson == 13){
                                path  = getGroup13Url(i);
                            }else if(currentLesson == 14){
                                path  = getGroup14Url(i);
                            }else if(currentLesson == 15){
                                path  = getGroup15Url(i);
                            }else if(currentLesson == 16){
                                path  = getGroup16Url(i);
                            }else if(currentLesson == 17){
                                path  = getGroup17Url(i);
                            }else if(currentLesson == 18){
                                path  = getGroup18Url(i);
                            }else if(currentLesson == 19){
                                path  = getGroup19Url(i);
                            }else if(currentLesson == 20){
                                path  = getGroup20Url(i);
                            }
                            // Same naming and skip rules as the group download: an index without a
                            // URL keeps the previous name, and index 0 of lessons 4 to 20 names
                            // the directory itself, so both are skipped.
                            if(path.contains(".com/s")) {
                                Uri uri = Uri.parse(path);
                                fileName = uri.getLastPathSegment();
                            }
                            File f = new File(dir + "/" + fileName);
                            if (f != null && f.exists()) {

                            } else {
                                // Same two-connection fetch as downloadLessonGroup. The byte
                                // percentage published below feeds the dialog's bar, not its
                                // message.
                                URL url = new URL(FileHost.resolve(path));
                                URLConnection conection = url.openConnection();
                                conection.connect();
                                // getting file length
                                int lenghtOfFile = conection.getContentLength();

                                InputStream input = null;
                                OutputStream output = null;
                                boolean saved = false;
                                try {
                                // input stream to read file
                                input = new BufferedInputStream(url.openStream());
                                // Output stream to write file
                                output = new FileOutputStream(dir + "/" + fileName);

                                byte data[] = new byte[1024];

                                long total = 0;
                                int count;

                                while ((count = input.read(data)) != -1) {
                                    total += count;
                                    // publishing the progress....
                                    if (lenghtOfFile > 0) {
                                        publishProgress((int) (total * 100 / lenghtOfFile));
                                    }
                                    // writing data to file
                                    output.write(data, 0, count);
                                }

                                // flushing output
                                output.flush();

                                // closing streams
                                output.close();
                                input.close();
                                // Set only after both streams close, so a failure during close
                                // still marks the file for deletion.
                                saved = true;
                                } finally {
                                    closeQuietly(output);
                                    closeQuietly(input);
                                    // The partial file is removed so that a restart of this
                                    // lesson, after a failure or a cancel, fetches it again
                                    // instead of skipping it.
                                    if (!saved) {
                                        f.delete();
                                    }
                                }
                            }
                        }
                    }catch(Exception e){
                        // A failure ends this lesson's loop, and onPostExecute then stops the chain
                        // at this lesson.
                        e.printStackTrace();
                        return "failed";
                    }
                    return null;
                }

                protected void onCancelled()
                {
                    super.onCancelled();
                }

                protected void onPostExecute(String result)
                {
                    super.onPostExecute(result);
                    // Dismisses the shared dialog before the next lesson's onPreExecute creates a
                    // new one, so one dialog is shown per lesson. If a group download has replaced
                    // the shared reference meanwhile, that dialog is the one dismissed.
                    progressDialog.dismiss();
                    if(lessonTask != null && lessonTask.getStatus() == AsyncTask.Status.RUNNING){
                        lessonTask.cancel(true);
                    }
                    // A lesson whose loop failed stops the chain here, so a later call retries it.
                    if(result != null){
                        return;
                    }
                    // The increment comes before the recursive call, so the next call sets up and
                    // runs the following lesson. Lessons therefore download one after another,
                    // each task starting only after the previous one's onPostExecute.
                    currentLesson++;
                    downloadNextLesson(dir,context);
                }
            };
            //Execute it!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Each lesson runs on the pool, but because the next lesson starts only from this
                // task's onPostExecute, the lessons of one chain never overlap.
                lessonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            } else {
                lessonTask.execute("");
            }
        }



    }


}
