/*
 * Supplies ConfigPage with the stored about-us text and its drawer title, and the base class
 * renders the page.
 */
package com.belvitra;

import com.belvitra.Bean.RelatedColorBean;

/**
 * The config's "about_us" text.
 */
public class About extends ConfigPage {

    @Override
    String pageText(RelatedColorBean relatedColorBean) {
        return relatedColorBean.getAboutus();
    }

    @Override
    int pageTitle() {
        return R.string.drawer_about_title;
    }
}
