/*
 * Comment detail screen that shows one comment with its images, its reply list, its like count and
 * liked state, and lets the user reply or like. The presenter loads the comment and passes it to
 * showComment, which fills the header and lists and sets the default reply target to the comment
 * author. Tapping a reply row or the comment entry sets commentToUserId, shows the input bar and
 * opens the keyboard; submitting sends commentToUserId with the typed text. A layout listener on
 * the root view detects the keyboard closing and hides the input bar again.
 */
package com.lordedor.mxegg.ui.home.product;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseActivity;
import com.module.base.adapter.recyclerview.MultiItemTypeAdapter;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.CommentCommentAdapter;
import com.lordedor.mxegg.adapter.CommentImageAdapter;
import com.lordedor.mxegg.model.CommentDetailsModel;

public class CommentDetailsActivity extends BaseActivity<CommentDetailsContract.CommentDetailsView,
        CommentDetailsContract
                .CommentDetailsPresenter> implements CommentDetailsContract.CommentDetailsView, View
        .OnLayoutChangeListener, MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.ed_commentContent)
    EditText edCommentContent;
    @BindView(R.id.tv_submitComment)
    TextView tvSubmitComment;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_userHead)
    ImageView ivUserHead;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userId)
    TextView tvUserId;
    @BindView(R.id.tv_commentContent)
    TextView tvCommentContent;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.rvImage)
    RecyclerView rvImage;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_commentNum)
    TextView tvCommentNum;
    @BindView(R.id.tv_likeNum)
    TextView tvLikeNum;
    @BindView(R.id.view_bottom)
    View viewBottom;
    CommentCommentAdapter commentCommentAdapter;
    CommentImageAdapter commentImageAdapter;
    /**
     * Last loaded comment; null until showComment runs, so the comment entry does nothing before
     * the data arrives.
     */
    CommentDetailsModel dataBean;
    /**
     * User id the next reply is addressed to; reset to the comment author on every showComment and
     * changed by taps on the comment entry or a reply row.
     */
    private String commentToUserId;
    /**
     * Minimum growth of the root view's bottom edge that counts as the keyboard closing.
     */
    private int keyHeight = 0;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_comment_details;
    }

    @Override
    protected void initView() {
        setPageTitle("评论详情");
        //软键盘判定阈值：屏幕高度的三分之一
        keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;
        commentCommentAdapter = new CommentCommentAdapter(mContext);
        commentCommentAdapter.setOnItemClickListener(this);
        commentCommentAdapter.setEmptyView(0);
        rvComment.setAdapter(commentCommentAdapter);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        commentImageAdapter = new CommentImageAdapter(mActivity);
        rvImage.setAdapter(commentImageAdapter);
        // Comment images are laid out three per row.
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
    }

    @Override
    protected CommentDetailsContract.CommentDetailsPresenter initPresenter() {
        return new CommentDetailsContract.CommentDetailsPresenter();
    }

    @OnClick({R.id.tv_submitComment, R.id.ll_comment, R.id.tv_commentNum, R.id.ll_likeNum, R.id.tv_likeNum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submitComment:
                // Empty text is rejected in the presenter, so nothing is checked here.
                presenter.comment(commentToUserId, edCommentContent.getText().toString());
                break;
            case R.id.ll_comment:
            case R.id.tv_commentNum:
                edCommentContent.setText("");
                if (dataBean != null) {
                    commentToUserId = String.valueOf(dataBean.getComment().getUser_id());
                    edCommentContent.setHint("评论" + dataBean.getComment().getUser_name());
                    llBottom.setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.VISIBLE);
                    // Focus settings are reapplied before requestFocus so the field can take focus
                    // and the keyboard has a target.
                    edCommentContent.setFocusable(true);
                    edCommentContent.setFocusableInTouchMode(true);
                    edCommentContent.requestFocus();
                    //弹出软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edCommentContent, 0);
                }
                break;
            case R.id.ll_likeNum:
            case R.id.tv_likeNum:
                presenter.like();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int
            oldRight, int oldBottom) {   //判断软键盘是在显示还是在隐藏
        //记录底部值大于0，防止第一次进入时出错
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            //大于初始值,隐藏软键盘,键盘被完全隐藏,暂时隐藏布局
            llBottom.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
            edCommentContent.setFocusable(true);
            edCommentContent.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void showComment(CommentDetailsModel dataBean) {
        this.dataBean = dataBean;
        // The reply list is hidden when there are no replies.
        rvComment.setVisibility(dataBean.getData().size() == 0 ? View.GONE : View.VISIBLE);
        commentCommentAdapter.setDatas(dataBean.getData());
        // The image grid is hidden when the comment has no images, but the adapter is filled
        // either way.
        if (dataBean.getComment().getImgArr().size() == 0) {
            rvImage.setVisibility(View.GONE);
        } else {
            rvImage.setVisibility(View.VISIBLE);
        }
        commentImageAdapter.setDatas(dataBean.getComment().getImgArr());
        // Every reload makes the comment author the reply target again, replacing any reply row
        // chosen before.
        commentToUserId = String.valueOf(dataBean.getComment().getUser_id());
        edCommentContent.setHint("回复" + dataBean.getComment().getUser_name());
        GlideHelper.with(mContext, dataBean.getComment().getUser_img(), 0).error(R.mipmap.ic_head).into(ivUserHead);
        tvUserName.setText(dataBean.getComment().getUser_name());
        tvUserId.setText("会员id：" + dataBean.getComment().getUser_id());
        tvCommentContent.setText(dataBean.getComment().getContent());
        tvDate.setText(dataBean.getComment().getCreated_at());
        tvCommentNum.setText(String.valueOf(dataBean.getComment().getComment_count()));
        tvLikeNum.setText(String.valueOf(dataBean.getComment().getPraise_count()));
        // An empty or "0" is_praise shows the like count unselected; any other value shows it
        // selected.
        if (TextUtils.isEmpty(dataBean.getComment().getIs_praise()) || dataBean.getComment().getIs_praise().equals
                ("0")) {
            tvLikeNum.setSelected(false);
        } else {
            tvLikeNum.setSelected(true);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        edCommentContent.setText("");
        // Replies go to this row's user; unlike the other two hints, this one shows the user's
        // name with no prefix.
        commentToUserId = String.valueOf(commentCommentAdapter.getDatas().get(position).getUser_id());
        edCommentContent.setHint(commentCommentAdapter.getDatas().get(position).getUser_name());
        llBottom.setVisibility(View.VISIBLE);
        viewBottom.setVisibility(View.VISIBLE);
        edCommentContent.setFocusable(true);
        edCommentContent.setFocusableInTouchMode(true);
        edCommentContent.requestFocus();
        //弹出软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edCommentContent, 0);
    }
}
