/*
 * Checks the profile form reached from the settings tab. open first writes name, mobile, address
 * and ABN into the stored account so the form prefills. reopen walks back to the form without
 * touching stored data. submit types all four FIELDS in order, taps update and collects each
 * field's error.
 */
package com.alravel.business.profile;

import static com.alravel.business.UserSteps.text;
import static org.junit.Assert.assertArrayEquals;

import android.widget.EditText;

import com.alravel.business.AppTestBase;
import com.alravel.business.R;
import com.alravel.business.UserSteps;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.model.UserInfo;

import org.junit.Test;

public class EditProfileActivityTest extends AppTestBase {

    /**
     * The order here fixes the order of the values passed to submit and of the errors it returns.
     */
    private static final int[] FIELDS = {R.id.input_name, R.id.input_mobile, R.id.input_email, R.id.input_address};

    private static final String ADDRESS = "Shop 3, 118 Glebe Point Road, Glebe NSW 2037";

    /** Settings tab, manage profile, as the stored account with its name, mobile, address and ABN. */
    private static EditProfileActivity open() {
        loggedIn();
        UserInfo user = PrefManager.getCustUserInfo();
        user.setName("Sophie Nguyen");
        user.setMobile("0412345678");
        user.setAddress(ADDRESS);
        user.setAbn("95471173493");
        PrefManager.setCustUserInfo(user);
        // The email is not set above, so the form's email field shows whatever the logged-in
        // account already held.
        return reopen();
    }

    private static EditProfileActivity reopen() {
        return UserSteps.open(UserSteps.tab(R.id.navigation_setting), R.id.tv_manage_profile, EditProfileActivity.class);
    }

    /** Types the four fields, taps update and returns the fields' errors. */
    private static CharSequence[] submit(EditProfileActivity form, String... values) {
        // values must have at least as many entries as FIELDS, or the loop throws. A null entry in
        // the result means that field showed no error.
        CharSequence[] errors = new CharSequence[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
        }
        form.findViewById(R.id.btn_update).performClick();
        for (int i = 0; i < FIELDS.length; i++) {
            errors[i] = ((EditText) form.findViewById(FIELDS[i])).getError();
        }
        return errors;
    }

    @Test
    public void prefilledFormSavesTheServersReplyAndCloses() {
        EditProfileActivity form = open();
        UserSteps.shows(form.getWindow().getDecorView(), FIELDS,
                "Sophie Nguyen", "0412345678", "orders@bluegumkitchen.com.au", ADDRESS);
        // Submitting the prefilled values unchanged must pass validation and close the form.
        form.findViewById(R.id.btn_update).performClick();
        idleUntil(form::isFinishing);

        EditProfileActivity again = reopen();
        submit(again, "Sophie Tran", "0412000111", "sophie@bluegum.com.au", "7/31 Bay Street, Ultimo NSW 2007");
        idleUntil(again::isFinishing);
        UserInfo saved = PrefManager.getCustUserInfo();
        // The provider id must survive the update unchanged, alongside the four edited fields read
        // back from PrefManager.
        assertArrayEquals(new String[]{"Sophie Tran", "0412000111", "sophie@bluegum.com.au", "7/31 Bay Street, Ultimo NSW 2007", PROVIDER_ID},
                new String[]{saved.getName(), saved.getMobile(), saved.getEmail(), saved.getAddress(), saved.getProviderId()});
        UserSteps.shows(reopen().getWindow().getDecorView(), new int[]{R.id.input_name}, "Sophie Tran");
    }

    @Test
    public void badInputShowsEachFieldsError() {
        EditProfileActivity form = open();
        // A two-letter name, a nine-digit mobile and an email with no dot after the @ each fail. A
        // four-letter address passes.
        assertArrayEquals(new String[]{"at least 3 characters", "enter a valid phone number", "enter a valid email address", null},
                submit(form, "Al", "041234567", "sophie@bluegum", "Glen"));
        // Errors from the previous submit clear once those fields pass. A three-letter address is
        // refused while four letters passed above, so the address needs more than three
        // characters, while a three-letter name passes.
        assertArrayEquals(new String[]{null, null, null, "enter address"}, submit(form, "Ann", "0412345678", "a@b.co", "Gle"));
    }
}
