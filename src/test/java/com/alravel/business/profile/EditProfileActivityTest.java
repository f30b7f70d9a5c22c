package com.alravel.business.profile;

import static com.alravel.business.UserSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.UserSteps;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.home.MainActivity;
import com.alravel.business.model.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EditProfileActivityTest extends AppTestBase {

    private static final int[] FIELDS = {R.id.input_name, R.id.input_mobile, R.id.input_email, R.id.input_address};

    /** Settings tab, manage profile, as the stored account. */
    private static EditProfileActivity open() {
        loggedIn();
        UserInfo user = PrefManager.getCustUserInfo();
        user.setMobile("0412345678");
        user.setAddress("Shop 3, 118 Glebe Point Road");
        user.setAbn("95471173493");
        PrefManager.setCustUserInfo(user);
        MainActivity main = UserSteps.tab(R.id.navigation_setting);
        main.findViewById(R.id.tv_manage_profile).performClick();
        return UserSteps.next(main, EditProfileActivity.class);
    }

    private static void submit(EditProfileActivity form, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
        }
        form.findViewById(R.id.btn_update).performClick();
    }

    private static CharSequence error(EditProfileActivity form, int field) {
        return ((EditText) form.findViewById(field)).getError();
    }

    @Test
    public void prefilledFormSavesTheServersReplyAndCloses() {
        EditProfileActivity form = open();
        assertEquals("Bluegum Kitchen & Coffee", text(form.findViewById(R.id.input_name)));
        assertEquals("orders@bluegumkitchen.com.au", text(form.findViewById(R.id.input_email)));
        assertEquals("0412345678", text(form.findViewById(R.id.input_mobile)));
        assertEquals("Shop 3, 118 Glebe Point Road", text(form.findViewById(R.id.input_address)));

        submit(form, "Sophie Nguyen", "0412000111", "sophie@bluegum.com.au", "Glebe 2037");
        idleUntil(form::isFinishing);
        UserInfo saved = PrefManager.getCustUserInfo();
        assertEquals("Sophie Nguyen", saved.getName());
        assertEquals("0412000111", saved.getMobile());
        assertEquals("sophie@bluegum.com.au", saved.getEmail());
        assertEquals("Glebe 2037", saved.getAddress());
        assertEquals(PROVIDER_ID, saved.getProviderId());
    }

    @Test
    public void badFieldsEachShowTheirError() {
        EditProfileActivity form = open();
        submit(form, "Al", "041234567", "sophie@bluegum", "Glen");
        assertEquals("at least 3 characters", error(form, R.id.input_name));
        assertEquals("enter a valid phone number", error(form, R.id.input_mobile));
        assertEquals("enter a valid email address", error(form, R.id.input_email));
        assertNull(error(form, R.id.input_address));

        submit(form, "Ann", "0412345678", "a@b.co", "Glebe NSW 2");
        assertNull(error(form, R.id.input_name));
        assertNull(error(form, R.id.input_mobile));
        assertNull(error(form, R.id.input_email));
        assertEquals("enter address", error(form, R.id.input_address));
        submit(form, "Ann", "0412345678", "a@b.co", "Gle");
        assertEquals("enter address", error(form, R.id.input_address));
        assertFalse(form.isFinishing());
    }

    @Test
    public void aRefusalShowsTheServersMessageAndStaysOpen() {
        EditProfileActivity form = open();
        UserInfo other = PrefManager.getCustUserInfo();
        other.setUsername("someone.else");
        PrefManager.setCustUserInfo(other);
        submit(form, "Sophie Nguyen", "0412000111", "sophie@bluegum.com.au", "Glebe 2037");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
