package com.drabetro.cloud.interact;

import com.drabetro.cloud.activities.PicPreviewActivity;

/** A detail's or a post's pictures full screen from "photoList" at "index": the app's picture preview. */
public class DetailPicPreviewActivity extends PicPreviewActivity {
}
