/*
 * Shows one user's attendance records for a given date. onCreate reads the date, user id and user
 * type from the intent, shows the date and starts a background request. The result arrives in
 * handleMessage, which hides the progress layout and then either fills the list adapter or shows a
 * toast.
 */
package com.dordatec.mellera.v3.ui.interaction;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.interaction.AttendanceuserDetailInfo;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.interaction.adapter.AttendanceUserDetailAdapter;
import com.dordatec.mellera.v3.ui.interaction.runnable.AttendanceGetUserDetailRunnable;

import java.util.List;

/**
 * description: 考勤用户详情页
 */
public class AttendanceUserDetailActivity extends BaseActivity {

    private TextView dateView;
    private ListView listView;
    /**
     * Null until the first successful response. The adapter is built with this null list in
     * setupViews and later gets the loaded list through setItems.
     */
    private List<AttendanceuserDetailInfo> attendanceList;
    private AttendanceUserDetailAdapter adapter;

    private void setupViews(){
        super.initViews();

        setTitleText(getString(R.string.title_attendance));
        dateView= (TextView) findViewById(R.id.date);
        listView= (ListView) findViewById(R.id.list);
        adapter=new AttendanceUserDetailAdapter(attendanceList,this);
        listView.setAdapter(adapter);
    }
    private int userType;
    private int userId;
    /**
     * Runs the request off the main thread; the runnable reports back through handler, which leads
     * to handleMessage. userId, userType and date must be set first.
     */
    public void loadDetail(){
        Thread attendanceDetails=new Thread(new AttendanceGetUserDetailRunnable(handler,userId,userType,date));
        attendanceDetails.start();
    }
    @Override
    public boolean handleMessage(Message msg) {
        // The progress layout is hidden for every message, whatever the outcome.
        showProgressLayout(View.GONE, "");
        switch (msg.what){
            case 0:
                ConnResult connResult= (ConnResult) msg.obj;
                if(connResult==null){
                    Constants.showToastRes(this, R.string.toast_request_failed);
                }else{
                    if(connResult.getResultCode()==0){
                        // A null or empty list shows the no-data toast and leaves the list as it
                        // was.
                        if(connResult.getResultData()==null||((List<AttendanceuserDetailInfo>)connResult.getResultData()).size()==0){
                            Constants.showToastRes(this, R.string.no_data);
                        }
                        else{
                            attendanceList= (List<AttendanceuserDetailInfo>) connResult.getResultData();
                            adapter.setItems(attendanceList);
                            adapter.notifyDataSetChanged();


                        }
                    }else{
                        // A non-zero result code shows the server's failure text.
                        Constants.showToastText(this, connResult.getFailInfo());
                    }
                }

                break;
        }
        return false;
    }
    private String date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_user_detail);
        showProgressLayout(View.VISIBLE, "");
        adjustHeadHeight();
        setupViews();
        // The extras must be read before loadDetail, which passes them to the request; missing
        // ints default to 0.
        date=getIntent().getStringExtra("date");
        userId=getIntent().getIntExtra("userId",0);
        userType=getIntent().getIntExtra("userType",0);
        // Shows the date reformatted as year, month and day.
        dateView.setText(DateUtils.formatDate("yyyy年MM月dd日",date));
        loadDetail();
    }

}
