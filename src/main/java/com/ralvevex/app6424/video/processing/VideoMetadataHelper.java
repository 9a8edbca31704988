/*
 * Reads video metadata through Android's MediaMetadataRetriever and rewrites the rotation of an
 * MP4 file with mp4parser. Both metadata getters go through extractIntParameter, which opens a new
 * retriever on each call, so each getter reads the file again. getDurationString builds on
 * getDuration to make a clock string. rotateVideo sets the header matrix of the video tracks in
 * the parsed box tree and writes the whole tree to a second path.
 */
package com.ralvevex.app6424.video.processing;

import android.annotation.TargetApi;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.TrackBox;
import com.googlecode.mp4parser.util.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Locale;

public class VideoMetadataHelper {

    /**
     * Maps a degree value to a display matrix; any value other than 90, 180 or 270, such as -90 or
     * 45, falls through to no rotation.
     */
    private static Matrix getMatrixFromRotation(int rotation) {
        switch (rotation) {
            case 90:
                return Matrix.ROTATE_90;
            case 180:
                return Matrix.ROTATE_180;
            case 270:
                return Matrix.ROTATE_270;
            default:
                return Matrix.ROTATE_0;
        }
    }

    private static int extractIntParameter(String videoPath, int parameter, int defVal) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String param = retriever.extractMetadata(parameter);
        int value;
        // A key the file lacks yields null, so the caller's default is returned; a value that is
        // present is parsed as a base-10 integer.
        value = param == null ? defVal : Integer.parseInt(param);
        try {
            retriever.release();
        } catch (IOException e) {
            // Declared from SDK 29 on; the read is already done.
        }
        return value;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getRotation(String path) {
        // The rotation key exists only from API 17, which the annotation marks; 0 comes back when
        // the file carries no rotation.
        return extractIntParameter(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, 0);
    }

    public static int getDuration(String path) {
        return extractIntParameter(path, MediaMetadataRetriever.METADATA_KEY_DURATION, 0);
    }

    public static String getDurationString(Uri videoUri) {
        // Only the path part of the URI is used, so it must be a local path the retriever can
        // open.
        int durationMs = getDuration(videoUri.getPath());
        if (durationMs != 0) {
            // Integer division drops the remainder: 125300 ms gives 125 s, which is 2 minutes and
            // 5 seconds, printed as 02:05. Minutes are not folded into hours, so 3725000 ms prints
            // as 62:05.
            int durationSec = durationMs / 1000;
            int minutes = durationSec / 60;
            int seconds = durationSec % 60;
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        } else {
            return "00:00";
        }
    }

    public static boolean rotateVideo(String pathIn, String pathTo, int angle) {
        try {
            IsoFile isoFile = new IsoFile(pathIn);
            List<Box> boxes = isoFile.getMovieBox().getBoxes();
            for (Box box : boxes) {
                if (box instanceof TrackBox) {
                    TrackBox trackBox = (TrackBox) box;
                    // Handler types are compared in lower case, so only tracks whose handler is
                    // "vide" get the new matrix; audio and other tracks keep theirs.
                    String type = trackBox.getMediaBox().getHandlerBox().getHandlerType().toLowerCase(Locale.US);
                    if (type.equals("vide"))
                        trackBox.getTrackHeaderBox().setMatrix(getMatrixFromRotation(angle));
                }
            }

            try {
                FileOutputStream fileOutputStream = new FileOutputStream(pathTo);
                try {
                    FileChannel fc = fileOutputStream.getChannel();
                    // Writes the full edited box tree into the output channel; the input file is
                    // read but not rewritten.
                    isoFile.getBox(fc);
                } finally {
                    fileOutputStream.close();
                }
            } finally {
                isoFile.close();
            }
        } catch (IOException e) {
            // Any I/O failure while parsing, writing or closing is reported only as false.
            return false;
        }
        return true;
    }
}
