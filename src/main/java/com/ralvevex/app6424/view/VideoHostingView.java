/*
 * Turns a video page link into the host's embed player address and loads it in this WebView.
 * setupWebView turns on the web settings the player needs and installs the clients before loading
 * the address that embedUrl derives from the link and the attachment type. A link of another type,
 * or one with no id the patterns can find, is loaded unchanged.
 */
package com.ralvevex.app6424.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvevex.app6424.model.file.ServerAttachmentType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays a video hosted on YouTube or Youku in its embeddable web player. A link it can't read is
 * opened as it is.
 */
public class VideoHostingView extends WebView {

    private static final String YOUTUBE_EMBED_URL = "https://www.youtube.com/embed/";
    private static final String YOUKU_EMBED_URL = "https://player.youku.com/embed/";
    /**
     * Matches youtu.be/ID, youtube.com/embed/, v/ or shorts/ followed by ID, or a watch query with
     * v= anywhere in it. The id is six or more letters, digits, underscores or dashes. Example:
     * watch?feature=share&v=abc123XYZ&t=5 yields abc123XYZ.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtu\\.be/|youtube\\.com/(?:embed/|v/|shorts/|watch\\?(?:.*&)?v=))([\\w-]{6,})");
    /**
     * Takes the run of word characters and '=' after id_ or embed/, so id_ABC123==.html yields
     * ABC123==.
     */
    private static final Pattern YOUKU_ID = Pattern.compile("(?:id_|embed/)([\\w=]+)");

    public VideoHostingView(Context context) {
        super(context);
    }

    public VideoHostingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoHostingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param url  the video's page link
     * @param type ServerAttachmentType.YOUTUBE or ServerAttachmentType.YOUKU
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(String url, int type) {
        // The settings are applied before loadUrl, so the first page already loads with them.
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, pages the player navigates to open in this view instead of
        // being handed to another app.
        setWebViewClient(new WebViewClient());
        loadUrl(embedUrl(url, type));
    }

    static String embedUrl(String url, int type) {
        if (url == null) {
            // A null link loads an empty address.
            return "";
        }
        if (type == ServerAttachmentType.YOUTUBE) {
            Matcher matcher = YOUTUBE_ID.matcher(url);
            if (matcher.find()) {
                return YOUTUBE_EMBED_URL + matcher.group(1);
            }
        } else if (type == ServerAttachmentType.YOUKU) {
            Matcher matcher = YOUKU_ID.matcher(url);
            if (matcher.find()) {
                return YOUKU_EMBED_URL + matcher.group(1);
            }
        }
        return url;
    }
}
