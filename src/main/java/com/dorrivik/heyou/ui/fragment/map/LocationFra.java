/*
 * Shows a chat location from the fragment's arguments, as a place name and coordinates. It opens
 * the location in an external map app through an ACTION_VIEW geo URI. The arguments "poi", "lat"
 * and "lng" must be set before the view is created.
 */
package com.dorrivik.heyou.ui.fragment.map;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.ToastUtil;

import java.util.Locale;

/**
 * 位置: a location sent in a chat ("poi", "lat", "lng"). The map itself is a plain stand-in: the
 * place and its coordinates, and 在地图中打开 hands them to a map app through a geo: link.
 */
public class LocationFra extends TitleFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_location, container, false);
        final String poi = getArguments().getString("poi");
        // getDouble returns 0.0 for a missing key, so absent coordinates are shown as 0.000000.
        final double lat = getArguments().getDouble("lat");
        final double lng = getArguments().getDouble("lng");
        ((TextView) rootView.findViewById(R.id.tvPoi)).setText(poi);
        ((TextView) rootView.findViewById(R.id.tvLatLng)).setText(String.format(Locale.CHINA, "纬度 %.6f，经度 %.6f", lat, lng));
        rootView.findViewById(R.id.tvOpenMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds geo:lat,lng?q=lat,lng(name). For example, lat 31.2, lng 121.5 and name
                // Park give geo:31.2,121.5?q=31.2,121.5(Park); the name is percent-encoded, and a
                // null name becomes empty parentheses.
                Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(poi == null ? "" : poi) + ")");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show("您的手机未安装地图应用");
                }
            }
        });
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "位置";
    }
}
