/*
 * Robolectric tests of sign-in at startup. A new member passes through the Facebook login
 * fragment, and a member already stored on the device goes straight on to the main screen. Both
 * paths must fill the static UserProfil fields and log the member in at the push backend; the
 * backend's "login" event is looked up through CouponRowTest.event.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.facebook.Profile;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The server and the package signature are set up before each test, ahead of building
     * MainActivity.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.signPackage();
    }

    @Test
    public void newUserSignsInWithFacebookAndIsLoggedInAtThePushBackendAtOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no member signed in, MainActivity shows LoginFragment in its frame.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LoginFragment);

        // Facebook's part: the SDK now holds a signed-in member.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "000000000000000", "200001",
                Collections.singleton("public_profile"), null, null, null, null, null));
        Profile.setCurrentProfile(new Profile("200001", "Can", null, "Aydin", "Can Aydin", null));

        // The stored member is handed to MainActivity, which logs him in and opens the main screen.
        assertNotNull(TestSupport.next(TestSupport.next(main, MainActivity.class), Main2Activity.class));
        assertEquals("200001", UserProfil.id);
        assertEquals("Can Aydin", UserProfil.name);
        // The push backend's login arrives in the background, so the test waits for an event that
        // carries the full name.
        TestSupport.waitUntil(() -> CouponRowTest.event("login", "userName", "Can Aydin") != null);
    }

    @Test
    public void returningUserIsLoggedInAtThePushBackendAndReachesTheMainScreen() throws Exception {
        // A member stored ahead of time lets MainActivity skip the login fragment and open the
        // main screen directly.
        TestSupport.storeUser("310001", "Deniz Ak");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(TestSupport.next(main, Main2Activity.class));
        assertEquals("310001", UserProfil.id);
        assertEquals("Deniz Ak", UserProfil.name);
        // The stored member is also put back into the Facebook SDK as the current profile.
        assertEquals("310001", Profile.getCurrentProfile().getId());

        // The login event is found by an email made from the member id, and it must also carry the
        // name and the image URL held in UserProfil.
        TestSupport.waitUntil(() -> CouponRowTest.event("login", "email", "310001@mail.example") != null);
        JSONObject login = CouponRowTest.event("login", "email", "310001@mail.example");
        assertEquals("Deniz Ak", login.getString("userName"));
        assertEquals(UserProfil.image_URL, login.getString("userImage"));
    }
}
