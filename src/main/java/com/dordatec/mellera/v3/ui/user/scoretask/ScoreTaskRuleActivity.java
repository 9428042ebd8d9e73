/*
 * Shows the score rules page: once the layout is set, it picks three rule tables by the current
 * user's role and stacks them into one container as titled sections. Each table is a list of
 * ScoreRule rows built in code, with a column-title row first, and is handed to a RuleInfoView
 * that inflates a section and adds it to the container itself. The container must be looked up
 * before the sections are built, so onCreate fixes the call order.
 */
package com.dordatec.mellera.v3.ui.user.scoretask;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.ScoreRule;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.scoretask.view.RuleInfoView;

import java.util.ArrayList;
import java.util.List;

public class ScoreTaskRuleActivity extends BaseActivity {

    /**
     * Set by initContentView and read by addRuleViews; it stays null until that lookup runs.
     */
    private LinearLayout contentLayout;

    /**
     * Only ROLE_PARENT gets the parent tables; any other user type gets the teacher tables. Each
     * RuleInfoView appends its section to contentLayout while it is being constructed, so the
     * instances need not be kept and the order of construction is the order on screen.
     */
    private void addRuleViews() {
        if (UserInfo.getCurrentUser().getUserType() == UserInfo.ROLE_PARENT) {
            new RuleInfoView(this, createSystemRules(), contentLayout, "系统行为");

            new RuleInfoView(this, createDailyUsageRules(), contentLayout, "日常使用");

            new RuleInfoView(this, createSocialRules(), contentLayout, "社交互动");
        } else {
            new RuleInfoView(this, createTeacherSystemRules(), contentLayout, "系统行为");

            new RuleInfoView(this, createTeacherDailyUsageRules(), contentLayout, "日常使用");

            new RuleInfoView(this, createTeacherSocialRules(), contentLayout, "社交互动");
        }
    }

    private List<ScoreRule> createSystemRules() {
        // Each call returns a new list. The first row is the table heading, so six actions make
        // seven rows; the third heading here is one-time because these rewards are given once.
        List<ScoreRule> rules = new ArrayList<>();
        rules.add(new ScoreRule("行为名称", "获取积分", "唯一一次"));
        rules.add(new ScoreRule("激活账号", "+100", "100"));
        rules.add(new ScoreRule("上传头像", "+50", "50"));
        rules.add(new ScoreRule("完善资料", "+50", "50"));
        rules.add(new ScoreRule("邮箱绑定", "+50", "50"));
        rules.add(new ScoreRule("手机绑定", "+50", "50"));
        rules.add(new ScoreRule("其他平台绑定", "+30", "30"));
        return rules;
    }

    private List<ScoreRule> createDailyUsageRules() {
        List<ScoreRule> rules = new ArrayList<>();
        // From this table on, the third column is a daily cap in points rather than a one-time
        // total: viewing the album gives +1 with a cap of 10, so the cap is reached after ten
        // views.
        rules.add(new ScoreRule("行为名称", "获取积分", "每日上限"));
        rules.add(new ScoreRule("每日登录", "+5", "5"));
        rules.add(new ScoreRule("查看公告", "+1", "5"));
        rules.add(new ScoreRule("查看作业", "+1", "3"));
        rules.add(new ScoreRule("查看课程", "+1", "3"));
        rules.add(new ScoreRule("查看食谱", "+1", "3"));
        rules.add(new ScoreRule("查看相册", "+1", "10"));
        rules.add(new ScoreRule("提交作业", "+10", "10"));
        return rules;
    }

    private List<ScoreRule> createSocialRules() {
        List<ScoreRule> rules = new ArrayList<>();
        rules.add(new ScoreRule("行为名称", "获取积分", "每日上限"));
        rules.add(new ScoreRule("回复通知、资讯", "+2", "20"));
        rules.add(new ScoreRule("点赞", "+1", "10"));
        rules.add(new ScoreRule("作业被评优", "+10", "20"));
        // The deduction row has ∞ as its cap, so unlike the rows above it has no daily limit.
        rules.add(new ScoreRule("作业被撤销评优", "-10", "∞"));
        rules.add(new ScoreRule("分享内容到SNS", "+5", "25"));
        return rules;
    }

    // 老师 系统行为
    private List<ScoreRule> createTeacherSystemRules() {
        // The teacher system table repeats the parent rows, but in a separate list.
        List<ScoreRule> rules = new ArrayList<>();
        rules.add(new ScoreRule("行为名称", "获取积分", "唯一一次"));
        rules.add(new ScoreRule("激活账号", "+100", "100"));
        rules.add(new ScoreRule("上传头像", "+50", "50"));
        rules.add(new ScoreRule("完善资料", "+50", "50"));
        rules.add(new ScoreRule("邮箱绑定", "+50", "50"));
        rules.add(new ScoreRule("手机绑定", "+50", "50"));
        rules.add(new ScoreRule("其他平台绑定", "+30", "30"));
        return rules;
    }

    // 老师 日常使用
    private List<ScoreRule> createTeacherDailyUsageRules() {
        List<ScoreRule> rules = new ArrayList<>();
        rules.add(new ScoreRule("行为名称", "获取积分", "每日上限"));
        rules.add(new ScoreRule("每日登录", "+5", "5"));
        rules.add(new ScoreRule("发布公告", "+5", "10"));
        rules.add(new ScoreRule("发布作业", "+5", "5"));
        rules.add(new ScoreRule("发布课程", "+5", "5"));
        rules.add(new ScoreRule("发布食谱", "+5", "5"));
        rules.add(new ScoreRule("发布照片", "+1", "20"));
        rules.add(new ScoreRule("发布短视频", "+2", "10"));
        rules.add(new ScoreRule("推荐作业", "+5", "50"));
        rules.add(new ScoreRule("撤销作业评优", "-5", "∞"));
        return rules;
    }

    // 老师 社交互动
    private List<ScoreRule> createTeacherSocialRules() {
        List<ScoreRule> rules = new ArrayList<>();
        rules.add(new ScoreRule("行为名称", "获取积分", "每日上限"));
        rules.add(new ScoreRule("回复通知、资讯", "+2", "20"));
        rules.add(new ScoreRule("点赞", "+1", "10"));
        rules.add(new ScoreRule("分享内容到SNS", "+5", "25"));
        return rules;
    }

    /**
     * contentLayout is looked up in the layout set by setContentView, so this must run after that
     * call.
     */
    private void initContentView() {
        initViews();
        setTitleText(getString(R.string.score_task_rule));
        setProgressVisible(false);
        contentLayout = (LinearLayout) findViewById(R.id.content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initContentView searches it, and initContentView must run
        // before addRuleViews, which adds sections to contentLayout.
        setContentView(R.layout.score_task_rule_layout);
        adjustHeadHeight();
        initContentView();
        addRuleViews();
    }
}
