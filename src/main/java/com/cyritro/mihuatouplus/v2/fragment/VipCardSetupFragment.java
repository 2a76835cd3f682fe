/*
 * Shows a VIP card setup page whose button opens the VIP card recharge screen. newInstance stores
 * the store id, channel and optional hairdresser id in the fragment arguments. onCreate copies
 * them into fields, and the setup button's click handler passes those fields to the recharge
 * route.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;

public class VipCardSetupFragment extends Fragment {
    @BindView(R.id.cover)
    protected ImageView coverView;

    private String storeId;
    private String hairdresserId;
    /**
     * Default for when onCreate finds no channel argument.
     */
    private int channel = Constant.VipCardChannel.UNKNOWN;

    @OnClick(R.id.setup_button)
    protected void goToSetupVipCard() {
        Router.goToVipCardRechargeActivity(getActivity(), storeId, hairdresserId, channel);
    }

    public static VipCardSetupFragment newInstance(String storeId, String hairdresserId, int channel) {
        VipCardSetupFragment fragment = new VipCardSetupFragment();

        Bundle args = new Bundle();
        args.putString("STORE_ID", storeId);
        args.putInt("VipCardChannel", channel);
        // An empty or missing hairdresser id is not stored at all, so onCreate reads it back as
        // null.
        if(!StringUtil.isEmpty(hairdresserId)) {
            args.putString("HAIRDRESSER_ID", hairdresserId);
        }
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments from newInstance; without them getArguments is null.
        Bundle args = getArguments();
        storeId = args.getString("STORE_ID");
        hairdresserId = args.getString("HAIRDRESSER_ID");
        channel = args.getInt("VipCardChannel", Constant.VipCardChannel.UNKNOWN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_card_setup, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
