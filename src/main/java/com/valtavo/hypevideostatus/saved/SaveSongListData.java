/*
 * Holds a song's title, thumbnail address and video address, with the same fields and accessors as
 * SongListData; its own code adds no further behaviour.
 */
package com.valtavo.hypevideostatus.saved;

public class SaveSongListData {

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
