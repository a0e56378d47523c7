package com.belrevex.perfectpianoplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: the host's part of launching the app, as a launcher would, under Robolectric.
 * mvn -q test -Dtest=Start [-Dactivity=CLASS] [-Dextras=key,key] [-Dtap=step,step]
 * A step is a view id name (clicked; a dialog's button1/button2 too) or x:y window pixels (touched,
 * for the game view).
 * After each step the visible texts are printed and target/screen-N.png is written.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // Robolectric's MediaPlayer plays nothing unless it is told each source's length.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Frames run only when the clock moves, so the endless lesson slideshow can't hold the looper.
        ShadowChoreographer.setPaused(true);
        // The user allows every permission the app asks for.
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
            .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent;
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                name.contains(".") ? name : getClass().getPackage().getName() + "." + name);
        }
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (!extra.isEmpty()) intent.putExtra(extra, true);
        }
        launch(intent);
        report(0);
        String[] taps = System.getProperty("tap", "").split(",");
        for (int i = 0; i < taps.length; i++) {
            if (taps[i].isEmpty()) continue;
            tap(taps[i]);
            report(i + 1);
        }
    }

    private void launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The device turns as the activity asks.
        int orientation = RuntimeEnvironment.getApplication().getPackageManager()
            .getActivityInfo(intent.getComponent(), 0).screenOrientation;
        RuntimeEnvironment.setQualifiers(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "+land" : "+port");
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle();
    }

    private void tap(String step) throws Exception {
        Activity activity = stack.peek().get();
        System.out.println("> " + step);
        if (step.matches("\\d+:\\d+")) {
            String[] xy = step.split(":");
            View root = activity.getWindow().getDecorView();
            long now = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent event = MotionEvent.obtain(now, now, action,
                    Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0);
                root.dispatchTouchEvent(event);
                event.recycle();
                settle();
            }
        } else {
            int id = activity.getResources().getIdentifier(step, "id", activity.getPackageName());
            // A dialog's own buttons: button1 (positive), button2 (negative) ...
            if (id == 0) id = activity.getResources().getIdentifier(step, "id", "android");
            View view = null;
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
            if (view == null) view = activity.findViewById(id);
            if (view == null) throw new IllegalArgumentException("no view " + step);
            view.performClick();
        }
        settle();
    }

    /** Lets the app's looper and game thread run, then follows started and finished activities. */
    private void settle() throws Exception {
        for (int round = 0; round < 3; round++) {
            Thread.sleep(300);
            // Bounded by time: the lesson slideshow animates for ever.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
        Activity activity = stack.peek().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            launch(next);
        } else if (activity.isFinishing() && stack.size() > 1) {
            stack.pop().pause().stop().destroy();
            stack.peek().resume();
            settle();
        }
    }

    private void report(int step) throws Exception {
        Activity activity = stack.peek().get();
        System.out.println("== step " + step + ": " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen-" + step + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
