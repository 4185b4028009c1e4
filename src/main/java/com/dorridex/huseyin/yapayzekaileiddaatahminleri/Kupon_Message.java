package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.os.Bundle;

/**
 * The comments of the coupon passed as "item": the tip comments screen under the coupon title.
 */
public class Kupon_Message extends TipMessage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_coupon_comments);
    }
}
