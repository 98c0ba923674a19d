/*
 * Screen for composing and publishing a post with a title, body text, one or more topic ids, a
 * location and picked images or a video. mList holds the chosen media and, while more may be
 * added, the localMedia placeholder tile that opens the picker; each change to mList is followed
 * by an adapter refresh. Publishing checks the fields, drops the placeholder and hands the file
 * paths to FileBurstUtils.uploadFile. The result comes back through upLoadFileResultData, where
 * SetGallery turns it into a JSON array and UploadMessages sends it with the form fields through
 * the view model. When the view model posts a message, the screen shows it and finishes.
 */
package com.belbevik.component_others.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_others.R;
import com.belbevik.component_others.adapter.PaikeIWillAdapter;
import com.belbevik.component_others.bean.MyLocalMedia;
import com.belbevik.component_others.bean.PaikeTheme;
import com.belbevik.component_others.net.PaikeIWillViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.sync.UpLoadMediaBody;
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
 * 拍客上传页面
 */
@Route(path = "/othersiwill/PaiKeIWillAty")
public class PaiKeIWillAty extends BaseAty implements PaikeIWillAdapter.ImageDelete, LocationUtils.LocationUtilsInterface {

    private TextView text_cancle,text_release,text_theme,text_location;
    private EditText text_title,text_content;
    private LinearLayout layout_theme,layout_location;
    private EpProgressDialog dialog;
    private RecyclerView recyclerView;
    /**
     * localMedia is the add tile, and its real path is a drawable resource URI. The item click
     * handler tells it apart by identity, and PreviewMedia by the "android.resource" text in its
     * path.
     */
    private MyLocalMedia localMedia,videoMedia;
    private List<MyLocalMedia> mList= new ArrayList<>();
    private PaikeIWillAdapter mAdapter;
    /**
     * These request codes share one onActivityResult switch with PictureConfig.CHOOSE_REQUEST:
     * themeCode for the topic picker, locationCode for the location picker, picCode for the
     * description editor.
     */
    private final int themeCode = 1,locationCode = 2,picCode = 3;
    /**
     * Index of the item whose description is being edited; ImageDescription sets it and the
     * picCode result reads it.
     */
    private int mPosition = 0;
    private PaikeIWillViewModel viewModel;
    /**
     * When non-empty it must contain a comma: initView splits it at the first comma into cateid
     * and the topic name shown.
     */
    @Autowired(name = "param")
    String themeMessage = "";
    /**
     * cateid is a comma-joined list of topic ids, and publishing is refused while it is empty. The
     * location strings come from a location fix or from the location picker; location_name is set
     * only by the picker.
     */
    private String title ="",content ="",location_name="",location_address ="",location_lat = ""
            ,location_lng = "",cateid = "";
    private View line;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pai_ke_i_will_aty);
        ARouter.getInstance().inject(this);
        initView();
        // Runs after initView because it writes to text_location, which initView binds.
        toLoacation();
        initData();
    }
    private void initView(){
        // A null result means the upload failed; a non-null list carries one entry per uploaded
        // file.
        FileBurstUtils.upLoadFileResultData.observe(this, data -> {
            if (data != null) {
                UploadMessages(SetGallery(data));
            }else {
                if (dialog != null) dialog.dismiss();
                // Puts back the placeholder that UploadVideoOrPics removed, unless the first item
                // is a video or nine items are already present. For example, a failed upload of
                // three images leaves three images plus the add tile. mList is non-empty here
                // because an upload starts only when it has items.
                if (!mList.contains(localMedia) && !mList.get(0).getMimeType().startsWith("video") && mList.size()<9) {
                    mList.add(localMedia);
                    mAdapter.notifyDataSetChanged();
                }
                ToastUtils.showShort("上传失败，请检查网络");
            }

        });
        line = findViewById(R.id.paike_iwill_line1);
        localMedia = new MyLocalMedia();
        // The placeholder points at the picker icon resource; PreviewMedia's "android.resource"
        // check relies on this form.
        Uri resUri = Uri.parse("android.resource://"+ getApplicationContext().getPackageName() + "/" + R.drawable.politics_select_pic);
        localMedia.setRealPath(resUri+"");
        mList.add(localMedia);
        text_cancle = (TextView) findViewById(R.id.paike_iwill_cancle);
        text_release = (TextView) findViewById(R.id.paike_iwill_release);
        text_theme = (TextView) findViewById(R.id.paike_iwill_theme_name);
        text_location = (TextView) findViewById(R.id.paike_iwill_location_name);
        text_title = (EditText) findViewById(R.id.paike_iwill_title);
        text_content = (EditText) findViewById(R.id.paike_iwill_content);
        layout_theme = (LinearLayout) findViewById(R.id.paike_iwill_theme);
        layout_location = (LinearLayout) findViewById(R.id.paike_iwill_location);
        // For example, "12,Local news" gives cateid "12" and shows "Local news".
        if (!TextUtils.isEmpty(themeMessage)){
            cateid = themeMessage.substring(0,themeMessage.indexOf(","));
            text_theme.setText(themeMessage.substring(themeMessage.indexOf(",")+1));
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
                AtyIntent.to("/otherslocation/PaikeLocationAty",PaiKeIWillAty.this,locationCode);
            }
        });
        layout_theme.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to("PaikeThemeAty",PaiKeIWillAty.this,themeCode);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.paike_iwill_pic_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mAdapter = new PaikeIWillAdapter(R.layout.paike_iwill_item,this,this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MyLocalMedia m = mList.get(position);
                // The placeholder is matched by reference, so a picked item with the same path
                // would still preview rather than open the picker.
                if(m == localMedia) {
                    JumpToPics();
                }
                else {
                    PreviewMedia(position,m);
                }
            }
        });
        mAdapter.setNewInstance(mList);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 预览视频或图片
     */
    private void PreviewMedia(int position,LocalMedia m){
        // The MIME type must contain "/"; the part before it, e.g. "video" from "video/mp4", picks
        // the branch.
        String type = m.getMimeType();
        String types = type.substring(0,type.indexOf("/"));
        if(types.equals("video")){
            AtyIntent.to("videopre",m.getRealPath());
        }else {
            // Only real media go into the gallery list. The placeholder is always the last entry
            // of mList, so the tapped position is still the right index into mlis.
            ArrayList<GalleryImage> mlis = new ArrayList<>();
            for (int i=0;i<mList.size();i++){
                String path = mList.get(i).getRealPath();
                if(!path.contains("android.resource")) {
                    GalleryImage pic = new GalleryImage(path);
                    mlis.add(pic);
                }
            }
            AtyIntent.to(position,mlis);
        }
    }
    private void initData(){
        // Observed only once, in onCreate. Any message from the post request closes the dialog,
        // shows the text and ends the screen.
        viewModel = this.getAtyScopeVM(PaikeIWillViewModel.class);
        viewModel.mCommentDataTheme.observe(this, message -> {
            if (dialog != null) dialog.dismiss();
            Toast.makeText(PaiKeIWillAty.this,message,Toast.LENGTH_SHORT).show();
            finish();
        });
    }
    /**
     * 把上传结果与本地媒体对应，组装成媒体信息的 JSON
     */
    private String SetGallery(List<UpLoadMediaBody> data){
        // Each upload result becomes one object of the form
        // {"type","poster","url","width","height","from","duration","desc"}. Images map to
        // "Photo", videos to "Video" with the video preview image as poster, and any other type to
        // "Audio".
        JSONArray array = new JSONArray();
        if(data != null && data.size()>0){
            // An exception from the JSON calls or a missing MIME slash ends the loop, and the
            // array built so far is returned.
            try {
                for(int i = 0 ; i < data.size() ; i++){
                    UpLoadMediaBody t = data.get(i);
                    String uploadpath = t.getMediaPath();
                    JSONObject object = new JSONObject();
                    for (int p = 0 ; p < mList.size() ; p++){
                        MyLocalMedia loc = mList.get(p);
                        String path = loc.getRealPath();
                        String compress = loc.getCompressPath();
                        // The uploaded path is matched against both paths because
                        // UploadVideoOrPics sends the compressed path when there is one, and the
                        // real path otherwise.
                        if(uploadpath.equals(path) || uploadpath.equals(compress)){
                            String type = loc.getMimeType();
                            String types = type.substring(0,type.indexOf("/"));
                            if ("image".equals(types)) {
                                object.put("type", "Photo");
                                object.put("poster", t.getMediaOnlineUrl());
                            }else if("video".equals(types)) {
                                object.put("type", "Video");
                                object.put("poster",t.getVideoImgPreUrl());
                            }else {
                                object.put("type", "Audio");
                                object.put("poster", t.getMediaOnlineUrl());
                            }
                            object.put("url", t.getMediaOnlineUrl());
                            object.put("width", loc.getWidth());
                            object.put("height", loc.getHeight());
                            object.put("from", "app");
                            object.put("duration", loc.getDuration() + "");
                            object.put("desc", loc.getDescription());
                        }
                    }
                    // The object is added even when no local item matched, leaving an empty {} in
                    // that slot.
                    array.put(object);
                }
            }catch (Exception e){
            }
        }
        return array.toString();
    }

    private void JumpToPics(){
        // More than one entry means at least one real item plus the placeholder. The picker is
        // then limited to images and to 10 minus the list size: with four images and the
        // placeholder, five more are allowed, nine in all. With only the placeholder, up to nine
        // images or one video of at most 300 seconds may be picked.
        if(mList != null && mList.size()>1)
            PictureSelector.create(PaiKeIWillAty.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.select_picture_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(10-mList.size())
                    .isCompress(true)
                    .compressQuality(60)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        else
            PictureSelector.create(PaiKeIWillAty.this)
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    // The placeholder is removed first so that new items are appended after the
                    // existing ones. It is added back at the end only if the first item is not a
                    // video and fewer than nine items are present. For example, two images plus
                    // three picked gives five items and the add tile. A video list gets no add
                    // tile, so nothing more can be picked.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if(mList.contains(localMedia))
                        mList.remove(localMedia);
                    if(selectList != null && selectList.size()>0){
                        for (int p = 0 ; p < selectList.size() ; p++){
                            MyLocalMedia newLoc = new MyLocalMedia();
                            newLoc.SetMyLocalMedia(newLoc,selectList.get(p));
                            mList.add(newLoc);
                        }
                        String type = mList.get(0).getMimeType();
                        String types = type.substring(0,type.indexOf("/"));
                        if(!"video".equals(types)) {
                            if(mList.size()<9)   mList.add(localMedia);
                        }
                    }else {
                        mList.add(localMedia);
                    }
                    mAdapter.setNewInstance(mList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case themeCode:
                    // Returning here skips the rest of the switch; a null intent changes nothing.
                    if(data == null) return;
                    ArrayList<PaikeTheme> themes = data.getParcelableArrayListExtra("THEMES");
                    StringBuilder builder = new StringBuilder();
                    // When the returned list is null or empty, cateid keeps its old ids but the
                    // label is cleared to an empty string.
                    if (themes != null && themes.size()>0){
                        cateid = "";
                        for (int i=0;i<themes.size();i++){
                            // Each selected id is joined with commas, so cateid becomes "3,5" and
                            // holds only the ids of the latest pick.
                            cateid = TextUtils.isEmpty(cateid) ? themes.get(i).getId()+"" : cateid+","+themes.get(i).getId();
                        // Topic names are joined with commas in the same order as the ids.
                        if (!TextUtils.isEmpty(builder)) builder.append(",");
                            builder.append(themes.get(i).getCatename());
                        }
                    }
                    text_theme.setText(builder.toString());
                    break;
                case locationCode:
                    if(data == null) return;
                    // The result must carry a "LOCATION" bundle; it replaces all four location
                    // fields, including the name that a location fix never sets.
                    Bundle bundle = data.getBundleExtra("LOCATION");
                    location_name = bundle.getString("NAME");
                    location_address = bundle.getString("ADDRESS");
                    location_lat = bundle.getString("LAT");
                    location_lng = bundle.getString("LNG");
                    text_location.setText(location_name);
                    break;
                case picCode:
                    if(data == null ) return;
                    String des = data.getStringExtra("DES");
                    // Uses the index saved by ImageDescription before the editor opened.
                    MyLocalMedia tem = mList.get(mPosition);
                    tem.setDescription(des);
                    mAdapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    @Override
    public void DeleteImagePosition(int Position) {
        // Removing the first item resets the list to just the placeholder and drops every other
        // item. Index 8 puts the placeholder back when it is missing, as in a full list of nine.
        // The two checks are independent, but after a reset the second cannot fire because the
        // placeholder is present.
        if(Position == 0){
            mList.clear();
            mList.add(localMedia);
        }if (Position == 8 && !mList.contains(localMedia))
            mList.add(localMedia);
        mAdapter.setNewInstance(mList);
    }

    @Override
    public void ImageDescription(int Position, MyLocalMedia myLocalMedia) {
        mPosition = Position;
        String type = myLocalMedia.getMimeType();
        String types = type.substring(0,type.indexOf("/"));
        Intent intent = new Intent(this, PaikePicAty.class);
        // Passes only the MIME prefix, such as "image" or "video". The edited text comes back as
        // "DES" under picCode.
        intent.putExtra("TYPE",types);
        intent.putExtra("PATH",myLocalMedia.getRealPath());
        intent.putExtra("DES",myLocalMedia.getDescription());
        startActivityForResult(intent,picCode);
    }

    private void UploadVideoOrPics(){
        title = text_title.getText().toString();
        // The checks run in a fixed order: title, content, then topic. The first one that fails
        // shows a toast and stops before any dialog or upload starts.
        if(TextUtils.isEmpty(title)) {
            Toast.makeText(PaiKeIWillAty.this,"请输入标题",Toast.LENGTH_LONG).show();
            return;
        }
        content = text_content.getText().toString();
        if(TextUtils.isEmpty(content)) {
            Toast.makeText(PaiKeIWillAty.this,"请输入内容",Toast.LENGTH_LONG).show();
            return;
        }
        if(TextUtils.isEmpty(cateid)) {
            Toast.makeText(PaiKeIWillAty.this,"请选择相关话题!",Toast.LENGTH_LONG).show();
            return;
        }
        // One dialog is created lazily and reused on later attempts; the observer, the view model
        // callback or the empty branch below dismisses it.
        if (dialog == null) {
            dialog = EpProgressDialog.newInstance(this);
            dialog.show();
        }
        else if(dialog != null && !dialog.isShowing()) dialog.show();
        // The placeholder is removed so that only real files are uploaded. The observer puts it
        // back on failure, and the else branch does when nothing is left to send.
        if(mList != null && mList.contains(localMedia)) {
            mList.remove(localMedia);
            mAdapter.notifyDataSetChanged();
        }
        if(mList != null && mList.size()>0){
            ArrayList<String> mArrUpload = new ArrayList<>();
            for (int i=0;i<mList.size();i++) {
                String path;
                path =  TextUtils.isEmpty(mList.get(i).getCompressPath())?mList.get(i).getRealPath()
                        :mList.get(i).getCompressPath();
                mArrUpload.add(path);
            }
            // Returns before the upload ends; the result arrives through the observer set up in
            // initView.
            FileBurstUtils.uploadFile(mArrUpload,this);
        }else {
            if(dialog!= null) dialog.dismiss();
            if (!mList.contains(localMedia)) mList.add(localMedia);
            Toast.makeText(PaiKeIWillAty.this,"请上传图片或视频!",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 上传数据
     */
    private void UploadMessages(String conver){
        // The post's type comes from the first item only, using the same video, image and other
        // mapping as SetGallery.
        String type = mList.get(0).getMimeType();
        String types = type.substring(0,type.indexOf("/"));
        if("video".equals(types))
            types = "Video";
        else if("image".equals(types))
            types = "Photo";
        else{
            types = "Audio";
        }
        // The location fields are empty strings unless a fix or the picker filled them.
        // location_name in particular stays empty without the picker.
        viewModel.uploadPaikes(title,location_name,location_address,location_lat
                ,location_lng,conver,types,content,cateid);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialog != null) dialog.DestoryDialog();
    }

    /**
     * 开启定位
     */
    private void toLoacation(){
        // Location starts only if fine-location permission was already granted; nothing here
        // requests it. Otherwise the label asks the user to choose a place.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.startLoaction(this,this);
        } else{
            text_location.setText("选择位置");
        }
    }

    @Override
    public void locationChange(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means success. The address saved is the city name followed by the
            // full address, and only the city is shown.
            if (aMapLocation.getErrorCode() == 0) {
                Log.e("qwh","城市："+aMapLocation.getCity());
                String province = aMapLocation.getProvince();
                String city = aMapLocation.getCity();
                location_lat = aMapLocation.getLatitude()+"";
                location_lng = aMapLocation.getLongitude()+"";
                location_address = city+aMapLocation.getAddress();
                text_location.setText(city);
            } else {
                // On a failed fix the stored location values stay as they were, and only the label
                // changes back to the choose prompt.
                text_location.setText("选择位置");
                //定位失败
                Log.e("qwh", "定位错误:"+"location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        } else {
            text_location.setText("选择位置");
        }
    }
}
