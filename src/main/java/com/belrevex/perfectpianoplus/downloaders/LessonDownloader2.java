/*
 * Fetches lesson audio and song files from fixed URL tables into a caller-given folder and reports
 * which of them are already on disk. Each table is a getXUrl(index) switch that returns an empty
 * string for any index without a case, and the download loops walk indexes 0 through the matching
 * xLast bound, inclusive, fetching only names not yet in the folder. downloadGroup and
 * downloadLesson show a progress dialog and write each file under a .part name that is renamed
 * when the copy ends, while downloadTutorials, downloadCategory and downloadExtras show nothing,
 * write straight to the final name and delete it if the copy fails. downloadLesson starts at the
 * static currentLesson, and each run that ends without an exception starts the next lesson from
 * onPostExecute until 21 is reached. All isXDownloaded checks except isTutorialDownloaded walk the
 * same tables as the downloads, and cancelDownloads stops running group and lesson tasks.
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
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads lesson files into a folder given by the caller on AsyncTasks and checks which of them
 * are present. All state is static: the tasks, the dialog and the counters are shared by every
 * call, but each group or lesson download copies its bound and divisor and keeps its own dialog
 * when it starts. A file
 * is identified only by the last segment of its URL path, so two URLs ending in the same name
 * share one file on disk.
 */
public class LessonDownloader2 {
  
  /**
   * Holds the dialog of whichever group or lesson task ran onPreExecute most recently; each such
   * task overwrites it, and cancelDownloads dismisses only the dialog held here, not earlier ones
   * that older tasks still keep in their own field.
   */
  static ProgressDialog progressDialog;
  
  /**
   * Points to the task made by the latest downloadLesson call, including calls made by the lesson
   * chain itself; cancelDownloads and the lesson task's finishDownload both read it.
   */
  public static AsyncTask<String, Integer, String> lessonTask;
  /**
   * Replaced on every downloadGroup call, so an earlier group task that is still running can no
   * longer be reached through this field, and cancelDownloads will not see it.
   */
  public static AsyncTask<String, Integer, String> groupTask;
  /**
   * The tutorial task here and the category and extras tasks below are stored, but cancelDownloads
   * checks only groupTask and lessonTask, so these three are not cancelled by it.
   */
  public static AsyncTask<String, Integer, String> tutorialTask;
  public static AsyncTask<String, Integer, String> categoryTask;
  public static AsyncTask<String, Integer, String> extrasTask;
  
  /**
   * Set to the folder by every runDownload before its loop starts; with several tasks running at
   * once it holds whichever folder was set last.
   */
  static File targetDir;
  
  /**
   * Inclusive upper index used for group 1 by downloadGroup, downloadLesson and
   * isGroup1Downloaded; it equals the last case of getGroup1Url, so raising it without adding
   * cases only adds indexes that return an empty string.
   */
  public static int group1Last = 42;
  /**
   * getGroup2Url has no case above 17, so with this bound of 20 the indexes 18 to 20 return an
   * empty string and fetch nothing.
   */
  public static int group2Last = 20;
  public static int group3Last = 17;
  public static int group4Last = 15;
  public static int group5Last = 25;
  public static int group6Last = 26;
  public static int group7Last = 15;
  public static int group8Last = 20;
  public static int group9Last = 13;
  public static int group10Last = 22;
  public static int group11Last = 31;
  public static int group12Last = 21;
  public static int group13Last = 29;
  /**
   * Group 14 has the widest range, 0 to 51, and seven of those indexes (0, 11, 18, 27, 36, 38 and
   * 45) have no case in getGroup14Url.
   */
  public static int group14Last = 51;
  public static int group15Last = 35;
  public static int group16Last = 33;
  public static int group17Last = 23;
  public static int group18Last = 24;
  public static int group19Last = 20;
  public static int group20Last = 26;
  /**
   * Used with two meanings: as the inclusive last index for downloadTutorials, whose table has
   * cases up to 72, and as the minimum number of folder entries in isTutorialDownloaded.
   */
  public static int tutorialLast = 72;
  /**
   * getCategoryUrl has a case for every index from 0 to 12, so the category loops try 13 URLs.
   */
  public static int categoryLast = 12;
  /**
   * getExtrasUrl fills every index from 0 to 16, giving 17 URLs.
   */
  public static int extrasLast = 16;
  
  /**
   * Lesson number the next downloadLesson call will fetch; it starts at 1, rises by one only after
   * a lesson run returns null, and at 21 downloadLesson shows a message and starts no task.
   */
  static int currentLesson = 1;
  /**
   * Index the running group or lesson loop has reached; the worker thread writes it before each
   * lookup and onProgressUpdate reads it on the UI thread to build the text percentage, and both
   * kinds of task write this same field.
   */
  static int currentIndex;
  
  /**
   * Set by downloadGroup and downloadLesson before their task starts, which copy them for the
   * running task. A second download started meanwhile overwrites these fields but not the copies.
   */
  static int totalCount;
  /**
   * Inclusive last index for the download about to start, taken from the matching groupNLast
   * field.
   */
  static int lastIndex;
  /**
   * Text percentage last computed by a group or lesson dialog update, from percentOf, so in the
   * range 0 to 100 once set.
   */
  static int percent;
  
  /**
   * Starts a background task that fetches the missing files of one group, 1 to 20, into dir while
   * a dialog shows progress; context supplies the dialog and its strings, and the call returns at
   * once without waiting for the task.
   */
  public static void downloadGroup(final int group, final String dir, final Context context) {
    
    // Picks the percentage divisor and the last index for the group; a group outside 1 to 20
    // matches no branch, so both statics keep what the previous downloadGroup or downloadLesson
    // call left, 0 before any call, and the URL lookup below matches no branch either.
    if (group == 1) {
      // Divisor for the dialog text only, not the loop bound: group 1 has 40 URLs in getGroup1Url,
      // the same as this value, while lastIndex reaches 42 because indexes 7, 34 and 35 have none.
      totalCount = 40;
      lastIndex = group1Last;
    }
    else if (group == 2) {
      totalCount = 11;
      lastIndex = group2Last;
    }
    else if (group == 3) {
      totalCount = 13;
      lastIndex = group3Last;
    }
    else if (group == 4) {
      // Group 4 divides by 4 although its indexes run to 15, so 4 * 100 / 4 = 100 and the text
      // reads the completing message from index 4 on; percentOf's cap holds it there through index
      // 15.
      totalCount = 4;
      lastIndex = group4Last;
    }
    else if (group == 5) {
      totalCount = 4;
      lastIndex = group5Last;
    }
    else if (group == 6) {
      totalCount = 21;
      lastIndex = group6Last;
    }
    else if (group == 7) {
      totalCount = 8;
      lastIndex = group7Last;
    }
    else if (group == 8) {
      totalCount = 12;
      lastIndex = group8Last;
    }
    else if (group == 9) {
      totalCount = 7;
      lastIndex = group9Last;
    }
    else if (group == 10) {
      totalCount = 13;
      lastIndex = group10Last;
    }
    else if (group == 11) {
      totalCount = 25;
      lastIndex = group11Last;
    }
    else if (group == 12) {
      totalCount = 10;
      lastIndex = group12Last;
    }
    else if (group == 13) {
      totalCount = 16;
      lastIndex = group13Last;
    }
    else if (group == 14) {
      // Group 14 divides by 37 over indexes 0 to 51: at index 20 the text shows 2000 / 37 = 54
      // percent, and from index 37 on it shows the completing message.
      totalCount = 37;
      lastIndex = group14Last;
    }
    else if (group == 15) {
      totalCount = 19;
      lastIndex = group15Last;
    }
    else if (group == 16) {
      totalCount = 9;
      lastIndex = group16Last;
    }
    else if (group == 17) {
      totalCount = 15;
      lastIndex = group17Last;
    }
    else if (group == 18) {
      totalCount = 12;
      lastIndex = group18Last;
    }
    else if (group == 19) {
      totalCount = 14;
      lastIndex = group19Last;
    }
    else if (group == 20) {
      totalCount = 24;
      lastIndex = group20Last;
    }

    // Copied so that a later download changing the statics does not move this task's bound.
    final int groupLastIndex = lastIndex;
    // Both copies are captured by the anonymous task below and read from its worker and UI
    // callbacks.
    final int groupTotalCount = totalCount;
    // The new task is stored in the static groupTask before it runs, so cancelDownloads can reach
    // it as soon as execution is requested.
    groupTask = new AsyncTask<String, Integer, String>() {

      // The dialog this task created, so its updates and dismissal stay with it.
      ProgressDialog dialog;

      // Runs on the UI thread before the worker starts, so the dialog is showing before the first
      // file is requested.
      @Override
      protected void onPreExecute() {
        
        // progressDialog is one static shared by all tasks. A later downloadGroup or
        // downloadLesson replaces it, while this task keeps driving its own dialog.
        progressDialog = new ProgressDialog(context);
        dialog = progressDialog;
        // Starts at 0 percent; later text comes from onProgressUpdate, which runs only while a
        // fetched file with a positive reported length is streaming.
        progressDialog.setMessage("0%... " + context.getResources().getString(R.string.just_a_moment));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // setCancelable(true) lets the back key close the dialog, while the next line keeps
        // touches outside it from doing so.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
      }

      @Override
      protected String doInBackground(String... args) {
        
        // Runs on the worker thread; the arguments handed to execute are passed on but never read
        // by runDownload.
        return runDownload(args);
      }
      
      // Creates dir if needed, then walks indexes 0 to groupLastIndex and fetches each file whose
      // name is not yet in dir. Each file is written under a temporary name and renamed when done.
      protected String runDownload(String... args) {
        
        File target = null;
        
        // dir is a plain path string; mkdirs creates the folder and any missing parents before any
        // file is written into it.
        File file = new File(dir);
        if (file != null && !file.exists()) {
          file.mkdirs();
        }
        
        targetDir = file;
        
        // Because fileName lives outside the loop, an index with no URL keeps the name from the
        // previous index, so that iteration looks up a file that already exists and fetches
        // nothing.
        String fileName = "";
        String maUrl = "";

        try {

          // groupLastIndex was copied when this download started and the bound is inclusive.
          for (int i = 0; i <= groupLastIndex && !isCancelled(); i++) {

            // Recorded before the lookup so onProgressUpdate can turn it into the group-wide
            // percentage while this index's file streams.
            currentIndex = i;
            
            // group is fixed for the task's lifetime, so each iteration calls the same getter; a
            // group outside 1 to 20 matches none and maUrl stays the empty string it started as.
            if (group == 1) maUrl = getGroup1Url(i);
            else if (group == 2) maUrl = getGroup2Url(i);
            else if (group == 3) maUrl = getGroup3Url(i);
            else if (group == 4) maUrl = getGroup4Url(i);
            else if (group == 5) maUrl = getGroup5Url(i);
            else if (group == 6) maUrl = getGroup6Url(i);
            else if (group == 7) maUrl = getGroup7Url(i);
            else if (group == 8) maUrl = getGroup8Url(i);
            else if (group == 9) maUrl = getGroup9Url(i);
            else if (group == 10) maUrl = getGroup10Url(i);
            else if (group == 11) maUrl = getGroup11Url(i);
            else if (group == 12) maUrl = getGroup12Url(i);
            else if (group == 13) maUrl = getGroup13Url(i);
            else if (group == 14) maUrl = getGroup14Url(i);
            else if (group == 15) maUrl = getGroup15Url(i);
            else if (group == 16) maUrl = getGroup16Url(i);
            else if (group == 17) maUrl = getGroup17Url(i);
            else if (group == 18) maUrl = getGroup18Url(i);
            else if (group == 19) maUrl = getGroup19Url(i);
            else if (group == 20) maUrl = getGroup20Url(i);

            // Only a URL carrying the host marker gives a new name; the empty string from a
            // missing case fails the test and the previous name stays in use.
            if (maUrl.contains(".com/s")) {
              // getLastPathSegment leaves out the query, so a URL whose path ends in
              // /lesson_one.mp3 followed by a query yields lesson_one.mp3; earlier path segments
              // play no part in the name.
              fileName = Uri.parse(maUrl).getLastPathSegment();
            }

            // Worked example: at index 0 of group 2 there is no case, fileName is still empty, and
            // the path is dir followed by a slash, which File treats as dir itself, so the
            // existence test passes and nothing is fetched.
            target = new File(dir + "/" + fileName);
            // A file already present under this name is kept as is and the index is passed over;
            // since finished files carry their final names and unfinished ones only .part names, a
            // stopped group resumes at file granularity on the next call.
            if (target == null || !target.exists()) {

              // The stored URL goes through FileHost.resolve before it is opened; the string it
              // returns is what gets requested, not the table entry itself.
              URL url = new URL(FileHost.resolve(maUrl));
              URLConnection conn = url.openConnection();
              conn.connect();

              // getContentLength() is -1 when the server sends no length and 0 for an empty body.
              // Progress is published only when the length is positive.
              int lenghtOfFile = conn.getContentLength();

              // URL.openStream() makes its own connection, so the bytes read here come from a
              // second request, separate from the one whose length was read above.
              InputStream input = new BufferedInputStream(url.openStream());
              // Written under a temporary name and renamed once complete, so an interrupted copy
              // never sits under the final name.
              File partial = new File(dir + "/" + fileName + ".part");
              OutputStream output = null;
              try {
                // FileOutputStream truncates an existing file, so a .part left by a cancelled or
                // failed earlier run is written again from byte 0 rather than appended to.
                output = new FileOutputStream(partial);

                // Reads up to 1024 bytes at a time; read may return fewer, and count holds how
                // many arrived.
                byte data[] = new byte[1024];
                long total = 0;
                int count;

                // read returns -1 only at end of stream; a network failure throws instead and
                // reaches the catch below after the finally blocks close both streams.
                while ((count = input.read(data)) != -1) {
                  total += count;
                  // total is a long so total * 100 is computed in 64 bits: for a 30,000,000-byte
                  // file, 30,000,000 * 100 = 3,000,000,000 would pass the int limit of
                  // 2,147,483,647, and halfway through it 15,000,000 * 100 / 30,000,000 gives 50.
                  if (lenghtOfFile > 0) publishProgress((int) (total * 100 / lenghtOfFile));
                  output.write(data, 0, count);
                }

                output.flush();
              } finally {
                // The nested finally closes input even when closing output throws, so both streams
                // are released on every path out of the copy.
                try {
                  if (output != null) output.close();
                } finally {
                  input.close();
                }
              }
              // renameTo reports failure by returning false rather than throwing, so the false is
              // turned into an IOException; it then ends the loop like any other error and the
              // .part file stays for the next run to overwrite.
              if (!partial.renameTo(target)) {
                throw new IOException("Could not rename " + partial);
              }
            }
          }
        } catch (Exception e) {
          // Any exception ends the loop for the rest of the group. Later indexes are not tried on
          // this run, and onPostExecute runs with a non-null result.
          e.printStackTrace();
          // The exception text becomes the result, which finishDownload only tests against null.
          return e.toString();
        }
        
        // null means the loop reached its bound, or stopped at an isCancelled test, without an
        // exception; after a cancel, onPostExecute is not called at all.
        return null;
      }
      
      // Runs on the UI thread once per publishProgress call; the bar and the text show two
      // different measures of progress.
      protected void onProgressUpdate(Integer... progress) {
                
        // The bar shows how much of the current file has arrived, as the per-file percent from the
        // copy loop.
        dialog.setProgress(progress[0]);
        
        // The text shows progress through the group instead: for group 6, divisor 21, index 10
        // gives 1000 / 21 = 47 percent, and indexes 21 to 26 give the completing message.
        percent = percentOf(currentIndex, groupTotalCount);
        // percent is exactly 100 for every index at or beyond the divisor, because percentOf holds
        // larger values at 100.
        if (percent == 100) dialog.setMessage(context.getResources().getString(R.string.completing) 
            + ". " + context.getResources().getString(R.string.just_a_moment));
        else dialog.setMessage(percent + "%... " + context.getResources().getString(R.string.just_a_moment));
      }
      
      @Override
      protected void onCancelled() {
        
        // After a cancel, AsyncTask calls this instead of onPostExecute, so a cancelled group
        // neither dismisses its own dialog here nor resets the flags; cancelDownloads closes the
        // dialog held in progressDialog.
        super.onCancelled();
      }

      @Override
      protected void onPostExecute(String result) {
        
        // Runs on the UI thread with the string returned by runDownload.
        finishDownload(result);
      }

      // Runs after every uncancelled run, whether or not every file arrived, because runDownload
      // catches all exceptions. The result is null only when no exception ended the run.
      protected void finishDownload(String result) {
        
        super.onPostExecute(result);
       
        // Closes the dialog this task created.
        dialog.dismiss();
        
        // The missing-file flags are cleared only when no exception ended the run.
        if (result != null) return;
        // These three statics in other classes are set to false after a group run that ended with
        // no exception, including runs where every file was already present and nothing was
        // fetched.
        LessonPartTwoScene.isPracticeMode = false;
        LessonScreen2.audioMissing = false;
        LessonPartThreeScene.fileMissing = false;
      }

    };

    // On API 11 and above the task runs on the shared thread pool, so it can run alongside a
    // lesson or other download task; below 11 plain execute is used, and the argument given is
    // never read.
    if (Build.VERSION.SDK_INT >= 11) groupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    else groupTask.execute("");
  }

  /**
   * Turns an index into a whole percentage of contentCount, rounded down and capped at 100;
   * contentCount must not be zero, and every branch in downloadGroup and downloadLesson sets at
   * least 4.
   */
  private static int percentOf(int currentCount, int contentCount) {
    
    // Integer division rounds down: 7 * 100 / 13 = 53, and 41 * 100 / 40 = 102 before the cap.
    int returnValue = (currentCount * 100) / contentCount;
    // Values over 100 appear whenever the index passes the divisor, as for group 1 at indexes 41
    // and 42, and are held at 100.
    if (returnValue <= 100) return returnValue;
    else return 100;
  }
  
  /**
   * Fetches the tutorial table into dir on a background task with no dialog and no progress
   * updates; files already present are kept, and the call returns at once.
   */
  public static void downloadTutorials(final String dir) {
    
    tutorialTask = new AsyncTask<String, Integer, String>() {

      @Override
      protected String doInBackground(String... params) {
        
        return runDownload(params);
      }
      
      // The loop condition has no isCancelled test, so the walk runs to tutorialLast or to the
      // first exception.
      protected String runDownload(String...args) {
        
        String fileName = "";
        String maUrl = "";
        
        // Creates the folder with parents if it is missing, before any file is written into it.
        File file = new File(dir);
        if (file != null && !file.exists()) {
          file.mkdirs();
        }
        
        targetDir = file;
        
        File target = null;
        
        try {
          // tutorialLast is read on each test rather than copied, so a change to it during the run
          // moves this loop's end.
          for (int i = 0; i <= tutorialLast; i++) {

            // Indexes 7, 34 and 35 have no case and return an empty string, so the previous
            // index's name is reused and found present.
            maUrl = getTutorialUrl(i);
            if (maUrl.contains(".com/s")) {
              fileName = Uri.parse(maUrl).getLastPathSegment();
            }

            // Repeated entries, such as index 45 repeating index 23, map to the same name and are
            // fetched once; the later visit finds the file and skips it.
            target = new File(dir + "/" + fileName);
            if (target == null || !target.exists()) {

              // As in downloadGroup, the address requested is whatever FileHost.resolve returns
              // for the table entry.
              URL url = new URL(FileHost.resolve(maUrl));
              URLConnection conn = url.openConnection();
              conn.connect();

              conn.getContentLength();

              // openStream starts its own request, apart from the connection opened above.
              InputStream input = new BufferedInputStream(url.openStream());
              OutputStream output = null;
              boolean saved = false;
              try {
                // Bytes go straight to the final name; the finally below deletes that file if the
                // copy did not finish.
                output = new FileOutputStream(dir + "/" + fileName);

                byte data[] = new byte[1024];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                  total += count;
                  output.write(data, 0, count);
                }

                output.flush();
                // Set only after the last write and the flush succeed, so any exception from
                // opening, reading or writing leaves it false.
                saved = true;
              } finally {
                try {
                  if (output != null) output.close();
                } finally {
                  // The incomplete file is deleted before input is closed, so the next run's
                  // existence test sees it as missing and fetches it again.
                  if (!saved) target.delete();
                  input.close();
                }
              }
            }
          }
        } catch (Exception e) {
          // The stack trace is printed and the rest of the table waits for another call;
          // runDownload still returns null, so onPostExecute receives null whether or not every
          // file arrived.
          e.printStackTrace();
        }
        
        return null;
      }
      
      @Override
      protected void onCancelled() {
        
        // Called in place of onPostExecute after a cancel; it adds nothing to the default
        // behaviour.
        super.onCancelled();
      }

      @Override
      protected void onPostExecute(String result) {
        
        // finishDownload only calls the default onPostExecute, so a finished tutorial run changes
        // no state and shows nothing.
        finishDownload(result);
      }

      protected void finishDownload(String result) {
        
        super.onPostExecute(result);
      }
    };

    // Same executor choice as downloadGroup: the shared thread pool on API 11 and above, plain
    // execute below.
    if (Build.VERSION.SDK_INT >= 11) tutorialTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    else tutorialTask.execute("");
  }
  
  /**
   * Fetches the 13 category files, indexes 0 to 12, into dir with the same silent, write-in-place
   * pattern as downloadTutorials.
   */
  public static void downloadCategory(final String dir) {
    
    categoryTask = new AsyncTask<String, Integer, String>() {

      @Override
      protected String doInBackground(String... params) {
        
        return runDownload(params);
      }
      
      protected String runDownload(String...args) {
        
        String fileName = "";
        String maUrl = "";
        
        File file = new File(dir);
        if (file != null && !file.exists()) {
          file.mkdirs();
        }
        
        targetDir = file;
        
        File target = null;
        
        try {
          // Every index has a URL here, so the name changes on each pass and no iteration relies
          // on reusing the previous name.
          for (int i = 0; i <= categoryLast; i++) {

            maUrl = getCategoryUrl(i);
            
            if (maUrl.contains(".com/s")) {
              fileName = Uri.parse(maUrl).getLastPathSegment();
            }

            target = new File(dir + "/" + fileName);
            if (target == null || !target.exists()) {

              URL url = new URL(FileHost.resolve(maUrl));
              URLConnection conn = url.openConnection();
              conn.connect();

              conn.getContentLength();

              InputStream input = new BufferedInputStream(url.openStream());
              OutputStream output = null;
              boolean saved = false;
              try {
                // The final file is the output; a failed copy is removed in the finally below.
                output = new FileOutputStream(dir + "/" + fileName);

                byte data[] = new byte[1024];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                  total += count;
                  output.write(data, 0, count);
                }

                output.flush();
                // As in downloadTutorials, the flag turns true only once the copy and flush are
                // done, and the file is deleted otherwise.
                saved = true;
              } finally {
                try {
                  if (output != null) output.close();
                } finally {
                  if (!saved) target.delete();
                  input.close();
                }
              }
            }
          }
        } catch (Exception e) {
          // The first failure ends the loop; the remaining category files wait for another call,
          // which skips those already present.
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
        
        // Only the default onPostExecute runs, so a finished category run leaves no visible trace.
        finishDownload(result);
      }

      protected void finishDownload(String result) {
        
        super.onPostExecute(result);
      }
    };

    // Same executor choice as the other downloads.
    if (Build.VERSION.SDK_INT >= 11) categoryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    else categoryTask.execute("");
  }
  
  /**
   * Fetches the 17 extras files, indexes 0 to 16, into dir with no dialog, writing each under its
   * final name and deleting it if the copy fails.
   */
  public static void downloadExtras(final String dir) {
    
    extrasTask = new AsyncTask<String, Integer, String>() {
      
      @Override
      protected String doInBackground(String... params) {
        
        return runDownload(params);
      }
      
      protected String runDownload(String...args) {
        
        String fileName = "";
        String maUrl = "";
        
        File file = new File(dir);
        if (file != null && !file.exists()) {
          file.mkdirs();
        }
        
        targetDir = file;
        
        File target = null;
        
        try {
          // extrasLast is read on each pass rather than copied, as in the other silent downloads.
          for (int i = 0; i <= extrasLast; i++) {

            // getExtrasUrl has a case for every index up to 16, so each pass looks up a fresh
            // name.
            maUrl = getExtrasUrl(i);
            
            if (maUrl.contains(".com/s")) {
              fileName = Uri.parse(maUrl).getLastPathSegment();
            }

            target = new File(dir + "/" + fileName);
            if (target == null || !target.exists()) {

              URL url = new URL(FileHost.resolve(maUrl));
              URLConnection conn = url.openConnection();
              conn.connect();

              conn.getContentLength();

              InputStream input = new BufferedInputStream(url.openStream());
              OutputStream output = null;
              boolean saved = false;
              try {
                output = new FileOutputStream(dir + "/" + fileName);

                byte data[] = new byte[1024];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                  total += count;
                  output.write(data, 0, count);
                }

                output.flush();
                saved = true;
              } finally {
                try {
                  if (output != null) output.close();
                } finally {
                  // A file whose copy did not finish is removed, so a later call sees it as
                  // missing.
                  if (!saved) target.delete();
                  input.close();
                }
              }
            }
          }
        } catch (Exception e) {
          // The first exception ends the walk and runDownload still returns null.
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
        
        finishDownload(result);
      }

      protected void finishDownload(String result) {
        
        super.onPostExecute(result);
      }
    };

    // Same executor choice as the other downloads.
    if (Build.VERSION.SDK_INT >= 11) extrasTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    else extrasTask.execute("");
  }
  
  /**
   * Stops the group and lesson downloads that are running and closes the latest dialog; tasks
   * still PENDING or already FINISHED are left alone.
   */
  public static void cancelDownloads() {
    
    // cancel(true) also interrupts the worker thread; the loop stops at its next isCancelled test,
    // and AsyncTask calls onCancelled instead of onPostExecute, so the group flags stay as they
    // were.
    if (groupTask != null && groupTask.getStatus() == AsyncTask.Status.RUNNING) {
      groupTask.cancel(true);
    }
    
    // A cancelled lesson never reaches onPostExecute, so currentLesson is not advanced and no next
    // lesson starts; a later downloadLesson call resumes at the same lesson and skips files
    // already saved.
    if (lessonTask != null && lessonTask.getStatus() == AsyncTask.Status.RUNNING) {
      lessonTask.cancel(true);
    }
    
    // Only the dialog in progressDialog is dismissed, the one created by the last group or lesson
    // task; an older task's dialog stays open unless that task's own finishDownload closes it.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }
  
  /**
   * Reports whether every group 1 file named in getGroup1Url exists in dir; it creates dir if
   * missing, so checking an absent folder leaves an empty folder behind and returns false at index
   * 0.
   */
  public static boolean isGroup1Downloaded(final String dir) {
    
    File target = null;
    
    File file = new File(dir);
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    // Stops at the first missing name, so it checks every index up to group1Last only when all
    // files are present.
    for (int i = 0; i <= group1Last; i++) {

      // These three indexes are passed over before lookup; getGroup1Url has no case for them
      // either, so they would give an empty string anyway.
      if (i == 7 || i == 34 || i == 35) continue;

      maUrl = getGroup1Url(i);

      // Empty entries never reach the existence test here, unlike in the download loops, where
      // they reuse the previous name.
      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        // Only existence is tested, not length or contents; a file saved by another group or by
        // the tutorials under the same name counts as present.
        if (target == null || !target.exists()) {
          // Returns false at the first absent file.
          return isDownloaded;
        }
      }
    }
    // Reached only when every name in the walked range was found.
    return true;
  }
  
  /**
   * Same check for group 2: indexes 0 and 18 to 20 give empty strings and fail the marker test,
   * and 13 and 14 are skipped before lookup.
   */
  public static boolean isGroup2Downloaded(final String dir) {
    
    File target = null;
    
    File file = new File(dir);
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group2Last; i++) {

      // getGroup2Url has no case for 13 or 14 either, so skipping them leaves the result
      // unchanged.
      if (i == 13 || i == 14) continue;
      
      maUrl = getGroup2Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 3 check over indexes 0 to 17; index 0 has no case, and 12 and 13 are skipped before
   * lookup, matching the gap in getGroup3Url.
   */
  public static boolean isGroup3Downloaded(final String dir) {
    
    File target = null;
    
    File file = new File(dir);
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group3Last; i++) {

      // getGroup3Url jumps from case 11 to case 14, so these two indexes would give empty strings
      // anyway.
      if (i == 12 || i == 13) continue;
      
      maUrl = getGroup3Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 4 check over indexes 0 to 15, of which seven have URLs: 1, 2, 3, 5, 7, 8 and 15. The
   * names at 1, 2 and 3 are also in group 3's table, so files saved by a group 3 download into the
   * same folder satisfy them.
   */
  public static boolean isGroup4Downloaded(final String dir) {
    
    File target = null;
    
    File file = new File(dir);
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group4Last; i++) {
      
      maUrl = getGroup4Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 5 check; eleven indexes have URLs, and the names at 1 to 4 also appear in group 1's
   * table at 27 to 30, so one file serves both groups.
   */
  public static boolean isGroup5Downloaded(final String dir) {
    
    File target = null;
    
    File file = new File(dir);
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group5Last; i++) {
      
      maUrl = getGroup5Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 6 check over 0 to 26; indexes 0, 8, 12, 13, 17 and 18 have no URL and are passed over.
   */
  public static boolean isGroup6Downloaded(final String dir) {
    
    File target = null;
    
    File file = new File(dir);
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group6Last; i++) {
      
      maUrl = getGroup6Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 7 check; the entries at 3, 5 and 15 share names with group 6, so they may already be
   * present from that group.
   */
  public static boolean isGroup7Downloaded(final String dir) {
    
    File target = null;
    
    File file = new File(dir);
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group7Last; i++) {
      
      maUrl = getGroup7Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 8 check over 0 to 20; index 3 shares its name with groups 6, 7 and 9, and index 20 with
   * group 6.
   */
  public static boolean isGroup8Downloaded(final String dir) {
    
    File target = null;
    File file = new File(dir);
    
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group8Last; i++) {
      
      maUrl = getGroup8Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 9 check over 0 to 13, with no URL at 0, 4, 10 and 11; index 13 shares its name with
   * group 3 and group 10.
   */
  public static boolean isGroup9Downloaded(final String dir) {
    
    File target = null;
    File file = new File(dir);
    
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group9Last; i++) {
      
      maUrl = getGroup9Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 10 check; fourteen of the indexes 0 to 22 have URLs.
   */
  public static boolean isGroup10Downloaded(final String dir) {
    
    File target = null;
    File file = new File(dir);
    
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group10Last; i++) {
      
      maUrl = getGroup10Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 11 check over 0 to 31; indexes 0, 5, 6, 17, 25 and 28 are empty in getGroup11Url.
   */
  public static boolean isGroup11Downloaded(final String dir) {
    
    File target = null;
    File file = new File(dir);
    
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group11Last; i++) {
      
      maUrl = getGroup11Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 12 check over 0 to 21, empty at 0, 5, 6, 17 and 20.
   */
  public static boolean isGroup12Downloaded(final String dir) {
    
    File target = null;
    File file = new File(dir);
    
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group12Last; i++) {
      
      maUrl = getGroup12Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 13 check over 0 to 29, empty at 0, 13, 17 to 19, 23 and 25 to 27.
   */
  public static boolean isGroup13Downloaded(final String dir) {
    
    File target = null;
    File file = new File(dir);
    
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group13Last; i++) {
      
      maUrl = getGroup13Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 14 check, the longest, over 0 to 51; it returns true only after all 45 named files have
   * passed the existence test.
   */
  public static boolean isGroup14Downloaded(final String dir) {
    
    File target = null;
    File file = new File(dir);
    
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group14Last; i++) {
      
      maUrl = getGroup14Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 15 check over 0 to 35, empty at 0, 5, 6, 12, 17, 20, 28 and 29.
   */
  public static boolean isGroup15Downloaded(final String dir) {
    
    File target = null;
    File file = new File(dir);
    
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group15Last; i++) {
      
      maUrl = getGroup15Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 16 check over 0 to 33; names such as those at 10, 11 and 13 are shared with group 15 at
   * the same indexes.
   */
  public static boolean isGroup16Downloaded(final String dir) {
    
    File target = null;
    File file = new File(dir);
    
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group16Last; i++) {
      
      maUrl = getGroup16Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Group 17 check over 0 to 23, empty at 0, 14, 17, 18 and 22.
   */
  public static boolean isGroup17Downloaded(final String dir) {
    
    File target = null;
    File file = new File(dir);
    
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group17Last; i++) {
      
      maUrl = getGroup17Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }

  /**
   * Group 18 check over 0 to 24, empty at 0, 7, 11, 13, 14, 19 and 21 to 23.
   */
  public static boolean isGroup18Downloaded(final String dir) {
    
    File target = null;
    File file = new File(dir);
    
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group18Last; i++) {
      
      maUrl = getGroup18Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }

  /**
   * Group 19 check over 0 to 20; indexes 2 and 3 share names with group 18's entries at 4 and 5.
   */
  public static boolean isGroup19Downloaded(final String dir) {
    
    File target = null;
    File file = new File(dir);
    
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group19Last; i++) {
      
      maUrl = getGroup19Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }

  /**
   * Group 20 check; every index from 1 to 26 has a URL, so only index 0 is passed over.
   */
  public static boolean isGroup20Downloaded(final String dir) {
    
    File target = null;
    File file = new File(dir);
    
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= group20Last; i++) {
      
      maUrl = getGroup20Url(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }

  /**
   * Judges the tutorials by counting entries in dir rather than by name, so any file or subfolder
   * there counts toward the total; unlike the other checks it does not create the folder, and a
   * missing folder gives false.
   */
  public static boolean isTutorialDownloaded(final String dir) {
    
    File file = new File(dir);
    // Counts as downloaded once the folder holds at least tutorialLast files
    return file != null && file.exists() && file.listFiles().length >= tutorialLast;
  }

  /**
   * Returns the tutorial URL for an index, or an empty string for any index without a case.
   * Indexes 0 to 42 match getGroup1Url, 43 to 57 hold getGroup2Url's entries in order, and 58 to
   * 72 hold getGroup3Url's, so tutorial files and the first three groups share names when saved to
   * the same folder.
   */
  public static String getTutorialUrl(int index) {

    String maUrl = "";

    // Cases match exactly; negative indexes and those above 72 fall through to the empty string.
    switch(index) {

      case 0: maUrl = "https://www.dropbox.com/s/yr420ubxygv57ss/lesson_one.mp3?dl=1"; break;
      case 1: maUrl = "https://www.dropbox.com/s/jcsvxpnb8jzpixa/fingers_numbers.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/fa7yev9uxy0wbr0/the_thumb_is.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/9hytduy8d9lr4x2/move_each_finger.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/zqktrv1fn6jgxlw/the_keyboard.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/80w5m4n81rovxw1/the_keyboard_is.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/zyi9hl8jjz3zduu/the_black_keys_are.mp3?dl=1"; break;
      // Index 7 has no case, like 34 and 35 further down; getGroup1Url has the same three gaps.
      case 8: maUrl = "https://www.dropbox.com/s/yrcwaj389euu5xq/you_can_use_nav.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/zwrwlt3j85phmxi/play_from_left.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/wd7l6azd5vs3ser/play_two_black_keys.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/frgkgwz4rdmtx9i/play_three_black_keys.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/83p2ncgbioc98ax/name_that_key.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/4q1ab0t32abcmej/piano_keys_are.mp3?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/ibis0rvyzcp0ggr/play_all_a.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/l34ruzuyme2ysyj/play_all_b.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/p4jea3dpsbez9cw/play_all_c.mp3?dl=1"; break;
      case 17: maUrl = "https://www.dropbox.com/s/7nifkq6hsv74mx6/play_all_d.mp3?dl=1"; break;
      case 18: maUrl = "https://www.dropbox.com/s/oo7x4z32sgjq74l/play_all_e.mp3?dl=1"; break;
      case 19: maUrl = "https://www.dropbox.com/s/cd79kxpsasbgwze/play_all_f.mp3?dl=1"; break;
      case 20: maUrl = "https://www.dropbox.com/s/gsjtnutopqxite4/play_all_g.mp3?dl=1"; break;
      case 21: maUrl = "https://www.dropbox.com/s/lg90rez50qd55xw/right_hand_c_position.mp3?dl=1"; break;
      case 22: maUrl = "https://www.dropbox.com/s/2i6ob7z6zq6dr9j/the_first_finger.mp3?dl=1"; break;
      case 23: maUrl = "https://www.dropbox.com/s/6nwpkdc2sv29icy/let_the_remaining.mp3?dl=1"; break;
      case 24: maUrl = "https://www.dropbox.com/s/4t7bd05qckuq501/the_names_of_the_five.mp3?dl=1"; break;
      case 25: maUrl = "https://www.dropbox.com/s/x8jxua6vw7xehrd/notes_for_this.mp3?dl=1"; break;
      case 26: maUrl = "https://www.dropbox.com/s/jsfa719zg5igvt8/the_treble_clef.mp3?dl=1"; break;
      case 27: maUrl = "https://www.dropbox.com/s/9ve7oy59oonc11z/the_treble_staff_has.mp3?dl=1"; break;
      case 28: maUrl = "https://www.dropbox.com/s/8rnwdy0gwws4nx6/middle_c.mp3?dl=1"; break;
      case 29: maUrl = "https://www.dropbox.com/s/wbais65uplzw6fv/d_is_written.mp3?dl=1"; break;
      case 30: maUrl = "https://www.dropbox.com/s/rth8jg3n1a7je7b/each_next_higher.mp3?dl=1"; break;
      case 31: maUrl = "https://www.dropbox.com/s/xdmodoc565is42h/right_hand_warm_up.mp3?dl=1"; break;
      case 32: maUrl = "https://www.dropbox.com/s/grcgb4bjgikw39h/play_the_following_warm_up.mp3?dl=1"; break;
      case 33: maUrl = "https://www.dropbox.com/s/vti9lzhg5td44wa/say_the_name_of.mp3?dl=1"; break;
      case 36: maUrl = "https://www.dropbox.com/s/auuxihjpy89tudr/quarter_and_half_notes.mp3?dl=1"; break;
      case 37: maUrl = "https://www.dropbox.com/s/rpuv4141kgc9fx7/music_is_made.mp3?dl=1"; break;
      case 38: maUrl = "https://www.dropbox.com/s/dfx12p8uuef3mt2/we_write_those.mp3?dl=1"; break;
      case 39: maUrl = "https://www.dropbox.com/s/f1xob6qm13ak733/the_quarter_note.mp3?dl=1"; break;
      case 40: maUrl = "https://www.dropbox.com/s/eh58xureqbd4l8h/the_half_note.mp3?dl=1"; break;
      case 41: maUrl = "https://www.dropbox.com/s/ynwz9swy00jn0z4/play_ode_to_joy.mp3?dl=1"; break;
      case 42: maUrl = "https://www.dropbox.com/s/f8b8yy3ceorxqju/theme_from_beethoven.mp3?dl=1"; break;
      // From here the entries follow getGroup2Url: index 43 is its case 1, 43 to 54 are its cases
      // 1 to 12, and 55 to 57 its cases 15 to 17.
      case 43: maUrl = "https://www.dropbox.com/s/oq9z94reexogzug/left_hand_c_position.mp3?dl=1"; break;
      case 44: maUrl = "https://www.dropbox.com/s/erri5l6b0qbvplv/the_fifth_finger.mp3?dl=1"; break;
      // Repeats index 23; once that file exists, this index fetches nothing.
      case 45: maUrl = "https://www.dropbox.com/s/6nwpkdc2sv29icy/let_the_remaining.mp3?dl=1"; break;
      case 46: maUrl = "https://www.dropbox.com/s/65no83vfb2euep4/the_names_of_the_five_left.mp3?dl=1"; break;
      case 47: maUrl = "https://www.dropbox.com/s/z6on95hvx4dhvb3/notes_for_this_left.mp3?dl=1"; break;
      case 48: maUrl = "https://www.dropbox.com/s/d3e38uzmqaixdk2/the_bass_clef.mp3?dl=1"; break;
      case 49: maUrl = "https://www.dropbox.com/s/37y3898x9aajdn2/the_bass_staff_has.mp3?dl=1"; break;
      case 50: maUrl = "https://www.dropbox.com/s/yfphtje5jnbz0a6/the_c_played_by.mp3?dl=1"; break;
      // Repeats index 30, so it resolves to the same saved name.
      case 51: maUrl = "https://www.dropbox.com/s/rth8jg3n1a7je7b/each_next_higher.mp3?dl=1"; break;
      case 52: maUrl = "https://www.dropbox.com/s/q7fl6uekyhez78l/left_hand_warmup.mp3?dl=1"; break;
      // This entry and the next repeat indexes 32 and 33.
      case 53: maUrl = "https://www.dropbox.com/s/grcgb4bjgikw39h/play_the_following_warm_up.mp3?dl=1"; break;
      case 54: maUrl = "https://www.dropbox.com/s/vti9lzhg5td44wa/say_the_name_of.mp3?dl=1"; break;
      case 55: maUrl = "https://www.dropbox.com/s/k0txzt2bqdch4zd/the_whole_note.mp3?dl=1"; break;
      case 56: maUrl = "https://www.dropbox.com/s/50m8r8qvpxeeqk3/play_aura_lee.mp3?dl=1"; break;
      case 57: maUrl = "https://www.dropbox.com/s/99cousvkeu09rv0/this_aura_lee.mp3?dl=1"; break;
      // From here the entries follow getGroup3Url: 58 to 68 are its cases 1 to 11, and 69 to 72
      // its cases 14 to 17.
      case 58: maUrl = "https://www.dropbox.com/s/99e7ugeuwdy12pk/right_left_hand_position.mp3?dl=1"; break;
      case 59: maUrl = "https://www.dropbox.com/s/s8nmmfs7kf7uar6/the_grand_staff.mp3?dl=1"; break;
      case 60: maUrl = "https://www.dropbox.com/s/kx8zv376q4pr5fw/the_grand_staff_info.mp3?dl=1"; break;
      case 61: maUrl = "https://www.dropbox.com/s/jy9sv4uof3rjjrm/time_signature_title.mp3?dl=1"; break;
      case 62: maUrl = "https://www.dropbox.com/s/9zk1hvrjh3qv0n8/time_signature.mp3?dl=1"; break;
      case 63: maUrl = "https://www.dropbox.com/s/vnriszp6duoe233/four_means.mp3?dl=1"; break;
      case 64: maUrl = "https://www.dropbox.com/s/2jk2rpiaca1am1o/four_means_two.mp3?dl=1"; break;
      case 65: maUrl = "https://www.dropbox.com/s/zps2nh3osm0wrd1/the_top_number.mp3?dl=1"; break;
      case 66: maUrl = "https://www.dropbox.com/s/vbte1i7jtrfbpfu/the_bottom_number.mp3?dl=1"; break;
      case 67: maUrl = "https://www.dropbox.com/s/28upod5ug2lymj8/playing_on_grand.mp3?dl=1"; break;
      case 68: maUrl = "https://www.dropbox.com/s/euzasdohaaeqku2/only_the_starting.mp3?dl=1"; break;
      case 69: maUrl = "https://www.dropbox.com/s/plrpr5te5rjjm1p/play_again.mp3?dl=1"; break;
      case 70: maUrl = "https://www.dropbox.com/s/85cu6210n7nefmi/remember_time_signature.mp3?dl=1"; break;
      case 71: maUrl = "https://www.dropbox.com/s/7wgqbt5hhys4uym/play_count_sing.mp3?dl=1"; break;
      case 72: maUrl = "https://www.dropbox.com/s/f25eg9wqjcxnfge/play_mexican_hat_dance.mp3?dl=1"; break;
    }
    return maUrl;
  }

  /**
   * Reports whether each of the 13 category names exists in dir, creating dir if missing; it
   * returns false at the first absent name.
   */
  public static boolean isCategoryDownloaded(final String dir) {
    
    File target = null;
    
    File file = new File(dir);
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= categoryLast; i++) {
      
      maUrl = getCategoryUrl(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Same check over the 17 extras names, also creating dir if it is missing.
   */
  public static boolean isExtrasDownloaded(final String dir) {
    
    File target = null;
    
    File file = new File(dir);
    if (file != null && !file.exists()) {
      file.mkdirs();
    }
    
    String fileName = "";
    String maUrl = "";
    boolean isDownloaded = false;

    for (int i = 0; i <= extrasLast; i++) {
      
      maUrl = getExtrasUrl(i);

      if (maUrl.contains(".com/s")) {
        fileName = Uri.parse(maUrl).getLastPathSegment();

        target = new File(dir + "/" + fileName);
        if (target == null || !target.exists()) {
          return isDownloaded;
        }
      }
    }
    return true;
  }
  
  /**
   * Returns the category URL for index 0 to 12, or an empty string otherwise.
   */
  public static String getCategoryUrl(int index) {

    String maUrl = "";

    switch(index) {

      case 0: maUrl = "https://www.dropbox.com/s/n2nn3lc0tkve67u/lesson_two_info.mp3?dl=1"; break;
      case 1: maUrl = "https://www.dropbox.com/s/0vxfkxkl7p9zk5m/aura_lee.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/zdjme7llhbqkbz1/lesson_three_info.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/3oe8hwgaqwtnu3g/mexican_hat_dance.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/ws6h22ldtgmbc52/lesson_four_info.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/1zltwvo17ckto1y/lesson_five_info.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/7480frw4gq6eno0/lesson_six_info.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/nyxvmwhvnghp60i/what_number_of_counts.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/oxmqfrz0mwbn5ze/add_one_g.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/k3xf3lkkkyv3emh/lesson_seven_info.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/ond34wfb4yul9g9/lesson_eight_info.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/r0ml4uq180rmqny/lesson_nine_info.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/xa804rl6m49iayr/lesson_ten_info.mp3?dl=1"; break;
    }
    return maUrl;
  }

  /**
   * Returns the extras URL for 0 to 16, or an empty string otherwise; entries 13 to 16 end in .mid
   * or .midi rather than .mp3, and those extensions carry into the saved names.
   */
  public static String getExtrasUrl(int index) {

    String maUrl = "";

    switch(index) {

      case 0: maUrl = "https://www.dropbox.com/s/s9eyvzb3tikbeym/lesson_eleven_info.mp3?dl=1"; break;
      case 1: maUrl = "https://www.dropbox.com/s/1v4hmnhogzbypaq/lesson_twelve_info.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/ovr2xvs1itv3cl0/lesson_thirteen_info.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/0dhifpup8fej4cc/lesson_fourteen_info.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/fzi9coksz4yay3i/lesson_fifteen_info.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/2ucszlk0wwyfdvu/lesson_sixteen_info.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/pj4qtwzgtleq85q/lesson_seventeen_info.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/kn83bti3agukk91/lesson_eighteen_info.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/pnm4szbve7bk2j1/lesson_nineteen_info.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/qqk7mkgg8ns93g3/lesson_twenty_info.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/yfwacginqcr1wgp/the_bandleader.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/aceliotajl6k37k/love_somebody_sound.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/tnl84ns2hec6vsn/a_friend_like_you.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/83inglmf257sama/when_the_saints.mid?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/gthnto3xt8i80px/waltzing_matilda.mid?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/m378i1zstbvw6g3/maryan.midi?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/ahi74we9vpuz3g4/merrily_we_roll_pno.mid?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Returns the group 1 URL for an index, or an empty string for 7, 34, 35 and anything outside 0
   * to 42; downloadGroup, downloadLesson and isGroup1Downloaded all walk it by index.
   */
  public static String getGroup1Url(int index) {

    String maUrl = "";

    switch(index) {

      case 0: maUrl = "https://www.dropbox.com/s/yr420ubxygv57ss/lesson_one.mp3?dl=1"; break;
      case 1: maUrl = "https://www.dropbox.com/s/jcsvxpnb8jzpixa/fingers_numbers.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/fa7yev9uxy0wbr0/the_thumb_is.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/9hytduy8d9lr4x2/move_each_finger.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/zqktrv1fn6jgxlw/the_keyboard.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/80w5m4n81rovxw1/the_keyboard_is.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/zyi9hl8jjz3zduu/the_black_keys_are.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/yrcwaj389euu5xq/you_can_use_nav.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/zwrwlt3j85phmxi/play_from_left.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/wd7l6azd5vs3ser/play_two_black_keys.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/frgkgwz4rdmtx9i/play_three_black_keys.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/83p2ncgbioc98ax/name_that_key.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/4q1ab0t32abcmej/piano_keys_are.mp3?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/ibis0rvyzcp0ggr/play_all_a.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/l34ruzuyme2ysyj/play_all_b.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/p4jea3dpsbez9cw/play_all_c.mp3?dl=1"; break;
      case 17: maUrl = "https://www.dropbox.com/s/7nifkq6hsv74mx6/play_all_d.mp3?dl=1"; break;
      case 18: maUrl = "https://www.dropbox.com/s/oo7x4z32sgjq74l/play_all_e.mp3?dl=1"; break;
      case 19: maUrl = "https://www.dropbox.com/s/cd79kxpsasbgwze/play_all_f.mp3?dl=1"; break;
      case 20: maUrl = "https://www.dropbox.com/s/gsjtnutopqxite4/play_all_g.mp3?dl=1"; break;
      case 21: maUrl = "https://www.dropbox.com/s/lg90rez50qd55xw/right_hand_c_position.mp3?dl=1"; break;
      case 22: maUrl = "https://www.dropbox.com/s/2i6ob7z6zq6dr9j/the_first_finger.mp3?dl=1"; break;
      case 23: maUrl = "https://www.dropbox.com/s/6nwpkdc2sv29icy/let_the_remaining.mp3?dl=1"; break;
      case 24: maUrl = "https://www.dropbox.com/s/4t7bd05qckuq501/the_names_of_the_five.mp3?dl=1"; break;
      case 25: maUrl = "https://www.dropbox.com/s/x8jxua6vw7xehrd/notes_for_this.mp3?dl=1"; break;
      case 26: maUrl = "https://www.dropbox.com/s/jsfa719zg5igvt8/the_treble_clef.mp3?dl=1"; break;
      case 27: maUrl = "https://www.dropbox.com/s/9ve7oy59oonc11z/the_treble_staff_has.mp3?dl=1"; break;
      case 28: maUrl = "https://www.dropbox.com/s/8rnwdy0gwws4nx6/middle_c.mp3?dl=1"; break;
      case 29: maUrl = "https://www.dropbox.com/s/wbais65uplzw6fv/d_is_written.mp3?dl=1"; break;
      case 30: maUrl = "https://www.dropbox.com/s/rth8jg3n1a7je7b/each_next_higher.mp3?dl=1"; break;
      case 31: maUrl = "https://www.dropbox.com/s/xdmodoc565is42h/right_hand_warm_up.mp3?dl=1"; break;
      case 32: maUrl = "https://www.dropbox.com/s/grcgb4bjgikw39h/play_the_following_warm_up.mp3?dl=1"; break;
      case 33: maUrl = "https://www.dropbox.com/s/vti9lzhg5td44wa/say_the_name_of.mp3?dl=1"; break;
      case 36: maUrl = "https://www.dropbox.com/s/auuxihjpy89tudr/quarter_and_half_notes.mp3?dl=1"; break;
      case 37: maUrl = "https://www.dropbox.com/s/rpuv4141kgc9fx7/music_is_made.mp3?dl=1"; break;
      case 38: maUrl = "https://www.dropbox.com/s/dfx12p8uuef3mt2/we_write_those.mp3?dl=1"; break;
      case 39: maUrl = "https://www.dropbox.com/s/f1xob6qm13ak733/the_quarter_note.mp3?dl=1"; break;
      case 40: maUrl = "https://www.dropbox.com/s/eh58xureqbd4l8h/the_half_note.mp3?dl=1"; break;
      case 41: maUrl = "https://www.dropbox.com/s/ynwz9swy00jn0z4/play_ode_to_joy.mp3?dl=1"; break;
      case 42: maUrl = "https://www.dropbox.com/s/f8b8yy3ceorxqju/theme_from_beethoven.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 2 table: no case for 0, 13, 14 or anything above 17, although group2Last is 20. The
   * entries at 3, 9, 11 and 12 repeat names from group 1.
   */
  public static String getGroup2Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/oq9z94reexogzug/left_hand_c_position.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/erri5l6b0qbvplv/the_fifth_finger.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/6nwpkdc2sv29icy/let_the_remaining.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/65no83vfb2euep4/the_names_of_the_five_left.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/z6on95hvx4dhvb3/notes_for_this_left.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/d3e38uzmqaixdk2/the_bass_clef.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/37y3898x9aajdn2/the_bass_staff_has.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/yfphtje5jnbz0a6/the_c_played_by.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/rth8jg3n1a7je7b/each_next_higher.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/q7fl6uekyhez78l/left_hand_warmup.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/grcgb4bjgikw39h/play_the_following_warm_up.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/vti9lzhg5td44wa/say_the_name_of.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/k0txzt2bqdch4zd/the_whole_note.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/50m8r8qvpxeeqk3/play_aura_lee.mp3?dl=1"; break;
      case 17: maUrl = "https://www.dropbox.com/s/99cousvkeu09rv0/this_aura_lee.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 3 table: no case for 0, 12 or 13; index 7 shares its name with group 14's index 3, and
   * 8, 9 and 15 with group 4.
   */
  public static String getGroup3Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/99e7ugeuwdy12pk/right_left_hand_position.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/s8nmmfs7kf7uar6/the_grand_staff.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/kx8zv376q4pr5fw/the_grand_staff_info.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/jy9sv4uof3rjjrm/time_signature_title.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/9zk1hvrjh3qv0n8/time_signature.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/vnriszp6duoe233/four_means.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/2jk2rpiaca1am1o/four_means_two.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/zps2nh3osm0wrd1/the_top_number.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/vbte1i7jtrfbpfu/the_bottom_number.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/28upod5ug2lymj8/playing_on_grand.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/euzasdohaaeqku2/only_the_starting.mp3?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/plrpr5te5rjjm1p/play_again.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/85cu6210n7nefmi/remember_time_signature.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/7wgqbt5hhys4uym/play_count_sing.mp3?dl=1"; break;
      case 17: maUrl = "https://www.dropbox.com/s/f25eg9wqjcxnfge/play_mexican_hat_dance.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 4 table: seven entries spread over 0 to 15; index 5 shares its name with group 5's index
   * 5.
   */
  public static String getGroup4Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/85cu6210n7nefmi/remember_time_signature.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/zps2nh3osm0wrd1/the_top_number.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/vbte1i7jtrfbpfu/the_bottom_number.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/sec9h8dbs1yb603/quiz.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/j6ihoi1kenxp1xi/bar_lines.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/ihn6krn07gy8396/each_measure_in_time.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/u68nqp6pykl4ag6/congrats_writing_time.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 5 table: the entries at 14 and 15 repeat group 2's names at 7 and 8, and index 21 names
   * a file that groups 12, 13, 14 and 16 also list.
   */
  public static String getGroup5Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/9ve7oy59oonc11z/the_treble_staff_has.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/8rnwdy0gwws4nx6/middle_c.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/wbais65uplzw6fv/d_is_written.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/rth8jg3n1a7je7b/each_next_higher.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/sec9h8dbs1yb603/quiz.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/ur6se0izas11ff8/notes_spaces_on_lines.mp3?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/37y3898x9aajdn2/the_bass_staff_has.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/yfphtje5jnbz0a6/the_c_played_by.mp3?dl=1"; break;
      case 21: maUrl = "https://www.dropbox.com/s/mcd8klmzyo8i0kz/congrats_great_job.mp3?dl=1"; break;
      case 24: maUrl = "https://www.dropbox.com/s/6zaw4vdd5t0n6qm/name_notes_below.mp3?dl=1"; break;
      case 25: maUrl = "https://www.dropbox.com/s/6oppvgmnqr1x0ml/number_notes_below.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 6 table, 21 entries between 1 and 26, the same number as its divisor of 21.
   */
  public static String getGroup6Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/pjj94pexue8rhns/melodic_intervals.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/gi0l9bepk8g13jd/distances_between.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/bt3qjveat7x4qn9/these_intervals.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/q0msjwgke8f2rns/notes_played.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/tog0uiwhvnig0rj/we_call_the_intervals.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/88wt33ffhk8g0ck/play_these.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/n144xc9xmf3yxm3/listen_to.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/2nidte8wqznd2kz/dynamic_signs.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/99n9cbecr5ha2vb/the_ff_contains.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/cw2s8n6tdzv6snz/au_claire.mp3?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/x63oxpca26il0p0/congrats_au_claire.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/5sw24zbw83a4o1f/tisket_tasket.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/gjpeyzhze2oqn1u/mf.mp3?dl=1"; break;
      case 19: maUrl = "https://www.dropbox.com/s/6dztroxg5jte5kt/measuring_melodic.mp3?dl=1"; break;
      case 20: maUrl = "https://www.dropbox.com/s/fc9tid4fb4l82sx/the_distance.mp3?dl=1"; break;
      case 21: maUrl = "https://www.dropbox.com/s/dv4qdmg2gx73rqw/seconds_go_from.mp3?dl=1"; break;
      case 22: maUrl = "https://www.dropbox.com/s/f06516koky08adm/or_from.mp3?dl=1"; break;
      case 23: maUrl = "https://www.dropbox.com/s/c1xn0srar9p17fm/when_you_skip_a.mp3?dl=1"; break;
      case 24: maUrl = "https://www.dropbox.com/s/unoyo5iim3w0xs0/thirds_go_from.mp3?dl=1"; break;
      case 25: maUrl = "https://www.dropbox.com/s/dbaw6mcif74p84c/or_from_space.mp3?dl=1"; break;
      case 26: maUrl = "https://www.dropbox.com/s/be2ofp1w3rd2d87/study_intervals.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 7 table, ten entries; index 13 shares its name with group 18's index 10.
   */
  public static String getGroup7Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/8myvu8ps5nnfs07/harmonic_intervals.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/n9tz4re7tua0f2i/notes_played_together.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/tog0uiwhvnig0rj/we_call_the_intervals.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/7n2ehlm7nr9m6oj/play_harmonic.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/n144xc9xmf3yxm3/listen_to.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/39ze0n6hk1f2gex/play_rockin.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/44igjwm96d54g89/congrats_rockin.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/j6aoy5u3kubihn4/measuring_harmonic.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/q8gk079q1xm0tjp/say_the_name_of_interval.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/be2ofp1w3rd2d87/study_intervals.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 8 table, fourteen entries between 1 and 20.
   */
  public static String getGroup8Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/jmht1xkze8cwt99/measuring_melodic_fourths.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/uxpjvtddxfp7wmb/play_these_melodic_fourths.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/n144xc9xmf3yxm3/listen_to.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/s6guwhzt5zr2mxf/good_king_wenceslas.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/hh8rsz6qsywdgcc/find_the_fourths.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/jjbb7qbn1s4srzh/my_fifth.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/mxnrnvpz15diq34/find_the_fifths.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/cp8eowif5lr483t/congrats_good_king.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/93mgymx6ap3atbq/when_you_skip_two.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/9pumpgtmerq6fvi/fourths_go_from.mp3?dl=1"; break;
      case 17: maUrl = "https://www.dropbox.com/s/ogmh3uq6e7wua0y/or_space_to_line.mp3?dl=1"; break;
      case 18: maUrl = "https://www.dropbox.com/s/5sawtwhk6ifwm32/when_you_skip_three.mp3?dl=1"; break;
      case 19: maUrl = "https://www.dropbox.com/s/er4bh90ki8qvchl/fifths_go_from.mp3?dl=1"; break;
      case 20: maUrl = "https://www.dropbox.com/s/dbaw6mcif74p84c/or_from_space.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 9 table, ten entries; index 5 repeats a name from groups 6 and 7.
   */
  public static String getGroup9Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/91qpxq3pzrcailp/harmonic_fourths.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/uph8bo8q6wrj1xm/play_these_harmonic.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/n144xc9xmf3yxm3/listen_to.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/be2ofp1w3rd2d87/study_intervals.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/jr2ag31g1m2f2d2/jingle_bells.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/gv75p10wce94t6f/before_you_play.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/bf9soqt33saexlb/before_you_play_two.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/9lcg0pwa57emjkl/now_play_jingle_bells.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/ywkbv54peuh6f3j/congrats_jingle_bells.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/plrpr5te5rjjm1p/play_again.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 10 table; the name at 21 recurs in groups 11, 12, 14 to 18 and 20, and the one at 7 in
   * groups 13 and 17.
   */
  public static String getGroup10Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/xa6rc4vi2pmofrl/the_c_major_chord.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/of6o9spzpyr1tcm/a_chord_is.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/p8qa9a3hsb4bnx8/the_c.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/iwzd20256gs1tur/be_sure_to.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/e0whybk4d7u5x6q/c_major_chords_lh.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/1jzu29fqnbjw6av/play_and_count.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/4m2ykserd2502y6/c_major_chords_rh.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/02n7cu9d3z4gsox/c_major_chords_bh.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/mtr0csj93s295u4/brother_john.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/8lx57fpbh01ed87/read_by_patterns.mp3?dl=1"; break;
      case 17: maUrl = "https://www.dropbox.com/s/ezjjf686e7h3c1c/think_the_pattern.mp3?dl=1"; break;
      case 18: maUrl = "https://www.dropbox.com/s/0fwaektl33qdlg1/now_play_brother_john.mp3?dl=1"; break;
      case 21: maUrl = "https://www.dropbox.com/s/zn29r9sfzd9p07u/congrats_brother_john.mp3?dl=1"; break;
      case 22: maUrl = "https://www.dropbox.com/s/plrpr5te5rjjm1p/play_again.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 11 table, 26 entries between 1 and 31; index 4 names a file also listed by groups 12, 15
   * and 16.
   */
  public static String getGroup11Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/g0splwu3c3vrgaj/intro_b_lh.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/pebnznp7zmd0on3/to_find_b.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/slk6ms7e9ridct4/to_find_b_two.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/u7vrdr7xia1pmsv/play_slowly.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/zn29r9sfzd9p07u/congrats_brother_john.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/cgqzocgzugz7j2n/two_important_chords.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/m0i9ta8cw17xsrn/two_frequently_used.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/val4x7s9bjjnd0a/chord_symbol_c.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/kyg11xgj46wj892/chord_symbol_g.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/c2dwux86u673uhu/chord_symbols.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/9sv0xlxlfmt9eie/practice_changing.mp3?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/5su3a373vsh6slc/the_first_finger_plays.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/nqvgwo4yvwyz31v/the_second_finger.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/4m9aqeoflv17qfb/only_the_fifth.mp3?dl=1"; break;
      case 18: maUrl = "https://www.dropbox.com/s/0qavi20lbl3w8jt/merrily_we_roll_along.mp3?dl=1"; break;
      case 19: maUrl = "https://www.dropbox.com/s/bbjm3mqix259s9y/real_piano_needed.mp3?dl=1"; break;
      case 20: maUrl = "https://www.dropbox.com/s/5z7vy5mlhjdlgq4/real_piano_needed_two.mp3?dl=1"; break;
      case 21: maUrl = "https://www.dropbox.com/s/keia1m3va5n4tmq/are_you_ready.mp3?dl=1"; break;
      case 22: maUrl = "https://www.dropbox.com/s/4au3poxguz4q3am/play_rh_lh_separately.mp3?dl=1"; break;
      case 23: maUrl = "https://www.dropbox.com/s/puqgoaimdu1tstc/practice_RH_mf.mp3?dl=1"; break;
      case 24: maUrl = "https://www.dropbox.com/s/esld00bfzxlnuhj/the_melody_should.mp3?dl=1"; break;
      case 26: maUrl = "https://www.dropbox.com/s/yjxkh74tt48ukut/largo.mp3?dl=1"; break;
      case 27: maUrl = "https://www.dropbox.com/s/rvqzk6838aciugz/this_melody_is.mp3?dl=1"; break;
      case 29: maUrl = "https://www.dropbox.com/s/bw9lcfljrec9tsn/in_popular_sheet.mp3?dl=1"; break;
      case 30: maUrl = "https://www.dropbox.com/s/gmamk79qtbj4pse/in_popular_sheet_two.mp3?dl=1"; break;
      case 31: maUrl = "https://www.dropbox.com/s/qr1xpards6sy3ph/the_symbol.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 12 table; index 19 names a file that groups 11, 13, 14, 15 and 16 also list.
   */
  public static String getGroup12Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/scc4wgv01z74nvn/intro_b_rh.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/qptr4ft37g5z3c9/to_find_b_rh.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/haltxxm7yrmfg72/to_find_b_two_rh.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/u7vrdr7xia1pmsv/play_slowly.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/zn29r9sfzd9p07u/congrats_brother_john.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/u545mnz2ot5jobg/c_g_chords_rh.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/gkp0qz9v3gck6u9/it_is_very_important.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/38yf38s5j6zpzmz/with_the_right.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/t2dgih38xqwzzmt/chords_are_used.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/val4x7s9bjjnd0a/chord_symbol_c.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/kyg11xgj46wj892/chord_symbol_g.mp3?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/9sv0xlxlfmt9eie/practice_changing.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/opsbaa8c9d4k6mk/the_fifth_finger_rh.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/x1ukfm9yuqbexft/only_the_first_finger.mp3?dl=1"; break;
      case 18: maUrl = "https://www.dropbox.com/s/htzucds8ytobcqz/mary_ann.mp3?dl=1"; break;
      case 19: maUrl = "https://www.dropbox.com/s/bbjm3mqix259s9y/real_piano_needed.mp3?dl=1"; break;
      case 21: maUrl = "https://www.dropbox.com/s/mcd8klmzyo8i0kz/congrats_great_job.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 13 table, 21 entries between 1 and 29.
   */
  public static String getGroup13Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/33lrarqe220jxrn/the_g_chord_lh.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/z980rwffk1u4za5/the_construction.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/8ui21bmf5ppdslv/for_now.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/h606fzhztfqkifp/it_is_easy.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/xvbrvi9zpki3hrn/because_both.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/qmwc5tzblr90bqt/practice_changing_from.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/a0x6573i8hg9qfc/the_common_tone.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/c2dwux86u673uhu/chord_symbols.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/vljyr62ngvqw717/the_symbol_for_C.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/7m3shgbnes3vgql/the_symbol_for_G.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/1jzu29fqnbjw6av/play_and_count.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/pvazit7e0bg2jxb/play_say_chord_names.mp3?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/i386wz6hg3e8dpx/remember_when.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/ek348ubucbcz05i/with_curved_line.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/sagjr5sh0g6zv6e/hold_the_key.mp3?dl=1"; break;
      case 20: maUrl = "https://www.dropbox.com/s/mcd8klmzyo8i0kz/congrats_great_job.mp3?dl=1"; break;
      case 21: maUrl = "https://www.dropbox.com/s/m2o7g5uoqsgk8av/great_job_keep.mp3?dl=1"; break;
      case 22: maUrl = "https://www.dropbox.com/s/9k0a8uurglbbmpa/the_g_chord_RH.mp3?dl=1"; break;
      case 24: maUrl = "https://www.dropbox.com/s/k3afj9hblljixxz/the_common_tone_G.mp3?dl=1"; break;
      case 28: maUrl = "https://www.dropbox.com/s/auh0ijq7mwt6zh6/no_detecting_hits.mp3?dl=1"; break;
      case 29: maUrl = "https://www.dropbox.com/s/bbjm3mqix259s9y/real_piano_needed.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 14 table, 45 entries between 1 and 51, the most of any group table.
   */
  public static String getGroup14Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/6c8ajxcodsywsil/new_time_signature.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/s0mtrt4wnburis4/three_means.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/2jk2rpiaca1am1o/four_means_two.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/yqfygw4ur0rwsd4/a_dotted_half_note.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/bwgpdzb69bipeav/plus_one_count.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/0sqtf2stvpz9z4u/count.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/5thixr42rscscwc/clap_one.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/7j5mm6s1votvcb2/clap_two.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/0g91m2vwgtxp1mb/rockets.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/auh0ijq7mwt6zh6/no_detecting_hits.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/zndybxgrml5ifjl/play_rockets_again.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/oyx2n9ifx8amn3l/the_rests_at.mp3?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/fyq04rvtmuckpea/time_to_move.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/yvyre7bj0ci7rjt/play_rockets_one_more.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/0qm2o4qhc0jevr8/the_second_line.mp3?dl=1"; break;
      case 17: maUrl = "https://www.dropbox.com/s/90duc9wfarroi3t/this_excellent.mp3?dl=1"; break;
      case 19: maUrl = "https://www.dropbox.com/s/zn29r9sfzd9p07u/congrats_brother_john.mp3?dl=1"; break;
      case 20: maUrl = "https://www.dropbox.com/s/7r3q38wwc5dw86a/reviewing_dynamics.mp3?dl=1"; break;
      case 21: maUrl = "https://www.dropbox.com/s/2nidte8wqznd2kz/dynamic_signs.mp3?dl=1"; break;
      case 22: maUrl = "https://www.dropbox.com/s/smd67tenylz4oas/forte.mp3?dl=1"; break;
      case 23: maUrl = "https://www.dropbox.com/s/a7tqsdy5dpuzezc/mezzo_forte.mp3?dl=1"; break;
      case 24: maUrl = "https://www.dropbox.com/s/qe8a3o2omx0qhkm/play_carefully_observing.mp3?dl=1"; break;
      case 25: maUrl = "https://www.dropbox.com/s/sw7shmzwstc2kk0/notice_that_a.mp3?dl=1"; break;
      case 26: maUrl = "https://www.dropbox.com/s/235htd9xkizor0n/silence_for.mp3?dl=1"; break;
      case 28: maUrl = "https://www.dropbox.com/s/ylsqgoxowamuvwe/slurs_legato_playing.mp3?dl=1"; break;
      case 29: maUrl = "https://www.dropbox.com/s/r5tp58aqstxwm8g/a_slur.mp3?dl=1"; break;
      case 30: maUrl = "https://www.dropbox.com/s/vd2c9ryd9adfo1m/slurs_mean.mp3?dl=1"; break;
      case 31: maUrl = "https://www.dropbox.com/s/hn3vrd7ywsevrc8/slurs_often_divide.mp3?dl=1"; break;
      case 32: maUrl = "https://www.dropbox.com/s/mzb6kiick212y11/a_phrase_is.mp3?dl=1"; break;
      case 33: maUrl = "https://www.dropbox.com/s/bszyyvqtigjrxz4/what_can_i_share.mp3?dl=1"; break;
      case 34: maUrl = "https://www.dropbox.com/s/bbjm3mqix259s9y/real_piano_needed.mp3?dl=1"; break;
      case 35: maUrl = "https://www.dropbox.com/s/5z7vy5mlhjdlgq4/real_piano_needed_two.mp3?dl=1"; break;
      case 37: maUrl = "https://www.dropbox.com/s/keia1m3va5n4tmq/are_you_ready.mp3?dl=1"; break;
      case 39: maUrl = "https://www.dropbox.com/s/mcd8klmzyo8i0kz/congrats_great_job.mp3?dl=1"; break;
      case 40: maUrl = "https://www.dropbox.com/s/wvqrfzbm6spdjqh/day_is_done.mp3?dl=1"; break;
      case 41: maUrl = "https://www.dropbox.com/s/70212t259wpcgp7/play_rh.mp3?dl=1"; break;
      case 42: maUrl = "https://www.dropbox.com/s/jkhac2skj9j5tib/play_rh_again.mp3?dl=1"; break;
      case 43: maUrl = "https://www.dropbox.com/s/seop69dplbmdsl4/connect_the_notes.mp3?dl=1"; break;
      case 44: maUrl = "https://www.dropbox.com/s/k2qcyshd65ipyan/play_with_hands_together.mp3?dl=1"; break;
      case 46: maUrl = "https://www.dropbox.com/s/m2o7g5uoqsgk8av/great_job_keep.mp3?dl=1"; break;
      case 47: maUrl = "https://www.dropbox.com/s/vzup35gezxf6pu2/slurs_ties.mp3?dl=1"; break;
      case 48: maUrl = "https://www.dropbox.com/s/agjj0c2ygprizgp/if_notes_different.mp3?dl=1"; break;
      case 49: maUrl = "https://www.dropbox.com/s/rud9z3kbuie974a/if_notes_same.mp3?dl=1"; break;
      case 50: maUrl = "https://www.dropbox.com/s/s57uf4ptsft280j/connect_notes_legato.mp3?dl=1"; break;
      case 51: maUrl = "https://www.dropbox.com/s/1qj2sociukzjyso/hold_notes.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 15 table, 28 entries between 1 and 35; index 14 repeats group 2's name at index 2.
   */
  public static String getGroup15Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/t8au0xnmtpw5vsp/intro_a_lh.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/rg4xtys18tayahi/to_find_a_lh.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/dh6xi340z989x04/to_find_a_lh_two.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/u7vrdr7xia1pmsv/play_slowly.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/zn29r9sfzd9p07u/congrats_brother_john.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/7sc1nptojr68dev/intro_f_major.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/xa6rc4vi2pmofrl/the_c_major_chord.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/val4x7s9bjjnd0a/chord_symbol_c.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/apwap9zq8asm29c/chord_symbol_f.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/s1pbusq7o3cxd6t/practice_chang.mp3?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/erri5l6b0qbvplv/the_fifth_finger.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/f92d2wztg8iya8e/the_second.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/i7zwagsp3wsfmn3/only_the_first.mp3?dl=1"; break;
      case 18: maUrl = "https://www.dropbox.com/s/jol9zip8z1rygmk/warm_up_using_c.mp3?dl=1"; break;
      case 19: maUrl = "https://www.dropbox.com/s/mnb01unywbz6hi9/practice_slowly.mp3?dl=1"; break;
      case 21: maUrl = "https://www.dropbox.com/s/ejc0jtg6aos982e/saints_go_marching.mp3?dl=1"; break;
      case 22: maUrl = "https://www.dropbox.com/s/782sicxzkatt3rg/saints_go_with_rh_lh.mp3?dl=1"; break;
      case 23: maUrl = "https://www.dropbox.com/s/bbjm3mqix259s9y/real_piano_needed.mp3?dl=1"; break;
      case 24: maUrl = "https://www.dropbox.com/s/5z7vy5mlhjdlgq4/real_piano_needed_two.mp3?dl=1"; break;
      case 25: maUrl = "https://www.dropbox.com/s/auh0ijq7mwt6zh6/no_detecting_hits.mp3?dl=1"; break;
      case 26: maUrl = "https://www.dropbox.com/s/keia1m3va5n4tmq/are_you_ready.mp3?dl=1"; break;
      case 27: maUrl = "https://www.dropbox.com/s/0tir4gj1rutyodz/lets_get_wild.mp3?dl=1"; break;
      case 30: maUrl = "https://www.dropbox.com/s/u4yuwt4lhbgiqqa/incomplete_measure.mp3?dl=1"; break;
      case 31: maUrl = "https://www.dropbox.com/s/n8xbqr4hpz0ktau/the_first_measure.mp3?dl=1"; break;
      case 32: maUrl = "https://www.dropbox.com/s/5jt367shcs7uqxa/the_missing_count.mp3?dl=1"; break;
      case 33: maUrl = "https://www.dropbox.com/s/m5gljs5dlurkqrx/when_you_repeat.mp3?dl=1"; break;
      case 34: maUrl = "https://www.dropbox.com/s/hcn2f9ozh14sqj1/when_you_play_the.mp3?dl=1"; break;
      case 35: maUrl = "https://www.dropbox.com/s/m2o7g5uoqsgk8av/great_job_keep.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 16 table; the entries at 18, 21 and 23 to 27 repeat group 15's names at the same
   * indexes.
   */
  public static String getGroup16Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/pr3xqefw2xlvp1a/intro_a_rh.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/xra36atl0axhxz0/to_find_a_rh.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/zr8526jlmq30ffe/shift_all.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/u7vrdr7xia1pmsv/play_slowly.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/zn29r9sfzd9p07u/congrats_brother_john.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/m2o7g5uoqsgk8av/great_job_keep.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/x4eyivbiv30abd0/c_f_chords_rh.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/val4x7s9bjjnd0a/chord_symbol_c.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/apwap9zq8asm29c/chord_symbol_f.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/s1pbusq7o3cxd6t/practice_chang.mp3?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/hf0s22h68vp0b9u/first_finger_plays_c.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/yrolsezjj7dutx6/third_finger_moves.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/mnb01unywbz6hi9/practice_slowly.mp3?dl=1"; break;
      case 18: maUrl = "https://www.dropbox.com/s/jol9zip8z1rygmk/warm_up_using_c.mp3?dl=1"; break;
      case 21: maUrl = "https://www.dropbox.com/s/ejc0jtg6aos982e/saints_go_marching.mp3?dl=1"; break;
      case 22: maUrl = "https://www.dropbox.com/s/ivylb4h4ilhubhn/saints_go_with_lh_rh.mp3?dl=1"; break;
      case 23: maUrl = "https://www.dropbox.com/s/bbjm3mqix259s9y/real_piano_needed.mp3?dl=1"; break;
      case 24: maUrl = "https://www.dropbox.com/s/5z7vy5mlhjdlgq4/real_piano_needed_two.mp3?dl=1"; break;
      case 25: maUrl = "https://www.dropbox.com/s/auh0ijq7mwt6zh6/no_detecting_hits.mp3?dl=1"; break;
      case 26: maUrl = "https://www.dropbox.com/s/keia1m3va5n4tmq/are_you_ready.mp3?dl=1"; break;
      case 27: maUrl = "https://www.dropbox.com/s/0tir4gj1rutyodz/lets_get_wild.mp3?dl=1"; break;
      case 30: maUrl = "https://www.dropbox.com/s/nu8upvx1ozppk45/after_you_have.mp3?dl=1"; break;
      case 31: maUrl = "https://www.dropbox.com/s/wkwa600sd6u0nau/instead_of_playing.mp3?dl=1"; break;
      case 32: maUrl = "https://www.dropbox.com/s/mvd8b1q4ukmti2i/youll_be_playing.mp3?dl=1"; break;
      case 33: maUrl = "https://www.dropbox.com/s/mcd8klmzyo8i0kz/congrats_great_job.mp3?dl=1"; break;
    }
    return maUrl;
  }
  
  /**
   * Group 17 table, 19 entries between 1 and 23.
   */
  public static String getGroup17Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/qqqwti1q6w4tuo0/the_f_major_chord_lh.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/ltzwikc6co9qxtd/the_notes_of_f.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/ddy97bi4l2v4n24/when_moving_from.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/4y7eo6pyvgpar8u/it_is_easier.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/4q5neggwomzh1ty/this_allows.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/97b49v24m2izom0/practice_chan.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/xisjvmmnw9ywsbu/the_common_tone_c_one.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/rnkw141gmc890id/im_gonna_lay.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/tbe5zb14gdc4wda/this_piece_begins.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/5jt367shcs7uqxa/the_missing_count.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/6f1jij3c765zeys/notice_that_the.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/e56qgz1zk4jx1cq/measure_makes.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/pvazit7e0bg2jxb/play_say_chord_names.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/zn29r9sfzd9p07u/congrats_brother_john.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/rmamplmfzvpt8pk/the_f_major_chord_rh.mp3?dl=1"; break;
      case 19: maUrl = "https://www.dropbox.com/s/xwgq0ws46zywq5y/waltzing_chords.mp3?dl=1"; break;
      case 20: maUrl = "https://www.dropbox.com/s/1jzu29fqnbjw6av/play_and_count.mp3?dl=1"; break;
      case 21: maUrl = "https://www.dropbox.com/s/7u4vyt2jl6h10jv/play_saying.mp3?dl=1"; break;
      case 23: maUrl = "https://www.dropbox.com/s/jmqldiyd9eprbjm/keep_playing.mp3?dl=1"; break;
    }
    return maUrl;
  }

  /**
   * Group 18 table, 16 entries between 1 and 24.
   */
  public static String getGroup18Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/tt7l230emwif2jf/g_position.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/cnbuwsbra7shtc2/until_now.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/qpinws7hzpzmrfi/now_you_will.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/a7jaks6m8h6e22p/rh_on_the.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/t5zj25tf57ekgk6/lh_on_the.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/02s36gpsho3lvaz/play_say_note.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/fe4utfqpf5mh0ju/intervals_in_g_position.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/n6970ztnwdudiq3/melodics_in_g_position.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/q8gk079q1xm0tjp/say_the_name_of_interval.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/bwt8savxqsyuw2v/harmonics_in_g_position.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/zn29r9sfzd9p07u/congrats_brother_john.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/ljbz2hb0i2pns44/love_somebody.mp3?dl=1"; break;
      case 17: maUrl = "https://www.dropbox.com/s/ub9lj2ebow5bix5/before_playing.mp3?dl=1"; break;
      case 18: maUrl = "https://www.dropbox.com/s/2o8nut5l90qm1vq/naming_each.mp3?dl=1"; break;
      case 20: maUrl = "https://www.dropbox.com/s/9wvi2i6576w5tp9/a_friend_like.mp3?dl=1"; break;
      case 24: maUrl = "https://www.dropbox.com/s/jmqldiyd9eprbjm/keep_playing.mp3?dl=1"; break;
    }
    return maUrl;
  }

  /**
   * Group 19 table; index 16 names the same file as group 18's index 24 and group 17's index 23.
   */
  public static String getGroup19Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/hklgn6af3wc1wgj/writing_in_g_position.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/a7jaks6m8h6e22p/rh_on_the.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/t5zj25tf57ekgk6/lh_on_the.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/9xd1bjn6mvfgjm1/the_band_leader.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/py5390aauvpwqwe/moderately_fast_like.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/keia1m3va5n4tmq/are_you_ready.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/xiqqsicwc8eq5vt/the_sharp_sign.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/5pqsu85s1bs5mrv/sharp_sign_before.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/z4t41oxmu9r1u3p/whether_black.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/kktv8ilgdonkab3/when_a_sharp.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/50rt6r8j0fpv56f/it_applies.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/i8mv64o2xvxnb6k/find_notes_sharp.mp3?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/w550niye0xwqzbr/money_cant_buy.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/jmqldiyd9eprbjm/keep_playing.mp3?dl=1"; break;
      case 17: maUrl = "https://www.dropbox.com/s/wzryn4u9mbxd8z1/writing_sharp_sign.mp3?dl=1"; break;
      case 18: maUrl = "https://www.dropbox.com/s/xvd03brthrsnxcx/its_simple.mp3?dl=1"; break;
      case 19: maUrl = "https://www.dropbox.com/s/aiea7j6ieymw0q4/first_draw_the.mp3?dl=1"; break;
      case 20: maUrl = "https://www.dropbox.com/s/bc6oqb25zn370wz/then_add_the.mp3?dl=1"; break;
    }
    return maUrl;
  }

  /**
   * Group 20 table: a URL for every index from 1 to 26, and none for 0.
   */
  public static String getGroup20Url(int index) {

    String maUrl = "";

    switch(index) {

      case 1: maUrl = "https://www.dropbox.com/s/n5490rh2pke23iw/fingers_agility.mp3?dl=1"; break;
      case 2: maUrl = "https://www.dropbox.com/s/ouofsgf0pv46cq7/problem_of_developing.mp3?dl=1"; break;
      case 3: maUrl = "https://www.dropbox.com/s/eyf4uim94faq19c/by_this_time.mp3?dl=1"; break;
      case 4: maUrl = "https://www.dropbox.com/s/qvmh67eq3tenaaw/some_fingers.mp3?dl=1"; break;
      case 5: maUrl = "https://www.dropbox.com/s/dbev9wbmcvbsejz/the_fifth_is.mp3?dl=1"; break;
      case 6: maUrl = "https://www.dropbox.com/s/too855mo864lnz4/special_exercise.mp3?dl=1"; break;
      case 7: maUrl = "https://www.dropbox.com/s/148fd47j6hmuri0/the_fourth_is.mp3?dl=1"; break;
      case 8: maUrl = "https://www.dropbox.com/s/ewlg4srae9ncebk/it_is_the_only.mp3?dl=1"; break;
      case 9: maUrl = "https://www.dropbox.com/s/f08onntxytt93ai/fingers_by.mp3?dl=1"; break;
      case 10: maUrl = "https://www.dropbox.com/s/1vg5q11v5hcgxjr/the_third.mp3?dl=1"; break;
      case 11: maUrl = "https://www.dropbox.com/s/wdd62t7ms25h7n9/they_can.mp3?dl=1"; break;
      case 12: maUrl = "https://www.dropbox.com/s/8tgj855i6teengl/the_first.mp3?dl=1"; break;
      case 13: maUrl = "https://www.dropbox.com/s/135r160bcpqkt9m/its_muscles.mp3?dl=1"; break;
      case 14: maUrl = "https://www.dropbox.com/s/0qe9quca26ds0fz/but_rather.mp3?dl=1"; break;
      case 15: maUrl = "https://www.dropbox.com/s/wbfdnlcleyb1tv1/this_makes_it.mp3?dl=1"; break;
      case 16: maUrl = "https://www.dropbox.com/s/40h2zfdd5x8dgx3/for_playing.mp3?dl=1"; break;
      case 17: maUrl = "https://www.dropbox.com/s/09xvj1384zqb8aa/but_in.mp3?dl=1"; break;
      case 18: maUrl = "https://www.dropbox.com/s/bdpig5b8rcv54ng/and_is_thus.mp3?dl=1"; break;
      case 19: maUrl = "https://www.dropbox.com/s/obh522rbh6qytxh/ff_illustration.mp3?dl=1"; break;
      case 20: maUrl = "https://www.dropbox.com/s/3aeoeac1gan2rnp/as_viewed.mp3?dl=1"; break;
      case 21: maUrl = "https://www.dropbox.com/s/ha4cm5m5nfc332g/most_awkward.mp3?dl=1"; break;
      case 22: maUrl = "https://www.dropbox.com/s/f57fxcqv5unflbo/strongest_most_agile.mp3?dl=1"; break;
      case 23: maUrl = "https://www.dropbox.com/s/p2a1ag6jxxtzilm/least_independent.mp3?dl=1"; break;
      case 24: maUrl = "https://www.dropbox.com/s/rq8p6bokpdncktx/smallest_weakest.mp3?dl=1"; break;
      case 25: maUrl = "https://www.dropbox.com/s/fe3vitfqxakg8x0/tendons_bringing.mp3?dl=1"; break;
      case 26: maUrl = "https://www.dropbox.com/s/zn29r9sfzd9p07u/congrats_brother_john.mp3?dl=1"; break;
    }
    return maUrl;
  }

  /**
   * Downloads the lesson numbered currentLesson into dir with a dialog, then, if that run ends
   * without an exception, advances the number and calls itself again, so one call can work through
   * every remaining lesson.
   */
  public static void downloadLesson(final String dir, final Context context) {
    
    // currentLesson reaches 21 only after lesson 20 returns null; the toast shows and no task is
    // made, which also ends a chain started earlier.
    if (currentLesson == 21) {
      Toast.makeText(context, context.getResources().getString(R.string.complete_lesson_twenty), Toast.LENGTH_LONG).show();
      return;
    }
    
    // Same divisor and bound table as downloadGroup, chosen by currentLesson instead of a group
    // argument.
    if (currentLesson == 1) {
      totalCount = 40;
      lastIndex = group1Last;
    }
    else if (currentLesson == 2) {
      totalCount = 11;
      lastIndex = group2Last;
    }
    else if (currentLesson == 3) {
      totalCount = 13;
      lastIndex = group3Last;
    }
    else if (currentLesson == 4) {
      totalCount = 4;
      lastIndex = group4Last;
    }
    else if (currentLesson == 5) {
      totalCount = 4;
      lastIndex = group5Last;
    }
    else if (currentLesson == 6) {
      totalCount = 21;
      lastIndex = group6Last;
    }
    else if (currentLesson == 7) {
      totalCount = 8;
      lastIndex = group7Last;
    }
    else if (currentLesson == 8) {
      totalCount = 12;
      lastIndex = group8Last;
    }
    else if (currentLesson == 9) {
      totalCount = 7;
      lastIndex = group9Last;
    }
    else if (currentLesson == 10) {
      totalCount = 13;
      lastIndex = group10Last;
    }
    else if (currentLesson == 11) {
      totalCount = 25;
      lastIndex = group11Last;
    }
    else if (currentLesson == 12) {
      totalCount = 10;
      lastIndex = group12Last;
    }
    else if (currentLesson == 13) {
      totalCount = 16;
      lastIndex = group13Last;
    }
    else if (currentLesson == 14) {
      totalCount = 37;
      lastIndex = group14Last;
    }
    else if (currentLesson == 15) {
      totalCount = 19;
      lastIndex = group15Last;
    }
    else if (currentLesson == 16) {
      totalCount = 9;
      lastIndex = group16Last;
    }
    else if (currentLesson == 17) {
      totalCount = 15;
      lastIndex = group17Last;
    }
    else if (currentLesson == 18) {
      totalCount = 12;
      lastIndex = group18Last;
    }
    else if (currentLesson == 19) {
      totalCount = 14;
      lastIndex = group19Last;
    }
    else if (currentLesson == 20) {
      totalCount = 24;
      lastIndex = group20Last;
    }

    // Copied so that a later download changing the statics does not move this task's bound.
    final int lessonLastIndex = lastIndex;
    final int lessonTotalCount = totalCount;
    // lessonTask is replaced before the task runs, and the chained call in finishDownload replaces
    // it again with the next lesson's task.
    lessonTask = new AsyncTask<String, Integer, String>() {

      // The dialog this task created, so its updates and dismissal stay with it.
      ProgressDialog dialog;

      @Override
      protected void onPreExecute() {
        
        // Building and showing the dialog is wrapped in a catch that prints the error and returns
        // normally, so the worker still starts.
        try {
          progressDialog = new ProgressDialog(context);
          dialog = progressDialog;
          // Example start text for lesson 7: the lesson string, then 7, then 0 percent and the
          // wait string.
          progressDialog.setMessage(context.getResources().getString(R.string.lesson) + " " + currentLesson + "... 0%... "
              + context.getResources().getString(R.string.just_a_moment));
          progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
          progressDialog.setCancelable(true);
          progressDialog.setCanceledOnTouchOutside(false);
          progressDialog.show();
        } catch(Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      protected String doInBackground(String... args) {
        
        return runDownload(args);
      }
      
      // Same walk as the group download, but each URL lookup reads currentLesson, which changes
      // only in finishDownload after this loop has ended.
      protected String runDownload(String... args) {
        
        File target = null;
        
        File file = new File(dir);
        if (file != null && !file.exists()) {
          file.mkdirs();
        }
        
        targetDir = file;
        
        String fileName = "";
        String maUrl = "";
        
        try {

          // Inclusive bound, copied when this lesson started.
          for (int i = 0; i <= lessonLastIndex && !isCancelled(); i++) {

            // Set before the lookup so onProgressUpdate can compute the lesson percentage.
            currentIndex = i;
            
            if (currentLesson == 1) maUrl = getGroup1Url(i);
            else if (currentLesson == 2) maUrl = getGroup2Url(i);
            else if (currentLesson == 3) maUrl = getGroup3Url(i);
            else if (currentLesson == 4) maUrl = getGroup4Url(i);
            else if (currentLesson == 5) maUrl = getGroup5Url(i);
            else if (currentLesson == 6) maUrl = getGroup6Url(i);
            else if (currentLesson == 7) maUrl = getGroup7Url(i);
            else if (currentLesson == 8) maUrl = getGroup8Url(i);
            else if (currentLesson == 9) maUrl = getGroup9Url(i);
            else if (currentLesson == 10) maUrl = getGroup10Url(i);
            else if (currentLesson == 11) maUrl = getGroup11Url(i);
            else if (currentLesson == 12) maUrl = getGroup12Url(i);
            else if (currentLesson == 13) maUrl = getGroup13Url(i);
            else if (currentLesson == 14) maUrl = getGroup14Url(i);
            else if (currentLesson == 15) maUrl = getGroup15Url(i);
            else if (currentLesson == 16) maUrl = getGroup16Url(i);
            else if (currentLesson == 17) maUrl = getGroup17Url(i);
            else if (currentLesson == 18) maUrl = getGroup18Url(i);
            else if (currentLesson == 19) maUrl = getGroup19Url(i);
            else if (currentLesson == 20) maUrl = getGroup20Url(i);

            // Same naming rule as the other loops: only a marked URL changes fileName, and an
            // empty entry reuses the previous name.
            if (maUrl.contains(".com/s")) {
              fileName = Uri.parse(maUrl).getLastPathSegment();
            }

            target = new File(dir + "/" + fileName);
            // Files present from any earlier run, group download or tutorial download under the
            // same name are left alone.
            if (target == null || !target.exists()) {

              // The address requested is whatever FileHost.resolve returns for the table entry.
              URL url = new URL(FileHost.resolve(maUrl));
              URLConnection conn = url.openConnection();
              conn.connect();

              int lenghtOfFile = conn.getContentLength();

              // A separate request from the connect above supplies the bytes.
              InputStream input = new BufferedInputStream(url.openStream());
              // Written under a temporary name and renamed once complete, as in downloadGroup.
              File partial = new File(dir + "/" + fileName + ".part");
              OutputStream output = null;
              try {
                // A .part from an interrupted earlier attempt is truncated here and written again
                // from the start.
                output = new FileOutputStream(partial);

                byte data[] = new byte[1024];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                  total += count;
                  // Per-file percent with the same rules as in downloadGroup, published only when
                  // the length is positive.
                  if (lenghtOfFile > 0) publishProgress((int) (total * 100 / lenghtOfFile));
                  output.write(data, 0, count);
                }

                output.flush();
              } finally {
                try {
                  if (output != null) output.close();
                } finally {
                  input.close();
                }
              }
              // A failed rename becomes an IOException so it ends the lesson like any other error.
              if (!partial.renameTo(target)) {
                throw new IOException("Could not rename " + partial);
              }
            }
          }
        } catch (Exception e) {
          // Any failure ends this lesson's loop, and onPostExecute then stops the chain here.
          e.printStackTrace();
          // The value only needs to be non-null; finishDownload never reads its text.
          return "failed";
        }
        
        // null lets finishDownload advance currentLesson and start the next lesson.
        return null;
      }
      
      // Runs on the UI thread during a fetch with a positive length; the bar shows the file's
      // progress and the text the lesson's.
      protected void onProgressUpdate(Integer... progress) {
        
        dialog.setProgress(progress[0]);
        
        // Lesson 11 divides by 25 over indexes 0 to 31: at index 10 the text reads 1000 / 25 = 40
        // percent, and from index 25 on it reads the completing message.
        percent = percentOf(currentIndex, lessonTotalCount);
        // The lesson number in both messages is read from currentLesson at the moment of the
        // update.
        if (percent == 100) dialog.setMessage(context.getResources().getString(R.string.completing) 
            + " " + context.getResources().getString(R.string.lesson) + " " + currentLesson + ".. " 
            + context.getResources().getString(R.string.just_a_moment));
        else dialog.setMessage(context.getResources().getString(R.string.lesson) + " " + currentLesson + ".. " 
            + percent + "%... " + context.getResources().getString(R.string.just_a_moment));
      }
      
      @Override
      protected void onCancelled() {
        
        // A cancelled lesson reaches here instead of onPostExecute, so currentLesson stays and the
        // chain stops; its dialog closes only if it is the one cancelDownloads dismisses.
        super.onCancelled();
      }

      @Override
      protected void onPostExecute(String result) {
        
        // Runs on the UI thread with the result from runDownload.
        finishDownload(result);
      }

      // Runs only when the task was not cancelled, and then starts the next lesson unless an
      // exception ended this one, so a later call retries it.
      protected void finishDownload(String result) {
        
        super.onPostExecute(result);
        
        // Closes this task's own dialog before a chained call creates the next one, so dialogs
        // from finished lessons do not stay on screen.
        dialog.dismiss();
        
        // lessonTask is the static field, so this looks at whichever lesson task was made last;
        // during the chain that is this task, since the next one is made only below.
        if (lessonTask != null && lessonTask.getStatus() == AsyncTask.Status.RUNNING) {
          lessonTask.cancel(true);
        }
        
        if (result != null) return;
        // Chain straight on to the next lesson until all twenty are done
        currentLesson++;
        // Called on the UI thread from onPostExecute; the new task's onPreExecute shows the next
        // lesson's dialog before this call returns. Example: after lesson 20 succeeds,
        // currentLesson becomes 21 and the call only shows the completion toast.
        downloadLesson(dir, context);
      }

    };

    // Same executor choice as the other downloads: the shared thread pool on API 11 and above,
    // plain execute below.
    if (Build.VERSION.SDK_INT >= 11) lessonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    else lessonTask.execute("");
  }
}
