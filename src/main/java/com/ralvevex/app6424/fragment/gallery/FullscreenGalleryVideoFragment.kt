/*
 * Plays a GeekFile's video on a loop in a TextureView, with a seek bar and a play/pause button,
 * and shows the file's image as a placeholder until the player is prepared. A new player is built
 * on each onResume and stopped on onPause. Before it stops, onPause saves whether the video was
 * playing in shouldPlay so that the next player restores that state. The surface reaches the
 * player either at once, when the TextureView already has one, or later through
 * onSurfaceTextureAvailable. When the player is prepared, the seek bar's range is set, the
 * placeholder fades out and the controller slides up.
 */
package com.ralvevex.app6424.fragment.gallery

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.base.BaseContract
import com.ralvevex.app6424.model.file.geekFile.GeekFile
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.extension.android.isVisible
import com.ralvevex.app6424.video.ExoPlaySeekBarChangeListener
import com.ralvevex.app6424.video.ExoVideoPlayer
import com.ralvevex.app6424.view.AspectRatioFrameLayout
import com.ralvevex.app6424.view.SeekBarUtils
import com.github.rahatarmanahmed.cpv.CircularProgressView

import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

class FullscreenGalleryVideoFragment : Fragment(), ExoVideoPlayer.OnProgressChangeListener,
        ExoVideoPlayer.OnPreparedListener, ExoVideoPlayer.OnVideoPlayerSizeChangeListener,
        TextureView.SurfaceTextureListener {

    private lateinit var baseContract: BaseContract
    private lateinit var file: GeekFile
    /**
     * Null before the first onResume and replaced on each later one. Other classes can read it,
     * but only this fragment sets it.
     */
    var player : ExoVideoPlayer? = null
        private set
    /**
     * The play state to apply when the next player is created. It is written by onPause, and by
     * resume and pause when no player exists yet. It starts as true, so a video first shown starts
     * playing.
     */
    private var shouldPlay = true
    /**
     * Handed to the seek bar listener. While it is true, onProgressChanged leaves the seek bar's
     * position alone.
     */
    private val dragFlag = AtomicBoolean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Throws if the fragment was created without the arguments that newInstance sets.
        file = arguments!!.getParcelable(ARTYGEEK_FILE_EXTRA)
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        baseContract = CastHelper.castActivity(activity, BaseContract::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        baseContract.imageDownloader.downloadArtyGeekImage(file.imageName, R.drawable.image_placeholder_black,
                view.findViewById(R.id.placeholderImage))
        initProgressBar()
        initPlayPause()
    }

    /**
     * Stores the new player in the player field before calling play, because play acts on that
     * field. The video starts right away and is paused at once when shouldPlay is false. The
     * aspect ratio is taken from the file here when the file has a media size.
     */
    private fun initPlayer(): ExoVideoPlayer {
        return ExoVideoPlayer(context).apply {
            player = this
            setLooping(true)
            val mediaSize = file.mediaSize
            if (mediaSize != null) {
                requireView().findViewById<AspectRatioFrameLayout>(R.id.surfaceHolder).setAspectRatio(mediaSize.aspectRatio())
            }
            // Qualified so that the fragment's play and pause run, and pause also sets the
            // play/pause icon, rather than the player's own methods with the same names.
            this@FullscreenGalleryVideoFragment.play()
            if (!this@FullscreenGalleryVideoFragment.shouldPlay) {
                this@FullscreenGalleryVideoFragment.pause()
            }
            addOnProgressChangeListener(this@FullscreenGalleryVideoFragment)
            addOnPreparedListener(this@FullscreenGalleryVideoFragment)
            addOnVideoPlayerSizeChangeListener(this@FullscreenGalleryVideoFragment)
        }
    }

    private fun initProgressBar() {
        val progressBar = requireView().findViewById<CircularProgressView>(R.id.progressBar)
        progressBar.setColor(baseContract.brandColor)
    }

    private fun initPlayPause() {
        requireView().findViewById<View>(R.id.playPause).setOnClickListener {
            if (player?.isPlaying == true) {
                pause()
            } else {
                resume()
            }
        }
    }

    /**
     * If the TextureView already holds a surface and a player exists, the surface goes straight to
     * the player. Otherwise the fragment listens and hands the surface over once it becomes
     * available.
     */
    private fun initTexture() = with (requireView().findViewById<TextureView>(R.id.surface)) {
        val texture = this.surfaceTexture
        if (texture != null && player != null) {
            player!!.setSurfaceTexture(texture)
        } else {
            requireView().findViewById<TextureView>(R.id.surface).surfaceTextureListener = this@FullscreenGalleryVideoFragment
        }
    }

    /**
     * The listener keeps the player reference it had when it was built, so this must run after
     * initPlayer.
     */
    private fun initSeekBar() = requireView().findViewById<SeekBar>(R.id.seekBar)?.also { seekBar ->
        SeekBarUtils.applyColor(seekBar, seekBar.resources.getColor(android.R.color.white))
        seekBar.setOnSeekBarChangeListener(ExoPlaySeekBarChangeListener(player, dragFlag))
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume, shouldPlay $shouldPlay")
        // The order matters: the seek bar listener and initTexture both need the player that
        // initPlayer has just set.
        initPlayer()
        initSeekBar()
        initTexture()
    }

    override fun onPause() {
        super.onPause()
        // Read before the player is stopped below. A missing player counts as not playing.
        shouldPlay = player?.isPlaying ?: false
        Timber.d("onPause, shouldPlay $shouldPlay")
        // Removes the listeners so that the stopped player no longer calls back into this
        // fragment, which builds a fresh player on the next resume.
        player?.apply {
            stop()
            removeOnProgressChangeListener(this@FullscreenGalleryVideoFragment)
            removeOnPreparedListener(this@FullscreenGalleryVideoFragment)
            removeOnVideoPlayerSizeChangeListener(this@FullscreenGalleryVideoFragment)
        }
    }

    override fun onStop() {
        super.onStop()
        player?.removeOnProgressChangeListener(this)
        player?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        player?.stop()
    }

    override fun onProgressChanged(progress: Int) {
        if (!dragFlag.get()) {
            requireView().findViewById<SeekBar>(R.id.seekBar).progress = progress
        }
    }

    override fun onPrepared() {
        // The range falls back to 0 if no player is present.
        requireView().findViewById<SeekBar>(R.id.seekBar).max = player?.duration ?: 0
        hidePlaceholder()
        slideUpVideoController()
    }

    /**
     * Runs only when the file has a media size that is not valid. For example, width 1920, height
     * 1080 and pixel ratio 1.0 give an aspect ratio of about 1.78. A height of 0 falls back to 1f.
     */
    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        val mediaSize = file.mediaSize
        if (mediaSize != null && !mediaSize.isValid) {
            requireView().findViewById<AspectRatioFrameLayout>(R.id.surfaceHolder)
                    .setAspectRatio(height.takeIf { it != 0 }
                            ?.let { width * pixelWidthHeightRatio / it }
                            ?: 1f)
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        player?.setSurfaceTexture(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    /**
     * Returning true leaves the TextureView to release the surface texture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * Restarts the file's video from the player's stopped state. It does nothing and returns null
     * when there is no player.
     */
    fun play() = player?.also {
        it.stop()
        it.play(file.videoName)
    }

    /**
     * With no player, this only records the intent for the next initPlayer, and the icon stays
     * unchanged.
     */
    private fun resume() {
        val currentPlayer = player
        if (currentPlayer != null) {
            currentPlayer.resume()
            requireView().findViewById<View>(R.id.playPause).setBackgroundResource(R.drawable.ic_pause_white_24dp)
        } else {
            shouldPlay = true
        }
    }

    private fun pause() {
        Timber.d("pause")
        val currentPlayer = player
        if (currentPlayer != null) {
            currentPlayer.pause()
            requireView().findViewById<View>(R.id.playPause).setBackgroundResource(R.drawable.ic_play)
        } else {
            shouldPlay = false
        }
    }

    /**
     * Fades the placeholder out over the system's short animation time and then sets it to GONE.
     */
    private fun hidePlaceholder() {
        Timber.d("hidePlaceholder")
        requireView().findViewById<FrameLayout>(R.id.placeholderContainer).animate().alpha(0f)
                .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                .withEndAction {
                    requireView().findViewById<FrameLayout>(R.id.placeholderContainer).visibility = View.GONE
                }
    }

    /**
     * Skipped if the controller is already visible, so onPrepared from a later player does not
     * replay the slide. The post delays the start until after layout, so height holds the
     * controller's measured size: the controller starts one full height below its place and
     * animates up to it.
     */
    private fun slideUpVideoController() = requireView()
                .findViewById<LinearLayout>(R.id.videoViewController)
                .takeIf { !it.isVisible() }
                ?.apply {
                    visibility = View.VISIBLE
                    post {
                        translationY = height.toFloat()
                        animate().translationY(0f)
                    }
                }

    companion object {

        private const val ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA"

        @JvmStatic
        fun newInstance(file: GeekFile) = FullscreenGalleryVideoFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARTYGEEK_FILE_EXTRA, file)
            }
        }
    }
}
