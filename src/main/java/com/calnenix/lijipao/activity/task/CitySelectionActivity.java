package com.calnenix.lijipao.activity.task;

import com.calnenix.lijipao.activity.base.BaseActivity;

/**
 * 城市选择
 */
public class CitySelectionActivity extends BaseActivity {
}
