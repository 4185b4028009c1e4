/*
 * Holds one match's team names, three money values and a date, all as strings. The constructor
 * assigns everything through the setters, so team names get the same 10-character cut as later
 * updates. The date is not set by the constructor and stays null until setDate is called.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

public class MoneyContacts {
    private String homeTeam;
    private String awayTeam;
    private String moneyHome;
    private String moneyDraw;
    private String moneyAway;
    private String date;

    /**
     * The parameters run home team, away team, then the home, away and draw values, so the draw
     * value comes last rather than in the middle.
     */
    public MoneyContacts(String homeTeam,String awayTeam,String moneyHome,String moneyAway,String moneyDraw){
        this.setAwayTeam(awayTeam);
        this.setHomeTeam(homeTeam);
        this.setMoneyAway(moneyAway);
        this.setMoneyDraw(moneyDraw);
        this.setMoneyHome(moneyHome);
    }
    public String getHomeTeam() {
        return homeTeam;
    }

    /**
     * A name of 11 or more characters keeps only its first 10, so "Manchester United" becomes
     * "Manchester". A null name throws from length(). setAwayTeam applies the same rule.
     */
    public void setHomeTeam(String homeTeam) {
        if(homeTeam.length() >= 11){
            this.homeTeam = homeTeam.substring(0,10);
        }else {
            this.homeTeam = homeTeam;
        }
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        if(awayTeam.length() >= 11){
            this.awayTeam = awayTeam.substring(0,10);
        }else {
            this.awayTeam = awayTeam;
        }
    }

    public String getMoneyHome() {
        return moneyHome;
    }

    public void setMoneyHome(String moneyHome) {
        this.moneyHome = moneyHome;
    }

    public String getMoneyDraw() {
        return moneyDraw;
    }

    public void setMoneyDraw(String moneyDraw) {
        this.moneyDraw = moneyDraw;
    }

    public String getMoneyAway() {
        return moneyAway;
    }

    public void setMoneyAway(String moneyAway) {
        this.moneyAway = moneyAway;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
