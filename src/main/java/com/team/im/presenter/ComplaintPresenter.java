package com.team.im.presenter;

import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.reflect.TypeToken;
import com.team.im.contract.ComplaintView;
import com.team.im.entity.ComplaintResonEntity;
import com.team.im.entity.UploadImageEntity;
import com.team.im.presenter.base.BasePresenter;

import java.io.File;
import java.util.Base64;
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
        String data = Base64.getEncoder().encodeToString(FileIOUtils.readFile2BytesByStream(localPath));
        post("/file/upload", Map.of("name", new File(localPath).getName(), "data", data), UploadImageEntity.class,
                view::onImageUploaded);
    }

    /** type "group" or "personal"; images: comma-separated uploaded paths. */
    public void submitComplaint(String reasonKey, String type, String targetId, String content, String phone, String images) {
        post("/complaint/submit", Map.of("reasonKey", reasonKey, "type", type, "targetId", targetId, "content", content,
                "phone", phone, "images", images), null, data -> view.showSuccessDialog());
    }
}
