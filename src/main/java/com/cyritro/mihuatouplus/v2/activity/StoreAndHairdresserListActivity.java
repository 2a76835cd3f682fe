/*
 * Shows a list screen by hosting NewHairdresserStoreListFragment, passing it the project id and a
 * store flag read from the launching Intent. The back arrow finishes the activity.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.v2.fragment.NewHairdresserStoreListFragment;

public class StoreAndHairdresserListActivity extends BaseActivity {

    /**
     * Intent extra key for the boolean passed on to the fragment. When the extra is absent it
     * defaults to false.
     */
    public static final String STORE_SHOW = "STORE_SHOW";
    private String projectId;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zz_activity_store_and_hairdresser_list);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        projectId = intent.getStringExtra("PROJECT_ID");
        boolean showStore = intent.getBooleanExtra(STORE_SHOW, false);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, NewHairdresserStoreListFragment.newInstance(projectId, showStore)).commit();
        }
    }
}
