/*
 * Feeds a PinnedSectionListView from a flat list of CityInfo entries. Each entry's type decides
 * whether it is drawn as a city row (0) or as a header row (1) that the list pins.
 * getViewTypeCount and getItemViewType make the list recycle views only into rows of the same
 * type, and getView relies on this when it casts the tag to the matching holder. Tapping a city
 * row ends the hosting activity with RESULT_OK and an intent carrying the city name and id, so the
 * context given to the constructor must be an Activity. Tapping a header row does nothing.
 */
package com.dordatec.mellera.v3.ui.login.openregister.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.openregister.CityInfo;
import com.dordatec.mellera.v3.ui.login.openregister.JoinKindergartenActivity;
import com.dordatec.mellera.v3.ui.view.PinnedSectionListView;

import java.util.List;

public class ChooseCityAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{

    private LayoutInflater inflater;
    private Context        context;
    private List<CityInfo>       cities;

    public ChooseCityAdapter(Context context, List<CityInfo> cities){
        this.cities = cities;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference. The caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setCities(List<CityInfo> cities) {
        this.cities = cities;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Type 1 rows are the section headers that stay pinned at the top while scrolling.
        return viewType == 1 ;
    }

    @Override
    public int getCount() {
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        final CityInfo cityInfo = cities.get(position);
        // A null entry maps to -1, which is outside the two declared view types.
        return cityInfo == null ? -1 : cityInfo.getType();
    }

    @Override
    public int getViewTypeCount() {
        // The two types, 0 and 1, match the values that getItemViewType returns for non-null
        // entries.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CityInfo cityInfo = cities.get(position);
        final int type = getItemViewType(position);

        // type 0 is a city row, type 1 is a pinned section header
        if (convertView == null) {
            switch (type) {
                case 0:{
                    convertView = inflater.inflate(R.layout.join_choose_city_content_item, null);
                    ViewHolderCity viewHolder = new ViewHolderCity();
                    viewHolder.title = (TextView) convertView.findViewById(R.id.id_name);
                    viewHolder.line = convertView.findViewById(R.id.id_line);
                    viewHolder.lineLong = convertView.findViewById(R.id.id_line_long);

                    viewHolder.title.setText(cityInfo.getCityName());

                    // The divider depends on the next entry. For rows [header, X, Y, header, Z], X
                    // is followed by a city so its short line shows, and Y is followed by a header
                    // so both lines are hidden.
                    if (cities != null && position + 1 < cities.size()) {
                        if (cities.get(position + 1).getType() == 0) {
                            viewHolder.line.setVisibility(View.VISIBLE);
                            viewHolder.lineLong.setVisibility(View.GONE);
                        } else {
                            viewHolder.lineLong.setVisibility(View.GONE);
                            viewHolder.line.setVisibility(View.GONE);
                        }
                    }

                    // The last row overrides the check above and shows the long line to close the
                    // list. In the example, Z gets the long line.
                    if (cities != null && position == cities.size() - 1) {
                        viewHolder.lineLong.setVisibility(View.VISIBLE);
                        viewHolder.line.setVisibility(View.GONE);
                    }
                    convertView.setTag(viewHolder);
                    break;
                }
                case 1:{
                    convertView = inflater.inflate(R.layout.join_choose_city_section_item, null);
                    ViewHolderSection viewHolder = new ViewHolderSection();
                    viewHolder.title = (TextView) convertView.findViewById(R.id.id_name);
                    viewHolder.title.setText(cityInfo.getCityName());
                    convertView.setTag(viewHolder);
                    break;
                }
            }
        } else {
            switch (type) {
                case 0:{
                    // Views are recycled only within the same type, so the tag holds the holder
                    // created for that type.
                    ViewHolderCity viewHolder = (ViewHolderCity) convertView.getTag();
                    viewHolder.title.setText(cityInfo.getCityName());
                    break;
                }
                case 1:{
                    ViewHolderSection viewHolder = (ViewHolderSection) convertView.getTag();
                    viewHolder.title.setText(cityInfo.getCityName());
                    break;
                }
            }
        }

        // cityInfo is captured on each bind, so the listener acts on the entry this row currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only city rows respond to a tap.
                if (cityInfo.getType() == 0) {

                    // The intent names JoinKindergartenActivity but is only used as result data
                    // for setResult and is never started. The activity that started this one for a
                    // result receives the extras city_name and city_id.
                    Intent intent = new Intent(context, JoinKindergartenActivity.class);
                    intent.putExtra("city_name", cityInfo.getCityName());
                    intent.putExtra("city_id", cityInfo.getCityId());
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                }
            }
        });

        return convertView;
    }

    class ViewHolderCity {
        private TextView title;
        private View line;
        private View lineLong;
    }

    class ViewHolderSection {
        private TextView title;
    }
}
