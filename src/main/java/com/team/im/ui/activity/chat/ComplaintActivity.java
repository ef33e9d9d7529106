/*
 * Runs a complaint form for a chat session. The session is read from the intent, and the presenter
 * is asked for the complaint reasons. Picking a reason hides the reason list, shows the form, and
 * stores the reason key. On submit, any picked images are uploaded one at a time: each
 * onImageUploaded call either starts the next upload or, after the last one, submits the complaint
 * with the uploaded paths joined by commas. A successful submit shows a dialog whose button closes
 * the screen.
 */
package com.team.im.ui.activity.chat;


import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.team.im.R;
import com.team.im.contract.ComplaintView;
import com.team.im.base.BaseActivity;
import com.team.im.entity.ComplaintResonEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.entity.UploadImageEntity;
import com.team.im.presenter.ComplaintPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.GlideEngine;
import com.team.im.util.BitmapUtils;
import com.team.im.ui.adapter.ComplaintAdapter;
import com.team.im.ui.adapter.ImageAdapter;
import com.team.im.ui.widget.TipDialog;
import com.team.im.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class ComplaintActivity extends BaseActivity<ComplaintPresenter> implements ComplaintView {

    @BindView(R.id.layReason)
    LinearLayout layReason;
    @BindView(R.id.imageList)
    RecyclerView imageList;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.layContent)
    LinearLayout layContent;
    @BindView(R.id.reasonList)
    RecyclerView reasonList;

    private ImageAdapter imageAdapter;
    /**
     * Filled from the adapter's data at submit time, so it includes the trailing "add" entry while
     * it is still in the grid.
     */
    private List<String> selectedImages =new ArrayList<>();
    /**
     * Server paths returned by each upload; its size is also the index of the next image to
     * upload.
     */
    private List<String> uploadedPaths =new ArrayList<>();

    private ComplaintAdapter complaintAdapter;
    private SessionInfo sessionInfo;
    /**
     * Stays null until a reason row is clicked, and is passed as-is to submitComplaint.
     */
    private String reasonKey;

    @Override
    public int getResId() {
        return R.layout.activity_complaint;
    }

    @Override
    public BasePresenter initPresenter() {
        return new ComplaintPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        sessionInfo= (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        // With no session the method returns before any adapter or listener is set up and before
        // reasons are requested.
        if (sessionInfo==null){
            toast("数据异常");
            return;
        }

        editContent.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            private final int charMaxNum = 200;         //最多可输入的数量

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text object so afterTextChanged can check its length.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                editStart = editContent.getSelectionStart();
                editEnd = editContent.getSelectionEnd();

                // When the text goes over 200 characters, the character just before the cursor is
                // deleted and the cursor is put back. For example, typing a 201st character at the
                // end removes the range 200..201.
                if (temp.length() > charMaxNum) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    editContent.setText(s);
                    editContent.setSelection(tempSelection);
                }

                // Shows the current length against the 200 limit, for example "57/200".
                num.setText(s.length() + "/200");
            }
        });


        imageList.setLayoutManager(new GridLayoutManager(this, 5));
        imageAdapter = new ImageAdapter();
        imageList.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The grid keeps the "add" entry as its last item, so only a click on that last "add"
            // cell opens the picker.
            if (position == imageAdapter.getItemCount() - 1 && TextUtils.equals(imageAdapter.getData().get(position), "add")) {
                //图片选择
                PictureSelector selector = PictureSelector.create(ComplaintActivity.this);
                PictureSelectionModel model = new PictureSelectionModel(selector, 1);
                model.loadImageEngine(GlideEngine.getInstance());
                // With only "add" in the grid, getItemCount() is 1, so up to 5 images can be
                // picked; with 3 images plus "add" the limit is 2.
                model.maxSelectNum(6 - imageAdapter.getItemCount());
                model.minSelectNum(1);
                model.imageSpanCount(4);
                model.selectionMode(2);
                model.previewImage(true);
                model.isCamera(true);
                model.isZoomAnim(true);
                model.enableCrop(false);
                model.compress(true);
                model.glideOverride(160, 160);
                model.withAspectRatio(1, 1);
                model.rotateEnabled(false);
                // Request code 188 must match the check in onActivityResult.
                model.forResult(188);
            }
        });


        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // When the last entry is not "add", an "add" entry is put back before remove(position)
            // runs, so the grid keeps its picker entry.
            if (!imageAdapter.getData().get(imageAdapter.getItemCount() - 1).equals("add")) {
                imageAdapter.addData("add");
            }
            imageAdapter.remove(position);
        });
        // Starts the grid with only the picker entry.
        imageAdapter.addData("add");


        reasonList.setLayoutManager(new LinearLayoutManager(this));
        complaintAdapter =new ComplaintAdapter();
        reasonList.setAdapter(complaintAdapter);
        complaintAdapter.setOnItemClickListener((adapter, view, position) -> {
            layContent.setVisibility(View.VISIBLE);
            layReason.setVisibility(View.GONE);
            // Stores the key of the clicked reason for both submit paths.
            reasonKey =complaintAdapter.getData().get(position).key;
        });

        getPresenter().getComplaintReasons();
    }



    @OnClick({R.id.tevSubmit})
    public void onViewClicked(View view) {

        // Ignores a submit tap that comes too soon after the last one.
        if (BitmapUtils.isFastClick()) return;

        if (TextHelper.isEmpty(editContent)){
            toast("请输入投诉内容");
            return;
        }

        if (TextHelper.isEmpty(phone)){
            toast("请输入联系电话");
            return;
        }

        selectedImages =imageAdapter.getData();
        // Size above 1 means there is at least one real image besides "add". The chain starts with
        // the first image and continues in onImageUploaded.
        if (selectedImages.size()>1){
            // Clears paths from an earlier attempt so that indexes start at 0 again.
            uploadedPaths.clear();
            getPresenter().uploadImage(selectedImages.get(0));
        }else {

            // With no images the complaint is sent at once with an empty image list. A sessionType
            // of 1 is sent as "group" and any other value as "personal".
            getPresenter().submitComplaint(reasonKey,
                    sessionInfo.sessionType==1 ? "group":"personal"
                    ,sessionInfo.toId+""
                    ,editContent.getText().toString()
                    ,phone.getText().toString(),"");
        }
    }


    @Override
    public void showComplaintReasons(List<ComplaintResonEntity> list) {
        complaintAdapter.setNewData(list);
    }

    @Override
    public void showSuccessDialog() {
        TipDialog tipDialog = new TipDialog(ComplaintActivity.this);
        // Closes the form when the dialog button is pressed.
        tipDialog.setOnDialogClickListener(() -> finish());
        tipDialog.show("提示"
                , "提交成功，请保持电话畅通。\n投诉专员将2个工作日内与你取得联系！"
                , "", "知道了");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the picker started with request code 188, and only when the user confirmed
        // a selection.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> selectList = new ArrayList<>();
            for (int i = 0; i < localMediaList.size(); i++) {
                String realPath;
                // Uses the compressed file if there is one, then the cropped file, and otherwise
                // the original path.
                if (localMediaList.get(i).isCompressed()) {
                    realPath = localMediaList.get(i).getCompressPath();
                } else if (localMediaList.get(i).isCut()) {
                    realPath = localMediaList.get(i).getCutPath();
                } else {
                    realPath = localMediaList.get(i).getPath();
                }
                selectList.add(realPath);
            }


            // New images go in at index 0, so "add" stays the last item.
            imageAdapter.addData(0, selectList);
            // Size 6 means 5 images plus "add". The last item, "add", is then removed so no more
            // images can be picked.
            if (imageAdapter.getData().size() > 5) {
                imageAdapter.remove(imageAdapter.getData().size() - 1);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the picker's cache files, including the compressed copies made with
        // compress(true).
        com.luck.picture.lib.tools.PictureFileUtils.deleteAllCacheDirFile(this);
    }

    @Override
    public void onImageUploaded(UploadImageEntity entity) {
        uploadedPaths.add(entity.path);
        // Uploads the next image unless the list has ended or the next entry is "add". For
        // example, with [a, b, add], a and b are uploaded, then index 2 is "add", so the complaint
        // is submitted.
        if (selectedImages.size()>uploadedPaths.size() && !TextUtils.equals(selectedImages.get(uploadedPaths.size()),"add")){
            getPresenter().uploadImage(selectedImages.get(uploadedPaths.size()));
        }else {
            // Joins the paths with commas and no trailing comma, for example "p1,p2".
            StringBuilder stringBuilder =new StringBuilder();
            for (int i = 0; i < uploadedPaths.size(); i++) {
                stringBuilder.append(uploadedPaths.get(i));
                if (i < uploadedPaths.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            getPresenter().submitComplaint(reasonKey,
                    sessionInfo.sessionType==1 ? "group":"personal"
                    ,sessionInfo.toId+""
                    ,editContent.getText().toString()
                    ,phone.getText().toString(),stringBuilder.toString());
        }
    }
}
