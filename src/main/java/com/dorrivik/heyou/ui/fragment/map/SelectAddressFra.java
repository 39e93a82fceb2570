/*
 * Offers a short list of places for a post: the saved city and, once the user types, the typed
 * place prefixed by that city. Each keystroke rebuilds the list through showAddresses, which
 * refills the single list object the adapter holds. A tap posts the chosen string as an
 * AddressEvent and closes the screen.
 */
package com.dorrivik.heyou.ui.fragment.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.event.AddressEvent;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 所在位置: picks the place shown with a post and sends it as an AddressEvent (type 0). The map
 * search is a plain stand-in: the places offered are the user's city and, when something is
 * typed, the typed place in that city.
 */
public class SelectAddressFra extends TitleFragment {

    EditText etSearch;
    List<String> addresses;
    ArrayAdapter<String> adapter;
    private String city;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_address, container, false);
        // Read once per view creation. The empty default means no city was saved, and
        // showAddresses then adds no city row.
        city = SharePrefUtil.getString(mContext, "city", "");
        etSearch = rootView.findViewById(R.id.etSearch);
        ListView lvAddress = rootView.findViewById(R.id.lvAddress);
        addresses = new ArrayList<>();
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, addresses);
        lvAddress.setAdapter(adapter);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows this same list, so position indexes the row the user tapped.
                EventBus.getDefault().post(new AddressEvent(0, addresses.get(position)));
                act.finishSelf();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change to the text, so the list always matches the current trimmed
                // input.
                showAddresses(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Fills the list before any typing: with a saved city it shows just the city, and with
        // none it stays empty.
        showAddresses("");
        return rootView;
    }

    private void showAddresses(String place) {
        // Cleared in place rather than replaced, because the adapter keeps a reference to this
        // exact list.
        addresses.clear();
        if (!StringUtil.isEmpty(place)) {
            // For example, city Shanghai and typed Bund give Shanghai·Bund followed by Shanghai;
            // with no city, the typed place stands alone.
            addresses.add(StringUtil.isEmpty(city) ? place : city + "·" + place);
        }
        if (!StringUtil.isEmpty(city)) {
            addresses.add(city);
        }
        // One notify after both adds, so the list redraws once per keystroke.
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getTitleName() {
        return "所在位置";
    }
}
