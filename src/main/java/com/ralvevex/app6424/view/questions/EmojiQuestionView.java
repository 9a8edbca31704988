/*
 * Vertical question view that shows a question and a row of downloaded emoji images, each wrapped
 * in a RoundProgressView. Tapping one starts its progress animation, stops the one tapped before,
 * and records the tapped emoji's variant as the answer. setAnswers rebuilds the row and clears the
 * answer. getAnswer returns the last recorded variant or null.
 */
package com.ralvevex.app6424.view.questions;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.ralvevex.app6424.model.feedback.EmojiVariantsModel;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.view.RoundProgressView;

import java.util.List;

public class EmojiQuestionView extends LinearLayout implements BaseQuestionView {


    private TextView mQuestionTv;
    private LinearLayout mEmojiesContainer;
    private String mAnswer;
    /**
     * The last tapped emoji, kept so its animation can be stopped when another one is chosen.
     */
    private RoundProgressView mPreviousClickedProgress;
    /**
     * Shared by every emoji. The cast holds because addEmoji attaches it only to RoundProgressView
     * instances, and the answer is the variant stored as that view's tag, turned into a string.
     */
    private View.OnClickListener mOnEmojiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RoundProgressView clickedProgressView = (RoundProgressView) view;
            cancelPreviousProgress(clickedProgressView);
            clickedProgressView.startProgressAnimation();
            mAnswer = view.getTag().toString();
        }
    };

    public EmojiQuestionView(Context context) {
        super(context);
        init();
    }

    public EmojiQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Tapping the same emoji twice stops and then restarts its own animation, since it is both the
     * previous view and the new one.
     */
    private void cancelPreviousProgress(RoundProgressView progressView) {
        if (null != mPreviousClickedProgress) {
            mPreviousClickedProgress.stopProgressAnimation();
        }
        mPreviousClickedProgress = progressView;
    }

    private void init() {
        setOrientation(VERTICAL);
        // With this as root, inflate attaches the layout's views to this LinearLayout and returns
        // this, so the lookups below search the whole view.
        View view = inflate(getContext(), R.layout.content_emoji_question, this);
        ButterKnife.bind(this, view);
        mQuestionTv = view.findViewById(R.id.emoji_questions_tv);
        mEmojiesContainer = view.findViewById(R.id.emojies_container);
    }

    public void setQuestion(String question) {
        mQuestionTv.setText(question);
    }

    public void setAnswers(List<EmojiVariantsModel> answers, ImageDownloader imageDownloader) {
        // When Utils.isEmpty reports the list empty, the previous emojis and answer stay as they
        // were.
        if (!Utils.isEmpty(answers)) {
            mEmojiesContainer.removeAllViews();
            mAnswer = null;
            for (EmojiVariantsModel emoji : answers) {
                addEmoji(emoji, imageDownloader);
            }
        }
    }

    private void addEmoji(EmojiVariantsModel emoji, ImageDownloader imageDownloader) {
        RoundProgressView roundProgressView = new RoundProgressView(getContext());
        roundProgressView.setTag(emoji.getVariant());
        roundProgressView.setOnClickListener(mOnEmojiClickListener);
        // The image is loaded into the progress view's inner image, with a white placeholder
        // drawable passed along.
        imageDownloader.downloadSimpleImage(emoji.getUrl(), R.drawable.image_placeholder_white, roundProgressView.getImage());
        mEmojiesContainer.addView(roundProgressView);
    }

    @Override
    public String getAnswer() {
        return mAnswer;
    }
}
