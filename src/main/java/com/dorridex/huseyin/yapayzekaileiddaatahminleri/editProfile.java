package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.Database.Database;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the signed-in member's name and about text, on the server and in the local user row.
 */
public class editProfile extends AppCompatActivity {
    EditText name, about;
    Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        name = (EditText) findViewById(R.id.edit_name);
        about = (EditText) findViewById(R.id.edit_about);
        save = (Button) findViewById(R.id.save_profile);
        name.setText(UserProfil.name);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = name.getText().toString().trim();
                if (newName.length() == 0) {
                    Toast.makeText(getApplicationContext(), R.string.name_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                new BackgroundTaskUpdate().execute(newName, about.getText().toString());
            }
        });

        // the current about text, from the page the profile reads it from
        new BackgroundTaskAbout().execute();
    }

    class BackgroundTaskAbout extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                return ServerRequest.post("http://api.example/follow_information.php",
                        URLEncoder.encode("uyeid", "UTF-8") + "=" + URLEncoder.encode(UserProfil.id, "UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null && about.getText().length() == 0) {
                try {
                    about.setText(new JSONObject(result).getJSONArray("server_response").getJSONObject(0).getString("about"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class BackgroundTaskUpdate extends AsyncTask<String, Void, String> {
        String newName;

        @Override
        protected String doInBackground(String... args) {
            newName = args[0];
            try {
                return ServerRequest.post("http://api.example/update_profile.php",
                        URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(UserProfil.id, "UTF-8") + "&" +
                        URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(newName, "UTF-8") + "&" +
                        URLEncoder.encode("about", "UTF-8") + "=" + URLEncoder.encode(args[1], "UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null && new JSONObject(result).getJSONArray("server_response")
                        .getJSONObject(0).getString("result").equals("1")) {
                    new Database(getApplicationContext()).updateUserName(newName);
                    finish();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
