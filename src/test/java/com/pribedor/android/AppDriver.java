/*
 * Static helpers that let tests and the start runner act on the app under Robolectric the way a
 * user would. They launch activities, follow started intents, pump the main looper until a
 * condition holds, tap views, run started services and dump the view tree as text. Every action
 * ends in settle(). launch() records each activity's controller in CONTROLLERS so that follow()
 * can tear down a finishing screen, and startServices() keeps one controller per service class in
 * SERVICES. freshProcess() empties both, so each test begins with no screens or services known
 * here.
 */
package com.pribedor.android;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar.BottomBarBadge;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/** Drives the app under Robolectric the way a user would: starts screens, follows navigation, waits, prints. */
public final class AppDriver {

    /**
     * Weak keys let an activity that nothing else references be collected. Entries leave through
     * follow() or freshProcess().
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();
    /**
     * One created controller per plain service class, reused for every later start of that class.
     */
    private static final Map<Class<? extends Service>, ServiceController<? extends Service>> SERVICES = new HashMap<>();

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
        // This deadline is in wall-clock time, separate from the looper clock that advanceBy
        // moves. Even with maxMillis 0, at least one round of tasks runs before false is returned.
        long end = System.currentTimeMillis() + maxMillis;
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        while (true) {
            // Due tasks one by one for a while: each frame of an endless animation (a spinner)
            // is due at once, so idle() would not return while one shows. Then the clock moves on,
            // so delayed tasks come due too.
            for (long slice = System.currentTimeMillis() + 100; !main.isIdle() && System.currentTimeMillis() < slice; ) {
                main.runOneTask();
            }
            // Each round adds 20 ms of app time, so a task posted with a 1 s delay comes due after
            // about 50 rounds.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            // The condition is checked after the round's tasks ran, so a condition they satisfy
            // returns true at once, without sleeping.
            if (until.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The sleep gives network threads time to hand their answers to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public static void settle(long millis) {
        // The condition is never true, so this runs for the full time. With 0 it amounts to a
        // single round.
        settle(millis, () -> false);
    }

    /** Signs an account in through the app, which stores the token it gets; returns the profile id. */
    public static String signIn(String email, String password) {
        // An array holder lets the callback write the result. It stays null until onSuccess, and
        // that is what settle waits on.
        String[] id = {null};
        DataSource.signIn(email, password, new BaseCallback<String>() {
            public void onSuccess(String userId) { id[0] = userId; }
            // An error fails from within the callback. If no callback comes at all, the no-answer
            // error below fires after 10 s.
            public void onError(String message, boolean accessProblem) { throw new AssertionError(message); }
        }, new InternalStorage(RuntimeEnvironment.getApplication()));
        if (!settle(10000, () -> id[0] != null)) throw new AssertionError("sign-in got no answer");
        return id[0];
    }

    /** The body the server answers a call of the app with (the Throwable when the call failed); null when no answer came. */
    @SuppressWarnings("unchecked")
    public static <T> T ask(TIApi.CallBuilder<T> call) {
        Object[] out = {null};
        // Whichever arrives, the body or the Throwable, is stored. A null body looks the same as
        // no answer, so settle then waits its full 10 s.
        call.onResponse(r -> out[0] = r.body()).onFailure(t -> out[0] = t).execute();
        settle(10000, () -> out[0] != null);
        return (T) out[0];
    }

    /** Lets time pass on the app's clock, as between a user's taps: the posts delayed that long run. */
    public static void pause(long millis) {
        // Unlike settle, this moves only the looper's clock and runs what comes due, without
        // waiting on wall time or on other threads.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch(Intent intent) {
        try {
            // An implicit intent is bound to the activity the package manager resolves it to, so
            // that a class name exists to load.
            if (intent.getComponent() == null) {
                intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
            }
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, so it opens as
            // a user would see it.
            ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the screen the given one started last (a link resolved as Android would); null when it started none. A finishing one is destroyed first (its window goes, and a spinner left in it would keep the main looper busy). */
    public static <A extends Activity> A follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // The entry is removed even when the screen is not finishing, so a later follow() from the
        // same screen will not destroy it.
        ActivityController<?> controller = CONTROLLERS.remove(from);
        if (from.isFinishing() && controller != null) {
            controller.pause().stop().destroy();
        }
        return next == null ? null : AppDriver.<A>launch(next);
    }

    /** Taps the view, and lets the looper run once, as it does between a user's taps. */
    public static void click(View view) {
        view.performClick();
        // With 0 ms this is one round of due tasks, like the posted work that runs between a
        // user's taps.
        settle(0);
    }

    /** Taps the shown view whose text contains the given text (or its nearest clickable parent); false when none shows. */
    public static boolean tap(View root, String text) {
        View view = find(root, text);
        // Walks up from a matched label to the row or button that holds the listener. It stops at
        // the root, whose parent is not a View.
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // performClick returns false when no listener ran, so a match with no clickable ancestor
        // reports false.
        boolean tapped = view != null && view.performClick();
        settle(0);
        return tapped;
    }

    private static View find(View view, String text) {
        // isShown also checks the ancestors, so a hidden container removes its whole subtree from
        // the search.
        if (!view.isShown()) {
            return null;
        }
        // This is a substring match, so "Save" also hits "Save draft". The search is depth-first,
        // so the earliest match in layout order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the services the app has started since the last call, as Android would; returns how many starts ran. */
    public static int runServices() {
        // Services start before settle, so the looper tasks they post run within the same call.
        int count = startServices();
        settle(0);
        return count;
    }

    /** Settles until the condition holds (at most 10 s: network answers), running the services the app starts meanwhile. */
    public static boolean waitFor(BooleanSupplier until) {
        // startServices() returns a count of zero or more, so the first clause is always true. It
        // only makes each round start the services requested since the last round, before the real
        // condition is read.
        return settle(10000, () -> startServices() >= 0 && until.getAsBoolean());
    }

    /** One instance of each service, started again with each intent; an IntentService's work is done at once. */
    @SuppressWarnings("unchecked")
    private static int startServices() {
        int count = 0;
        // Drains the queue of recorded starts. Within one call, each start gets startId count + 1:
        // 1, 2, 3 and so on.
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; count++) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
                // An IntentService is built, made to handle the intent and destroyed, all within
                // this call, so its work is finished on return.
                if (IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService((Class<? extends IntentService>) type, next).create().handleIntent().destroy();
                } else {
                    // computeIfAbsent creates the service only once. Later intents to the same
                    // class just deliver another start command to that instance.
                    SERVICES.computeIfAbsent(type, t -> Robolectric.buildService(t).create()).withIntent(next).startCommand(0, count + 1);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return count;
    }

    /** A new process of the app: no screens or services running, the backend replacement as seeded (TestApp). */
    static void freshProcess() {
        // Activities and services of the previous test are forgotten here without being destroyed.
        CONTROLLERS.clear();
        SERVICES.clear();
        backend().reset();
    }

    /** The text of the screen's TextView with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The visible texts under a view (TextViews only), one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only this view's own visibility flag is checked. A GONE or INVISIBLE parent drops its
        // whole subtree, because the recursion stops here.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The unread badge on the main screen's bottom bar tab at that position. */
    public static BottomBarBadge badge(Activity screen, int tab) {
        // The bar's direct child at the tab index is the tab. Only the tab's direct children are
        // searched for the badge.
        ViewGroup view = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.bottom_bar)).getChildAt(tab);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof BottomBarBadge) return (BottomBarBadge) view.getChildAt(i);
        }
        throw new AssertionError("no badge");
    }

    /** The visible texts and views of a screen, one per line, indented by depth. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        // Starts from the decor view at depth 1, so its lines sit indented under the class name.
        describe(activity.getWindow().getDecorView(), 1, out);
        return out.toString();
    }

    /** The visible texts and views under one view. */
    public static String describe(View root) {
        StringBuilder out = new StringBuilder();
        describe(root, 0, out);
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Names only the app's own resource ids, which have package byte 0x7f in Android's id
        // layout. Framework ids and generated ids print no name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // A view with neither an id nor text prints nothing, but its children are still visited
        // one level deeper.
        if (id != null || (text != null && text.length() > 0)) {
            for (int i = 0; i < depth; i++) {
                // Two spaces per level, so depth 3 gives six spaces.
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
