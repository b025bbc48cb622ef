package com.drabetro.cloud.cjy.live.entity

/**
 * Posted on EventBus after a live comment is sent (state = it went through).
 */
class EBLiveCommentEntity(val state: Boolean)
