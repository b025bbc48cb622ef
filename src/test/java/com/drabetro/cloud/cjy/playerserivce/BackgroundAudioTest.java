package com.drabetro.cloud.cjy.playerserivce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.ArticlePageTest;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.LiveStudioTest;
import com.drabetro.cloud.cjy.live.view.LiveRoomAudioView;
import com.drabetro.cloud.entities.EBAudioUIEntity;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.webview.CmsWebView;

import cms.CmsServer;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/** Audio plays in the background player (MediaPlayerService): a live studio's audio entry, with its bar; a web page's audio. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BackgroundAudioTest {

    /** The player the screen started, with an audio of 95 seconds at url. */
    private static MediaPlayerService startPlayer(Activity screen, String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(95_000, 0));
        return Robolectric.buildService(MediaPlayerService.class, shadowOf(screen).getNextStartedService()).create().startCommand(0, 1).get();
    }

    @Test
    public void aStudiosAudioEntryPlaysAndItsBarShowsAndSeeksIt() throws IOException {
        CmsServer.start();
        DetailLiveActivity studio = LiveStudioTest.openStudio();
        startPlayer(studio, "http://127.0.0.1/live/1101/report.mp3");

        LiveStudioTest.entry(studio, "县长作政府工作报告（录音）。").findViewById(R.id.live_item_audio_layout).performClick();
        LiveRoomAudioView bar = studio.findViewById(R.id.live_audio_view);
        SeekBar seekBar = bar.findViewById(R.id.seekBar);
        TextView time = bar.findViewById(R.id.audioTimeView);
        Screens.until("the audio playing", () -> seekBar.getMax() == 95 && seekBar.getProgress() >= 1);
        assertEquals(android.view.View.VISIBLE, bar.getVisibility());

        bar.onProgressChanged(seekBar, 60, true);
        Screens.until("the audio at a minute", () -> time.getText().toString().startsWith("01″"));
    }

    /** What the player tells the views. */
    public static class Listener {
        volatile EBAudioUIEntity last;

        public void onEvent(EBAudioUIEntity state) {
            if (state.cmdType == AudioPlayerType.SERVICE_UPDATE_NAME) {
                last = state;
            }
        }
    }

    @Test
    public void aWebPagesAudioPlaysInThePlayer() {
        LinkActivity page = Robolectric.buildActivity(LinkActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        startPlayer(page, "http://127.0.0.1/audio/weather.mp3");
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);

        WebView web = (WebView) ((CmsWebView) page.findViewById(R.id.webView)).getWebView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cloudjs://postAudioUrl?params={\"url\":\"http://127.0.0.1/audio/weather.mp3\"}");
        Screens.until("the page's audio playing", () -> listener.last != null && listener.last.seekToPosition >= 1);
        assertEquals("http://127.0.0.1/audio/weather.mp3", listener.last.audioPath);
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void anArticlesVideoTakesItsAudioOutOfTheForeground() throws IOException {
        CmsServer.start();
        LinkActivity page = ArticlePageTest.openArticle("长江云阳段冬季禁渔巡查全面展开");
        MediaPlayerService player = startPlayer(page, "http://127.0.0.1/audio/weather.mp3");
        WebView web = (WebView) ((CmsWebView) page.findViewById(R.id.webView)).getWebView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cloudjs://postAudioUrl?params={\"url\":\"http://127.0.0.1/audio/weather.mp3\"}");
        Screens.until("the page's audio in the foreground", () -> shadowOf(player).getLastForegroundNotification() != null);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cmscloudvideo://127.0.0.1/video/fishing.mp4");
        assertTrue(shadowOf(player).isForegroundStopped());
    }
}
