/*
 * Holds one basketball row of two team names and two further strings. The constructor routes every
 * value through its setter, so names longer than 15 characters are shortened either way; the other
 * two strings are stored as given.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

public class BasketballMoneyContacts {
    private String home,away,moneyHome,moneyAway;

    public BasketballMoneyContacts(String home, String away, String moneyHome, String moneyAway){
        setHome(home);
        setAway(away);
        setMoneyAway(moneyAway);
        setMoneyHome(moneyHome);
    }
    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        // A name of 16 or more characters keeps only its first 14, while one of exactly 15 is kept
        // whole; home must not be null because length() is called on it.
        if(home.length() > 15){
            this.home = home.substring(0,14);
        }else{
            this.home = home;
        }
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        // Same rule as setHome: more than 15 characters keeps the first 14.
        if(away.length() > 15){
            this.away = away.substring(0,14);
        }else{
            this.away = away;
        }
    }

    public String getMoneyHome() {
        return moneyHome;
    }

    public void setMoneyHome(String moneyHome) {
        this.moneyHome = moneyHome;
    }

    public String getMoneyAway() {
        return moneyAway;
    }

    public void setMoneyAway(String moneyAway) {
        this.moneyAway = moneyAway;
    }
}
