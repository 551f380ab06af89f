/*
 * Lets the user choose which installed app scheduled statuses are shared to, and skips the choice
 * when one is already saved and still installed. onResume reads the saved package name. If there
 * is none, a "forced" argument is set, or the app is uninstalled, it shows a loading view and
 * posts InstalledAppsLoader; otherwise it navigates to the home tab. showAppList puts items into
 * an AppListAdapter with this fragment as listener. onAppSelected saves the pick locally and, for
 * a signed-in user, in Firebase, then navigates home.
 */
package com.evnero.scheduler.fragments.appSelection;

import accessibility.AccessibilityState;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;

import bindings.FragmentWhatsappCheckBinding;

import kotlin.jvm.internal.Intrinsics;

import common.AppInfo;
import common.BaseAppFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.evnero.scheduler.R;
import com.evnero.scheduler.utils.UserVersions;

import java.util.ArrayList;

import listeners.AppCheckClickListener;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import prefs.FlutterPreferences;

import ui.AppListAdapter;
import ui.AppSelectionListener;

public final class WhatsappCheckFragment extends BaseAppFragment implements AppSelectionListener {

    /**
     * Used both as the PackageManager flags and as View.VISIBLE, which are both 0.
     */
    public static final int defaultValue = 0;

    public FirebaseAuth mAuth;
    public FlutterPreferences sharedPref;
    public FragmentWhatsappCheckBinding binding;
    /**
     * The list passed to AppListAdapter in showAppList.
     */
    public final ArrayList<AppInfo> items = new ArrayList<>();

    /**
     * Set in onAttach and cleared in onDetach.
     */
    public Context context;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        ViewDataBinding fragmentWhatsappCheckBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_whatsapp_check, viewGroup, false,null);
        Intrinsics.checkNotNullExpressionValue(fragmentWhatsappCheckBinding, "inflate(inflater, container, false)");
        this.binding = (FragmentWhatsappCheckBinding) fragmentWhatsappCheckBinding;
        sharedPref = new FlutterPreferences(requireContext(),28);
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(firebaseAuth, "getInstance()");
        mAuth = firebaseAuth;
        View view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public void onDetach() {
        mCalled = true;
        context = null;
    }

    @Override // AppSelectionListener
    public void onAppSelected(AppInfo appInfo) {
        // Read before the new values are written, so it holds the previous choice, or null on the
        // first selection.
        String savedAppUid = sharedPref.getSelectedPackageName();
        sharedPref.prefs.edit().putString("packageName", appInfo.packageName).apply();
        sharedPref.prefs.edit().putString("whatsappName", appInfo.name).apply();
        // disableSelf needs API 24 (N). When a previous choice exists on N or later but no service
        // is connected, neither toast is shown.
        if (savedAppUid != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if(AccessibilityState.service!=null){
                AccessibilityService accessibilityService = AccessibilityState.service;
                // Turns off the running accessibility service so the user re-enables it for the
                // new app.
                accessibilityService.disableSelf();
                Toast.makeText(requireContext(), "Your scheduled Status will be shared to " + appInfo.name + ". Please enable accessibility services again to accommodate this change", Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(requireContext(), "Your scheduled Status will be shared to " + appInfo.name + ".", Toast.LENGTH_LONG).show();

        }
        try {
            FirebaseAuth firebaseAuth = mAuth;
            // The remote copy is written only when getCurrentUser() is non-null. It stores package and name
            // under Users/<uid>/Version.
            if (firebaseAuth.getCurrentUser() != null) {
                DatabaseReference r = FirebaseDatabase.getInstance().getReference();
                UserVersions userVersions = new UserVersions(appInfo.packageName,
                        appInfo.name);
                r.child("Users").child(mAuth.getCurrentUser().getUid()).child("Version").setValue(userVersions);
            }
        }
        catch (Exception e){
            // Failures while saving the selected app remotely are ignored
        }

        // Navigation happens whether or not the remote save succeeded.
        NavHostFragment.findNavController(this).navigate(R.id.action_whatsappCheckFragment_to_homeTabFragment, null, null);

    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        mCalled = true;
        String selectedPackageName = sharedPref.getSelectedPackageName();
        Bundle bundle = getArguments();
        boolean forced = false;
        // forced is true only when an argument bundle holds it; a missing or empty bundle keeps it
        // false.
        if (bundle != null && !bundle.isEmpty()) {
            forced = getArguments().getBoolean("forced");
        }
        if (selectedPackageName == null || forced) {
            binding.loadingView.setVisibility(View.VISIBLE);
            // Shows the loading view and runs InstalledAppsLoader on the main thread after 500 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new InstalledAppsLoader(this), 500);
        } else {
            boolean isAppInstalled;
            PackageManager pm = requireContext().getPackageManager();
            Intrinsics.checkNotNullExpressionValue(pm, "requireContext().packageManager");
            try {
                // Flags 0 ask only whether the package exists. NameNotFoundException means it is
                // not installed, for example after it was removed.
                pm.getPackageInfo(selectedPackageName, defaultValue);
                isAppInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isAppInstalled = false;
            }
            int i2 = defaultValue;
            if (isAppInstalled) {
                // The saved app is still installed, so the selection screen is skipped.
                ActionOnlyNavDirections navDirections = new ActionOnlyNavDirections(R.id.action_whatsappCheckFragment_to_homeTabFragment);
                NavHostFragment.findNavController(this).navigate(navDirections);
            } else {
                // i2 is 0, which is View.VISIBLE.
                binding.loadingView.setVisibility(i2);
                new Handler(Looper.getMainLooper()).postDelayed(new InstalledAppsLoader(this), 500);
            }
        }
        FragmentWhatsappCheckBinding binding2 = binding;
        // A new click listener is set on every resume, replacing the previous one.
        binding2.actionButton.setOnClickListener(new AppCheckClickListener(this));
    }


    public final void showAppList() {

        FragmentWhatsappCheckBinding binding2 = binding ;
        // 8 is View.GONE, so the action button is hidden and takes no space while the list shows.
        binding2.actionButton.setVisibility(8);
        // This fragment is passed as the AppSelectionListener, the interface through which
        // onAppSelected is reached.
        binding.appList.setAdapter(new AppListAdapter(items, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

}
