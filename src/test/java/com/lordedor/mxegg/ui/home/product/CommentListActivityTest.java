package com.lordedor.mxegg.ui.home.product;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.module.base.BaseArgument;
import com.module.base.BaseFragment;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.CommentModel;
import com.lordedor.mxegg.net.NetApiFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentListActivityTest extends ScreenTest {

    private static CommentModel.DataBean newestCommentOfProduct1() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", ""));
        params.put("good_id", "1");
        params.put("page", "1");
        return NetApiFactory.getHttpApi().getCommentIndex(params).blockingFirst().getData().get(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void allCommentsOfAProductListAndALikeTogglesAtOnceAndOnTheServer() {
        loggedIn();
        Intent detailsIntent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        detailsIntent.putExtra(BaseFragment.ARGUMENT, new BaseArgument(1));
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, detailsIntent).setup().get();
        click(details.findViewById(R.id.bt_lookMoreComment));
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), open.getComponent().getClassName());
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, open).setup().get();

        CommentModel.DataBean newest = newestCommentOfProduct1();
        View row = ((RecyclerView) list.findViewById(R.id.rvData)).getChildAt(0);
        assertEquals(newest.getUser_name(), text(row, R.id.tv_userName));
        assertEquals("会员id：" + newest.getUser_id(), text(row, R.id.tv_userId));
        assertEquals(newest.getContent(), text(row, R.id.tv_commentContent));

        TextView like = row.findViewById(R.id.tv_likeNum);
        click(like);
        assertTrue(like.isSelected());
        assertEquals(String.valueOf(newest.getPraise_count() + 1), like.getText().toString());
        assertEquals("1", newestCommentOfProduct1().getIs_praise());
        assertEquals(newest.getPraise_count() + 1, newestCommentOfProduct1().getPraise_count());

        click(row);
        Intent thread = shadowOf(list).getNextStartedActivity();
        assertEquals(CommentDetailsActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(String.valueOf(newest.getId()), ((BaseArgument) thread.getSerializableExtra(BaseFragment.ARGUMENT)).argStr);
    }
}
