/*
 * Shows the stored profile's title and email and routes taps to profile editing, the help center,
 * app sharing and sign-out. All values and listeners are set once in init while the view is
 * created, reading the profile from PrefManager.getCustUserInfo.
 */
package com.alravel.business.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alravel.business.R;
import com.alravel.business.auth.LoginActivity;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.Utilities;
import com.alravel.business.commanActivity.HelpCenterActivity;
import com.alravel.business.model.UserInfo;
import com.alravel.business.profile.EditProfileActivity;

public class SettingsFragment extends Fragment {


    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // init runs before the view is returned, so every listener is in place when the screen
        // appears.
        init(view);
        return view;
    }

    private void init(View view) {
        TextView tv_owner_name = view.findViewById(R.id.tv_owner_name);
        TextView tv_owner_contact = view.findViewById(R.id.tv_owner_contact);
        // The profile is read once here; edits made elsewhere show only after the view is created
        // again.
        UserInfo userInfo = PrefManager.getCustUserInfo();

        // A null title or email leaves whatever text the layout gives these fields.
        if (userInfo.getTitle() != null) {
            tv_owner_name.setText(userInfo.getTitle());
        }
        if (userInfo.getEmail() != null) {
            tv_owner_contact.setText(userInfo.getEmail());
        }


        TextView tv_manage_profile = view.findViewById(R.id.tv_manage_profile);
        tv_manage_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
            }
        });


        LinearLayout ll_help_center = view.findViewById(R.id.ll_help_center);
        ll_help_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), HelpCenterActivity.class));
            }
        });

        LinearLayout ll_share_us = view.findViewById(R.id.ll_share_us);
        ll_share_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception from sharing is caught, so a failed share leaves the screen as
                    // it was.
                    Utilities.shareApp(getActivity());
                } catch (Exception e) {

                }
            }
        });

        LinearLayout ll_share_alravel_market = view.findViewById(R.id.ll_share_alravel_market);
        ll_share_alravel_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Calls the same Utilities.shareApp as the share-us entry, so both entries
                    // share the app the same way.
                    Utilities.shareApp(getActivity());
                } catch (Exception e) {

                }
            }
        });

        LinearLayout ll_logout = view.findViewById(R.id.ll_logout);
        ll_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Signs out before opening LoginActivity, then finishes the host activity so
                    // back can't return to the signed-in screens; an exception stops the remaining
                    // steps.
                    PrefManager.signout();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                } catch (Exception e) {

                }
            }
        });
    }

}
