package com.lordedor.mxegg.ui.personal.rank;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.RankModel;
import com.lordedor.mxegg.net.NetApiFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RankActivityTest extends ScreenTest {

    private static List<RankModel.DataBean> onServer(String date) {
        return NetApiFactory.getHttpApi().getUserRank(withToken("page", "1", "date", date)).blockingFirst().getData();
    }

    @Test
    public void theMonthlyRankListsTheTopUplinesAndAnEarlierMonthCanBeChosen() {
        String buyer = buyer("1-1", 3), me = loggedIn();
        server.state().setUpline(buyer, me);
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        assertEquals(String.format("%d年%02d月前200名", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), text(rank, R.id.tv_title));

        List<RankModel.DataBean> top = onServer(String.format("%d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1));
        RecyclerView list = rank.findViewById(R.id.rvData);
        View first = row(list, 0);
        assertEquals(top.get(0).getName(), text(first, R.id.tv_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_rank).getVisibility());
        assertEquals("提成订单：" + top.get(0).getOrder_count() + "个", text(first, R.id.tv_content));
        assertTrue(top.stream().anyMatch(row -> row.getName().startsWith("会员") && "5.00".equals(row.getAll_money())));

        click(rank.findViewById(R.id.ivArrowDown));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(now.get(Calendar.YEAR) + "年1月前200名", text(rank, R.id.tv_title));
        assertEquals(onServer(now.get(Calendar.YEAR) + "-1").size(), list.getAdapter().getItemCount());
    }
}
