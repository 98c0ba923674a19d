/*
 * Runs a posting screen where the user enters a title and content, picks a topic, a location, an
 * anonymity choice, and up to nine images or one video, then publishes the post. The themeMessage
 * JSON injected by ARouter can preselect the topic, and the chosen topic's config decides whether
 * media or a location is required. mList holds the chosen media plus an add tile (localMedia) that
 * opens the picker; the tile is removed before upload and put back on some failures. Publishing
 * uploads the media through UpLoadViewModel, turns the returned URLs into a gallery JSON string in
 * SetGallery, and sends everything through TopicViewModel, whose reply closes the screen.
 */
package com.belbevik.component_others.topic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_others.R;
import com.belbevik.component_others.adapter.ExposeIWillAdapter;
import com.belbevik.component_others.bean.MyLocalMedia;
import com.belbevik.component_politics.askPolitics.view.ActionSheetDialog;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.sync.UpLoadMediaBody;
import com.belbevik.core.sync.UpLoadViewModel;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.EpProgressDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's delete callback and the location listener, so this activity is the
 * receiver passed to ExposeIWillAdapter and to LocationUtils.startLoaction.
 */
@Route(path = "/otherstopic/ExposeIWillAty")
public class ExposeIWillAty extends BaseAty implements ExposeIWillAdapter.ImageDelete, LocationUtils.LocationUtilsInterface {

    private TextView text_cancle;
    private TextView text_release;
    private TextView text_theme;
    private TextView text_location;
    private EditText text_title;
    private EditText text_content;
    private TextView text_anonymous_text;
    private TextView text_anonymous;
    private LinearLayout layout_theme;
    private LinearLayout layout_location;
    private LinearLayout layout_anonymous;
    private RecyclerView recyclerView;
    private ExposeIWillAdapter mAdapter;
    /**
     * The add tile is an item whose real path is an android.resource URI to the select-picture
     * drawable; it is compared by reference with ==, so only this one instance counts as the tile.
     */
    private MyLocalMedia localMedia;
    private List<MyLocalMedia> mList = new ArrayList<>();

    /**
     * Request codes matched in onActivityResult; the media picker uses
     * PictureConfig.CHOOSE_REQUEST instead.
     */
    private final int themeCode = 1;
    private final int locationCode = 2;
    private final int picCode = 3;
    /**
     * Index of the item that receives the description returned under picCode.
     */
    private int mPosition = 0;

    /**
     * Package-private and non-final so the ARouter injector can assign it from the "param" extra;
     * it holds TopicThemeBean as JSON.
     */
    String themeMessage = "";

    private String title = "";
    private String content = "";
    private String location_name = "";
    private String location_address = "";
    private String location_lat = "";
    private String location_lng = "";
    /**
     * Id of the chosen topic; while it is empty, publishing stops with a toast.
     */
    private String cateid = "";
    private int is_anonymous = 0;
    /**
     * 1 means the topic requires media (mustGallery) or a location (mustLocation); both are set
     * only from the topic config in themeLayoutSetting.
     */
    private int mustGallery = 0;
    private int mustLocation = 0;
    private UserEntity userEntity;
    private TopicThemeBean mThemeBean;

    /**
     * Created on the first publish and reused after that; observers dismiss it when the server
     * replies or an upload fails.
     */
    private EpProgressDialog dialog;

    private View line;
    private TopicViewModel viewModel;
    private UpLoadViewModel upLoadViewModel;
    /**
     * The video being uploaded; SetGallery reads its width, height and duration when the video
     * result arrives.
     */
    private MyLocalMedia videoMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expose_iwill_aty);
        // Injection must run before initView, which reads themeMessage to preset the topic, and
        // initView must run before themeLayoutSetting, which reads the mThemeBean that initView
        // sets.
        ARouter.getInstance().inject(this);
        initView();
        themeLayoutSetting();
        initData();
    }

    private void initView() {
        userEntity = BaseApp.getInstance().getUserEntity();
        line = findViewById(R.id.baoliao_iwill_line1);
        localMedia = new MyLocalMedia();
        // PreviewMedia skips paths containing "android.resource", so the tile never appears in the
        // gallery.
        Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.politics_select_pic);
        localMedia.setRealPath(uri + "");
        // The list starts with only the tile, so the first tap on the grid opens the picker.
        mList.add(localMedia);
        text_cancle = (TextView) findViewById(R.id.baoliao_iwill_cancle);
        text_release = (TextView) findViewById(R.id.baoliao_iwill_release);
        text_theme = (TextView) findViewById(R.id.baoliao_iwill_theme_name);
        text_location = (TextView) findViewById(R.id.baoliao_iwill_location_name);
        text_title = (EditText) findViewById(R.id.baoliao_iwill_title);
        text_content = (EditText) findViewById(R.id.baoliao_iwill_content);
        text_anonymous_text = (TextView) findViewById(R.id.baoliao_iwill_anonymous_text);
        text_anonymous = (TextView) findViewById(R.id.baoliao_iwill_anonymous_name);
        layout_theme = (LinearLayout) findViewById(R.id.baoliao_iwill_theme);
        layout_location = (LinearLayout) findViewById(R.id.baoliao_iwill_location);
        layout_anonymous = (LinearLayout) findViewById(R.id.baoliao_iwill_anonymous);
        text_title.setHint(getSpannableString("*请输入您的标题"));
        text_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters this one change inserted, so the toast appears
                // when a single edit adds more than 30 characters; the text is not trimmed.
                if (count > 30) {
                    ToastUtils.showShort("标题最多30个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        text_content.setHint(getSpannableString("*请输入您的内容"));
        text_anonymous_text.setHint(getSpannableString("*是否匿名"));
        // An empty themeMessage leaves the topic unselected; otherwise the JSON is parsed as
        // TopicThemeBean, and its id becomes cateid.
        if (!TextUtils.isEmpty(themeMessage)) {
            mThemeBean = GsonUtils.fromJson(themeMessage, TopicThemeBean.class);
            cateid = mThemeBean.getId();
            text_theme.setText(mThemeBean.getCatename());
        }
        text_cancle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        text_release.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                UploadVideoOrPics();
            }
        });
        layout_location.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // When location is not required, a tap also starts automatic locating; the picker
                // opens either way, and its result under locationCode overwrites the fields.
                if (mustLocation != 1) {
                    toLoacation();
                }
                AtyIntent.to("/otherslocation/PaikeLocationAty", ExposeIWillAty.this, locationCode);
            }
        });
        layout_theme.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the topic list, passing "IWILL"; the chosen bean comes back under
                // themeCode.
                AtyIntent.to("konck_cate_list", "IWILL",ExposeIWillAty.this, themeCode);
            }
        });
        layout_anonymous.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showIfAnonyDialog();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.baoliao_iwill_pic_recyclerview);
        //设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ExposeIWillAdapter(R.layout.expose_iwill_item, this, this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LocalMedia media = mList.get(position);
                // Identity check: only the tile opens the picker, and any picked item is previewed
                // at its position.
                if (media == localMedia) {
                    JumpToPics();
                } else {
                    PreviewMedia(position, media);
                }
            }
        });
        mAdapter.setNewInstance(mList);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends videos to the video preview by real path and images to the gallery viewer; the MIME
     * type must contain "/", or substring(0, -1) throws.
     */
    private void PreviewMedia(int position, LocalMedia media) {
        String mimeType = media.getMimeType();
        String type = mimeType.substring(0, mimeType.indexOf("/"));
        if (type.equals("video")) {
            AtyIntent.to("videopre", media.getRealPath());
        } else {
            // The gallery gets every item except the tile and opens at the tapped position; for
            // example, with three images followed by the tile, tapping index 1 opens the second
            // image.
            ArrayList<GalleryImage> list = new ArrayList<>();
            for (int x = 0; x < mList.size(); x++) {
                String apath = mList.get(x).getRealPath();
                if (!apath.contains("android.resource")) {
                    list.add(new GalleryImage(apath));
                }
            }
            AtyIntent.to(position, list);
        }
    }

    /**
     * Registers the observers once in onCreate; together they drive publishing, since upload
     * results feed UploadMessages and the server's reply ends the screen.
     */
    private void initData() {
        viewModel = getAtyScopeVM(TopicViewModel.class);
        // Fires with the server's message after uploadExposes; the screen shows the message and
        // closes without checking its content.
        viewModel.mCommentDataTheme.observe(this, message -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            Toast.makeText(ExposeIWillAty.this, message, Toast.LENGTH_SHORT).show();
            finish();
        });
        upLoadViewModel = getAtyScopeVM(UpLoadViewModel.class);
        upLoadViewModel.upLoadMediasResultLiveData.observe(this, data -> {
            // An empty or null image result closes the progress dialog, shows a message and
            // restores the add tile.
            if (data != null && data.size() > 0) {
                // The uploaded URLs are matched back to local items in SetGallery before the post
                // is sent.
                UploadMessages(SetGallery(data, null));
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The size check keeps the tile out when the list already holds nine items.
                if (!mList.contains(localMedia) && mList.size() < 9) {
                    mList.add(localMedia);
                    mAdapter.notifyDataSetChanged();
                }
                ToastUtils.showShort("上传失败，请检查网络");
            }
        });
        upLoadViewModel.upLoadVideoResultLiveData.observe(this, data -> {
            if (data != null) {
                // The video result carries its own poster URL, so SetGallery takes its video
                // branch.
                UploadMessages(SetGallery(null, data));
            } else {
                // Unlike the image failure path, this path does not restore the tile.
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showShort("上传失败，请检查网络");
            }
        });
    }

    /**
     * Builds the gallery JSON array string sent with the post. A non-empty list takes the image
     * branch: each upload result adds one object, filled from the mList item whose compress path
     * equals the result's media path, with type Photo for image MIME types and Audio otherwise.
     * Otherwise body is read as the video result, and videoMedia supplies width, height and
     * duration. Any exception stops filling, and the array built so far is returned.
     */
    private String SetGallery(ArrayList<UpLoadMediaBody> list, UpLoadMediaBody body) {
        JSONArray gallery = new JSONArray();
        try {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    JSONObject poj = new JSONObject();
                    UpLoadMediaBody bean = list.get(i);
                    String path = bean.getMediaPath();
                    for (int m = 0; m < mList.size(); m++) {
                        MyLocalMedia media = mList.get(m);
                        if (path.equals(media.getCompressPath())) {
                            poj.put("poster", bean.getMediaOnlineUrl());
                            String mimeType = media.getMimeType();
                            String type = mimeType.substring(0, mimeType.indexOf("/"));
                            if ("image".equals(type)) {
                                poj.put("type", "Photo");
                            } else {
                                poj.put("type", "Audio");
                            }
                            poj.put("url", bean.getMediaOnlineUrl());
                            poj.put("width", media.getWidth());
                            poj.put("height", media.getHeight());
                            poj.put("from", "app");
                            // Duration is sent as a string; for example, 0 becomes "0".
                            poj.put("duration", media.getDuration() + "");
                            poj.put("desc", media.getDescription());
                        }
                    }
                    // Each upload result adds one entry, whether or not an item matched.
                    gallery.put(poj);
                }
            } else {
                JSONObject poj = new JSONObject();
                poj.put("poster", body.getVideoImgPreUrl());
                poj.put("type", "Video");
                poj.put("url", body.getMediaOnlineUrl());
                poj.put("width", videoMedia.getWidth());
                poj.put("height", videoMedia.getHeight());
                poj.put("from", "app");
                poj.put("duration", videoMedia.getDuration() + "");
                gallery.put(poj);
            }
        } catch (Exception e) {
        }
        return gallery.toString();
    }

    /**
     * The size includes the tile, so more than one entry means media is already picked. The picker
     * then offers only images, up to 10 minus the size; for example, three images plus the tile
     * gives 10 - 4 = 6, for nine in total.
     */
    private void JumpToPics() {
        if (mList != null && mList.size() > 1) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.select_picture_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(10 - mList.size())
                    .isCompress(true)
                    .compressQuality(60)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            // With only the tile in the list, the user may choose up to nine images or a single
            // video of at most 300 seconds.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofAll())
                    .theme(R.style.select_picture_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(9)
                    .maxVideoSelectNum(1)
                    .videoMaxSecond(300)
                    .isCompress(true)
                    .compressQuality(60)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case themeCode:
                    if (data != null) {
                        // A newly chosen topic re-reads its config, so the media and location
                        // requirements follow the topic.
                        mThemeBean = data.getParcelableExtra("BEAN");
                        cateid = mThemeBean.getId();
                        text_theme.setText(mThemeBean.getCatename());
                        themeLayoutSetting();
                    }
                    break;
                case locationCode:
                    if (data != null) {
                        // The location picker returns its fields in a Bundle under "LOCATION";
                        // they replace any values from automatic locating.
                        Bundle bundle = data.getBundleExtra("LOCATION");
                        location_name = bundle.getString("NAME");
                        location_address = bundle.getString("ADDRESS");
                        location_lat = bundle.getString("LAT");
                        location_lng = bundle.getString("LNG");
                        text_location.setText(location_name);
                    }
                    break;
                case picCode:
                    if (data != null) {
                        String des = data.getStringExtra("DES");
                        mList.get(mPosition).setDescription(des);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    // The tile is taken out so new items are appended after the existing ones,
                    // then it is put back at the end.
                    if (mList.contains(localMedia)) {
                        mList.remove(localMedia);
                    }
                    if (medias != null && medias.size() > 0) {
                        for (int i = 0; i < medias.size(); i++) {
                            MyLocalMedia newMedia = new MyLocalMedia();
                            newMedia.SetMyLocalMedia(newMedia, medias.get(i));
                            mList.add(newMedia);
                        }
                        String type = mList.get(0).getMimeType();
                        String mediaType = type.substring(0, type.indexOf("/"));
                        // A video as the first item leaves no tile, so nothing more can be added.
                        // Images get the tile back only while the list holds fewer than nine
                        // items; for example, nine chosen images show no tile.
                        if (!"video".equals(mediaType)) {
                            if (mList.size() < 9) {
                                mList.add(localMedia);
                            }
                        }
                    } else {
                        // An empty pick restores the tile so the picker stays reachable.
                        mList.add(localMedia);
                    }
                    mAdapter.setNewInstance(mList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void showIfAnonyDialog() {
        final String[] stringItems = {getResources().getString(R.string.YES), getResources().getString(R.string.NO)};
        final ActionSheetDialog dialog = new ActionSheetDialog(ExposeIWillAty.this, stringItems, null);
        dialog.title(getResources().getString(R.string.anonymous));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            // Sheet position 0 is YES and sets is_anonymous to 1; any other position sets 0.
            text_anonymous.setText(position == 0 ? R.string.YES : R.string.NO);
            is_anonymous = position == 0 ? 1 : 0;
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Receives the position reported through ExposeIWillAdapter.ImageDelete. Position 0 empties
     * the list back to just the tile; position 8, the ninth item, brings the tile back if it is
     * absent; for other positions only setNewInstance runs.
     */
    @Override
    public void DeleteImagePosition(int position) {
        if (position == 0) {
            mList.clear();
            mList.add(localMedia);
        } else if (position == 8) {
            if (!mList.contains(localMedia)) {
                mList.add(localMedia);
            }
        }
        mAdapter.setNewInstance(mList);
    }

    /**
     * Checks title, content, topic and, when required, location in that order, stopping at the
     * first empty one with a toast; it then shows the progress dialog and starts the upload.
     */
    private void UploadVideoOrPics() {
        title = text_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(ExposeIWillAty.this, "请输入标题", Toast.LENGTH_LONG).show();
            return;
        }
        content = text_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(ExposeIWillAty.this, "请输入内容", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(cateid)) {
            Toast.makeText(ExposeIWillAty.this, "请选择相关话题!", Toast.LENGTH_LONG).show();
            return;
        }

        if (mustLocation == 1) {
            if (TextUtils.isEmpty(location_address)) {
                Toast.makeText(ExposeIWillAty.this, "请选择地点!", Toast.LENGTH_LONG).show();
                return;
            }
        }

        //显示Dialog
        if (dialog == null) {
            dialog = EpProgressDialog.newInstance(ExposeIWillAty.this);
            dialog.show();
        } else if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // The placeholder must not be uploaded. It is re-added on the media-required failure
        // path below and when the image upload fails.
        if (mList.contains(localMedia)) {
            mList.remove(localMedia);
        }
        // An empty list here means no media was picked.
        if (mList != null && mList.size() > 0) {
            //图片与视频二选一，暂不支持一次上传多个视频
            String type = mList.get(0).getMimeType();
            String mediaType = type.substring(0, type.indexOf("/"));
            // Only the first item's MIME type is checked, since the picker allows either images or
            // one video.
            if ("video".equals(mediaType)) {
                videoMedia = mList.get(0);
                String realPath;
                realPath = videoMedia.getRealPath();
                upLoadViewModel.upLoadVideo(realPath);
            } else {
                ArrayList<UpLoadMediaBody> list = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    String path;
                    // Items without a compressed file upload their real path; SetGallery later
                    // matches results by compress path.
                    if (TextUtils.isEmpty(mList.get(i).getCompressPath())) {
                        path = mList.get(i).getRealPath();
                    } else {
                        path = mList.get(i).getCompressPath();
                    }
                    UpLoadMediaBody bean = new UpLoadMediaBody(1, path);
                    list.add(bean);
                }
                upLoadViewModel.upLoadMedias(list);
            }
        } else {
            // With no media, a topic that requires media stops here; otherwise the post is sent
            // with an empty gallery string.
            if (mustGallery == 1) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!mList.contains(localMedia)) {
                    mList.add(localMedia);
                }
                Toast.makeText(ExposeIWillAty.this, "请上传图片或视频!", Toast.LENGTH_LONG).show();
            } else {
                //图片和视频非必填，直接提交
                UploadMessages("");
            }
        }

    }

    /**
     * Sends the post through TopicViewModel using the fields collected earlier, with anonymity as
     * "1" or "0"; the reply arrives on mCommentDataTheme, which initData observes.
     */
    private void UploadMessages(String gallery) {
        viewModel.uploadExposes(title
                , cateid
                , content
                , userEntity.getNickname()
                , userEntity.getPhone()
                , is_anonymous + ""
                , location_name
                , location_address
                , location_lat
                , location_lng
                ,gallery);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            // Releases the progress dialog together with the activity.
            dialog.DestoryDialog();
        }
    }

    /**
     * Colors only the first character red, which is the leading asterisk in each hint; str must be
     * non-empty for the span range 0 to 1.
     */
    private SpannableString getSpannableString(String str) {
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(com.belbevik.core.R.color.red_num));
        spannableString.setSpan(redSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 活动配置设置
     */
    private void themeLayoutSetting() {
        // Without a topic or config, the flags keep their earlier values, which start at 0.
        TopicThemeBean.ConfigBean config = mThemeBean != null ? mThemeBean.getConfig() : null;
        if(config != null){
            mustGallery = config.getRequire_gallery();
            mustLocation = config.getRequire_location();
        }
        // A required location starts automatic locating as soon as the topic is known.
        if(mustLocation == 1){
            toLoacation();
        }
    }

    /**
     * Locates only when fine location is already granted; no permission is requested here, and
     * otherwise the label text is reset.
     */
    private void toLoacation(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.startLoaction(this, this);
        } else {
            text_location.setText("选择位置");
        }
    }

    @Override
    public void locationChange(AMapLocation location) {
        if(location != null){
            // Error code 0 means a successful fix.
            if(location.getErrorCode() == 0){
                Log.e("ExposeIWillAty","城市："+location.getCity());
                String province = location.getProvince();
                String city = location.getCity();
                location_lat =  location.getLatitude()+"";
                location_lng =  location.getLongitude()+"";
                // The stored address is the city followed by the address string, the label shows
                // only the city, and location_name is left unchanged.
                location_address = city+location.getAddress();
                text_location.setText(city);
            }else{
                text_location.setText("选择位置");
                Log.e("ExposeIWillAty","定位错误:"
                        + "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }else{
            // A null location resets the label to the same text as a failed fix.
            text_location.setText("选择位置");
        }
    }
}
