/*
 * Reuses the whole PersonChooseActivity form and supplies shop type "2" plus company labels for
 * the title, name, registration number and the two photo fields.
 */
package com.lc.pjnk.activity;

/**
 * 企业店铺入驻：和个人店铺同一张表（PersonChooseActivity），填企业名称、营业执照号和对应照片
 */
public class CompanyChooseActivity extends PersonChooseActivity {

    @Override
    protected String shopType() {
        return "2";
    }

    @Override
    protected String titleName() {
        return "企业店铺入驻";
    }

    @Override
    protected String nameText() {
        return "企业名称";
    }

    @Override
    protected String numberText() {
        return "营业执照注册号";
    }

    @Override
    protected String picText() {
        return "营业执照照片";
    }

    @Override
    protected String personImgText() {
        return "法人手持身份证照";
    }
}
