/*
 * Holds two string values, lig and lig_id, each with a plain getter and setter that do no
 * checking.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

public class LigContacts {

    private String lig;
    private String lig_id;

    public String getLig() {
        return lig;
    }

    public void setLig(String lig) {
        this.lig = lig;
    }

    public String getLig_id() {
        return lig_id;
    }

    public void setLig_id(String lig_id) {
        this.lig_id = lig_id;
    }
}
