/*
 * Stand-in for the Android host: starts the Provider API stand-in on 127.0.0.1, points the app at
 * it, and has Robolectric launch the app's launcher activity as a device would, following the
 * activities it starts. It prints the texts the screen shows and saves a PNG of it to
 * target/screen.png. With -Dusername and -Dpassword it types them into the login form and taps
 * the login button, as a user would.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alravel.business.R;
import com.alravel.business.auth.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        File data = new File("target/run-data.json");
        if (!data.exists()) {
            Files.copy(new File("stubs/provider-data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ProviderApiStub stub = ProviderApiStub.start(0, data);
        String host = "http://127.0.0.1:" + stub.port();
        System.setProperty("alravel.base.domain", host);
        System.setProperty("alravel.store.url", host + "/store/apps/details?id=");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.alravel.business", "com.alravel.business.auth.LoginActivity");
        Activity activity = follow(Robolectric.buildActivity(LoginActivity.class, launch).setup().get());
        String username = System.getProperty("username");
        if (username != null && activity.findViewById(R.id.btn_login) != null) {
            ((EditText) activity.findViewById(R.id.input_username)).setText(username);
            ((EditText) activity.findViewById(R.id.input_password)).setText(System.getProperty("password", ""));
            activity.findViewById(R.id.btn_login).performClick();
            activity = follow(activity);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(root);
        CharSequence toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("Toast: " + toast);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
        stub.stop();
    }

    /** Lets the app's requests come back for two seconds, then opens what the activity started. */
    private static Activity follow(Activity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return follow(Robolectric.buildActivity(type, next).setup().get());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence typed = text.getTransformationMethod() == null ? text.getText()
                    : text.getTransformationMethod().getTransformation(text.getText(), text);
            CharSequence shown = typed.length() > 0 ? typed : text.getError() != null ? "error: " + text.getError() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
