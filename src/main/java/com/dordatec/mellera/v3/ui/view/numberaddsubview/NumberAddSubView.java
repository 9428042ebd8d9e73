/*
 * Provides a compound control with minus and plus buttons around a number, stepping the number by
 * a unit within bounds and reporting each tap to an optional listener. The constructor inflates
 * the child views first, then reads the initial value, bounds, step and backgrounds from XML
 * attributes through the public setters. The field value and the number text are kept in step by
 * setValue, subNum and addNum, and getValue re-reads the text.
 */
package com.dordatec.mellera.v3.ui.view.numberaddsubview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;

/**
 * 自定义加减视图
 */
public class NumberAddSubView extends LinearLayout implements View.OnClickListener {

    private Button btn_sub;
    private Button btn_add;
    private TextView tv_num;
    private int value = 1;  //数值
    private int minValue = 1; //最小值
    private int maxValue = 5; //最大值
    private OnButtonClickListenter onButtonClickListenter;
    private Context mContext;
    private int unitValue = 1; //增加或减少的单位

    public NumberAddSubView(Context context) {
        this(context, null);
    }

    public NumberAddSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberAddSubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        //将布局文件转换成视图对象，"附加"到当前自定义的对象中
        initView(context);

        // initView must run before this block because setValue writes to tv_num. The setters do no
        // checking, so an XML value outside minValue..maxValue is shown as given, and defaults of
        // 1, 5 and 1 apply to any attribute left out.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberAddSubView,
                    defStyle, 0);
            //取出值
            int value = a.getInt(R.styleable.NumberAddSubView_value, this.value);
            setValue(value);
            //取出最大值
            int maxValue = a.getInt(R.styleable.NumberAddSubView_maxValue, this.maxValue);
            setMaxValue(maxValue);
            //取出最小值
            int minValue = a.getInt(R.styleable.NumberAddSubView_minValue, this.minValue);
            setMinValue(minValue);
            //取出单位值
            int unitValue = a.getInt(R.styleable.NumberAddSubView_unitValue, this.unitValue);
            setUnitValue(unitValue);
            //取出按钮背景
            Drawable background = a.getDrawable(R.styleable.NumberAddSubView_btnSubBackground);
            if (background != null) {
                btn_sub.setBackgroundDrawable(background);
            }
            //取出按钮背景
            Drawable background1 = a.getDrawable(R.styleable.NumberAddSubView_btnAddBackground);
            if (background1 != null) {
                btn_add.setBackgroundDrawable(background1);
            }
            //取出数值背景
            Drawable numBackground = a.getDrawable(R.styleable.NumberAddSubView_numBackground);
            if (numBackground != null) {
                tv_num.setBackgroundDrawable(numBackground);
            }
            // Returns the TypedArray to the system pool, so it must not be read after this.
            a.recycle();
        }
    }

    /**
     * 将布局文件转换成视图对象，"附加"到当前自定义的对象中
     * 初始化相关视图
     */
    private void initView(Context context) {
        //显示的布局文件
        View.inflate(context, R.layout.number_add_sub_view, this);
        btn_sub = (Button) findViewById(R.id.btn_sub);
        btn_add = (Button) findViewById(R.id.btn_add);
        tv_num = (TextView) findViewById(R.id.tv_num);
        btn_sub.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }

    /**
     * 数量减
     */
    private void subNum() {
        // The bound is tested on the value before the step: with minValue 1 and unitValue 1, value
        // 2 becomes 1 and a further tap changes nothing.
        if (value > minValue) {
            value -= unitValue;
            tv_num.setText(value + "");
        }
    }

    /**
     * 数量加
     */
    private void addNum() {
        // Mirrors subNum: with maxValue 5 and step 1, value 4 becomes 5 and later taps leave it
        // there.
        if (value < maxValue) {
            value += unitValue;
            tv_num.setText(value + "");
        }
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getUnitValue() {
        return unitValue;
    }

    /**
     * 获取值
     */
    public int getValue() {
        // Parses the displayed text back into the cached field, so the text is the source of the
        // result; an empty text keeps the cached value.
        String val = tv_num.getText().toString();
        if (!TextUtils.isEmpty(val))
            value = Integer.parseInt(val);
        return value;
    }

    @Override
    public void onClick(View v) {
        //判断哪个按钮被点击
        if (v.getId() == R.id.btn_sub) {
            subNum();
            if (onButtonClickListenter != null) {
                onButtonClickListenter.onButtonSubClick(v, value);
            }
        } else if (v.getId() == R.id.btn_add) {
            addNum();
            if (onButtonClickListenter != null) {
                onButtonClickListenter.onButtonAddClick(v, value);
            }
        }
    }

    /**
     * 设置最大值
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * 设置最小值
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * 对外暴露接口，设置监听器
     */
    public void setOnButtonClickListenter(OnButtonClickListenter onButtonClickListenter) {
        this.onButtonClickListenter = onButtonClickListenter;
    }

    /**
     * 设置单位
     */
    public void setUnitValue(int unitValue) {
        this.unitValue = unitValue;
    }

    /**
     * 设置值
     */
    public void setValue(int value) {
        // Updates both the field and the text; the bounds are not applied here.
        this.value = value;
        tv_num.setText(value + "");
    }

    /**
     * Callbacks for the two buttons, each given the tapped button and the current value.
     */
    public interface OnButtonClickListenter {
        public void onButtonSubClick(View v, int value);

        public void onButtonAddClick(View v, int value);
    }
}
