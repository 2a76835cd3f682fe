/*
 * Reads a place's coordinates, name and address from the starting intent and shows them as text.
 * When the open button is pressed, it builds a geo view intent from the same values for whichever
 * maps app handles it. onCreate must run first, because the tap handler uses the fields it fills.
 */
package com.cyritro.mihuatouplus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.v2.activity.BaseActivity;

import java.util.Locale;

/**
 * A store's place shown as text: name, address and coordinates, with a button that hands the
 * place to a maps app through a geo: link.
 */
public class MapActivity extends BaseActivity {

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @BindView(R.id.map_name)
    protected TextView nameView;

    @BindView(R.id.map_address)
    protected TextView addressView;

    @BindView(R.id.map_location)
    protected TextView locationView;

    /**
     * These keep the strings exactly as they came in the intent; nothing here parses them or
     * checks their range.
     */
    private String longtitude;
    private String latitude;
    private String name;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @OnClick(R.id.map_open)
    protected void openInMaps() {
        Intent intent = geoIntent(longtitude, latitude, name);
        // resolveActivity returns null when no installed app handles the geo link. Starting the
        // intent anyway would throw ActivityNotFoundException, so the toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showToast("未找到地图应用");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        titleBar.setText("位置");

        Intent intent = getIntent();
        longtitude = intent.getStringExtra(Constant.Location.LONGTITUDE);
        latitude = intent.getStringExtra(Constant.Location.LATITUDE);
        name = intent.getStringExtra(Constant.Location.NAME);
        String address = intent.getStringExtra(Constant.Location.ADDRESS);

        nameView.setText(name);
        addressView.setText(address);
        // Latitude is printed before longitude, matching the order of the format string.
        locationView.setText(String.format(Locale.CHINA, "纬度 %s，经度 %s", latitude, longtitude));
    }

    /**
     * geo:LAT,LNG?q=LAT,LNG(NAME), which maps apps open as a marked place.
     */
    public static Intent geoIntent(String longtitude, String latitude, String name) {
        // A geo link puts latitude first, the reverse of this method's parameter order. Example:
        // longtitude 121.47 and latitude 31.23 give position 31.23,121.47.
        String position = latitude + "," + longtitude;
        // Uri.encode escapes spaces and non-ASCII characters in the name. With a null name the
        // label is dropped, so the link becomes geo:31.23,121.47?q=31.23,121.47.
        String label = name == null ? "" : "(" + Uri.encode(name) + ")";
        Uri uri = Uri.parse("geo:" + position + "?q=" + position + label);
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
