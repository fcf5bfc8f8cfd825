/*
 * Binds the activity_base_vpn_login layout, a ConstraintLayout root with one required Button,
 * btVpnLogin. inflate builds the tree and passes its root to bind. bind finds the button and
 * returns the binding, or throws a NullPointerException with the button's resource name when the
 * button is absent.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ActivityBaseVpnLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btVpnLogin;

    private ActivityBaseVpnLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btVpnLogin) {
        this.rootView = rootView;
        this.btVpnLogin = btVpnLogin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseVpnLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseVpnLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root as the layout's own top view for bind. The manual addView below
        // requires parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_base_vpn_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseVpnLoginBinding bind(@NonNull View rootView) {
        int id;
        // A null result breaks out so the code below reports R.id.btVpnLogin. A view with that ID
        // that is not a Button throws ClassCastException instead.
        missingId: {
            id = R.id.btVpnLogin;
            Button btVpnLogin = (Button) rootView.findViewById(id);
            if (btVpnLogin == null) {
                break missingId;
            }

            return new ActivityBaseVpnLoginBinding((ConstraintLayout) rootView, btVpnLogin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
