/*
 * Template for the app's fragments. onAttach keeps the host as mActivity, onCreateView inflates
 * the subclass's layout into rootView, and onViewCreated calls initView then initData, so
 * subclasses only supply those three methods.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutRes() into rootView, then runs initView() and initData() once the view exists.
 * mActivity is the host activity.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected AppCompatActivity mActivity;

    public abstract int getLayoutRes();

    public abstract void initView();

    public abstract void initData();

    /**
     * A no-op by default, for subclasses to override.
     */
    public void hideKeyboard() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity or this cast throws ClassCastException.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        rootView = inflater.inflate(getLayoutRes(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first, so initData can fill views that are already looked up.
        initView();
        initData();
    }
}
