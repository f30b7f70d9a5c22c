package com.alravel.business;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alravel.business.comman.PrefManager;
import com.alravel.business.model.UserInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import standin.ProviderApiStub;

/**
 * Starts the Provider API stand-in once, on a free port of 127.0.0.1, points the app at it with
 * the server address settings, and gives every test the stand-in's records afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PROVIDER_ID = "1042";
    private static ProviderApiStub stub;
    protected static File data;

    @Before
    public void freshStandIn() throws Exception {
        if (stub == null) {
            data = File.createTempFile("provider-data", ".json");
            copyRecords();
            stub = ProviderApiStub.start(0, data);
            String host = "http://127.0.0.1:" + stub.port();
            System.setProperty("alravel.base.domain", host);
            System.setProperty("alravel.store.url", host + "/store/apps/details?id=");
        } else {
            copyRecords();
        }
        // The app's receivers sit on a static application context that outlives each test's
        // screens, which Robolectric never destroys: every test starts with none.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void copyRecords() throws IOException {
        Files.copy(new File("stubs/provider-data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        data.setLastModified(System.currentTimeMillis() + 1000 * (long) (Math.random() * 1000));
    }

    /** Stores the business's account as the login screen does after a successful login. */
    protected static void loggedIn() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername("bluegumkitchen");
        userInfo.setProviderId(PROVIDER_ID);
        userInfo.setTitle("Bluegum Kitchen & Coffee");
        userInfo.setEmail("orders@bluegumkitchen.com.au");
        PrefManager.setCustUserInfo(userInfo);
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
