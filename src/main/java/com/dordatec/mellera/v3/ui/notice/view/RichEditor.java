package com.dordatec.mellera.v3.ui.notice.view;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.information.NoticeItem;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.notice.PublishNoticeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class RichEditor extends LinearLayout {

    private Context context;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;
    private EditText currentEditText;//当前焦点EditText

    private String firstContent;//第一行文本
    private String firstImg;//第一张图片
    private LayoutTransition layoutTransition;
    private OnDeleteImgListener deleteImgListener;
    private OnClickChangeListener clickChangeListener;
    private OnLayoutChangeListener layoutChangeListener;
    private HashMap<EditText, String> editTextContents;//编辑文字的内容缓存

    private final DisplayImageOptions imageOptions;
    //被删除图片所在的index
    private int cursorIndex = 0;
    private int viewTagCounter = 1;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        //设置监听动画
        setupLayoutTransitions(contentLayout);

        addView(contentLayout, layoutParams);

        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_5_4, 0, ImageScaleType.EXACTLY_STRETCHED);

        editTextContents = new HashMap<>();

        LayoutParams firstEditParam = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        EditText firstEditText = createEditText("请在此输入正文");

        contentLayout.addView(firstEditText, firstEditParam);
        currentEditText = firstEditText;
    }

    private EditText insertTextAt(int index, String text) {
        EditText editText = createEditText("");
        //关闭动画
        contentLayout.setLayoutTransition(null);
        editText.setText(formatText(text));
        contentLayout.addView(editText, index);
        //打开动画
        contentLayout.setLayoutTransition(layoutTransition);
        return editText;
    }


    private void insertImageAt(int index, UploadFile uploadFile) {
        RelativeLayout relativeLayout = createImageItem();
        RichImageView editImg = (RichImageView) relativeLayout.findViewById(R.id.edit_imageView);
        String imgPath = uploadFile.getFilePath();
        //绑定数据
        editImg.setUploadFile(uploadFile);
        editImg.setPicturePath(imgPath);

        if (uploadFile.isFinished()) {
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, uploadFile.getFileName()), editImg, imageOptions);
        } else {
            //加载本地图片
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imgPath), editImg, imageOptions);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        editImg.setLayoutParams(params);

        contentLayout.addView(relativeLayout, index);
    }

    /**
     * 处理软键盘backSpace回退事件
     *
     * @param editText 删除按钮所在的EditText
     */
    private void handleBackspace(EditText editText) {
        //判断光标是否在最前面
        if (editText.getSelectionStart() == 0) {
            int cstIndex = contentLayout.indexOfChild(editText);

            View upView = contentLayout.getChildAt(cstIndex - 1);
            //上一个view存在
            if (null != upView) {
                //上一个view为图片时
                if (upView instanceof RelativeLayout) {
                    removeImageView(upView);
                } else if (upView instanceof EditText) {
                    //上一个view为文本输入框时,合并
                    String str1 = editText.getText().toString();
                    EditText up = (EditText) upView;
                    String str2 = up.getText().toString();
                    //关掉transaction
                    contentLayout.setLayoutTransition(null);
                    contentLayout.removeView(editText);
                    if (editTextContents != null) {
                        editTextContents.remove(editText);
                    }

                    //重新打开
                    contentLayout.setLayoutTransition(layoutTransition);
                    //显示合并后的文字，并移动光标
                    up.setText(formatText(str2 + str1));
                    up.requestFocus();
                    up.setSelection(str2.length(), str2.length());

                    currentEditText = up;
                }
            }
        }
    }

    /**
     * 创建新的编辑输入框
     */
    @SuppressLint("InflateParams")
    private EditText createEditText(String hint) {
        EditText editText = (EditText) inflater.inflate(R.layout.editor_item, null);
        editText.setOnKeyListener(keyListener);
        editText.setTag(viewTagCounter++);
        editText.setHint(hint);
        editText.setOnFocusChangeListener(focusListener);
        editText.addOnLayoutChangeListener(internalLayoutListener);
        editText.addTextChangedListener(new MyTextWatcher(editText));
        return editText;
    }

    //对文字进行格式化处理
    private SpannableString formatText(String text) {
        return FaceConversionUtil.getInstance().
                convertText(context, text, Constants.gridItemHeightC);
    }

    /**
     * 创建一个imageView
     */
    @SuppressLint("InflateParams")
    private RelativeLayout createImageItem() {
        RelativeLayout relativeLayout =
                (RelativeLayout) inflater.inflate(R.layout.edit_imageview, null);
        relativeLayout.setTag(viewTagCounter++);
        relativeLayout.setOnClickListener(clickListener);
        return relativeLayout;
    }

    /**
     * 合并两个相关的编辑层（不做动画）
     */
    private void mergeAdjacentTexts() {
        View upView = contentLayout.getChildAt(cursorIndex - 1);
        View downView = contentLayout.getChildAt(cursorIndex);
        if (upView == null || !(upView instanceof EditText)
                || downView == null || !(downView instanceof EditText)) {
            return;
        }
        EditText upEdit = (EditText) upView;
        EditText downEdit = (EditText) downView;

        String str1 = upEdit.getText().toString();
        String str2 = downEdit.getText().toString();

        String mergedText = str1;
        if (str2.length() > 0) {
            mergedText = str1 + "\n" + str2;
        }

        //关掉动画,进行组合,然后再打开动画
        contentLayout.setLayoutTransition(null);

        contentLayout.removeView(downEdit);
        if (editTextContents != null) {
            editTextContents.remove(downEdit);
        }

        upEdit.setText(formatText(mergedText));
        upEdit.requestFocus();
        upEdit.setSelection(str1.length(), str1.length());

        contentLayout.setLayoutTransition(layoutTransition);
    }

    /**
     * 计算contentLayout下edittext的内容总长度
     */
    private int getTotalNum() {
        int total = 0;
        Collection<String> collection = editTextContents.values();
        for (String s : collection) {
            total = total + s.length();
        }
        return total;
    }

    /**
     * 针对控件动画事件进行监听
     */
    private void setupLayoutTransitions(LinearLayout layout) {
        layoutTransition = new LayoutTransition();
        layout.setLayoutTransition(layoutTransition);

        layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition,
                                        ViewGroup container, View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition,
                                      ViewGroup container, View view, int transitionType) {
                //删除view后合并前后的文本
                if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
                    mergeAdjacentTexts();
                }
            }
        });

        layoutTransition.setDuration(300);
        contentLayout.setLayoutTransition(layoutTransition);
    }

    /**
     * 将dp转换为px
     *
     * @param dp dp值
     * @return px值
     */
    public int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (scale * dp + 0.5f);
    }

    /**
     * 将屏幕上的键盘按钮隐藏
     */
    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(currentEditText.getWindowToken(), 0);
    }

    /**
     * 移除imageview
     *
     * @param imageView 图片所在的布局
     */
    public void removeImageView(View imageView) {
        if (null == layoutTransition || layoutTransition.isRunning()) {
            return;
        }
        cursorIndex = contentLayout.indexOfChild(imageView);
        contentLayout.removeView(imageView);
        if (deleteImgListener != null) {
            RichImageView richImageView = (RichImageView) imageView.findViewById(R.id.edit_imageView);
            deleteImgListener.onImageRemoved(richImageView.getUploadFile());
        }
    }

    /**
     * 将本地图片插入到当前位置
     */
    public void insertImageAtCursor(UploadFile uploadFile) {
        //获取光标的位置,以便在当前光标处开始插入
        String allText = currentEditText.getText().toString();
        int cursorPos = currentEditText.getSelectionStart();

        String editStr1 = allText.substring(0, cursorPos).trim();
        String editStr2 = allText.substring(cursorPos).trim();

        int currentIndex = contentLayout.indexOfChild(currentEditText);

        //光标所在的View被分成两块,前面一块
        currentEditText.setText(formatText(editStr1));


        currentEditText = insertTextAt(currentIndex + 1, editStr2);
        insertImageAt(currentIndex + 1, uploadFile);


        //光标的位置
        currentEditText.requestFocus();
        currentEditText.setSelection(0, 0);

        ((PublishNoticeActivity) context).hideEmojiPanel();
    }

    /**
     * 设置界面的文字
     *
     * @param text 要显示的文字
     */
    public void setContentText(String text) {
        currentEditText.setText(formatText(text));
        currentEditText.setSelection(text.length(), text.length());
    }

    /**
     * 获取当前编辑框的总长度
     *
     * @return get total length
     */
    public int getTotalLength() {
        int totalLength = 0;
        int count = contentLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof EditText) {
                EditText editText = (EditText) child;
                int num = editText.length();
                totalLength = totalLength + num;
            }
        }

        DebugLog.logInfo("contentTotalLength", "" + totalLength);
        return totalLength;
    }

    /**
     * 获取NoticeItem列表
     */
    public ArrayList<NoticeItem> getNoticeItems() {
        ArrayList<NoticeItem> noticeList = new ArrayList<>();
        int count = contentLayout.getChildCount();
        PublishNoticeActivity activity = (PublishNoticeActivity) context;
        HashMap<String, String> uploadedUrls = activity.uploadedUrls;
        for (int i = 0; i < count; i++) {
            NoticeItem item;
            View child = contentLayout.getChildAt(i);
            item = new NoticeItem();
            if (child instanceof EditText) {
                item.setContent(((EditText) child).getText().toString());
                item.type = 0;
            } else if (child instanceof RelativeLayout) {
                View childRel = child.findViewById(R.id.edit_imageView);
                RichImageView editImg = (RichImageView) childRel;

                String localFile = editImg.getPicturePath();
                UploadFile uploadFile = editImg.getUploadFile();

                item.setContent(localFile);

                if (uploadFile.isFinished()) {
                    item.setNetFilePath(uploadFile.getFileName());
                    item.setUploadComplete(true);
                } else if (uploadedUrls.containsKey(localFile)) {
                    item.setNetFilePath(uploadedUrls.get(localFile));
                    item.setUploadComplete(true);
                } else {
                    item.setUploadComplete(false);
                }
                item.type = 1;
            }
            if (StringUtil.isNotEmpty(item.getContent())) {
                noticeList.add(item);
            }
        }
        return noticeList;
    }

    /**
     * 获取当前编辑框
     *
     * @return 当前编辑框
     */
    public EditText getCurrentEdittext() {
        return currentEditText;
    }

    /**
     * 获取编辑内容的数据
     */
    public ArrayList<NoticeItem> getEditData() {
        ArrayList<NoticeItem> editList = new ArrayList<>();
        int num = contentLayout.getChildCount();
        PublishNoticeActivity activity = (PublishNoticeActivity) context;
        HashMap<String, String> uploadedUrls = activity.uploadedUrls;
        for (int i = 0; i < num; i++) {
            NoticeItem item;
            View itemLayout = contentLayout.getChildAt(i);
            item = new NoticeItem();
            if (itemLayout instanceof EditText) {
                EditText editText = (EditText) itemLayout;
                String text = editText.getText().toString();
                item.setContent(text);
                //0表示为文字
                item.type = 0;
                if (StringUtil.isEmpty(firstContent)) {
                    firstContent = editText.getText().toString();
                }
            } else if (itemLayout instanceof RelativeLayout) {
                View childRel = itemLayout.findViewById(R.id.edit_imageView);
                RichImageView editImg = (RichImageView) childRel;

                String localFile = editImg.getPicturePath();
                UploadFile uploadFile = editImg.getUploadFile();

                if (uploadFile.isFinished()) {
                    item.setContent(uploadFile.getFileName());
                } else if (uploadedUrls.containsKey(localFile)) {
                    item.setContent(uploadedUrls.get(localFile));
                } else {
                    item.setContent(uploadFile.getFileName());
                }

                //1表示为图片
                item.type = 1;
                if (StringUtil.isEmpty(firstImg)) {
                    firstImg = editImg.getPicturePath();
                }
            }
            if (StringUtil.isNotEmpty(item.getContent())) {
                editList.add(item);
            }

        }
        return editList;
    }

    /**
     * 获取第一行内容
     *
     * @return 第一行内容
     */
    public String getFirstContent() {
        return firstContent;
    }

    /**
     * 获取第一张图片路径
     *
     * @return 图片路径
     */
    public String getFirstImg() {
        return firstImg;
    }

    public void setOnClickChangeListener(OnClickChangeListener listener) {
        this.clickChangeListener = listener;
    }

    public void setOnDeleteImgListener(OnDeleteImgListener deleteImgListener) {
        this.deleteImgListener = deleteImgListener;
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }

    private OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                EditText edt = (EditText) v;
                handleBackspace(edt);
            }
            return false;
        }
    };

    public interface OnClickChangeListener {
        void onFocusChanged(View view, boolean hasFocus);
    }

    public interface OnDeleteImgListener {
        void onViewRemoved(View view);

        void onImageRemoved(UploadFile path);
    }

    //imageView的图片删除事件监听
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != deleteImgListener) {
                deleteImgListener.onViewRemoved(v);
            }
        }
    };
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                currentEditText = (EditText) v;
            }
            if (clickChangeListener != null) {
                clickChangeListener.onFocusChanged(v, hasFocus);
            }
        }
    };
    private OnLayoutChangeListener internalLayoutListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (layoutChangeListener != null) {
                layoutChangeListener.onLayoutChange(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            }
        }
    };

    /**
     * EditText的TextWatcher监听器
     */
    class MyTextWatcher implements TextWatcher {

        private EditText editText;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            //记录编辑框内容
            editTextContents.put(editText, editable.toString());
            int totalSize = getTotalNum();
            if (totalSize > 5000) {
                Constants.showToastText(context, "最多只能输入5000个字！");
            }
        }
    }
}
