package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TvBroadcastPagerAdapter;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.receiver.TvBroadcastProgramReceiver;
import com.drabetro.cloud.views.TvPlayerView;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** A TV channel of the 直播 tab: its dates and programmes, the director's stream, a replay and back to live, reminders on two channels that each open their own, cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TvBroadcastTest {
    /**
     * The channel's live stream, which the player plays whenever no replay is chosen.
     */
    private static final String DIRECTOR = "http://127.0.0.1/tv/9001/director.m3u8";

    private static TvBroadcastActivity openChannel(int channel) {
        HomeAppFiveActivity home = Screens.openTab(0, 3);
        View tab = Screens.tabView(home, 3);
        Screens.until("the channels", () -> Screens.texts(tab).contains("云阳新闻综合频道"));
        ListView channels = tab.findViewById(R.id.stream_channels);
        // The programme airing now: hour / 6 gives 0 to 3, so 14:00 gives 2, "午间新闻".
        String now = new String[]{"午夜剧场", "早间新闻", "午间新闻", "云阳新闻联播"}[Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 6];
        assertTrue(Screens.texts(channels).contains(now));
        channels.performItemClick(channels.getChildAt(channel), channel, 0);
        // The channel page is opened from the intent the list started.
        Intent open = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(TvBroadcastActivity.class, open).setup().get();
    }

    /** The date's programme list, once it shows the programme. */
    private static View programmes(TvBroadcastActivity tv, int date, String programme) {
        ViewPager pager = tv.findViewById(R.id.tv_pager);
        // The pager's pages 5, 6 and 7 are yesterday, today and tomorrow, as the tests use them.
        pager.setCurrentItem(date);
        Fragment page = ((TvBroadcastPagerAdapter) pager.getAdapter()).getItem(date);
        // A page's view only exists once the pager has made it, so wait for the view and the
        // programme in it.
        Screens.until("the programmes", () -> page.getView() != null && Screens.texts(page.getView()).contains(programme));
        return page.getView();
    }

    /** Taps the status of a programme, found by its name. */
    private static void tapStatus(View list, String programme) {
        // The status sits in the same row as the programme's name.
        ViewGroup row = (ViewGroup) find(list, programme).getParent();
        row.findViewById(R.id.tv_program_status).performClick();
    }

    private static TextView find(View view, String text) {
        // Only visible TextViews count, so a hidden copy of a name is skipped. contentEquals
        // compares the text even when getText returns a spanned CharSequence.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth first: the first match in child order wins, and null comes back when nothing
        // matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aChannelShowsTodaysProgrammesAndPlaysTheDirectorsStream() throws IOException {
        CmsServer.start();
        TvBroadcastActivity tv = openChannel(0);
        assertTrue(Screens.texts(tv.findViewById(R.id.tv_dates)).contains("今天"));
        View today = programmes(tv, 6, "云阳新闻联播");
        assertTrue(Screens.texts(today).containsAll(Arrays.asList("午夜剧场", "午间新闻", "云阳新闻联播")));
        TvPlayerView player = tv.findViewById(R.id.tv_player);
        Screens.until("the director's stream", () -> DIRECTOR.equals(player.getVideoUrl()));
    }

    @Test
    public void aProgrammeOfYesterdayIsWatchedAgainThenTheChannelLive() throws IOException {
        CmsServer.start();
        TvBroadcastActivity tv = openChannel(0);
        TvPlayerView player = tv.findViewById(R.id.tv_player);
        Screens.until("the director's stream", () -> DIRECTOR.equals(player.getVideoUrl()));
        programmes(tv, 6, "云阳新闻联播");
        View yesterday = programmes(tv, 5, "云阳新闻联播");
        // Yesterday at 06:00 local time, when "早间新闻" starts.
        Calendar morning = Calendar.getInstance();
        morning.add(Calendar.DAY_OF_YEAR, -1);
        morning.set(Calendar.HOUR_OF_DAY, 6);
        morning.set(Calendar.MINUTE, 0);
        morning.set(Calendar.SECOND, 0);

        tapStatus(yesterday, "早间新闻");
        // The replay URL carries the programme's start in whole seconds since the epoch.
        assertEquals("http://127.0.0.1/tv/9001/replay/" + morning.getTimeInMillis() / 1000 + ".m3u8", player.getVideoUrl());
        Screens.until("watching it again", () -> Screens.texts(yesterday).contains("正在回看"));

        // A second tap on the replayed programme goes back to the live stream.
        tapStatus(yesterday, "早间新闻");
        assertEquals(DIRECTOR, player.getVideoUrl());
    }

    @Test
    public void aProgrammeOfTomorrowIsRemindedWhenItStartsTillCancelled() throws IOException {
        CmsServer.start();
        TvBroadcastActivity tv = openChannel(0);
        View tomorrow = programmes(tv, 7, "云阳新闻联播");
        tapStatus(tomorrow, "云阳新闻联播");
        Screens.until("reserved", () -> Screens.texts(tomorrow).contains("已预约"));
        // Tomorrow at 18:00, when "云阳新闻联播" starts.
        Calendar evening = Calendar.getInstance();
        evening.add(Calendar.DAY_OF_YEAR, 1);
        evening.set(Calendar.HOUR_OF_DAY, 18);
        evening.set(Calendar.MINUTE, 0);
        evening.set(Calendar.SECOND, 0);
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // Dividing by 1000 and multiplying back drops the milliseconds the Calendar keeps from
        // now, because the alarm is set in whole seconds.
        assertEquals(evening.getTimeInMillis() / 1000 * 1000, alarm.triggerAtTime);

        View farm = programmes(openChannel(1), 7, "农业天地");
        tapStatus(farm, "农业天地");
        Screens.until("reserved", () -> Screens.texts(farm).contains("已预约"));
        // The alarms are fired by hand: each one's saved intent is given to the receiver.
        for (ShadowAlarmManager.ScheduledAlarm fired : shadowOf(alarms).getScheduledAlarms()) {
            new TvBroadcastProgramReceiver().onReceive(tv, shadowOf(fired.operation).getSavedIntent());
        }
        List<Notification> reminders = shadowOf(tv.getSystemService(NotificationManager.class)).getAllNotifications();
        // One reminder for each channel that was reserved.
        assertEquals(2, reminders.size());
        for (Notification reminder : reminders) {
            Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
            assertEquals(TvBroadcastActivity.class.getName(), open.getComponent().getClassName());
            TvBroadcastActivity channel = Robolectric.buildActivity(TvBroadcastActivity.class, open).setup().get();
            // Each reminder opens the channel whose title holds the reminder's text.
            assertTrue(Screens.texts(channel.findViewById(R.id.title_view)).contains(reminder.extras.getString(Notification.EXTRA_TEXT)));
        }

        tapStatus(tomorrow, "云阳新闻联播");
        Screens.until("cancelled", () -> !Screens.texts(tomorrow).contains("已预约"));
        // Cancelling removes only this channel's alarm, so the other channel's alarm remains.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }
}
