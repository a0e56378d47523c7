/*
 * Downloads lesson audio and other media files from fixed URL tables into a caller-given directory
 * on background AsyncTasks, and reports whether a set is already on disk. Each table method maps
 * an index to a URL. The download loops walk indices from 0 up to an inclusive last index, take
 * the local file name from the URL's last path segment, and fetch only files that do not exist
 * yet. The lesson tasks share static state with the UI thread: one progress dialog, the current
 * index and the current lesson number. They chain themselves: when a lesson task ends without
 * error, its onPostExecute advances currentLesson and starts the next one, until lesson 21 ends
 * the chain with a toast. The is…Downloaded checks rebuild the same file names and test that each
 * exists, except isMainTracksDownloaded, which counts directory entries instead.
 */
package com.belrevex.perfectpianoplus.downloaders;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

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
 * Holds only static members, so every caller shares one set of task handles, one progress dialog
 * and one lesson counter; there is no per-instance state.
 */
public class LessonDownloader4 {

    /**
     * Index of the file the active lesson loop has reached. The background thread writes it before
     * each lookup, and onProgressUpdate reads it on the UI thread to work out the percentage in
     * the dialog text. Both lesson task kinds write it.
     */
    static int currentIndex;
    /**
     * Divisor for the dialog's lesson percentage, set from the lesson number before a task is
     * created. It is smaller than the lesson's last index, so the text reaches 100 before the loop
     * ends: for lesson one, 40 against a last index of 42 means index 40 already gives 100. It
     * must be nonzero whenever onProgressUpdate runs, because percentOf divides by it.
     */
    static int progressTotal;
    /**
     * Last index of the lesson about to be downloaded, copied from one of the lesson…Last fields.
     * Each lesson task takes its own copy of it before it starts.
     */
    static int fileCount;
    /**
     * Latest lesson percentage worked out in onProgressUpdate; always 0 to 100 because percentOf
     * caps it.
     */
    static int percent;
    /**
     * One dialog shared by both lesson task kinds. Each onPreExecute replaces it with a new
     * dialog, and each onPostExecute dismisses whatever it holds at that moment. That is why the
     * startLessonDownload task's dialog is dismissed just before downloadCurrentLesson builds the
     * next one.
     */
    static ProgressDialog progressDialog;
    /**
     * Every download task sets this to its target directory when its background work starts, so it
     * reflects the last task to begin, not any particular one.
     */
    static File downloadDir;

    /**
     * Task for the lesson at currentLesson. Each step of the chain replaces it, so it refers to
     * the most recently started lesson task; cancelDownloads and both onPostExecute methods read
     * it.
     */
    public static AsyncTask<String, Integer, String> lessonDownloadTask;
    /**
     * Task started by startLessonDownload for one explicitly chosen lesson; cancelDownloads
     * cancels it while it runs.
     */
    public static AsyncTask<String, Integer, String> pianoPieceDownloadTask;
    /**
     * Handles for the three table downloads that show no dialog. cancelDownloads leaves all three
     * alone, and their loops never check isCancelled.
     */
    public static AsyncTask<String, Integer, String> mainTrackDownloadTask;
    public static AsyncTask<String, Integer, String> lessonInfoDownloadTask;
    public static AsyncTask<String, Integer, String> midiDownloadTask;

    /**
     * Highest index each lesson's download loop and check visit, inclusive, so a last index of N
     * means N + 1 lookups. Indices with no case in the matching get…Url method give an empty URL.
     * These fields are public and not final: download tasks copy the value when they are created,
     * while the isLesson…Downloaded checks read it again on every pass.
     */
    public static int lessonOneLast = 42;
    public static int lessonTwoLast = 20;
    public static int lessonThreeLast = 17;
    public static int lessonFourLast = 15;
    public static int lessonFiveLast = 25;
    public static int lessonSixLast = 26;
    public static int lessonSevenLast = 15;
    public static int lessonEightLast = 20;
    public static int lessonNineLast = 13;
    public static int lessonTenLast = 22;
    public static int lessonElevenLast = 31;
    public static int lessonTwelveLast = 21;
    public static int lessonThirteenLast = 29;
    public static int lessonFourteenLast = 51;
    public static int lessonFifteenLast = 35;
    public static int lessonSixteenLast = 33;
    public static int lessonSeventeenLast = 23;
    public static int lessonEighteenLast = 24;
    public static int lessonNineteenLast = 20;
    public static int lessonTwentyLast = 26;
    /**
     * Inclusive last index for getMainTrackUrl. isMainTracksDownloaded also uses it as the minimum
     * number of entries the directory must hold.
     */
    public static int mainTrackLast = 72;
    /**
     * Inclusive last index for getLessonInfoUrl: indices 0 to 12, and every one of them has a
     * case.
     */
    public static int lessonInfoLast = 12;
    /**
     * Inclusive last index for getMidiUrl: indices 0 to 16, and every one of them has a case.
     */
    public static int midiLast = 16;

    /**
     * Lesson the chain in downloadCurrentLesson works on, from 1 to 20, with 21 meaning the chain
     * is done. It rises by one only after a lesson task returns a null result. Nothing in this
     * class lowers it, so its value carries over between calls for as long as the class stays
     * loaded.
     */
    static int currentLesson = 1;

    // start download at this lesson, then continue with the current lesson
    public static void startLessonDownload(final int lessonNumber, final String dir, final Context context){

        // Picks the progress divisor and the last index for the requested lesson. For a
        // lessonNumber outside 1 to 20 no branch runs, so both statics keep what an earlier call
        // left (progressTotal is zero if nothing set it), and the loop below finds no URL at any
        // index.
        if(lessonNumber == 1){
            progressTotal = 40;
            fileCount = lessonOneLast;
        }else if(lessonNumber == 2){
            progressTotal = 11;
            fileCount = lessonTwoLast;
        }else if(lessonNumber == 3){
            progressTotal = 13;
            fileCount = lessonThreeLast;
        }else if(lessonNumber == 4){
            progressTotal = 4;
            fileCount = lessonFourLast;
        }else if(lessonNumber == 5){
            progressTotal = 4;
            fileCount = lessonFiveLast;
        }else if(lessonNumber == 6){
            progressTotal = 21;
            fileCount = lessonSixLast;
        }else if(lessonNumber == 7){
            progressTotal = 8;
            fileCount = lessonSevenLast;
        }else if(lessonNumber == 8){
            progressTotal = 12;
            fileCount = lessonEightLast;
        }else if(lessonNumber == 9){
            progressTotal = 7;
            fileCount = lessonNineLast;
        }else if(lessonNumber == 10){
            progressTotal = 13;
            fileCount = lessonTenLast;
        }else if(lessonNumber == 11){
            progressTotal = 25;
            fileCount = lessonElevenLast;
        }else if(lessonNumber == 12){
            progressTotal = 10;
            fileCount = lessonTwelveLast;
        }else if(lessonNumber == 13){
            progressTotal = 16;
            fileCount = lessonThirteenLast;
        }else if(lessonNumber == 14){
            progressTotal = 37;
            fileCount = lessonFourteenLast;
        }else if(lessonNumber == 15){
            progressTotal = 19;
            fileCount = lessonFifteenLast;
        }else if(lessonNumber == 16){
            progressTotal = 9;
            fileCount = lessonSixteenLast;
        }else if(lessonNumber == 17){
            progressTotal = 15;
            fileCount = lessonSeventeenLast;
        }else if(lessonNumber == 18){
            progressTotal = 12;
            fileCount = lessonEighteenLast;
        }else if(lessonNumber == 19){
            progressTotal = 14;
            fileCount = lessonNineteenLast;
        }else if(lessonNumber == 20){
            progressTotal = 24;
            fileCount = lessonTwentyLast;
        }

        // Copied so that a later download changing the statics does not move this task's bound.
        final int lessonFileCount = fileCount;
        // Runs one lesson's download on a worker thread behind a progress dialog, then hands over
        // to downloadCurrentLesson. The lesson chosen here does not change currentLesson, so the
        // dialog text during this task shows currentLesson's number, and the chain afterwards
        // starts from currentLesson, not from lessonNumber.
        pianoPieceDownloadTask = new AsyncTask<String, Integer, String>() {

            @Override
            protected void onPreExecute() {


                // Runs on the UI thread before doInBackground, so context must be able to host a
                // dialog at that point.
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(("0%... ") + context.getResources().getString(R.string.just_a_moment));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Back can dismiss the dialog, but no cancel listener is attached, so dismissing
                // it does not stop the task. Touches outside the dialog are ignored.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
            @Override
            protected String doInBackground(String... params) {

                Uri uri;
                File rootDir = null;

                // Creates the target directory and any missing parents on the first run. If mkdirs
                // cannot create them, the first FileOutputStream below throws and the catch ends
                // the loop.
                rootDir = new File(dir);
                if(rootDir != null && !rootDir.exists()){
                    rootDir.mkdirs();
                }
                downloadDir = rootDir;

                String url = "";
                // Declared outside the loop so the value survives from one iteration to the next.
                // An index whose URL is empty leaves fileNameSegment at the previous file's name,
                // which is already on disk, so that index is skipped. At index 0 with no URL the
                // name is still empty, and the path below resolves to the directory itself.
                String fileNameSegment = "";
                try{
                    // The bound is inclusive because lessonFileCount holds the last index, not a count.
                    // Lesson one runs indices 0 to 42, 43 lookups.
                    for(int i = 0;i <= lessonFileCount && !isCancelled();i++){

                           // Set before the lookup so onProgressUpdate can see which file the loop
                           // has reached.
                           currentIndex = i;

                           // Picks the URL table by lessonNumber, with the same branches as the
                           // selection above. An index with no case in the chosen table returns an
                           // empty string.
                           if(lessonNumber == 1){

                               url = getLessonOneUrl(i);

                           }else if(lessonNumber == 2){

                               url = getLessonTwoUrl(i);

                           }else if(lessonNumber == 3){

                               url = getLessonThreeUrl(i);

                           }else if(lessonNumber == 4){

                               url = getLessonFourUrl(i);

                           }else if(lessonNumber == 5){

                               url = getLessonFiveUrl(i);

                           }else if(lessonNumber == 6){

                               url = getLessonSixUrl(i);

                           }else if(lessonNumber == 7){

                               url = getLessonSevenUrl(i);

                           }else if(lessonNumber == 8){

                               url = getLessonEightUrl(i);

                           }else if(lessonNumber == 9){

                               url = getLessonNineUrl(i);

                           }else if(lessonNumber == 10){

                               url = getLessonTenUrl(i);

                           }else if(lessonNumber == 11){

                               url = getLessonElevenUrl(i);

                           }else if(lessonNumber == 12){

                               url = getLessonTwelveUrl(i);

                           }else if(lessonNumber == 13){

                               url = getLessonThirteenUrl(i);

                           }else if(lessonNumber == 14){

                               url = getLessonFourteenUrl(i);

                           }else if(lessonNumber == 15){

                               url = getLessonFifteenUrl(i);

                           }else if(lessonNumber == 16){

                               url = getLessonSixteenUrl(i);

                           }else if(lessonNumber == 17){

                               url = getLessonSeventeenUrl(i);

                           }else if(lessonNumber == 18){

                               url = getLessonEighteenUrl(i);

                           }else if(lessonNumber == 19){

                               url = getLessonNineteenUrl(i);

                           }else if(lessonNumber == 20){

                               url = getLessonTwentyUrl(i);
                           }


                               // Only a URL containing this marker updates the file name, so the
                               // empty strings returned for missing indices fail the test.
                               // Uri.getLastPathSegment leaves out the query, so a URL ending in
                               // lesson_one.mp3?dl=1 gives lesson_one.mp3.
                               if(url.contains(".com/s")){
                                   uri = Uri.parse(url);
                                   fileNameSegment = uri.getLastPathSegment();
                               }


                               // Files are keyed only by that last segment, so all tables write
                               // into one flat set of names in dir. Two indices or two lessons
                               // with the same segment share one file, and the second one is
                               // skipped. With an empty segment, java.io.File drops the trailing
                               // separator and this names dir itself.
                               File file = new File(dir + "/" + fileNameSegment);

                               // Existing files are never fetched again and their size is not
                               // checked, so a rerun downloads only what is missing.
                               if (file == null || !file.exists()) {


                                   // The table URL is passed through FileHost.resolve before it is
                                   // opened. The local file name above was taken from the URL
                                   // before that step.
                                   URL ul = new URL(FileHost.resolve(url));
                                   URLConnection conexion = ul.openConnection();
                                   // This connection is used only to read the content length. The
                                   // bytes come through a separate URLConnection that
                                   // ul.openStream opens below. A failure here throws before any
                                   // file is created, so there is nothing to delete.
                                   conexion.connect();
                                   // getContentLength returns -1 when the server sends no length.
                                   // The guard in the read loop then publishes no progress for
                                   // this file.
                                   int lenghtOfFile = conexion.getContentLength();

                                   InputStream input = null;
                                   OutputStream output = null;
                                   // Turns true only after both streams have closed without error.
                                   // The finally block uses it to tell a complete file from a
                                   // partial one.
                                   boolean saved = false;
                                   try{
                                   input = new BufferedInputStream(ul.openStream());
                                   // Creates the file, or truncates it if it already exists, so
                                   // from this point the existence check sees it even while it is
                                   // incomplete. The finally block removes it if the copy fails.
                                   output = new FileOutputStream(dir + "/" + fileNameSegment);

                                   // Copies in chunks of up to 1024 bytes. read may return fewer,
                                   // so each pass writes only count bytes.
                                   byte data[] = new byte[1024];

                                   long total = 0;

                                   int count = 0;
                                   while ((count = input.read(data)) != -1) {
                                       total += count;
                                       // Skips progress when the length is unknown (-1) or zero,
                                       // which also keeps the division below from dividing by
                                       // zero.
                                       if(lenghtOfFile > 0){
                                           // publishing the progress....
                                           int pctDownloded = (int)(total * 100 / lenghtOfFile);
                                           // total is a long, so total * 100 cannot overflow int
                                           // before the division. After 512 of 2048 bytes this
                                           // posts 25. Each chunk posts once, so the UI thread may
                                           // get many updates for one file.
                                           publishProgress(pctDownloded);
                                       }

                                       output.write(data, 0, count);
                                   }

                                   // Closing here, and not only in finally, lets a failed flush or
                                   // close throw before saved is set, so a file that may be
                                   // incomplete is deleted.
                                   output.flush();
                                   output.close();
                                   input.close();
                                   saved = true;
                                   }finally{
                                       // Runs on success and on failure. On the success path the
                                       // explicit closes above have already run, so these calls
                                       // matter when the copy threw partway through.
                                       closeQuietly(output);
                                       closeQuietly(input);
                                       if(!saved){
                                           // Removes the partial file so the existence check
                                           // treats the index as missing on the next run. The
                                           // exception still propagates to the outer catch and
                                           // ends the loop.
                                           file.delete();
                                       }
                                   }


                               }


                        }


                    }catch(Exception e){

                        // Any exception stops the whole loop for this lesson: the remaining
                        // indices are not tried, and the method still returns null.
                        e.printStackTrace();

                }




                // The result is null on success and on failure alike, so onPostExecute always
                // moves on to downloadCurrentLesson.
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // The bar shows the current file's byte progress, 0 to 100 against the dialog's
                // default maximum. The text below shows progress through the lesson instead, so
                // the two can disagree.
                progressDialog.setProgress(values[0]);

                // currentIndex is read when the UI thread handles the update, and by then the loop
                // may already be past the file whose bytes produced it. With progressTotal 13 for
                // lesson three and currentIndex 6, this gives 46.
                percent = percentOf(currentIndex, progressTotal);
                // Because of the cap, this is 100 from index progressTotal onward. The text then
                // switches to the completing message while later files may still be downloading.
                if(percent == 100){
                    progressDialog.setMessage((context.getResources().getString(R.string.completing)) + " " + (context.getResources().getString(R.string.lesson)) + " " + currentLesson + ".. " + (context.getResources().getString(R.string.just_a_moment)));
                }else{
                    progressDialog.setMessage((context.getResources().getString(R.string.lesson))+ " " + currentLesson + ".. " + percent + "%... " + (context.getResources().getString(R.string.just_a_moment)));
                }

            }

            @Override
            protected void onCancelled() {
                // A cancelled task gets onCancelled instead of onPostExecute, so the dialog is not
                // dismissed and the chain does not continue. cancelDownloads dismisses the dialog
                // itself.
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Dismisses whatever dialog the shared field holds now. That is this task's own
                // dialog unless another lesson task has started since.
                progressDialog.dismiss();
                // Stops a chain task that may still be running, so its loop ends at its next
                // isCancelled check instead of running beside the one started below. Because it is
                // cancelled, its onPostExecute does not run, so the old chain does not continue.
                if(lessonDownloadTask != null && lessonDownloadTask.getStatus() == Status.RUNNING){
                    lessonDownloadTask.cancel(true);
                }
                // Starts the chain at currentLesson. If currentLesson is already 21, this only
                // shows the completion toast.
                downloadCurrentLesson(dir, context);

            }
        };

        // executeOnExecutor exists from API 11. The thread pool lets this task run alongside other
        // AsyncTasks instead of waiting behind them on the default serial executor.
        if(Build.VERSION.SDK_INT >= 11){
            pianoPieceDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            // Older releases use execute. The single empty-string parameter has no effect, because
            // doInBackground never reads params.
            pianoPieceDownloadTask.execute("");
        }

    }

    /**
     * Integer percentage of fractionValue over totalValue, truncated and capped at 100: 42 of 40
     * gives 105, which is returned as 100. totalValue must be nonzero, or the division throws
     * ArithmeticException. The product is int arithmetic, and the small indices used here stay far
     * from overflow.
     */
    private static int percentOf(final int fractionValue, final int totalValue){
        int pctDownloaded = fractionValue * 100 / totalValue;
        if(pctDownloaded <= 100){
            return pctDownloaded;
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
     * Fetches every main-track file not yet in dir on a background thread. There is no dialog, no
     * progress and no cancellation check, and nothing is reported back when it finishes.
     */
    public static void downloadMainTracks(final String dir){


        // Each file goes through the same steps as in the lesson loop of startLessonDownload,
        // minus the progress publishing. fileNameSegment is declared outside the loop for the same
        // carry-over reason.
        mainTrackDownloadTask = new AsyncTask<String, Integer, String>() {

            @Override
            protected String doInBackground(String... params) {

                Uri uri;
                File rootDir = null;
                String fileNameSegment = "";

                rootDir = new File(dir);
                if(rootDir != null && !rootDir.exists()){
                    rootDir.mkdirs();
                }
                downloadDir = rootDir;


                try{



                        // Reads the static mainTrackLast on every pass, so indices 0 to 72
                        // inclusive are visited unless the field changes while the task runs.
                        for(int i = 0;i <= mainTrackLast;i++){

                            String url = getMainTrackUrl(i);
                            // Indices 6, 34 and 35 have no case, so their URL is empty and
                            // fileNameSegment keeps the previous track's name. Those indices are
                            // then skipped as already present.
                            if(url.contains(".com/s")){
                                uri = Uri.parse(url);
                                fileNameSegment = uri.getLastPathSegment();
                            }

                            // Repeated entries resolve to one file. Index 45 has the same last
                            // segment as index 23, so once 23 is saved, 45 is skipped.
                            File file = new File(dir + "/" + fileNameSegment);

                            if (file == null || !file.exists()) {


                                URL ul = new URL(FileHost.resolve(url));
                                URLConnection conexion = ul.openConnection();
                                conexion.connect();
                                conexion.getContentLength();

                                InputStream input = null;
                                OutputStream output = null;
                                boolean saved = false;
                                try{
                                input = new BufferedInputStream(ul.openStream());
                                output = new FileOutputStream(dir + "/" + fileNameSegment);

                                byte data[] = new byte[1024];

                                long total = 0;

                                int count = 0;
                                while ((count = input.read(data)) != -1) {
                                    total += count;

                                    output.write(data, 0, count);
                                }

                                output.flush();
                                output.close();
                                input.close();
                                saved = true;
                                }finally{
                                    closeQuietly(output);
                                    closeQuietly(input);
                                    if(!saved){
                                        file.delete();
                                    }
                                }


                            }
                        }



                }catch(Exception e){

                    // The first failing file ends the task. Later indices wait for another call,
                    // which skips the files already saved.
                    e.printStackTrace();

                }




                // onPostExecute ignores this null result; it only calls the superclass.
                return null;
            }


            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

            }
        };

        if(Build.VERSION.SDK_INT >= 11){
            mainTrackDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            mainTrackDownloadTask.execute("");
        }

    }


    /**
     * Same background loop as downloadMainTracks, over getLessonInfoUrl indices 0 to 12. Every
     * index has a case, so the file-name carry-over never happens here.
     */
    public static void downloadLessonInfo(final String dir){


        lessonInfoDownloadTask = new AsyncTask<String, Integer, String>() {

            @Override
            protected String doInBackground(String... params) {

                Uri uri;
                File rootDir = null;
                String fileNameSegment = "";

                rootDir = new File(dir);
                if(rootDir != null && !rootDir.exists()){
                    rootDir.mkdirs();
                }
                downloadDir = rootDir;


                try{



                    // Visits all 13 indices. A file that an earlier failed run deleted in its
                    // finally block is fetched again.
                    for(int i = 0;i <= lessonInfoLast;i++){

                        String url = getLessonInfoUrl(i);
                        if(url.contains(".com/s")){
                            uri = Uri.parse(url);
                            fileNameSegment = uri.getLastPathSegment();
                        }

                        File file = new File(dir + "/" + fileNameSegment);

                        if (file == null || !file.exists()) {


                            URL ul = new URL(FileHost.resolve(url));
                            URLConnection conexion = ul.openConnection();
                            conexion.connect();
                            conexion.getContentLength();

                            InputStream input = null;
                            OutputStream output = null;
                            boolean saved = false;
                            try{
                            input = new BufferedInputStream(ul.openStream());
                            output = new FileOutputStream(dir + "/" + fileNameSegment);

                            byte data[] = new byte[1024];

                            long total = 0;

                            int count = 0;
                            while ((count = input.read(data)) != -1) {
                                total += count;

                                output.write(data, 0, count);
                            }

                            output.flush();
                            output.close();
                            input.close();
                            saved = true;
                            }finally{
                                closeQuietly(output);
                                closeQuietly(input);
                                if(!saved){
                                    file.delete();
                                }
                            }


                        }
                    }



                }catch(Exception e){

                    // Stops at the first failing file and leaves the later indices for the next
                    // call.
                    e.printStackTrace();

                }




                return null;
            }


            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

            }
        };

        if(Build.VERSION.SDK_INT >= 11){
            lessonInfoDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            lessonInfoDownloadTask.execute("");
        }

    }



    /**
     * Same background loop, over getMidiUrl indices 0 to 16, each of which has a case. Files are
     * saved in dir under their last path segments, whatever their extension.
     */
    public static void downloadMidi(final String dir){


        midiDownloadTask = new AsyncTask<String, Integer, String>() {

            @Override
            protected String doInBackground(String... params) {

                Uri uri;
                File rootDir = null;
                String fileNameSegment = "";

                rootDir = new File(dir);
                if(rootDir != null && !rootDir.exists()){
                    rootDir.mkdirs();
                }
                downloadDir = rootDir;


                try{



                    // Reads midiLast on each pass; 17 indices in all.
                    for(int i = 0;i <= midiLast;i++){

                        String url = getMidiUrl(i);
                        if(url.contains(".com/s")){
                            uri = Uri.parse(url);
                            fileNameSegment = uri.getLastPathSegment();
                        }

                        File file = new File(dir + "/" + fileNameSegment);

                        // A file already present under the same name is not fetched again,
                        // including one another table saved into the same dir.
                        if (file == null || !file.exists()) {


                            URL ul = new URL(FileHost.resolve(url));
                            URLConnection conexion = ul.openConnection();
                            conexion.connect();
                            conexion.getContentLength();

                            InputStream input = null;
                            OutputStream output = null;
                            boolean saved = false;
                            try{
                            input = new BufferedInputStream(ul.openStream());
                            output = new FileOutputStream(dir + "/" + fileNameSegment);

                            byte data[] = new byte[1024];

                            long total = 0;

                            int count = 0;
                            while ((count = input.read(data)) != -1) {
                                total += count;

                                output.write(data, 0, count);
                            }

                            output.flush();
                            output.close();
                            input.close();
                            saved = true;
                            }finally{
                                closeQuietly(output);
                                closeQuietly(input);
                                if(!saved){
                                    file.delete();
                                }
                            }


                        }
                    }



                }catch(Exception e){

                    e.printStackTrace();

                }




                return null;
            }


            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

            }
        };

        if(Build.VERSION.SDK_INT >= 11){
            midiDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            midiDownloadTask.execute("");
        }

    }



    // cancel the running lesson download tasks and dismiss progress dialog
    public static void cancelDownloads(){

            // Only these two lesson tasks are cancelled, and only while RUNNING. cancel(true) also
            // interrupts the worker thread, but the loops check isCancelled only between files, so
            // a file in progress may finish or fail first.
            if(pianoPieceDownloadTask != null && pianoPieceDownloadTask.getStatus() == AsyncTask.Status.RUNNING){
                pianoPieceDownloadTask.cancel(true);
            }

            // A cancelled chain task gets onCancelled, not onPostExecute, so currentLesson is not
            // advanced and the chain stops until downloadCurrentLesson is called again.
            if(lessonDownloadTask != null && lessonDownloadTask.getStatus() == AsyncTask.Status.RUNNING){
                lessonDownloadTask.cancel(true);
            }
            // Dismissed here because the onPostExecute of a cancelled task, which would otherwise
            // dismiss it, never runs.
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }

    }




    /**
     * Returns true only when every checked lesson-one index has its file in dir, and stops at the
     * first missing one. Calling it also creates dir if it is absent.
     */
    public static boolean isLessonOneDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        // Creating the directory is a side effect of the check. It also means an empty file name
        // below resolves to an existing path.
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }


        // Walks 0 to lessonOneLast inclusive, reading the static field on every pass.
        for(int i = 0;i <= lessonOneLast;i++){

            // indices 7, 34 and 35 are not checked
            if(i != 7 && i != 34 && i != 35){
                String url = getLessonOneUrl(i);
                String fileNameSegment = "";
                if(url.contains(".com/s")){
                    uri = Uri.parse(url);
                    fileNameSegment = uri.getLastPathSegment();
                }


                // Unlike in the download loops, fileNameSegment is reset for each index. An index
                // without a URL therefore names dir itself, which counts as present once dir
                // exists.
                File file = new File(dir + "/" + fileNameSegment);

                // file is never null after new File, so exists() alone decides. A zero-length file
                // counts as present.
                if(file != null && file.exists()){
                    hasFiles = true;
                }else{
                    hasFiles = false;
                    break;
                }
            }

        }

        // hasFiles starts false and each file found sets it true. Since at least one index is
        // checked, the result is true exactly when no checked file was missing.
        return hasFiles;

    }


    /**
     * Same check for lesson two over indices 0 to 20. Index 0 and indices 18 to 20 have no case in
     * getLessonTwoUrl and are not skipped, so they resolve to dir itself and pass. The result then
     * depends on the files for 1 to 12 and 15 to 17.
     */
    public static boolean isLessonTwoDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

       for(int i = 0;i <= lessonTwoLast;i++){

           // indices 13 and 14 are not checked
           if(i != 13 && i != 14){
               String url = getLessonTwoUrl(i);
               String fileNameSegment = "";
               if(url.contains(".com/s")){
                   uri = Uri.parse(url);
                   fileNameSegment = uri.getLastPathSegment();
               }


               File file = new File(dir + "/" + fileNameSegment);

               if(file != null && file.exists()){
                   hasFiles = true;
               }else{
                   hasFiles = false;
                   break;
               }
           }

       }


        return hasFiles;

    }

    /**
     * Same check for lesson three over 0 to 17. Index 0 has no URL, is not skipped and passes as
     * dir itself, so the result depends on the files for 1 to 11 and 14 to 17.
     */
    public static boolean isLessonThreeDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonThreeLast;i++){

            // 12 and 13 are the indices in the middle of the range that have no case in
            // getLessonThreeUrl.
            if(i != 12 && i != 13){
                String url = getLessonThreeUrl(i);
                String fileNameSegment = "";
                if(url.contains(".com/s")){
                    uri = Uri.parse(url);
                    fileNameSegment = uri.getLastPathSegment();
                }


                File file = new File(dir + "/" + fileNameSegment);

                if(file != null && file.exists()){
                    hasFiles = true;
                }else{
                    hasFiles = false;
                    break;
                }
            }

        }


        return hasFiles;

    }


    /**
     * Checks lesson four with no skipped indices. Indices 0, 4, 6 and 9 to 14 have no URL and pass
     * as dir itself, so only the seven files at 1, 2, 3, 5, 7, 8 and 15 decide the result.
     */
    public static boolean isLessonFourDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonFourLast;i++){


                String url = getLessonFourUrl(i);
                String fileNameSegment = "";
                if(url.contains(".com/s")){
                    uri = Uri.parse(url);
                    fileNameSegment = uri.getLastPathSegment();
                }


                File file = new File(dir + "/" + fileNameSegment);

                if(file != null && file.exists()){
                    hasFiles = true;
                }else{
                    hasFiles = false;
                    break;
                }


        }


        return hasFiles;

    }

    /**
     * Lesson five check over 0 to 25. Most indices have no case in getLessonFiveUrl and pass as
     * dir itself, which leaves the eleven files at 1 to 5, 9, 14, 15, 21, 24 and 25 to decide.
     */
    public static boolean isLessonFiveDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonFiveLast;i++){


            String url = getLessonFiveUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson six check over 0 to 26. Indices 0, 8, 12, 13, 17 and 18 have no case and pass without
     * a file, so 21 files decide the result.
     */
    public static boolean isLessonSixDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonSixLast;i++){


            String url = getLessonSixUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson seven check over 0 to 15. Indices 0, 6, 8, 9, 12 and 14 pass without a file, so ten
     * files decide the result.
     */
    public static boolean isLessonSevenDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonSevenLast;i++){


            String url = getLessonSevenUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson eight check over 0 to 20. Indices 0, 4, 7, 8, 11, 12 and 14 pass without a file, so
     * fourteen files decide the result.
     */
    public static boolean isLessonEightDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonEightLast;i++){


            String url = getLessonEightUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson nine check over 0 to 13. Indices 0, 4, 10 and 11 pass without a file, so ten files
     * decide the result.
     */
    public static boolean isLessonNineDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonNineLast;i++){


            String url = getLessonNineUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson ten check over 0 to 22. Nine indices (0, 5, 8, 10, 11, 13, 14, 19 and 20) pass
     * without a file, leaving fourteen to decide.
     */
    public static boolean isLessonTenDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonTenLast;i++){


            String url = getLessonTenUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson eleven check over 0 to 31. Indices 0, 5, 6, 17, 25 and 28 pass without a file, so 26
     * files decide the result. Its index 7 shares a file name with lesson ten's index 21, so in a
     * shared dir one saved file satisfies both.
     */
    public static boolean isLessonElevenDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonElevenLast;i++){


            String url = getLessonElevenUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson twelve check over 0 to 21. Indices 0, 5, 6, 17 and 20 pass without a file, so
     * seventeen files decide the result.
     */
    public static boolean isLessonTwelveDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonTwelveLast;i++){


            String url = getLessonTwelveUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }



    /**
     * Lesson thirteen check over 0 to 29. Nine indices (0, 13, 17 to 19, 23 and 25 to 27) pass
     * without a file, leaving 21 to decide.
     */
    public static boolean isLessonThirteenDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonThirteenLast;i++){


            String url = getLessonThirteenUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson fourteen check over 0 to 51, the longest range. Indices 0, 11, 18, 27, 36, 38, 45 and
     * 50 pass without a file, so 44 files decide the result.
     */
    public static boolean isLessonFourteenDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonFourteenLast;i++){


            String url = getLessonFourteenUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson fifteen check over 0 to 35. Indices 0, 5, 6, 12, 17, 20, 28 and 29 pass without a
     * file, so 28 files decide the result.
     */
    public static boolean isLessonFifteenDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonFifteenLast;i++){


            String url = getLessonFifteenUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson sixteen check over 0 to 33. Nine indices (0, 5, 6, 12, 17, 19, 20, 28 and 29) pass
     * without a file, leaving 25 to decide.
     */
    public static boolean isLessonSixteenDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonSixteenLast;i++){


            String url = getLessonSixteenUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson seventeen check over 0 to 23. Indices 0, 14, 17, 18 and 22 pass without a file, so
     * nineteen files decide the result.
     */
    public static boolean isLessonSeventeenDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonSeventeenLast;i++){


            String url = getLessonSeventeenUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson eighteen check over 0 to 24. Nine indices (0, 7, 11, 13, 14, 19 and 21 to 23) pass
     * without a file, leaving sixteen to decide.
     */
    public static boolean isLessonEighteenDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonEighteenLast;i++){


            String url = getLessonEighteenUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson nineteen check over 0 to 20. Only 0, 7 and 15 pass without a file, so eighteen files
     * decide the result.
     */
    public static boolean isLessonNineteenDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonNineteenLast;i++){


            String url = getLessonNineteenUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Lesson twenty check over 0 to 26. Only 0 and 7 pass without a file, so 25 files decide the
     * result.
     */
    public static boolean isLessonTwentyDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonTwentyLast;i++){


            String url = getLessonTwentyUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Counts directory entries instead of checking names. Returns true when dir exists and holds
     * at least mainTrackLast (72) entries of any kind, including files other tables wrote and
     * subdirectories.
     */
    public static boolean isMainTracksDownloaded(final String dir){

        File rootDir = null;

        rootDir = new File(dir);
        // Unlike the other checks, this one does not create dir; a missing directory simply gives
        // false.
        if(rootDir != null && rootDir.exists() && rootDir.listFiles().length >= mainTrackLast){

            return true;
        }else{
            return false;
        }

    }

    /**
     * Returns the URL for one main-track index, or an empty string for 6, 34, 35 and any index
     * outside 0 to 72. Its entries repeat the lesson tables: 0 to 42 match getLessonOneUrl except
     * that lesson one's index 6 sits at 7 here, 43 to 57 match getLessonTwoUrl's 1 to 12 and 15 to
     * 17, and 58 to 72 match getLessonThreeUrl's 1 to 11 and 14 to 17. With a shared dir, files
     * from either source satisfy the other.
     */
    public static String getMainTrackUrl(final int index){

        String url = "";
        switch(index){


            case 0: url = "https://www.dropbox.com/s/2hhraf1518fcvqp/lesson_one.mp3?dl=1"; break;
            case 1: url = "https://www.dropbox.com/s/x3bsoyp96t4069k/fingers_numbers.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/spiw6vzv5ivrrxp/the_thumb_is.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/lcg1gw80wosezpo/move_each_finger.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/5w3ir9pqqicggpm/the_keyboard.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/qyi77vsjmta2pjy/the_keyboard_is.mp3?dl=1"; break;

            // There is no case 6; the entry at 7 here is the one lesson one's table lists at index
            // 6.
            case 7: url = "https://www.dropbox.com/s/yxbdqbeq3xmrxxk/the_black_keys_are.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/irqkmr7hudhpemg/you_can_use_nav.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/3wp8vz0xl9ukt5j/play_from_left.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/9uj5we5yej0097q/play_two_black_keys.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/3vnplk91exvgafv/play_three_black_keys.mp3?dl=1"; break;
            case 12: url = "https://www.dropbox.com/s/8fyd1a9la53swz3/name_that_key.mp3?dl=1"; break;
            case 13: url = "https://www.dropbox.com/s/oggxrdhozn3ol8k/piano_keys_are.mp3?dl=1"; break;
            case 14: url = "https://www.dropbox.com/s/j79eeo7vq7bqxom/play_all_a.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/veg7v9tx6wgsc7k/play_all_b.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/13vf3juytgxnjdh/play_all_c.mp3?dl=1"; break;
            case 17: url = "https://www.dropbox.com/s/n74fkxs7z3qhnv3/play_all_d.mp3?dl=1"; break;
            case 18: url = "https://www.dropbox.com/s/k19klz743c2s36q/play_all_e.mp3?dl=1"; break;
            case 19: url = "https://www.dropbox.com/s/k5bf1gzpyibupuf/play_all_f.mp3?dl=1"; break;
            case 20: url = "https://www.dropbox.com/s/3guelkxubxz3er5/play_all_g.mp3?dl=1"; break;
            case 21: url = "https://www.dropbox.com/s/hbbfzzpblhtyhcn/right_hand_c_position.mp3?dl=1"; break;
            case 22: url = "https://www.dropbox.com/s/1908qy1gw2p47yz/the_first_finger.mp3?dl=1"; break;
            case 23: url = "https://www.dropbox.com/s/48zpgb1cly04pt2/let_the_remaining.mp3?dl=1"; break;
            case 24: url = "https://www.dropbox.com/s/lkw3vig7dk9df2p/the_names_of_the_five.mp3?dl=1"; break;
            case 25: url = "https://www.dropbox.com/s/m6bytzc7viqeecj/notes_for_this.mp3?dl=1"; break;
            case 26: url = "https://www.dropbox.com/s/4ncmr2cq4wsg8sq/the_treble_clef.mp3?dl=1"; break;
            case 27: url = "https://www.dropbox.com/s/r02avdeqz3i2e9k/the_treble_staff_has.mp3?dl=1"; break;
            case 28: url = "https://www.dropbox.com/s/on668f21qkmahvb/middle_c.mp3?dl=1"; break;
            case 29: url = "https://www.dropbox.com/s/wpepjwzoe9sha5t/d_is_written.mp3?dl=1"; break;
            case 30: url = "https://www.dropbox.com/s/9ww3otk2cl9zvlo/each_next_higher.mp3?dl=1"; break;
            case 31: url = "https://www.dropbox.com/s/dvxpam5tw70zgdt/right_hand_warm_up.mp3?dl=1"; break;
            case 32: url = "https://www.dropbox.com/s/25p3vflcdcas6h3/play_the_following_warm_up.mp3?dl=1"; break;
            case 33: url = "https://www.dropbox.com/s/43v1e0uooogcxlc/say_the_name_of.mp3?dl=1"; break;
            // Indices 34 and 35 have no case, so in the download loop they reuse the name from 33.
            case 36: url = "https://www.dropbox.com/s/cv5aui944nsivrg/quarter_and_half_notes.mp3?dl=1"; break;
            case 37: url = "https://www.dropbox.com/s/6pjeqc6u8z46k0b/music_is_made.mp3?dl=1"; break;
            case 38: url = "https://www.dropbox.com/s/cvure0sfmd2y44o/we_write_those.mp3?dl=1"; break;
            case 39: url = "https://www.dropbox.com/s/9dhdzurgixfjxao/the_quarter_note.mp3?dl=1"; break;
            case 40: url = "https://www.dropbox.com/s/pjupxpmqzatka68/the_half_note.mp3?dl=1"; break;
            case 41: url = "https://www.dropbox.com/s/d9lu6bkhxr2hiil/play_ode_to_joy.mp3?dl=1"; break;
            case 42: url = "https://www.dropbox.com/s/b5lqf1vre5rsyte/theme_from_beethoven.mp3?dl=1"; break;
            case 43: url = "https://www.dropbox.com/s/w6wxplqbgr3eg1r/left_hand_c_position.mp3?dl=1"; break;
            case 44: url = "https://www.dropbox.com/s/qbf7splve26agxz/the_fifth_finger.mp3?dl=1"; break;
            // Same URL as index 23, just as 51, 53 and 54 repeat 30, 32 and 33. These four indices
            // map to files saved earlier in the same loop and are never fetched twice.
            case 45: url = "https://www.dropbox.com/s/48zpgb1cly04pt2/let_the_remaining.mp3?dl=1"; break;
            case 46: url = "https://www.dropbox.com/s/ryziem2q03rzdfi/the_names_of_the_five_left.mp3?dl=1"; break;
            case 47: url = "https://www.dropbox.com/s/dcha9mb5ybu37n9/notes_for_this_left.mp3?dl=1"; break;
            case 48: url = "https://www.dropbox.com/s/rf0d5o5ap9x8w0a/the_bass_clef.mp3?dl=1"; break;
            case 49: url = "https://www.dropbox.com/s/c3saw9t5eavgyoz/the_bass_staff_has.mp3?dl=1"; break;
            case 50: url = "https://www.dropbox.com/s/w1pvcry917ynjkj/the_c_played_by.mp3?dl=1"; break;
            case 51: url = "https://www.dropbox.com/s/9ww3otk2cl9zvlo/each_next_higher.mp3?dl=1"; break;
            case 52: url = "https://www.dropbox.com/s/1zzotaey5b7k7xp/left_hand_warmup.mp3?dl=1"; break;
            case 53: url = "https://www.dropbox.com/s/25p3vflcdcas6h3/play_the_following_warm_up.mp3?dl=1"; break;
            case 54: url = "https://www.dropbox.com/s/43v1e0uooogcxlc/say_the_name_of.mp3?dl=1"; break;
            case 55: url = "https://www.dropbox.com/s/ks01q2d827s01vo/the_whole_note.mp3?dl=1"; break;
            case 56: url = "https://www.dropbox.com/s/c8j8akjtt90ow5n/play_aura_lee.mp3?dl=1"; break;
            case 57: url = "https://www.dropbox.com/s/5a9cfo9alx4szhq/this_aura_lee.mp3?dl=1"; break;
            case 58: url = "https://www.dropbox.com/s/8cwx4162edipjpm/right_left_hand_position.mp3?dl=1"; break;
            case 59: url = "https://www.dropbox.com/s/v6xlpjagw0sxziq/the_grand_staff.mp3?dl=1"; break;
            case 60: url = "https://www.dropbox.com/s/cizaax9n185ddp2/the_grand_staff_info.mp3?dl=1"; break;
            case 61: url = "https://www.dropbox.com/s/ayaqmbon7y9ye1q/time_signature_title.mp3?dl=1"; break;
            case 62: url = "https://www.dropbox.com/s/z2d5z6043gzbbbj/time_signature.mp3?dl=1"; break;
            case 63: url = "https://www.dropbox.com/s/pbio5bln7qwfl6i/four_means.mp3?dl=1"; break;
            case 64: url = "https://www.dropbox.com/s/ik8b5mq2gvg8xqv/four_means_two.mp3?dl=1"; break;
            case 65: url = "https://www.dropbox.com/s/jbhuhzu5laij1sl/the_top_number.mp3?dl=1"; break;
            case 66: url = "https://www.dropbox.com/s/2v1msu8ngnh20ph/the_bottom_number.mp3?dl=1"; break;
            case 67: url = "https://www.dropbox.com/s/kers66daji0kcxq/playing_on_grand.mp3?dl=1"; break;
            case 68: url = "https://www.dropbox.com/s/dq3i0o2gzbf99fn/only_the_starting.mp3?dl=1"; break;
            case 69: url = "https://www.dropbox.com/s/zwbixe2lze19pc6/play_again.mp3?dl=1"; break;
            case 70: url = "https://www.dropbox.com/s/z9ot042hbzp0xjg/remember_time_signature.mp3?dl=1"; break;
            case 71: url = "https://www.dropbox.com/s/34rhns9ng9u7yrg/play_count_sing.mp3?dl=1"; break;
            case 72: url = "https://www.dropbox.com/s/tspdncfcbv4vmgp/play_mexican_hat_dance.mp3?dl=1"; break;

        }

        return url;

    }

    /**
     * Checks all 13 lesson-info indices by name. Every index has a URL, so the empty-name case
     * never arises and all 13 files must exist.
     */
    public static boolean isLessonInfoDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= lessonInfoLast;i++){


            String url = getLessonInfoUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Returns the lesson-info URL for 0 to 12, or an empty string for any other index.
     */
    public static String getLessonInfoUrl(final int index){

        String url = "";
        switch(index){
            case 0: url = "https://www.dropbox.com/s/1j4ut80ow1gjocv/lesson_two_info.mp3?dl=1"; break;
            case 1: url = "https://www.dropbox.com/s/0vxfkxkl7p9zk5m/aura_lee.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/my28fc6ewj0e5uz/lesson_three_info.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/3oe8hwgaqwtnu3g/mexican_hat_dance.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/sfvmleq4m8fjqdz/lesson_four_info.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/86ihiwtcyhuwepp/lesson_five_info.mp3?dl=1"; break;
            case 6: url = "https://www.dropbox.com/s/83om0l6sz2vabeo/lesson_six_info.mp3?dl=1"; break;
            case 7: url = "https://www.dropbox.com/s/6a10kg3r1cedlyt/what_number_of_counts.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/etrjol4d0klok3q/add_one_g.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/ptenpxidwd4c15o/lesson_seven_info.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/b4dw1jb2mzizlyu/lesson_eight_info.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/ldfwe1vytx514gk/lesson_nine_info.mp3?dl=1"; break;
            case 12: url = "https://www.dropbox.com/s/cysx81dr0ktwvsz/lesson_ten_info.mp3?dl=1"; break;
        }

        return url;

    }

    /**
     * Checks the 17 getMidiUrl indices by name, and each of them has a URL.
     */
    public static boolean isMidiDownloaded(final String dir){

        Uri uri;
        File rootDir = null;
        boolean hasFiles = false;

        rootDir = new File(dir);
        if(rootDir != null && !rootDir.exists()){
            rootDir.mkdirs();
        }

        for(int i = 0;i <= midiLast;i++){


            String url = getMidiUrl(i);
            String fileNameSegment = "";
            if(url.contains(".com/s")){
                uri = Uri.parse(url);
                fileNameSegment = uri.getLastPathSegment();
            }


            File file = new File(dir + "/" + fileNameSegment);

            if(file != null && file.exists()){
                hasFiles = true;
            }else{
                hasFiles = false;
                break;
            }


        }


        return hasFiles;

    }

    /**
     * Returns the URL for 0 to 16, or an empty string otherwise. The set mixes .mp3, .mid and
     * .midi names, and each file is saved under its last path segment.
     */
    public static String getMidiUrl(final int index){

        String url = "";
        switch(index){
            case 0: url = "https://www.dropbox.com/s/xcxw217t3kyabe4/lesson_eleven_info.mp3?dl=1"; break;
            case 1: url = "https://www.dropbox.com/s/scpa51mlfproylq/lesson_twelve_info.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/5jp3qraatq4cxq8/lesson_thirteen_info.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/oq88zd7tma6knh1/lesson_fourteen_info.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/jlafzd29gv64fmn/lesson_fifteen_info.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/yxb3nxxxwem6052/lesson_sixteen_info.mp3?dl=1"; break;
            case 6: url = "https://www.dropbox.com/s/zxdi7wo08wppzey/lesson_seventeen_info.mp3?dl=1"; break;
            case 7: url = "https://www.dropbox.com/s/na6l2kp69iylext/lesson_eighteen_info.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/mll7thlyaucbb7a/lesson_nineteen_info.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/zdta7h02lx0ni1i/lesson_twenty_info.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/yfwacginqcr1wgp/the_bandleader.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/aceliotajl6k37k/love_somebody_sound.mp3?dl=1"; break;
            case 12: url = "https://www.dropbox.com/s/tnl84ns2hec6vsn/a_friend_like_you.mp3?dl=1"; break;
            case 13: url = "https://www.dropbox.com/s/83inglmf257sama/when_the_saints.mid?dl=1"; break;
            case 14: url = "https://www.dropbox.com/s/gthnto3xt8i80px/waltzing_matilda.mid?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/m378i1zstbvw6g3/maryan.midi?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/ahi74we9vpuz3g4/merrily_we_roll_pno.mid?dl=1"; break;
        }

        return url;

    }

    /**
     * Lesson one table covering 0 to 42 except 7, 34 and 35, which return an empty string like any
     * index outside the switch.
     */
    public static String getLessonOneUrl(final int index){

        String url = "";
        switch(index){

            case 0: url = "https://www.dropbox.com/s/2hhraf1518fcvqp/lesson_one.mp3?dl=1"; break;
            case 1: url = "https://www.dropbox.com/s/x3bsoyp96t4069k/fingers_numbers.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/spiw6vzv5ivrrxp/the_thumb_is.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/lcg1gw80wosezpo/move_each_finger.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/5w3ir9pqqicggpm/the_keyboard.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/qyi77vsjmta2pjy/the_keyboard_is.mp3?dl=1"; break;
            case 6: url = "https://www.dropbox.com/s/yxbdqbeq3xmrxxk/the_black_keys_are.mp3?dl=1"; break;


            // There is no case 7. The download loop reaches 7 with the name from index 6 still set
            // and skips it as present.
            case 8: url = "https://www.dropbox.com/s/irqkmr7hudhpemg/you_can_use_nav.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/3wp8vz0xl9ukt5j/play_from_left.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/9uj5we5yej0097q/play_two_black_keys.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/3vnplk91exvgafv/play_three_black_keys.mp3?dl=1"; break;
            case 12: url = "https://www.dropbox.com/s/8fyd1a9la53swz3/name_that_key.mp3?dl=1"; break;
            case 13: url = "https://www.dropbox.com/s/oggxrdhozn3ol8k/piano_keys_are.mp3?dl=1"; break;
            case 14: url = "https://www.dropbox.com/s/j79eeo7vq7bqxom/play_all_a.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/veg7v9tx6wgsc7k/play_all_b.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/13vf3juytgxnjdh/play_all_c.mp3?dl=1"; break;
            case 17: url = "https://www.dropbox.com/s/n74fkxs7z3qhnv3/play_all_d.mp3?dl=1"; break;
            case 18: url = "https://www.dropbox.com/s/k19klz743c2s36q/play_all_e.mp3?dl=1"; break;
            case 19: url = "https://www.dropbox.com/s/k5bf1gzpyibupuf/play_all_f.mp3?dl=1"; break;
            case 20: url = "https://www.dropbox.com/s/3guelkxubxz3er5/play_all_g.mp3?dl=1"; break;
            case 21: url = "https://www.dropbox.com/s/hbbfzzpblhtyhcn/right_hand_c_position.mp3?dl=1"; break;
            case 22: url = "https://www.dropbox.com/s/1908qy1gw2p47yz/the_first_finger.mp3?dl=1"; break;
            case 23: url = "https://www.dropbox.com/s/48zpgb1cly04pt2/let_the_remaining.mp3?dl=1"; break;
            case 24: url = "https://www.dropbox.com/s/lkw3vig7dk9df2p/the_names_of_the_five.mp3?dl=1"; break;
            case 25: url = "https://www.dropbox.com/s/m6bytzc7viqeecj/notes_for_this.mp3?dl=1"; break;
            case 26: url = "https://www.dropbox.com/s/4ncmr2cq4wsg8sq/the_treble_clef.mp3?dl=1"; break;
            case 27: url = "https://www.dropbox.com/s/r02avdeqz3i2e9k/the_treble_staff_has.mp3?dl=1"; break;
            case 28: url = "https://www.dropbox.com/s/on668f21qkmahvb/middle_c.mp3?dl=1"; break;
            case 29: url = "https://www.dropbox.com/s/wpepjwzoe9sha5t/d_is_written.mp3?dl=1"; break;
            case 30: url = "https://www.dropbox.com/s/9ww3otk2cl9zvlo/each_next_higher.mp3?dl=1"; break;
            case 31: url = "https://www.dropbox.com/s/dvxpam5tw70zgdt/right_hand_warm_up.mp3?dl=1"; break;
            case 32: url = "https://www.dropbox.com/s/25p3vflcdcas6h3/play_the_following_warm_up.mp3?dl=1"; break;
            case 33: url = "https://www.dropbox.com/s/43v1e0uooogcxlc/say_the_name_of.mp3?dl=1"; break;
            // After 33 the table resumes at 36; in the download loop, 34 and 35 reuse the name
            // from 33.
            case 36: url = "https://www.dropbox.com/s/cv5aui944nsivrg/quarter_and_half_notes.mp3?dl=1"; break;
            case 37: url = "https://www.dropbox.com/s/6pjeqc6u8z46k0b/music_is_made.mp3?dl=1"; break;
            case 38: url = "https://www.dropbox.com/s/cvure0sfmd2y44o/we_write_those.mp3?dl=1"; break;
            case 39: url = "https://www.dropbox.com/s/9dhdzurgixfjxao/the_quarter_note.mp3?dl=1"; break;
            case 40: url = "https://www.dropbox.com/s/pjupxpmqzatka68/the_half_note.mp3?dl=1"; break;
            case 41: url = "https://www.dropbox.com/s/d9lu6bkhxr2hiil/play_ode_to_joy.mp3?dl=1"; break;
            case 42: url = "https://www.dropbox.com/s/b5lqf1vre5rsyte/theme_from_beethoven.mp3?dl=1"; break;


        }

        return url;

    }

    /**
     * Lesson two table. With no case 0, the download loop starts with an empty name that resolves
     * to dir, so index 0 is skipped.
     */
    public static String getLessonTwoUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/w6wxplqbgr3eg1r/left_hand_c_position.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/qbf7splve26agxz/the_fifth_finger.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/48zpgb1cly04pt2/let_the_remaining.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/ryziem2q03rzdfi/the_names_of_the_five_left.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/dcha9mb5ybu37n9/notes_for_this_left.mp3?dl=1"; break;
            case 6: url = "https://www.dropbox.com/s/rf0d5o5ap9x8w0a/the_bass_clef.mp3?dl=1"; break;
            case 7: url = "https://www.dropbox.com/s/c3saw9t5eavgyoz/the_bass_staff_has.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/w1pvcry917ynjkj/the_c_played_by.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/9ww3otk2cl9zvlo/each_next_higher.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/1zzotaey5b7k7xp/left_hand_warmup.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/25p3vflcdcas6h3/play_the_following_warm_up.mp3?dl=1"; break;
            case 12: url = "https://www.dropbox.com/s/43v1e0uooogcxlc/say_the_name_of.mp3?dl=1"; break;

            // 13 and 14 have no case, so the download loop carries the name from 12 across them;
            // 18 to 20 likewise reuse the name from 17.
            case 15: url = "https://www.dropbox.com/s/ks01q2d827s01vo/the_whole_note.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/c8j8akjtt90ow5n/play_aura_lee.mp3?dl=1"; break;
            case 17: url = "https://www.dropbox.com/s/5a9cfo9alx4szhq/this_aura_lee.mp3?dl=1"; break;

        }

        return url;

    }


    /**
     * Lesson three table with entries at 1 to 11 and 14 to 17; 0, 12 and 13 return an empty
     * string.
     */
    public static String getLessonThreeUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/8cwx4162edipjpm/right_left_hand_position.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/v6xlpjagw0sxziq/the_grand_staff.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/cizaax9n185ddp2/the_grand_staff_info.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/ayaqmbon7y9ye1q/time_signature_title.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/z2d5z6043gzbbbj/time_signature.mp3?dl=1"; break;
            case 6: url = "https://www.dropbox.com/s/pbio5bln7qwfl6i/four_means.mp3?dl=1"; break;
            case 7: url = "https://www.dropbox.com/s/ik8b5mq2gvg8xqv/four_means_two.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/jbhuhzu5laij1sl/the_top_number.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/2v1msu8ngnh20ph/the_bottom_number.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/kers66daji0kcxq/playing_on_grand.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/dq3i0o2gzbf99fn/only_the_starting.mp3?dl=1"; break;

            case 14: url = "https://www.dropbox.com/s/zwbixe2lze19pc6/play_again.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/z9ot042hbzp0xjg/remember_time_signature.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/34rhns9ng9u7yrg/play_count_sing.mp3?dl=1"; break;
            case 17: url = "https://www.dropbox.com/s/tspdncfcbv4vmgp/play_mexican_hat_dance.mp3?dl=1"; break;
        }

        return url;

    }


    /**
     * Lesson four table with only seven entries. Indices 1 to 3 repeat URLs from lesson three's
     * table (15, 8 and 9), so in a shared dir those files are already present.
     */
    public static String getLessonFourUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/z9ot042hbzp0xjg/remember_time_signature.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/jbhuhzu5laij1sl/the_top_number.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/2v1msu8ngnh20ph/the_bottom_number.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/jxpdqx1znc0j12p/quiz.mp3?dl=1"; break;
            case 7: url = "https://www.dropbox.com/s/88lpqz2whh6e392/bar_lines.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/dibn8ufmoxk2m8n/each_measure_in_time.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/fmzdakud0p0t52d/congrats_writing_time.mp3?dl=1"; break;
        }

        return url;

    }

    /**
     * Lesson five table. Entries 1 to 4 repeat lesson one's 27 to 30, 14 and 15 repeat lesson
     * two's 7 and 8, and 5 repeats lesson four's 5, so in a shared dir only 9, 21, 24 and 25 add
     * names not used by lessons one to four.
     */
    public static String getLessonFiveUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/r02avdeqz3i2e9k/the_treble_staff_has.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/on668f21qkmahvb/middle_c.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/wpepjwzoe9sha5t/d_is_written.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/9ww3otk2cl9zvlo/each_next_higher.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/jxpdqx1znc0j12p/quiz.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/2cmtmenodgv5mrj/notes_spaces_on_lines.mp3?dl=1"; break;

            case 14: url = "https://www.dropbox.com/s/c3saw9t5eavgyoz/the_bass_staff_has.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/w1pvcry917ynjkj/the_c_played_by.mp3?dl=1"; break;
            case 21: url = "https://www.dropbox.com/s/zxsrjcojyssnmsw/congrats_great_job.mp3?dl=1"; break;
            case 24: url = "https://www.dropbox.com/s/cyclv8ym7fok88e/name_notes_below.mp3?dl=1"; break;
            case 25: url = "https://www.dropbox.com/s/y5l5qg8vpmbedsn/number_notes_below.mp3?dl=1"; break;


        }

        return url;

    }

    /**
     * Lesson five table is followed by this lesson six table of 21 entries between 1 and 26.
     * Indices 0, 8, 12, 13, 17 and 18 return an empty string, which the download loop passes over
     * by reusing the previous name.
     */
    public static String getLessonSixUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/2psfmy3660rnwzl/melodic_intervals.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/lkbuog7afwhuc9w/distances_between.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/ssq5z1noxdmepgb/these_intervals.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/ocmxuarh63bsli3/notes_played.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/op3mnaeekhrdslq/we_call_the_intervals.mp3?dl=1"; break;
            case 6: url = "https://www.dropbox.com/s/iu250ae8xqv6c50/play_these.mp3?dl=1"; break;
            case 7: url = "https://www.dropbox.com/s/m6qge70104k6xvt/listen_to.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/lhunvfditin74ad/dynamic_signs.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/62ej2g0ucqj247y/the_ff_contains.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/0mk71uglvlnoqvp/au_claire.mp3?dl=1"; break;
            case 14: url = "https://www.dropbox.com/s/9ru4m8z0b9am8j2/congrats_au_claire.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/ct7bnzwpv268na1/tisket_tasket.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/56c4vz9t2swce4i/mf.mp3?dl=1"; break;
            case 19: url = "https://www.dropbox.com/s/v22zkm9v2tdoth1/measuring_melodic.mp3?dl=1"; break;
            case 20: url = "https://www.dropbox.com/s/cnpvncqvjys0jsy/the_distance.mp3?dl=1"; break;
            case 21: url = "https://www.dropbox.com/s/c759xp2zx44ru1b/seconds_go_from.mp3?dl=1"; break;
            case 22: url = "https://www.dropbox.com/s/2ssjfa4tqrd15hx/or_from.mp3?dl=1"; break;
            case 23: url = "https://www.dropbox.com/s/vt41hkk0iwzbcxr/when_you_skip.mp3?dl=1"; break;
            case 24: url = "https://www.dropbox.com/s/arp1jjuy56guh2s/thirds_go_from.mp3?dl=1"; break;
            case 25: url = "https://www.dropbox.com/s/0p9shoh7ck4gfd1/or_from_space.mp3?dl=1"; break;
            case 26: url = "https://www.dropbox.com/s/rmvkz02h0bozza0/study_intervals.mp3?dl=1"; break;


        }

        return url;

    }

    /**
     * Lesson seven table. Indices 3, 5 and 15 repeat lesson six names (we_call_the_intervals,
     * listen_to, study_intervals), so once lesson six is done those files are skipped in a shared
     * dir.
     */
    public static String getLessonSevenUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/2snrvtpxhdjk515/harmonic_intervals.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/ot1gfipe9dd69xe/notes_played_together.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/op3mnaeekhrdslq/we_call_the_intervals.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/q048zbhyji40dvo/play_harmonic.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/m6qge70104k6xvt/listen_to.mp3?dl=1"; break;
            case 7: url = "https://www.dropbox.com/s/u58majm1yp3bxsp/play_rockin.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/xt4qrtt8z0qriri/congrats_rockin.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/r7cpokl7jeic84m/measuring_harmonic.mp3?dl=1"; break;
            case 13: url = "https://www.dropbox.com/s/wrmmwew4v3tk063/say_the_name_of_interval.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/rmvkz02h0bozza0/study_intervals.mp3?dl=1"; break;


        }

        return url;

    }

    /**
     * Lesson eight table. Index 3 repeats listen_to and index 20 repeats or_from_space, both from
     * lesson six.
     */
    public static String getLessonEightUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/kx8jymljor8o3dc/measuring_melodic_fourths.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/9yftsj59nbbn4wx/play_these_melodic_fourths.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/m6qge70104k6xvt/listen_to.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/o0xrxq50fmmvjc0/good_king_wenceslas.mp3?dl=1"; break;
            case 6: url = "https://www.dropbox.com/s/ez50mgkzt4fhhsh/find_the_fourths.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/q4cyvlg1yyfs7ho/my_fifth.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/2atq88pll0p3gka/find_the_fifths.mp3?dl=1"; break;
            case 13: url = "https://www.dropbox.com/s/bjrj4srrfqciq6s/congrats_good_king.mp3?dl=1"; break;

            case 15: url = "https://www.dropbox.com/s/eveb32inr1awb8w/when_you_skip_two.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/bzbm4konydmnp9g/fourths_go_from.mp3?dl=1"; break;
            case 17: url = "https://www.dropbox.com/s/8wb6z6l0e364kw5/or_space_to_line.mp3?dl=1"; break;
            case 18: url = "https://www.dropbox.com/s/hepyk0cvt0l34n3/when_you_skip_three.mp3?dl=1"; break;
            case 19: url = "https://www.dropbox.com/s/ureuh04gsprmyw3/fifths_go_from.mp3?dl=1"; break;
            case 20: url = "https://www.dropbox.com/s/0p9shoh7ck4gfd1/or_from_space.mp3?dl=1"; break;

        }

        return url;

    }

    /**
     * Lesson nine table. Indices 3, 5 and 13 reuse files from earlier lessons (listen_to,
     * study_intervals, play_again), and 4, 10 and 11 have no case.
     */
    public static String getLessonNineUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/28wwy3f4r57s3a2/harmonic_fourths.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/6xv994v5794tcrl/play_these_harmonic.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/m6qge70104k6xvt/listen_to.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/rmvkz02h0bozza0/study_intervals.mp3?dl=1"; break;
            case 6: url = "https://www.dropbox.com/s/9he3w6q2cci3oow/jingle_bells.mp3?dl=1"; break;

            case 7: url = "https://www.dropbox.com/s/vwn25w003tqayv3/before_you_play.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/y7a0ernc8j6l2xt/before_you_play_two.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/xltay2bq6cdus1u/now_play_jingle_bells.mp3?dl=1"; break;
            case 12: url = "https://www.dropbox.com/s/cvwarjb29x8c7bl/congrats_jingle_bells.mp3?dl=1"; break;
            case 13: url = "https://www.dropbox.com/s/zwbixe2lze19pc6/play_again.mp3?dl=1"; break;

        }

        return url;

    }

    /**
     * Lesson ten table. Index 22 repeats play_again from lesson three. The file at 21 is also
     * listed by lessons eleven, twelve and fourteen to eighteen and by lesson twenty, and those
     * lessons then skip it in a shared dir.
     */
    public static String getLessonTenUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/4riared1e9ga7kx/the_c_major_chord.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/qto6odwm3658ys9/a_chord_is.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/qjx69tbyxc7x7oq/the_c.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/rklwam1pcrmfw6t/be_sure_to.mp3?dl=1"; break;
            case 6: url = "https://www.dropbox.com/s/thqrvhpvsivjz3k/c_major_chords_lh.mp3?dl=1"; break;
            case 7: url = "https://www.dropbox.com/s/lw0w8ku29jeysdo/play_and_count.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/vslhbyohnv0v951/c_major_chords_rh.mp3?dl=1"; break;


            case 12: url = "https://www.dropbox.com/s/8zjwrgm64kymnev/c_major_chords_bh.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/el58nfj8hehickr/brother_john.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/kl6wzna6qk9b0p1/read_by_patterns.mp3?dl=1"; break;
            case 17: url = "https://www.dropbox.com/s/hcmwh1fypnamje6/think_the_pattern.mp3?dl=1"; break;
            case 18: url = "https://www.dropbox.com/s/6o1vwjyab1c4spr/now_play_brother_john.mp3?dl=1"; break;
            case 21: url = "https://www.dropbox.com/s/3zu71eb9g7zibmf/congrats_brother_john.mp3?dl=1"; break;
            case 22: url = "https://www.dropbox.com/s/zwbixe2lze19pc6/play_again.mp3?dl=1"; break;

        }

        return url;

    }


    /**
     * Lesson eleven table. Index 4 (play_slowly) is shared with lessons twelve, fifteen and
     * sixteen. The file at 19 also appears in lessons twelve to sixteen.
     */
    public static String getLessonElevenUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/dgyin792f1rlep6/intro_b_lh.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/l2d7ih0o6m4z30i/to_find_b.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/ws4d3u0dcm4homx/to_find_b_two.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/3mvnkeem2oq0r7l/play_slowly.mp3?dl=1"; break;
            case 7: url = "https://www.dropbox.com/s/3zu71eb9g7zibmf/congrats_brother_john.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/m4nr02bk0ax1av6/two_important_chords.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/7z6wyx62f0j72xu/two_frequently_used.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/4f3cyfc2dksrw6j/chord_symbol_c.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/09evhytk94qik7p/chord_symbol_g.mp3?dl=1"; break;
            case 12: url = "https://www.dropbox.com/s/cgalzofj7lrcp5r/chord_symbols.mp3?dl=1"; break;
            case 13: url = "https://www.dropbox.com/s/waph5gxr60v293k/practice_changing.mp3?dl=1"; break;
            case 14: url = "https://www.dropbox.com/s/021kljejpbwawnn/the_first_finger_plays.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/gbdg2ok4eeg9zwq/the_second_finger.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/kucprha5ry5lorv/only_the_fifth.mp3?dl=1"; break;


            case 18: url = "https://www.dropbox.com/s/yzzy1vxn7rcppcs/merrily_we_roll_along.mp3?dl=1"; break;
            case 19: url = "https://www.dropbox.com/s/t1tnift1ujjfioz/real_piano_needed.mp3?dl=1"; break;

            case 20: url = "https://www.dropbox.com/s/ascpsp841trqyci/real_piano_needed_two.mp3?dl=1"; break;
            case 21: url = "https://www.dropbox.com/s/ih3hunypmdj6ck1/are_you_ready.mp3?dl=1"; break;
            case 22: url = "https://www.dropbox.com/s/oir73w3upz7qto8/play_rh_lh_separately.mp3?dl=1"; break;
            case 23: url = "https://www.dropbox.com/s/snidhne7i391q3j/practice_RH_mf.mp3?dl=1"; break;
            case 24: url = "https://www.dropbox.com/s/6yzh3949cnp98y2/the_melody_should.mp3?dl=1"; break;
            case 26: url = "https://www.dropbox.com/s/xhfz78u6f1u85pr/largo.mp3?dl=1"; break;
            case 27: url = "https://www.dropbox.com/s/phnh9xlq63dln7x/this_melody_is.mp3?dl=1"; break;

            case 29: url = "https://www.dropbox.com/s/q5x4qbukor0djzv/in_popular_sheet.mp3?dl=1"; break;

            case 30: url = "https://www.dropbox.com/s/nvz9ehw8tr62w0t/in_popular_sheet_two.mp3?dl=1"; break;

            case 31: url = "https://www.dropbox.com/s/3s9f8p57w8d349j/the_symbol.mp3?dl=1"; break;

        }

        return url;

    }

    /**
     * Lesson twelve table. Indices 12 to 14 repeat lesson eleven's 10, 11 and 13 (chord_symbol_c,
     * chord_symbol_g, practice_changing), and 21 repeats lesson five's 21.
     */
    public static String getLessonTwelveUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/72hwi3q67dmimxg/intro_b_rh.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/lemu66ti4wqhgxa/to_find_b_rh.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/afis03v3tgrqkr8/to_find_b_two_rh.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/3mvnkeem2oq0r7l/play_slowly.mp3?dl=1"; break;
            case 7: url = "https://www.dropbox.com/s/3zu71eb9g7zibmf/congrats_brother_john.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/04zoolzger1h1s7/c_g_chords_rh.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/xzrqsx04a9on3cv/it_is_very_important.mp3?dl=1"; break;

            case 10: url = "https://www.dropbox.com/s/e89x537v500phg6/with_the_right.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/wu5pyq9wmgh1ae6/chords_are_used.mp3?dl=1"; break;
            case 12: url = "https://www.dropbox.com/s/4f3cyfc2dksrw6j/chord_symbol_c.mp3?dl=1"; break;
            case 13: url = "https://www.dropbox.com/s/09evhytk94qik7p/chord_symbol_g.mp3?dl=1"; break;
            case 14: url = "https://www.dropbox.com/s/waph5gxr60v293k/practice_changing.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/rusw1rwnrvivx1h/the_fifth_finger_rh.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/amzga55vqjb1ctn/only_the_first_finger.mp3?dl=1"; break;

            case 18: url = "https://www.dropbox.com/s/qs9vubxuowg0rds/mary_ann.mp3?dl=1"; break;
            case 19: url = "https://www.dropbox.com/s/t1tnift1ujjfioz/real_piano_needed.mp3?dl=1"; break;

            case 21: url = "https://www.dropbox.com/s/zxsrjcojyssnmsw/congrats_great_job.mp3?dl=1"; break;

        }

        return url;

    }

    /**
     * Lesson thirteen table. Index 8 repeats chord_symbols from lesson eleven and 11 repeats
     * play_and_count from lesson ten; 13, 17 to 19, 23 and 25 to 27 return empty strings.
     */
    public static String getLessonThirteenUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/3qrofr31c3n2190/the_g_chord_lh.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/v8vm2l49ly5wbqc/the_construction.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/rqx3rqv4i0f6h6x/for_now.mp3?dl=1"; break;

            case 4: url = "https://www.dropbox.com/s/mhsnse1eu6fnq41/it_is_easy.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/mgqrvq4goor5z8e/because_both.mp3?dl=1"; break;

            case 6: url = "https://www.dropbox.com/s/w1i95a5co7nfhyv/practice_changing_from.mp3?dl=1"; break;
            case 7: url = "https://www.dropbox.com/s/0osxrtyzbsbc9yq/the_common_tone.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/cgalzofj7lrcp5r/chord_symbols.mp3?dl=1"; break;

            case 9: url = "https://www.dropbox.com/s/pfduxl2bg3g3smp/the_symbol_for_C.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/tu28j2b27qnvi3z/the_symbol_for_G.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/lw0w8ku29jeysdo/play_and_count.mp3?dl=1"; break;
            case 12: url = "https://www.dropbox.com/s/dhzs9ok6f4jdj3x/play_say_chord_names.mp3?dl=1"; break;

            case 14: url = "https://www.dropbox.com/s/4cn2r9t5ynzdif4/remember_when.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/rehna0b1m7ji3de/with_curved_line.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/8moouggthww1toy/hold_the_key.mp3?dl=1"; break;

            case 20: url = "https://www.dropbox.com/s/zxsrjcojyssnmsw/congrats_great_job.mp3?dl=1"; break;
            case 21: url = "https://www.dropbox.com/s/kou60l1iwu9agbs/great_job_keep.mp3?dl=1"; break;
            case 22: url = "https://www.dropbox.com/s/xnixqbyhwl93vkc/the_g_chord_RH.mp3?dl=1"; break;
            case 24: url = "https://www.dropbox.com/s/e6leguo042oqf9m/the_common_tone_G.mp3?dl=1"; break;

            case 28: url = "https://www.dropbox.com/s/ho8gb3oxeyae26y/no_detecting_hits.mp3?dl=1"; break;
            case 29: url = "https://www.dropbox.com/s/t1tnift1ujjfioz/real_piano_needed.mp3?dl=1"; break;

        }

        return url;

    }

    /**
     * Lesson fourteen table, the largest at 0 to 51. Index 3 repeats four_means_two from lesson
     * three, and 21 repeats dynamic_signs from lesson six.
     */
    public static String getLessonFourteenUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/mqhkyg198yvmswi/new_time_signature.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/r6uiu1d6mu0dhcq/three_means.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/ik8b5mq2gvg8xqv/four_means_two.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/xlus9v04g8dvx9c/a_dotted_half_note.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/h4re1qj4izciicy/plus_one_count.mp3?dl=1"; break;
            case 6: url = "https://www.dropbox.com/s/41ano18qk8nm834/count.mp3?dl=1"; break;

            case 7: url = "https://www.dropbox.com/s/3tefvrb4ttc9t04/clap_one.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/xs7ijjfqfwlakyt/clap_two.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/v6qkpf3zn63jov8/rockets.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/ho8gb3oxeyae26y/no_detecting_hits.mp3?dl=1"; break;

            case 12: url = "https://www.dropbox.com/s/wkic7e261idneam/play_rockets_again.mp3?dl=1"; break;
            case 13: url = "https://www.dropbox.com/s/fulfaxq4jfsva7h/the_rests_at.mp3?dl=1"; break;
            case 14: url = "https://www.dropbox.com/s/rzr7o0v5eysjn0m/time_to_move.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/exg1pcicscgdhsn/play_rockets_one_more.mp3?dl=1"; break;

            case 16: url = "https://www.dropbox.com/s/ty1lvsk40fellj9/the_second_line.mp3?dl=1"; break;
            case 17: url = "https://www.dropbox.com/s/4pisssf0s1a41nt/this_excellent.mp3?dl=1"; break;

            case 19: url = "https://www.dropbox.com/s/3zu71eb9g7zibmf/congrats_brother_john.mp3?dl=1"; break;
            case 20: url = "https://www.dropbox.com/s/0tgz1w81q65y1lc/reviewing_dynamics.mp3?dl=1"; break;
            case 21: url = "https://www.dropbox.com/s/lhunvfditin74ad/dynamic_signs.mp3?dl=1"; break;
            case 22: url = "https://www.dropbox.com/s/u6kp9jjzq1d1xp9/forte.mp3?dl=1"; break;
            case 23: url = "https://www.dropbox.com/s/g6suvqanyw5771u/mezzo_forte.mp3?dl=1"; break;

            case 24: url = "https://www.dropbox.com/s/c4ezh3rap1u0lsf/play_carefully_observing.mp3?dl=1"; break;
            case 25: url = "https://www.dropbox.com/s/cbziamsw7trg315/notice_that_a.mp3?dl=1"; break;
            case 26: url = "https://www.dropbox.com/s/0yiu4r4plc6nqwk/silence_for.mp3?dl=1"; break;

            case 28: url = "https://www.dropbox.com/s/w3kygq4vl9pqkof/slurs_legato_playing.mp3?dl=1"; break;
            case 29: url = "https://www.dropbox.com/s/r1y5g6aoa1cs1dk/a_slur.mp3?dl=1"; break;
            case 30: url = "https://www.dropbox.com/s/s7svbhn8vtmlk7x/slurs_mean.mp3?dl=1"; break;
            case 31: url = "https://www.dropbox.com/s/p4dr4yojw1hwpub/slurs_often_divide.mp3?dl=1"; break;
            case 32: url = "https://www.dropbox.com/s/9wpobigtup9mbh2/a_phrase_is.mp3?dl=1"; break;
            case 33: url = "https://www.dropbox.com/s/yohmw0q88ja3g0h/what_can_i_share.mp3?dl=1"; break;

            case 34: url = "https://www.dropbox.com/s/t1tnift1ujjfioz/real_piano_needed.mp3?dl=1"; break;
            case 35: url = "https://www.dropbox.com/s/ascpsp841trqyci/real_piano_needed_two.mp3?dl=1"; break;
            case 37: url = "https://www.dropbox.com/s/ih3hunypmdj6ck1/are_you_ready.mp3?dl=1"; break;

            case 39: url = "https://www.dropbox.com/s/zxsrjcojyssnmsw/congrats_great_job.mp3?dl=1"; break;

            case 40: url = "https://www.dropbox.com/s/6z7lli6xb2l33sn/day_is_done.mp3?dl=1"; break;

            case 41: url = "https://www.dropbox.com/s/2nztxt5tjywclcn/play_rh.mp3?dl=1"; break;
            case 42: url = "https://www.dropbox.com/s/pcrb7dqzdiasoa3/play_rh_again.mp3?dl=1"; break;
            case 43: url = "https://www.dropbox.com/s/10n2cd9ntp6za15/connect_the_notes.mp3?dl=1"; break;
            case 44: url = "https://www.dropbox.com/s/h2dcbri0ltxi2xn/play_with_hands_together.mp3?dl=1"; break;


            case 46: url = "https://www.dropbox.com/s/kou60l1iwu9agbs/great_job_keep.mp3?dl=1"; break;

            case 47: url = "https://www.dropbox.com/s/cumus7bwp837r9v/slurs_ties.mp3?dl=1"; break;

            case 48: url = "https://www.dropbox.com/s/j9nbxh0ubdp763e/if_notes_different.mp3?dl=1"; break;

            case 49: url = "https://www.dropbox.com/s/n1jvmrdifpp4775/if_notes_same.mp3?dl=1"; break;

            // An explicit case with an empty URL behaves like a missing case. The download loop
            // keeps the previous name, and isLessonFourteenDownloaded resolves it to dir.
            case 50: url = ""; break;

            case 51: url = "https://www.dropbox.com/s/n848ovor6i5eqmj/hold_notes.mp3?dl=1"; break;

        }

        return url;

    }

    /**
     * Lesson fifteen table. Index 14 repeats lesson two's the_fifth_finger, and 9 and 10 repeat
     * chord entries from lessons ten and eleven. Indices 13, 18, 19, 21 and 23 to 27 name files
     * that lesson sixteen also lists.
     */
    public static String getLessonFifteenUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/ryd5pw7z40jsr2t/intro_a_lh.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/zw2jxngv0l16ai4/to_find_a_lh.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/3gxarofdcect9cm/to_find_a_lh_two.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/3mvnkeem2oq0r7l/play_slowly.mp3?dl=1"; break;

            case 7: url = "https://www.dropbox.com/s/3zu71eb9g7zibmf/congrats_brother_john.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/3tzs0su939jg7u7/intro_f_major.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/4riared1e9ga7kx/the_c_major_chord.mp3?dl=1"; break;

            case 10: url = "https://www.dropbox.com/s/4f3cyfc2dksrw6j/chord_symbol_c.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/y3t28lagaf7xm3s/chord_symbol_f.mp3?dl=1"; break;

            case 13: url = "https://www.dropbox.com/s/asxtodhhdkad6rl/practice_chang.mp3?dl=1"; break;
            case 14: url = "https://www.dropbox.com/s/qbf7splve26agxz/the_fifth_finger.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/bey20sssgtai6th/the_second.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/9ypmyfrsjjl2g30/only_the_first.mp3?dl=1"; break;

            case 18: url = "https://www.dropbox.com/s/pjaqkh9juv5y9hb/warm_up_using_c.mp3?dl=1"; break;
            case 19: url = "https://www.dropbox.com/s/u4v7mfib0qej2f5/practice_slowly.mp3?dl=1"; break;

            case 21: url = "https://www.dropbox.com/s/iruoyszxztjqdpg/saints_go_marching.mp3?dl=1"; break;
            case 22: url = "https://www.dropbox.com/s/hdllve899p4zzv1/saints_go_with_rh_lh.mp3?dl=1"; break;
            case 23: url = "https://www.dropbox.com/s/t1tnift1ujjfioz/real_piano_needed.mp3?dl=1"; break;
            case 24: url = "https://www.dropbox.com/s/ascpsp841trqyci/real_piano_needed_two.mp3?dl=1"; break;
            case 25: url = "https://www.dropbox.com/s/ho8gb3oxeyae26y/no_detecting_hits.mp3?dl=1"; break;
            case 26: url = "https://www.dropbox.com/s/ih3hunypmdj6ck1/are_you_ready.mp3?dl=1"; break;
            case 27: url = "https://www.dropbox.com/s/7dbyviqpatxy7b3/lets_get_wild.mp3?dl=1"; break;

            case 30: url = "https://www.dropbox.com/s/fj78yfrw7ocsehs/incomplete_measure.mp3?dl=1"; break;
            case 31: url = "https://www.dropbox.com/s/gacfpiskgt6hehh/the_first_measure.mp3?dl=1"; break;

            case 32: url = "https://www.dropbox.com/s/8303vhofpp5awnc/the_missing_count.mp3?dl=1"; break;
            case 33: url = "https://www.dropbox.com/s/eddrhkv9pn6xmtz/when_you_repeat.mp3?dl=1"; break;
            case 34: url = "https://www.dropbox.com/s/u1viwp3qc59hqq1/when_you_play_the.mp3?dl=1"; break;

            case 35: url = "https://www.dropbox.com/s/kou60l1iwu9agbs/great_job_keep.mp3?dl=1"; break;

        }

        return url;

    }

    /**
     * Lesson sixteen table. Index 11 repeats chord_symbol_f from lesson fifteen, while 22 has a
     * file name of its own, so it is fetched even after lesson fifteen.
     */
    public static String getLessonSixteenUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/5z0d83qrnekmfcn/intro_a_rh.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/tro3sk7y80zgcgk/to_find_a_rh.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/17jqy4rx8ao3hws/shift_all.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/3mvnkeem2oq0r7l/play_slowly.mp3?dl=1"; break;

            case 7: url = "https://www.dropbox.com/s/3zu71eb9g7zibmf/congrats_brother_john.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/kou60l1iwu9agbs/great_job_keep.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/vccqiet62wv926v/c_f_chords_rh.mp3?dl=1"; break;

            case 10: url = "https://www.dropbox.com/s/4f3cyfc2dksrw6j/chord_symbol_c.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/y3t28lagaf7xm3s/chord_symbol_f.mp3?dl=1"; break;

            case 13: url = "https://www.dropbox.com/s/asxtodhhdkad6rl/practice_chang.mp3?dl=1"; break;
            case 14: url = "https://www.dropbox.com/s/be54elqa5zpco95/first_finger_plays_c.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/wckx7lcuhrvv38x/third_finger_moves.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/u4v7mfib0qej2f5/practice_slowly.mp3?dl=1"; break;

            case 18: url = "https://www.dropbox.com/s/pjaqkh9juv5y9hb/warm_up_using_c.mp3?dl=1"; break;

            case 21: url = "https://www.dropbox.com/s/iruoyszxztjqdpg/saints_go_marching.mp3?dl=1"; break;
            case 22: url = "https://www.dropbox.com/s/b97gi750jblo6w1/saints_go_with_lh_rh.mp3?dl=1"; break;
            case 23: url = "https://www.dropbox.com/s/t1tnift1ujjfioz/real_piano_needed.mp3?dl=1"; break;
            case 24: url = "https://www.dropbox.com/s/ascpsp841trqyci/real_piano_needed_two.mp3?dl=1"; break;
            case 25: url = "https://www.dropbox.com/s/ho8gb3oxeyae26y/no_detecting_hits.mp3?dl=1"; break;
            case 26: url = "https://www.dropbox.com/s/ih3hunypmdj6ck1/are_you_ready.mp3?dl=1"; break;
            case 27: url = "https://www.dropbox.com/s/7dbyviqpatxy7b3/lets_get_wild.mp3?dl=1"; break;

            case 30: url = "https://www.dropbox.com/s/1h32o36025n2izh/after_you_have.mp3?dl=1"; break;

            case 31: url = "https://www.dropbox.com/s/6a9x16vx8n76nvz/instead_of_playing.mp3?dl=1"; break;

            case 32: url = "https://www.dropbox.com/s/ae1uozohw0syvjd/youll_be_playing.mp3?dl=1"; break;

            case 33: url = "https://www.dropbox.com/s/zxsrjcojyssnmsw/congrats_great_job.mp3?dl=1"; break;

        }

        return url;

    }

    /**
     * Lesson seventeen table. Index 10 repeats the_missing_count from lesson fifteen, 13 repeats
     * play_say_chord_names from lesson thirteen, and 20 repeats play_and_count from lesson ten.
     */
    public static String getLessonSeventeenUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/eyu7mf2u2mh9dpc/the_f_major_chord_lh.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/fu4x0hp2jrqw7i8/the_notes_of_f.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/ljboj4sif8fwbpz/when_moving_from.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/h0eit52jyquurta/it_is_easier.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/kscnyxskhdfouos/this_allows.mp3?dl=1"; break;

            case 6: url = "https://www.dropbox.com/s/ovwrbpwnzpr6u8h/practice_chan.mp3?dl=1"; break;
            case 7: url = "https://www.dropbox.com/s/b5w9ht55bcc1wmg/the_common_tone_c_one.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/hpi8d06m1nwzgsx/im_gonna_lay.mp3?dl=1"; break;

            case 9: url = "https://www.dropbox.com/s/06wu5vm2dft75p0/this_piece_begins.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/8303vhofpp5awnc/the_missing_count.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/4gr9pgitt3cgbzj/notice_that_the.mp3?dl=1"; break;
            case 12: url = "https://www.dropbox.com/s/adzcqhx1iei8qje/measure_makes.mp3?dl=1"; break;
            case 13: url = "https://www.dropbox.com/s/dhzs9ok6f4jdj3x/play_say_chord_names.mp3?dl=1"; break;

            case 15: url = "https://www.dropbox.com/s/3zu71eb9g7zibmf/congrats_brother_john.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/f38r29ba3tbo8wl/the_f_major_chord_rh.mp3?dl=1"; break;

            case 19: url = "https://www.dropbox.com/s/u15z4dcwvajdom6/waltzing_chords.mp3?dl=1"; break;


            case 20: url = "https://www.dropbox.com/s/lw0w8ku29jeysdo/play_and_count.mp3?dl=1"; break;
            case 21: url = "https://www.dropbox.com/s/4b71u4og0h01pdd/play_saying.mp3?dl=1"; break;

            case 23: url = "https://www.dropbox.com/s/qdj74dbydaecbfi/keep_playing.mp3?dl=1"; break;

        }

        return url;

    }

    /**
     * Lesson eighteen table. Index 10 repeats say_the_name_of_interval from lesson seven, and 24
     * repeats keep_playing from lesson seventeen.
     */
    public static String getLessonEighteenUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/x27l62786jwwds7/g_position.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/6zalx7kzbzrbjuv/until_now.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/isfjw768q8ra8k8/now_you_will.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/f9x7d129bao9yr7/rh_on_the.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/glofmipydfhms01/lh_on_the.mp3?dl=1"; break;
            case 6: url = "https://www.dropbox.com/s/9f3j4nk4jggldis/play_say_note.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/yabxc590t05c1h8/intervals_in_g_position.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/kwlmqzcl82jrtq0/melodics_in_g_position.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/wrmmwew4v3tk063/say_the_name_of_interval.mp3?dl=1"; break;

            case 12: url = "https://www.dropbox.com/s/f2kadkm0rnzhf1i/harmonics_in_g_position.mp3?dl=1"; break;

            case 15: url = "https://www.dropbox.com/s/3zu71eb9g7zibmf/congrats_brother_john.mp3?dl=1"; break;
            case 16: url = "https://www.dropbox.com/s/y69jul037q3ged8/love_somebody.mp3?dl=1"; break;

            case 17: url = "https://www.dropbox.com/s/1mksjp9n6kkvxvf/before_playing.mp3?dl=1"; break;
            case 18: url = "https://www.dropbox.com/s/lcvd3qbbqx7ljqo/naming_each.mp3?dl=1"; break;

            case 20: url = "https://www.dropbox.com/s/npvt5elwr7q7suo/a_friend_like.mp3?dl=1"; break;

            case 24: url = "https://www.dropbox.com/s/qdj74dbydaecbfi/keep_playing.mp3?dl=1"; break;

        }

        return url;

    }

    /**
     * Lesson nineteen table. Indices 2 and 3 repeat lesson eighteen's 4 and 5, and 6 repeats
     * are_you_ready.
     */
    public static String getLessonNineteenUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/nfqm4gmu28ly5sq/writing_in_g_position.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/f9x7d129bao9yr7/rh_on_the.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/glofmipydfhms01/lh_on_the.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/86dfprlgngdaf0t/the_band_leader.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/5mjspyf30rlbajv/moderately_fast_like.mp3?dl=1"; break;
            case 6: url = "https://www.dropbox.com/s/ih3hunypmdj6ck1/are_you_ready.mp3?dl=1"; break;

            case 8: url = "https://www.dropbox.com/s/xvl60xbdpv2od8v/the_sharp_sign.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/b96inqj1671jg7g/sharp_sign_before.mp3?dl=1"; break;
            case 10: url = "https://www.dropbox.com/s/so2ny2psuuirv6x/whether_black.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/i26880jjlsoewdy/when_a_sharp.mp3?dl=1"; break;
            case 12: url = "https://www.dropbox.com/s/3gwor5buce8vcmg/it_applies.mp3?dl=1"; break;

            case 13: url = "https://www.dropbox.com/s/kcadwlod2vogxaj/find_notes_sharp.mp3?dl=1"; break;
            case 14: url = "https://www.dropbox.com/s/px8r6r52xfgf4or/money_cant_buy.mp3?dl=1"; break;

            case 17: url = "https://www.dropbox.com/s/yvx7uvtw2c88zij/writing_sharp_sign.mp3?dl=1"; break;
            case 18: url = "https://www.dropbox.com/s/bopisn1dktb4amb/its_simple.mp3?dl=1"; break;
            case 19: url = "https://www.dropbox.com/s/8s9p29ca9ze8vah/first_draw_the.mp3?dl=1"; break;

            case 20: url = "https://www.dropbox.com/s/l9o5zo3vcvdtprf/then_add_the.mp3?dl=1"; break;

            // Case 16 is written last, but the order of cases has no effect on a switch. In the
            // download loop, 15 has no case and reuses the name from 14.
            case 16: url = "https://www.dropbox.com/s/qdj74dbydaecbfi/keep_playing.mp3?dl=1"; break;

        }

        return url;

    }

    /**
     * Lesson twenty table, the last in the chain. Indices 0 and 7 return empty strings, and 26
     * repeats a file from lesson ten.
     */
    public static String getLessonTwentyUrl(final int index){

        String url = "";
        switch(index){

            case 1: url = "https://www.dropbox.com/s/wrft1zrae6oityd/fingers_agility.mp3?dl=1"; break;
            case 2: url = "https://www.dropbox.com/s/1d0beit4fqqdtfy/problem_of_developing.mp3?dl=1"; break;
            case 3: url = "https://www.dropbox.com/s/gztgc0o74lgkndb/by_this_time.mp3?dl=1"; break;
            case 4: url = "https://www.dropbox.com/s/g4qrtlykkp3f0po/some_fingers.mp3?dl=1"; break;
            case 5: url = "https://www.dropbox.com/s/vtcinsnrgo1l5f4/the_fifth_is.mp3?dl=1"; break;

            case 6: url = "https://www.dropbox.com/s/k802ub0tlwpt4qo/special_exercise.mp3?dl=1"; break;
            case 8: url = "https://www.dropbox.com/s/1dlwshy5r36j2s7/the_fourth_is.mp3?dl=1"; break;
            case 9: url = "https://www.dropbox.com/s/xcze6fo459a5ln4/fingers_by.mp3?dl=1"; break;

            case 10: url = "https://www.dropbox.com/s/laa4s02g2jleiu1/the_third.mp3?dl=1"; break;
            case 11: url = "https://www.dropbox.com/s/7fc8t0qs6kaxxkz/they_can.mp3?dl=1"; break;
            case 12: url = "https://www.dropbox.com/s/yq9ts8fpwv3pcc1/the_first.mp3?dl=1"; break;
            case 13: url = "https://www.dropbox.com/s/jnc53jct51h8quw/its_muscles.mp3?dl=1"; break;
            case 14: url = "https://www.dropbox.com/s/z7nnvmbfokddgda/but_rather.mp3?dl=1"; break;
            case 15: url = "https://www.dropbox.com/s/5v2yjfzf2cyctpc/this_makes_it.mp3?dl=1"; break;


            case 16: url = "https://www.dropbox.com/s/64iooynjk2pekod/for_playing.mp3?dl=1"; break;
            case 17: url = "https://www.dropbox.com/s/uwg1z49bmvcinbv/but_in.mp3?dl=1"; break;
            case 18: url = "https://www.dropbox.com/s/1stsu8d813ukpsd/and_is_thus.mp3?dl=1"; break;
            case 19: url = "https://www.dropbox.com/s/4f3wjxvby2itgq1/ff_illustration.mp3?dl=1"; break;
            case 20: url = "https://www.dropbox.com/s/c4jn3bhpei9vech/as_viewed.mp3?dl=1"; break;

            case 21: url = "https://www.dropbox.com/s/58l9qq49ylewo93/most_awkward.mp3?dl=1"; break;
            case 22: url = "https://www.dropbox.com/s/q2l43vgft7cfc5t/strongest_most_agile.mp3?dl=1"; break;
            case 23: url = "https://www.dropbox.com/s/eth81s7syxhfqfu/least_independent.mp3?dl=1"; break;
            case 24: url = "https://www.dropbox.com/s/vomcph6k8lhhx8b/smallest_weakest.mp3?dl=1"; break;

            case 25: url = "https://www.dropbox.com/s/jq7n0vb5h0ydlic/tendons_bringing.mp3?dl=1"; break;

            case 26: url = "https://www.dropbox.com/s/3zu71eb9g7zibmf/congrats_brother_john.mp3?dl=1"; break;

        }

        return url;

    }

    /**
     * Downloads the lesson at currentLesson behind a fresh progress dialog. When that task ends
     * without error, it moves currentLesson on and calls this method again, so one call walks the
     * remaining lessons in order. Call it on the UI thread, where AsyncTask requires execute to be
     * called and where onPreExecute builds the dialog.
     */
    public static void downloadCurrentLesson(final String dir, final Context context){



        // 21 is one past the last lesson. Once it is reached, every call only shows this toast,
        // because nothing in this class resets currentLesson.
        if(currentLesson == 21){
            Toast.makeText(context, context.getResources().getString(R.string.complete_lesson_twenty), Toast.LENGTH_LONG).show();
        }else{

            // Same per-lesson values as in startLessonDownload. Within this class, currentLesson
            // stays between 1 and 21, since it only rises by one after a lesson from 1 to 20
            // succeeds.
            if(currentLesson == 1){
                progressTotal = 40;
                fileCount = lessonOneLast;
            }else if(currentLesson == 2){
                progressTotal = 11;
                fileCount = lessonTwoLast;
            }else if(currentLesson == 3){
                progressTotal = 13;
                fileCount = lessonThreeLast;
            }else if(currentLesson == 4){
                progressTotal = 4;
                fileCount = lessonFourLast;
            }else if(currentLesson == 5){
                progressTotal = 4;
                fileCount = lessonFiveLast;
            }else if(currentLesson == 6){
                progressTotal = 21;
                fileCount = lessonSixLast;
            }else if(currentLesson == 7){
                progressTotal = 8;
                fileCount = lessonSevenLast;
            }else if(currentLesson == 8){
                progressTotal = 12;
                fileCount = lessonEightLast;
            }else if(currentLesson == 9){
                progressTotal = 7;
                fileCount = lessonNineLast;
            }else if(currentLesson == 10){
                progressTotal = 13;
                fileCount = lessonTenLast;
            }else if(currentLesson == 11){
                progressTotal = 25;
                fileCount = lessonElevenLast;
            }else if(currentLesson == 12){
                progressTotal = 10;
                fileCount = lessonTwelveLast;
            }else if(currentLesson == 13){
                progressTotal = 16;
                fileCount = lessonThirteenLast;
            }else if(currentLesson == 14){
                progressTotal = 37;
                fileCount = lessonFourteenLast;
            }else if(currentLesson == 15){
                progressTotal = 19;
                fileCount = lessonFifteenLast;
            }else if(currentLesson == 16){
                progressTotal = 9;
                fileCount = lessonSixteenLast;
            }else if(currentLesson == 17){
                progressTotal = 15;
                fileCount = lessonSeventeenLast;
            }else if(currentLesson == 18){
                progressTotal = 12;
                fileCount = lessonEighteenLast;
            }else if(currentLesson == 19){
                progressTotal = 14;
                fileCount = lessonNineteenLast;
            }else if(currentLesson == 20){
                progressTotal = 24;
                fileCount = lessonTwentyLast;
            }

            // Copied so that a later download changing the statics does not move this task's bound.
            final int lessonFileCount = fileCount;
            // One step of the chain: doInBackground fetches the missing files, and onPostExecute
            // uses the result to decide whether to advance.
            lessonDownloadTask = new AsyncTask<String, Integer, String>() {

                @Override
                protected void onPreExecute() {

                    // A failure to create or show the dialog is only printed, and the download
                    // still goes ahead. progressDialog then holds whatever the failed attempt
                    // left, and onProgressUpdate and onPostExecute use that.
                    try{

                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage((context.getResources().getString(R.string.lesson)) + " " + currentLesson + "... 0%... " + (context.getResources().getString(R.string.just_a_moment)));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }
                @Override
                protected String doInBackground(String... params) {

                    Uri uri;
                    File rootDir = null;

                    rootDir = new File(dir);
                    if(rootDir != null && !rootDir.exists()){
                        rootDir.mkdirs();
                    }
                    downloadDir = rootDir;

                    String url = "";
                    String fileNameSegment = "";
                    try{
                        for(int i = 0;i <= lessonFileCount && !isCancelled();i++){

                            currentIndex = i;

                            // currentLesson is read on the worker thread on every pass. Within
                            // this class it only changes in onPostExecute, after this loop has
                            // ended, so it keeps one value for the whole loop.
                            if(currentLesson == 1){

                                url = getLessonOneUrl(i);

                            }else if(currentLesson == 2){

                                url = getLessonTwoUrl(i);

                            }else if(currentLesson == 3){

                                url = getLessonThreeUrl(i);

                            }else if(currentLesson == 4){

                                url = getLessonFourUrl(i);

                            }else if(currentLesson == 5){

                                url = getLessonFiveUrl(i);

                            }else if(currentLesson == 6){

                                url = getLessonSixUrl(i);

                            }else if(currentLesson == 7){

                                url = getLessonSevenUrl(i);

                            }else if(currentLesson == 8){

                                url = getLessonEightUrl(i);

                            }else if(currentLesson == 9){

                                url = getLessonNineUrl(i);

                            }else if(currentLesson == 10){

                                url = getLessonTenUrl(i);

                            }else if(currentLesson == 11){

                                url = getLessonElevenUrl(i);

                            }else if(currentLesson == 12){

                                url = getLessonTwelveUrl(i);

                            }else if(currentLesson == 13){

                                url = getLessonThirteenUrl(i);

                            }else if(currentLesson == 14){

                                url = getLessonFourteenUrl(i);

                            }else if(currentLesson == 15){

                                url = getLessonFifteenUrl(i);

                            }else if(currentLesson == 16){

                                url = getLessonSixteenUrl(i);

                            }else if(currentLesson == 17){

                                url = getLessonSeventeenUrl(i);

                            }else if(currentLesson == 18){

                                url = getLessonEighteenUrl(i);

                            }else if(currentLesson == 19){

                                url = getLessonNineteenUrl(i);

                            }else if(currentLesson == 20){

                                url = getLessonTwentyUrl(i);
                            }


                            // Same naming rule as the other loops: an empty URL keeps the previous
                            // name, so the gaps in a lesson table cost no network calls.
                            if(url.contains(".com/s")){
                                uri = Uri.parse(url);
                                fileNameSegment = uri.getLastPathSegment();
                            }


                            File file = new File(dir + "/" + fileNameSegment);

                            // Files already saved in dir under the same name are skipped here,
                            // whether an earlier lesson, startLessonDownload or the main-track
                            // download wrote them.
                            if (file == null || !file.exists()) {


                                URL ul = new URL(FileHost.resolve(url));
                                URLConnection conexion = ul.openConnection();
                                conexion.connect();
                                int lenghtOfFile = conexion.getContentLength();

                                InputStream input = null;
                                OutputStream output = null;
                                boolean saved = false;
                                try{
                                input = new BufferedInputStream(ul.openStream());
                                output = new FileOutputStream(dir + "/" + fileNameSegment);

                                byte data[] = new byte[1024];

                                long total = 0;

                                int count = 0;
                                while ((count = input.read(data)) != -1) {
                                    total += count;

                                    // publishing the progress....
                                    if(lenghtOfFile > 0){
                                        // Same byte percentage as in startLessonDownload; with
                                        // 3000 of 4000 bytes read, it posts 75.
                                        int pctDownloded = (int)((total*100)/lenghtOfFile);
                                        publishProgress(pctDownloded);
                                    }

                                    output.write(data, 0, count);
                                }

                                output.flush();
                                output.close();
                                input.close();
                                saved = true;
                                }finally{
                                    closeQuietly(output);
                                    closeQuietly(input);
                                    // On success saved is true and the file stays. Otherwise the
                                    // file is removed before the exception reaches the catch, so a
                                    // retry fetches it again.
                                    if(!saved){
                                        file.delete();
                                    }
                                }


                            }


                        }


                    }catch(Exception e){

                        e.printStackTrace();
                        // A non-null result is what tells onPostExecute that this lesson failed.
                        return "failed";

                    }




                    return null;
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                    // Same split as in the other lesson task: the bar follows the current file's
                    // bytes, and the text follows the index within the lesson.
                    progressDialog.setProgress(values[0]);

                    // For lesson fourteen, progressTotal 37 and currentIndex 20 give 54. From
                    // index 37 up to the last index, 51, the text shows the completing message.
                    percent = percentOf(currentIndex, progressTotal);
                    if(percent == 100){
                        progressDialog.setMessage((context.getResources().getString(R.string.completing)) + " " + (context.getResources().getString(R.string.lesson)) + " " + currentLesson + ".. " + (context.getResources().getString(R.string.just_a_moment)));
                    }else{
                        progressDialog.setMessage((context.getResources().getString(R.string.lesson))+ " " + currentLesson + ".. " + percent + "%... " + (context.getResources().getString(R.string.just_a_moment)));
                    }




                }

                @Override
                protected void onCancelled() {
                    // On cancellation, this task neither dismisses the dialog nor advances the
                    // lesson; cancelDownloads takes care of the dialog.
                    super.onCancelled();
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // Dismissed before the next step builds its own dialog in onPreExecute.
                    progressDialog.dismiss();
                    if(lessonDownloadTask != null && lessonDownloadTask.getStatus() == Status.RUNNING){
                        lessonDownloadTask.cancel(true);
                    }

                    // A lesson whose loop ended on an exception stops the chain here, so a later
                    // call retries it.
                    if(result != null){
                        return;
                    }

                    // continue with the next lesson
                    currentLesson++;

                    // The recursion through onPostExecute runs the lessons strictly one after
                    // another. Each lesson starts only when the previous task has finished its
                    // loop, and the chain stops at a failed lesson or at the currentLesson == 21
                    // branch.
                    downloadCurrentLesson(dir, context);
                }
            };

            // Same executor choice as the other tasks. Each step of the chain needs a new task
            // object, because an AsyncTask instance can be executed only once.
            if(Build.VERSION.SDK_INT >= 11){
                lessonDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                lessonDownloadTask.execute("");
            }

        }


    }

}
