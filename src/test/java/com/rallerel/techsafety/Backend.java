package com.rallerel.techsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.rallerel.techsafety.utils.ApiUrl;
import com.squareup.picasso.PicassoProvider;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests that run the app against the backend stand-in (stubs/backend.sh starts it).
 * settle() runs the main looper one task at a time (a showing SpotsDialog makes idle() spin) until
 * every request has been answered and handled.
 */
public abstract class Backend {

    @Before
    public void hostProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public static void settle() {
        await(() -> {
            Dispatcher calls = AndroidNetworking.getClient().dispatcher();
            return calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    public static void await(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not settle in 20 s");
            }
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /** The first view under root that shows this text (a button without an id, say). */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text in the latest dialog, then lets the app settle. */
    public static void tapInDialog(String text) {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        settle();
    }

    /** The activity's list, laid out tall enough that every row is a child view. */
    public static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    public static void tap(View view) {
        view.performClick();
        settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Asks the stand-in directly, to see what it recorded. */
    public static String ask(String... flagAndPairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("flag", flagAndPairs[0]);
        for (int i = 1; i < flagAndPairs.length; i += 2) {
            form.add(flagAndPairs[i], flagAndPairs[i + 1]);
        }
        Request request = new Request.Builder().url(ApiUrl.mobileapi).post(form.build()).build();
        return AndroidNetworking.getClient().newCall(request).execute().body().string();
    }

    /** Runs check while the stand-in's table is empty, then puts its rows back. */
    public static void whileEmpty(String table, Check check) throws Exception {
        sql("CREATE TABLE kept AS SELECT * FROM " + table + "; DELETE FROM " + table);
        try {
            check.run();
        } finally {
            sql("INSERT INTO " + table + " SELECT * FROM kept; DROP TABLE kept");
        }
    }

    /** Runs check while every request that reads table fails on the stand-in (HTTP 500), then mends it. */
    public static void whileFailing(String table, Check check) throws Exception {
        sql("ALTER TABLE " + table + " RENAME TO failing");
        try {
            check.run();
        } finally {
            sql("ALTER TABLE failing RENAME TO " + table);
            // a spinner left showing would keep the looper busy for ever once the test ends
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.dismiss();
            }
        }
    }

    /** The failed request's spinner is gone and the user was told; the next failure is told anew. */
    public static void toldOfFailure() {
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something went wrong", toast());
        ShadowToast.reset();
    }

    public interface Check {
        void run() throws Exception;
    }

    static void sql(String statements) throws Exception {
        ask("fetch_gallery"); // the stand-in makes its data on the first request it gets
        new ProcessBuilder("php", "-r", "(new PDO('sqlite:stubs/data/backend.sqlite'))->exec($argv[1]);", "--", statements)
                .inheritIO().start().waitFor();
    }

    /** What the stand-in "sent" by SMS and mail. */
    public static String outbox() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/data/outbox.log")));
    }
}
