/*
 * Supplies the title and page URL that RegulationsActivity uses to show the points rules.
 */
package com.lc.pjnk.activity;

public class IntegralRegulationActivity extends RegulationsActivity {
    @Override
    public String getTitleName() {
        return "积分规则";
    }

    @Override
    public String getUrl() {
        return "http://mall.example/index.php/mobile/user_info/integral_rule.html";
    }
}
