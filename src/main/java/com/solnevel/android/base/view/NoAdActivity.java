/*
 * BaseActivity variant that returns false from both ad switches.
 */
package com.solnevel.android.base.view;

public class NoAdActivity extends BaseActivity {

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }
}
