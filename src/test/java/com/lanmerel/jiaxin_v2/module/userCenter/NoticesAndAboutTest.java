/*
 * Registers a new user and opens two entries in the user centre. The notice list is polled until
 * its adapter holds two items. It is then measured and laid out at 480 by 800 so the RecyclerView
 * creates view holders. The first notice's title is read and its row clicked, and the detail
 * screen must show the same title. About must show the fixed version text.
 */
package com.lanmerel.jiaxin_v2.module.userCenter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.AboutActivity;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.SystemNoticeActivity;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.SystemNoticeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** System notices: the list from the server, a tapped notice in detail; About shows the version. */
@RunWith(RobolectricTestRunner.class)
public class NoticesAndAboutTest {

    @Test
    public void theNoticeListOpensANoticeAndAboutShowsTheVersion() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000028", "12345678");
            main.findViewById(R.id.tab_myself).performClick();
            View page = UserCenterHomeTest.userCenter(main);

            page.findViewById(R.id.systemNotices).performClick();
            SystemNoticeListActivity notices = app.next(main, SystemNoticeListActivity.class);
            RecyclerView list = notices.findViewById(R.id.rv_notices_list);
            // The notices are loaded asynchronously, so the item count is polled until both have
            // arrived.
            app.waitFor(() -> list.getAdapter().getItemCount() == 2);
            // A RecyclerView binds no rows until it is laid out; an exact 480 by 800 measure and
            // layout gives the first row room, so findViewHolderForAdapterPosition(0) is not null.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            View first = list.findViewHolderForAdapterPosition(0).itemView;
            String title = ((TextView) first.findViewById(R.id.tv_title)).getText().toString();
            // The click goes to the row's inner layout, where the tap that opens the detail is
            // handled.
            first.findViewById(R.id.rl_notice).performClick();
            SystemNoticeActivity detail = app.next(notices, SystemNoticeActivity.class);
            assertEquals(title, ((TextView) detail.findViewById(R.id.tv_title_)).getText().toString());

            // page is still the user centre inside main, so the About screen is started from main,
            // not from the notice screens.
            page.findViewById(R.id.aboutUs).performClick();
            AboutActivity about = app.next(main, AboutActivity.class);
            // The version text is compared as a literal string.
            assertEquals("云智驾v2.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        }
    }
}
