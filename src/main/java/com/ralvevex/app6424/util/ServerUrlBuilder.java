/*
 * Builds upload URLs by appending a media-type folder and the filename to a base URL. The base
 * comes from the app.uploads.url system property, or a built-in default when that property is
 * unset.
 */
package com.ralvevex.app6424.util;

public class ServerUrlBuilder {

    public static String imageUrl(String filename) {
        // The filename is appended as given, without encoding.
        return System.getProperty("app.uploads.url", "https://uploads-server.example/api/uploads/") + "images/" + filename;
    }

    public static String videoUrl(String filename) {
        return System.getProperty("app.uploads.url", "https://uploads-server.example/api/uploads/") + "videos/" + filename;
    }

    public static String audioUrl(String filename) {
        return System.getProperty("app.uploads.url", "https://uploads-server.example/api/uploads/") + "sounds/" + filename;
    }

    public static String fileUrl(String filename) {
        return System.getProperty("app.uploads.url", "https://uploads-server.example/api/uploads/") + "files/" + filename;
    }
}
