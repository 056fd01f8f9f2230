/*
 * Gives each test a fresh app state. Before the app's own onCreate, it sets a fixed ANDROID_ID,
 * starts the backend and puts every recorded static field back to its first value. The snapshot is
 * taken once, on the first onCreate, and reused by every later test. statics() finds classes by
 * walking the class directory that holds App.class and records their settable statics by
 * reflection. onTerminate waits up to 10 s for other threads still running app code or OkHttp
 * calls, judged from their stack frames.
 */
package com.pribedor.android;

import android.provider.Settings;

import com.pribedor.android.api.pubnub.PubnubClient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The application the tests run (robolectric.properties). Each test is a new process of the app
 * against a server started afresh: the app's statics are put back as the classes start with them
 * (the JVM keeps them from test to test), the backend replacement goes back to its seeded data.
 * The device gets the ANDROID_ID every phone has; the backend runs before the app's own set-up,
 * so the settings the app reads once already point at it.
 */
public class TestApp extends App {

    /**
     * Every static field of the app's classes (and ButterKnife's tap debounce, and the local broadcast
     * registry, so the last test's screens hear no broadcast) with the value it starts with.
     */
    private static Map<Field, Object> sStatics;

    @Override
    public void onCreate() {
        // Set before super.onCreate() so the app reads this id from the start.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        AppDriver.backend();
        // Taken only on the first onCreate, so every later test is restored to the values recorded
        // then.
        if (sStatics == null) {
            sStatics = statics();
        }
        PubnubClient.getInstance(this).release(); // the last test's client stops listening
        try {
            for (Map.Entry<Field, Object> field : sStatics.entrySet()) {
                // The fields are static, so the target object is null. Final fields were never
                // recorded, because they could not be set back.
                field.getKey().set(null, field.getValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        AppDriver.freshProcess();
        super.onCreate();
    }

    /**
     * The test is over: the calls and threads it started are let end, so what they hand the main
     * looper goes with the test when Robolectric empties the looper for the next one. An answer
     * arriving later would run in the next test's set-up, before there is an application, and fail.
     */
    @Override
    public void onTerminate() {
        // Polls every 10 ms for at most 10 s. Past that, the test ends even if threads are still
        // running.
        for (long end = System.currentTimeMillis() + 10000; working() && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        super.onTerminate();
    }

    /** Whether another thread is running the app's code or one of its network calls. */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // The current thread is skipped because its own stack runs through TestApp, which
            // would always match the package prefix.
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                // A matching frame anywhere in a thread's stack counts, not only the top frame.
                if (frame.getClassName().startsWith("com.pribedor.android.") || frame.getClassName().startsWith("okhttp3.RealCall$AsyncCall")) {
                    return true;
                }
            }
        }
        return false;
    }

    private Map<Field, Object> statics() {
        Map<Field, Object> statics = new HashMap<>();
        // Lists every class file in and below the directory of App.class. This needs the classes
        // as files in a directory, not packed in a jar.
        try (Stream<Path> files = Files.walk(Paths.get(getClassLoader().getResource("com/pribedor/android/App.class").toURI()).getParent())) {
            List<String> names = files.map(Path::toString).filter(f -> f.endsWith(".class"))
                    .map(f -> f.substring(f.lastIndexOf("/com/pribedor/") + 1, f.length() - 6).replace('/', '.')).collect(Collectors.toList());
            names.add("butterknife.internal.DebouncingOnClickListener");
            names.add("android.support.v4.content.LocalBroadcastManager");
            for (String name : names) {
                try {
                    for (Field field : Class.forName(name, true, getClassLoader()).getDeclaredFields()) {
                        // Only fields that can be set back are kept: static, not final and not
                        // synthetic.
                        if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && !field.isSynthetic()) {
                            field.setAccessible(true);
                            statics.put(field, field.get(null));
                        }
                    }
                } catch (ReflectiveOperationException | LinkageError e) {
                    // A class that fails to load or initialise is reported and skipped, so the
                    // remaining classes are still recorded.
                    System.out.println("TESTAPP-SKIP " + name + " " + e);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return statics;
    }
}
