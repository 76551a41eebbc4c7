package com.lc.pjnk.activity;

/**
 * A rules page: the WebActivity screen whose title and address come from the subclass
 * (IntegralRegulationActivity) instead of extras.
 */
public abstract class RegulationsActivity extends WebActivity {

    @Override
    public abstract String getTitleName();

    @Override
    public abstract String getUrl();
}
