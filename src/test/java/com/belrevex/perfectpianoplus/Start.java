package com.belrevex.perfectpianoplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrevex.perfectpianoplus.lesson.MidiGameDriver;
import com.ralvarex.android.midisynth.MidiSynthDeviceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The start: the host's part of launching the app, as a launcher would, under Robolectric.
 * mvn -q test -Dtest=Start [-Dactivity=CLASS] [-Dextras=key,key] [-Dtap=step,step]
 * A step is a view id name (clicked; a dialog's button1/button2 too), x:y window pixels (touched,
 * for the game view), back (the back key), text:ID=words (typed), item:ID:N or hold:ID:N (row N of a
 * list tapped or held) or note:N (key N of the stand-in MIDI keyboard, held then released).
 * After each step the visible texts and the latest toast are printed and target/screen-N.png is
 * written. Activity results come back to the caller, the app's services run, and an outside page
 * (another app's) pauses the activity until back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.Services.class)
public class Start {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<ActivityController<? extends Activity>, ShadowActivity.IntentForResult> requests = new HashMap<>();
    private boolean outside;
    private Toast toast;
    private ServiceController<MidiSynthDeviceService> midi;
    private Activity midiHost;
    private MidiKeyboard keyboard;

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
        launch(new ShadowActivity.IntentForResult(intent, -1, null));
        report(0);
        String[] taps = System.getProperty("tap", "").split(",");
        for (int i = 0; i < taps.length; i++) {
            if (taps[i].isEmpty()) continue;
            tap(taps[i]);
            report(i + 1);
        }
    }

    private void launch(ShadowActivity.IntentForResult request) throws Exception {
        Intent intent = request.intent;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The device turns as the activity asks.
        int orientation = RuntimeEnvironment.getApplication().getPackageManager()
            .getActivityInfo(intent.getComponent(), 0).screenOrientation;
        RuntimeEnvironment.setQualifiers(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "+land" : "+port");
        // The caller pauses; once the new activity shows, a caller that finished is gone.
        if (!stack.isEmpty()) stack.peek().pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // Started for a result, it knows its caller.
        if (request.requestCode >= 0) shadowOf(controller.get()).setCallingActivity(stack.peek().get().getComponentName());
        controller.setup();
        if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            requests.remove(stack.peek());
            stack.pop().stop().destroy();
        }
        stack.push(controller);
        requests.put(controller, request);
        settle();
    }

    private void tap(String step) throws Exception {
        Activity activity = stack.peek().get();
        System.out.println("> " + step);
        if (step.equals("back")) {
            if (outside) {
                // Back from another app's page: the activity comes to the front again.
                outside = false;
                stack.peek().resume();
            } else {
                // The key goes to the front window: a showing dialog, else the activity.
                Dialog dialog = ShadowDialog.getLatestDialog();
                View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : activity.getWindow().getDecorView();
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else if (step.startsWith("note:")) {
            keyboard(activity).play(Integer.parseInt(step.substring(5)));
        } else if (step.startsWith("text:")) {
            String[] idText = step.substring(5).split("=", 2);
            ((TextView) find(activity, idText[0])).setText(idText[1]);
        } else if (step.matches("(item|hold):\\w+:\\d+")) {
            String[] parts = step.split(":");
            AbsListView list = (AbsListView) find(activity, parts[1]);
            int row = Integer.parseInt(parts[2]);
            if (list.getChildAt(row - list.getFirstVisiblePosition()) == null) {
                // Scrolled into view first.
                list.setSelection(row);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
            View view = list.getChildAt(row - list.getFirstVisiblePosition());
            // A held row is a long press; a tap is the list's own click on the row.
            if (parts[0].equals("hold")) view.performLongClick();
            else list.performItemClick(view, row, list.getItemIdAtPosition(row));
        } else if (step.matches("\\d+:\\d+")) {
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
            find(activity, step).performClick();
        }
        settle();
    }

    /** The view of that id name, in a showing dialog first, then in the activity. */
    private static View find(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // A dialog's own buttons: button1 (positive), button2 (negative) ...
        if (id == 0) id = activity.getResources().getIdentifier(name, "id", "android");
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
        if (view == null) view = activity.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + name);
        return view;
    }

    /**
     * Android's MIDI service's part: the app's MIDI device runs while a game activity has it open,
     * and a keyboard joined to it opens its input port 0. Robolectric has no MIDI service for the
     * device to register with, so the framework's onCreate (only that registration) is left out.
     */
    private MidiKeyboard keyboard(Activity activity) throws Exception {
        if (midiHost != activity) {
            if (midi != null) midi.destroy();
            midi = Robolectric.buildService(MidiSynthDeviceService.class);
            midi.get().onDeviceStatusChanged(MidiGameDriver.port0(true));
            keyboard = new MidiKeyboard(midi.get().onGetInputPortReceivers()[0]);
            midiHost = activity;
        }
        return keyboard;
    }

    /** Lets the app's looper and game thread run, then follows started and finished activities. */
    private void settle() throws Exception {
        for (int round = 0; round < 3; round++) {
            Thread.sleep(300);
            // Bounded by time: the lesson slideshow animates for ever.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
        Activity activity = stack.peek().get();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        if (next != null && next.intent.getComponent() != null
                && next.intent.getComponent().getPackageName().equals(activity.getPackageName())) {
            launch(next);
        } else if (next != null) {
            // Another app's page (store, browser, settings) covers the activity until back.
            System.out.println("-- outside page: " + next.intent);
            if (!outside) stack.peek().pause();
            outside = true;
        } else if (activity.isFinishing() && stack.size() > 1) {
            // The caller gets the result, if it asked for one, before it resumes.
            ActivityController<? extends Activity> done = stack.pop().pause();
            ShadowActivity.IntentForResult request = requests.remove(done);
            if (request.requestCode >= 0) {
                shadowOf(stack.peek().get()).receiveResult(request.intent,
                    shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            }
            stack.peek().resume();
            done.stop().destroy();
            settle();
        }
    }

    private void report(int step) throws Exception {
        Activity activity = stack.peek().get();
        System.out.println("== step " + step + ": " + activity.getClass().getSimpleName()
            + (activity.isFinishing() ? " (finished)" : ""));
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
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

    /**
     * Android's part for the app's own services: each is created on the main thread at its first
     * start or bind, started, bound, and destroyed once it is stopped and no longer bound.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Services extends ShadowContextImpl {
        private static final Map<ComponentName, Service> running = new HashMap<>();
        private static final Set<ComponentName> started = new HashSet<>();
        private static final Map<ServiceConnection, ComponentName> bound = new HashMap<>();
        private static int startId;

        private static Service service(Intent intent) {
            Service service = running.get(intent.getComponent());
            if (service == null) {
                service = (Service) Shadow.newInstanceOf(intent.getComponent().getClassName());
                ServiceController.of(service, intent);
                running.put(intent.getComponent(), service);
                service.onCreate();
            }
            return service;
        }

        private static void end(ComponentName name) {
            if (!started.contains(name) && !bound.containsValue(name) && running.containsKey(name)) {
                running.remove(name).onDestroy();
            }
        }

        private static void onMain(Runnable action) {
            new Handler(Looper.getMainLooper()).post(action);
        }

        @Implementation
        protected ComponentName startService(Intent intent) {
            onMain(() -> {
                started.add(intent.getComponent());
                service(intent).onStartCommand(intent, 0, ++startId);
            });
            return intent.getComponent();
        }

        @Implementation
        protected boolean stopService(Intent intent) {
            onMain(() -> {
                started.remove(intent.getComponent());
                end(intent.getComponent());
            });
            return true;
        }

        @Implementation
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            onMain(() -> {
                bound.put(connection, intent.getComponent());
                connection.onServiceConnected(intent.getComponent(), service(intent).onBind(intent));
            });
            return true;
        }

        @Implementation
        protected void unbindService(ServiceConnection connection) {
            onMain(() -> end(bound.remove(connection)));
        }
    }
}
