// Stand-in for K4LVideoTrimmer (life.knowledge4.videotrimmer; life.knowledge4:k4l-video-trimmer is
// not served): a view that previews a video, lets the user slide a window of at most the maximum
// duration over it, and on Save cuts that window out of the mp4 with isoparser (the start moved back
// to the key frame before it) into a new file in the destination folder.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * Trims a video to a chosen window.
 */
public class K4LVideoTrimmer extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final VideoView mVideoView;
    private final SeekBar mStartBar;
    private final TextView mRangeText;
    private final Button mSaveButton;
    private OnTrimVideoListener mListener;
    private int mMaxDurationMs = Integer.MAX_VALUE;
    private String mDestinationPath;
    private String mSourcePath;
    private long mDurationMs;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mVideoView = new VideoView(context);
        column.addView(mVideoView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mRangeText = new TextView(context);
        mRangeText.setGravity(Gravity.CENTER);
        column.addView(mRangeText);

        // This single bar moves only the start. The window's length stays fixed at the smaller of
        // the maximum duration and the video's length. The library's view has a range bar whose
        // two thumbs let the user move both ends.
        mStartBar = new SeekBar(context);
        mStartBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange();
                if (fromUser) {
                    mVideoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        column.addView(mStartBar);

        LinearLayout buttons = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.cancelAction();
                }
            }
        });
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mSaveButton = new Button(context);
        mSaveButton.setText("Save");
        mSaveButton.setEnabled(false);
        mSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        buttons.addView(mSaveButton, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        column.addView(buttons);
    }

    /** The longest window that can be kept, in seconds. */
    public void setMaxDuration(int seconds) {
        mMaxDurationMs = seconds * 1000;
        showRange();
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        mListener = listener;
    }

    /** The folder the trimmed file is written to. */
    public void setDestinationPath(String path) {
        mDestinationPath = path;
    }

    /** Shows the video (a file: URI or a plain path) and reads its length. */
    public void setVideoURI(Uri uri) {
        final String path = uri.getPath();
        mSourcePath = path;
        mVideoView.setVideoURI(uri);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long durationMs = -1;
                try {
                    durationMs = durationMs(path);
                } catch (IOException | RuntimeException e) {
                    error("Cannot read " + path + ": " + e.getMessage());
                }
                final long duration = durationMs;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (duration >= 0 && path != null && path.equals(mSourcePath)) {
                            mDurationMs = duration;
                            mStartBar.setMax((int) Math.max(0, duration - windowMs()));
                            mSaveButton.setEnabled(true);
                            showRange();
                        }
                    }
                });
            }
        }, "K4LVideoTrimmer").start();
    }

    /** Stops the preview. */
    public void destroy() {
        mVideoView.stopPlayback();
    }

    private long windowMs() {
        return Math.min(mMaxDurationMs, mDurationMs);
    }

    private void showRange() {
        long start = mStartBar.getProgress();
        mRangeText.setText(String.format(Locale.US, "%s - %s", time(start), time(start + windowMs())));
    }

    private void save() {
        final String source = mSourcePath;
        final double start = mStartBar.getProgress() / 1000.0;
        final double end = (mStartBar.getProgress() + windowMs()) / 1000.0;
        File folder = mDestinationPath != null ? new File(mDestinationPath) : getContext().getCacheDir();
        final File destination = new File(folder, "trimmed_" + System.currentTimeMillis() + ".mp4");
        if (mListener != null) {
            mListener.onTrimStarted();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    trim(source, destination, start, end);
                } catch (IOException | RuntimeException e) {
                    error("Cannot trim " + source + ": " + e.getMessage());
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.getResult(Uri.fromFile(destination));
                        }
                    }
                });
            }
        }, "K4LVideoTrimmer").start();
    }

    private void error(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(message);
                }
            }
        });
    }

    private static long durationMs(String path) throws IOException {
        Movie movie = MovieCreator.build(path);
        double seconds = 0;
        for (Track track : movie.getTracks()) {
            seconds = Math.max(seconds,
                    (double) track.getDuration() / track.getTrackMetaData().getTimescale());
            track.close();
        }
        return Math.round(seconds * 1000);
    }

    /** Writes the samples of every track from start to end (seconds) to destination. */
    private static void trim(String source, File destination, double start, double end)
            throws IOException {
        Movie movie = MovieCreator.build(source);
        List<Track> tracks = new ArrayList<>(movie.getTracks());
        movie.setTracks(new ArrayList<Track>());
        // A video track can only start at a key frame: the window moves back to the one before.
        for (Track track : tracks) {
            long[] syncSamples = track.getSyncSamples();
            if (syncSamples != null && syncSamples.length > 0) {
                double keyFrame = keyFrameTime(track, start);
                end -= start - keyFrame;
                start = keyFrame;
                break;
            }
        }
        for (Track track : tracks) {
            long[] durations = track.getSampleDurations();
            double timescale = track.getTrackMetaData().getTimescale();
            int from = durations.length;
            int to = durations.length;
            double time = 0;
            for (int i = 0; i < durations.length; i++) {
                if (from == durations.length && time >= start) {
                    from = i;
                }
                if (time >= end) {
                    to = i;
                    break;
                }
                time += durations[i] / timescale;
            }
            if (from < to) {
                movie.addTrack(new CroppedTrack(track, from, to));
            }
        }
        File folder = destination.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        Container container = new DefaultMp4Builder().build(movie);
        try (FileOutputStream output = new FileOutputStream(destination)) {
            container.writeContainer(output.getChannel());
        } finally {
            for (Track track : tracks) {
                track.close();
            }
        }
    }

    /** The time, in seconds, of the last key frame of the track at or before time. */
    private static double keyFrameTime(Track track, double time) {
        long[] durations = track.getSampleDurations();
        double timescale = track.getTrackMetaData().getTimescale();
        double sampleTime = 0;
        double keyFrame = 0;
        int next = 0;
        long[] syncSamples = track.getSyncSamples();
        for (int i = 0; i < durations.length && sampleTime <= time; i++) {
            // Sync sample numbers count from 1.
            if (next < syncSamples.length && syncSamples[next] == i + 1) {
                keyFrame = sampleTime;
                next++;
            }
            sampleTime += durations[i] / timescale;
        }
        return keyFrame;
    }

    private static String time(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
