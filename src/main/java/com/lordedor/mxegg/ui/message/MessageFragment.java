/*
 * Shows a message hub with three rows: the latest member notice, the latest comment reply and the
 * latest customer service chat message. The two notices come from the presenter over the network.
 * The chat preview is read locally from the chat client's conversation store and is read again
 * when an event bus update arrives. Every resume refreshes all three previews, and tapping a row
 * opens the matching detail screen or the service chat. The fragment registers with the event bus
 * in initView and unregisters in onDestroy.
 */
package com.lordedor.mxegg.ui.message;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.SmileUtils;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.module.base.BaseFragment;
import com.module.base.BaseMessageEvent;
import com.module.base.util.DateUtil;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.hyphenate.HyphenateHelper;
import com.lordedor.mxegg.model.CommentMessageModel;
import com.lordedor.mxegg.model.VipMessageModel;
import com.lordedor.mxegg.ui.message.comment.CommentMessageActivity;
import com.lordedor.mxegg.ui.message.vip.VipMessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment<MessageContract.MessageView, MessageContract.MessagePresenter> implements MessageContract.MessageView {

    @BindView(R.id.tv_vip_title)
    TextView tvVipTitle;
    @BindView(R.id.tv_vip_lastTime)
    TextView tvVipLastTime;
    @BindView(R.id.rl_vipMessage)
    RelativeLayout rlVipMessage;
    @BindView(R.id.tv_customer_lastTime)
    TextView tvCustomerLastTime;
    @BindView(R.id.rl_customerMessage)
    RelativeLayout rlCustomerMessage;
    @BindView(R.id.tv_comment_title)
    TextView tvCommentTitle;
    @BindView(R.id.tv_comment_lastTime)
    TextView tvCommentLastTime;
    @BindView(R.id.rl_commentMessage)
    RelativeLayout rlCommentMessage;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.tv_vipNotice)
    TextView tvVipNotice;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    /**
     * The arguments bundle is empty; the fragment needs no parameters.
     */
    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        // The guard keeps a repeated initView call from registering the same subscriber twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means that returning from a detail screen or the service chat
        // shows the newest previews; the local chat preview is set first because it needs no
        // network.
        showLastMessage();
        sendRequest();
    }

    @Override
    protected void sendRequest() {
        presenter.commentNoticeIndex();
        presenter.userNoticeIndex();
    }


    @Override
    public void showUserNotice(VipMessageModel.DataBean dataBean) {
        // A null from an empty server list leaves the previous text in place rather than clearing
        // it.
        if (dataBean != null) {
            tvVipNotice.setText(dataBean.getContent());
            tvVipLastTime.setText(dataBean.getCreated_at());
        }

    }

    @Override
    public void commentNotice(CommentMessageModel.DataBean dataBean) {
        if (dataBean != null) {
            // Builds the preview from the replier's name, a fixed reply phrase and the comment
            // content.
            tvComment.setText(dataBean.getUser_name() + "回复了我：" + dataBean.getContent());
            tvCommentLastTime.setText(dataBean.getCreated_at());
        }

    }

    @Override
    protected MessageContract.MessagePresenter initPresenter() {
        return new MessageContract.MessagePresenter();
    }

    @OnClick({R.id.rl_vipMessage, R.id.rl_customerMessage, R.id.rl_commentMessage})
    public void onViewClicked(View view) {
        // Only the three ids bound by the annotation reach this switch; the customer row opens the
        // service chat through the helper instead of starting an activity class.
        switch (view.getId()) {
            case R.id.rl_vipMessage:
                startActivity(VipMessageActivity.class);
                break;
            case R.id.rl_customerMessage:
                HyphenateHelper.openService(mActivity);
                break;
            case R.id.rl_commentMessage:
                startActivity(CommentMessageActivity.class);
                break;
        }
    }

    /**
     * Runs on the main thread so it may update views directly; only the chat update tag is handled
     * and other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case MessageEventTag.MESSAGE_UPDATE_HX:
                showLastMessage();
                break;
        }
    }

    /**
     * Reads the newest message of the fixed service conversation and picks the preview by message
     * type. Types not listed leave the preview text unchanged while the time is still updated. An
     * empty conversation shows a fixed placeholder.
     */
    void showLastMessage() {
        Conversation conversation = ChatClient.getInstance().chatManager().getConversation("kefuchannelimid_932915");
        Message latestMessage = conversation.latestMessage();
        if (latestMessage != null) {
            if (latestMessage.getType() == Message.Type.TXT) {
                // Escaping '<' first makes Html.fromHtml show it as a character instead of
                // starting a tag: "a<b" becomes "a&lt;b" and renders as "a<b". Emoji codes are
                // then replaced by images.
                tvCustomer.setText(SmileUtils.getSmiledText(getContext(), Html.fromHtml(getTextMessageTitle(latestMessage).replace("<", "&lt;"))));
            } else if (latestMessage.getType() == Message.Type.VOICE) {
                tvCustomer.setText(R.string.message_type_voice);
            } else if (latestMessage.getType() == Message.Type.VIDEO) {
                tvCustomer.setText(R.string.message_type_video);
            } else if (latestMessage.getType() == Message.Type.LOCATION) {
                tvCustomer.setText(R.string.message_type_location);
            } else if (latestMessage.getType() == Message.Type.FILE) {
                tvCustomer.setText(R.string.message_type_file);
            } else if (latestMessage.getType() == Message.Type.IMAGE) {
                tvCustomer.setText(R.string.message_type_image);
            }
            tvCustomerLastTime.setText(DateUtil.format(latestMessage.messageTime(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            tvCustomer.setText("暂无消息");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initView and stops events from reaching a
        // destroyed fragment's views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns a fixed label for special extension message types and otherwise the raw text body;
     * the cast in the default branch holds because showLastMessage calls this only for text
     * messages.
     */
    public String getTextMessageTitle(Message message) {
        String spanStr = "";
        switch (MessageHelper.getMessageExtType(message)) {
            case ToCustomServiceMsg:
                spanStr = getString(R.string.message_type_tocs);
                break;
            case RobotMenuMsg:
                spanStr = getString(R.string.message_type_robot);
                break;
            case ArticlesMsg:
                spanStr = getString(R.string.message_type_articles);
                break;
            case FormMsg:
                spanStr = getString(R.string.message_type_form);
                break;
            case TrackMsg:
                spanStr = getString(R.string.message_type_visitor_track);
                break;
            case OrderMsg:
                spanStr = getString(R.string.message_type_order_info);
                break;
            case EvaluationMsg:
                spanStr = getString(R.string.message_type_eval_request);
                break;
            case CustomEmojiMsg:
                spanStr = getString(R.string.message_type_custom_emoji);
                break;
            default:
                EMTextMessageBody txtBody = (EMTextMessageBody) message.body();
                spanStr = txtBody.getMessage();
        }
        return spanStr;
    }
}
