package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

public class UOContacts {
    private String homeTeam;
    private String awayTeam;
    private String firstU;
    private String lastU;
    private String firstO;
    private String lastO;

    public UOContacts(String homeTeam, String awayTeam, String firstU, String lastU, String firstO, String lastO) {
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.firstU = firstU;
        this.lastU = lastU;
        this.firstO = firstO;
        this.lastO = lastO;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public String getFirstU() {
        return firstU;
    }

    public String getLastU() {
        return lastU;
    }

    public String getFirstO() {
        return firstO;
    }

    public String getLastO() {
        return lastO;
    }
}
