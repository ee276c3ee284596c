/*
 * Checks PhotoModel's two JSON forms: toJsonObject with full key names and toJson with the short
 * keys w, h and url. Both forms give null when the photo has no usable URL.
 */
package com.fenvinor.writenovel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoModelTest {

    @Test
    public void turnsAPhotoIntoBothJsonForms() throws Exception {
        PhotoModel photo = new PhotoModel();
        photo.photoUrl = "http://localhost/p.png";
        photo.width = 30;
        photo.height = 40;
        photo.status = 2;
        photo.data = "data";
        photo.progress = 50;

        JSONObject full = photo.toJsonObject();
        assertEquals(30, full.getInt("width"));
        assertEquals(40, full.getInt("height"));
        assertEquals("http://localhost/p.png", full.getString("photoUrl"));
        assertEquals(2, full.getInt("status"));
        // srcDir is left out while it is unset. The four keys counted next (width, height,
        // photoUrl, status) show that data and progress are never written, though both were set.
        assertFalse(full.has("srcDir"));
        assertEquals(4, full.length());
        photo.srcDir = "/sdcard/p.png";
        assertEquals("/sdcard/p.png", photo.toJsonObject().getString("srcDir"));

        JSONObject brief = photo.toJson();
        assertEquals(30, brief.getInt("w"));
        assertEquals(40, brief.getInt("h"));
        assertEquals("http://localhost/p.png", brief.getString("url"));
        // The brief form has exactly three keys, so status, srcDir, data and progress are all
        // dropped from it.
        assertEquals(3, brief.length());
    }

    @Test
    public void aPhotoWithoutUrlGivesNoJson() {
        PhotoModel photo = new PhotoModel();
        // A fresh photo has no URL, and toJsonObject then gives null rather than an empty object.
        // An empty URL gives null from toJson as well.
        assertNull(photo.toJsonObject());
        photo.photoUrl = "";
        assertNull(photo.toJson());
    }
}
