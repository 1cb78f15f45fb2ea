/*
 * Inflates the subclass layout for the dialog, binds annotated fields to it, and releases those
 * bindings when the view is destroyed. It also keeps the host context cast to Activity, for
 * subclasses to use.
 */
package com.talveno.mall.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the dialog fragments: the dialog's content is getLayoutId(), with its views bound.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private Unbinder unbinder;
    /**
     * The activity showing this dialog.
     */
    protected Activity that;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast needs the host context to be an Activity; any other context throws
        // ClassCastException.
        that = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbind comes before super; a view created later is bound again in onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
