/*
 * Calls between the profile screen and its presenter: the presenter loads styles and submits the
 * profile, the view receives the style list and the success signal.
 */
package com.renlevio.kuaishua.login.contract;

import com.renlevio.kuaishua.bean.MusicStyleBean;

public interface PerfectInfoContract {
    interface View {
        void onMusicStylesLoaded(MusicStyleBean musicStyleBean);

        void onPerfectInfoSuccess();
    }

    interface Presenter {
        void loadMusicStyles();

        void perfectUserInfo(String nickName, String birthDay, String sex, String head_pic_url, StringBuilder userStyles);
    }
}
