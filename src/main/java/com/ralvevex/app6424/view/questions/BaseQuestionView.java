/*
 * Lets any question view report its current answer as a string.
 */
package com.ralvevex.app6424.view.questions;

public interface BaseQuestionView {
    String getAnswer();
}
