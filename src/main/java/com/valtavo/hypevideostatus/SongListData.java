/*
 * Plain holder for one song's title, thumbnail address and video address, filled from the JSON
 * feed and read by the adapter and click handler.
 */
package com.valtavo.hypevideostatus;

public class SongListData {

	String stitle, thum, surl;

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getThum() {
        return thum;
    }

    public void setThum(String thum) {
        this.thum = thum;
    }

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }
}
