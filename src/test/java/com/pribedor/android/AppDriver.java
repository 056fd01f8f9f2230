package com.pribedor.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Drives the app under Robolectric the way a user would: starts screens, follows navigation, waits, prints. */
public final class AppDriver {

    private AppDriver() {
    }

    /** The backend replacement on loopback; the app finds it through the settings Backend.start() sets. */
    public static Backend backend() {
        return Backend.start();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads),
     * letting the looper's clock move on as time passes so delayed tasks run too.
     */
    public static boolean settle(long maxMillis, BooleanSupplier until) {
        long end = System.currentTimeMillis() + maxMillis;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (until.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public static void settle(long millis) {
        settle(millis, () -> false);
    }

    /** Signs an account in through the app, which stores the token it gets; returns the profile id. */
    public static String signIn(String email, String password) {
        backend();
        String[] id = {null};
        DataSource.signIn(email, password, new BaseCallback<String>() {
            public void onSuccess(String userId) { id[0] = userId; }
            public void onError(String message, boolean accessProblem) { throw new AssertionError(message); }
        }, new InternalStorage(RuntimeEnvironment.getApplication()));
        if (!settle(5000, () -> id[0] != null)) throw new AssertionError("sign-in got no answer");
        return id[0];
    }

    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch(Intent intent) {
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the screen the given one started last, as Android would; null when it started none. */
    public static <A extends Activity> A follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next == null ? null : AppDriver.<A>launch(next);
    }

    /** The visible texts and views of a screen, one per line, indented by depth. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), 1, out);
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
