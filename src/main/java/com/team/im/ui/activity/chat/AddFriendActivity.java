/*
 * Runs the add-friend screen, which has a search box, a camera button and a share-to-WeChat
 * button. Typing a query is handed to a SearchEditorListener built with this activity. The
 * presenter reports back through showSearchResult, which shows a toast or opens one of two detail
 * pages. The camera button goes through PermissionHelper first. The share button sends the app's
 * download page to a WeChat chat as a web-page card.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.base.MApplication;
import com.team.im.contract.AddFriendView;
import com.team.im.entity.AddFriendEntity;
import com.team.im.presenter.AddFriendPresenter;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.AppDataHolder;
import com.team.im.util.BitmapUtils;
import com.team.im.util.PermissionHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The layout comes from getResId, and the presenter is created in initPresenter with this activity
 * as its view.
 */
public class AddFriendActivity extends BaseActivity<AddFriendPresenter> implements AddFriendView {


    @BindView(R.id.search)
    EditText search;

    @Override
    public int getResId() {
        return R.layout.activity_add_friend;
    }

    @Override
    public BasePresenter initPresenter() {
        return new AddFriendPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The listener gets the activity itself, so an editor action can reach its presenter and
        // UI.
        search.setOnEditorActionListener(new SearchEditorListener(this));

    }

    @Override
    public void showSearchResult(AddFriendEntity result) {
        // A null result is how the presenter reports that the search found nothing.
        if (result == null) {
            toast("没有找到相关结果");

        } else {
            // The friendId field picks the target page: a non-empty value opens
            // DetailedInfoActivity, and an empty one opens SearchDetailsActivity.
            if(!TextUtils.isEmpty(result.friendId)){
                Intent intent = new Intent(this,DetailedInfoActivity.class);
                // The key "firendId" must match the receiving page exactly as spelled.
                // Long.parseLong throws NumberFormatException if result.id is null or not numeric.
                intent.putExtra("firendId", Long.parseLong(result.id));
                startActivity(intent);
            }else {
                Intent intent = new Intent(this,SearchDetailsActivity.class);
                intent.putExtra("addType", result.friendAddType);
                // The whole entity goes in the intent, so AddFriendEntity has to be Serializable
                // or Parcelable for this putExtra to compile.
                intent.putExtra("userInfo", result);
                startActivity(intent);

            }

        }
    }

    @OnClick({R.id.iv_camera,R.id.share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                // PermissionCallback receives the grant or denial of the camera permission
                // requested here.
                PermissionHelper.getInstance().requestPermission("CAMERA", null,"相机", new PermissionCallback(this));
                break;
            case R.id.share_btn:
                // The link is the configured h5Domain with the fixed "/#/app/download" path
                // appended. It is read fresh on every click, so config changes apply right away.
                String share = AppDataHolder.UserSession.getInstance().getConfig().h5Domain+"/#/app/download";
                IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                // This check runs before any message is built, so nothing is prepared when WeChat
                // is missing.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(MApplication.appContext, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = share;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "示例商城-闲置物品交易平台";
                msg.description = "示例商城业务主要覆盖二手商品销售，二手商品回收及个人限制交易业务";
                Bitmap thumb;
                // The app's launcher icon serves as the share thumbnail
                synchronized (BitmapUtils.class) {
                    PackageManager packageManager = null;
                    ApplicationInfo applicationInfo = null;
                    try {
                        packageManager = getApplicationContext().getPackageManager();
                        applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    // BitmapUtils.toThumbnail shrinks the icon's bitmap into the image set as the
                    // card thumbnail.
                    thumb = BitmapUtils.toThumbnail(((BitmapDrawable) packageManager.getApplicationIcon(applicationInfo)).getBitmap());
                }
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction tag is echoed back in WeChat's response, where it can be used to
                // match this request.
                req.transaction = "webpage";
                req.message = msg;
                // WXSceneSession sends to a chat rather than to moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                // The request is handed to WeChat, and its boolean result is not checked here.
                wxApi.sendReq(req);
                break;
            default:
        }
    }
}
