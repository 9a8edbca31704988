/*
 * Part of the backend stand-in server (stubs/server), not of the app: the multipart upload
 * endpoints and the uploads host that serves the stored files back by name
 * from images/, videos/, sounds/ and files/.
 */
package com.ralvevex.app6424.server;

import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.ralvevex.app6424.server.Rest.bad;

/** Registers the upload routes; Host serves the files. */
final class Uploads {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        String[] pairs = {"png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif",
                "webp", "image/webp", "mp4", "video/mp4", "3gp", "video/3gpp", "webm", "video/webm",
                "mp3", "audio/mpeg", "m4a", "audio/mp4", "aac", "audio/aac", "amr", "audio/amr", "ogg", "audio/ogg",
                "wav", "audio/wav", "pdf", "application/pdf", "txt", "text/plain"};
        for (int i = 0; i < pairs.length; i += 2) {
            TYPES.put(pairs[i], pairs[i + 1]);
        }
    }

    private Uploads() {
    }

    static void register(Rest rest) {
        rest.add("POST Upload", c -> upload(c, "picture", "images"));
        rest.add("POST Upload/Video", c -> upload(c, "video", "videos"));
        rest.add("POST Upload/Sound", c -> upload(c, "audio", "sounds"));
        rest.add("POST Upload/File", c -> upload(c, "file", "files"));
    }

    /** Stores the one part under a new name keeping its extension; a video gets a still as thumbnail. */
    private static JsonArray upload(Rest.Call c, String partName, String folder) throws IOException {
        Part part = part(c.header("Content-Type"), c.mBody, partName);
        String extension = part.mFileName.contains(".")
                ? part.mFileName.substring(part.mFileName.lastIndexOf('.')).toLowerCase(Locale.US) : "";
        if (!extension.matches("\\.[a-z0-9]{1,5}")) {
            extension = "";
        }
        String name = UUID.randomUUID().toString().replace("-", "") + extension;
        c.mState.putUpload(folder, name, part.mData, part.mType);
        String thumbnail = name;
        if ("videos".equals(folder)) {
            thumbnail = name + ".png";
            c.mState.putUpload("images", thumbnail, placeholder(name), "image/png");
        }
        JsonArray result = new JsonArray();
        result.add(Json.obj("fileName", name, "thumbnail", "files".equals(folder) || "sounds".equals(folder)
                ? null : thumbnail, "displayName", part.mFileName));
        return result;
    }

    private static final class Part {
        String mFileName = "";
        String mType = "application/octet-stream";
        byte[] mData;
    }

    /** The named part of a multipart/form-data body (the first part when none has that name). */
    private static Part part(String contentType, byte[] body, String name) {
        Matcher boundaryMatch = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(contentType));
        if (!boundaryMatch.find()) {
            throw bad("A multipart/form-data body is expected");
        }
        byte[] boundary = ("--" + boundaryMatch.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Part first = null;
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int headersStart = at + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            Part part = new Part();
            String partName = null;
            for (String header : new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8)
                    .split("\r\n")) {
                String lower = header.toLowerCase(Locale.US);
                if (lower.startsWith("content-disposition:")) {
                    partName = value(header, "name");
                    String fileName = value(header, "filename");
                    part.mFileName = fileName == null ? "" : fileName.substring(fileName.lastIndexOf('/') + 1);
                } else if (lower.startsWith("content-type:")) {
                    part.mType = header.substring(header.indexOf(':') + 1).trim();
                }
            }
            part.mData = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            if (name.equals(partName)) {
                return part;
            }
            first = first == null ? part : first;
            at = next;
        }
        if (first == null) {
            throw bad("The upload has no file part");
        }
        return first;
    }

    private static String value(String header, String key) {
        Matcher matcher = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(header);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A plain one-colour square, the colour taken from the name. */
    static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.75f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Serves <anything>/<folder>/<name>: stored uploads, and a placeholder image for each image
     * name the data file mentions. Single byte ranges are answered (video streaming).
     */
    static final class Host implements HttpHandler {
        private final ServerState mState;

        Host(ServerState state) {
            mState = state;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String[] segments = exchange.getRequestURI().getPath().split("/");
            String name = segments[segments.length - 1];
            String key = segments.length < 2 ? name : segments[segments.length - 2] + "/" + name;
            ServerState.Upload upload;
            synchronized (mState) {
                upload = mState.uploads().get(key);
                if (upload == null && key.startsWith("images/") && mState.isSeedImage(name)) {
                    upload = new ServerState.Upload(placeholder(name), "image/png");
                    mState.uploads().put(key, upload);
                }
            }
            if (upload == null) {
                Rest.send(exchange, 404, new byte[0]);
                return;
            }
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
            exchange.getResponseHeaders().set("Content-Type", TYPES.getOrDefault(extension, upload.mType));
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            byte[] data = upload.mData;
            Matcher range = RANGE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
            if (range.matches() && data.length > 0 && !(range.group(1).isEmpty() && range.group(2).isEmpty())) {
                int start = range.group(1).isEmpty() ? Math.max(0, data.length - Integer.parseInt(range.group(2)))
                        : Integer.parseInt(range.group(1));
                int end = range.group(1).isEmpty() || range.group(2).isEmpty() ? data.length - 1
                        : Math.min(data.length - 1, Integer.parseInt(range.group(2)));
                if (start > end) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                    Rest.send(exchange, 416, new byte[0]);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
                Rest.send(exchange, 206, Arrays.copyOfRange(data, start, end + 1));
                return;
            }
            Rest.send(exchange, 200, data);
        }
    }
}
