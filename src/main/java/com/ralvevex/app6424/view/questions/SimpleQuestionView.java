/*
 * Vertical question view with a question label and a free-text field. setQuestion clears the field
 * before showing the new question. getAnswer returns the trimmed text, or null when Utils.isEmpty
 * reports the trimmed text as empty.
 */
package com.ralvevex.app6424.view.questions;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.Utils;

public class SimpleQuestionView extends LinearLayout implements BaseQuestionView {

    private TextView mQuestionTv;
    private EditText mAnswerEt;

    public SimpleQuestionView(Context context) {
        super(context);
        init();
    }

    public SimpleQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.content_simple_question, this);
        ButterKnife.bind(this, view);
        mQuestionTv = view.findViewById(R.id.simple_question_tv);
        mAnswerEt = view.findViewById(R.id.simple_answer_et);
    }

    /**
     * Passes the listener straight to the text field's editor-action events.
     */
    public void setOnActionClickListener(TextView.OnEditorActionListener listener) {
        mAnswerEt.setOnEditorActionListener(listener);
    }

    public void setQuestion(String question) {
        // Clearing first keeps text typed for the previous question from carrying over to the new
        // one.
        mAnswerEt.setText("");
        mQuestionTv.setText(question);
    }

    @Override
    public String getAnswer() {
        // Trimming turns whitespace-only input such as "   " into "", and that comes back as null
        // if Utils.isEmpty treats it as empty.
        String answer = mAnswerEt.getText().toString().trim();
        return Utils.isEmpty(answer)
                ? null
                : answer;
    }

    public EditText getEditText() {
        return mAnswerEt;
    }
}
