/*
 * Base activity that, on every resume, records itself with BaseApplication as the current
 * activity.
 */
package com.mellevia.aqsatv.activities.base;

import android.app.Activity;

import com.mellevia.aqsatv.app.BaseApplication;

public class ActionBarActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.setCurrentActivity(this);
    }
}
