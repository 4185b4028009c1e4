package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a coupon: a photo picked from the device and a description, uploaded for the signed-in
 * member.
 */
public class Adding_photo extends AppCompatActivity {
    static final int PICK_IMAGE = 1;
    ImageView imageView;
    EditText aciklama;
    Button choose, upload;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding_photo);

        imageView = (ImageView) findViewById(R.id.kupon_image);
        aciklama = (EditText) findViewById(R.id.kupon_aciklama);
        choose = (Button) findViewById(R.id.choose_photo);
        upload = (Button) findViewById(R.id.upload_photo);

        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), R.string.choose_photo_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                String image = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                upload.setEnabled(false);
                new BackgroundTask().execute(UserProfil.id, aciklama.getText().toString(), image);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    class BackgroundTask extends AsyncTask<String, Void, String> {
        String add_info_url;

        @Override
        protected void onPreExecute() {
            add_info_url = "http://api.example/add_coupon.php";
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                return ServerRequest.post(add_info_url,
                        URLEncoder.encode("uye_id", "UTF-8") + "=" + URLEncoder.encode(args[0], "UTF-8") + "&" +
                        URLEncoder.encode("aciklama", "UTF-8") + "=" + URLEncoder.encode(args[1], "UTF-8") + "&" +
                        URLEncoder.encode("image", "UTF-8") + "=" + URLEncoder.encode(args[2], "UTF-8"));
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
                    finish();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            upload.setEnabled(true);
            Toast.makeText(getApplicationContext(), R.string.upload_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
