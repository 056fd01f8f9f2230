/*
 * Runs under Robolectric to check the app's resources against its code. Every layout file in the
 * source tree is inflated into its own FrameLayout. Every generated ButterKnife view binder found
 * beside R.class is then tried against those inflated trees until one fits, and any binder that
 * fits none is reported by class name. The inflation loop must finish first, because bindsToOneOf
 * walks the collected list. A second test asserts a fixed raw resource id and a set of string
 * entry names.
 */
package com.pribedor.android.parts;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pribedor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import sun.misc.Unsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The layouts inflate and hold what the binders need; the ids public.xml pins hold. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflatesAndSomeLayoutHoldsEachBindersViews() throws Exception {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<View> layouts = new ArrayList<>();
        // The layout directory is read relative to the working directory, so the test must run
        // from the module root. Each file name minus .xml is looked up as a layout resource. A
        // layout that fails to inflate is rethrown as an AssertionError naming it, so one broken
        // file stops the test and shows its name.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // Each layout gets a fresh parent and attachToRoot is true, so the parent rather
                // than the inflated root is kept. A layout whose root is a merge tag can only
                // inflate this way.
                FrameLayout parent = new FrameLayout(activity);
                LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier(name, "layout", activity.getPackageName()), parent, true);
                layouts.add(parent);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name, e);
            }
        }
        List<String> unbound = new ArrayList<>();
        // The compiled classes directory is found from where R.class was loaded, and binders walks
        // it starting with the app package name. This relies on R sitting at the package root and
        // on classes loading from a directory rather than an archive.
        File classes = new File(R.class.getResource("R.class").toURI()).getParentFile();
        for (String binder : binders(classes, "com.pribedor.android", new ArrayList<>())) {
            if (!bindsToOneOf(layouts, Class.forName(binder))) unbound.add(binder);
        }
        // Comparing the list's text against "[]" makes a failure print the name of every binder
        // that no layout satisfied.
        assertEquals("[]", unbound.toString());
    }

    @Test
    public void pinnedIdsHold() throws Exception {
        Resources res = Robolectric.setupActivity(AppCompatActivity.class).getResources();
        // The raw sound resource must keep a fixed id, checked both through the R constant and by
        // opening the literal id. A read() result of at least 0 means the stream holds at least
        // one byte.
        assertEquals(0x7f070000, R.raw.notification_sound);
        assertTrue(res.openRawResource(2131165184).read() >= 0);
        // Each name must resolve, through the imported R.string field of the same name, to an
        // entry of that name in this app's resources. A missing field fails the test with
        // NoSuchFieldException.
        for (String name : new String[]{"app_name", "error_cannot_pick_image", "error_cannot_take_image",
                "error_no_camera_application", "error_no_gallery_application", "error_please_plug_sd_card", "error_process_image"}) {
            assertEquals(name, res.getResourceEntryName(com.bradazo.R.string.class.getField(name).getInt(null)));
        }
    }

    /**
     * Recursively collects the fully qualified names of class files ending in $$ViewBinder,
     * building each package name by appending directory names. For example,
     * ui/activity/X$$ViewBinder.class under the root yields
     * com.pribedor.android.ui.activity.X$$ViewBinder. Nested classes keep their $ in the file
     * name, so Class.forName can load them as given.
     */
    private static List<String> binders(File dir, String pkg, List<String> out) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) binders(f, pkg + "." + f.getName(), out);
            else if (f.getName().endsWith("$$ViewBinder.class")) out.add(pkg + "." + f.getName().replace(".class", ""));
        }
        return out;
    }

    /** Binds on a target made without its constructor; an abstract one through a subclass in its package. */
    @SuppressWarnings("unchecked")
    private static boolean bindsToOneOf(List<View> layouts, Class<?> binderClass) throws Exception {
        // The target type is the binder's name with $$ViewBinder removed; for example,
        // Foo$$ViewBinder targets Foo.
        Class<?> type = Class.forName(binderClass.getName().replace("$$ViewBinder", ""));
        // An abstract target cannot be allocated, so its package directory is scanned for a
        // concrete subclass, and the last match in listing order wins. Candidates are loaded
        // without initialization, so their static initializers do not run.
        if (Modifier.isAbstract(type.getModifiers())) {
            File dir = new File(type.getResource(type.getSimpleName() + ".class").toURI()).getParentFile();
            for (String name : dir.list((d, n) -> n.endsWith(".class"))) {
                Class<?> c = Class.forName(type.getPackage().getName() + "." + name.replace(".class", ""), false, type.getClassLoader());
                if (type.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) type = c;
            }
            if (Modifier.isAbstract(type.getModifiers())) return true; // no holder of this kind exists to bind
        }
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        // allocateInstance creates the object without running any constructor, so targets whose
        // constructors need a view or context can still be bound. Its fields start at their
        // default values.
        Object target = ((Unsafe) field.get(null)).allocateInstance(type);
        ButterKnife.ViewBinder<Object> binder = (ButterKnife.ViewBinder<Object>) binderClass.newInstance();
        // Each layout is tried in order and the first successful bind counts. Any exception other
        // than the two caught below fails the whole test instead of moving on to the next layout.
        for (View layout : layouts) {
            try {
                binder.bind(ButterKnife.Finder.VIEW, target, layout);
                return true;
            } catch (IllegalStateException | ClassCastException e) {
                // a view missing or of another type: try the next layout
            }
        }
        return false;
    }
}
