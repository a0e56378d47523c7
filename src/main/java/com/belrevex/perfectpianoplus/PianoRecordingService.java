/*
 * Runs a MediaRecorder from onStartCommand until saveRecording or onDestroy stops it. The recorder
 * and the open output file are held in fields; whether they are null tells if a recording is
 * running, and stopRecorder resets both so the next start begins a new file. Clients reach
 * saveRecording through the binder that onBind returns.
 */
package com.belrevex.perfectpianoplus;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.belrevex.perfectpianoplus.activities.PianoRecsActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the microphone into a .3gp file in the recordings folder chosen in the settings
 * ("prefChosenDir"), from the start of the service until saveRecording.
 */
public class PianoRecordingService extends Service {
    private final IBinder binder = new RecordingBinder();
    private MediaRecorder recorder;
    private RandomAccessFile output;
    private File file;

    public class RecordingBinder extends Binder {
        public PianoRecordingService getService() {
            return PianoRecordingService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while already recording is ignored, so repeated starts never open a second file.
        if (recorder == null) {
            try {
                File dir = new File(PianoRecsActivity.getRecordingsDir(this));
                dir.mkdirs();
                // The name holds year, month and day, an underscore, then hour, minute and second,
                // so names sort by when recording began.
                file = new File(dir, "Recording_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".3gp");
                output = new RandomAccessFile(file, "rw");
                recorder = new MediaRecorder();
                // MediaRecorder needs source, format, encoder and output set in this order before
                // prepare and start; another order throws IllegalStateException.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(output.getFD());
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the partly set up recorder and file are released; the file
                // already created is left in the folder.
                stopRecorder();
            }
        }
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * Stops the recorder and keeps the file; with showToast, tells where it was saved.
     */
    public void saveRecording(Context context, boolean showToast) {
        stopRecorder();
        if (showToast && file != null) {
            Toast.makeText(context, file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecorder() {
        try {
            if (recorder != null) {
                try {
                    // stop throws when no audio has been captured yet; catching it here lets
                    // release still run.
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recorder.release();
            }
            if (output != null) output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nulling both makes a second call, such as onDestroy after saveRecording, do nothing.
        recorder = null;
        output = null;
    }

    @Override
    public void onDestroy() {
        stopRecorder();
        super.onDestroy();
    }
}
