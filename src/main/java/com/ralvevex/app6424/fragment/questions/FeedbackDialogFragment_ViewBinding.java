/*
 * Connects FeedbackDialogFragment's fields and click handlers to views in the dialog layout. The
 * constructor looks up each required view by id, casts it to its field's type and wires the Next,
 * Done and Skip clicks to the matching fragment methods. unbind reverses this by clearing the
 * fields and the click listeners, and may run only once per binding.
 */
package com.ralvevex.app6424.fragment.questions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.questions.EmojiQuestionView;
import com.ralvevex.app6424.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app6424.view.questions.SimpleQuestionView;

public class FeedbackDialogFragment_ViewBinding implements Unbinder {
  private FeedbackDialogFragment target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View view2131296911;

  private View view2131296609;

  private View view2131297220;

  @UiThread
  public FeedbackDialogFragment_ViewBinding(final FeedbackDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if an id is missing from the layout or has another
    // type; the description string names the field in that error.
    target.mQuestionsLayout = Utils.findRequiredViewAsType(source, R.id.questions_steps_layout, "field 'mQuestionsLayout'", LinearLayout.class);
    target.mQuestionsTypeFlipper = Utils.findRequiredViewAsType(source, R.id.questions_type_flipper, "field 'mQuestionsTypeFlipper'", ViewFlipper.class);
    target.mActionButtonsViewFlipper = Utils.findRequiredViewAsType(source, R.id.action_buttons_view_flipper, "field 'mActionButtonsViewFlipper'", ViewFlipper.class);
    target.mSimpleQuestionView = Utils.findRequiredViewAsType(source, R.id.simple_question_view, "field 'mSimpleQuestionView'", SimpleQuestionView.class);
    target.mRadioButtonsQuestionView = Utils.findRequiredViewAsType(source, R.id.radio_button_question_view, "field 'mRadioButtonsQuestionView'", RadioButtonsQuestionView.class);
    target.mEmojiQuestionView = Utils.findRequiredViewAsType(source, R.id.emoji_question_view, "field 'mEmojiQuestionView'", EmojiQuestionView.class);
    // The clickable views are looked up first as plain views, then cast, so the same view can both
    // get a listener and fill the field.
    view = Utils.findRequiredView(source, R.id.next_question_btn, "field 'mNextQuestionBtn' and method 'onNextQuestionClicked'");
    target.mNextQuestionBtn = Utils.castView(view, R.id.next_question_btn, "field 'mNextQuestionBtn'", Button.class);
    view2131296911 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextQuestionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_btn, "field 'mDoneBtn' and method 'onDoneBtnClicked'");
    target.mDoneBtn = Utils.castView(view, R.id.done_btn, "field 'mDoneBtn'", Button.class);
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_tv, "field 'mSkipTv' and method 'onSkipClicked'");
    target.mSkipTv = Utils.castView(view, R.id.skip_tv, "field 'mSkipTv'", TextView.class);
    view2131297220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDialogFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionsLayout = null;
    target.mQuestionsTypeFlipper = null;
    target.mActionButtonsViewFlipper = null;
    target.mSimpleQuestionView = null;
    target.mRadioButtonsQuestionView = null;
    target.mEmojiQuestionView = null;
    target.mNextQuestionBtn = null;
    target.mDoneBtn = null;
    target.mSkipTv = null;

    // Listeners are cleared so the views no longer hold a reference to the fragment through the
    // anonymous classes.
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131297220.setOnClickListener(null);
    view2131297220 = null;
  }
}
