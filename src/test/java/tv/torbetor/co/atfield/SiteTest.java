package tv.torbetor.co.atfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import picsite.SiteServer;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.api.service.ATFieldPreset;
import tv.torbetor.co.atfield.ui.activity.MainActivity;

/**
 * Runs each test class against the site's stand-in from stubs/, started before the app is.
 */
public abstract class SiteTest {

    protected static SiteServer sSite;
    static Object sBuiltInPreset;
    static final List<ActivityController<?>> sStarted = new ArrayList<>();
    static final Field PRESET = presetField();

    private static Field presetField() {
        try {
            Field field = ATFieldPreset.class.getDeclaredField("mPreset");
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    @BeforeClass
    public static void startSite() throws Exception {
        sSite = SiteServer.start();
    }

    /** Runs before the first app of the sandbox has started, while the built-in preset is set. */
    @BeforeClass
    public static void keepBuiltInPreset() throws Exception {
        if (sBuiltInPreset == null) sBuiltInPreset = PRESET.get(ATFieldPreset.instance);
    }

    @AfterClass
    public static void stopSite() {
        sSite.stop();
    }

    /** Storage is granted as a user who has used the app would have; DrawerTest denies it. */
    @Before
    public void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The user leaves: started screens stop, so that the banner slider's timer ends too. */
    @After
    public void stopActivities() {
        for (ActivityController<?> controller : sStarted) controller.pause().stop().destroy();
        sStarted.clear();
    }

    protected static <T extends Activity> T start(ActivityController<T> controller) {
        sStarted.add(controller);
        return controller.setup().get();
    }

    /** The app's statics outlive a test in Robolectric's sandbox: drop what a new process lacks. */
    @After
    public void resetStatics() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        ATFieldPreferences.mCollectionPosts = null;
        PRESET.set(ATFieldPreset.instance, sBuiltInPreset);
    }

    /** Launches what the manifest names as the launcher, in the ATField application. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        assertTrue(app() instanceof ATField);
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(Robolectric.buildActivity(launcher, intent));
    }

    /** Advances the main looper in small steps, with short real sleeps, until done holds. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The activity the app started last, created and resumed; it must be of the given class. */
    public static <T extends Activity> T follow(Class<T> activityClass) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return start(Robolectric.buildActivity(activityClass, intent));
    }

    /** As after the splash: the app has its preset before main opens. */
    public static MainActivity startMain() {
        waitUntil(() -> ATFieldPreferences.getSplashUrl() != null);
        return start(Robolectric.buildActivity(MainActivity.class));
    }

    /** Lays a list out whole and reads the text of the given view in each of its rows. */
    public static List<String> texts(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Depth-first search of a view tree. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type, Predicate<T> match) {
        if (type.isInstance(root) && match.test((T) root)) return (T) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
