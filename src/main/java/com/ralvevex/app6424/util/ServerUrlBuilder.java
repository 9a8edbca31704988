package com.ralvevex.app6424.util;

/**
 * Filenames are appended without encoding, and a null becomes the text "null". Audio goes under
 * "sounds".
 */
public class ServerUrlBuilder {

    private static final String UPLOADS_URL = System.getProperty("app.uploads.url", "https://uploads-server.example/api/uploads/");

    public static String imageUrl(String filename) {
        return UPLOADS_URL + "images/" + filename;
    }

    public static String videoUrl(String filename) {
        return UPLOADS_URL + "videos/" + filename;
    }

    public static String audioUrl(String filename) {
        return UPLOADS_URL + "sounds/" + filename;
    }

    public static String fileUrl(String filename) {
        return UPLOADS_URL + "files/" + filename;
    }
}
