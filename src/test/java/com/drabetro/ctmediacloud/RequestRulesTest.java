package com.drabetro.ctmediacloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.cjy.task.entity.TaskListEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request layer's rules: what a subscriber gets for a refusal and after a cancel. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    /** Records what a request delivers. */
    private static class Reply extends CmsSubscriber<TaskListEntity> {
        TaskListEntity entity;
        String error;

        Reply() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onSuccess(TaskListEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onFailure(String message) {
            error = message;
        }

        /**
         * True once onSuccess gave a non-null entity or onFailure a non-null message.
         */
        boolean delivered() {
            return entity != null || error != null;
        }
    }

    @Test
    public void refusalReachesOnFailureWithTheServersError() {
        Reply reply = new Reply();
        // An empty member id is refused by the server; the refusal comes through onFailure, and
        // onSuccess is not called.
        CTMediaCloudRequest.getInstance().requestTask("", 1, TaskListEntity.class, reply);
        Screens.until("the refusal", reply::delivered);
        assertNull(reply.entity);
        assertEquals("请先登录", reply.error);
    }

    @Test
    public void cancelledRequestDeliversNothing() {
        Reply cancelled = new Reply();
        // Cancelled on the returned handle right after starting.
        CTMediaCloudRequest.getInstance().requestTask(Screens.MEMBER_ID, 1, TaskListEntity.class, cancelled).cancelRequest();
        Reply later = new Reply();
        CTMediaCloudRequest.getInstance().requestTask(Screens.MEMBER_ID, 1, TaskListEntity.class, later);
        // The same request issued later is awaited, giving the cancelled one as long to answer
        // before it is checked for silence.
        Screens.until("the later request", later::delivered);
        assertEquals(2, later.entity.getList().size());
        assertNull(cancelled.entity);
        assertNull(cancelled.error);
    }
}
