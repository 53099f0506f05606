/*
 * Lays out an address list in two sections, the user's saved addresses and nearby places, each led
 * by a title row. getItemCount adds one title row per non-empty list. getItemViewType marks the
 * saved section's title and rows as type 1 and everything after as type 2. onBindViewHolder uses
 * the type and position to show either the title block or the detail block of the one shared row
 * layout. Both lists come from the caller, and either may be null or empty.
 */
package com.ralsarel.mall.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.nearby.NearbyInfo;
import com.ralsarel.mall.R;
import com.ralsarel.mall.bean.BeanAddress;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter {
    Context mContext;

    List<BeanAddress> addressList;
    List<NearbyInfo> nearbyInfoList;

    public LocationAdapter(Context mContext, List<BeanAddress> addressList, List<NearbyInfo> nearbyInfoList) {
        this.mContext = mContext;
        this.addressList = addressList;
        this.nearbyInfoList = nearbyInfoList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row, whether title or entry, uses the same item_adress layout; binding decides
        // which half is visible.
        return new LocationAddress(LayoutInflater.from(mContext).inflate(R.layout.item_adress,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LocationAddress locationAddress = (LocationAddress) holder;

        // Number of saved addresses, 0 when the list is null or empty; it fixes where the nearby
        // title falls.
        int addressCount = 0;//收货地址数量
        if(addressList != null && addressList.size() >0){
            addressCount = addressList.size();
        }

        switch (getItemViewType(position)){
            case 1://收货地址

                // Position 0 of the saved section is its title; a position p above 0 shows
                // addressList.get(p - 1), so position 1 shows the first address.
                if(position == 0){
                    locationAddress.txt_title.setText("我的收货地址");
                    // Each branch sets the visibility of both blocks, because a recycled holder
                    // may still be showing the other block.
                    locationAddress.relativeLayout.setVisibility(View.VISIBLE);
                    locationAddress.rl_info.setVisibility(View.GONE);
                }else{
                    locationAddress.relativeLayout.setVisibility(View.GONE);
                    locationAddress.rl_info.setVisibility(View.VISIBLE);
                    locationAddress.txt_name.setVisibility(View.VISIBLE);
                    locationAddress.txt_tel.setVisibility(View.VISIBLE);
                    locationAddress.txt_address.setVisibility(View.VISIBLE);
                    BeanAddress address = addressList.get(position - 1);
                    locationAddress.txt_label.setText(address.getRemark());
                    locationAddress.txt_name.setText(address.getContact());
                    locationAddress.txt_tel.setText(address.getMobile());
                    locationAddress.txt_address.setText(address.getAddress());

                }
                break;

            case 2://附近地址
                // With no saved addresses the nearby title is at position 0; otherwise it sits
                // right after them at addressCount + 1, which is position 3 for two addresses.
                if(addressCount < 1){
                        if(position == 0){
                            locationAddress.txt_title.setText("附近地址");
                            locationAddress.relativeLayout.setVisibility(View.VISIBLE);
                            locationAddress.rl_info.setVisibility(View.GONE);
                        }else {
                            // Nearby entries show the detail block with name, phone and address
                            // hidden; no NearbyInfo field is written to the row.
                            locationAddress.relativeLayout.setVisibility(View.GONE);
                            locationAddress.rl_info.setVisibility(View.VISIBLE);
                            locationAddress.txt_name.setVisibility(View.GONE);
                            locationAddress.txt_tel.setVisibility(View.GONE);
                            locationAddress.txt_address.setVisibility(View.GONE);
                        }
                }else {
                    if(position == addressCount + 1){
                        locationAddress.txt_title.setText("附近地址");
                        locationAddress.relativeLayout.setVisibility(View.VISIBLE);
                        locationAddress.rl_info.setVisibility(View.GONE);
                    }else {
                        locationAddress.relativeLayout.setVisibility(View.GONE);
                        locationAddress.rl_info.setVisibility(View.VISIBLE);
                        locationAddress.txt_name.setVisibility(View.GONE);
                        locationAddress.txt_tel.setVisibility(View.GONE);
                        locationAddress.txt_address.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The size checks allow type 1 only when saved addresses exist, and positions 0 through
        // addressList.size() form that section. With 2 addresses, positions 0, 1 and 2 are type 1
        // and everything from 3 on is type 2.
        if(addressList != null && addressList.size() >= 1 && addressList.size() > 0 && position < addressList.size() + 1){
            return 1;//地址类型
        }else {
            return 2;//附近类型
        }
    }

    @Override
    public int getItemCount() {
        // Each non-empty list adds its items plus a title row, so 2 addresses and 3 nearby places
        // give 3 + 4 = 7 rows; both lists empty or null give 0.
        int num = 0 ;
        if(addressList != null && addressList.size() >0){
            num = num + addressList.size() + 1;
        }
        if(nearbyInfoList != null && nearbyInfoList.size() > 0){
            num = num + nearbyInfoList.size() + 1;
        }
        return num;
    }

    class LocationAddress extends RecyclerView.ViewHolder{
        //地址详情
        @BindView(R.id.rl_info)
        RelativeLayout rl_info;
        @BindView(R.id.txt_label)
        TextView txt_label;
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_tel)
        TextView txt_tel;
        @BindView(R.id.txt_address)
        TextView txt_address;
        //标题
        @BindView(R.id.rl_address)
        RelativeLayout relativeLayout;
        @BindView(R.id.txt_title)
        TextView txt_title;
        public LocationAddress(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through LocationAdapter$LocationAddress_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }
}
