/*
 * Plays the phone around the app for the tests and the start. front is the activity that every
 * read, draw and tap works on. launch starts the launcher activity. settle then advances the main
 * looper in 250 ms steps, and after each step grantPermissions and followStartedActivities move
 * front to whatever the app opened, or back to a caller waiting for a result. The nested shadows
 * stand in for system services and per-process state, and Provider is a base for test content
 * providers.
 */
package com.talvenor.callshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talvenor.callshow.api.ApiHelper;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.receiver.CoolPhoneStateReceiver.CallAlertManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.call.CallManager;
import app.call.LockScreenStatus;
import app.util.ActivityStack;
import app.util.ClickThrottle;
import app.util.NotificationHelper;
import app.util.VideoCache;
import app.video.feed.VideoRepository;
import lib.app.core.AppInitializer;
import lib.core.base.SdkManager;
import lib.util.ConfigManager;

/**
 * Does the phone's part for the app under Robolectric: starts the manifest's launcher activity,
 * starts each activity that the app asks for and hands a result back to its caller, lets the clock
 * run, answers permission requests with a grant and the live-wallpaper chooser with a set, and
 * reads, draws and taps the front screen.
 */
public class Phone {

    /**
     * Replaced whenever the app opens one of its own activities or a finishing activity hands its
     * result back.
     */
    public Activity front;
    private Activity caller; // started front for a result
    /**
     * The last permission request already granted, compared by reference so that later settle
     * steps do not answer the same request again.
     */
    private ShadowActivity.PermissionsRequest answered;
    private final Application app = RuntimeEnvironment.getApplication();

    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Starts the first activity that resolves as the package's launcher; the manifest must
        // declare one, or get(0) throws.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, found.get(0).activityInfo.name);
        front = start(main);
        // Eight seconds of app time follow the start, so delayed steps of the launch run before
        // launch returns.
        settle(8);
        return front;
    }

    /** Lets the given seconds pass on the app's clock, in steps, doing the phone's part after each. */
    public void settle(int seconds) {
        // Runs seconds times four steps of 250 ms, so settle(8) takes 32 steps: 8 s on the looper
        // clock and about 640 ms of real sleep.
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(20); // lets the app's worker threads (network, disk) answer
            } catch (InterruptedException e) {
                // An interrupt is passed on by restoring the flag, and the loop goes on.
                Thread.currentThread().interrupt();
            }
            grantPermissions();
            followStartedActivities();
        }
    }

    private void grantPermissions() {
        // Only the front activity's latest request is answered. Granting on the application first
        // makes later permission checks succeed, and then onRequestPermissionsResult reports every
        // entry as granted.
        ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void followStartedActivities() {
        // A finishing front that was started for a result returns its intent, result code and data
        // to the caller, which becomes front again.
        if (caller != null && front.isFinishing()) {
            shadowOf(caller).receiveResult(front.getIntent(), shadowOf(front).getResultCode(),
                    shadowOf(front).getResultIntent());
            front = caller;
            caller = null;
        }
        // Only one start is handled per settle step; any further one waits in the queue for a
        // later step.
        Intent next = shadowOf(front).getNextStartedActivity();
        if (next == null) {
            // Starts made through the application context are taken when the front activity made
            // none.
            next = shadowOf(app).getNextStartedActivity();
        }
        ShadowActivity.IntentForResult started = shadowOf(front).getNextStartedActivityForResult();
        // Drops for-result records up to the one whose intent is the same object as next, so
        // started is non-null only when next was started for a result; with no next the queue is
        // emptied.
        while (started != null && started.intent != next) {
            started = shadowOf(front).getNextStartedActivityForResult();
        }
        // RESULT_OK reaches the front with no data, as after a confirmed choice, and
        // getWallpaperInfo then reports the chosen component.
        if (next != null && WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(next.getAction())) {
            // the system's chooser, where the user sets the offered live wallpaper
            Wallpapers.live = next.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
            shadowOf(front).receiveResult(next, Activity.RESULT_OK, null);
        } else if (next != null && next.getComponent() != null
                && app.getPackageName().equals(next.getComponent().getPackageName())
                && !(front.getClass().getName().equals(next.getComponent().getClassName())
                        && (next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0)) {
            // Reached only for an explicit intent into the app's own package that is not a
            // reorder-to-front of the front activity itself; other intents are dropped. A negative
            // request code means no result is expected, so no caller is kept.
            caller = started != null && started.requestCode >= 0 ? front : null;
            front = start(next);
        }
    }

    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and visible;
            // an unknown class name fails the run with IllegalStateException.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view on top: the showing dialog's, else the front activity's. */
    public View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dismissed dialog, so isShowing decides.
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return front.getWindow().getDecorView();
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(front.getWindow().getDecorView(), texts);
        // The front's texts come first, in depth-first order, followed by those of a showing
        // dialog.
        if (screen() != front.getWindow().getDecorView()) {
            collect(screen(), texts);
        }
        return texts;
    }

    private void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, and empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the view whose id name or text is the given one, on the dialog first, then lets 8 s pass. */
    public boolean tap(String target) {
        View view = find(screen(), target);
        if (view == null) {
            view = find(front.getWindow().getDecorView(), target);
        }
        // A hit such as a label inside a clickable row climbs to that row. If no ancestor is
        // clickable, the climb stops at the root, which is clicked, and true is still returned.
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            return false;
        }
        view.performClick();
        settle(8);
        return true;
    }

    private View find(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Ids above 0x7f000000 lie in the app's own resource package, so framework ids are never
        // matched by name. Names must match exactly, texts match ignoring case and outer spaces,
        // and the first hit in depth-first order wins.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000
                && target.equals(view.getResources().getResourceEntryName(view.getId()))) {
            return view;
        }
        if (view instanceof TextView && target.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the front activity, with the showing dialog over it, into a PNG. */
    public File draw(File file) throws IOException {
        View root = front.getWindow().getDecorView();
        // At least 1 by 1, because createBitmap rejects a zero size and a window that has not been
        // laid out measures 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        View top = screen();
        if (top != root) {
            // Dims the activity with translucent black, then centres the dialog: a 720 by 1280
            // window and a 600 by 400 dialog give an offset of (60, 440).
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        // Creates any missing parent folders; PNG is lossless, so the quality of 100 is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The phone's wallpaper service, with no live wallpaper until the chooser sets one. Robolectric's
     * own shadow does not load here: it names android.app.wallpaper.WallpaperDescription (API 36).
     */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Static, so the chooser's answer reaches whichever WallpaperManager the app asks;
         * NewProcess clears it through reset.
         */
        static ComponentName live;

        @Resetter
        public static void reset() {
            live = null;
        }

        @Implementation
        protected WallpaperInfo getWallpaperInfo() throws Exception {
            // With a component set, the info is built from the resolved wallpaper service and its
            // meta data, so that service must be in the manifest.
            if (live == null) {
                return null;
            }
            Application app = RuntimeEnvironment.getApplication();
            return new WallpaperInfo(app, app.getPackageManager().resolveService(
                    new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(live), PackageManager.GET_META_DATA));
        }
    }

    /** The phone's telecom, which remembers what the app asked of a call that it does not own. */
    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        /**
         * Static and not cleared by NewProcess, so entries from earlier tests in the same JVM stay
         * until a test clears the list.
         */
        public static final List<String> asked = new ArrayList<>();

        @Implementation
        @Override
        protected void acceptRingingCall() {
            asked.add("acceptRingingCall");
        }

        @Implementation
        @Override
        public boolean endCall() {
            // Reports success without ending anything.
            asked.add("endCall");
            return true;
        }
    }

    /**
     * A text toast carries its view, as on a phone for the app's target SDK 29 (ToastCompat reaches
     * for it). Shadows Toast in the start and every test (src/test/resources/robolectric.properties).
     */
    @Implements(Toast.class)
    public static class TextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            // A plain TextView serves as the view, so code that reads the toast's view gets one
            // instead of null.
            toast.setView(new TextView(context));
            return toast;
        }
    }

    /**
     * On a phone each Application starts in a new process, whose singletons start empty. Robolectric
     * makes a new Application (and phone) for each test in one JVM, so its onCreate drops what the
     * last test's process left: singletons holding its context, preferences, database, cache folders,
     * calls and activities, the call and click state, and the phone's live wallpaper (Robolectric
     * runs the @Resetter of its own shadows only). Shadows Application in the start and every test.
     */
    @Implements(Application.class)
    public static class NewProcess extends ShadowApplication {
        @Implementation
        protected void onCreate() {
            // Runs whenever Application.onCreate is reached. Each field is reset to null or to a
            // new object, so the next getInstance or holder read builds over the current
            // Application.
            ReflectionHelpers.setStaticField(ConfigManager.class, "instance", null);
            ReflectionHelpers.setStaticField(SdkManager.class, "instance", null);
            ReflectionHelpers.setStaticField(AppInitializer.class, "initialized", false);
            ColorShowDb.instance = null;
            ApiHelper.instance = null;
            VideoCache.cacheInstance = null;
            VideoCache.videoCacheInstance = null;
            VideoRepository.instance = null;
            NotificationHelper.instance = null;
            CallManager.InstanceHolder.instance = new CallManager();
            CallAlertManager.InstanceHolder.instance = new CallAlertManager();
            // The call flags, the activity stack, the active count and the last click time go back
            // to the state of a new process.
            ReflectionHelpers.setStaticField(LockScreenStatus.class, "ringing", false);
            ReflectionHelpers.setStaticField(LockScreenStatus.class, "inCall", false);
            ActivityStack.activities.clear();
            App.activeCount = 0;
            ClickThrottle.lastClickTime = 0;
            Wallpapers.reset();
        }
    }

    /** A provider of the phone's that a test fills with rows: it answers queries, and takes no writes. */
    public abstract static class Provider extends ContentProvider {
        /**
         * Ready at once. Subclasses supply query, while getType, insert, delete and update answer
         * null or 0, so writes change nothing.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
