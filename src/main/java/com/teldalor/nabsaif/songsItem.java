/*
 * Holds one song entry. Title, key id and numeric song id come from the package-private
 * constructor, while favPhoto stays 0 and favStatus stays null until their setters run. key_id has
 * no setter, so it is fixed after construction, and Title can be reached both as a public field
 * and through its accessors.
 */
package com.teldalor.nabsaif;

public class songsItem {
    public String Title;
    private String key_id;
    public int favPhoto;

    public int songID;
    private String favStatus;


    songsItem(String SongTitle,
              String songKeyId,
              int songID

    ) {
        this.Title = SongTitle;
        this.key_id = songKeyId;
        this.songID = songID;


    }

    public String getKey_id() {
        return key_id;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setFavPhoto(int favorite) {
        this.favPhoto = favorite;
    }

    public void setSongID(int songID) {
        this.songID = songID;
    }

    public String getTitle() {
        return this.Title;
    }

    public int getFavPhoto() {
        return this.favPhoto;
    }

    public int getSongID() {
        return this.songID;
    }

    public void setFavStatus(String favStatus) {
        this.favStatus = favStatus;
    }

    public String getFavStatus() {
        return favStatus;
    }
}
