/*
 * Dialog button listener that dismisses the clicked dialog and then finishes the SplashActivity
 * passed to its constructor, closing that screen.
 */
package com.belvitra;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final SplashActivity splashActivity;
    FinishOnClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        splashActivity.finish();
    }
}
