/*
 * Vertical single-choice question view that shows its answers in a RecyclerView through a private
 * adapter. Tapping a row sends that row's model back to the outer view. The outer view stores it
 * as the selection, sets the selected flag only on models with the same id, and refreshes the
 * whole list. setAnswers installs a new list and clears the selection. getAnswer returns the
 * selected id as a string, or null.
 */
package com.ralvevex.app6424.view.questions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.CheckableImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.feedback.RadioButtonModel;

import java.util.ArrayList;
import java.util.List;

public class RadioButtonsQuestionView extends LinearLayout implements BaseQuestionView {

    private TextView mQuestionTv;
    private RecyclerView mAnswersRecyclerView;
    private RadioButtonsAdapter mRadioButtonsAdapter;
    /**
     * The chosen answer. It is null until a row is tapped, and null again after setAnswers.
     */
    private RadioButtonModel mRadioButtonModel;
    /**
     * The list instance the caller passed in. Selection flags are written onto these models, and
     * the adapter holds references to the same objects, so rebinding shows the new flags.
     */
    private List<RadioButtonModel> mRadioButtonModels;
    /**
     * Flags are updated before notifyDataSetChanged so that the rebound rows read the new
     * isSelected values.
     */
    private OnRadioButtonClickListener mOnRadioButtonClickListener = new OnRadioButtonClickListener() {
        @Override
        public void onClicked(RadioButtonModel radioButtonModel) {
            mRadioButtonModel = radioButtonModel;
            updateSelectedList();
            mRadioButtonsAdapter.notifyDataSetChanged();
        }
    };

    public RadioButtonsQuestionView(Context context) {
        super(context);
        init();
    }

    public RadioButtonsQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioButtonsQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.content_radio_buttons_question, this);
        ButterKnife.bind(this, view);
        mQuestionTv = view.findViewById(R.id.radio_button_question_tv);
        mAnswersRecyclerView = view.findViewById(R.id.questions_recycler);
        initRecycler();
    }

    private void initRecycler() {
        mAnswersRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Created during construction, so setAnswers can use the adapter right away.
        mRadioButtonsAdapter = new RadioButtonsAdapter(mOnRadioButtonClickListener);
        mAnswersRecyclerView.setLayoutManager(layoutManager);
        mAnswersRecyclerView.setAdapter(mRadioButtonsAdapter);
    }

    @Override
    public String getAnswer() {
        // The id is turned into text: id 3 gives "3".
        return null != mRadioButtonModel
                ? String.valueOf(mRadioButtonModel.getRadioButtonId())
                : null;
    }

    /**
     * Clears the stored selection but leaves each model's isSelected flag as the caller set it.
     */
    public void setAnswers(List<RadioButtonModel> answers) {
        mRadioButtonModels = answers;
        mRadioButtonModel = null;
        mRadioButtonsAdapter.updateList(mRadioButtonModels);
    }

    public void setQuestion(String question) {
        mQuestionTv.setText(question);
    }

    private static class RadioButtonsAdapter extends RecyclerView.Adapter<RadioButtonsViewHolder> {

        private List<RadioButtonModel> mAnswers = new ArrayList<>();
        private OnRadioButtonClickListener mOnRadioButtonClickListener;

        RadioButtonsAdapter(OnRadioButtonClickListener onRadioButtonClickListener) {
            mOnRadioButtonClickListener = onRadioButtonClickListener;
        }

        /**
         * Copies the references into the adapter's own list, so later size changes to the caller's
         * list reach the adapter only through another updateList call.
         */
        void updateList(List<RadioButtonModel> newList) {
            mAnswers.clear();
            mAnswers.addAll(newList);
            notifyDataSetChanged();
        }

        @Override
        public RadioButtonsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_radio_question, parent, false);
            return new RadioButtonsViewHolder(view, mOnRadioButtonClickListener);
        }

        @Override
        public void onBindViewHolder(RadioButtonsViewHolder holder, int position) {
            holder.bind(mAnswers.get(position));
        }

        @Override
        public int getItemCount() {
            return mAnswers.size();
        }

    }

    /**
     * Holds one answer row. The listener is given once at creation and reused each time the holder
     * is rebound.
     */
    private static class RadioButtonsViewHolder extends RecyclerView.ViewHolder {

        private CheckableImageButton mSelectButton;
        private TextView mAnswerTv;
        private OnRadioButtonClickListener mOnRadioButtonClickListener;

        RadioButtonsViewHolder(View itemView, OnRadioButtonClickListener onRadioButtonClickListener) {
            super(itemView);
            mOnRadioButtonClickListener = onRadioButtonClickListener;
            mSelectButton = itemView.findViewById(R.id.selected_status_iv);
            mAnswerTv = itemView.findViewById(R.id.question_text_tv);
        }

        /**
         * RestrictedApi is suppressed for the restricted CheckableImageButton. The click listener
         * is replaced on each bind, so a recycled row reports the model it currently shows.
         */
        @SuppressLint("RestrictedApi")
        public void bind(final RadioButtonModel radioButtonModel) {
            mSelectButton.setChecked(radioButtonModel.isSelected());
            mAnswerTv.setText(radioButtonModel.getValue());
            itemView.setOnClickListener(view -> {
                mOnRadioButtonClickListener.onClicked(radioButtonModel);
            });
        }
    }

    /**
     * Sets isSelected true only where the id equals the chosen one. For example, ids 1, 2, 3 with
     * 2 chosen give false, true, false. Needs both fields to be non-null, which holds when it runs
     * from a row tap after setAnswers.
     */
    private void updateSelectedList() {
        for (RadioButtonModel radioButtonModel : mRadioButtonModels) {
            radioButtonModel.setIsSelected(radioButtonModel.getRadioButtonId() == mRadioButtonModel.getRadioButtonId());
        }
    }

    /**
     * Callback from a row to the outer view, carrying the model bound to the tapped row.
     */
    public interface OnRadioButtonClickListener {
        void onClicked(RadioButtonModel radioButtonModel);
    }
}
