/*
 * Keeps a snapshot of a CircularProgressButton's enabled flag and progress, and re-applies a value
 * when the button drifts from that snapshot.
 */
package com.ralvevex.app6424.view.cpb;

class StateManager {
    private boolean mIsEnabled;
    private int mProgress;

    /**
     * Enabled state is captured only here. saveProgress refreshes progress alone.
     */
    public StateManager(CircularProgressButton button) {
        mIsEnabled = button.isEnabled();
        mProgress = button.getProgress();
    }

    public void saveProgress(CircularProgressButton button) {
        mProgress = button.getProgress();
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Handles at most one difference per call: progress is checked first, and enabled is checked
     * only when progress matches.
     */
    public void checkState(CircularProgressButton button) {
        if (button.getProgress() != getProgress()) {
            button.setProgress(button.getProgress());
        } else if (button.isEnabled() != isEnabled()) {
            button.setEnabled(button.isEnabled());
        }
    }
}
