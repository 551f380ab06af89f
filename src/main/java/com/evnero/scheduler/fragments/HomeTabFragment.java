/*
 * Builds the home screen as a tabbed pager holding one page, a HomeFragment titled with
 * R.string.home, and links the tab strip to it. onCreateView fills the pager and adapter fields
 * inherited from BaseTabFragment. onResume starts the mobile ads SDK only while the stored pro
 * flag is unset.
 */
package com.evnero.scheduler.fragments;

import adapters.TabPagerAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import base.BaseTabFragment;

import bindings.FragmentHomeTabBinding;

import kotlin.jvm.internal.Intrinsics;

import com.evnero.scheduler.R;
import com.google.android.gms.ads.MobileAds;

import listeners.HomeTabInitListener;

import ui.HomeFragment;

public final class HomeTabFragment extends BaseTabFragment {

    public static final int defaultValue = 0;

    /**
     * Set in onCreateView; holds the pager and tab layout used there.
     */
    public FragmentHomeTabBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the container, because the fragment returns the root view
        // itself.
        ViewDataBinding packetFragmentHomeTabBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_home_tab, viewGroup, false,null);
        Intrinsics.checkNotNullExpressionValue(packetFragmentHomeTabBinding, "inflate(inflater, R.layo\u2026me_tab, container, false)");
        this.binding = (FragmentHomeTabBinding) packetFragmentHomeTabBinding;
        ViewPager viewPager = binding.vwPager;
        Intrinsics.checkNotNullExpressionValue(viewPager, "binding.vwPager");
        // These checks throw if the value is null, before it is stored in the inherited field.
        Intrinsics.checkNotNullParameter(viewPager, "<set-?>");
        this.viewPager = viewPager;
        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        // Uses the child fragment manager because the pages are nested inside this fragment.
        TabPagerAdapter viewPagerAdapter = new TabPagerAdapter(fragmentManager);
        Intrinsics.checkNotNullParameter(viewPagerAdapter, "<set-?>");
        this.viewPagerAdapter = viewPagerAdapter;
        String string = getString(R.string.home);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.home)");
        TabPagerAdapter packetTabViewPagerAdapter = this.viewPagerAdapter;
        FragmentHomeTabBinding binding2 = binding;
        // The fragment and its title are added together so each title stays at the same index as
        // its page; this is the only page.
        packetTabViewPagerAdapter.fragments.add(new HomeFragment());
        packetTabViewPagerAdapter.titles.add(string);
        TabPagerAdapter packetTabViewPagerAdapter2 = this.viewPagerAdapter;

        // The adapter is filled before it is attached, so the pager sees its page from the start.
        binding2.vwPager.setAdapter(packetTabViewPagerAdapter2);

        // TabLayout builds its tabs from the pager's current adapter, so this must follow
        // setAdapter.
        binding2.tabLayout.setupWithViewPager(binding2.vwPager);
        View view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    /**
     * Sets mCalled as a Fragment lifecycle override must. It then runs MobileAds.initialize unless
     * "flutter.isProUser" (the paid flag the billing code writes) is true in the private
     * "FlutterSharedPreferences". A missing key counts as false.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        mCalled = true;

        Context c=requireContext();
        Intrinsics.checkNotNullParameter(c, "ctx");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPref = c.getSharedPreferences("FlutterSharedPreferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPref, "ctx.getSharedPreferences\u2026s\", Context.MODE_PRIVATE)");
        boolean statusBool=sharedPref.getBoolean("flutter.isProUser",false);
        if(!statusBool) {
            // Runs on every resume while the flag is false; HomeTabInitListener receives the
            // completion callback with this fragment.
            MobileAds.initialize(requireContext(), new HomeTabInitListener(this));
        }
    }
}
