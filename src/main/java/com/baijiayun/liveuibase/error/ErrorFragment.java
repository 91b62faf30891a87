/*
 * Error screen built with data binding. onCreateView fetches the ErrorViewModel scoped to the
 * hosting activity, so it shows whatever type and texts the activity set with init. It hands both
 * that model and itself to the binding. onPositive chooses between leaving and re-entering based
 * on the error type and on whether the activity implements AsCameraListener. onNegative finishes
 * the activity.
 */
package com.baijiayun.liveuibase.error;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.baijiayun.liveuibase.ascamera.AsCameraListener;
import com.baijiayun.liveuibase.databinding.UibaseFragmentErrorBinding;

/**
 * Shows the activity's ErrorViewModel; its button reconnects, enters the room again or leaves,
 * as the error type says.
 */
public class ErrorFragment extends Fragment {

    public enum ErrorType {
        /**
         * CONFILICT and FINISH make the positive button close the activity. RECONNECT and REENTER
         * both re-enter and differ only in reEnterRoom's second argument: RECONNECT passes false,
         * false and REENTER passes false, true.
         */
        ERROR_HANDLE_RECONNECT, ERROR_HANDLE_REENTER, ERROR_HANDLE_CONFILICT, ERROR_HANDLE_FINISH
    }

    private ErrorViewModel errorModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UibaseFragmentErrorBinding binding = UibaseFragmentErrorBinding.inflate(inflater, container, false);
        // The provider keyed on the activity returns the instance the activity already filled, not
        // a fresh one.
        errorModel = ViewModelProviders.of(requireActivity()).get(ErrorViewModel.class);
        binding.setErrorFragment(this);
        binding.setErrorModel(errorModel);
        // Applies the bindings now, so the returned view already holds the model's texts.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    /**
     * Null or empty text gives GONE, so a view tied to a missing text takes no space.
     */
    public int checkVisibility(String text) {
        return TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
    }

    public void onPositive() {
        AsCameraListener listener = getActivity() instanceof AsCameraListener ? (AsCameraListener) getActivity() : null;
        ErrorType type = errorModel == null ? null : errorModel.getType();
        // Without an AsCameraListener host there is no way to re-enter, so the button falls back
        // to leaving.
        if (listener == null || type == ErrorType.ERROR_HANDLE_FINISH || type == ErrorType.ERROR_HANDLE_CONFILICT) {
            onNegative();
            return;
        }
        listener.dismissErrorDlg();
        // A reconnect keeps the room; a re-entry after the room was taken over starts a new one.
        listener.reEnterRoom(false, type == ErrorType.ERROR_HANDLE_REENTER);
    }

    public void onNegative() {
        // getActivity is null once the fragment is detached, and then nothing happens.
        if (getActivity() != null) getActivity().finish();
    }
}
