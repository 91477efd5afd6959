/*
 * Loads one video's detail by id and pushes either a preview or an error message to the attached
 * view. loadVideo XORs the incoming id with a fixed mask, requests the detail on IO and delivers
 * the result on the main thread. Both handlers check that a view is still attached before
 * reporting. clearView disposes all pending requests.
 */
package app.video.singlepreview;

import android.util.Log;

import com.talvenor.callshow.api.ApiHelper;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.data.VideoListInfo;
import com.talvenor.callshow.parsesvr.bean.VideoShow;
import com.litre.baselib.bean.BaseResponse;

import app.base.ViewHolder;
import app.util.SchedulerUtils;
import lib.util.Logger;

import java.util.List;
import io.reactivex.disposables.CompositeDisposable;

public class SinglePreviewPresenter extends ViewHolder<SinglePreviewView> {

    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void clearView() {
        super.clearView();
        // dispose is permanent: a disposed CompositeDisposable immediately disposes anything added
        // later, so a loadVideo call after clearView delivers no result.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void loadVideo(int videoId) {
        // XOR with the same mask is its own inverse, so applying it again to realVideoId gives
        // back videoId.
        int realVideoId = videoId ^ 0x455;
        Log.d("SinglePreviewPresenter", "loadData: videoId = " + videoId + ", realVideoId = " + realVideoId);
        // 拉取视屏数据
        disposables.add(ApiHelper.getInstance().getVideoDetail(realVideoId)
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(this::handleLoadResponse, this::handleLoadError));
    }

    private void handleLoadResponse(BaseResponse response) throws Exception {
        Logger.log("SinglePreviewPresenter", "loadData: " + response);
        // 判空
        if (!hasView()) {
            return;
        }
        // 判断数据加载是否成功
        if (!response.isSuccess()) {
            getView().showError("fail：code = " + response.getCode());
            return;
        }

        // 判断数据是是否为空
        VideoListInfo data = (VideoListInfo) response.getData();
        if (data == null) {
            getView().showError("fail: data = null");
            return;
        }

        // 判断数据是是否为空
        List<VideoShow> list = data.getList();
        if (list == null || list.isEmpty()) {
            getView().showError("fail: list = null");
            return;
        }
        // Only the first entry of the list is previewed; any further entries are ignored.
        PreviewVideoData previewVideoData = PreviewVideoData.convertFrom(list.get(0));
        getView().showPreviewVideo(previewVideoData);
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        Logger.log("SinglePreviewPresenter", "loadData: fail");
        if (hasView()) {
            getView().showError("fail: " + throwable);
        }
    }
}
