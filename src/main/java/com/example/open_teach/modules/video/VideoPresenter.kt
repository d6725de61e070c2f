/*
 * Presenter for IVideoView that adds no behaviour beyond BaseMvpPresenter.
 */
package com.example.open_teach.modules.video

import com.example.common.core.presenter.BaseMvpPresenter

class VideoPresenter : BaseMvpPresenter<IVideoView>()
