/*
 * Lists KindergartenInfo entries, each with its name, its area plus address, and a divider that
 * turns long on the last row. Tapping a row opens ChooseKindergartenClassActivity with that
 * kindergarten and the page_from value read from the hosting activity. So the context must be a
 * JoinKindergartenActivity, and each entry must be Serializable to be put in the intent. getItemId
 * returns the position itself.
 */
package com.dordatec.mellera.v3.ui.login.openregister.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.openregister.KindergartenInfo;
import com.dordatec.mellera.v3.ui.login.openregister.ChooseKindergartenClassActivity;
import com.dordatec.mellera.v3.ui.login.openregister.JoinKindergartenActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KindergartenListAdapter extends BaseAdapter {

    private LayoutInflater              inflater;
    private Context                     context;
    private List<KindergartenInfo> kindergartens;

    public KindergartenListAdapter(Context context, ArrayList<KindergartenInfo> list) {
        kindergartens = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference only. Call notifyDataSetChanged afterwards to redraw.
     */
    public void setKindergartens(ArrayList<KindergartenInfo> kindergartens) {
        this.kindergartens = kindergartens;
    }

    @Override
    public int getCount() {
        return kindergartens != null ? kindergartens.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id follows the row's place in the list rather than a
        // particular kindergarten.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.join_kindergarten_item, null);
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.id_name);
            holder.address = (TextView) convertView.findViewById(R.id.id_address);
            holder.next = (TextView) convertView.findViewById(R.id.id_next);
            holder.line = convertView.findViewById(R.id.id_line);
            holder.lineLong = convertView.findViewById(R.id.id_line_long);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        KindergartenInfo kindergarten = kindergartens.get(position);
        holder.name.setText(kindergarten.getName());
        // Area name and address share one view, separated by two spaces.
        holder.address.setText(kindergarten.getAreaName() + "  " + kindergarten.getAddress());

        // Both branches set both dividers because a recycled view keeps the visibility from its
        // previous row. With five entries only position 4 shows the long line.
        if (kindergartens != null && position + 1 == kindergartens.size()) {
            holder.line.setVisibility(View.GONE);
            holder.lineLong.setVisibility(View.VISIBLE);
        } else {
            holder.lineLong.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ChooseKindergartenClassActivity.class);
                // Reads the entry at tap time through the captured position. The cast fails with
                // ClassCastException unless KindergartenInfo implements Serializable.
                intent.putExtra("kindergartenInfo",(Serializable)kindergartens.get(position));
                intent.putExtra("page_from", ((JoinKindergartenActivity)context).getPageFrom());
                // CLEAR_TOP together with SINGLE_TOP reuses an existing
                // ChooseKindergartenClassActivity in the back stack. The activities above it are
                // removed and the intent goes to it through onNewIntent instead of creating a new
                // instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView name;
        public TextView address;
        public TextView next;
        public View     line;
        public View     lineLong;
    }
}
