/*
 * Asks the image service to generate images for an AiImage's prompt and size, and collects the
 * returned image URLs in one list. After a successful reply the presenter sets the server's id on
 * the request, appends the URLs and calls onComplete on the view. getImageUrl and getImageUrlList
 * read that same list.
 */
package app.presenter;

import com.app.module.protocol.ImageUrlListP;
import com.app.module.protocol.bean.AiImage;
import com.app.module.protocol.bean.ImageUrl;

import java.util.ArrayList;
import java.util.List;

import app.service.AiImageApi;
import app.api.AppStore;
import app.callback.CompleteListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;

public class ImageResultPresenter extends BaseController {

    private CompleteListener view;

    private AiImageApi imageApi;

    private AiImage aiImage;

    /**
     * The list is created empty in the constructor and only added to, so earlier positions stay
     * valid across later generations.
     */
    private List<ImageUrl> imageUrls;

    public ImageResultPresenter(CompleteListener view) {
        this.view = view;
        imageApi = AppStore.getAiImageApi();
        imageUrls = new ArrayList<>();
    }

    /**
     * Keeps the request in aiImage. On success the returned id is written onto the passed object.
     */
    public void generateImage(AiImage image) {
        aiImage = image;
        // The prompt and size come from the passed image; handleProtocol decides whether the
        // response is acted on at all.
        imageApi.createImage(image.getPrompt(),4, image.getSize(), new ResponseCallback<ImageUrlListP>() {
            @Override
            public void onResponse(ImageUrlListP imageUrlListP) {
                if (handleProtocol(imageUrlListP)) {
                    if (imageUrlListP.isSuccess()) {
                        // image is the method argument captured by the callback, so this is the
                        // object the caller passed in.
                        image.setId(imageUrlListP.getId());
                        if (imageUrlListP.getList()!=null){
                            // URLs are appended to earlier results, never replaced.
                            imageUrls.addAll(imageUrlListP.getList());
                        }
                        // Signalled on every success, also when the response list is null and
                        // nothing was added.
                        view.onComplete();
                    } else {
                        view.showToast(imageUrlListP.getErrorReason());
                    }
                }
            }
        });
    }

    public ImageUrl getImageUrl(int position){
        // List.get throws IndexOutOfBoundsException for a position outside the collected URLs.
        return imageUrls.get(position);
    }

    public List<ImageUrl> getImageUrlList() {
        // Returns the live list and not a copy, so the caller sees later additions.
        return imageUrls;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
