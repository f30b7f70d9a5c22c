package com.alravel.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alravel.business.home.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

/** What a user does on the screens, shared by the screen tests. */
public final class UserSteps {

    /** Opens the main screen and taps a bottom-navigation item. */
    public static MainActivity tab(int itemId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a dashboard tile and opens the screen it starts. */
    public static <T extends Activity> T tile(int tileId, Class<T> type) {
        MainActivity main = tab(R.id.navigation_dashboard);
        main.findViewById(tileId).performClick();
        return next(main, type);
    }

    /** Opens the screen that the given one started. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen's list once it shows n rows. */
    public static RecyclerView rows(Activity screen, int n) {
        RecyclerView list = screen.findViewById(R.id.recycle_view_history_list);
        AppTestBase.idleUntil(() -> list.getChildCount() == n);
        return list;
    }

    /** Taps row i as a finger does. */
    public static void tap(RecyclerView list, int i) {
        View row = list.getChildAt(i);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Changes the stand-in's records. */
    public static void edit(Consumer<JsonObject> change) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(AppTestBase.data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(root);
        Files.write(AppTestBase.data.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        AppTestBase.data.setLastModified(AppTestBase.data.lastModified() + 2000);
    }
}
