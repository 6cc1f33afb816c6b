package com.xiaomi.mico;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import com.xiaomi.mico.cloud.CloudStandIn;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: boots the app as a user does, the manifest's Application and then its MAIN/LAUNCHER
 * activity, under Robolectric, with the cloud stand-in running; writes target/app-screenshot.png and
 * target/app-views.txt (also printed) for the screen it reaches.
 * Run: mvn -q test -Dtest=AppLauncher   (not part of the normal test run: its name matches no *Test pattern)
 * Options: -Dlaunch.activity=fully.qualified.Activity starts another activity;
 * -Dlaunch.steps=agree,signin,tab:2 takes it on: "agree" ticks the privacy box and agrees, "signin"
 * ticks the agreement and signs in (with the phone's account when one is offered), "tab:N" taps the N-th home tab (0 = music). Each step clicks
 * views by id, as a user taps them, and follows the activity that the tap starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    private static CloudStandIn cloud;

    /** The cloud service's stand-in on this machine: the app's base URLs point at it (mico.cloud.url). */
    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        cloud.stop();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        String forced = System.getProperty("launch.activity", "");
        if (!forced.isEmpty()) {
            intent = new Intent().setClassName(app, forced);
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        Activity activity = follow(start(intent));
        for (String step : System.getProperty("launch.steps", "").split(",")) {
            if (step.isEmpty()) continue;
            if (step.equals("agree")) {
                click(activity, "check_layout");
                click(activity, "agree_button");
            } else if (step.equals("signin")) {
                click(activity, "login_ck");
                click(activity, "login_btn");
                // With an account on the phone, sign-in goes on with it.
                if (findOrNull(activity, "switch_account") != null) {
                    click(activity, "switch_account");
                }
            } else if (step.startsWith("tab:")) {
                View nav = find(activity, "bottomNav");
                View item = (View) nav.getClass().getMethod("getItemView", int.class)
                        .invoke(nav, Integer.parseInt(step.substring(4)));
                item.performClick();
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            idle(activity);
            activity = follow(activity);
        }
        capture(app, activity);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(activity);
        return activity;
    }

    /**
     * Moves on to each activity that the current one started, as the system would show it. An activity
     * started for a result that finishes at once hands its result back to the caller, which stays in
     * front; an intent that no activity of the app takes (a permission or account prompt) is left to
     * the system, unanswered.
     */
    private static Activity follow(Activity activity) throws ClassNotFoundException {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            shadowOf(activity).getNextStartedActivity();
            Intent intent = next.intent;
            if (intent.getComponent() == null) {
                ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
                if (info == null || !info.activityInfo.packageName.equals(activity.getPackageName())) {
                    System.out.println("left to the system: " + intent);
                    continue;
                }
                intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            Activity started = start(intent);
            if (next.requestCode >= 0 && started.isFinishing()) {
                shadowOf(activity).receiveResult(next.intent, shadowOf(started).getResultCode(),
                        shadowOf(started).getResultIntent());
                idle(activity);
            } else {
                activity = started;
            }
        }
        return activity;
    }

    /**
     * Runs the main looper until the app settles: the activity finishes or starts another, or nothing
     * new reaches the main looper for three seconds (background work, such as calls to the cloud stand-in,
     * posts its results there). The crash reporter's ANR watchdog, which pings the main looper all the
     * time, doesn't count.
     */
    private static void idle(Activity activity) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Intent pending = shadowOf(activity).peekNextStartedActivity();
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20_000;
        while (System.currentTimeMillis() < end) {
            if (!main.isIdle()) {
                Message head = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
                Runnable callback = head == null ? null : head.getCallback();
                if (callback == null || !callback.getClass().getName().startsWith("com.tencent.bugly.")) {
                    quietSince = System.currentTimeMillis();
                }
                main.idle();
            }
            if (activity.isFinishing() || shadowOf(activity).peekNextStartedActivity() != pending
                    || System.currentTimeMillis() - quietSince > 3000) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static View findOrNull(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
    }

    private static View find(Activity activity, String idName) {
        View view = findOrNull(activity, idName);
        if (view == null) {
            throw new IllegalStateException("no view #" + idName + " on " + activity.getClass().getName());
        }
        return view;
    }

    private static void click(Activity activity, String idName) {
        find(activity, idName).performClick();
        idle(activity);
    }

    private static void capture(Application app, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth(), h = decor.getHeight();
        if (w == 0 || h == 0) {
            w = app.getResources().getDisplayMetrics().widthPixels;
            h = app.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/app-screenshot.png");
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        StringBuilder dump = new StringBuilder();
        dump.append("application=").append(app.getClass().getName())
            .append(" activity=").append(activity.getClass().getName())
            .append(" finishing=").append(activity.isFinishing())
            .append(" screen=").append(w).append('x').append(h).append('\n');
        dumpViews(decor, 0, dump);
        File txt = new File("target/app-views.txt");
        try (PrintWriter pw = new PrintWriter(txt, StandardCharsets.UTF_8)) {
            pw.print(dump);
        }
        System.out.print(dump);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void dumpViews(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                out.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        out.append(" [").append(loc[0]).append(',').append(loc[1]).append(' ')
           .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.append(" \"").append(t).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dumpViews(g.getChildAt(i), depth + 1, out);
        }
    }
}
