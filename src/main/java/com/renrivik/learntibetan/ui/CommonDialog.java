/*
 * Builds a title-less dialog from dialog_common and forwards its three clicks to one
 * OnClickBottomListener: the read link, the positive button with the consent box's state, and the
 * negative button. setTitle and setOnClickBottomListener return the dialog, so calls can be
 * chained. The listener must be set before the dialog is shown, because each click handler calls
 * it without a null check.
 */
package com.renrivik.learntibetan.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renrivik.learntibetan.R;

/**
 * Privacy-consent dialog: a title, a consent box, a link to the policy and agree / disagree
 * buttons. It cannot be cancelled; the listener decides when it closes.
 */
public class CommonDialog extends Dialog {
    private TextView textTitle;
    private CheckBox checkAgree;
    private OnClickBottomListener listener;

    public CommonDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        setCancelable(false);
        textTitle = findViewById(R.id.textTitle);
        checkAgree = findViewById(R.id.checkAgree);
        findViewById(R.id.textRead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReadClick();
            }
        });
        findViewById(R.id.btnPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the box's state at the moment of the tap; the dialog stays open unless
                // the listener dismisses it.
                listener.onPositiveClick(checkAgree.isChecked());
            }
        });
        findViewById(R.id.btnNegative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegtiveClick();
            }
        });
    }

    public CommonDialog setTitle(String title) {
        textTitle.setText(title);
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick(Boolean isAgreed);

        void onNegtiveClick();

        void onReadClick();
    }
}
