/*
 * Dialog button listener that dismisses its dialog, then replaces the activity's content_frame
 * container with a new HomeActivity, the same steps as the nointernet button. The fragment must be
 * attached for getActivity to work.
 */
package com.belvitra;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentTransaction;

class HomeRedirectListener implements DialogInterface.OnClickListener {
    final EditProfile editProfile;

    HomeRedirectListener(EditProfile editProfile) {
        this.editProfile = editProfile;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        FragmentTransaction fragmentTransaction2 = editProfile.getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction2.replace(R.id.content_frame, new HomeActivity());
        fragmentTransaction2.commit();
    }
}
