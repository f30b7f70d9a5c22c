package com.alravel.business.comman;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alravel.business.AppTestBase;
import com.alravel.business.model.DeviceDetail;
import com.alravel.business.model.UserInfo;

import org.junit.Test;

public class PrefManagerTest extends AppTestBase {

    private static Object[] fields(UserInfo u) {
        return new Object[]{u.getUsername(), u.getProviderId(), u.getAbn(), u.getTitle(), u.getName(), u.getEmail(),
                u.getMobile(), u.getAddress(), u.isMobileVeified(), u.getLastLoginTimeStamp(), PrefManager.isLoggedIn()};
    }

    @Test
    public void userInfoRoundTripsAndSignoutClearsOnlyIt() {
        assertEquals("not found", PrefManager.getFCMDeviceToken());
        Object[] stored = {"bluegumkitchen", "1042", "95471173493", "Bluegum", "Sophie", "s@b.au", "0412345678", "Glebe", true, "2026-12-15 07:58:12", true};
        UserInfo user = new UserInfo();
        user.setUsername("bluegumkitchen");
        user.setProviderId("1042");
        user.setAbn("95471173493");
        user.setTitle("Bluegum");
        user.setName("Sophie");
        user.setEmail("s@b.au");
        user.setMobile("0412345678");
        user.setAddress("Glebe");
        user.setMobileVeified(true);
        user.setLastLoginTimeStamp("2026-12-15 07:58:12");
        PrefManager.setCustUserInfo(user);
        assertArrayEquals(stored, fields(PrefManager.getCustUserInfo()));

        PrefManager.setMobileVerified("AbC0412");
        PrefManager.setFCMDeviceToken("token-1");
        DeviceDetail device = new DeviceDetail();
        device.setCountryCode("AU");
        device.setDeviceType("android");
        PrefManager.setDeviceInfo(device);
        PrefManager.setUniqueDeviceId("device-1");

        PrefManager.signout();
        assertArrayEquals(new Object[]{"", "", "", "", "", "", "", "", false, "", false}, fields(PrefManager.getCustUserInfo()));
        assertTrue(PrefManager.isMobileVerified("abc0412"));
        assertFalse(PrefManager.isMobileVerified("abc0413"));
        assertFalse(PrefManager.isMobileVerified(null));
        assertEquals("token-1", PrefManager.getFCMDeviceToken());
        assertEquals("AU", PrefManager.getDeviceInfo().getCountryCode());
        assertEquals("android", PrefManager.getDeviceInfo().getDeviceType());
        assertEquals("device-1", PrefManager.getUniqueDeviceId());
    }
}
