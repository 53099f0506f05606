package com.garrevio.transport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrevio.transport.R;
import com.garrevio.transport.util.CommonInfo;

/**
 * Shows the transport supervisor's name and mobile, read from CommonInfo.
 */
public class ServiceInfoFragment extends Fragment {

    private TextView tv;

    public static ServiceInfoFragment newInstance() {
        return new ServiceInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.transport_fragment_service_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv = view.findViewById(R.id.tv_contacter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The text is rebuilt each time the page becomes visible, so it picks up a contact fetched
        // after the view was created. A pager can mark its first page visible before its view
        // exists.
        if (isVisibleToUser && tv != null) {
            tv.setText("运力主管：" + CommonInfo.getInstance().getContacter().getName() + " " + CommonInfo.getInstance().getContacter().getMobile());
        }
    }
}
