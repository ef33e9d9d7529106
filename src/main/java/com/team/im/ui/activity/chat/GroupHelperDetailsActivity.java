/*
 * Shows one helper's details for one group and lets the user add it, remove it, rename it, copy or
 * reset its token, and open its API page. initWidget reads the group and helper ids and asks the
 * presenter for details. showDetails stores the entity and switches the screen between its "not
 * added" and "added" states by whether the entity's id is empty. Clicks act on the stored entity.
 * The presenter answers through the callbacks at the end, which reload the details, close the
 * screen after a removal, or only show a toast after a rename.
 */
package com.team.im.ui.activity.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.GroupHelperDetailsView;
import com.team.im.entity.GroupHelperDetailsEntity;
import com.team.im.presenter.GroupHelperDetailsPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.ImageLoader;
import com.team.im.ui.activity.WebViewActivity;
import com.team.im.ui.widget.TipDialog;
import com.team.im.util.TextHelper;

public class GroupHelperDetailsActivity extends BaseActivity<GroupHelperDetailsPresenter> implements GroupHelperDetailsView {

    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.lay_info)
    LinearLayout layInfo;
    @BindView(R.id.group_num)
    TextView groupNum;
    @BindView(R.id.group_name)
    EditText groupName;
    @BindView(R.id.key)
    TextView key;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.introduce)
    TextView introduce;
    @BindView(R.id.look_api)
    TextView lookApi;
    private long groupId;
    /**
     * Helper id from the "aideId" extra, 0 if absent; kept so that every reload asks for the same
     * helper.
     */
    private int aideId;
    /**
     * Null until the first showDetails call, then replaced on each reload.
     */
    private GroupHelperDetailsEntity helperDetails;

    @Override
    public int getResId() {
        return R.layout.activity_group_helper_details;
    }

    @Override
    public BasePresenter initPresenter() {
        return new GroupHelperDetailsPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        aideId = getIntent().getIntExtra("aideId", 0);
        getPresenter().loadDetails(groupId, aideId);
    }

    @Override
    public void showDetails(GroupHelperDetailsEntity helperDetails) {
        groupName.clearFocus();
        this.helperDetails = helperDetails;
        layInfo.setVisibility(TextUtils.isEmpty(helperDetails.id) ? View.GONE : View.VISIBLE);
        ImageLoader.loadImage(this, helperDetails.img, logo);
        name.setText(helperDetails.aideName);
        content.setText(helperDetails.des);
        groupNum.setText(helperDetails.groupNum);
        groupName.setText(helperDetails.name);
        key.setText(helperDetails.token);
        introduce.setText(helperDetails.introduction);
        lookApi.setVisibility(TextUtils.isEmpty(helperDetails.url) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(helperDetails.id)) {
            add.setText("添加到本群");
            add.setTextColor(getResources().getColor(R.color.text_white));
            add.setBackgroundResource(R.drawable.bg_btn_add);
        } else {
            add.setText("从本群移出");
            add.setTextColor(getResources().getColor(R.color.text_gray));
            add.setBackgroundResource(R.drawable.bg_btn_remove);
        }
    }

    @OnClick({R.id.add, R.id.copy, R.id.look_api, R.id.save, R.id.reset_token})
    public void onViewClicked(View view) {
        // Every branch reads helperDetails, which only showDetails sets: before the details have
        // loaded, a tap does nothing.
        if (helperDetails == null) return;
        switch (view.getId()) {
            case R.id.add:
                // Adding sends the helper's aideId, while removing, renaming and resetting send
                // the entity's id, which is empty until the helper is in the group.
                if (TextUtils.isEmpty(helperDetails.id)) {
                    TipDialog dialog = new TipDialog(this);
                    dialog.setOnDialogClickListener(() -> {
                        getPresenter().addHelper(groupId, helperDetails.aideId);
                    });
                    dialog.show("免责声明",
                            "通过群助手发出的消息均视为群主发出，请在使用中遵守《用户服务协议》并妥善保管群助手令牌Token，如违规使用平台有权关闭群助手功能。",
                            "取消", "同意并继续");
                } else {
                    TipDialog dialog = new TipDialog(this);
                    dialog.setOnDialogClickListener(() -> {
                        getPresenter().removeHelper(groupId, helperDetails.id);
                    });
                    dialog.show("提示",
                            "确定要从群中移出\"" + helperDetails.aideName + "\"吗？",
                            "取消", "确定");
                }
                break;
            case R.id.copy:
                // Builds the two-line text "群号：" plus groupNum, then "令牌：" plus token, and puts it
                // on the clipboard as plain text.
                String key = TextHelper.newBuilder("群号：").append(helperDetails.groupNum).append("\n令牌：").append(helperDetails.token).toString();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("chat", key);
                cm.setPrimaryClip(clipData);
                ToastUtils.showShort("复制成功");
                break;
            case R.id.look_api:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.H5URL, helperDetails.url);
                intent.putExtra(WebViewActivity.TITLE, "API文档");
                startActivity(intent);
                break;
            case R.id.save:
                // The nickname must be non-empty and at most 15 characters as counted by
                // String.length. A 16-character name is rejected with a toast and nothing is sent.
                if (TextHelper.isEmpty(groupName)) {
                    toast("请输入昵称");
                    return;
                }
                if (groupName.getText().toString().length() > 15) {
                    toast("昵称长度限15字符以内");
                    return;
                }
                getPresenter().updateNickname(groupId, groupName.getText().toString(), helperDetails.id);
                break;
            case R.id.reset_token:
                TipDialog dialog = new TipDialog(this);
                dialog.setOnDialogClickListener(() -> {
                    getPresenter().resetToken(groupId, helperDetails.id);
                });
                dialog.show("提示",
                        "确定要重置令牌吗？",
                        "取消", "确定");
                break;
        }
    }

    @Override
    public void onTokenReset() {
        toast("令牌重置成功");
        // Reloads so the new token replaces the old one in the key field.
        getPresenter().loadDetails(groupId, aideId);
    }

    @Override
    public void onRemoveSuccess() {
        toast("移除成功");
        // Closes the screen after removal; GroupHelperActivity reloads its lists in its onResume.
        finish();
    }

    @Override
    public void onAddSuccess() {
        toast("添加成功");
        // Reloads so the entity gains its id and showDetails flips the button to the remove state.
        getPresenter().loadDetails(groupId, aideId);
    }

    @Override
    public void onNickNameUpdated() {
        // Unlike the other callbacks it does not reload, so the field keeps the text as typed.
        toast("昵称修改成功");
    }
}
