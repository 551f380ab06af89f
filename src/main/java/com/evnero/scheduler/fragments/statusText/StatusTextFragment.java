/*
 * Lets the user type a status text and offers a Next button only while that text is non-empty.
 * onCreateView inflates the layout and wires a TextWatcher that toggles the button. It attaches a
 * NextClickListener to the button and prefills the text from the navigation arguments when they
 * carry one.
 */
package com.evnero.scheduler.fragments.statusText;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavArgsLazy;

import databinding.FragmentStatusTextBinding;

import listeners.NextClickListener;

import statustext.StatusTextFragmentArgs;

import kotlin.jvm.internal.Reflection;

public final class StatusTextFragment extends Fragment {

    /**
     * Despite its name, this holds the navigation arguments. The first getValue() builds
     * StatusTextFragmentArgs from getArguments() and later calls reuse it; a null bundle throws
     * IllegalStateException.
     */
    public final NavArgsLazy viewModel;

    public FragmentStatusTextBinding binding;

    public StatusTextFragment() {
        super();
        this.viewModel = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(StatusTextFragmentArgs.class), () -> {
            Bundle arguments = StatusTextFragment.this.getArguments();
            if (arguments == null) {
                throw new IllegalStateException("Fragment " + StatusTextFragment.this + " has null arguments");
            }
            return arguments;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (FragmentStatusTextBinding) DataBindingUtil.inflate(inflater,
                com.evnero.scheduler.R.layout.fragment_status_text, container, false, null);
        TextView statusText = this.binding.statusText;
        statusText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shown while the text is not empty. 0 is View.VISIBLE and 8 is View.GONE.
                StatusTextFragment.this.binding.next.setVisibility(s.length() > 0 ? 0 : 8);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.binding.next.setOnClickListener(new NextClickListener(this));
        // setText fires the TextWatcher, so prefilling a non-empty text also makes Next visible; a
        // null text leaves the field as inflated.
        if (((StatusTextFragmentArgs) this.viewModel.getValue()).text != null) {
            this.binding.statusText.setText(((StatusTextFragmentArgs) this.viewModel.getValue()).text);
        }

        // binding stays assigned after this returns, because the watcher reaches the next button
        // through it.
        return this.binding.getRoot();
    }
}
