/*
 * Loads the public AI image list and keeps every loaded item in one list, which the view reads by
 * position. The view is told only whether that list is empty. A failure shows the server reason.
 */
package app.presenter;

import com.app.module.protocol.AiImageListP;
import com.app.module.protocol.bean.AiImage;

import java.util.ArrayList;
import java.util.List;

import app.callback.EnabledListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;
import app.service.AiImageApi;
import app.api.AppStore;

public class AiImagePresenter extends BaseController {

    private AiImageApi imageRepo;
    private List<AiImage> images;

    private EnabledListener view;

    public AiImagePresenter(EnabledListener view) {
        this.view = view;
        images = new ArrayList<>();
        imageRepo = AppStore.getAiImageApi();
    }

    /**
     * Each successful response is appended to the existing list, which nothing here clears, so the
     * empty flag covers everything loaded so far. A null page list adds nothing.
     */
    public void loadImages() {
        imageRepo.getPublicList(new ResponseCallback<AiImageListP>() {
            @Override
            public void onResponse(AiImageListP pageP) {
                if (handleProtocol(pageP)) {
                    if (pageP.isSuccess()) {
                        if (pageP.getList() != null) {
                            images.addAll(pageP.getList());
                        }
                        view.onImagesLoaded(images.isEmpty());
                    } else {
                        view.showToast(pageP.getErrorReason());
                    }
                }
            }
        });
    }

    public AiImage getImage(int position) {
        return images.get(position);
    }

    public List<AiImage> getImageList() {
        return images;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
