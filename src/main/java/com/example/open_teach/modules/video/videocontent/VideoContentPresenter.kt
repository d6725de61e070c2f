package com.example.open_teach.modules.video.videocontent

import com.example.common.core.presenter.BaseMvpPresenter

/**
 * Presenter for the video content view; it adds nothing to the base presenter.
 */
class VideoContentPresenter : BaseMvpPresenter<IVideoContentView>() {
}
