package com.ralvevex.app6424.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity;

import timber.log.Timber;

/**
 * Shown instead of the app when the server refuses it because its trial or monthly fee has run
 * out or it has been stopped. Nothing here leads back into the app: the close button and Back
 * both leave it.
 */
public class BlockScreenActivity extends BaseActivity {

    /**
     * Starts in a cleared task, so no screen of the app stays behind the block screen.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BlockScreenActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        setContentView(R.layout.activity_block_screen);
        findViewById(R.id.block_screen_close_button).setOnClickListener(v -> leaveApp());
    }

    @Override
    public void onBackPressed() {
        leaveApp();
    }

    private void leaveApp() {
        Timber.d("leaveApp");
        finishAffinity();
    }
}
