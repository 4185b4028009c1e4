/*
 * Plain data holder with public fields and no methods. Because it is Serializable, a whole
 * instance can be written to a stream or put into a Bundle or Intent.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import java.io.Serializable;

public class Item implements Serializable {

    public int id;
    public int lig_id;
    public String Date;
    public String Tahmin;
    public String evTakım;
    public String depTakım;
    public String rate;
    public String kupon;

    public int kuponMu;
    public String like;
    public String likeText;
    /**
     * Starts at 0 until a caller assigns it.
     */
    public int tahminLike = 0;

    public String profile_name;
    public String profile_user_id;

    public String message;
    public String messageText;

    public String kuponName;
    public String aciklama;
    public String uyeTahminTime;
    public String uyeTahminDate;

    public int sport_type;

    public String uye_id;
    public String image_url;
    public String Time;
    public String zaman;

    public int layout_type;

    /**
     * Starts at 5, not 0, until a caller assigns it.
     */
    public int result = 5;
}
