/*
 * Shared helpers that act like a user on real activities under Robolectric, and that read or
 * change the JSON records file named by AppTestBase.data. Screens are reached by chaining tab(),
 * open() and next(), and each builds the next activity from the intent the previous one recorded.
 * List rows are awaited with rows() before tap() or shows() touch them. read(), order() and edit()
 * work on the records file directly, so a test can seed data before a screen loads, or check what
 * a screen wrote.
 */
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Consumer;

/** What a user does and sees, shared by the screen tests. */
public final class UserSteps {

    /** Opens the main screen and taps a bottom-navigation item. */
    public static MainActivity tab(int itemId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(itemId).performClick();
        // Idling the main looper runs the work the tab switch posted before the caller inspects
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a view and opens the screen it starts. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return next(from, type);
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the oldest unread start request off the shadow's queue and asserts its target
        // class. The new activity is built from that same intent, so its extras reach the new
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static RecyclerView rows(Activity screen, int n) {
        RecyclerView list = screen.findViewById(R.id.recycle_view_history_list);
        // Waits until exactly n rows are attached, since the list fills after the screen opens.
        // With n = 0 it returns once the list is empty.
        AppTestBase.idleUntil(() -> list.getChildCount() == n);
        return list;
    }

    /** Taps row i as a finger does. */
    public static void tap(RecyclerView list, int i) {
        View row = list.getChildAt(i);
        // The tap lands at the row's centre in the list's coordinates. For example, a row at x 0,
        // y 120, 400 wide and 80 high is tapped at (200, 160).
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make a tap rather than a scroll, and both
        // go through the list's own touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static void shows(View root, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            // ids and texts pair by index. A texts array shorter than ids throws
            // ArrayIndexOutOfBoundsException.
            assertEquals(texts[i], text(root.findViewById(ids[i])));
        }
    }

    /** The stand-in's records as the running test left them. */
    public static JsonObject read() throws IOException {
        return JsonParser.parseString(Files.readString(AppTestBase.data.toPath())).getAsJsonObject();
    }

    public static JsonObject order(JsonObject root, String transid) {
        for (JsonElement e : root.getAsJsonArray("orders")) {
            // Returns the first order whose transid matches, or null when none does. An order
            // without a transid field throws a NullPointerException.
            if (e.getAsJsonObject().get("transid").getAsString().equals(transid)) return e.getAsJsonObject();
        }
        return null;
    }

    public static void edit(Consumer<JsonObject> change) throws IOException {
        JsonObject root = read();
        change.accept(root);
        // The whole tree is written back as compact JSON, replacing the file's previous contents.
        Files.writeString(AppTestBase.data.toPath(), root.toString());
        // Moves the modification time 2000 ms past its prior value, so anything that compares
        // timestamps sees a change even when the rewrite falls within the same second.
        AppTestBase.data.setLastModified(AppTestBase.data.lastModified() + 2000);
    }
}
