/*
 * Shows a single entry image whose tap hands control back to the hosting guide activity so it can
 * enter the app.
 */
package com.soltalix.yilutong.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.GuildActivity;

public class GuildEntryFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_guild_entry,null);
        v.findViewById(R.id.img_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires this fragment to be hosted by GuildActivity; any other host
                // makes the tap throw ClassCastException.
                GuildActivity activity = (GuildActivity) getActivity();
                activity.entryApp();
            }
        });
        return v;
    }
}
