/*
 * Fetches the complaint reasons, uploads each screenshot separately, then submits the complaint
 * with the uploaded paths joined into one string. Uploads bypass post and go through the
 * UploadManager singleton, so their failures are fed into the presenter's own onFailure by hand.
 */
package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.ComplaintView;
import com.team.im.entity.ComplaintResonEntity;
import com.team.im.entity.UploadImageEntity;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.CommonUtils;
import com.team.im.util.UploadUtils;

import java.util.List;
import java.util.Map;

/** Complaints about a group or a user, with reasons and uploaded screenshots. */
public class ComplaintPresenter extends BasePresenter<ComplaintView> {

    public ComplaintPresenter(ComplaintView view) {
        super(view);
    }

    public void getComplaintReasons() {
        post("/complaint/reasons", null, new TypeToken<List<ComplaintResonEntity>>() {}.getType(), view::showComplaintReasons);
    }

    public void uploadImage(String localPath) {
        UploadUtils.UploadManager.getInstance().upload(CommonUtils.uploadKey(1, localPath), localPath, new UploadUtils.UploadManager.UploadCallback() {
            @Override
            public void onSuccess(String netAddress, String fileName) {
                // Only the network address is kept; the returned file name is dropped.
                UploadImageEntity entity = new UploadImageEntity();
                entity.path = netAddress;
                view.onImageUploaded(entity);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure(String error) {
                // The qualifier is required: inside the anonymous callback an unqualified
                // onFailure resolves to the callback's one-argument method and would not compile.
                // -1 is the code given to the shared handler for upload errors.
                ComplaintPresenter.this.onFailure(error, -1);
            }
        });
    }

    /** type "group" or "personal"; images: comma-separated uploaded paths. */
    public void submitComplaint(String reasonKey, String type, String targetId, String content, String phone, String images) {
        post("/complaint/submit", Map.of("reasonKey", reasonKey, "type", type, "targetId", targetId, "content", content,
                "phone", phone, "images", images), null, data -> view.showSuccessDialog());
    }
}
