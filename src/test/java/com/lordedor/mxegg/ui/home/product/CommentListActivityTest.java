/*
 * Tests the full comment list of product 1, opened from the details page's "more comments" button.
 * It compares the top row with page 1 of the server's list, likes it, and then reads the server
 * again to check that the like was stored. Clicking the row opens the details of that comment.
 */
package com.lordedor.mxegg.ui.home.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.module.base.BaseArgument;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.CommentModel;
import com.lordedor.mxegg.net.NetApiFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentListActivityTest extends ScreenTest {

    /**
     * Reads page 1 of product 1's comments directly from the API and returns its first entry, the
     * one the list shows on top. The test calls it again after the like to get fresh server
     * values.
     */
    private static CommentModel.DataBean newestCommentOfProduct1() {
        return NetApiFactory.getHttpApi().getCommentIndex(withToken("good_id", "1", "page", "1")).blockingFirst().getData().get(0);
    }

    @Test
    public void allCommentsOfAProductListAndALikeTogglesAtOnceAndOnTheServer() {
        loggedIn();
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                withArgument(ProductDetailsActivity.class, new BaseArgument(1))).setup().get();
        click(details.findViewById(R.id.bt_lookMoreComment));
        // The list is built from the intent the details page started, so it receives the same
        // arguments the app passes.
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, started(details, CommentListActivity.class)).setup().get();

        CommentModel.DataBean newest = newestCommentOfProduct1();
        View row = ((RecyclerView) list.findViewById(R.id.rvData)).getChildAt(0);
        assertEquals(newest.getUser_name(), text(row, R.id.tv_userName));
        assertEquals("会员id：" + newest.getUser_id(), text(row, R.id.tv_userId));
        assertEquals(newest.getContent(), text(row, R.id.tv_commentContent));

        TextView like = row.findViewById(R.id.tv_likeNum);
        click(like);
        assertTrue(like.isSelected());
        assertEquals(String.valueOf(newest.getPraise_count() + 1), like.getText().toString());
        // Both checks make a new request, so they prove the like reached the server and not only
        // the row. is_praise comes back as the string "1", while praise_count is numeric.
        assertEquals("1", newestCommentOfProduct1().getIs_praise());
        assertEquals(newest.getPraise_count() + 1, newestCommentOfProduct1().getPraise_count());

        click(row);
        // The row click passes the comment id as a string in argStr.
        assertEquals(String.valueOf(newest.getId()), argumentOf(started(list, CommentDetailsActivity.class)).argStr);
    }
}
