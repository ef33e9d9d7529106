/*
 * Plays a video under the title 视频播放: the VideoView gets the path from the "videoPath" extra and
 * is started at once; back finishes the screen.
 */
package com.team.im.ui.activity.center;

import android.widget.TextView;
import android.widget.VideoView;

import com.team.im.R;
import com.team.im.base.BaseActivity;

/** Plays the chat video at "videoPath". */
public class VideoPlayActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("视频播放");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        VideoView video = findViewById(R.id.video_view);
        video.setVideoPath(getIntent().getStringExtra("videoPath"));
        // start may be called before the source is prepared; VideoView begins playing as soon as
        // preparation completes.
        video.start();
    }
}
