package com.mellevia.aqsatv.activities.base;

import android.os.Bundle;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity
public abstract class BaseActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preInitialize();
    }

    /**
     * called before the layout is set.
     */
    protected void preInitialize() {
    }

    /**
     * called once the views are bound.
     */
    @AfterViews
    protected void afterInitialize() {
    }
}
