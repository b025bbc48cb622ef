/*
 * Receives Xiaomi push callbacks and logs each one. It keeps the latest registration ID, alias,
 * account, topic and accept-time window in instance fields, filled from command results and from
 * message metadata. Each command result becomes localized success or failure text from string
 * resources. Only a clicked notification with non-empty content is forwarded to PushNotifier.
 * Permission requests go to the base receiver first and are then logged with the permission names
 * joined.
 */
package com.drabetro.cloud.push.service

import android.content.Context
import android.text.TextUtils
import app.push.PushNotifier
import app.push.provider.XiaomiPushProvider
import com.cj.yun.yunyang.R
import com.drabetro.cloud.utils.Logger2
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class XIAOMIPushMessageService : PushMessageReceiver() {
    /**
     * Set from the first argument of a successful subscribe or unsubscribe result, or from a
     * message's non-empty topic.
     */
    private var topic: String? = null

    /**
     * Set from set-alias or unset-alias results, or from a message alias when the message has no
     * topic.
     */
    private var alias: String? = null
    private var account: String? = null
    /**
     * startTime and endTime hold the accept-time window, taken from the first and second command
     * arguments.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * Written by a successful register result in both onCommandResult and onReceiveRegisterResult.
     */
    private var regId: String? = null


    /**
     * 命令结果
     */
    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        Logger2.debug(XiaomiPushProvider.getTag(),
            "onCommandResult is called. message === $message")
        val command = message.command
        val arguments = message.commandArguments
        // With arguments ["a","b"], cmdArg1 is "a". With null or empty arguments it is null.
        val cmdArg1 = arguments?.takeIf { it.isNotEmpty() }?.get(0)
        // Needs at least two arguments: ["a"] gives null here, ["a","b"] gives "b".
        val cmdArg2 = arguments?.takeIf { it.size > 1 }?.get(1)
        // Every branch below assigns log exactly once, so it is definitely set before the final
        // debug line.
        var log: String

        run {
            if ("register" == command) {
                // A result code of 0 counts as success; any other code leaves the stored field
                // unchanged and logs the failure text.
                if (message.resultCode == 0L) {
                    regId = cmdArg1
                    log = context.getString(R.string.register_success)
                } else {
                    log = context.getString(R.string.register_fail)
                }
            } else if ("set-alias" == command) {
                if (message.resultCode == 0L) {
                    alias = cmdArg1
                    log = context.getString(R.string.set_alias_success, cmdArg1)
                } else {
                    // Failure messages are formatted with message.reason rather than the command
                    // argument.
                    log = context.getString(R.string.set_alias_fail, message.reason)
                }
            } else if ("unset-alias" == command) {
                if (message.resultCode == 0L) {
                    alias = cmdArg1
                    log = context.getString(R.string.unset_alias_success, cmdArg1)
                } else {
                    log = context.getString(R.string.unset_alias_fail, message.reason)
                }
            } else if ("set-account" == command) {
                if (message.resultCode == 0L) {
                    account = cmdArg1
                    log = context.getString(R.string.set_account_success, cmdArg1)
                } else {
                    log = context.getString(R.string.set_account_fail, message.reason)
                }
            } else if ("unset-account" == command) {
                if (message.resultCode == 0L) {
                    account = cmdArg1
                    log = context.getString(R.string.unset_account_success, cmdArg1)
                } else {
                    log = context.getString(R.string.unset_account_fail, message.reason)
                }
            } else if ("subscribe-topic" == command) {
                if (message.resultCode == 0L) {
                    topic = cmdArg1
                    log = context.getString(R.string.subscribe_topic_success, cmdArg1)
                } else {
                    log = context.getString(R.string.subscribe_topic_fail, message.reason)
                }
            } else if ("unsubscibe-topic" == command) {
                if (message.resultCode == 0L) {
                    topic = cmdArg1
                    log = context.getString(R.string.unsubscribe_topic_success, cmdArg1)
                } else {
                    log = context.getString(R.string.unsubscribe_topic_fail, message.reason)
                }
            } else if ("accept-time" == command) {
                // Only this command uses two arguments: a successful result stores both ends of
                // the window.
                if (message.resultCode == 0L) {
                    startTime = cmdArg1
                    endTime = cmdArg2
                    log = context.getString(R.string.set_accept_time_success, cmdArg1, cmdArg2)
                } else {
                    log = context.getString(R.string.set_accept_time_fail, message.reason)
                }
            } else {
                // Any command not matched above falls through to here and logs the raw reason
                // string.
                log = message.reason
            }
        }
        Logger2.debug(XiaomiPushProvider.getTag(), "onCommandResult is called. log === $log")
    }

    /**
     * 接收到消息
     */
    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        Logger2.debug(XiaomiPushProvider.getTag(),
            "onNotificationMessageArrived is called. message === $message")
        // The formatted text is only logged; arrival alone does not post a notification.
        val log = context.getString(R.string.arrive_notification_message, message.content)
        // A non-empty topic takes precedence, and the alias is only recorded when the topic is
        // empty. When both are empty, neither field changes.
        if (!TextUtils.isEmpty(message.topic)) {
            topic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            alias = message.alias
        }
        Logger2.debug(XiaomiPushProvider.getTag(), "onNotificationMessageArrived is called. log === $log")
    }

    /**
     * 点击消息
     */
    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        Logger2.debug(XiaomiPushProvider.getTag(),
            "onNotificationMessageClicked is called. message ===$message")
        val log = context.getString(R.string.click_notification_message, message.content)
        if (!TextUtils.isEmpty(message.topic)) {
            topic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            alias = message.alias
        }

        // This click path is the only callback in this class that calls PushNotifier; a click with
        // empty content posts nothing.
        if (!TextUtils.isEmpty(message.content)) {
            PushNotifier.sendNotification(context, message.content)
        }
        Logger2.debug(XiaomiPushProvider.getTag(), "onNotificationMessageArrived is called. log === $log")
    }

    /**
     * 透传消息
     */
    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {
        Logger2.debug(XiaomiPushProvider.getTag(),
            "onReceivePassThroughMessage is called. message ===  $message")
        val log = context.getString(R.string.recv_passthrough_message, message.content)
        if (!TextUtils.isEmpty(message.topic)) {
            topic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            alias = message.alias
        }
        Logger2.debug(XiaomiPushProvider.getTag(), "onReceivePassThroughMessage is called. log === $log")

    }

    /**
     * 获取 regId
     */
    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {

        Logger2.debug(XiaomiPushProvider.getTag(),
            "onReceiveRegisterResult is called. message === $message")
        val command = message.command
        val arguments = message.commandArguments
        // Same first-argument rule as in onCommandResult: null or empty arguments give null.
        val cmdArg1 = if (arguments != null && arguments.isNotEmpty()) arguments[0] else null
        val log: String

        // Only a register command is handled here; any other command logs its reason.
        if ("register" == command) {
            if (message.resultCode == 0L) {
                regId = cmdArg1
                log = context.getString(R.string.register_success)
            } else {
                log = context.getString(R.string.register_fail)
            }
        } else {
            log = message.reason
        }

        Logger2.debug(XiaomiPushProvider.getTag(),
            "onReceiveRegisterResult is called. log === $log")
    }

    override fun onRequirePermissions(context: Context, permissions: Array<out String>?) {
        // The base receiver runs before logging, so the permission list is logged after the SDK
        // has handled the request.
        super.onRequirePermissions(context, permissions)
        Logger2.debug(XiaomiPushProvider.getTag(),
            "onRequirePermissions is called. need permission" + joinPermissions(permissions))
    }


    // Each permission is preceded by a space and followed by a space; empty input gives ""
    fun joinPermissions(arr: Array<out String>?): String {
        // For ["A","B"] the result is " A B ". The leading space keeps the names apart from "need
        // permission" in the log line.
        if (arr != null && arr.isNotEmpty()) {
            var result = " "
            for (item in arr) {
                result = "$result$item "
            }
            return result
        }
        return ""
    }
}
