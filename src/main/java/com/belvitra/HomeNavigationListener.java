/*
 * Closes the clicked dialog, then uses the fragment manager of the UpdateProfileAct passed in to
 * replace whatever sits in content_frame with a new HomeActivity fragment.
 */
package com.belvitra;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentTransaction;

class HomeNavigationListener implements DialogInterface.OnClickListener {
    final UpdateProfileAct activity;

    HomeNavigationListener(UpdateProfileAct act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, new HomeActivity());
        fragmentTransaction.commit();

    }
}
