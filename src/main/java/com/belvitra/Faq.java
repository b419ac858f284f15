/*
 * Supplies ConfigPage with the stored FAQ text and the drawer's FAQ title as a string resource id.
 */
package com.belvitra;

import com.belvitra.Bean.RelatedColorBean;

/**
 * The config's "faq" text.
 */
public class Faq extends ConfigPage {

    @Override
    String pageText(RelatedColorBean relatedColorBean) {
        return relatedColorBean.getFaq();
    }

    @Override
    int pageTitle() {
        return R.string.drawer_faq_title;
    }
}
