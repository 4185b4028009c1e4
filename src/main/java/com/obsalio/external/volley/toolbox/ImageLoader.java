package com.obsalio.external.volley.toolbox;

import android.graphics.Bitmap;

import com.obsalio.external.volley.VolleyError;

/**
 * The types through which an image load answers.
 */
public class ImageLoader {

    public interface ImageListener {

        /**
         * isImmediate is true when the image came from the cache during the fetch call itself.
         */
        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }

    /**
     * A loaded image: its bytes as downloaded and the bitmap decoded from them; both are null
     * while the image is not loaded yet.
     */
    public static class ImageContainer {
        private final byte[] binary;
        private final Bitmap bitmap;

        public ImageContainer(byte[] binary, Bitmap bitmap) {
            this.binary = binary;
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public byte[] getBinary() {
            return binary;
        }
    }
}
