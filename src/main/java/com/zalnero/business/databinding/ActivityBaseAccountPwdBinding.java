/*
 * Inflates activity_base_account_pwd and binds a Button and a LinearLayout under a LinearLayout
 * root. inflate defers to bind, which checks the two ids in turn and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

/**
 * 账号和密码
 */
public final class ActivityBaseAccountPwdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAccountSubmit;

    @NonNull
    public final LinearLayout llAccountPwd;

    private ActivityBaseAccountPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccountSubmit,
                                          @NonNull LinearLayout llAccountPwd) {
        this.rootView = rootView;
        this.btnAccountSubmit = btnAccountSubmit;
        this.llAccountPwd = llAccountPwd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseAccountPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseAccountPwdBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the root receive layout params made by that
        // parent while it stays detached until the addView below.
        View root = inflater.inflate(R.layout.activity_base_account_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseAccountPwdBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // btnAccountSubmit is checked before llAccountPwd, so it is the one reported when both
            // are missing.
            id = R.id.btnAccountSubmit;
            Button btnAccountSubmit = (Button) rootView.findViewById(id);
            if (btnAccountSubmit == null) {
                break missingId;
            }

            id = R.id.llAccountPwd;
            LinearLayout llAccountPwd = (LinearLayout) rootView.findViewById(id);
            if (llAccountPwd == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout; any other type throws
            // ClassCastException here.
            return new ActivityBaseAccountPwdBinding((LinearLayout) rootView, btnAccountSubmit,
                    llAccountPwd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
