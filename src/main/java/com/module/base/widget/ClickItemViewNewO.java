/*
 * Builds a clickable horizontal row in code from three TextViews: a warning-colored asterisk, a
 * fixed-width label, and a single-line content text that fills the remaining width and carries a
 * trailing arrow drawable. Every constructor ends in the three-argument one, which first creates
 * the children and then applies the XML attributes through the same setters that callers use. The
 * chosen arrow resource is kept in arrowId so that setArrowVisible can restore it after hiding it,
 * which is why the drawable must be set before the visibility.
 */
package com.module.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.base.R;

/**
 * “文字+向右箭头” 的变形，外部使用setLabel与setContent改变
 */
public class ClickItemViewNewO extends LinearLayout {

    private TextView tvSign;
    private TextView tvLabel;
    private TextView tvContent;
    // The arrow's drawable id, base_next unless arrowDrawable sets another; -1 means none.
    private int arrowId = R.mipmap.base_next;

    /**
     * These hold the padding read before the background is applied in initView, so it can be
     * written back afterwards.
     */
    private int left;
    private int right;
    private int top;
    private int bottom;

    public ClickItemViewNewO(Context context) {
        this(context, null);
    }

    public ClickItemViewNewO(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickItemViewNewO(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must run before initAttrs, because several steps there use the child views without
        // a null check; the reverse order would dereference null TextViews.
        initView(context);
        initAttrs(context, attrs, defStyleAttr);
    }

    private void initAttrs(final Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.ClickItemViewNewO, defStyleAttr, 0);

        //标签
        String label = styled.getString(R.styleable.ClickItemViewNewO_label);
        setLabel(label);

        //标签颜色
        int labelColor = styled.getColor(R.styleable.ClickItemViewNewO_labelColor, ContextCompat.getColor(context, R.color.colorTextListTitle));
        tvLabel.setTextColor(labelColor);

        //标签星号
        int signVisible = styled.getInt(R.styleable.ClickItemViewNewO_signVisible, VISIBLE);
        setSignVisible(signVisible);

        //hint提示
        String hint = styled.getString(R.styleable.ClickItemViewNewO_hint);
        setHint(hint);

        //内容位置
        int contentAlignment = styled.getInt(R.styleable.ClickItemViewNewO_contentAlignment, 0);
        setContentAlignment(contentAlignment);

        //内容颜色
        int contentColor = styled.getColor(R.styleable.ClickItemViewNewO_contentColor, ContextCompat.getColor(context, R.color.colorTextTitle));
        tvContent.setTextColor(contentColor);

        //默认的向右箭头可以设置为其他样式,设置成-1的时候去掉这个箭头
        int arrowId = styled.getResourceId(R.styleable.ClickItemViewNewO_arrowDrawable, R.mipmap.base_next);
        // This must come before setArrowVisible, which reads the field arrowId to decide which
        // drawable to show.
        setArrowDrawable(arrowId);

        //右边选项是否显示
        int arrowVisibility = styled.getInt(R.styleable.ClickItemViewNewO_arrowVisible, View.VISIBLE);
        setArrowVisible(arrowVisibility);

        //左边的图标id
        int lableDrawableId = styled.getResourceId(R.styleable.ClickItemViewNewO_labelDrawable, -1);
        setLeftDrawable(lableDrawableId);

        styled.recycle();
    }

    private void initView(Context context) {
        // 初始化标签上面的星号
        tvSign = new TextView(context);

        //根据星号情况分别设置不同的标签布局
        LayoutParams signLP = new LayoutParams(getPixel(R.dimen.dim17), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The asterisk column is dim17 wide, which is the amount the label gives up while the
        // asterisk is shown.
        tvSign.setLayoutParams(signLP);
        tvSign.setTextColor(ContextCompat.getColor(context, R.color.colorTextWarn));
        tvSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixel(R.dimen.dim32));

        tvLabel = new TextView(context);

        //如果不显示星号，标签应该变长
        LayoutParams labelLP = new LayoutParams(getPixel(R.dimen.dim226) - getPixel(R.dimen.dim17) - this.getPaddingLeft(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The asterisk and label together span dim226 minus the left padding; if those resources
        // resolve to 226 px and 17 px with a 30 px padding, the label gets 226 - 17 - 30 = 179 px.
        tvLabel.setLayoutParams(labelLP);
        tvLabel.setGravity(Gravity.CENTER_VERTICAL);
        tvLabel.setTextColor(ContextCompat.getColor(context, R.color.colorTextListTitle));
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixel(R.dimen.dim32));

        // 根据选项是否可见，改变文字
        tvContent = new TextView(context);
        // MATCH_PARENT in a horizontal LinearLayout makes the content take whatever width remains
        // after the asterisk and label.
        LayoutParams contentLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tvContent.setLayoutParams(contentLP);
        tvContent.setTextColor(ContextCompat.getColor(context, R.color.colorTextTitle));
        tvContent.setHintTextColor(ContextCompat.getColor(context, R.color.colorGrayEditHint));
        tvContent.setGravity(Gravity.CENTER_VERTICAL);
        tvContent.setSingleLine(true);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixel(R.dimen.dim32));
        //选项后的箭头
        Drawable nextDrawable = ContextCompat.getDrawable(context, R.mipmap.base_next);
        // Drawables passed to setCompoundDrawables draw only once their bounds are set, so the
        // intrinsic size is used here.
        nextDrawable.setBounds(0, 0, nextDrawable.getIntrinsicWidth(), nextDrawable.getIntrinsicHeight());
        tvContent.setCompoundDrawables(null, null, nextDrawable, null);
        tvContent.setCompoundDrawablePadding(getPixel(R.dimen.dim30));

        // 元素样式设定
        left = getPaddingLeft();
        right = getPaddingRight();
        top = getPaddingTop();
        bottom = getPaddingBottom();

        //自定义布局
        this.setClickable(true);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setBackgroundResource(R.drawable.bg_clickable_item);
        // 设置背景后恢复原有内边距
        this.setPadding(left, top, right, bottom);

        tvSign.setText("*");

        // 添加控件
        this.addView(tvSign);
        this.addView(tvLabel);
        this.addView(tvContent);
    }

    //右边三角箭头
    private void setArrowDrawable(int arrowId) {
        // The id is stored first so that a later setArrowVisible(VISIBLE) shows this drawable, or
        // nothing when it is -1.
        this.arrowId = arrowId;
        if (arrowId == -1) {
            tvContent.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable nextDrawable = ContextCompat.getDrawable(getContext(), arrowId);
            nextDrawable.setBounds(0, 0, nextDrawable.getIntrinsicWidth(), nextDrawable.getIntrinsicHeight());
            tvContent.setCompoundDrawables(null, null, nextDrawable, null);
            tvContent.setCompoundDrawablePadding(getPixel(R.dimen.dim30));
        }
    }

    public void setLabel(String label) {
        if (tvLabel == null || tvLabel == null) {
            return;
        }
        tvLabel.setText(label);
    }

    /**
     * signVisible takes View visibility constants; only GONE lets the label take the asterisk's
     * width, since an INVISIBLE asterisk still occupies its dim17.
     */
    public void setSignVisible(int signVisible) {

        if (tvSign == null) {
            return;
        }
        if (tvSign != null) {
            tvSign.setVisibility(signVisible);
        }

        if (signVisible == View.GONE) {  //不显示时标签变长
            // The existing layout params object is edited in place rather than replaced.
            tvLabel.getLayoutParams().width = getPixel(R.dimen.dim226) - this.getPaddingLeft();
        } else {//显示时标签变短
            tvLabel.getLayoutParams().width = getPixel(R.dimen.dim226) - getPixel(R.dimen.dim17) - this.getPaddingLeft();
        }
        postInvalidate();
    }


    /**
     * Any value other than VISIBLE, INVISIBLE included, removes the arrow; the arrow also stays
     * removed while arrowId is -1.
     */
    public void setArrowVisible(int arrowVisible) {
        if (tvContent == null) {
            return;
        }

        // 设置选项的状态，
        if (arrowVisible == VISIBLE && arrowId != -1) {
            // Shows the arrow the arrowDrawable attribute chose; -1 there means none.
            Drawable nextDrawable = ContextCompat.getDrawable(getContext(), arrowId);
            nextDrawable.setBounds(0, 0, nextDrawable.getIntrinsicWidth(), nextDrawable.getIntrinsicHeight());
            tvContent.setCompoundDrawables(null, null, nextDrawable, null);
            tvContent.setCompoundDrawablePadding(getPixel(R.dimen.dim30));
        } else {
            tvContent.setCompoundDrawables(null, null, null, null);
        }
        // Adding or removing the compound drawable changes the content's measured width, so a
        // layout pass is requested.
        requestLayout();
    }

    //获得内容
    public String getContent() {
        if (tvContent == null) {
            return "";
        }

        // Returns only the entered text, never the hint; empty content gives "".
        return tvContent.getText().toString();
    }

    public void setHint(String hint) {

        if (tvContent == null || tvContent == null) {
            return;
        }
        tvContent.setHint(hint);
    }

    public void setContent(CharSequence value) {

        if (tvContent == null || tvContent == null) {
            return;
        }

        // A null value clears the text to an empty string, which lets the hint show.
        tvContent.setText(value == null ? "" : value);
    }

    /**
     * textId is a color resource id that is resolved through getResources().getColor, not a color
     * value.
     */
    public void setHintColor(int textId) {

        if (tvContent == null) {
            return;
        }
        tvContent.setHintTextColor(getResources().getColor(textId));
    }

    //单行右对齐，单行左对齐
    private void setContentAlignment(int alignment) {
        // A contentAlignment attribute value of 1 means right-aligned; 0, which is the default,
        // and every other value mean left.
        if (alignment == 1) {
            tvContent.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        } else {
            tvContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }


    //设置标签前面的图标，id等于-1时候去掉图标
    public void setLeftDrawable(int id) {
        // An id of -1 clears any left icon on the label; any other id must name a drawable
        // resource.
        if (id == -1) {
            tvLabel.setCompoundDrawables(null, null, null, null);
        } else {
            if (tvLabel != null) {
                Drawable labelDrawable = getResources().getDrawable(id);
                labelDrawable.setBounds(0, 0, labelDrawable.getIntrinsicWidth(), labelDrawable.getIntrinsicHeight());
                tvLabel.setCompoundDrawables(labelDrawable, null, null, null);
                // This padding is in raw pixels and is not scaled by screen density.
                tvLabel.setCompoundDrawablePadding(12);
            }
            requestLayout();
        }


    }

    private int getPixel(int dimenId) {
        // getDimensionPixelSize rounds the dimension to whole pixels and gives at least 1 for a
        // nonzero size.
        return getContext().getResources().getDimensionPixelSize(dimenId);
    }
    /**
     * This public setter overrides the gravity chosen by contentAlignment and takes Gravity flags
     * directly.
     */
    public void setContentGravity(int gravity) {
        tvContent.setGravity(gravity);

    }

}
