/*
 * A form screen where a logged-in user writes a question with a title, a body, up to three images
 * or one video, and an optional voice recording, then submits it to a department (TYPE govAsk) or
 * to a journalist (TYPE jourAsk). onCreate builds the views, reads cached server settings in
 * LayoutSetting to decide which rows are shown and which privacy and anonymity values are forced,
 * and seeds the media grid with placeholder buttons. Pressing release validates the text, removes
 * the placeholders, and uploads the files through FileBurstUtils. The upload result observed in
 * initData is turned into a gallery JSON string by SetGallery and posted by UploadMessages. The
 * success observer then signals JsViewModel and closes the screen. Every picker returns through
 * onActivityResult, keyed by the request codes declared below.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.adapter.PoliticsIWillAdapter;
import com.belbevik.component_politics.askPolitics.net.PoliticsIwillViewModel;
import com.belbevik.component_politics.askPolitics.view.ActionSheetDialog;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.JsViewModel;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.sync.UpLoadMediaBody;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.politics.AudioDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我要问政
 */
@Route(path = "/askpoliticsiwill/PoliticsIWillAty")
public class PoliticsIWillAty extends BaseAty implements View.OnClickListener, PoliticsIWillAdapter.ImageDelete, AudioDialog.SendAudioMessage, LocationUtils.LocationUtilsInterface {

    /**
     * mList is the grid's list: picked media, the recorded audio at index 0 when present, and the
     * placeholder buttons. It is handed to the adapter after each change, and SetGallery matches
     * uploaded paths against it.
     */
    private List<LocalMedia> mList=new ArrayList<>();//选中的数据,显示的数据,
    private EditText text_title,text_content;
    /**
     * localMedias holds only gallery picks, never placeholders or audio. Its size sets the
     * remaining picker quota, 3 - size.
     */
    private List<LocalMedia> localMedias=new ArrayList<>();//选中的图片和视频数据
    private UserEntity userEntity;
    private EpProgressDialog dialog;//加载框
    /**
     * localMedia is the add-media placeholder built in LayoutSetting. Its real path is an
     * android.resource URI, which PreviewMedia filters out.
     */
    private LocalMedia localMedia;
    /**
     * audioMedia is reused for every recording, and its empty real path means nothing is recorded.
     * It is null when the settings disallow audio.
     */
    private LocalMedia audioMedia;//上传的录音的数据
    private RecyclerView recyclerView;
    private TextView text_cancle,text_release,text_department,text_work;//取消,发布,部门名称,部门级别
    private PoliticsIWillAdapter mAdapter;
    private LocalMedia videoMedia;
    private MediaPlayer audioPlayer;//语音播放
    private TextView text_type_title,text_type,text_location;//类型,地区,设置地区
    private LocalMedia recordButtonMedia;//语音item
    private RelativeLayout layout_department;//部门选择
    private LinearLayout layout_type,layout_location,layout_secret,layout_anonymous,layout_gongkai;//类型,地区,密件,匿名选择
    private LinearLayout layout_dingwei;//定位
    private RadioButton btn_gongkai,btn_baomi;//公开,保密
    /**
     * These codes are compared only in onActivityResult. Permission results arrive in
     * onRequestPermissionsResult, so reusing 1 there does not clash with mLoRqCode.
     */
    private final int mLoRqCode=1;//选择地址的
    private final int mDeRqCode=2;//选择部门的
    private final int mJourRqCode=3;//选择记者的reqCode
    private final int mDwCode=4;//选择我自己位置的reqCode
    private ImageView image_logo;//部门logo
    private PoliticsIwillViewModel viewModel;//post请求数据
    private JsViewModel jsViewModel;//发布成功之后更新列表
    private String title="",content="";//标题,内容
    private String departmentid="";//部门id
    /**
     * This is sent as cityId unless the region picker returns another id.
     */
    private String city_id="3713";//城市id
    /**
     * showPoliticsTypeDialog stores position + 1, so the order of its six items must keep this
     * numbering.
     */
    private int politicsType=1;//类型1:建议,2:投诉,3:咨询,4:求助,5:感谢,6其他
    /**
     * isprivate is sent as privateStatus. It is changed by the radio buttons, the secret dialog,
     * LayoutSetting and zhiKuSetting.
     */
    private int isprivate=0;//是否公开0,公开,1保密
    private int is_anonymous=0;//是否匿名 0不匿名,1匿名
    private boolean allowAudio=false;//是否允许上传录音
    private boolean allowSecret=false;//是否默认匿名和公开
    /**
     * politicsDepartBean is filled from the department or journalist picker result and rendered by
     * initDepartLayout.
     */
    PoliticsDeaprtNewBean politicsDepartBean;
    private TextView text_secret,text_anonymous,text_tishi,text_dingwei,head_title;//保密
    private String mLocation="";
    private String mLon="";
    private String mLat="";
    /**
     * mold is forwarded as "param" to both pickers and sent as "mold" in the request.
     */
    String mold;
    /*匹配和智库问题接入*/
    String TYPE="";//请求类型govAsk政务,jourAsk媒体
    String questId="";//问题id
    String questTitle="";//问题标题
    /**
     * A non-empty ZHIKU makes onCreate run zhiKuSetting after LayoutSetting.
     */
    String ZHIKU = "";//是否智库接入的
    String param="";//可以是部门id或者是媒体id
    String cateId="";//问题分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_i_will);
        //注入
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(com.belbevik.core.R.color.white).statusBarDarkFont(true, 0.2f).init();
        // initView must run first, because LayoutSetting and zhiKuSetting use its views and
        // mAdapter.
        initView();
        // The return value is ignored here, so the screen is still built when no user is logged
        // in. The release button checks again.
        checkLogin();
        // TYPE has to be defaulted before LayoutSetting, which branches on it.
        if(TextUtils.isEmpty(TYPE)){//默认请求和政务
            TYPE="govAsk";
        }
        LayoutSetting();
        if(!TextUtils.isEmpty(ZHIKU)){
            // zhiKuSetting runs after LayoutSetting so its hidden rows and forced values win. It
            // also removes the record button that LayoutSetting may have added.
            zhiKuSetting();
        }
        initData();
    }
    //布局设置
    private void initView(){
        text_dingwei=findViewById(R.id.politics_iwill_dingwei_name);
        text_tishi=findViewById(R.id.politics_iwill_tishi);
        head_title=findViewById(R.id.politics_iwill_head);
        image_logo=findViewById(R.id.politics_iwill_department_logo);
        text_cancle=findViewById(R.id.politics_iwill_cancle);
        text_release=findViewById(R.id.politics_iwill_release);
        text_department=findViewById(R.id.politics_iwill_department_name);
        text_work=findViewById(R.id.politics_iwill_department_work);
        text_type=findViewById(R.id.politics_iwill_type_name);
        text_type_title=findViewById(R.id.politics_iwill_type_title);
        text_type_title.setText("类型");
        text_location=findViewById(R.id.politics_iwill_location_name);
        text_secret=findViewById(R.id.politics_iwill_secret_name);
        text_anonymous=findViewById(R.id.politics_iwill_anonymous_name);
        layout_department=findViewById(R.id.politics_iwill_department);//部门选择
        layout_type=findViewById(R.id.politics_iwill_type);//选择类型
        layout_location=findViewById(R.id.politics_iwill_location);//选择所在地区
        layout_dingwei=findViewById(R.id.politics_iwill_dingwei);//定位
        layout_secret=findViewById(R.id.politics_iwill_secret);//是否保密
        layout_anonymous=findViewById(R.id.politics_iwill_anonymous);//是否匿名
        layout_gongkai=findViewById(R.id.politics_iwill_gongkai);//是否公开/密件
        btn_gongkai=findViewById(R.id.politics_iwill_btn_gongkai);//公开
        btn_baomi=findViewById(R.id.politics_iwill_btn_baomi);//保密
        text_title=findViewById(R.id.politics_iwill_title);//标题
        text_content=findViewById(R.id.politics_iwill_content);
        recyclerView=findViewById(R.id.politics_iwill_pic_recyclerview);
        // The media grid has three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The activity implements PoliticsIWillAdapter.ImageDelete, so deletions made in the grid
        // come back to DeleteImagePosition.
        mAdapter=new PoliticsIWillAdapter(R.layout.politics_iwill_item,this,this);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // mList mixes real media with two placeholder items: localMedia, the add-picture
            // button, and recordButtonMedia, the record-audio button. They are told apart by reference,
            // not by content, so these placeholder objects must never be replaced with copies.
            LocalMedia localMedia = mList.get(position);
            if(localMedia==recordButtonMedia){
                //点击录音
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
                    // Request code 1 is handled in onRequestPermissionsResult, which opens the
                    // recorder only if both permissions are granted.
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS,Manifest.permission.RECORD_AUDIO},1);
                }else {
                    // The recorder receives audioMedia's current path, and its result comes back
                    // through audioMessage.
                    AudioDialog audioDialog=new AudioDialog(this,audioMedia.getRealPath(),this,300);
                    audioDialog.show();
                }
            }else if(localMedia==this.localMedia){//选择照片和视频
                JumpToPics();
            }else{
                // Any item that is not a placeholder is real media and opens a preview.
                PreviewMedia(position,localMedia);
            }
        });
        recyclerView.setAdapter(mAdapter);
        text_cancle.setOnClickListener(this);
        text_release.setOnClickListener(this);
        layout_department.setOnClickListener(this);
        layout_type.setOnClickListener(this);
        layout_location.setOnClickListener(this);
        layout_dingwei.setOnClickListener(this);
        layout_secret.setOnClickListener(this);
        layout_anonymous.setOnClickListener(this);
        btn_gongkai.setOnClickListener(this);
        btn_baomi.setOnClickListener(this);
        // The department row is filled here only if politicsDepartBean is already set.
        // initDepartLayout runs again after each department or journalist pick.
        initDepartLayout();
    }
    //初始化部门的布局
    private void initDepartLayout(){
        if(politicsDepartBean!=null){
            // departmentid is the picked bean's id as a string, for example id 15 becomes "15". It
            // is sent as departmentId.
            departmentid=politicsDepartBean.getId()+"";
            // The question title is prefilled only when a department is set, since this code sits
            // inside the non-null check.
            if(!TextUtils.isEmpty(questTitle)){
                text_title.setText(questTitle);
            }
            Drawable resource = getResources().getDrawable(R.drawable.img_loading_169);
            Glide.with(this).load(politicsDepartBean.getAvatar()).transform(new GlideCircleTransform()).error(resource).into(image_logo);
            text_department.setText(politicsDepartBean.getDepartment());
            // A non-empty verify text is shown under the department name; otherwise that line is
            // removed from the layout.
            String verify = politicsDepartBean.getVerify();
            if(!TextUtils.isEmpty(verify)){
                text_work.setVisibility(View.VISIBLE);
                text_work.setText(verify);
            }else {
                text_work.setVisibility(View.GONE);
            }
        }
    }
    //数据
    private void initData(){
        //和政请求发布
        viewModel= getAtyScopeVM(PoliticsIwillViewModel.class);
        jsViewModel = getAppScopeVM(JsViewModel.class);
        // This fires when the submit call produces a message. The message is shown as a toast,
        // GovaskPublishSuccess is posted with params "{}", and the activity finishes.
        viewModel.mCommentData.observe(this, commentBean -> {
            if(dialog!=null){
                dialog.dismiss();
            }
            Toast.makeText(this, commentBean, Toast.LENGTH_SHORT).show();
            Map<String, String> jsLiveData = new HashMap<>();
            jsLiveData.put("name","GovaskPublishSuccess");
            jsLiveData.put("params","{}");
            jsViewModel.jsLiveData.postValue(jsLiveData);
            finish();
        });
        //上传文件的结果
        FileBurstUtils.upLoadFileResultData.observe(this, strings -> {
            if(strings!=null){
                String gallery=SetGallery(strings);
                UploadMessages(gallery);
            }else{
                if(dialog!=null){
                    dialog.dismiss();
                }
                ToastUtils.showShort("上传失败，请检查网络");
            }
        });
    }
    //查看媒体
    public void PreviewMedia(int position,LocalMedia localMedia){
        // The mime type is cut at its first slash, for example "video/mp4" gives "video". A mime
        // type without a slash would make substring fail.
        String mimeType = localMedia.getMimeType();
        int index = mimeType.indexOf("/");
        String substring = mimeType.substring(0, index);
        if(substring.equals("video")){
            AtyIntent.to("videopre",localMedia.getRealPath());
        }else if(substring.equals("audio")){
            // One MediaPlayer is created lazily and reused. prepareAsync starts playback from the
            // prepared listener.
            if(audioPlayer==null){
                audioPlayer = new MediaPlayer();
                audioPlayer.setOnPreparedListener(mp -> mp.start());
                audioPlayer.setOnCompletionListener(mediaPlayer -> mAdapter.PlayAudioAnim());
            }
            // Each tap toggles playback: a playing clip is stopped and reset, otherwise the clip
            // is reloaded and started. PlayAudioAnim runs in both cases and again on completion.
            boolean playing = audioPlayer.isPlaying();
            if(playing){
                audioPlayer.stop();
                audioPlayer.reset();
            }else{
                try {
                    audioPlayer.reset();
                    audioPlayer.setDataSource(localMedia.getRealPath());
                    audioPlayer.prepareAsync();
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
            }
            mAdapter.PlayAudioAnim();
        }else{
            // Placeholders sit after the real items, so position still indexes the filtered list.
            // For example, mList [audio, img1, img2, add] with a tap at 2 gives list [audio, img1,
            // img2], and index 2 is img2.
            ArrayList<GalleryImage> list=new ArrayList<>();
            for (int ii = 0; ii < mList.size(); ii++) {
                String realPath = mList.get(ii).getRealPath();
                if(!realPath.contains("android.resource")){
                    list.add(new GalleryImage(realPath));
                }
            }
            AtyIntent.to(position,list);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==1){
            // Both results must be granted, in the requested order: MODIFY_AUDIO_SETTINGS first,
            // then RECORD_AUDIO.
            if(grantResults.length>=2&&grantResults[0]==PackageManager.PERMISSION_GRANTED&&grantResults[1]==PackageManager.PERMISSION_GRANTED){
                AudioDialog audioDialog=new AudioDialog(this,audioMedia.getRealPath(),this,300);
                audioDialog.show();
            }else{
                ToastUtils.showShort("录音需要录制权限，请打开录制权限");
            }
        }
    }

    private boolean checkLogin() {
        // userEntity is cached here, and UploadMessages reads its id and phone later.
        userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity == null) {
            ToastUtils.showShort("发布问政需要登陆");
            AtyIntent.to("login");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id==R.id.politics_iwill_cancle){//取消
            finish();
        }else if(id==R.id.politics_iwill_release){//发布
            // Login is checked again because UploadMessages needs userEntity.
            if(checkLogin()){
                UploadVideoOrPics();
            }
        }else if(id==R.id.politics_iwill_department){//部门
            // The picker opened depends on TYPE. Both results are handled alike in
            // onActivityResult, which also takes TYPE from the result.
            if("govAsk".equals(TYPE)){
                ARouter.getInstance().build("/askpoliticsdepart/PoliticsDepartmentAty")
                        .withBoolean("Come",true)//来自问政
                        .withString("param",mold)//来自问政
                        .navigation(this,mDeRqCode);
            }else if("jourAsk".equals(TYPE)){
                ARouter.getInstance().build("/askJourna/JournaPersonsActivity")
                        .withBoolean("Come",true)//来自问政
                        .withString("param",mold)//来自问政
                        .navigation(this,mJourRqCode);
            }
        }else if(id==R.id.politics_iwill_type){//类型1:建议 2:投诉 3:咨询 4:求助 5:感谢 6:其他
            showPoliticsTypeDialog();
        }else if(id==R.id.politics_iwill_location){//选择地区
            AtyIntent.to("/askpoliticslocation/PoliticsLocationAty",this,mLoRqCode);
        }else if(id==R.id.politics_iwill_secret){//是否保密?是/否
            showIfSecretDialog();
        }else if(id==R.id.politics_iwill_anonymous){//是否匿名?是/否
            showIfAnonyDialog();
        }else if(id==R.id.politics_iwill_dingwei){
            //地图定位
            AtyIntent.to("/otherslocation/PaikeLocationAty",this,mDwCode);
        } else if(id==R.id.politics_iwill_btn_gongkai){//是否公开
            // Choosing public shows the tip text and choosing private hides it. The secret dialog
            // sets the same isprivate field.
            isprivate=0;
            text_tishi.setVisibility(View.VISIBLE);
        }else if(id==R.id.politics_iwill_btn_baomi){//是否保密
            isprivate=1;
            text_tishi.setVisibility(View.GONE);
        }
    }
    //选择器跳转逻辑
    private void JumpToPics(){
        // After any pick, only images are offered, up to 3 minus those held. For example, holding
        // 1 image leaves room for 2 more.
        if(localMedias!=null&&localMedias.size()>0){//那这个时候只可以选择图片了
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.select_picture_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(3-localMedias.size())
                    .isCompress(true)
                    .compressQuality(60)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }else{
            // On the first pick, up to three items may be chosen, at most one of them a video. The
            // 300 limits apply to picked and recorded video.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofAll())
                    .theme(R.style.select_picture_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(3)
                    .maxVideoSelectNum(1)
                    //秒为单位
                    .videoMaxSecond(300)
                    //秒为单位
                    .recordVideoSecond(300)
                    .isCompress(true)
                    .compressQuality(60)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }
    //处理,上传后的单个图片---音频---视频
    private String SetGallery(List<UpLoadMediaBody> body) {
        // Each upload result is matched to the mList item whose real or compressed path equals the
        // uploaded path. This relies on UploadVideoOrPics sending the same path and on mList not
        // changing in between.
        String content="";
        JSONArray jsonArray = new JSONArray();
        try{
            if(body!=null&&body.size()>0){
                for (int i = 0; i < body.size(); i++) {
                    UpLoadMediaBody upLoadMediaBody = body.get(i);
                    String mediaPath = upLoadMediaBody.getMediaPath();
                    JSONObject jsonObject = new JSONObject();
                    for (int j = 0; j < mList.size(); j++) {
                        LocalMedia localMedia = mList.get(j);
                        String rpath = localMedia.getRealPath();
                        String path = localMedia.getCompressPath();
                        if(mediaPath.equals(rpath)||mediaPath.equals(path)){
                            String mimeType = localMedia.getMimeType();
                            int end = mimeType.indexOf("/");
                            String substring = mimeType.substring(0, end);
                            // For images and audio the poster is the media URL. For videos it is
                            // the uploaded preview image URL.
                            if("image".equals(substring)){
                                jsonObject.put("type","Photo");
                                jsonObject.put("poster",upLoadMediaBody.getMediaOnlineUrl());
                            }else if("video".equals(substring)){
                                jsonObject.put("type","Video");
                                jsonObject.put("poster",upLoadMediaBody.getVideoImgPreUrl());
                            }else{
                                jsonObject.put("type","Audio");
                                jsonObject.put("poster",upLoadMediaBody.getMediaOnlineUrl());
                            }
                            jsonObject.put("url",upLoadMediaBody.getMediaOnlineUrl());
                            jsonObject.put("width",localMedia.getWidth());
                            jsonObject.put("height",localMedia.getHeight());
                            jsonObject.put("from","app");
                            // The duration is sent as a string, for example "15000" for a duration
                            // of 15000.
                            jsonObject.put("duration",""+localMedia.getDuration());
                        }
                    }
                    // An entry is appended for every upload result, even when no item matched, so
                    // the array length equals body.size(). A null or empty body yields "[]".
                    jsonArray.put(jsonObject);
                }
            }
        } catch (Exception e){
        }
        content=jsonArray.toString();
        return content;
    }
    //发布图片,视频,录音
    private void UploadVideoOrPics() {
        // title and content are stored in fields because UploadMessages may run later, after the
        // asynchronous upload.
        title=text_title.getText().toString();
        if(TextUtils.isEmpty(title)){
            Toast.makeText(this, "请输入标题", Toast.LENGTH_LONG).show();
            return;
        }
        content=text_content.getText().toString();
        if(TextUtils.isEmpty(content)){
            Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG).show();
            return;
        }
        // A single progress dialog is created once and shown again on later attempts.
        if(dialog==null){
            dialog=EpProgressDialog.newInstance(this);
            dialog.show();
        }else if(dialog!=null && !dialog.isShowing()){
            dialog.show();
        }
        // Both placeholders are removed so that only real media is left for the path list and for
        // SetGallery's matching.
        if(mList.contains(localMedia)){
            mList.remove(localMedia);
        }
        if(mList.contains(recordButtonMedia)){//去掉添加按钮,只留要上传的数据
            mList.remove(recordButtonMedia);
        }
        if(mList!=null&&mList.size()>0){//存在上传的情况,调取上传图片的方法
            ArrayList<String> realPaths=new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                // The compressed path is preferred when present. A recording has no compressed
                // path, so its real path is used.
                String cpath=TextUtils.isEmpty(mList.get(i).getCompressPath())?mList.get(i).getRealPath():mList.get(i).getCompressPath();
                realPaths.add(cpath);
            }
            FileBurstUtils.uploadFile(realPaths,this);
        }else{//不存在上传的情况
            // With no media, the form is posted at once with an empty gallery string.
            UploadMessages("");
        }
    }
    //最后上传数据的
    private void UploadMessages(String gallery){
        try{
            JsonObject jsonObject=new JsonObject();
            jsonObject.addProperty("orgId", BaseApp.orgid);
            // memberId is parsed as an integer. Any exception while building the request is
            // logged, and no request is sent.
            jsonObject.addProperty("memberId",Integer.valueOf(userEntity.getId()));
            jsonObject.addProperty("departmentId",departmentid);
            jsonObject.addProperty("type",politicsType);
            jsonObject.addProperty("privateStatus",isprivate);
            jsonObject.addProperty("body",content);
            jsonObject.addProperty("gallery",gallery);
            jsonObject.addProperty("title",title);
            jsonObject.addProperty("cityId",city_id);
            jsonObject.addProperty("cateId",cateId);
            jsonObject.addProperty("anonymousStatus",is_anonymous);
            jsonObject.addProperty("phone",userEntity.getPhone());
            jsonObject.addProperty("mold",mold);
            viewModel.releasePoliticsIwillNew(jsonObject);
        }catch (Exception ee){
            Log.e("111",ee.getMessage());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the current state unchanged.
        if(resultCode==RESULT_OK){
            if(requestCode==mLoRqCode){//选择地址的
                if(data!=null){
                    String name = data.getStringExtra("name");
                    // The region picker returns a display name and an id, and the id replaces
                    // city_id.
                    city_id=data.getStringExtra("id");
                    text_location.setText(name);
                }
            }else if(requestCode==mDeRqCode||requestCode==mJourRqCode){//选择部门的
                if(data!=null){
                    politicsDepartBean = (PoliticsDeaprtNewBean) data.getParcelableExtra("BEAN");
                    // TYPE is replaced by the picker's value, but LayoutSetting is not rerun, so
                    // the rows chosen at creation stay as they were.
                    TYPE = data.getStringExtra("TYPE");
                    initDepartLayout();
                }
            }else if(requestCode==mDwCode){//选择定位的
                if (data != null) {//选择地址回调
                    // The map picker returns a LOCATION bundle. mLocation joins name and address,
                    // and only the name is displayed.
                    Bundle bundleExtra = data.getBundleExtra("LOCATION");
                    String name = bundleExtra.getString("NAME");
                    String address = bundleExtra.getString("ADDRESS");
                    mLocation = name+address;
                    mLat = bundleExtra.getString("LAT");
                    mLon = bundleExtra.getString("LNG");
                    text_dingwei.setText(name);
                }
            }else if(requestCode== PictureConfig.CHOOSE_REQUEST){//视频和图片
                // New picks are appended and mList is rebuilt from localMedias. For example,
                // holding 1 image and picking 1 more gives 2, so the add button returns. A video
                // as the first new pick leaves the add button out.
                List<LocalMedia> pickedMedias = PictureSelector.obtainMultipleResult(data);
                if(pickedMedias!=null&&pickedMedias.size()>0){
                    localMedias.addAll(pickedMedias);
                    mList.clear();
                    mList.addAll(localMedias);
                    String mimeType = pickedMedias.get(0).getMimeType();
                    String substring = mimeType.substring(0, mimeType.indexOf("/"));
                    if(!"video".equals(substring) && localMedias.size()<3){//说明为图片的情况
                        mList.add(localMedia);
                    }
                }
                // This runs even when nothing was picked. A recorded clip goes back to index 0;
                // otherwise, when audio is allowed, the record button goes at the end.
                if(audioMedia!=null&&!TextUtils.isEmpty(audioMedia.getRealPath())){
                    mList.add(0,audioMedia);
                }else if(allowAudio){
                    mList.add(recordButtonMedia);
                }
                mAdapter.setNewInstance(mList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    //政务部门的:类型选择弹出菜单 String[] items
    private void showPoliticsTypeDialog() {
        String[] items;
        items=new String[]{getResources().getString(R.string.politics_type_recommend),
                getResources().getString(R.string.politics_type_complain),
                getResources().getString(R.string.politics_type_zixun),
                getResources().getString(R.string.politics_type_qiuzhu),
                getResources().getString(R.string.politics_type_ganxie),
                getResources().getString(R.string.politics_type_other)};
        ActionSheetDialog actionSheetDialog=new ActionSheetDialog(this,items,null);
        actionSheetDialog.title("类型");
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.setOnOperItemClickL((parent, view, position, id) -> {
            text_type.setText(items[position]);
            // Position 0 becomes type 1, and so on up to position 5, which becomes type 6.
            politicsType=position+1;
            actionSheetDialog.dismiss();
        });
        actionSheetDialog.show();
    }
    //是否保密提交
    private void showIfSecretDialog() {
        String[] items=new String[]{getResources().getString(R.string.YES),getResources().getString(R.string.NO)};
        ActionSheetDialog actionSheetDialog=new ActionSheetDialog(this,items,null);
        actionSheetDialog.isTitleShow(false);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.setOnOperItemClickL((parent, view, position, id) -> {
            // Yes sets isprivate to 1 and shows the tip; No sets 0 and hides it.
            text_secret.setText(position==0?R.string.YES:R.string.NO);
            isprivate=position==0?1:0;
            text_tishi.setVisibility(position==0?View.VISIBLE:View.GONE);
            actionSheetDialog.dismiss();
        });
        actionSheetDialog.show();
    }
    //是否匿名
    private void showIfAnonyDialog() {
        String[] items=new String[]{getResources().getString(R.string.YES),getResources().getString(R.string.NO)};
        ActionSheetDialog actionSheetDialog=new ActionSheetDialog(this,items,null);
        actionSheetDialog.title(getResources().getString(R.string.anonymous));
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.setOnOperItemClickL((parent, view, position, id) -> {
            // Yes sets is_anonymous to 1 and No sets it to 0.
            text_anonymous.setText(position==0?R.string.YES:R.string.NO);
            is_anonymous=position==0?1:0;
            actionSheetDialog.dismiss();
        });
        actionSheetDialog.show();
    }
    //删除照片或者视频或者语音
    @Override
    public void DeleteImagePosition(LocalMedia localMedia,String mediaType) {
        // An image or video is dropped from localMedias, and the add button is restored if
        // missing. It goes before the record button so that button stays last.
        if("image".equals(mediaType)||"video".equals(mediaType)){
            localMedias.remove(localMedia);
            if(!mList.contains(this.localMedia)){
                if(mList.contains(recordButtonMedia)){//存在录音按钮的
                    int indexOf = mList.indexOf(recordButtonMedia);
                    mList.add(indexOf , this.localMedia);
                }else{
                    mList.add(this.localMedia);
                }
            }
        }else{//音频
            // Clearing the path marks audio as unrecorded for onActivityResult and the recorder,
            // and the record button is appended again.
            audioMedia.setRealPath("");
            mList.add(recordButtonMedia);
        }
        mAdapter.setNewInstance(mList);
    }
    //录音界面回调
    @Override
    public void audioMessage(String audioPath, long time) {
        // An empty path is ignored. Otherwise the record button is replaced by audioMedia at index
        // 0, tagged audio/mp3 so PreviewMedia and SetGallery treat it as audio.
        if(!TextUtils.isEmpty(audioPath)){
            if(mList.contains(recordButtonMedia)){//存在了就删除掉,把他设置为正确的值
                mList.remove(recordButtonMedia);
            }
            audioMedia.setRealPath(audioPath);
            audioMedia.setDuration(time);
            audioMedia.setMimeType("audio/mp3");
            mList.add(0,audioMedia);
            mAdapter.notifyDataSetChanged();
        }
    }
    //规则设置
    private void LayoutSetting(){
        // The settings are JSON cached in MMKV under "politicsSet" and parsed with Gson. The code
        // assumes they are present.
        String string = MMKV.defaultMMKV().decodeString("politicsSet");
        PoliticsSettingBean politicsSettingBean = GsonUtils.fromJson(string, new TypeToken<PoliticsSettingBean>() {}.getType());
        // For both safe and private_config, 0 forces the value off and hides the choice, 1 forces
        // it on and hides it, and 2 shows the choice to the user.
        int safe = politicsSettingBean.getSafe();//是否匿名
        int private_config = politicsSettingBean.getPrivate_config();//是否密件
        if("govAsk".equals(TYPE)){
            //初始化定位
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED){
                // Location starts only if permission is already granted, and no permission request
                // is made here. The result arrives in locationChange.
                LocationUtils.startLoaction(this,this);
            }else{
                text_dingwei.setText("选择位置");
            }
            //隐藏掉发文类型
            int disableCate = politicsSettingBean.getForm().getDisableCate();
            // A disableCate of 0 shows the type row; any other value hides it.
            if(disableCate==0){
                layout_type.setVisibility(View.VISIBLE);
            }else{
                layout_type.setVisibility(View.GONE);
            }
            if(safe==0){
                is_anonymous=0;
                allowSecret=false;
                text_tishi.setVisibility(View.GONE);
                layout_anonymous.setVisibility(View.GONE);
            }else if(safe==1){
                is_anonymous=1;
                allowSecret=false;
                text_tishi.setVisibility(View.GONE);
                layout_anonymous.setVisibility(View.GONE);
            }else if(safe==2){
                allowSecret=true;//保密设置
                layout_anonymous.setVisibility(View.VISIBLE);
                text_tishi.setVisibility(View.VISIBLE);
            }
            if(private_config==0){
                isprivate=0;
                allowSecret=false;
                layout_secret.setVisibility(View.GONE);
                layout_gongkai.setVisibility(View.GONE);
            }else if(private_config==1){
                isprivate=1;
                allowSecret=false;
                layout_secret.setVisibility(View.GONE);
                layout_gongkai.setVisibility(View.GONE);
            }else if(private_config==2){
                allowSecret=true;
                layout_gongkai.setVisibility(View.GONE);
                layout_secret.setVisibility(View.VISIBLE);
            }
        }else if("jourAsk".equals(TYPE)){
            //锁定,公开,匿名,上面所有的布局都都隐藏掉就好了
            layout_type.setVisibility(View.GONE);
            layout_location.setVisibility(View.GONE);
            isprivate=0;
            is_anonymous=0;
            allowSecret=false;
            text_tishi.setVisibility(View.GONE);
            layout_anonymous.setVisibility(View.GONE);
            layout_secret.setVisibility(View.GONE);
        }
        //添加选择图片和视频的按钮
        localMedia=new LocalMedia();
        Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.politics_select_pic);
        localMedia.setRealPath(""+uri);
        mList.add(localMedia);//默认加载图片和语音
        // allow_video controls the record button: 0 disables it, and any other value creates
        // audioMedia and recordButtonMedia.
        int allow_video = politicsSettingBean.getAllow_video();
        if(allow_video==0){//不允许上传录音
            allowAudio=false;
        }else{//允许上传录音
            allowAudio=true;
            // audioMedia and recordButtonMedia exist only when audio is allowed. The audio click paths
            // use them without checking for null.
            audioMedia=new LocalMedia();
            recordButtonMedia=new LocalMedia();
            Uri audioIconUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.politics_select_audio);
            recordButtonMedia.setRealPath(""+audioIconUri);
            mList.add(recordButtonMedia);
        }
        // The adapter starts with either [add] or [add, record].
        mAdapter.setNewInstance(mList);
        PoliticsSettingBean.FormBean form = politicsSettingBean.getForm();
        int disableDepartment = form.getDisableDepartment();//是否隐藏部门
        // These disable flags run after the TYPE branch. A disableCity other than 1 therefore
        // shows the region row again even for jourAsk.
        if(disableDepartment==1){
            layout_department.setVisibility(View.GONE);
        }else{
            layout_department.setVisibility(View.VISIBLE);
        }
        int disableCity = form.getDisableCity();//是否隐藏地区
        if(disableCity==1){
            layout_location.setVisibility(View.GONE);
        }else{
            layout_location.setVisibility(View.VISIBLE);
        }
        int disableLocation = form.getDisableLocation();//是否隐藏定位
        if(disableLocation==1){
            layout_dingwei.setVisibility(View.GONE);
        }else{
            layout_dingwei.setVisibility(View.VISIBLE);
        }
        // The form title becomes the screen header, and the placeholder text becomes the title
        // hint, with a default when empty.
        String title = form.getTitle();//主题
        String placeHolder = form.getPlaceHolder();//标题提示
        if(!TextUtils.isEmpty(placeHolder)){
            text_title.setHint(placeHolder);
        }else{
            text_title.setHint("请输入标题");
        }
        head_title.setText(title);
        //是否强制评价
        politicsSettingBean.getShowappraise();
    }
    //和智库对接的
    private void zhiKuSetting(){
        // The title box is hidden, but UploadVideoOrPics still requires its text, such as
        // questTitle set in initDepartLayout.
        text_title.setVisibility(View.GONE);
        layout_type.setVisibility(View.GONE);
        layout_location.setVisibility(View.GONE);
        isprivate=0;
        is_anonymous=0;
        allowSecret=false;
        text_tishi.setVisibility(View.GONE);
        layout_secret.setVisibility(View.GONE);
        // Only the initial record button is removed. A later pick adds it back when allowAudio is
        // true.
        if(mList.contains(recordButtonMedia)){//存在了就删除掉
            mList.remove(recordButtonMedia);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialog!=null){
            // The progress dialog is torn down with the activity.
            dialog.DestoryDialog();
        }
    }

    @Override
    public void locationChange(AMapLocation aMapLocation) {
        if(aMapLocation != null){
            // An error code of 0 means success. The latitude and longitude are stored as strings,
            // mLocation joins the city and the address, and the city is shown.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                Log.e("qwh", "城市："+aMapLocation.getCity());
                aMapLocation.getProvince();//省信息
                String district = aMapLocation.getCity();//城区信息
                mLat = aMapLocation.getLatitude()+"";
                mLon = aMapLocation.getLongitude()+"";
                mLocation = district+aMapLocation.getAddress();
                text_dingwei.setText(district);
            } else {
                //显示错误信息LocationErrCode,LocationErrInfo
                text_dingwei.setText("选择位置");
                Log.e("qwh","定位错误:"+"location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }else{
            // A null result falls back to the same prompt shown on an error.
            text_dingwei.setText("选择位置");
        }
    }
}
