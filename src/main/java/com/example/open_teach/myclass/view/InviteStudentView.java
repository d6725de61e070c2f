/*
 * Has one callback, which receives the Data part of InviteQrCodeBean rather than the whole answer.
 */
package com.example.open_teach.myclass.view;

import com.example.common.core.BaseMvpView;
import com.example.open_teach.myclass.bean.InviteQrCodeBean;

/**
 * A page that shows an invitation QR code.
 */
public interface InviteStudentView extends BaseMvpView {
    void showQrcode(InviteQrCodeBean.Data data);
}
