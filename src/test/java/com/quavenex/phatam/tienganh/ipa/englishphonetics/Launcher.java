package com.quavenex.phatam.tienganh.ipa.englishphonetics;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.IPAFragment;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.room.AppDatabase;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the app as Android does (App from the manifest, then its launcher activity)
 * and waits for the app's background work.
 */
public final class Launcher {
    private Launcher() {
    }

    public static MainActivity launch() {
        // A new EventBus per launch, so fragments of earlier tests' activities hear nothing.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Robolectric starts a new App for each test in one process, where AppDatabase would keep
        // the first test's history database: each test's App gets its own.
        AppDatabase.destroyInstance();
        ReflectionHelpers.setField(App.get(), "database", AppDatabase.getDatabase(App.get()));
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends MainActivity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
            MainActivity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Types text into the IPA tab, taps Show IPA and waits for the output. */
    public static RecyclerView showIpa(MainActivity activity, String text) {
        View root = fragment(activity, IPAFragment.class).getView();
        RecyclerView output = root.findViewById(R.id.rclOutput);
        RecyclerView.Adapter<?> before = output.getAdapter();
        ((EditText) root.findViewById(R.id.edt)).setText(text);
        root.findViewById(R.id.btnShowIPA).performClick();
        waitFor(() -> output.getAdapter() != before && output.getChildCount() == output.getAdapter().getItemCount());
        return output;
    }

    public static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type + " not shown");
    }
}
