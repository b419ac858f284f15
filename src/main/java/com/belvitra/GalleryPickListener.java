/*
 * Click listener that calls the fragment's openImageChooser and then dismisses the chooser dialog
 * it holds, so the picker starts before the dialog closes.
 */
package com.belvitra;

import android.app.AlertDialog;
import android.view.View;

class GalleryPickListener implements View.OnClickListener {
    final EditProfile editProfile;
    final AlertDialog chooserDialog;

    GalleryPickListener(EditProfile editProfile, AlertDialog chooserDialog) {
        this.editProfile = editProfile;
        this.chooserDialog = chooserDialog;
    }

    @Override
    public void onClick(View view) {
        editProfile.openImageChooser();
        chooserDialog.dismiss();
    }
}
