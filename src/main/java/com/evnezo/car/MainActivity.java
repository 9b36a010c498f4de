/*
 * On creation, hands the intent's email extra to an Add_User_details task and executes it with the
 * intent's url extra.
 */
package com.evnezo.car;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Add_User_details(this, this, getIntent().getStringExtra("email")).execute(getIntent().getStringExtra("url"));
    }
}
