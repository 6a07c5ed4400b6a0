/*
 * Activity that walks the user through switching to this keyboard in two steps: enable it in the
 * system input settings, then choose it in the input method picker. Each time the window gains
 * focus, determineSetupStepNumber reads the current state, and the two buttons are enabled and
 * dimmed to match. Focus also returns after the user leaves the settings screen or closes the
 * picker, so the buttons update without a manual refresh. The back image and the back key close
 * the screen.
 */
package com.GalvaVel.KeyBoard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

public class KeyboardSetupActivity extends Activity {

    @Bind(R.id.btnEnableKeyBoard)
    Button btnEnableKeyBoard;
    @Bind(R.id.btnSelectKeyBoard)
    Button btnSelectKeyBoard;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    Context context;
    private InputMethodManager mImm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_setup);
        // Binding has to run before clickEvents, because that method sets listeners on the bound
        // button and image fields.
        ButterKnife.bind(this);
        context = this;
        // determineSetupStepNumber and the select button both need mImm, so it is set in onCreate
        // before any focus change or click.
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        clickEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void clickEvents() {

        btnEnableKeyBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableOrSelectKeyboard(true);
            }
        });

        btnSelectKeyBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableOrSelectKeyboard(false);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardSetupActivity.this.finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Only one button is fully opaque and enabled at a time. At step 0 only enabling is
        // offered, at step 1 only selecting is offered, and at step 2 both are disabled and dimmed
        // to 0.4 alpha.
        switch (determineSetupStepNumber()) {
            case 0:
                btnEnableKeyBoard.setEnabled(true);
                btnSelectKeyBoard.setEnabled(false);
                btnEnableKeyBoard.setAlpha(1.0f);
                btnSelectKeyBoard.setAlpha(0.4f);
                Log.e("onWindowFocusChanged", "case - 0");
                break;
            case 1:
                btnEnableKeyBoard.setEnabled(false);
                btnSelectKeyBoard.setEnabled(true);
                btnEnableKeyBoard.setAlpha(0.4f);
                btnSelectKeyBoard.setAlpha(1.0f);
                Log.e("onWindowFocusChanged", "case - 1");
                break;
            case 2:
                btnEnableKeyBoard.setEnabled(false);
                btnSelectKeyBoard.setEnabled(false);
                btnEnableKeyBoard.setAlpha(0.4f);
                btnSelectKeyBoard.setAlpha(0.4f);
                Log.e("onWindowFocusChanged", "case - 2");
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returns 0 when isThisImeEnabled reports false. It returns 1 when that check passes but
     * isThisImeCurrent reports false, and 2 when both pass. The order matters, because the current
     * check is only reached once the enabled check has passed.
     */
    public int determineSetupStepNumber() {
        if (!UncachedInputMethodManagerUtils.isThisImeEnabled(context, mImm)) {
            return 0;
        } else if (!UncachedInputMethodManagerUtils.isThisImeCurrent(context, mImm)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * true opens the system input method settings screen, and false shows the system picker in
     * place. Neither path waits for a result; the new state is read on the next focus change.
     */
    public void enableOrSelectKeyboard(boolean isEnable) {
        if (isEnable) {
            Intent inputMethodSettingsIntent = new Intent();
            inputMethodSettingsIntent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
            inputMethodSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivity(inputMethodSettingsIntent);
        } else {
            mImm.showInputMethodPicker();
        }
    }
}
