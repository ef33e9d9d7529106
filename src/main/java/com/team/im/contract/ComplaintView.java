/*
 * Callbacks for filing a complaint: the reasons to choose from, an uploaded image, and a success
 * dialog.
 */
package com.team.im.contract;

import com.team.im.entity.ComplaintResonEntity;
import com.team.im.entity.UploadImageEntity;

import java.util.List;

public interface ComplaintView {
    void showComplaintReasons(List<ComplaintResonEntity> list);
    void showSuccessDialog();
    void onImageUploaded(UploadImageEntity entity);
}
