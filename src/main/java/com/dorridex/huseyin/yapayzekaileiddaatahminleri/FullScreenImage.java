package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows a coupon photo, passed as JPEG bytes in the "BMP" extra, over the whole screen.
 */
public class FullScreenImage extends AppCompatActivity {

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        imageView = (ImageView) findViewById(R.id.fullImage);
        byte[] bytes = getIntent().getByteArrayExtra("BMP");
        if (bytes != null) {
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }
}
