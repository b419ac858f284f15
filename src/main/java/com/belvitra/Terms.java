/*
 * Gives ConfigPage, through two overrides, the page text read from RelatedColorBean and the
 * drawer's terms title resource.
 */
package com.belvitra;

import com.belvitra.Bean.RelatedColorBean;

/**
 * The config's "terms_and_conditions" text.
 */
public class Terms extends ConfigPage {

    @Override
    String pageText(RelatedColorBean relatedColorBean) {
        return relatedColorBean.getTerms_conditions();
    }

    @Override
    int pageTitle() {
        return R.string.drawer_terms_title;
    }
}
