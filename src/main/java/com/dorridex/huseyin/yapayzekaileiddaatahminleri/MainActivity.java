/*
 * Decides at startup whether to show the login screen or to go straight to Main2Activity for a
 * stored member. onCreate sets up the Facebook SDK and logs out, asks for location permission,
 * logs the signing key hashes, loads the stored user and checks the static UserProfil fields. A
 * missing name, or the name "member", leads to frag. Any other name rebuilds the Facebook profile,
 * reports the login to Obsalio, Answers and OneSignal, and starts Main2Activity.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.Database.Database;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter.ViewPagerAdapter;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.obsalio.MyLoginEvent;
import com.obsalio.Obsalio;
import com.onesignal.OneSignal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before LoginManager and Profile are used. Logging out clears any
        // Facebook session on every start.
        FacebookSdk.sdkInitialize(getApplicationContext());
        LoginManager.getInstance().logOut();

        Obsalio.requestPermissionsForLocation();

        // log the signing key hash
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.example.predictions",
                    PackageManager.GET_SIGNATURES);
            // Each signing certificate is hashed with SHA and printed in Base64. A missing package
            // or a missing algorithm is ignored, and startup goes on.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }




        setContentView(R.layout.activity_main);

        Database db = new Database(getApplicationContext());
        db.getUser();


        // A missing image URL is replaced with the default profile image before it is sent with
        // the login events below.
        if (UserProfil.image_URL == null) {
            UserProfil.image_URL = "http://predictions.example/images/app_image/profil_image.jpg";
        }

        if (UserProfil.name != null) {

            if (UserProfil.name.equals("member")) {
                frag();
            } else {
                // the leagues read the member from the Facebook profile, which logOut cleared
                Profile.setCurrentProfile(new Profile(UserProfil.id, null, null, null, UserProfil.name, null));

                MyLoginEvent myLoginEvent = new MyLoginEvent(UserProfil.email);

                myLoginEvent.setUserEmail(UserProfil.email);
                myLoginEvent.setUserImage(UserProfil.image_URL);
                myLoginEvent.setUserName(UserProfil.name);

                Obsalio.sendEvent(myLoginEvent);

                Answers.getInstance().logLogin(new LoginEvent()
                        .putMethod("Digits")
                        .putSuccess(true)
                        .putCustomAttribute("User_Email", UserProfil.email)
                        .putCustomAttribute("User_Image", UserProfil.image_URL)
                        .putCustomAttribute("USER_NAME", UserProfil.name));

                // OneSignal receives the member fields as tags. Because sendTags is inside the
                // try, a JSONException skips the whole send.
                JSONObject tags = new JSONObject();
                try {
                    tags.put("UserName", UserProfil.name);
                    tags.put("UserEmail", UserProfil.email);
                    tags.put("UserId", UserProfil.id);
                    tags.put("UserEmail", UserProfil.email);
                    tags.put("PushImage", UserProfil.pushImage);
                    tags.put("PushMessage", UserProfil.pushmessage);
                    OneSignal.sendTags(tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                Intent intent = new Intent(getApplicationContext(), Main2Activity.class);
                startActivity(intent);
            }
        } else {
            frag();
        }

    }

    /**
     * Puts a new LoginFragment in R.id.frame. It is called only after setContentView, so the frame
     * exists when the transaction commits.
     */
    private final void frag() {
        FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
        fr.replace(R.id.frame, new LoginFragment());
        fr.commit();
    }
}
