/*
 * Holds one photo's source path, status, progress, URL and size, and turns it into JSON in two
 * shapes. toJsonObject uses full key names and adds srcDir and status, while toJson uses the short
 * keys w, h and url. Both return null when photoUrl is null or empty.
 */
package com.fenvinor.writenovel.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoModel {

    public String srcDir;
    public String data;
    public int status;
    public int progress;
    public String photoUrl;
    public int width;
    public int height;

    public @Override String toString() {
        return "PhotoModel{" +
                "srcDir='" + srcDir + '\'' +
                ", data='" + data + '\'' +
                ", status=" + status +
                ", progress=" + progress +
                ", photoUrl='" + photoUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty or null photoUrl yields null rather than an empty object, so callers have
            // to check the result.
            if (TextUtils.isEmpty(this.photoUrl)) {
                return null;
            }
            jsonObject.putOpt("width", this.width);
            jsonObject.putOpt("height", this.height);
            jsonObject.putOpt("photoUrl", this.photoUrl);
            // putOpt skips a null value, so a null srcDir leaves that key out entirely.
            jsonObject.putOpt("srcDir", this.srcDir);
            jsonObject.putOpt("status", this.status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.isEmpty(this.photoUrl)) {
                return null;
            }
            // Unlike toJsonObject, this shape leaves out srcDir and status; neither method writes
            // progress.
            jsonObject.putOpt("w", this.width);
            jsonObject.putOpt("h", this.height);
            jsonObject.putOpt("url", this.photoUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
