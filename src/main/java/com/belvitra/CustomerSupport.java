package com.belvitra;

import com.belvitra.Bean.RelatedColorBean;

/**
 * The config's "customer_support" text. Its drawer row shows only for paid users.
 */
public class CustomerSupport extends ConfigPage {

    @Override
    String pageText(RelatedColorBean relatedColorBean) {
        return relatedColorBean.getCustomer_support();
    }

    @Override
    int pageTitle() {
        return R.string.drawer_support_title;
    }
}
