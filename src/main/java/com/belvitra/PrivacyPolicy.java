/*
 * A ConfigPage that shows the stored privacy policy text as HTML, titled from the drawer's privacy
 * string.
 */
package com.belvitra;

import com.belvitra.Bean.RelatedColorBean;

/**
 * The config's "privacy_policy" text.
 */
public class PrivacyPolicy extends ConfigPage {

    @Override
    String pageText(RelatedColorBean relatedColorBean) {
        return relatedColorBean.getPrivacy_policy();
    }

    @Override
    int pageTitle() {
        return R.string.drawer_privacy_title;
    }
}
