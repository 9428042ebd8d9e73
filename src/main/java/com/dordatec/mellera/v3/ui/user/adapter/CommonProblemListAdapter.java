/*
 * Turns a list of CommonProblem entries into numbered rows, each opening a detail screen when
 * tapped. getView inflates list_item_problem only when no recycled view is given and caches its
 * two widgets in a Holder stored as the view tag. On every bind it writes the row's number and
 * title, then attaches a listener that puts the problem's id, content type and title into an
 * Intent for CommonProblemDetailActivity.
 */
package com.dordatec.mellera.v3.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.help.CommonProblem;
import com.dordatec.mellera.v3.ui.user.CommonProblemDetailActivity;

import java.util.List;

public class CommonProblemListAdapter extends BaseAdapter {
	private Context context;
	private List<CommonProblem> problems;
	public CommonProblemListAdapter(Context context,List<CommonProblem> problems){
		this.context=context;
		this.problems=problems;
	}
	@Override
	public int getCount() {
		return problems.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns null for every position; rows read the problems list by position instead.
		return null;
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		Holder holder=null;
		if(view==null){
			holder=new Holder();
			view= LayoutInflater.from(context).inflate(R.layout.list_item_problem,null);
			holder.questionText=(TextView)view.findViewById(R.id.question);
			holder.itemLayout=(RelativeLayout)view.findViewById(R.id.question_item);
			view.setTag(holder);
		}else{
			holder=(Holder)view.getTag();
		}
		// Numbering starts at one: position 0 shows "1. " followed by its title.
		holder.questionText.setText((position + 1)+ ". " + problems.get(position).getTitle());
		// A new listener is set on each bind so a recycled row opens the problem now at this
		// position, not the one it showed before.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it=new Intent(context,CommonProblemDetailActivity.class);
				Bundle bundle=new Bundle();
				// The id is sent under "problemId" and contentType under "contentType". Renaming a
				// key changes what the detail screen receives.
				it.putExtra("problemId",problems.get(position).getId());
				it.putExtra("contentType",problems.get(position).getContentType());
				it.putExtra("title",problems.get(position).getTitle());
				// With CLEAR_TOP and SINGLE_TOP, a detail activity already in the task is reused:
				// activities above it are cleared and it receives the new intent instead of a
				// second copy being created.
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(it);
			}
		});
		return view;
	}
}
