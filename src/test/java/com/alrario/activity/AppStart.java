package com.alrario.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would, with Robolectric as the host: the launcher activity of the manifest, with the
 * replacement server on loopback, lets the cover's timers run, follows the screens it opens, then prints the
 * screen showing with its visible texts and saves a PNG of it (target/screen.png, or -Dscreen=FILE).
 * Run: mvn -q test-compile exec:java  (-Dstart.activity=CLASS starts that screen instead of the launcher;
 * -Dstart.tap=ID,ID... then taps those views in turn, in the screen or its dialog; a screen asking the gallery or the
 * camera is given the picture -Dstart.picture=FILE; a screen that finishes goes back to the one under it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("server: " + stubserver.ReplacementServer.start());
        String name = System.getProperty("start.activity");
        Intent intent = name != null
                ? new Intent().setClassName(RuntimeEnvironment.getApplication(), name)
                : RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = follow(null, intent);
        // -Dstart.tap=ID,ID...: taps the views of these ids in turn, as a user would, following the screens opened.
        for (String tap : System.getProperty("start.tap", "").split(",")) {
            if (tap.length() > 0) {
                System.out.println("tap: " + tap);
                int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
                View view = activity.findViewById(id);
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                if (view == null && dialog != null && dialog.isShowing()) view = dialog.findViewById(id); // a dialog's
                view.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                activity = follow(activity, shadowOf(activity).getNextStartedActivity());
                activity = back(activity);
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        printTexts(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A view's animation starts as it is first drawn and goes by the window's drawing time: the picture shows its end.
        java.lang.reflect.Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(root);
        java.lang.reflect.Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        drawingTime.setLong(info, android.os.SystemClock.uptimeMillis());
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawingTime.setLong(info, android.os.SystemClock.uptimeMillis());
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }

    /** Starts the screen the intent names and those it opens in turn; the last one, or the given one if none. */
    private static Activity follow(Activity activity, Intent intent) throws Exception {
        for (int hop = 0; intent != null && hop < 5; hop++) {
            if (intent.getComponent() == null) { // another app's screen: the gallery or the camera
                System.out.println("asks: " + intent.getAction());
                answerWithPicture(activity, intent);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                intent = shadowOf(activity).getNextStartedActivity();
                continue;
            }
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start: " + type.getName());
            if (!screens.isEmpty() && !activity.isFinishing()) screens.get(screens.size() - 1).pause();
            screens.add(Robolectric.buildActivity(type, intent).setup());
            activity = screens.get(screens.size() - 1).get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** The screens open, the top one last. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<? extends Activity>>
            screens = new java.util.ArrayList<>();

    /** A screen that finished goes, as on a phone, and the one under it comes back. */
    private static Activity back(Activity activity) {
        if (!activity.isFinishing()) return activity;
        screens.removeIf(screen -> screen.get().isFinishing());
        if (screens.isEmpty()) return activity;
        activity = screens.get(screens.size() - 1).resume().get();
        System.out.println("back: " + activity.getClass().getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return activity;
    }

    /** As the phone's gallery or camera: gives the picture file -Dstart.picture (by default a plain 480x360 one). */
    private static void answerWithPicture(Activity activity, Intent intent) throws java.io.IOException {
        java.io.File picture = new java.io.File(System.getProperty("start.picture", "target/start-picture.png"));
        if (System.getProperty("start.picture") == null) {
            Bitmap plain = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
            plain.eraseColor(0xff6699cc);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                plain.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        android.net.Uri output = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            java.nio.file.Files.copy(picture.toPath(), java.nio.file.Paths.get(output.getPath()),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture.getAbsoluteFile())));
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}
