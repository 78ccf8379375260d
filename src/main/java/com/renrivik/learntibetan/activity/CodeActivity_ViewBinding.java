/*
 * Connects CodeActivity's annotated field and click handlers to its layout. The constructor looks
 * up editCode and wires imgClose and btnNext to onClose and onNext through debouncing listeners,
 * and unbind undoes all of it. Views are searched within the given source view, which for the
 * one-argument constructor is the window's decor view. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.renrivik.learntibetan.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrivik.learntibetan.R;

public class CodeActivity_ViewBinding implements Unbinder {
    private CodeActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View view7f0a0141;

    private View view7f0a0088;

    public CodeActivity_ViewBinding(CodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CodeActivity_ViewBinding(final CodeActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws, naming the field, if the layout lacks editCode or it is not an
        // EditText.
        target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imgClose, "method 'onClose'");
        view7f0a0141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNext'");
        view7f0a0088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNext();
            }
        });
    }

    @Override
    public void unbind() {
        CodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that a repeated unbind hits the check above.
        this.target = null;

        target.editCode = null;

        view7f0a0141.setOnClickListener(null);
        view7f0a0141 = null;
        view7f0a0088.setOnClickListener(null);
        view7f0a0088 = null;
    }
}
