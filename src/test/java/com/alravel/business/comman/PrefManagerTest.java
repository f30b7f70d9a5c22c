/*
 * Round-trips the user and device settings through PrefManager, and checks that signout() wipes
 * only the user fields. stored() takes a snapshot of every UserInfo getter plus the login flag,
 * and the snapshots before and after signout are compared whole.
 */
package com.alravel.business.comman;

import static org.junit.Assert.*;

import com.alravel.business.AppTestBase;
import com.alravel.business.model.DeviceDetail;
import com.alravel.business.model.UserInfo;

import org.junit.Test;

public class PrefManagerTest extends AppTestBase {

    private static Object[] stored() {
        UserInfo u = PrefManager.getCustUserInfo();
        return new Object[]{u.getUsername(), u.getProviderId(), u.getAbn(), u.getTitle(), u.getName(), u.getEmail(),
                u.getMobile(), u.getAddress(), u.getLastLoginTimeStamp(), u.isMobileVeified(), PrefManager.isLoggedIn()};
    }

    @Test
    public void settingsRoundTripAndSignoutClearsOnlyTheUser() {
        // Before any token is stored, the getter returns the text "not found".
        assertEquals("not found", PrefManager.getFCMDeviceToken());
        loggedIn();
        UserInfo user = PrefManager.getCustUserInfo();
        user.setAbn("abn");
        user.setName("n");
        user.setMobile("m");
        user.setAddress("a");
        user.setLastLoginTimeStamp("ts");
        user.setMobileVeified(true);
        PrefManager.setCustUserInfo(user);
        // Each value set above comes back unchanged after setCustUserInfo, next to the fields
        // loggedIn() stored.
        assertArrayEquals(new Object[]{"bluegumkitchen", PROVIDER_ID, "abn", "Bluegum Kitchen & Coffee", "n", "orders@bluegumkitchen.com.au", "m", "a", "ts", true, true}, stored());

        PrefManager.setMobileVerified("AbC0412");
        PrefManager.setFCMDeviceToken("token");
        DeviceDetail device = new DeviceDetail();
        device.setCountryCode("AU");
        device.setDeviceType("android");
        PrefManager.setDeviceInfo(device);
        PrefManager.setUniqueDeviceId("id");

        PrefManager.signout();
        // After signout every string field reads as empty text and both flags read false, none as
        // null.
        assertArrayEquals(new Object[]{"", "", "", "", "", "", "", "", "", false, false}, stored());
        // The verified-mobile check ignores letter case, so "abc0412" matches "AbC0412" as stored.
        // A different value, or null, gives false.
        assertTrue(PrefManager.isMobileVerified("abc0412"));
        assertFalse(PrefManager.isMobileVerified("abc0413"));
        assertFalse(PrefManager.isMobileVerified(null));
        // The device token, device details and unique id all outlive signout.
        assertEquals("token", PrefManager.getFCMDeviceToken());
        assertEquals("AU android", PrefManager.getDeviceInfo().getCountryCode() + " " + PrefManager.getDeviceInfo().getDeviceType());
        assertEquals("id", PrefManager.getUniqueDeviceId());
    }
}
