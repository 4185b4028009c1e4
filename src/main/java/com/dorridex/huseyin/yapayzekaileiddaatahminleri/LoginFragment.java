package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.Database.Database;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

/**
 * Facebook sign-in. Once the SDK holds the signed-in profile the user is stored and MainActivity
 * starts again. The profile can arrive after the login result, so a ProfileTracker waits for it.
 */
public class LoginFragment extends Fragment {
    CallbackManager callbackManager;
    ProfileTracker profileTracker;
    LoginButton loginButton;
    boolean signedIn = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                if (currentProfile != null) {
                    signIn(currentProfile);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        loginButton = (LoginButton) view.findViewById(R.id.login_button);
        loginButton.setReadPermissions("public_profile");
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    signIn(profile);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("LoginFragment", error.toString());
            }
        });
        return view;
    }

    /**
     * Stores the user (Facebook gives no e-mail address without a Graph request, so none is
     * stored), loads it into UserProfil and hands over to MainActivity, which logs the stored
     * member in and opens the main screen.
     */
    void signIn(Profile profile) {
        if (signedIn || getActivity() == null) {
            return;
        }
        signedIn = true;
        Database database = new Database(getActivity().getApplicationContext());
        database.addUser(profile.getId(), null, profile.getName(),
                profile.getProfilePictureUri(200, 200).toString());
        database.getUser();
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        profileTracker.stopTracking();
    }
}
