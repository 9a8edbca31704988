// Stand-in for K4LVideoTrimmer (life.knowledge4.videotrimmer; life.knowledge4:k4l-video-trimmer is
// not served): told what becomes of a trim.
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

/**
 * Told, on the main thread, how a trim goes.
 */
public interface OnTrimVideoListener {

    void onTrimStarted();

    /** The trimmed file. */
    void getResult(Uri uri);

    /** The user cancelled. */
    void cancelAction();

    void onError(String message);
}
