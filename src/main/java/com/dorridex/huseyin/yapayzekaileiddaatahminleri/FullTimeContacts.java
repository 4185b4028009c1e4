/*
 * Holds one match row: two team names shortened to 13 characters, six strings padded or cut toward
 * a four-character form, and two float values stored as given. The constructor calls each setter,
 * so the same rules apply whether a value is set at construction or later. date is not a
 * constructor argument and stays null until setDate is called. Every string argument must be
 * non-null, since each setter calls length() on it.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

public class FullTimeContacts {
    private String home;
    private String away;
    private String first1;
    private String first2;
    private String firstX;
    private String last1;
    private String last2;
    private String lastX;
    private String date;
    private float drop1;
    private float drop2;

    public FullTimeContacts(String home, String away, String first1, String first2, String firstX, String last1, String last2, String lastX, float drop1, float drop2){
        setHome(home);
        setAway(away);
        setFirst1(first1);
        setFirst2(first2);
        setFirstX(firstX);
        setLast1(last1);
        setLast2(last2);
        setLastX(lastX);
        setDrop1(drop1);
        setDrop2(drop2);

    }
    public String getHome() {
        return home;
    }

    /**
     * A name longer than 13 characters keeps its first 13.
     */
    public void setHome(String home) {
        if(home.length() > 13){
            this.home = home.substring(0,13);
        }else {
            this.home = home;
        }
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        if(away.length() > 13){
            this.away = away.substring(0,13);
        }else{
            this.away = away;
        }
    }

    public String getFirst1() {
        return first1;
    }

    public void setFirst1(String first1) {
        // Works on character count only: one or two characters get .00 appended ("2" becomes
        // "2.00", "12" becomes "12.00"), three get a 0 ("1.5" becomes "1.50"), four are kept and
        // longer values keep their first four ("1.755" becomes "1.75", cut rather than rounded).
        // An empty string is stored unchanged.
        if(first1.length() == 1 || first1.length() == 2){
            first1 = first1 + ".00";
        }else if(first1.length() == 3){
            first1= first1 + "0";
        }else if(first1.length() > 4){
            first1 = first1.substring(0,4);
        }

        this.first1 = first1;
    }

    public String getFirstX() {
        return firstX;
    }

    public void setFirstX(String firstX) {
        // Same padding and cutting rule as setFirst1.
        if(firstX.length() == 1 || firstX.length() == 2){
            firstX = firstX + ".00";
        }else if(firstX.length() == 3){
            firstX = firstX + "0";
        }else if(firstX.length() > 4){
            firstX = firstX.substring(0,4);
        }
        this.firstX = firstX;
    }

    public String getFirst2() {
        return first2;
    }

    public void setFirst2(String first2) {
        // Same padding and cutting rule as setFirst1.
        if(first2.length() == 1 || first2.length() == 2){
            first2 = first2 + ".00";
        }else if(first2.length() == 3){
            first2 = first2 + "0";
        }else if(first2.length() > 4){
            first2 = first2.substring(0,4);
        }
        this.first2 = first2;
    }

    public String getLast1() {
        return last1;
    }

    public void setLast1(String last1) {
        // Same padding and cutting rule as setFirst1.
        if(last1.length() == 1 || last1.length() == 2){
            last1 = last1 + ".00";
        }else if(last1.length() == 3){
            last1= last1 + "0";
        }else if(last1.length() > 4){
            last1 = last1.substring(0,4);
        }
        this.last1 = last1;
    }

    public String getLastX() {
        return lastX;
    }

    public void setLastX(String lastX) {
        // Same padding and cutting rule as setFirst1.
        if(lastX.length() == 1 || lastX.length() == 2){
            lastX = lastX + ".00";
        }else if(lastX.length() == 3){
            lastX= lastX + "0";
        }else if(lastX.length() > 4){
            lastX = lastX.substring(0,4);
        }
        this.lastX = lastX;
    }

    public String getLast2() {
        return last2;
    }

    public void setLast2(String last2) {
        // Same padding and cutting rule as setFirst1.
        if(last2.length() == 1 || last2.length() == 2){
            last2 = last2 + ".00";
        }else if(last2.length() == 3){
            last2 = last2 + "0";
        }else if(last2.length() > 4){
            last2 = last2.substring(0,4);
        }
        this.last2 = last2;
    }

    public String getDate() {
        return date;
    }

    /**
     * The only way date gets a value; it is stored as given.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public float getDrop1() {
        return drop1;
    }

    public void setDrop1(float drop1) {
        this.drop1 = drop1;
    }

    public float getDrop2() {
        return drop2;
    }

    public void setDrop2(float drop2) {
        this.drop2 = drop2;
    }
}
