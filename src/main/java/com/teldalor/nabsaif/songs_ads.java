/*
 * Holds one app entry with a display name, an icon resource id and a package name, all set by the
 * package-private constructor and replaceable through setters; the packageName accessors read and
 * write the app_package field.
 */
package com.teldalor.nabsaif;

public class songs_ads {

    private String app_name;
    private int app_icon_id;
    private String app_package;

    songs_ads(String AppName
            , int AppIconID
            , String PackageName
    ) {
        this.app_name = AppName;
        this.app_icon_id = AppIconID;
        this.app_package = PackageName;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_icon_id(int app_icon_id) {
        this.app_icon_id = app_icon_id;
    }

    public void setApp_packageName(String app_package) {
        this.app_package = app_package;
    }

    public String getApp_name() {
        return this.app_name;
    }

    public int getApp_icon_id() {
        return this.app_icon_id;
    }

    public String getApp_packageName() {
        return this.app_package;
    }


}
