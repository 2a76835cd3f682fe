package com.cyritro.mihuatouplus.v2.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.activity.MapActivity;
import com.cyritro.mihuatouplus.router.Router;

/**
 * Passes a place on and closes: to a maps app through a geo: link when one is installed,
 * otherwise to the in-app MapActivity with the same four extras.
 */
public class MapRedirectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String longtitude = intent.getStringExtra(Constant.Location.LONGTITUDE);
        String latitude = intent.getStringExtra(Constant.Location.LATITUDE);
        String name = intent.getStringExtra(Constant.Location.NAME);
        String address = intent.getStringExtra(Constant.Location.ADDRESS);

        Intent geoIntent = MapActivity.geoIntent(longtitude, latitude, name);
        if (geoIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(geoIntent);
        } else {
            Router.goToLocalMapActivity(this, longtitude, latitude, name, address);
        }
        finish();
    }
}
