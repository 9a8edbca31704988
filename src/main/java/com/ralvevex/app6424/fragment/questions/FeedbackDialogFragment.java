/*
 * Shows a feedback questionnaire in a dialog, one question at a time, and sends the collected
 * answers through a presenter. onCreateDialog reads the FeedbackModel from the arguments, adds one
 * numbered StepView per question, puts simple, radio and emoji questions into one list and
 * displays the first. Next saves the current answer and advances; Done saves the last answer and
 * sends the set. mCurrentStepPosition indexes both the question list and the step tags, and
 * mCurrentQuestionView points at the view whose answer is read next. The presenter reports back
 * through onSendFeedbackSuccess or showErrorMessage, and dismissal posts a DismissDialogEvent.
 */
package com.ralvevex.app6424.fragment.questions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app6424.model.feedback.AnswerModel;
import com.ralvevex.app6424.model.feedback.BaseQuestion;
import com.ralvevex.app6424.model.feedback.EmojiQuestion;
import com.ralvevex.app6424.model.feedback.FeedbackModel;
import com.ralvevex.app6424.model.feedback.QuestionAnswerBody;
import com.ralvevex.app6424.model.feedback.RadioButtonModel;
import com.ralvevex.app6424.model.feedback.RadioQuestion;
import com.ralvevex.app6424.model.feedback.SimpleQuestion;
import com.ralvevex.app6424.util.CastHelper;
import com.ralvevex.app6424.util.ColorButtonHelper;
import com.ralvevex.app6424.util.SoftKeyboardUtils;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.util.toast.ToastType;
import com.ralvevex.app6424.view.AnimatedDialogFragment;
import com.ralvevex.app6424.view.questions.BaseQuestionView;
import com.ralvevex.app6424.view.questions.EmojiQuestionView;
import com.ralvevex.app6424.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app6424.view.questions.SimpleQuestionView;
import com.ralvevex.app6424.view.questions.StepView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDialogFragment extends AnimatedDialogFragment implements FeedbackContract.View {

    public static final String TAG = FeedbackDialogFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the FeedbackModel and initQuestions reads it back.
     */
    private static final String QUESTIONS_PREF = "QUESTIONS_PREF";

    /**
     * Index of the Done button inside mActionButtonsViewFlipper, shown once the last question is
     * on screen.
     */
    public static final int DONE_BTN_CHILD = 1;
    /**
     * Child indexes of mQuestionsTypeFlipper; they must match the order of its children in the
     * dialog layout, since showQuestion and onDoneBtnClicked switch by index.
     */
    private static final int SIMPLE_QUESTION_CHILD = 0;
    private static final int RADIO_QUESTION_CHILD = 1;
    private static final int EMOJI_QUESTION_CHILD = 2;
    private static final int PROGRESS_BAR_CHILD = 3;

    /**
     * Container that receives one StepView per question, each tagged with its zero-based position.
     */
    @BindView(R.id.questions_steps_layout)
    LinearLayout mQuestionsLayout;

    @BindView(R.id.questions_type_flipper)
    ViewFlipper mQuestionsTypeFlipper;
    @BindView(R.id.action_buttons_view_flipper)
    ViewFlipper mActionButtonsViewFlipper;

    @BindView(R.id.simple_question_view)
    SimpleQuestionView mSimpleQuestionView;
    @BindView(R.id.radio_button_question_view)
    RadioButtonsQuestionView mRadioButtonsQuestionView;
    @BindView(R.id.emoji_question_view)
    EmojiQuestionView mEmojiQuestionView;

    @BindView(R.id.next_question_btn)
    Button mNextQuestionBtn;
    @BindView(R.id.done_btn)
    Button mDoneBtn;
    @BindView(R.id.skip_tv)
    TextView mSkipTv;

    private FeedbackContract.Presenter mPresenter;

    private FeedbackModel mFeedbackModel;
    /**
     * Questions in display order: all simple ones, then radio, then emoji; a position here matches
     * the StepView tag of that question.
     */
    private List<BaseQuestion> mQuestionsList;
    /**
     * Answers gathered so far; empty answers add nothing, so this can hold fewer entries than
     * there are questions.
     */
    private List<QuestionAnswerBody> mQuestionAnswerModels;

    /**
     * Question view whose getAnswer() Next and Done read; set by showQuestion.
     */
    private BaseQuestionView mCurrentQuestionView;
    /**
     * Zero-based index of the question on screen; it moves past the last question only when Done
     * sends.
     */
    private int mCurrentStepPosition;
    private AlertDialog mAlertDialog;
    private MenuController mMenuController;
    private View mRoot;
    private int mBrandColor;

    /**
     * The model travels in the arguments Bundle, so it must be Serializable for putSerializable.
     */
    public static FeedbackDialogFragment newInstance(FeedbackModel model) {
        Bundle args = new Bundle();
        args.putSerializable(QUESTIONS_PREF, model);
        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity must implement MenuController; the brand color is read here because
        // onCreateDialog uses it for the buttons and step views, and the presenter and saveAnswer
        // also pull services from this controller.
        super.onAttach(activity);
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
        mBrandColor = mMenuController.getBrandColor();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent, as the AlertDialog supplies the container; binding must
        // happen before initQuestions touches mQuestionsLayout and the question views.
        mRoot = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_questions, null);
        ButterKnife.bind(this, mRoot);

        mPresenter = new FeedbackPresenter(this, mMenuController);

        // Both lists exist before initQuestions runs, since it fills mQuestionsList and later
        // clicks append to mQuestionAnswerModels.
        mQuestionAnswerModels = new ArrayList<>();
        mQuestionsList = new ArrayList<>();

        initQuestions();

        ColorButtonHelper.setColorSimpleButton(mBrandColor, mNextQuestionBtn, mDoneBtn);

        AlertDialog.Builder mainBuilder = new AlertDialog.Builder(getActivity());
        mainBuilder.setView(mRoot);

        mAlertDialog = mainBuilder.create();

        // requestFeature must be called before the dialog's content is shown, so the title bar is
        // removed right after create().
        Window window = mAlertDialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        return mAlertDialog;
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateDialog has already run, so getDialog() exists; the transparent window background
        // lets the layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Skip and the empty-answer Done path end here, telling subscribers which kind of show
        // closed via getTypeOfShow().
        postDismissDialogEvent();
    }

    private void postDismissDialogEvent() {
        DismissDialogEvent event = new DismissDialogEvent(mFeedbackModel.getTypeOfShow());
        EventBus.getDefault().post(event);
    }

    @OnClick(R.id.next_question_btn)
    public void onNextQuestionClicked() {
        // The answer is saved before advancing because saveAnswer looks up the question at the
        // current position; the keyboard opened by the simple question's field is then hidden.
        saveAnswer(mCurrentQuestionView.getAnswer());
        showNextQuestionIfExist();
        SoftKeyboardUtils.hideKeyboard(getActivity(), mSimpleQuestionView.getEditText());
    }

    @OnClick(R.id.done_btn)
    public void onDoneBtnClicked() {
        // Disabled at once so a second tap cannot send the same answers again; it is not
        // re-enabled, so after a failed send only Skip remains usable.
        mDoneBtn.setEnabled(false);
        saveAnswer(mCurrentQuestionView.getAnswer());

        // If every question was left empty, nothing is sent and the dialog just closes.
        if (!Utils.isEmpty(mQuestionAnswerModels)) {
            mQuestionsTypeFlipper.setDisplayedChild(PROGRESS_BAR_CHILD);
            hideButtons();
            AnswerModel answerModel = new AnswerModel();
            answerModel.setQuestionAnswerBodies(mQuestionAnswerModels);
            mPresenter.sendFeedback(answerModel);
            // Moving one past the last index lets setStepViewVisible mark the last step: with 3
            // questions the position goes from 2 to 3 and the step tagged 2 is selected.
            mCurrentStepPosition++;
            setStepViewVisible();
        } else {
            dismiss();
        }
    }

    @OnClick(R.id.skip_tv)
    public void onSkipClicked() {
        dismiss();
    }

    private void showNextQuestionIfExist() {
        // Example with 3 questions: the last position is 2; Next at 0 shows question 1, Next at 1
        // shows question 2 and swaps in Done, and at 2 nothing advances.
        int lastQuestionPosition = questionsCount() - 1;
        if (mCurrentStepPosition < lastQuestionPosition) {
            mCurrentStepPosition++;
            setStepViewVisible();
            showQuestion();
            if (mCurrentStepPosition == lastQuestionPosition) {
                showDoneButtonIfLastQuestion();
            }
        }
    }

    private void showDoneButtonIfLastQuestion() {
        mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
    }

    private void showQuestion() {
        // Chooses the flipper child from the runtime type; a question of any other type leaves
        // both the flipper and mCurrentQuestionView unchanged.
        BaseQuestion question = mQuestionsList.get(mCurrentStepPosition);
        if (question instanceof SimpleQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(SIMPLE_QUESTION_CHILD);
            initSimpleQuestion((SimpleQuestion) question);
        } else if (question instanceof RadioQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(RADIO_QUESTION_CHILD);
            initRadioQuestion((RadioQuestion) question);
        } else if (question instanceof EmojiQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(EMOJI_QUESTION_CHILD);
            initEmojiQuestion((EmojiQuestion) question);
        }
    }

    /**
     * Marks the step of the question just left: the tag is an autoboxed Integer compared by
     * equals, so position 1 selects the StepView tagged 0.
     */
    private void setStepViewVisible() {
        ((StepView) mRoot.findViewWithTag(mCurrentStepPosition - 1)).setStepSelected();
    }

    private void initSimpleQuestion(SimpleQuestion simpleQuestion) {
        String text = simpleQuestion.getText();
        mSimpleQuestionView.setQuestion(text);
        mCurrentQuestionView = mSimpleQuestionView;
    }

    private void initRadioQuestion(RadioQuestion radioQuestion) {
        List<RadioButtonModel> radioButtonModels = radioQuestion.getRadioButtons();
        mRadioButtonsQuestionView.setQuestion(radioQuestion.getText());
        mRadioButtonsQuestionView.setAnswers(radioButtonModels);
        mCurrentQuestionView = mRadioButtonsQuestionView;
    }

    private void initEmojiQuestion(EmojiQuestion emojiQuestion) {
        mEmojiQuestionView.setQuestion(emojiQuestion.getText());
        mEmojiQuestionView.setAnswers(emojiQuestion.getVariants(), mMenuController.getImageDownloader());
        mCurrentQuestionView = mEmojiQuestionView;
    }

    /**
     * Empty answers are dropped, so an unanswered question sends nothing; the id getter depends on
     * the question's type and stays 0 for any other type, and each body also carries the id of the
     * account restored from the account manager.
     */
    private void saveAnswer(String answer) {
        if (!Utils.isEmpty(answer)) {
            BaseQuestion baseQuestion = mQuestionsList.get(mCurrentStepPosition);

            int questionId = 0;
            if (baseQuestion instanceof SimpleQuestion) {
                questionId = ((SimpleQuestion) baseQuestion).getSimpleQuestionId();
            } else if (baseQuestion instanceof RadioQuestion) {
                questionId = ((RadioQuestion) baseQuestion).getRadioQuestionId();
            } else if (baseQuestion instanceof EmojiQuestion) {
                questionId = ((EmojiQuestion) baseQuestion).getEmojiQuestionId();
            }

            QuestionAnswerBody questionAnswerModel = new QuestionAnswerBody(answer, questionId, mMenuController.getAccountManager().restoreAccount().id());
            mQuestionAnswerModels.add(questionAnswerModel);
        }
    }

    @Override
    public void showErrorMessage(@StringRes Integer messageResId, String messageText) {
        ShowToastHelperKt.showErrorToast(getContext(), messageResId, messageText);
        // Skip is shown again after a failed send, so the dialog can still be closed.
        mSkipTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Called from onCreateDialog after binding; with no model in the arguments no steps are added
     * and no question is shown.
     */
    public void initQuestions() {
        mFeedbackModel = (FeedbackModel) getArguments().getSerializable(QUESTIONS_PREF);

        if (mFeedbackModel != null) {
            // Steps are built from the model's counts before the list is filled; only the last
            // step gets no divider.
            int questionsCount = questionsCount();
            for (int i = 0; i < questionsCount; i++) {
                addQuestionsSteps(i, questionsCount - 1);
            }
            fillQuestionsList();
        }
    }

    private void fillQuestionsList() {
        // This order defines positions, simple then radio then emoji, which showQuestion and
        // saveAnswer rely on when they index the list.
        mQuestionsList.addAll(mFeedbackModel.getSimpleQuestions());
        mQuestionsList.addAll(mFeedbackModel.getRadioQuestions());
        mQuestionsList.addAll(mFeedbackModel.getEmojiQuestions());
        showQuestion();
        // With a single question showNextQuestionIfExist never reaches the last position by
        // advancing, so Done is shown here straight away.
        if (mQuestionsList.size() == 1) {
            showDoneButtonIfLastQuestion();
        }
    }

    private void addQuestionsSteps(int stepPosition, int lastQuestionPosition) {
        // Resets the position to 0 so the first question is current; every call writes the same
        // value.
        mCurrentStepPosition = 0;
        StepView stepViewItem = new StepView(getContext(), mBrandColor);
        // Example for 3 questions: tags 0, 1, 2, labels 1, 2, 3, and dividers after the first two
        // only.
        stepViewItem.setTag(stepPosition);
        stepViewItem.setStepNumber(stepPosition + 1);
        stepViewItem.setDividerVisibility(stepPosition != lastQuestionPosition);

        mQuestionsLayout.addView(stepViewItem);
    }

    /**
     * Counts from the model rather than from mQuestionsList, so the value is correct before
     * fillQuestionsList runs.
     */
    private int questionsCount() {
        return mFeedbackModel.getSimpleQuestions().size() +
                mFeedbackModel.getRadioQuestions().size() +
                mFeedbackModel.getEmojiQuestions().size();
    }

    @Override
    public void onSendFeedbackSuccess() {
        ShowToastHelperKt.showToast(getContext(), R.string.SEND_FEEDBACK_SUCCESS, ToastType.SUCCESS);
        // Closes the AlertDialog built in onCreateDialog directly.
        mAlertDialog.dismiss();
    }

    private void hideButtons() {
        // Hides the whole action-button flipper and Skip while the request is pending, so neither
        // Next nor Done can be pressed again.
        mActionButtonsViewFlipper.setVisibility(View.GONE);
        mSkipTv.setVisibility(View.GONE);
    }
}
